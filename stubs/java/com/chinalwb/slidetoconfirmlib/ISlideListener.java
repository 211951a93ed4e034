// Stand-in for SlideToConfirm (chinalwb): what a SlideToConfirm reports while its handle is slid.
package com.chinalwb.slidetoconfirmlib;

public interface ISlideListener {
    void onSlideStart();

    /** percent: how far the handle is, 0 to 1. */
    void onSlideMove(float percent);

    void onSlideCancel();

    void onSlideDone();
}
