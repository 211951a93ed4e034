/*
 * Binds a tour screen layout of sign-up, login and forgot-password views to a UserModel held in
 * mUser, keeping two login edit texts in sync with it in both directions. The constructor resolves
 * every view into a slot array and passes the slots to the superclass, and invalidateAll then
 * marks everything dirty and asks for a rebind. setUser and change notifications from the
 * registered user OR bits into mDirtyFlags under a lock. executeBindings takes and clears those
 * bits, and for each bit mask it swaps the user's text watchers, pushes name and password into the
 * fields or attaches the inverse listeners. Those listeners copy typed text back into the user
 * through its setters.
 */
package com.lornenex.viewbug.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornenex.viewbug.R;

public class ActivityTourBindingImpl extends ActivityTourBinding  {

    /**
     * Null means the layout has no included layouts for mapBindings to expand.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the id of each view that has no binding expression to its fixed slot in the
        // bindings array. Slots start at 3 because slots 0 to 2 hold the root layout and the two
        // login edit texts, which are found by their tags instead. The top slot, 59, is why the
        // constructor asks mapBindings for 60 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tour_video_bg, 3);
        sViewsWithIds.put(R.id.tourBackgroundMain, 4);
        sViewsWithIds.put(R.id.overlay_black, 5);
        sViewsWithIds.put(R.id.tour_invisible_top_bar, 6);
        sViewsWithIds.put(R.id.tourViewLayout, 7);
        sViewsWithIds.put(R.id.page_container, 8);
        sViewsWithIds.put(R.id.bg_tour_color_view, 9);
        sViewsWithIds.put(R.id.bottom_text_container1, 10);
        sViewsWithIds.put(R.id.tour_pager_container, 11);
        sViewsWithIds.put(R.id.page_indicator, 12);
        sViewsWithIds.put(R.id.tour_content_view, 13);
        sViewsWithIds.put(R.id.top_tour_container, 14);
        sViewsWithIds.put(R.id.tour_login_text_view_button, 15);
        sViewsWithIds.put(R.id.activity_sign_up_on_tour, 16);
        sViewsWithIds.put(R.id.signup_title_header, 17);
        sViewsWithIds.put(R.id.fieldSignUp, 18);
        sViewsWithIds.put(R.id.containerTopBarSignUp, 19);
        sViewsWithIds.put(R.id.fbContainerButtonSignUp, 20);
        sViewsWithIds.put(R.id.ssignedButtonsContainer, 21);
        sViewsWithIds.put(R.id.facebook_signUp, 22);
        sViewsWithIds.put(R.id.signGmailContainer, 23);
        sViewsWithIds.put(R.id.google_ssign_in_button, 24);
        sViewsWithIds.put(R.id.btn_google_sign, 25);
        sViewsWithIds.put(R.id.login_or_text_sign_up, 26);
        sViewsWithIds.put(R.id.signup_edittext_username, 27);
        sViewsWithIds.put(R.id.signup_edittext_email, 28);
        sViewsWithIds.put(R.id.signup_edittext_password, 29);
        sViewsWithIds.put(R.id.signup_signup_button, 30);
        sViewsWithIds.put(R.id.termTextView, 31);
        sViewsWithIds.put(R.id.loginViewLayout, 32);
        sViewsWithIds.put(R.id.activity_login, 33);
        sViewsWithIds.put(R.id.logint_title_header, 34);
        sViewsWithIds.put(R.id.containerFieldLogin, 35);
        sViewsWithIds.put(R.id.containerTopBar, 36);
        sViewsWithIds.put(R.id.loginTopCointainerFBButtons, 37);
        sViewsWithIds.put(R.id.signedButtonsContainer, 38);
        sViewsWithIds.put(R.id.fbContainerButton, 39);
        sViewsWithIds.put(R.id.login_button, 40);
        sViewsWithIds.put(R.id.facebook_Login, 41);
        sViewsWithIds.put(R.id.loginGmailContainer, 42);
        sViewsWithIds.put(R.id.google_sign_in_button, 43);
        sViewsWithIds.put(R.id.btn_google_login, 44);
        sViewsWithIds.put(R.id.login_or_text_login, 45);
        sViewsWithIds.put(R.id.bottomTopContainerField, 46);
        sViewsWithIds.put(R.id.loginButtonsLinearField, 47);
        sViewsWithIds.put(R.id.login_forgot_button, 48);
        sViewsWithIds.put(R.id.login_login_button, 49);
        sViewsWithIds.put(R.id.loginBackButton, 50);
        sViewsWithIds.put(R.id.forgotPassLayout, 51);
        sViewsWithIds.put(R.id.backButtonForgotPassword, 52);
        sViewsWithIds.put(R.id.forgot_password_textfield_container_on_tour, 53);
        sViewsWithIds.put(R.id.forgotpasword_title_text, 54);
        sViewsWithIds.put(R.id.forgotpassword_forgot_message, 55);
        sViewsWithIds.put(R.id.forgotpassword_edittext_email_on_tour, 56);
        sViewsWithIds.put(R.id.forgot_password_all_set_container_on_tour, 57);
        sViewsWithIds.put(R.id.backButtonGenenral, 58);
        sViewsWithIds.put(R.id.tour_title, 59);
    }
    /**
     * Inverse listener for the password field, attached in executeBindings only when bit 0x8 is
     * set.
     */
    @Nullable
    public androidx.databinding.InverseBindingListener loginEdittextPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the field's current text and stores it in whatever user is bound at that moment;
        // with no user, the text stays only in the view.
        @Override
        public void onChange() {
            // Inverse of user.getUserPassword()
            //         is user.setUserPassword((String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginEdittextPassword);
            // localize variables for thread safety
            // user != null
            boolean userJavaLangObjectNull = false;
            // user
            com.lornenex.viewbug.model.UserModel user = mUser;

            userJavaLangObjectNull = (user) != (null);
            if (userJavaLangObjectNull) {

                user.setUserPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    @Nullable
    public androidx.databinding.InverseBindingListener loginEdittextUsernameEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same as the password listener, but writes the username or email field's text through
        // setUserName.
        @Override
        public void onChange() {
            // Inverse of user.getUserName()
            //         is user.setUserName((String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginEdittextUsernameEmail);
            // localize variables for thread safety
            // user != null
            boolean userJavaLangObjectNull = false;
            // user
            com.lornenex.viewbug.model.UserModel user = mUser;

            userJavaLangObjectNull = (user) != (null);
            if (userJavaLangObjectNull) {

                user.setUserName(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * Bits of pending work: 0x1 means the user was replaced or changed as a whole, 0x2 and 0x4
     * mean its password and name text observers were reported changed, and 0x8 means full
     * invalidation. Starting at -1 has every bit set, so a check made before invalidateAll
     * replaces the value with 0x8 sees pending work.
     */
    public long mDirtyFlags = -1L;
    /**
     * These watchers are the ones last added to the fields, so the next swap can remove exactly
     * them.
     */
    private android.text.TextWatcher mOldUserPasswordTextObserver;
    private android.text.TextWatcher mOldUserNameTextObserver;

    /**
     * mapBindings walks the view tree under root and fills a 60-slot array using the tags and the
     * sViewsWithIds table.
     */
    public ActivityTourBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 60, sIncludes, sViewsWithIds));
    }
    public ActivityTourBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the superclass there is one observed object slot, local field 0, which
        // setUser registers and onFieldChange switches on. The casts fix each slot's view type;
        // for example, slot 1 is the username or email edit text and slot 2 the password edit
        // text.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageButton) bindings[52]
            , (android.widget.ImageButton) bindings[58]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.Button) bindings[44]
            , (android.widget.Button) bindings[25]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[19]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[41]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[22]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[53]
            , (com.lornenex.viewbug.widget.VBEditText) bindings[56]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[55]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[54]
            , (com.google.android.gms.common.SignInButton) bindings[43]
            , (com.google.android.gms.common.SignInButton) bindings[24]
            , (android.widget.ImageButton) bindings[50]
            , (com.facebook.login.widget.LoginButton) bindings[40]
            , (android.widget.LinearLayout) bindings[47]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[2]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[1]
            , (com.lornenex.viewbug.widget.VBButton) bindings[48]
            , (android.widget.RelativeLayout) bindings[42]
            , (com.lornenex.viewbug.widget.VBButton) bindings[49]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[45]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[26]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[32]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[34]
            , (android.view.View) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.viewpagerindicator.CirclePageIndicator) bindings[12]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[38]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[28]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[29]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[27]
            , (com.lornenex.viewbug.widget.VBButton) bindings[30]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[17]
            , (android.widget.LinearLayout) bindings[21]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[31]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[15]
            , (androidx.viewpager.widget.ViewPager) bindings[11]
            , (android.widget.ImageView) bindings[59]
            , (com.yqritc.scalablevideoview.ScalableVideoView) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            );
        // These three views were located by their tags during mapBindings; clearing the tags
        // leaves no binding markers on them.
        this.activityTour.setTag(null);
        this.loginEdittextPassword.setTag(null);
        this.loginEdittextUsernameEmail.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 alone is enough because every mask executeBindings
                // tests (0xf, 0x9, 0xb, 0xd, 0x8) contains it, so one pass redoes every step.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock that writers use, so a bit just set by
            // another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the "user" variable
        if (3 == variableId) {
            setUser((com.lornenex.viewbug.model.UserModel) variable);
        }
        else {
            // Returning false tells the caller this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.lornenex.viewbug.model.UserModel User) {
        // Moves observation of local field 0 from the previous user to this one, so later change
        // notifications from this user reach onFieldChange with localFieldId 0.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            // OR keeps any bits already pending, such as 0x8 from the first invalidation.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that variable 3, the user, changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the user, is ever registered, so any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.lornenex.viewbug.model.UserModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a change notification from the user into a dirty bit: field id 0 sets 0x1, 4 sets 0x2
     * and 5 sets 0x4. Returning true marks the change as handled, while any other field id returns
     * false and leaves the flags unchanged.
     */
    public final boolean onChangeUser(com.lornenex.viewbug.model.UserModel User, int fieldId) {
        // 0: whole object, 4: userPasswordTextObserver, 5: userNameTextObserver
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change that arrives while
        // binding runs sets fresh bits and is handled in a later pass, not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.text.TextWatcher userPasswordTextObserver = null;
        java.lang.String userUserPasswordGetValue = null;
        java.lang.String userUserNameGetValue = null;
        android.text.TextWatcher userNameTextObserver = null;
        com.lornenex.viewbug.model.UserModel user = mUser;

        // 0xf covers all four bits; when none is set, nothing is read from the user.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0x9 is bit 0x1 or bit 0x8, so the observers are re-read only after a user change or
            // a full invalidation.
            if (((dirtyFlags & 0x9L) != 0)) {

                    if (user != null) {
                        // read user.userPasswordTextObserver
                        userPasswordTextObserver = user.userPasswordTextObserver;
                        // read user.userNameTextObserver
                        userNameTextObserver = user.userNameTextObserver;
                    }
            }
            // 0xb covers bits 0x1, 0x2 and 0x8. With a null user the value stays null, and the
            // field is then given null text.
            if (((dirtyFlags & 0xbL) != 0)) {

                    if (user != null) {
                        // read user.getUserName()
                        userUserNameGetValue = user.getUserName();
                    }
            }
            // 0xd covers bits 0x1, 0x4 and 0x8.
            if (((dirtyFlags & 0xdL) != 0)) {

                    if (user != null) {
                        // read user.getUserPassword()
                        userUserPasswordGetValue = user.getUserPassword();
                    }
            }
        }
        // On each new user the previous user's observers are replaced by the current ones. If the
        // user is null, null observers are passed.
        if ((dirtyFlags & 0x9L) != 0) {

            // Removing before adding means that if the user hands back the same watcher object as
            // last time, it ends up registered once, not twice.
            this.loginEdittextPassword.removeTextChangedListener(mOldUserPasswordTextObserver);
            this.loginEdittextUsernameEmail.removeTextChangedListener(mOldUserNameTextObserver);
            this.loginEdittextPassword.addTextChangedListener(userPasswordTextObserver);
            this.loginEdittextUsernameEmail.addTextChangedListener(userNameTextObserver);
            // Stored so that the next swap removes these watchers.
            mOldUserPasswordTextObserver = userPasswordTextObserver;
            mOldUserNameTextObserver = userNameTextObserver;
        }
        // Example: setUser with a non-null user sets 0x1, and 0x1 & 0xd is non-zero, so the
        // password field is given getUserPassword's value.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginEdittextPassword, userUserPasswordGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on full invalidation, including the first bind after the constructor. The
            // before, on and after callbacks are null, so the only effect is that each text change
            // calls the matching inverse listener's onChange, which writes the text into the user.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginEdittextPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginEdittextPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginEdittextUsernameEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginEdittextUsernameEmailandroidTextAttrChanged);
        }
        // 0xb matches the mask used when reading the name above, so the name field is set only on
        // a pass where the value was read.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginEdittextUsernameEmail, userUserNameGetValue);
        }
    }
}
