// Stand-in for Auto Image Slider: the indicator animation the app picks (the stand-in's dots do not animate).
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    FILL
}
