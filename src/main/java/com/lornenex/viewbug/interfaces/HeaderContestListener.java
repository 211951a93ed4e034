package com.lornenex.viewbug.interfaces;

import com.lornenex.viewbug.model.ContestCategory;

import java.util.ArrayList;

/**
 * Details: Callback for open Screen with browser category and type screen
 */

public interface HeaderContestListener {

    /**
     * Same signatures as BrowseListener, so a single implementation can satisfy both interfaces.
     */
    void openBrowserType(String kind, ArrayList<?> data);
    void openBrowserCateogory(ContestCategory selectedCategory);
}
