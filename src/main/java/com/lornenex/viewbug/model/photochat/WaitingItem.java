/*
 * Declares an empty serializable type with no fields or behavior of its own.
 */
package com.lornenex.viewbug.model.photochat;

import java.io.Serializable;

public class WaitingItem implements Serializable {
}
