// Stand-in for SSffmpegVideoOperation (Simform): one input file of a query, and whether it is an image.
package com.simform.videooperations;

public class Paths {
    private String filePath;
    private boolean imageFile;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isImageFile() {
        return imageFile;
    }

    public void setImageFile(boolean imageFile) {
        this.imageFile = imageFile;
    }
}
