/*
 * Checks UtilTime's term week and weekday against start dates set relative to today, so it holds
 * on whatever day it runs.
 */
package com.dalviren.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The term week and weekday that the timetable and the widget start from. */
public class UtilTimeTest {

    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static int today() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        return day == 0 ? 7 : day;
    }

    @Test
    public void weekCountsFromTheMondayOfTheStartWeek() throws Exception {
        int monday = today() - 1;
        assertEquals(1, UtilTime.getCurWeek(daysAgo(monday)));
        // A start 14 days before this Monday gives week 3; one 8 days back is a Sunday in that
        // same week, so it also gives 3; next Monday gives 0.
        assertEquals(3, UtilTime.getCurWeek(daysAgo(monday + 14)));
        assertEquals(3, UtilTime.getCurWeek(daysAgo(monday + 8)));
        assertEquals(0, UtilTime.getCurWeek(daysAgo(monday - 7)));
        assertEquals(today(), UtilTime.getCurWeekday(daysAgo(monday)));
    }
}
