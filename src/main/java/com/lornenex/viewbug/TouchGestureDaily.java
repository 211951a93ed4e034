/*
 * Handles touches on a photo row in the daily-inspiration detail list: the constructor builds a
 * GestureDetector and attaches a listener to the image view that feeds it events while the view
 * has a drawable. A double tap runs a grow-then-shrink heart animation and, when the current photo
 * is neither liked nor owned by the user, asks the DailyTouchListener to like the row at the
 * image's adapter position. isOnHeartAnimated is set before the grow stage and cleared when the
 * shrink stage ends, which also calls the row holder's updateHeart, so double taps during the
 * animation are ignored.
 */
package com.lornenex.viewbug;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.lornenex.viewbug.adapters.DailyInspirationDetailAdapter;
import com.lornenex.viewbug.interfaces.DailyTouchListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.VBImageView;

public class TouchGestureDaily implements View.OnTouchListener {
    public Context context;
    public com.mindorks.placeholderview.annotations.View myView;
    public VBImageView imgView;
    public DailyInspirationDetailAdapter contentAdapter;
    public final GestureDetector gd;
    public ImageView heart;
    public Photo currentItem;
    public final static Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    public final static Interpolator DECCELERATE_INTERPOLATOR = new DecelerateInterpolator();
    public static final int heartAnimationTime = 500;
    public boolean isOnHeartAnimated = false;
    /**
     * Read by requestLike at call time, so a listener swapped in through setListener receives
     * later likes.
     */
    public DailyTouchListener listener;
    public DailyInspirationDetailAdapter.ViewHolder holder;

    public TouchGestureDaily(Context context, final VBImageView imgView, DailyInspirationDetailAdapter contentAdapter, ImageView heart, Photo currentItem, DailyTouchListener listener, final DailyInspirationDetailAdapter.ViewHolder holder) {
        this.gd = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps the view receiving the gesture so the detector can
                // recognise the double tap.
                return true;
            }

            public boolean onDoubleTap(MotionEvent event) {
                LogUtils.showConsoleMessage("Was double tap");
                if (!isOnHeartAnimated){
                    isOnHeartAnimated = true;
                applyHeartAnimation(true);
                    TouchGestureDaily.this.currentItem.getID();
                    boolean liked = TouchGestureDaily.this.currentItem.isLiked();
                    boolean podwner = TouchGestureDaily.this.currentItem.isPhotoOwner();
                    // Calls isLiked and isPhotoOwner again instead of using the locals above; a
                    // like is requested only when both are false, e.g. an unliked photo of another
                    // user.
                    if (!TouchGestureDaily.this.currentItem.isLiked() && !TouchGestureDaily.this.currentItem.isPhotoOwner()) {
                        requestLike();
                    }
                }
                return true;
            }

            public boolean onDoubleTapEvent(MotionEvent event) {
                return true;
            }
            // Single taps are consumed with no action.
            public boolean onSingleTapConfirmed(MotionEvent event) {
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
        this.listener = listener;
        this.holder = holder;
        // The anonymous listener, not this object, is set on the image; this object's own onTouch
        // is used only where it is registered elsewhere.
        imgView.setOnTouchListener( new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // With no drawable, returning false on down drops the whole gesture, so no like is
                // possible before the image loads.
                if(TouchGestureDaily.this.imgView.getDrawable() != null) {
                    return gd.onTouchEvent(event);
                }
                return false;
            }
        });
    }

    /**
     * Resets the heart to full opacity at 10% scale and grows it to 130% over 500 ms, then starts
     * the shrink stage; does nothing when show is false or heart is null.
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
     * Animators given only an end value start from the heart's current values, so this shrinks
     * from 130% back to 100% while fading to alpha 0.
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
                // Runs after the heart has faded; skipped when no holder was passed in.
                if(holder != null)
                    holder.updateHeart(true);
            }
        });
        animatorSet.start();
    }

    public DailyTouchListener getListener() {
        return listener;
    }

    public void setListener(DailyTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Feeds every event to the same detector, without the drawable check the image's own listener
     * applies.
     */
    public boolean onTouch(View v, MotionEvent event) {
        return gd.onTouchEvent(event);
    }

    public void scaleView(com.mindorks.placeholderview.annotations.View view, float startScale, float endScale) {
    }

    /**
     * With no listener, the like is dropped. The image tag's holder tells the listener which item
     * was liked, by the row's current position.
     */
    public void requestLike() {
        LogUtils.showConsoleMessage("Request Like");
       if(this.listener != null) {
           // The image's tag must be a RecyclerView.ViewHolder, or the cast throws.
           int tag = ((RecyclerView.ViewHolder) this.imgView.getTag()).getAdapterPosition();
           // NO_POSITION (-1) is returned while the row has no valid adapter position, for example
           // during removal, and then the like is dropped rather than sent for a wrong row.
           if (tag != RecyclerView.NO_POSITION) {
               this.listener.likeFromSelectedItem(tag);
           }
       }
    }
}
