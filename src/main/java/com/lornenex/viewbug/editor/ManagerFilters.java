/*
 * Turns a numeric preset ID into a freshly built GPUImage filter chain for the editor.
 * getFilterWithID sends each ID from 14 to 44 to its own builder and falls back to the
 * auto-correct chain for any other value, while filterCanBeLocked marks IDs above 14 as lockable.
 * Each builder creates new filter objects, mostly through the small factory classes in this
 * package, sets their values and wraps them in a GPUImageFilterGroup, so returned chains never
 * share filter instances. A group renders its filters in the order they were added. Reordering the
 * add calls therefore changes the output even when every value stays the same.
 */
package com.lornenex.viewbug.editor;

import android.graphics.PointF;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

public class ManagerFilters {

    /**
     * Returns a boxed Boolean from a single comparison, so it is never null. ID 14, the
     * auto-correct preset, gives false and ID 15 gives true. Any ID above 44 also gives true, for
     * example 100, even though getFilterWithID maps that ID to the default chain.
     */
    public static Boolean filterCanBeLocked(int filterID) {
        if (filterID > 14) {
            return true;
        }
        return false;
    }

    /**
     * A linear chain of equality checks in which each branch calls a builder that allocates new
     * filters, so two calls with the same ID never return the same object. IDs below 14 or above
     * 44 reach the final return. For example, 5 and 45 both yield the sharpen, saturation and
     * contrast chain that ID 14 yields.
     */
    public static GPUImageFilter getFilterWithID(int filterID) {
        // ID 14 is matched explicitly even though the fallback at the end returns the same chain,
        // so removing this branch would not change the result.
        if (filterID == 14) {
            return getDefaultAutoCorrectFilter();
        } else if (filterID == 15) {
            return getBrighenUpFilter();
        } else if (filterID == 16) {
            return getEnhanceFilter();
        } else if (filterID == 17) {
            return getVintageFilter();
        } else if (filterID == 18) {
            return getCoolFadeFilter();
        } else if (filterID == 19) {
            return getWarmTimeFilter();
        } else if (filterID == 20) {
            return getEleganceFilter();
        } else if (filterID == 21) {
            return getHDRPOPFilter();
        } else if (filterID == 22) {
            return getShadowLiftFilter();
        } else if (filterID == 23) {
            return getSharpenDetailsFilter();
        } else if (filterID == 24) {
            return getvividBoostFilter();
        } else if (filterID == 25) {
            return getportraitEssenceFilter();
        } else if (filterID == 26) {
            return getwarmGlowFilter();
        } else if (filterID == 27) {
            return getClassicBWFilter();
        } else if (filterID == 28) {
            return getSoftyDreamyFilter();
        } else if (filterID == 29) {
            return getVividShineFilter();
        } else if (filterID == 30) {
            return getGoldenWarmthFilter();
        } else if (filterID == 31) {
            return getMistyRiseFilter();
        } else if (filterID == 32) {
            return getRichDepthFilter();
        } else if (filterID == 33) {
            return getDramaticFilter();
        } else if (filterID == 34) {
            return getGentleWhisperFilter();
        } else if (filterID == 35) {
            return getNostalgicFilter();
        } else if (filterID == 36) {
            return getSharoFocusFilter();
        } else if (filterID == 37) {
            return getUrbanEdgeFilter();
        } else if (filterID == 38) {
            return getTimelessFilter();
        } else if (filterID == 39) {
            return getSleekMinimalFilter();
        } else if (filterID == 40) {
            return getskyDramaFilter();
        } else if (filterID == 41) {
            return getFreshFeastFilter();
        } else if (filterID == 42) {
            return getCozyCuisineFilter();
        } else if (filterID == 43) {
            return getCripyDelightFilter();
        } else if (filterID == 44) {
            return getRusticTasteFilter();
        }
        // Fallback for every ID that the checks above miss, which means this method never returns
        // null.
        return getDefaultAutoCorrectFilter();
    }

    /**
     * Applies sharpen 0.18, then saturation 1.13, then contrast 1.05. The contrast filter is built
     * inline rather than through ContrastFilterFactory but ends with the same configured value.
     */
    public static GPUImageFilter getDefaultAutoCorrectFilter() {
        GPUImageFilterGroup groupBasicFilters = new GPUImageFilterGroup();
        GPUImageFilter sharpen = SharpenFilterFactory.create(0.0f, 0.18f);
        GPUImageFilter Saturation = SaturationFilterFactory.create(1.13f);
        GPUImageFilter cont = new GPUImageContrastFilter();
        ((GPUImageContrastFilter)cont).setContrast(1.05f);
        // addFilter order is the render order: sharpen runs on the source image and contrast runs
        // last.
        groupBasicFilters.addFilter(sharpen);
        groupBasicFilters.addFilter(Saturation);
        groupBasicFilters.addFilter(cont);
        return groupBasicFilters;
    }

