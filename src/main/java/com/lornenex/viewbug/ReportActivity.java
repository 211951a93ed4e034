package com.lornenex.viewbug;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBAlertDialog;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBTextView;

import org.json.JSONObject;

public class ReportActivity extends ViewBugActivity {

    /**
     * Keys for the launching intent: the user id feeds the follow and unfollow URL, the name feeds
     * the label and the follow-state query, the photo id feeds the report, and the avatar may be a
     * full address or a media path.
     */
    public static String ARG_USER_ID = "report_user_id";
    public static String ARG_USER_NAME = "report_user_name";
    public static String ARG_PHOTO_ID = "report_photo_id";
    public static String ARG_USER_AVATAR_URL = "report_user_avatar_url";
    public static String ARG_IS_FOLLOWING_USER = "report_is_following_user";

    // Instance data
    public String userID;
    public String userName;
    public String photoID;
    public String userAvatar;
    /**
     * Drawn by updateFollowingButton and returned as the FollowingResult extra; it can change from
     * the intent, the server check or a follow toggle.
     */
    public boolean isFollowingUser;

    public VBButton followingButton;
    public ImageView userAvatarCircleImageView;
    public VBTextView usernameTextView;
    public ProgressBar progressBar;
    public RelativeLayout buttonCloseX;
    public ProgressDialog progress;
    public final String TAG = "ReportActivity";

    public ReportActivity() {

    }

    @Override
    public void finish() {
        super.finish();
        // Slides the screen down on close, the reverse of the slide-up entry set in onCreate.
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }

    /**
     * Reads data.is_followed from the response; only the value 1 sets the flag true, so 0, a
     * missing field or a missing data object all give false. A failed request leaves the flag and
     * button as they were.
     */
    public void isFollowing(final String username) {
        String url = "https://www.photosite.example/user/isfollowed/" + username + "?output=json";

        ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(url);
        getRequestBuilder.getResponseOnlyFromNetwork();
        getRequestBuilder.setPriority(Priority.HIGH);
        ANRequest request = getRequestBuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject dataResponse = response.optJSONObject("data"); // data object
                int isFollowedInt = (dataResponse != null) ? dataResponse.optInt("is_followed") : 0;
                isFollowingUser = (isFollowedInt == 1) ? true : false;

                updateFollowingButton();
            }

