package com.tortenex.wanya.util;

import java.util.Locale;

public enum TimeFormatter {

    INSTANCE;

    /**
     * 倒计时: "d天HH时mm分钟" when a day or more is left, else "HH时mm分ss秒" (as DateUtil's patterns).
     */
    public String formatTime(long millis) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        if (days > 0) {
            return String.format(Locale.CHINA, "%d天%02d时%02d分钟", days, hours, minutes);
        }
        return String.format(Locale.CHINA, "%02d时%02d分%02d秒", hours, minutes, seconds % 60);
    }
}
