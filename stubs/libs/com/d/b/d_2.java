// Stand-in for an unidentified library's class (obfuscated as com.d.b.d_2; no registry can serve
// it): its a() is a clean-up the app calls just before finishing on exit. Nothing here holds
// anything to clean up.
package com.d.b;

public class d_2 {

    public static void a() {
    }
}
