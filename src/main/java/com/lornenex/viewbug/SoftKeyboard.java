package com.lornenex.viewbug;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Follows whether the soft keyboard is shown over a root view (by the visible height of the
 * window); screens unregister it when they close.
 */
public class SoftKeyboard {

    private final View root;
    private boolean keyboardVisible;
    private final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int hidden = root.getRootView().getHeight() - visible.bottom;
            keyboardVisible = hidden > root.getRootView().getHeight() / 4;
        }
    };

    public SoftKeyboard(View root) {
        this.root = root;
        root.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    public void unRegisterSoftKeyboardCallback() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