    /**
     * Applies brightness 0.15 first, then contrast 1.05, a light 0.03 sharpen and saturation 1.1.
     * Each factory call passes 0.0 as the constructor value, which its setter replaces.
     */
    public static GPUImageFilter getBrighenUpFilter() {
        GPUImageFilterGroup groupBasicFilters = new GPUImageFilterGroup();
        GPUImageFilter bright = BrightnessFilterFactory.create(0.0f, 0.15f);
        GPUImageFilter cont = ContrastFilterFactory.create(1.05f);
        GPUImageFilter sharpen = SharpenFilterFactory.create(0.0f, 0.03f);
        GPUImageFilter saturation = new GPUImageSaturationFilter();
        ((GPUImageSaturationFilter)saturation).setSaturation(1.1f);
        groupBasicFilters.addFilter(bright);
        groupBasicFilters.addFilter(cont);
        groupBasicFilters.addFilter(sharpen);
        groupBasicFilters.addFilter(saturation);
        return groupBasicFilters;
    }

    /**
     * Uses the same three-stage order as the auto-correct chain with stronger values: sharpen 0.2
     * against 0.18, saturation 1.15 against 1.13 and contrast 1.1 against 1.05.
     */
    public static GPUImageFilter getEnhanceFilter() {
        GPUImageFilterGroup groupBasicFilters = new GPUImageFilterGroup();
        GPUImageFilter sharpen = SharpenFilterFactory.create(0.0f, 0.2f);
        GPUImageFilter Saturation = SaturationFilterFactory.create(1.15f);
        GPUImageFilter cont = new GPUImageContrastFilter();
        ((GPUImageContrastFilter)cont).setContrast(1.1f);
        groupBasicFilters.addFilter(sharpen);
        groupBasicFilters.addFilter(Saturation);
        groupBasicFilters.addFilter(cont);
        return groupBasicFilters;
    }

    /**
     * Has only two stages: sepia at intensity 0.35, then a black vignette whose fade starts at 0.6
     * and ends at 0.8 around the centre point.
     */
    public static GPUImageFilter getVintageFilter() {
        GPUImageFilterGroup groupBasicFilters = new GPUImageFilterGroup();
        GPUImageFilter sepiaFilter = new GPUImageSepiaToneFilter();
        ((GPUImageSepiaToneFilter)sepiaFilter).setIntensity(0.35f);
        // The constructor arguments are the centre point, the RGB colour, the start and the end.
        // Zero in every colour component gives black edges, and (0.5, 0.5) is the middle of the
        // texture.
        GPUImageVignetteFilter vignetteFilter = new GPUImageVignetteFilter( new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.6f, 0.8f);
        groupBasicFilters.addFilter(sepiaFilter);
        groupBasicFilters.addFilter(vignetteFilter);
        return groupBasicFilters;
    }

    /**
     * Brightness +0.1 and exposure -0.05 move luminance in opposite directions. Contrast then
     * drops to 0.95 and saturation to 0.8, both below the neutral 1.0 used as the baseline in the
     * other chains.
     */
    public static GPUImageFilter getCoolFadeFilter() {
        GPUImageFilterGroup groupBasicFilters = new GPUImageFilterGroup();
        GPUImageFilter brightFilter = BrightnessFilterFactory.create(0.0f, 0.1f);
        GPUImageFilter exposureFilter = new GPUImageExposureFilter();
        ((GPUImageExposureFilter)exposureFilter).setExposure(-0.05f);

        GPUImageFilter contrastFilter = ContrastFilterFactory.create(0.95f);

        GPUImageFilter saturationFilter = new GPUImageSaturationFilter();
        ((GPUImageSaturationFilter)saturationFilter).setSaturation(0.8f);

        groupBasicFilters.addFilter(brightFilter);
        groupBasicFilters.addFilter(exposureFilter);
        groupBasicFilters.addFilter(contrastFilter);
        groupBasicFilters.addFilter(saturationFilter);
        return groupBasicFilters;
    }

