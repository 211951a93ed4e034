/*
 * Attaches the contest-detail screen's views and click handlers to a ContestDetailFragment. The
 * constructor finds each required view by id in the given root view and writes it into the
 * fragment's fields. It also gives five views debounced click listeners that forward to the
 * fragment's handler methods, and keeps those five views in this object so unbind can detach their
 * listeners. unbind must follow the constructor exactly once: it nulls every field that was set,
 * removes the listeners, and throws on a second call.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBTextView;

public class ContestDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value here is how unbind
   * detects that it already ran.
   */
  private ContestDetailFragment target;

  /**
   * Holds the close button only so that unbind can remove its listener, separately from the
   * fragment's close_button_view field.
   */
  private View view7f0901c3;

  private View view7f090240;

  private View view7f09023a;

  private View view7f090414;

  private View view7f090740;

  /**
   * Must run on the UI thread. Each lookup throws IllegalStateException, naming the field or
   * method, if the id is missing from source or the view has another type, so a layout that drops
   * or retypes one of these views fails here at bind time.
   */
  @UiThread
  public ContestDetailFragment_ViewBinding(final ContestDetailFragment target, View source) {
    this.target = target;

    View view;
    target.contest_ends_label = Utils.findRequiredViewAsType(source, R.id.title_ends_label, "field 'contest_ends_label'", VBTextView.class);
    target.contest_date_ends_label = Utils.findRequiredViewAsType(source, R.id.ends_label, "field 'contest_date_ends_label'", VBTextView.class);
    target.contest_title_label = Utils.findRequiredViewAsType(source, R.id.contest_title_label, "field 'contest_title_label'", VBTextView.class);
    target.contest_prize_v_label = Utils.findRequiredViewAsType(source, R.id.contest_prize_value_label, "field 'contest_prize_v_label'", VBTextView.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // same view also needs a click listener; the description string names both the field and the
    // method so either use shows in the error.
    view = Utils.findRequiredView(source, R.id.close_button, "field 'close_button_view' and method 'onClickBackbutton'");
    target.close_button_view = Utils.castView(view, R.id.close_button, "field 'close_button_view'", ImageView.class);
    // Stored so unbind can reach this view to clear its listener, whatever happens to the
    // fragment's own field.
    view7f0901c3 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // released on the next main-thread pass, so a fast double tap calls onClickBackbutton only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackbutton(p0);
      }
    });
    target.contestHeaderTitle = Utils.findRequiredViewAsType(source, R.id.contest_details_header_title, "field 'contestHeaderTitle'", TextView.class);
    target.contestDaysLeft = Utils.findRequiredViewAsType(source, R.id.contest_details_header_days_left, "field 'contestDaysLeft'", TextView.class);
    target.contestCounter = Utils.findRequiredViewAsType(source, R.id.contest_details_header_counter, "field 'contestCounter'", TextView.class);
    target.contestHeaderImage = Utils.findRequiredViewAsType(source, R.id.contest_header_image, "field 'contestHeaderImage'", ImageView.class);
    target.contest_description_label = Utils.findRequiredViewAsType(source, R.id.contest_description, "field 'contest_description_label'", TextView.class);
    // The submit button follows the same pattern as the close button: it is both a fragment field
    // (upgradeSubmitButton, cast to VBButton) and the click source for onSubmitOrUpgrade.
    view = Utils.findRequiredView(source, R.id.contest_details_join_or_submit_button, "field 'upgradeSubmitButton' and method 'onSubmitOrUpgrade'");
    target.upgradeSubmitButton = Utils.castView(view, R.id.contest_details_join_or_submit_button, "field 'upgradeSubmitButton'", VBButton.class);
    view7f090240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitOrUpgrade(p0);
      }
    }); 
    target.submitBtnContainerView = Utils.findRequiredViewAsType(source, R.id.submitBtnContainer, "field 'submitBtnContainerView'", RelativeLayout.class);
    target.contest_detail_top = Utils.findRequiredViewAsType(source, R.id.content_detailt_top, "field 'contest_detail_top'", LinearLayout.class);
    target.contest_detail_bottom = Utils.findRequiredViewAsType(source, R.id.content_contest_bottom, "field 'contest_detail_bottom'", LinearLayout.class);
    target.contestHeaderImageBlur = Utils.findRequiredViewAsType(source, R.id.contest_header_image_blur, "field 'contestHeaderImageBlur'", ImageView.class);
    target.camaraImageView = Utils.findRequiredViewAsType(source, R.id.contest_details_header_camera_image, "field 'camaraImageView'", ImageView.class);
    target.clockImageView = Utils.findRequiredViewAsType(source, R.id.conterst_details_headers_clock_icon, "field 'clockImageView'", ImageView.class);
    // statusBarBlack is fetched as a plain View with no cast, so any view type with that id is
    // accepted.
    target.statusBarBlack = Utils.findRequiredView(source, R.id.blackStatusBar, "field 'statusBarBlack'");
    // The gallery, info and share buttons are bound only for their click methods; the fragment has
    // no field for them, so these private references are the only path unbind has to them.
    view = Utils.findRequiredView(source, R.id.contest_details_gallery_button, "method 'onClickGallerybutton'");
    view7f09023a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGallerybutton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_button, "method 'onClickInfobutton'");
    view7f090414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfobutton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_button_n, "method 'onClicSharebutton'");
    view7f090740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicSharebutton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every fragment field the constructor set, so the fragment stops holding views of a
    // layout that is being torn down.
    target.contest_ends_label = null;
    target.contest_date_ends_label = null;
    target.contest_title_label = null;
    target.contest_prize_v_label = null;
    target.close_button_view = null;
    target.contestHeaderTitle = null;
    target.contestDaysLeft = null;
    target.contestCounter = null;
    target.contestHeaderImage = null;
    target.contest_description_label = null;
    target.upgradeSubmitButton = null;
    target.submitBtnContainerView = null;
    target.contest_detail_top = null;
    target.contest_detail_bottom = null;
    target.contestHeaderImageBlur = null;
    target.camaraImageView = null;
    target.clockImageView = null;
    target.statusBarBlack = null;

    // Each listener's anonymous class captures the fragment, so the listeners are removed before
    // the references are dropped; otherwise the views would keep the fragment reachable.
    view7f0901c3.setOnClickListener(null);
    view7f0901c3 = null;
    view7f090240.setOnClickListener(null);
    view7f090240 = null;
    view7f09023a.setOnClickListener(null);
    view7f09023a = null;
    view7f090414.setOnClickListener(null);
    view7f090414 = null;
    view7f090740.setOnClickListener(null);
    view7f090740 = null;
  }
}
