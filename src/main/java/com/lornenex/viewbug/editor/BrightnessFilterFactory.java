/*
 * Builds a GPUImage brightness filter; the constructor value is overwritten by the second
 * argument, so only that one takes effect.
 */
package com.lornenex.viewbug.editor;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

final class BrightnessFilterFactory {
    static GPUImageBrightnessFilter create(float initialBrightness, float brightness) {
        GPUImageBrightnessFilter filter = new GPUImageBrightnessFilter(initialBrightness);
        filter.setBrightness(brightness);
        return filter;
    }
}
