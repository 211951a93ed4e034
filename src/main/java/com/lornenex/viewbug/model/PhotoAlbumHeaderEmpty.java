/*
 * An album with an empty folder name; only its type sets it apart from a plain PhotoAlbum.
 */
package com.lornenex.viewbug.model;

public class PhotoAlbumHeaderEmpty extends PhotoAlbum{


    //<editor-fold desc="Constructor">
    public PhotoAlbumHeaderEmpty(){
        super("");
    }
    //</editor-fold>
}
