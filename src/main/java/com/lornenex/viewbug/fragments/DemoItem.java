package com.lornenex.viewbug.fragments;

/**
 * One cell of the demo grid that DemoUtils generates: how many columns and rows it spans, and its
 * position in the list.
 */
public class DemoItem {

    private final int columnSpan;
    private final int rowSpan;
    private final int position;

    public DemoItem(int columnSpan, int rowSpan, int position) {
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
        this.position = position;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public int getPosition() {
        return position;
    }
}
