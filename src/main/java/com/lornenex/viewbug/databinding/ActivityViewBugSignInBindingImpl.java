/*
 * Binds a sign-in screen layout to a UserModel: it locates the layout's views, keeps the login
 * user-name and password fields in step with the model in both directions, and attaches the
 * model's own text watchers to those fields. Setting a user, or a change notification from the
 * model, marks bits in mDirtyFlags and requests a rebind; executeBindings later takes those bits
 * and refreshes only the parts they cover. Edits typed into the two fields travel the other way
 * through two inverse listeners, which copy the text into the current user's setters. Construction
 * ends with invalidateAll, so the first pass installs everything.
 */
package com.lornenex.viewbug.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.UserModel;

public class ActivityViewBugSignInBindingImpl extends ActivityViewBugSignInBinding  {

    /**
     * Null because the layout has no included layouts, so mapBindings gets no include data.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array built by mapBindings; a slot number
        // here must match the index the constructor casts, e.g. tour_video_bg goes to slot 4,
        // which the constructor reads as a ScalableVideoView. Slots 0 to 3 are absent because
        // those views are found by tag instead of by id.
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
        sViewsWithIds.put(R.id.signin_btn_container, 31);
        sViewsWithIds.put(R.id.signup_signup_button, 32);
        sViewsWithIds.put(R.id.termTextView, 33);
        sViewsWithIds.put(R.id.loginViewLayout, 34);
        sViewsWithIds.put(R.id.activity_login, 35);
        sViewsWithIds.put(R.id.logint_title_header, 36);
        sViewsWithIds.put(R.id.containerFieldLogin, 37);
        sViewsWithIds.put(R.id.containerTopBar, 38);
        sViewsWithIds.put(R.id.loginTopCointainerFBButtons, 39);
        sViewsWithIds.put(R.id.signedButtonsContainer, 40);
        sViewsWithIds.put(R.id.fbContainerButton, 41);
        sViewsWithIds.put(R.id.login_button, 42);
        sViewsWithIds.put(R.id.facebook_Login, 43);
        sViewsWithIds.put(R.id.loginGmailContainer, 44);
        sViewsWithIds.put(R.id.google_sign_in_button, 45);
        sViewsWithIds.put(R.id.btn_google_login, 46);
        sViewsWithIds.put(R.id.login_or_text_login, 47);
        sViewsWithIds.put(R.id.bottomTopContainerField, 48);
        sViewsWithIds.put(R.id.loginButtonsLinearField, 49);
        sViewsWithIds.put(R.id.login_forgot_button, 50);
        sViewsWithIds.put(R.id.login_login_button, 51);
        sViewsWithIds.put(R.id.loginBackButton, 52);
        sViewsWithIds.put(R.id.forgotPassLayout, 53);
        sViewsWithIds.put(R.id.backButtonForgotPassword, 54);
        sViewsWithIds.put(R.id.forgot_password_textfield_container_on_tour, 55);
        sViewsWithIds.put(R.id.forgotpasword_title_text, 56);
        sViewsWithIds.put(R.id.forgotpassword_forgot_message, 57);
        sViewsWithIds.put(R.id.forgotpassword_edittext_email_on_tour, 58);
        sViewsWithIds.put(R.id.forgot_password_all_set_container_on_tour, 59);
        sViewsWithIds.put(R.id.backButtonGenenral, 60);
        sViewsWithIds.put(R.id.tour_title, 61);
    }
    /**
     * Root RelativeLayout taken from slot 0 of the bindings array.
     */
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    // Writes the edited password back into the bound user
    public InverseBindingListener loginEdittextPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text as a String; this runs on text changes once
            // setTextWatcher has installed the listener during a full refresh.
            String password = TextViewBindingAdapter.getTextString(loginEdittextPassword);
            // Copies mUser to a local so the null check and the setter call see the same object
            // even if setUser runs in between; with no user the edit is simply not stored.
            UserModel user = mUser;
            if (user != null) {
                user.setUserPassword(password);
            }
        }
    };

    // Writes the edited user name or e-mail back into the bound user
    public InverseBindingListener loginEdittextUsernameEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same pattern as the password listener, but the text goes to setUserName; any
            // userName change notification the model sends back arrives as field id 4 and marks
            // flag 0x2.
            String userName = TextViewBindingAdapter.getTextString(loginEdittextUsernameEmail);
            UserModel user = mUser;
            if (user != null) {
                user.setUserName(userName);
            }
        }
    };

    public ActivityViewBugSignInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 62 views (slots 0 to 61) into one array, tagged views in the low slots and the
        // ids listed in sViewsWithIds in the rest, then hands it to the array constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds));
    }
    public ActivityViewBugSignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class there is one observable local field, the user at id 0; each
        // argument is cast to the view type that sits in its slot.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageButton) bindings[54]
            , (android.widget.ImageButton) bindings[60]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.Button) bindings[46]
            , (android.widget.Button) bindings[26]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[20]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[43]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[23]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[55]
            , (com.lornenex.viewbug.widget.VBEditText) bindings[58]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[57]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[56]
            , (com.google.android.gms.common.SignInButton) bindings[45]
            , (com.google.android.gms.common.SignInButton) bindings[25]
            , (android.widget.ImageButton) bindings[52]
            , (com.facebook.login.widget.LoginButton) bindings[42]
            , (android.widget.LinearLayout) bindings[49]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[3]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[2]
            , (com.lornenex.viewbug.widget.VBButton) bindings[50]
            , (android.widget.RelativeLayout) bindings[44]
            , (com.lornenex.viewbug.widget.VBButton) bindings[51]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[47]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[34]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[36]
            , (android.view.View) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.viewpagerindicator.CirclePageIndicator) bindings[13]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[31]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[29]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[30]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[28]
            , (com.lornenex.viewbug.widget.VBButton) bindings[32]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[22]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[33]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[16]
            , (androidx.viewpager.widget.ViewPager) bindings[12]
            , (android.widget.ImageView) bindings[61]
            , (com.yqritc.scalablevideoview.ScalableVideoView) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            );
        // Tags on the tag-located views are cleared once they have been found; setRootTag then
        // marks the root as belonging to this binding.
        this.activityTour.setTag(null);
        this.loginEdittextPassword.setTag(null);
        this.loginEdittextUsernameEmail.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x8 and requests a rebind, so the first executeBindings also installs the
        // inverse text watchers, which only a 0x8 pass does.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 is in every mask executeBindings tests (0xd, 0xb,
                // 0x9 and 0x8), so this one bit forces a full refresh and any bits already set add
                // nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked, since the layout has no included bindings
            // whose pending state would need asking.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3: id of the "user" variable
        if (3 == variableId) {
            setUser((com.lornenex.viewbug.model.UserModel) variable);
        }
        else {
            // Unknown variable ids return false and leave the binding untouched.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.lornenex.viewbug.model.UserModel User) {
        // Registers the new user as observable local field 0, replacing any earlier registration,
        // so its property changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            // Flag 0x1 matches masks 0xd, 0xb and 0x9, so the next pass rereads both strings and
            // swaps the text observers but does not reinstall the inverse watchers.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its user variable (id 3) changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered observable; any other id returns false, meaning no
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.lornenex.viewbug.model.UserModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeUser(com.lornenex.viewbug.model.UserModel User, int fieldId) {
        // Field id 0 signals a change to the whole object, so it is handled like a new user
        // through flag 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 4) {
            // Field id 4 is user.userName: flag 0x2 appears only in mask 0xb, so just the
            // user-name text is reset.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 5) {
            // Field id 5 is user.userPassword: flag 0x4 appears only in mask 0xd, so just the
            // password text is reset.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other user property ids do not affect this layout and request no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock; a change arriving during this pass sets fresh
        // bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userString = null;
        com.lornenex.viewbug.model.UserModel user = mUser;
        java.lang.String userPasswordString = null;
        android.text.TextWatcher userPasswordTextObserverInt = null;
        android.text.TextWatcher userPasswordTextObserver = null;
        android.text.TextWatcher userNameTextObserverInt = null;
        android.text.TextWatcher userNameTextObserver = null;

        // 0xf is any of the four flags; the individual masks below decide which parts actually
        // run.
        if ((dirtyFlags & 0xfL) != 0) {



            // 0xd means new user, password change or full refresh; with a null user the string
            // stays null and the field is set to null text below.
            if (((dirtyFlags & 0xdL) != 0)) {
                    if (user != null) {
                        // read user.userPassword
                        userPasswordString = user.getUserPassword();
                    }
            }
            // 0xb means new user, user-name change or full refresh.
            if (((dirtyFlags & 0xbL) != 0)) {
                    if (user != null) {
                        // read user.userName
                        userString = user.getUserName();
                    }
            }
            // 0x9 means new user or full refresh: the observer fields are read only when the
            // object itself may differ, not on single-property changes.
            if (((dirtyFlags & 0x9L) != 0)) {

                    if (user != null) {
                        // read user.userPasswordTextObserver
                        userPasswordTextObserverInt = user.userPasswordTextObserver;
                        // read user.userNameTextObserver
                        userNameTextObserverInt = user.userNameTextObserver;
                    }


                    userPasswordTextObserver = userPasswordTextObserverInt;
                    userNameTextObserver = userNameTextObserverInt;
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The previous watchers are removed before the new ones are added and recorded, so
            // replacing the user leaves one model watcher per field instead of stacking them.
            this.loginEdittextPassword.removeTextChangedListener(mOldUserPasswordTextObserver);
            this.loginEdittextUsernameEmail.removeTextChangedListener(mOldUserNameTextObserver);
            this.loginEdittextPassword.addTextChangedListener(userPasswordTextObserver);
            this.loginEdittextUsernameEmail.addTextChangedListener(userNameTextObserver);
            mOldUserPasswordTextObserver = userPasswordTextObserver;
            mOldUserNameTextObserver = userNameTextObserver;
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginEdittextPassword, userPasswordString);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on a full refresh (0x8): attaches the inverse listeners with no before, on
            // or after callbacks, so edits in either field flow back into the user.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginEdittextPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginEdittextPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginEdittextUsernameEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginEdittextUsernameEmailandroidTextAttrChanged);
        }
        // Example: a userName notification marks 0x2; 0x2 & 0xb is non-zero while 0x2 & 0xd, 0x9
        // and 0x8 are zero, so this is the only view update in that pass.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginEdittextUsernameEmail, userString);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll then overwrites it with 0x8;
     * in this class it is written and taken only inside synchronized(this).
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Watchers added in the last observer swap, kept so the next swap can remove exactly those.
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
