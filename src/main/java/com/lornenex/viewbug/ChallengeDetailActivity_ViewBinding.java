/*
 * Connects a ChallengeDetailActivity to its layout: each required view is found by id and written
 * into an activity field, and five of them also get click listeners that forward to activity
 * methods. For those five the binding keeps its own reference to the view so unbind() can detach
 * the listener later. Construction must happen on the UI thread after the content view exists;
 * unbind() then clears every field, removes the listeners and may be called only once.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBSlidingTabLayout;
import com.lornenex.viewbug.widget.VBTextView;

public class ChallengeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the listeners do not read this field but capture
   * the constructor's target parameter directly.
   */
  private ChallengeDetailActivity target;

  /**
   * Views that had listeners attached, kept so unbind() can call setOnClickListener(null) on
   * exactly the views it wired; each is non-null between construction and unbind().
   */
  private View participateBtnView;
  private View submitBtnView;
  private View backDetailBtnView;
  private View shareBtnView;
  private View closeBtnView;

  @UiThread
  public ChallengeDetailActivity_ViewBinding(ChallengeDetailActivity target) {
    // Searches the whole window from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChallengeDetailActivity_ViewBinding(ChallengeDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a click listener.
    View view;
    target.containerTop = Utils.findRequiredViewAsType(source, R.id.containerTopHeader, "field 'containerTop'", RelativeLayout.class);
    target.challengeDescriptionLabel = Utils.findRequiredViewAsType(source, R.id.challengeDescriptionLabel, "field 'challengeDescriptionLabel'", VBTextView.class);
    target.headerContanirViewLayout = Utils.findRequiredViewAsType(source, R.id.headerContainerLayout, "field 'headerContanirViewLayout'", LinearLayout.class);
    target.usernameLabel = Utils.findRequiredViewAsType(source, R.id.usernameLabel, "field 'usernameLabel'", VBTextView.class);
    target.usernameAvatarImageView = Utils.findRequiredViewAsType(source, R.id.imgUserAvatar, "field 'usernameAvatarImageView'", ImageView.class);
    // Fetched as a plain View first so the same object can be cast for the field and kept for
    // listener removal; the description names both field and method so a missing-view error points
    // at both.
    view = Utils.findRequiredView(source, R.id.participateBtn, "field 'participateBtn' and method 'participateBtnButtonPressed'");
    // castView throws an IllegalStateException if the view found under participateBtn is not a
    // VBButton.
    target.participateBtn = Utils.castView(view, R.id.participateBtn, "field 'participateBtn'", VBButton.class);
    participateBtnView = view;
    // The debouncing listener lets one click through and ignores further clicks until a runnable
    // posted to the view re-enables it, so a fast double tap calls participateBtnButtonPressed
    // once. The anonymous class holds target, keeping the activity reachable from this view until
    // unbind() removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.participateBtnButtonPressed(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.topBarNavigationNContainer = Utils.findRequiredViewAsType(source, R.id.nTopBarGeneralContestDetail, "field 'topBarNavigationNContainer'", RelativeLayout.class);
    target.viewContent = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'viewContent'", RelativeLayout.class);
    target.textTopBarTitleCatagoryLabel = Utils.findRequiredViewAsType(source, R.id.textTopBarTitleCatagory, "field 'textTopBarTitleCatagoryLabel'", VBTextView.class);
    target.topBarNavigationLabel = Utils.findRequiredViewAsType(source, R.id.top_navivation_label, "field 'topBarNavigationLabel'", VBTextView.class);
    target.topBarNavigationContainer = Utils.findRequiredViewAsType(source, R.id.top_navivation_container_view, "field 'topBarNavigationContainer'", RelativeLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.contestHeaderTitle = Utils.findRequiredViewAsType(source, R.id.contest_details_header_title, "field 'contestHeaderTitle'", TextView.class);
    target.contestDaysLeft = Utils.findRequiredViewAsType(source, R.id.contest_details_header_days_left, "field 'contestDaysLeft'", TextView.class);
    target.contestCounter = Utils.findRequiredViewAsType(source, R.id.contest_details_header_counter, "field 'contestCounter'", TextView.class);
    target.contestHeaderImage = Utils.findRequiredViewAsType(source, R.id.contest_header_image, "field 'contestHeaderImage'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.contest_detail_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.contest_details_tabs, "field 'tabLayout'", VBSlidingTabLayout.class);
    // Field name, view id and handler name all differ here; the view is kept in submitBtnView for
    // later listener removal.
    view = Utils.findRequiredView(source, R.id.contest_details_join_or_submit_button, "field 'upgradeSubmitButton' and method 'onSubmitOrUpgrade'");
    target.upgradeSubmitButton = Utils.castView(view, R.id.contest_details_join_or_submit_button, "field 'upgradeSubmitButton'", VBButton.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitOrUpgrade(p0);
      }
    });
    target.submitBtnContainerView = Utils.findRequiredViewAsType(source, R.id.submitBtnContainer, "field 'submitBtnContainerView'", RelativeLayout.class);
    // Typed as ImageButton; if the layout declares another class under buttonBackDetail, castView
    // throws before any listener is set.
    view = Utils.findRequiredView(source, R.id.buttonBackDetail, "field 'bckBackDetails' and method 'onClickBackbutton'");
    target.bckBackDetails = Utils.castView(view, R.id.buttonBackDetail, "field 'bckBackDetails'", ImageButton.class);
    backDetailBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackbutton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageShare, "field 'buttonShare' and method 'onClicSharebutton'");
    target.buttonShare = Utils.castView(view, R.id.imageShare, "field 'buttonShare'", ImageView.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicSharebutton(p0);
      }
    });
    // bckShareDetails and shareBtnDetail are plain lookups, so this binding attaches no listener
    // to them, unlike buttonShare above.
    target.bckShareDetails = Utils.findRequiredViewAsType(source, R.id.buttonShareDetail, "field 'bckShareDetails'", VBButton.class);
    target.contestHeaderImageBlur = Utils.findRequiredViewAsType(source, R.id.contest_header_image_blur, "field 'contestHeaderImageBlur'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.camaraImageView = Utils.findRequiredViewAsType(source, R.id.contest_details_header_camera_image, "field 'camaraImageView'", ImageView.class);
    target.clockImageView = Utils.findRequiredViewAsType(source, R.id.conterst_details_headers_clock_icon, "field 'clockImageView'", ImageView.class);
    target.shareBtnDetail = Utils.findRequiredViewAsType(source, R.id.shareBtnImageDetail, "field 'shareBtnDetail'", ImageView.class);
    // Untyped lookup, so statusBarBlack is a plain View.
    target.statusBarBlack = Utils.findRequiredView(source, R.id.blackStatusBar, "field 'statusBarBlack'");
    // If any earlier lookup threw, the constructor never reaches this point and backBtn stays
    // unbound and unwired; its listener view is kept in closeBtnView.
    view = Utils.findRequiredView(source, R.id.backButtonContestsScreen, "field 'backBtn' and method 'onClickClosebutton'");
    target.backBtn = Utils.castView(view, R.id.backButtonContestsScreen, "field 'backBtn'", ImageButton.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClosebutton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeDetailActivity target = this.target;
    // Fails on a second call because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity holds no views after this.
    target.containerTop = null;
    target.challengeDescriptionLabel = null;
    target.headerContanirViewLayout = null;
    target.usernameLabel = null;
    target.usernameAvatarImageView = null;
    target.participateBtn = null;
    target.toolbar = null;
    target.topBarNavigationNContainer = null;
    target.viewContent = null;
    target.textTopBarTitleCatagoryLabel = null;
    target.topBarNavigationLabel = null;
    target.topBarNavigationContainer = null;
    target.collapsingToolbarLayout = null;
    target.contestHeaderTitle = null;
    target.contestDaysLeft = null;
    target.contestCounter = null;
    target.contestHeaderImage = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.upgradeSubmitButton = null;
    target.submitBtnContainerView = null;
    target.bckBackDetails = null;
    target.buttonShare = null;
    target.bckShareDetails = null;
    target.contestHeaderImageBlur = null;
    target.appBarLayout = null;
    target.camaraImageView = null;
    target.clockImageView = null;
    target.shareBtnDetail = null;
    target.statusBarBlack = null;
    target.backBtn = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the activity reachable; each view reference is then nulled too.
    participateBtnView.setOnClickListener(null);
    participateBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    backDetailBtnView.setOnClickListener(null);
    backDetailBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
