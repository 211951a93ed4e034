/*
 * Shows one contest ranking result full-screen. The rank arrives through the fragment arguments
 * and onCreate restores it. onCreateView inflates the layout, binds views in
 * setupConfigurationView, then fills the title, contest name, circular banner avatar, background
 * photo and placed-ahead description. Tapping the right or left half of the screen asks the
 * ChangePageListener for the next or previous page. The Instagram button snapshots a view into a
 * bitmap, a background task saves a share image, and the file goes to the host ViewBugActivity;
 * the more button opens the system share chooser with a message and photo link.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.FacebookSdk;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.interfaces.ChangePageListener;
import com.lornenex.viewbug.model.Rank;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.CreateInstagramAsyncTask;
import com.lornenex.viewbug.widget.CreateRankInstagramAsyncTask;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.File;
import java.text.DecimalFormat;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RankViewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RankViewFragment extends ViewBugFragment {
    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static String kRankItem = "kRankItem";

    public static final String ARG_PARAM2 = "param2";
    /**
     * The view references here are assigned by setupConfigurationView from the inflated layout and
     * stay null until onCreateView has run, so code that uses them must only run after the view
     * exists.
     */
    public VBImageView close_img_button;

    public LinearLayout share_buttons_container;
    public VBTextView contes_title_label;
    public VBImageView contest_avatar;

    public String mParam1;
    public String mParam2;

    /**
     * Rank shown by this fragment, restored in onCreate from the ARG_PARAM2 argument; when it is
     * null onCreateView leaves the labels and images as inflated and both share handlers return
     * without doing anything.
     */
    public Rank item;
    public VBTextView rank_title_label;
    public VBTextView rank_descriotion_label;
    public VBImageView instagram_button;
    public VBImageView more_button;
    public VBImageView bg_image_view;
    
    
    /**
     * Receives page changes from the touch handler set up in onCreateView; while it is null, taps
     * are still consumed but cause no page change.
     */
    public ChangePageListener changePageListener;
    public ChangePageListener getChangePageListener() {
        return changePageListener;
    }
    
    public void setChangePageListener(ChangePageListener l) {
        changePageListener = l;
    }

    public RelativeLayout container_view;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RankViewFragment.
     */
    public static RankViewFragment newInstance(String param1, Rank param2) {
        // The Rank is stored with putSerializable, so it travels inside the argument Bundle and is
        // read back in onCreate under the same key.
        RankViewFragment view_photo_fragment = new RankViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, param2);
        view_photo_fragment.setArguments(args);
        return view_photo_fragment;
    }

    /**
     * Android re-creates fragments through this no-argument constructor, so state must come from
     * the arguments set in newInstance rather than from constructor parameters.
     */
    public RankViewFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both mParam1 and item stay null and the screen shows only the
        // inflated layout.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            item = (Rank) getArguments().getSerializable(ARG_PARAM2);

        }
    }

    /**
     * Close the fragment when closing the btn pressed
     *
     * @param view the button instance
     */
    public void closeScreenButton(View view) {
        // Delegates to closeScreenFragment inherited from ViewBugFragment.
        closeScreenFragment();
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rank_view, container, false);
        // This must run before the rank is rendered below, because it assigns the labels and image
        // views that the rendering code writes into.
        setupConfigurationView(view);
        view.setOnTouchListener(new View.OnTouchListener() {
            /** Using touch event listener for change photos ahead or preview */
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int x = (int) motionEvent.getRawX();
                int y = (int) motionEvent.getRawY();
                // Only the finger-up event triggers a page change, so one tap moves at most one
                // page.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (changePageListener != null) {
                        LogUtils.showConsoleMessage("Screen touched : X: " + x);
                        // The raw X is compared with half the screen width: on a 1080-pixel-wide
                        // screen the half is 540, so a tap at 700 goes to the next page and a tap
                        // at 540 or less goes to the previous one.
                        int half_screen = Utils.getScreenWidth(getActivity()) / 2;
                        if (x > half_screen) {
                            changePageListener.nextPage();
                        } else {
                            changePageListener.previewPage();
                        }
                    }
                }
                // Returning true for every event, including ACTION_DOWN, keeps the rest of the
                // gesture coming to this listener, which is what lets ACTION_UP arrive here.
                return true;
            }
        });


        final Context currentContext = context;
        if (item != null) {

            // The title text comes from a string resource chosen by whether this rank is weekly or
            // final.
            if (item.isWeeklyRank()) {
                Resources res = currentContext.getResources();
                CharSequence preview_title = res.getText(R.string.RANK_TOP_TITLE_WEEKLY_RANK_TEXT);
                rank_title_label.setText(preview_title);
            } else {
                Resources res = currentContext.getResources();
                CharSequence preview_title = res.getText(R.string.RANK_TOP_TITLE_FINAL_RANK_TEXT);
                rank_title_label.setText(preview_title);
            }

            String banner_url = item.getSmallBannerImage();

            // Removes the phrase wherever it appears, so a name like "Autumn Photo Contest"
            // becomes "Autumn " with its trailing space kept.
            String contes_name = item.getRankName().replace("Photo Contest", "");
            contes_title_label.setText(contes_name);

            // The banner URL passes through two Utils rewrites before loading; their order is kept
            // as written.
            banner_url = Utils.getURlImage(banner_url);
            banner_url = Utils.replaceForDirectURLtoAWS(banner_url);
            LogUtils.showConsoleMessage("photo.getkRankname() :"+item.getRankName() + " header banner image : "+banner_url );
       
            // The contest avatar is only loaded when this Global flag is set; otherwise it keeps
            // whatever the layout gives it.
            if(Global.useLastGlideVersion) {

                BaseRequestOptions r = new RequestOptions();

                r.priority(Priority.HIGH);
                // With caching disabled, both the disk cache and the memory cache are skipped, so
                // every load fetches the image again.
                if (Global.enableCachingGlideImage) {
                    r.diskCacheStrategy(DiskCacheStrategy.ALL);
                } else {
                    r.diskCacheStrategy(DiskCacheStrategy.NONE);
                    r.skipMemoryCache(true);
                }
                // The banner is decoded at 100 by 100 pixels and circle-cropped to fit the small
                // round avatar view.
                r.override(100, 100);
                r.dontAnimate();
                r.circleCrop();
                // The circular placeholder is applied only when both the placeholder flag is on
                // and an application context is available.
                if (Global.usePlaceholderGlide) {
                    if (currentContext.getApplicationContext() != null) {
                        Drawable image = getContext().getResources().getDrawable(R.drawable.placeholder_circular);
                        r.placeholder(image);
                    }
                }

                if (Global.useCrossFadeAnimtationGlide) {
                    Glide.with(FacebookSdk.getApplicationContext())
                            .load(banner_url)
                            .apply(r)
                            .into(contest_avatar);
                } else {
                    Glide.with(FacebookSdk.getApplicationContext())
                            .load(banner_url)
                            .apply(r)
                            .into(contest_avatar);
                }
            }
            // On Wi-Fi the full-photo path is used; without Wi-Fi the Large variant path is loaded
            // instead.
            String photo_url = item.filePathForFullPhoto();

            if (!Utils.isWifiEnable(currentContext)) {
                photo_url = item.filePathForFullPhotoLarge();
            }

            // The background photo is loaded only when the cross-fade flag is on; its options fit
            // the image inside the view without animation.
            if (Global.useCrossFadeAnimtationGlide) {
                BaseRequestOptions r = new RequestOptions();
                r.fitCenter();
                r.priority(Priority.HIGH);
                if (Global.enableCachingGlideImage) {
                    r.diskCacheStrategy(DiskCacheStrategy.ALL);
                } else {
                    r.diskCacheStrategy(DiskCacheStrategy.NONE);
                    r.skipMemoryCache(true);
                }
                r.dontAnimate();

                // Glide is tied to the activity's base context here, so the activity must still be
                // attached when onCreateView runs.
                Glide.with(getActivity().getBaseContext())
                        .load(photo_url)
                        .apply(r)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                LogUtils.showConsoleMessage("Error load image view: " + (e != null ? e.getLocalizedMessage() : null));
                                // Returning false from both callbacks only logs and lets Glide
                                // carry on with its normal handling of the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                LogUtils.showConsoleMessage("Photo big load is donwloaded to be cool");
                                return false;
                            }
                        })
                        .into(bg_image_view);
            }
            // The pattern groups digits in threes, so 1234567 formats as "1,234,567" with the
            // locale's grouping separator.
            DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
            String placesAheadStr = decimalFormat.format(item.getPlacedAhead());
            String description = String.format("You placed ahead of %s images", placesAheadStr);
            decimalFormat = new DecimalFormat("#,###,###");
            String positionStr = decimalFormat.format(item.getPosition());
            // With translation enabled, the resource format receives both the places-ahead and the
            // position strings; otherwise the English text uses only the places-ahead count.
            if (Global.enableTranslationApp) {
                description = String.format(currentContext.getResources().getString(R.string.RANK_IMAGES_DESCRIPTION_FORMAT), placesAheadStr, positionStr);
            } else {
                description = String.format("You placed ahead of %s images", placesAheadStr);
            }
            // The top-class value is capped at 60, so a rank reporting 75 is shown as 60 while 40
            // stays 40.
            int percentVoteRate = item.getTopClass();
            if (percentVoteRate > 60) {
                percentVoteRate = 60;
            }
            String percent_text = "";
            if (Global.enableTranslationApp) {
                percent_text = String.format(currentContext.getResources().getString(R.string.top_vote_contest_activity), percentVoteRate);
            } else {
                percent_text = String.format("You are in the top %d%% most voted", percentVoteRate);
            }

            // The label shows the placed-ahead sentence on the first line and the rank's banner
            // message on the second.
            String descriptionMesssage = String.format("%s\n%s", description, item.getMessageBanner());
            rank_descriotion_label.setText(descriptionMesssage);


        }


        return view;
    }


    /**
     * Click handler for the Instagram button, set in setupConfigurationView
     *  @param view
     */
    public void instagramButtonPressed(View view) {
        LogUtils.showConsoleMessage("Instagram Button Pressed");

        shareOnInstagtram();
    }
    
    /**
     * Click handler for the more button, set in setupConfigurationView
     * Using to Share using Android Sharing option picker
     *  @param view
     */
    public void moreButtonPressed(View view) {
        LogUtils.showConsoleMessage("More Button Pressed");
        // Nothing is shared when no rank is loaded.
        if (item != null) {
            String url_image = "https://www.lornenex.com/photo/";
            url_image = url_image + item.getMediaID();
            // The share text is the rank's photo message, a newline, then the photo page link
            // built from the base address and the media ID.
            String share_text = item.getSharePhotoMessage(getContext()) + "\n" + url_image;
            shareTextUrl(share_text);
        }
    }


    /**
     * Initialize function for click view elements in the screen
     *
     * @param view Root view when you create for the screen
     */
    public void setupConfigurationView(View view) {

        // Each button's listener is attached only if its view exists in the layout.
        close_img_button = (VBImageView) view.findViewById(R.id.close_icon);
        if (close_img_button != null) {
            close_img_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeScreenButton(view);
                }
            });
        }

        // The container is the view snapshotted for Instagram when the background-only mode is
        // off.
        container_view = (RelativeLayout) view.findViewById(R.id.container_view);
        share_buttons_container = (LinearLayout) view.findViewById(R.id.share_buttons);

        rank_title_label = (VBTextView) view.findViewById(R.id.rank_title);
        rank_descriotion_label = (VBTextView) view.findViewById(R.id.description_rank);
        contes_title_label = (VBTextView) view.findViewById(R.id.contest_title);
        bg_image_view = (VBImageView) view.findViewById(R.id.bg_image);
        contest_avatar = (VBImageView) view.findViewById(R.id.contest_avatar);

        instagram_button = (VBImageView) view.findViewById(R.id.instragram_img);
        if (instagram_button != null) {
            instagram_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    instagramButtonPressed(view);
                }
            });
        }
        
        more_button = (VBImageView) view.findViewById(R.id.more_img);
        if (more_button != null) {
            more_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                moreButtonPressed(view);
                }
            });
        }
    }


    /**
     * Hand the saved file to the host activity
     * to share it on Instagram through the file provider
     *
     */
    public void shareInstagraFile(File file) {
        FragmentActivity currentActivity = getActivity();
        if (currentActivity instanceof ViewBugActivity) {
            // FileProvider only builds this content URI when the authority matches a provider
            // declared by the app and the file lies in one of its configured paths; otherwise it
            // throws IllegalArgumentException.
            Uri media_path = FileProvider.getUriForFile(FacebookSdk.getApplicationContext(), "com.lornenex.viewbug.provider", file);

            ViewBugActivity currentHostActivity = (ViewBugActivity) currentActivity;
            LogUtils.showConsoleMessage("Finish Saving Step Finish saving file on path: " + file.getAbsolutePath());
            // Hides the progress HUD shown by openShareWithUrlToInstagram before the host activity
            // takes over the share.
            currentHostActivity.updateMainProgressHUB(false);
            currentHostActivity.shareFileOnInstagram(file,media_path);
        }
    }

    /**
     * Shared failure path for both async tasks: it hides the HUD and shows a short toast.
     */
    private void onInstagramShareFailed(ViewBugActivity host) {
        host.updateMainProgressHUB(false);
        Toast.makeText(FacebookSdk.getApplicationContext(), "Sorry, We can't share your photo to instragram at this moment", Toast.LENGTH_SHORT).show();
    }

    public final void openShareWithUrlToInstagram(String url_content_share, String url_image, int flags, String text_message_share) {
        // The share buttons are hidden while the snapshot is taken and shown again right after, on
        // both the failure path and the success path.
        share_buttons_container.setVisibility(View.GONE);

        // Capture the bitmap to share
        final Bitmap bitmap;
        
        // When this flag is set, only the background photo is captured, and only if it already
        // holds a bitmap; otherwise the whole container view is captured.
        if (Global.enable_change_instagra_bg) {
            if (bg_image_view.getImageBitmap() != null) {
                bg_image_view.setDrawingCacheEnabled(true);
                // The drawing cache is copied into a new bitmap before the cache is disabled,
                // because disabling it discards the cached bitmap.
                bitmap = Bitmap.createBitmap(bg_image_view.getDrawingCache());
                bg_image_view.setDrawingCacheEnabled(false);

            } else {
                bitmap = null;
            }

        } else {
            if (container_view != null) {
                container_view.setDrawingCacheEnabled(true);
                bitmap = Bitmap.createBitmap(container_view.getDrawingCache());
                container_view.setDrawingCacheEnabled(false);
            } else {
                bitmap = null;
            }
        }

        // A null bitmap means the photo has not loaded or the container is missing, so the user is
        // told to wait and no task starts.
        if (bitmap == null) {
            Context app_context = FacebookSdk.getApplicationContext();
            Toast.makeText(app_context, "Sorry, We can't share your photo to instragram at this moment, The photo is still loading", Toast.LENGTH_SHORT).show();
            share_buttons_container.setVisibility(View.VISIBLE);
            return;
        }
        share_buttons_container.setVisibility(View.VISIBLE);

        LogUtils.showConsoleMessage("Photo path: " + url_image);
        FragmentActivity currentActivity = getActivity();
        // If the host is not a ViewBugActivity, no save task starts and the HUD is never shown.
        if (currentActivity instanceof ViewBugActivity) {
            ViewBugActivity currentHostActivity = (ViewBugActivity) currentActivity;
            // The progress HUD is turned off again in shareInstagraFile, once the file has been
            // written, or when saving fails.
            currentHostActivity.updateMainProgressHUB(true);
            // Both branches pass the same image path, context, message and snapshot; the flag only
            // picks which task class composes and saves the file.
            if (Global.enable_change_instagra_bg) {
                CreateRankInstagramAsyncTask.onResquestInstagramResponse response_create_interface = new CreateRankInstagramAsyncTask.onResquestInstagramResponse() {
                    @Override
                    public void onResponseSuccess(Bitmap bitmap_result, File file) {
                        if (file != null) {
                            // The Handler posts the hand-off 100 milliseconds later instead of
                            // calling shareInstagraFile directly.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    shareInstagraFile(file);
                                }
                            }, 100);
                        } else {
                            onInstagramShareFailed(currentHostActivity);
                        }
                    }

                    @Override
                    public void onResponseFail(String messageError) {
                        onInstagramShareFailed(currentHostActivity);
                    }
                };
                // The task is started with execute, so the result arrives later through the
                // callbacks above rather than from this method.
                CreateRankInstagramAsyncTask save_async_task = new CreateRankInstagramAsyncTask(url_image, response_create_interface, context, text_message_share, bitmap);
                save_async_task.execute();
            } else {
                // The default path uses CreateInstagramAsyncTask with the same success and failure
                // handling as the rank-specific task.
                CreateInstagramAsyncTask.onResquestInstagramResponse interface_instagram = new CreateInstagramAsyncTask.onResquestInstagramResponse() {
                    @Override
                    public void onResponseSuccess(Bitmap bitmap_result, File file) {
                        if (file != null) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    shareInstagraFile(file);
                                }
                            }, 100);
                        } else {
                            onInstagramShareFailed(currentHostActivity);
                        }
                    }

                    @Override
                    public void onResponseFail(String messageError) {
                        onInstagramShareFailed(currentHostActivity);
                    }
                };
                CreateInstagramAsyncTask save_async_task = new CreateInstagramAsyncTask(url_image, interface_instagram, context, text_message_share, bitmap);
                save_async_task.execute();
            }
        }


    }

    /**
     * Entry point for the Instagram button: it builds the image path, share message and photo
     * link, then passes them to openShareWithUrlToInstagram.
     */
    public final void shareOnInstagtram() {
        if (item == null) {
            return;
        }
        String url_image = "https://www.lornenex.com/photo/";
        String image_share = item.filePathForFullPhotoLarge();
        if (!Utils.isWifiEnable(context)) {
            image_share = item.filePathForFullPhoto();
        }
        image_share = item.filePathForThumbnailPhotoWidePreviewScreen();
        // The message text comes from the rank and is formatted with this fragment's context.
        String text_message_share = item.getInstagramPhotoMessage(context);

        if (item != null) {
            // The photo page link is the base address followed by the media ID.
            url_image = url_image + item.getMediaID();
            LogUtils.showConsoleMessage("Url Image: " + url_image);
        }

        //Share using file to Instagram
        openShareWithUrlToInstagram(url_image, image_share, 4, text_message_share);
    }

    /**
     * Share Text or Url link photo in your application to share on social network
     *
     * @param content
     */
    public final void shareTextUrl(String content) {
        // A plain-text send intent lets any app that accepts text receive the share, and the user
        // picks one from the chooser.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // This flag clears the receiving app's activity from this task when the task is reset, so
        // returning to the app later does not land in the share target.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, "");
        share.putExtra(Intent.EXTRA_TEXT, content);
        // Wrapping the intent in a chooser makes the system list all matching apps each time,
        // instead of reusing a default choice.
        startActivity(Intent.createChooser(share, "Share link!"));
    }


}
