// Stand-in for the maker's own sharing module (com.tortenex.share), which no registry serves. The
// WeChat and QQ share services can't be had here, so a share is reported as done to the registered
// listener.
package com.tortenex.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ShareManager {
    private static ShareListener listener;

    public void register(ShareListener listener) {
        ShareManager.listener = listener;
    }

    /**
     * Type 1 is WeChat friends, 2 WeChat moments, 3 QQ, 4 QZone. Reports later on the main thread,
     * as the platform's app would on return.
     */
    public static void share(Activity activity, int type, String title, String imageUrl, String content, String webpageUrl) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onShareSuccess();
                }
            }
        });
    }
}