    /**
     * The variable named exposureFilter holds a contrast 1.05 filter and contrastFilter holds a
     * saturation 1.2 filter. The chain runs brightness 0.1, contrast, saturation, then a vignette.
     * That vignette spans 0.6 to 0.93, a wider band than the 0.6 to 0.8 one in the Vintage chain.
     */
    public static GPUImageFilter getWarmTimeFilter() {
        GPUImageFilterGroup groupBasicFilters = new GPUImageFilterGroup();
        GPUImageFilter brightFilter = BrightnessFilterFactory.create(0.0f, 0.1f);
        GPUImageFilter exposureFilter = ContrastFilterFactory.create(1.05f);
        GPUImageFilter contrastFilter = SaturationFilterFactory.create(1.2f);
        GPUImageFilter vignettingFilter = new GPUImageVignetteFilter( new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.6f, 0.93f);

        groupBasicFilters.addFilter(brightFilter);
        groupBasicFilters.addFilter(exposureFilter);
        groupBasicFilters.addFilter(contrastFilter);
        groupBasicFilters.addFilter(vignettingFilter);
        return groupBasicFilters;
    }

    /**
     * Applies brightness 0.12, a saturation cut to 0.6, contrast raised to 1.25 and a Gaussian
     * blur of size 0.05. The blur runs last, so it softens the image after the contrast boost.
     */
    public static GPUImageFilter getEleganceFilter() {
        GPUImageFilterGroup groupBasicFilters = new GPUImageFilterGroup();
        GPUImageFilter brightFilter = BrightnessFilterFactory.create(0.0f, 0.12f);
        GPUImageFilter sat = SaturationFilterFactory.create(0.6f);
        GPUImageFilter contrast = ContrastFilterFactory.create(1.25f);
        GPUImageFilter gaussianBlur = new GPUImageGaussianBlurFilter();
        ((GPUImageGaussianBlurFilter)gaussianBlur).setBlurSize(0.05f);

        groupBasicFilters.addFilter(brightFilter);
        groupBasicFilters.addFilter(sat);
        groupBasicFilters.addFilter(contrast);
        groupBasicFilters.addFilter(gaussianBlur);
        return groupBasicFilters;
    }

    /**
     * Contrast 1.2 sits in a variable named exposureFilter and is followed by saturation 0.91. The
     * sharpen filter is built inline with constructor sharpness 0, which setSharpness replaces
     * with 0.15.
     */
    public static GPUImageFilter getHDRPOPFilter() {
        GPUImageFilterGroup groupBasicFilters = new GPUImageFilterGroup();
        GPUImageFilter exposureFilter = ContrastFilterFactory.create(1.2f);
        GPUImageFilter saturation = SaturationFilterFactory.create(0.91f);

        GPUImageFilter sharpeningFilter = new GPUImageSharpenFilter(0);
        ((GPUImageSharpenFilter)sharpeningFilter).setSharpness(0.15f);

        groupBasicFilters.addFilter(exposureFilter);
        groupBasicFilters.addFilter(saturation);
        groupBasicFilters.addFilter(sharpeningFilter);
        return groupBasicFilters;
    }

    /**
     * Has four stages: brightness 0.13, a 0.25 sharpen held in the variable named saturation,
     * contrast 1.1, and a saturation filter set to 1.0.
     */
    public static GPUImageFilter getShadowLiftFilter() {
        GPUImageFilterGroup groupBasicFilters = new GPUImageFilterGroup();
        GPUImageFilter exposureFilter = BrightnessFilterFactory.create(0.0f, 0.13f);
        GPUImageFilter saturation = SharpenFilterFactory.create(0.0f, 0.25f);
        GPUImageFilter contrast = ContrastFilterFactory.create(1.1f);
        GPUImageFilter saturationFilter = new GPUImageSaturationFilter();
        ((GPUImageSaturationFilter)saturationFilter).setSaturation(1.0f);

        groupBasicFilters.addFilter(exposureFilter);
        groupBasicFilters.addFilter(saturation);
        groupBasicFilters.addFilter(contrast);
        groupBasicFilters.addFilter(saturationFilter);
        return groupBasicFilters;
    }

    /**
     * Sharpen 1.2 runs first, far above every other chain, where sharpen stays at 0.3 or below.
     * Brightness 0.05, contrast 1.2 and two saturation stages of 1.2 and 1.1 follow in sequence.
     */
    public static GPUImageFilter getSharpenDetailsFilter() {
        GPUImageFilterGroup groupBasicFilters = new GPUImageFilterGroup();
        GPUImageFilter sharpening = SharpenFilterFactory.create(0.0f, 1.2f);
        GPUImageFilter brightness = BrightnessFilterFactory.create(0.0f, 0.05f);
        GPUImageFilter constrast = ContrastFilterFactory.create(1.2f);
        GPUImageFilter saturation = SaturationFilterFactory.create(1.2f);
        GPUImageFilter saturation2 = new GPUImageSaturationFilter();
        ((GPUImageSaturationFilter)saturation2).setSaturation(1.1f);

        groupBasicFilters.addFilter(sharpening);
        groupBasicFilters.addFilter(brightness);
        groupBasicFilters.addFilter(constrast);
        groupBasicFilters.addFilter(saturation);
        groupBasicFilters.addFilter(saturation2);
        return groupBasicFilters;
    }

