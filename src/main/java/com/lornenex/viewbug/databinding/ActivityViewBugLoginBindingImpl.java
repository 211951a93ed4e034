/*
 * Binds two text fields of a login layout to a UserModel, keeping the model's user name and
 * password and the fields' text in step in both directions. The constructor maps the 61 layout
 * views into fields and calls invalidateAll. setUser and onChangeUser record what changed as bits
 * in mDirtyFlags and request a rebind. executeBindings reads and clears those bits in one
 * synchronized step, then copies model values into the views and installs the model's text
 * observers. In the other direction, two inverse listeners write typed text back into the current
 * model. Every change to mDirtyFlags happens under the object's lock, so a change that arrives
 * during a pass is kept for the next pass.
 */
package com.lornenex.viewbug.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.lornenex.viewbug.R;

public class ActivityViewBugLoginBindingImpl extends ActivityViewBugLoginBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the bindings array, here slots 4 through 60. Slots
     * 0 to 3 are absent because those views are located through their binding tags instead of ids.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tour_video_bg, 4);
        sViewsWithIds.put(R.id.tourBackgroundMain, 5);
        sViewsWithIds.put(R.id.overlay_black, 6);
        sViewsWithIds.put(R.id.tour_invisible_top_bar, 7);
        sViewsWithIds.put(R.id.tourViewLayout, 8);
        sViewsWithIds.put(R.id.page_container, 9);
        sViewsWithIds.put(R.id.bg_tour_color_view, 10);
        sViewsWithIds.put(R.id.bottom_text_container1, 11);
        sViewsWithIds.put(R.id.tour_pager_container, 12);
        sViewsWithIds.put(R.id.page_indicator, 13);
        sViewsWithIds.put(R.id.tour_content_view, 14);
        sViewsWithIds.put(R.id.top_tour_container, 15);
        sViewsWithIds.put(R.id.tour_login_text_view_button, 16);
        sViewsWithIds.put(R.id.activity_sign_up_on_tour, 17);
        sViewsWithIds.put(R.id.signup_title_header, 18);
        sViewsWithIds.put(R.id.fieldSignUp, 19);
        sViewsWithIds.put(R.id.containerTopBarSignUp, 20);
        sViewsWithIds.put(R.id.fbContainerButtonSignUp, 21);
        sViewsWithIds.put(R.id.ssignedButtonsContainer, 22);
        sViewsWithIds.put(R.id.facebook_signUp, 23);
        sViewsWithIds.put(R.id.signGmailContainer, 24);
        sViewsWithIds.put(R.id.google_ssign_in_button, 25);
        sViewsWithIds.put(R.id.btn_google_sign, 26);
        sViewsWithIds.put(R.id.login_or_text_sign_up, 27);
        sViewsWithIds.put(R.id.signup_edittext_username, 28);
        sViewsWithIds.put(R.id.signup_edittext_email, 29);
        sViewsWithIds.put(R.id.signup_edittext_password, 30);
        sViewsWithIds.put(R.id.signup_signup_button, 31);
        sViewsWithIds.put(R.id.termTextView, 32);
        sViewsWithIds.put(R.id.loginViewLayout, 33);
        sViewsWithIds.put(R.id.activity_login, 34);
        sViewsWithIds.put(R.id.logint_title_header, 35);
        sViewsWithIds.put(R.id.containerFieldLogin, 36);
        sViewsWithIds.put(R.id.containerTopBar, 37);
        sViewsWithIds.put(R.id.loginTopCointainerFBButtons, 38);
        sViewsWithIds.put(R.id.signedButtonsContainer, 39);
        sViewsWithIds.put(R.id.fbContainerButton, 40);
        sViewsWithIds.put(R.id.login_button, 41);
        sViewsWithIds.put(R.id.facebook_Login, 42);
        sViewsWithIds.put(R.id.loginGmailContainer, 43);
        sViewsWithIds.put(R.id.google_sign_in_button, 44);
        sViewsWithIds.put(R.id.btn_google_login, 45);
        sViewsWithIds.put(R.id.login_or_text_login, 46);
        sViewsWithIds.put(R.id.bottomTopContainerField, 47);
        sViewsWithIds.put(R.id.loginButtonsLinearField, 48);
        sViewsWithIds.put(R.id.login_forgot_button, 49);
        sViewsWithIds.put(R.id.login_login_button, 50);
        sViewsWithIds.put(R.id.loginBackButton, 51);
        sViewsWithIds.put(R.id.forgotPassLayout, 52);
        sViewsWithIds.put(R.id.backButtonForgotPassword, 53);
        sViewsWithIds.put(R.id.forgot_password_textfield_container_on_tour, 54);
        sViewsWithIds.put(R.id.forgotpassword_forgot_message, 55);
        sViewsWithIds.put(R.id.forgotpassword_edittext_email_on_tour, 56);
        sViewsWithIds.put(R.id.forgot_password_all_set_container_on_tour, 57);
        sViewsWithIds.put(R.id.forgotpasword_title_text, 58);
        sViewsWithIds.put(R.id.backButtonGenenral, 59);
        sViewsWithIds.put(R.id.tour_title, 60);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    // Inverse Binding Event Handlers
    public InverseBindingListener loginEdittextPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the password field's text changes and copies the new text into the current
        // model.
        @Override
        public void onChange() {
            // Inverse of user.userPassword
            //         is user.setUserPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginEdittextPassword);
            // localize variables for thread safety
            com.lornenex.viewbug.model.UserModel user = mUser;
            // With no model set, the typed text is simply dropped rather than stored anywhere.
            boolean userJavaLangObjectNull = false;
            // user != null
            userJavaLangObjectNull = (user) != (null);
            if (userJavaLangObjectNull) {
                user.setUserPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same as the password listener, but copies the user name field's text into the current model
     * through setUserName.
     */
    public InverseBindingListener loginEdittextUsernameEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of user.userName
            //         is user.setUserName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginEdittextUsernameEmail);
            // localize variables for thread safety
            com.lornenex.viewbug.model.UserModel user = mUser;
            // A null model means the edit is dropped.
            boolean userJavaLangObjectNull = false;
            // user != null
            userJavaLangObjectNull = (user) != (null);
            if (userJavaLangObjectNull) {
                user.setUserName(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * mapBindings walks the root view and fills a 61-element array, one entry per slot 0 to 60,
     * which the other constructor then unpacks.
     */
    public ActivityViewBugLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }

    /**
     * The 1 passed to the superclass is the number of observed local fields: only the user model,
     * registered under local id 0.
     */
    public ActivityViewBugLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.RelativeLayout) bindings[34]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.ImageButton) bindings[53]
                , (android.widget.ImageButton) bindings[59]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.RelativeLayout) bindings[47]
                , (android.widget.Button) bindings[45]
                , (android.widget.Button) bindings[26]
                , (android.widget.LinearLayout) bindings[36]
                , (android.widget.RelativeLayout) bindings[37]
                , (android.widget.RelativeLayout) bindings[20]
                , (mehdi.sakout.fancybuttons.FancyButton) bindings[42]
                , (mehdi.sakout.fancybuttons.FancyButton) bindings[23]
                , (android.widget.RelativeLayout) bindings[40]
                , (android.widget.RelativeLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.RelativeLayout) bindings[52]
                , (android.widget.LinearLayout) bindings[57]
                , (android.widget.LinearLayout) bindings[54]
                , (com.lornenex.viewbug.widget.VBEditText) bindings[56]
                , (com.lornenex.viewbug.widget.VBTextView) bindings[55]
                , (com.lornenex.viewbug.widget.VBTextView) bindings[58]
                , (com.google.android.gms.common.SignInButton) bindings[44]
                , (com.google.android.gms.common.SignInButton) bindings[25]
                , (android.widget.ImageButton) bindings[51]
                , (com.facebook.login.widget.LoginButton) bindings[41]
                , (android.widget.LinearLayout) bindings[48]
                , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[3]
                , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[2]
                , (com.lornenex.viewbug.widget.VBButton) bindings[49]
                , (android.widget.RelativeLayout) bindings[43]
                , (com.lornenex.viewbug.widget.VBButton) bindings[50]
                , (com.lornenex.viewbug.widget.VBTextView) bindings[46]
                , (com.lornenex.viewbug.widget.VBTextView) bindings[27]
                , (android.widget.RelativeLayout) bindings[38]
                , (android.widget.RelativeLayout) bindings[33]
                , (com.lornenex.viewbug.widget.VBTextView) bindings[35]
                , (android.view.View) bindings[6]
                , (android.widget.RelativeLayout) bindings[9]
                , (com.viewpagerindicator.CirclePageIndicator) bindings[13]
                , (android.widget.RelativeLayout) bindings[24]
                , (android.widget.LinearLayout) bindings[39]
                , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[29]
                , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[30]
                , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[28]
                , (com.lornenex.viewbug.widget.VBButton) bindings[31]
                , (com.lornenex.viewbug.widget.VBTextView) bindings[18]
                , (android.widget.LinearLayout) bindings[22]
                , (com.lornenex.viewbug.widget.VBTextView) bindings[32]
                , (android.widget.RelativeLayout) bindings[15]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[7]
                , (com.lornenex.viewbug.widget.VBTextView) bindings[16]
                , (androidx.viewpager.widget.ViewPager) bindings[12]
                , (android.widget.ImageView) bindings[60]
                , (com.yqritc.scalablevideoview.ScalableVideoView) bindings[4]
                , (android.widget.RelativeLayout) bindings[8]
        );
        // Clears the tags that data binding placed on views without ids to find them, so later
        // code reading view tags sees null.
        this.activityTour.setTag(null);
        this.loginEdittextPassword.setTag(null);
        this.loginEdittextUsernameEmail.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Associates this binding with the root view so the library can look the binding up from
        // the view later.
        setRootTag(root);
        // Makes the first pass refresh every binding, including installing the inverse text
        // watchers that only the 0x8 bit triggers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 is included in every mask executeBindings
            // tests, so that bit alone already forces a full refresh.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is pending. The check runs under the same lock that writers
            // use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is recognised. Any other id leaves the binding untouched and returns
        // false so the caller knows the variable was not used.
        if (3 == variableId) {
            setUser((com.lornenex.viewbug.model.UserModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable com.lornenex.viewbug.model.UserModel User) {
        // Moves the change listener from the previous model to the new one under local id 0, which
        // is the id onFieldChange dispatches on. A null model simply leaves nothing registered.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized (this) {
            // Bit 0x1 marks the whole model as replaced, so the next pass rereads both texts and
            // swaps the text observers.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local id 0 is the only observed field; changes reported for any other id are
                // ignored.
                return onChangeUser((com.lornenex.viewbug.model.UserModel) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeUser(com.lornenex.viewbug.model.UserModel User, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the observable library's id for "all properties changed", so it is
            // treated like a new model and sets 0x1.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Bit 0x2 appears only in mask 0xb, so this refreshes just the user name field. For
            // example, dirty 0x2 gives 0x2 & 0xb = 0x2, which passes, while 0x2 & 0xd = 0, so the
            // password field is left alone.
            case 4: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Bit 0x4 appears only in mask 0xd, so only the password field's text is rewritten.
            case 5: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        // Returning false for unknown field ids tells the caller no rebind is needed.
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock. Views are then updated
        // outside the lock, and changes that arrive meanwhile set fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userPassword = null;
        java.lang.String userName = null;
        com.lornenex.viewbug.model.UserModel user = mUser;
        android.text.TextWatcher userUserPasswordTextObserver = null;
        android.text.TextWatcher userUserNameTextObserver = null;

        // Mask 0xd is 0x1, 0x4 and 0x8: a new model, a password change, or a full invalidate.
        if ((dirtyFlags & 0xdL) != 0) {

            // read user.userPassword
            userPassword = ((user) != null) ? user.getUserPassword() : null;
        }
        // Mask 0x9 is 0x1 or 0x8: the observers are fields read straight off the model, so they
        // are refetched only when the model is replaced or everything is invalidated.
        if ((dirtyFlags & 0x9L) != 0) {

            // read user.userNameTextObserver
            userUserNameTextObserver = ((user) != null) ? user.userNameTextObserver : null;
        }
        // Mask 0xb is 0x1, 0x2 and 0x8: a new model, a user name change, or a full invalidate.
        if ((dirtyFlags & 0xbL) != 0) {

            // read user.userName
            userName = ((user) != null) ? user.getUserName() : null;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // read user.userPasswordTextObserver
            userUserPasswordTextObserver = ((user) != null) ? user.userPasswordTextObserver : null;
        }
        // These watchers are added on top of the inverse watchers below. Each pass with 0x1 or 0x8
        // replaces the previously added observers with the user's current observers.
        if ((dirtyFlags & 0x9L) != 0) {
            // Removing the previous pass's observers before adding keeps each field with at most
            // one model observer, even when setUser is called again with the same model.
            this.loginEdittextPassword.removeTextChangedListener(mOldUserPasswordTextObserver);
            this.loginEdittextUsernameEmail.removeTextChangedListener(mOldUserNameTextObserver);
            // Remembered so the next pass can detach exactly these instances.
            mOldUserPasswordTextObserver = userUserPasswordTextObserver;
            mOldUserNameTextObserver = userUserNameTextObserver;
            this.loginEdittextPassword.addTextChangedListener(userUserPasswordTextObserver);
            this.loginEdittextUsernameEmail.addTextChangedListener(userUserNameTextObserver);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The adapter writes only when the text actually differs, so the inverse listener's
            // write-back does not trigger an endless update loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginEdittextPassword, userPassword);
        }
        // Runs only on a full invalidate. setTextWatcher replaces the watcher it installed earlier
        // instead of stacking another one.
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginEdittextPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, loginEdittextPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginEdittextUsernameEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, loginEdittextUsernameEmailandroidTextAttrChanged);
        }
        // A null user name, as when no model is set, is passed to the adapter as is.
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginEdittextUsernameEmail, userName);
        }
    }
    // observers added by the last pass
    private android.text.TextWatcher mOldUserPasswordTextObserver;
    private android.text.TextWatcher mOldUserNameTextObserver;
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
