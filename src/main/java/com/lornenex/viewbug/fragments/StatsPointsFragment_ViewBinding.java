/*
 * Wires eight views of a stats layout into fields of a StatsPointsFragment and clears them again
 * later. The constructor finds four VBTextView count labels and four ImageButton share buttons
 * inside the source view by resource id. unbind nulls the same eight fields so the fragment no
 * longer holds them. The constructor runs first, and unbind may run only once per instance.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.widget.VBTextView;

public class StatsPointsFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private StatsPointsFragment target;

  @UiThread
  public StatsPointsFragment_ViewBinding(StatsPointsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view found has another type, so a
    // mismatched layout fails here rather than on first use.
    target.followerCountLabel = Utils.findRequiredViewAsType(source, R.id.mystatsFollowerCountLabel, "field 'followerCountLabel'", VBTextView.class);
    target.viewsCountLabel = Utils.findRequiredViewAsType(source, R.id.mystatsViewsCountLabel, "field 'viewsCountLabel'", VBTextView.class);
    target.awardsCountLabel = Utils.findRequiredViewAsType(source, R.id.mystatsAwardsCountLabel, "field 'awardsCountLabel'", VBTextView.class);
    target.likesCountLabel = Utils.findRequiredViewAsType(source, R.id.mystatsLikesCountLabel, "field 'likesCountLabel'", VBTextView.class);
    target.followerShare = Utils.findRequiredViewAsType(source, R.id.statsFollowersButton, "field 'followerShare'", ImageButton.class);
    target.viewsShare = Utils.findRequiredViewAsType(source, R.id.statsViewsButton, "field 'viewsShare'", ImageButton.class);
    target.awardsShare = Utils.findRequiredViewAsType(source, R.id.statsAwardsButton, "field 'awardsShare'", ImageButton.class);
    target.likesShare = Utils.findRequiredViewAsType(source, R.id.statsLikesButton, "field 'likesShare'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsPointsFragment target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followerCountLabel = null;
    target.viewsCountLabel = null;
    target.awardsCountLabel = null;
    target.likesCountLabel = null;
    target.followerShare = null;
    target.viewsShare = null;
    target.awardsShare = null;
    target.likesShare = null;
  }
}
