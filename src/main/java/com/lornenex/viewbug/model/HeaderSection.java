package com.lornenex.viewbug.model;

/**
 * Section header row of a list, such as the first letter of the contacts below it.
 */
public class HeaderSection {
    public String title;

    public HeaderSection(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
