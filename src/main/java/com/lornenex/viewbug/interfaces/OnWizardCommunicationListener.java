package com.lornenex.viewbug.interfaces;

/**
 * Details: Listener for callback options on Wizard
 *
 */

public interface OnWizardCommunicationListener {

    /**
     * Each button has its own callback; implementers must define both, since there is no default.
     */
    void buttonOkPressed();
    void buttonEditPressed();
}
