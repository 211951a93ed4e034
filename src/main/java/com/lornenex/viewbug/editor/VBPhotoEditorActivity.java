/*
 * Decodes the picked image, scaled down, and fills two strips: one preview cell per preset and
 * special effect, each rendered in the background by PhotoFilterAsyncTask, and four edit-tool
 * buttons that open a slider. Choosing a filter renders again from originalBitmap, while an edit
 * tool is applied on top of currentBitmap, so a later filter replaces earlier edits. currentBitmap
 * is the state all these paths share, and it is what Done writes out. Filter renders and edits are
 * all queued on AsyncTask.SERIAL_EXECUTOR, so their background work runs one at a time in the
 * order queued.
 */
package com.lornenex.viewbug.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.editor.vendor.StartPointSeekBar;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.PhotoFilterAsyncTask;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The photo editor of the upload flow (request 134). Filters are the presets of
 * PhotoFilterAsyncTask and ManagerFilters plus four special effects; the edit tools set
 * brightness, contrast, saturation and sharpness. A locked filter answers "openUpgrade" = 1;
 * Done saves the edited image and answers its file URI as "BitmapImage" with a thumbnail as
 * "icon_image".
 */
public class VBPhotoEditorActivity extends ViewBugActivity implements FilterViewListener {

    /**
     * The special effects take negative IDs, so they cannot collide with the preset IDs, which are
     * the indices 0..44 of FILTER_NAMES.
     */
    public static final int kSpecialEffectHue = -1;
    public static final int kSpecialEffectProcess = -2;
    public static final int kSpecialEffectTune = -3;
    public static final int kSpecialEffectInvert = -4;
    /**
     * The edit-tool IDs only need to be distinct. In applyEditTool, any selectedTool value other
     * than the first three reaches the sharpen branch.
     */
    public static final int kEditBrightness = 0, kEditContrast = 1, kEditSaturation = 4, kEditSharpen = 8;

    /**
     * Each name's index is passed to PhotoFilterAsyncTask as its filter ID, and 0 means the
     * untouched original. Reordering this array therefore changes which preset each label shows.
     */
    public static final String[] FILTER_NAMES = {"Original", "Naria", "Keko", "Sono", "King Bi", "Lili X", "Charlillo", "Jalo",
            "Julgu", "Paru", "Golo", "Uvix", "Vix", "Pallo", "Auto", "Brighten Up", "Enhance", "Vintage", "Cool Fade",
            "Warm Time", "Elegance", "HDR Pop", "Shadow Lift", "Sharp Details", "Vivid Boost", "Portrait Essence",
            "Warm Glow", "Classic B&W", "Soft Dreamy", "Vivid Shine", "Golden Warmth", "Misty Rise", "Rich Depth",
            "Dramatic", "Gentle Whisper", "Nostalgic", "Sharp Focus", "Urban Edge", "Timeless", "Sleek Minimal",
            "Sky Drama", "Fresh Feast", "Cozy Cuisine", "Crispy Delight", "Rustic Taste"};

    public SeekBar sliderNormal;
    public StartPointSeekBar sliderEditorCenter;
    public VBTextView slideStartLabel;
    public RelativeLayout scrollContainer;
    public RelativeLayout sliderContainerV;
    public Button button_slider_cancel;
    public Button button_slider_done;
    public ImageView mainImageView;
    public HorizontalScrollView scrollFiltersContainer;
    public LinearLayout containerFiltersView;
    public LinearLayout containerEditionsBtnsView;
    public HorizontalScrollView scrollEditContainer;
    public Button filterButton;
    public Button editButton;
    public Button finishEditionButton;
    public Button cancelEditionButton;

