/*
 * Edits or deletes one photo's metadata and reports the outcome to the activity that started it.
 * onCreate binds the views, then initValuesFromIntent fills them from the Photo passed in the
 * intent. The update button posts the edited fields, and the delete button posts a delete request
 * only after a confirmation dialog. The isRequestingData flag is shared by both requests, the back
 * button and system back, and it blocks a second request or leaving the screen while one is in
 * flight. Success finishes with RESULT_OK and result extras, while the back button finishes with
 * RESULT_CANCELED.
 */
package com.lornenex.viewbug;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.squareup.picasso.Picasso;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBBackAwareEditText;
import com.lornenex.viewbug.widget.VBButton;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import org.json.JSONObject;

public class PhotoInfoEditActivity extends ViewBugActivity {
    /**
     * kImageEditData carries the Photo into this screen. kImageDeleted and the two field keys name
     * the extras put into the result intent.
     */
    public static String kImageEditData = "PHOTO_DATA_EDIT_DATA";
    public static String kImageDeleted = "PHOTO_EDIAR_IMAGE_DELETED";
    public static String kImageEditedTitleField = "PHOTO_EDIT_TITLE_FIELD";
    public static String kImageEditedDescriptionField = "PHOTO_EDIT_DESC_FIELD";
    public static int REQUEST_CODE_EDIT_PHOTO = 762;
    public ImageButton backButton;
    public VBButton updateButton;
    public Button deleteButton;
    /**
     * Set to true just before a request is built and reset by both callbacks of each request, on
     * success and on error alike.
     */
    public boolean isRequestingData = false;
    public Photo currentPhoto;
    public ImageView previewImage;
    public VBBackAwareEditText editTitleField;
    public VBBackAwareEditText editDescriptionField;

