/*
 * Connects VBPhotoEditorActivity's view fields and four button click handlers to the views in its
 * window, and undoes both in unbind. The constructor looks up each view by resource id under a
 * root view, casts it to the field's type and stores it on the activity. For the four clickable
 * buttons it also keeps the raw View here, so unbind can detach the listener after the activity's
 * own references are gone. unbind must follow construction and may run only once: it nulls the
 * activity fields first, then removes the listeners.
 */
package com.lornenex.viewbug.editor;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.editor.vendor.StartPointSeekBar;
import com.lornenex.viewbug.widget.VBTextView;

public class VBPhotoEditorActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private VBPhotoEditorActivity target;

  /**
   * Kept beside the activity's typed filterButton field so unbind can still reach the view and
   * remove its listener after that field is nulled.
   */
  private View filterButtonView;

  /**
   * Stored for the same reason as filterButtonView, for the edit tab button.
   */
  private View editButtonView;

  /**
   * Stored so unbind can remove the done button's listener.
   */
  private View finishEditionButtonView;

  /**
   * Stored so unbind can remove the cancel button's listener.
   */
  private View cancelEditionButtonView;

  @UiThread
  public VBPhotoEditorActivity_ViewBinding(VBPhotoEditorActivity target) {
    // Uses the window's decor view as the search root, so every id below may sit anywhere in the
    // activity's window; the content view must already be set, or the lookups find nothing and
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VBPhotoEditorActivity_ViewBinding(final VBPhotoEditorActivity target, View source) {
    // Each lookup below throws an IllegalStateException naming the field if the id is missing
    // under source or the view has the wrong type, so a layout lacking any of these views fails
    // here and not later as a null field.
    this.target = target;

    // Reused for each clickable button: found once as a plain View, cast for the activity field,
    // stored for unbind, then given a listener.
    View view;
    target.sliderNormal = Utils.findRequiredViewAsType(source, R.id.normal_slider, "field 'sliderNormal'", SeekBar.class);
    target.sliderEditorCenter = Utils.findRequiredViewAsType(source, R.id.seekbarCenter, "field 'sliderEditorCenter'", StartPointSeekBar.class);
    target.slideStartLabel = Utils.findRequiredViewAsType(source, R.id.slideValueStart, "field 'slideStartLabel'", VBTextView.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.vbeditor_scroll_container, "field 'scrollContainer'", RelativeLayout.class);
    target.sliderContainerV = Utils.findRequiredViewAsType(source, R.id.sliderContainerView, "field 'sliderContainerV'", RelativeLayout.class);
    target.button_slider_cancel = Utils.findRequiredViewAsType(source, R.id.vbeditor_slier_cancel_button, "field 'button_slider_cancel'", Button.class);
    target.button_slider_done = Utils.findRequiredViewAsType(source, R.id.vbeditor_slier_done_button, "field 'button_slider_done'", Button.class);
    target.mainImageView = Utils.findRequiredViewAsType(source, R.id.vbeditor_main_image, "field 'mainImageView'", ImageView.class);
    target.scrollFiltersContainer = Utils.findRequiredViewAsType(source, R.id.scrollFiltersContainer, "field 'scrollFiltersContainer'", HorizontalScrollView.class);
    target.containerFiltersView = Utils.findRequiredViewAsType(source, R.id.containerFilterLayout, "field 'containerFiltersView'", LinearLayout.class);
    target.containerEditionsBtnsView = Utils.findRequiredViewAsType(source, R.id.containerEditionButtonsLayout, "field 'containerEditionsBtnsView'", LinearLayout.class);
    target.scrollEditContainer = Utils.findRequiredViewAsType(source, R.id.scrollEditButonsContainer, "field 'scrollEditContainer'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.vbeditor_filter_button, "field 'filterButton' and method 'onTabFilterPressed'");
    target.filterButton = Utils.castView(view, R.id.vbeditor_filter_button, "field 'filterButton'", Button.class);
    filterButtonView = view;
    // A debouncing listener ignores a click that arrives while an earlier click from any
    // debouncing listener has not yet been released, so a quick double tap calls
    // onTabFilterPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter, not the field, so clicks would still
        // reach the activity after unbind nulls this.target; only the listener removal in unbind
        // stops them.
        target.onTabFilterPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vbeditor_edit_button, "field 'editButton' and method 'onTabEditPressed'");
    target.editButton = Utils.castView(view, R.id.vbeditor_edit_button, "field 'editButton'", Button.class);
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabEditPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editDoneButton, "field 'finishEditionButton' and method 'doneFinishButtonPressed'");
    target.finishEditionButton = Utils.castView(view, R.id.editDoneButton, "field 'finishEditionButton'", Button.class);
    finishEditionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneFinishButtonPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editCancelButton, "field 'cancelEditionButton' and method 'cancelFinishButtonPressed'");
    target.cancelEditionButton = Utils.castView(view, R.id.editCancelButton, "field 'cancelEditionButton'", Button.class);
    cancelEditionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelFinishButtonPressed(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VBPhotoEditorActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binder no longer holds the activity even while the
    // rest of unbind runs.
    this.target = null;

    target.sliderNormal = null;
    target.sliderEditorCenter = null;
    target.slideStartLabel = null;
    target.scrollContainer = null;
    target.sliderContainerV = null;
    target.button_slider_cancel = null;
    target.button_slider_done = null;
    target.mainImageView = null;
    target.scrollFiltersContainer = null;
    target.containerFiltersView = null;
    target.containerEditionsBtnsView = null;
    target.scrollEditContainer = null;
    target.filterButton = null;
    target.editButton = null;
    target.finishEditionButton = null;
    target.cancelEditionButton = null;

    // Listeners are removed through the stored views because the activity's button fields were
    // just nulled; leaving them would keep the anonymous listeners, and through them the activity,
    // attached to the views.
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
    finishEditionButtonView.setOnClickListener(null);
    finishEditionButtonView = null;
    cancelEditionButtonView.setOnClickListener(null);
    cancelEditionButtonView = null;
  }
}
