// Stand-in for FlycoTabLayout: a bar of equal icon/title tabs with count badges that reports taps.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {
    protected final LinearLayout mTabsContainer;
    protected ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    protected int mCurrentTab;
    protected OnTabSelectListener mListener;
    protected final Paint mIndicatorPaint = new Paint();

    public CommonTabLayout(Context context) {
        this(context, null, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mIndicatorPaint.setColor(0xFF1E88E5);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * An empty list here just leaves the bar with no tabs, and null fails later in
     * notifyDataSetChanged with a NullPointerException; FlycoTabLayout's setTabData throws
     * IllegalStateException for a null or empty list.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities = tabEntities;
        notifyDataSetChanged();
    }

    /** Each tab: a FrameLayout holding [0] a column of icon and title, [1] the badge. */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTabEntities.size(); i++) {
            final int position = i;
            Context c = getContext();
            LinearLayout column = new LinearLayout(c);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER);
            column.addView(new ImageView(c));
            TextView title = new TextView(c);
            String text = mTabEntities.get(i).getTabTitle();
            title.setText(text);
            title.setTextColor(Color.BLACK);
            title.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
            column.addView(title);
            TextView badge = new TextView(c);
            badge.setTextSize(10);
            badge.setTextColor(Color.WHITE);
            badge.setBackgroundColor(Color.RED);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth(dp(8));
            badge.setMinHeight(dp(8));
            badge.setTranslationX(dp(12));
            badge.setVisibility(GONE);
            FrameLayout tab = new FrameLayout(c);
            tab.addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tab.addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            tab.setOnClickListener(v -> onTabClick(position));
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabSelection();
    }

    protected void onTabClick(int position) {
        if (position != mCurrentTab) {
            setCurrentTab(position);
            if (mListener != null) mListener.onTabSelect(position);
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    protected void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            CustomTabEntity entity = mTabEntities.get(i);
            boolean selected = i == mCurrentTab;
            getIconView(i).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            getTitleView(i).setAlpha(selected ? 1f : 0.5f);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab != null) canvas.drawRect(tab.getLeft(), getHeight() - dp(2), tab.getRight(), getHeight(), mIndicatorPaint);
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    protected ViewGroup getTab(int position) {
        return (ViewGroup) mTabsContainer.getChildAt(position);
    }

    public ImageView getIconView(int position) {
        return (ImageView) ((ViewGroup) getTab(position).getChildAt(0)).getChildAt(0);
    }

    public TextView getTitleView(int position) {
        return (TextView) ((ViewGroup) getTab(position).getChildAt(0)).getChildAt(1);
    }

    public TextView getMsgView(int position) {
        return (TextView) getTab(position).getChildAt(1);
    }

    /** Shows the count on the tab's badge (a plain dot for 0 or less). */
    public void showMsg(int position, int num) {
        TextView badge = getMsgView(position);
        badge.setText(num > 0 ? String.valueOf(num) : "");
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        getMsgView(position).setVisibility(GONE);
    }

    /** Moves the badge: leftPadding dp sideways from the icon's right side, bottomPadding dp down. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TextView badge = getMsgView(position);
        badge.setTranslationX(dp(32 + leftPadding));
        badge.setTranslationY(dp(bottomPadding));
    }
}
