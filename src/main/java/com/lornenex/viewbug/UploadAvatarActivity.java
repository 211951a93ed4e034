/*
 * Avatar picker built on the tabbed photo-submission screen: it fills three tabs with fragments
 * and closes as soon as any of them yields an image. A pick from the library tab or the camera tab
 * returns the local file path, and a pick from the in-app gallery tab returns a remote URL. Both
 * are sent back to the caller through the result intent. The caller tells them apart by the
 * UPLOAD_STATUS_RESPONSE code, 1 for the gallery and 2 for a new upload.
 */
package com.lornenex.viewbug;

import android.content.Intent;

import com.lornenex.viewbug.fragments.UploadLibraryFragment;
import com.lornenex.viewbug.fragments.UploadPhotoFragment;
import com.lornenex.viewbug.fragments.ViewBugLibraryUploadAvatarFragment;
import com.lornenex.viewbug.interfaces.OnUploadAvatarProcess;
import com.lornenex.viewbug.interfaces.OnUploadListener;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.Component.Modules.SessionUpload;

public class UploadAvatarActivity extends SubmitPhotoActivity {

    /**
     * Codes stored under UPLOAD_STATUS_RESPONSE in the result intent.
     */
    public static int UPLOAD_AVATAR_TYPE_FROM_VIEWBUG_GALLERY = 1;
    public static int UPLOAD_AVATAR_TYPE_FROM_UPLOAD = 2;

    /**
     * Intent extra keys the caller reads from the returned result.
     */
    public static String UPLOAD_STATUS_RESPONSE = "UPLOAD_AVATAR_RESPONSE";
    public static String UPLOAD_IMAGE_AVATART_URL = "UPLOAD_AVATAR_URL";

    public ViewBugLibraryUploadAvatarFragment uploadFromViewBug;
    public int open_section = 0;


    /**
     * Used for an avatar chosen from the in-app gallery, which already has a URL, so the result is
     * tagged with type 1.
     */
    public void closeScreen(String url) {

        // close screen
        Intent intent = new Intent();
        intent.putExtra(UPLOAD_STATUS_RESPONSE, UPLOAD_AVATAR_TYPE_FROM_VIEWBUG_GALLERY);
        intent.putExtra(UPLOAD_IMAGE_AVATART_URL, url);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Used for a newly picked local image, so the result is tagged with type 2 and the URL is the
     * file's string form.
     */
    public void closeScreenFromNewImage(String url) {
        Intent intent = new Intent();
        intent.putExtra(UPLOAD_STATUS_RESPONSE, UPLOAD_AVATAR_TYPE_FROM_UPLOAD);
        intent.putExtra(UPLOAD_IMAGE_AVATART_URL, url);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Third tab: the gallery fragment reports a finished avatar URL, and the screen closes with it
     * right away.
     */
    @Override
    public void createTabSegmentThree() {
        uploadFromViewBug = new ViewBugLibraryUploadAvatarFragment();
        uploadFromViewBug.setmUploadStatus(new OnUploadAvatarProcess() {
            @Override
            public void onUploadFinishedWithAvatarURL(String mAvatarURL) {
                LogUtils.showConsoleMessage("Upload Selected Avatar with URL: " + mAvatarURL);
                closeScreen(mAvatarURL);
            }
        });

        adapter.addFrag(uploadFromViewBug, "Three");
    }

    @Override
    public void createTabSegmentTwo() {

        // Second tab: only the camera callback acts; album and Instagram picks from this tab are
        // ignored.
        uploadPhotoFragment = UploadPhotoFragment.newInstance("One","");
        uploadPhotoFragment.setmUploadListener(new OnUploadListener() {
            @Override
            public void imageFromAlbumSelectedWithURL(SessionUpload mSessionUpload) {

            }

            @Override
            public void imageFromInstagram(SessionUpload mSessionUpload) {

            }

            @Override
            public void imageFromCamera(SessionUpload mSessionUpload) {
                // A null session means no photo was captured, so the screen stays open.
                if (mSessionUpload == null)
                    return;
                closeScreenFromNewImage(mSessionUpload.getFileToUpload().toString());
            }
        });

        adapter.addFrag(uploadPhotoFragment, "Two");

    }

    @Override
    public void createTagSegmentOne() {

        // First tab: only album picks act; camera and Instagram callbacks from this tab do
        // nothing.
        uploadLibraryFragment = UploadLibraryFragment.newInstance("One", "");
        uploadLibraryFragment.setmUploadListener(new OnUploadListener() {
            @Override
            public void imageFromAlbumSelectedWithURL(SessionUpload mSessionUpload) {

                // Keeps the chosen session on the activity before closing.
                UploadAvatarActivity.this.mSessionUpload = mSessionUpload;
                LogUtils.showConsoleMessage("Segment One Start uploading process with file: " + mSessionUpload.getFileToUpload());
                closeScreenFromNewImage(mSessionUpload.getFileToUpload().toString());

            }

            @Override
            public void imageFromCamera(SessionUpload mSessionUpload) {

            }

            @Override
            public void imageFromInstagram(SessionUpload mSessionUpload) {

            }

        });
        // add listener to first item
        super.addListenerToFirstTab();
        // The first tab's fragment is added to the adapter last, after the other segment methods
        // have run.
        adapter.addFrag(uploadLibraryFragment, "One");
    }

}
