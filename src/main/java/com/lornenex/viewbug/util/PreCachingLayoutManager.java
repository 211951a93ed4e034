package com.lornenex.viewbug.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that lays out one screen more than is visible, so the next items (and
 * their images) are ready before they scroll in.
 */
public class PreCachingLayoutManager extends LinearLayoutManager {

    private final Context context;

    public PreCachingLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        int extra = getOrientation() == HORIZONTAL ? context.getResources().getDisplayMetrics().widthPixels
                : context.getResources().getDisplayMetrics().heightPixels;
        extraLayoutSpace[0] = extra;
        extraLayoutSpace[1] = extra;
    }
}
