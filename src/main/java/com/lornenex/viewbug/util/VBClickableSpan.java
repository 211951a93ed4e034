/*
 * A ClickableSpan that shows its clicked string as a short Toast when tapped. It draws the text
 * fake-bold with no underline and does not call super, so the default link colour is not applied.
 */
package com.lornenex.viewbug.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

public class VBClickableSpan extends ClickableSpan {
    public String clicked;

    public VBClickableSpan(String clicked) {
        this.clicked = clicked;
    }

    @Override
    public void onClick(View widget) {
        Toast.makeText(widget.getContext(), clicked, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setFakeBoldText(true);
        ds.setUnderlineText(false);
    }
}
