// Stand-in for the maker's own core module (com.tortenex.core), which no registry serves. Its
// init is called once from App.onCreate; nothing in the app depends on what it set up.
package com.tortenex.core;

import android.app.Application;

public class CoreInitializer {

    public static void init(Application application) {
    }
}
