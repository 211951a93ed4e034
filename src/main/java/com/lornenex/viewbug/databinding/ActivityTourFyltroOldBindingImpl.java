/*
 * Binds a layout with 69 view slots to a UserModel and keeps two edit fields in two-way sync with
 * that model. The constructors gather views by id or binding tag into fixed slots and pass them to
 * the parent, then schedule a first full bind. setUser and the model's change callbacks set bits
 * in mDirtyFlags under a lock and request a rebind. executeBindings later takes and clears those
 * bits and applies only the view updates their masks select. Text typed into the fields flows back
 * through the two inverse listeners into the model's setters.
 */
package com.lornenex.viewbug.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.lornenex.viewbug.R;

/**
 * Has one observable local field, index 0, which holds the user; the view fields it fills through
 * the parent constructor are read as this.activityTour and the two login edit fields.
 */
public class ActivityTourFyltroOldBindingImpl extends ActivityTourFyltroOldBinding {

    /**
     * Null because mapBindings is given no included sub-layouts to resolve for this layout.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, from 3 to 68; slots 0 to 2 hold
        // views located by their binding tags instead, the three whose tags the constructor later
        // clears.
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
        sViewsWithIds.put(R.id.ssignedButtonsContainer, 14);
        sViewsWithIds.put(R.id.facebook_signUp, 15);
        sViewsWithIds.put(R.id.signGmailContainer, 16);
        sViewsWithIds.put(R.id.google_ssign_in_button, 17);
        sViewsWithIds.put(R.id.btn_google_sign, 18);
        sViewsWithIds.put(R.id.signEmailContainer, 19);
        sViewsWithIds.put(R.id.btn_email_sign, 20);
        sViewsWithIds.put(R.id.signInContainer, 21);
        sViewsWithIds.put(R.id.btn_sign_in_login, 22);
        sViewsWithIds.put(R.id.termTextView_2, 23);
        sViewsWithIds.put(R.id.tour_content_view, 24);
        sViewsWithIds.put(R.id.top_tour_container, 25);
        sViewsWithIds.put(R.id.tour_login_text_view_button, 26);
        sViewsWithIds.put(R.id.welcome_txt_label, 27);
        sViewsWithIds.put(R.id.tour_title, 28);
        sViewsWithIds.put(R.id.activity_sign_up_on_tour, 29);
        sViewsWithIds.put(R.id.login_logo, 30);
        sViewsWithIds.put(R.id.signup_title_header, 31);
        sViewsWithIds.put(R.id.fieldSignUp, 32);
        sViewsWithIds.put(R.id.containerTopBarSignUp, 33);
        sViewsWithIds.put(R.id.fbContainerButtonSignUp, 34);
        sViewsWithIds.put(R.id.login_or_text_sign_up, 35);
        sViewsWithIds.put(R.id.signup_edittext_username, 36);
        sViewsWithIds.put(R.id.signup_edittext_email, 37);
        sViewsWithIds.put(R.id.signup_edittext_password, 38);
        sViewsWithIds.put(R.id.signup_signup_button, 39);
        sViewsWithIds.put(R.id.termTextView, 40);
        sViewsWithIds.put(R.id.loginViewLayout, 41);
        sViewsWithIds.put(R.id.login_logo_app, 42);
        sViewsWithIds.put(R.id.activity_login, 43);
        sViewsWithIds.put(R.id.logint_title_header, 44);
        sViewsWithIds.put(R.id.containerFieldLogin, 45);
        sViewsWithIds.put(R.id.containerTopBar, 46);
        sViewsWithIds.put(R.id.loginTopCointainerFBButtons, 47);
        sViewsWithIds.put(R.id.signedButtonsContainer, 48);
        sViewsWithIds.put(R.id.fbContainerButton, 49);
        sViewsWithIds.put(R.id.login_button, 50);
        sViewsWithIds.put(R.id.facebook_Login, 51);
        sViewsWithIds.put(R.id.loginGmailContainer, 52);
        sViewsWithIds.put(R.id.google_sign_in_button, 53);
        sViewsWithIds.put(R.id.btn_google_login, 54);
        sViewsWithIds.put(R.id.login_or_text_login, 55);
        sViewsWithIds.put(R.id.bottomTopContainerField, 56);
        sViewsWithIds.put(R.id.loginButtonsLinearField, 57);
        sViewsWithIds.put(R.id.login_forgot_button, 58);
        sViewsWithIds.put(R.id.login_login_button, 59);
        sViewsWithIds.put(R.id.loginBackButton, 60);
        sViewsWithIds.put(R.id.forgotPassLayout, 61);
        sViewsWithIds.put(R.id.backButtonForgotPassword, 62);
        sViewsWithIds.put(R.id.forgot_password_textfield_container_on_tour, 63);
        sViewsWithIds.put(R.id.forgotpasword_title_text, 64);
        sViewsWithIds.put(R.id.forgotpassword_forgot_message, 65);
        sViewsWithIds.put(R.id.forgotpassword_edittext_email_on_tour, 66);
        sViewsWithIds.put(R.id.forgot_password_all_set_container_on_tour, 67);
        sViewsWithIds.put(R.id.backButtonGenenral, 68);
    }

    /**
     * mapBindings fills a 69-element array, slots 0 to 68, before the other constructor casts
     * them; the slot numbers here and in the casts below must stay in step with sViewsWithIds.
     */
    public ActivityTourFyltroOldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }
    public ActivityTourFyltroOldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields, matching the single registration at index
        // 0 in setUser. Each argument is cast from its slot, so a layout view of a different class
        // fails here with a ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageButton) bindings[62]
            , (android.widget.ImageButton) bindings[68]
            , (android.widget.RelativeLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.Button) bindings[54]
            , (com.lornenex.viewbug.widget.VBButton) bindings[18]
            , (android.widget.Button) bindings[22]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.RelativeLayout) bindings[33]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[51]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[15]
            , (android.widget.RelativeLayout) bindings[49]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[61]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.LinearLayout) bindings[63]
            , (com.lornenex.viewbug.widget.VBEditText) bindings[66]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[65]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[64]
            , (com.google.android.gms.common.SignInButton) bindings[53]
            , (com.google.android.gms.common.SignInButton) bindings[17]
            , (com.lornenex.viewbug.widget.VBButton) bindings[12]
            , (android.widget.ImageButton) bindings[60]
            , (com.facebook.login.widget.LoginButton) bindings[50]
            , (android.widget.LinearLayout) bindings[57]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[2]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[1]
            , (com.lornenex.viewbug.widget.VBButton) bindings[58]
            , (android.widget.RelativeLayout) bindings[52]
            , (com.lornenex.viewbug.widget.VBButton) bindings[59]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[42]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[55]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[35]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.RelativeLayout) bindings[41]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[44]
            , (android.view.View) bindings[5]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[48]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[37]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[38]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[36]
            , (com.lornenex.viewbug.widget.VBButton) bindings[39]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[31]
            , (android.widget.LinearLayout) bindings[14]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[40]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (com.yqritc.scalablevideoview.ScalableVideoView) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (com.lornenex.viewbug.widget.VBImageView) bindings[9]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[27]
            );
        // Clears the binding tags that let mapBindings find these three views, so the markers no
        // longer sit on the views.
        this.activityTour.setTag(null);
        this.loginEdittextPassword.setTag(null);
        this.loginEdittextUsernameEmail.setTag(null);
        // Marks the root view with this binding so the library can look the binding up from the
        // root later.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x8 and schedules the first
        // full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setUser((com.lornenex.viewbug.model.UserModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.lornenex.viewbug.model.UserModel User) {
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.lornenex.viewbug.model.UserModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps the model's field ids to dirty bits: 0 marks the whole user (0x1), 4 the bit the
     * mapping lists as user.userName (0x2) and 5 the one for user.userPassword (0x4). True tells
     * the caller a rebind is needed; any other id returns false and changes nothing.
     */
    public final boolean onChangeUser(com.lornenex.viewbug.model.UserModel User, int fieldId) {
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
        // Copying and zeroing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lornenex.viewbug.model.UserModel user = mUser;
        android.text.TextWatcher userPasswordTextObserver = null;
        java.lang.String userPassword = null;
        android.text.TextWatcher userNameTextObserver = null;
        java.lang.String userName = null;

        // 0xf covers all four bits, and each nested mask picks the model values the later view
        // updates need. For a name-only change the flags are 0x2: 0xb matches and reads userName,
        // while 0x9 and 0xd do not, so the observers and the password text stay untouched.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0x9L) != 0) {
                if (user != null) {
                    userPasswordTextObserver = user.userPasswordTextObserver;
                    userNameTextObserver = user.userNameTextObserver;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (user != null) {
                    // read user.userName
                    userName = user.getUserName();
                }
            }
            // 0xd is user, password or refresh; with a null user both the password and the name
            // stay null and are written as such below.
            if ((dirtyFlags & 0xdL) != 0) {
                if (user != null) {
                    // read user.userPassword
                    userPassword = user.getUserPassword();
                }
            }
        }
        // Runs on each new user or full refresh. Each run replaces the previously added observers
        // on the two fields with the current ones.
        if ((dirtyFlags & 0x9L) != 0) {

            // Removing the previous observers before adding the new ones keeps the fields from
            // piling up watchers across user changes; on the first pass the old references are
            // still null.
            this.loginEdittextPassword.removeTextChangedListener(mOldUserPasswordTextObserver);
            this.loginEdittextUsernameEmail.removeTextChangedListener(mOldUserNameTextObserver);
            this.loginEdittextPassword.addTextChangedListener(userPasswordTextObserver);
            this.loginEdittextUsernameEmail.addTextChangedListener(userNameTextObserver);
            // Remembered so the next new-user or refresh pass removes exactly these.
            mOldUserPasswordTextObserver = userPasswordTextObserver;
            mOldUserNameTextObserver = userNameTextObserver;
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The library adapter skips the update when the field already holds equal text, so
            // writing back text the user just typed does not reset the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginEdittextPassword, userPassword);
        }
        // Among the writers here only invalidateAll sets 0x8, so these watchers are attached on a
        // full refresh, not on each user change; each sends its field's text changes to the
        // matching inverse listener below.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginEdittextPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginEdittextPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginEdittextUsernameEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginEdittextUsernameEmailandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginEdittextUsernameEmail, userName);
        }
    }
    // Inverse Binding Event Handlers
    public InverseBindingListener loginEdittextPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the password field's text changes: it reads the current text as a string and
        // stores it through setUserPassword, carrying edits from the view into the model.
        @Override
        public void onChange() {
            // Inverse of user.userPassword
            //         is user.setUserPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginEdittextPassword);
            // localize variables for thread safety
            // user
            com.lornenex.viewbug.model.UserModel user = mUser;
            // user != null
            boolean userJavaLangObjectNull = false;



            // While no user is set, the typed text is dropped instead of being written to a null
            // model.
            userJavaLangObjectNull = (user) != (null);
            if (userJavaLangObjectNull) {




                user.setUserPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same flow as the password listener, but reads the username field and writes through
     * setUserName; setTextWatcher attaches it on a full refresh.
     */
    public InverseBindingListener loginEdittextUsernameEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of user.userName
            //         is user.setUserName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginEdittextUsernameEmail);
            // localize variables for thread safety
            // user
            com.lornenex.viewbug.model.UserModel user = mUser;
            // user != null
            boolean userJavaLangObjectNull = false;



            userJavaLangObjectNull = (user) != (null);
            if (userJavaLangObjectNull) {




                user.setUserName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * The watchers executeBindings added most recently, kept so a later pass can remove them; null
     * until a pass runs with a user, and null again after a pass with a null user.
     */
    private android.text.TextWatcher mOldUserPasswordTextObserver;
    private android.text.TextWatcher mOldUserNameTextObserver;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): user.userName
        flag 2 (0x4L): user.userPassword
        flag 3 (0x8L): null
    flag mapping end*/
}
