/*
 * Checks TimeUtility.covertTimeToText with dates built from the current clock. before turns an
 * offset into a yyyy-MM-dd HH:mm:ss string, so each test passes a date a known span in the past,
 * or in the future when the offset is negative, and then asserts the phrase or null.
 */
package com.lornenex.viewbug.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The "time ago" texts that photos, comments and messages show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)  // a plain utility: no need to start the app
public class TimeUtilityTest {

    /**
     * Formats the moment millis before now with the default locale and time zone; a negative
     * millis gives a moment ahead of the clock.
     */
    private static String before(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void picksTheLargestUnitThatFits() {
        long minute = 60_000L, hour = 60 * minute, day = 24 * hour;
        assertEquals("5 minutes ago", TimeUtility.covertTimeToText(before(5 * minute + 5_000)));
        assertEquals("1 hour ago", TimeUtility.covertTimeToText(before(hour + minute)));
        // 15 days is two whole weeks plus one day, so the expected text counts whole weeks: 15 / 7
        // = 2.
        assertEquals("2 weeks ago", TimeUtility.covertTimeToText(before(15 * day)));
        assertEquals("1 year ago", TimeUtility.covertTimeToText(before(400 * day)));
    }

    @Test
    public void aTimeAheadOfTheDeviceClockReadsNow() {
        // -3 * 3,600,000 ms puts the date three hours ahead of the device clock.
        assertEquals("Now", TimeUtility.covertTimeToText(before(-3 * 3_600_000L)));
    }

    @Test
    public void unreadableDateGivesNull() {
        // Slashes in day/month/year order do not match the yyyy-MM-dd HH:mm:ss form that before
        // produces.
        assertNull(TimeUtility.covertTimeToText("17/12/2026"));
    }
}
