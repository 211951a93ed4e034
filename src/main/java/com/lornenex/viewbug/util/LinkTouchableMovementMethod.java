package com.lornenex.viewbug.util;

/**
 * Link movement for the sign-in and terms texts; the same press-then-click handling as
 * LinkTouchMovementMethod.
 */
public class LinkTouchableMovementMethod extends LinkTouchMovementMethod {
}
