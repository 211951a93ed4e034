/*
 * Binds a login layout's password and username/email fields to a UserModel both ways, and caches
 * typed references to the layout's other views. User fields go to the views through dirty bits:
 * setUser, onChangeUser and invalidateAll set bits under the object lock and request a rebind, and
 * executeBindings consumes them. Typed text goes back through the two inverse listeners, which
 * write into the current mUser. The bits are 0x1 for a replaced user, 0x2 for a userName change,
 * 0x4 for a userPassword change and 0x8 for a full invalidation, and executeBindings tests unions
 * of them.
 */
package com.lornenex.viewbug.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.UserModel;

public class ActivityTourFyltroBindingImpl extends ActivityTourFyltroBinding {

    /**
     * Null because this layout includes no other layouts with bindings of their own.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array that mapBindings fills, so the
        // constructor can cast, for example, bindings[44] to the view with id activity_login;
        // slots 0 to 2 are not listed here and are located by layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tour_video_bg, 3);
        sViewsWithIds.put(R.id.tourBackgroundMain, 4);
        sViewsWithIds.put(R.id.overlay_black, 5);
        sViewsWithIds.put(R.id.tour_invisible_top_bar, 6);
        sViewsWithIds.put(R.id.tourViewLayout, 7);
        sViewsWithIds.put(R.id.tour_bg_imageview, 8);
        sViewsWithIds.put(R.id.viewbug_submit_user_photo, 9);
        sViewsWithIds.put(R.id.tour_gradient, 10);
        sViewsWithIds.put(R.id.tour_visible_main, 11);
        sViewsWithIds.put(R.id.letsgo_button, 12);
        sViewsWithIds.put(R.id.tour_visible_buttons, 13);
        sViewsWithIds.put(R.id.tour_visible_buttons_con, 14);
        sViewsWithIds.put(R.id.ssignedButtonsContainer, 15);
        sViewsWithIds.put(R.id.facebook_signUp, 16);
        sViewsWithIds.put(R.id.signGmailContainer, 17);
        sViewsWithIds.put(R.id.google_ssign_in_button, 18);
        sViewsWithIds.put(R.id.btn_google_sign, 19);
        sViewsWithIds.put(R.id.signEmailContainer, 20);
        sViewsWithIds.put(R.id.btn_email_sign, 21);
        sViewsWithIds.put(R.id.signInContainer, 22);
        sViewsWithIds.put(R.id.btn_sign_in_login, 23);
        sViewsWithIds.put(R.id.termTextView_2, 24);
        sViewsWithIds.put(R.id.tour_content_view, 25);
        sViewsWithIds.put(R.id.top_tour_container, 26);
        sViewsWithIds.put(R.id.tour_login_text_view_button, 27);
        sViewsWithIds.put(R.id.welcome_txt_label, 28);
        sViewsWithIds.put(R.id.tour_title, 29);
        sViewsWithIds.put(R.id.activity_sign_up_on_tour, 30);
        sViewsWithIds.put(R.id.login_logo, 31);
        sViewsWithIds.put(R.id.signup_title_header, 32);
        sViewsWithIds.put(R.id.fieldSignUp, 33);
        sViewsWithIds.put(R.id.containerTopBarSignUp, 34);
        sViewsWithIds.put(R.id.fbContainerButtonSignUp, 35);
        sViewsWithIds.put(R.id.login_or_text_sign_up, 36);
        sViewsWithIds.put(R.id.signup_edittext_username, 37);
        sViewsWithIds.put(R.id.signup_edittext_email, 38);
        sViewsWithIds.put(R.id.signup_edittext_password, 39);
        sViewsWithIds.put(R.id.signup_signup_button, 40);
        sViewsWithIds.put(R.id.termTextView, 41);
        sViewsWithIds.put(R.id.loginViewLayout, 42);
        sViewsWithIds.put(R.id.login_logo_app, 43);
        sViewsWithIds.put(R.id.activity_login, 44);
        sViewsWithIds.put(R.id.logint_title_header, 45);
        sViewsWithIds.put(R.id.containerFieldLogin, 46);
        sViewsWithIds.put(R.id.containerTopBar, 47);
        sViewsWithIds.put(R.id.loginTopCointainerFBButtons, 48);
        sViewsWithIds.put(R.id.signedButtonsContainer, 49);
        sViewsWithIds.put(R.id.fbContainerButton, 50);
        sViewsWithIds.put(R.id.login_button, 51);
        sViewsWithIds.put(R.id.facebook_Login, 52);
        sViewsWithIds.put(R.id.loginGmailContainer, 53);
        sViewsWithIds.put(R.id.google_sign_in_button, 54);
        sViewsWithIds.put(R.id.btn_google_login, 55);
        sViewsWithIds.put(R.id.login_or_text_login, 56);
        sViewsWithIds.put(R.id.bottomTopContainerField, 57);
        sViewsWithIds.put(R.id.loginButtonsLinearField, 58);
        sViewsWithIds.put(R.id.login_forgot_button, 59);
        sViewsWithIds.put(R.id.login_login_button, 60);
        sViewsWithIds.put(R.id.loginBackButton, 61);
        sViewsWithIds.put(R.id.forgotPassLayout, 62);
        sViewsWithIds.put(R.id.backButtonForgotPassword, 63);
        sViewsWithIds.put(R.id.forgot_password_textfield_container_on_tour, 64);
        sViewsWithIds.put(R.id.forgotpasword_title_text, 65);
        sViewsWithIds.put(R.id.forgotpassword_forgot_message, 66);
        sViewsWithIds.put(R.id.forgotpassword_edittext_email_on_tour, 67);
        sViewsWithIds.put(R.id.forgot_password_all_set_container_on_tour, 68);
        sViewsWithIds.put(R.id.backButtonGenenral, 69);
    }
    // Inverse Binding Event Handlers
    public InverseBindingListener loginEdittextPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the password field's text changes, once setTextWatcher in executeBindings has
        // attached this listener; it reads the current text and stores it on the bound user.
        @Override
        public void onChange() {
            // Inverse of user.userPassword
            //         is user.setUserPassword((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(loginEdittextPassword);
            // localize variables for thread safety
            // user
            UserModel user = mUser;
            // user != null
            boolean userJavaLangObjectNull = false;



            // The user is read once into a local so a setUser between the null check and the
            // setter cannot leave a null; with no user bound, the typed text is simply not stored
            // anywhere.
            userJavaLangObjectNull = (user) != (null);
            if (userJavaLangObjectNull) {




                user.setUserPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    public InverseBindingListener loginEdittextUsernameEmailandroidTextAttrChanged = new InverseBindingListener() {
        // Same as the password listener but for the username/email field, feeding setUserName.
        @Override
        public void onChange() {
            // Inverse of user.userName
            //         is user.setUserName((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(loginEdittextUsernameEmail);
            // localize variables for thread safety
            // user
            UserModel user = mUser;
            // user != null
            boolean userJavaLangObjectNull = false;



            // Skips the write when no user is bound.
            userJavaLangObjectNull = (user) != (null);
            if (userJavaLangObjectNull) {




                user.setUserName(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x8 before
     * any binding runs.
     */
    public long mDirtyFlags = -1L;
    /**
     * Hold the watchers taken from the previous user so executeBindings can detach them once a
     * different user is bound.
     */
    private android.text.TextWatcher mOldUserUserPasswordTextObserver;
    private android.text.TextWatcher mOldUserUserNameTextObserver;

