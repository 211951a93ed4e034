/*
 * Builds the caption and the member-feed link used to share a user's stats for one of four metrics
 * (followers, page views, peer recognitions, likes) over a named period. The public period
 * wrappers fix the period label and pass it to four implementation methods. Two of them write an
 * English sentence with a plural suffix. The other two build a query-string URL that also reads
 * the general user name and user ID from BaseModel's static state. Overloads that take a String
 * let the caller show a preformatted count, while the int count still decides the plural. A state
 * outside the four codes gives an empty string.
 */
package com.lornenex.viewbug.util;

import com.lornenex.viewbug.model.BaseModel;

public class ShareStats {

    /**
     * State codes that every formatter below compares against; followers is 0, page views 1, peer
     * recognitions 2 and likes 3, and no other value produces any output.
     */
    public static int kMyStatsStatePhotoViews = 1;
    public static int kMyStatsStateAwardsReceived = 2;
    public static int kMyStatsStatelikesReceived = 3;
    public static int kMyStatsStateFollowers = 0;

    /**
     * Caption wrappers pass the period label with real spaces, because it is placed straight into
     * a readable sentence.
     */
    public static String getStringYesterdayForState(int state, int count) {
        return getStringForState(state, count, "Yesterday");
    }

    public static String getStringWeekForState(int state, int count) {
        return getStringForState(state, count, "Last Week");
    }

    public static String getStringMonthForState(int state, int count) {
        return getStringForState(state, count, "Last Month");
    }

    public static String getStringForAllTimeState(int state, int count) {
        return getStringForState(state, count, "All Time");
    }

    /**
     * URL wrappers pass the same periods with '+' in place of spaces, because the label is placed
     * as-is into the d= query parameter.
     */
    public static String getYesterdayForState(int state, int count) {
        return getDataForState(state, count, "Yesterday");
    }

    public static String getWeekForState(int state, int count) {
        return getDataForState(state, count, "Last+Week");
    }

    public static String getMonthForState(int state, int count) {
        return getDataForState(state, count, "Last+Month");
    }

    public static String getAllTimeForState(int state, int count) {
        return getDataForState(state, count, "All+Time");
    }

    /**
     * Same captions, but the number shown is the caller's string, so a count such as 1500 can be
     * shown as "1.5K" while 1500 still makes the word plural.
     */
    public static String getStringYesterdayForState(int state, int count, String number) {
        return getStringForState(state, count, "Yesterday", number);
    }

    public static String getStringWeekForState(int state, int count, String number) {
        return getStringForState(state, count, "Last Week", number);
    }

    public static String getStringMonthForState(int state, int count, String number) {
        return getStringForState(state, count, "Last Month", number);
    }

    public static String getStringForAllTimeState(int state, int count, String number) {
        return getStringForState(state, count, "All Time", number);
    }

    /**
     * These four URL wrappers all go through the four-argument getMonthForState, which builds a
     * link for whatever period label it is given, not only the month.
     */
    public static String getYesterdayForState(int state, int count, String number) {
        return getMonthForState(state, count, "Yesterday", number);
    }

    public static String getWeekForState(int state, int count, String number) {
        return getMonthForState(state, count, "Last+Week", number);
    }

    public static String getMonthForState(int state, int count, String number) {
        return getMonthForState(state, count, "Last+Month", number);
    }

    public static String getAllTimeForState(int state, int count, String number) {
        return getMonthForState(state, count, "All+Time", number);
    }


    //region Implementation
    public static String getStringForState(int state, int number, String countTime) {
        // Stays empty when the state matches none of the four codes.
        String str = "";

        if (state == kMyStatsStatelikesReceived) {
            String suffix = "s";
            if (number <= 1) suffix = "";
            str = String.format("I received %d Like%s %s", number, suffix, countTime);
        } else if (state == kMyStatsStateFollowers) {
            String suffix = "s";
            if (number <= 1) suffix = "";
            str = String.format("I have %d new Follower%s %s", number, suffix, countTime);
        } else if (state == kMyStatsStatePhotoViews) {
            String suffix = "s";
            if (number <= 1) suffix = "";
            str = String.format("I received %d Page View%s %s", number, suffix, countTime);
        } else if (state == kMyStatsStateAwardsReceived) {
            String suffix = "s";
            if (number <= 1) suffix = "";
            str = String.format("I received %d Peer Recognition%s %s", number, suffix, countTime);
        }
        return str;
    }

