/*
 * Holds one title string, set through the constructor or the setter.
 */
package com.lornenex.viewbug.model.coins;

public class ItemCoinSigleTitle {
    public String title_txt;

    public String getTitle_txt() {
        return title_txt;
    }

    public void setTitle_txt(String title_txt) {
        this.title_txt = title_txt;
    }

    public ItemCoinSigleTitle(String title_txt){
        this.title_txt = title_txt;
    }
}
