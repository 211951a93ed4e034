// Stand-in for ChipCloud (adroitandroid): told when the user selects or deselects a chip.
package com.adroitandroid.chipcloud;

public interface ChipListener {
    void chipSelected(int index);

    void chipDeselected(int index);
}
