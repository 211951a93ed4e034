/*
 * Binds the invite tab's search field and search button, and wires the search button plus eight
 * share buttons to the fragment's handlers, then reverses all of it in unbind. Every share button
 * calls the same sharePressed method with the clicked View, so the fragment can only tell them
 * apart through that argument, for instance by its id. Only the search bar and search button
 * become fragment fields; the share buttons are held just here, as the views whose listeners
 * unbind later removes.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.widget.VBButton;

public class ChallengesDetailsInviteTabFragment_ViewBinding implements Unbinder {
  private ChallengesDetailsInviteTabFragment target;

  /**
   * Raw views kept only so unbind can remove their listeners; there is one per clickable id, nine
   * in all.
   */
  private View searchButtonView;

  private View shareButtonView1;

  private View shareButtonView2;

  private View shareButtonView3;

  private View shareButtonView4;

  private View shareButtonView5;

  private View shareButtonView6;

  private View shareButtonView7;

  private View shareButtonView8;

  @UiThread
  public ChallengesDetailsInviteTabFragment_ViewBinding(final ChallengesDetailsInviteTabFragment target,
      View source) {
    this.target = target;

    View view;
    // searchBar gets no click handler, so no view is stored for it.
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.invite_search_field, "field 'searchBar'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.searchBtn, "field 'searchBtn' and method 'searchButtonPressed'");
    target.searchBtn = Utils.castView(view, R.id.searchBtn, "field 'searchBtn'", VBButton.class);
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchButtonPressed(p0);
      }
    });
    // The description names only the method because no fragment field receives this view; the text
    // shows up in the exception if share_button_1 is missing.
    view = Utils.findRequiredView(source, R.id.share_button_1, "method 'sharePressed'");
    shareButtonView1 = view;
    // All nine listeners share one debounce state, so a tap on a second share button that lands
    // before clicks are re-enabled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter, so only the listener removal in unbind
        // keeps later clicks from reaching the fragment.
        target.sharePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_button_2, "method 'sharePressed'");
    shareButtonView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_button_3, "method 'sharePressed'");
    shareButtonView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_button_4, "method 'sharePressed'");
    shareButtonView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_button_5, "method 'sharePressed'");
    shareButtonView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_button_6, "method 'sharePressed'");
    shareButtonView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_button_7, "method 'sharePressed'");
    shareButtonView7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_button_8, "method 'sharePressed'");
    shareButtonView8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePressed(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengesDetailsInviteTabFragment target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // searchBar and searchBtn are the only fragment fields; the share buttons were never assigned
    // to it.
    target.searchBar = null;
    target.searchBtn = null;

    // Each stored view is non-null here, since construction either set all nine or threw before
    // the binder existed.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    shareButtonView1.setOnClickListener(null);
    shareButtonView1 = null;
    shareButtonView2.setOnClickListener(null);
    shareButtonView2 = null;
    shareButtonView3.setOnClickListener(null);
    shareButtonView3 = null;
    shareButtonView4.setOnClickListener(null);
    shareButtonView4 = null;
    shareButtonView5.setOnClickListener(null);
    shareButtonView5 = null;
    shareButtonView6.setOnClickListener(null);
    shareButtonView6 = null;
    shareButtonView7.setOnClickListener(null);
    shareButtonView7 = null;
    shareButtonView8.setOnClickListener(null);
    shareButtonView8 = null;
  }
}
