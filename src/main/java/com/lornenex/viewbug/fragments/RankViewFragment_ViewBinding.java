/*
 * Binds a rank screen's views into its fragment and routes clicks on the close, Instagram and more
 * icons to fragment methods. Those three views are also kept in this binder's own fields, because
 * unbind must remove their listeners after the fragment's fields are nulled. Construction and
 * unbind each run once, in that order, and a second unbind throws.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

public class RankViewFragment_ViewBinding implements Unbinder {
  private RankViewFragment target;

  /**
   * Kept alongside target.close_img_button so that unbind can detach the listener without going
   * through the fragment.
   */
  private View closeIconView;

  private View instagramIconView;

  private View moreIconView;

  @UiThread
  public RankViewFragment_ViewBinding(final RankViewFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are found as plain Views first and then cast, so the same reference serves
    // the field, the listener and closeIconView.
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'close_img_button' and method 'closeScreenButton'");
    target.close_img_button = Utils.castView(view, R.id.close_icon, "field 'close_img_button'", VBImageView.class);
    closeIconView = view;
    // DebouncingOnClickListener drops clicks that arrive before the re-enable it posts after each
    // handled click has run, so a fast double tap calls closeScreenButton only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls through the captured constructor parameter, not this.target, which is why unbind
        // must also clear the listener.
        target.closeScreenButton(clicked);
      }
    });
    target.container_view = Utils.findRequiredViewAsType(source, R.id.container_view, "field 'container_view'", RelativeLayout.class);
    target.share_buttons_container = Utils.findRequiredViewAsType(source, R.id.share_buttons, "field 'share_buttons_container'", LinearLayout.class);
    target.rank_title_label = Utils.findRequiredViewAsType(source, R.id.rank_title, "field 'rank_title_label'", VBTextView.class);
    target.rank_descriotion_label = Utils.findRequiredViewAsType(source, R.id.description_rank, "field 'rank_descriotion_label'", VBTextView.class);
    target.contes_title_label = Utils.findRequiredViewAsType(source, R.id.contest_title, "field 'contes_title_label'", VBTextView.class);
    target.bg_image_view = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'bg_image_view'", VBImageView.class);
    target.contest_avatar = Utils.findRequiredViewAsType(source, R.id.contest_avatar, "field 'contest_avatar'", VBImageView.class);
    // Uses the same find, cast and debounced listener steps as the close icon, ending in
    // instagramButtonPressed.
    view = Utils.findRequiredView(source, R.id.instragram_img, "field 'instagram_button' and method 'instagramButtonPressed'");
    target.instagram_button = Utils.castView(view, R.id.instragram_img, "field 'instagram_button'", VBImageView.class);
    instagramIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.instagramButtonPressed(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_img, "field 'more_button' and method 'moreButtonPressed'");
    target.more_button = Utils.castView(view, R.id.more_img, "field 'more_button'", VBImageView.class);
    moreIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.moreButtonPressed(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close_img_button = null;
    target.container_view = null;
    target.share_buttons_container = null;
    target.rank_title_label = null;
    target.rank_descriotion_label = null;
    target.contes_title_label = null;
    target.bg_image_view = null;
    target.contest_avatar = null;
    target.instagram_button = null;
    target.more_button = null;

    // Removing the listeners releases the anonymous classes that hold the fragment; these views
    // are non-null here only after the constructor has completed.
    closeIconView.setOnClickListener(null);
    closeIconView = null;
    instagramIconView.setOnClickListener(null);
    instagramIconView = null;
    moreIconView.setOnClickListener(null);
    moreIconView = null;
  }
}
