/*
 * Shows one tile of a filter or effect strip, with title, preview, effect overlay and status
 * icons, and reports taps through a FilterViewListener. Touch runs a press flow: shrink to 95% on
 * touch, grow back on release, and call the listener once the grow ends. isOnTransition and
 * finishNeedAction defer a release that arrives mid-shrink. When isFilterLocked holds at tap time,
 * a fixed code is sent instead of the tile's ID. Three setup methods fill the tile: from a Uri
 * through Picasso, from a Bitmap with an overlay chosen by ID, or with only the title and lock
 * state.
 */
package com.lornenex.viewbug.editor;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugApplication;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBTextView;

public class FilterView extends RelativeLayout {

    Context cContext;

    CardView cardView;
    VBTextView buttonTitle;
    ImageView imgView;

    /**
     * Overlay shown for non-zero IDs in setupEffectWithDataAndBitmap and hidden for ID 0.
     */
    ImageView imgView_effect;

    /**
     * Both updateEditedSelection and updateEffectSelection toggle this view, so whichever runs
     * last decides its visibility.
     */
    ImageView imgViewEffectIcon;
    /**
     * Only setupDataWithBitmapo changes its visibility, so it shows the lock state as of that
     * call.
     */
    ImageView imgView_lock_icon;

    ImageView imgViewEffectTrashIcon;

    FilterViewListener listener;
    /**
     * Drives the reported ID, the lock check and the overlay choice; 0 by default.
     */
    int filterID;

