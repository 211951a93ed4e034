/*
 * Records one effect's id, intensity and flip and mirror flags, plus a position, size, rotation
 * and scale measured against a reference width and height. The getConverted methods rescale that
 * geometry to another size by proportion. setReference_width and setReference_height must be given
 * non-zero values before any of them runs; while either is 0, the integer division throws
 * ArithmeticException.
 */
package com.lornenex.viewbug.model;

public class EffectItem {

    public int effect_id;
    public int reference_width;
    public int reference_height;
    public int pos_x;
    /**
     * Holds the y position; its setter and getter use the same spelling.
     */
    public int pox_y;
    public int width;
    public int height;
    public float rotation;
    public float intensity;
    public float scalex;
    public float scaley;
    /**
     * A second y value, scaled by getConvertedDisplayedPosY against reference_height just as pox_y
     * is.
     */
    public int displayedY;
    public boolean flipped;
    public boolean mirror;


    /**
     * Sets only the id, intensity and flags; geometry and reference size stay 0 until their
     * setters run.
     */
    public EffectItem(int effect_id,float intensity,boolean flipped,boolean mirror){
        this.effect_id = effect_id;
        this.intensity = intensity;
        this.flipped = flipped;
        this.mirror = mirror;
    }

    public int getEffect_id() {
        return effect_id;
    }

    public int getReference_width() {
        return reference_width;
    }

    public int getReference_height() {
        return reference_height;
    }

    public float getIntensity() {
        return intensity;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public boolean isMirror() {
        return mirror;
    }

    public int getDisplayedY() {
        return displayedY;
    }

    public void setDisplayedY(int displayedY) {
        this.displayedY = displayedY;
    }

    public void setPos_x(int pos_x) {
        this.pos_x = pos_x;
    }

    public void setPox_y(int pox_y) {
        this.pox_y = pox_y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setScalex(float scalex) {
        this.scalex = scalex;
    }

    public void setScaley(float scaley) {
        this.scaley = scaley;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setEffect_id(int effect_id) {
        this.effect_id = effect_id;
    }

    public void setReference_width(int reference_width) {
        this.reference_width = reference_width;
    }

    public void setReference_height(int reference_height) {
        this.reference_height = reference_height;
    }

    public int getPos_x() {
        return pos_x;
    }

    public int getPox_y() {
        return pox_y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getRotation() {
        return rotation;
    }

    public float getScalex() {
        return scalex;
    }

    public float getScaley() {
        return scaley;
    }

    public int getConvertedWidth(int originalWidth){
        // Scales by originalWidth / reference_width in integer math: width 100 on a 400 reference
        // at 1080 gives 100 * 1080 / 400 = 270. Fractions are truncated, and the product overflows
        // int past about 2.1 billion.
        return (width * originalWidth)/reference_width;
    }

    public int getConvertedHeight(int originalHeight){
        return (height * originalHeight)/reference_height;
    }

    public int getConvertedPosX(int originalPosX){
        // Uses reference_width, as getConvertedWidth does: pos_x 50 on a 400 reference at 1080
        // gives 135.
        return (pos_x * originalPosX)/reference_width;
    }

    public int getConvertedPosY(int originalPosY){
        return (pox_y * originalPosY)/reference_height;
    }

    public int getConvertedDisplayedPosY(int originalPosY){
        return (displayedY * originalPosY)/reference_height;
    }

    public float getAlphaIntensity(){
        // Multiplies by 255 without rounding or clamping: 0.5 gives 127.5, and values outside 0..1
        // fall outside 0..255.
        return intensity *255;
    }
}
