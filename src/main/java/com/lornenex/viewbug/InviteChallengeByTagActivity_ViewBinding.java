/*
 * Binds the tag search screen's SearchView and search button into the activity and routes
 * debounced button clicks to searchButtonPressed. unbind clears both fields and then removes the
 * click listener through the view saved in searchBtnView.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornenex.viewbug.widget.VBButton;

public class InviteChallengeByTagActivity_ViewBinding implements Unbinder {
  private InviteChallengeByTagActivity target;

  private View searchBtnView;

  @UiThread
  public InviteChallengeByTagActivity_ViewBinding(InviteChallengeByTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteChallengeByTagActivity_ViewBinding(final InviteChallengeByTagActivity target,
      View source) {
    this.target = target;

    View view;
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.invite_search_field, "field 'searchBar'", SearchView.class);
    // One lookup supplies the typed field, the saved reference and the listener's view, so all
    // three point at the same button.
    view = Utils.findRequiredView(source, R.id.searchBtn, "field 'searchBtn' and method 'searchButtonPressed'");
    target.searchBtn = Utils.castView(view, R.id.searchBtn, "field 'searchBtn'", VBButton.class);
    searchBtnView = view;
    // The debouncing base class ignores taps that arrive before the previous tap has been handled,
    // so quick repeated taps do not each start a search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.searchButtonPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteChallengeByTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBar = null;
    target.searchBtn = null;

    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
