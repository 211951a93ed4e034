package com.lornenex.viewbug.model;

/**
 * One image of an image slider, with its description.
 */
public class SliderItem {
    public String description;
    public String imageUrl;

    public SliderItem() {
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
