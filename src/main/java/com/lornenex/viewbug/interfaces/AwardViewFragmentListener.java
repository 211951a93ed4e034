package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback for AwardsViewFragment
 */

public interface AwardViewFragmentListener {
    /**
     * Only an int id is passed; no award object comes with it.
     */
    void awardsSelected(int id);
}