    private boolean isOnTransition = false;
    private boolean finishNeedAction = false;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(final Context c, @Nullable AttributeSet attrs) {
        super(c, attrs);
        cContext = c;
        LayoutInflater inflater = (LayoutInflater)
                cContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the fixed width and parent-matching height are applied by hand
        // before the view is added at the end.
        RelativeLayout view  = (RelativeLayout) inflater.inflate(R.layout.filter_view, null, false);

        int rectW = Utils.dpToPx(100, cContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(rectW, LayoutParams.MATCH_PARENT);

        view.setLayoutParams(layoutParams);

        imgViewEffectIcon = view.findViewById(R.id.vbeditor_effect_selected);
        imgView_lock_icon = view.findViewById(R.id.vb_lock_filter);
        // A single-color setColorFilter uses SRC_ATOP, so the opaque parts of both icons draw in
        // white whatever their own colors.
        imgViewEffectIcon.setColorFilter(Color.WHITE);

        imgViewEffectTrashIcon = view.findViewById(R.id.vbeditor_effect_trash);
        imgViewEffectTrashIcon.setColorFilter(Color.WHITE);

        cardView = view.findViewById(R.id.cardFilterView);
        buttonTitle = view.findViewById(R.id.vbeditor_filter_title);
        imgView = view.findViewById(R.id.vbeditor_filter_image);
        imgView_effect = view.findViewById(R.id.vbeditor_effect_image);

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
                    // A cancel clears both flags and scales back with no listener, so no tap is
                    // reported. Because finishNeedAction is false, a shrink end callback that
                    // still runs starts no grow.
                    case MotionEvent.ACTION_CANCEL:
                        finishNeedAction = false;
                        isOnTransition = false;
                        cardView.animate().scaleY(1f).scaleX(1f).setDuration(100).setListener(null).start();
                        return true;
                }
                return false;
            }
        });

        addView(view);
    }

    /**
     * Example: a release 40 ms into the 100 ms shrink only sets finishNeedAction, while a release
     * after it starts the grow at once. The listener is called at the end of the grow in both
     * cases.
     */
    private void handleTouchEnded() {
        if (isOnTransition) {
            // Defer the action until the zoom-in animation has finished
            finishNeedAction = true;
        } else {
            transitionZoomOutAnimatedWithDelect(true);
        }
    }

    /**
     * Lock state is evaluated at tap time, not at setup, so the reported value follows the current
     * user type even if the lock icon was set earlier. With no listener set, the tap is dropped.
     */
    private void actionButton() {
        if (isFilterLocked()) {
            // Locked filters report the special index 800
            if (listener != null) {
                listener.filterButtonSelectedWithIndex(800);
            }
        } else {
            if (listener != null) {
                listener.filterButtonSelectedWithIndex(filterID);
            }
        }
    }

    /**
     * Both branches load the same typeface asset, so only the text color differs: gray_dark when
     * selected, white otherwise. The typeface is created from assets again on every call.
     */
    public void updateSelection(boolean isSelected) {
        if (buttonTitle != null) {
            if (isSelected) {
                Typeface filterLibreT = Typeface.createFromAsset(cContext.getAssets(), cContext.getResources().getString(R.string.editor_tab_unSelection));
                buttonTitle.setTypeface(filterLibreT);
                buttonTitle.setTextColor(cContext.getResources().getColor(R.color.gray_dark));
            } else {
                Typeface filterLibreT = Typeface.createFromAsset(cContext.getAssets(), cContext.getResources().getString(R.string.editor_tab_unSelection));
                buttonTitle.setTypeface(filterLibreT);
                buttonTitle.setTextColor(cContext.getResources().getColor(R.color.white));
            }
        }
    }


    public void updateDeleteEffectSelection(boolean isSelected) {
        if (imgViewEffectTrashIcon != null) {
            if (isSelected) {
                imgViewEffectTrashIcon.setVisibility(View.VISIBLE);
            } else {
                imgViewEffectTrashIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same outcome as updateEffectSelection; both show or hide imgViewEffectIcon.
     */
    public void updateEditedSelection(boolean isSelected) {
        if (isSelected) {
            if (imgViewEffectIcon != null) {
                imgViewEffectIcon.setVisibility(View.VISIBLE);
            }
        } else {
                if (imgViewEffectIcon != null) {
                    imgViewEffectIcon.setVisibility(View.GONE);
                }
        }
    }

    public void updateEffectSelection(boolean isSelected) {
        if (imgViewEffectIcon != null) {
            if (isSelected) {
                imgViewEffectIcon.setVisibility(View.VISIBLE);
            } else {
                imgViewEffectIcon.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Sets the ID before the lock check, because isFilterLocked reads filterID.
     */
    public void setupDataWithBitmapo(String title, Bitmap image, int filterIDx) {

        this.filterID = filterIDx;

        if (buttonTitle != null) {
            buttonTitle.setText(title);
        }

        if (imgView_lock_icon != null) {
            if (isFilterLocked()) {
                imgView_lock_icon.setVisibility(View.VISIBLE);
            } else {
                imgView_lock_icon.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Picasso loads the Uri asynchronously and decodes it to 380×380 pixels before placing it in
     * imgView, with no fade-in. The image can therefore appear after this method returns.
     */
    public void setupData(String title, Uri image, int filterID) {

        this.filterID = filterID;

        if (buttonTitle != null) {
            buttonTitle.setText(title);
        }

        if (imgView != null) {
            Picasso.get().load(image).resize(380, 380).noFade().into(imgView);
        }
    }

    /**
     * Stores the ID before the branch, because the overlay choice reads this.filterID.
     */
    public void setupEffectWithDataAndBitmap(String title, Bitmap image, int filterID) {
        this.filterID = filterID;
        if (buttonTitle != null) {
            buttonTitle.setText(title);
        }
        if (imgView != null) {
            if (this.filterID == 0) {
                // ID 0 insets the preview by 5 dp on each side and hides the overlay. The cast
                // requires imgView's layout params to be margin params.
                int marginPx = Utils.dpToPx(5, ViewBugApplication.getAppContext());
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imgView.getLayoutParams();
                layoutParams.setMargins(marginPx, marginPx, marginPx, marginPx);
                imgView.setLayoutParams(layoutParams);
                if (imgView_effect != null) {
                    imgView_effect.setVisibility(GONE);
                }
            } else {
                // Any other ID clears the preview background and shows the effect drawable. For an
                // ID with no drawable, such as 40, getImageEffectWithID gives null and the overlay
                // is visible but empty.
                imgView.setBackground(null);
                imgView_effect.setImageDrawable(getImageEffectWithID(this.filterID));
                if (imgView_effect != null) {
                    imgView_effect.setVisibility(View.VISIBLE);
                }
            }
            // The bitmap is applied in both branches, after the layout changes.
            imgView.setImageBitmap(image);
        }
    }

    /**
     * Returns null for IDs that map to 0 instead of looking up resource 0. The null theme means no
     * theme attributes are resolved.
     */
    private Drawable getImageEffectWithID(int index) {
        int drawableID = getDrawableID(index);
        if (drawableID == 0) {
            return null;
        }
        return cContext.getResources().getDrawable(drawableID, null);
    }

    /**
     * Matches 1 to 39 by equality to effect_1 … effect_39, and anything else, including 0 and
     * negatives, gives 0. Example: 7 gives effect_7, while 40 gives 0.
     */
    private int getDrawableID(int index) {

        int adjust = index;

        return (adjust == 1) ? R.drawable.effect_1
                : (adjust == 2) ? R.drawable.effect_2
                : (adjust == 3) ? R.drawable.effect_3
                : (adjust == 4) ? R.drawable.effect_4
                : (adjust == 5) ? R.drawable.effect_5
                : (adjust == 6) ? R.drawable.effect_6
                : (adjust == 7) ? R.drawable.effect_7
                : (adjust == 8) ? R.drawable.effect_8
                : (adjust == 9) ? R.drawable.effect_9
                : (adjust == 10) ? R.drawable.effect_10

                : (adjust == 11) ? R.drawable.effect_11
                : (adjust == 12) ? R.drawable.effect_12
                : (adjust == 13) ? R.drawable.effect_13
                : (adjust == 14) ? R.drawable.effect_14
                : (adjust == 15) ? R.drawable.effect_15
                : (adjust == 16) ? R.drawable.effect_16
                : (adjust == 17) ? R.drawable.effect_17
                : (adjust == 18) ? R.drawable.effect_18
                : (adjust == 19) ? R.drawable.effect_19
                : (adjust == 20) ? R.drawable.effect_20

                : (adjust == 21) ? R.drawable.effect_21
                : (adjust == 22) ? R.drawable.effect_22
                : (adjust == 23) ? R.drawable.effect_23
                : (adjust == 24) ? R.drawable.effect_24
                : (adjust == 25) ? R.drawable.effect_25
                : (adjust == 26) ? R.drawable.effect_26
                : (adjust == 27) ? R.drawable.effect_27
                : (adjust == 28) ? R.drawable.effect_28
                : (adjust == 29) ? R.drawable.effect_29
                : (adjust == 30) ? R.drawable.effect_30

                : (adjust == 31) ? R.drawable.effect_31
                : (adjust == 32) ? R.drawable.effect_32
                : (adjust == 33) ? R.drawable.effect_33
                : (adjust == 34) ? R.drawable.effect_34
                : (adjust == 35) ? R.drawable.effect_35
                : (adjust == 36) ? R.drawable.effect_36
                : (adjust == 37) ? R.drawable.effect_37
                : (adjust == 38) ? R.drawable.effect_38
                : (adjust == 39) ? R.drawable.effect_39
                : 0;

    }

    public ImageView getImgView() {
        return imgView;
    }

    public void setImgView(ImageView imgView) {
        this.imgView = imgView;
    }

    public int getFilterID() {
        return filterID;
    }

    public void setFilterID(int filterID) {
        this.filterID = filterID;
    }

    public FilterViewListener getListener() {
        return listener;
    }

    public void setListener(FilterViewListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is raised before the 100 ms shrink starts, so any release until the end callback is
     * deferred.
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
                        // Cleared before the pending check, so a later release goes straight to
                        // the grow.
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
     * True only when both ManagerFilters.filterCanBeLocked for the current filterID and
     * BaseModel.isFreeUserType hold. It is recomputed on each call.
     */
    public boolean isFilterLocked() {
        return ManagerFilters.filterCanBeLocked(filterID) && BaseModel.isFreeUserType();
    }

    /**
     * Grows cardView back over 100 ms and calls actionButton at the end; the boolean is only
     * logged.
     */
    private void transitionZoomOutAnimatedWithDelect(boolean needFinishAction) {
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
                        // Reset before the action so the next press starts with no pending
                        // release.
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
