package com.lornenex.viewbug.model;

import com.lornenex.viewbug.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class represent a view-bug photo category.
 *
 * Photo categories represent collections of photos that have some common characteristic such as all wedding photos (Wedding category).
 */
public class PhotoCategory implements Serializable
{

// -------------------------
// region: === Static Fields ===
// -------------------------

    public static final String PHOTOCATEGORY_ID_FIELD                 = "id";
    public static final String PHOTOCATEGORY_NAME_FIELD               = "name";
    public static final String PHOTOCATEGORY_TITLE_FIELD              = "title";
    public static final String PHOTOCATEGORY_FILE_FIELD               = "file";
    public static final String PHOTOCATEGORY_ADULT_FIELD              = "adult";
    public static final String PHOTOCATEGORY_RENDER_FIELD             = "render";
    public static final String PHOTOCATEGORY_REAL_SIZES_FIELD         = "real_sizes";
    public static final String PHOTOCATEGORY_ORIGINAL_WIDTH_FIELD     = "orig_width";
    public static final String PHOTOCATEGORY_ORIGINAL_HEIGHT_FIELD    = "orig_height";
    public static final String PHOTOCATEGORY_LIKE_COUNT_FIELD         = "vblikes";
    public static final String PHOTOCATEGORY_USER_ID_FIELD            = "user_id";

    // RAND_PHOTO represents a random photo selected from the category
    public static final String PHOTOCATEGORY_RAND_PHOTO_FIELD         = "rand_photo";

    // RAND_PHOTOS are the photos listed for the category
    public static final String PHOTOCATEGORY_RAND_PHOTOS_FIELD        = "rand_photos";

    public static final String TAG = "PhotoCategory";

// -------------------------
// region: === Fields ===
// -------------------------

    public String ID;
    public String name;
    public String title;
    public String file;
    public String adult;
    public String render;
    public String realSizes;
    public String originalWidth;
    public String originalHeight;
    public String likesCount;
    public String userID;
    public String description;

// -------------------------
// region: === Constructors ===
// -------------------------

    public PhotoCategory() { }

    /**
     * Constructs a photo category from ViewBug API JSON data.
     *
     * @param photoCategoryJSONData JSON data for the photo category.
     */
    public PhotoCategory(JSONObject photoCategoryJSONData)
    {
        // A null object leaves every field null and the photo list empty, the same state the
        // no-argument constructor gives.
        if (photoCategoryJSONData != null)
        {
            // Name
            this.name = photoCategoryJSONData.optString(PHOTOCATEGORY_NAME_FIELD);
            this.description = photoCategoryJSONData.optString("description");

            // Random Photo (of this category)
            JSONObject randPhotoJSONData = photoCategoryJSONData.optJSONObject(PHOTOCATEGORY_RAND_PHOTO_FIELD);
            // All photo fields come from the nested rand_photo object, so ID is that photo's id.
            // If rand_photo is absent or not an object they stay null, and the image URL getters
            // then return "".
            if (randPhotoJSONData != null)
            {
                this.ID = randPhotoJSONData.optString(PHOTOCATEGORY_ID_FIELD);
                this.title = randPhotoJSONData.optString(PHOTOCATEGORY_TITLE_FIELD);
                this.file = randPhotoJSONData.optString(PHOTOCATEGORY_FILE_FIELD);
                this.adult = randPhotoJSONData.optString(PHOTOCATEGORY_ADULT_FIELD);
                this.render = randPhotoJSONData.optString(PHOTOCATEGORY_RENDER_FIELD);
                this.realSizes = randPhotoJSONData.optString(PHOTOCATEGORY_REAL_SIZES_FIELD);
                this.originalWidth = randPhotoJSONData.optString(PHOTOCATEGORY_ORIGINAL_WIDTH_FIELD);
                this.originalHeight = randPhotoJSONData.optString(PHOTOCATEGORY_ORIGINAL_HEIGHT_FIELD);
                this.likesCount = randPhotoJSONData.optString(PHOTOCATEGORY_LIKE_COUNT_FIELD);
                this.userID = randPhotoJSONData.optString(PHOTOCATEGORY_USER_ID_FIELD);
            }

            // Photos
            JSONArray photosJSONData = photoCategoryJSONData.optJSONArray(PHOTOCATEGORY_RAND_PHOTOS_FIELD);
            if (photosJSONData != null)
            {
                // Visits indices 0 to length-1, so an empty array adds nothing. optJSONObject
                // yields null for an entry that is not an object, and that null is handed to Photo
                // as is.
                for (int i =0; i <= photosJSONData.length()-1; i++)
                {
                    JSONObject photoJSONObject = photosJSONData.optJSONObject(i);
                    Photo photo= new Photo(photoJSONObject);
                    // This works even though photos is declared below the constructor, because
                    // field initializers run before the constructor body.
                    photos.add(photo);
                }
            }
        }
    }

// -------------------------
// region: === Instance Fields ===
// -------------------------

