package com.lornenex.viewbug.model;

/**
 * Row showing a preview of the shared image, by its URL.
 */
public class SharedImagePreview {
    public String image_url;

    public SharedImagePreview(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_url() {
        return image_url;
    }
}
