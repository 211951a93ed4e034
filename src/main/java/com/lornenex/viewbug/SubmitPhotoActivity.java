/*
 * Lets the user pick one image to upload from tabs in a view pager: the phone's albums, the camera
 * and, only when a challenge or contest is passed in, photos already on the site. Picks from the
 * first two tabs arrive through one upload listener. Depending on an intent flag, they go either
 * to the photo editor or straight to PhotoShareActivity. The editor's result is forwarded to
 * PhotoShareActivity, and that screen's RESULT_OK ends this one with RESULT_OK as well. The third
 * tab ends this screen directly when its submission succeeds.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lornenex.viewbug.adapters.MyStatsViewPagerAdapter;
import com.lornenex.viewbug.editor.VBPhotoEditorActivity;
import com.lornenex.viewbug.fragments.UploadLibraryFragment;
import com.lornenex.viewbug.fragments.UploadPhotoFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.fragments.ViewBugUploadSubmitItemFragment;
import com.lornenex.viewbug.interfaces.OnUploadListener;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.widget.Component.Modules.SessionUpload;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBSlidingTabLayout;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.File;

/**
 * Picks the photo to upload, in tabs: the phone's library, the camera and (with a challenge) the
 * user's photos already on the site. A new image goes through the editor when allowed, then to
 * PhotoShareActivity, which uploads it and enters it in the challenge. RESULT_OK once it is in.
 */
public class SubmitPhotoActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {

    /**
     * The two request codes are kept distinct so onActivityResult can tell the editor's result
     * from the share screen's.
     */
    public static final int REQUEST_EDIT_PHOTO = 134;
    public static final int REQUEST_SHARE_PHOTO = 2;

    public ViewPager viewPager;
    public VBSlidingTabLayout tabLayout;
    public VBButton photosButton;
    public VBButton cancelBTN;
    public ImageButton imageLeftArrow;
    public FrameLayout frameAlbunsContainer;
    public VBTextView navigation_title_label;

    public MyStatsViewPagerAdapter adapter;
    public UploadPhotoFragment uploadPhotoFragment;
    public UploadLibraryFragment uploadLibraryFragment;
    public SessionUpload mSessionUpload;
    public VBExplore selectedChallenge;
    public Contest selectedContest;
    /**
     * Set from an intent extra. A missing extra means there is no editing step.
     */
    public boolean ableToEditPhotos = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        // Must run right after setContentView and before the fields below are read, since nothing
        // else in this class assigns the view fields.
        bindViews();
        selectedChallenge = (VBExplore) getIntent().getSerializableExtra("submit_photo_activity_selected_challenge");
        selectedContest = (Contest) getIntent().getSerializableExtra("submit_photo_activity_selected_contest");
        ableToEditPhotos = getIntent().getBooleanExtra("submit_photo_activity_edit_photos", false);
        if (navigation_title_label != null && selectedChallenge != null) {
            navigation_title_label.setText(selectedChallenge.getName());
        }
        imageLeftArrow.setOnClickListener(v -> finish());
        cancelBTN.setOnClickListener(v -> finish());

