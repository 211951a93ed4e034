/*
 * Binds a ViewBugUploadSubmitItemFragment to its upload screen: search bar and cancel controls,
 * two photo lists, entry-limit labels, the app bar and a continue button. The constructor also
 * attaches a click listener to the continue button that forwards to the fragment's
 * onContinueClick. It keeps that button in continueButtonView so unbind can detach the listener.
 * unbind nulls every field, then removes the listener and drops the stored view; calling it twice
 * throws.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBTextView;

public class ViewBugUploadSubmitItemFragment_ViewBinding implements Unbinder {
  private ViewBugUploadSubmitItemFragment target;

  /**
   * Kept apart from target.mContinueButton because unbind nulls the fragment's field before it
   * uses this view to clear the listener.
   */
  private View continueButtonView;

  @UiThread
  public ViewBugUploadSubmitItemFragment_ViewBinding(final ViewBugUploadSubmitItemFragment target, View source) {
    this.target = target;

    target.mCancelSearchContainer = Utils.findRequiredViewAsType(source, R.id.search_cancel_button_Container, "field 'mCancelSearchContainer'", RelativeLayout.class);
    target.mCancelButtonSearch = Utils.findRequiredViewAsType(source, R.id.search_cancel_button, "field 'mCancelButtonSearch'", VBButton.class);
    target.mSelectedPhotosView = Utils.findRequiredViewAsType(source, R.id.viewbug_upload_selected_photos_list, "field 'mSelectedPhotosView'", RecyclerView.class);
    target.mUserPhotosView = Utils.findRequiredViewAsType(source, R.id.viewbug_upload_user_photos_list, "field 'mUserPhotosView'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.viewbug_upload_searchbar, "field 'mSearchView'", SearchView.class);
    View view = Utils.findRequiredView(source, R.id.viewbug_upload_continue_button, "field 'mContinueButton' and method 'onContinueClick'");
    // castView checks the already-found view against VBButton and throws with the field name if it
    // is another type; splitting lookup and cast lets the same view also take the listener.
    target.mContinueButton = Utils.castView(view, R.id.viewbug_upload_continue_button, "field 'mContinueButton'", VBButton.class);
    continueButtonView = view;
    // Clicks in quick succession are dropped by DebouncingOnClickListener, so a fast double tap
    // reaches onContinueClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContinueClick(clickedView);
      }
    });
    target.entryLimitAndSubmitted = Utils.findRequiredViewAsType(source, R.id.viewbug_upload_entry_limit, "field 'entryLimitAndSubmitted'", VBTextView.class);
    target.extraLimitLabel = Utils.findRequiredViewAsType(source, R.id.viewbug_upload_extra_submissions, "field 'extraLimitLabel'", TextView.class);
    target.mAppBarContainer = Utils.findRequiredViewAsType(source, R.id.mAppBarContainer, "field 'mAppBarContainer'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewBugUploadSubmitItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelSearchContainer = null;
    target.mCancelButtonSearch = null;
    target.mSelectedPhotosView = null;
    target.mUserPhotosView = null;
    target.mSearchView = null;
    target.mContinueButton = null;
    target.entryLimitAndSubmitted = null;
    target.extraLimitLabel = null;
    target.mAppBarContainer = null;

    // Without this the button would keep a listener that holds the fragment after the binding is
    // cleared.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
