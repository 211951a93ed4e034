// Stand-in for ChipCloud (fiskurgit): how the chips look and how they are selected.
package fisk.chipcloud;

import android.graphics.Color;
import android.graphics.Typeface;

public class ChipCloudConfig {
    ChipCloud.SelectMode selectMode = ChipCloud.SelectMode.multi;
    int checkedChipColor = 0xFF555555, checkedTextColor = Color.WHITE, uncheckedChipColor = 0xFFE0E0E0, uncheckedTextColor = 0xFF333333;
    boolean useInsetPadding, showClose;
    int closeColor;
    Typeface typeface;

    public ChipCloudConfig selectMode(ChipCloud.SelectMode selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    public ChipCloudConfig checkedChipColor(int color) {
        checkedChipColor = color;
        return this;
    }

    public ChipCloudConfig checkedTextColor(int color) {
        checkedTextColor = color;
        return this;
    }

    public ChipCloudConfig uncheckedChipColor(int color) {
        uncheckedChipColor = color;
        return this;
    }

    public ChipCloudConfig uncheckedTextColor(int color) {
        uncheckedTextColor = color;
        return this;
    }

    public ChipCloudConfig useInsetPadding(boolean useInsetPadding) {
        this.useInsetPadding = useInsetPadding;
        return this;
    }

    public ChipCloudConfig typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    /** Gives each chip a close mark in this colour; the delay is not used by the stand-in. */
    public ChipCloudConfig showClose(int color, long animationDelay) {
        showClose = true;
        closeColor = color;
        return this;
    }
}
