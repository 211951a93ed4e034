/*
 * Builds a GPUImage contrast filter set to the given value, used by the preset chains in
 * ManagerFilters.
 */
package com.lornenex.viewbug.editor;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

final class ContrastFilterFactory {
    static GPUImageContrastFilter create(float contrast) {
        GPUImageContrastFilter filter = new GPUImageContrastFilter();
        filter.setContrast(contrast);
        return filter;
    }
}