    public ArrayList<Photo> photos = new ArrayList<Photo>();

// -------------------------
// region: === Getters ===
// -------------------------

    public String getAdult() {
        return adult;
    }

    public String getFile()
    {
        return file;
    }

    public String getID()
    {
        return ID;
    }

    /** The media path (location) for the "large" resolution image for the category.
     *
     * @return A media path for a "large" resolution image. */
    public String getImageStringURL()
    {
        StringBuilder originalImageStringURL = new StringBuilder();

        // A null file gives "". Otherwise the result is the media path, then file with every
        // ".jpg" removed, then the suffix, so "abc.jpg" becomes media path + "abc_large.jpg".
        if (getFile()!= null)
        {
            originalImageStringURL.append(Utils.getMediaPath());
            originalImageStringURL.append(getFile().replace(".jpg", ""));
            originalImageStringURL.append("_large.jpg");
        }

        return originalImageStringURL.toString();
    }

    public String getLikesCount() {
        return likesCount;
    }

    /** The media path (location) for the "medium" resolution image for the category.
     *
     * @return A media path for a "medium" resolution image. */
    public String getMediumImageStringURL()
    {
        StringBuilder mediumImageStringURL = new StringBuilder();

        // Same scheme as getImageStringURL with the "_medium.jpg" suffix.
        if (getFile()!= null)
        {
            mediumImageStringURL.append(Utils.getMediaPath());
            mediumImageStringURL.append(getFile().replace(".jpg", ""));
            mediumImageStringURL.append("_medium.jpg");
        }

        return mediumImageStringURL.toString();
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getOriginalHeight() {
        return originalHeight;
    }

    public String getOriginalWidth() {
        return originalWidth;
    }

    public String getRealSizes() {
        return realSizes;
    }

    public String getRender() {
        return render;
    }

    public String getTitle() {
        return title;
    }

    public String getUserID() {
        return userID;
    }

    /** The media path (location) for the wide preview image for the category.
     *
     * @return A media path for a wide preview image. */
    public String getWidePreviewImageStringURL()
    {
        StringBuilder widePreviewImageStringURL = new StringBuilder();

        // Same scheme as getImageStringURL with the "_widepreview.jpg" suffix.
        if (getFile()!= null)
        {
            widePreviewImageStringURL.append(Utils.getMediaPath());
            widePreviewImageStringURL.append(getFile().replace(".jpg", ""));
            widePreviewImageStringURL.append("_widepreview.jpg");
        }

        return widePreviewImageStringURL.toString();
    }

    /** The media path (location) for the wide preview's 400 pixel width resolution image for the category.
     *
     * @return A media path for a wide preview's 400 pixel width resolution image. */
    public String getWidePreview400ImageStringURL()
    {
        StringBuilder widePreviewImageStringURL = new StringBuilder();

        // Same scheme as getImageStringURL with the "_widepreview400.jpg" suffix.
        if (getFile()!= null)
        {
            widePreviewImageStringURL.append(Utils.getMediaPath());
            widePreviewImageStringURL.append(getFile().replace(".jpg", ""));
            widePreviewImageStringURL.append("_widepreview400.jpg");
        }

        return widePreviewImageStringURL.toString();
    }

    // -------------------------
    // region: === Public Methods ===
    // -------------------------

    public boolean canBeDisplayed()
    {
        // A category with no name is never displayable.
        if (this.name == null)
        {
            return false;
        }

        // A case-insensitive substring match, so "Nudes" or "Artistic Nude" are hidden too.
        boolean containsNude = name.toLowerCase().contains("nude");
        return !containsNude;
    }

    /**
     * Tells if the category is Wedding category.
     *
     * @return Is the category a Wedding category.
     */
    public boolean isWedding()
    {
        // An exact case-insensitive match: "WEDDING" counts, "Weddings" does not.
        return name != null && name.toLowerCase().equals("wedding");
    }

    /**
     * Returns the first vertical photo in list order. With none it falls back to the first photo,
     * and it returns null when the list is empty or null.
     */
    public Photo getBannerVerticalPhoto()
    {
        Photo photoVertical = null;

        if (photos != null)
        {
            for (int i = 0; i < photos.size(); i++)
            {
                Photo photo = photos.get(i);

                if (photo.isVertical())
                {
                    photoVertical = photo;
                    break;
                }
            }

            if ((photoVertical == null) && (photos.size() > 0))
            {
                photoVertical = photos.get(0);
            }
        }

        return photoVertical;
    }

    public void setAdult(String adult) {
        this.adult = adult;
    }

    /** Sets the category ID.
     *
     * @param ID The category ID. */
    public void setID(String ID)
    {
        this.ID = ID;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * Sets the category name.
     *
     * @param name The category name.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }

    public void setOriginalHeight(String originalHeight) {
        this.originalHeight = originalHeight;
    }

    public void setOriginalWidth(String originalWidth) {
        this.originalWidth = originalWidth;
    }

    public void setRealSizes(String realSizes) {
        this.realSizes = realSizes;
    }

    public void setRender(String render) {
        this.render = render;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

}
