/*
 * Renders preset photo filters off the UI thread and shows the result in an ImageView.
 * doInBackground turns the integer ID it is given into one of the get...DefaultImage methods. Each
 * of those loads baseBitmap into the shared GPUImage, sets a filter or filter group built by a
 * getDefault...Filter method, and renders it. If there is no GPUImage or the render throws, the
 * untouched baseBitmap is returned instead. onPostExecute then puts the bitmap into the view, if
 * the view still exists. The get...WithFilter methods at the end turn the public filterDefault*
 * values into settings on filter instances held in fields, and return those same instances each
 * time.
 */
package com.lornenex.viewbug.widget;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.lornenex.viewbug.editor.ManagerFilters;
import com.lornenex.viewbug.editor.VBPhotoEditorActivity;
import com.lornenex.viewbug.util.LogUtils;

import java.lang.ref.WeakReference;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * An AsyncTask that takes the filter ID as an Integer and produces a Bitmap. The GPU work and
 * filter building run in doInBackground on a worker thread. The view is only touched in
 * onPostExecute, which AsyncTask runs on the main thread.
 */
public class PhotoFilterAsyncTask extends AsyncTask<Integer, Void, Bitmap> {
    /**
     * Holds the target view weakly so that a task still running does not keep a closed screen's
     * view in memory. onPostExecute has to cope with get() returning null.
     */
    public final WeakReference<ImageView> imageViewReference;
    /**
     * The GPUImage is passed in by the caller, and every render method calls setImage and
     * setFilter on it. It therefore keeps whatever image and filter the most recent call left
     * behind. Because each render method checks it for null, a null GPUImage means the original
     * bitmap is shown.
     */
    public GPUImage gpuImageMain;
    /**
     * The source image that every render starts from, and also the fallback result. It can be
     * null, and only some render methods check for that.
     */
    public Bitmap baseBitmap;