    public GPUImage gpuImage;
    public Bitmap originalBitmap;
    public Bitmap currentBitmap;
    /**
     * These hold the open edit tool and its slider reading between openEditTool and applyEditTool.
     */
    public int selectedTool = -1;
    public double sliderValue = 0;
    public final ArrayList<FilterView> filterViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vb_photo_editor);
        new VBPhotoEditorActivity_ViewBinding(this);
        // On failure gpuImage stays null. applyEditTool checks for that before rendering, and the
        // same null is handed to every PhotoFilterAsyncTask.
        try {
            gpuImage = new GPUImage(this);
        } catch (RuntimeException e) {
            // No OpenGL ES 2.0 here: the filters leave the image as it is.
            LogUtils.showConsoleMessage("GPUImage not available: " + e.getMessage());
        }
        // The file extra is tried first. The path extra is parsed as a content URI only when the
        // file is null or does not exist.
        originalBitmap = loadImage((File) getIntent().getSerializableExtra("single_file"), getIntent().getStringExtra("real_file_path"));
        // A null bitmap means decoding failed or threw. The editor then closes without setting a
        // result, so the opener receives RESULT_CANCELED.
        if (originalBitmap == null) {
            showMessageWithText(getString(R.string.upl_image_not_loaded));
            finish();
            return;
        }
        currentBitmap = originalBitmap;
        mainImageView.setImageBitmap(originalBitmap);
        setupFilters();
        setupEditTools();
        // The centered slider reports -100..100 for brightness, contrast and saturation.
        // sliderNormal reports 0..100 for sharpening, which has no negative side.
        sliderEditorCenter.setAbsoluteMinMaxValue(-100, 100);
        sliderEditorCenter.setOnSeekBarChangeListener((bar, value) -> updateSliderValue(value));
        sliderNormal.setMax(100);
        sliderNormal.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateSliderValue(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Cancel only hides the slider. sliderValue keeps its reading, but nothing is rendered.
        button_slider_cancel.setOnClickListener(v -> sliderContainerV.setVisibility(View.GONE));
        button_slider_done.setOnClickListener(v -> applyEditTool());
    }

    /** The image, decoded at most 2048 pixels wide or high, from the file or else the URI. */
    public Bitmap loadImage(File file, String uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this pass reads only the size, which is used to pick a
            // power-of-two sample size before the real decode.
            decode(file, uri, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize starts at 0, which the loop reads as 1. For a 6000x4000 image: 6000 >
            // 2048 gives 2, then 3000 > 2048 gives 4, then 1500 stops the loop. The decode
            // therefore uses a sample size of 4 and yields about 1500x1000.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize == 0 ? 1 : options.inSampleSize) > 2048) {
                options.inSampleSize = options.inSampleSize == 0 ? 2 : options.inSampleSize * 2;
            }
            return decode(file, uri, options);
        } catch (Exception e) {
            LogUtils.showConsoleMessage("Image not loaded: " + e);
            return null;
        }
    }

    public Bitmap decode(File file, String uri, BitmapFactory.Options options) throws Exception {
        if (file != null && file.exists()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }
        // try-with-resources closes the content stream once decoding ends, even if decoding
        // throws.
        try (InputStream in = getContentResolver().openInputStream(Uri.parse(uri))) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    public void setupFilters() {
        // One thumbnail 160 pixels wide, with the aspect ratio kept and a height of at least 1, is
        // shared by all 49 cells. A 4000x3000 image gives 160x120.
        Bitmap thumb = Bitmap.createScaledBitmap(originalBitmap, 160, Math.max(1, 160 * originalBitmap.getHeight() / originalBitmap.getWidth()), true);
        int[] effects = {kSpecialEffectHue, kSpecialEffectProcess, kSpecialEffectTune, kSpecialEffectInvert};
        String[] effectNames = {"Hue", "Process", "Tune", "Invert"};
        for (int i = 0; i < FILTER_NAMES.length + effects.length; i++) {
            // Indices 0..44 map to preset IDs equal to the index. Indices 45..48 map to the four
            // negative effect IDs; for example, i = 46 gives kSpecialEffectProcess (-2), named
            // Process.
            int id = i < FILTER_NAMES.length ? i : effects[i - FILTER_NAMES.length];
            FilterView filterView = new FilterView(this);
            filterView.setupDataWithBitmapo(i < FILTER_NAMES.length ? FILTER_NAMES[i] : effectNames[i - FILTER_NAMES.length], thumb, id);
            filterView.getImgView().setImageBitmap(thumb);
            filterView.setListener(this);
            // Original starts selected and keeps the plain thumbnail. Every other cell queues a
            // render of its preview from the shared thumbnail.
            filterView.updateSelection(id == 0);
            if (id != 0) {
                new PhotoFilterAsyncTask(filterView.getImgView(), thumb, gpuImage).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, id);
            }
            filterViews.add(filterView);
            containerFiltersView.addView(filterView);
        }
    }

    public void setupEditTools() {
        // Each button's tool ID comes back through the listener to openEditTool, together with the
        // label used for the slider caption.
        int[] tools = {kEditBrightness, kEditContrast, kEditSaturation, kEditSharpen};
        String[] names = {getString(R.string.upl_edit_brightness), getString(R.string.upl_edit_contrast),
                getString(R.string.upl_edit_saturation), getString(R.string.upl_edit_sharpen)};
        for (int i = 0; i < tools.length; i++) {
            EditionButtonView tool = new EditionButtonView(this);
            tool.setupData(names[i], null, tools[i]);
            final String name = names[i];
            tool.setListener(id -> openEditTool(id, name));
            containerEditionsBtnsView.addView(tool);
        }
    }

    @Override
    public void filterButtonSelectedWithIndex(int filterID) {
        if (filterID == 800) {
            // A locked filter: the opener shows the upgrade screen.
            setResult(RESULT_OK, new Intent().putExtra("openUpgrade", 1));
            finish();
            return;
        }
        // Selection moves by ID: only the cells whose getFilterID matches are highlighted.
        for (FilterView filterView : filterViews) {
            filterView.updateSelection(filterView.getFilterID() == filterID);
        }
        // Original needs no render. It restores the undecorated bitmap, which also drops any edits
        // made on top of an earlier filter.
        if (filterID == 0) {
            currentBitmap = originalBitmap;
            mainImageView.setImageBitmap(originalBitmap);
            return;
        }
        // Filters always start from originalBitmap, so switching presets never stacks effects.
        // currentBitmap changes only when the render returned a bitmap, so the previous image
        // stays if the render fails.
        new PhotoFilterAsyncTask(mainImageView, originalBitmap, gpuImage) {
            @Override
            public void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if (bitmap != null) currentBitmap = bitmap;
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, filterID);
    }

    public void openEditTool(int tool, String name) {
        selectedTool = tool;
        sliderValue = 0;
        // Sharpen uses the one-sided slider; the other tools use the centered one.
        boolean centered = tool != kEditSharpen;
        sliderEditorCenter.setVisibility(centered ? View.VISIBLE : View.GONE);
        sliderNormal.setVisibility(centered ? View.GONE : View.VISIBLE);
        sliderEditorCenter.setProgress(0);
        sliderNormal.setProgress(0);
        // The tool name is kept in the label's tag, so updateSliderValue can rebuild the caption,
        // such as "Brightness 35", on every move.
        slideStartLabel.setTag(name);
        // Resetting to 0 means that pressing Done without moving the slider renders nothing.
        updateSliderValue(0);
        sliderContainerV.setVisibility(View.VISIBLE);
    }

    public void updateSliderValue(double value) {
        sliderValue = value;
        slideStartLabel.setText(slideStartLabel.getTag() + " " + Math.round(value));
    }

    /** The tool's filter, built on the editor's filter factories, applied to the image shown. */
    public void applyEditTool() {
        sliderContainerV.setVisibility(View.GONE);
        float v = (float) sliderValue;
        // The slider value sets the filter strength. At v = 50 the arguments are 0.25 for
        // brightness, 1.25 for contrast, 1.5 for saturation and 2.0 for sharpen. At v = -100,
        // contrast gets 0.5 and saturation 0.
        final GPUImageFilter filter = selectedTool == kEditBrightness ? BrightnessFilterFactory.create(0f, v / 200f)
                : selectedTool == kEditContrast ? ContrastFilterFactory.create(1f + v / 200f)
                : selectedTool == kEditSaturation ? SaturationFilterFactory.create(1f + v / 100f)
                : SharpenFilterFactory.create(0f, v / 25f);
        // A zero reading gives the neutral arguments, and without GPUImage there is nothing to
        // render with, so in both cases the background job is skipped.
        if (gpuImage == null || v == 0) {
            return;
        }
        // The source is captured now, so edits stack. For example, brightness followed by contrast
        // applies the contrast to the brightened image.
        final Bitmap source = currentBitmap;
        // Queued on the same serial executor as the filter tasks, so it runs only after every
        // filter task queued earlier has finished its background work.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            Bitmap result = null;
            try {
                gpuImage.setImage(source);
                gpuImage.setFilter(filter);
                result = gpuImage.getBitmapWithFilterApplied();
            } catch (Exception e) {
                LogUtils.showConsoleMessage("Edit not applied: " + e);
            }
            final Bitmap edited = result;
            // The bitmap field and the view are changed only on the UI thread. A failed render
            // leaves both as they were.
            runOnUiThread(() -> {
                if (edited != null) {
                    currentBitmap = edited;
                    mainImageView.setImageBitmap(edited);
                }
            });
        });
    }

    /**
     * Switching to filters also hides an open slider. Switching to edit leaves the selected filter
     * as it is.
     */
    public void onTabFilterPressed(View view) {
        scrollFiltersContainer.setVisibility(View.VISIBLE);
        scrollEditContainer.setVisibility(View.GONE);
        sliderContainerV.setVisibility(View.GONE);
    }

    public void onTabEditPressed(View view) {
        scrollFiltersContainer.setVisibility(View.GONE);
        scrollEditContainer.setVisibility(View.VISIBLE);
    }

    public void doneFinishButtonPressed(View view) {
        try {
            // The edited image is written as a JPEG at quality 92 into the cache directory under a
            // time-stamped name, so repeated saves do not overwrite each other. The caller
            // receives the file URI as a string.
            File edited = new File(getCacheDir(), "edited_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(edited)) {
                currentBitmap.compress(Bitmap.CompressFormat.JPEG, 92, out);
            }
            // The icon is 200 pixels wide with the aspect ratio kept; after integer division,
            // 1500x1000 gives 200x133.
            int iconHeight = Math.max(1, 200 * currentBitmap.getHeight() / currentBitmap.getWidth());
            Intent result = new Intent();
            result.putExtra("BitmapImage", Uri.fromFile(edited).toString());
            result.putExtra("icon_image", Bitmap.createScaledBitmap(currentBitmap, 200, iconHeight, true));
            setResult(RESULT_OK, result);
            finish();
        } catch (Exception e) {
            LogUtils.showConsoleMessage("Edited image not saved: " + e);
            showErrorAlert();
        }
    }

    public void cancelFinishButtonPressed(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
