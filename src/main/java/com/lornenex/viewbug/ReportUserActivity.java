/*
 * Shows a sheet for reporting a user. It reads the user's name, id, photo id, avatar URL, follow
 * state and report type from the launching intent, then fills the views. Opening the sheet starts
 * a network check of whether the user is followed; its reply rewrites isFollowingUser and redraws
 * the button through updateFollowingButton. onReport shows the progress bar and posts the report
 * with reportPhoto, and the sheet closes through onFinishReportActivity, which returns the current
 * follow state to the caller. setupConfigurationView must run after setContentView and before
 * updateUIElements, because updateUIElements writes into the views it looks up.
 */
package com.lornenex.viewbug;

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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBTextView;

import org.json.JSONObject;

public class ReportUserActivity extends ViewBugActivity {
    public final String TAG = "ReportActivity";

    /**
     * Intent extra keys read in onCreate. A launch intent must use these same keys, or the
     * matching fields keep their defaults: null for the strings and false for the booleans.
     */
    public static String ARG_USER_NAME = "report_user_name";
    public static String ARG_USER_ID = "report_user_id";
    public static String ARG_PHOTO_ID = "report_photo_id";
    public static String ARG_USER_AVATAR_URL = "report_user_avatar_url";
    public static String ARG_IS_FOLLOWING_USER = "report_is_following_user";
    public static String ARG_DISPLAY_BTN_FOLLOW ="report_display_follow_button";

    /**
     * Values for the report_type extra. Only COMMENT changes the UI, by replacing the question
     * text; NONE is also the default when the extra is missing.
     */
    public static int ARG_DISPLAY_REPORT_TYPE_NONE = 0;
    public static int ARG_DISPLAY_REPORT_TYPE_COMMENT = 1;
    public static String ARG_DISPLAY_REPORT_TYPE = "report_type";
    public int report_type =  ARG_DISPLAY_REPORT_TYPE_NONE;

    public ImageButton buttonCloseX;
    public ImageView userAvatarCircleImageView;
    public VBTextView usernameTextView;
    public VBTextView reportquestion;
    public VBButton followingButton;
    /**
     * Copied from the intent in onCreate. userName goes into the follow-check URL, userID goes
     * into the report body, and userAvatar picks which image-loading path is used.
     */
    public String userName;
    public String userID;
    public String photoID;
    public String userAvatar;

    public ProgressBar progressBar;

    public ProgressDialog progress;

    /**
     * Decides whether updateUIElements shows the follow button or removes it with GONE.
     */
    public boolean display_btn_follow;

    /**
     * Seeded from the intent, then overwritten when the follow check replies; it is returned as
     * FollowingResult when the sheet closes.
     */
    public boolean isFollowingUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // A window feature has to be requested before content is set, so this comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Plays the slide-up entry animation; finish plays the matching slide-down.
        this.overridePendingTransition(R.anim.slide_up, R.anim.not_move_anim);

        setContentView(R.layout.activity_user_report);
        // Views are looked up before the intent is read, so updateUIElements finds its fields
        // already set.
        setupConfigurationView();

        Intent intent = getIntent();
        // Without an intent nothing is read, no follow check starts, and the views keep their
        // layout defaults.
        if(null !=intent) {
            userName = intent.getStringExtra(ReportUserActivity.ARG_USER_NAME);
            userID = intent.getStringExtra(ReportUserActivity.ARG_USER_ID);
            photoID = intent.getStringExtra(ReportUserActivity.ARG_PHOTO_ID);
            userAvatar = intent.getStringExtra(ReportUserActivity.ARG_USER_AVATAR_URL);
            LogUtils.showConsoleMessage("userAvatar URL avatar: " + this.userAvatar);
            isFollowingUser = intent.getBooleanExtra(ReportUserActivity.ARG_IS_FOLLOWING_USER,
                    false);

            display_btn_follow = intent.getBooleanExtra(ReportUserActivity.ARG_DISPLAY_BTN_FOLLOW,false);

            report_type = intent.getIntExtra (ReportUserActivity.ARG_DISPLAY_REPORT_TYPE,ARG_DISPLAY_REPORT_TYPE_NONE);

            // The check runs asynchronously and may answer after updateUIElements has drawn the
            // button from the intent's value; its reply then redraws the button.
            isFollowing(userName);

            // onCreate already runs on the UI thread, so runOnUiThread executes this runnable
            // immediately instead of posting it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUIElements();
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Set right after finish so the sheet slides down instead of using the default transition.
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }

