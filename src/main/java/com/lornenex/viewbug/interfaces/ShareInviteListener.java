/*
 * Invite-sharing callbacks: SMS with a subject and body, or another channel chosen by an int code.
 */
package com.lornenex.viewbug.interfaces;

/**
 * Details: interface for handle Invite Action
 *
 */

public interface ShareInviteListener {

    void shareLinkSMS(String subject , String body);
    void shareLinkThrough(int type , String defaultBody);

    /**
     * The codes run from 1 to 6 with no zero, so 0 matches none of them.
     */
    public final static int kShareSms = 1;
    public final static int kShareCopy = 2;
    public final static int kShareFacebook = 3;
    public final static int kShareTwitter = 4;
    public final static int kShareWhatsup = 5;
    public final static int kShareEmail = 6;
}
