package com.lornenex.viewbug.interfaces;

import com.lornenex.viewbug.model.ContestCategory;

import java.util.ArrayList;

/**
 * Details: Listener for the browse by categories
 */

public interface BrowseListener {

    /**
     * ArrayList<?> accepts any element type, but implementations can read elements only as Object
     * and add only null.
     */
    void openBrowserType(String type, ArrayList<?> listType);
    void openBrowserCateogory(ContestCategory item);
}
