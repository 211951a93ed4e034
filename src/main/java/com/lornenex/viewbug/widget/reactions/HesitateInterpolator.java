/*
 * Eases through a cubic centred at 0.5: fast at both ends, pausing mid-way (0→0, 0.5→0.5, 1→1).
 */
package com.lornenex.viewbug.widget.reactions;

import android.view.animation.Interpolator;

public class HesitateInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {

        float t = 2f * input - 1f;
        return 0.5f * (t*t*t + 1);
    }
}
