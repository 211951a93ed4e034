/*
 * Runs a swipe-to-vote screen for one contest or challenge: photos are fetched in batches from a
 * vote endpoint, wrapped as swipeable cards, and each skip, vote or super vote is posted back as
 * "0", "1" or "2". The contest or challenge comes from the launching intent and fixes both the
 * fetch URL and the vote URL, so it must be read before the first fetch. Each batch's comma-joined
 * photo IDs are kept in lastStr and sent with the next fetch as the "last" parameter. A
 * card-removal listener asks for a new batch after every second removed card and refreshes the
 * footer that shows the current photographer. Buttons, swipe gestures and card callbacks all end
 * in the same voteImage call.
 */
package com.lornenex.viewbug;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.slider.library.SliderLayout;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.listeners.ItemRemovedListener;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.swipe.AdsCard;
import com.lornenex.viewbug.swipe.TinderCard;
import com.lornenex.viewbug.util.AppSettings;
import com.lornenex.viewbug.util.AudienceNetworkInitializeHelper;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoteDetailsActivity extends ViewBugActivity implements TinderCard.CardCallback {

    /**
     * Request code for the report screen; onReport and onReportClickListener start it with this
     * code and onActivityResult checks for it.
     */
    public static int VOTE_DETAILS_ACTIVITY_REPORT = 1001;
    public VBTextView titleTextView;
    public ImageButton shareButton;
    public LinearLayout footer_view;
    public SliderLayout mImageSlider;
    /**
     * Photos behind the image slider; onReportClickListener indexes this list by the slider's
     * current position.
     */
    public ArrayList<Photo> sliderPhotos = new ArrayList<>();
    /**
     * Set back to true each time parseResponseVote handles a response that has a "data" object.
     */
    public boolean hasMorePhotos = true;
    public int adCounter = 1;
    /**
     * Integer division of two global settings truncates, so values of 7 and 2 give 3.
     */
    public int counterRequest = Global.facebookAdsInVoteEveryTime / Global.facebookAdsInVoteItemsbyReQuest;
    /**
     * Set from the "selectedContest" extra; used for the title and the URLs only when mChallenge
     * is null.
     */
    public Contest mContest;
    /**
     * Set from the "selectedChallenge" extra; while it is non-null every fetch and vote goes to
     * the challenge endpoints.
     */
    public VBExplore mChallenge;
    /**
     * Starts at 1 and counts card removals; the removal listener fetches a batch when it reaches 2
     * and restarts it, giving one fetch per two removed cards.
     */
    public int removeCounter = 1;
    /**
     * Comma-joined IDs of the most recently parsed batch, with no trailing comma; replaced on each
     * parse, so an empty batch makes it empty and the next fetch omits the "last" parameter.
     */
    public String lastStr;
    //new UI stuff
    public SwipePlaceHolderView mSwipView;
    public VBImageView userAvatarImageView;
    public VBTextView notificationDescriptionTextView;
    public ImageView background_tutorial_image;
    public RelativeLayout voteExplation;
    public RelativeLayout voteDoneLayout;
    public VBButton continueVotingButton;

    /**
     * Reports the photo currently shown in the image slider, passing its owner's name, ID, avatar
     * URL and follow state along with the photo ID.
     */
    public View.OnClickListener onReportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getBaseContext(), ReportActivity.class);

            // The slider position is used directly as an index, so sliderPhotos must stay in the
            // same order as the slider's pages.
            int currentPosition = mImageSlider.getCurrentPosition();
            Photo photo = sliderPhotos.get(currentPosition);
            intent.putExtra(ReportActivity.ARG_USER_NAME, photo.getUserName());
            intent.putExtra(ReportActivity.ARG_USER_ID, photo.getUserID());
            intent.putExtra(ReportActivity.ARG_PHOTO_ID, photo.getID());

            intent.putExtra(ReportActivity.ARG_USER_AVATAR_URL, photo.getAvatarStringURL());
            intent.putExtra(ReportActivity.ARG_IS_FOLLOWING_USER, photo.isFollowing());

            startActivityForResult(intent, VOTE_DETAILS_ACTIVITY_REPORT);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_details);

        // Sets up the ad network helper before any cards are built, because parsed batches may be
        // mixed with ad cards.
        AudienceNetworkInitializeHelper.initialize(this);

        // Set up configuration view
        try {
            // Every view field is assigned here, so this call must come before the sizing, title
            // and share-button code below. Any exception is logged and not rethrown, and onCreate
            // carries on.
            setupConfigurationView();
        } catch (Exception e) {
            LogUtils.showConsoleMessage("Error viding data: " + e.getLocalizedMessage());
        }

        // Half of the screen height is given to the tutorial image.
        double bottomSpaceMultipler = 0.5;

        float tutorialImageHeight = (float) (Utils.getScreenHeight(this) * bottomSpaceMultipler);
        int background_tutorial_image_height = (int) tutorialImageHeight;
        float bg_width = 500;
        float bg_height = 650;
        // Width keeps a 500:650 aspect ratio. On a 1920 px tall screen the height is 960 and the
        // width is 500 * 960 / 650 = 738.46, truncated to 738.
        int background_tutorial_image_width = (int) (bg_width * tutorialImageHeight / bg_height);

        background_tutorial_image.getLayoutParams().height = background_tutorial_image_height;
        background_tutorial_image.getLayoutParams().width= background_tutorial_image_width;
        // Changing the layout params alone does not re-measure the view, so a new layout pass is
        // requested.
        background_tutorial_image.requestLayout();

        // setup data from
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // Both extras are checked in order. If both are present, the challenge title
                // overwrites the contest title, and isChallengeVote makes the challenge win for
                // the URLs as well.
                if (intent.hasExtra("selectedContest")) {
                    mContest = (Contest)intent.getSerializableExtra("selectedContest");
                    if (mContest != null) {
                        // The contest name is passed through a helper that strips the "photo
                        // contest" wording before it is shown as the title.
                        titleTextView.setText(Contest.getContestNameWithOutPhotoContest(mContest.getName()));
                    }
                }
                if (intent.hasExtra("selectedChallenge")) {
                    mChallenge = (VBExplore)intent.getSerializableExtra("selectedChallenge");
                    if (mChallenge != null) {
                        titleTextView.setText(Contest.getContestNameWithOutPhotoContest(mChallenge.getChallengeHashTitle()));
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.showConsoleMessage("Ecception Crach with description: " + e.getLocalizedMessage());
        }

        if (shareButton != null) {
            shareButton.setImageDrawable(getResources().getDrawable(R.drawable.share_n_android));

            // In the always-show-wizard mode the share button starts invisible;
            // removeVoteExplanation fades it back in once the first batch has photos.
            if (Global.move_wizard_vote_always_appear) {
                shareButton.setAlpha(0.f);
            }
        }

        // Runs after the extras are read because getImages builds its URL from mContest or
        // mChallenge and returns early without one. The flags mean: add the cards to the swipe
        // view, and treat this as the first request.
        getImages(true, true);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mSwipView != null) {
            // Touch swiping stays off while the listener and the stack are configured; a
            // background thread turns it back on after two seconds.
            mSwipView.disableTouchSwipe();
            mSwipView.addItemRemoveListener(new ItemRemovedListener() {
                @Override
                public void onItemRemoved(int count) {
                    Log.d(TAG, "onItemRemoved: " + count + " local removeCounter: " + removeCounter);

                    // Checked before the increment, so a fetch with no "first request" handling
                    // runs on every second removal. Starting from 1 the counter goes 1→2, then
                    // 2→0→1, and so on.
                    if (removeCounter == 2) {
                        getImages(true, false);
                        removeCounter = 0;
                    }
                    removeCounter++;
                    // After each removal the footer is rebuilt from the new top card.
                    setupUserInformation();
                }

                @Override
                public void finishAllCards() {
                    showAlldoneScreen();
                }

                @Override
                public void onVoteImageWithPhoto(Object object, int action) {
                    if (object instanceof  Photo) {
                        Photo card = (Photo) object;
                        if (action == 0) {
                            // left vote done
                            voteImage("0", card.getID());
                        } else if (action == 1) {
                            // vote done
                            voteImage("1", card.getID());
                        } else if (action == 2) {
                            // super vote done
                            voteImage("2", card.getID());
                        }
                    }
                }
            });

            // Three cards are stacked on screen, undo is allowed, and separate message layouts are
            // shown while dragging left, right or up.
            mSwipView.getBuilder()
                    .setDisplayViewCount(3)
                    .setIsUndoEnabled(true)
                    .setWidthSwipeDistFactor(300)
                    .setHeightSwipeDistFactor(300)
                    .setSwipeDecor(new SwipeDecor()
                            .setPaddingTop(0)
                            .setRelativeScale(0.01f)
                            .setSwipeLeftMsgLayoutId(R.layout.viewbug_swipe_left_msg_view)
                            .setSwipeRightMsgLayoutId(R.layout.viewbug_swipe_right_msg_view)
                            .setSwipeTopMsgLayoutId(R.layout.viewbug_swipe_top_msg_view));

            // Waits 2000 ms off the main thread and then lets the user swipe by touch again.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        mSwipView.enableTouchSwipe();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });

            thread.start();
        }
    }

    @Override
    public void onSkip(Photo photo) {
        if (photo != null) {
            // left vote done
            voteImage("0", photo.getID());
        }
    }

    @Override
    public void onVote(Photo photo) {
        if (photo != null) {
            // vote done
            voteImage("1", photo.getID());
        }
    }

    @Override
    public void onSuperVote(Photo photo) {
        if (photo != null) {
            // Vote Super Vote
            voteImage("2", photo.getID());
        }
    }

    @Override
    public void onSwiping() {
        LogUtils.showConsoleMessage("On Swipping");
    }

    @Override
    public void onSwipingEnd() {
        LogUtils.showConsoleMessage("Swipe Done");
    }

    /**
     * Opens the report screen for the top card only when that card holds a photo. Ad cards and an
     * empty stack do nothing.
     */
    public void onReport() {
        LogUtils.showConsoleMessage("@@@@@@onReport");
        if (mSwipView != null) {
            if (mSwipView.getTopItem() instanceof TinderCard) {
                TinderCard card = (TinderCard) mSwipView.getTopItem();
                if (card instanceof TinderCard && card != null) {
                    Intent intent = new Intent(this, ReportActivity.class);

                    Photo photo = card.getPhoto();
                    intent.putExtra(ReportActivity.ARG_USER_NAME, photo.getUserName());
                    intent.putExtra(ReportActivity.ARG_USER_ID, photo.getUserID());
                    intent.putExtra(ReportActivity.ARG_PHOTO_ID, photo.getID());

                    intent.putExtra(ReportActivity.ARG_USER_AVATAR_URL, photo.getAvatarStringURL());
                    intent.putExtra(ReportActivity.ARG_IS_FOLLOWING_USER, photo.isFollowing());

                    startActivityForResult(intent, VOTE_DETAILS_ACTIVITY_REPORT);
                }
            }
        }
    }

    public void onShareVoteDetails(View v) {

    }

    /**
     * The challenge has priority: any non-null mChallenge makes this true, whether or not a
     * contest is also set.
     */
    public final boolean isChallengeVote() {
        if (mChallenge != null) {
            return true;
        }

        return false;
    }

    /**
     * Builds the vote-feed URL from the contest or challenge name with spaces replaced by hyphens,
     * e.g. "Golden Hour" becomes "Golden-Hour". The previous batch's IDs are appended so the
     * server can tell which photos were already served. The response goes to parseResponseVote
     * with both flags passed through unchanged.
     */
    public void getImages(final boolean needAddView, final boolean isFirstRequest) {
        String contestUrlPart = "", url = "";
        if (isChallengeVote()) {
            if (mChallenge != null) {
                contestUrlPart = mChallenge.getName().replace(" ", "-");
            }
        } else {
            if (mContest != null) {
                contestUrlPart = mContest.getName().replace(" ", "-");
            }
        }

        // preconditions

        if (contestUrlPart.isEmpty()) {
            return;
        }


        if (isChallengeVote()) {
            url = "https://www.photo-site.example/challenge/" + contestUrlPart + "/voteApi?output=json";
        } else {
            url = "https://www.photo-site.example/contests/" + contestUrlPart + "/voteApi?output=json";
        }

        // With a previous batch of IDs 11, 12 and 13 the URL ends in "&last=11,12,13".
        if (lastStr != null && lastStr.length() > 0) {
            url = url + "&last=" + lastStr;
        }


        final String getURL = url;
        LogUtils.showConsoleMessage("Get Vote Images Request With URL: " + getURL);
        // build  the request
        ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(getURL)
                .setPriority(com.androidnetworking.common.Priority.HIGH)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("test");

        final ANRequest request = getRequestBuilder.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onResponse(JSONObject response) {

                parseResponseVote(response, needAddView, isFirstRequest);
            }

            @Override
            public void onError(ANError anError) {
                // A failed fetch is only logged: no cards are added, lastStr stays as it was, and
                // no retry is scheduled.
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
            }
        });
    }

    /**
     * Turns each entry of data.currentPhotos into a Photo and a TinderCard, adds the cards to the
     * swipe stack when needAddView is true, and records the batch's IDs in lastStr. A response
     * with no "data" object is passed to responseInMaintenance instead.
     */
    public void parseResponseVote(JSONObject response, boolean needAddView, boolean isFirstRequest) {
        AppSettings.getIsAdsEnable(this);
        JSONObject callback = response.optJSONObject("data");

        if (callback != null) {
            JSONArray photoJSONs = callback.optJSONArray("currentPhotos");
            // A response without the array counts as an empty batch.
            if (photoJSONs == null) {
                photoJSONs = new JSONArray();
            }

            int currentPhotoSize = photoJSONs.length();
            LogUtils.showConsoleMessage("total photos :" + currentPhotoSize);

            hasMorePhotos = true;

            StringBuilder builder = new StringBuilder();

            // Separete photos json to array of photo JSON objects
            for (int i = 0; i <= (photoJSONs.length() - 1); i++) {
                Photo card = new Photo(photoJSONs.optJSONObject(i));

                // add photo to queue
                TinderCard tinderVote = new TinderCard(getApplicationContext(), card, this);
                // The card reports skip, vote and super vote through this callback, which ends in
                // onSkip, onVote or onSuperVote.
                tinderVote.callback = this;

                if (needAddView) {
                    // An exception while adding a single card is caught and dropped, so one bad
                    // card does not stop the rest of the batch. Its ID is still recorded in
                    // lastStr.
                    try {
                        mSwipView.addView(tinderVote);
                    } catch (Exception ex) {
                        String localException = ex.getLocalizedMessage();
                    }
                }

                builder.append(card.ID);
                // A comma is added only between IDs. IDs 11, 12 and 13 give "11,12,13" with no
                // trailing comma.
                if (i < (photoJSONs.length() - 1)) {
                    builder.append(",");
                }
            }

            lastStr = builder.toString();
            // On the first response in the always-show-wizard mode, the explanation overlay is
            // dismissed only when photos arrived. A second batch is then requested at once,
            // carrying the new lastStr, so the stack starts with two batches.
            if (Global.move_wizard_vote_always_appear && isFirstRequest) {
                // remove animation swipe
                if (currentPhotoSize > 0) {
                    removeVoteExplanation();
                }

                getImages(true, false);
            }
            builder = null;
        } else {
            responseInMaintenance(response);
        }
        LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only results from the report screen, and only when the screen returned
        // RESULT_OK.
        if (requestCode == VOTE_DETAILS_ACTIVITY_REPORT) {
            if (resultCode == Activity.RESULT_OK) {
                data.getBooleanExtra("FollowingResult", false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the leaving screen slides out to the right while the screen
        // underneath stays still.
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_out_right);
    }

    /**
     * Looks up every view this screen uses and wires the buttons. Each button is null-checked, so
     * a layout without one of them still works with that action left out.
     */
    public void setupConfigurationView() {
        footer_view = (LinearLayout) findViewById(R.id.user_footer_view);
        mSwipView = (SwipePlaceHolderView) findViewById(R.id.swipeView);
        userAvatarImageView = (VBImageView) findViewById(R.id.notification_list_item_user_avatar_image_view);
        notificationDescriptionTextView = (VBTextView) findViewById(R.id.notification_list_item_notification_description_text_view);

        //user information
        VBImageView userImg = (VBImageView) findViewById(R.id.notification_list_item_user_avatar_image_view);
        VBTextView userDescription = (VBTextView) findViewById(R.id.notification_list_item_notification_description_text_view);

        if (userImg!= null) {
            userImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserProfile();
                }
            });
        }

        if (userDescription!= null) {
            userDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserProfile();
                }
            });
        }

        //swipe view
        background_tutorial_image = (ImageView) findViewById(R.id.image_tutorial);
        titleTextView =  (VBTextView) findViewById(R.id.vote_details_title);
        //voteExplation
        voteExplation = (RelativeLayout) findViewById(R.id.wizardVoteExplanation);

        voteDoneLayout = (RelativeLayout) findViewById(R.id.alldoneLayout);
        continueVotingButton = (VBButton) findViewById(R.id.votedoneButton);


        shareButton = (ImageButton) findViewById(R.id.vote_details_share);
        ImageButton share = findViewById(R.id.vote_details_share);
        if (share != null) {
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareButtonPressed();
                }
            });
        }

        // The info button opens the report screen for the top card.
        ImageButton info = findViewById(R.id.vote_details_info);
        if (info != null) {
            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReport();
                }
            });
        }

        ImageButton skip = findViewById(R.id.vote_details_skip_imagebutton);
        if (skip != null) {
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSkipClick();
                }
            });
        }

        ImageButton vote = findViewById(R.id.vote_details_vote_imagebutton);
        if (vote != null) {
            vote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onVoteClick();
                }
            });
        }

        ImageButton supervote = findViewById(R.id.vote_details_supervote_imagebutton);
        if (supervote != null) {
            supervote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSuperVoteClick();
                }
            });
        }
    }


    /**
     * Fills the footer for the top card, then after a 2.4 s delay fades the share button in and
     * the explanation overlay out over 0.5 s.
     */
    public final void removeVoteExplanation() {
        setupUserInformation();

        shareButton.animate()
                .alpha(1.0f)
                .setDuration(500)
                .setStartDelay(2400)
                .start();

        voteExplation.animate()
                .alpha(0.0f)
                .setDuration(500)
                .setStartDelay(2400)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // GONE at the end of the fade removes the overlay from layout, so it no
                        // longer covers the cards.
                        voteExplation.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    /**
     * A photo card is swiped left and posted as a skip ("0"). An ad card is swiped left and
     * nothing is posted.
     */
    public void onSkipClick() {
        LogUtils.showConsoleMessage("OnSkip");
        if (mSwipView != null) {
            Object permits = mSwipView.getTopItem();
            if (permits instanceof TinderCard) {
                TinderCard card = (TinderCard) mSwipView.getTopItem();
                if (card != null) {
                    mSwipView.doSwipeLeft(false);
                    voteImage("0", card.getPhoto().getID());
                }
            } else if (permits instanceof AdsCard) {
                AdsCard card = (AdsCard) mSwipView.getTopItem();
                if (card != null) {
                    mSwipView.doSwipeLeft(false);
                }
            }
        }
    }

    public void onSuperVoteClick() {
        LogUtils.showConsoleMessage("OnSuperVote");
        if (mSwipView != null) {
            Object permits = mSwipView.getTopItem();
            // Only photo cards can be super-voted. An ad card on top leaves the stack as it is.
            if (permits != null) {
                if (permits instanceof TinderCard) {
                    TinderCard card = (TinderCard) mSwipView.getTopItem();
                    // Swipes the card upward, then posts "2" for its photo.
                    mSwipView.doSwipeTop(false);
                    voteImage("2", card.getPhoto().getID());
                }
            }

        }
    }

    public void onVoteClick() {
        LogUtils.showConsoleMessage("OnVote");
        if (mSwipView != null) {
            if (mSwipView.getTopItem() instanceof TinderCard) {
                TinderCard card = (TinderCard) mSwipView.getTopItem();
                if (card != null) {
                    // Unlike skip and super vote, this swipe is called with true.
                    mSwipView.doSwipeRight(true);
                    voteImage("1", card.getPhoto().getID());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The tutorial wizard is shown on every resume only when the always-show-wizard mode is
        // off. In that mode the overlay from the layout is used instead.
        if (!Global.move_wizard_vote_always_appear) {
            showVoteTutorialWizard();
        }
    }

    /**
     * Called after each card removal and when the explanation is dismissed. It delegates to
     * animationFinish.
     */
    public void setupUserInformation() {
        animationFinish();
    }

    public void viewUserProfileButtonPressed() {
        openUserProfile();
    }

    public void shareButtonPressed() {
        sharePhoto();
    }

    public void infoButtonPressed() {
    }

    /**
     * Hides the avatar and name, then fills them from the top card and fades them in over 500 ms.
     * The footer is shown only while a photo card is on top; an ad card or an empty stack hides
     * it.
     */
    public final void animationFinish() {
        // Clearing the old image and alpha first keeps the previous photographer from showing
        // while the new avatar loads.
        userAvatarImageView.setImageDrawable(null);
        userAvatarImageView.setAlpha(0.0f);
        notificationDescriptionTextView.setAlpha(0.0f);

        if (mSwipView.getTopItem() instanceof TinderCard) {
            TinderCard card = (TinderCard) mSwipView.getTopItem();
            if (card != null) {
                Photo photo = card.getPhoto();

                //old user information ui
                RequestOptions minimalRequestOptions = new RequestOptions()
                        .centerCrop()
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .override(100, 100)
                        .circleCrop();

                String avatarUrl = photo.getAvatarStringURL();
                // With no avatar URL the bundled default avatar is shown and no network load is
                // started.
                if (!avatarUrl.isEmpty()) {
                    String userName = photo.getUserName();
                    if (!userName.isEmpty()) {
                        notificationDescriptionTextView.setText(userName);
                    } else {
                        notificationDescriptionTextView.setText("");
                    }

                    Glide.with(this.getBaseContext())
                            .load(avatarUrl)
                            .placeholder(this.getBaseContext().getResources().getDrawable(R.drawable.placeholder_circular))
                            .apply(minimalRequestOptions)
                            .into(userAvatarImageView);

                    userAvatarImageView.animate()
                            .alpha(1.0f)
                            .setDuration(500)
                            .start();

                    notificationDescriptionTextView.animate()
                            .alpha(1.0f)
                            .setDuration(500)
                            .start();

                } else {
                    String userName = photo.getUserName();
                    if (!userName.isEmpty()) {
                        notificationDescriptionTextView.setText(userName);
                    } else {
                        notificationDescriptionTextView.setText("");
                    }

                    userAvatarImageView.setImageDrawable(this.getBaseContext().getResources().getDrawable(R.drawable.avatar));

                    userAvatarImageView.animate()
                            .alpha(1.0f)
                            .setDuration(500)
                            .start();

                    notificationDescriptionTextView.animate()
                            .alpha(1.0f)
                            .setDuration(500)
                            .start();
                }
            }

            footer_view.setVisibility(View.VISIBLE);
        } else {
            footer_view.setVisibility(View.GONE);
        }
    }

    /**
     * Fades the avatar and name back in over 500 ms without reloading them from the top card.
     */
    public final void displayUserInformation() {
        userAvatarImageView.animate()
                .alpha(1.0f)
                .setDuration(500)
                .start();

        notificationDescriptionTextView.animate()
                .alpha(1.0f)
                .setDuration(500)
                .start();
    }

    /**
     * Opens the profile of the top photo's owner by user name. Nothing happens for ad cards or
     * when the name is null or empty.
     */
    public final void openUserProfile() {
        if (mSwipView.getTopItem() instanceof TinderCard) {
            TinderCard card = (TinderCard) mSwipView.getTopItem();
            if (card != null) {
                Photo photo = card.getPhoto();

                String userName = photo.getUserName();
                if (userName != null && !userName.isEmpty()) {
                    Intent profileIntent = new Intent(this, UserProfileActivity.class);
                    profileIntent.putExtra(UserProfileActivity.ARG_USER_NAME, userName);
                    startActivity(profileIntent);
                }
            }
        }
    }

    /**
     * Opens the share screen for the top photo with its medium image URL, ID, owner name, title
     * and owner flag, using request code 1. A loaded bitmap is only logged and is not added to the
     * intent.
     */
    public final void sharePhoto() {
        if (mSwipView.getTopItem() instanceof TinderCard) {
            TinderCard card = (TinderCard) mSwipView.getTopItem();
            if (card != null) {

                Photo photo = card.getPhoto();

                Intent shareIntent = new Intent(this, SharePhotoActivity.class);
                if (photo.getPhotoBmp() != null) {
                    LogUtils.showConsoleMessage("adding bitmap to the share");
                }

                shareIntent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_URL, photo.getMediumImageStringURL());
                shareIntent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_ID, photo.getID());
                shareIntent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_USERNAME, photo.getUserName());
                shareIntent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_TITLE, photo.getTitle());
                shareIntent.putExtra(SharePhotoActivity.ARG_SHARE_PHOTO_OWNER, photo.isPhotoOwner());
                startActivityForResult(shareIntent, 1);
            }
        }
    }

    /**
     * Shows the all-done layout with a 300 ms fade-in and fades the share button out at the same
     * time. Both happen only when the layout exists.
     */
    public void showAlldoneScreen() {
        if (voteDoneLayout != null) {
            voteDoneLayout.setVisibility(View.VISIBLE);
            voteDoneLayout.animate()
                    .alpha(1.0f)
                    .setDuration(300)
                    .start();

            shareButton.animate()
                    .alpha(0.0f)
                    .setDuration(300)
                    .start();
        }
    }

    /**
     * Posts one vote as a form-encoded body. For a contest with ID "7", a vote of "1" on photo
     * "42" sends contest_id=7, media_id=42 and vote=1. For a challenge, the challenge ID is sent
     * as challenge_id.
     */
    public void voteImage(final String vote, final String photo_id) {
        String ID = "";
        String URL = "";
        String idName = "";
        if (isChallengeVote()) {
            idName = "challenge_id";
            if (mChallenge != null) {
                URL = "https://www.photo-site.example/challenge/" + mChallenge.getName().replace(" ", "-") + "/voteApiPost?output=json";

                // The challenge ID is turned into a string by concatenation so it can be sent as a
                // body parameter.
                ID = "" + mChallenge.getChallengeID();
            }
        } else {
            if (mContest != null) {
                URL = "https://www.photo-site.example/contests/" + mContest.getName().replace(" ", "-") + "/voteApiPost?output=json";

                ID = mContest.getID();
                idName = "contest_id";
            }
        }

        // Default Content Type:  application/x-www-form-urlencoded
        final String getMediaId = photo_id;

        LogUtils.showConsoleMessage("Vote url: " + URL);

        ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(URL)
                .addBodyParameter(idName, ID)
                .addBodyParameter("media_id", getMediaId)
                .addBodyParameter("vote", vote)
                .setPriority(com.androidnetworking.common.Priority.HIGH)
                .setContentType("application/x-www-form-urlencoded")
                .setTag("test");

        ANRequest request = postRequestBuilder.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // The server reply is only logged: the card is already gone, and nothing is undone
                // or retried when a vote fails.
                LogUtils.showConsoleMessage("vote response: " + response);
            }

            @Override
            public void onError(ANError error) {
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
            }
        });
    }
}
