package com.lornenex.viewbug.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.util.Utils;

/**
 * The bottom tab bar of the main screen. Its last tab (Me) can show the user's avatar as icon.
 */
public class VBCommoTabLayout extends CommonTabLayout {
    public String mProfileIconUrl;

    public VBCommoTabLayout(Context context) {
        super(context);
    }

    public VBCommoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the signed-in user's avatar on the Me tab.
     */
    public void updateProfileSelection() {
        String avatar = BaseModel.getmAvatar();
        updateProfileSelection(avatar.isEmpty() ? null : Utils.getMediaFullPath(avatar));
    }

    /**
     * Shows the image at the given URL on the Me tab; null leaves the tab's own icon.
     */
    public void updateProfileSelection(String iconUrl) {
        mProfileIconUrl = iconUrl;
        updateTabSelection();
    }

    @Override
    protected void updateTabSelection() {
        super.updateTabSelection();
        int last = mTabsContainer.getChildCount() - 1;
        if (mProfileIconUrl != null && last >= 0) {
            Glide.with(getContext()).load(mProfileIconUrl).circleCrop().into(getIconView(last));
        }
    }
}
