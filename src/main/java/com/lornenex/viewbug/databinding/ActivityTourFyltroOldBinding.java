/*
 * Gives typed access to the views of the activity_tour_fyltro_old layout, together with one
 * bindable UserModel variable, through Android data binding. The static inflate overloads build
 * the view tree from that layout, and the bind overloads attach to a tree that already exists;
 * every one of them ends up in a ViewDataBinding helper that receives the layout id. The
 * convenience overloads fill in DataBindingUtil's default component and pass it to the deprecated
 * overloads, which take an explicit component. Because setUser is abstract, callers get a concrete
 * subclass from these factories, and the user model then flows in through setUser and back out
 * through getUser.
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
import com.lornenex.viewbug.model.UserModel;
import com.lornenex.viewbug.widget.VBBackAwareEditText;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBEditText;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;
import com.yqritc.scalablevideoview.ScalableVideoView;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Abstract, so it cannot be constructed directly. Obtain instances through inflate or bind, which
 * return the subclass the data binding library registers for the layout id and which supplies
 * setUser.
 */
public abstract class ActivityTourFyltroOldBinding extends ViewDataBinding {

    /**
     * Each view field is final and assigned exactly once in the constructor, so the references
     * stay fixed for the life of the binding. Showing or hiding screens means changing these
     * views' properties, never replacing the fields.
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

    @NonNull
    public final SignInButton googleSignInButton;

    /**
     * This is a separate field from googleSignInButton, although both hold SignInButton views. The
     * doubled letter is the only difference in the name, so check which one you mean before wiring
     * listeners.
     */
    @NonNull
    public final SignInButton googleSsignInButton;

    @NonNull
    public final VBButton letsgoButton;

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
     * Declared as a plain View, so only View methods such as visibility or alpha can be used here
     * without a cast.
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

    /**
     * A separate field from signedButtonsContainer, although both are LinearLayout. Their names
     * differ by a single repeated letter.
     */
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
     * Typed as the third-party ScalableVideoView rather than a platform VideoView, so video
     * playback and scaling calls must follow that library's API.
     */
    @NonNull
    public final ScalableVideoView tourVideoBg;

    @NonNull
    public final RelativeLayout tourViewLayout;

    @NonNull
    public final LinearLayout tourVisibleButtons;

    @NonNull
    public final LinearLayout tourVisibleMain;

    @NonNull
    public final VBImageView viewbugSubmitUserPhoto;

    @NonNull
    public final VBTextView welcomeTxtLabel;

    @Bindable
    public UserModel mUser;

