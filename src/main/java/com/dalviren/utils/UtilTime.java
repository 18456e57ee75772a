package com.dalviren.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Dates and term weeks. A term start date (qssj) has the form "yyyy-MM-dd".
 */
public class UtilTime {

    /** The current time, sent with the login and used for the token. */
    public static String getCurrentTimeStr() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    }

    /** Today as "yyyy-MM-dd", the form of homework due dates. */
    public static String getCurrentTimeStr1() {
        return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    }

    /** The week of the term that today falls in; the week holding qssj is week 1, from its Monday. */
    public static int getCurWeek(String qssj) throws ParseException {
        Calendar start = Calendar.getInstance();
        start.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(qssj));
        start.add(Calendar.DATE, 1 - weekday(start));
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long days = Math.round((today.getTimeInMillis() - start.getTimeInMillis()) / (24 * 3600 * 1000.0));
        return (int) Math.floor(days / 7.0) + 1;
    }

    /** Today's weekday, 1 for Monday to 7 for Sunday. */
    public static int getCurWeekday(String qssj) {
        return weekday(Calendar.getInstance());
    }

    private static int weekday(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return day == 0 ? 7 : day;
    }
}
