/*
 * Models a blog post parsed from a server JSON object: name (from "name" or else "title"), URL,
 * image, banner, ID and a list of Photo entries. The two JSON constructors differ in that the
 * Context one logs nothing and runs setupCustomWidthDiscover on each Photo. Helpers derive a
 * vertical banner photo, a path with the blog prefix removed, and two wide-preview image URLs
 * built by rewriting the image's ".jpg" suffix.
 */
package com.lornenex.viewbug.model;

import android.content.Context;

import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Blog implements Serializable {

    public static String BLOG_NAME = "name";
    public static String BLOG_TITLE = "title";
    public static String BLOG_URL = "url";
    public static String BLOG_IMAGE = "image";
    public static String BLOG_PHOTos = "photos";
    public static String BLOG_ID = "ID";
    public static String BLOG_BANNER = "banner";
    public String name, url, image, banner, blogID;
    /**
     * Starts as an empty list so the JSON constructors can append without a null check; setPhotos
     * can still replace it with null.
     */
    public ArrayList<Photo> photos = new ArrayList<>();

    public Blog() {

    }

    public String getBanner() {
        return banner;
    }

    /**
     * Picks the first photo whose isVertical is true, else the first photo, else null; e.g.
     * [horizontal, vertical] gives the second. A null or empty list gives null.
     */
    public Photo getBannerVerticalPhoto() {
        Photo bannerVerticalPhoto = null;
        if (photos != null) {
            for (int i = 0 ; i < photos.size() ; i++) {
                Photo currentPhoto = photos.get(i);
                if (currentPhoto.isVertical()) {
                    bannerVerticalPhoto = currentPhoto;
                    break;
                }
            }

            // If not banner found, just send first
            if (bannerVerticalPhoto == null) {
                if (photos.size() > 0)
                    bannerVerticalPhoto = photos.get(0);
            }
        }

        return bannerVerticalPhoto;
    }

    /**
     * Removes the first matching blog prefix, checked from most to least specific; replace drops
     * every occurrence of it. E.g. "/blog/my-post" becomes "my-post". url must be non-null: the
     * JSON constructors store "" when the key is missing, but the no-arg constructor leaves it
     * null.
     */
    public String getBlogPath(){
        String blogPath = getUrl();

        if(blogPath.contains("https://www.photoapp.example/blog/")) {
            blogPath = blogPath.replace("https://www.photoapp.example/blog/", "");
        }else if (blogPath.contains("https://www.photoapp.example/blog/")) {
            blogPath = blogPath.replace("https://www.photoapp.example/blog/", "");
        } else if (blogPath.contains("/blog/")) {
            blogPath = blogPath.replace("/blog/", "");
        } else if (blogPath.contains("blog/")) {
            blogPath = blogPath.replace("blog/", "");
        }


        return blogPath;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Removes any size extension Utils detects, then inserts _widepreview400 before ".jpg" only
     * for relative paths or URLs containing the checked domain. E.g. "uploads/pic.jpg" with no
     * size extension becomes "uploads/pic_widepreview400.jpg". Other absolute URLs come back with
     * only the extension removed.
     */
    public String getWidePreview400ImageStringURL() {

        String imageURL = getImage();

        if (imageURL == null)
            return "";

        String extension = "";
        int kImageExtensionType = Utils.getImageExtensionType(imageURL);
        if (kImageExtensionType != Photo.PHOTO_SIZE_NO_SPECIFIED) {
            extension = Utils.getImageExtensionStringFromType(kImageExtensionType);
            imageURL = imageURL.replace(extension, "");
        }

        // Validation for third party cases!
        if ((imageURL.contains("photoapp.example")) || !imageURL.contains("http"))
            imageURL = imageURL.replace(".jpg", "_widepreview400.jpg").toString();

        return imageURL;
    }

    /**
     * Same rewrite as the 400 variant but with _widepreview and no domain check, so any absolute
     * URL is rewritten except the AWS case below. A null image gives "".
     */
    public String getWidePreviewImageStringURL() {

        String image = getImage();
        String kImageExtension = "";
        int kImageExtensionType = Utils.getImageExtensionType(image);

        if (image != null && kImageExtensionType != Photo.PHOTO_SIZE_NO_SPECIFIED) {
            kImageExtension = Utils.getImageExtensionStringFromType(kImageExtensionType);
            image = image.replace(kImageExtension, "");
        }

        if (image != null) {

            // AWS-hosted images without a size extension are used as they are
            if (image.contains("amazonaws.com") && kImageExtensionType == Photo.PHOTO_SIZE_NO_SPECIFIED)
                return image;

            image = image.replace(".jpg", "_widepreview.jpg").toString();
        } else
            image = "";

        return image;
    }

    public void setBanner(String banner) { this.banner = banner; }
    public void setImage(String image) {this.image = image;}
    public void setName(String name) {this.name = name; }
    public void setPhotos(ArrayList<Photo> photos) { this.photos = photos; }
    public void setUrl(String url) { this.url = url; }

    /**
     * name stays null when neither "name" nor "title" is present. url, image and blogID become ""
     * when missing, because optString defaults to "". Banner is "" unless its key exists.
     */
    public Blog(JSONObject obj)
    {
        if (obj != null) {

            LogUtils.showConsoleMessage("Blog Data: " + obj);

            if (obj.has(BLOG_NAME)) {
                this.name = obj.optString(Blog.BLOG_NAME);
            } else if (obj.has(BLOG_TITLE)) {
                this.name = obj.optString(Blog.BLOG_TITLE);
            }
            this.url = obj.optString(Blog.BLOG_URL);
            this.image = obj.optString(Blog.BLOG_IMAGE);

            if (obj.has(BLOG_BANNER))
                this.banner = obj.optString(BLOG_BANNER);
            else
                this.banner = "";

            this.blogID = obj.optString(BLOG_ID);

            JSONArray photos = obj.optJSONArray(Blog.BLOG_PHOTos);
            if (photos != null)
            {
                // Same as i < length(); an empty array adds nothing. A non-object entry reaches
                // Photo's constructor as null.
                for (int i=0; i<=photos.length()-1; i++)
                {
                    JSONObject blogJSONObject = photos.optJSONObject(i);
                    Photo blog = new Photo(blogJSONObject);
                    this.photos.add(blog);
                }
            }
        }
    }

    /**
     * Mirrors the other JSON constructor without logging; each Photo also gets
     * setupCustomWidthDiscover(context) before being added.
     */
    public Blog(JSONObject obj, Context context)
    {
        if (obj != null)
        {
            if (obj.has(BLOG_NAME)) {
                this.name = obj.optString(Blog.BLOG_NAME);
            } else if (obj.has(BLOG_TITLE)) {
                this.name = obj.optString(Blog.BLOG_TITLE);
            }
            this.url = obj.optString(Blog.BLOG_URL);
            this.image = obj.optString(Blog.BLOG_IMAGE);
            this.blogID = obj.optString(BLOG_ID);

            if (obj.has(BLOG_BANNER))
                this.banner = obj.optString(BLOG_BANNER);
            else
                this.banner = "";

            JSONArray photos = obj.optJSONArray(Blog.BLOG_PHOTos);
            if (photos != null)
            {
                for (int i=0; i<=photos.length()-1; i++)
                {
                    JSONObject blogJSONObject = photos.optJSONObject(i);
                    Photo blog = new Photo(blogJSONObject);
                    blog.setupCustomWidthDiscover(context);
                    this.photos.add(blog);
                }
            }
        }
    }
}
