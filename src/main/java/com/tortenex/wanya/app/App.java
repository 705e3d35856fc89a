/*
 * Sets up the app once, in the main process only, and holds the signed-in user's profile for the
 * whole app. onCreate checks the process first; if it is the main one, it stores this object as
 * the shared instance, then runs core setup, starts the polling service, sets up routing and sets
 * up analytics. The user fields are static, so every screen reads and writes the same copy through
 * the plain getters and setters.
 */
package com.tortenex.wanya.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tortenex.core.CoreInitializer;
import com.tortenex.wanya.service.PollService;
import com.tortenex.wanya.util.ChannelUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

public class App extends MultiDexApplication {
    /**
     * Stays null in any process other than the main one, and before onCreate has run, so
     * getInstance can return null there.
     */
    private static App instance;

    /**
     * Session state lives only in memory. Nothing here saves it, so after the process restarts the
     * strings go back to "", sex to 0 and both flags to false.
     */
    private static boolean loggedIn;
    private static String uid = "";
    private static String account = "";
    private static String phone = "";
    private static String avatar = "";
    private static String nickname = "";
    private static String signature = "";
    private static int sex;
    private static boolean inCircle;

    public static Context getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Other processes return here before anything is set up, so the service start and the SDK
        // setup happen once, not once for each process.
        if (!isMainProcess()) return;

        // This must be set before the calls below, because the service is started through
        // instance.
        instance = this;

        CoreInitializer.init(this);

        // 开启轮询服务
        instance.startService(new Intent(instance, PollService.class));

        // 阿里路由初始化
        ARouter.init(this);

        // 友盟统计
        UMConfigure.init(instance, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(instance), 1, null);
        // Page tracking is left to the analytics library's automatic mode, so activities do not
        // report pages by hand.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    // Determine whether it is a UI process
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.
                getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        // A match needs both this pid and a process name equal to the package name. A process
        // named like "package:remote" fails the equals check, and if no entry matches, the method
        // returns false.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLoggedIn(boolean loggedIn) {
        App.loggedIn = loggedIn;
    }

    public static String getUid() {
        return uid;
    }

    public static void setUid(String uid) {
        App.uid = uid;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        App.account = account;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String phone) {
        App.phone = phone;
    }

    public static String getAvatar() {
        return avatar;
    }

    public static void setAvatar(String avatar) {
        App.avatar = avatar;
    }

    public static String getNickname() {
        return nickname;
    }

    public static void setNickname(String nickname) {
        App.nickname = nickname;
    }

    public static String getSignature() {
        return signature;
    }

    public static void setSignature(String signature) {
        App.signature = signature;
    }

    public static int getSex() {
        return sex;
    }

    public static void setSex(int sex) {
        App.sex = sex;
    }

    public static boolean isInCircle() {
        return inCircle;
    }

    public static void setInCircle(boolean inCircle) {
        App.inCircle = inCircle;
    }

}