    /**
     * Has six stages: brightness 0.13, contrast 1.1, two saturation passes of 1.01 each, sharpen
     * 0.15 and finally a 0.02 Gaussian blur. The blur works on the already sharpened output.
     */
    public static GPUImageFilter getportraitEssenceFilter() {
        GPUImageFilterGroup groupBasicFilters = new GPUImageFilterGroup();
        GPUImageFilter exposureFilter = BrightnessFilterFactory.create(0.0f, 0.13f);
        GPUImageFilter contrastFilter = ContrastFilterFactory.create(1.1f);
        GPUImageFilter saturation = SaturationFilterFactory.create(1.01f);
        GPUImageFilter saturation2 = SaturationFilterFactory.create(1.01f);
        GPUImageFilter sharpen = SharpenFilterFactory.create(0.0f, 0.15f);
        GPUImageFilter gaussianBlur = new GPUImageGaussianBlurFilter();
        ((GPUImageGaussianBlurFilter)gaussianBlur).setBlurSize(0.02f);


        // The two saturation filters are separate objects with equal values. Both are added, so
        // the image passes through saturation twice.
        groupBasicFilters.addFilter(exposureFilter);
        groupBasicFilters.addFilter(contrastFilter);
        groupBasicFilters.addFilter(saturation);
        groupBasicFilters.addFilter(saturation2);
        groupBasicFilters.addFilter(sharpen);
        groupBasicFilters.addFilter(gaussianBlur);
        return groupBasicFilters;
    }

    /**
     * Built from a list handed to the GPUImageFilterGroup constructor rather than from addFilter
     * calls. The list order is the render order: brightness 0.08, contrast 1.12, saturation 1.1,
     * sharpen 0.15, blur 0.02.
     */
    public static GPUImageFilter getwarmGlowFilter() {
        GPUImageFilter exposureFilter = BrightnessFilterFactory.create(0.0f, 0.08f);
        GPUImageFilter contrastFilter = ContrastFilterFactory.create(1.12f);
        GPUImageFilter saturation = SaturationFilterFactory.create(1.1f);
        // Configured but not part of the group
        GPUImageFilter saturation2 = new GPUImageSaturationFilter();
        ((GPUImageSaturationFilter)saturation2).setSaturation(1.1f);
        // Constructed with sharpness 0 and then set to 0.15, the same end value
        // SharpenFilterFactory.create(0.0f, 0.15f) would give.
        GPUImageFilter sharpeningFilter = new GPUImageSharpenFilter(0);
        ((GPUImageSharpenFilter)sharpeningFilter).setSharpness(0.15f);

        GPUImageFilter gaussianBlur = new GPUImageGaussianBlurFilter();
        ((GPUImageGaussianBlurFilter)gaussianBlur).setBlurSize(0.02f);


        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(exposureFilter);
        filters.add(contrastFilter);
        filters.add(saturation);
        filters.add(sharpeningFilter);
        filters.add(gaussianBlur);
        return new GPUImageFilterGroup(filters);
    }

    /**
     * Uses the same six-stage layout as getportraitEssenceFilter with slightly different values:
     * brightness 0.1 instead of 0.13, and saturation 1.03 twice instead of 1.01.
     */
    public static GPUImageFilter getvividBoostFilter() {
        GPUImageFilterGroup groupBasicFilters = new GPUImageFilterGroup();
        GPUImageFilter exposureFilter = BrightnessFilterFactory.create(0.0f, 0.1f);
        GPUImageFilter contrastFilter = ContrastFilterFactory.create(1.1f);
        GPUImageFilter saturation = SaturationFilterFactory.create(1.03f);
        GPUImageFilter saturation2 = SaturationFilterFactory.create(1.03f);
        GPUImageFilter sharpeningFilter = SharpenFilterFactory.create(0.0f, 0.15f);

        GPUImageFilter gaussianBlur = new GPUImageGaussianBlurFilter();
        ((GPUImageGaussianBlurFilter)gaussianBlur).setBlurSize(0.02f);


        groupBasicFilters.addFilter(exposureFilter);
        groupBasicFilters.addFilter(contrastFilter);
        groupBasicFilters.addFilter(saturation);
        groupBasicFilters.addFilter(saturation2);
        groupBasicFilters.addFilter(sharpeningFilter);
        groupBasicFilters.addFilter(gaussianBlur);
        return groupBasicFilters;
    }

