package com.lornenex.viewbug.interfaces;

import com.lornenex.viewbug.model.Contest;

/**
 * Details: Callback for open detailScreen
 */

public interface ContestCellViewDelegate {

    /**
     * Receives the whole Contest, not an index into a list.
     */
    void openContestWithItem(Contest item);
}
