package com.tortenex.wanya.util;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class RequestSigner {

    public static final String SIGN_KEY = "wanya-request-key";

    /**
     * Adds token (when absent), timestamp and signature = sha256(sorted key=value pairs + "&key=" + SIGN_KEY).
     */
    public static Map<String, String> signParams(ArrayMap<String, String> params, Context context) {
        TreeMap<String, String> map = new TreeMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            map.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        if (TextUtils.isEmpty(map.get("token"))) {
            String token = AppPrefs.getInstance(context).getToken();
            map.put("token", token == null ? "" : token);
        }
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder canonical = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (canonical.length() > 0) canonical.append('&');
            canonical.append(entry.getKey()).append('=').append(entry.getValue());
        }
        canonical.append("&key=").append(SIGN_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(canonical.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            map.put("signature", hex.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return map;
    }
}
