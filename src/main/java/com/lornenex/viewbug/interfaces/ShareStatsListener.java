package com.lornenex.viewbug.interfaces;

/**
 * Details: interface for handle shareStatic Action
 *
 */

public interface ShareStatsListener {
    /**
     * Both take only the URL string; no text or image accompanies it.
     */
    void shareThroughFacebook(String itemURL);
    void shareThroughTwitter(String itemURL);
}
