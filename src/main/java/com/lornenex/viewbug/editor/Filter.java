/*
 * Mutable pair of a filter ID and a double value, set in the constructor and changeable through
 * setters; neither is range-checked.
 */
package com.lornenex.viewbug.editor;

public class Filter {

    int filterID;
    double filterValue;

    public Filter(int filterID, double filterValue) {
        this.filterID = filterID;
        this.filterValue = filterValue;
    }

    public int getFilterID() {
        return filterID;
    }

    public double getFilterValue() {
        return filterValue;
    }

    public void setFilterID(int filterID) {
        this.filterID = filterID;
    }

    public void setFilterValue(double filterValue) {
        this.filterValue = filterValue;
    }
}
