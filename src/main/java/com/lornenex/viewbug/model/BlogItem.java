/*
 * Describes one display row of a blog post, its kind given by itemType and matched against the
 * ITEM_TYPE_* codes by the isX checks. Image rows derive sized image URLs from imageUrl through
 * Utils.setPhotoExtension, plus a photo ID from the file name. Text fields and image dimensions
 * are kept as raw Strings.
 */
package com.lornenex.viewbug.model;

import com.lornenex.viewbug.util.Utils;

import java.io.Serializable;

public class BlogItem implements Serializable{

  /**
   * dataWidth and dataHeight are Strings, so callers must parse them before using them as sizes.
   */
  public String imageUrl, title, fullText, descriptionTitle, photoDescription,
      dataWidth, dataHeight, contestLink, username;


  /**
   * Row kinds compared by the isX methods; these are public, non-final statics, so reassigning one
   * changes every check.
   */
  public static int ITEM_TYPE_TEXT = 1;
  public static int ITEM_TYPE_IMAGE = 2;
  public static int ITEM_TYPE_HEADER = 3;
  public static int ITEM_TYPE_FOOTER_NEXT_BLOG = 4;

  public static int ITEM_TYPE_WHITE_SPACE = 6;


  /**
   * Defaults to 0, which matches none of the ITEM_TYPE_* codes, so every isX check returns false
   * until it is set.
   */
  public int itemType;
  public BlogItem() {
  }

  public String getContestLink() {
    return contestLink;
  }

  public String getDataHeight() {
    return dataHeight;
  }

  public String getDataWidth() {
    return dataWidth;
  }

  public String getDescriptionTitle() {
    return descriptionTitle;
  }

  public String getFullText() {
    return fullText;
  }

  /**
   * Each image getter passes imageUrl with a different Photo size constant to
   * Utils.setPhotoExtension; imageUrl is not checked for null here.
   */
  public String getImageBlur() {
    return Utils.setPhotoExtension(imageUrl, Photo.PHOTO_SIZE_WIDEBLUR);
  }
  public String getImageLarge() {
    return Utils.setPhotoExtension(imageUrl, Photo.PHOTO_SIZE_LARGE);
  }
  public String getImageMedium() {
    return Utils.setPhotoExtension(imageUrl, Photo.PHOTO_SIZE_MEDIUM);
  }
  public String getImageUrl() {
    return imageUrl;
  }

  public String getImageWidePreview() {
    return Utils.setPhotoExtension(imageUrl, Photo.PHOTO_SIZE_WIDEPREVIEW);
  }

  public int getItemType() {
    return itemType;
  }

  public String getPhotoDescription() {
    return photoDescription;
  }
  public String getTitle() {
    return title;
  }

  public String getUsername() {
    return username;
  }

  /**
   * Takes the text before the first '_' of the segment Utils.getLastPath returns; e.g.
   * "12345_large.jpg" gives "12345". No underscore, or one at index 0, gives "".
   */
  public String getphotoID() {

    String lastPathString = Utils.getLastPath(imageUrl);
    int idxLastBar = lastPathString.indexOf('_');
    if (idxLastBar > 0) {
      return lastPathString.substring(0, lastPathString.indexOf('_'));
    }else
      return "";
  }

  public boolean isFooterNextBlog() {
    return this.itemType == ITEM_TYPE_FOOTER_NEXT_BLOG;
  }

  public boolean isHeader() {
    return this.itemType == ITEM_TYPE_HEADER;
  }

  public boolean isOnlyImage() {
    return this.itemType == ITEM_TYPE_IMAGE;
  }
  public boolean isOnlyText() {
    return this.itemType == ITEM_TYPE_TEXT;
  }
  public boolean isSpace() {
    return this.itemType == ITEM_TYPE_WHITE_SPACE;
  }

  public void setContestLink(String contestLink) {
    this.contestLink = contestLink;
  }

  public void setDataHeight(String dataHeight) {
    this.dataHeight = dataHeight;
  }

  public void setDataWidth(String dataWidth) {
    this.dataWidth = dataWidth;
  }

  public void setDescriptionTitle(String descriptionTitle) {
    this.descriptionTitle = descriptionTitle;
  }

  public void setFullText(String fullText) {
    this.fullText = fullText;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  public void setPhotoDescription(String photoDescription) {
    this.photoDescription = photoDescription;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUsername(String username) {
    this.username = username;
  }
}