    /**
     * The returned intent is empty, so a cancelled result carries no extras.
     */
    public final void closeWindowWithFail() {
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
    }
    /**
     * A deletion returns only the boolean flag. An update returns the texts taken from the edit
     * fields, not values from the server response.
     */
    public final void closeWindowWithScucess(boolean isDeleted) {
        Intent returnIntent = new Intent();
        if(isDeleted) {
            returnIntent.putExtra(kImageDeleted, isDeleted);
        }
        else {
            String newTitle=  editTitleField.getText().toString();
            String newDescription = editDescriptionField.getText().toString();
            returnIntent.putExtra(kImageEditedTitleField, newTitle);
            returnIntent.putExtra(kImageEditedDescriptionField, newDescription);
        }
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
    public final void confirmDeletePhotoAlert() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(getResources().getString(R.string.delete_alert_title));
        alertBuilder.setMessage(getResources().getString(R.string.delete_alert_description));
        // Not cancelable, so the dialog closes only through one of its two buttons.
        alertBuilder.setCancelable(false);
        alertBuilder.setNegativeButton(
                getResources().getString(R.string.delete_alert_action_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertBuilder.setPositiveButton(
                getResources().getString(R.string.delete_alert_action_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //Delete Process callback
                        deletePhotoInfo();
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = alertBuilder.create();
        alert11.show();
    }
    public final void deletePhotoInfo() {
        // Returns early on repeated taps while a request is pending, so at most one update or
        // delete is in flight at a time.
        if(isRequestingData) return;
        isRequestingData = true;
        updateProgressHUB(true);
        String endPoint = "https://www.photoapp.example/photo/"+ currentPhoto.getID()+ "/delete?";
        // The endpoint includes the photo's ID and is passed through
        // Utils.getWebserviceUrlWithBase, the same step the update request uses.
        String deletePhotoUrl = Utils.getWebserviceUrlWithBase(endPoint);
        LogUtils.showConsoleMessage("delete photo Url: "  + deletePhotoUrl );
        ANRequest.PostRequestBuilder requestBuilder =
                new ANRequest.PostRequestBuilder(deletePhotoUrl);
        requestBuilder.setPriority(Priority.HIGH);
        requestBuilder.addBodyParameter("upload_cancelled", "0");
        ANRequest deletePhotoInfoRequest = requestBuilder.build();
        // The response body is read as a string and not inspected, so any response delivered to
        // onResponse counts as a successful deletion.
        deletePhotoInfoRequest.getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                LogUtils.showConsoleMessage("Update Delete info Response: " + response);
                isRequestingData = false;
                updateProgressHUB(false);
                closeWindowWithScucess(true);
            }

            @Override
            public void onError(ANError anError) {
                isRequestingData = false;
                updateProgressHUB(false);
                // The screen stays open on failure, with the flag cleared, so the user can try the
                // delete again.
                showMessageAlert("The photo could not be deleted. Please try again.");
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Placed after super.finish so every exit, with any result, uses the same slide-out
        // animation.
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_out_right);
    }

    public final void initValuesFromIntent() {
        Intent editPhoto = getIntent();
        // Precondition: the extras must hold a Photo under kImageEditData, and launching without
        // extras throws here.
        currentPhoto = (Photo) editPhoto.getExtras().getSerializable(kImageEditData);
        LogUtils.showConsoleMessage("Edit Photo with ID: " + currentPhoto.getID());
        String url = currentPhoto.getPhotoURLWidePreview();

        // Picasso loads asynchronously. With resize to 80 by 80 and centerInside, the whole image
        // is scaled to fit that box with its aspect ratio kept.
        Picasso.get().load(url)
                .resize(80, 80)
                .noFade()
                .centerInside()
                .into(previewImage);
        editTitleField.setText(currentPhoto.getTitle());
        editDescriptionField.setText(currentPhoto.getDescription());
    }

    @Override
    public void onBackPressed() {
        // Ignoring system back while a request runs means the screen can only close through the
        // callback's own finish call.
        if(isRequestingData) return;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_info_edit);
        backButton = (ImageButton) findViewById(R.id.editInfoBackButton);
        backButton.setColorFilter(getResources().getColor(R.color.black_full_dark));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isRequestingData) return;
                closeWindowWithFail();
            }
        });

        updateButton = (VBButton) findViewById(R.id.editUpdateButton);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No guard here, because updatePhotoInfo performs its own null and in-flight
                // checks.
                updatePhotoInfo();
            }
        });

        deleteButton = (Button) findViewById(R.id.editDeleteButton);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion always goes through the dialog, and the request is sent only from its
                // positive button.
                confirmDeletePhotoAlert();
            }
        });

        previewImage = (ImageView) findViewById(R.id.photoPreviewImageEdit);
        editTitleField = (VBBackAwareEditText) findViewById(R.id.editPhotoTitle);
        editDescriptionField = (VBBackAwareEditText) findViewById(R.id.editPhotoDescription);
        // Must run after the views are looked up, because it writes into previewImage and both
        // text fields.
        initValuesFromIntent();
    }

    public final void updatePhotoInfo() {
        // Returns without showing progress or sending anything when no Photo was loaded.
        if(currentPhoto == null) return;
        if(isRequestingData) return;
        isRequestingData = true;
        updateProgressHUB(true);
        String title = editTitleField.getText().toString();
        String description = editDescriptionField.getText().toString();
        // Strips brackets and double quotes from the stored tags. For example, ["sky","sea"]
        // becomes "sky","sea" and then sky,sea.
        String tags = currentPhoto.getTags().replace("[","").replace("]","").replace("\"","");
        String adult = currentPhoto.getAdult();
        LogUtils.showConsoleMessage("Title: " + title);
        // Built from the photo's ID, so an ID of 42 gives photo_save_42.
        String formID = "photo_save_"+currentPhoto.getID();
        String endPoint = "https://www.photoapp.example/photo/"+ currentPhoto.getID()+"/save?output=json";
        String updatePhotoInfoUrl= Utils.getWebserviceUrlWithBase(endPoint);
        ANRequest.PostRequestBuilder requestBuilder =
                new ANRequest.PostRequestBuilder(updatePhotoInfoUrl);
        requestBuilder.setPriority(Priority.HIGH);
        requestBuilder.addBodyParameter("title", title);
        requestBuilder.addBodyParameter("description", description);
        requestBuilder.addBodyParameter("tags", tags);
        requestBuilder.addBodyParameter("adult",adult);
        requestBuilder.addBodyParameter("form_id",formID);

        ANRequest updatePhotoInfoRequest = requestBuilder.build();
        updatePhotoInfoRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                // On failure, only the flag and the HUD are reset. No message is shown and the
                // edits remain in the fields.
                isRequestingData = false;
                updateProgressHUB(false);
            }
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("Update Photo info Response: " + response);
                isRequestingData = false;
                updateProgressHUB(false);
                // Passing false returns the current title and description texts as result extras.
                closeWindowWithScucess(false);
            }
        });
    }

    @Override
    public void updateProgressHUB(boolean display) {
        // The keyboard is hidden on every call, whether the HUD is being shown or hidden.
        Utils.forceHideKeyboard(this);
        RelativeLayout progressHUBContainer =  (RelativeLayout) findViewById(R.id.phud);
        if(progressHUBContainer!=null) {
            // This early return also skips the dots progress bar below, which is left as it was.
            if(progressHUBContainer.getVisibility()== View.VISIBLE && display == true) {
                return ; //nothing to do , the phucd is already visible
            }
            if(display) {
                progressHUBContainer.setVisibility(View.VISIBLE);
            }
            else {
                progressHUBContainer.setVisibility(View.INVISIBLE);
            }
        }

        DilatingDotsProgressBar progressDialog =  (DilatingDotsProgressBar) findViewById(R.id.progress);
        // Each view is null-checked separately, so a layout lacking either one still works with
        // the other.
        if(progressDialog!=null) {
            if(display)   progressDialog.showNow();
            else progressDialog.hideNow();
        }
    }
}