    /**
     * Arguments must arrive in exactly the order the fields are listed, because each one is copied
     * straight into the same-named field. Swapping two views of the same type, such as two
     * RelativeLayouts, would compile and silently mislabel the views.
     */
    public ActivityTourFyltroOldBinding(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout activityLogin, RelativeLayout activitySignUpOnTour
        , RelativeLayout activityTour, ImageButton backButtonForgotPassword
        , ImageButton backButtonGenenral, RelativeLayout bottomTopContainerField
        , LinearLayout btnEmailSign, Button btnGoogleLogin, VBButton btnGoogleSign
        , Button btnSignInLogin, LinearLayout containerFieldLogin, RelativeLayout containerTopBar
        , RelativeLayout containerTopBarSignUp, FancyButton facebookLogin, FancyButton facebookSignUp
        , RelativeLayout fbContainerButton, RelativeLayout fbContainerButtonSignUp
        , LinearLayout fieldSignUp, RelativeLayout forgotPassLayout
        , LinearLayout forgotPasswordAllSetContainerOnTour, LinearLayout forgotPasswordTextfieldContainerOnTour
        , VBEditText forgotpasswordEdittextEmailOnTour, VBTextView forgotpasswordForgotMessage
        , VBTextView forgotpaswordTitleText, SignInButton googleSignInButton, SignInButton googleSsignInButton
        , VBButton letsgoButton, ImageButton loginBackButton, LoginButton loginButton
        , LinearLayout loginButtonsLinearField, VBBackAwareEditText loginEdittextPassword
        , VBBackAwareEditText loginEdittextUsernameEmail, VBButton loginForgotButton
        , RelativeLayout loginGmailContainer, VBButton loginLoginButton
        , ImageView loginLogo, ImageView loginLogoApp, VBTextView loginOrTextLogin
        , VBTextView loginOrTextSignUp, RelativeLayout loginTopCointainerFBButtons
        , RelativeLayout loginViewLayout, VBTextView logintTitleHeader, View overlayBlack
        , RelativeLayout signEmailContainer, RelativeLayout signGmailContainer
        , RelativeLayout signInContainer, LinearLayout signedButtonsContainer
        , VBBackAwareEditText signupEdittextEmail, VBBackAwareEditText signupEdittextPassword
        , VBBackAwareEditText signupEdittextUsername, VBButton signupSignupButton
        , VBTextView signupTitleHeader, LinearLayout ssignedButtonsContainer
        , VBTextView termTextView, VBTextView termTextView2, RelativeLayout topTourContainer
        , ImageView tourBackgroundMain, RelativeLayout tourBgImageview, LinearLayout tourContentView
        , RelativeLayout tourGradient, RelativeLayout tourInvisibleTopBar
        , VBTextView tourLoginTextViewButton, ImageView tourTitle, ScalableVideoView tourVideoBg
        , RelativeLayout tourViewLayout, LinearLayout tourVisibleButtons
        , LinearLayout tourVisibleMain, VBImageView viewbugSubmitUserPhoto
        , VBTextView welcomeTxtLabel) {
        // Java requires the super call to come first. It hands the binding component, the root
        // view and the count of observed local fields to ViewDataBinding, which keeps them for
        // later binding work.
        super(bindingComponent, root, localFieldCount);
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
        this.tourVisibleMain = tourVisibleMain;
        this.viewbugSubmitUserPhoto = viewbugSubmitUserPhoto;
        this.welcomeTxtLabel = welcomeTxtLabel;
    }

    /**
     * Left abstract. The concrete binding stores the model and is responsible for updating the
     * views. Passing null is allowed by the annotation.
     */
    public abstract void setUser(@Nullable UserModel user);

    /**
     * Reads mUser directly, so the result is whatever was last stored there. Until something
     * assigns it, the field keeps Java's default of null.
     */
    @Nullable
    public UserModel getUser() {
        return mUser;
    }

    /**
     * Passes DataBindingUtil's default component to the four-argument overload. For example,
     * inflate(inflater, parent, false) returns a binding whose root takes layout params from
     * parent but has not yet been added to it.
     */
    @NonNull
    public static ActivityTourFyltroOldBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the default component to the two-argument overload, which inflates with no parent and
     * no attaching. The caller must place getRoot() into a container itself.
     */
    @NonNull
    public static ActivityTourFyltroOldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The only inflate path that accepts a parent: every inflate overload leads here or to the
     * two-argument form below. Following LayoutInflater rules, attachToRoot has no effect when
     * root is null, and with true the new tree is added to root immediately.
     */
    @Deprecated
    @NonNull
    public static ActivityTourFyltroOldBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id fixed here is what ties this class to its XML. Inflating any other layout
        // through this class would make the returned binding type wrong.
        return ViewDataBinding.<ActivityTourFyltroOldBinding>inflateInternal(inflater, com.lornenex.viewbug.R.layout.activity_tour_fyltro_old, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with a null parent and attachToRoot false. Under LayoutInflater rules, the layout_
     * attributes on the XML root element are then not turned into layout params until the view is
     * added to a parent.
     */
    @NonNull
    @Deprecated
    public static ActivityTourFyltroOldBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityTourFyltroOldBinding>inflateInternal(inflater, com.lornenex.viewbug.R.layout.activity_tour_fyltro_old, null, false, bindingComponent);
    }
    /**
     * Meant for a view already inflated from activity_tour_fyltro_old. It supplies the default
     * component and defers to the two-argument bind.
     */
    public static ActivityTourFyltroOldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityTourFyltroOldBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // With three arguments in the order (Object, View, int), this call matches the inherited
        // static ViewDataBinding.bind, not this class's own bind(View, Object) overload. It
        // therefore does not recurse. The cast narrows the general binding to this type.
        return (ActivityTourFyltroOldBinding)bind(bindingComponent, view, com.lornenex.viewbug.R.layout.activity_tour_fyltro_old);
    }
}
