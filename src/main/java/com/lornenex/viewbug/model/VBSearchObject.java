/*
 * Tracks paging state for a photo search: the photos loaded so far, the next page to request, the
 * total count, the page size and whether more pages exist. Callers feed each loaded page to
 * updateDataInfo and use resetInformation to start over.
 */
package com.lornenex.viewbug.model;

import com.lornenex.viewbug.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class VBSearchObject {

    public ArrayList<Photo> source;
    public int currentPage;
    public int totalPhotos;
    public int limitPages;
    public boolean isMorePages;

    //JSON
    public final String kPageInfo = "pager";
    public final String kPageCurrentPage = "page";
    public final String kPageLimit = "limit";
    public final String kPageTotal = "total";

    public VBSearchObject() {
        source = new ArrayList<>();
        currentPage = 1;
        totalPhotos = 0;
        limitPages = 0;
        isMorePages = true;
    }


    public int getCurrentPage() {
        return currentPage;
    }

    public int getLimitPages() {
        return limitPages;
    }

    public ArrayList<Photo> getSource() {
        return source;
    }

    public int getTotalPhotos() {
        return totalPhotos;
    }

    public boolean isMorePages() {
        return isMorePages;
    }

    public void requestPhotosInfo() {

    }

    /**
     * Restores the constructor's defaults. The list is cleared in place, so a list passed in
     * through setSource or taken from getSource is emptied too.
     */
    public void resetInformation() {
        source.clear();
        currentPage = 1;
        totalPhotos = 0;
        limitPages = 0;
        isMorePages = true;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLimitPages(int limitPages) {
        this.limitPages = limitPages;
    }

    public void setMorePages(boolean morePages) {
        isMorePages = morePages;
    }

    public void setSource(ArrayList<Photo> source) {
        this.source = source;
    }

    public void setTotalPhotos(int totalPhotos) {
        this.totalPhotos = totalPhotos;
    }

    /**
     * The pager object must carry a nonzero limit, or the integer division below throws
     * ArithmeticException. The page count is the ceiling of total divided by limit. Example: 45
     * photos at 20 per page give 2 with a remainder of 5, so 3 pages, and after page 3 loads
     * isMorePages turns false.
     */
    public void updateDataInfo(ArrayList<Photo> currentPhotos, JSONObject pagerInformation) {
        this.source.addAll(currentPhotos);
        this.limitPages = pagerInformation.optInt(kPageLimit);
        this.totalPhotos = pagerInformation.optInt(kPageTotal);

        int localLimitPages = this.totalPhotos / this.limitPages;
        localLimitPages = (this.totalPhotos % this.limitPages) != 0 ? localLimitPages + 1 : localLimitPages;

        LogUtils.showConsoleMessage("current Page: " + this.currentPage + " totalPages: " + localLimitPages);
        // The check runs before the increment, so currentPage is the page just loaded. With a
        // total of 0 the page count is 0, the first page already reaches it, and isMorePages becomes false.
        if (this.currentPage >= localLimitPages) {
            this.setMorePages(false);
        }
        else {
            this.setMorePages(true);
        }

        this.currentPage++;

    }
}
