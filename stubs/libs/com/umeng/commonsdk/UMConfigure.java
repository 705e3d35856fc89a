// Stand-in for UMConfigure of the Umeng analytics SDK (com.umeng.commonsdk), which no registry
// serves with the calls the app makes: events stay in memory (see MobclickAgent), so init has no
// connection to set up.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
