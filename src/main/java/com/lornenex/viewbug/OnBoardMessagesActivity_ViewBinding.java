/*
 * Binds the onboarding message screen's input field, username title, avatar, swipe-refresh layout,
 * status bar, message list and send button into the activity's fields. unbind clears all seven. No
 * click listener is set here, not even on buttonSend.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBEditText;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

public class OnBoardMessagesActivity_ViewBinding implements Unbinder {
  private OnBoardMessagesActivity target;

  @UiThread
  public OnBoardMessagesActivity_ViewBinding(OnBoardMessagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnBoardMessagesActivity_ViewBinding(OnBoardMessagesActivity target, View source) {
    this.target = target;

    // A lookup that throws stops the constructor, so every field bound after it, down to
    // buttonSend, stays unset.
    target.nMessageTxtField = Utils.findRequiredViewAsType(source, R.id.onboard_field_text, "field 'nMessageTxtField'", VBEditText.class);
    target.usernameLabel = Utils.findRequiredViewAsType(source, R.id.likers_toolbar_title, "field 'usernameLabel'", VBTextView.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.topAvatarImageView, "field 'avatarImageView'", VBImageView.class);
    // The ids discover_swipe_refresh_layout, blackStatusBar and inbox_recyclerview are also bound
    // by the inbox screen's binding, so both layouts must define them.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.discover_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.topStatuBar = Utils.findRequiredView(source, R.id.blackStatusBar, "field 'topStatuBar'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.inbox_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.buttonSend = Utils.findRequiredViewAsType(source, R.id.buttonSend, "field 'buttonSend'", VBButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnBoardMessagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of running the clears a second
    // time.
    this.target = null;

    target.nMessageTxtField = null;
    target.usernameLabel = null;
    target.avatarImageView = null;
    target.swipeRefreshLayout = null;
    target.topStatuBar = null;
    target.recyclerView = null;
    target.buttonSend = null;
  }
}
