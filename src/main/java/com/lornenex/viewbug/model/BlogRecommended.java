/*
 * Holds a recommended blog post's ID, title, post name and media URL, read from a JSON object, and
 * builds a relative blog Uri from the post name.
 */
package com.lornenex.viewbug.model;

import android.net.Uri;

import java.io.Serializable;

import org.json.JSONObject;

public class BlogRecommended implements Serializable {

  public String title, postName, mediaURL, blogID;

  /**
   * Instance fields rather than statics, so each object carries its own copy of these JSON keys.
   */
  public String kBlogRecommendedTitle = "title",
                  kBlogRecommendedpostName = "post_name",
                  kBlogRecommendedMediaFile = "media_file",
                  kBlogRecommendedBlogID = "id";

  public BlogRecommended() {

  }

  public BlogRecommended(JSONObject obj)
  {
    if (obj != null)
    {
      // optString returns "" for missing keys, so fields are never null after this constructor.
      this.blogID  = obj.optString("id");
      this.title = obj.optString(kBlogRecommendedTitle);
      this.postName = obj.optString(kBlogRecommendedpostName);
      this.mediaURL = obj.optString(kBlogRecommendedMediaFile);
    }
  }

  public String getBlogID() {
    return blogID;
  }

  public String getMediaURL() {
    return mediaURL;
  }

  public String getPostName() {
    return postName;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Relative path with no scheme or host; an empty postName gives "/blog/".
   */
  public Uri getURLBlog() {
    return Uri.parse("/blog/" + this.postName);
  }

  public void setBlogID(String blogID) {
    this.blogID = blogID;
  }

  public void setMediaURL(String mediaURL) {
    this.mediaURL = mediaURL;
  }

  public void setPostName(String postName) {
    this.postName = postName;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
