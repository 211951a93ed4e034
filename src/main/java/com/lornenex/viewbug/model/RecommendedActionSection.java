/*
 * Empty model type with no fields or methods to hold data.
 */
package com.lornenex.viewbug.model;

public class RecommendedActionSection {
}
