/*
 * Declares an empty type with no fields or methods.
 */
package com.lornenex.viewbug.model.coinhistory;

public class ItemHistoryHeader {
}