    /**
     * The user name and ID are read from BaseModel at call time, so they must be set before a link
     * is built, or the URL carries whatever values they hold then.
     */
    public static String getDataForState(int state, int number, String countTime) {
        String generalUserName = BaseModel.getGeneralUserName();
        int userID = BaseModel.mUserID;
        String formatUrl;

        if (state == kMyStatsStatelikesReceived) {
            // For example, likes with 5 and "Last+Week" gives a feed URL ending in
            // n=5&t=Likes&d=Last+Week&tk= followed by the user ID.
            formatUrl = String.format("https://www.viewbug.com/member/%s?m=feed&fimg=true&n=%d&t=Likes&d=%s&tk=%d", generalUserName, number, countTime, userID);
            return formatUrl;
        } else if (state == kMyStatsStateFollowers) {
            formatUrl = String.format("https://www.viewbug.com/member/%s?m=feed&fimg=true&n=%d&t=Followers&d=%s&tk=%d", generalUserName, number, countTime, userID);
            return formatUrl;
        } else if (state == kMyStatsStatePhotoViews) {
            formatUrl = String.format("https://www.viewbug.com/member/%s?m=feed&fimg=true&n=%d&t=Page+Views&d=%s&tk=%d", generalUserName, number, countTime, userID);
            return formatUrl;
        } else if (state == kMyStatsStateAwardsReceived) {
            formatUrl = String.format("https://www.lornenex.com/member/%s?m=feed&fimg=true&n=%d&t=Peer+Recognitions&d=%s&tk=%d", generalUserName, number, countTime, userID);
            return formatUrl;
        } else {
            return "";
        }
    }

    /**
     * The parameter str supplies the text shown for the count, and number is used only to choose
     * singular or plural.
     */
    public static String getStringForState(int state, int number, String countTime, String str) {
        String msg = "";

        if (state == kMyStatsStatelikesReceived) {
            String suffix = "s";
            if (number <= 1) suffix = "";
            msg = String.format("I received %s Like%s %s", str, suffix, countTime);
        } else if (state == kMyStatsStateFollowers) {
            String suffix = "s";
            if (number <= 1) suffix = "";
            msg = String.format("I have %s new Follower%s %s", str, suffix, countTime);
        } else if (state == kMyStatsStatePhotoViews) {
            String suffix = "s";
            if (number <= 1) suffix = "";
            msg = String.format("I received %s Page View%s %s", str, suffix, countTime);
        } else if (state == kMyStatsStateAwardsReceived) {
            String suffix = "s";
            if (number <= 1) suffix = "";
            msg = String.format("I received %s Peer Recognition%s %s", str, suffix, countTime);
        }
        return msg;
    }
    /**
     * Builds the same links as getDataForState, but n= takes the caller's string as given instead
     * of a formatted integer.
     */
    public static String getMonthForState(int state, int number, String countTime, String str) {
        String generalUserName = BaseModel.getGeneralUserName();
        int userID = BaseModel.mUserID;
        String formatUrl;

        if (state == kMyStatsStatelikesReceived) {
            formatUrl = String.format("https://www.viewbug.com/member/%s?m=feed&fimg=true&n=%s&t=Likes&d=%s&tk=%d", generalUserName, str, countTime, userID);
            return formatUrl;
        } else if (state == kMyStatsStateFollowers) {
            formatUrl = String.format("https://www.viewbug.com/member/%s?m=feed&fimg=true&n=%s&t=Followers&d=%s&tk=%d", generalUserName, str, countTime, userID);
            return formatUrl;
        } else if (state == kMyStatsStatePhotoViews) {
            formatUrl = String.format("https://www.viewbug.com/member/%s?m=feed&fimg=true&n=%s&t=Page+Views&d=%s&tk=%d", generalUserName, str, countTime, userID);
            return formatUrl;
        } else if (state == kMyStatsStateAwardsReceived) {
            formatUrl = String.format("https://www.lornenex.com/member/%s?m=feed&fimg=true&n=%s&t=Peer+Recognitions&d=%s&tk=%d", generalUserName, str, countTime, userID);
            return formatUrl;
        } else {
            return "";
        }
    }
    //endregion
}