    /**
     * Entry point with only a root view; mapBindings walks the view tree and fills the array the
     * other constructor unpacks.
     */
    public ActivityTourFyltroBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 70 is the array size, covering slots 0 through 69, the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 70, sIncludes, sViewsWithIds));
    }
    /**
     * The index of each cast must match sViewsWithIds or the tagged slots, or the cast fails or
     * the wrong view is stored.
     */
    public ActivityTourFyltroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable locals: the user at local id 0, matching
        // updateRegistration(0, ...) and case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageButton) bindings[63]
            , (android.widget.ImageButton) bindings[69]
            , (android.widget.RelativeLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.Button) bindings[55]
            , (com.lornenex.viewbug.widget.VBButton) bindings[19]
            , (android.widget.Button) bindings[23]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.RelativeLayout) bindings[34]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[52]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[16]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[68]
            , (android.widget.LinearLayout) bindings[64]
            , (com.lornenex.viewbug.widget.VBEditText) bindings[67]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[66]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[65]
            , (com.google.android.gms.common.SignInButton) bindings[54]
            , (com.google.android.gms.common.SignInButton) bindings[18]
            , (com.lornenex.viewbug.widget.VBButton) bindings[12]
            , (android.widget.ImageButton) bindings[61]
            , (com.facebook.login.widget.LoginButton) bindings[51]
            , (android.widget.LinearLayout) bindings[58]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[2]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[1]
            , (com.lornenex.viewbug.widget.VBButton) bindings[59]
            , (android.widget.RelativeLayout) bindings[53]
            , (com.lornenex.viewbug.widget.VBButton) bindings[60]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[43]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[56]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[36]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.RelativeLayout) bindings[42]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[45]
            , (android.view.View) bindings[5]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[49]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[38]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[39]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[37]
            , (com.lornenex.viewbug.widget.VBButton) bindings[40]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[32]
            , (android.widget.LinearLayout) bindings[15]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[41]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[24]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[27]
            , (android.widget.ImageView) bindings[29]
            , (com.yqritc.scalablevideoview.ScalableVideoView) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (com.lornenex.viewbug.widget.VBImageView) bindings[9]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[28]
            );
        // Clears the layout tags that mapBindings used to find the three tagged views.
        this.activityTour.setTag(null);
        this.loginEdittextPassword.setTag(null);
        this.loginEdittextUsernameEmail.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so both fields get their text and the inverse watchers
        // get attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed because 0x8 alone is enough: every mask in
                // executeBindings (0xf, 0x9, 0xb, 0xd, 0x8) contains it, so all steps run.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after any change
            // that sets a bit before the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the variable with id 3 belongs to this layout; any other id returns false and is
        // ignored.
        boolean variableSet = true;
        // 3: id of the "user" variable
        if (3 == variableId) {
            setUser((UserModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable UserModel User) {
        // Moves the change listener from the old user to the new one at local id 0, so later field
        // notifications arrive through onFieldChange.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            // Bit 0x1 makes the next pass re-read the watchers, name and password, since masks
            // 0x9, 0xb and 0xd all contain it.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 3 changed, then schedules executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only observable registered; anything else reports no change, so no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((UserModel) object, fieldId);
        }
        return false;
    }
    // fieldId 0: whole object, 4: userName, 5: userPassword
    public final boolean onChangeUser(UserModel User, int fieldId) {
        // Each recognised field sets only its own bit and returns true to request a rebind; for
        // example, a notification for field 4 sets 0x2, which executeBindings matches only in mask
        // 0xb, so just the username text is rewritten.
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
        // Changes to other fields of the user leave the views alone.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits for another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field user.userPasswordTextObserver
        android.text.TextWatcher userUserPasswordTextObserver = null;
        // field user.userNameTextObserver
        android.text.TextWatcher userUserNameTextObserver = null;
        // user.userName
        java.lang.String userUserName = null;
        // user
        UserModel user = mUser;
        // user.userPassword
        java.lang.String userUserPassword = null;

        // With a null user every local stays null, so the fields are given null text and the old
        // watchers are replaced with the nulls read here.
        if ((dirtyFlags & 0xfL) != 0) {


            // Watchers are read only when the user was replaced or on full invalidation; a name or
            // password change alone does not touch them.
            if ((dirtyFlags & 0x9L) != 0) {

                if (user != null) {
                    // read user.userPasswordTextObserver
                    userUserPasswordTextObserver = user.userPasswordTextObserver;
                    // read user.userNameTextObserver
                    userUserNameTextObserver = user.userNameTextObserver;
                }
            }
            // 0xb is 0x1, 0x2 and 0x8 together: a new user, a userName change or a full pass.
            if ((dirtyFlags & 0xbL) != 0) {

                if (user != null) {
                    // read user.userName
                    userUserName = user.getUserName();
                }
            }
            // 0xd is 0x1, 0x4 and 0x8 together: a new user, a userPassword change or a full pass.
            if ((dirtyFlags & 0xdL) != 0) {

                if (user != null) {
                    // read user.userPassword
                    userUserPassword = user.getUserPassword();
                }
            }
        }
        // Runs each time the user is replaced or on full invalidation, swapping the previous
        // user's watchers for the current user's own, alongside the inverse-binding watcher.
        if ((dirtyFlags & 0x9L) != 0) {

            // Detaching the previous watchers before adding the new ones keeps a single user's
            // watchers on each field; if the same watcher comes back, it is removed and then
            // re-added, so it is not doubled.
            this.loginEdittextPassword.removeTextChangedListener(mOldUserUserPasswordTextObserver);
            this.loginEdittextUsernameEmail.removeTextChangedListener(mOldUserUserNameTextObserver);
            this.loginEdittextPassword.addTextChangedListener(userUserPasswordTextObserver);
            this.loginEdittextUsernameEmail.addTextChangedListener(userUserNameTextObserver);
            // Remembered here so the next user swap knows what to remove.
            mOldUserUserPasswordTextObserver = userUserPasswordTextObserver;
            mOldUserUserNameTextObserver = userUserNameTextObserver;
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The adapter skips the write when the field already shows this text, which stops an
            // endless cycle of the inverse listener storing text, the user reporting field 5 and
            // the text being set again.
            TextViewBindingAdapter.setText(this.loginEdittextPassword, userUserPassword);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full pass (bit 0x8), since the listener objects never change;
            // this watcher is what calls the inverse listeners when the user types.
            TextViewBindingAdapter.setTextWatcher(this.loginEdittextPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, loginEdittextPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.loginEdittextUsernameEmail, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, loginEdittextUsernameEmailandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Runs after the inverse watcher is attached, so on the first pass a non-empty
            // userName that changes the field is also written back through setUserName with the
            // same value.
            TextViewBindingAdapter.setText(this.loginEdittextUsernameEmail, userUserName);
        }
    }
}
