/*
 * Formats second counts and epoch-millisecond timestamps as display text, and reads the system
 * 12/24-hour setting. Durations are split into hours, minutes and seconds using integer division
 * and remainders. Timestamps go through SimpleDateFormat with English month and weekday names in
 * the default time zone. All methods are static and keep no state.
 */
package com.daltalin.dyu.gaodemap;

import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 秒转换成时分秒数
 */
public class ChangeToHour {

    /**
     * Returns unpadded "H h M m S s": 3725 gives h = 1 and remainder 125, so d = 2 and s = 5,
     * giving "1 h 2 m 5 s"; below an hour h stays 0, so 59 gives "0 h 0 m 59 s".
     */
    public static String change(int second) {
        int h = 0;
        int d = 0;
        int s = 0;
        int temp = second % 3600;
        if (second >= 3600) {
            h = second / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    d = temp / 60;
                    if (temp % 60 != 0) {
                        s = temp % 60;
                    }
                } else {
                    s = temp;
                }
            }
        } else {
            d = second / 60;
            if (second % 60 != 0) {
                s = second % 60;
            }
        }

        return h + " h " + d + " m " + s + " s";
    }


    /**
     * Same split as change, but minutes and seconds are padded to two digits and hours are not:
     * 3725 gives "1:02:05", 65 gives "0:01:05", and 7200 gives "2:00:00".
     */
    public static String changeTomin(int second) {
        String h = "0";
        String d = "00";
        String s = "00";
        int temp = second % 3600;
        if (second >= 3600) {
            h = second / 3600 + "";
            if (temp != 0) {
                if (temp >= 60) {
                    d = temp / 60 + "";
                    if (d.length() < 2) d = '0' + d;
                    if (temp % 60 != 0) {
                        s = temp % 60 + "";
                        if (s.length() < 2) s = '0' + s;
                    }
                } else {
                    s = temp + "";
                    if (s.length() < 2) s = '0' + s;
                }
            }
        } else {
            d = second / 60 + "";
            if (d.length() < 2) d = '0' + d;
            if (second % 60 != 0) {
                s = second % 60 + "";
                if (s.length() < 2) s = '0' + s;
            }
        }
        return h + ":" + d + ":" + s;
    }

    public static String changeTimeToDate(Long time) {
        // A new formatter is built per call; it yields a short English month name, an unpadded day
        // and a four-digit year.
        SimpleDateFormat data = new SimpleDateFormat("MMM d yyyy", Locale.ENGLISH);
        String d = data.format(new Date(time));
        return d;
    }

    public static String changeTimeToWeek(Long time) {
        // The pattern "E" yields the abbreviated English weekday name.
        SimpleDateFormat data = new SimpleDateFormat("E", Locale.ENGLISH);
        String d = data.format(new Date(time));
        return d;
    }

    public static String changeTimeToDetailDate(Long time) {
        SimpleDateFormat data = new SimpleDateFormat("MMM d, yyyy - HH:mm", Locale.ENGLISH);
        String d = data.format(new Date(time));
        return d;
    }

    public static String changeTimeToDetailDate2(Long time) {
        // Same as the previous method but on a 12-hour clock with an AM/PM marker.
        SimpleDateFormat data = new SimpleDateFormat("MMM d, yyyy - h:mm aa", Locale.ENGLISH);
        String d = data.format(new Date(time));
        return d;
    }

    /**
     * Returns true only when the system setting is exactly "12"; "24", an unset (null) value or
     * anything else gives false.
     */
    public static boolean getTime_12_24(Context mContext) {
        String tmpTime_12_24 = Settings.System
                .getString(mContext.getContentResolver(),
                        Settings.System.TIME_12_24);
        if (null != tmpTime_12_24 && "24".equals(tmpTime_12_24)) {
            return false;
        } else if (null != tmpTime_12_24 && "12".equals(tmpTime_12_24)) {
            return true;
        }
        return false;
    }
}
