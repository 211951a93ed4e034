/*
 * Builds the sign-up binding from a view tree. mapBindings walks the tree once and fills a 14-slot
 * array, with the root at index 0 and each id in sViewsWithIds at its mapped index; the second
 * constructor then casts those slots into the base fields. There are no variables and no observed
 * fields, so binding work reduces to setting mDirtyFlags and letting executeBindings clear it.
 */
package com.lornenex.viewbug.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornenex.viewbug.R;

public class ActivitySignUpBindingImpl extends ActivitySignUpBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example,
        // R.id.signup_edittext_email maps to 11, so bindings[11] becomes signupEdittextEmail
        // below. A new view needs an entry here, a larger count in mapBindings and a matching
        // cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.signup_bg, 1);
        sViewsWithIds.put(R.id.logo_image_container, 2);
        sViewsWithIds.put(R.id.login_image_title, 3);
        sViewsWithIds.put(R.id.signup_facebook_button, 4);
        sViewsWithIds.put(R.id.signup_or_text_content, 5);
        sViewsWithIds.put(R.id.or_text_container, 6);
        sViewsWithIds.put(R.id.view2, 7);
        sViewsWithIds.put(R.id.signup_or_text, 8);
        sViewsWithIds.put(R.id.view, 9);
        sViewsWithIds.put(R.id.signup_edittext_username, 10);
        sViewsWithIds.put(R.id.signup_edittext_email, 11);
        sViewsWithIds.put(R.id.signup_edittext_password, 12);
        sViewsWithIds.put(R.id.signup_signup_button, 13);
    }

    public ActivitySignUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is one slot for the root at index 0 plus the 13 ids mapped above, numbered 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivitySignUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[11]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[12]
            , (com.lornenex.viewbug.widget.VBBackAwareEditText) bindings[10]
            , (com.facebook.login.widget.LoginButton) bindings[4]
            , (com.lornenex.viewbug.widget.VBTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.lornenex.viewbug.widget.VBButton) bindings[13]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[7]
            );
        // Clears the root's layout tag once mapping is done; setRootTag then stores this binding
        // on the root, so DataBindingUtil.getBinding on that view returns it.
        this.activitySignUp.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a rebind as pending; requestRebind schedules
                // executeBindings, which resets the value to zero.
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
