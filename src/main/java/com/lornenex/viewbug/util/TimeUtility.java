/*
 * Turns a timestamp string into English relative-time text such as "3 hours ago". It parses the
 * text in the device's default locale and time zone, takes the elapsed time to now, and reports it
 * in the largest unit that fits. It returns null when the text cannot be parsed.
 */
package com.lornenex.viewbug.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeUtility {

    public static String covertTimeToText(String ddMMyyy) {

        String convTime = null;

        String suffix = "ago";

        try {
            // The input must be year-first, as in "2020-01-31 14:05:00", whatever the parameter
            // name suggests.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date pasTime = simpleDateFormat.parse(ddMMyyy);

            Date nowTime = new Date();

            // A time in the future is clamped to a zero difference, so it reads as "Now".
            long dateDiff = Math.max(0L, nowTime.getTime() - pasTime.getTime());

            // Each unit is truncated from the same difference, so the branches below pick the
            // first unit that is still below its limit.
            long second = TimeUnit.MILLISECONDS.toSeconds(dateDiff);
            long minute = TimeUnit.MILLISECONDS.toMinutes(dateDiff);
            long hour = TimeUnit.MILLISECONDS.toHours(dateDiff);
            long day = TimeUnit.MILLISECONDS.toDays(dateDiff);

            if (second < 60) {
                if (second == 1) {
                    convTime = second + " second " + suffix;
                } else if (second == 0) {
                    convTime = "Now";
                } else {
                    convTime = second + " seconds " + suffix;
                }

            } else if (minute < 60) {
                if (minute == 1) {
                    convTime = minute + " minute " + suffix;
                } else {
                    convTime = minute + " minutes " + suffix;
                }
            } else if (hour < 24) {
                if (hour == 1) {
                    convTime = hour + " hour " + suffix;
                } else {
                    convTime = hour + " hours " + suffix;
                }
            } else if (day >= 7) {
                if (day >= 365) {
                    if (day / 365 == 1) {
                        convTime = (day / 365) + " year" + " " + suffix;
                    } else {
                        convTime = (day / 365) + " years" + " " + suffix;
                    }
                } else if (day >= 30) {
                    if (day / 30 == 1) {
                        convTime = (day / 30) + " month" + " " + suffix;
                    } else {
                        convTime = (day / 30) + " months" + " " + suffix;
                    }
                } else {
                    if (day/7 == 1){
                        convTime = (day/7) + " week " + suffix;
                    }else{
                        convTime = (day/7) + " weeks " + suffix;
                    }
                }
            } else {
                if (day == 1) {
                    convTime = day + " day " + suffix;
                } else {
                    convTime = day + " days " + suffix;
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("TimeAgo",e.getMessage() + "");
        }


        return convTime;
    }
}
