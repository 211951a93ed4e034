/*
 * Pairs a file path with a flag saying whether the file is an image. The no-argument form starts
 * with an empty path and false.
 */
package com.lornenex.viewbug.model;

public class Paths {
    public String filePath;
    public boolean isImageFile;

    public Paths(String filePath, boolean isImageFile) {
        this.filePath = filePath;
        this.isImageFile = isImageFile;
    }

    public Paths(){
        this.filePath = "";
        this.isImageFile = false;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isImageFile() {
        return isImageFile;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setImageFile(boolean imageFile) {
        isImageFile = imageFile;
    }
}
