/*
 * Binds the voting screen in one constructor pass. Six views are stored into activity fields, and
 * four further views are found by id only and given debouncing click listeners for report, skip,
 * vote and super vote. Those four are never written to the activity and are held here only so
 * unbind can detach their listeners. Unbind clears the six fields, then the four listeners. It
 * throws if the binding was already cleared.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBTextView;

public class VoteDetailsActivity_ViewBinding implements Unbinder {
  private VoteDetailsActivity target;

  /**
   * This field and the next three are the listener-only views. Their listeners capture the
   * activity, so unbind must clear them.
   */
  private View reportBtnView;

  private View skipBtnView;

  private View voteBtnView;

  private View superVoteBtnView;

  /**
   * Binds against the decor view, which requires the layout to be set already.
   */
  @UiThread
  public VoteDetailsActivity_ViewBinding(VoteDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteDetailsActivity_ViewBinding(final VoteDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mSwipView = Utils.findRequiredViewAsType(source, R.id.swipeView, "field 'mSwipView'", SwipePlaceHolderView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.vote_details_title, "field 'titleTextView'", VBTextView.class);
    target.voteExplation = Utils.findRequiredViewAsType(source, R.id.wizardVoteExplanation, "field 'voteExplation'", RelativeLayout.class);
    target.voteDoneLayout = Utils.findRequiredViewAsType(source, R.id.alldoneLayout, "field 'voteDoneLayout'", RelativeLayout.class);
    // continueVotingButton and shareButton are fields only, and this class attaches no listener to
    // either.
    target.continueVotingButton = Utils.findRequiredViewAsType(source, R.id.votedoneButton, "field 'continueVotingButton'", VBButton.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.vote_details_share, "field 'shareButton'", ImageButton.class);
    // The description names only the method, since this view has no matching activity field. It
    // appears only in the error when the id is absent.
    view = Utils.findRequiredView(source, R.id.vote_details_report_imagebutton, "method 'onReport'");
    reportBtnView = view;
    // All four handlers take no arguments, so the clicked view is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.vote_details_skip_imagebutton, "method 'onSkipClick'");
    skipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSkipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vote_details_vote_imagebutton, "method 'onVoteClick'");
    voteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVoteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vote_details_supervote_imagebutton, "method 'onSuperVoteClick'");
    superVoteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSuperVoteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteDetailsActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipView = null;
    target.titleTextView = null;
    target.voteExplation = null;
    target.voteDoneLayout = null;
    target.continueVotingButton = null;
    target.shareButton = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity through the captured target.
    reportBtnView.setOnClickListener(null);
    reportBtnView = null;
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
    voteBtnView.setOnClickListener(null);
    voteBtnView = null;
    superVoteBtnView.setOnClickListener(null);
    superVoteBtnView = null;
  }
}
