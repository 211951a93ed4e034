/*
 * Binds seven views of a ComposeInboxMessageActivity layout to its fields by id and clears them in
 * unbind(). No click listeners are attached, so unbind() only nulls fields. Binding must follow
 * the content view setup, and unbind() may run once.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBEditText;
import com.lornenex.viewbug.widget.VBTextView;

public class ComposeInboxMessageActivity_ViewBinding implements Unbinder {
  private ComposeInboxMessageActivity target;

  @UiThread
  public ComposeInboxMessageActivity_ViewBinding(ComposeInboxMessageActivity target) {
    // The decor view root means the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComposeInboxMessageActivity_ViewBinding(ComposeInboxMessageActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw an IllegalStateException, and
    // later fields stay unset.
    target.mToolBottomBar = Utils.findRequiredViewAsType(source, R.id.message_onboard_footer, "field 'mToolBottomBar'", LinearLayout.class);
    target.mSendButton = Utils.findRequiredViewAsType(source, R.id.sendButton, "field 'mSendButton'", VBButton.class);
    target.nComposeSearchBar = Utils.findRequiredViewAsType(source, R.id.compose_searchbar, "field 'nComposeSearchBar'", SearchView.class);
    target.nMessageTxtField = Utils.findRequiredViewAsType(source, R.id.onboard_field_text, "field 'nMessageTxtField'", VBEditText.class);
    target.usernameLabel = Utils.findRequiredViewAsType(source, R.id.likers_toolbar_title, "field 'usernameLabel'", VBTextView.class);
    // No class check here, so topStatuBar is typed only as View.
    target.topStatuBar = Utils.findRequiredView(source, R.id.blackStatusBar, "field 'topStatuBar'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.inbox_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComposeInboxMessageActivity target = this.target;
    // target doubles as the unbound flag: null means already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBottomBar = null;
    target.mSendButton = null;
    target.nComposeSearchBar = null;
    target.nMessageTxtField = null;
    target.usernameLabel = null;
    target.topStatuBar = null;
    target.recyclerView = null;
  }
}
