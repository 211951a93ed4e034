/*
 * URLSpan whose click goes to an optional listener together with the span's URL. Without a
 * listener it keeps URLSpan's default handling, which opens the URL.
 */
package com.lornenex.viewbug.util;

import android.text.style.URLSpan;
import android.view.View;

public class CustomClickURLSpan extends URLSpan {

    public OnClickListener mOnClickListener;

    public CustomClickURLSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        if (mOnClickListener == null)
            super.onClick(widget);
        else
            mOnClickListener.onClick(widget, getURL());
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public interface OnClickListener {
        void onClick(View widget, String url);
    }
}
