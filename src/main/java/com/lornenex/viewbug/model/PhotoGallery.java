/*
 * Declares a model type with no fields, methods or behaviour.
 */
package com.lornenex.viewbug.model;

public class PhotoGallery {

}