    /**
     * Saturation 0.0 removes all colour first, so the contrast 1.1 and sharpen 0.25 that follow
     * work on a greyscale image.
     */
    public static GPUImageFilter getSharoFocusFilter() {
        GPUImageFilter sat = SaturationFilterFactory.create(0.0f);
        GPUImageFilter constrast = ContrastFilterFactory.create(1.1f);
        GPUImageFilter sharpen = SharpenFilterFactory.create(0.0f, 0.25f);

        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(sat);
        filters.add(constrast);
        filters.add(sharpen);
        return new GPUImageFilterGroup(filters);
    }

    /**
     * Applies exposure +0.1, contrast 1.2, saturation 0.85 and sharpen 0.15 in that order. The
     * exposure filter is configured inline and cast to reach setExposure.
     */
    public static GPUImageFilter getSleekMinimalFilter() {
        GPUImageFilter exposure = new GPUImageExposureFilter();
        ((GPUImageExposureFilter)exposure).setExposure(0.1f);

        GPUImageFilter constrast = ContrastFilterFactory.create(1.2f);
        GPUImageFilter sat = SaturationFilterFactory.create(0.85f);
        GPUImageFilter sharpness = SharpenFilterFactory.create(0.0f, 0.15f);

        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(exposure);
        filters.add(constrast);
        filters.add(sat);
        filters.add(sharpness);
        return new GPUImageFilterGroup(filters);
    }

    /**
     * Brightness -0.05 darkens slightly, then contrast 1.25 runs from the variable named sat. Two
     * saturation stages of 1.1 and 1.3 follow in sequence, and sharpen 0.1 comes last.
     */
    public static GPUImageFilter getskyDramaFilter() {
        GPUImageFilter exposure = BrightnessFilterFactory.create(0.0f, -0.05f);
        GPUImageFilter sat = ContrastFilterFactory.create(1.25f);
        GPUImageFilter sat1 = SaturationFilterFactory.create(1.1f);
        GPUImageFilter sat2 = SaturationFilterFactory.create(1.3f);
        GPUImageFilter sharpness = SharpenFilterFactory.create(0.0f, 0.1f);

        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(exposure);
        filters.add(sat);
        filters.add(sat1);
        filters.add(sat2);
        filters.add(sharpness);
        return new GPUImageFilterGroup(filters);
    }

    /**
     * Uses the same opening as getskyDramaFilter, brightness -0.05 then contrast from a variable
     * named sat, but with contrast 1.1, one saturation stage of 1.05 and a stronger sharpen of
     * 0.2.
     */
    public static GPUImageFilter getRichDepthFilter() {
        GPUImageFilter exposure = BrightnessFilterFactory.create(0.0f, -0.05f);
        GPUImageFilter sat = ContrastFilterFactory.create(1.1f);
        GPUImageFilter sat1 = SaturationFilterFactory.create(1.05f);
        GPUImageFilter sharpness = SharpenFilterFactory.create(0.0f, 0.2f);

        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(exposure);
        filters.add(sat);
        filters.add(sat1);
        filters.add(sharpness);
        return new GPUImageFilterGroup(filters);
    }

    /**
     * Sharpen 0.2 runs first, followed by contrast 1.15 held in the variable named sat.
     */
    public static GPUImageFilter getUrbanEdgeFilter() {
        GPUImageFilter sharpness = SharpenFilterFactory.create(0.0f, 0.2f);
        GPUImageFilter sat = ContrastFilterFactory.create(1.15f);
        GPUImageFilter sat1 = SaturationFilterFactory.create(0.91f);
        GPUImageFilter sat2 = SaturationFilterFactory.create(1.2f);

        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(sharpness);
        filters.add(sat);
        // sat2 (1.2) is added before sat1 (0.91), the reverse of the order they are declared in,
        // so the boost is applied before the reduction.
        filters.add(sat2);
        filters.add(sat1);
        return new GPUImageFilterGroup(filters);
    }

