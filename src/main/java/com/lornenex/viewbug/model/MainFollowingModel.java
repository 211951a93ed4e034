/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.lornenex.viewbug.model;

public class MainFollowingModel {
}
