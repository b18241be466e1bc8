/*
 * Holds string keys for the speed-unit setting and for ride values: distance, time, speeds, a JSON
 * array, an interval and a start time. Renaming any of these changes the key that stored values
 * are looked up under.
 */
package com.daltalin.dyu.gaodemap;

/**
 * Constant values used in the app.
 */
public class Constants {

    public static final String PREFERENCES_IS_MPH = "unit_is_mph";

    public static final String PREFERENCES_DISTANCE = "distance";
    public static final String PREFERENCES_TIME = "time";
    public static final String PREFERENCES_TOP_SPEED = "topSpeed";
    public static final String PREFERENCES_AVG_SPEED = "avg_speed";
    public static final String PREFERENCES_JSON_ARRAY = "JsonArray";
    public static final String PREFERENCES_TIMEINTERVAL = "timeInterval";
    public static final String PREFERENCES_TIMESTART = "timeStart";

}
