/*
 * Shows one voted contest photo full-screen with its contest title, a round contest avatar and a
 * description, and lets the user share it. The factory packs a string and the photo state into the
 * arguments, onCreate unpacks them, and onCreateView binds the outlets through
 * setupConfigurationView before filling them in. Taps on the root view go to a ChangePageListener
 * as next or previous page. Sharing goes two ways: a plain-text chooser carrying the vote link, or
 * an Instagram flow. That flow snapshots the container view, builds a file in a background task
 * and hands a FileProvider URI to the host activity.
 */
package com.lornenex.viewbug.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.FacebookSdk;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.interfaces.ChangePageListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.PhotoVoteState;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.CreateInstagramAsyncTask;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.File;

public class PhotoViewViewFragment extends ViewBugFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;
    /**
     * Photo state that is shown and shared. It stays null when the fragment was built without
     * arguments, and then onCreateView leaves every label and image as inflated.
     */
    public PhotoVoteState item;

    //// Data Screen Rank
    public static String kRankItem = "kRankItem";
    /**
     * Receives page changes from the root view's touch handler. While it is null, taps are still
     * consumed but change nothing.
     */
    public ChangePageListener changePageListener;

    ////// Outlets
    //// Header Container
    public VBImageView close_img_button;

    /**
     * The outlets below are assigned in setupConfigurationView. Any id that is missing from the
     * layout leaves its field null.
     */
    public RelativeLayout container_view;
    public LinearLayout share_buttons_container;
    public VBTextView rank_title_label;
    public VBTextView rank_descriotion_label;
    public VBTextView contes_title_label;
    public VBImageView bg_image_view;
    public VBImageView contest_avatar;

    //// Buttons
    public VBImageView instagram_button;
    public VBImageView more_button;

    /**
     * Wired to the close icon. The dismissal itself is done by the inherited closeScreenFragment.
     */
    public void closeScreenButton(View view) {
        closeScreenFragment();
    }

    public void instagramButtonPressed(View view) {
        LogUtils.showConsoleMessage("Instagram Button Pressed");
        shareOnInstagtram();
    }

    public void moreButtonPressed(View view) {
        LogUtils.showConsoleMessage("More Button Pressed");
        if (item != null) {
            // The vote path is appended unchanged after the fixed site root, with no separator
            // added, so the path alone decides the final shape of the link.
            String urlShareString = "https://www.lornenex.com/" + item.getUrl_ContestVotePhoto();
            shareTextUrl(urlShareString);
        }
    }

    /**
     * Stores both values in the argument bundle so they survive re-creation of the fragment.
     * param2 goes in as Serializable and comes back in onCreate as item, while param1 ends up in
     * mParam1.
     */
    public static PhotoViewViewFragment newInstance(String param1, PhotoVoteState param2) {
        PhotoViewViewFragment fragment = new PhotoViewViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, item stays null and onCreateView skips all content binding.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            item = (PhotoVoteState) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_photo_view_view, container, false);

        // This must run before the content binding below, because it assigns the label and image
        // fields that are written next.
        setupConfigurationView(rootView);

        // A tap on the right half of the screen goes to the next page, on the left half to the previous one
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are relative to the screen, not the view, so comparing them with
                // the screen width works wherever the view sits.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();


                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (changePageListener != null) {
                            LogUtils.showConsoleMessage("Screen touched : X: " + x);
                            // For example, on a 1080-pixel-wide screen the midpoint is 540. A tap
                            // at x=700 goes to nextPage, and a tap at exactly 540 goes to
                            // previewPage, because the test is strictly greater than.
                            if (x > (Utils.getScreenWidth(getActivity()) / 2)) {
                                changePageListener.nextPage();
                            } else {
                                changePageListener.previewPage();
                            }
                        }

                        break;
                }

                // Returning true for every action, ACTION_DOWN included, is what keeps ACTION_UP
                // arriving at this listener. It also means the root view consumes every touch it
                // receives.
                return true;
            }
        });

        // PhotoVoteState is used here through its Photo type, which supplies the contest and image
        // getters.
        Photo currentPhohto = item;
        if (currentPhohto != null) {


            rank_title_label.setText(context.getResources().getText(R.string.PHOTO_VOTABLE_TITLE_TEXT));
            LogUtils.showConsoleMessage("Contest Name: " + currentPhohto.getContestName());
            // replace removes every occurrence of the phrase, so "Autumn Photo Contest" becomes
            // "Autumn " and the trailing space is kept.
            String titleString = currentPhohto.getContestName().replace("Photo Contest", "");
            contes_title_label.setText(titleString);

            //// Load info Avatar
            String urlImageAvatar = Utils.replaceForDirectURLtoAWS(currentPhohto.getContestBanner());

            VBImageView contestImageView = contest_avatar;
            // The avatar is loaded only when this flag is on. Otherwise the view keeps whatever
            // the layout gives it.
            if (Global.useLastGlideVersion) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.priority(Priority.HIGH);

                if (Global.enableCachingGlideImage) {
                    requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                } else {
                    requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                    requestOptions = requestOptions.skipMemoryCache(true);
                }

                // The image is decoded at 100x100 pixels and then circle-cropped, so the avatar
                // comes out as a round thumbnail. dontAnimate turns off Glide's default
                // transition.
                requestOptions = requestOptions.override(100, 100);
                requestOptions = requestOptions.dontAnimate();
                requestOptions = requestOptions.circleCrop();

                if (Global.usePlaceholderGlide) {
                    // The circular placeholder is applied only when the flag is set and an
                    // application context is available.
                    if (context.getApplicationContext() != null) {
                        requestOptions = requestOptions.placeholder(getContext().getResources().getDrawable(R.drawable.placeholder_circular));
                    }
                }

                // Both branches issue the same request. It is keyed on the application context
                // rather than this fragment, so the load is not tied to the fragment's lifecycle.
                if (Global.useCrossFadeAnimtationGlide) {
                    Glide.with(FacebookSdk.getApplicationContext())
                            .load(urlImageAvatar)
                            .apply(requestOptions)
                            .into(contestImageView);
                } else {
                    Glide.with(FacebookSdk.getApplicationContext())
                            .load(urlImageAvatar)
                            .apply(requestOptions)
                            .into(contestImageView);
                }
            }

            String urlPlayPhotoImage = currentPhohto.getMediumImageStringURL();
            // The medium image is used when wifi is enabled, and the large image otherwise.
            if (!Utils.isWifiEnable(context)) {
                urlPlayPhotoImage = currentPhohto.getLargeIImageStringURL();
            }
            ///// Set Image to View
            VBImageView targetImageView = bg_image_view;
            // The full photo is loaded only under this flag. fitCenter scales it to fit inside the
            // view while keeping its aspect ratio.
            if (Global.useCrossFadeAnimtationGlide) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.fitCenter();
                requestOptions = requestOptions.priority(Priority.HIGH);

                if (Global.enableCachingGlideImage) {
                    requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                } else {
                    requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                    requestOptions = requestOptions.skipMemoryCache(true);
                }
                FacebookSdk.getApplicationContext();
                requestOptions = requestOptions.dontAnimate();

                Glide.with(getActivity().getBaseContext())
                        .load(urlPlayPhotoImage)
                        .apply(requestOptions)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                LogUtils.showConsoleMessage("Error load image view: " + (e != null ? e.getLocalizedMessage() : null));
                                // Returning false in both callbacks lets Glide continue its
                                // default handling, setting the drawable or the error state on the
                                // target. The listener itself only logs.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                LogUtils.showConsoleMessage("Photo big load is donwloaded to be cool");
                                return false;
                            }

                        })
                        .into(targetImageView);
            }

            // The contest name fills the format placeholder of the description string resource.
            String photoDescriptionString = String.format(context.getResources().getString(R.string.PHOTO_VOTABLE_DESCRIPTION_TEXT), currentPhohto.getContestName());
            rank_descriotion_label.setText(photoDescriptionString);

        }

        return rootView;
    }

    public void setupConfigurationView(View rootView) {

        // Click handlers are attached only to views that the layout actually contains. The label
        // and image lookups have no null check.
        VBImageView closeIcon = (VBImageView) rootView.findViewById(R.id.close_icon);
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeScreenButton(v);
                }
            });
        }

        container_view = (RelativeLayout) rootView.findViewById(R.id.container_view);

        share_buttons_container = (LinearLayout) rootView.findViewById(R.id.share_buttons);
        rank_title_label = rootView.findViewById(R.id.rank_title);

        rank_descriotion_label = rootView.findViewById(R.id.description_rank);

        contes_title_label = rootView.findViewById(R.id.contest_title);
        bg_image_view = rootView.findViewById(R.id.bg_image);
        contest_avatar = rootView.findViewById(R.id.contest_avatar);

        instagram_button = (VBImageView) rootView.findViewById(R.id.instragram_img);
        if (instagram_button != null) {
            instagram_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    instagramButtonPressed(v);
                }
            });
        }


        more_button = (VBImageView) rootView.findViewById(R.id.more_img);
        if (more_button != null) {
            more_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreButtonPressed(v);
                }
            });
        }
    }

    public void setChangePageListener(ChangePageListener changePageListener) {
        this.changePageListener = changePageListener;
    }

    public ChangePageListener getChangePageListener() {
        return changePageListener;
    }
