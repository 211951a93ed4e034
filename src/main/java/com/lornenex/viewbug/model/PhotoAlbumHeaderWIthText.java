/*
 * An album with an empty folder name; only its type sets it apart from a plain PhotoAlbum.
 */
package com.lornenex.viewbug.model;

public class PhotoAlbumHeaderWIthText extends PhotoAlbum{


    //<editor-fold desc="Constructor">
    public PhotoAlbumHeaderWIthText(){
        super("");
    }
    //</editor-fold>
}
