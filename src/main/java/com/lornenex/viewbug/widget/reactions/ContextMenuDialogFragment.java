/*
 * Shows a frameless overlay dialog that places a row of reaction and award buttons around a touch
 * point and handles slide-and-release selection. newInstance stores MenuParams in the arguments,
 * and onCreate reads them back. onCreateView inflates the layout, binds the views, lets touches
 * pass to windows behind, builds the MenuAdapter and opens the menu after the configured delay.
 * onResume positions the containers from mPoint 50 ms later, so setmPoint must be called before
 * the dialog resumes. Finger moves switch the hint text between cancel and slide states, and
 * release either dismisses or asks the adapter which item lies under the finger.
 */
package com.lornenex.viewbug.widget.reactions;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBTextView;
import com.lornenex.viewbug.widget.reactions.interfaces.OnItemClickListener;
import com.lornenex.viewbug.widget.reactions.interfaces.OnItemLongClickListener;
import com.lornenex.viewbug.widget.reactions.interfaces.OnMenuItemClickListener;
import com.lornenex.viewbug.widget.reactions.interfaces.OnMenuItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

public class ContextMenuDialogFragment extends DialogFragment implements OnItemClickListener, OnItemLongClickListener, View.OnTouchListener {

    public static final String TAG = "ContextMenuDialogFragment";
    /**
     * Argument key under which newInstance stores the Parcelable MenuParams and onCreate reads it.
     */
    public static final String BUNDLE_MENU_PARAMS = "BUNDLE_MENU_PARAMS";
    public OnMenuItemClickListener mItemClickListener;
    public OnMenuItemLongClickListener mItemLongClickListener;
    public RelativeLayout mWrapperText;
    public RelativeLayout mWrapperTextTutorial;
    public RelativeLayout mReactionContainer;
    public RelativeLayout mLikeContainer;
    public RelativeLayout mAwardContainer;
    public RelativeLayout mTopChoiceContainer;
    public LinearLayout mWrapperButtons;
    public MenuParams mMenuParams;
    public MenuAdapter mDropDownMenuAdapter;
    public Point mPoint;
    /**
     * Handler() without a looper binds to the thread that constructs the fragment;
     * setDialogPosition posts to it.
     */
    public Handler mHandler = new Handler();
    /**
     * Read by initDropDownMenuAdapter, so it only affects the menu if set before onCreateView.
     */
    public Photo currentphoto;
    public int currentPhotoPosition;

    public boolean showTutorial;

    public VBTextView tutorialSlide;
    public AlphaAnimation introAnimation, outAnimation;
    public VBTextView tutorialTextTop;
    public VBTextView tutorialTextBottom;
    public RelativeLayout tutorialBottomContainer;
    public RelativeLayout tutorialTopContainer;

    /**
     * The two hint states. updateSlideText changes them only on transitions, and the alpha
     * animation listeners read them to decide whether to keep pulsing.
     */
    public final int STATE_CANCEL = 0;
    public final int STATE_SLIDE = 1;
    public int currentState = STATE_CANCEL;
    /**
     * X threshold in pixels of the root view's touch events: a release below 50 cancels, and
     * anything at or beyond it counts as sliding.
     */
    public final int startLimitDragX = 50;

    /**
     * The deprecated overloads copy their arguments into a fresh MenuParams and delegate; fields
     * they do not set keep MenuParams' own defaults.
     */
    @Deprecated
    public static ContextMenuDialogFragment newInstance(int actionBarSize, List<MenuObject> menuObjects) {
        MenuParams menuParams = new MenuParams();
        menuParams.mActionBarSize = actionBarSize;
        menuParams.mMenuObjects = menuObjects;
        return newInstance(menuParams);
    }

    @Deprecated
    public static ContextMenuDialogFragment newInstance(int actionBarSize, List<MenuObject> menuObjects, int animationDelay) {
        MenuParams menuParams = new MenuParams();
        menuParams.mActionBarSize = actionBarSize;
        menuParams.mMenuObjects = menuObjects;
        menuParams.mAnimationDelay = animationDelay;
        return newInstance(menuParams);
    }

