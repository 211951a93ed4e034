// Stand-in for ParallaxPagerTransformer: the view with the given id in each page moves at half the page's speed.
package com.xgc1986.parallaxPagerTransformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ParallaxPagerTransformer implements ViewPager.PageTransformer {
    private final int mViewId;

    public ParallaxPagerTransformer(int viewId) {
        mViewId = viewId;
    }

    @Override
    public void transformPage(View page, float position) {
        View view = page.findViewById(mViewId);
        if (view != null) view.setTranslationX(Math.abs(position) < 1 ? -position * page.getWidth() / 2f : 0);
    }
}
