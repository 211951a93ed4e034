/*
 * Header callbacks to open a challenge or contest, post comment text to a segment, and request
 * more comments.
 */
package com.lornenex.viewbug.interfaces;

import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.VBExplore;

/**
 * Details: Callback for open Challenge screen
 *
 */

public interface OnJoinedHeaderListener {

    void openChallengeScreen(VBExplore explore);
    void openContestScreen(Contest contest);
    void addNewComment(String bodyText, int segment);
    void onLoadMoreComments();
}
