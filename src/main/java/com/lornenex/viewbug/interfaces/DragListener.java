package com.lornenex.viewbug.interfaces;

/**
 * Details: Listener for drag direction and position
 */

public interface DragListener {

    /**
     * Direction and movement arrive through separate calls; nothing here enforces an order between
     * them.
     */
    void dragDirectionUP(boolean isUP);
    void dragPositionY(int deltaY);
}
