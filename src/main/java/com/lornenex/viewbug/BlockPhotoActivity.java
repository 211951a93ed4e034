/*
 * Screen for blocking a photo that also shows its owner's name, avatar and follow state. onCreate
 * reads the owner's details, the list position and an initial follow flag from the intent. It then
 * starts an asynchronous isfollowed lookup that can correct the flag, and renders the views.
 * onReport shows the progress bar and posts a block request for photoID. A "true" success returns
 * RESULT_OK with the same list position the caller passed, and a network error returns
 * RESULT_CANCELED. The screen slides up on entry and down on finish.
 */
package com.lornenex.viewbug;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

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
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBTextView;

import org.json.JSONObject;

public class BlockPhotoActivity extends ViewBugActivity{

    public final String TAG = "ReportActivity";
    public ProgressDialog progress;
    /**
     * Used both to read the incoming position and as the key in the result intent, so the caller
     * gets back the position it sent.
     */
    public static String ARG_IS_POSITION_ITEM = "ITEM_POSITION";

    /**
     * Intent extra keys the launching screen must use to pass the photo owner's details and the
     * photo id.
     */
    public static String ARG_USER_NAME = "report_user_name";
    public static String ARG_USER_ID = "report_user_id";
    public static String ARG_PHOTO_ID = "report_photo_id";
    public static String ARG_USER_AVATAR_URL = "report_user_avatar_url";
    public static String ARG_IS_FOLLOWING_USER = "report_is_following_user";

    public String userName, userID, photoID, userAvatar;
    public int currentPosition = 0;

    public VBTextView usernameTextView;
    public ProgressBar progressBar;
    public ImageView userAvatarCircleImageView;
    public VBButton followingButton;
    public boolean isFollowingUser;
    public ImageButton buttonCloseX;

    public static int PHOTO_INFO_ACTIVITY_BLOCK = 1111;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set; otherwise the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Gives the entry animation: this screen slides up while the one below it stays still.
        overridePendingTransition(R.anim.slide_up, R.anim.not_move_anim);

        setContentView(R.layout.activity_block_photo);
        // Runs after setContentView because findViewById needs the inflated layout.
        setupConfigurationView();

