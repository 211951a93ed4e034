package com.lornenex.viewbug.widget.reactions;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lornenex.viewbug.widget.reactions.interfaces.OnItemClickListener;
import com.lornenex.viewbug.widget.reactions.interfaces.OnMenuItemClickListener;

import java.util.List;

/**
 * Drives the buttons of the reaction menu: the first buttons of the button row, one per menu
 * object, fly in on menuToggle, are tapped, or are picked by sliding a finger across them; the
 * button under the finger is enlarged and a lift over it picks it. A pick goes to the item click
 * listener as a tap on that button.
 */
public class MenuAdapter {
    private static final float HIGHLIGHT_SCALE = 1.3f;

    private final Context mContext;
    private final LinearLayout mMenuWrapper;
    private final RelativeLayout mTextWrapper;
    private final List<MenuObject> mMenuObjects;
    private final int mActionBarSize;
    private OnItemClickListener mOnItemClickListener;
    private OnMenuItemClickListener mMenuItemClickListener;
    private int mAnimationDuration = 100;
    private boolean mIsMenuOpen = false;

    public MenuAdapter(Context context, LinearLayout menuWrapper, RelativeLayout textWrapper, List<MenuObject> menuObjects, int actionBarSize) {
        mContext = context;
        mMenuWrapper = menuWrapper;
        mTextWrapper = textWrapper;
        mMenuObjects = menuObjects;
        mActionBarSize = actionBarSize;
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(v);
                }
            }
        };
        for (int i = 0; i < getItemCount(); i++) {
            View button = mMenuWrapper.getChildAt(i);
            button.setOnClickListener(click);
            button.setAlpha(0f);
        }
    }

    public int getItemCount() {
        return mMenuWrapper == null ? 0 : Math.min(mMenuObjects.size(), mMenuWrapper.getChildCount());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setmMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
    }

    public void setAnimationDuration(int duration) {
        mAnimationDuration = duration;
    }

    /**
     * Opens the menu, one button after the other; a second call hides them and reports the close.
     */
    public void menuToggle() {
        mIsMenuOpen = !mIsMenuOpen;
        float offset = mActionBarSize > 0 ? mActionBarSize : Utils.dpToPx(40, mContext);
        for (int i = 0; i < getItemCount(); i++) {
            View button = mMenuWrapper.getChildAt(i);
            button.animate().cancel();
            if (mIsMenuOpen) {
                button.setTranslationY(offset);
                button.animate().alpha(1f).translationY(0f).setStartDelay((long) i * mAnimationDuration / 2)
                        .setDuration(mAnimationDuration).setInterpolator(new HesitateInterpolator()).start();
            } else {
                button.animate().alpha(0f).setStartDelay(0).setDuration(mAnimationDuration).start();
            }
        }
        if (!mIsMenuOpen && mOnItemClickListener != null) {
            mOnItemClickListener.clickClosedView();
        }
    }

    public void onTouchSliding(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            castSubviewsWithPositions(event, true);
        }
    }

    /**
     * Enlarges the button under the finger (when highlight is set) and brings the others back.
     */
    public void castSubviewsWithPositions(MotionEvent event, boolean highlight) {
        int index = indexAt(event.getRawX());
        for (int i = 0; i < getItemCount(); i++) {
            float scale = highlight && i == index ? HIGHLIGHT_SCALE : 1f;
            View button = mMenuWrapper.getChildAt(i);
            button.setScaleX(scale);
            button.setScaleY(scale);
            if (mTextWrapper != null && i < mTextWrapper.getChildCount()) {
                mTextWrapper.getChildAt(i).setSelected(highlight && i == index);
            }
        }
    }

    /**
     * Picks the button under the lifted finger, if any, and returns its index, or -1.
     */
    public int castSubviewsWithPositionsTouchUp(MotionEvent event) {
        int index = indexAt(event.getRawX());
        castSubviewsWithPositions(event, false);
        if (index >= 0 && mOnItemClickListener != null) {
            mOnItemClickListener.onClick(mMenuWrapper.getChildAt(index));
        }
        return index;
    }

    private int indexAt(float rawX) {
        int[] location = new int[2];
        for (int i = 0; i < getItemCount(); i++) {
            View button = mMenuWrapper.getChildAt(i);
            button.getLocationOnScreen(location);
            if (rawX >= location[0] && rawX < location[0] + button.getWidth()) {
                return i;
            }
        }
        return -1;
    }
}
