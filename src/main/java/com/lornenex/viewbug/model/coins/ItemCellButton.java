/*
 * Declares an empty type with no fields or methods.
 */
package com.lornenex.viewbug.model.coins;

public class ItemCellButton {
}
