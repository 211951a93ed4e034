/*
 * Holds an inbox failure text and an optional creation date; isUpgradeMessage flags any text that
 * mentions "membership", ignoring case.
 */
package com.lornenex.viewbug.model.photochat;

import java.util.Date;

public class InboxFailureMessage {
    public String mesage = "";
    /**
     * Stays null until setDateCreated is called.
     */
    public Date dateCreated;

    public InboxFailureMessage(String mesage) {
        this.mesage = mesage;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getMesage() {
        return mesage;
    }

    public Boolean isUpgradeMessage(){
        if (this.mesage.toLowerCase().contains("membership")){
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
