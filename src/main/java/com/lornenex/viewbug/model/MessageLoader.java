package com.lornenex.viewbug.model;

/**
 * A message shown while something loads: a title and a subtitle.
 */
public class MessageLoader {
    public String title;
    public String subtitle;

    public MessageLoader(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
