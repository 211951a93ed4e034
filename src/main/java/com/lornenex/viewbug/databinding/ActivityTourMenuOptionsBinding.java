/*
 * Declares the binding type for the activity_tour_menu_options layout: one final reference per
 * exposed view, plus a bindable user field. Static factories either inflate that layout or attach
 * to a view already inflated from it. The overloads without a component pass the default component
 * from DataBindingUtil to the deprecated overloads, which call the library with this layout's id.
 * A concrete subclass supplies setUser, while getUser returns whatever mUser holds.
 */
package com.lornenex.viewbug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.common.SignInButton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.UserModel;
import com.lornenex.viewbug.widget.VBBackAwareEditText;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBEditText;
import com.lornenex.viewbug.widget.VBTextView;
import com.yqritc.scalablevideoview.ScalableVideoView;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Holds no binding logic of its own; the view references are fixed once in the constructor and
 * cannot be reassigned afterwards.
 */
public abstract class ActivityTourMenuOptionsBinding extends ViewDataBinding {

    /**
     * Each view field carries a NonNull mark promising callers a view, though the constructor
     * stores its arguments as given without checking them.
     */
    @NonNull
    public final RelativeLayout activityTour;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageButton backButtonForgotPassword;
    @NonNull
    public final ImageButton backButtonGenenral;
    @NonNull
    public final VBButton btnGoogleSign;
    @NonNull
    public final RelativeLayout containerButtonsView;
    @NonNull
    public final LinearLayout containerFieldLogin;
    @NonNull
    public final RelativeLayout containerView;
    @NonNull
    public final RelativeLayout facebookContainerView;
    @NonNull
    public final FancyButton facebookSignUp;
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
    public final SignInButton googleSsignInButton;
    @NonNull
    public final VBTextView labelsHeader;
    @NonNull
    public final VBButton letsgoButton;
    @NonNull
    public final RelativeLayout loginContainer;
    @NonNull
    public final VBBackAwareEditText loginEdittextPassword;
    @NonNull
    public final VBBackAwareEditText loginEdittextUsernameEmail;
    @NonNull
    public final VBButton loginForgotButton;
    @NonNull
    public final VBButton loginLoginButton;
    @NonNull
    public final RelativeLayout orContainerView;
    @NonNull
    public final VBTextView orLabel;
    @NonNull
    public final View overlayBlack;
    @NonNull
    public final RelativeLayout signGmailContainer;
    @NonNull
    public final RelativeLayout signinContainer;
    @NonNull
    public final VBBackAwareEditText signupEdittextEmail;
    @NonNull
    public final VBBackAwareEditText signupEdittextPassword;
    @NonNull
    public final VBBackAwareEditText signupEdittextUsername;
    @NonNull
    public final VBButton signupSignupButton;
    @NonNull
    public final LinearLayout ssignedButtonsContainer;
    @NonNull
    public final VBTextView termTextView2;
    @NonNull
    public final RelativeLayout titleLabelsContainer;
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
    public final VBEditText usernameFieldEditTxt;
    @NonNull
    public final VBTextView welcomeTxtLabel;
    /**
     * Public, mutable bindable field that getUser returns unchanged; it stays null until something
     * assigns it.
     */
    @Bindable
    public UserModel mUser;

