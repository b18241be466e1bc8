/*
 * Static formatting helpers used by the track screens. Two of them turn a count of seconds into
 * hours, minutes and seconds text, and four turn a millisecond timestamp into date, weekday or
 * date-time text with fixed patterns and locales. The last reads the system 12/24-hour setting.
 * None of them keeps any state.
 */
package com.daltalin.dyu.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChangeToHour {
    /**
     * Splits seconds into hours, minutes and seconds with no padding; for example, 3725 gives "1 h
     * 2 m 5 s", and 125 gives "0 h 2 m 5 s".
     */
    public static String change(int time) {
        String hour = null;
        int ii = time % 3600;
        int hh = 0;
        int min = 0;
        int sec = 0;
        if(time >= 3600){
                /* 小时 */
            hh = time / 3600;
            // A whole number of hours leaves the remainder at 0, so minutes and seconds stay 0.
            if(ii != 0) {
                if(ii >= 60) {
                    min = ii / 60;
                    ii %= 60;
                    if (ii != 0) {
                        sec = ii;
                    }
                } else {
                    sec = ii;
                }
            }
        } else {

            min = time / 60;

            ii = time % 60;

            if (ii != 0) {
                sec = ii;
            }
        }
        hour=""+hh + " h " + min + " m " + sec+" s";

        return hour;

    }

    /**
     * 秒转成时、分、秒
     */
    public static String changeTomin(int time){
        // Minutes and seconds are padded to two digits but hours are not; for example, 65 gives
        // "0:01:05" and 3600 gives "1:00:00".
        int hh = 0;
        String mm = "00";
        String ss = "00";
        int ii = time % 3600;
        if(time >= 3600){
                /* 小时 */
            hh = time / 3600;
            if(ii != 0) {
                if(ii >= 60) {
                    mm = ii / 60 + "";
                    if (Integer.valueOf(mm) < 10) {
                        mm = "0" + mm;
                    }
                    ii %= 60;
                    if (ii != 0) {
                        if (ii < 10) {
                            ss = "0" + ii;
                        } else {
                            ss = ii + "";
                        }
                    }
                } else {
                    // The remainder is under a minute, so the minutes stay "00"; for example, 3605
                    // gives "1:00:05".
                    if(ii < 10){
                        ss = "0" + ii;
                    } else {
                        ss = ii + "";
                    }
                }
            }
        } else {

            mm = time / 60 + "";
            /* 转换成数字 */
            if (Integer.valueOf(mm) < 10) {
                mm = "0" + mm;
            }
            ii = time % 60;

            if (ii != 0) {
                if (ii < 10) {
                    ss = "0" + ii;
                } else {
                    ss = ii + "";
                }
            }
        }
        String hour=""+hh+":"+mm+":"+ss ;

        return hour;
    }
    /**
     * 时间戳转日期
     */
    public static String changeTimeToDate(Long time){
        // English short month name, unpadded day and four-digit year, with no time part.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d yyyy", Locale.ENGLISH);
        Date currDate = new Date(time);
        String DateSz = simpleDateFormat.format(currDate);
        return DateSz;
    }
    /**
     * 时间戳转日期
     */
    public static String changeTimeToDate3(Long time){
        // Numeric date with 24-hour time, as shown in the track screen's date view.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        Date currDate = new Date(time);
        String DateSz = simpleDateFormat.format(currDate);
        return DateSz;
    }
    /**
     * 时间戳转星期
     */
    public static String changeTimeToWeek(Long time){
        // The "E" pattern with Locale.ENGLISH gives the short English weekday name.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat_date = new SimpleDateFormat("E", Locale.ENGLISH);
        Date currDate = new Date(time);
        String DateSz = simpleDateFormat_date.format(currDate);
        return DateSz;

    }
    /**
     * 日期转换
     */
    public static String changeTimeToDetailDate(Long time){
        // Same date form as changeTimeToDetailDate2 but with 24-hour time; the other uses a
        // 12-hour clock with an AM/PM marker.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d, yyyy - HH:mm", Locale.ENGLISH);
        Date currDate = new Date(time);
        return simpleDateFormat.format(currDate);
    }
    public static String changeTimeToDetailDate2(Long time){
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d, yyyy - h:mm aa", Locale.ENGLISH);
        Date currDate = new Date(time);
        return simpleDateFormat.format(currDate);
    }
    public static boolean getTime_12_24(Context context){
        // Returns true only when the system setting is "12"; "24", any other value or an unset
        // value (null) all give false.
        String strTimeFormat = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        if(strTimeFormat != null) {
            if ("24".equals(strTimeFormat)) {
                return false;
            } else if ("12".equals(strTimeFormat)) {
                return true;
            }
        }
        return false;
    }
}
