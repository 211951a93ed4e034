package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback for change tab from digest category to contest category
 */

public interface ContestDigestFragmentListener {


    /**
     * No argument is passed, so the caller cannot choose which tab to show.
     */
    void changeTabToContest();
}
