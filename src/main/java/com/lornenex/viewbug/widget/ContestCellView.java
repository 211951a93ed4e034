/*
 * Shows one contest as a card: the title, the prize and two images loaded with Glide, and turns a
 * press on the preview image into a short shrink-and-restore animation that ends by handing the
 * contest to a delegate. A touch-down shrinks the card, and a release restores it and then calls
 * the delegate. A cancel restores it with no call. Two flags, isOnTransition and finishNeedAction,
 * are shared between the touch handler and the animator callbacks. If the finger lifts before the
 * shrink has finished, the restore waits until it does.
 */
package com.lornenex.viewbug.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugApplication;
import com.lornenex.viewbug.interfaces.ContestCellViewDelegate;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.util.LogUtils;

public class ContestCellView extends RelativeLayout {

    public Context cContext;
    public RelativeLayout current_view;
    public ImageView imgView, imgViewBackgroundBlur;
    public VBTextView contest_title_label, contest_prize_label;
    public RelativeLayout lock_icon_view;

    public Contest item;
    public ContestCellViewDelegate listener;
    public CardView cardView;
    /**
     * True from the start of the shrink until its end callback runs; while it is set, a release is
     * deferred rather than acted on.
     */
    public boolean isOnTransition = false;
    /**
     * Records a release that came during the shrink, so the shrink's end callback can run the
     * restore and the delegate call.
     */
    public boolean finishNeedAction = false;


    public ContestCellView(Context context) {
        this(context, null);
    }

    /**
     * Sizes the inflated card to the given height at full parent width, then fills the labels and
     * starts both image loads when the contest is non-null. A null contest still resizes the card
     * and stores null as the item.
     */
    public void setupData(Contest object, int heightView) {
        this.item = object;

        if (current_view != null)
            current_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightView));

        // The labels and images are only touched when there is a contest; the item assignment
        // inside repeats the one above.
        if (object != null) {
            item = object;
            String contestName = Contest.getContestNameWithOutPhotoContest(item.getName());

            if (contest_title_label != null) {
                contest_title_label.setText(contestName);
            }

            String prizeAmount = item.getAwardAmount();
            String prizeText = "Contest Prize: " + prizeAmount;
            if (contest_prize_label != null) {
                // The label gets the bare award amount, not the prefixed prizeText string.
                contest_prize_label.setText(prizeAmount);
            }

            String headerImageURL = item.getAvatarBannerBlurImageHeader();
            String previewImageURL = item.getAvatarBannerWidePreviewStringURL();
            int widthBluar = imgViewBackgroundBlur.getWidth();
            int heightBluar = imgViewBackgroundBlur.getHeight();


            // The same options (immediate priority, caching only the transformed resource on disk)
            // are shared by both loads below.
            RequestOptions options = new RequestOptions();

            options.priority(Priority.IMMEDIATE);
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            if (imgViewBackgroundBlur != null) {
                // The loads are tied to the application context rather than this view's context.
                Glide.with(ViewBugApplication.getAppContext())
                        .load(headerImageURL)
                        .apply(options)
                        .into(imgViewBackgroundBlur);
            }

            if (imgView != null) {
                Glide.with(ViewBugApplication.getAppContext())
                        .load(previewImageURL)
                        .apply(options)
                        .into(imgView);
            }
        }
    }

    /**
     * Inflates the card layout with no parent, looks up its children by id, wires touch handling
     * on the preview image and only then adds the layout as this view's single child. Each lookup
     * must match an id in that layout, because imgView is dereferenced right away.
     */
    public ContestCellView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        cContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        current_view = (RelativeLayout) inflater.inflate(R.layout.contest_list_item, null, false);

        cardView = current_view.findViewById(R.id.cardContest);
        imgViewBackgroundBlur = current_view.findViewById(R.id.contest_list_item_image_blur);
        imgView = current_view.findViewById(R.id.contest_list_item_image);
        contest_title_label = current_view.findViewById(R.id.contest_list_item_title);
        contest_prize_label = current_view.findViewById(R.id.contest_list_item_prize_textview);
        lock_icon_view = current_view.findViewById(R.id.lockIconContainer);

        imgView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                LogUtils.showConsoleMessage("motionEvent.getAction() : " + motionEvent.getAction());
                // Returning true on ACTION_DOWN keeps the later events of the gesture coming to
                // this listener, so the matching UP or CANCEL arrives.
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        transitionZoomInAnimated();
                        return true;
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                        handleTouchEnded();
                        return true;
                    // A cancelled gesture only restores the scale; it falls through to return
                    // false and never reaches the delegate.
                    case MotionEvent.ACTION_CANCEL:
                        transitionCancelAnimation();
                        break;
                }
                return false;
            }
        });

        addView(current_view);

    }

    /**
     * If the shrink is still running, only the flag is set and its end callback does the restore.
     * Otherwise the restore starts at once. The argument passed is only logged.
     */
    public final void handleTouchEnded() {
        if (isOnTransition) {
            finishNeedAction = true;
        } else {
            transitionZoomOutAnimatedWithDelect(true);
        }
    }

    /**
     * Does nothing when no delegate has been set, so a press with no listener only animates.
     */
    public final void actionButton() {
        if (listener != null)
            listener.openContestWithItem(item);
    }

    public void setListener(ContestCellViewDelegate listener) {
        this.listener = listener;
    }

    public ImageView getImgView() {
        return imgView;
    }

    public ContestCellViewDelegate getListener() {
        return listener;
    }

    public void setImgView(ImageView imgViewContest) {
        this.imgView = imgViewContest;
    }

    /**
     * Scales the card to 0.95 on both axes over 100 ms; for example, a 400-pixel-wide card shrinks
     * to 380 pixels.
     */
    public final void transitionZoomInAnimated() {
        isOnTransition = true;
        final float SCALE_IMAGE = 0.95f;

        cardView.animate()
                .scaleY(SCALE_IMAGE)
                .scaleX(SCALE_IMAGE)
                .setDuration(100)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Cleared before the check so that a release arriving after this point
                        // goes straight to the restore.
                        isOnTransition = false;

                        if (finishNeedAction) {
                            transitionZoomOutAnimatedWithDelect(false);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    /**
     * Restores full scale over 100 ms without calling the delegate, and drops any release that was
     * waiting.
     */
    public final void transitionCancelAnimation() {
        final float SCALE_IMAGE = 1f;

        cardView.animate()
                .scaleY(SCALE_IMAGE)
                .scaleX(SCALE_IMAGE)
                .setDuration(100)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finishNeedAction = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    /**
     * Scales the card back to 1 over 100 ms. Only the end callback clears the pending release and
     * opens the contest, so the delegate runs after the card looks released.
     */
    public final void transitionZoomOutAnimatedWithDelect(boolean isDelay) {
        LogUtils.showConsoleMessage("transitionZoomOutAnimatedWithDelect : " + isDelay);

        final float SCALE_IMAGE = 1f;
        cardView.animate()
                .scaleY(SCALE_IMAGE)
                .scaleX(SCALE_IMAGE)
                .setDuration(100)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Cleared before the delegate call so a stale release cannot trigger a
                        // second restore later.
                        finishNeedAction = false;
                        actionButton();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
    }
}
