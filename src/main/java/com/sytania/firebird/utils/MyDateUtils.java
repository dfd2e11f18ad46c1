package com.sytania.firebird.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers.
 */
public class MyDateUtils {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private MyDateUtils() {
    }

    /**
     * Milliseconds of a date text in the given pattern, e.g. "2020-01-02 08:30:00" with
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static long stringToLong(String time, String pattern) throws ParseException {
        if (time == null) {
            throw new ParseException("null date", 0);
        }
        Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        return date.getTime();
    }

    /**
     * "yyyy-MM-dd HH:mm" text of milliseconds.
     */
    public static String longToString(long time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * Weekday of milliseconds, e.g. "星期一".
     */
    public static String getWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