            @Override
            public void onError(ANError error) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_up, R.anim.not_move_anim);

        setContentView(R.layout.activity_report);
        setupConfigurationView();

        Intent intent = getIntent();
        if (intent != null) {
            userName = intent.getStringExtra(ARG_USER_NAME);
            userID = intent.getStringExtra(ARG_USER_ID);
            photoID = intent.getStringExtra(ARG_PHOTO_ID);
            userAvatar = intent.getStringExtra(ARG_USER_AVATAR_URL);
            LogUtils.showConsoleMessage("userAvatar URL avatar: " + userAvatar);
            // A missing extra means not following; this value is drawn first and may be replaced
            // once the isfollowed answer arrives.
            isFollowingUser = intent.getBooleanExtra(ARG_IS_FOLLOWING_USER, false);

            isFollowing(userName);

            // onCreate already runs on the UI thread, where runOnUiThread executes the action at
            // once, so the views are filled before onCreate returns.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUIElements();
                }
            });
        }
    }

    /**
     * The view argument is not read, which lets reportPhoto call this with null after a successful
     * report.
     */
    public void onFinishReportActivity(View view) {
        Intent result = new Intent();
        // Returning if user is following
        result.putExtra("FollowingResult", isFollowingUser);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * The flag flips before the request is sent, while the button keeps its old look until a
     * response or error arrives. Example: when following, the action is "unfollow", the flag
     * becomes false, and a success redraws the button as Follow.
     */
    public void onFollowUnfollow() {
        // Reverse flag
        final boolean previousStateBeforeClick = isFollowingUser;
        isFollowingUser = !previousStateBeforeClick;
        // Do request
        String followAction = (previousStateBeforeClick) ? "unfollow" : "follow";
        String url = "https://www.photosite.example/user/" + followAction + "/" + userID +  "?output=json";
        url = Utils.getWebserviceUrlWithBase(url);

        ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(url);
        postRequestBuilder.setPriority(Priority.IMMEDIATE);
        ANRequest request = postRequestBuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Any response, whatever its content, counts as success here and keeps the flipped
                // flag.
                updateFollowingButton();
            }

            @Override
            public void onError(ANError anError) {
                // The server did not change, so restore the previous flag and redraw the button.
                isFollowingUser = previousStateBeforeClick;
                updateFollowingButton();
            }
        });
    }

    public void onReport(View view) {
        // The progress bar is shown for the report and hidden in both report callbacks.
        progressBar.setVisibility(View.VISIBLE);
        String reportOption = "Copyright";
        if (view.getId() == R.id.report_inappriopiate_button) {
            reportOption =  "Inappropriate";
        }
        reportPhoto(reportOption);
    }

    public final void reportPhoto(String reason) {
        String url = "https://www.photosite.example/photo/moderateSend?output=json";
        url = Utils.getWebserviceUrlWithBase(url);

        ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(url);
        // The report goes as form fields: a fixed form id and context, the chosen reason in an
        // array-style field, and the photo id from the intent.
        postRequestBuilder.addBodyParameter("form_id", "moderator-notification");
        postRequestBuilder.addBodyParameter("moderate_opc[]", reason);
        postRequestBuilder.addBodyParameter("photo_id", photoID);
        postRequestBuilder.addBodyParameter("context", "Photos");
        postRequestBuilder.setContentType("application/x-www-form-urlencoded");
        postRequestBuilder.setTag("test");
        postRequestBuilder.setPriority(Priority.MEDIUM);
        ANRequest request = postRequestBuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                String responseStatus = response.optString("success");
                // The progress bar is hidden before the status is checked, so it goes away whether
                // or not the report succeeded.
                progressBar.setVisibility(View.GONE);
                // Success is decided by the status field being "true". It then
                // closes with RESULT_OK and the current follow state.
                if ("true".equals(responseStatus)){
                    onFinishReportActivity(null);
                } else {
                    VBAlertDialog.displayAlertDialog(ReportActivity.this, "", getString(R.string.error_during_process_msg));
                }
            }
            @Override
            public void onError(ANError anError) {
                progressBar.setVisibility(View.GONE);
                // A failed request leaves the screen open with an error alert so the user can try
                // again.
                VBAlertDialog.displayAlertDialog(getApplicationContext(), "", getString(R.string.error_during_process_msg));
            }
        });
    }

    public void setupConfigurationView(){
        // Must run after setContentView, since it looks up views in the inflated layout; the same
        // follow button view is also kept in followingButton.
        VBButton followView = (VBButton) findViewById(R.id.report_follow_button);
        if (followView != null) {
            followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFollowUnfollow();
                }
            });
        }

        usernameTextView = findViewById(R.id.report_user_name_textview);
        // Avatar article thumbnail
        userAvatarCircleImageView = findViewById(R.id.report_user_avatar_imageview);

        followingButton = findViewById(R.id.report_follow_button);
        progressBar = (ProgressBar)findViewById(R.id.report_progress_bar);
        buttonCloseX = findViewById(R.id.report_close_button);
    }

    public final void updateFollowingButton() {
        // Followed users get the following background and label; others get the follow background
        // and label. Both labels pass through Utils.getCapitalizedText.
        if (isFollowingUser) {
            Drawable backgroundPhotoSelected = ResourcesCompat.getDrawable(getResources(), R.drawable.following_user_button, null);
            followingButton.setBackground(backgroundPhotoSelected);

            String followingText = getResources().getString(R.string.following_string);
            followingText = Utils.getCapitalizedText(followingText);
            followingButton.setText(followingText);

        } else {
            Drawable backgroundFollowButton = ResourcesCompat.getDrawable(getResources(), R.drawable.follow_button, null);
            followingButton.setBackground(backgroundFollowButton);

            int textColorFollowing = ResourcesCompat.getColor(getResources(), R.color.follow_button_textcolor, null);

            String followingText = getResources().getString(R.string.follow_string);
            followingText = Utils.getCapitalizedText(followingText);
            followingButton.setText(followingText);
        }
    }

    /**
     * The avatar source depends on userAvatar: text containing an http or https scheme is loaded
     * as is, other text is appended to Utils.getMediaPath(), and null takes the last branch.
     * Example: "avatars/12.jpg" becomes the media path followed by "avatars/12.jpg". Images load
     * only when Global.useLastGlideVersion is on.
     */
    public void updateUIElements() {
        usernameTextView.setText(userName);
        LogUtils.showConsoleMessage("user avatar: " + userAvatar);

        //set the user profile img View
        if (userAvatar != null) {
            // contains is used rather than a prefix test, so an address with a scheme anywhere in
            // it counts as a full URL.
            if (userAvatar.contains("https://") || userAvatar.contains("http://")) {
                // Its is a http url

                if (Global.useLastGlideVersion) {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    requestOptions.error(R.drawable.ic_avatar);
                    int cornersRadiums = ScreenUnitTools.convertDpToPixels(15, getApplicationContext());
                    // The image is center-cropped to fill the view, then its corners are rounded
                    // by 15 dp converted to pixels for this screen.
                    requestOptions.transforms(new CenterCrop(), new RoundedCorners(cornersRadiums));

                    Glide.with(this)
                            .load(userAvatar)
                            .apply(requestOptions)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(userAvatarCircleImageView);
                }

            } else {
                // Is a media url path
                StringBuilder mediaURLStringBuilder = new StringBuilder(Utils.getMediaPath());
                mediaURLStringBuilder.append(userAvatar);

                if (Global.useLastGlideVersion) {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    requestOptions.error(R.drawable.ic_avatar);
                    int cornersRadiums = ScreenUnitTools.convertDpToPixels(15, getApplicationContext());
                    requestOptions.transforms(new CenterCrop(), new RoundedCorners(cornersRadiums));

                    // The cross-fade branch keeps the rounded-corner drawable; the bitmap branch
                    // below replaces the result with a fully circular drawable.
                    if (Global.useCrossFadeAnimtationGlide) {
                        // Version 1- use crossFade with GLIDE -----------
                        Glide.with(this)
                                .load(mediaURLStringBuilder.toString())
                                .apply(requestOptions)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(userAvatarCircleImageView);
                    } else {
                        // Version 2 - Async request by hand ---------------------------
                        Glide.with(this)
                                .asBitmap()
                                .load(mediaURLStringBuilder.toString())
                                .apply(requestOptions)
                                .into(new BitmapImageViewTarget(userAvatarCircleImageView) {
                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        // On failure the placeholder avatar is set explicitly
                                        // before the default failure handling runs.
                                        userAvatarCircleImageView.setImageResource(R.drawable.ic_avatar);
                                        super.onLoadFailed(errorDrawable);
                                    }

                                    @Override
                                    public void setResource(Bitmap resource) {
                                        // Overriding setResource stops the target from setting the
                                        // raw bitmap, so only the circular version reaches the
                                        // view.
                                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getBaseContext().getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        userAvatarCircleImageView.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                    }
                }
            }
        } else {
            String mediaURLFolder = Utils.getMediaPath();
            if (Global.useLastGlideVersion) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                requestOptions.error(R.drawable.ic_avatar);
                int cornersRadiums = ScreenUnitTools.convertDpToPixels(15, getApplicationContext());
                requestOptions.transforms(new CenterCrop(), new RoundedCorners(cornersRadiums));

                // In this branch userAvatar is null, so the same null value is what gets passed to
                // Glide as the model in both sub-branches.
                if (Global.useCrossFadeAnimtationGlide) {
                    // Version 1 - Simply used CrossFade of glide --------------------
                    Glide.with(this)
                            .load(userAvatar)
                            .apply(requestOptions)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(userAvatarCircleImageView);
                } else {
                    // Version 2 - Async request by hand ---------------------------
                    Glide.with(this)
                            .asBitmap()
                            .load(userAvatar)
                            .apply(requestOptions)
                            .into(new BitmapImageViewTarget(userAvatarCircleImageView) {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    userAvatarCircleImageView.setImageResource(R.drawable.ic_avatar);
                                    super.onLoadFailed(errorDrawable);
                                }

                                @Override
                                public void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getBaseContext().getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    userAvatarCircleImageView.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }
            }
        }

        // Runs after the avatar load is started, so the button shows the intent's follow state
        // until the server check replies.
        updateFollowingButton();
    }


}
