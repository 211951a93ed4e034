/*
 * Groups image files under a folder name. It keeps them in insertion order in a list that addPhoto
 * appends to and getFirstImage reads from the front.
 */
package com.lornenex.viewbug.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class PhotoAlbum implements Serializable{
    //<editor-fold desc="Instance Variables">
    public String folderName;
    /**
     * Starts empty. setImages can replace it with null; after that, clearAllImages and
     * getFirstImage return quietly, but addPhoto throws NullPointerException.
     */
    public ArrayList<File> images;

    //</editor-fold>

    //<editor-fold desc="Constructor">
    public PhotoAlbum(String name){
        this.folderName = name;
        images = new ArrayList<>();
    }
    //</editor-fold>

    //<editor-fold desc="Getter & Setter">
    public String getFolderName() {
        return folderName;
    }

    public ArrayList<File> getImages() {
        return images;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setImages(ArrayList<File> images) {
        this.images = images;
    }


    public void clearAllImages(){
        if(images!=null) images.clear();
    }

    /**
     * Returns null when the list is null or empty.
     */
    public File getFirstImage(){
        if(images!=null && images.size()>0){
            return images.get(0);
        }
        return null;
    }


    public void sortItems(){

    }
    //</editor-fold>

    //<editor-fold desc="Add Photo to Album">
    public void addPhoto(File newImage){
        images.add(newImage);
    }
    //</editor-fold>
}