    @Deprecated
    public static ContextMenuDialogFragment newInstance(int actionBarSize, List<MenuObject> menuObjects, int animationDelay, int animationDuration) {
        MenuParams menuParams = new MenuParams();
        menuParams.mActionBarSize = actionBarSize;
        menuParams.mMenuObjects = menuObjects;
        menuParams.mAnimationDelay = animationDelay;
        menuParams.mAnimationDuration = animationDuration;
        return newInstance(menuParams);
    }

    @Deprecated
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static ContextMenuDialogFragment newInstance(int actionBarSize, List<MenuObject> menuObjects, final int animationDelay,
                                                        final int animationDuration, boolean isFitsSystemWindow, boolean isClipToPadding) {
        MenuParams menuParams = new MenuParams();
        menuParams.mActionBarSize = actionBarSize;
        menuParams.mMenuObjects = menuObjects;
        menuParams.mAnimationDelay = animationDelay;
        menuParams.mAnimationDuration = animationDuration;
        menuParams.isFitsSystemWindow = isFitsSystemWindow;
        menuParams.isClipToPadding = isClipToPadding;
        return newInstance(menuParams);
    }

    /**
     * Passing MenuParams through the arguments bundle rather than a field lets it survive fragment
     * recreation.
     */
    public static ContextMenuDialogFragment newInstance(MenuParams menuParams) {
        ContextMenuDialogFragment contextMenuDialogFragment = new ContextMenuDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_MENU_PARAMS, menuParams);
        contextMenuDialogFragment.setArguments(bundle);
        return contextMenuDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MenuFragmentStyle);
        // Without arguments mMenuParams stays null, and onCreateView reads it unchecked.
        if (getArguments() != null)
            mMenuParams = getArguments().getParcelable(BUNDLE_MENU_PARAMS);
    }

    /**
     * Looks up the platform "status_bar_height" dimension by name; returns 0 when the fragment has
     * no context or the resource id is not found.
     */
    public int getStatusBarHeight() {
        if (getContext() != null) {
            int result = 0;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
            return result;
        } else {
            return 0;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_menu, container, false);
        View statusBar = v.findViewById(R.id.blackStatusBar);
        // Sizes the black spacer to the status bar height, but only when its layout params support
        // margins.
        if (statusBar != null) {
            int statusBarHeightPx = getStatusBarHeight();
            if (statusBar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) statusBar.getLayoutParams()).height = statusBarHeightPx;
                statusBar.requestLayout();
            }
        }
        // Every event first goes to the adapter's sliding handler. DOWN is consumed so that MOVE
        // and UP keep arriving here; other actions such as CANCEL return false.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (mDropDownMenuAdapter != null) {
                    mDropDownMenuAdapter.onTouchSliding(v, event);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    updateTouchUp(event);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    updateSlideText(event.getX());
                    return true;
                } else {
                    return false;
                }
            }

        });


        // Must run before initDropDownMenuAdapter, which uses mWrapperButtons and mWrapperText.
        initViews(v);

        // NOT_TOUCH_MODAL passes touches outside the dialog's window to the windows behind, and
        // clearing DIM_BEHIND leaves the screen behind undimmed.
        getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        initDropDownMenuAdapter();

        // Opens the menu only after the animation delay from MenuParams. The adapter was created
        // just above, so it is non-null here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDropDownMenuAdapter.menuToggle();
            }
        }, mMenuParams.getAnimationDelay());

        return v;
    }

    @Override
    public void clickClosedView() {
        close();
    }

    /**
     * Waits the same animation delay, resets the award slider through the click listener, which
     * must be set, then dismisses allowing state loss, so it does not fail if state was already
     * saved.
     */
    public final void close() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mItemClickListener.resetAwardSlider();
                dismissAllowingStateLoss();
            }
        }, mMenuParams.getAnimationDelay());

    }

    @Override
    public void onResume() {
        super.onResume();


        getDialog().getWindow();


        // The root view is passed but positioning reads only the fragment's fields, chiefly
        // mPoint.
        setDialogPosition(getView().getRootView());

        // Builds a synthetic ACTION_SCROLL event at (0,0) whose event time is 100 ms after its
        // down time, and dispatches it into the host activity's decor view tree.
        MotionEvent evt = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_SCROLL, 0, 0, 0);

        Activity activity = this.getActivity();
        if (activity != null) {
            View rootView = activity.getWindow().getDecorView().getRootView();
            if (rootView != null)
                rootView.dispatchTouchEvent(evt);
        }


    }

    /**
     * Hands the adapter a copy of the first menuObjectLimit menu objects, which is all of them
     * unless the photo is awarded.
     */
    public final void initDropDownMenuAdapter() {
        final List<MenuObject> menuObjects = mMenuParams.getMenuObjects();
        final List<MenuObject> menuObjectsToPass = new ArrayList<>();
        int menuObjectLimit = menuObjects.size();


        // For an awarded photo, drops the children at indexes 3, 4 and 5 from both wrappers.
        // Removing from the highest index down keeps the lower indexes valid: children 0–5 become
        // 0–2. Both wrappers then need at least six children, and the menu list needs at least
        // three entries.
        if (currentphoto != null && currentphoto.isAwarded()) {
            //hide the medals
            //hide the right side medals
            mWrapperButtons.removeViewAt(5);
            mWrapperButtons.removeViewAt(4);
            mWrapperButtons.removeViewAt(3);
            mWrapperText.removeViewAt(5);
            mWrapperText.removeViewAt(4);
            mWrapperText.removeViewAt(3);

            // only the first 3 objects remain available
            menuObjectLimit = 3;
        }
        // get throws if menuObjects has fewer entries than menuObjectLimit.
        for (int i = 0; i < menuObjectLimit; i++) {
            menuObjectsToPass.add(menuObjects.get(i));
        }

        // Stores the full list back into mMenuParams; only the adapter receives the trimmed copy.
        mMenuParams.setMenuObjects(menuObjects);
        LogUtils.showConsoleMessage("mMenuParams.getMenuObjects() : " + mMenuParams.getMenuObjects().size());

        mDropDownMenuAdapter = new MenuAdapter(this.getActivity(), mWrapperButtons, mWrapperText, menuObjectsToPass, mMenuParams.getActionBarSize());
        mDropDownMenuAdapter.setOnItemClickListener(this);

        // The listener reaches the adapter only if setItemClickListener was called before the view
        // was created.
        if (mItemClickListener != null)
            mDropDownMenuAdapter.setmMenuItemClickListener(mItemClickListener);

        mDropDownMenuAdapter.setAnimationDuration(mMenuParams.getAnimationDuration());

    }


    /**
     * Binds the layout views. The awards tutorial is shown once: its flag in AppSingleton is
     * cleared as soon as it is displayed, so later dialogs hide both tutorial containers.
     */
    public final void initViews(View v) {
        mWrapperButtons = (LinearLayout) v.findViewById(R.id.wrapper_buttons);

        mWrapperText = (RelativeLayout) v.findViewById(R.id.wrapper_text);
        mWrapperTextTutorial = (RelativeLayout) v.findViewById(R.id.wrapper_text_tutorial);
        mReactionContainer = (RelativeLayout) v.findViewById(R.id.wrapper_reactionButtons);

        tutorialSlide = v.findViewById(R.id.slideReactionText);

        tutorialBottomContainer = v.findViewById(R.id.tutorial_container_bottom);
        tutorialTopContainer = v.findViewById(R.id.tutorial_container_top);

        tutorialTextTop = v.findViewById(R.id.tutorial_text_top);
        tutorialTextBottom = v.findViewById(R.id.tutorial_text_bottom);
        mLikeContainer = v.findViewById(R.id.awardContainer1);
        mAwardContainer = v.findViewById(R.id.awardContainer2);
        mTopChoiceContainer = v.findViewById(R.id.awardContainer6);

        if (AppSingleton.getInstance(getContext()).isShowAwardsTutorial()) {
            tutorialTextTop.setVisibility(View.VISIBLE);
            tutorialTextBottom.setVisibility(View.GONE);
            tutorialTopContainer.setVisibility(View.VISIBLE);
            tutorialBottomContainer.setVisibility(View.VISIBLE);


            AppSingleton.getInstance(getContext()).setShowAwardsTutorial(false);
        } else {
            tutorialTopContainer.setVisibility(View.GONE);
            tutorialBottomContainer.setVisibility(View.GONE);
        }
    }

    /**
     * After 50 ms, places the containers relative to the touch point. moveY is the touch y minus
     * the status bar height. A touch in the top third of the screen puts the containers below the
     * point, and any other touch puts them above it. Example: status bar 60, screen 1800 so
     * limitTop is 600, touch y 900 gives moveY 840. If dpToPx(120) is 360, the reaction
     * container's top margin becomes 480.
     */
    public final void setDialogPosition(final View view) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int moveY = (mPoint.y  - getStatusBarHeight());
                if (mWrapperText != null) {

                    int limitTop = 0;

                    if (getActivity() != null) {
                        limitTop = Utils.getScreenHeight(getActivity()) / 3;
                    }
                    int distanceBetweenText = Utils.dpToPx(12, getContext()) + getStatusBarHeight();

                    {
                        RelativeLayout.LayoutParams layout = ((RelativeLayout.LayoutParams) mWrapperTextTutorial.getLayoutParams());
                        layout.topMargin = moveY;
                        LogUtils.showConsoleMessage("Update Margin Y : " + layout.topMargin);
                    }
                    {
                        int addHeight = Utils.dpToPx(120, getContext());
                        RelativeLayout.LayoutParams layout2 = ((RelativeLayout.LayoutParams) mReactionContainer.getLayoutParams());
                        // Example for the top-third case: touch y 300 gives moveY 240, and if
                        // dpToPx(40) is 120 the top margin becomes 360.
                        if (mPoint.y < limitTop) {
                            layout2.topMargin = Utils.dpToPx(40, getContext()) + moveY;
                        } else {
                            layout2.topMargin = moveY - addHeight;
                        }
                        mReactionContainer.requestLayout();
                    }

                    {
                        int addHeight = Utils.dpToPx(175, getContext());
                        RelativeLayout.LayoutParams layout2 = ((RelativeLayout.LayoutParams) mWrapperText.getLayoutParams());
                        if (mPoint.y < limitTop) {
                            layout2.topMargin = Utils.dpToPx(140, getContext()) + moveY;

                            // In the top-third case, the three award containers stop pinning to
                            // their parent's bottom, so they follow the text wrapper's new top
                            // margin.
                            if (mLikeContainer != null) {
                                RelativeLayout.LayoutParams layout3 = ((RelativeLayout.LayoutParams) mLikeContainer.getLayoutParams());
                                layout3.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            }
                            if (mAwardContainer != null) {
                                RelativeLayout.LayoutParams layout3 = ((RelativeLayout.LayoutParams) mAwardContainer.getLayoutParams());
                                layout3.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            }
                            if (mTopChoiceContainer != null) {
                                RelativeLayout.LayoutParams layout3 = ((RelativeLayout.LayoutParams) mTopChoiceContainer.getLayoutParams());
                                layout3.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            }

                        } else {
                            layout2.topMargin = moveY - addHeight;
                        }
                        mWrapperText.requestLayout();
                    }

                    // Update alpha
                    mWrapperTextTutorial.setAlpha(1);
                    mWrapperTextTutorial.setVisibility(View.VISIBLE);

                    // Update display animation
                    mReactionContainer.setAlpha(0);
                    mReactionContainer.setVisibility(View.VISIBLE);

                    mReactionContainer.setTranslationY(100);
                    mReactionContainer.animate().translationY(0f).alpha(1).setDuration(100).start();
                }
            }
        }, 50);
    }

    /**
     * The item position passed on is v's index within its parent, so it depends on the parent's
     * current children, including any removed for awarded photos.
     */
    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            View parent = (View) v.getParent();
            mItemClickListener.onMenuItemClick(v, ((ViewGroup) parent).indexOfChild(v));
        }

        close();
    }


    @Override
    public void onLongClick(View v) {
        if (mItemLongClickListener != null) {
            View parent = (View) v.getParent();
            mItemLongClickListener.onMenuItemLongClick(v, ((ViewGroup) parent).indexOfChild(v));
        }

        close();
    }

    /**
     * Converts with the screen's horizontal xdpi, not the density bucket. Example: xdpi 320 and 10
     * dp give round(320 / 160 × 10) = 20.
     */
    public int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().xdpi;
        return Math.round(density / 160.0F * (float) dp);
    }

    public boolean isShowTutorial() {
        return showTutorial;
    }

    public void setShowTutorial(boolean showTutorial) {
        this.showTutorial = showTutorial;
    }

    public int getCurrentPhotoPosition() {
        return currentPhotoPosition;
    }

    public void setCurrentPhotoPosition(int currentPhotoPosition) {
        this.currentPhotoPosition = currentPhotoPosition;
    }

    public Photo getCurrentphoto() {
        return currentphoto;
    }

    public void setCurrentphoto(Photo currentphoto) {
        this.currentphoto = currentphoto;
    }

    public Point getmPoint() {
        return mPoint;
    }

    /**
     * The log line reads mPoint.y, so passing null throws here.
     */
    public void setmPoint(Point mPoint) {
        this.mPoint = mPoint;
        LogUtils.showConsoleMessage("Popup selected point y: " + mPoint.y);
    }

    /**
     * Builds two 400 ms alpha animations whose end listeners start each other while the state is
     * STATE_SLIDE, so the hint pulses. Once the state changes, the chain stops on the next end and
     * the text is left fully opaque.
     */
    public final void slideAnimation( ) {

        introAnimation = new AlphaAnimation(0.0f, 1.0f);
        introAnimation.setDuration(400);
        introAnimation.setStartOffset(0);
        introAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }


            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (currentState == STATE_SLIDE) {
                    tutorialSlide.startAnimation(outAnimation);
                } else {
                    tutorialSlide.setAlpha(1);
                }
            }
        });


        outAnimation = new AlphaAnimation(1.0f, 0.0f);
        outAnimation.setDuration(400);
        outAnimation.setStartOffset(0);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }


            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (currentState == STATE_SLIDE) {
                    tutorialSlide.startAnimation(introAnimation);
                } else {
                    tutorialSlide.setAlpha(1);
                }

            }
        });

        tutorialSlide.startAnimation(introAnimation);
    }

    /**
     * Acts only when the side of startLimitDragX changes, so repeated moves on one side do not
     * restart the animation. Example: x = 30 shows the cancel text, and a later x = 80 switches to
     * the slide text and starts the pulse.
     */
    public final void updateSlideText(float positionx) {
        if (positionx < startLimitDragX) {
            if (currentState != STATE_CANCEL) {
                this.tutorialSlide.setText(getResources().getString(R.string.reaction_control_cancel_text));
                // Stops any running pulse; setting alpha to 1 keeps the cancel text visible if it
                // stopped mid-fade.
                tutorialSlide.clearAnimation();
                tutorialSlide.setAlpha(1);
                currentState = STATE_CANCEL;
            }
        } else {
            if (currentState != STATE_SLIDE) {
                this.tutorialSlide.setText(getResources().getString(R.string.reaction_control_slide_fringer_text));
                slideAnimation();
                currentState = STATE_SLIDE;
            }
        }
    }

    /**
     * A release in the cancel zone resets the slider and dismisses at once, without close's delay.
     * Any other release asks the adapter for the item under the finger, and a non-negative index
     * counts as a selection. The dialog stays open in that branch.
     */
    public final void updateTouchUp(MotionEvent event) {
        if (event.getX() < startLimitDragX) {
            // mItemClickListener is called without a null check here.
            mItemClickListener.resetAwardSlider();
            dismiss();
        } else {
            if (mDropDownMenuAdapter != null) {
                int selectedRes = mDropDownMenuAdapter.castSubviewsWithPositionsTouchUp(event);
                if (selectedRes >= 0 && mItemClickListener != null) {
                    LogUtils.showConsoleMessage("Award Selected : " + selectedRes);
                    mItemClickListener.resetAwardSlider();
                }

            }
        }
    }


    /**
     * Used where this fragment is registered as a touch listener: it updates the hint, lets the
     * adapter hit-test the event with the flag set to true, and always consumes the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        updateSlideText(event.getX());
        if (mDropDownMenuAdapter != null)
            mDropDownMenuAdapter.castSubviewsWithPositions(event, true);
        return true;
    }

    /**
     * Routes a release from outside the root listener through the same cancel-or-select logic.
     */
    public void onTouchUp(View v, MotionEvent event) {
        updateTouchUp(event);
    }

    /**
     * Call before the view is created so that initDropDownMenuAdapter also forwards it to the
     * adapter.
     */
    public void setItemClickListener(OnMenuItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnMenuItemLongClickListener itemLongClickListener) {
        mItemLongClickListener = itemLongClickListener;
    }


}
