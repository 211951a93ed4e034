/*
 * Shows the details screen for one photo passed in the launch intent: its location, title,
 * description, tags as tappable chips, camera settings and won awards. onCreate reads the intent
 * extras, binds the views and wires the chip listener. On the first onResume the screen either
 * renders the data the Photo already holds or fetches it from the web service, merges the response
 * into the Photo and then renders it. The edit and report screens are started for a result, and
 * onActivityResult updates the text, closes with a delete flag, or posts a follow-state event.
 * Both close paths return RESULT_OK with the list index the caller passed in.
 */
package com.lornenex.viewbug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.lornenex.viewbug.fragments.PhotoDetailsBaseFragment;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.PhotoDetailsCamera;
import com.lornenex.viewbug.model.PhotoInfoWonAward;
import com.lornenex.viewbug.model.VBCity;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBBlurImageView;
import com.lornenex.viewbug.widget.VBTextView;
import com.wingjay.blurimageviewlib.BlurImageView;

import fisk.chipcloud.ChipCloud;
import fisk.chipcloud.ChipCloudConfig;
import fisk.chipcloud.ChipListener;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import me.gujun.android.taggroup.TagGroup;

import okhttp3.CacheControl;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * setupScrollBounce, showMessageAlert and responseInMaintenance are not declared here, so they
 * come from ViewBugActivity or its ancestors.
 */
public class PhotoInfoActivity extends ViewBugActivity {

    public VBBlurImageView bgImage;
    public BlurImageView blurImageView;
    public String bgFileName;
    public NestedScrollView scrollView;
    /**
     * Written asynchronously by isFollowing's response handler. It stays false until a reply with
     * a data object arrives, and that value is what the report screen receives.
     */
    public boolean isFollowingUser;

    public Button reportButton;
    public ImageView backButton;
    public Button editButton;
    public RelativeLayout loadingIndicator;


    public RecyclerView mAwardsRecyclerListView;
    public RecyclerView.Adapter mAwardsAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * The awards adapter is handed this same list instance, so entries added here are what the
     * RecyclerView displays. setupInterfaceUI only appends to it.
     */
    public ArrayList<PhotoInfoWonAward> mWonAwardsData = new ArrayList<>();
    /**
     * Parse pattern for the award creation timestamp strings read in onBindViewHolder.
     * itemDateFormat then renders the parsed date as full month name plus year. Both instances are
     * static, so every award row shares them.
     */
    public static SimpleDateFormat awardDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat itemDateFormat = new SimpleDateFormat("MMMM, yyyy");
    public static RoundedBitmapDrawable dr;


    /**
     * Request code for ReportActivity. onActivityResult matches it only together with RESULT_OK.
     */
    public static int PHOTO_INFO_ACTIVITY_REPORT = 1002;

    public static String TAG = PhotoInfoActivity.class.getName();
    /**
     * Extra key with two uses: reading the caller's list index in onCreate and returning it from
     * closeWindowWithDeletePhoto. closeCreen returns the index under "position" instead.
     */
    public static String kSaveCurrentIdndexPhoto = "currentPhotoIndexArray";
    public static int REQUEST_CODE_PHOTO_INFO = 787, REQUEST_CODE_PHOTO_PRINT = 788;


    public VBCity photoLocation;
    public View lastSeparatorView;
    public LinearLayout photoLocationContainer;
    public VBTextView photoLocationDescription;
    public String photoTitle;
    public LinearLayout photoTitleContainer;
    public VBTextView photoTitleTextView;
    public FlexboxLayout flexTagsLayout;
    /**
     * Raw tag list from the photo's assets object, assigned on every setupInterfaceUI run.
     */
    public JSONArray mJSONTagsArray;
    public LinearLayout tagsDetailsContainer;

    public String photoDescription;
    public VBTextView photDescriptionTextView;

    public PhotoDetailsCamera mCamera;
    public LinearLayout cameraDetailsContainer;
    public VBTextView cameraNameTextView;
    public VBTextView apertureTextView;
    public VBTextView exposureTextView;
    public VBTextView isoTextView;
    public VBTextView focalLengthTextView;
    public ArrayList<String> mPhotoTags = new ArrayList<>();
    public LinearLayout awardsListContainer;

    /**
     * This array is used to store the tags in an array
     */
    public ArrayList<String> tags_source = new ArrayList<String>();

