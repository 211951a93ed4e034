/*
 * Holds typed references to every view of the activity_tour_fyltro layout plus one bindable
 * UserModel variable, and offers static factories that either inflate that layout or attach to a
 * view already inflated from it. The inflate and bind overloads without a component argument pass
 * DataBindingUtil's default component to their deprecated counterparts. Those counterparts hand
 * the layout id to ViewDataBinding to build the concrete binding. That concrete subclass supplies
 * setUser and calls the constructor here, which stores each view once into a final field. Callers
 * read views straight from the fields and read the user back through getUser.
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

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.UserModel;
import com.lornenex.viewbug.widget.VBBackAwareEditText;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBEditText;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;
import com.yqritc.scalablevideoview.ScalableVideoView;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Declared abstract because setUser has no body here; instances come from the static inflate and
 * bind methods, which return a concrete subclass typed as this class.
 */
public abstract class ActivityTourFyltroBinding extends ViewDataBinding {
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
  public final RelativeLayout bottomTopContainerField;

  @NonNull
  public final LinearLayout btnEmailSign;

  @NonNull
  public final Button btnGoogleLogin;

  @NonNull
  public final VBButton btnGoogleSign;

  @NonNull
  public final Button btnSignInLogin;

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
   * googleSignInButton and googleSsignInButton are two separate SignInButton views from Google
   * Play services, each with its own field, so code that wires one does not affect the other.
   */
  @NonNull
  public final SignInButton googleSignInButton;

  @NonNull
  public final SignInButton googleSsignInButton;

  @NonNull
  public final VBButton letsgoButton;

  @NonNull
  public final ImageButton loginBackButton;

  /**
   * loginButton is the Facebook SDK's LoginButton, while facebookLogin and facebookSignUp are
   * FancyButton views, so the Facebook-labelled controls here come in two different widget types
   * with different APIs.
   */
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
  public final ImageView loginLogo;

  @NonNull
  public final ImageView loginLogoApp;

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
   * overlayBlack is typed as plain View, so only View methods such as visibility or alpha are
   * available on it without a cast.
   */
  @NonNull
  public final View overlayBlack;

  @NonNull
  public final RelativeLayout signEmailContainer;

  @NonNull
  public final RelativeLayout signGmailContainer;

  @NonNull
  public final RelativeLayout signInContainer;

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
  public final VBTextView termTextView2;

  @NonNull
  public final RelativeLayout topTourContainer;

  @NonNull
  public final ImageView tourBackgroundMain;

  @NonNull
  public final RelativeLayout tourBgImageview;

  @NonNull
  public final LinearLayout tourContentView;

  @NonNull
  public final RelativeLayout tourGradient;

  @NonNull
  public final RelativeLayout tourInvisibleTopBar;

  @NonNull
  public final VBTextView tourLoginTextViewButton;

  @NonNull
  public final ImageView tourTitle;

  /**
   * tourVideoBg is a ScalableVideoView from the scalablevideoview library and is the only
   * video-playing view in this binding.
   */
  @NonNull
  public final ScalableVideoView tourVideoBg;

  @NonNull
  public final RelativeLayout tourViewLayout;

  @NonNull
  public final LinearLayout tourVisibleButtons;

  @NonNull
  public final LinearLayout tourVisibleButtonsCon;

  @NonNull
  public final LinearLayout tourVisibleMain;

  @NonNull
  public final VBImageView viewbugSubmitUserPhoto;

  @NonNull
  public final VBTextView welcomeTxtLabel;

  @Bindable
  public UserModel mUser;