        // The order of the three calls below fixes the tab order: library at 0, camera at 1, and
        // site photos at 2 when that tab is present.
        adapter = new MyStatsViewPagerAdapter(getSupportFragmentManager());
        createTagSegmentOne();
        createTabSegmentTwo();
        createTabSegmentThree();
        // No tab's fragment is torn down when the user switches between tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, tabTitles());
    }

    public void bindViews() {
        new SubmitPhotoActivity_ViewBinding(this);
    }

    /**
     * The titles are cut to the tab count. With two tabs only the library and camera titles are
     * returned; with three, all of them are.
     */
    public String[] tabTitles() {
        String[] titles = {getString(R.string.upl_tab_library), getString(R.string.upl_tab_camera), getString(R.string.upl_tab_my_photos)};
        String[] shown = new String[adapter.getCount()];
        System.arraycopy(titles, 0, shown, 0, shown.length);
        return shown;
    }

    public void createTagSegmentOne() {
        uploadLibraryFragment = UploadLibraryFragment.newInstance("One", "");
        uploadLibraryFragment.setmUploadListener(uploadListener);
        // The listener reads uploadLibraryFragment at click time, so it can be wired before the
        // fragment is added to the adapter.
        addListenerToFirstTab();
        adapter.addFrag(uploadLibraryFragment, "One");
    }

    public void createTabSegmentTwo() {
        uploadPhotoFragment = UploadPhotoFragment.newInstance("Two", "");
        uploadPhotoFragment.setmUploadListener(uploadListener);
        adapter.addFrag(uploadPhotoFragment, "Two");
    }

    /** The user's photos on the site, entered in the challenge as they are. */
    public void createTabSegmentThree() {
        // Without a challenge or a contest, the pager has only two tabs.
        if (selectedChallenge == null && selectedContest == null) {
            return;
        }
        // A contest takes priority over a challenge when both extras are present.
        ViewBugUploadSubmitItemFragment submitItems = selectedContest != null ? ViewBugUploadSubmitItemFragment.newInstance(selectedContest) : ViewBugUploadSubmitItemFragment.newInstance(selectedChallenge);
        submitItems.setmUploadStatus((status, photos) -> {
            // Only a true status ends the screen. A false one leaves the user on the tab.
            if (status) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        adapter.addFrag(submitItems, "Three");
    }

    /** The photos button of the first tab lists the phone's albums and shows the chosen one. */
    public void addListenerToFirstTab() {
        photosButton.setOnClickListener(v -> {
            if (uploadLibraryFragment == null) return;
            PopupMenu menu = new PopupMenu(this, photosButton);
            // Each menu item's id and order are the album's index in mGroupedFiles, and
            // updatePhoto receives that index back.
            for (int i = 0; i < uploadLibraryFragment.mGroupedFiles.size(); i++) {
                menu.getMenu().add(0, i, i, uploadLibraryFragment.mGroupedFiles.get(i).getFolderName());
            }
            menu.setOnMenuItemClickListener(item -> {
                photosButton.setText(item.getTitle());
                // Jumps to the library tab so the chosen album is visible even when it was picked
                // from another tab.
                viewPager.setCurrentItem(0);
                uploadLibraryFragment.updatePhoto(item.getItemId());
                return true;
            });
            menu.show();
        });
    }

    public final OnUploadListener uploadListener = new OnUploadListener() {
        @Override
        public void imageFromAlbumSelectedWithURL(SessionUpload photoSelected) {
            imageSelected(photoSelected);
        }

        @Override
        public void imageFromCamera(SessionUpload captureDatePhoto) {
            imageSelected(captureDatePhoto);
        }

        @Override
        public void imageFromInstagram(SessionUpload urlPath) {
            imageSelected(urlPath);
        }
    };

    public boolean editBeforeUpload() {
        return ableToEditPhotos;
    }

    public void imageSelected(SessionUpload session) {
        // A session without a file is ignored, which leaves the user on the picker.
        if (session == null || session.getFileToUpload() == null) {
            return;
        }
        mSessionUpload = session;
        File file = session.getFileToUpload();
        if (editBeforeUpload()) {
            Intent editor = new Intent(this, VBPhotoEditorActivity.class);
            // The editor gets the file twice: as a file Uri string and as the File itself.
            editor.putExtra("real_file_path", Uri.fromFile(file).toString());
            editor.putExtra("single_file", file);
            startActivityForResult(editor, REQUEST_EDIT_PHOTO);
        } else {
            // Without editing, the file's Uri and its absolute path are passed on with no
            // thumbnail.
            openShareScreen(Uri.fromFile(file), file.getAbsolutePath(), null);
        }
    }

    public void openShareScreen(Uri image, String path, Bitmap icon) {
        Intent share = new Intent(this, PhotoShareActivity.class);
        share.putExtra("shareImage", image);
        // PhotoShareActivity prefers this path over the Uri when both are set.
        share.putExtra("real_file_path", path);
        if (icon != null) {
            share.putExtra("icon_image", icon);
        }
        // Only the challenge is forwarded, and PhotoShareActivity enters the upload in it. A
        // contest is used only by the third tab.
        if (selectedChallenge != null) {
            share.putExtra("submit_photo_activity_selected_challenge", selectedChallenge);
        }
        startActivityForResult(share, REQUEST_SHARE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds before ||. So this returns on any result that is not OK, and on an OK editor
        // result that has no data. An OK share result without data still goes on and finishes.
        if (resultCode != RESULT_OK || data == null && requestCode == REQUEST_EDIT_PHOTO) {
            return;
        }
        if (requestCode == REQUEST_EDIT_PHOTO) {
            // An upgrade request from the editor wins over any edited image in the same result.
            if (data.getIntExtra("openUpgrade", 0) == 1) {
                showUpgradeScreen();
            } else if (data.getStringExtra("BitmapImage") != null) {
                // The edited image arrives as a Uri string. Its path part becomes the file path,
                // and the editor's thumbnail is forwarded as the preview.
                Uri edited = Uri.parse(data.getStringExtra("BitmapImage"));
                openShareScreen(edited, edited.getPath(), data.getParcelableExtra("icon_image"));
            }
        } else if (requestCode == REQUEST_SHARE_PHOTO) {
            // PhotoShareActivity returns RESULT_OK only once the upload has gone through, and this
            // screen passes that result on to its own caller.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
