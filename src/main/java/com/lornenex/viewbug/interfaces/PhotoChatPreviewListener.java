/*
 * The same five callbacks as ContestListListener, except that the slider method takes Object items
 * and an ArrayList of Object.
 */
package com.lornenex.viewbug.interfaces;

import android.content.Intent;

import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.ContestCategory;

import java.util.ArrayList;

/**
 * Details: Listener for openCategoryBrowser , openDetail , openSliderData and openUpgradePopup
 *
 */

public interface PhotoChatPreviewListener {

    void openContestCategory(ContestCategory item);
    void openDetailContest(Contest item);
    /**
     * Because the list is typed ArrayList<Object>, an ArrayList<Contest> cannot be passed as it
     * is, and elements must be cast when read.
     */
    void openSliderContestWithData(Object itemObj , int item , ArrayList<Object> ArrayCollection);
    void openUpgradepopFromSelectedItem(Contest contest);
    void openDetailSliderContest(Intent contestObj);
}
