/*
 * A ListAdapter that also lets callers append items or replace all its items with a new list.
 */
package com.lornenex.viewbug.model;

import android.widget.ListAdapter;

import com.lornenex.viewbug.fragments.DemoItem;

import java.util.List;

public interface DemoAdapter extends ListAdapter {
    void appendItems(List<DemoItem> items);
    void setItems(List<DemoItem> items);
}
