/*
 * Turns touches on a photo into gestures: the constructor builds a GestureDetector and attaches a
 * listener to the image view that feeds it events, but only while the view has a drawable. A
 * double tap plays a grow-then-shrink heart animation and asks for a like unless the current photo
 * reports it is liked or owned by the user. A confirmed single tap posts an image-viewer event
 * over EventBus. The isOnHeartAnimated flag is set before the grow stage and cleared when the
 * shrink stage ends, so double taps during the animation are ignored.
 */
package com.lornenex.viewbug;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.lornenex.viewbug.adapters.PhotoContentAdapter;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.VBImageView;

import org.greenrobot.eventbus.EventBus;

public class TouchGesture implements View.OnTouchListener {
    public Context context;
    public com.mindorks.placeholderview.annotations.View myView;
    public VBImageView imgView;
    public PhotoContentAdapter contentAdapter;
    /**
     * Built first in the constructor; its callbacks read fields through TouchGesture.this when an
     * event arrives, so later changes to the public fields, such as a new currentItem, take
     * effect.
     */
    public final GestureDetector gd;
    public ImageView heart;
    public Photo currentItem;
    public final static Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    public final static Interpolator DECCELERATE_INTERPOLATOR = new DecelerateInterpolator();
    public static final int heartAnimationTime = 500;
    /**
     * True from the start of the grow stage until the shrink stage ends; while true, a double tap
     * neither restarts the animation nor requests a like.
     */
    public boolean isOnHeartAnimated = false;