    /**
     * Built fresh from the photo's source JSON in setupInterfaceUI and separate from
     * mSelectedImage. It is what the edit screen receives and what edit results update. It stays
     * null until the UI has been rendered, so before then showEditPhotoInformation does nothing.
     */
    public Photo currentPhoto;

    /**
     * Photo passed as the "imageSelected" serializable extra. It is null when that extra is
     * missing, and getPhotoInfo, setupInterfaceUI and parts of closeCreen and onResume skip their
     * work in that case.
     */
    public Photo mSelectedImage;
    /**
     * List index the caller passed, or -1 when the extra was absent. It is returned unchanged on
     * close.
     */
    public int currentIndexArray;

    /**
     * These four identity strings are filled from the source JSON in setupInterfaceUI and
     * forwarded to ReportActivity. They are null if the report screen opens before rendering.
     */
    public String userName;
    public String userID;
    public String photoID;
    public String userAvatarUrl;
    public int currentPosition = 0;
    public TagGroup tagGroup;
    public ChipCloud chipCloud;

    //Used to save the result of the activity
    public void closeCreen() {

        // Back button and back key both end here, so the caller always gets RESULT_OK with the
        // index under "position".
        Intent intent = new Intent();
        intent.putExtra("position", currentIndexArray);

        // The Photo (possibly updated in place by fullUpdateData or follow changes) and its index
        // are stored on AppSingleton. This is skipped when no photo was passed.
        if (mSelectedImage != null) {
            AppSingleton.getInstance(this).setCurentPhoto(mSelectedImage);
            AppSingleton.getInstance(this).setIndextItemSelected(currentIndexArray);
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Delete path: it returns the index under kSaveCurrentIdndexPhoto, not "position", plus
     * kImageDeleted set to true, so the caller can tell this result apart from a normal close.
     */
    public void closeWindowWithDeletePhoto() {
        LogUtils.showConsoleMessage("Delete ohot from array: " + currentIndexArray);
        Intent intent = new Intent();
        intent.putExtra(PhotoInfoActivity.kSaveCurrentIdndexPhoto, currentIndexArray);
        intent.putExtra(PhotoInfoEditActivity.kImageDeleted, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Get the photo information
     */
    public void getPhotoInfo() {

        if (mSelectedImage == null) {
            return;
        }

        // The request URL embeds the photo's ID. The string is passed through
        // Utils.getWebserviceUrlWithBase before use.
        final String url = Utils.getWebserviceUrlWithBase("https://www.photosite.example/photo/" + mSelectedImage.getID() + "?output=json");
        LogUtils.showConsoleMessage("image Selected photo info url: " + url);

        // FORCE_NETWORK bypasses the HTTP cache so edits made elsewhere are seen. The
        // "PhotoDetails" tag groups the request so it can be cancelled by tag through
        // AndroidNetworking.
        AndroidNetworking.get(url)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("PhotoDetails")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only a response carrying a "data" object is parsed. Anything else is
                        // handed to responseInMaintenance.
                        JSONObject responseData = response.optJSONObject("data");

                        LogUtils.showConsoleMessage("Photo info data: " + responseData);

                        if (responseData != null) {
                            parteContentPhoto(responseData);
                        } else {
                            responseInMaintenance(response);
                        }

                        // Runs after either branch, so the content fades in and the spinner hides
                        // on any successful HTTP reply. On a parsed reply, setupInterfaceUI has
                        // already done the same.
                        Utils.animatedAlpha(true, scrollView);
                        loadingIndicator.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError error) {
                        // On failure only the spinner is hidden. The scroll view is not faded in
                        // and no message is shown here.
                        loadingIndicator.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Asks the service whether the current user follows the given username. The answer arrives on
     * the callback and is stored in isFollowingUser. A reply without a data object leaves the
     * previous value, and errors are ignored.
     */
    public void isFollowing(final String username){

        final String url = "https://www.photosite.example/user/isfollowed/" + username + "?output=json";

        ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder<>(url);

        getRequestBuilder.setPriority(Priority.HIGH);
        getRequestBuilder.setCacheControl(CacheControl.FORCE_NETWORK);

        ANRequest request = getRequestBuilder.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject dataObject = response.optJSONObject("data");
                if (dataObject == null) {
                    return;
                }

                // optInt yields 0 when the key is missing or not numeric, so only an explicit 1
                // counts as following.
                int isFollowed = dataObject.optInt("is_followed");
                isFollowingUser = (isFollowed == 1) ? true: false;
            }

            @Override
            public void onError(ANError anError) {

            }
        });
    }

    /**
     * Handles two request codes. For the edit screen, any RESULT_OK either closes with the delete
     * flag or applies the edited title and description. For the report screen, only RESULT_OK is
     * acted on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (requestCode == PhotoInfoEditActivity.REQUEST_CODE_EDIT_PHOTO) {
            if (resultCode == RESULT_OK) {

                boolean imageDeleted = data.getBooleanExtra(PhotoInfoEditActivity.kImageDeleted, false);
                if (imageDeleted) {
                    LogUtils.showConsoleMessage("image was deleted");
                    // A deleted photo cannot stay on screen, so this activity closes at once and
                    // passes the delete up to its own caller.
                    closeWindowWithDeletePhoto();
                } else {
                    //NEW DATA EDITED FIELDS
                    String newEditedTitleField = data.getStringExtra(PhotoInfoEditActivity.kImageEditedTitleField);
                    String newEditedDescriptionField = data.getStringExtra(PhotoInfoEditActivity.kImageEditedDescriptionField);

                    /* Apply the changes made by the user to the current photo data */
                    if (currentPhoto != null) {
                        currentPhoto.setTitle(newEditedTitleField);
                        currentPhoto.setDescription(newEditedDescriptionField);
                    }


                    //Actualiza de forma visual la informacion de la imagen editada
                    if (photoTitleTextView != null) {
                        photoTitleTextView.setText(newEditedTitleField);
                    }

                    if (photDescriptionTextView != null) {
                        photDescriptionTextView.setText(newEditedDescriptionField);
                    }
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == PHOTO_INFO_ACTIVITY_REPORT) {

            // The report screen returns the follow state under "FollowingResult", defaulting to
            // false when absent.
            boolean bNewFollowingState = data.getBooleanExtra("FollowingResult", false);
            if (mSelectedImage != null) {
                // The event is posted only when the state actually changed. Its media ID lets
                // listeners match the photo, which avoids redundant updates elsewhere.
                if (mSelectedImage.isFollowing() != bNewFollowingState) {
                    mSelectedImage.setFollowing(bNewFollowingState);

                    PhotoDetailsBaseFragment.FollowUnfollowEvent following = new PhotoDetailsBaseFragment.FollowUnfollowEvent();
                    following.newFollowState = bNewFollowingState;
                    following.mediaID = mSelectedImage.getID();

                    EventBus.getDefault().post(following);
                }
            }
        }


        // The superclass sees the result only after this activity has handled it. On the delete
        // path that happens after finish() has been requested.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds views and listeners only. Data loading is deferred to onResume so that it runs after
     * the layout exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_info);