    /**
     * Looks up the sheet's views and wires the follow button to onFollowUnfollow; a view missing
     * from the layout leaves its field null.
     */
    public void setupConfigurationView() {

        View followButton =  findViewById(R.id.report_follow_button);
        if(null !=followButton) {
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFollowUnfollow();
                }
            });
        }

        this.reportquestion = findViewById(R.id.report_question_text);
        this.usernameTextView       = (VBTextView)findViewById(R.id.report_user_name_textview);
        this.userAvatarCircleImageView = ((ImageView)findViewById(R.id.report_user_avatar_imageview));
        this.followingButton = (VBButton)findViewById(R.id.report_follow_button);
        this.progressBar = (ProgressBar)findViewById(R.id.report_progress_bar);

        this.buttonCloseX = (ImageButton)findViewById(R.id.report_close_button);
    }

    // MARK: Update UI Elements
    public void updateUIElements () {

        // Draws every part of the sheet from the fields set in onCreate: the name, the avatar, the
        // follow button's visibility, the question text and finally the follow button's style.
        usernameTextView.setText(userName);

        LogUtils.showConsoleMessage("user avatar: " + userAvatar);

        if (null != this.userAvatar) {

            if ((this.userAvatar.contains("https://") == true) || (this.userAvatar.contains("http://") == true)) {
                // Images load only when Global.useLastGlideVersion is true; otherwise the layout's
                // default image stays.
                if (Global.useLastGlideVersion == true) {
                    RequestOptions requestOptions = new RequestOptions();
                    // RESOURCE caches the decoded, transformed image on disk, so reopening the
                    // sheet skips decoding again. A failed load shows ic_avatar.
                    requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    requestOptions = requestOptions.error(R.drawable.ic_avatar);
                    // The corner radius is 15 dp converted to pixels, so the rounding looks the
                    // same at every screen density.
                    int dometer = ScreenUnitTools.convertDpToPixels(15f, this.getApplicationContext());
                    requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(dometer));

                    Glide.with(this)
                            .load(this.userAvatar)
                            .apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade())
                            .into(userAvatarCircleImageView);
                }
            }
            else {
                // The two strings are joined with nothing between them; for example
                // "avatars/42.jpg" is appended directly to the end of the media path.
                StringBuilder urlPlusPath = new StringBuilder(Utils.getMediaPath()).append(this.userAvatar);

                if (Global.useLastGlideVersion == true) {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    requestOptions = requestOptions.error(R.drawable.ic_avatar);
                    int dometer = ScreenUnitTools.convertDpToPixels(15f, this.getApplicationContext());
                    requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(dometer));

                    // With cross-fade the image keeps the 15 dp rounded corners. Without it, the
                    // bitmap target below draws the result as a full circle.
                    if (Global.useCrossFadeAnimtationGlide == true) {
                        Glide.with(this)
                                .load(urlPlusPath.toString()).apply(requestOptions)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(userAvatarCircleImageView);
                    }
                    else {
                        Glide.with(this)
                                .asBitmap()
                                .load(urlPlusPath.toString())
                                .apply(requestOptions)
                                .into(new BitmapImageViewTarget(this.userAvatarCircleImageView) {
                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        // On failure ic_avatar is set directly, and then the base
                                        // target handles the error drawable.
                                        userAvatarCircleImageView.setImageResource(R.drawable.ic_avatar); super.onLoadFailed(errorDrawable); }

                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        // Wraps the decoded bitmap in a circular drawable, using
                                        // the base context's resources for density, instead of
                                        // showing the plain bitmap.
                                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getBaseContext().getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        userAvatarCircleImageView.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                    }
                }
            }
        }
        else {

            Utils.getMediaPath();

            // userAvatar is null in this branch, and Glide treats a null model as a failed load,
            // so the ic_avatar error image ends up shown.
            if (Global.useLastGlideVersion == true)  {
                RequestOptions requestOptions = new RequestOptions ();
                requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                requestOptions = requestOptions.error(R.drawable.ic_avatar);
                int dometer = ScreenUnitTools.convertDpToPixels(15f,this.getApplicationContext());
                requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(dometer));

                if (Global.useCrossFadeAnimtationGlide == true) {
                    Glide.with(this)
                            .load(this.userAvatar).apply(requestOptions)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(userAvatarCircleImageView);
                }
                else {
                    Glide.with(this)
                            .asBitmap()
                            .load(this.userAvatar)
                            .apply(requestOptions)
                            .into(new BitmapImageViewTarget(this.userAvatarCircleImageView) {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    userAvatarCircleImageView.setImageResource(R.drawable.ic_avatar); super.onLoadFailed(errorDrawable); }

                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getBaseContext().getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    userAvatarCircleImageView.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }
            }
        }

        // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
        if (display_btn_follow == true) {
            if (null != this.followingButton) {
                this.followingButton.setVisibility(View.VISIBLE);
            }
        }
        else {
            if (null != this.followingButton) {
                this.followingButton.setVisibility(View.GONE);
            }
        }

        // Only the comment type changes the question; for NONE the layout's own text stays.
        if (report_type == ARG_DISPLAY_REPORT_TYPE_COMMENT) {
            if (null != this.reportquestion) {
                this.reportquestion.setText("Do you want to report this comment?");
            }
        }

        // Update following button UI
        updateFollowingButton();
    }

    // Hook for the follow button; does nothing here.
    public void onFollowUnfollow () {
    }

    /**
     * Closes the sheet with RESULT_OK and the current follow state under FollowingResult. The
     * report callbacks call it with a null view, which the body never reads.
     */
    public void onFinishReportActivity (View view) {

        Intent returnIntent = new Intent();
        returnIntent.putExtra("FollowingResult",isFollowingUser);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    public void onReport(View view) {

        this.progressBar.setVisibility(View.VISIBLE);
        if (view.getId() == R.id.report_inappriopiate_button) {

            String opcValue = "Inappropriate";
            reportPhoto(opcValue);
        }
        else {

            String opcValue = "Copyright";
            reportPhoto(opcValue);
        }
    }

    /**
     * Posts a form-encoded moderation request that carries userID, the given reason in the
     * moderate_opc[] array field, and the context "user".
     */
    public final void reportPhoto(String opc_value) {

        //Build the new connection for webservice
        String urlMethod = "https://www.lornenex.com/user/moderateSend?output=json";

        // The fixed URL passes through Utils.getWebserviceUrlWithBase, and its return value is the
        // address actually requested.
        String urlString_alter = Utils.getWebserviceUrlWithBase(urlMethod);

        String userIDToSend = this.userID;

        ANRequest.PostRequestBuilder postBuilder = new ANRequest.PostRequestBuilder(urlString_alter);
        postBuilder.addBodyParameter("form_id", "moderator-notification");
        postBuilder.addBodyParameter("moderate_opc[]", opc_value);
        postBuilder.addBodyParameter("user_id", userIDToSend);
        postBuilder.addBodyParameter("context", "user");

        postBuilder.setContentType("application/x-www-form-urlencoded");
        // The tag lets the networking library find or cancel this request by name.
        postBuilder.setTag("test");
        postBuilder.setPriority(Priority.MEDIUM);

        ANRequest requestObj = postBuilder.build();

        // The networking library delivers these callbacks on the main thread, so the progress bar
        // can be changed directly.
        requestObj.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                response.optString("sucess");
                progressBar.setVisibility(View.GONE);

                // Success means the "success" field is true. Otherwise the sheet
                // stays open with the progress bar hidden.
                if (response.optBoolean("success")) {
                    // Any reply whose success field is not true keeps the sheet open.
                    onFinishReportActivity(null);
                }
            }
            @Override
            public void onError(ANError error) {
                // A network error closes the sheet just as success does, returning the same follow
                // state.
                onFinishReportActivity(null);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    // MARK: -  Update following button state

    public final void updateFollowingButton() {

        // Styles the button from isFollowingUser alone. Following uses the following_user_button
        // background, white state colors and the following string; otherwise it uses the follow
        // background, btn_states_color and the follow string. It is called from updateUIElements,
        // from the follow-check reply and from FollowingButtonListener. It touches views, so it
        // must run on the UI thread after followingButton has been looked up.
        if (isFollowingUser) {
            Drawable btndrawable = ResourcesCompat.getDrawable(this.getResources (),R.drawable.following_user_button, null);
            this.followingButton.setBackground(btndrawable);
            this.followingButton.setTextColor(this.getResources ().getColorStateList(R.color.btn_states_color_white_constrant));
            this.followingButton.setText(this.getResources().getString(R.string.following_string));
        }
        else {

            Drawable btndrawable = ResourcesCompat.getDrawable(this.getResources (),R.drawable.follow_button, null);
            this.followingButton.setBackground(btndrawable);
            ResourcesCompat.getColor(this.getResources(),R.color.follow_button_textcolor,null);
            this.followingButton.setTextColor(this.getResources ().getColorStateList(R.color.btn_states_color));
            this.followingButton.setText(this.getResources().getString(R.string.follow_string));
        }
    }

    /**
     * Asks the server whether the given username is followed, with the name placed into the URL
     * path exactly as passed.
     */
    public void isFollowing (String username) {
        String url = "https://www.lornenex.com/user/isfollowed/" +username +"?output=json";

        ANRequest.GetRequestBuilder getBuilder = new ANRequest.GetRequestBuilder(url);
        // Skips any cached reply, so the answer reflects the current follow state.
        getBuilder.getResponseOnlyFromNetwork();

        // HIGH ranks this check above the MEDIUM report post in the library's queue.
        getBuilder.setPriority(Priority.HIGH);

        ANRequest requestObj = getBuilder.build();
        ANRequest getRequest = requestObj;

        getRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject objectDataResponse = response.optJSONObject("data");
                // A reply without a data object leaves isFollowingUser and the button as they
                // were.
                if (objectDataResponse == null) {
                    return;
                }

                // optInt gives 0 when is_followed is missing or not numeric, so only 1 counts as
                // following. For example, {"data":{"is_followed":1}} sets true and {"data":{}}
                // sets false.
                int isFollowedNum = objectDataResponse.optInt("is_followed");
                ReportUserActivity.this.isFollowingUser = isFollowedNum == 1 ? true : false;
                ReportUserActivity.this.updateFollowingButton();
            }

            // On error the follow state from the intent stays in place.
            @Override
            public void onError(ANError error) {
            }
        });
    }
}
