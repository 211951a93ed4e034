package com.lornenex.viewbug.model;

/**
 * Marks the row holding the comment box in a list; the text is the box's initial text.
 */
public class WriteCommentField {
    public String text;

    public WriteCommentField(String text) {
        this.text = text;
    }
}
