package com.lornenex.viewbug.interfaces;

/**
 * Details: Used for custom Wizard
 *
 */

public interface OnClickWizardListener {
    /**
     * Takes no argument, so one listener cannot tell several wizards apart.
     */
    void closeWizard();
}
