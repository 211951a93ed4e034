// Stand-in for Auto Image Slider: the page transform the app picks (a plain slide).
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
