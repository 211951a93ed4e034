package com.lornenex.viewbug.model.photochat;

public class InboxFailureMessage {
    public String mesage = "";

    public InboxFailureMessage(String mesage) {
        this.mesage = mesage;
    }

    public String getMesage() {
        return mesage;
    }

    /**
     * Any message containing "membership", in any letter case, counts as an upgrade prompt.
     */
    public Boolean isUpgradeMessage(){
        if (this.mesage.toLowerCase().contains("membership")){
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
