/*
 * Callbacks for opening a contest category, a contest's detail, a slider over a contest list, or
 * an upgrade prompt for a contest.
 */
package com.lornenex.viewbug.interfaces;

import android.content.Intent;

import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.ContestCategory;

import java.util.ArrayList;

/**
 * Details: Callback for open detail screen
 */

public interface ContestListListener {

    void openContestCategory(ContestCategory item);
    void openDetailContest(Contest contest);
    void openSliderContestWithData(Contest contest , int item , ArrayList<Contest> dataArray);
    void openUpgradepopFromSelectedItem(Contest item);
    /**
     * Takes an already built Intent instead of a Contest, so the caller supplies what the detail
     * screen receives.
     */
    void openDetailSliderContest(Intent intent);
}
