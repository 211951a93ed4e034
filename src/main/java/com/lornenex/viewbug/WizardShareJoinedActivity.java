/*
 * Shows a confirmation screen after a photo joins a contest. It previews the photo from a URL
 * passed in the intent and offers Instagram, Facebook Story and link-sharing actions. onCreate
 * binds the views first, then reads the intent extras into the fields photoShareID,
 * photoContestSubmitted, photoURL and contestURLCoded, which the share methods read later. The
 * Instagram and Facebook Story paths each show progress, fetch the Photo for photoShareID with
 * PhotoPathTask, build an image file with CreateInstagramPostContestAsyncTask and pass a
 * FileProvider URI to the inherited share helpers. The link buttons instead build a vote link from
 * contestURLCoded and photoShareID and pick a share target by the pressed view's id.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.util.Wizards;
import com.lornenex.viewbug.widget.CreateInstagramPostContestAsyncTask;
import com.lornenex.viewbug.widget.PhotoPathTask;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.File;
import java.util.Random;

public class WizardShareJoinedActivity  extends ViewBugActivity {

    /**
     * Intent extra keys for the photo id and the contest name; photoURL and contestURLCoded are
     * read with keys defined on ShareWizardContestActivity.
     */
    public static String kSharePhoto = "kPhotoShareID";
    public static String kShareContestName = "kPhotoContestName";
    /**
     * Bound passed to Random.nextInt in setupWizardIconRandom, so the drawn index is 0 through 8.
     */
    public final int TOTAL_RANDOM_ICONS = 9;

    public VBImageView preview_image_view;

    public VBTextView wizardTitle;
    public VBTextView wizardDescription;

    public VBButton wizardButtonAction;
    public VBButton wizardButtonActionFB;
    public VBButton wizardButtonNotNow;

    public ImageView wizardIconImageView;

    /**
     * Id of the submitted photo, used both to fetch the Photo for the Instagram and Facebook paths
     * and as the last path segment of the vote link.
     */
    public String photoShareID;

    public String photoContestSubmitted;
    public String photoURL;

    public String actionURL;
    public String actionLongURL;

    /**
     * Contest path fragment placed in the vote link; shareButtonPressed returns without sharing
     * while it is empty. onCreate replaces this initial value with the intent extra.
     */
    public String contestURLCoded = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slides this screen up over a previous screen that stays still; finish plays the reverse
        // with slide_bottom.
        overridePendingTransition(R.anim.slide_up, R.anim.not_move_anim);
        setContentView(R.layout.activity_wizard_share_joined);

        // Only Android 8.0 (API 26) leaves the orientation unspecified; every other API level is
        // locked to portrait.
        if (Build.VERSION.SDK_INT ==
                Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else if (Build.VERSION.SDK_INT !=
                Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Views must be bound before the extras are read, because the Glide load below targets
        // preview_image_view.
        setupConfigurationView();

        Intent bundle = getIntent();
        if (bundle != null) {
            String wizardITitle = bundle.getStringExtra(Wizards.kWizardDataTitle);
            String wizardDescription = bundle.getStringExtra(Wizards.kWizardDataText);
            String wizardImageName = bundle.getStringExtra(Wizards.kWizardDataDisplayURL);
            actionURL = bundle.getStringExtra(Wizards.kWizardDataUrl);
            actionLongURL = bundle.getStringExtra(Wizards.kWizardDataLongUrl);

            photoShareID = bundle.getStringExtra(WizardShareJoinedActivity.kSharePhoto);

            photoContestSubmitted = bundle.getStringExtra(WizardShareJoinedActivity.kShareContestName);
            photoURL = bundle.getStringExtra(ShareWizardContestActivity.kSharePhotoURL);

            contestURLCoded = bundle.getStringExtra(ShareWizardContestActivity.kShareContestURLCoded);


            // These disk-cache and priority settings apply only on the Global.useLastGlideVersion
            // branch; the other branch loads with Glide's defaults.
            RequestOptions defaultOptions = new RequestOptions();
            defaultOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            defaultOptions.priority(Priority.IMMEDIATE);

            if (!photoURL.isEmpty()) {
                // Two global flags pick one of three loads: the newer options with a cross-fade,
                // the newer options without it, or a plain load. Passing the application context
                // ties each request to the app rather than to this activity's lifecycle.
                if (Global.useLastGlideVersion) {
                    if (Global.useCrossFadeAnimtationGlide)
                        Glide.with(getApplicationContext())
                                .load(photoURL)
                                .apply(defaultOptions)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(preview_image_view);
                    else
                        Glide.with(getApplicationContext())
                                .load(photoURL)
                                .apply(defaultOptions)
                                .into(preview_image_view);

                } else
                    Glide.with(getApplicationContext())
                            .load(photoURL)
                            .into(preview_image_view);
            }
        }
    }

    @Override
    public void finish() {

        super.finish();

        // Runs after super.finish so the exit plays as a slide down, matching the slide-up entry
        // in onCreate.
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }

    /**
     * The View-taking press methods have the signature Android requires for a layout onClick
     * attribute; setupConfigurationView also wires the same actions in code.
     */
    public void pressActionButton(View v) {
        createPostToInstagram();
    }

    public void pressFBActionButton(View v) {
        createPostToFacebookStory();
    }

    public void pressNotButton(View v) {
        closeWindow();
    }

    public final void closeWindow() {
        this.finish();
    }

    public void sharePressed(View view) {
        shareButtonPressed(view);
    }

    /**
     * Looks up each view and attaches a listener only where the view exists, so a layout without
     * one of these buttons is skipped instead of failing. Of the share buttons, only 3, 4 and 5
     * are wired to sharePressed here.
     */
    public void setupConfigurationView() {
        preview_image_view = findViewById(R.id.preview_image);
        wizardTitle = findViewById(R.id.wizard_content_title);
        wizardDescription = findViewById(R.id.wizard_content_description);

        wizardButtonAction = findViewById(R.id.wizard_popup_action_button);
        wizardButtonActionFB = findViewById(R.id.wizard_popup_action_button_fb);
        wizardButtonNotNow = findViewById(R.id.wizard_popup_not_button);

        wizardIconImageView = findViewById(R.id.wizard_image_icon);

        if (wizardButtonNotNow != null) {
            wizardButtonNotNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeWindow();
                }
            });
        }
        if (wizardButtonAction != null) {
            wizardButtonAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createPostToInstagram();
                }
            });
        }

        if (wizardButtonActionFB != null) {
            wizardButtonActionFB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createPostToFacebookStory();
                }
            });
        }


        View shareButton3 = findViewById(R.id.share_button_3);
        if (shareButton3 != null) {
            shareButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharePressed(view);
                }
            });
        }
        View shareButton4 = findViewById(R.id.share_button_4);
        if (shareButton4 != null) {
            shareButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharePressed(view);
                }
            });
        }
        View shareButton5 = findViewById(R.id.share_button_5);
        if (shareButton5 != null) {
            shareButton5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharePressed(view);
                }
            });
        }

    }

    /**
     * Shows one of nine confirmation icons at random and needs wizardIconImageView already bound
     * by setupConfigurationView. Draws 0 and 1 map to icons 0 and 1, and draws 2 through 8 map to
     * icons 3 through 9; for example, a draw of 4 shows confirmation_icon_5. The default case
     * cannot run with nextInt(9) and falls back to icon 0.
     */
    public final void setupWizardIconRandom() {
        Random randomValue = new Random();
        int valueResolution = randomValue.nextInt(this.TOTAL_RANDOM_ICONS);

        switch (valueResolution) {
            case 0: {
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_0));
                break;
            }
            case 1: {
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_1));
                break;
            }
            case 2: {
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_3));
                break;
            }
            case 3: {
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_4));
                break;
            }
            case 4: {
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_5));
                break;
            }
            case 5: {
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_6));
                break;
            }
            case 6: {
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_7));
                break;
            }
            case 7: {
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_8));
                break;
            }
            case 8: {
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_9));
                break;
            }
            default: {
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_0));
                break;
            }
        }
    }

    /**
     * Shows the progress indicator, then looks up the Photo for photoShareID through
     * PhotoPathTask. The callback continues into shareImageForInstagramPhoto, where every branch
     * ends by hiding the indicator again.
     */
    public final void createPostToInstagram() {
        updateProgressHUB(true);
        new PhotoPathTask(photoShareID, new PhotoPathTask.onResquesPhotoDataListener() {
            @Override
            public void onPhotoDataResponse(Photo photo) {
                shareImageForInstagramPhoto(photo);
            }
        }).execute();
    }

    /**
     * Same flow as createPostToInstagram, except that the fetched Photo goes to
     * shareImageForFacebookStoryPhoto.
     */
    public final void createPostToFacebookStory() {
        updateProgressHUB(true);
        new PhotoPathTask(photoShareID, new PhotoPathTask.onResquesPhotoDataListener() {
            @Override
            public void onPhotoDataResponse(Photo photo) {
                shareImageForFacebookStoryPhoto(photo);
            }
        }).execute();
    }

    //Share Instagram
    public final void shareImageForInstagramPhoto(final Photo shareFile) {
        // With a null Photo the indicator is hidden and nothing is shared.
        if (shareFile != null) {
            String photoURL = shareFile.getPreviewImageStringURL();
            LogUtils.showConsoleMessage("Photo URL: " + photoURL);
            // For a contest named Sunset this gives Joined "Sunset".
            String shareFileTitle = "Joined \"" + photoContestSubmitted + "\"";

            // The caption passed to the image task stays empty when no contest name was given. The
            // Facebook Story path differs here, because it always passes the Joined title.
            String imageSubTitle = "";
            if (!photoContestSubmitted.isEmpty()) {
                imageSubTitle = shareFileTitle;
            }

            //Download
            new CreateInstagramPostContestAsyncTask(photoURL, new CreateInstagramPostContestAsyncTask.onResquestInstagramResponse() {
                @Override
                public void onResponseSuccess(final Bitmap finalAddWaterMarkBitmap, final File savedPath) {
                    // A success with no saved file only hides the indicator. Otherwise the share
                    // runs 100 ms later through a Handler on the calling thread's looper, and
                    // shareInstagraFile hides the indicator itself.
                    if (savedPath != null)
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        shareInstagraFile(savedPath);
                                    }
                                },
                                100);
                    else
                        updateProgressHUB(false);
                }

                @Override
                public void onResponseFail(String message) {
                    // On failure the message is ignored and only the indicator is hidden.
                    updateProgressHUB(false);
                }
            }, WizardShareJoinedActivity.this, imageSubTitle).execute();
        } else {
            updateProgressHUB(false);
        }
    }

    public void shareInstagraFile(File file) {
        updateProgressHUB(false);
        // The authority string must match a FileProvider declared for the app, and getUriForFile
        // throws IllegalArgumentException for a file outside that provider's configured paths.
        Uri fileUriShareOnInstagram = androidx.core.content.FileProvider.getUriForFile(getApplicationContext(), "com.lornenex.viewbug.provider", file);
        LogUtils.showConsoleMessage("Finish Saving Step Finish saving file on path: " + file.getAbsolutePath());
        updateMainProgressHUB(false);
        // Hands both the saved file and its content URI to the inherited Instagram share helper.
        shareFileOnInstagram(file, fileUriShareOnInstagram);
    }

    //Share Facebook Story
    public final void shareImageForFacebookStoryPhoto(final Photo shareFile) {
        // Mirrors shareImageForInstagramPhoto, except that the Joined title is always the caption,
        // even for an empty contest name, which gives Joined "".
        if (shareFile != null) {
            String photoURL = shareFile.getPreviewImageStringURL();
            LogUtils.showConsoleMessage("Photo URL: " + photoURL);
            String shareFileTitle = "Joined \"" + photoContestSubmitted + "\"";

            //Download
            new CreateInstagramPostContestAsyncTask(photoURL, new CreateInstagramPostContestAsyncTask.onResquestInstagramResponse() {
                @Override
                public void onResponseSuccess(final Bitmap finalAddWaterMarkBitmap, final File savedPath) {
                    // Same 100 ms deferred hand-off as the Instagram path, ending in
                    // shareFacebookStoryFile.
                    if (savedPath != null)
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        shareFacebookStoryFile(savedPath);
                                    }
                                },
                                100);
                    else
                        updateProgressHUB(false);
                }

                @Override
                public void onResponseFail(String message) {
                    updateProgressHUB(false);
                }
            }, WizardShareJoinedActivity.this, shareFileTitle).execute();
        } else {
            updateProgressHUB(false);
        }
    }

    /**
     * Same URI step as shareInstagraFile, but the file goes to the inherited Facebook Story
     * helper.
     */
    public void shareFacebookStoryFile(File file) {
        updateProgressHUB(false);
        Uri fileUriShareOnInstagram = androidx.core.content.FileProvider.getUriForFile(getApplicationContext(), "com.lornenex.viewbug.provider", file);
        LogUtils.showConsoleMessage("Finish Saving Step Finish saving file on path: " + file.getAbsolutePath());
        updateMainProgressHUB(false);
        shareFileOnFacebookStory(file, fileUriShareOnInstagram);
    }

    //Share Buttons

    public final void shareButtonPressed(View view) {

        // Without a contest path no link is built and nothing is shared.
        if (contestURLCoded.isEmpty()) return;

        // With contestURLCoded "/sunset" and photoShareID "42", the link's path ends in
        // /sunset/voteme/42, because the fragment is joined straight after the host.
        String shareLink = "https://www.photo-contests.example" + contestURLCoded + "/voteme/" + photoShareID;

        // Wraps the link text in a File for the two helpers that take a File, buttons 2 and 8;
        // constructing it creates nothing on disk.
        File fileShare = new File(shareLink);

        // The keyboard is hidden before any share screen opens.
        Utils.forceHideKeyboard(this);

        // Chooses the share target by the pressed view's id; an id outside buttons 1 through 8
        // shares nothing, though the keyboard was already hidden.
        switch (view.getId()) {
            case R.id.share_button_1: {
                shareFileOnSmsWithText(shareLink);
                LogUtils.showConsoleMessage("Menu Button 1 Pressed");
                break;
            }
            case R.id.share_button_2: {
                shareFileOnInstagram(fileShare, null);
                LogUtils.showConsoleMessage("Menu Button 2 Pressed");
                break;
            }

            case R.id.share_button_3: {
                shareLinkOnWhatsapp(shareLink);
                LogUtils.showConsoleMessage("Menu Button 3 Pressed");
                break;
            }

            case R.id.share_button_4: {
                shareLinkOnFacebookWall(shareLink);
                LogUtils.showConsoleMessage("Menu Button 4 Pressed");
                break;
            }
            case R.id.share_button_5: {
                shareFileOnTwitter(shareLink);
                LogUtils.showConsoleMessage("Menu Button 5 Pressed");
                break;
            }
            case R.id.share_button_6: {
                shareFileOnMail(shareLink);
                LogUtils.showConsoleMessage("Menu Button 6 Pressed");
                break;
            }
            case R.id.share_button_7: {
                shareFileOnClippboard(shareLink);
                LogUtils.showConsoleMessage("Menu Button 7 Pressed");
                break;
            }
            case R.id.share_button_8: {
                shareFileOnMore(fileShare);
                LogUtils.showConsoleMessage("Menu Button 8 Pressed");
                break;
            }
        }
    }

}
