/*
 * Builds a 60 dp wide, full-height tile from an inflated layout with two image views and turns a
 * press on its card into a shrink-then-restore animation that reports filterID to the listener.
 * The touch listener starts the zoom-in on DOWN. On UP, if the zoom-in is still running,
 * finishNeedAction defers the zoom-out until the zoom-in's end callback starts it; otherwise the
 * zoom-out starts at once. When the zoom-out ends, actionButton passes filterID to the listener.
 * CANCEL clears both flags and restores the scale with no listener attached.
 */
package com.lornenex.viewbug.editor;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

public class FrameColorView extends RelativeLayout {

    public ImageView imgView;
    public ImageView imgView_effect;
    public RelativeLayout cardView;
    public Context cContext;
    /**
     * True from the start of the zoom-in until its end callback runs, and cleared on CANCEL.
     */
    public boolean isOnTransition = false;
    /**
     * Set when the touch ends while the zoom-in is still running, so the zoom-in's end callback
     * starts the zoom-out.
     */
    public boolean finishNeedAction = false;
    public int filterID;
    public FilterViewListener listener;


    public FrameColorView(Context context) {
        this(context, null);
    }

    public FrameColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.cContext = context;
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater) context.getSystemService(infService);
        // With a null root, no parent layout params come from the XML, so the next lines set the
        // width explicitly.
        RelativeLayout view = (RelativeLayout) li.inflate(R.layout.frame_color_view, null, false);

        // Set the cell width to 60 dp
        int tileWidth = Utils.dpToPx(60, context);
        view.setLayoutParams(new LinearLayout.LayoutParams(tileWidth, LinearLayout.LayoutParams.MATCH_PARENT));

        cardView = view.findViewById(R.id.cardFilterView);
        imgView = view.findViewById(R.id.vbeditor_filter_image);
        imgView_effect = view.findViewById(R.id.vbeditor_effect_image);
        imgView.setColorFilter(ContextCompat.getColor(context, R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
        imgView_effect.setColorFilter(ContextCompat.getColor(context, R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
        // The tile starts unselected, with imgView hidden.
        updateSelection(false);

        // Adds the card interaction effect.
        cardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtils.showConsoleMessage("motionEvent.getAction() : " + motionEvent.getAction());
                // DOWN must return true, or the view receives no matching UP. Only DOWN, UP,
                // POINTER_UP and CANCEL are consumed; every other action returns false.
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        transitionZoomInAnimated();
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        handleTouchEnded();
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        isOnTransition = false;
                        finishNeedAction = false;
                        cardView.animate().scaleY(1f).scaleX(1f).setDuration(100).setListener(null).start();
                        return true;
                }
                return false;
            }
        });
        addView(view);

    }

    public final void actionButton() {
        if (listener != null) {
            listener.filterButtonSelectedWithIndex(filterID);
        }
    }

    public int getFilterID() {
        return filterID;
    }

    public ImageView getImgView() {
        return imgView;
    }

    public FilterViewListener getListener() {
        return listener;
    }

    public void setFilterID(int value) {
        filterID = value;
    }

    public void setImgView(ImageView value) {
        imgView = value;
    }


    public void setListener(FilterViewListener value) {
        listener = value;
    }


    /**
     * Chooses between finishing now and deferring. For example, a tap released 40 ms into the 100
     * ms zoom-in only sets finishNeedAction, and the zoom-out runs when the zoom-in ends.
     */
    public final void handleTouchEnded() {
        if (isOnTransition) {
            finishNeedAction = true;
        } else {
            transitionZoomOutAnimatedWithDelect(true);
        }
    }

    /**
     * Both image views get the frame for the same index. Index 0 also swaps the effect image to
     * the stroked dot drawable before framing it.
     */
    public void setupData(int index) {
        filterID = index;
        if (imgView != null) {
            FrameColorUtilities.setColorFrameFor(imgView, index);
        }
        if (imgView_effect != null) {
            if (index == 0) {
                imgView_effect.setImageDrawable(getResources().getDrawable(R.drawable.dot_circle_stroke, null));
            }
            FrameColorUtilities.setColorFrameFor(imgView_effect, filterID);
        }
    }

    /**
     * Shrinks the card to 95% over 100 ms. The end listener clears isOnTransition and then runs
     * any deferred zoom-out.
     */
    public final void transitionZoomInAnimated() {
        isOnTransition = true;
        cardView.animate().scaleY(0.95f).scaleX(0.95f)
                .setDuration(100).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Cleared before checking finishNeedAction, so a later UP goes straight to the
                // zoom-out.
                isOnTransition = false;
                if (finishNeedAction) {
                    transitionZoomOutAnimatedWithDelect(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }

    /**
     * Restores full scale over 100 ms and reports the selection when the animation ends.
     * needDelect is only logged, so both callers end up reaching actionButton.
     */
    public final void transitionZoomOutAnimatedWithDelect(boolean needDelect) {
        LogUtils.showConsoleMessage("transitionZoomOutAnimatedWithDelect : " + needDelect);
        cardView.animate().scaleY(1f).scaleX(1f)
                .setDuration(100).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Reset here so the next press starts with no deferred action.
                finishNeedAction = false;
                actionButton();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }

    /**
     * Only imgView's visibility changes. INVISIBLE keeps its space in the layout, so the tile does
     * not resize when its selection changes.
     */
    public void updateSelection(boolean boolSelected) {
        if (boolSelected) {
            imgView.setVisibility(VISIBLE);
        } else {
            imgView.setVisibility(INVISIBLE);
        }
    }
}
