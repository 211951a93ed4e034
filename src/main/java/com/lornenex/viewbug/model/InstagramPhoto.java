/*
 * Wraps one media URL from JSON as three InstagramImage size variants, for code that expects a
 * thumbnail, low and standard resolution. The JSON constructor gives all three the same URL and
 * leaves their width and height null. The nested InstagramImage JSON constructor instead reads
 * width, height and url strings from its own object.
 */
package com.lornenex.viewbug.model;

import java.io.Serializable;

import org.json.JSONObject;

public class InstagramPhoto implements Serializable {

    public InstagramImage thumnail;
    public InstagramImage lowResolucion;
    public InstagramImage standardResolucion;

    /**
     * A null jsonObj leaves all three variants null; a missing media_url gives each variant an
     * empty-string URL.
     */
    public InstagramPhoto(JSONObject jsonObj) {

        if (jsonObj != null){
            String imageURL = jsonObj.optString("media_url");

            if (imageURL != null){
                this.thumnail = new InstagramImage();
                this.thumnail.setUrl(imageURL);

                this.lowResolucion = new InstagramImage();
                this.lowResolucion.setUrl(imageURL);

                this.standardResolucion = new InstagramImage();
                this.standardResolucion.setUrl(imageURL);
            }

        }
    }

    public InstagramImage getLowResolucion() {
        return lowResolucion;
    }

    public InstagramImage getStandardResolucion() {
        return standardResolucion;
    }

    public InstagramImage getThumnail() {
        return thumnail;
    }

    public void setLowResolucion(InstagramImage lowResolucion) {
        this.lowResolucion = lowResolucion;
    }

    public void setStandardResolucion(InstagramImage standardResolucion) {
        this.standardResolucion = standardResolucion;
    }

    public void setThumnail(InstagramImage thumnail) {
        this.thumnail = thumnail;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing InstagramPhoto, and
     * serializing it also serializes that outer object.
     */
    public class InstagramImage implements Serializable {

        public String width;
        public String heigh;
        public String url;

        public InstagramImage() {
        }

        public String getHeigh() {
            return heigh;
        }

        public String getUrl() {
            return url;
        }

        public String getWidth() {
            return width;
        }

        public void setHeigh(String heigh) {
            this.heigh = heigh;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        /**
         * Values are kept as strings, and missing keys give empty strings.
         */
        public InstagramImage(JSONObject jsonObj){

            if (jsonObj != null){
                this.width = jsonObj.optString("width");
                this.heigh = jsonObj.optString("height");
                this.url = jsonObj.optString("url");
            }

        }
    }
}
