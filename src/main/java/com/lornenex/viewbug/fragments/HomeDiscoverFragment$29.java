/*
 * Parses a categories response on a background thread into HorizontalSectionApp rows. Each
 * category becomes one row with a computed section ID, and each row is appended to the items list
 * passed in by the caller. After the loop, if the fragment's data list is non-empty, AsyncJob
 * switches to the main thread. There HomeDiscoverFragment$29$1 and HomeDiscoverFragment$29$1$1 add
 * the items to the fragment.
 */
package com.lornenex.viewbug.fragments;

import com.arasthel.asyncjob.AsyncJob;
import com.lornenex.viewbug.model.HomeCategoryItem;
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeDiscoverFragment$29 implements AsyncJob.OnBackgroundJob {
    public final int custom_section_id_number;
    public final JSONObject response;

    public final HomeDiscoverFragment fragment;
    public final ArrayList items;

    public HomeDiscoverFragment$29(HomeDiscoverFragment fragment, JSONObject response, int custom_section_id_number, ArrayList items) {
        this.fragment = fragment;
        this.response = response;
        this.custom_section_id_number = custom_section_id_number;
        this.items = items;
    }

    public void doOnBackground() {
        // isLoadingMoreItems is cleared before any parsing, so it is reset even when the response
        // has no data or no categories.
        this.fragment.isLoadingMoreItems = false;
        JSONObject response_data = this.response.optJSONObject("data");
        if (response_data != null) {
            JSONArray categories = response_data.optJSONArray("categories");
            if (categories != null) {
                if (categories.length() == 0) {
                    LogUtils.showConsoleMessage("No more items availables");
                }
                this.fragment.mJustForYouDiscoverData.size();
                for (int i = 0; i <= categories.length() - 1; i++) {
                    JSONObject jsonTemp = categories.optJSONObject(i);
                    LogUtils.showConsoleMessage("Category data: " + jsonTemp);
                    HomeCategoryItem item = new HomeCategoryItem(jsonTemp, fragment.getContext());
                    // The ID combines the caller's number with the category's position. For
                    // example, number 3 and index 2 give 30 + SECTION_DISCOVER_CATEGORY + 2. IDs
                    // stay distinct across numbers only while a response has at most 10
                    // categories, because index 10 of number 3 equals index 0 of number 4.
                    int section_id_number = this.custom_section_id_number * 10 + HorizontalSectionApp.SECTION_DISCOVER_CATEGORY + i;
                    HorizontalSectionApp horizontalCategoryApp = new HorizontalSectionApp();
                    horizontalCategoryApp.titleSection = item.categoryName;
                    horizontalCategoryApp.subtitleSection = "";
                    horizontalCategoryApp.sectionCategory = item;
                    horizontalCategoryApp.sectionID = section_id_number;
                    this.items.add(horizontalCategoryApp);
                }
                // When the fragment's data list is empty, the parsed items are never handed to the
                // UI.
                if (this.fragment.mJustForYouDiscoverData.size() > 0) {
                    this.fragment.mJustForYouDiscoverData.size();
                    AsyncJob.doOnMainThread(new HomeDiscoverFragment$29$1(this));
                }
            }
        }
    }
}
