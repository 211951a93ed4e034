/*
 * Models a photo collection: its ID, name, description, photo count, privacy flag and a list of
 * Photo objects. It is built either locally from a name, a privacy flag and an optional first
 * photo, or from a JSON record whose photos array is parsed element by element. Membership checks
 * and removal walk the same list by photo ID. getShareLink builds a public link from the
 * collection name and BaseModel.getGeneralUserName().
 */
package com.lornenex.viewbug.model;

import android.util.Log;

import com.lornenex.viewbug.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VBCollection implements Serializable {

    public int collectionID;
    public String collectionName;
    public String collectionDescription;
    public int totalPhotos;
    public ArrayList<Photo> photos;
    public Boolean privateCollection;

    /**
     * Local creation sets no ID, so collectionID stays 0 and isInpirationCollection reports true
     * for such an object. totalPhotos also stays 0, whether or not a photo is added.
     */
    public VBCollection(String collectionName, Boolean privateCollection, Photo photo) {
        photos = new ArrayList<>();
        this.collectionName = collectionName;
        this.privateCollection = privateCollection;
        if (photo != null){
            photos.add(photo);
        }

    }

    public VBCollection(JSONObject collectionInformation) {
        photos = new ArrayList<>();
        if (collectionInformation != null) {
            this.collectionID = collectionInformation.optInt(VBCollection.kCollectionId);
            this.collectionName = collectionInformation.optString(VBCollection.kCollectionName);
            this.collectionDescription = collectionInformation.optString(VBCollection.kCollectiondescription);
            this.totalPhotos = collectionInformation.optInt(VBCollection.kCollectiontot_photos);
            // The private key is read as an integer. Only 1 means private; anything else,
            // including a missing key, means public.
            int singlePrivate = collectionInformation.optInt(VBCollection.kCollectionnameprivate);
            if (singlePrivate == 1) {
                this.privateCollection = true;
            }
            else {
                this.privateCollection = false;
            }

            JSONArray photosArray = collectionInformation.optJSONArray(VBCollection.kCollectionPhotos);
            if (photosArray != null) {
                // Each array element becomes a Photo through its JSON constructor and goes through
                // addPhoto, in array order. totalPhotos is taken from tot_photos and is not
                // recomputed from this list.
                for (int x = 0; x < photosArray.length(); x++) {
                    JSONObject singlePhotoJSON = photosArray.optJSONObject(x);
                    Photo singlePhoto = new Photo(singlePhotoJSON);
                    this.addPhoto(singlePhoto);
                }
            }

        }
    }

    public void addPhoto(Photo photo) {
        if (this.photos == null) {
            this.photos = new ArrayList<>();
        }
        this.photos.add(photo);
    }

    /**
     * Returns the first photo in list order, or null when the list is null or empty.
     */
    public Photo getBannerPhoto() {
        if (this.photos != null) {
            if (this.photos.size() > 0) {
                return this.photos.get(0);
            }
            else {
                return null;
            }
        }
        return null;
    }

    public String getCollectionDescription() {
        return collectionDescription;
    }

    public int getCollectionID() {
        return collectionID;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public Boolean getPrivateCollection() {
        return privateCollection;
    }

    public String getShareLink(){
        /* create a link with this format:
              {BASE_URL}member/{USER_NAME}/collection/{COLLECTION_NAME}
         * and replace the spaces with "-"
         */
        String collectionNameWithDashes = this.getCollectionName().replaceAll(" ", "-");

        // Example: "Summer Trip" gives a path ending in member/<user name>/collection/Summer-Trip
        // under the site root. The user name comes from BaseModel, not from this collection.
        String completeUrl = String.format("%smember/%s/collection/%s","https://www.photoshare.example/",BaseModel.getGeneralUserName(),collectionNameWithDashes);
        Log.e("Complete Url : ", completeUrl);
        return completeUrl;
    }

    public int getTotalPhotos() {
        return totalPhotos;
    }

    public Boolean isCurrentPhotoOnCollection(Photo photo) {
        Boolean isOnCollection = false;
        // A stored photo matches when its ID equals the given one or its file name contains that
        // ID as a substring, and the first match returns true. getID and getFile of each stored
        // photo must both be non-null.
        String currentPhotoID = photo.getID();
        if (this.photos != null) {
            for (Photo singlePhoto : this.photos) {
                LogUtils.showConsoleMessage(String.format("Photo get File: %s", singlePhoto.getFile()));
                if (singlePhoto.getID().equals(currentPhotoID) || singlePhoto.getFile().contains(currentPhotoID)) {
                    return true;
                }
            }
        }
        return isOnCollection;
    }

    public boolean isInpirationCollection(){
        // An ID of 0 marks this kind of collection. That is also the value left by the local
        // constructor and by JSON that lacks an id.
        return this.getCollectionID() == 0;
    }

    public void removePhoto(Photo photo) {
        // Only the first photo with an equal ID is removed; unlike isCurrentPhotoOnCollection, the
        // file name is not consulted. Nothing happens when no ID matches or the list is null.
        String currentPhotoID = photo.getID();
        Photo singlePhotoToRemove = null;
        if (this.photos != null) {
            for (Photo singlePhoto : this.photos) {
                if (singlePhoto.getID().equals(currentPhotoID)) {
                    singlePhotoToRemove = singlePhoto;
                    break;
                }
            }

            if (singlePhotoToRemove != null) {
                this.photos.remove(singlePhotoToRemove);
            }
        }

    }

    public void setCollectionDescription(String collectionDescription) {
        this.collectionDescription = collectionDescription;
    }

    public void setCollectionID(int collectionID) {
        this.collectionID = collectionID;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    public void setPrivateCollection(Boolean privateCollection) {
        this.privateCollection = privateCollection;
    }

    public void setTotalPhotos(int totalPhotos) {
        this.totalPhotos = totalPhotos;
    }

    //KEYS
    public static String kCollectionId = "id";
    public static String kCollectionName = "name";
    public static String kCollectionnameprivate = "private";
    public static String kCollectiontot_photos = "tot_photos";
    public static String kCollectiondescription = "description";
    public static String kCollectionPhotos = "photos";
    public static String kCollectioncreated_at = "created_at";
    public static String kCollectioncollected = "collected";
}
