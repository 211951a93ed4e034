/*
 * Declares ITEM, a single section type for the binder library's Section interface.
 */
package com.lornenex.viewbug.fragments;

import jp.satorufujiwara.binder.Section;

public enum DemoSectionType implements Section {
    ITEM;
}