  /**
   * Passes the binding component, the root view and the count of locally observed fields to
   * ViewDataBinding, then takes one view per field in the same order as the field declarations.
   * Callers must keep that exact order, because many neighbouring parameters share a type such as
   * RelativeLayout or VBTextView, so a swap would still compile but point fields at the wrong
   * views.
   */
  public ActivityTourFyltroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activityLogin, RelativeLayout activitySignUpOnTour,
      RelativeLayout activityTour, ImageButton backButtonForgotPassword,
      ImageButton backButtonGenenral, RelativeLayout bottomTopContainerField,
      LinearLayout btnEmailSign, Button btnGoogleLogin, VBButton btnGoogleSign, Button btnSignInLogin,
      LinearLayout containerFieldLogin, RelativeLayout containerTopBar,
      RelativeLayout containerTopBarSignUp, FancyButton facebookLogin, FancyButton facebookSignUp,
      RelativeLayout fbContainerButton, RelativeLayout fbContainerButtonSignUp,
      LinearLayout fieldSignUp, RelativeLayout forgotPassLayout,
      LinearLayout forgotPasswordAllSetContainerOnTour,
      LinearLayout forgotPasswordTextfieldContainerOnTour,
      VBEditText forgotpasswordEdittextEmailOnTour, VBTextView forgotpasswordForgotMessage,
      VBTextView forgotpaswordTitleText, SignInButton googleSignInButton,
      SignInButton googleSsignInButton, VBButton letsgoButton, ImageButton loginBackButton,
      LoginButton loginButton, LinearLayout loginButtonsLinearField,
      VBBackAwareEditText loginEdittextPassword, VBBackAwareEditText loginEdittextUsernameEmail,
      VBButton loginForgotButton, RelativeLayout loginGmailContainer, VBButton loginLoginButton,
      ImageView loginLogo, ImageView loginLogoApp, VBTextView loginOrTextLogin,
      VBTextView loginOrTextSignUp, RelativeLayout loginTopCointainerFBButtons,
      RelativeLayout loginViewLayout, VBTextView logintTitleHeader, View overlayBlack,
      RelativeLayout signEmailContainer, RelativeLayout signGmailContainer,
      RelativeLayout signInContainer, LinearLayout signedButtonsContainer,
      VBBackAwareEditText signupEdittextEmail, VBBackAwareEditText signupEdittextPassword,
      VBBackAwareEditText signupEdittextUsername, VBButton signupSignupButton,
      VBTextView signupTitleHeader, LinearLayout ssignedButtonsContainer, VBTextView termTextView,
      VBTextView termTextView2, RelativeLayout topTourContainer, ImageView tourBackgroundMain,
      RelativeLayout tourBgImageview, LinearLayout tourContentView, RelativeLayout tourGradient,
      RelativeLayout tourInvisibleTopBar, VBTextView tourLoginTextViewButton, ImageView tourTitle,
      ScalableVideoView tourVideoBg, RelativeLayout tourViewLayout, LinearLayout tourVisibleButtons,
      LinearLayout tourVisibleButtonsCon, LinearLayout tourVisibleMain,
      VBImageView viewbugSubmitUserPhoto, VBTextView welcomeTxtLabel) {
    // The superclass has to run first, since Java requires super before the final fields are
    // assigned, and ViewDataBinding keeps the root and component it uses for later rebinding.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies one constructor argument into its field with no checks, so a null
    // argument would leave a @NonNull field null.
    this.activityLogin = activityLogin;
    this.activitySignUpOnTour = activitySignUpOnTour;
    this.activityTour = activityTour;
    this.backButtonForgotPassword = backButtonForgotPassword;
    this.backButtonGenenral = backButtonGenenral;
    this.bottomTopContainerField = bottomTopContainerField;
    this.btnEmailSign = btnEmailSign;
    this.btnGoogleLogin = btnGoogleLogin;
    this.btnGoogleSign = btnGoogleSign;
    this.btnSignInLogin = btnSignInLogin;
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
    this.letsgoButton = letsgoButton;
    this.loginBackButton = loginBackButton;
    this.loginButton = loginButton;
    this.loginButtonsLinearField = loginButtonsLinearField;
    this.loginEdittextPassword = loginEdittextPassword;
    this.loginEdittextUsernameEmail = loginEdittextUsernameEmail;
    this.loginForgotButton = loginForgotButton;
    this.loginGmailContainer = loginGmailContainer;
    this.loginLoginButton = loginLoginButton;
    this.loginLogo = loginLogo;
    this.loginLogoApp = loginLogoApp;
    this.loginOrTextLogin = loginOrTextLogin;
    this.loginOrTextSignUp = loginOrTextSignUp;
    this.loginTopCointainerFBButtons = loginTopCointainerFBButtons;
    this.loginViewLayout = loginViewLayout;
    this.logintTitleHeader = logintTitleHeader;
    this.overlayBlack = overlayBlack;
    this.signEmailContainer = signEmailContainer;
    this.signGmailContainer = signGmailContainer;
    this.signInContainer = signInContainer;
    this.signedButtonsContainer = signedButtonsContainer;
    this.signupEdittextEmail = signupEdittextEmail;
    this.signupEdittextPassword = signupEdittextPassword;
    this.signupEdittextUsername = signupEdittextUsername;
    this.signupSignupButton = signupSignupButton;
    this.signupTitleHeader = signupTitleHeader;
    this.ssignedButtonsContainer = ssignedButtonsContainer;
    this.termTextView = termTextView;
    this.termTextView2 = termTextView2;
    this.topTourContainer = topTourContainer;
    this.tourBackgroundMain = tourBackgroundMain;
    this.tourBgImageview = tourBgImageview;
    this.tourContentView = tourContentView;
    this.tourGradient = tourGradient;
    this.tourInvisibleTopBar = tourInvisibleTopBar;
    this.tourLoginTextViewButton = tourLoginTextViewButton;
    this.tourTitle = tourTitle;
    this.tourVideoBg = tourVideoBg;
    this.tourViewLayout = tourViewLayout;
    this.tourVisibleButtons = tourVisibleButtons;
    this.tourVisibleButtonsCon = tourVisibleButtonsCon;
    this.tourVisibleMain = tourVisibleMain;
    this.viewbugSubmitUserPhoto = viewbugSubmitUserPhoto;
    this.welcomeTxtLabel = welcomeTxtLabel;
  }

  /**
   * Has no body here; the concrete subclass returned by inflate or bind provides it, and getUser
   * reads whatever that implementation stores in mUser.
   */
  public abstract void setUser(@Nullable UserModel user);

  /**
   * Returns mUser directly, so it reflects the last value stored there, or null before any user
   * was set.
   */
  @Nullable
  public UserModel getUser() {
    return mUser;
  }

  /**
   * Inflates activity_tour_fyltro under the given parent using the default component; with
   * attachToRoot true the inflated view is added to root, and with root null the root element's
   * layout parameters are not resolved against a parent.
   */
  @NonNull
  public static ActivityTourFyltroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, by delegating to the two-argument overload that
   * fixes root to null and attachToRoot to false.
   */
  @NonNull
  public static ActivityTourFyltroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that was already inflated from activity_tour_fyltro, using the default component;
   * the view must come from that layout, since the binding is looked up by this layout id.
   */
  public static ActivityTourFyltroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The non-deprecated overloads reach this one by supplying
   * DataBindingUtil.getDefaultComponent(); it passes the layout id to
   * ViewDataBinding.inflateInternal, which inflates the layout and returns the binding typed by
   * the explicit type argument.
   */
  @Deprecated
  @NonNull
  public static ActivityTourFyltroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTourFyltroBinding>inflateInternal(inflater, R.layout.activity_tour_fyltro, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument inflate but fixes root to null and attachToRoot to false, so the
   * returned root view has no parent and the caller must add it to a hierarchy or set it as
   * content.
   */
  @Deprecated
  @NonNull
  public static ActivityTourFyltroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTourFyltroBinding>inflateInternal(inflater, R.layout.activity_tour_fyltro, null, false, component);
  }

  @Deprecated
  public static ActivityTourFyltroBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with the component, the view and this layout id, then
    // casts the result; the cast holds only when the binding found for that layout id is an
    // instance of this class.
    return (ActivityTourFyltroBinding)bind(component, view, R.layout.activity_tour_fyltro);
  }
}
