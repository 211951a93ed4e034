/*
 * Wires the views of a points-and-levels screen into its fragment: a total, three level rows each
 * with a circle icon, a lock icon and up to three texts, a reach-next-level block, and a frame for
 * badges. The constructor must run on the UI thread and fills all 25 fields in one pass. Unbind
 * nulls the same 25 fields, and after that this binder cannot be used again.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.widget.VBTextView;

public class MyPointsFragment_ViewBinding implements Unbinder {
  private MyPointsFragment target;

  @UiThread
  public MyPointsFragment_ViewBinding(MyPointsFragment target, View source) {
    // The fragment is held until unbind so that the same instance can be cleared later.
    this.target = target;

    // Every lookup here is required: if an id is missing from source or its view has a different
    // class, the constructor throws, and the fields after that point stay unset.
    target.mainPointsContainer = Utils.findRequiredViewAsType(source, R.id.mainContainerPointsLayout, "field 'mainPointsContainer'", LinearLayout.class);
    target.totalPointsTitle = Utils.findRequiredViewAsType(source, R.id.mypoints_total, "field 'totalPointsTitle'", VBTextView.class);
    target.totalPointsDescription = Utils.findRequiredViewAsType(source, R.id.mypoints_total_description, "field 'totalPointsDescription'", VBTextView.class);
    // Ids and field names run in opposite order: mypoints_step_1 goes to the LastLevel container
    // and mypoints_step_3 to the FirstLevel one, and the icon and value ids below follow the same
    // mapping.
    target.levelIndicatorContainerLastLevel = Utils.findRequiredViewAsType(source, R.id.mypoints_step_1, "field 'levelIndicatorContainerLastLevel'", RelativeLayout.class);
    target.levelIndicatorContainerBetween = Utils.findRequiredViewAsType(source, R.id.mypoints_step_2, "field 'levelIndicatorContainerBetween'", RelativeLayout.class);
    target.levelIndicatorContainerFirstLevel = Utils.findRequiredViewAsType(source, R.id.mypoints_step_3, "field 'levelIndicatorContainerFirstLevel'", RelativeLayout.class);
    // Each level row is bound as a circle icon, a lock icon and text fields: one text for the last
    // level, two for the between level and three for the first level.
    target.lastLevelIconImageView = Utils.findRequiredViewAsType(source, R.id.step1_circle_1k_imageView, "field 'lastLevelIconImageView'", ImageView.class);
    target.lockIconlastLevelIconImageView = Utils.findRequiredViewAsType(source, R.id.step1_lock_1k_imageView, "field 'lockIconlastLevelIconImageView'", ImageView.class);
    target.lastLevelIconDescriptionField = Utils.findRequiredViewAsType(source, R.id.mypoints_step_1_value_1, "field 'lastLevelIconDescriptionField'", VBTextView.class);
    target.betweenLevelIconImageView = Utils.findRequiredViewAsType(source, R.id.step2_circle_1k_imageView, "field 'betweenLevelIconImageView'", ImageView.class);
    target.lockIconBetweenLevelIconImageView = Utils.findRequiredViewAsType(source, R.id.step2_lock_1k_imageView, "field 'lockIconBetweenLevelIconImageView'", ImageView.class);
    target.betweenLevelIconDescriptionField = Utils.findRequiredViewAsType(source, R.id.mypoints_step_2_value_1, "field 'betweenLevelIconDescriptionField'", VBTextView.class);
    target.betweenLevelLastIconDescriptionField = Utils.findRequiredViewAsType(source, R.id.mypoints_step_2_value_2, "field 'betweenLevelLastIconDescriptionField'", VBTextView.class);
    target.firstLevelIconImageView = Utils.findRequiredViewAsType(source, R.id.circle_1k_imageView, "field 'firstLevelIconImageView'", ImageView.class);
    target.lockIconFirstLevelIconImageView = Utils.findRequiredViewAsType(source, R.id.lock_1k_imageView, "field 'lockIconFirstLevelIconImageView'", ImageView.class);
    target.firstLevelIconDescriptionField = Utils.findRequiredViewAsType(source, R.id.mypoints_step_3_value_1, "field 'firstLevelIconDescriptionField'", VBTextView.class);
    target.firstLevelNextFirstIconDescriptionField = Utils.findRequiredViewAsType(source, R.id.mypoints_step_3_value_2, "field 'firstLevelNextFirstIconDescriptionField'", VBTextView.class);
    target.firstLevelLastIconDescriptionField = Utils.findRequiredViewAsType(source, R.id.mypoints_step_3_value_3, "field 'firstLevelLastIconDescriptionField'", VBTextView.class);
    // The next five views form the reach section, and its container gets its own field apart from
    // the texts inside it.
    target.reachTitle = Utils.findRequiredViewAsType(source, R.id.reachTitle, "field 'reachTitle'", VBTextView.class);
    target.reachDescription = Utils.findRequiredViewAsType(source, R.id.reachDescription, "field 'reachDescription'", VBTextView.class);
    target.reachNextLevel = Utils.findRequiredViewAsType(source, R.id.reachPointsNextLevel, "field 'reachNextLevel'", VBTextView.class);
    target.reachNextLevelContainer = Utils.findRequiredViewAsType(source, R.id.nextLevelContainer, "field 'reachNextLevelContainer'", RelativeLayout.class);
    target.reachLevelIcon = Utils.findRequiredViewAsType(source, R.id.reachNextLevelIcon, "field 'reachLevelIcon'", ImageView.class);
    // Bound as a plain View with findRequiredView, so no cast is checked and any view class at
    // that id is accepted.
    target.reachLevelBottomDivisor = Utils.findRequiredView(source, R.id.reachBottomColorDivisor, "field 'reachLevelBottomDivisor'");
    // Only a FrameLayout is required here; this binder places nothing inside it.
    target.badgeContainerFragment = Utils.findRequiredViewAsType(source, R.id.badgeContainerFragment, "field 'badgeContainerFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPointsFragment target = this.target;
    // A second unbind finds target null and throws, because the fields below were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree; any field added to
    // the constructor must be cleared here too.
    target.mainPointsContainer = null;
    target.totalPointsTitle = null;
    target.totalPointsDescription = null;
    target.levelIndicatorContainerLastLevel = null;
    target.levelIndicatorContainerBetween = null;
    target.levelIndicatorContainerFirstLevel = null;
    target.lastLevelIconImageView = null;
    target.lockIconlastLevelIconImageView = null;
    target.lastLevelIconDescriptionField = null;
    target.betweenLevelIconImageView = null;
    target.lockIconBetweenLevelIconImageView = null;
    target.betweenLevelIconDescriptionField = null;
    target.betweenLevelLastIconDescriptionField = null;
    target.firstLevelIconImageView = null;
    target.lockIconFirstLevelIconImageView = null;
    target.firstLevelIconDescriptionField = null;
    target.firstLevelNextFirstIconDescriptionField = null;
    target.firstLevelLastIconDescriptionField = null;
    target.reachTitle = null;
    target.reachDescription = null;
    target.reachNextLevel = null;
    target.reachNextLevelContainer = null;
    target.reachLevelIcon = null;
    target.reachLevelBottomDivisor = null;
    target.badgeContainerFragment = null;
  }
}
