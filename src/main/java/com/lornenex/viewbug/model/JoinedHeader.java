package com.lornenex.viewbug.model;

import java.io.Serializable;

/**
 * Header row of a joined contest or challenge list.
 */
public class JoinedHeader implements Serializable {
    public String title;
    public String subtitle;

    public JoinedHeader(String title, String subtitle) {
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
