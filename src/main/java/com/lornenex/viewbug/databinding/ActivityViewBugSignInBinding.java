/*
 * Holds typed references to the views of the sign-in layout and one bindable user model, on top of
 * the androidx data binding base class. Static `inflate` and `bind` factories build an instance:
 * overloads without a component pass `DataBindingUtil.getDefaultComponent()` to a four- or
 * two-argument form, which calls the base class with `R.layout.activity_view_bug_sign_in`. The
 * constructor assigns each view field once, and the fields are final, so they are set for the
 * binding's lifetime. The user value is read through `getUser`, while `setUser` is left abstract
 * for a subclass to implement.
 */
package com.lornenex.viewbug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.viewpager.widget.ViewPager;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.widget.VBBackAwareEditText;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBEditText;
import com.lornenex.viewbug.widget.VBTextView;
import com.viewpagerindicator.CirclePageIndicator;
import com.yqritc.scalablevideoview.ScalableVideoView;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Abstract because `setUser` has no body here; instances come from the static `inflate` and `bind`
 * factories below rather than from direct construction.
 */
public abstract class ActivityViewBugSignInBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Receives each view in the same order as the fields are declared, so adding or removing a view
   * means changing this parameter list, the assignments below and every caller together.
   * `_bindingComponent`, `_root` and `_localFieldCount` are not stored here.
   */
  public ActivityViewBugSignInBinding(Object _bindingComponent, View _root, int _localFieldCount
      , RelativeLayout activityLogin, RelativeLayout activitySignUpOnTour, RelativeLayout activityTour
      , ImageButton backButtonForgotPassword, ImageButton backButtonGenenral, RelativeLayout bgTourColorView
      , RelativeLayout bottomTextContainer1, RelativeLayout bottomTopContainerField, Button btnGoogleLogin
      , Button btnGoogleSign, LinearLayout containerFieldLogin, RelativeLayout containerTopBar
      , RelativeLayout containerTopBarSignUp, FancyButton facebookLogin, FancyButton facebookSignUp
      , RelativeLayout fbContainerButton, RelativeLayout fbContainerButtonSignUp, LinearLayout fieldSignUp
      , RelativeLayout forgotPassLayout, LinearLayout forgotPasswordAllSetContainerOnTour
      , LinearLayout forgotPasswordTextfieldContainerOnTour, VBEditText forgotpasswordEdittextEmailOnTour
      , VBTextView forgotpasswordForgotMessage, VBTextView forgotpaswordTitleText
      , SignInButton googleSignInButton, SignInButton googleSsignInButton, ImageButton loginBackButton
      , LoginButton loginButton, LinearLayout loginButtonsLinearField, VBBackAwareEditText loginEdittextPassword
      , VBBackAwareEditText loginEdittextUsernameEmail, VBButton loginForgotButton
      , RelativeLayout loginGmailContainer, VBButton loginLoginButton, VBTextView loginOrTextLogin
      , VBTextView loginOrTextSignUp, RelativeLayout loginTopCointainerFBButtons, RelativeLayout loginViewLayout
      , VBTextView logintTitleHeader, View overlayBlack, RelativeLayout pageContainer
      , CirclePageIndicator pageIndicator, RelativeLayout signGmailContainer, LinearLayout signedButtonsContainer
      , RelativeLayout signinBtnContainer, VBBackAwareEditText signupEdittextEmail
      , VBBackAwareEditText signupEdittextPassword, VBBackAwareEditText signupEdittextUsername
      , VBButton signupSignupButton, VBTextView signupTitleHeader, LinearLayout ssignedButtonsContainer
      , VBTextView termTextView, RelativeLayout topTourContainer, ImageView tourBackgroundMain
      , LinearLayout tourContentView, RelativeLayout tourInvisibleTopBar, VBTextView tourLoginTextViewButton
      , ViewPager tourPagerContainer, ImageView tourTitle, ScalableVideoView tourVideoBg
      , RelativeLayout tourViewLayout) {
    // Must come first, as Java requires, so the base class holds the component, root view and
    // local field count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies one constructor argument into the final field of the same name; none
    // is checked for null, so a missing view would only surface when a caller dereferences the
    // field.
    this.activityLogin = activityLogin;
    this.activitySignUpOnTour = activitySignUpOnTour;
    this.activityTour = activityTour;
    this.backButtonForgotPassword = backButtonForgotPassword;
    this.backButtonGenenral = backButtonGenenral;
    this.bgTourColorView = bgTourColorView;
    this.bottomTextContainer1 = bottomTextContainer1;
    this.bottomTopContainerField = bottomTopContainerField;
    this.btnGoogleLogin = btnGoogleLogin;
    this.btnGoogleSign = btnGoogleSign;
    this.containerFieldLogin = containerFieldLogin;
    this.containerTopBar = containerTopBar;
    this.containerTopBarSignUp = containerTopBarSignUp;
    this.facebookLogin = facebookLogin;
    this.facebookSignUp = facebookSignUp;
    this.fbContainerButton = fbContainerButton;
    this.fbContainerButtonSignUp = fbContainerButtonSignUp;
    this.fieldSignUp = fieldSignUp;
    this.forgotPassLayout = forgotPassLayout;
    this.forgotPasswordAllSetContainerOnTour = forgotPasswordAllSetContainerOnTour;
    this.forgotPasswordTextfieldContainerOnTour = forgotPasswordTextfieldContainerOnTour;
    this.forgotpasswordEdittextEmailOnTour = forgotpasswordEdittextEmailOnTour;
    this.forgotpasswordForgotMessage = forgotpasswordForgotMessage;
    this.forgotpaswordTitleText = forgotpaswordTitleText;
    this.googleSignInButton = googleSignInButton;
    this.googleSsignInButton = googleSsignInButton;
    this.loginBackButton = loginBackButton;
    this.loginButton = loginButton;
    this.loginButtonsLinearField = loginButtonsLinearField;
    this.loginEdittextPassword = loginEdittextPassword;
    this.loginEdittextUsernameEmail = loginEdittextUsernameEmail;
    this.loginForgotButton = loginForgotButton;
    this.loginGmailContainer = loginGmailContainer;
    this.loginLoginButton = loginLoginButton;
    this.loginOrTextLogin = loginOrTextLogin;
    this.loginOrTextSignUp = loginOrTextSignUp;
    this.loginTopCointainerFBButtons = loginTopCointainerFBButtons;
    this.loginViewLayout = loginViewLayout;
    this.logintTitleHeader = logintTitleHeader;
    this.overlayBlack = overlayBlack;
    this.pageContainer = pageContainer;
    this.pageIndicator = pageIndicator;
    this.signGmailContainer = signGmailContainer;
    this.signedButtonsContainer = signedButtonsContainer;
    this.signinBtnContainer = signinBtnContainer;
    this.signupEdittextEmail = signupEdittextEmail;
    this.signupEdittextPassword = signupEdittextPassword;
    this.signupEdittextUsername = signupEdittextUsername;
    this.signupSignupButton = signupSignupButton;
    this.signupTitleHeader = signupTitleHeader;
    this.ssignedButtonsContainer = ssignedButtonsContainer;
    this.termTextView = termTextView;
    this.topTourContainer = topTourContainer;
    this.tourBackgroundMain = tourBackgroundMain;
    this.tourContentView = tourContentView;
    this.tourInvisibleTopBar = tourInvisibleTopBar;
    this.tourLoginTextViewButton = tourLoginTextViewButton;
    this.tourPagerContainer = tourPagerContainer;
    this.tourTitle = tourTitle;
    this.tourVideoBg = tourVideoBg;
    this.tourViewLayout = tourViewLayout;
  }
  /**
   * No body is given here, so whatever stores the value into `mUser` and refreshes the views lives
   * in a concrete subclass; callers should go through this method rather than writing `mUser`
   * directly.
   */
  public abstract void setUser(@Nullable com.lornenex.viewbug.model.UserModel user);
  /**
   * Returns the current `mUser` as is; it stays null until something assigns it, for example a
   * `setUser` call.
   */
  @Nullable
  public com.lornenex.viewbug.model.UserModel getUser() {
    return mUser;
  }
  @NonNull
  public final RelativeLayout activityLogin;
  @NonNull
  public final RelativeLayout activitySignUpOnTour;
  @NonNull
  public final RelativeLayout activityTour;
  @NonNull
  public final ImageButton backButtonForgotPassword;
  @NonNull
  public final ImageButton backButtonGenenral;
  @NonNull
  public final RelativeLayout bgTourColorView;
  @NonNull
  public final RelativeLayout bottomTextContainer1;
  @NonNull
  public final RelativeLayout bottomTopContainerField;
  @NonNull
  public final Button btnGoogleLogin;
  @NonNull
  public final Button btnGoogleSign;
  @NonNull
  public final LinearLayout containerFieldLogin;
  @NonNull
  public final RelativeLayout containerTopBar;
  @NonNull
  public final RelativeLayout containerTopBarSignUp;
  @NonNull
  public final FancyButton facebookLogin;
  @NonNull
  public final FancyButton facebookSignUp;
  @NonNull
  public final RelativeLayout fbContainerButton;
  @NonNull
  public final RelativeLayout fbContainerButtonSignUp;
  @NonNull
  public final LinearLayout fieldSignUp;
  @NonNull
  public final RelativeLayout forgotPassLayout;
  @NonNull
  public final LinearLayout forgotPasswordAllSetContainerOnTour;
  @NonNull
  public final LinearLayout forgotPasswordTextfieldContainerOnTour;
  @NonNull
  public final VBEditText forgotpasswordEdittextEmailOnTour;
  @NonNull
  public final VBTextView forgotpasswordForgotMessage;
  @NonNull
  public final VBTextView forgotpaswordTitleText;
  @NonNull
  public final SignInButton googleSignInButton;
  @NonNull
  public final SignInButton googleSsignInButton;
  @NonNull
  public final ImageButton loginBackButton;
  @NonNull
  public final LoginButton loginButton;
  @NonNull
  public final LinearLayout loginButtonsLinearField;
  @NonNull
  public final VBBackAwareEditText loginEdittextPassword;
  @NonNull
  public final VBBackAwareEditText loginEdittextUsernameEmail;
  @NonNull
  public final VBButton loginForgotButton;
  @NonNull
  public final RelativeLayout loginGmailContainer;
  @NonNull
  public final VBButton loginLoginButton;
  @NonNull
  public final VBTextView loginOrTextLogin;
  @NonNull
  public final VBTextView loginOrTextSignUp;
  @NonNull
  public final RelativeLayout loginTopCointainerFBButtons;
  @NonNull
  public final RelativeLayout loginViewLayout;
  @NonNull
  public final VBTextView logintTitleHeader;
  /**
   * Declared with the plain `View` type, so callers only get base `View` methods on it without a
   * cast.
   */
  @NonNull
  public final View overlayBlack;
  @NonNull
  public final RelativeLayout pageContainer;
  @NonNull
  public final CirclePageIndicator pageIndicator;
  @NonNull
  public final RelativeLayout signGmailContainer;
  @NonNull
  public final LinearLayout signedButtonsContainer;
  @NonNull
  public final RelativeLayout signinBtnContainer;
  @NonNull
  public final VBBackAwareEditText signupEdittextEmail;
  @NonNull
  public final VBBackAwareEditText signupEdittextPassword;
  @NonNull
  public final VBBackAwareEditText signupEdittextUsername;
  @NonNull
  public final VBButton signupSignupButton;
  @NonNull
  public final VBTextView signupTitleHeader;
  @NonNull
  public final LinearLayout ssignedButtonsContainer;
  @NonNull
  public final VBTextView termTextView;
  @NonNull
  public final RelativeLayout topTourContainer;
  @NonNull
  public final ImageView tourBackgroundMain;
  @NonNull
  public final LinearLayout tourContentView;
  @NonNull
  public final RelativeLayout tourInvisibleTopBar;
  @NonNull
  public final VBTextView tourLoginTextViewButton;
  @NonNull
  public final ViewPager tourPagerContainer;
  @NonNull
  public final ImageView tourTitle;
  @NonNull
  public final ScalableVideoView tourVideoBg;
  @NonNull
  public final RelativeLayout tourViewLayout;
  @Bindable
  public com.lornenex.viewbug.model.UserModel mUser;
  /**
   * Convenience overload: supplies the default component and forwards `root` and `attachToRoot`
   * unchanged. Following `LayoutInflater` convention, passing a non-null `root` with
   * `attachToRoot` true adds the inflated view to `root`. Passing it with false only uses `root`
   * for layout parameters.
   */
  @NonNull
  public static ActivityViewBugSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Shortest entry point. It resolves in two steps: `inflate(inflater)` calls `inflate(inflater,
   * defaultComponent)`, which calls `inflateInternal(inflater, layout, null, false, component)`.
   * The result is a binding whose root is not attached to any parent.
   */
  @NonNull
  public static ActivityViewBugSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ActivityViewBugSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ActivityViewBugSignInBinding>inflateInternal(inflater, R.layout.activity_view_bug_sign_in, root, attachToRoot, component);
  }
  /**
   * Like the four-argument form but hard-codes a null root and `attachToRoot` false. The caller
   * must add the returned binding's root view to a hierarchy itself, for example with
   * `setContentView` or `addView`.
   */
  @Deprecated
  @NonNull
  public static ActivityViewBugSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ActivityViewBugSignInBinding>inflateInternal(inflater, R.layout.activity_view_bug_sign_in, null, false, component);
  }
  /**
   * Wraps an already inflated view instead of inflating a new one. It forwards to the two-argument
   * `bind` with the default component, mirroring how the `inflate` overloads pick their component.
   */
  public static ActivityViewBugSignInBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Deprecated counterpart that lets the caller choose the binding component; the single-argument
   * `bind` above uses it internally.
   */
  @Deprecated
  public static ActivityViewBugSignInBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static `bind(component, view, layoutId)` with this layout's id. The cast
    // narrows its base-class result to this type, so `view` is expected to be the root of
    // `activity_view_bug_sign_in`.
    return (ActivityViewBugSignInBinding)bind(component, view, R.layout.activity_view_bug_sign_in);
  }
}
