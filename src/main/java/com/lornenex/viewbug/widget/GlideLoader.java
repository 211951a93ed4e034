/*
 * Declares an empty public class with no fields or methods.
 */
package com.lornenex.viewbug.widget;

public class GlideLoader {
}
