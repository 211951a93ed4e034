/*
 * Shows a share prompt for one photo and sends that photo to social apps. onCreate wires the
 * prompt's views, then reads the photo id, contest name and owner flag from the launching Intent.
 * The two action buttons run a chain: PhotoPathTask fetches the Photo,
 * CreateInstagramPostContestAsyncTask saves a captioned image file, and after a 100 ms delay the
 * file gets a FileProvider URI and goes to an inherited Instagram or Facebook Story share method.
 * The progress HUD is shown when a chain starts and hidden on each failure branch or just before
 * the hand-off. The image buttons build a photo-page link from the same photo id and route it by
 * view id.
 */
package com.lornenex.viewbug;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.util.Wizards;
import com.lornenex.viewbug.widget.CreateInstagramPostContestAsyncTask;
import com.lornenex.viewbug.widget.PhotoPathTask;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.File;
import java.util.Random;

public class ShareWizardContestActivity extends ViewBugActivity
{
    /**
     * Filled from the Intent in onCreate and defaults to true when the extra is absent. When
     * false, the prompt is retitled and the description is hidden.
     */
    public boolean is_photo_user_owner;

    public static String kSharePhotoURL = "kPhotoURLShare";
    /**
     * Extra key for the photo id. The same id drives PhotoPathTask and the link built in
     * shareButtonPressed.
     */
    public static String kSharePhoto = "kPhotoShareID";
    /**
     * Extra key for the contest name, which is quoted into the caption of the generated share
     * image.
     */
    public static String kShareContestName = "kPhotoContestName";
    public static String kShareContestURLCoded = "kPhotoContestURLCoded";
    public static String kWizardDataisOwnerWizard = "owner_user_wizard";

    public String actionURL;
    public String actionLongURL;
    /**
     * Photo id read from the Intent. It is null if the extra was not supplied.
     */
    public String photoShareID;
    /**
     * Contest name read from the Intent. The Instagram path checks it with isEmpty before building
     * its caption.
     */
    public String photoContestSubmitted;

    //UI Components for Wizard
    public VBTextView wizardTitle;
    public VBTextView wizardDescription;
    public VBButton wizardButtonAction;
    public VBButton wizardButtonActionFB;
    public VBButton wizardButtonNotNow;
    public ImageView wizardIconImageView;

    /**
     * Upper bound passed to Random.nextInt, so n falls in 0 to 8 and each value has its own case
     * in setupWizardIconRandom.
     */
    public final int TOTAL_RANDOM_ICONS = 9;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the entry animation as the activity opens: the prompt slides up while the screen
        // below stays still.
        overridePendingTransition(R.anim.slide_up, R.anim.not_move_anim);

        setContentView(R.layout.share_wizard_contest);

        // On API level 26 the orientation is left unspecified. On every other level it is locked
        // to portrait.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Must run before the Intent is read, because the non-owner branch below writes to
        // wizardTitle and wizardDescription, which this call looks up.
        setupConfigurationView();

