/*
 * Integer ids for data-binding properties, one per name, numbered from 0 (_all) to 6 (userRole).
 */
package com.lornenex.viewbug;

public class BR {
    public static final int _all = 0;
    public static final int enableLoginButton = 1;
    public static final int keyboardActive = 2;
    public static final int user = 3;
    public static final int userName = 4;
    public static final int userPassword = 5;
    public static final int userRole = 6;
}
