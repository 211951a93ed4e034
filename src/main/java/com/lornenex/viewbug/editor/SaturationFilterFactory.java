/*
 * Builds a GPUImage saturation filter set to the given value; the preset chains stack several of
 * these.
 */
package com.lornenex.viewbug.editor;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

final class SaturationFilterFactory {
    static GPUImageSaturationFilter create(float saturation) {
        GPUImageSaturationFilter filter = new GPUImageSaturationFilter();
        filter.setSaturation(saturation);
        return filter;
    }
}
