/*
 * Finds every view the challenge detail screen uses inside a root view and stores each one in a
 * field of the activity. It also wires five clickable views to the activity's handler methods
 * through debouncing click listeners. The constructor does all lookups and wiring in one pass, and
 * unbind undoes it by clearing the activity's view fields, then detaching the five listeners.
 * Unbind can succeed once per instance, because it nulls the stored target and a second call finds
 * null and throws. If any id is absent from the layout, or its view has a different class, the
 * constructor throws and the binding is never completed.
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

public class VBUserChallengeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. It becomes null in unbind, which is how a repeated unbind is
   * detected.
   */
  private VBUserChallengeDetailActivity target;

  /**
   * This field and the four after it keep the clickable views only so unbind can remove their
   * click listeners. The anonymous listeners capture the activity, so the views would otherwise
   * keep it reachable.
   */
  private View participateBtnView;

  private View upgradeSubmitButtonView;

  private View bckBackDetailsView;

  private View buttonShareView;

  private View backBtnView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or every
   * required lookup fails.
   */
  @UiThread
  public VBUserChallengeDetailActivity_ViewBinding(VBUserChallengeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Main constructor. The quoted descriptions passed to each Utils call are used only to build the
   * exception message when an id is missing or a view has the wrong type.
   */
  @UiThread
  public VBUserChallengeDetailActivity_ViewBinding(final VBUserChallengeDetailActivity target,
      View source) {
    this.target = target;

    // Holds each clickable view between its lookup, its cast into a field and its storage for
    // unbind.
    View view;
    target.containerTop = Utils.findRequiredViewAsType(source, R.id.containerTopHeader, "field 'containerTop'", RelativeLayout.class);
    target.challengeDescriptionLabel = Utils.findRequiredViewAsType(source, R.id.challengeDescriptionLabel, "field 'challengeDescriptionLabel'", VBTextView.class);
    target.headerContanirViewLayout = Utils.findRequiredViewAsType(source, R.id.headerContainerLayout, "field 'headerContanirViewLayout'", LinearLayout.class);
    target.usernameLabel = Utils.findRequiredViewAsType(source, R.id.usernameLabel, "field 'usernameLabel'", VBTextView.class);
    target.usernameAvatarImageView = Utils.findRequiredViewAsType(source, R.id.imgUserAvatar, "field 'usernameAvatarImageView'", ImageView.class);
    // Lookup and cast are separate steps because the same view is both an activity field and a
    // listener host. A failed cast throws before any listener is attached.
    view = Utils.findRequiredView(source, R.id.participateBtn, "field 'participateBtn' and method 'participateBtnButtonPressed'");
    target.participateBtn = Utils.castView(view, R.id.participateBtn, "field 'participateBtn'", VBButton.class);
    participateBtnView = view;
    // Butter Knife's debouncing listener ignores further debounced clicks until its re-enable,
    // posted to the main thread, has run, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This handler and onSubmitOrUpgrade receive the clicked view, while the back, share and
        // close handlers below take no argument.
        target.participateBtnButtonPressed(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.topBarNavigationNContainer = Utils.findRequiredViewAsType(source, R.id.nTopBarGeneralContestDetail, "field 'topBarNavigationNContainer'", RelativeLayout.class);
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
    view = Utils.findRequiredView(source, R.id.contest_details_join_or_submit_button, "field 'upgradeSubmitButton' and method 'onSubmitOrUpgrade'");
    target.upgradeSubmitButton = Utils.castView(view, R.id.contest_details_join_or_submit_button, "field 'upgradeSubmitButton'", VBButton.class);
    upgradeSubmitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitOrUpgrade(clicked);
      }
    });
    target.submitBtnContainerView = Utils.findRequiredViewAsType(source, R.id.submitBtnContainer, "field 'submitBtnContainerView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonBackDetail, "field 'bckBackDetails' and method 'onClickBackbutton'");
    target.bckBackDetails = Utils.castView(view, R.id.buttonBackDetail, "field 'bckBackDetails'", ImageButton.class);
    bckBackDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is dropped, since onClickBackbutton takes no parameters.
        target.onClickBackbutton();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageShare, "field 'buttonShare' and method 'onClicSharebutton'");
    target.buttonShare = Utils.castView(view, R.id.imageShare, "field 'buttonShare'", ImageView.class);
    buttonShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicSharebutton();
      }
    });
    // bckShareDetails is bound as a field only, and this class attaches no listener to it.
    target.bckShareDetails = Utils.findRequiredViewAsType(source, R.id.buttonShareDetail, "field 'bckShareDetails'", VBButton.class);
    target.contestHeaderImageBlur = Utils.findRequiredViewAsType(source, R.id.contest_header_image_blur, "field 'contestHeaderImageBlur'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.camaraImageView = Utils.findRequiredViewAsType(source, R.id.contest_details_header_camera_image, "field 'camaraImageView'", ImageView.class);
    target.clockImageView = Utils.findRequiredViewAsType(source, R.id.conterst_details_headers_clock_icon, "field 'clockImageView'", ImageView.class);
    target.shareBtnDetail = Utils.findRequiredViewAsType(source, R.id.shareBtnImageDetail, "field 'shareBtnDetail'", ImageView.class);
    // Without a type argument the view is stored as a plain View, so no class check is made for
    // statusBarBlack.
    target.statusBarBlack = Utils.findRequiredView(source, R.id.blackStatusBar, "field 'statusBarBlack'");
    view = Utils.findRequiredView(source, R.id.backButtonContestsScreen, "field 'backBtn' and method 'onClickClosebutton'");
    target.backBtn = Utils.castView(view, R.id.backButtonContestsScreen, "field 'backBtn'", ImageButton.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClosebutton();
      }
    });
    target.viewContent = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'viewContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VBUserChallengeDetailActivity target = this.target;
    // A second unbind reaches this check with target already null and throws IllegalStateException
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared before any field is nulled, so it stays marked even if a later
    // step throws.
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree. Activity code that
    // reads these fields after unbind gets null.
    target.containerTop = null;
    target.challengeDescriptionLabel = null;
    target.headerContanirViewLayout = null;
    target.usernameLabel = null;
    target.usernameAvatarImageView = null;
    target.participateBtn = null;
    target.toolbar = null;
    target.topBarNavigationNContainer = null;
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
    target.viewContent = null;

    // Detaching each listener breaks the path from the view back to the captured activity before
    // the stored view reference is dropped.
    participateBtnView.setOnClickListener(null);
    participateBtnView = null;
    upgradeSubmitButtonView.setOnClickListener(null);
    upgradeSubmitButtonView = null;
    bckBackDetailsView.setOnClickListener(null);
    bckBackDetailsView = null;
    buttonShareView.setOnClickListener(null);
    buttonShareView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