        Intent intent = getIntent();
        if (intent != null) {
            userName = intent.getStringExtra(ARG_USER_NAME);
            userID = intent.getStringExtra(ARG_USER_ID);
            photoID = intent.getStringExtra(ARG_PHOTO_ID);
            userAvatar = intent.getStringExtra(ARG_USER_AVATAR_URL);
            // Missing extras default to position 0 and to not following.
            currentPosition = intent.getIntExtra(ARG_IS_POSITION_ITEM, 0);
            ConsoleLogger.log(new StringBuilder("userAvatar URL avatar: "),userAvatar);
            isFollowingUser =  intent.getBooleanExtra(ARG_IS_FOLLOWING_USER, false);
            // The network answer arrives later; both this lookup and updateUIElements end by
            // calling updateFollowingButton, so whichever runs last sets the button.
            isFollowing(userName);

            // onCreate already runs on the UI thread, so runOnUiThread runs updateUIElements
            // straight away rather than queuing it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUIElements();
                }
            });
        }
    }

    /**
     * The view argument is not read, which is why reportPhoto can pass null; the result carries
     * currentPosition back under ARG_IS_POSITION_ITEM.
     */
    public void onFinishReportActivity(View view){
        Intent intent = new Intent();
        intent.putExtra(ARG_IS_POSITION_ITEM, currentPosition);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void onFollowUnfollow() {

    }

    public void onReport(View view) {
        String reportType = "Inappropriate";
        progressBar.setVisibility(View.VISIBLE);
        int id =  view.getId();
        if (id == R.id.report_inappriopiate_button) {
            reportType = "Inappropriate";
        }
        else {
            reportType = "Copyright";
        }

        reportPhoto(reportType);
    }

    @Override
    public void finish() {
        super.finish();
        // Exit animation: the screen below stays still while this one slides down.
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }

    /**
     * Builds the lookup URL by plain appending, so the username "jdoe" gives
     * ".../user/isfollowed/jdoe?output=json"; getResponseOnlyFromNetwork skips any cached
     * response.
     */
    public void isFollowing(String followerUsername){
        String urlFollow = "https://www.photosite.example/user/isfollowed/";
        urlFollow += followerUsername;
        urlFollow += "?output=json";

        ANRequest request = new ANRequest.GetRequestBuilder(urlFollow)
                .getResponseOnlyFromNetwork().setPriority(Priority.HIGH).build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject dataObject = response.optJSONObject("data");
                // A missing "data" object leaves isFollowingUser at the value from the intent;
                // onError likewise changes nothing.
                if (dataObject == null) {
                    return;
                }
                // optInt returns 0 when the key is absent, so only a value of exactly 1 marks the
                // user as followed.
                int isFollowed = dataObject.optInt("is_followed");
                isFollowingUser = (isFollowed == 1);
                updateFollowingButton();
            }

            @Override
            public void onError(ANError anError) {

            }
        });
    }

    public void setupConfigurationView(){
        usernameTextView = (VBTextView)findViewById(R.id.report_user_name_textview);
        userAvatarCircleImageView = (ImageView)findViewById(R.id.report_user_avatar_imageview);
        followingButton = (VBButton)findViewById(R.id.report_follow_button);
        progressBar = (ProgressBar)findViewById(R.id.report_progress_bar);
        buttonCloseX = (ImageButton)findViewById(R.id.report_close_button);

        // IeportInApprpriated is looked up from report_follow_button, the same view held in
        // followingButton, so this click listener handles follow-button taps.
        VBButton IeportInApprpriated = (VBButton) findViewById(R.id.report_follow_button);
        if (IeportInApprpriated != null) {
            IeportInApprpriated.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFollowUnfollow();
                }
            });
        }
    }

    /**
     * Redraws the follow button from isFollowingUser: the following state gets the
     * following_user_button background and the "following" string, the other state gets
     * follow_button and the "follow" string. followingButton must already be assigned by
     * setupConfigurationView.
     */
    public final void updateFollowingButton(){

        if (isFollowingUser){
            Drawable drawable = ResourcesCompat.getDrawable(getResources(),
                    R.drawable.following_user_button, null /* theme */);
            followingButton.setBackground(drawable);

            followingButton.setTextColor(getResources().getColorStateList(R.color.btn_states_color_white_constrant));
            followingButton.setText(getResources().getString(R.string.following_string));

        }
        else {

            Drawable drawable = ResourcesCompat.getDrawable(getResources(),
                    R.drawable.follow_button, null /* theme */);
            followingButton.setBackground(drawable);
            int colorCompat = ResourcesCompat.getColor(getResources(), R.color.follow_button_textcolor, null);
            followingButton.setTextColor(getResources().getColorStateList(R.color.btn_states_color));
            followingButton.setText(getResources().getString(R.string.follow_string));
        }
    }

    /**
     * Sets the user name, then picks one of three avatar paths: an absolute URL, a relative path
     * joined to the media base path, or a null avatar. Images load only when
     * Global.useLastGlideVersion is true.
     */
    public void updateUIElements() {
        usernameTextView.setText(userName);
        ConsoleLogger.log(new StringBuilder("user avatar: "), userAvatar);
        if (userAvatar != null) {
            if (userAvatar.contains("https://") || userAvatar.contains("http://")) {

                if (Global.useLastGlideVersion) {
                    com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    requestOptions.error(R.drawable.ic_avatar);
                    // The 15 dp corner radius is converted to pixels so the rounding looks the
                    // same on screens of different density.
                    int px = ScreenUnitTools.convertDpToPixels(15f, getApplicationContext());
                    requestOptions.transforms(new CenterCrop(), new RoundedCorners(px));
                    Glide.with(this)
                            .load(userAvatar)
                            .apply(requestOptions)
                            .transition(withCrossFade())
                            .into(userAvatarCircleImageView)
                    ;
                }
            } else {
                // relative avatar path: prefix it with the media base path
                String mediaPath = com.lornenex.viewbug.util.Utils.getMediaPath();
                // The relative path is appended without adding a separator, so it must join
                // cleanly with whatever getMediaPath returns.
                StringBuilder stringBuilder = new StringBuilder(mediaPath);
                stringBuilder.append(userAvatar);
                if (Global.useLastGlideVersion) {
                    com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    requestOptions.error(R.drawable.ic_avatar);
                    int px = ScreenUnitTools.convertDpToPixels(15f, getApplicationContext());
                    requestOptions.transforms(new CenterCrop(), new RoundedCorners(px));

                    // The cross-fade branch keeps the 15 dp rounded corners; the bitmap branch
                    // below redraws the loaded image as a circle.
                    if (Global.useCrossFadeAnimtationGlide == true) {
                        Glide.with(this)
                                .load(stringBuilder.toString())
                                .apply(requestOptions)
                                .transition(withCrossFade())
                                .into(userAvatarCircleImageView)
                        ;
                    } else {
                        Glide.with(this)
                                .asBitmap()
                                .load(stringBuilder.toString())
                                .apply(requestOptions)
                                .into(new BitmapImageViewTarget(userAvatarCircleImageView) {
                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        // Sets the fallback avatar explicitly before the base
                                        // class applies the error drawable from requestOptions.
                                        userAvatarCircleImageView.setImageResource(R.drawable.ic_avatar);
                                        super.onLoadFailed(errorDrawable);
                                    }

                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        // setCircular(true) rounds the corners to half the shorter
                                        // side, which shows a square bitmap as a full circle.
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(getBaseContext().getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        userAvatarCircleImageView.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                    }

                }

            }
        }
        else{

            // With userAvatar null, Glide gets a null model and treats it as a failed load, so the
            // ic_avatar error drawable is shown.
            String mediaPath = Utils.getMediaPath();
            if (Global.useLastGlideVersion) {
                com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                requestOptions.error(R.drawable.ic_avatar);
                int px = ScreenUnitTools.convertDpToPixels(15f, getApplicationContext());
                requestOptions.transforms(new CenterCrop(), new RoundedCorners(px));

                if (Global.useCrossFadeAnimtationGlide == true) {
                    Glide.with(this)
                            .load(userAvatar)
                            .apply(requestOptions)
                            .transition(withCrossFade())
                            .into(userAvatarCircleImageView)
                    ;
                } else {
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
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getBaseContext().getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    userAvatarCircleImageView.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }

            }
        }
        // Runs on every avatar path, so the follow button always reflects isFollowingUser once the
        // screen is first drawn.
        updateFollowingButton();
    }

    public final void reportPhoto(String reportType) {
        String url = com.lornenex.viewbug.util.Utils.getWebserviceUrlWithBase("https://www.photosite.example/photo/block?output=json");

        String id = photoID;

        // Form-encoded POST with photo_id, context "user" and block "1"; the report type chosen in
        // onReport is not part of the body.
        ANRequest request = new ANRequest.PostRequestBuilder(url)
                .addBodyParameter("photo_id", id)
                .addBodyParameter("context", "user")
                .addBodyParameter("block", "1")
                .setContentType("application/x-www-form-urlencoded")
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // optString returns "" when the key is missing and renders a JSON boolean true as
                // "true", so both the string and the boolean form count as success.
                String success = response.optString("success");
                progressBar.setVisibility(View.GONE);
                // Success is decided by the status field being "true". Otherwise the screen
                // stays open with the progress bar hidden.
                if ("true".equals(success)) {
                   // Passing null is allowed because onFinishReportActivity does not read its view
                   // argument.
                   onFinishReportActivity(null);
                }
            }
            @Override
            public void onError(ANError anError) {
                // A failed request closes the screen with RESULT_CANCELED, so the caller does not
                // treat the photo as blocked.
                setResult(Activity.RESULT_CANCELED);
                finish();
                // The activity is still alive right after finish(), so hiding the progress bar
                // here does not fail.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
