/*
 * Lets the user edit a photo collection's name, description and privacy, or delete the collection.
 * onCreate binds the views and fills them from the VBCollection passed in the intent. The update
 * and delete buttons each post one request to the web service, and isRequestingData lets only one
 * run at a time while also blocking back navigation. A successful request ends the activity with
 * RESULT_OK and either the edited values or a deleted flag, and the back button ends it with
 * RESULT_CANCELED. Free users never see the privacy switch, and their collection's stored privacy
 * is sent unchanged.
 */
package com.lornenex.viewbug;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.squareup.picasso.Picasso;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBCollection;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBBackAwareEditText;
import com.lornenex.viewbug.widget.VBButton;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import org.json.JSONObject;

public class EditCollectionActivity
    extends ViewBugActivity
{
    /**
     * View references are bound in onCreate and are null before it runs.
     */
    public ImageView previewImage;
    public VBBackAwareEditText editTitleField;
    public VBBackAwareEditText editDescriptionField;
    public ImageButton backButton;
    public VBButton updateButton;
    public Button deleteButton;
    public SwitchCompat privateSwitch;
    public RelativeLayout containerSwitCh;
    /**
     * Collection being edited, taken from the intent; while it is null, update and delete return
     * without doing anything.
     */
    public VBCollection currentPhoto;
    /**
     * Set before a request is sent and cleared in both its success and error callbacks, so it is
     * true for exactly as long as a request is outstanding.
     */
    public boolean isRequestingData = false;
    public static int REQUEST_CODE_EDIT_PHOTO = 762;
    /**
     * Result extra, true when the collection was deleted.
     */
    public static String kImageDeleted = "PHOTO_EDIAR_IMAGE_DELETED";
    public static String kImageEditedTitleField = "PHOTO_EDIT_TITLE_FIELD";
    public static String kImageEditedDescriptionField = "PHOTO_EDIT_DESC_FIELD";
    public static String kImageEditedPrivateField = "PHOTO_EDIT_PRIVATE_FIELD";
    /**
     * Result key for the updated VBCollection returned after a successful edit.
     */
    public static String kCollectionData = "COLLECTION_EDITTED";
    /**
     * Intent extra key that initValuesFromIntent reads the collection from.
     */
    public static String kImageEditData = "PHOTO_DATA_EDIT_DATA";

    /**
     * Posts the current field values to the updateCollection endpoint. On success it closes the
     * screen with the edited values; on error it only hides the progress overlay and clears the
     * busy flag, so the screen stays open with the user's edits.
     */
    public final void updatePhotoInfo()
    {
        if (currentPhoto == null) return;
        if (isRequestingData) return;
        isRequestingData = true;

        updateProgressHUB(true);

        String photoTitle = editTitleField.getText().toString();
        String photoDescription = editDescriptionField.getText().toString();
        // Free users keep the collection's stored privacy because their switch is hidden; other
        // users send whatever the switch shows.
        boolean privateOn = currentPhoto.getPrivateCollection();
        if (!BaseModel.isFreeUserType()) privateOn = privateSwitch.isChecked();

        // is_private is sent as "on" for a private collection and as an empty value otherwise.
        String privateOnString = "";
        if (privateOn) privateOnString = "on";

        LogUtils.showConsoleMessage("Title: " + photoTitle);
        // Concatenating with "" turns the numeric ID into its string form for the body parameter.
        String photoId = "" + currentPhoto.getCollectionID();
        String targetURL = com.lornenex.viewbug.util.Utils.getWebserviceUrlWithBase("https://www.photoservice.example/collection/updateCollection?output=json");
        ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(targetURL)
                .setPriority(Priority.HIGH)
                .addBodyParameter("name_collection","" + photoTitle)
                .addBodyParameter("description","" + photoDescription)
                .addBodyParameter("is_private",privateOnString)
                .addBodyParameter("c_id",photoId);
        ANRequest updateTagRequest = postRequestBuilder.build();
        // The JSON body is only logged, so any response that arrives without a network error
        // counts as success.
        updateTagRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("Update Collection Informaton info Response: " + response);
                isRequestingData = false;
                updateProgressHUB(false);
                // Passing false returns the edited fields rather than the deleted flag.
                closeWindowWithScucess(false);
            }

            @Override
            public void onError(ANError error) {
                isRequestingData = false;
                updateProgressHUB(false);
            }
        });
    }

    /**
     * Posts the collection ID to the deleteCollection endpoint and reads the reply as plain text.
     * Success closes the screen with the deleted flag; an error shows an alert and leaves the
     * screen open.
     */
    public final void deletePhotoInfo()
    {
        if (currentPhoto == null) return;
        if (isRequestingData) return;
        isRequestingData = true;

        updateProgressHUB(true);

        String photoId = "" + currentPhoto.getCollectionID();
        String targetURL = com.lornenex.viewbug.util.Utils.getWebserviceUrlWithBase("https://www.photoservice.example/collection/deleteCollection?output=json");
        LogUtils.showConsoleMessage("delete collection Url: " + targetURL);
        ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(targetURL)
                .setPriority(Priority.HIGH)
                .addBodyParameter("c_id",photoId);
        ANRequest updateTagRequest = postRequestBuilder.build();
        updateTagRequest.getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                LogUtils.showConsoleMessage("Delete Delete info Response: " + response);

                isRequestingData = false;
                updateProgressHUB(false);
                closeWindowWithScucess(true);
            }

            @Override
            public void onError(ANError anError) {
                isRequestingData = false;
                updateProgressHUB(false);
                showMessageAlert("The collection could not be deleted. Please try again.");
            }
        });
    }

    /**
     * Writes into the preview image and text fields, so it must run after onCreate has bound them,
     * which is why onCreate calls it last. The intent must carry extras.
     */
    public final void initValuesFromIntent()
    {
        Bundle extras = getIntent().getExtras();
        VBCollection photoSelected = (VBCollection) extras.getSerializable(kImageEditData);
        currentPhoto = photoSelected;
        if (photoSelected != null)
        {
            Photo bannerPhoto = photoSelected.getBannerPhoto();
            LogUtils.showConsoleMessage("Edit Collection  with ID: " + photoSelected.getCollectionID());

            // The banner photo's wide preview URL is loaded by Picasso, resized to 80 by 80 and
            // centered inside the preview image.
            String imageURL = bannerPhoto.getPhotoURLWidePreview();

            //SET THE IMAGE
            Picasso.get()
                    .load(imageURL)
                    .resize(80,80)
                    .noFade()
                    .centerInside()
                    .into(previewImage);

            //SET THE TEXT FILEDS
            editTitleField.setText(photoSelected.getCollectionName());
            editDescriptionField.setText(photoSelected.getCollectionDescription());
            // Restores the switch from the collection's stored privacy when the switch view
            // exists.
            if (privateSwitch != null) privateSwitch.setChecked(photoSelected.getPrivateCollection());
        }

    }

    /**
     * Returns RESULT_CANCELED with an empty intent, so the caller receives no edited values.
     */
    public final void closeWindowWithFail()
    {
        /*RESULT FAIL ACTIVITY*/
        Intent result = new Intent();
        setResult(RESULT_CANCELED,result);
        finish();
    }

    /**
     * With isDeleted true, the result holds only kImageDeleted. With false, the current field text
     * is first copied into currentPhoto, which is then returned as a serialized collection under
     * kCollectionData along with separate title, description and, for non-free users, privacy
     * extras.
     */
    public final void closeWindowWithScucess(boolean isDeleted)
    {
        /*RESULT SUCCESS ACTIVITY*/
        Intent result = new Intent();
        if (isDeleted)
        {
            result.putExtra(kImageDeleted,isDeleted);
        }
        else
        {
            Bundle bundle = new Bundle();
            /*UPDATE COLLECTION INFO*/
            String photoTitle = editTitleField.getText().toString();
            String photoDescription = editDescriptionField.getText().toString();
            // Writing the edits into currentPhoto makes the serialized collection in the result
            // match what was sent to the server.
            currentPhoto.setCollectionName(photoTitle);
            currentPhoto.setCollectionDescription(photoDescription);
            if (!BaseModel.isFreeUserType()) currentPhoto.setPrivateCollection(privateSwitch.isChecked());
            if (currentPhoto != null)  bundle.putSerializable(kCollectionData, currentPhoto);
            result.putExtras(bundle);

            result.putExtra(kImageEditedTitleField,photoTitle);
            result.putExtra(kImageEditedDescriptionField,photoDescription);
            if (!BaseModel.isFreeUserType()) result.putExtra(kImageEditedPrivateField,privateSwitch.isChecked());
        }

        setResult(RESULT_OK,result);
        finish();
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must pick one of the
     * buttons, and only the positive button starts the delete.
     */
    public final void confirmDeletePhotoAlert()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.EDIT_DELETE_COLLECTION_TITLE_ALERT_TEXT))
                .setMessage(getResources().getString(R.string.EDIT_DELETE_COLLECTION_MESSAGE_ALERT_TEXT))
                .setCancelable(false);
        builder.setNegativeButton(getResources().getString(R.string.delete_alert_action_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.delete_alert_action_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete request runs asynchronously; the dialog closes at once while the
                // progress overlay stays up until the reply arrives.
                deletePhotoInfo();
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    @Override
    public void onBackPressed()
    {
        // While a request is in flight, back presses are ignored so the activity cannot close
        // before the listener runs.
        if (isRequestingData) return;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_collection);

        backButton = (ImageButton) findViewById(R.id.editInfoBackButton);
        // Tints the back button icon with the dark color resource.
        int dColor = getResources().getColor(R.color.black_full_dark);
        backButton.setColorFilter(dColor);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRequestingData) return;
                closeWindowWithFail();
            }
        });
        containerSwitCh = (RelativeLayout) findViewById(R.id.privateCollectionSwtichContainer);
        privateSwitch = (SwitchCompat) findViewById(R.id.editCollectionSwitchButton);
        // Free users never see the privacy switch; updatePhotoInfo then falls back to the
        // collection's stored privacy.
        if (BaseModel.isFreeUserType()) containerSwitCh.setVisibility(View.GONE);
        updateButton = (VBButton) findViewById(R.id.editUpdateButton);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {updatePhotoInfo();}
        });
        deleteButton = (Button) findViewById(R.id.editDeleteButton);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {confirmDeletePhotoAlert();}
        });
        previewImage = (ImageView) findViewById(R.id.photoPreviewImageEdit);
        editTitleField = (VBBackAwareEditText) findViewById(R.id.editPhotoTitle);
        editDescriptionField = (VBBackAwareEditText) findViewById(R.id.editPhotoDescription);
        // Called only after every field it fills has been looked up.
        initValuesFromIntent();
    }

    @Override
    public void finish()
    {
        super.finish();
        // Slide-out-right exit animation, applied after super.finish() so it affects this
        // activity.
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_out_right);
    }

    /**
     * Hides the keyboard on every call, then shows or hides the overlay and the dots progress bar;
     * views missing from the layout are skipped.
     */
    @Override
    public void updateProgressHUB(boolean show)
    {
        com.lornenex.viewbug.util.Utils.forceHideKeyboard(this);
        RelativeLayout phud = (RelativeLayout) findViewById(R.id.phud);
        if (phud != null)
        {

            // If the overlay is already visible and show is requested, the method returns early,
            // skipping the progress bar call as well.
            if (phud.getVisibility() == View.VISIBLE && show)
            {
                // already showing
                return;
            }
            else
            {
                if (show)
                {
                    phud.setVisibility(View.VISIBLE);
                }
                else
                {
                    // INVISIBLE rather than GONE keeps the overlay's space in the layout when it
                    // is hidden.
                    phud.setVisibility(View.INVISIBLE);
                }
            }
        }

        DilatingDotsProgressBar progressView = (DilatingDotsProgressBar) findViewById(R.id.progress);
        if (progressView != null)
        {
            if (show)
            {
                progressView.showNow();
            }
            else
            {
                progressView.hideNow();
            }
        }

    }
}
