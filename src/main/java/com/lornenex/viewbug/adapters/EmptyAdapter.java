/*
 * Declares a class with no fields or methods.
 */
package com.lornenex.viewbug.adapters;

public class EmptyAdapter {
}