///// Instagram Share Data
    public final void shareOnInstagtram() {
        // The URL finally handed to the background task is the wide preview URL, because it is
        // assigned last.
        String urlImage = item.getMediumImageStringURL();
        if (!Utils.isWifiEnable(context)) {
            urlImage = item.getLargeIImageStringURL();
        }
        urlImage = item.getWidePreviewPhotoStringURL();

        String shareUrlString = "https://www.lornenex.com/photo/";
        if (item != null) {
            shareUrlString = "https://www.lornenex.com/photo/" + item.getID();
            LogUtils.showConsoleMessage("Url Image: " + shareUrlString);
        }
        /// Open Instagram
        openShareWithUrlToInstagram(shareUrlString, urlImage, 4,"Text here");
    }

    public final void openShareWithUrlToInstagram(String urlShare, String imagePathUrl, int type, String text) {
        // The share buttons are hidden while the container is captured, so they do not appear in
        // the snapshot. They are shown again right after.
        share_buttons_container.setVisibility(View.GONE);

        Bitmap bitmap = null;
        View targetContestView = container_view;
        if (targetContestView != null) {
            targetContestView.setDrawingCacheEnabled(true);
            // createBitmap copies the drawing cache. The copy is needed because disabling the
            // cache on the next line frees it.
            bitmap = Bitmap.createBitmap(targetContestView.getDrawingCache());
            targetContestView.setDrawingCacheEnabled(false);
        }
        // A null bitmap here means container_view was not bound. A toast is shown and the method
        // carries on, so the task below receives the null bitmap.
        if (bitmap == null) {
            Toast.makeText(FacebookSdk.getApplicationContext(), "Sorry, We can't share your photo to instragram at this moment, try again later", Toast.LENGTH_SHORT).show();
        }
        share_buttons_container.setVisibility(View.VISIBLE);
        /////// Create main file image
        LogUtils.showConsoleMessage("Photo path: " + imagePathUrl);

        FragmentActivity fragmentActivity = getActivity();
        // Nothing past the capture runs unless the host is a ViewBugActivity, which owns the
        // progress indicator and the final share.
        if (fragmentActivity instanceof ViewBugActivity) {
            ViewBugActivity viewBugActivity = (ViewBugActivity) fragmentActivity;
            // The progress indicator shown here is turned off in shareInstagraFile, or on failure.
            viewBugActivity.updateMainProgressHUB(true);

            CreateInstagramAsyncTask createInstagramAsyncTask = new CreateInstagramAsyncTask(imagePathUrl, new CreateInstagramAsyncTask.onResquestInstagramResponse() {
                @Override
                public void onResponseSuccess(Bitmap bitmap, final File file) {

                    if (file != null) {
                        // The file is shared 100 ms later through a Handler bound to the Looper of
                        // the thread running this callback.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                shareInstagraFile(file);
                            }
                        }, 100);
                    } else {
                        // A null file is handled as a failure, which clears the progress indicator
                        // and shows the toast.
                        onResponseFail(imagePathUrl);
                    }
                }

                @Override
                public void onResponseFail(String urlImage) {
                    viewBugActivity.updateMainProgressHUB(false);
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Sorry, We can't share your photo to instragram at this moment, try again later", Toast.LENGTH_SHORT).show();
                }
            }, context, text, bitmap);
            // The image is fetched and the file written in the background, and the result comes
            // back through the callbacks above.
            createInstagramAsyncTask.execute();
        }
    }
    public void shareInstagraFile(File imageInstagram) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof ViewBugActivity) {
            // The authority string must match a FileProvider declared in the app manifest, or
            // getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(FacebookSdk.getApplicationContext(),
                    "com.lornenex.viewbug.provider", imageInstagram);
            ViewBugActivity viewBugActivity = (ViewBugActivity) fragmentActivity;
            LogUtils.showConsoleMessage("Finish Saving Step Finish saving file on path: " + imageInstagram.getAbsolutePath());
            // The indicator is cleared before the file and its content URI are passed to the
            // activity, which performs the actual Instagram share.
            viewBugActivity.updateMainProgressHUB(false);
            viewBugActivity.shareFileOnInstagram(imageInstagram, uri);
        }
    }

    public final void shareTextUrl(String urlString) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        // With this flag, the chosen target activity is cleared from the task when the task is
        // reset.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // For a contest named "Spring", the text reads "Vote on my photo in the Spring" followed
        // by a newline and the link.
        String textLinkContent = "Vote on my photo in the " + item.getContestName() + "\n" +
                urlString;

        String html = "Vote on my photo in the %s<br><a href=\"%s\">%s</a>";
        String shareHtml = String.format(html, item.getContestName(), urlString, urlString);
        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, "");
        // Only the plain-text body is attached, alongside an empty subject, so the receiving app
        // gets no HTML extra.
        share.putExtra(Intent.EXTRA_TEXT, textLinkContent);

        // The intent is wrapped in a chooser, so the user picks the target app each time instead
        // of a remembered default.
        startActivity(Intent.createChooser(share, "Share link!"));
    }
}
