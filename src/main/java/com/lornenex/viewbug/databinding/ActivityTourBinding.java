/*
 * Gives typed access to the views of the activity_tour layout and to one UserModel property; a
 * concrete subclass implements setUser, while getUser reads mUser directly. The constructor hands
 * the root, the component and the observed-field count to ViewDataBinding, then takes one view per
 * field in a fixed order and stores each exactly once. Static factories either inflate
 * activity_tour or wrap an existing tree for it. Those without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated forms, which call the ViewDataBinding
 * helpers with R.layout.activity_tour and cast the result.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.UserModel;
import com.lornenex.viewbug.widget.VBBackAwareEditText;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBEditText;
import com.lornenex.viewbug.widget.VBTextView;
import com.viewpagerindicator.CirclePageIndicator;
import com.yqritc.scalablevideoview.ScalableVideoView;

import mehdi.sakout.fancybuttons.FancyButton;

public abstract class ActivityTourBinding extends ViewDataBinding {
  /**
   * Every view field below is final and assigned once in the constructor, and NonNull promises
   * that the mapped view is present. A view removed from the layout must therefore also lose its
   * field and its constructor argument.
   */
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

  /**
   * btnGoogleLogin and btnGoogleSign are plain Button views, separate from the SignInButton fields
   * googleSignInButton and googleSsignInButton.
   */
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

  /**
   * This name differs from googleSignInButton only by a doubled s. Both are SignInButton fields
   * holding distinct views, so a rename or search must treat them separately.
   */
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
   * overlayBlack is typed as a plain View, so only View methods are available on it without a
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

  /**
   * These sign-up edit texts belong to this binding's own view tree. They are separate instances
   * from the same-named fields of ActivitySignUpBinding.
   */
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

  /**
   * Likewise distinct from signedButtonsContainer despite the near-identical name.
   */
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

  /**
   * Nothing in this class links tourPagerContainer to pageIndicator or sets an adapter; both are
   * bare references.
   */
  @NonNull
  public final ViewPager tourPagerContainer;

  @NonNull
  public final ImageView tourTitle;

  /**
   * Only the reference to the ScalableVideoView is held here; this class never starts, stops or
   * releases playback.
   */
  @NonNull
  public final ScalableVideoView tourVideoBg;

  @NonNull
  public final RelativeLayout tourViewLayout;

  /**
   * Public and mutable. getUser returns this field as is, so a direct assignment is exactly what
   * getUser then reports, without going through setUser.
   */
  @Bindable
  public UserModel mUser;

  /**
   * Arguments after the first three are positional, and neighbours often share a type. For
   * example, loginEdittextPassword and loginEdittextUsernameEmail are both VBBackAwareEditText, so
   * swapping them compiles but binds each field to the other view. Keep this order in step with
   * the subclass that calls this constructor.
   */
  public ActivityTourBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activityLogin, RelativeLayout activitySignUpOnTour,
      RelativeLayout activityTour, ImageButton backButtonForgotPassword,
      ImageButton backButtonGenenral, RelativeLayout bgTourColorView,
      RelativeLayout bottomTextContainer1, RelativeLayout bottomTopContainerField,
      Button btnGoogleLogin, Button btnGoogleSign, LinearLayout containerFieldLogin,
      RelativeLayout containerTopBar, RelativeLayout containerTopBarSignUp,
      FancyButton facebookLogin, FancyButton facebookSignUp, RelativeLayout fbContainerButton,
      RelativeLayout fbContainerButtonSignUp, LinearLayout fieldSignUp,
      RelativeLayout forgotPassLayout, LinearLayout forgotPasswordAllSetContainerOnTour,
      LinearLayout forgotPasswordTextfieldContainerOnTour, VBEditText forgotpasswordEdittextEmailOnTour,
      VBTextView forgotpasswordForgotMessage, VBTextView forgotpaswordTitleText,
      SignInButton googleSignInButton, SignInButton googleSsignInButton,
      ImageButton loginBackButton, LoginButton loginButton, LinearLayout loginButtonsLinearField,
      VBBackAwareEditText loginEdittextPassword, VBBackAwareEditText loginEdittextUsernameEmail,
      VBButton loginForgotButton, RelativeLayout loginGmailContainer, VBButton loginLoginButton,
      VBTextView loginOrTextLogin, VBTextView loginOrTextSignUp,
      RelativeLayout loginTopCointainerFBButtons, RelativeLayout loginViewLayout,
      VBTextView logintTitleHeader, View overlayBlack, RelativeLayout pageContainer,
      CirclePageIndicator pageIndicator, RelativeLayout signGmailContainer,
      LinearLayout signedButtonsContainer, VBBackAwareEditText signupEdittextEmail,
      VBBackAwareEditText signupEdittextPassword, VBBackAwareEditText signupEdittextUsername,
      VBButton signupSignupButton, VBTextView signupTitleHeader, LinearLayout ssignedButtonsContainer,
      VBTextView termTextView, RelativeLayout topTourContainer, ImageView tourBackgroundMain,
      LinearLayout tourContentView, RelativeLayout tourInvisibleTopBar,
      VBTextView tourLoginTextViewButton, ViewPager tourPagerContainer, ImageView tourTitle,
      ScalableVideoView tourVideoBg, RelativeLayout tourViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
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
   * Abstract, so storing the user and any refresh that follows belong to the concrete subclass;
   * the annotation allows a null argument.
   */
  public abstract void setUser(@Nullable UserModel user);

  @Nullable
  public UserModel getUser() {
    // Returns null until a value has been stored, and otherwise hands back the stored reference
    // itself rather than a copy.
    return mUser;
  }

  /**
   * Wraps an existing tree inflated from activity_tour, using the default component.
   */
  public static ActivityTourBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater rules: root is the parent used for layout parameters, and
    // attachToRoot true also adds the new tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTourBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding built for the view, and the cast to ActivityTourBinding
    // relies on that id being activity_tour.
    return (ActivityTourBinding)bind(component, view, R.layout.activity_tour);
  }

  @NonNull
  @Deprecated
  public static ActivityTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_tour and binds the resulting tree with the given
    // component, which may be null.
    return (ActivityTourBinding)inflateInternal(inflater, R.layout.activity_tour, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTourBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place the returned root, for example with
    // setContentView(binding.getRoot()).
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form called with a null root and attachToRoot false.
    return (ActivityTourBinding)inflateInternal(inflater, R.layout.activity_tour, null, false, component);
  }
}
