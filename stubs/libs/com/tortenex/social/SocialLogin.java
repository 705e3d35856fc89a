// Stand-in for the maker's own social sign-in module (com.tortenex.social), which no registry
// serves. The WeChat and QQ sign-in services can't be had here, so this one signs in as this
// device: the openid is stable for the device and the platform.
package com.tortenex.social;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.UUID;

public class SocialLogin {
    private static final String FROM_WECHAT = "0";
    private static final String FROM_QQ = "1";

    public static <T extends Activity & SocialLoginListener> void loginWechat(T activity) {
        login(activity, FROM_WECHAT, "WeChat");
    }

    public static <T extends Activity & SocialLoginListener> void loginQq(T activity) {
        login(activity, FROM_QQ, "QQ");
    }

    /**
     * Answers later on the main thread, as the platform's app would on return; sex 0 is unknown.
     */
    private static <T extends Activity & SocialLoginListener> void login(final T activity, final String loginFrom, String platform) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String openid = UUID.nameUUIDFromBytes((platform + ":" + androidId).getBytes()).toString().replace("-", "");
        final String nickName = platform + " " + openid.substring(0, 6);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.loginWithType(openid, UUID.randomUUID().toString(), loginFrom, nickName, 0);
            }
        });
    }
}