        try {

            Intent intent = getIntent();
            if (intent != null) {
                // The Photo arrives as a Serializable extra and is cast back. A missing extra
                // gives null.
                mSelectedImage = (Photo) intent.getSerializableExtra("imageSelected");
                bgFileName = intent.getStringExtra("filename");
                currentIndexArray = intent.getIntExtra(kSaveCurrentIdndexPhoto, -1);
            }


            flexTagsLayout = findViewById(R.id.flexboxTags);

            loadingIndicator = (RelativeLayout) findViewById(R.id.loadingContainer);

            bgImage = (VBBlurImageView) findViewById(R.id.image_bg);
            bgImage.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            bgImage.setBlurFactor(25);

            scrollView = (NestedScrollView) findViewById(R.id.scrollView);
            //Metodo para efecto rebote en ambos extremos del scrollview
            setupScrollBounce(scrollView);


            backButton = (ImageView) findViewById(R.id.infoBackButton);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeCreen();
                }
            });

            editButton = (Button) findViewById(R.id.infoEditButton);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showEditPhotoInformation();
                }
            });

            photoLocationContainer = (LinearLayout) findViewById(R.id.photo_details_location_section);
            photoLocationDescription = (VBTextView) findViewById(R.id.photo_location_description);

            reportButton = (Button) findViewById(R.id.photo_details_report_button);
            lastSeparatorView = findViewById(R.id.last_separador_line);

            photoTitleContainer = (LinearLayout) findViewById(R.id.photo_info_title_container);
            photoTitleTextView = (VBTextView) findViewById(R.id.photo_details_title);
            photDescriptionTextView = (VBTextView) findViewById(R.id.photo_details_description);


            cameraDetailsContainer = (LinearLayout) findViewById(R.id.photo_info_camera_info_container);
            cameraNameTextView = (VBTextView) findViewById(R.id.photo_details_camera_name_text_view);
            apertureTextView = (VBTextView) findViewById(R.id.photo_details_camera_aperture_text_view);
            exposureTextView = (VBTextView) findViewById(R.id.photo_details_camera_exposure_text_view);
            isoTextView = (VBTextView) findViewById(R.id.photo_details_camera_iso_text_view);
            focalLengthTextView = (VBTextView) findViewById(R.id.photo_details_focal_length_text_view);

            tagsDetailsContainer = (LinearLayout) findViewById(R.id.photo_details_tag_section);

            tagGroup = (TagGroup) findViewById(R.id.photo_details_tag_group);

            // Hidden until setupInterfaceUI decides between the owner view (edit) and the visitor
            // view (report).
            reportButton.setVisibility(View.GONE);

            // The chip typeface is loaded from an asset path held in a string resource.
            Typeface robotoLight = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.helvetica_neue_light_font));

            //Chip cloud config
            ChipCloudConfig config = new ChipCloudConfig();
            // Checked and unchecked chips use identical colors, so a tap causes no visible
            // selection change; the chip acts like a button.
            config.selectMode(ChipCloud.SelectMode.single)
                    .checkedChipColor(getResources().getColor(R.color.color_vb_gray_color_240))
                    .checkedTextColor(getResources().getColor(R.color.black_full_dark))
                    .uncheckedChipColor(getResources().getColor(R.color.color_vb_gray_color_240))
                    .uncheckedTextColor(getResources().getColor(R.color.black_full_dark))
                    .useInsetPadding(true)
                    .typeface(robotoLight);


            // Chips are laid out inside flexTagsLayout. setupInterfaceUI adds them in the same
            // order as tags_source.
            chipCloud = new ChipCloud(this, flexTagsLayout, config);

            chipCloud.setListener(new ChipListener() {
                @Override
                public void chipCheckedChange(int index, boolean checked, boolean userClick) {

                    // A checked chip opens tag browsing. Its index maps to tags_source because
                    // both are filled in one loop in the same order.
                    if (checked == true) {
                        String selectedTag = tags_source.get(index);

                        LogUtils.showConsoleMessage("index :  " + index);
                        Intent browseByTagIntent = new Intent(PhotoInfoActivity.this, BrowsePhotosByTagActivity.class);
                        browseByTagIntent.putExtra("tag_to_browse", selectedTag);

                        startActivity(browseByTagIntent);

                        // Deselecting right away lets the same chip be tapped again to reopen
                        // browsing.
                        chipCloud.deselectIndex(index);

                    }

                    LogUtils.showConsoleMessage("checked :  " + checked);

                }
            });


            awardsListContainer = (LinearLayout) findViewById(R.id.photo_info_awards_container);

        } catch (Exception ex) {
            ;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is routed through closeCreen so the result intent and AppSingleton state
        // are set, and true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeCreen();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hands the photo owner's identity and the current follow flag to ReportActivity. Its result
     * comes back under PHOTO_INFO_ACTIVITY_REPORT.
     */
    public void onReportButtonPressed(View v) {

        Intent reportActivityIntent = new Intent(PhotoInfoActivity.this, ReportActivity.class);
        reportActivityIntent.putExtra(ReportActivity.ARG_USER_NAME, userName);
        reportActivityIntent.putExtra(ReportActivity.ARG_USER_ID, userID);
        reportActivityIntent.putExtra(ReportActivity.ARG_PHOTO_ID, photoID);
        reportActivityIntent.putExtra(ReportActivity.ARG_USER_AVATAR_URL, userAvatarUrl);
        reportActivityIntent.putExtra(ReportActivity.ARG_IS_FOLLOWING_USER, isFollowingUser);


        startActivityForResult(reportActivityIntent, PHOTO_INFO_ACTIVITY_REPORT);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The recycler reference doubles as a first-run flag. Setup and loading happen only on the
        // first resume, so returning from the edit or report screens does not reload.
        if (mAwardsRecyclerListView == null) {
            mAwardsRecyclerListView = findViewById(R.id.photo_details_awards_lists);
            mLayoutManager = new LinearLayoutManagerWrapper(this);
            mAwardsRecyclerListView.setLayoutManager(mLayoutManager);

            if (mSelectedImage != null) {
                // Cached data is reused only when full info was already downloaded and the viewer
                // does not own the photo. An owner always refetches. For example, an owner's photo
                // with full info downloaded still calls getPhotoInfo.
                if (mSelectedImage.isFullInfoDownloaded() && !mSelectedImage.isPhotoOwner()) {
                    LogUtils.showConsoleMessage("Load Saved image data");
                    setupInterfaceUI();
                } else {
                    LogUtils.showConsoleMessage("Load full image data");
                    getPhotoInfo();
                }
            }
        }
    }

    /**
     * Merges the server JSON into mSelectedImage, then renders. setupInterfaceUI reads
     * mSelectedImage's source, not this argument.
     */
    public final void parteContentPhoto(JSONObject photo) {

        if (mSelectedImage != null) {
            mSelectedImage.fullUpdateData(photo);
        }

        setupInterfaceUI();
    }


    /**
     * Renders the whole screen from the JSON string returned by mSelectedImage.getSource(). If
     * that string does not parse, only the log line runs and no view is touched.
     */
    public final void setupInterfaceUI() {

        if (mSelectedImage == null) {
            return;
        }

        String galleryInformationSRC = mSelectedImage.getSource();

        JSONObject currentimagedata = null;
        try {

            currentimagedata = new JSONObject(galleryInformationSRC);
            Log.d("My App", currentimagedata.toString());

        } catch (Throwable t) {
            Log.e("My App", "Could not parse malformed JSON: \"" + currentimagedata + "\"");
        }


        if (currentimagedata != null) {
            // Only the first location entry is shown. A missing or empty array hides the location
            // section.
            JSONArray locationArray = currentimagedata.optJSONArray("location");

            if (locationArray != null) {
                if (locationArray.length() > 0) {
                    JSONObject locationObject = locationArray.optJSONObject(0);
                    photoLocation = new VBCity(locationObject);

                    if (photoLocationDescription != null) {
                        photoLocationDescription.setText(photoLocation.getCityFullName());
                    }

                    if (photoLocationContainer != null) {
                        photoLocationContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (photoLocationContainer != null) {
                        photoLocationContainer.setVisibility(View.GONE);
                    }
                }
            } else {
                if (photoLocationContainer != null) {
                    photoLocationContainer.setVisibility(View.GONE);
                }
            }


            ///Setup photo details values
            JSONObject photoassets = currentimagedata.optJSONObject("assets");
            mJSONTagsArray = photoassets.optJSONArray("tags");

            LogUtils.showConsoleMessage("Photo Info Tags: check tags: " + mJSONTagsArray);

            // org.json's optString returns an empty string for missing keys, so these fields are
            // never null once this runs.
            userName = currentimagedata.optString("username");
            userID = currentimagedata.optString("user_id");
            photoID = currentimagedata.optString("id");
            userAvatarUrl = currentimagedata.optString("avatar");

            // Starts the asynchronous follow lookup for the photo's owner on each render.
            isFollowing(userName);

            // The uploader's username is compared with the logged-in name from BaseModel. The
            // owner gets the edit button, and everyone else gets the report button and its
            // separator.
            if (currentimagedata.optString("username").equals(BaseModel.getGeneralUserName())) {
                reportButton.setVisibility(View.GONE);
                lastSeparatorView.setVisibility(View.GONE);
                editButton.setVisibility(View.VISIBLE);
            } else {
                reportButton.setVisibility(View.VISIBLE);
                lastSeparatorView.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.GONE);
            }

            try {

                if ((mJSONTagsArray.length() > 1) && (mJSONTagsArray.get(0).toString().length() > 0)) {

                    // tags_source and chipCloud are appended in lockstep, which keeps chip indices
                    // aligned with tag strings for the chip listener.
                    ArrayList<String> tagList = new ArrayList<>();
                    for (int iTag = 0; iTag < mJSONTagsArray.length() - 1; iTag++) {
                        String tag_text = mJSONTagsArray.get(iTag).toString();

                        tagList.add(mJSONTagsArray.get(iTag).toString());
                        tags_source.add(tag_text);
                        chipCloud.addChip(tag_text);

                    }

                    tagsDetailsContainer.setVisibility(View.VISIBLE);

                } else {
                    tagsDetailsContainer.setVisibility(View.GONE);
                    tagsDetailsContainer.setEnabled(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The title container is hidden only when both strings are empty. A title of "" with a
            // non-empty description keeps it visible.
            photoTitle = Utils.validateParseString(currentimagedata.optString("title"));
            photoDescription = Utils.validateParseString(currentimagedata.optString("description"));

            if (photoTitle.length() == 0 && photoDescription.length() == 0) {
                photoTitleContainer.setVisibility(View.GONE);
            }


            JSONObject photoMetadata = photoassets.optJSONObject("meta_data");
            mCamera = new PhotoDetailsCamera(photoMetadata);

            photoTitleTextView.setText(photoTitle);
            // The description is rendered through Html.fromHtml, so markup in it displays as
            // formatted text.
            photDescriptionTextView.setText(Html.fromHtml(photoDescription));


            cameraNameTextView.setText(mCamera.getCamera());
            apertureTextView.setText("Aperture:" + mCamera.getApertura());
            exposureTextView.setText("Exposure:" + mCamera.getExposureTime());
            focalLengthTextView.setText("Focal Length:" + mCamera.getFocalLength());
            isoTextView.setText("ISO:" + mCamera.getIsoFilm());

            // Counts the camera rows that were hidden. The whole camera section disappears only
            // when all five are hidden. For example, camera "N/A", aperture "N/A" and a real
            // exposure gives a count of 2, so the section stays.
            int emptyTextCount = 0;
            if (mCamera.getCamera() == null || mCamera.getCamera().equals("N/A")) {
                cameraNameTextView.setVisibility(View.GONE);
                emptyTextCount++;
            }

            if (mCamera.getApertura() == null || mCamera.getApertura().equals("N/A")) {
                apertureTextView.setVisibility(View.GONE);
                emptyTextCount++;
            }

            if (mCamera.getExposureTime() == null || mCamera.getExposureTime().equals("N/A")) {
                exposureTextView.setVisibility(View.GONE);
                emptyTextCount++;
            }

            // Focal length is treated as missing when empty, while the other four fields are
            // missing when equal to "N/A".
            if (mCamera.getFocalLength() == null || mCamera.getFocalLength().length() == 0) {
                focalLengthTextView.setVisibility(View.GONE);
                emptyTextCount++;
            }

            if (mCamera.getIsoFilm() == null || mCamera.getIsoFilm().equals("N/A")) {
                isoTextView.setVisibility(View.GONE);
                emptyTextCount++;
            }

            if (emptyTextCount == 5) {
                cameraDetailsContainer.setVisibility(View.GONE);
            }

            ///WON AWARDS
            JSONArray awardsArray = photoassets.optJSONArray("awards");
            Log.i(TAG, "awards " + awardsArray.length() + "-->" + awardsArray);


            //AGREGAR DATOS A LAS CATEGORIES LIST VIEW
            for (int i = 0; i <= awardsArray.length() - 1; i++) {
                JSONObject awardItem = awardsArray.optJSONObject(i);
                Objects.toString(awardItem);

                mWonAwardsData.add(new PhotoInfoWonAward(awardItem));
            }

            int fullCountOfAwards = mWonAwardsData.size();

            //Agrega la informacion obtenida a la pantalla
            mAwardsAdapter = new PhotoAwardsContentAdapter(mWonAwardsData, this);
            mAwardsRecyclerListView.setAdapter(mAwardsAdapter);

            if (mWonAwardsData.size() == 0) {
                // INVISIBLE, unlike GONE, keeps the awards container's space in the layout.
                awardsListContainer.setVisibility(View.INVISIBLE);
            }

            //SAVE THE CURRENT PHOTO FOR EDIT THIS
            currentPhoto = new Photo(currentimagedata);
            String id = currentPhoto.getID();

            //ANIMACION DE APARECER INFORMACION FOTO
            Utils.animatedAlpha(true, scrollView);
            loadingIndicator.setVisibility(View.GONE);

        }
    }

    /**
     * If can edit this photo play an show the edit information screen
     */
    public void showEditPhotoInformation() {

        LogUtils.showConsoleMessage("Edit Photo on Screen");

        if (currentPhoto != null) {
            if (Serializable.class.isInstance(currentPhoto)) {
                try {

                    Intent editPhotoIntent = new Intent(this, PhotoInfoEditActivity.class);

                    if (currentPhoto != null) {
                        if (currentPhoto instanceof Photo)
                            editPhotoIntent.putExtra(PhotoInfoEditActivity.kImageEditData, currentPhoto);
                    }

                    // The result returns to onActivityResult under REQUEST_CODE_EDIT_PHOTO.
                    startActivityForResult(editPhotoIntent, PhotoInfoEditActivity.REQUEST_CODE_EDIT_PHOTO);

                } catch (Exception ex) {
                    showMessageAlert(getResources().getString(R.string.message_service_not_available));
                }
            } else {
                showMessageAlert(getResources().getString(R.string.message_service_not_available));
            }
        }
    }

    /**
     * Binds PhotoInfoWonAward entries to award rows. mDataset is the activity's mWonAwardsData
     * instance.
     */
    public class PhotoAwardsContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context mContext;
        public ArrayList<PhotoInfoWonAward> mDataset;


        public PhotoAwardsContentAdapter(ArrayList<PhotoInfoWonAward> mDataset, Context context) {
            this.mDataset = mDataset;
            this.mContext = context;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_details_awards_item, parent, false);

            return new ViewHolderPhotoAwardItem(view);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @SuppressLint("WrongConstant")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            PhotoInfoWonAward wonAward = mDataset.get(position);
            ViewHolderPhotoAwardItem currentHolderItem = (ViewHolderPhotoAwardItem) holder;

            // The award amount string fills the row's name field.
            String awardName = wonAward.getAwardAmount();

            currentHolderItem.awardNameTextView.setText(awardName);


            String awardDate = wonAward.getDateCreated();

            // The stored timestamp is re-rendered as month and year. If parsing fails, the date
            // text is left unset for this bind.
            if (awardDate != null) {
                try {
                    Date dateCreated = awardDateFormat.parse(awardDate);
                    String dateCreatedFormatted = itemDateFormat.format(dateCreated);

                    currentHolderItem.awardDateTextView.setText(dateCreatedFormatted);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            String awardImageUrl = wonAward.getIcon();

            // Known icon filenames map to bundled drawables, so those rows show without a network
            // load. Any other URL is fetched by Glide into the thumbnail.
            if (awardImageUrl.contains("IconFinalists.png")) {
                String awardIconFinalistImage = Global.urlAwardIconFinalist.replace("https", "http");

                currentHolderItem.userProfileThumbnail.setImageDrawable(getResources().getDrawable(R.drawable.local_iconfinalists));

            } else if (awardImageUrl.contains("only_award.png")) {
                currentHolderItem.userProfileThumbnail.setImageDrawable(getResources().getDrawable(R.drawable.won_icon));
            } else {
                Glide.with(mContext).load(awardImageUrl).into(currentHolderItem.userProfileThumbnail);
            }
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * When Global.avoidCrashOnItemsRecyclerView is set, a failing notifyItemInserted falls
         * back to a full notifyDataSetChanged.
         */
        public void add(int position, PhotoInfoWonAward wonAward) {
            mDataset.add(position, wonAward);

            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemInserted(position);
                } catch (Exception ex) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemInserted(position);
            }
        }

        public void remove(String currentPhoto) {
            // Nothing changes when indexOf finds no match. Otherwise the item is removed and
            // notified with the same fallback as add.
            int position = mDataset.indexOf(currentPhoto);
            if (position < 0) {
                return;
            }
            mDataset.remove(position);

            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRemoved(position);
                } catch (Exception ex) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemRemoved(position);
            }
        }

        //VIEW HOLDER DEFINITION
        public class ViewHolderPhotoAwardItem extends RecyclerView.ViewHolder {


            //Viewholder item definition
            public VBTextView awardNameTextView, awardDateTextView;
            public ImageView userProfileThumbnail;


            /**
             * Looks up the three row views once per inflated row, so onBindViewHolder can set them
             * without searching again.
             */
            public ViewHolderPhotoAwardItem(View view) {
                super(view);

                awardNameTextView = view.findViewById(R.id.photo_details_item_award_name);
                awardDateTextView = view.findViewById(R.id.photo_details_item_award_date);
                userProfileThumbnail = view.findViewById(R.id.photo_details_item_category_image_award);
            }
        }
    }

}