    /**
     * Saturation 0.02 leaves almost no colour before sepia 0.09 tints the image. Contrast 1.4,
     * held in a variable named sharpness, is the highest contrast of any chain here.
     */
    public static GPUImageFilter getNostalgicFilter() {
        GPUImageFilter brightness = BrightnessFilterFactory.create(0.0f, 0.04f);

        GPUImageFilter saturation = SaturationFilterFactory.create(0.02f);

        GPUImageFilter sepiaFilter = new GPUImageSepiaToneFilter();
        ((GPUImageSepiaToneFilter)sepiaFilter).setIntensity(0.09f);

        // Configured but not part of the group
        GPUImageFilter monochromeFilter = new GPUImageMonochromeFilter();
        ((GPUImageMonochromeFilter)monochromeFilter).setIntensity(-0.01f);
        GPUImageFilter sharpness = new GPUImageContrastFilter();
        ((GPUImageContrastFilter)sharpness).setContrast(1.4f);

        GPUImageFilter vignetteFilter = new GPUImageVignetteFilter( new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.6f, 0.93f);


        GPUImageFilter exposureFilter = new GPUImageExposureFilter();
        ((GPUImageExposureFilter)exposureFilter).setExposure(0.1f);

        // Exposure is listed before the vignette although it is declared after it. The vignette
        // therefore darkens the edges of the already exposed image as the last stage.
        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(brightness);
        filters.add(saturation);
        filters.add(sepiaFilter);
        filters.add(sharpness);
        filters.add(exposureFilter);
        filters.add(vignetteFilter);
        return new GPUImageFilterGroup(filters);
    }

    /**
     * Applies saturation 1.2, contrast 1.15, sharpen 0.25, a second saturation of 1.3, and a hue
     * shift of 18 as the final stage.
     */
    public static GPUImageFilter getVividShineFilter() {
        GPUImageFilter sat = SaturationFilterFactory.create(1.2f);
        GPUImageFilter constrast = ContrastFilterFactory.create(1.15f);
        GPUImageFilter sharpness = SharpenFilterFactory.create(0.0f, 0.25f);
        GPUImageFilter sat2 = SaturationFilterFactory.create(1.3f);
        GPUImageFilter hue = new GPUImageHueFilter();
        ((GPUImageHueFilter) hue).setHue(18f);

        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(sat);
        filters.add(constrast);
        filters.add(sharpness);
        filters.add(sat2);
        filters.add(hue);
        return new GPUImageFilterGroup(filters);
    }

    /**
     * Brightness 0.1 and exposure 0.1 both lift luminance before contrast 1.05 and saturation 1.2
     * run.
     */
    public static GPUImageFilter getGoldenWarmthFilter() {
        GPUImageFilter brightness = BrightnessFilterFactory.create(0.0f, 0.1f);
        GPUImageFilter exposure = new GPUImageExposureFilter();
        ((GPUImageExposureFilter)exposure).setExposure(0.1f);

        GPUImageFilter constrast = ContrastFilterFactory.create(1.05f);
        GPUImageFilter sat = SaturationFilterFactory.create(1.2f);

        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(brightness);
        filters.add(exposure);
        filters.add(constrast);
        filters.add(sat);
        return new GPUImageFilterGroup(filters);
    }

    /**
     * Greyscale through saturation 0.0, softened contrast 0.95 and exposure 0.1. A 0.05 Gaussian
     * blur runs last.
     */
    public static GPUImageFilter getGentleWhisperFilter() {
        GPUImageFilter sat = SaturationFilterFactory.create(0.0f);
        GPUImageFilter constrast = ContrastFilterFactory.create(0.95f);
        GPUImageFilter exposure = new GPUImageExposureFilter();
        ((GPUImageExposureFilter)exposure).setExposure(0.1f);

        GPUImageFilter gaussianBlur = new GPUImageGaussianBlurFilter();
        ((GPUImageGaussianBlurFilter)gaussianBlur).setBlurSize(0.05f);


        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(sat);
        filters.add(constrast);
        filters.add(exposure);
        filters.add(gaussianBlur);
        return new GPUImageFilterGroup(filters);
    }

    /**
     * Has the same greyscale, contrast, sharpen shape as getSharoFocusFilter, but with contrast
     * 1.25 instead of 1.1 and sharpen 0.15 instead of 0.25.
     */
    public static GPUImageFilter getDramaticFilter() {
        GPUImageFilter sat = SaturationFilterFactory.create(0.0f);
        GPUImageFilter constrast = ContrastFilterFactory.create(1.25f);
        GPUImageFilter sharpness = SharpenFilterFactory.create(0.0f, 0.15f);

        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(sat);
        filters.add(constrast);
        filters.add(sharpness);
        return new GPUImageFilterGroup(filters);
    }

