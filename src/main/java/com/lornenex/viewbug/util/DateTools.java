/*
 * Compares dates by calendar day in the default time zone of Calendar.getInstance, ignoring the
 * time of day; a null argument always gives false.
 */
package com.lornenex.viewbug.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar-day comparisons.
 */
public final class DateTools {

    private DateTools() {
    }

    /** True when the calendar day of {@code date} comes after the calendar day of {@code reference}. */
    public static boolean isAfterDay(Date date, Date reference) {
        if (date == null || reference == null) {
            return false;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar other = Calendar.getInstance();
        other.setTime(reference);
        // Years are compared first. For 31 Dec 2023 against 1 Jan 2024 this returns false, whereas
        // comparing day numbers alone would give 365 > 1, which is true.
        if (day.get(Calendar.YEAR) != other.get(Calendar.YEAR)) {
            return day.get(Calendar.YEAR) > other.get(Calendar.YEAR);
        }
        return day.get(Calendar.DAY_OF_YEAR) > other.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Calendar calendar) {
        if (calendar == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        // Today means the same year and the same day of the year as the current time.
        return now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }
}
