/*
 * Declares the view-holding binding for the activity_view_bug_login layout: one final reference
 * per id-bearing view plus a bindable UserModel slot. A concrete subclass supplies the views
 * through the constructor and implements setUser. Callers get an instance from the static inflate
 * or bind helpers, which go through ViewDataBinding with this layout's resource id. getUser simply
 * returns whatever was last stored in mUser.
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

/**
 * Abstract because setUser and any binding logic belong to a subclass; this class only fixes the
 * view fields and the ways to obtain an instance.
 */
public abstract class ActivityViewBugLoginBinding extends ViewDataBinding {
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

  /**
   * googleSignInButton and googleSsignInButton are separate views of the same SignInButton type,
   * so using the wrong one still compiles.
   */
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

  /**
   * Like the three signup fields, the login password and username/email fields are
   * VBBackAwareEditText, while the forgot-password email field is a VBEditText.
   */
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
   * overlayBlack is typed only as View, so anything beyond View methods needs a cast.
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
  public UserModel mUser;

  /**
   * A subclass fills these views by argument position, so adding, removing or reordering a view
   * means changing both this signature and every call to it. _localFieldCount is the number of
   * observed objects the subclass tracks.
   */
  public ActivityViewBugLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activityLogin, RelativeLayout activitySignUpOnTour,
      RelativeLayout activityTour, ImageButton backButtonForgotPassword,
      ImageButton backButtonGenenral, RelativeLayout bgTourColorView,
      RelativeLayout bottomTextContainer1, RelativeLayout bottomTopContainerField,
      Button btnGoogleLogin, Button btnGoogleSign, LinearLayout containerFieldLogin,
      RelativeLayout containerTopBar, RelativeLayout containerTopBarSignUp,
      FancyButton facebookLogin, FancyButton facebookSignUp, RelativeLayout fbContainerButton,
      RelativeLayout fbContainerButtonSignUp, LinearLayout fieldSignUp,
      RelativeLayout forgotPassLayout, LinearLayout forgotPasswordAllSetContainerOnTour,
      LinearLayout forgotPasswordTextfieldContainerOnTour,
      VBEditText forgotpasswordEdittextEmailOnTour, VBTextView forgotpasswordForgotMessage,
      VBTextView forgotpaswordTitleText, SignInButton googleSignInButton,
      SignInButton googleSsignInButton, ImageButton loginBackButton, LoginButton loginButton,
      LinearLayout loginButtonsLinearField, VBBackAwareEditText loginEdittextPassword,
      VBBackAwareEditText loginEdittextUsernameEmail, VBButton loginForgotButton,
      RelativeLayout loginGmailContainer, VBButton loginLoginButton, VBTextView loginOrTextLogin,
      VBTextView loginOrTextSignUp, RelativeLayout loginTopCointainerFBButtons,
      RelativeLayout loginViewLayout, VBTextView logintTitleHeader, View overlayBlack,
      RelativeLayout pageContainer, CirclePageIndicator pageIndicator,
      RelativeLayout signGmailContainer, LinearLayout signedButtonsContainer,
      VBBackAwareEditText signupEdittextEmail, VBBackAwareEditText signupEdittextPassword,
      VBBackAwareEditText signupEdittextUsername, VBButton signupSignupButton,
      VBTextView signupTitleHeader, LinearLayout ssignedButtonsContainer, VBTextView termTextView,
      RelativeLayout topTourContainer, ImageView tourBackgroundMain, LinearLayout tourContentView,
      RelativeLayout tourInvisibleTopBar, VBTextView tourLoginTextViewButton,
      ViewPager tourPagerContainer, ImageView tourTitle, ScalableVideoView tourVideoBg,
      RelativeLayout tourViewLayout) {
    // The parent stores the component, the root and the count of observed slots before any view
    // reference is assigned.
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
   * Left to the subclass, which decides how a new user is observed and when the views are
   * refreshed.
   */
  public abstract void setUser(@Nullable UserModel User);

  @Nullable
  public UserModel getUser() {
    // Returns the stored reference without triggering a rebind: null before any user is set, or
    // after null is passed to setUser.
    return mUser;
  }

  /**
   * Uses the default DataBindingComponent. attachToRoot follows LayoutInflater's rule: when it is
   * true, the inflated layout is added to root.
   */
  @NonNull
  public static ActivityViewBugLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityViewBugLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, by way of the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityViewBugLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component typed as Object. Every inflate overload ends in inflateInternal
   * with R.layout.activity_view_bug_login.
   */
  @Deprecated
  @NonNull
  public static ActivityViewBugLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityViewBugLoginBinding>inflateInternal(inflater, R.layout.activity_view_bug_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityViewBugLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null root and attachToRoot set to false.
    return ViewDataBinding.<ActivityViewBugLoginBinding>inflateInternal(inflater, R.layout.activity_view_bug_login, null, false, component);
  }

  @Deprecated
  public static ActivityViewBugLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding ViewDataBinding returns for this layout id is of this
    // type.
    return (ActivityViewBugLoginBinding)bind(component, view, R.layout.activity_view_bug_login);
  }
}
