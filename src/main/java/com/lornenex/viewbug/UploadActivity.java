package com.lornenex.viewbug;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jaltatec.instagramhelper.utils.SharedPrefUtils;
import com.lornenex.viewbug.fragments.UploadMenuBottomSheet;
import com.lornenex.viewbug.widget.VBButton;

/**
 * The upload screen of the upload menu: the library page, or the camera page when "open_section"
 * asks for it. The picked image goes through the editor and the share screen; RESULT_OK once it
 * is uploaded. The Instagram logout button shows only while an Instagram token is saved.
 */
public class UploadActivity extends SubmitPhotoActivity {

    public VBButton logoutInstragam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra("open_section", 0) == UploadMenuBottomSheet.MENU_OPTION_3) {
            viewPager.setCurrentItem(1);
            tabLayout.setCurrentTab(1);
        }
        logoutInstragam.setVisibility(SharedPrefUtils.getToken(this) != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindViews() {
        new UploadActivity_ViewBinding(this);
    }

    @Override
    public boolean editBeforeUpload() {
        return true;
    }

    /** Logs out of Instagram: the saved token is dropped. */
    public void submit(View view) {
        getSharedPreferences(SharedPrefUtils.PREFERENCES, Context.MODE_PRIVATE).edit().remove(SharedPrefUtils.KEY_TOKEN).apply();
        logoutInstragam.setVisibility(View.GONE);
    }
}