    /**
     * A single sharpen instance shared by getImageSharpenFilterWithValueWithIntensity and
     * getImageSharpenWithFilter. Whichever of them runs last decides its sharpness for every group
     * that holds it.
     */
    public GPUImageSharpenFilter mSharpenFilter = new GPUImageSharpenFilter(0.0f);
    /**
     * The clarity setting is a separate sharpen instance, changed only by
     * getImageClarityWithFilter, so clarity and sharpen values do not overwrite each other.
     */
    public GPUImageSharpenFilter mClarityFilter = new GPUImageSharpenFilter(0.0f);
    /**
     * Two separate highlight/shadow instances, so getImageHightlightWithFilter sets only
     * highlights on the first and getImageShadowWithFilter sets only shadows on the second.
     */
    public GPUImageHighlightShadowFilter mHightlightsFilter = new GPUImageHighlightShadowFilter();
    public GPUImageHighlightShadowFilter mShadowFilter = new GPUImageHighlightShadowFilter();
    /**
     * Changed by getImageFadeWithFilter, which replaces its RGB composite curve each time it is
     * called.
     */
    public GPUImageToneCurveFilter mToneCurveFilter = new GPUImageToneCurveFilter();
    /**
     * The sepia instance used for warmth; getImageSepiaFilter sets its intensity from
     * filterDefaultWarmth.
     */
    public GPUImageSepiaToneFilter mFilter = new GPUImageSepiaToneFilter();
    /**
     * One shared brightness instance. getImageBrightnessFilterWithDirectValue changes it and
     * returns it, so the Keko, Julgu and Tune groups all hold this same object, and the latest
     * call sets brightness for all of them.
     */
    public GPUImageBrightnessFilter mFilterBrightness = new GPUImageBrightnessFilter(0f);
    /**
     * Reused by getImageContrastWithFilter, which sets the contrast derived from
     * filterDefaultContrast on every call.
     */
    public GPUImageContrastFilter mFilterConstrant = new GPUImageContrastFilter();
    /**
     * Reused by getImageExposureFilter, which sets filterDefaultExposure divided by 100.
     */
    public GPUImageExposureFilter mFilterExposure = new GPUImageExposureFilter();
    /**
     * Reused by getImageSaturationWithFilter, which maps filterDefaultSaturation onto a multiplier
     * around 1.0.
     */
    public GPUImageSaturationFilter mFilterSaturation = new GPUImageSaturationFilter();
    public GPUImageMonochromeFilter mFilterTintColor = new GPUImageMonochromeFilter(1.0f, new float[]{
            0.6f, 0.45f, 0.3f, 1f});
    /**
     * Centered at (0.5, 0.5) with a black vignette color. getImageVignetteWithFilter overwrites
     * the start and end values of 0.3 and 0.75 given to the constructor.
     */
    public GPUImageVignetteFilter mFilterVignette = new GPUImageVignetteFilter(new PointF(0.5f,
            0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
    /**
     * Constructed as red 1.0, green 0.8, blue 0.8. getImageTintWithFilter resets only green and
     * blue, so red stays at 1.0.
     */
    public GPUImageRGBFilter mFilterRGBRedColor = new GPUImageRGBFilter(1.0f, 0.8f, 0.8f);

    public GPUImageGammaFilter mFilterGamma = new GPUImageGammaFilter();
    public GPUImageHazeFilter mFilterHaze = new GPUImageHazeFilter();
    public GPUImageColorInvertFilter mFilterInvert = new GPUImageColorInvertFilter();
    public GPUImageGrayscaleFilter mFilterGrayScale = new GPUImageGrayscaleFilter();
    public GPUImageSketchFilter mFilterSketch = new GPUImageSketchFilter();
    public GPUImageHighlightShadowFilter mFilterHightLightShadow = new GPUImageHighlightShadowFilter();
    public GPUImageWhiteBalanceFilter mFilterWhiteBalance = new GPUImageWhiteBalanceFilter();
    public GPUImageHueFilter mFilterHue = new GPUImageHueFilter();
    public GPUImageMonochromeFilter mFilterMonoChrome = new GPUImageMonochromeFilter(1.0f, new float[]{
            0.6f, 0.45f, 0.3f, 1f});
    public GPUImageSepiaToneFilter mFilterSepia = new GPUImageSepiaToneFilter();
    public GPUImageFilterGroup filterGrouped = new GPUImageFilterGroup();
    public GPUImageFilterGroup filterClarity = new GPUImageFilterGroup();
    public GPUImageGaussianBlurFilter mFilterBlurGaussian = new GPUImageGaussianBlurFilter();

    /**
     * Adjustment values read by the get...WithFilter methods at the end of the class. Most of them
     * are divided by 100 there, so they act like percentage-style slider positions. For example,
     * an exposure of 50 becomes 0.5.
     */
    public double filterDefaultBrightness = 0;
    public double filterDefaultContrast = 1;
    public double filterDefaultExposure = 0;
    public double filterDefaultWarmth = 0;
    public double filterDefaultSaturation = 1;

    public double filterDefaultTint = 0;
    public double filterDefaultVignette = 0;
    public double filterDefaultSharpen = 0.0;
    public double filterDefaultClarity = 0.0;
    public double filterDefaultHightlights = 0.0;
    public double filterDefaultShadow = 0.0;
    public double filterDefaultFade = 0.0;
    public int data = 0;
    /**
     * Records the ID most recently passed to doInBackground. doInBackground uses its own local
     * copy for the dispatch.
     */
    public int filterID = 0;
    public float filterValue = 0;

    /**
     * Only stores its arguments and does no GPU work. Rendering waits until execute runs
     * doInBackground.
     */
    public PhotoFilterAsyncTask(ImageView imageView, Bitmap bitmap, GPUImage gpuImageUsed) {
        imageViewReference = new WeakReference<ImageView>(imageView);
        this.baseBitmap = bitmap;
        this.gpuImageMain = gpuImageUsed;
    }

    /**
     * Reads only the first parameter, so execute must be given at least one Integer, or params[0]
     * throws. IDs 1 to 14 each go to their own render method. The remaining branches compare the
     * ID against thresholds and constants from the editor activity, and any other value returns
     * baseBitmap unfiltered.
     */
    @Override
    public Bitmap doInBackground(Integer... params) {
        // A local that hides the field of the same name. The field data is never updated here.
        int data = params[0];
        filterID = data;
        Bitmap defaultFilterSubmittedBitmap;
        // The branches are tested in order and the first match wins. When adding an ID, where it
        // sits relative to the data > 14 test decides which method handles it.
        if (data == 1) {
            defaultFilterSubmittedBitmap = getNariaDefaultImage();
        } else if (data == 2) {
            defaultFilterSubmittedBitmap = getKekoDefaultImage();
        } else if (data == 3) {
            defaultFilterSubmittedBitmap = getSonoDefaultImage();
        } else if (data == 4) {
            defaultFilterSubmittedBitmap = getKingBiDefaultImage();
        } else if (data == 5) {
            defaultFilterSubmittedBitmap = getLiliXDefaultImage();
        } else if (data == 6) {
            defaultFilterSubmittedBitmap = getCharlilloDefaultImage();
        } else if (data == 7) {
            defaultFilterSubmittedBitmap = getJaloDefaultImage();
        } else if (data == 8) {
            defaultFilterSubmittedBitmap = getJulguDefaultImage();
        } else if (data == 9) {
            defaultFilterSubmittedBitmap = getParuDefaultImage();
        } else if (data == 10) {
            defaultFilterSubmittedBitmap = getGoloDefaultImage();
        } else if (data == 11) {
            defaultFilterSubmittedBitmap = getUvixDefaultImage();
        } else if (data == 12) {
            defaultFilterSubmittedBitmap = getVixDefaultImage();
        } else if (data == 13) {
            defaultFilterSubmittedBitmap = getPalloDefaultImage();
        } else if (data == 14) {
            defaultFilterSubmittedBitmap = getAutoCorrectDefaultImage();
        } else if (data > 14) {
            defaultFilterSubmittedBitmap = getBitmapWithFilterDefaultImage(data);
        } else if (data == 15) {
            defaultFilterSubmittedBitmap = getChromeDefaultImage();
        } else if (data == VBPhotoEditorActivity.kSpecialEffectHue) {
            defaultFilterSubmittedBitmap = getHueDefaultImage();
        } else if (data == VBPhotoEditorActivity.kSpecialEffectProcess) {
            defaultFilterSubmittedBitmap = getProcessDefaultImage();
        } else if (data == VBPhotoEditorActivity.kSpecialEffectTune) {
            defaultFilterSubmittedBitmap = getTuneDefaultImage();
        } else if (data == VBPhotoEditorActivity.kSpecialEffectInvert) {
            defaultFilterSubmittedBitmap = getInvertDefaultImage();
        } else {
            defaultFilterSubmittedBitmap = baseBitmap;
        }

        // This may be null if baseBitmap is null. onPostExecute treats that as "leave the view
        // unchanged".
        return defaultFilterSubmittedBitmap;
    }

    /**
     * Runs on the main thread once doInBackground returns. It changes the view only when there is
     * a bitmap and the weakly held view has not been garbage-collected.
     */
    @Override
    public void onPostExecute(Bitmap bitmap) {
        // get a reference to the ImageView from the WeakReference
        if (imageViewReference != null && bitmap != null) {
            // This has to be read once into a local variable. Calling get() twice could return the
            // view the first time and null the second.
            final ImageView imageView = imageViewReference.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Renders the Keko preset, which is a brightness and contrast group. Only the render call is
     * inside the try, so an exception from setImage or setFilter leaves this method instead of
     * falling back to baseBitmap.
     */
    public final Bitmap getKekoDefaultImage() {
        Bitmap finalbitmap = null;
        if (gpuImageMain != null) {
            // setImage has to come before getBitmapWithFilterApplied, because the render uses
            // whatever image the shared GPUImage holds at that moment.
            gpuImageMain.setImage(baseBitmap);
            gpuImageMain.setFilter(getDefaultKekoFilter());
            try {
                finalbitmap = gpuImageMain.getBitmapWithFilterApplied();

            } catch (Exception e) {
                finalbitmap = baseBitmap;
            }
        } else {
            finalbitmap = baseBitmap;
        }
        return finalbitmap;
    }

    /**
     * Renders the Naria preset, which is a vignette followed by highlights and shadows. As with
     * Keko, only the render call falls back to baseBitmap on an exception.
     */
    public final Bitmap getNariaDefaultImage() {
        Bitmap finalbitmap = null;
        if (gpuImageMain != null) {
            gpuImageMain.setImage(baseBitmap);

            gpuImageMain.setFilter(getDefaultNariaFilter());
            try {
                finalbitmap = gpuImageMain.getBitmapWithFilterApplied();

            } catch (Exception e) {
                finalbitmap = baseBitmap;
            }
        } else {
            finalbitmap = baseBitmap;
        }
        return finalbitmap;
    }

    /**
     * Renders the KingBi gamma preset. A null baseBitmap is checked here and returned directly,
     * and any exception is logged before falling back to the original image.
     */
    public final Bitmap getKingBiDefaultImage() {
        Bitmap finalbitmap = null;
        if (gpuImageMain != null && baseBitmap != null) {
            try {

                gpuImageMain.setImage(baseBitmap);

                gpuImageMain.setFilter(getDefaultKingBiFilter());
                finalbitmap = gpuImageMain.getBitmapWithFilterApplied();

            } catch (Exception e) {
                LogUtils.showConsoleMessage("KIng Excepetion_editor " + e.getLocalizedMessage());
                finalbitmap = baseBitmap;
            }
        } else {
            finalbitmap = baseBitmap;
        }
        return finalbitmap;
    }

    /**
     * Renders the LiliX red-tint-plus-saturation preset. It checks both the GPUImage and
     * baseBitmap for null before it touches the GPU.
     */
    public final Bitmap getLiliXDefaultImage() {
        Bitmap finalbitmap = null;
        if (gpuImageMain != null && baseBitmap != null) {
            try {

                gpuImageMain.setImage(baseBitmap);

                gpuImageMain.setFilter(getDefaultLiliXFilter());
                finalbitmap = gpuImageMain.getBitmapWithFilterApplied();

            } catch (Exception e) {
                finalbitmap = baseBitmap;
            }
        } else {
            finalbitmap = baseBitmap;
        }
        return finalbitmap;
    }

    /**
     * Uses the auto-correct group from ManagerFilters rather than one built in this class. The try
     * covers setImage, setFilter and the render, so any failure returns baseBitmap.
     */
    public final Bitmap getAutoCorrectDefaultImage() {
        Bitmap finalbitmap = null;
        try {
            if (gpuImageMain != null) {
                gpuImageMain.setImage(baseBitmap);

                gpuImageMain.setFilter(ManagerFilters.getDefaultAutoCorrectFilter());
                finalbitmap = gpuImageMain.getBitmapWithFilterApplied();
            } else {
                finalbitmap = baseBitmap;
            }
        } catch (Exception e) {
            finalbitmap = baseBitmap;
        }
        return finalbitmap;
    }

    /**
     * Renders the Sono sepia-and-saturation preset. All three GPU calls are inside the try, so any
     * failure returns the original bitmap.
     */
    public final Bitmap getSonoDefaultImage() {
        Bitmap finalbitmap = null;
        if (gpuImageMain != null) {
            try {
                gpuImageMain.setImage(baseBitmap);
                gpuImageMain.setFilter(getDefaultSonoFilter());
                finalbitmap = gpuImageMain.getBitmapWithFilterApplied();
            } catch (Exception e) {
                finalbitmap = baseBitmap;
            }
        } else {
            finalbitmap = baseBitmap;
        }
        return finalbitmap;
    }

    /**
     * Renders the Charlillo grayscale-and-vignette preset. A null baseBitmap skips the GPU work
     * and is returned as is.
     */
    public final Bitmap getCharlilloDefaultImage() {
        Bitmap finalbitmap = null;
        try {
            if (gpuImageMain != null && baseBitmap != null) {
                gpuImageMain.setImage(baseBitmap);

                gpuImageMain.setFilter(getDefaultCharlilloFilter());
                finalbitmap = gpuImageMain.getBitmapWithFilterApplied();
            } else {
                finalbitmap = baseBitmap;
            }
        } catch (Exception e) {
            finalbitmap = baseBitmap;
        }
        return finalbitmap;
    }

    /**
     * Renders the Jalo preset, which is grayscale, then exposure, then contrast. It returns
     * baseBitmap when there is no GPUImage or when anything throws.
     */
    public final Bitmap getJaloDefaultImage() {
        Bitmap finalbitmap = null;
        try {
            if (gpuImageMain != null) {
                gpuImageMain.setImage(baseBitmap);

                gpuImageMain.setFilter(getDefaultJaloFilter());
                finalbitmap = gpuImageMain.getBitmapWithFilterApplied();
            } else {
                finalbitmap = baseBitmap;
            }
        } catch (Exception e) {
            finalbitmap = baseBitmap;
        }
        return finalbitmap;
    }

    /**
     * Renders the Julgu preset, which is grayscale, then the shared brightness instance, then
     * sepia. Building this group also resets the shared brightness to about -0.055.
     */
    public final Bitmap getJulguDefaultImage() {
        Bitmap finalbitmap = null;
        try {
            if (gpuImageMain != null) {
                gpuImageMain.setImage(baseBitmap);

                gpuImageMain.setFilter(getDefaultJulguFilter());
                finalbitmap = gpuImageMain.getBitmapWithFilterApplied();
            } else {
                finalbitmap = baseBitmap;
            }
        } catch (Exception e) {
            finalbitmap = baseBitmap;
        }
        return finalbitmap;
    }

    /**
     * Renders the Paru preset of contrast, saturation and red tint, with the same fallback to
     * baseBitmap.
     */
    public final Bitmap getParuDefaultImage() {
        Bitmap finalbitmap = null;
        try {
            if (gpuImageMain != null) {
                gpuImageMain.setImage(baseBitmap);
                gpuImageMain.setFilter(getDefaultParuFilter());
                finalbitmap = gpuImageMain.getBitmapWithFilterApplied();
            } else {
                finalbitmap = baseBitmap;
            }
        } catch (Exception e) {
            finalbitmap = baseBitmap;
        }
        return finalbitmap;
    }

    /**
     * Renders the Golo preset, which is a blue tint followed by haze.
     */
    public final Bitmap getGoloDefaultImage() {
        Bitmap finalbitmap = null;
        try {
            if (gpuImageMain != null) {
                gpuImageMain.setImage(baseBitmap);
                gpuImageMain.setFilter(getDefaultGoloFilter());
                finalbitmap = gpuImageMain.getBitmapWithFilterApplied();
            } else {
                finalbitmap = baseBitmap;
            }
        } catch (Exception e) {
            finalbitmap = baseBitmap;
        }
        return finalbitmap;
    }

    /**
     * Renders the Uvix preset of gamma 0.5 followed by sepia.
     */
    public final Bitmap getUvixDefaultImage() {
        Bitmap finalbitmap = null;
        try {
            if (gpuImageMain != null) {
                gpuImageMain.setImage(baseBitmap);

                gpuImageMain.setFilter(getDefaultUvixFilter());
                finalbitmap = gpuImageMain.getBitmapWithFilterApplied();
            } else {
                finalbitmap = baseBitmap;
            }
        } catch (Exception e) {
            finalbitmap = baseBitmap;
        }
        return finalbitmap;
    }

    /**
     * Renders the Vix preset of sepia followed by raised saturation.
     */
    public final Bitmap getVixDefaultImage() {
        Bitmap finalbitmap = null;
        try {
            if (gpuImageMain != null) {
                gpuImageMain.setImage(baseBitmap);

                gpuImageMain.setFilter(getDefaultVixFilter());
                finalbitmap = gpuImageMain.getBitmapWithFilterApplied();
            } else {
                finalbitmap = baseBitmap;
            }
        } catch (Exception e) {
            finalbitmap = baseBitmap;
        }
        return finalbitmap;
    }

    /**
     * Renders the Pallo preset of grayscale followed by strong contrast.
     */
    public final Bitmap getPalloDefaultImage() {
        Bitmap finalbitmap = null;
        try {
            if (gpuImageMain != null) {
                gpuImageMain.setImage(baseBitmap);

                gpuImageMain.setFilter(getDefaultPalloFilter());
                finalbitmap = gpuImageMain.getBitmapWithFilterApplied();
            } else {
                finalbitmap = baseBitmap;
            }
        } catch (Exception e) {
            finalbitmap = baseBitmap;
        }
        return finalbitmap;
    }

    /**
     * Handles every ID above 14 by asking ManagerFilters for the matching filter. An exception
     * from that lookup or from the render, for example for an ID it does not know, returns
     * baseBitmap.
     */
    public final Bitmap getBitmapWithFilterDefaultImage(int currentFilterSelection) {
        Bitmap finalbitmap = null;
        try {
            if (gpuImageMain != null) {
                gpuImageMain.setImage(baseBitmap);
                gpuImageMain.setFilter(ManagerFilters.getFilterWithID(currentFilterSelection));
                finalbitmap = gpuImageMain.getBitmapWithFilterApplied();
            } else {
                finalbitmap = baseBitmap;
            }
        } catch (Exception e) {
            finalbitmap = baseBitmap;
        }
        return finalbitmap;
    }

    /**
     * Builds a new color-invert filter on each call instead of reusing the mFilterInvert field.
     */
    public final Bitmap getInvertDefaultImage() {
        Bitmap finalbitmap = null;
        try {
            if (gpuImageMain != null) {
                gpuImageMain.setImage(baseBitmap);
                GPUImageColorInvertFilter filter = new GPUImageColorInvertFilter();
                gpuImageMain.setFilter(filter);
                finalbitmap = gpuImageMain.getBitmapWithFilterApplied();
            } else {
                finalbitmap = baseBitmap;
            }
        } catch (Exception e) {
            finalbitmap = baseBitmap;
        }
        return finalbitmap;
    }

    /**
     * Builds a new hue filter and leaves its hue at the library default.
     */
    public final Bitmap getHueDefaultImage() {
        Bitmap finalbitmap = null;
        try {
            if (gpuImageMain != null) {
                gpuImageMain.setImage(baseBitmap);
                GPUImageHueFilter filter = new GPUImageHueFilter();
                gpuImageMain.setFilter(filter);
                finalbitmap = gpuImageMain.getBitmapWithFilterApplied();
            } else {
                finalbitmap = baseBitmap;
            }
        } catch (Exception e) {
            finalbitmap = baseBitmap;
        }
        return finalbitmap;
    }

    /**
     * Renders the Tune group of brightness plus sepia. Building it changes the shared brightness
     * instance.
     */
    public final Bitmap getTuneDefaultImage() {
        Bitmap finalbitmap = null;
        try {
            if (gpuImageMain != null) {
                gpuImageMain.setImage(baseBitmap);
                gpuImageMain.setFilter(getTuneFilter());
                finalbitmap = gpuImageMain.getBitmapWithFilterApplied();
            } else {
                finalbitmap = baseBitmap;
            }
        } catch (Exception e) {
            finalbitmap = baseBitmap;
        }
        return finalbitmap;
    }

    /**
     * Renders the Chrome group of highlight/shadow plus the shared sharpen instance.
     */
    public final Bitmap getChromeDefaultImage() {
        Bitmap finalbitmap = null;
        try {
            if (gpuImageMain != null) {
                gpuImageMain.setImage(baseBitmap);
                gpuImageMain.setFilter(getDefaultChromeFilter());
                finalbitmap = gpuImageMain.getBitmapWithFilterApplied();
            } else {
                finalbitmap = baseBitmap;
            }
        } catch (Exception e) {
            finalbitmap = baseBitmap;
        }
        return finalbitmap;
    }

    /**
     * Renders the Process group, which chains nine filters and so costs more GPU passes than the
     * other presets.
     */
    public final Bitmap getProcessDefaultImage() {
        Bitmap finalbitmap = null;
        try {
            if (gpuImageMain != null) {
                gpuImageMain.setImage(baseBitmap);
                gpuImageMain.setFilter(getProcessFilter());
                finalbitmap = gpuImageMain.getBitmapWithFilterApplied();
            } else {
                finalbitmap = baseBitmap;
            }
        } catch (Exception e) {
            finalbitmap = baseBitmap;
        }
        return finalbitmap;
    }

    /**
     * Chains sharpen, then saturation, then contrast. A group applies its filters in the order
     * they are added, so changing the order of the addFilter calls changes the result.
     */
    public final GPUImageFilter getDefaultCorrectFilter() {

        GPUImageFilterGroup gpuDefaultCorrectFilterGrouped = new GPUImageFilterGroup();

        GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter(0.0f);
        sharpenFilter.setSharpness(0.18f);
        GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter();
        saturationFilter.setSaturation(1.13f);
        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
        contrastFilter.setContrast(1.05f);

        gpuDefaultCorrectFilterGrouped.addFilter(sharpenFilter);
        gpuDefaultCorrectFilterGrouped.addFilter(saturationFilter);
        gpuDefaultCorrectFilterGrouped.addFilter(contrastFilter);


        return gpuDefaultCorrectFilterGrouped;
    }

    /**
     * Builds the Process look as exposure, a monochrome tint, four identical vignettes, a hue
     * shift, a second exposure, and then haze. Stacking the four vignettes, each starting at 0.2
     * and ending at 1.0, darkens the edges more than one would.
     */
    public final GPUImageFilter getProcessFilter() {
        LogUtils.showConsoleMessage("Process ");
        GPUImageFilterGroup gpuProcessFilterGrouped = new GPUImageFilterGroup();


        GPUImageExposureFilter gpuImageExposureFilter = getImageExposureFilterWithExposure(0.40259575843811035f);
        // The three color arguments go to getImageMonoFilterWithIntensity, which passes them to
        // setColor in the order colInt1, colInt3, colInt2.
        GPUImageFilter gpuImageMonochromeFilter = getImageMonoFilterWithIntensity(1.0f, 0.45f, 0.38f, 0.71f);
        GPUImageVignetteFilter gpuImageVignetteFilter = getImageVignetteWithFilterWithValueStart(0.2f);
        GPUImageVignetteFilter gpuImageVignetteFilter2 = getImageVignetteWithFilterWithValueStart(0.2f);
        GPUImageVignetteFilter gpuImageVignetteFilter3 = getImageVignetteWithFilterWithValueStart(0.2f);
        GPUImageVignetteFilter gpuImageVignetteFilter4 = getImageVignetteWithFilterWithValueStart(0.2f);
        // An int argument widened to float, giving a hue value of 90.
        GPUImageFilter gpuImageHueFilter = getImageHueFilterWithIntensity(90);
        GPUImageExposureFilter gpuImageExposureFilter2 = getImageExposureFilterWithExposure(0.7025957703590393f);
        GPUImageFilter gpuImageHazeFilter = getImageHazeWithIntensity(-0.20285724103450775f, 0.2466607540845871f);


        gpuProcessFilterGrouped.addFilter(gpuImageExposureFilter);
        gpuProcessFilterGrouped.addFilter(gpuImageMonochromeFilter);
        gpuProcessFilterGrouped.addFilter(gpuImageVignetteFilter);
        gpuProcessFilterGrouped.addFilter(gpuImageVignetteFilter2);
        gpuProcessFilterGrouped.addFilter(gpuImageVignetteFilter3);
        gpuProcessFilterGrouped.addFilter(gpuImageVignetteFilter4);
        gpuProcessFilterGrouped.addFilter(gpuImageHueFilter);
        gpuProcessFilterGrouped.addFilter(gpuImageExposureFilter2);
        gpuProcessFilterGrouped.addFilter(gpuImageHazeFilter);


        return gpuProcessFilterGrouped;
    }

    /**
     * Brightness comes from the shared mFilterBrightness, so building Tune changes that object for
     * any Keko or Julgu group that still holds it.
     */
    public final GPUImageFilter getTuneFilter() {
        GPUImageFilterGroup gpuTuneFilterGrouped = new GPUImageFilterGroup();

        GPUImageBrightnessFilter gpuImageBrightnessFilter = getImageBrightnessFilterWithDirectValue(0.14672064796635074f);
        GPUImageSepiaToneFilter gpuImageSepiaToneFilter = getImageSepiaFilterWithIntensity(0.35014489897763865f);

        gpuTuneFilterGrouped.addFilter(gpuImageBrightnessFilter);
        gpuTuneFilterGrouped.addFilter(gpuImageSepiaToneFilter);


        return gpuTuneFilterGrouped;
    }

    /**
     * Highlights of about 0.73 and shadows of 0.272 go to a new highlight/shadow filter. The
     * sharpen step reuses mSharpenFilter.
     */
    public final GPUImageFilter getDefaultChromeFilter() {
        float shadow = 0.272f;
        LogUtils.showConsoleMessage("Value default Chrome: shadow:" + shadow);
        GPUImageFilterGroup gpuChromeFilterGrouped = new GPUImageFilterGroup();
        float highlights = 0.7306666666666667f;
        float shadows = shadow;
        GPUImageFilter gpuImageHilightShadowFilter = getImageHightlightWithIntensity(highlights, shadows);
        // getImageSharpenFilterWithValueWithIntensity rescales this: 0.26133 * 0.08 / 100 gives a
        // sharpness of about 0.000209.
        GPUImageFilter gpuImageSharpenFilter = getImageSharpenFilterWithValueWithIntensity(0.2613333333333333f);

        gpuChromeFilterGrouped.addFilter(gpuImageHilightShadowFilter);
        gpuChromeFilterGrouped.addFilter(gpuImageSharpenFilter);

        return gpuChromeFilterGrouped;
    }

    /**
     * Returns a new highlight/shadow filter. The shadow value is the first argument here, while
     * getImageHightlightWithIntensity takes highlights first.
     */
    public final GPUImageFilter getImageShadowLightFilterWithIntensity(float shadowValue, float hilightValue) {
        GPUImageHighlightShadowFilter gpuHighlightShadowFilter = new GPUImageHighlightShadowFilter();
        gpuHighlightShadowFilter.setShadows(shadowValue);
        gpuHighlightShadowFilter.setHighlights(hilightValue);
        return gpuHighlightShadowFilter;
    }

    /**
     * Returns a new highlight/shadow filter, with highlights taken first and shadows second. Naria
     * and Chrome use this one.
     */
    public final GPUImageFilter getImageHightlightWithIntensity(float hilightValue, float shadowValue) {
        GPUImageHighlightShadowFilter gpuHighlightShadowFilter = new GPUImageHighlightShadowFilter();
        gpuHighlightShadowFilter.setHighlights(hilightValue);
        gpuHighlightShadowFilter.setShadows(shadowValue);
        return gpuHighlightShadowFilter;
    }

    /**
     * Returns a new haze filter with the given distance and slope. The Golo and Process presets
     * pass a negative distance.
     */
    public final GPUImageFilter getImageHazeWithIntensity(float distanceValue, float slopeValue) {
        GPUImageHazeFilter gpuHazeFilter = new GPUImageHazeFilter();
        gpuHazeFilter.setDistance(distanceValue);
        gpuHazeFilter.setSlope(slopeValue);
        return gpuHazeFilter;
    }

    /**
     * Returns a new hue filter set to the given value.
     */
    public final GPUImageFilter getImageHueFilterWithIntensity(float hueValue) {
        GPUImageHueFilter gpuHueFilter = new GPUImageHueFilter();
        gpuHueFilter.setHue(hueValue);
        return gpuHueFilter;
    }

    /**
     * Despite the parameter name, this sets contrast and returns a new contrast filter. 1.0 leaves
     * contrast unchanged, and Keko passes about 0.93 while Pallo passes about 1.29.
     */
    public final GPUImageFilter getImageContrastFilterWithExposure(float exposureValue) {
        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
        contrastFilter.setContrast(exposureValue);
        return contrastFilter;
    }

    /**
     * Returns a new exposure filter. The value is used directly, not divided by 100 as in
     * getImageExposureFilter.
     */
    public final GPUImageExposureFilter getImageExposureFilterWithExposure(float exposureValue) {
        GPUImageExposureFilter gpuImageExposureFilter = new GPUImageExposureFilter();
        gpuImageExposureFilter.setExposure(exposureValue);
        return gpuImageExposureFilter;
    }

    /**
     * Returns a new vignette filter with the default center and color and the given start and end.
     */
    public final GPUImageVignetteFilter getImageVignetteWithFilterWithMultipleValues(float value1, float value2) {
        GPUImageVignetteFilter gpuImageVignetteFilter = new GPUImageVignetteFilter();
        gpuImageVignetteFilter.setVignetteStart(value1);
        gpuImageVignetteFilter.setVignetteEnd(value2);
        return gpuImageVignetteFilter;
    }

    /**
     * The intensity goes to the constructor, and the color passed to the constructor is then
     * replaced by the setColor call.
     */
    public final GPUImageFilter getImageMonoFilterWithIntensity(float intensity, float colInt1, float colInt2, float colInt3) {
        GPUImageMonochromeFilter gpuImageMonoFilter = new GPUImageMonochromeFilter(intensity, new float[]{
                0.6f, 0.45f, 0.30f, 1f});
        gpuImageMonoFilter.setColor(colInt1, colInt3, colInt2);
        return gpuImageMonoFilter;
    }

    public final GPUImageFilter getImageSaturationWithIntensity(float saturationValue) {
        GPUImageSaturationFilter gpuImageSaturation = new GPUImageSaturationFilter();
        gpuImageSaturation.setSaturation(saturationValue);
        return gpuImageSaturation;
    }

    public final GPUImageFilter getImageInvertColor() {
        return new GPUImageColorInvertFilter();
    }

    /**
     * Returns a new sepia filter with the given intensity. Sono, Julgu, Uvix, Vix and Tune each
     * build their own copy through this method.
     */
    public final GPUImageSepiaToneFilter getImageSepiaFilterWithIntensity(float sepiaFilterValue) {
        GPUImageSepiaToneFilter sepiaFilter = new GPUImageSepiaToneFilter();
        sepiaFilter.setIntensity(sepiaFilterValue);
        return sepiaFilter;
    }

    /**
     * Unlike its neighbors, this does not create a filter. It sets the value on the shared
     * mFilterBrightness and returns that same object, so two groups built one after the other end
     * up with the second caller's brightness.
     */
    public final GPUImageBrightnessFilter getImageBrightnessFilterWithDirectValue(float directBrightnessValue) {
        mFilterBrightness.setBrightness(directBrightnessValue);
        return mFilterBrightness;
    }

    /**
     * Keeps blue at 1.0 and scales red and green by the argument. For example, Golo's 0.925 cuts
     * red and green by 7.5 percent, which pushes the image toward blue.
     */
    public final GPUImageRGBFilter getImageTintBlueWithFilter(float blueIntensity) {
        GPUImageRGBFilter rgbFilter = new GPUImageRGBFilter();
        rgbFilter.setRed(blueIntensity);
        rgbFilter.setBlue(1.0f);
        rgbFilter.setGreen(blueIntensity);
        return rgbFilter;
    }

    /**
     * The green counterpart: green stays at 1.0 and red and blue are scaled by the argument.
     */
    public final GPUImageRGBFilter getImageTintGreenWithFilter(float greenIntensity) {
        GPUImageRGBFilter rgbFilter = new GPUImageRGBFilter();
        rgbFilter.setRed(greenIntensity);
        rgbFilter.setBlue(greenIntensity);
        rgbFilter.setGreen(1.0f);
        return rgbFilter;
    }

    /**
     * Sets all three channel multipliers at once. The parameter order is red, blue, green, which
     * differs from the constructor's red, green, blue.
     */
    public final GPUImageRGBFilter getImageTintRGBToneWithFilter(float redIntensity, float blueIntensity, float greenIntensity) {
        GPUImageRGBFilter rgbFilter = new GPUImageRGBFilter();
        rgbFilter.setRed(redIntensity);
        rgbFilter.setBlue(blueIntensity);
        rgbFilter.setGreen(greenIntensity);
        return rgbFilter;
    }

    /**
     * Keeps red at 1.0 and scales green and blue. LiliX passes 0.94 and Paru passes 0.95.
     */
    public final GPUImageRGBFilter getImageTintRedWithFilter(float redIntensity) {
        GPUImageRGBFilter rgbFilter = new GPUImageRGBFilter();
        rgbFilter.setRed(1.0f);
        rgbFilter.setBlue(redIntensity);
        rgbFilter.setGreen(redIntensity);
        return rgbFilter;
    }

    /**
     * The argument is rescaled before use. For example, 100 becomes 100 * 0.08 / 100 = 0.08. The
     * result is written into the shared mSharpenFilter, which is what gets returned.
     */
    public final GPUImageSharpenFilter getImageSharpenFilterWithValueWithIntensity(float sharpenValue) {
        sharpenValue = (float) (sharpenValue * 0.08 / 100.0);
        mSharpenFilter.setSharpness(sharpenValue);
        LogUtils.showConsoleMessage("sharpenValue : " + filterDefaultSharpen);
        return mSharpenFilter;
    }

    /**
     * Returns a new brightness filter. Unlike getImageBrightnessFilterWithDirectValue, it does not
     * touch the shared instance.
     */
    public final GPUImageFilter getImageBrighnessFilterWithIntensity(float brightnessValue) {
        GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter(0.0f);
        brightnessFilter.setBrightness(brightnessValue);
        return brightnessFilter;
    }

    /**
     * Returns a new gamma filter. KingBi passes about 0.744 and Uvix passes 0.5.
     */
    public final GPUImageFilter getImageGammaFilterWithIntensity(float gammaValue) {
        GPUImageGammaFilter gammaFilter = new GPUImageGammaFilter();
        gammaFilter.setGamma(gammaValue);
        return gammaFilter;
    }

    public final GPUImageFilter getImageGrayScaleWithIntensity() {
        return new GPUImageGrayscaleFilter();
    }

    public final GPUImageFilter getImageSketchFilterWithIntensity() {
        return new GPUImageSketchFilter();
    }

    /**
     * Creates a separate vignette each time with center (0.5, 0.5) and black color. The
     * constructor's 0.3 and 0.75 are overwritten, so the vignette runs from startValue out to 1.0.
     */
    public final GPUImageVignetteFilter getImageVignetteWithFilterWithValueStart(float startValue) {
        GPUImageVignetteFilter gpuImageVignetteFilter = new GPUImageVignetteFilter(new PointF(0.5f,
                0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
        gpuImageVignetteFilter.setVignetteStart(startValue);
        gpuImageVignetteFilter.setVignetteEnd(1.0f);
        return gpuImageVignetteFilter;
    }

    /**
     * Returns a new white-balance filter with the given temperature and tint.
     */
    public final GPUImageFilter getImageWhiteBalanceFilterWithIntensity(float tempValue, float tintValue) {
        GPUImageWhiteBalanceFilter gpuWhiteBalance = new GPUImageWhiteBalanceFilter();
        gpuWhiteBalance.setTemperature(tempValue);
        gpuWhiteBalance.setTint(tintValue);
        return gpuWhiteBalance;
    }

    /**
     * Grayscale first, then a vignette starting at 0.5245, so the edges are darkened on the
     * already gray image.
     */
    public final GPUImageFilter getDefaultCharlilloFilter() {
        GPUImageFilterGroup gpuCharlilloFilterGrouped = new GPUImageFilterGroup();
        GPUImageFilter gpuImageGrayScaleFilter = getImageGrayScaleWithIntensity();
        float vignetteStart = 0.5245f;
        GPUImageFilter gpuVignetteFilter = getImageVignetteWithFilterWithValueStart(vignetteStart);

        gpuCharlilloFilterGrouped.addFilter(gpuImageGrayScaleFilter);
        gpuCharlilloFilterGrouped.addFilter(gpuVignetteFilter);


        return gpuCharlilloFilterGrouped;
    }

    /**
     * Both steps come from the same shared brightness instance as Julgu and Tune. Brightness
     * -0.1435 is followed by a new contrast filter at about 0.93.
     */
    public final GPUImageFilter getDefaultKekoFilter() {

        GPUImageFilterGroup gpuKekoFilterGrouped = new GPUImageFilterGroup();

        GPUImageFilter gpuImageBrightnessFilter = getImageBrightnessFilterWithDirectValue(-0.14353734f);
        GPUImageFilter gpuImageConstrastFilter = getImageContrastFilterWithExposure(0.9301035404205322f);

        gpuKekoFilterGrouped.addFilter(gpuImageBrightnessFilter);
        gpuKekoFilterGrouped.addFilter(gpuImageConstrastFilter);


        return gpuKekoFilterGrouped;
    }

    /**
     * A group that holds a single gamma filter of about 0.744.
     */
    public final GPUImageFilter getDefaultKingBiFilter() {
        GPUImageFilterGroup gpuKingBiFilterGrouped = new GPUImageFilterGroup();

        GPUImageFilter gpuImageGammaFilter = getImageGammaFilterWithIntensity(0.7437390089035034f);


        gpuKingBiFilterGrouped.addFilter(gpuImageGammaFilter);


        return gpuKingBiFilterGrouped;
    }

    /**
     * A red tint of 0.94, so green and blue are multiplied by 0.94, followed by saturation of
     * about 1.315.
     */
    public final GPUImageFilter getDefaultLiliXFilter() {
        GPUImageFilterGroup gpuLiliXFilterGrouped = new GPUImageFilterGroup();

        float tintTuneRedIntensity = 0.94f;
        float saturationValue = 1.3151581f;

        GPUImageFilter gpuImageTifntRedFilter = getImageTintRedWithFilter(tintTuneRedIntensity);
        GPUImageFilter gpuImageSaturationFilter = getImageSaturationWithIntensity(saturationValue);

        gpuLiliXFilterGrouped.addFilter(gpuImageTifntRedFilter);
        gpuLiliXFilterGrouped.addFilter(gpuImageSaturationFilter);


        return gpuLiliXFilterGrouped;
    }

    /**
     * Exposure and contrast are applied after grayscale, so they change only the brightness levels
     * of the gray image.
     */
    public final GPUImageFilter getDefaultJaloFilter() {
        GPUImageFilterGroup gpuJaloFilterGrouped = new GPUImageFilterGroup();

        GPUImageFilter gpuImageGrayScaleFilter = getImageGrayScaleWithIntensity();
        GPUImageFilter gpuExposureFilter = getImageExposureFilterWithExposure(0.24260938167572021f);
        GPUImageFilter gpuContrastFilter = getImageContrastFilterWithExposure(0.880411508078912f);

        gpuJaloFilterGrouped.addFilter(gpuImageGrayScaleFilter);
        gpuJaloFilterGrouped.addFilter(gpuExposureFilter);
        gpuJaloFilterGrouped.addFilter(gpuContrastFilter);


        return gpuJaloFilterGrouped;
    }

    /**
     * Grayscale, then the shared brightness set to about -0.055, then sepia of about 0.43, which
     * colors the gray result.
     */
    public final GPUImageFilter getDefaultJulguFilter() {
        GPUImageFilterGroup gpuJulguFilterGrouped = new GPUImageFilterGroup();

        GPUImageFilter gpuImageGrayScaleFilter = getImageGrayScaleWithIntensity();
        GPUImageFilter gpuImageBrightnessFilter = getImageBrightnessFilterWithDirectValue(-0.055248199403285980f);
        GPUImageFilter gpuSepiaFilter = getImageSepiaFilterWithIntensity(0.43098023533821106f);


        gpuJulguFilterGrouped.addFilter(gpuImageGrayScaleFilter);
        gpuJulguFilterGrouped.addFilter(gpuImageBrightnessFilter);
        gpuJulguFilterGrouped.addFilter(gpuSepiaFilter);


        return gpuJulguFilterGrouped;
    }

    /**
     * Vignette starting at 0.519, then highlights 0.91 and shadows 0.23 on a new highlight/shadow
     * filter.
     */
    public final GPUImageFilter getDefaultNariaFilter() {
        GPUImageFilterGroup gpuNariaFilterGrouped = new GPUImageFilterGroup();

        float vignetteStart = 0.519f;
        float hilightValue = 0.91f;
        float shadowValue = 0.23f;

        GPUImageFilter gpuVignetteFilter = getImageVignetteWithFilterWithValueStart(vignetteStart);
        GPUImageFilter gpuHilightShadowFilter = getImageHightlightWithIntensity(hilightValue, shadowValue);

        gpuNariaFilterGrouped.addFilter(gpuVignetteFilter);
        gpuNariaFilterGrouped.addFilter(gpuHilightShadowFilter);


        return gpuNariaFilterGrouped;
    }

    /**
     * Sepia of about 0.256, followed by a slight drop in saturation to about 0.925.
     */
    public final GPUImageFilter getDefaultSonoFilter() {
        GPUImageFilterGroup gpuSonoFilterGrouped = new GPUImageFilterGroup();

        GPUImageFilter gpuSepiaFilter = getImageSepiaFilterWithIntensity(0.2558709383010864f);
        GPUImageFilter gpuSaturationFilter = getImageSaturationWithIntensity(0.92511094f);

        gpuSonoFilterGrouped.addFilter(gpuSepiaFilter);
        gpuSonoFilterGrouped.addFilter(gpuSaturationFilter);


        return gpuSonoFilterGrouped;
    }

    //Pallo Filter....

    public final GPUImageFilter getDefaultPalloFilter() {
        // Grayscale, then contrast of about 1.29.
        GPUImageFilterGroup gpuPalloFilterGrouped = new GPUImageFilterGroup();

        GPUImageFilter gpuImageGrayScaleFilter = getImageGrayScaleWithIntensity();
        GPUImageFilter gpuContrastFilter = getImageContrastFilterWithExposure(1.2905071973800659f);

        gpuPalloFilterGrouped.addFilter(gpuImageGrayScaleFilter);
        gpuPalloFilterGrouped.addFilter(gpuContrastFilter);


        return gpuPalloFilterGrouped;
    }

    //Paru Filter....

    public final GPUImageFilter getDefaultParuFilter() {
        // Contrast of about 1.23, saturation of about 1.43, then a red tint that multiplies green
        // and blue by 0.95.
        GPUImageFilterGroup gpuParuFilterGrouped = new GPUImageFilterGroup();

        GPUImageFilter gpuContrastFilter = getImageContrastFilterWithExposure(1.2331702709197998f);
        GPUImageFilter gpuSaturationFilter = getImageSaturationWithIntensity(1.4290540218353271f);
        float tintTuneFilterRedIntensity = 0.95f;
        GPUImageFilter gpuTintFilter = getImageTintRedWithFilter(tintTuneFilterRedIntensity);

        gpuParuFilterGrouped.addFilter(gpuContrastFilter);
        gpuParuFilterGrouped.addFilter(gpuSaturationFilter);
        gpuParuFilterGrouped.addFilter(gpuTintFilter);


        return gpuParuFilterGrouped;
    }

    //Uvix Filter....

    public final GPUImageFilter getDefaultUvixFilter() {

        // Gamma of 0.5, followed by sepia of about 0.2465.
        GPUImageFilterGroup gpuUvixFilterGrouped = new GPUImageFilterGroup();

        GPUImageFilter gpuGammaFilter = getImageGammaFilterWithIntensity(0.5f);
        GPUImageFilter gpuSepiaFilter = getImageSepiaFilterWithIntensity(0.24650978f);

        gpuUvixFilterGrouped.addFilter(gpuGammaFilter);
        gpuUvixFilterGrouped.addFilter(gpuSepiaFilter);


        return gpuUvixFilterGrouped;
    }

    //Vix Filter....

    public final GPUImageFilter getDefaultVixFilter() {
        // Sepia of about 0.429, with saturation raised to about 1.40 afterwards.
        GPUImageFilterGroup gpuVixFilterGrouped = new GPUImageFilterGroup();

        GPUImageFilter gpuSepiaFilter = getImageSepiaFilterWithIntensity(0.4290518760681152f);
        GPUImageFilter gpuSaturationFilter = getImageSaturationWithIntensity(1.401748538017273f);

        gpuVixFilterGrouped.addFilter(gpuSepiaFilter);
        gpuVixFilterGrouped.addFilter(gpuSaturationFilter);


        return gpuVixFilterGrouped;
    }

    // Golo Filter....

    public final GPUImageFilter getDefaultGoloFilter() {
        // A blue tint that multiplies red and green by 0.925, followed by haze with a negative
        // distance and a small slope.
        GPUImageFilterGroup gpuGoloFilterGrouped = new GPUImageFilterGroup();

        float tintTuneFilterBlueIntensity = 0.925f;
        GPUImageFilter gpuTintFilter = getImageTintBlueWithFilter(tintTuneFilterBlueIntensity);

        float hazeDistanceValue = -0.19073305630683899f;
        float hazeSlopeValue = 0.16077743470668793f;
        GPUImageFilter gpuHazeFilter = getImageHazeWithIntensity(hazeDistanceValue, hazeSlopeValue);

        gpuGoloFilterGrouped.addFilter(gpuTintFilter);
        gpuGoloFilterGrouped.addFilter(gpuHazeFilter);


        return gpuGoloFilterGrouped;
    }


    /**
     * Maps filterDefaultContrast to a contrast factor around 1.0, at 0.002 per unit. For example,
     * 100 gives 1.2, -100 gives 0.8, and 0 gives 1.0 through the else branch.
     */
    public final GPUImageContrastFilter getImageContrastWithFilter() {
        float value;
        if (filterDefaultContrast > 0) {
            value = (float) (Math.abs((float) (filterDefaultContrast * 0.2 / 100)) + 1.0);
        } else {
            value = (float) (1.0 - Math.abs((float) (filterDefaultContrast * 0.2 / 100)));
        }

        mFilterConstrant.setContrast(value);
        return mFilterConstrant;
    }

    /**
     * filterDefaultExposure is divided by 100, so 50 gives exposure 0.5 and the default of 0
     * leaves exposure unchanged.
     */
    public final GPUImageExposureFilter getImageExposureFilter() {
        float exposure = (float) (filterDefaultExposure / 100);

        mFilterExposure.setExposure(exposure);
        return mFilterExposure;
    }

    /**
     * Maps filterDefaultSaturation to a multiplier at 0.01 per unit. 100 gives 2.0, the default of
     * 1 gives 1.01, and -100 gives 0.0. Below -100 the result becomes negative.
     */
    public final GPUImageSaturationFilter getImageSaturationWithFilter() {
        float value;
        if (filterDefaultSaturation > 0) {
            value = (float) (Math.abs((float) (filterDefaultSaturation / 100)) + 1.0);
        } else {
            value = (float) (1.0 - Math.abs((float) (filterDefaultSaturation * 1.0 / 100)));
        }
        mFilterSaturation.setSaturation(value);
        return mFilterSaturation;
    }

    /**
     * Warmth is applied as sepia intensity, filterDefaultWarmth / 100, so 50 gives 0.5 on the
     * shared mFilter.
     */
    public final GPUImageSepiaToneFilter getImageSepiaFilter() {
        float value = (float) (filterDefaultWarmth / 100);
        mFilter.setIntensity(value);
        return mFilter;
    }

    /**
     * Green and blue both get 1 - tint * 0.002 while red stays at the constructor's 1.0. A tint of
     * 100 gives 0.8, which shifts the image toward red. There is no clamp, so a tint of -100 gives
     * 1.2.
     */
    public final GPUImageRGBFilter getImageTintWithFilter() {
        float tempVal = (float) (1.0 - filterDefaultTint * 0.2 / 100);
        mFilterRGBRedColor.setBlue(tempVal);
        mFilterRGBRedColor.setGreen(tempVal);
        return mFilterRGBRedColor;
    }

    /**
     * The vignette start moves inward as the value grows: 0 gives 0.75, 50 gives 0.475 and 100
     * gives 0.2. The end is fixed at 1.0.
     */
    public final GPUImageVignetteFilter getImageVignetteWithFilter() {
        float value = (float) (0.75 - filterDefaultVignette * 0.55f / 100 + 0);
        LogUtils.showConsoleMessage("getImageVignetteWithFilter : " + value);

        mFilterVignette.setVignetteStart(value);
        mFilterVignette.setVignetteEnd(1f);

        return mFilterVignette;
    }

    /**
     * Same mapping as getImageVignetteWithFilter, but on a new vignette filter and using the
     * argument instead of the field. For example, 40 gives 0.75 - 0.22 = 0.53.
     */
    public final GPUImageVignetteFilter getImageVignetteWithFilterWithValue(float defaultVignetteValue) {
        GPUImageVignetteFilter gpuImageVignetteFilter = new GPUImageVignetteFilter(new PointF(0.5f,
                0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
        float value = (float) (0.75 - defaultVignetteValue * 0.55f / 100 + 0);
        gpuImageVignetteFilter.setVignetteStart(value);
        gpuImageVignetteFilter.setVignetteEnd(1f);
        return gpuImageVignetteFilter;
    }

    /**
     * Only the first two control points depend on filterDefaultFade. For a fade of 0.5 they become
     * (0, 0.115) and (0.25, 0.325). The points from 0.5 upward stay on the identity line, and a
     * fade of 0 gives an unchanged curve.
     */
    public final GPUImageToneCurveFilter getImageFadeWithFilter() {
        // lift the shadows of the RGB curve proportionally to the fade amount
        PointF[] points = {new PointF(0.0f, 0.0f + (float) (filterDefaultFade * 0.23 / 1 + 0)),
                new PointF(0.25f, (float) (filterDefaultFade * 0.15 / 1 + 0.25)),
                new PointF(0.5f, 0.5f),
                new PointF(0.75f, 0.75f),
                new PointF(1f, 1f)
        };

        // Replaces the whole RGB composite curve on the shared tone-curve instance, so no earlier
        // fade setting remains.
        mToneCurveFilter.setRgbCompositeControlPoints(points);
        LogUtils.showConsoleMessage("mToneCurveFilter mToneCurveFilter : " + filterDefaultFade);
        return mToneCurveFilter;
    }

    /**
     * Writes into the same mSharpenFilter that the Chrome preset uses. filterDefaultSharpen 100
     * gives sharpness 0.08.
     */
    public final GPUImageSharpenFilter getImageSharpenWithFilter() {
        float sharpenVal = (float) (filterDefaultSharpen * 0.08 / 100);
        mSharpenFilter.setSharpness(sharpenVal);
        LogUtils.showConsoleMessage("sharpenValue : " + filterDefaultSharpen);
        return mSharpenFilter;
    }

    /**
     * Clarity uses the same 0.08 / 100 scaling as sharpen, but on its own instance. For example,
     * 50 gives 0.04.
     */
    public final GPUImageSharpenFilter getImageClarityWithFilter() {
        float value = (float) (filterDefaultClarity * 0.08 / 100);
        mClarityFilter.setSharpness(value);
        LogUtils.showConsoleMessage("Clarity Value : " + filterDefaultClarity);

        return mClarityFilter;
    }

    /**
     * Sets only the highlights value, filterDefaultHightlights * 0.0008, so 100 gives 0.08.
     * Shadows stay at whatever mHightlightsFilter already held.
     */
    public final GPUImageHighlightShadowFilter getImageHightlightWithFilter() {
        float value = (float) (filterDefaultHightlights * 0.08 / 100);
        mHightlightsFilter.setHighlights(value);
        LogUtils.showConsoleMessage("Clarity filterDefaultHightlights : " + filterDefaultHightlights);
        return mHightlightsFilter;
    }

    /**
     * Sets only the shadows value on mShadowFilter with the same scaling, so 100 gives 0.08. Its
     * highlights stay at the instance's current value.
     */
    public final GPUImageHighlightShadowFilter getImageShadowWithFilter() {
        float value = (float) (filterDefaultShadow * 0.08 / 100);
        mShadowFilter.setShadows(value);
        LogUtils.showConsoleMessage("Hightlight filterDefaultShadow : " + filterDefaultShadow);
        return mShadowFilter;
    }
}
