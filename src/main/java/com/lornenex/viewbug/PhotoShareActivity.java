/*
 * Collects a title, description, tags and a category for one image file and sends them with the
 * file as a single multipart upload. The file comes from the intent's path extra, else its image
 * Uri, else the upload session singleton. The spinner starts with a "no category" entry, and the
 * categories from the server are appended after it. A JSON reply that carries data.photo counts as
 * success. With a challenge the photo is then entered through a second POST; otherwise
 * UploadSharedActivity opens. uploadFailed is the shared step that ends the busy state on every
 * path.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.Component.Modules.SessionUpload;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * Publishes the picked (and edited) image: title, description, tags and category, sent with the
 * file as one multipart POST to upload. A photo for a challenge is then entered in it; any other
 * upload goes on to UploadSharedActivity, where the contests suggested for it can be joined.
 * RESULT_OK tells the opener that the photo is up.
 */
public class PhotoShareActivity extends ViewBugActivity {

    /**
     * Boolean extra that is read into isFromShareContent and passed on unchanged to
     * UploadSharedActivity under that screen's own key.
     */
    public static String kPhotoShareFrom = "kPhotoShareFrom";
    public static final int REQUEST_UPLOAD_SHARED = 3;
    public static final String UPLOAD_URL = "https://www.lornenex.com/upload?output=json";

