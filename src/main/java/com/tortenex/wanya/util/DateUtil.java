/*
 * Formats millisecond timestamps with shared, preset SimpleDateFormat patterns in the device's
 * default time zone.
 */
package com.tortenex.wanya.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static final SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss");
    public static final SimpleDateFormat timeCnFormat = new SimpleDateFormat("HH时mm分ss秒");
    public static final SimpleDateFormat dayTimeFormat = new SimpleDateFormat("d天HH时mm分钟");
    public static final SimpleDateFormat dayFormat = new SimpleDateFormat("d天");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");

    public static String formatTime(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }

    public static String formatDate(long time) {
        return formatTime(time, dateFormat);
    }

    public static String formatMinuteSecond(long time) {
        // Shows only minutes and seconds, so 125000 ms gives 02:05 and 3725000 ms also gives
        // 02:05; for a duration, this holds only when the zone offset is whole hours.
        return formatTime(time, minuteSecondFormat);
    }
}
