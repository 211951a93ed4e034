package com.lornenex.viewbug.model;

import java.io.Serializable;

/**
 * Marks the row holding the comment box in a list; the text is the box's initial text.
 */
public class WriteCommentField implements Serializable {
    public String text;

    public WriteCommentField(String text) {
        this.text = text;
    }
}