    public File fileToUpload;
    public boolean isFromShareContent;
    public VBExplore selectedChallenge;
    public EditText titleField, descriptionField, tagsField;
    public Spinner categorySpinner;
    /**
     * Spinner positions match this list. Index 0 is always the "no category" placeholder, and
     * server names follow from index 1.
     */
    public final ArrayList<String> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_share);
        Intent intent = getIntent();
        String realPath = intent.getStringExtra("real_file_path");
        Uri shareImage = intent.getParcelableExtra("shareImage");
        isFromShareContent = intent.getBooleanExtra(kPhotoShareFrom, false);
        selectedChallenge = (VBExplore) intent.getSerializableExtra("submit_photo_activity_selected_challenge");
        // The plain path wins over the Uri. The Uri is used only when it has a path part.
        if (realPath != null) {
            fileToUpload = new File(realPath);
        } else if (shareImage != null && shareImage.getPath() != null) {
            fileToUpload = new File(shareImage.getPath());
        }
        // Covers both a missing extra and a path whose file no longer exists on disk.
        if ((fileToUpload == null || !fileToUpload.exists()) && SessionUpload.getInstance().getFileToUpload() != null) {
            fileToUpload = SessionUpload.getInstance().getFileToUpload();
        }

        ImageView preview = findViewById(R.id.photo_share_preview);
        Bitmap icon = intent.getParcelableExtra("icon_image");
        // A thumbnail bitmap sent by the opener is shown as it is. Otherwise Glide loads the file,
        // and with neither the preview stays empty.
        if (icon != null) {
            preview.setImageBitmap(icon);
        } else if (fileToUpload != null) {
            Glide.with(this).load(fileToUpload).into(preview);
        }
        titleField = findViewById(R.id.photo_share_title);
        descriptionField = findViewById(R.id.photo_share_description);
        tagsField = findViewById(R.id.photo_share_tags);
        categorySpinner = findViewById(R.id.photo_share_category);
        // Added before the adapter is built, so the placeholder is position 0 even if the category
        // request fails.
        categories.add(getString(R.string.upl_no_category));
        categorySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, categories));
        findViewById(R.id.photo_share_back).setOnClickListener(v -> finish());
        findViewById(R.id.photo_share_upload_button).setOnClickListener(v -> uploadPhoto());
        // The request is asynchronous, and the spinner works with just the placeholder until the
        // reply arrives.
        requestCategories();
    }

    public void requestCategories() {
        AndroidNetworking.get(Utils.getWebserviceUrlWithBase("https://www.lornenex.com/photo/categories?output=json"))
                .setTag("uploadCategories").build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                JSONArray list = data != null ? data.optJSONArray("categories") : null;
                // A missing data or categories key leaves only the placeholder. Entries that are
                // not objects, or whose name is empty, are skipped, so each spinner index still
                // maps straight onto categories.
                for (int i = 0; list != null && i < list.length(); i++) {
                    String name = list.optJSONObject(i) != null ? list.optJSONObject(i).optString("name") : "";
                    if (!name.isEmpty()) categories.add(name);
                }
                ((ArrayAdapter) categorySpinner.getAdapter()).notifyDataSetChanged();
            }

            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("Categories not loaded: " + anError.getMessage());
            }
        });
    }

    /** Sends the file as "file" with the fields title, description, tags and categories. */
    public void uploadPhoto() {
        // Checked again here because onCreate can end with no file, or with one that is gone by
        // the time the button is tapped.
        if (fileToUpload == null || !fileToUpload.exists()) {
            showMessageAlert(getString(R.string.upl_file_missing));
            return;
        }
        // The busy state, the back flag and the disabled button keep a second upload from starting
        // while this one runs. uploadFailed undoes all three.
        updateProgressHUB(true);
        blockBackInteraction = true;
        findViewById(R.id.photo_share_upload_button).setEnabled(false);
        // Position 0 is the placeholder and sends an empty categories value. For example, position
        // 2 sends categories.get(2), the second name from the server.
        int category = categorySpinner.getSelectedItemPosition();
        AndroidNetworking.upload(Utils.getWebserviceUrlWithBase(UPLOAD_URL))
                .addMultipartFile("file", fileToUpload)
                .addMultipartParameter("title", titleField.getText().toString().trim())
                .addMultipartParameter("description", descriptionField.getText().toString().trim())
                .addMultipartParameter("tags", tagsField.getText().toString().trim())
                .addMultipartParameter("categories", category > 0 ? categories.get(category) : "")
                .setTag("uploadPhoto").build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                JSONObject photoData = data != null ? data.optJSONObject("photo") : null;
                // A reply without data.photo is treated as a failure even though the request
                // itself succeeded.
                if (photoData == null) {
                    uploadFailed();
                    responseInMaintenance(response);
                    return;
                }
                Photo photo = new Photo(photoData);
                LogUtils.showConsoleMessage("Photo uploaded with id: " + photo.getID());
                // Flags the user's own photo list in the app singleton for a reload, since it now
                // has a new photo.
                AppSingleton.getInstance(PhotoShareActivity.this).setNeedRefreshMePhotos(true);
                // The challenge comes from the opener's extra. Without one, the upload ends on the
                // suggestions screen.
                if (selectedChallenge != null) {
                    submitToChallenge(photo);
                } else {
                    openUploadShared(photo);
                }
            }

            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("Upload error: " + anError.getErrorBody());
                uploadFailed();
                showErrorAlert();
            }
        });
    }

    /**
     * Ends the busy state. It is also called on the success paths below, before the screen is left
     * or an alert is shown.
     */
    public void uploadFailed() {
        updateProgressHUB(false);
        blockBackInteraction = false;
        findViewById(R.id.photo_share_upload_button).setEnabled(true);
    }

    /** Enters the new photo in the challenge this upload was started from, as the submit tab does. */
    public void submitToChallenge(Photo photo) {
        AndroidNetworking.post(Utils.getWebserviceUrlWithBase("https://www.lornenex.com/challenges/checkout?output=json"))
                .addBodyParameter("challenge_id", "" + selectedChallenge.getChallengeID())
                .addBodyParameter("photos[0]", photo.getID())
                .addBodyParameter("subscribe_check", "0")
                .setTag("submitPhotosChallenge").build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // The busy state ends before either outcome, so a failed join leaves the form
                // usable again.
                uploadFailed();
                // optInt gives 0 when success is missing or not a number, so only an explicit 1
                // counts as joined.
                if (response.optInt("success") != 1) {
                    showMessageAlert(getString(R.string.upl_challenge_not_joined));
                    return;
                }
                setResult(RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onError(ANError anError) {
                uploadFailed();
                showErrorAlert();
            }
        });
    }

    /**
     * The photo is already up at this point, so the busy state ends before the next screen opens.
     */
    public void openUploadShared(Photo photo) {
        uploadFailed();
        Intent intent = new Intent(this, UploadSharedActivity.class);
        // The keys are SharePhotoActivity's constants, and the URL passed on is the medium-size
        // one.
        intent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_ID, photo.getID());
        intent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_URL, photo.getMediumImageStringURL());
        intent.putExtra(UploadSharedActivity.kPhotoShareFrom, isFromShareContent);
        startActivityForResult(intent, REQUEST_UPLOAD_SHARED);
    }

    /** The photo is up whatever the user does on the suggestions screen. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts, cancel included, because the upload itself has already
        // succeeded. Other request codes leave the screen open.
        if (requestCode == REQUEST_UPLOAD_SHARED) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
