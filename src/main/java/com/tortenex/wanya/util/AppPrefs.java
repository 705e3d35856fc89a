/*
 * Wraps one private SharedPreferences file behind a process-wide singleton, with typed getters and
 * setters for the token, a label id, two UI flags, search history, auto-login and an unbind sign.
 * Setters write with commit(), which blocks until the write finishes and returns whether it
 * succeeded. Getters return fixed defaults when a key was never written.
 */
package com.tortenex.wanya.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public final class AppPrefs {

    private final Context context;
    private final SharedPreferences prefs;

    private static AppPrefs instance;

    public static AppPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    // The application context is stored, so a caller that passes an Activity does
                    // not keep that Activity alive through the singleton.
                    instance = new AppPrefs(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    private AppPrefs(Context context) {
        this.context = context;
        this.prefs = this.context.getSharedPreferences("tortenex.pref", Context.MODE_PRIVATE);

    }

    public boolean setToken(String token) {
        return prefs.edit().putString("token.pref", token).commit();
    }

    public String getToken() {
        // Returns an empty string, not null, before a token is saved, so callers test for
        // emptiness rather than null.
        return prefs.getString("token.pref", "");
    }

    public boolean setLabelId(String labelId) {
        return prefs.edit().putString("label_id.pref", labelId).commit();
    }

    public String getLabelId() {
        return prefs.getString("label_id.pref", "");
    }

    //设置是否展示订阅界面，默认展示
    public boolean setShowSubscribeActivity(boolean flag) {
        return prefs.edit().putBoolean("isShowSubscribeActivity.pref", flag).commit();
    }

    public boolean isShowSubscribeActivity() {
        // Defaults to true, so the subscribe screen shows until something writes false.
        return prefs.getBoolean("isShowSubscribeActivity.pref", true);
    }

    //设置app全局弹出是否需要展示，默认是不展示
    public boolean setShowAgreementDialog(boolean flag) {
        return prefs.edit().putBoolean("isShowAgreementDialog.pref", flag).commit();
    }

    public boolean isShowAgreementDialog() {
        return prefs.getBoolean("isShowAgreementDialog.pref", false);
    }

    public boolean setSearchRecords(List<String> records) {
        // The whole list is stored as one JSON string; passing null stores the JSON text null.
        String recordsJson = new Gson().toJson(records);
        return prefs.edit().putString("searchRecord.pref", recordsJson).commit();
    }

    public List<String> getSearchRecords() {
        List<String> records = new ArrayList<>();
        String recordsJson = prefs.getString("searchRecord.pref", null);
        // A missing key yields a new empty list, but a stored null list comes back from Gson as
        // null.
        if (recordsJson == null) return records;
        records = new Gson().fromJson(recordsJson, new TypeToken<List<String>>() {
        }.getType());
        return records;
    }

    public boolean setAutoLogin(boolean autoLogin) {
        return prefs.edit().putBoolean("auto_login.pref", autoLogin).commit();
    }

    public boolean isAutoLogin() {
        return prefs.getBoolean("auto_login.pref", false);
    }

    public boolean setUnbindSign(String unbindSign) {
        return prefs.edit().putString("unbindSign.pref", unbindSign).commit();
    }

    public String getUnbindSign() {
        return prefs.getString("unbindSign.pref", "");
    }
}
