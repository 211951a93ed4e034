/*
 * Declares an empty class with no fields, methods or supertype beyond Object.
 */
package com.lornenex.viewbug.model;

public class BaseNotification {

}
