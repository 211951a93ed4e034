package com.lornenex.viewbug.model;

import java.io.Serializable;

/**
 * Row showing a preview of the shared image, by its URL.
 */
public class FeedBackHeaderImagePreview implements Serializable {
    public String image_url;

    public FeedBackHeaderImagePreview(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_url() {
        return image_url;
    }
}
