package com.lornenex.viewbug.model;

/**
 * A title row of the awards and emotions lists.
 */
public class AwardTitle extends AwardBase {
    public String title;

    public AwardTitle() {
    }

    public String getTitle() {
        return title;
    }
}
