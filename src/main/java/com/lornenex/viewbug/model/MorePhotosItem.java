/*
 * Declares an empty serializable class with no fields or methods.
 */
package com.lornenex.viewbug.model;

import java.io.Serializable;

public class MorePhotosItem implements Serializable {
}
