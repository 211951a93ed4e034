/*
 * Shows a stored screenshot as a full-screen backdrop and opens a bottom sheet that lists the
 * signed-in user's photo collections for one photo, then closes with a result for the caller.
 * onCreate reads the photo and recycler position from the intent and takes the background bitmap
 * from AppSingleton. The first onResume starts the collections request. A successful response goes
 * to handleGetCollectionResponseSuccess, which sends collections with ID 0 to the singleton and
 * the rest to openPhotomSheet. The sheet's callbacks end the activity through closewithState or
 * closewithCancel, and a network error ends it through closewithCancel.
 */
package com.lornenex.viewbug;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Toast;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.lornenex.viewbug.fragments.PhotoCollectionBottomSheet;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.interfaces.CollectionBottomSheetListener;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBCollection;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GhostActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {

    /**
     * Holds the restored screenshot; onCreate shifts it up by the status bar height so the image
     * also covers the area under the status bar.
     */
    public VBImageView backgroundView;

    // Shows the collections bottom sheet over the saved background image.
    public final void setupImage() {

        if (getIntent().hasExtra("image")) {
            byte[] byteArray = getIntent().getByteArrayExtra("image");
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the closing screen uses the not_move_anim and fade_out
        // transition, on every exit path including both close methods.
        overridePendingTransition(R.anim.not_move_anim, R.anim.fade_out);
    }

    /* Closing the activity with cancel status. */
    public final void closewithCancel() {
        // Reached from a failed collections request and from the sheet's closeScreen callback, so
        // the caller gets RESULT_CANCELED with no extras.
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        this.finish();
    }

    /* Closing the activity with success status, returning the item position and state. */
    public final void closewithState(boolean state, int posItem) {
        // The result carries the added state, the item position (always 0 when called from the
        // sheet) and the recycler position received in onCreate.
        final Intent resultIntent = new Intent();
        setResult(RESULT_OK, resultIntent);
        resultIntent.putExtra("ITEM_POSITION", posItem);
        resultIntent.putExtra("ITEM_STATE", state);
        resultIntent.putExtra("recycler_position", currentRecyclerPosition);
        this.finish();

    }
    /**
     * Read from the recycler_position extra and returned unchanged in closewithState; stays 0 when
     * the intent has no extras.
     */
    public int currentRecyclerPosition;
    /**
     * Read from the current_photo extra and handed to the bottom sheet; stays null when the intent
     * has no extras.
     */
    public Photo currentPhoto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ghost);

        Bitmap bitmap =null;
        // get current photo
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            currentPhoto = (Photo) getIntent().getExtras().getSerializable("current_photo");
            // When extras are present they must carry a Photo under current_photo, because its ID
            // is read right away.
            LogUtils.showConsoleMessage("Current photo id: " + currentPhoto.getID());

            // The screenshot is fetched from AppSingleton, not from the intent; removedSavedImage
            // clears this same slot.
            bitmap = AppSingleton.getInstance(GhostActivity.this).getRestoreBackgroundImage();
            currentRecyclerPosition = getIntent().getExtras().getInt("recycler_position");
        }

        backgroundView = findViewById(R.id.ghostBackground);
        if (backgroundView!=null)
        {
            // A negative top margin equal to the status bar height pulls the view up, so with a 24
            // px bar the margin becomes -24. This is applied only when the layout params support
            // margins.
            int offset = Utils.getStatusBarHeight(this);
            if (backgroundView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) backgroundView.getLayoutParams();
                params.topMargin = -offset;
                backgroundView.requestLayout();
            }
        }

        String fileName = Environment.getExternalStorageDirectory().toString() + "/vb_screen_temporal.jpg";
        LogUtils.showConsoleMessage("Url image view: image: " + fileName);

        // The view is cleared first, so if no bitmap was stored the backdrop stays empty instead
        // of showing an earlier image.
        backgroundView.setImageBitmap(null);
        if (bitmap != null) backgroundView.setImageBitmap(bitmap);
    }

    /**
     * Set on the first onResume, so the request and the sheet are not repeated when the activity
     * returns to the foreground.
     */
    private boolean collectionsRequested;

    @Override
    public void onResume() {
        super.onResume();
        // The collections are fetched on the first resume only, so a single bottom sheet opens
        // and later resumes leave it in place.
        if (collectionsRequested) return;
        collectionsRequested = true;
        requestGetUserCollections();
    }

    /* Removes the screenshot saved in the app singleton */
    public final void removedSavedImage() {
        // Cleaning the image in RAM memory
        AppSingleton.getInstance(this).setRestoreBackgroundImage(null);
    }

    public final void clearItems() {
        Glide.get(this).clearDiskCache();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
    /* Network */

    public void requestGetUserCollections() {

        String userName = BaseModel.getGeneralUserName();

        // Only the first page of collections is requested, with output=json so the body can be
        // parsed as a JSONObject.
        String urlString = "https://www.photoshare.example/member/" + userName + "/collections?output=json&page=1";
        ANRequest.GetRequestBuilder rq = new ANRequest.GetRequestBuilder(urlString);
        // The tag names this request in the networking library, so it can be looked up or
        // cancelled by that name.
        rq.setTag("getCollections");
        rq.setPriority(Priority.IMMEDIATE);
        ANRequest request = rq.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(JSONObject response) {

                LogUtils.showConsoleMessage("request Get user collection response : " + response);
                // A null body or a body without success=true leaves the activity open with no
                // sheet and no result set.
                if (response == null) return;
                if (response.optBoolean("success")) {
                    JSONObject vBData = response.optJSONObject("data");
                    handleGetCollectionResponseSuccess(vBData);

                }
            }
            @Override
            public void onError(ANError anError) {
                // Any request failure shows a short toast and closes with a cancel result.
                Toast.makeText(getApplicationContext(), "There was a problem, try again later", Toast.LENGTH_SHORT).show();
                closewithCancel();
            }
        });
    }

    public void handleGetCollectionResponseSuccess(JSONObject data) {

        // A missing data object returns before openPhotomSheet is called, so no sheet appears.
        if (data == null) return;
        JSONArray collectionsFoundJSONArray = data.optJSONArray("collections");
        ArrayList<VBCollection> temporalCollectionArray = new ArrayList<>();
        // A missing or empty collections array still opens the sheet, but with an empty list.
        if (collectionsFoundJSONArray != null && collectionsFoundJSONArray.length() > 0) {

            for (int i = 0; i < collectionsFoundJSONArray.length(); i++) {
                JSONObject vBCollectionJSONOBJ = collectionsFoundJSONArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped. For example, with IDs 0, 5 and 9,
                // the ID 0 entry goes to the singleton's inspiration list and the sheet receives
                // the other two.
                if (vBCollectionJSONOBJ != null) {
                    VBCollection vBCollection = new VBCollection(vBCollectionJSONOBJ);
                    LogUtils.showConsoleMessage("nCollection Name: " + vBCollection.collectionName);

                    if (vBCollection.collectionID == 0) {
                        AppSingleton.getInstance(this).addInpirationCollection(vBCollection);
                    } else {
                        temporalCollectionArray.add(vBCollection);
                    }
                }
            }
        }

        openPhotomSheet(temporalCollectionArray);
    }

    public final void openPhotomSheet(ArrayList<VBCollection> collectionArray) {

        PhotoCollectionBottomSheet bottomSheet = PhotoCollectionBottomSheet.newInstance(currentPhoto,collectionArray);
        LogUtils.showConsoleMessage("Current Positition Sended: " + 0);
        // Choosing a more-options item only writes a log line.
        bottomSheet.setMoreListener(new OnMenuMoreOptionsListener() {
            @Override
            public void menuOptionSelected(int optionSelected) {
                LogUtils.showConsoleMessage("Listener Options");
            }
        });

        CollectionBottomSheetListener sheetListener = new CollectionBottomSheetListener() {
            @Override
            public void updatePhotoWithStatus(boolean state, int posItem) {
                // The sheet's posItem is logged but not returned; 0 is always passed as the item
                // position.
                closewithState(state, 0);
                LogUtils.showConsoleMessage("update items with index: " + posItem + " added: " + state + "posItem: " + 0);
            }

            @Override
            public void closeScreen() {
               closewithCancel();
            }
        };

        bottomSheet.setUpdatePhotoLister(sheetListener);

        try {
            // .show can throw an IllegalStateException if FragmentManager encounters an error
            bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
        } catch (Exception e) {
            // If show throws, the activity finishes without calling setResult, so the caller
            // receives RESULT_CANCELED.
            finish();
            e.printStackTrace();
        }

    }

}
