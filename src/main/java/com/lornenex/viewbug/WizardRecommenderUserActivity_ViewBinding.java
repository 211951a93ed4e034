/*
 * Connects ten views of a WizardRecommenderUserActivity to that activity's fields, from its tabs
 * and pager to a progress overlay and a dots progress bar, and later releases them. Construction
 * must run on the UI thread before the activity reads any of these fields. unbind reverses the
 * binding once, setting each field back to null so the activity no longer holds the view tree, and
 * it refuses a second call.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBSlidingTabLayout;
import com.lornenex.viewbug.widget.VBSwipeViewPager;
import com.lornenex.viewbug.widget.VBTextView;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

public class WizardRecommenderUserActivity_ViewBinding implements Unbinder {
  private WizardRecommenderUserActivity target;

  @UiThread
  public WizardRecommenderUserActivity_ViewBinding(WizardRecommenderUserActivity target) {
    // The decor view is the search root, so the ids may lie anywhere in the activity's window. The
    // window must already hold the inflated layout, so this runs after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WizardRecommenderUserActivity_ViewBinding(WizardRecommenderUserActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the given class. The quoted
    // description names the field in that error message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.recommend_tabs, "field 'tabLayout'", VBSlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.recommender_viewpager, "field 'viewPager'", VBSwipeViewPager.class);
    target.welcomeTitle = Utils.findRequiredViewAsType(source, R.id.welcome_wizard_title, "field 'welcomeTitle'", VBTextView.class);
    target.recommendedRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommendedUserList, "field 'recommendedRecyclerView'", RecyclerView.class);
    target.wizardFollowingContainer = Utils.findRequiredViewAsType(source, R.id.welcomeHoneContainer, "field 'wizardFollowingContainer'", LinearLayout.class);
    target.wizardheartContainer = Utils.findRequiredViewAsType(source, R.id.heatContainer, "field 'wizardheartContainer'", RelativeLayout.class);
    target.wizardSubtitleContainer = Utils.findRequiredViewAsType(source, R.id.welcome_wizard_description, "field 'wizardSubtitleContainer'", VBTextView.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.recommended_continue_button, "field 'continueButton'", VBButton.class);
    target.progressDialog = Utils.findRequiredViewAsType(source, R.id.phud, "field 'progressDialog'", RelativeLayout.class);
    target.mDilatingDotsProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mDilatingDotsProgressBar'", DilatingDotsProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets this.target be cleared first, while the fields below stay reachable
    // through the copy.
    WizardRecommenderUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.welcomeTitle = null;
    target.recommendedRecyclerView = null;
    target.wizardFollowingContainer = null;
    target.wizardheartContainer = null;
    target.wizardSubtitleContainer = null;
    target.continueButton = null;
    target.progressDialog = null;
    target.mDilatingDotsProgressBar = null;
  }
}