        Intent intent = getIntent();
        if (intent != null) {
            intent.getStringExtra(Wizards.kWizardDataTitle);
            intent.getStringExtra(Wizards.kWizardDataText);
            intent.getStringExtra(Wizards.kWizardDataDisplayURL);
            actionURL = intent.getStringExtra(Wizards.kWizardDataUrl);
            actionLongURL = intent.getStringExtra(Wizards.kWizardDataLongUrl);
            photoShareID = intent.getStringExtra(kSharePhoto);
            photoContestSubmitted = intent.getStringExtra(kShareContestName);

            // Missing extra counts as owner, so the default layout text stays.
            is_photo_user_owner = intent.getBooleanExtra(kWizardDataisOwnerWizard, true);
            if (!is_photo_user_owner) {
                //change the title and description
                wizardTitle.setText("Share This Photo");
                wizardDescription.setVisibility(View.GONE);

            }
        }
    }

    public final void closeWindow()
    {
        finish();
    }

    /**
     * Looks up the prompt's views and attaches click listeners. Each listener is attached only
     * when its view exists in the inflated layout, so a layout without one of these ids leaves
     * that control inert instead of crashing. Only share_button_3, 4 and 5 are wired here.
     */
    public void setupConfigurationView()
    {
        wizardTitle = findViewById(R.id.wizard_content_title);
        wizardDescription = findViewById(R.id.wizard_content_description);

        wizardButtonAction = findViewById(R.id.wizard_popup_action_button);
        wizardButtonActionFB = findViewById(R.id.wizard_popup_action_button_fb);
        wizardButtonNotNow = findViewById(R.id.wizard_popup_not_button);

        wizardIconImageView = findViewById(R.id.wizard_image_icon);

        if (wizardButtonNotNow != null) {
            wizardButtonNotNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pressNotButton();
                }
            });
        }

        if (wizardButtonAction != null) {
            wizardButtonAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pressActionButton();
                }
            });
        }

        if (wizardButtonActionFB != null) {
            wizardButtonActionFB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pressFBActionButton();
                }
            });
        }

        // Each share image passes itself so shareButtonPressed can dispatch on its view id.
        @SuppressLint("ResourceType") ImageView share_button_3 = findViewById(R.id.share_button_3);
        if (share_button_3 != null)
            share_button_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePressed(share_button_3);
                }
            });
        @SuppressLint("ResourceType") ImageView share_button_4 = findViewById(R.id.share_button_4);
        if (share_button_4 != null)
            share_button_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePressed(share_button_4);
                }
            });
        @SuppressLint("ResourceType") ImageView share_button_5 = findViewById(R.id.share_button_5);
        if (share_button_5 != null)
            share_button_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePressed(share_button_5);
                }
            });
    }

    /**
     * Picks one of nine confirmation drawables using a fresh Random. Values 0 and 1 map to icons 0
     * and 1. From 2 on, n maps to icon n+1; for example, n = 2 shows confirmation_icon_3 and n = 8
     * shows confirmation_icon_9.
     */
    public final void setupWizardIconRandom() {
        Random random = new Random();
        int n = random.nextInt(TOTAL_RANDOM_ICONS);

        switch (n) {
            case 0:
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_0));
                break;
            case 1:
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_1));
                break;
            case 2:
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_3));
                break;
            case 3:
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_4));
                break;
            case 4:
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_5));
                break;
            case 5:
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_6));
                break;
            case 6:
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_7));
                break;
            case 7:
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_8));
                break;
            case 8:
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_9));
                break;
            // nextInt(9) never returns outside 0 to 8, so this branch is only a fallback.
            default:
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_0));
                break;
        }
    }

    /**
     * Starts the Instagram post chain. The HUD stays visible until that chain fails or hands the
     * file off.
     */
    public void pressActionButton()
    {
        createPostToInstagram();
    }

    /**
     * Starts the Facebook Story chain, which has the same steps and HUD handling as the Instagram
     * one.
     */
    public void pressFBActionButton() {
        createPostToFacebookStory();
    }

    public void pressNotButton()
    {
        closeWindow();
    }

    /**
     * Shows the HUD, then fetches the Photo for photoShareID in the background. Work continues in
     * shareImageForInstagramPhoto when PhotoPathTask calls back.
     */
    public final void createPostToInstagram() {
        updateProgressHUB(true);

        PhotoPathTask photoPathTask = new PhotoPathTask(photoShareID, new PhotoPathTask.onResquesPhotoDataListener() {
            @Override
            public void onPhotoDataResponse(Photo photo) {
                shareImageForInstagramPhoto(photo);
            }
        });
        photoPathTask.execute();
    }

    /**
     * Same as createPostToInstagram, but the callback continues in
     * shareImageForFacebookStoryPhoto.
     */
    public final void createPostToFacebookStory() {
        updateProgressHUB(true);

        PhotoPathTask photoPathTask = new PhotoPathTask(photoShareID, new PhotoPathTask.onResquesPhotoDataListener() {
            @Override
            public void onPhotoDataResponse(Photo photo) {
                shareImageForFacebookStoryPhoto(photo);
            }
        });
        photoPathTask.execute();
    }

    /**
     * Builds a captioned image from the photo's preview URL and shares the saved file on
     * Instagram. A null photo ends the chain and hides the HUD. The caption is the contest name in
     * quotes: "Sunset" gives Joined "Sunset". An empty contest name gives an empty caption string
     * instead.
     */
    public final void shareImageForInstagramPhoto(Photo photo)
    {
        if (photo != null) {
            String photoOriginalPath = photo.getPreviewImageStringURL();
            LogUtils.showConsoleMessage("Photo URL: " + photoOriginalPath);
            String quotesText = new String("Joined \"" + photoContestSubmitted + "\"");

            new CreateInstagramPostContestAsyncTask(photoOriginalPath, new CreateInstagramPostContestAsyncTask.onResquestInstagramResponse() {
                @Override
                public void onResponseFail(String link) {
                    updateProgressHUB(false);
                }

                @Override
                public void onResponseSuccess(Bitmap bitmap, File savedImage) {
                    if (savedImage != null) {
                        // The handler is bound to the calling thread's Looper and defers the share
                        // by 100 ms. The HUD stays up until shareInstagraFile hides it.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                shareInstagraFile(savedImage);
                            }
                        }, 100);
                    } else {
                        // A success with no saved file is treated like a failure: the HUD is
                        // hidden and nothing is shared.
                        updateProgressHUB(false);
                    }
                }
            }, ShareWizardContestActivity.this,
                    photoContestSubmitted.isEmpty() ? "" : quotesText ).execute();
        }
        else {
            updateProgressHUB(false);
        }
    }

    /**
     * Same flow as shareImageForInstagramPhoto, ending in shareFacebookStoryFile. The caption is
     * always the quoted text, so an empty contest name yields Joined "".
     */
    public final void shareImageForFacebookStoryPhoto(Photo photo)
    {
        if (photo != null) {
            String photoOriginalPath = photo.getPreviewImageStringURL();
            LogUtils.showConsoleMessage("Photo URL: " + photoOriginalPath);
            String quotesText = new String("Joined \"" + photoContestSubmitted + "\"");

            new CreateInstagramPostContestAsyncTask(photoOriginalPath, new CreateInstagramPostContestAsyncTask.onResquestInstagramResponse() {
                @Override
                public void onResponseFail(String link) {
                    updateProgressHUB(false);
                }

                @Override
                public void onResponseSuccess(Bitmap bitmap, File savedImage) {
                    if (savedImage != null) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                shareFacebookStoryFile(savedImage);
                            }
                        }, 100);
                    } else {
                        updateProgressHUB(false);
                    }
                }
            }, ShareWizardContestActivity.this, quotesText).execute();
        }
        else {
            updateProgressHUB(false);
        }
    }

    /**
     * Click target for the wired share images. It forwards to shareButtonPressed.
     */
    public void sharePressed(View b){
        shareButtonPressed(b);
    }

    /**
     * Routes a share request by the clicked view's id. It first builds the photo-page link by
     * appending photoShareID, and wraps that link string in a File for the Instagram and "more"
     * branches. Ids not listed fall to default and do nothing.
     */
    public final void shareButtonPressed(View v) {

        String imageLink = "https://www.lornenex.com/photo/" + photoShareID;
        File fileToShare = new File(imageLink);

        // Hides any open soft keyboard before another app's share screen appears.
        Utils.forceHideKeyboard(this);

        switch (v.getId()) {
        case R.id.share_button_1: {
            shareFileOnSmsWithText(imageLink);
            LogUtils.showConsoleMessage("Menu Button 1 Pressed");
        }
        break;
        case R.id.share_button_2: {
            shareFileOnInstagram(fileToShare, null);
            LogUtils.showConsoleMessage("Menu Button 2 Pressed");
        }
        break;
        case R.id.share_button_3: {
            shareLinkOnWhatsapp(imageLink);
            LogUtils.showConsoleMessage("Menu Button 3 Pressed");
        }
        break;
        case R.id.share_button_4: {
            shareLinkOnFacebookWall(imageLink);
            LogUtils.showConsoleMessage("Menu Button 4 Pressed");
        }
        break;
        case R.id.share_button_5: {
            shareFileOnTwitter(imageLink);
            LogUtils.showConsoleMessage("Menu Button 5 Pressed");
        }
        break;
        case R.id.share_button_6: {
            shareFileOnMail(imageLink);
            LogUtils.showConsoleMessage("Menu Button 6 Pressed");
        }
        break;
        case R.id.share_button_7: {
            shareFileOnClippboard(imageLink);
            LogUtils.showConsoleMessage("Menu Button 7 Pressed");
        }
        break;
        case R.id.share_button_8: {
            shareFileOnMore(fileToShare);
            LogUtils.showConsoleMessage("Menu Button 8 Pressed");
        }
        break;
        default:
            break;
        }
    }

    /**
     * Last step of the Instagram chain. It hides both progress indicators, turns the saved file
     * into a content URI under the app's provider authority, and passes both to the inherited
     * Instagram share. FileProvider.getUriForFile throws IllegalArgumentException if the file lies
     * outside the provider's configured paths.
     */
    public void shareInstagraFile(File finishFile)
    {
        updateProgressHUB(false);

        /**
         * Get URI of file
         */
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.lornenex.viewbug.provider", finishFile);

        LogUtils.showConsoleMessage("Finish Saving Step Finish saving file on path: " + finishFile.getAbsolutePath());

        //This is to hide progress
        updateMainProgressHUB(false);

        /**
         * Share file on Instagram
         */
        shareFileOnInstagram(finishFile, uri);
    }

    /**
     * Last step of the Facebook Story chain. It has the same HUD handling and URI creation as
     * shareInstagraFile, then calls the inherited Facebook Story share with the file and URI.
     */
    public void shareFacebookStoryFile(File finishFile)
    {
        updateProgressHUB(false);

        /**
         * Get URI of file
         */
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.lornenex.viewbug.provider", finishFile);

        LogUtils.showConsoleMessage("Finish Saving Step Finish saving file on path: " + finishFile.getAbsolutePath());

        //This is to hide progress
        updateMainProgressHUB(false);

        /**
         * Share file on Facebook Story
         */
        shareFileOnFacebookStory(finishFile, uri);
    }


}