    /**
     * Applies saturation 0.91, exposure 0.05, contrast 0.95 and a second saturation of 0.85. The
     * final stage passes -0.09 as sharpness, the only negative sharpen value among these chains.
     */
    public static GPUImageFilter getMistyRiseFilter() {
        GPUImageFilter sat = SaturationFilterFactory.create(0.91f);
        // Declared as GPUImageExposureFilter rather than GPUImageFilter, so setExposure needs no
        // cast here.
        GPUImageExposureFilter exposure = new GPUImageExposureFilter();
        exposure.setExposure(0.05f);
        GPUImageFilter contrast = ContrastFilterFactory.create(0.95f);
        GPUImageFilter saturation = SaturationFilterFactory.create(0.85f);

        GPUImageFilter sharpening = SharpenFilterFactory.create(0.0f, -0.09f);

        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(sat);
        filters.add(exposure);
        filters.add(contrast);
        filters.add(saturation);
        filters.add(sharpening);
        return new GPUImageFilterGroup(filters);
    }

    /**
     * The variable named exposure is a saturation 0.0 filter, so the chain begins by removing
     * colour. Contrast 1.2, sepia 0.1, exposure 0.1, sharpen 0.3 and brightness 0.08 follow, with
     * brightness last.
     */
    public static GPUImageFilter getClassicBWFilter() {
        GPUImageFilter exposure = SaturationFilterFactory.create(0.0f);
        GPUImageFilter constrast = ContrastFilterFactory.create(1.2f);
        GPUImageFilter sepiaFilter = new GPUImageSepiaToneFilter();
        ((GPUImageSepiaToneFilter)sepiaFilter).setIntensity(0.1f);
        GPUImageFilter ezExposureFilter = new GPUImageExposureFilter();
        ((GPUImageExposureFilter)ezExposureFilter).setExposure(0.1f);
        GPUImageFilter sharpen = SharpenFilterFactory.create(0.0f, 0.3f);
        GPUImageFilter bright = BrightnessFilterFactory.create(0.0f, 0.08f);

        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(exposure);
        filters.add(constrast);
        filters.add(sepiaFilter);
        filters.add(ezExposureFilter);
        filters.add(sharpen);
        filters.add(bright);
        return new GPUImageFilterGroup(filters);
    }

    /**
     * The list holds brightness 0.1, contrast 0.95, saturation 1.2, gamma 0.8 and a 0.05 blur, in
     * that render order.
     */
    public static GPUImageFilter getSoftyDreamyFilter() {
        GPUImageFilter bright = BrightnessFilterFactory.create(0.0f, 0.1f);
        GPUImageFilter contrast = ContrastFilterFactory.create(0.95f);

        GPUImageFilter saturation1 = SaturationFilterFactory.create(1.2f);
        // saturation2 and monochrome are configured but not part of the group
        GPUImageFilter saturation2 = new GPUImageSaturationFilter();
        ((GPUImageSaturationFilter)saturation2).setSaturation(1.05f);

        GPUImageFilter monochrome = new GPUImageMonochromeFilter();
        ((GPUImageMonochromeFilter)monochrome).setIntensity(0.05f);

        GPUImageFilter gammaFilter = new GPUImageGammaFilter();
        ((GPUImageGammaFilter)gammaFilter).setGamma(0.8f);

        GPUImageFilter gaussianBlur = new GPUImageGaussianBlurFilter();
        ((GPUImageGaussianBlurFilter)gaussianBlur).setBlurSize(0.05f);

        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(bright);
        filters.add(contrast);
        filters.add(saturation1);
        filters.add(gammaFilter);
        filters.add(gaussianBlur);
        return new GPUImageFilterGroup(filters);
    }

