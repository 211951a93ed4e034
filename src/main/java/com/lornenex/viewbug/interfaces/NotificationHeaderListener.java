package com.lornenex.viewbug.interfaces;

/**
 * Details: Interface for updates on UI and open screen
 */

public interface NotificationHeaderListener {
    void onMyMessagesSelected();
    void onMyContestDigestSelected();
    void onMyPointsSelected();
    void openPDFFileWithURL(String urlNow);
    /**
     * Overloaded by OnJoinedHeaderListener.openChallengeScreen(VBExplore); a class implementing
     * both needs both methods.
     */
    void openChallengeScreen();
}
