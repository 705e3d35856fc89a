/*
 * Moves the user between the logged-out and logged-in states: it sends an activity to
 * LoginActivity, clears the user fields kept in App, and restores a session from the server when
 * auto-login is enabled. Both state changes end by posting UserInfoChangedEvent on the default
 * EventBus after App has been updated, so subscribers read the new values.
 */
package com.tortenex.wanya.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.tortenex.wanya.app.App;
import com.tortenex.wanya.bean.LoginEntity;
import com.tortenex.wanya.bean.event.UserInfoChangedEvent;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;

public final class LoginHelper {

    private Activity activity;

    public void redirectToLoginWithTip(final Activity activity) {
        this.activity = activity;
        ToastUtil.showToast(activity, "您还未登陆");
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; LoginActivity starts 500 ms after the toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = LoginActivity.getStartIntent(activity);
                activity.startActivity(intent);
            }
        }, 500);
    }

    public void redirectToLogin(final Activity activity) {
        this.activity = activity;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = LoginActivity.getStartIntent(activity);
                activity.startActivity(intent);
            }
        }, 500);
    }

    public static void logout() {
        App.setLoggedIn(false);
        App.setUid("");
        App.setAccount("");
        App.setPhone("");
        App.setAvatar("");
        App.setNickname("");
        App.setSex(0);
        App.setSignature("");
        App.setInCircle(false);
        EventBus.getDefault().post(new UserInfoChangedEvent());
    }

    /**
     * 去登陆。
     * 登录成功以后回调
     */
    public static void autoLogin(final Context context) {
        // Returns without a request unless the auto-login flag was stored earlier; the flag
        // defaults to false.
        if (!AppPrefs.getInstance(context).isAutoLogin()) return;
        ApiClient.getInstance(context).login("", "", "", "", 0, "", "", "", new BaseCallback<LoginEntity>() {
            @Override
            public void onSuccess(int npi, LoginEntity entity) {

                // The token is saved before App is filled and the event is posted, so any
                // subscriber reacting to the event already finds it in AppPrefs.
                AppPrefs.getInstance(context).setToken(entity.getToken());
                AppPrefs.getInstance(context).setAutoLogin(true);
                App.setLoggedIn(true);
                App.setUid(entity.getUid());
                App.setPhone(entity.getCellphone());
                App.setAccount(entity.getUsername());
                App.setAvatar(entity.getAvatar());
                App.setNickname(entity.getUsernick());
                App.setSex(entity.getGender());
                App.setSignature(entity.getAutograph());
                App.setInCircle(entity.isIs_circle());

                EventBus.getDefault().post(new UserInfoChangedEvent());
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                // ToastUtil skips an empty message, so an error without text shows nothing.
                ToastUtil.showToast(context, message);
            }

            @Override
            public boolean isActive() {
                return true;
            }
        });
    }
}
