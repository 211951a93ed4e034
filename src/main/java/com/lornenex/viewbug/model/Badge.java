/*
 * A plain serializable holder for a badge's image reference, title, prize text and ID, set through
 * the constructor and changeable through setters or the public fields directly.
 */
package com.lornenex.viewbug.model;

import java.io.Serializable;

public class Badge implements Serializable{

  /**
   * All four fields are Strings, so Java serialization covers the whole object.
   */
  public String drawableImage;
  public String badgeTitle;
  public String prizeDescription;
  public String badgeID;

  /**
   * Arguments map to fields in declaration order; none is checked, so nulls are stored as given.
   */
  public Badge(String drawableImage, String badgeTitle, String prizeDescription, String badgeID) {
    this.drawableImage = drawableImage;
    this.badgeTitle = badgeTitle;
    this.prizeDescription = prizeDescription;
    this.badgeID = badgeID;
  }

  public String getBadgeID() {
    return badgeID;
  }

  public String getBadgeTitle() {
    return badgeTitle;
  }

  public String getDrawableImage() {
    return drawableImage;
  }

  public String getPrizeDescription() {
    return prizeDescription;
  }

  public void setBadgeID(String badgeID) {
    this.badgeID = badgeID;
  }

  public void setBadgeTitle(String badgeTitle) {
    this.badgeTitle = badgeTitle;
  }

  public void setDrawableImage(String drawableImage) {
    this.drawableImage = drawableImage;
  }

  public void setPrizeDescription(String prizeDescription) {
    this.prizeDescription = prizeDescription;
  }
}