    public TouchGesture(Context context, final VBImageView imgView, PhotoContentAdapter contentAdapter, ImageView heart, Photo currentItem) {
        this.gd = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            // Returning true on down makes the detector's result true for that event, which keeps
            // the view receiving the rest of the gesture; without it, taps and double taps would
            // not be recognised.
            public boolean onDown(MotionEvent e) {
                return true;
            }

            public boolean onDoubleTap(MotionEvent event) {
                LogUtils.showConsoleMessage("Was double tap");
                if (!isOnHeartAnimated){
                    isOnHeartAnimated = true;
                applyHeartAnimation(true);
                    if(TouchGesture.this.currentItem != null) TouchGesture.this.currentItem.getID();
                    boolean liked = false;
                if(TouchGesture.this.currentItem != null){
                    liked = TouchGesture.this.currentItem.isLiked();
                }
                    // Example: isLiked() false and isPhotoOwner() false leads to requestLike(); if
                    // either is true, only the animation plays. A null currentItem leaves both
                    // false, so a like is still requested.
                    boolean podwner = TouchGesture.this.currentItem != null && TouchGesture.this.currentItem.isPhotoOwner();
                    if (!liked && !podwner) {
                        requestLike();
                    }
                }
                return true;
            }

            public boolean onDoubleTapEvent(MotionEvent event) {
                return true;
            }
            // Fires only after the double-tap timeout passes with no second tap, so a double tap
            // never also posts this viewer event.
            public boolean onSingleTapConfirmed(MotionEvent event) {
                if(TouchGesture.this.imgView != null && TouchGesture.this.contentAdapter != null ) {

                    int tag = TouchGesture.this.imgView.getTagId();
                    AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                    messageEvent.receiverID = TouchGesture.this.contentAdapter.receiverId;
                    messageEvent.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_IMAGE_VIEWER;
                    messageEvent.indexeSelected = TouchGesture.this.imgView.getTagId();
                    EventBus.getDefault().post(messageEvent);
                }
                return true;
            }

            public void onLongPress(MotionEvent event) {
                super.onLongPress(event);
            }
        });

        this.myView = myView;
        this.context = context;
        this.imgView =imgView;
        this.contentAdapter = contentAdapter;
        this.heart = heart;
        this.currentItem = currentItem;
        // The anonymous listener, not this object, is set on the image, so this view gets the
        // hotspot move but not the press tint from onTouch below.
        imgView.setOnTouchListener( new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.getBackground().setHotspot(event.getX(), event.getY());
                // With no drawable yet, returning false on the down event stops the view from
                // receiving the rest of the gesture, so no tap or like can happen.
                if(TouchGesture.this.imgView.getDrawable() != null) {
                    return gd.onTouchEvent(event);
                }
                return false;
            }
        });
    }

    /**
     * Snaps the heart to full opacity at 10% scale, then animates it to 130% scale over
     * heartAnimationTime ms and chains the shrink stage when that ends; with show false or no
     * heart view it does nothing.
     */
    public void applyHeartAnimation(boolean show){
        if (show) {
            if (heart != null) {
                heart.setAlpha(1.0f);
                heart.setScaleY(0.1f);
                heart.setScaleX(0.1f);
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(heart, "scaleY", 1.3f);
                scaleUpY.setDuration((long) heartAnimationTime);
               ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(heart, "scaleX", 1.3f);
                scaleUpX.setDuration((long) heartAnimationTime);
               ObjectAnimator alphaDown = ObjectAnimator.ofFloat(heart, "alpha", 1.3f);
                alphaDown.setDuration((long) heartAnimationTime);
                animatorSet.playTogether(new Animator[]{scaleUpY, scaleUpX, alphaDown});
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        LogUtils.showConsoleMessage("Show animaton liker finished");

                        downHeartAnimation();
                    }
                });
                animatorSet.start();
            }
        }
    }
    /**
     * Each animator has only an end value, so it starts from the heart's current scale and alpha,
     * normally what the grow stage left, and reaches scale 1.0 and alpha 0 after 500 ms.
     */
    public void downHeartAnimation(){
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(heart, "scaleY", 1.0f);
        scaleUpY.setStartDelay(0);
        scaleUpY.setDuration((long) heartAnimationTime);
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(heart, "scaleX", 1.0f);
        scaleUpX.setStartDelay(0);
        scaleUpX.setDuration((long) heartAnimationTime);
        ObjectAnimator alphaDown = ObjectAnimator.ofFloat(heart, "alpha", 0.0f);
        alphaDown.setStartDelay(0);
        alphaDown.setDuration((long) heartAnimationTime);
        animatorSet.playTogether(new Animator[]{scaleUpY, scaleUpX, alphaDown});
        animatorSet.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                LogUtils.showConsoleMessage("Show animaton liker finished Down");
                isOnHeartAnimated = false;
            }
        });
        animatorSet.start();
    }

        /**
         * This is used where this object itself is registered as the listener. CANCEL is handled
         * too, so the tint does not stay when a parent takes over the gesture.
         */
        public boolean onTouch(View v, MotionEvent event) {
            LogUtils.showConsoleMessage("Touch Event");
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Darken the image while it is pressed
                    if(v != null && v instanceof ImageView){
                        ImageView img = (ImageView)v;
                        if(img.getDrawable() != null) {
                            // 0x33000000 is black at alpha 0x33 of 0xFF, roughly 20%; SRC_ATOP
                            // draws it only over the image's non-transparent pixels.
                            img.getDrawable().setColorFilter(0x33000000, PorterDuff.Mode.SRC_ATOP);
                            img.invalidate();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if(v != null && v instanceof ImageView){
                        ImageView img = (ImageView)v;
                        if(img.getDrawable() != null) {
                            img.getDrawable().clearColorFilter();
                            img.invalidate();
                        }
                    }
                    break;
            }
            // The detector sees every event, including those that set or clear the tint, and its
            // result is what the view gets back.
            return gd.onTouchEvent(event);
        }

    public void scaleView(com.mindorks.placeholderview.annotations.View view, float startScale, float endScale) {
    }

    /**
     * With an adapter, posts a like-photo EventBus event with the adapter's receiverId and the
     * view's tag id; otherwise it likes currentItem's id through AppSingleton, which needs both a
     * photo and a context. With neither adapter nor photo, nothing happens.
     */
    public void requestLike() {
        LogUtils.showConsoleMessage("Request Like");
       if(this.contentAdapter != null) {
           AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
           messageEvent.receiverID = this.contentAdapter.receiverId;
           messageEvent.activityID = ViewBugActivity.VIEWBUG_LIKE_PHOTO;
           messageEvent.indexeSelected = this.imgView.getTagId();
           EventBus.getDefault().post(messageEvent);
       }else if(this.currentItem != null){
           if(this.context != null) {
               AppSingleton.getInstance(this.context).likePhoto(this.currentItem.getID());
           }
       }
    }
}
