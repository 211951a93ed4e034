/*
 * Binds a UserModel to the tour screen's username/email and password fields in both directions and
 * keeps references to the rest of the screen's views. Construction maps the inflated layout into a
 * 51-slot view array, hands it to the parent binding, and marks everything dirty so a first pass
 * is queued. setUser and the model's property callbacks (through onFieldChange and onChangeUser)
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * and updates only the parts they name. The two inverse listeners carry typed text back into the
 * current user, so text flows from model to view in executeBindings and from view to model in
 * onChange.
 */
package com.lornenex.viewbug.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.lornenex.viewbug.R;

public class ActivityTourMenuOptionsBindingImpl extends ActivityTourMenuOptionsBinding  {

    /**
     * No included layouts are mapped, so this stays null and is passed through to mapBindings as
     * is.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-bearing view to its slot in the bindings array, filling slots 3 to 50.
        // Slots 0 to 2 are not in this map; they hold the root and the two bound edit fields that
        // the constructor untags, which makes up the 51 slots requested from mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tour_video_bg, 3);
        sViewsWithIds.put(R.id.tourBackgroundMain, 4);
        sViewsWithIds.put(R.id.overlay_black, 5);
        sViewsWithIds.put(R.id.tour_invisible_top_bar, 6);
        sViewsWithIds.put(R.id.tourViewLayout, 7);
        sViewsWithIds.put(R.id.tour_bg_imageview, 8);
        sViewsWithIds.put(R.id.tour_gradient, 9);
        sViewsWithIds.put(R.id.tour_visible_main, 10);
        sViewsWithIds.put(R.id.letsgo_button, 11);
        sViewsWithIds.put(R.id.tour_visible_buttons, 12);
        sViewsWithIds.put(R.id.tour_content_view, 13);
        sViewsWithIds.put(R.id.top_tour_container, 14);
        sViewsWithIds.put(R.id.tour_login_text_view_button, 15);
        sViewsWithIds.put(R.id.welcome_txt_label, 16);
        sViewsWithIds.put(R.id.tour_title, 17);
        sViewsWithIds.put(R.id.container_view, 18);
        sViewsWithIds.put(R.id.back_button, 19);
        sViewsWithIds.put(R.id.title_labels_container, 20);
        sViewsWithIds.put(R.id.labels_header, 21);
        sViewsWithIds.put(R.id.username_field_edit_txt, 22);
        sViewsWithIds.put(R.id.tour_visible_buttons_con, 23);
        sViewsWithIds.put(R.id.ssignedButtonsContainer, 24);
        sViewsWithIds.put(R.id.facebook_container_view, 25);
        sViewsWithIds.put(R.id.facebook_signUp, 26);
        sViewsWithIds.put(R.id.signGmailContainer, 27);
        sViewsWithIds.put(R.id.google_ssign_in_button, 28);
        sViewsWithIds.put(R.id.btn_google_sign, 29);
        sViewsWithIds.put(R.id.or_container_view, 30);
        sViewsWithIds.put(R.id.or_label, 31);
        sViewsWithIds.put(R.id.container_buttons_view, 32);
        sViewsWithIds.put(R.id.login_container, 33);
        sViewsWithIds.put(R.id.containerFieldLogin, 34);
        sViewsWithIds.put(R.id.login_forgot_button, 35);
        sViewsWithIds.put(R.id.login_login_button, 36);
        sViewsWithIds.put(R.id.signin_container, 37);
        sViewsWithIds.put(R.id.signup_edittext_username, 38);
        sViewsWithIds.put(R.id.signup_edittext_email, 39);
        sViewsWithIds.put(R.id.signup_edittext_password, 40);
        sViewsWithIds.put(R.id.signup_signup_button, 41);
        sViewsWithIds.put(R.id.termTextView_2, 42);
        sViewsWithIds.put(R.id.forgotPassLayout, 43);
        sViewsWithIds.put(R.id.backButtonForgotPassword, 44);
        sViewsWithIds.put(R.id.forgot_password_textfield_container_on_tour, 45);
        sViewsWithIds.put(R.id.forgotpasword_title_text, 46);
        sViewsWithIds.put(R.id.forgotpassword_forgot_message, 47);
        sViewsWithIds.put(R.id.forgotpassword_edittext_email_on_tour, 48);
        sViewsWithIds.put(R.id.forgot_password_all_set_container_on_tour, 49);
        sViewsWithIds.put(R.id.backButtonGenenral, 50);
    }
    // Inverse Binding Event Handlers
    public InverseBindingListener loginEdittextPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Fires through the TextWatcher installed in executeBindings whenever the password field's
        // text changes, and pushes that text into mUser's password. When no user is set, the typed
        // text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of user.userPassword.get()
            //         is user.setUserPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginEdittextPassword);
            // localize variables for thread safety
            com.lornenex.viewbug.model.UserModel user = mUser;
            // user != null
            boolean userJavaLangObjectNull = false;

            // A null user is the only case skipped; the setter receives the field's text exactly
            // as getTextString returns it.
            userJavaLangObjectNull = (user) != (null);
            if (userJavaLangObjectNull) {

                user.setUserPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Mirrors the password listener for the username/email field, writing through setUserName
     * instead. Like the password listener, it is installed only on an invalidate-all pass.
     */
    public InverseBindingListener loginEdittextUsernameEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of user.userName.get()
            //         is user.setUserName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginEdittextUsernameEmail);
            // localize variables for thread safety
            com.lornenex.viewbug.model.UserModel user = mUser;
            // user != null
            boolean userJavaLangObjectNull = false;

