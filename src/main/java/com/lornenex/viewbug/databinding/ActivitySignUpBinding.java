/*
 * Holds a final, non-null reference to each identified view of the activity_sign_up layout, and
 * offers static factories that either inflate that layout or wrap a view tree already inflated
 * from it. Each factory without a component argument forwards to its deprecated twin, passing
 * DataBindingUtil.getDefaultComponent(). Those twins call the ViewDataBinding helpers with
 * R.layout.activity_sign_up and cast the result to this type. The view fields are set once in the
 * constructor and never reassigned.
 */
package com.lornenex.viewbug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.login.widget.LoginButton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.widget.VBBackAwareEditText;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBTextView;

public abstract class ActivitySignUpBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout activitySignUp;

  @NonNull
  public final ImageView loginImageTitle;

  @NonNull
  public final RelativeLayout logoImageContainer;

  @NonNull
  public final LinearLayout orTextContainer;

  @NonNull
  public final ImageView signupBg;

  @NonNull
  public final VBBackAwareEditText signupEdittextEmail;

  @NonNull
  public final VBBackAwareEditText signupEdittextPassword;

  @NonNull
  public final VBBackAwareEditText signupEdittextUsername;

  @NonNull
  public final LoginButton signupFacebookButton;

  @NonNull
  public final VBTextView signupOrText;

  @NonNull
  public final RelativeLayout signupOrTextContent;

  @NonNull
  public final VBButton signupSignupButton;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * The arguments after the first three are positional, and several share a type. Swapping two of
   * them, for example the email and password edit texts, still compiles but wires each field to
   * the other view.
   */
  public ActivitySignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activitySignUp, ImageView loginImageTitle, RelativeLayout logoImageContainer,
      LinearLayout orTextContainer, ImageView signupBg, VBBackAwareEditText signupEdittextEmail,
      VBBackAwareEditText signupEdittextPassword, VBBackAwareEditText signupEdittextUsername,
      LoginButton signupFacebookButton, VBTextView signupOrText, RelativeLayout signupOrTextContent,
      VBButton signupSignupButton, View view, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitySignUp = activitySignUp;
    this.loginImageTitle = loginImageTitle;
    this.logoImageContainer = logoImageContainer;
    this.orTextContainer = orTextContainer;
    this.signupBg = signupBg;
    this.signupEdittextEmail = signupEdittextEmail;
    this.signupEdittextPassword = signupEdittextPassword;
    this.signupEdittextUsername = signupEdittextUsername;
    this.signupFacebookButton = signupFacebookButton;
    this.signupOrText = signupOrText;
    this.signupOrTextContent = signupOrTextContent;
    this.signupSignupButton = signupSignupButton;
    this.view = view;
    this.view2 = view2;
  }

  /**
   * Wraps a tree that was already inflated from activity_sign_up instead of inflating a new one,
   * using the default component.
   */
  public static ActivitySignUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater rules: root is the parent used to build layout parameters, and
    // attachToRoot true also adds the new tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySignUpBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding the library builds for the view, so the cast holds only
    // while this id names this class's layout.
    return (ActivitySignUpBinding)bind(component, view, R.layout.activity_sign_up);
  }

  @NonNull
  @Deprecated
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivitySignUpBinding)inflateInternal(inflater, R.layout.activity_sign_up, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must place the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivitySignUpBinding)inflateInternal(inflater, R.layout.activity_sign_up, null, false, component);
  }
}