    /**
     * Passes the count of observable local fields to the parent, then stores each view in the
     * order given. Callers must match this order exactly: many arguments share a type, so a
     * swapped pair would still compile and bind the wrong view.
     */
    public ActivityTourMenuOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             RelativeLayout activityTour, ImageView backButton, ImageButton backButtonForgotPassword, ImageButton backButtonGenenral, VBButton btnGoogleSign, RelativeLayout containerButtonsView, LinearLayout containerFieldLogin, RelativeLayout containerView, RelativeLayout facebookContainerView, FancyButton facebookSignUp, RelativeLayout forgotPassLayout, LinearLayout forgotPasswordAllSetContainerOnTour, LinearLayout forgotPasswordTextfieldContainerOnTour, VBEditText forgotpasswordEdittextEmailOnTour, VBTextView forgotpasswordForgotMessage, VBTextView forgotpaswordTitleText, SignInButton googleSsignInButton, VBTextView labelsHeader, VBButton letsgoButton, RelativeLayout loginContainer, VBBackAwareEditText loginEdittextPassword, VBBackAwareEditText loginEdittextUsernameEmail, VBButton loginForgotButton, VBButton loginLoginButton, RelativeLayout orContainerView, VBTextView orLabel, View overlayBlack, RelativeLayout signGmailContainer, RelativeLayout signinContainer, VBBackAwareEditText signupEdittextEmail, VBBackAwareEditText signupEdittextPassword, VBBackAwareEditText signupEdittextUsername, VBButton signupSignupButton, LinearLayout ssignedButtonsContainer, VBTextView termTextView2, RelativeLayout titleLabelsContainer, RelativeLayout topTourContainer, ImageView tourBackgroundMain, RelativeLayout tourBgImageview, LinearLayout tourContentView, RelativeLayout tourGradient, RelativeLayout tourInvisibleTopBar, VBTextView tourLoginTextViewButton, ImageView tourTitle, ScalableVideoView tourVideoBg, RelativeLayout tourViewLayout, LinearLayout tourVisibleButtons, LinearLayout tourVisibleButtonsCon, LinearLayout tourVisibleMain, VBEditText usernameFieldEditTxt, VBTextView welcomeTxtLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityTour = activityTour;
        this.backButton = backButton;
        this.backButtonForgotPassword = backButtonForgotPassword;
        this.backButtonGenenral = backButtonGenenral;
        this.btnGoogleSign = btnGoogleSign;
        this.containerButtonsView = containerButtonsView;
        this.containerFieldLogin = containerFieldLogin;
        this.containerView = containerView;
        this.facebookContainerView = facebookContainerView;
        this.facebookSignUp = facebookSignUp;
        this.forgotPassLayout = forgotPassLayout;
        this.forgotPasswordAllSetContainerOnTour = forgotPasswordAllSetContainerOnTour;
        this.forgotPasswordTextfieldContainerOnTour = forgotPasswordTextfieldContainerOnTour;
        this.forgotpasswordEdittextEmailOnTour = forgotpasswordEdittextEmailOnTour;
        this.forgotpasswordForgotMessage = forgotpasswordForgotMessage;
        this.forgotpaswordTitleText = forgotpaswordTitleText;
        this.googleSsignInButton = googleSsignInButton;
        this.labelsHeader = labelsHeader;
        this.letsgoButton = letsgoButton;
        this.loginContainer = loginContainer;
        this.loginEdittextPassword = loginEdittextPassword;
        this.loginEdittextUsernameEmail = loginEdittextUsernameEmail;
        this.loginForgotButton = loginForgotButton;
        this.loginLoginButton = loginLoginButton;
        this.orContainerView = orContainerView;
        this.orLabel = orLabel;
        this.overlayBlack = overlayBlack;
        this.signGmailContainer = signGmailContainer;
        this.signinContainer = signinContainer;
        this.signupEdittextEmail = signupEdittextEmail;
        this.signupEdittextPassword = signupEdittextPassword;
        this.signupEdittextUsername = signupEdittextUsername;
        this.signupSignupButton = signupSignupButton;
        this.ssignedButtonsContainer = ssignedButtonsContainer;
        this.termTextView2 = termTextView2;
        this.titleLabelsContainer = titleLabelsContainer;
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
        this.usernameFieldEditTxt = usernameFieldEditTxt;
        this.welcomeTxtLabel = welcomeTxtLabel;
    }

    /**
     * A concrete subclass decides how a new user is stored, observed and pushed to the views.
     */
    public abstract void setUser(@Nullable UserModel user);

    @Nullable
    public UserModel getUser() {
        return mUser;
    }

    @NonNull
    public static ActivityTourMenuOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTourMenuOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTourMenuOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the layout root gets no layout params from a
        // parent and is left unattached.
        return ViewDataBinding.<ActivityTourMenuOptionsBinding>inflateInternal(inflater, R.layout.activity_tour_menu_options, null, false, component);
    }


    @NonNull
    @Deprecated
    public static ActivityTourMenuOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates this layout through the library; with attachToRoot true the inflated view is
        // added to root, and the result is cast to this binding type.
        return ViewDataBinding.<ActivityTourMenuOptionsBinding>inflateInternal(inflater, R.layout.activity_tour_menu_options, root, attachToRoot, component);
    }


    /**
     * For a view already inflated from activity_tour_menu_options, returns its binding, using the
     * default component.
     */
    public static ActivityTourMenuOptionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ActivityTourMenuOptionsBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to create for the view; the result is then
        // cast to this type.
        return (ActivityTourMenuOptionsBinding)bind(component, view, R.layout.activity_tour_menu_options);
    }
}