            userJavaLangObjectNull = (user) != (null);
            if (userJavaLangObjectNull) {

                user.setUserName(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * mapBindings walks the root and fills an Object[51] using sViewsWithIds, and the
     * three-argument constructor does the rest of the setup.
     */
    public ActivityTourMenuOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    public ActivityTourMenuOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count, matching the single observed slot 0 that setUser
        // registers the user in. Each cast must match the view's class in the layout or a
        // ClassCastException is thrown here, and the argument order must match the parent
        // constructor's parameters.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageButton) bindings[44]
            , (android.widget.ImageButton) bindings[50]
            , (com.lornenex.viewbug.widget.VBButton) bindings[29]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[25]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[26]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[45]
            , (com.lornenex.viewbug.widget.VBEditText) bindings[48]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[47]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[46]
            , (com.google.android.gms.common.SignInButton) bindings[28]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[21]
            , (com.lornenex.viewbug.widget.VBButton) bindings[11]
            , (android.widget.RelativeLayout) bindings[33]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[2]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[1]
            , (com.lornenex.viewbug.widget.VBButton) bindings[35]
            , (com.lornenex.viewbug.widget.VBButton) bindings[36]
            , (android.widget.RelativeLayout) bindings[30]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[31]
            , (android.view.View) bindings[5]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[37]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[39]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[40]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[38]
            , (com.lornenex.viewbug.widget.VBButton) bindings[41]
            , (android.widget.LinearLayout) bindings[24]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[42]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (com.yqritc.scalablevideoview.ScalableVideoView) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[10]
            , (com.lornenex.viewbug.widget.VBEditText) bindings[22]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[16]
            );
        // Clears the tags on the root and the two bound fields once they have been located, so
        // those views carry no binding tag afterward.
        this.activityTour.setTag(null);
        this.loginEdittextPassword.setTag(null);
        this.loginEdittextUsernameEmail.setTag(null);
        // Attaches this binding to the root view so that later bind lookups on the same view can
        // find it.
        setRootTag(root);
        // Overwrites the all-ones initial mDirtyFlags with just the invalidate-all bit 0x8, then
        // schedules the first executeBindings. That first pass sets both texts and installs the
        // inverse listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of OR-ing: 0x8 alone already selects every block in executeBindings,
        // because each mask there (0xf, 0x9, 0xb, 0xd, 0x8) contains that bit.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that executeBindings uses to take and clear the flags.
            // Once a pass has taken the flags, that pass is not reported as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3: user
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
        // Registers the new user in observed slot 0, replacing any earlier registration there, so
        // the user's property changes come back through onFieldChange(0, ...).
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            // Bit 0x1 marks the whole user as changed. That bit selects every per-user block in
            // executeBindings: the observers, the username and the password.
            mDirtyFlags |= 0x1L;
        }
        // Id 3 is the same user id that setVariable handles, so observers of this binding learn
        // that its user changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only slot ever registered, so any other slot id falls through to
                // false and causes no rebind.
                return onChangeUser((com.lornenex.viewbug.model.UserModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeUser(com.lornenex.viewbug.model.UserModel User, int fieldId) {
        // 0: all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 4: user.userName
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 5: user.userPassword
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Returning false for any other property id tells the caller that nothing here depends on
        // it, so no rebind is requested.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step. Changes that arrive during this pass set
        // fresh bits and are handled by the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/variable declarations
        java.lang.String userUserPassword = null;
        com.lornenex.viewbug.model.UserModel user = mUser;
        java.lang.String userUserName = null;
        android.text.TextWatcher userUserPasswordTextObserver = null;
        android.text.TextWatcher userUserNameTextObserver = null;

        // Reads from the model only when some flag is set, and each read below runs only when its
        // own mask matches. A null user leaves the observers and both texts null.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0x9 is user or invalidate-all, so the observer fields are re-read only when the user
            // object itself may have changed, not on a single property change.
            if ((dirtyFlags & 0x9L) != 0) {
                if (user != null) {
                    // read user.userPasswordTextObserver
                    userUserPasswordTextObserver = user.userPasswordTextObserver;
                    // read user.userNameTextObserver
                    userUserNameTextObserver = user.userNameTextObserver;
                }
            }
            // 0xb covers user, userName and invalidate-all. For example, with only userName
            // changed, dirtyFlags is 0x2: 0x2 & 0xb is nonzero and 0x2 & 0xd is zero, so only the
            // name is read.
            if ((dirtyFlags & 0xbL) != 0) {
                if (user != null) {
                    // read user.getUserName()
                    userUserName = user.getUserName();
                }
            }
            // 0xd covers user, userPassword and invalidate-all.
            if ((dirtyFlags & 0xdL) != 0) {
                if (user != null) {
                    // read user.getUserPassword()
                    userUserPassword = user.getUserPassword();
                }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // This runs for each new user as well as on invalidate all, replacing the previous
            // user's observers on the fields with that user's.
            this.loginEdittextPassword.removeTextChangedListener(mOldUserUserPasswordTextObserver);
            this.loginEdittextUsernameEmail.removeTextChangedListener(mOldUserUserNameTextObserver);
            this.loginEdittextPassword.addTextChangedListener(userUserPasswordTextObserver);
            this.loginEdittextUsernameEmail.addTextChangedListener(userUserNameTextObserver);
            // Remembers the observers just attached so that the next user change can detach
            // exactly these; a null user stores null here.
            mOldUserUserPasswordTextObserver = userUserPasswordTextObserver;
            mOldUserUserNameTextObserver = userUserNameTextObserver;
        }
        // Runs after the observer swap, so the new user's password observer is already attached
        // when the text is set.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginEdittextPassword, userUserPassword);
        }
        // Only the invalidate-all pass installs the inverse listeners. They are fields of this
        // binding and read mUser at change time, so they do not need reinstalling when the user
        // changes.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginEdittextPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginEdittextPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginEdittextUsernameEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginEdittextUsernameEmailandroidTextAttrChanged);
        }
        // On an invalidate-all pass, the username text is written after the inverse listeners are
        // already in place.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginEdittextUsernameEmail, userUserName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * The password and username observers attached by the last pass that matched mask 0x9.
     */
    private android.text.TextWatcher mOldUserUserPasswordTextObserver;
    private android.text.TextWatcher mOldUserUserNameTextObserver;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): user.userName
        flag 2 (0x4L): user.userPassword
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
