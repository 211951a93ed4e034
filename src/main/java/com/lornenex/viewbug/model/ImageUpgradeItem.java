package com.lornenex.viewbug.model;

import com.lornenex.viewbug.R;

import java.io.Serializable;

/**
 * One card of the editor row on the discover screen. The section id picks the card's title,
 * subtitle and image; an unknown id gives 0 for each, which the adapters treat as "none".
 */
public class ImageUpgradeItem implements Serializable {

    public static final int IMAGE_SIMPLE_EDITOR_0 = 0;
    public static final int IMAGE_SIMPLE_EDITOR_1 = 1;
    public static final int IMAGE_SIMPLE_EDITOR_2 = 2;

    private static final int[] TITLES = {R.string.upgrade_editor_title_0, R.string.upgrade_editor_title_1, R.string.upgrade_editor_title_2};
    private static final int[] SUBTITLES = {R.string.upgrade_editor_subtitle_0, R.string.upgrade_editor_subtitle_1, R.string.upgrade_editor_subtitle_2};
    private static final int[] IMAGES = {R.drawable.upgrade_editor_0, R.drawable.upgrade_editor_1, R.drawable.upgrade_editor_2};

    public int sectionID;

    public ImageUpgradeItem() {
    }

    public int getSectionID() {
        return sectionID;
    }

    public int getTitleImageWithId(int id) {
        return pick(TITLES, id);
    }

    public int getSubtitleImageWithId(int id) {
        return pick(SUBTITLES, id);
    }

    public int getBackgroundImageWithId(int id) {
        return pick(IMAGES, id);
    }

    private static int pick(int[] ids, int id) {
        return id >= 0 && id < ids.length ? ids[id] : 0;
    }
}
