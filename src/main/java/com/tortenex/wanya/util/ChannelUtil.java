/*
 * getChannel ignores the context and returns "official" on every call.
 */
package com.tortenex.wanya.util;

import android.content.Context;

public class ChannelUtil {

    private static final String DEFAULT_CHANNEL = "official";

    /**
     * 安装渠道
     */
    public static String getChannel(Context context) {
        return DEFAULT_CHANNEL;
    }
}