    /**
     * Applies sepia 0.2, saturation 0.8 and contrast 1.05. An RGB filter named hueFilter then
     * multiplies red, green and blue by the same 1.1, which scales all channels equally rather
     * than shifting hue.
     */
    public static GPUImageFilter getTimelessFilter() {
        GPUImageFilter sepiaFilter = new GPUImageSepiaToneFilter();
        ((GPUImageSepiaToneFilter)sepiaFilter).setIntensity(0.2f);

        GPUImageFilter saturation1 = SaturationFilterFactory.create(0.8f);


        GPUImageFilter contrast = ContrastFilterFactory.create(1.05f);


        GPUImageFilter hueFilter = new GPUImageRGBFilter();
        ((GPUImageRGBFilter)hueFilter).setRed(1.1f);
        ((GPUImageRGBFilter)hueFilter).setGreen(1.1f);
        ((GPUImageRGBFilter)hueFilter).setBlue(1.1f);


        // This vignette is configured through setters instead of the constructor. Its centre y of
        // 0.3 moves it off the middle point used elsewhere, and its band from 0.8 to 0.95 starts
        // later than the constructor-built ones at 0.6.
        GPUImageFilter v = new GPUImageVignetteFilter();
        ((GPUImageVignetteFilter)v).setVignetteCenter(new PointF( 0.5f, 0.3f));
        ((GPUImageVignetteFilter)v).setVignetteColor(new float[] { 0.0f, 0.0f, 0.0f });
        ((GPUImageVignetteFilter)v).setVignetteStart(0.8f);
        ((GPUImageVignetteFilter)v).setVignetteEnd(0.95f);

        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(sepiaFilter);
        filters.add(saturation1);
        filters.add(contrast);
        filters.add(hueFilter);
        filters.add(v);
        GPUImageFilterGroup groupBasicFilters =new GPUImageFilterGroup(filters);

        return groupBasicFilters;
    }

    /**
     * Applies brightness 0.1, contrast 1.15, saturation 1.25 and sharpen 0.15.
     */
    public static GPUImageFilter getFreshFeastFilter() {
        GPUImageFilter bright = BrightnessFilterFactory.create(0.0f, 0.1f);
        GPUImageFilter contrast = ContrastFilterFactory.create(1.15f);
        GPUImageFilter saturation1 = SaturationFilterFactory.create(1.25f);
        GPUImageFilter sharpen = SharpenFilterFactory.create(0.0f, 0.15f);

        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(bright);
        filters.add(contrast);
        filters.add(saturation1);
        filters.add(sharpen);
        return new GPUImageFilterGroup(filters);
    }

    /**
     * Has three mild stages: brightness 0.05, contrast 1.1 and a slight desaturation to 0.95.
     */
    public static GPUImageFilter getCozyCuisineFilter() {
        GPUImageFilter bright = BrightnessFilterFactory.create(0.0f, 0.05f);
        GPUImageFilter contrast = ContrastFilterFactory.create(1.1f);
        GPUImageFilter saturation1 = SaturationFilterFactory.create(0.95f);

        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(bright);
        filters.add(contrast);
        filters.add(saturation1);
        return new GPUImageFilterGroup(filters);
    }

    /**
     * Applies exposure 0.1, contrast 1.2, saturation 1.15 and a 0.3 sharpen, which equals the
     * strongest sharpen outside getSharpenDetailsFilter.
     */
    public static GPUImageFilter getCripyDelightFilter() {
        GPUImageFilter exposure = new GPUImageExposureFilter();
        ((GPUImageExposureFilter)exposure).setExposure(0.1f);
        GPUImageFilter contrast = ContrastFilterFactory.create(1.2f);
        GPUImageFilter saturation1 = SaturationFilterFactory.create(1.15f);
        GPUImageFilter sharpen = SharpenFilterFactory.create(0.0f, 0.3f);

        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(exposure);
        filters.add(contrast);
        filters.add(saturation1);
        filters.add(sharpen);
        return new GPUImageFilterGroup(filters);
    }

    /**
     * Shares getTimelessFilter's equal 1.1 RGB gain, its vignette settings and its saturation 0.8
     * and contrast 1.05. It puts a hue shift of -12 where Timeless applies sepia, which is the
     * opposite sign to the +18 in getVividShineFilter.
     */
    public static GPUImageFilter getRusticTasteFilter() {
        GPUImageFilter desaturate = SaturationFilterFactory.create(0.8f);
        GPUImageFilter contrast = ContrastFilterFactory.create(1.05f);

        GPUImageFilter warmth = new GPUImageHueFilter();
        ((GPUImageHueFilter)warmth).setHue(-12.0f);

        GPUImageRGBFilter tint = new GPUImageRGBFilter();
        tint.setRed(1.1f);
        tint.setGreen(1.1f);
        tint.setBlue(1.1f);

        GPUImageVignetteFilter vignette = new GPUImageVignetteFilter();

        vignette.setVignetteCenter(new PointF(0.5f, 0.3f));
        vignette.setVignetteColor(new float[] { 0.0f, 0.0f, 0.0f });
        vignette.setVignetteStart(0.8f);
        vignette.setVignetteEnd(0.95f);


        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(desaturate);
        filters.add(contrast);
        filters.add(warmth);
        filters.add(tint);
        filters.add(vignette);
        GPUImageFilterGroup groupBasicFilters =new GPUImageFilterGroup(filters);

        return groupBasicFilters;
    }
}
