/*
 * Builds a GPUImage sharpen filter whose constructor sharpness is then overwritten by the second
 * argument, so that value wins.
 */
package com.lornenex.viewbug.editor;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

final class SharpenFilterFactory {
    static GPUImageSharpenFilter create(float initialSharpness, float sharpness) {
        GPUImageSharpenFilter filter = new GPUImageSharpenFilter(initialSharpness);
        filter.setSharpness(sharpness);
        return filter;
    }
}
