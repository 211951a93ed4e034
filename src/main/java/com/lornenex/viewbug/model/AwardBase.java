package com.lornenex.viewbug.model;

import java.io.Serializable;

/**
 * Base of the rows of the awards and emotions lists: item type 0 is a user (Award), 1 a title.
 */
public class AwardBase implements Serializable {
    public int itemType;

    public int getItemType() {
        return itemType;
    }
}
