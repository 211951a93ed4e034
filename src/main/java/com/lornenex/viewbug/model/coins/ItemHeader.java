/*
 * Holds a pair of header strings, a title and a description. Both are set by the constructor and
 * can be changed later through setters, with no checks on either value.
 */
package com.lornenex.viewbug.model.coins;

public class ItemHeader {
    public String tittle_txt;
    public String description_txt;

    public ItemHeader(String tittle_txt, String description_txt){
        this.tittle_txt = tittle_txt;
        this.description_txt = description_txt;
    }

    public String getDescription_txt() {
        return description_txt;
    }

    public String getTittle_txt() {
        return tittle_txt;
    }

    public void setDescription_txt(String description_txt) {
        this.description_txt = description_txt;
    }

    public void setTittle_txt(String tittle_txt) {
        this.tittle_txt = tittle_txt;
    }
}
