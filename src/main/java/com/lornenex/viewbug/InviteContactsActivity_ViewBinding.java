/*
 * Binds the activity's single content recycler view from the given root and nulls it in unbind.
 * The lookup throws if the id is missing or the view is not a RecyclerView, and a second unbind
 * throws IllegalStateException.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InviteContactsActivity_ViewBinding implements Unbinder {
  private InviteContactsActivity target;

  @UiThread
  public InviteContactsActivity_ViewBinding(InviteContactsActivity target) {
    // The decor view is used as the root, so the id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteContactsActivity_ViewBinding(InviteContactsActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
