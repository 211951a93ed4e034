/*
 * Holds a photo's camera and exposure details read from one JSON object. The constructor copies
 * seven string keys into public fields, and plain getters and setters expose them afterwards.
 * Nothing validates or converts the values, so each field keeps the text the JSON carried.
 */
package com.lornenex.viewbug.model;

import org.json.JSONObject;

/**
 * Instances are not Serializable, so they cannot be written by Java serialization on their own or
 * as a non-transient field of a serialized object.
 */
public class PhotoDetailsCamera
{

// -------------------------
// region: === Static Fields ===
// -------------------------

    public static final String PHOTODETAILSCAMERA_CAMERA_FIELD                  = "camera";
    public static final String PHOTODETAILSCAMERA_LENS_FIELD                    = "lens";
    /**
     * The key is matched exactly as spelled here, and the value under it fills focalLength;
     * changing the spelling changes which JSON entry is read.
     */
    public static final String PHOTODETAILSCAMERA_FOCAL_LENGTH_FIELD            = "focal_lenght";
    /**
     * The value under this key is stored in the field apertura and read back through getApertura.
     */
    public static final String PHOTODETAILSCAMERA_APERTURE_FIELD                = "aperture";
    public static final String PHOTODETAILSCAMERA_SHUTTER_SPEED_FIELD           = "shutter_speed";
    public static final String PHOTODETAILSCAMERA_ISO_FILM_FIELD                = "iso_film";
    public static final String PHOTODETAILSCAMERA_EXPOSURE_TIME_FIELD           = "exposure_time";

    // -------------------------
    // region: === Fields ===
    // -------------------------

    public String camera;
    public String lens;
    public String focalLength;
    public String apertura;
    public String shutterSpeed;
    public String isoFilm;
    public String exposureTime;


    // -------------------------
    // region: === Constructors ===
    // -------------------------
    public PhotoDetailsCamera(JSONObject photoDetailsCameraJSONData)
    {
        // With null input nothing is assigned and all seven fields stay null. With a non-null
        // object, optString gives an empty string for any absent key, so a field is null only in
        // the null-input case.
        if (photoDetailsCameraJSONData != null)
        {
            this.camera = photoDetailsCameraJSONData.optString(PHOTODETAILSCAMERA_CAMERA_FIELD);
            this.lens = photoDetailsCameraJSONData.optString(PHOTODETAILSCAMERA_LENS_FIELD);
            this.focalLength = photoDetailsCameraJSONData.optString(PHOTODETAILSCAMERA_FOCAL_LENGTH_FIELD);
            this.apertura = photoDetailsCameraJSONData.optString(PHOTODETAILSCAMERA_APERTURE_FIELD);
            this.shutterSpeed = photoDetailsCameraJSONData.optString(PHOTODETAILSCAMERA_SHUTTER_SPEED_FIELD);
            // optString turns a numeric value into text, so {"iso_film": 400} stores "400" rather
            // than a number.
            this.isoFilm = photoDetailsCameraJSONData.optString(PHOTODETAILSCAMERA_ISO_FILM_FIELD);
            this.exposureTime = photoDetailsCameraJSONData.optString(PHOTODETAILSCAMERA_EXPOSURE_TIME_FIELD);

        }
    }

    // -------------------------
    // region: === Getters ===
    // -------------------------

    public String getApertura() {
        return apertura;
    }

    public String getCamera() {
        return camera;
    }

    public String getExposureTime() {
        return exposureTime;
    }

    public String getFocalLength() {
        return focalLength;
    }

    public String getIsoFilm() {
        return isoFilm;
    }

    public String getLens() {
        return lens;
    }

    public String getShutterSpeed() {
        return shutterSpeed;
    }

    // -------------------------
    // region: === Setters ===
    // -------------------------

    public void setApertura(String apertura) {
        this.apertura = apertura;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public void setExposureTime(String exposureTime) {
        this.exposureTime = exposureTime;
    }

    public void setFocalLength(String focalLength) {
        this.focalLength = focalLength;
    }

    public void setIsoFilm(String isoFilm) {
        this.isoFilm = isoFilm;
    }

    public void setLens(String lens) {
        this.lens = lens;
    }

    public void setShutterSpeed(String shutterSpeed) {
        this.shutterSpeed = shutterSpeed;
    }
}
