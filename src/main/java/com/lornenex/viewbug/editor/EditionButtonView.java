/*
 * Builds a fixed-width tile from an inflated layout and reports a tap to a FilterViewListener only
 * after a short press animation finishes. Touching the image shrinks the card to 95% over 100 ms,
 * and releasing grows it back to full size. The listener gets filterID only when that grow ends.
 * Two flags link these steps: isOnTransition marks a running shrink, and finishNeedAction records
 * a release that came during it, so the grow then starts from the shrink's end callback. filterID
 * is 0 until setupData or setFilterID sets it.
 */
package com.lornenex.viewbug.editor;

import android.animation.Animator;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBTextView;

public class EditionButtonView extends RelativeLayout {

    Context cContext;
    VBTextView buttonTitle;
    ImageView imgView;
    RelativeLayout dotSelection;
    RelativeLayout cardView;

    /**
     * True from the start of the shrink until its end callback, or until a cancel resets it.
     * handleTouchEnded reads it to decide whether to defer the release.
     */
    private boolean isOnTransition = false;
    /**
     * Set by a release that lands mid-shrink. The shrink's end callback reads it to start the
     * grow, and the grow's end callback clears it.
     */
    private boolean finishNeedAction = false;

    FilterViewListener listener;
    int filterID;

    public EditionButtonView(Context context) {
        this(context, null);
    }

    public EditionButtonView(final Context c, @Nullable AttributeSet attrs) {
        super(c, attrs);

        cContext = c;
        LayoutInflater inflater = (LayoutInflater) cContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout params are set by hand below; the view is
        // attached to this layout only at the end of the constructor.
        RelativeLayout view  = (RelativeLayout) inflater.inflate(R.layout.filter_view_buttons, null, false);

        // Width comes from Utils.dpToPx(100) and height follows the parent.
        int rectW = Utils.dpToPx(100, cContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(rectW, LayoutParams.MATCH_PARENT);

        view.setLayoutParams(layoutParams);

        // cardView is the view scaled by the press animations, while imgView is the one that
        // receives touches.
        cardView = view.findViewById(R.id.editionButtonsView);
        buttonTitle = view.findViewById(R.id.vbeditor_edit_button_title);
        dotSelection = view.findViewById(R.id.dot_selection_indicator);
        imgView = view.findViewById(R.id.vbeditor_editionbutton_image);
        // Returning true on ACTION_DOWN is what keeps the later ACTION_UP coming to this listener;
        // actions other than DOWN, UP, POINTER_UP and CANCEL return false.
        imgView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                LogUtils.showConsoleMessage("motionEvent.getAction() : " + motionEvent.getAction());
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        transitionZoomInAnimated();
                        return true;
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                        handleTouchEnded();
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture drops any pending release and scales back with no
                        // listener, so this return to full size does not call the listener. With
                        // finishNeedAction cleared, the shrink's end callback, if it runs, starts
                        // no grow.
                        isOnTransition = false;
                        finishNeedAction = false;
                        cardView.animate()
                                .scaleY(1f)
                                .scaleX(1f)
                                .setDuration(100)
                                .setListener(null)
                                .start();
                        return true;
                }
                return false;
            }
        });

        addView(view);
    }

    /**
     * Example: if the release comes 40 ms into the 100 ms shrink, it only sets finishNeedAction;
     * if it comes after the shrink ended, the grow starts at once. Either way the listener is
     * called when the grow ends.
     */
    private void handleTouchEnded() {
        if (isOnTransition) {
            // Defer the action until the zoom-in animation has finished
            finishNeedAction = true;
        }else {
            transitionZoomOutAnimatedWithDelect(true);
        }
    }

    /**
     * With no listener set, the tap is dropped, not queued.
     */
    private void actionButton(){
        if (listener != null) {
            listener.filterButtonSelectedWithIndex(filterID);
        }
    }

    /**
     * The whole update is skipped when buttonTitle was not found. Otherwise the dot is shown or
     * set to GONE, and the title is left unchanged.
     */
    public void updateSelection(boolean isSelected) {
        if (buttonTitle != null){
            LogUtils.showConsoleMessage("Update selection");
            if (isSelected) {
                dotSelection.setVisibility(View.VISIBLE);
            }else {
                dotSelection.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the ID first so a later tap reports it, then sets the title and picks a bundled icon
     * by ID.
     */
    public void setupData(String title, Uri image, int filterID){

        this.filterID = filterID;

        if (buttonTitle != null){
            buttonTitle.setText(title);
        }

        if (imgView != null) {
            if (filterID == 0) {
                imgView.setImageDrawable(cContext.getDrawable(R.drawable.filter_icon_0));
            }else if (filterID == 1) {
                imgView.setImageDrawable(cContext.getDrawable(R.drawable.filter_icon_1));
            }else if (filterID == 2) {
                imgView.setImageDrawable(cContext.getDrawable(R.drawable.filter_icon_2));
            }else if (filterID == 3) {
                imgView.setImageDrawable(cContext.getDrawable(R.drawable.filter_icon_3));
            }else if (filterID == 4) {
                imgView.setImageDrawable(cContext.getDrawable(R.drawable.filter_icon_4));
            }else if (filterID == 5) {
                imgView.setImageDrawable(cContext.getDrawable(R.drawable.filter_icon_5));
            }else if (filterID == 6) {
                imgView.setImageDrawable(cContext.getDrawable(R.drawable.filter_icon_6));
            }else if (filterID == 7) {
                imgView.setImageDrawable(cContext.getDrawable(R.drawable.filter_icon_7));
            }else if (filterID == 8) {
                imgView.setImageDrawable(cContext.getDrawable(R.drawable.sharpen_icon));
            }else if (filterID == 12 && Global.addClarityFilterTool) {
                imgView.setImageDrawable(cContext.getDrawable(R.drawable.clarity_icon));
            }else if (filterID == 9) {
                imgView.setImageDrawable(cContext.getDrawable(R.drawable.highlight_icon));
            }else if (filterID == 10) {
                imgView.setImageDrawable(cContext.getDrawable(R.drawable.shadow_icon));
            }else if (filterID == 11) {
                imgView.setImageDrawable(cContext.getDrawable(R.drawable.fade_icon));
            }
        }

    }

    public FilterViewListener getListener() {
        return listener;
    }

    public void setListener(FilterViewListener listener) {
        this.listener = listener;
    }

    public int getFilterID() {
        return filterID;
    }

    public void setFilterID(int filterID) {
        this.filterID = filterID;
    }

    /**
     * Sets the transition flag before starting the 100 ms shrink, so a release that arrives at any
     * time until the end callback is deferred.
     */
    private void transitionZoomInAnimated() {
        isOnTransition = true;
            cardView.animate()
                    .scaleY(0.95f)
                    .scaleX(0.95f)
                    .setDuration(100)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The flag is cleared before the pending check, so any release after
                            // this point takes the direct grow path.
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
                    })
                    .start();
    }

    /**
     * Grows cardView to full size over 100 ms and calls actionButton when it ends. The boolean is
     * only logged, so deferred and direct releases finish the same way.
     */
    private void transitionZoomOutAnimatedWithDelect (boolean needFinishAction){
        LogUtils.showConsoleMessage("transitionZoomOutAnimatedWithDelect : " + needFinishAction);
        cardView.animate()
                .scaleY(1f)
                .scaleX(1f)
                .setDuration(100)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Reset here so the next press starts with no pending release.
                        finishNeedAction = false;
                        actionButton();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .start();
    }

}
