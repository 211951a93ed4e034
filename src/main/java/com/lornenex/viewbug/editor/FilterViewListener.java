/*
 * Callback through which filter tiles report the ID chosen.
 */
package com.lornenex.viewbug.editor;

public interface FilterViewListener {
    public void filterButtonSelectedWithIndex(int filterID);
}
