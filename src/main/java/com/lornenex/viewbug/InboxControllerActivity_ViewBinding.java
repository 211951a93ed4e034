/*
 * Binds the inbox screen's swipe-refresh layout, status bar, recycler view, filter image button
 * and new-message layout into the activity. The filter button is wired to showOptionsMenu through
 * a debouncing listener. unbind nulls the five activity fields and then detaches that listener
 * through the view kept in filterButtonView.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InboxControllerActivity_ViewBinding implements Unbinder {
  private InboxControllerActivity target;

  private View filterButtonView;

  @UiThread
  public InboxControllerActivity_ViewBinding(InboxControllerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InboxControllerActivity_ViewBinding(final InboxControllerActivity target, View source) {
    this.target = target;

    // Holds the looked-up view while it is given a listener; here that is only the filter button.
    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.discover_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.topStatuBar = Utils.findRequiredView(source, R.id.blackStatusBar, "field 'topStatuBar'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.inbox_recyclerview, "field 'recyclerView'", RecyclerView.class);
    // Looked up once as a plain View, so the same reference can be cast into filterButton, saved
    // for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.filter_img_button, "field 'filterButton' and method 'onClick'");
    target.filterButton = Utils.castView(view, R.id.filter_img_button, "field 'filterButton'", ImageView.class);
    filterButtonView = view;
    // showOptionsMenu() takes no argument, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showOptionsMenu();
      }
    });
    // If this id is missing, the exception comes after the earlier fields and the filter listener
    // have already been set.
    target.btnNewMessage = Utils.findRequiredViewAsType(source, R.id.me_menu_profile_option_1, "field 'btnNewMessage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxControllerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.topStatuBar = null;
    target.recyclerView = null;
    target.filterButton = null;
    target.btnNewMessage = null;

    // filterButton was nulled just above, so the saved view is the only reference left for
    // removing the listener.
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
  }
}
