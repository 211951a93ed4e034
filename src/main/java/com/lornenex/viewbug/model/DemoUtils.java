package com.lornenex.viewbug.model;

import com.lornenex.viewbug.fragments.DemoItem;

import java.util.ArrayList;
import java.util.List;

public class DemoUtils {

    /**
     * The next position to assign. It carries over between calls, so batches number on without
     * gaps.
     */
    public int currentOffset;

    /**
     * Generates a list of random demo layout items.
     *
     * @param count the number of items to add to the list
     * @return a list of demo items
     */
    public List<DemoItem> moarItems(final int count) {
        List<DemoItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int defaultSize = 1;
            // About one item in five gets span 2 in both directions.
            if (Math.random() < 0.2f) {
                defaultSize = 2;
            }
            items.add(new DemoItem(defaultSize, defaultSize, currentOffset + i));
        }
        // Example: offset 10 and count 3 give positions 10, 11 and 12, and the offset becomes 13.
        currentOffset += count;

        return items;
    }
}
