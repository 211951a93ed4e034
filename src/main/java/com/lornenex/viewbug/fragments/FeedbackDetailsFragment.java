/*
 * Shows the result for one uploaded photo as a single vertical list, then reveals text fetched for
 * it. Once the view is in place, setUIComponents sets up the list and requests the upload's share
 * info. parseUploadInformation then builds ContestDetailsEntriesAdapter with a preview row
 * carrying a simulated progress ring, contest cards and challenge chips, and only then asks for
 * the feedback text. parseFeedbackInformation stores that text on the adapter and sets
 * ws_finished, which the progress row polls on the main thread before fading the text in. Links in
 * that text come back through navigateURL, and upgrade links open an upgrade screen whose result
 * closes the host activity.
 */
package com.lornenex.viewbug.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.androidnetworking.AndroidNetworking;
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
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.owl93.dpb.CircularProgressView;
import com.squareup.picasso.Picasso;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.UpgradeAccountActivity;
import com.lornenex.viewbug.UpgradeFreeTrialActivity;
import com.lornenex.viewbug.UpgradeFyltroStyleActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.ViewBugApplication;
import com.lornenex.viewbug.adapters.HorizontalDiscoverSuggestedAdapter;
import com.lornenex.viewbug.interfaces.ContestCellViewDelegate;
import com.lornenex.viewbug.interfaces.FeedbackDetailListener;
import com.lornenex.viewbug.interfaces.InterfaceHandlerURLs;
import com.lornenex.viewbug.interfaces.OnJoinedHeaderListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Comment;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.ContestCategory;
import com.lornenex.viewbug.model.FeedBackHeaderImagePreview;
import com.lornenex.viewbug.model.JoinContestTags;
import com.lornenex.viewbug.model.JoinedHeader;
import com.lornenex.viewbug.model.LastMembers;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.SharedImagePreview;
import com.lornenex.viewbug.model.UploadShareInfo;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.model.ViewMoreCommentsItems;
import com.lornenex.viewbug.model.WriteCommentField;
import com.lornenex.viewbug.util.AppSettings;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.ChallengesTags;
import com.lornenex.viewbug.widget.ContestCellView;
import com.lornenex.viewbug.widget.GlideChip;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBEditText;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Executors;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.CacheControl;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FeedbackDetailsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FeedbackDetailsFragment extends ViewBugFragment {
    public static String TAG = "ContestDetailJoinedTa";
    /**
     * Argument keys read back in onCreate: ARG_PARAM1 carries the preview image URL into
     * image_url, and ARG_PARAM2 carries the photo id into photoID.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Resolves to this class's simple name. The shown photo-flow hand-off in onClickListener and
     * onActivityResult uses ContestDetailsEntriesTabFragment.LOCAL_STORAGE_KEY instead, so that
     * stored list does not depend on this value.
     */
    public static final String LOCAL_STORAGE_KEY = FeedbackDetailsFragment.class.getSimpleName();
    public String mParam1;
    /**
     * Created anew by addSpecialHeaderWithJoinedInfo and null until the upload-info response
     * arrives, which is why setupFeedbackInformationWIth and onActivityResult check it before use.
     */
    public ContestDetailsEntriesAdapter mPhotosDataAdapter;
    /**
     * Backing list handed to the adapter as its mDataset. Adapter add calls and the size reads in
     * addSpecialHeaderWithJoinedInfo therefore refer to the same rows.
     */
    public ArrayList<Object> mDataPhotos;
    /**
     * Looked up in setUIComponents from the activity's view tree, not from the view returned by
     * onCreateView.
     */
    public RecyclerView mContestDetailsEntriesGallery;
    /**
     * Set in onAttach and cleared in onDetach, so onButtonPressed forwards only while the fragment
     * is attached.
     */
    public ViewBugFragment.OnFragmentInteractionListener mListener;

    public String mContestName = "";

    public UploadShareInfo upload_info;
    /**
     * Path appended to the site root by postNewComment. While it is empty, postNewComment returns
     * without sending anything.
     */
    public String comment_url = "";
    /**
     * Built together with the fragment, so its posts run on the looper of the thread that
     * constructed it. onCreateView uses it to defer setUIComponents.
     */
    public Handler handler = new Handler();

    /**
     * Photo id taken from ARG_PARAM2. It goes into the feedback request path and is sent as
     * media_ids in the upload-info request. It stays the empty string when no arguments are set.
     */
    public String photoID = "";
    /**
     * Preview image URL taken from ARG_PARAM1. When it is null, addSpecialHeaderWithJoinedInfo
     * adds no preview row, which also means there is no progress row to show the feedback.
     */
    public String image_url;
    public boolean isRequestingData = false;
    public int currentPage;
    /**
     * Guard for postNewComment. It is set before the request goes out and cleared in both the
     * response and the error callback. At most one comment post is in flight at a time, and a post
     * attempted meanwhile is dropped, not queued.
     */
    public boolean is_posting_new_comment = false;

    /**
     * Receives displayInformation calls from showDisplay. While it is null, those messages are
     * discarded.
     */
    public FeedbackDetailListener listener;


    public FeedbackDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Packs both strings into the arguments bundle so they survive fragment recreation. onCreate
     * reads param1 as the preview image URL and param2 as the photo id.
     */
    public static FeedbackDetailsFragment newInstance(String param1, String param2) {
        FeedbackDetailsFragment fragment = new FeedbackDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hands a page of photos to the adapter on the UI thread and reopens paging. Clearing
     * isLoading lets onBindViewHolder fire onLoadMore again once the user nears the end. Requires
     * getActivity() and mPhotosDataAdapter to be set when called.
     */
    public final void addMoreItemsTotheReciclerView(final ArrayList<Photo> photoList) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPhotosDataAdapter.addMore(photoList);
                mPhotosDataAdapter.setLoading(false);
                mPhotosDataAdapter.setMoreDataAvailable(true);
                LogUtils.showConsoleMessage("Reload items on the load more items");
            }
        });
    }

    /**
     * Rebuilds the list from scratch: a fresh list and adapter replace any earlier ones, so a
     * second call drops the earlier rows. It wires the adapter's callbacks back into this
     * fragment, attaches the adapter, and adds the rows. Links go to navigateURL, messages to
     * showDisplay, new comments to postNewComment, and tag taps to the open-screen methods. It
     * then starts the feedback request. Requires mContestDetailsEntriesGallery from
     * setUIComponents.
     */
    public void addSpecialHeaderWithJoinedInfo(UploadShareInfo upload_info) {
        LogUtils.showConsoleMessage("Im here");
        mDataPhotos = new ArrayList<Object>();
        mPhotosDataAdapter = new ContestDetailsEntriesAdapter(mDataPhotos, getContext(), "", mContestName, this);
        mPhotosDataAdapter.setListener_urls(new InterfaceHandlerURLs() {
            @Override
            public void openURLWithString(String urlStr) {
                navigateURL(urlStr);
            }

            @Override
            public void displayInformation(String message) {
                showDisplay(message);
            }
        });
        mPhotosDataAdapter.setOnJoinedListener(new OnJoinedHeaderListener() {
            @Override
            public void onLoadMoreComments() {
            }

            @Override
            public void addNewComment(final String comment_txt, final int position) {
                postNewComment(comment_txt, position);
            }

            @Override
            public void openContestScreen(Contest selected_contest) {
                openContestScreenWithContest(selected_contest);
            }

            @Override
            public void openChallengeScreen(VBExplore selected_contest) {
                openChallengeScreenWithContest(selected_contest);
            }
        });
        mPhotosDataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMorePhotoEntries();

            }

            @Override
            public void saveOnStateForItems() {

            }
        });
        // The adapter is attached before any rows exist. Each add then sends its own insert
        // notification, and the final notifyDataSetChanged rebinds every row.
        mContestDetailsEntriesGallery.setAdapter(mPhotosDataAdapter);
        if (mPhotosDataAdapter != null) {
            if (image_url != null) {
                // getItemViewType maps this model to ITEM_FEEDBACK_PROGRESS_ITEM. The row
                // therefore becomes the progress-and-feedback header rather than a plain preview.
                FeedBackHeaderImagePreview share_image = new FeedBackHeaderImagePreview(image_url);
                mPhotosDataAdapter.add(0, share_image);
            }
            // Each tag row is appended after the rows already present, so the order stays preview,
            // contest tags, challenge tags.
            if (upload_info.contestnBubbles.size() > 0) {
                JoinContestTags join_tags = new JoinContestTags();
                join_tags.mContest = upload_info.contestnBubbles;
                mPhotosDataAdapter.add(mDataPhotos.size(), join_tags);
            }

            if (upload_info.challengesBubbles.size() > 0) {
                ChallengesTags challenge_tags = new ChallengesTags();
                challenge_tags.mContest = upload_info.challengesBubbles;
                mPhotosDataAdapter.add(mDataPhotos.size(), challenge_tags);
            }
            mPhotosDataAdapter.notifyDataSetChanged();
        }
        // The order matters here: the feedback result is written into mPhotosDataAdapter, which
        // exists only from this point in the method onward.
        getFeedbackInformationInformation();
    }

    /**
     * Calls loadMorePhotoEntries only when dropId is below Global.nRequestTotalItemsAreLess. The
     * log also prints currentPage, which this method leaves unchanged.
     */
    public final void checkNextRequest(int dropId) {
        LogUtils.showConsoleMessage("checkNextRequest Favorites Photos: " + dropId + " currenta page: " + currentPage);
        if (dropId < Global.nRequestTotalItemsAreLess) {
            loadMorePhotoEntries();
        }
    }

    /**
     * Finishes the host activity, not just this fragment. Before that, it sets RESULT_OK with
     * WAS_UPGRADE true, so whoever started that activity receives the flag.
     */
    public void closeWithActionUpgrade() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("WAS_UPGRADE", true);
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    public void handleErrorJoinedInformation() {
    }

    public void loadMorePhotoEntries() {
    }

    /**
     * Requests the feedback for photoID as JSON, with the URL built by
     * Utils.getWebserviceUrlWithBase. FORCE_NETWORK makes OkHttp skip its cache, so each call
     * reaches the server, and each call gets a new single-thread executor. A response without a
     * data object is dropped, and errors are only logged. In both cases ws_finished stays false,
     * so the progress row keeps stepping, capped at 90%.
     */
    public void getFeedbackInformationInformation() {
        String webserviceUrl = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/photo/concierge/" + photoID +"?output=json");
        String urlStr = webserviceUrl.replace(" ", "%20");
        LogUtils.showConsoleMessage("urlStr: " + urlStr);
        ANRequest request = AndroidNetworking.get(webserviceUrl)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("getFeedbackInformation")
                .setPriority(Priority.MEDIUM)
                .setExecutor(Executors.newSingleThreadExecutor())
                .build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optJSONObject("data") == null) {
                    return;
                }
                parseFeedbackInformation(response);
            }

            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("UPload erorr: " + anError.getErrorDetail());
            }
        });
    }
    /**
     * Turns the feedback response into a title and content for the progress row. The type of
     * data.response picks the branch. A string is matched by keywords. An object, or the first
     * element of an array, is searched for a message holding title and content. Anything else ends
     * as code 4 with empty text. Each branch makes exactly one setupFeedbackInformationWIth call,
     * so ws_finished is set for every shape handled here.
     */
    public void parseFeedbackInformation(JSONObject response){
        LogUtils.showConsoleMessageWithPriority("response: " + response, LogUtils.kPriorityOnlyDisplayThisLog);
        JSONObject data = response.optJSONObject("data");
        if (data != null){
            int error = data.optInt("error");
            String title = data.optString("title");
            String tittle_pos_fix = data.optString("tittle_pos_fix");
            String button = data.optString("btn");
            Object content_data = data.opt("response");
            if (content_data instanceof String){
                String info = (String) content_data;
                // Matching is case-insensitive. A response of "Slot Reserved", or a btn of "Get
                // Membership", gives code 1 and shows the string itself as content under the data
                // title. A btn of "Inspire me" with neither gives code 3 and empty text. Any other
                // string gives code 2, also with empty text.
                if (info.toLowerCase().contains("reserved") || button.toLowerCase().contains("membership")){
                    setupFeedbackInformationWIth(1, info, title);
                }else if(button.toLowerCase().contains("inspire")){
                    setupFeedbackInformationWIth(3, "", "");
                }else{
                    setupFeedbackInformationWIth(2, "", "");
                }
            }else if(content_data instanceof JSONObject){
                // Only the nested message object is read, and its content and title become the
                // feedback with code 0. Without a message, the row finishes with empty text as
                // code 4.
                JSONObject content = Utils.objectToJSONObject(content_data);
                JSONObject jsonMessage = content.optJSONObject("message");
                if (jsonMessage != null) {
                    String content_info = jsonMessage.optString("content");
                    String content_title = jsonMessage.optString("title");
                    setupFeedbackInformationWIth(0, content_info, content_title);
                }else{
                    setupFeedbackInformationWIth(4, "", "");

                }
            }
            else if(content_data instanceof JSONArray){
                // Only element 0 is examined, so later array elements are ignored. An empty array
                // ends as code 4.
                JSONArray all_messages = Utils.objectToJSONArray(content_data);
                if (all_messages.length() > 0) {
                    JSONObject content = all_messages.optJSONObject(0);
                    JSONObject jsonMessage = content.optJSONObject("message");
                    if (jsonMessage != null) {
                        String content_info = jsonMessage.optString("content");
                        String content_title = jsonMessage.optString("title");
                        LogUtils.showConsoleMessageWithPriority("Content Data: " + content_info + " >> content_title: " + content_title, LogUtils.kPriorityOnlyDisplayThisLog);
                        setupFeedbackInformationWIth(0, content_info, content_title);
                    }else{
                        setupFeedbackInformationWIth(4, "", "");
                    }
                }else{
                    setupFeedbackInformationWIth(4, "", "");
                }
            }else{
                setupFeedbackInformationWIth(4, "", "");
            }
        }else{
            // A missing data object gives code 5. The response callback in
            // getFeedbackInformationInformation already returns early in that case, so this branch
            // runs only when another caller passes such a response.
            setupFeedbackInformationWIth(5, "", "");
        }
    }

    public FeedbackDetailListener getListener() {
        return listener;
    }

    /**
     * Requests the upload's share info, sending photoID as media_ids, and passes any response with
     * a data object to parseUploadInformation. Like the feedback request, it forces the network
     * and uses a new single-thread executor. Errors are only logged, and then the list gets no
     * rows and the feedback request is not started.
     */
    public void getShareUploadIngformation() {
        String webserviceUrl = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/photo-contests/uploads?output=json");
        String urlStr = webserviceUrl.replace(" ", "%20");
        LogUtils.showConsoleMessage("urlStr: " + urlStr);
        ANRequest request = AndroidNetworking.get(webserviceUrl)
                .addQueryParameter("media_ids", photoID)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("getUploadInformation")
                .setPriority(Priority.MEDIUM)
                .setExecutor(Executors.newSingleThreadExecutor())
                .build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optJSONObject("data") == null) {
                    return;
                }
                parseUploadInformation(response);
            }

            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("UPload erorr: " + anError.getErrorDetail());
            }
        });
    }

    /**
     * Receives link taps from the feedback text through the adapter's listener_urls. Only a URL
     * whose lowercase form contains "upgrade" does anything: it opens the upgrade screen. Every
     * other link is ignored.
     */
    public void navigateURL(final String urlStr) {
        if (urlStr.toLowerCase().contains("upgrade")){
            LogUtils.showConsoleMessageWithPriority("Opem Upgrade Scrree", LogUtils.kPriorityOnlyDisplayThisLog);
            openUpgradeScreen();
        }
    }

    /**
     * The launcher is registered during field initialization, because registerForActivityResult
     * must be called before the fragment is created. Either outcome closes this screen with
     * WAS_UPGRADE set.
     */
    public ActivityResultLauncher<Intent> upgrade_launch = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                 if (result.getResultCode() == Activity.RESULT_OK) {
                     closeWithActionUpgrade();
                     LogUtils.showConsoleMessageWithPriority("Upgrade Success", LogUtils.kPriorityOnlyDisplayThisLog);
                 } else {
                     LogUtils.showConsoleMessage("Back from share");
                     closeWithActionUpgrade();
                 }
            }
    });

    /**
     * Reloads the list the photo flow left in the "viewBug" preferences under
     * ContestDetailsEntriesTabFragment.LOCAL_STORAGE_KEY.
     * If nothing is stored there, the default is a serialized empty list. A serialization failure
     * is only printed, and the list stays as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.showConsoleMessage("On Activity Result Example");
        // Only the photo-flow request code is handled. The adapter's onClickListener starts that
        // screen with startActivityForResult rather than through upgrade_launch, so its result
        // arrives here.
        if(requestCode==PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY){
            SharedPreferences sharedpreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
            String prefsName = "viewBug";
            SharedPreferences sp = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            try {
                // The cast to ArrayList of Photo is unchecked, and the element types are not
                // verified at this point.
                ArrayList<Photo> arry = (ArrayList<Photo>) ObjectSerializer.deserialize(sp.getString(ContestDetailsEntriesTabFragment.LOCAL_STORAGE_KEY, ObjectSerializer.serialize(new ArrayList<Photo>())));
                if (mPhotosDataAdapter != null){
                    mPhotosDataAdapter.replaceAllWithArray(arry);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The host activity must implement OnFragmentInteractionListener. Otherwise attaching throws a
     * RuntimeException that names the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards a URI to the host while attached. After onDetach, mListener is null and the call
     * does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Reads the factory arguments. Without them, image_url stays null and photoID stays the empty
     * string.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            image_url = getArguments().getString(ARG_PARAM1);
            photoID = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Returns the inflated layout at once and defers setUIComponents with a post. setUIComponents
     * finds the RecyclerView through getActivity().findViewById, which only finds it after the
     * fragment's view has been added to the activity's hierarchy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contest_details_joined, container, false);

        handler.post(new Runnable() {
            @Override
            public void run() {
                setUIComponents();
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Opens a contest by its coded URL through the host activity. Nothing happens for a null
     * contest, a host that is not a ViewBugActivity, or a null URL.
     */
    public final void openContestScreenWithContest(Contest contest) {
        if (contest != null) {
            Context maincontext = getActivity();
            if (maincontext instanceof ViewBugActivity) {
                ViewBugActivity vb_activity = (ViewBugActivity) maincontext;
                String urlStr = contest.getContestURLCoded();
                if (urlStr != null) {
                    vb_activity.openActivityWithURL(urlStr);
                }
            }
        }
    }

    /**
     * Hands the challenge, together with this fragment, to the host activity. It uses the same
     * null and host-type checks as openContestScreenWithContest, but needs no URL.
     */
    public final void openChallengeScreenWithContest(VBExplore contest) {
        if (contest != null) {
            Context maincontext = getActivity();
            if (maincontext instanceof ViewBugActivity) {
                ViewBugActivity vb_activity = (ViewBugActivity) maincontext;
                vb_activity.openChallengeWithActivity(contest, getContext(), this);
            }
        }
    }

    /**
     * Picks an upgrade screen and starts it through upgrade_launch, whose callback closes the host
     * in either outcome. When web-service configuration is on and purchases are disabled, a
     * ViewBugActivity host shows a not-available alert and nothing launches. With any other host,
     * the method carries on and launches anyway.
     */
    public final void openUpgradeScreen() {
        Boolean value = Global.enableWsConfiguration;
        if (value && !AppSettings.getIsPurchaseEnable(getContext())) {
            Context maincontext = getActivity();
            if (maincontext instanceof ViewBugActivity) {
                ViewBugActivity vb_activity = (ViewBugActivity) maincontext;
                String message = getResources().getString(R.string.message_service_not_available);
                vb_activity.showMessageAlert(message);
                return;
            }
        }

        // Decision order. When Utils.appInstalledFromGalaxyStore() is true, the screen is
        // UpgradeAccountActivity. Otherwise a free user gets UpgradeFyltroStyleActivity unless
        // either style switch disables it. Failing that, the screen is UpgradeAccountActivity
        // unless upgrades are disabled for all users. In that last case, a new free user from the
        // app gets the style screen when style is disabled for all, otherwise the free-trial
        // screen, and everyone else gets UpgradeAccountActivity.
        Intent settingsActivityIntent;
        if (Utils.appInstalledFromGalaxyStore()) {
            settingsActivityIntent = new Intent(getActivity(), UpgradeAccountActivity.class);
        } else if (!AppSettings.getStatusDisableUpgradeFyltroStyleFeature(getContext()) && BaseModel.isFreeUserType() && !AppSettings.getStatusDisableUpgradeStyleForAllUsers(getContext())) {
            settingsActivityIntent = new Intent(getActivity(), UpgradeFyltroStyleActivity.class);
        } else {
            if (!AppSettings.getStatusDisableUpgradeForAllUsers(getContext())) {
                settingsActivityIntent = new Intent(getActivity(), UpgradeAccountActivity.class);
            } else {
                if (BaseModel.isFreeUserType() && BaseModel.isIsNewUserFromApp() && AppSettings.getStatusDisableUpgradeStyleForAllUsers(getContext())) {
                    settingsActivityIntent = new Intent(getActivity(), UpgradeFyltroStyleActivity.class);
                } else if(BaseModel.isFreeUserType() && BaseModel.isIsNewUserFromApp()){
                    settingsActivityIntent = new Intent(getActivity(), UpgradeFreeTrialActivity.class);
                } else {
                    settingsActivityIntent = new Intent(getActivity(), UpgradeAccountActivity.class);
                }
            }
        }
        settingsActivityIntent.putExtra("upgrade_activity_from_secvtions", 4);
         upgrade_launch.launch(settingsActivityIntent);
    }

    /**
     * Builds UploadShareInfo from the data object, then switches to the UI thread because
     * addSpecialHeaderWithJoinedInfo touches the RecyclerView. If the fragment is already detached
     * (getActivity() is null), the info is kept in upload_info but no rows are built and the
     * feedback request is not started.
     */
    public void parseUploadInformation(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (data != null){
            upload_info  = new UploadShareInfo(data);
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      addSpecialHeaderWithJoinedInfo(upload_info);
                    }
                });
            }
        }
    }

    /**
     * Sends one comment as a form post with form_id media_comment. It returns early while
     * comment_url is empty or while an earlier post is in flight. Both outcomes clear
     * is_posting_new_comment. An error, a failed success flag or a missing data object calls
     * handleErrorJoinedInformation. The comment row was already inserted by addNewCommentMessage,
     * so nothing here adds or removes rows.
     */
    public void postNewComment(final String comment_txt, final int position) {
        if (comment_url.isEmpty()) {
            return;
        }
        if (is_posting_new_comment) {
            return;
        }
        is_posting_new_comment = true;
        LogUtils.showConsoleMessage("New Comment: " + comment_txt + " Posiiton: " + position);
        String webserviceUrlForCommnet = "https://www.lornenex.com" + comment_url + "?output=json";
        webserviceUrlForCommnet = Utils.getWebserviceUrlWithBase(webserviceUrlForCommnet);
        if (webserviceUrlForCommnet.contains("//")) {
            webserviceUrlForCommnet = webserviceUrlForCommnet.replace("//", "/");
        }
        ANRequest request = AndroidNetworking.post(webserviceUrlForCommnet)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .addBodyParameter("form_id", "media_comment")
                .addBodyParameter("comment", comment_txt)
                .setTag("request_add_comment")
                .setPriority(Priority.MEDIUM)
                .build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                is_posting_new_comment = false;
                Boolean success = response.optBoolean("success");
                if (success) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        data.has("comment");
                    } else {
                        handleErrorJoinedInformation();
                    }
                } else {
                    handleErrorJoinedInformation();
                }
            }

            @Override
            public void onError(ANError anError) {
                is_posting_new_comment = false;
                handleErrorJoinedInformation();
            }
        });
    }

    public void setListener(FeedbackDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Configures the list once the view is in the activity and then starts the data flow,
     * returning quietly if the fragment is detached. The layout manager is a one-column vertical
     * staggered grid. Decorations, padding and prefetch depend on Global switches.
     */
    public void setUIComponents() {
        if (getActivity() == null)
            return;
        mContestDetailsEntriesGallery = getActivity().findViewById(R.id.contest_details_joined_recycler);
        FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) mContestDetailsEntriesGallery.getLayoutParams();
        flParams.topMargin = 0;
        flParams.bottomMargin = 0;
        mContestDetailsEntriesGallery.setLayoutParams(flParams);

        mContestDetailsEntriesGallery.setHasFixedSize(true);
        // Item prefetch is turned on only when preloading is on and per-entry preloading is off.
        // With per-entry preloading, onBindViewHolder issues its own Glide preloads instead.
        StaggeredGridLayoutManager mStaggeredLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        if (Global.usePreloadImages){
            if (!Global.userPreloadImageOnEntries){
                mStaggeredLayoutManager.setItemPrefetchEnabled(true);
            }
        }
        if (!Global.removeAddDecoration) {
            RecyclerView.ItemDecoration dividerItemDecoration = new VerticalDividerItemDecoration.Builder(getActivity())
                    .color(Color.WHITE)
                    .sizeResId(R.dimen.just_for_you_discover_divider_height)
                    .build();
            mContestDetailsEntriesGallery.addItemDecoration(dividerItemDecoration);
            RecyclerView.ItemDecoration dividerHorizontalItemDecoration = new HorizontalDividerItemDecoration.Builder(getActivity())
                    .color(Color.WHITE)
                    .sizeResId(R.dimen.just_for_you_discover_divider_height)
                    .build();
            mContestDetailsEntriesGallery.addItemDecoration(dividerHorizontalItemDecoration);
        }
        if (Global.addBorderSeparationEntries){
            // Half the padding dimension goes both on the list and around each item. Two
            // neighbouring items are therefore spacing + spacing apart, and the list edge also
            // gets padding plus offset. With a 16 px dimension, spacing is 8, so both gaps are 16
            // px. With 15 px, integer division gives 7 and gaps of 14 px. The clip settings let
            // items draw into the padding while scrolling.
            int spacing = getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos) / 2;
            mContestDetailsEntriesGallery.setPadding(spacing, spacing, spacing, spacing);
            mContestDetailsEntriesGallery.setClipToPadding(false);
            mContestDetailsEntriesGallery.setClipChildren(false);
            mContestDetailsEntriesGallery.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(spacing, spacing, spacing, spacing); // item border
                }
            });
        }

        mContestDetailsEntriesGallery.setLayoutManager(mStaggeredLayoutManager);
        // The networking call is itself asynchronous, so this thread only starts it. The response
        // comes back through parseUploadInformation, which posts to the UI thread.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                getShareUploadIngformation();
            }
        });
        thread.start();

    }
    /**
     * Stores the feedback text on the adapter and sets ws_finished last. Because ws_finished is
     * volatile, a poll that reads true also sees the title and content written before it, so this
     * order must be kept. The info code is not stored. If the adapter does not exist yet, the text
     * is lost and this call does not finish the progress row.
     */
    public void setupFeedbackInformationWIth(int info,String feedback_content, String feedback_title ){
        if (mPhotosDataAdapter != null){
            mPhotosDataAdapter.feedback_title = feedback_title;
            mPhotosDataAdapter.feedback_content = feedback_content;
            mPhotosDataAdapter.ws_finished = true;
        }
    }
    /**
     * Passes the message to listener with an empty second argument. The progress row reaches this
     * path with the feedback title when the feedback appears.
     */
    public void showDisplay(String message){
        if (listener != null){
            listener.displayInformation(message, "");
        }
    }
    /**
     * Adapter for rows of mixed types held in one Object list. getItemViewType maps each element's
     * class to an ITEM_ constant, onCreateViewHolder inflates the matching layout, and
     * onBindViewHolder fills it. It also holds the paging flags read while binding, the feedback
     * text and ws_finished written by the fragment, and listeners that route taps and new comments
     * back to the fragment. Holders are inner classes that read these fields directly, so every
     * progress row shares feedback_title.
     */
    public class ContestDetailsEntriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The values only need to be distinct. getItemViewType returns them, and both
         * onCreateViewHolder and onBindViewHolder compare against them.
         */
        public static final int ITEM_CHALLENGES_TAGS_ITEM = 8;
        public static final int ITEM_IMAGE_PREVIEW = 7;
        public static final int ITEM_HEADER = 1;
        public static final int ITEM_VIEW_MORE_COMMENTS_ITEM = 6;
        public static final int ITEM_MEMBERS_ITEM = 5;
        public static final int ITEM_TAGS_ITEM = 4;
        public static final int ITEM_COMMENT_ITEM = 3;
        public static final int ITEM_WRITE_FIELD = 2;
        public static final int ITEM_PHOTO = 0;
        public static final int ITEM_FEEDBACK_PROGRESS_ITEM = 9;

        /**
         * Each DiscoverSuggestedUsersHolder constructor writes this field, so it refers to the
         * section adapter of the most recently created holder. loadView and loadItemsWithItmes go
         * through it.
         */
        public HorizontalDiscoverSuggestedAdapter mDiscoverSuggestedSectionAdapter;
        public ArrayList<Object> mDataset;
        public Context mContext;

        /**
         * Screen size in pixels, read once in the constructor. Photo rows size themselves from
         * mScreenWidth.
         */
        public int mScreenWidth;
        public int mScreenHeight;
        /**
         * Passed to the photo-flow screen as kItemUrl. The fragment builds the adapter with an
         * empty value.
         */
        public String mURL = "";

        public String mContestName ="";

        public Fragment parentFragment;
        public OnLoadMoreListener onLoadMoreListener;

        public OnJoinedHeaderListener onJoinedListener;
        public InterfaceHandlerURLs listener_urls;
        /**
         * Read by every FeedbackProgressViewHolder poll. Once it is true, the row completes and
         * stops polling.
         */
        public volatile boolean ws_finished = false;

        public String feedback_title = "";
        public String feedback_content = "";

        public final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
        /**
         * Line states for comment rows, passed to ViewHolderComment.updateLines. 0 hides both
         * connector lines, 1 shows only the upper, 2 only the lower, and 3 both.
         */
        public int LINES_STATE_NONE = 0;
        public int LINES_STATE_ONLY_UP = 1;
        public int LINES_STATE_ONLY_DOWN = 2;
        public int LINES_STATE_BOTH = 3;

        /**
         * Paging flags checked in onBindViewHolder. isLoading is set when onLoadMore fires and
         * must be cleared through setLoading(false) before another page can be asked for. Setting
         * isMoreDataAvailable to false stops paging.
         */
        public boolean isLoading = false;
        public boolean isMoreDataAvailable = true;
        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder {
            public VBImageView imageImageViewBrowseByCategory;
            public VBImageView imageImageViewBrowseByCategoryBG;

            public ViewHolder(View v) {
                super(v);
                imageImageViewBrowseByCategory = v.findViewById(R.id.discover_just_for_you_list_image_view);
                imageImageViewBrowseByCategoryBG = v.findViewById(R.id.discover_just_for_you_list_image_view_bg);

            }
        }

        /**
         * Holder for JoinedHeader rows. Only the title and subtitle views are looked up, so the
         * two image fields stay null.
         */
        public class ViewHolderHeader extends RecyclerView.ViewHolder {
            public VBImageView imageImageViewBrowseByCategory;
            public VBImageView imageImageViewBrowseByCategoryBG;
            public VBTextView header_title;
            public VBTextView header_subtitle;

            public ViewHolderHeader(View v) {
                super(v);
                header_title =  v.findViewById(R.id.joined_title);
                header_subtitle =  v.findViewById(R.id.header_textView);

            }
        }

        /**
         * Row for the photo preview with a simulated progress ring that later gives way to the
         * feedback text. It starts its own polling loop as soon as it is constructed, independent
         * of binding, and reads the adapter's ws_finished, feedback_title and feedback_content.
         * The ring climbs randomly to at most 90% until the response arrives, then jumps to 100%.
         */
        public class FeedbackProgressViewHolder extends RecyclerView.ViewHolder {

            public VBImageView preview_image;
            public RelativeLayout progress_container;
            public CircularProgressView progress_bar;
            public LinearLayout view_container;
            public VBTextView progress_label;
            public LinearLayout feedback_container;
            public VBTextView feedback_title_label;
            public VBTextView feedback_content_label;

            public int last_progress = 0;
            /**
             * The displayed percentage. It stays between 0 and 90 while polling and is set to 100
             * by finishedProgress.
             */
            public int counter_progress = 0;
            public FeedbackProgressViewHolder(View v) {
                super(v);
                preview_image =  v.findViewById(R.id.preview_photo_image_view);
                progress_container =  v.findViewById(R.id.prog_container);
                progress_bar =  v.findViewById(R.id.progress_bar);
                view_container =  v.findViewById(R.id.progress_container);
                progress_label =  v.findViewById(R.id.progress_value);

                feedback_container   =  v.findViewById(R.id.info_container);
                feedback_title_label   =  v.findViewById(R.id.feedback_title_value);
                feedback_content_label   =  v.findViewById(R.id.feedback_content);
                // The progress container is made square at 40% of the screen width, so a 1080 px
                // wide screen gives 432 by 432 px. requestLayout applies the changed params.
                int size = (int) (Utils.getScreenWidthContext(context) * 0.4);
                progress_container.getLayoutParams().height = size;
                progress_container.getLayoutParams().width = size;
                progress_container.requestLayout();
                // Polling starts here, at holder creation, so each progress holder the
                // RecyclerView creates runs its own loop.
                callTimer();

            }

            /**
             * Schedules one checkProgress call 225 ms later on a Handler for the current thread's
             * looper. Holders are created during layout, so that is the main thread. Together with
             * the 250 ms delay in checkProgress, one polling step takes about 475 ms.
             */
            public void callTimer() {
                int time = 225;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkProgress();
                    }
                }, time);
            }

            /**
             * Once ws_finished is set, the bar jumps to 100 and the feedback text is filled in.
             * The progress view starts fading 1000 ms later, over 500 ms. The feedback fades in
             * over another 500 ms, so the result is fully shown about 2 s after the response.
             * Until ws_finished is set, the loop keeps stepping while the fragment's view exists.
             */
            public void checkProgress() {
                if (ws_finished) {
                    finishedProgress();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fadeOutView();
                        }
                    }, 1000);
                }else if (getView() != null) {
                    // getView() is the fragment's view. Once it is gone, the loop stops without
                    // finishing and nothing here restarts it.
                    updateProgress();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callTimer();
                        }
                    }, 250);
                }
            }

            /**
             * Fades the progress container to transparent over 500 ms. onAnimationEnd then calls
             * showFeedback, so the feedback starts appearing only after the progress has fully
             * faded. A cancelled fade does not call showFeedback.
             */
            public void fadeOutView() {
                view_container.animate()
                        .alpha(0.0f)
                        .setDuration(500)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(@NonNull Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(@NonNull Animator animation) {
                                showFeedback();
                            }

                            @Override
                            public void onAnimationCancel(@NonNull Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(@NonNull Animator animation) {

                            }
                        })
                        .start();
            }

            /**
             * Fills both labels before the fade, so the text is in place when its container
             * appears. The title goes through Html.fromHtml without link handling, and the content
             * through setTextViewHTML so its links can be tapped. The ring is set to 100 without
             * animation, unlike the steps in updateProgress.
             */
            public void finishedProgress() {
                int new_process = 100;
                feedback_title_label.setText(Html.fromHtml(feedback_title, Html.FROM_HTML_MODE_LEGACY));
                setTextViewHTML(feedback_content_label, feedback_content);
                counter_progress = new_process;
                String html_format = counter_progress + "%";
                progress_label.setText(html_format);
                progress_bar.setProgress(counter_progress);
            }

            /**
             * A URLSpan that draws like the base span but without an underline.
             */
            public class URLSpanNoUnderline extends URLSpan {
                public URLSpanNoUnderline(String url) {
                    super(url);
                }
                @Override public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }

            /**
             * Swaps one URLSpan for a ClickableSpan over the same range with the same flags. Taps
             * then go to makeClickable and on to listener_urls, rather than through URLSpan's own
             * click handling. The link is drawn bold in black_full_dark without underline, and an
             * extra color span covers the same range.
             */
            public void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span)
            {
                LogUtils.showConsoleMessage("Make link clickacble: " + span.getURL());
                int start = strBuilder.getSpanStart(span);
                int end = strBuilder.getSpanEnd(span);
                int flags = strBuilder.getSpanFlags(span);

                ClickableSpan clickable = new ClickableSpan() {
                    public void onClick(View view) {
                        makeClickable(span.getURL());
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(getResources().getColor(R.color.black_full_dark, null));
                        ds.setFakeBoldText(true);

                    }
                };
                strBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_full_dark)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                strBuilder.setSpan(clickable, start, end, flags);
                // Removing the original span matters. URLSpan is itself a ClickableSpan, so if it
                // stayed, LinkMovementMethod could find it under the touch alongside the custom
                // span.
                strBuilder.removeSpan(span);
            }
            /**
             * Parses html in legacy mode, converts every URLSpan it produced with
             * makeLinkClickable, and sets the result. LinkMovementMethod is needed for taps on
             * ClickableSpan to be dispatched at all. The paint flag is cleared so the view itself
             * draws no underline.
             */
            public void setTextViewHTML(TextView text, String html)
            {
                text.setPaintFlags(text.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                CharSequence sequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
                SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
                // getSpans returns a new array, so removing spans inside the loop does not disturb
                // the iteration.
                URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
                for(URLSpan span : urls) {
                    makeLinkClickable(strBuilder, span);
                }
                text.setText(strBuilder);
                text.setClickable(true);
                text.setMovementMethod(LinkMovementMethod.getInstance());
            }
            public void insertNewView() {

            }

            /**
             * Reports feedback_title through listener_urls, which the fragment routes to
             * showDisplay. It then makes the feedback container visible and fades it to full
             * opacity over 500 ms. When the fade ends, the progress container is set to GONE so it
             * no longer takes up space.
             */
            public void showFeedback(){
                if (listener_urls != null){
                    listener_urls.displayInformation(feedback_title);
                }
                feedback_container.setVisibility(View.VISIBLE);
                feedback_container.animate()
                        .alpha(1.0f)
                        .setDuration(500)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(@NonNull Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(@NonNull Animator animation) {
                                view_container.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(@NonNull Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(@NonNull Animator animation) {

                            }
                        })
                        .start();

            }

            /**
             * One polling step adds 0 to 4 (nextInt(5)) and caps the value at 90, leaving 100 for
             * finishedProgress. The label changes at once while the ring animates over 500 ms.
             * Starting from 0, reaching the cap takes at least 23 steps, about 11 s at 475 ms per
             * step. A step of 0 leaves the value unchanged.
             */
            public void updateProgress(){
                Random r = new Random();
                int add_rand = r.nextInt(5);
                counter_progress += add_rand;
                counter_progress = (counter_progress >= 90) ? 90 : counter_progress;
                String html_format = counter_progress + "%";
                progress_label.setText(html_format);

                progress_bar.animateProgressChange(counter_progress, 500);
            }


            /**
             * Forwards the tapped link's URL to listener_urls. With no listener set, the tap does
             * nothing.
             */
            public void makeClickable(String urlStr){
                LogUtils.showConsoleMessageWithPriority("clicable link >> " + urlStr, LogUtils.kPriorityOnlyMessageWithID);
                    if (listener_urls != null){
                        listener_urls.openURLWithString(urlStr);
                    }
            }

        }

        /**
         * Holder for the "View all N comments" row. Its text view carries the adapter position as
         * a tag for the click handler.
         */
        public class ViewMoreComments extends RecyclerView.ViewHolder {
            public VBTextView view_more_field;

            public ViewMoreComments(View v) {
                super(v);
                view_more_field =  v.findViewById(R.id.comment_total_view);
            }
        }

        /**
         * Holder for SharedImagePreview rows; only the preview image is used.
         */
        public class SharePreviewImageViewHolder extends RecyclerView.ViewHolder {
            public VBImageView preview_image;

            public SharePreviewImageViewHolder(View v) {
                super(v);
                preview_image =  v.findViewById(R.id.preview_photo_image_view);
            }
        }
        /**
         * Holder for one comment. The up and down line views draw the thread connectors chosen by
         * updateLines. The reply and swipe containers are only looked up here.
         */
        public class ViewHolderComment extends RecyclerView.ViewHolder {
            public VBTextView textTitleTextView;
            public VBImageView userProfileThumbnail;
            public RelativeLayout commentMainContent;
            public VBTextView usernameTextView;
            public View upLine;
            public View downLine;
            public RelativeLayout replyContainer;
            public RelativeLayout swipeLayout;

            public ViewHolderComment(View v) {
                super(v);
                textTitleTextView = (VBTextView) v.findViewById(R.id.comment_item_comment);
                userProfileThumbnail = (VBImageView) v.findViewById(R.id.comment_item_thumbnail);
                usernameTextView = (VBTextView) v.findViewById(R.id.comment_item_username);
                commentMainContent = (RelativeLayout) v.findViewById(R.id.comment_main_content_item);
                upLine = v.findViewById(R.id.upLineIndicator);
                downLine = v.findViewById(R.id.downLineIndicator);
                replyContainer = (RelativeLayout) v.findViewById(R.id.replyButtonContainer);
                swipeLayout = (RelativeLayout) v.findViewById(R.id.swipeCommentContainer);
            }

            /**
             * Any value outside 0 to 3 leaves both lines as they were, including visibility left
             * over from a recycled row.
             */
            public void updateLines(int newUpdate) {
                if (newUpdate == LINES_STATE_NONE) {
                    upLine.setVisibility(View.GONE);
                    downLine.setVisibility(View.GONE);
                } else if (newUpdate == LINES_STATE_ONLY_UP) {
                    upLine.setVisibility(View.VISIBLE);
                    downLine.setVisibility(View.GONE);
                } else if (newUpdate == LINES_STATE_ONLY_DOWN) {
                    upLine.setVisibility(View.GONE);
                    downLine.setVisibility(View.VISIBLE);
                } else if (newUpdate == LINES_STATE_BOTH) {
                    upLine.setVisibility(View.VISIBLE);
                    downLine.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Holder for the comment input row: the user's avatar and the edit field whose IME action
         * submits the comment.
         */
        public class ViewHolderWriteField extends RecyclerView.ViewHolder {
            public VBImageView avatar_img_view;
            public VBEditText write_field;

            public ViewHolderWriteField(View v) {
                super(v);
                avatar_img_view = (VBImageView) v.findViewById(R.id.avatar_write_comment);
                write_field = (VBEditText) v.findViewById(R.id.write_comment_field);
            }
        }

        /**
         * Holder for a LastMembers row: a horizontal user list that snaps to the start, with
         * dividers and overscroll. Its constructor creates the section adapter and stores it in
         * the outer adapter's mDiscoverSuggestedSectionAdapter field.
         */
        public class DiscoverSuggestedUsersHolder extends RecyclerView.ViewHolder{
            public TextView titleText;
            public TextView subtitleText;
            public RecyclerView recyclerViewitemsList;
            public View searchBackground;
            public boolean viewloaded = false;

            public DiscoverSuggestedUsersHolder(View itemView) {
                super(itemView);
                titleText = (TextView) itemView.findViewById(R.id.recycler_section_title);
                subtitleText = (TextView) itemView.findViewById(R.id.recycler_section_subtitle);
                recyclerViewitemsList = (RecyclerView) itemView.findViewById(R.id.recycler_section_list);
                GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
                snapHelper.attachToRecyclerView(recyclerViewitemsList);
                recyclerViewitemsList.setLayoutManager(new LinearLayoutManagerWrapper(mContext, LinearLayoutManager.HORIZONTAL, false));
                mDiscoverSuggestedSectionAdapter = new HorizontalDiscoverSuggestedAdapter(mContext, parentFragment);
                recyclerViewitemsList.setAdapter(mDiscoverSuggestedSectionAdapter);

                RecyclerView.ItemDecoration dividerItemDecoration = new VerticalDividerItemDecoration.Builder(parentFragment.getActivity())
                        .color(Color.WHITE)
                        .sizeResId(R.dimen.horizontal_divider_space)
                        .build();
                recyclerViewitemsList.addItemDecoration(dividerItemDecoration);
                OverScrollDecoratorHelper.setUpOverScroll(recyclerViewitemsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            }
            /**
             * Asks the section adapter to load its own items. Does nothing while no section
             * adapter exists.
             */
            public void loadView(){
                HorizontalDiscoverSuggestedAdapter localAdapter = mDiscoverSuggestedSectionAdapter;
                if (localAdapter != null){
                    localAdapter.loadItems();
                }
            }
            /**
             * Loads users only on the first call for this holder. viewloaded is only ever set to
             * true in this adapter, so binding the holder again, even to another LastMembers row,
             * keeps the first users.
             */
            public void loadItemsWithItmes(ArrayList<User> localArray){
                if (viewloaded){
                    return;
                }
                viewloaded = true;
                HorizontalDiscoverSuggestedAdapter localAdapter = mDiscoverSuggestedSectionAdapter;
                if (localAdapter != null){
                    localAdapter.loadItemsWithItems(localArray);
                }
            }
        }

        /**
         * Holder for a JoinContestTags row. Its layout has a chip group, but the holder hides it
         * and lists the contests as ContestCellView cards in contest_recommended_view, under the
         * contest-tags title.
         */
        public class ViewHolderTags extends RecyclerView.ViewHolder {
            public ChipGroup tags_view;
            public VBTextView cell_title;


            public LinearLayout contest_recommended_view;


            public Boolean view_loaded = false;
            public ViewHolderTags(View v) {
                super(v);
                tags_view = (ChipGroup) v.findViewById(R.id.tags_chip_group);

                cell_title = (VBTextView) v.findViewById(R.id.joined_title);
                tags_view.setVisibility(View.GONE);
                contest_recommended_view = (LinearLayout) v.findViewById(R.id.content_view_recommended_contest);

                cell_title.setText(mContext.getResources().getText(R.string.TAGS_CONTESTS_TITTLE));
            }

            /**
             * Builds a themed GlideChip with the title, passing avatar_url and the avatar drawable
             * to setIconUrl. The view id and the tag are both the given index, which the check
             * listeners use to find the chosen item. Stroke is 1 dp, minimum height 45 dp, and
             * horizontal padding 15 dp.
             */
            public final Chip createChip(String title , String avatar_url, int id) {
                Context contextThemeWrapper = new ContextThemeWrapper(mContext, R.style.ChipStyleTheme);
                GlideChip chip = new GlideChip(contextThemeWrapper, null, R.style.ChipStyle);
                chip.setText(title);

                chip.setIconUrl(avatar_url, contextThemeWrapper.getResources().getDrawable(R.drawable.avatar));
                chip.setClickable(true);
                chip.setFocusable(true);
                chip.setCheckable(true);
                chip.setId(id);
                chip.setTag(id);
                chip.setChipBackgroundColor(mContext.getResources().getColorStateList(R.color.white));
                chip.setChipStrokeWidth(Utils.dpToPx(1, mContext));
                chip.setChipStrokeColor(mContext.getResources().getColorStateList(R.color.gray_lighter));
                chip.setChipMinHeight(Utils.dpToPx(45, mContext));
                int pad = Utils.dpToPx(15, mContext);
                chip.setPadding(pad , 0, pad, 0);

                return chip;
            }

            /**
             * Builds the same chip as createChip, with identical styling.
             */
            public final Chip createChipCustom(String title , String avatar_url, int id) {
                Context contextThemeWrapper = new ContextThemeWrapper(mContext, R.style.ChipStyleTheme);
                GlideChip chip = new GlideChip(contextThemeWrapper, null, R.style.ChipStyle);
                chip.setText(title);

                chip.setIconUrl(avatar_url, contextThemeWrapper.getResources().getDrawable(R.drawable.avatar));
                chip.setClickable(true);
                chip.setFocusable(true);
                chip.setCheckable(true);
                chip.setId(id);
                chip.setTag(id);
                chip.setChipBackgroundColor(mContext.getResources().getColorStateList(R.color.white));
                chip.setChipStrokeWidth(Utils.dpToPx(1, mContext));
                chip.setChipStrokeColor(mContext.getResources().getColorStateList(R.color.gray_lighter));
                chip.setChipMinHeight(Utils.dpToPx(45, mContext));
                int pad = Utils.dpToPx(15, mContext);
                chip.setPadding(pad , 0, pad, 0);

                return chip;
            }

            /**
             * Adds one card per contest from getAllContestMax(5), once per holder until
             * recycleData clears view_loaded. Clearing the flag does not remove cards already
             * added, so a second load appends to them. Card width is 55% of the screen, or 75% on
             * a tablet: 594 px on a 1080 px phone, 1200 px on a 1600 px tablet. Each card opens
             * its contest through openContestScreenWithContest.
             */
            public void loadTagsWith(JoinContestTags tags){
                if (view_loaded){
                    return;
                }
                ArrayList<Contest> all_tags =  tags.getAllContestMax(5);
                for (int i = 0; i < all_tags.size(); i++){
                    Contest contest = all_tags.get(i);
                    LogUtils.showConsoleMessage("Get Banner avatar: " + contest.getAvatar());

                    String avatar_url = Utils.getValidedAmazonBaseURLMediaDirect(contest.getAvatar());

                    final ContestCellView categoryCellView = new ContestCellView(context,null);
                    categoryCellView.setListener(new ContestCellViewDelegate() {
                        @Override
                        public void openContestWithItem(Contest contest) {
                            openContestScreenWithContest(contest);
                        }
                    });
                    int width = (int) (Utils.getScreenWidthContext(ViewBugApplication.getAppContext()) * 0.55); //set the discover horizontal section sizes
                    if (Utils.is_Tablet(ViewBugApplication.context)){
                       width = (int) (Utils.getScreenWidthContext(ViewBugApplication.getAppContext()) * 0.75);

                    }
                    categoryCellView.setupData(contest, width);
                    contest_recommended_view.addView(categoryCellView);
                }
                view_loaded = true;
            }

            /**
             * Clears view_loaded, but only while mContext is set, so the next loadTagsWith builds
             * again.
             */
            public void recycleData(){
                if (mContext != null) {
                    view_loaded = false;
                }
            }
        }

        /**
         * Holder for a ChallengesTags row. Unlike ViewHolderTags, it keeps the chip group visible
         * and fills it with one chip per challenge.
         */
        public class ViewHolderChallengesTags extends RecyclerView.ViewHolder {
            public ChipGroup tags_view;
            public VBTextView cell_title;

            public Boolean view_loaded = false;
            public ViewHolderChallengesTags(View v) {
                super(v);
                tags_view = (ChipGroup) v.findViewById(R.id.tags_chip_group);
                cell_title = (VBTextView) v.findViewById(R.id.joined_title);
                cell_title.setText(mContext.getResources().getText(R.string.TAGS_CHALLENGE_TITTLE));
            }

            /**
             * Same construction as ViewHolderTags.createChip. The id and the tag are the index,
             * which the challenge check listener reads back.
             */
            public final Chip createChip(String title , String avatar_url, int id) {
                Context contextThemeWrapper = new ContextThemeWrapper(mContext, R.style.ChipStyleTheme);
                GlideChip chip = new GlideChip(contextThemeWrapper, null, R.style.ChipStyle);
                chip.setText(title);

                chip.setIconUrl(avatar_url, contextThemeWrapper.getResources().getDrawable(R.drawable.avatar));
                chip.setClickable(true);
                chip.setFocusable(true);
                chip.setCheckable(true);
                chip.setId(id);
                chip.setTag(id);
                chip.setChipBackgroundColor(mContext.getResources().getColorStateList(R.color.white));
                chip.setChipStrokeWidth(Utils.dpToPx(1, mContext));
                chip.setChipStrokeColor(mContext.getResources().getColorStateList(R.color.gray_lighter));
                chip.setChipMinHeight(Utils.dpToPx(45, mContext));
                int pad = Utils.dpToPx(15, mContext);
                chip.setPadding(pad , 0, pad, 0);

                return chip;
            }

            public final Chip createChipCustom(String title , String avatar_url, int id) {
                Context contextThemeWrapper = new ContextThemeWrapper(mContext, R.style.ChipStyleTheme);
                GlideChip chip = new GlideChip(contextThemeWrapper, null, R.style.ChipStyle);
                chip.setText(title);

                chip.setIconUrl(avatar_url, contextThemeWrapper.getResources().getDrawable(R.drawable.avatar));
                chip.setClickable(true);
                chip.setFocusable(true);
                chip.setCheckable(true);
                chip.setId(id);
                chip.setTag(id);
                chip.setChipBackgroundColor(mContext.getResources().getColorStateList(R.color.white));
                chip.setChipStrokeWidth(Utils.dpToPx(1, mContext));
                chip.setChipStrokeColor(mContext.getResources().getColorStateList(R.color.gray_lighter));
                chip.setChipMinHeight(Utils.dpToPx(45, mContext));
                int pad = Utils.dpToPx(15, mContext);
                chip.setPadding(pad , 0, pad, 0);

                return chip;
            }

            /**
             * Adds one chip per challenge from getAllContestMax(5), titled with the challenge hash
             * title and using its banner as the icon. Chip ids run 0, 1, 2 and so on in list
             * order. onBindViewHolder uses that id to index getAllContest(), so both lists must
             * start with the same challenges in the same order.
             */
            public void loadTagsWith(ChallengesTags tags){
                if (view_loaded){
                    return;
                }
                ArrayList<VBExplore> all_tags =  tags.getAllContestMax(5);
                for (int i = 0; i < all_tags.size(); i++){
                    VBExplore contest = all_tags.get(i);
                    String contestHashTitle = contest.getChallengeHashTitle();
                    String avatar_url = Utils.getValidedViewbugBaseURLMediaDirect(contest.getBanner());
                    LogUtils.showConsoleMessage("Get Banner challenge: " + avatar_url);

                    Chip chip = createChip(contestHashTitle, avatar_url, i);
                    tags_view.addView(chip);
                }
                view_loaded = true;
            }

            /**
             * Clears view_loaded, but only while mContext is set, so the next loadTagsWith builds
             * again.
             */
            public void recycleData(){
                if (mContext != null){
                    view_loaded = false;
                }
            }
        }

        // Provide a suitable constructor (depends on the kind of dataset)
        public ContestDetailsEntriesAdapter(ArrayList<Object> myDataset, Context context, String URL_API, String contestName, Fragment loadMoreListener) {
            // The list is kept by reference, so rows the fragment adds through mDataPhotos are the
            // rows shown here. The last parameter is the owning fragment. It is used for the
            // suggested-users section and to reach its activity when hiding the keyboard.
            parentFragment = loadMoreListener;
            mDataset = myDataset;
            mContext = context;
            mURL = URL_API;

            mContestName = contestName;

            // The display size is read once, so a rotation after construction leaves photo heights
            // based on the old width.
            final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point screenSize = new Point();
            windowManager.getDefaultDisplay().getSize(screenSize);
            mScreenWidth = screenSize.x;
            mScreenHeight = screenSize.y;
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            if (holder instanceof ViewHolderTags) {
                ViewHolderTags currentHolder = (ViewHolderTags) holder;
            }
            super.onViewRecycled(holder);
        }


        /**
         * Gives the ITEM_ constant that onCreateViewHolder and onBindViewHolder compare against.
         * Anything not matched falls through to ITEM_PHOTO, the photo cell.
         */
        @Override
        public int getItemViewType(int position) {
            // Each row is tested against the model classes in this order, and the first match
            // wins. A row must be one of these classes or a Photo, because ITEM_PHOTO rows are
            // cast to Photo while binding.
            if (mDataset.get(position) instanceof FeedBackHeaderImagePreview) {
                return ITEM_FEEDBACK_PROGRESS_ITEM;
            }
            if (mDataset.get(position) instanceof ChallengesTags) {
                return ITEM_CHALLENGES_TAGS_ITEM;
            }
            if (mDataset.get(position) instanceof SharedImagePreview) {
                return ITEM_IMAGE_PREVIEW;
            }
            if (mDataset.get(position) instanceof ViewMoreCommentsItems) {
                return ITEM_VIEW_MORE_COMMENTS_ITEM;
            }
            if (mDataset.get(position) instanceof LastMembers) {
                return ITEM_MEMBERS_ITEM;
            }
            if (mDataset.get(position) instanceof JoinContestTags) {
                return ITEM_TAGS_ITEM;
            }
            if (mDataset.get(position) instanceof Comment) {
                return ITEM_COMMENT_ITEM;
            }
            if (mDataset.get(position) instanceof WriteCommentField) {
                return ITEM_WRITE_FIELD;
            }
            if (mDataset.get(position) instanceof JoinedHeader) {
                return ITEM_HEADER;
            }
            return ITEM_PHOTO;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            // create a new view
            if (viewType == ITEM_FEEDBACK_PROGRESS_ITEM){
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_progress_header, parent, false);
                return new FeedbackProgressViewHolder(v);
            }
            if (viewType == ITEM_CHALLENGES_TAGS_ITEM){
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tags_view_cell, parent, false);
                return new ViewHolderChallengesTags(v);
            }

            if (viewType == ITEM_IMAGE_PREVIEW){
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_preview_image, parent, false);
                return new SharePreviewImageViewHolder(v);
            }
            if (viewType == ITEM_VIEW_MORE_COMMENTS_ITEM){
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_more_comments_item, parent, false);
                return new ViewMoreComments(v);
            }

            if (viewType == ITEM_MEMBERS_ITEM){
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_members_item, parent, false);
                return new DiscoverSuggestedUsersHolder(v);
            }

            if (viewType == ITEM_TAGS_ITEM){
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_shared_tags_view, parent, false);
                return new ViewHolderTags(v);
            }

            if (viewType == ITEM_COMMENT_ITEM){
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.join_comment_item, parent, false);
                return new ViewHolderComment(v);
            }
            if (viewType == ITEM_WRITE_FIELD){
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.write_comment_field, parent, false);
                return new ViewHolderWriteField(v);
            }
            if (viewType == ITEM_HEADER){
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.joined_header_view, parent, false);
                return new ViewHolderHeader(v);
            }
            // Any type not matched above, ITEM_PHOTO included, gets the photo cell.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_just_for_you_item, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Replaces the "view all" row with all of its comments at the same position. If the row
         * sits at index 5 and holds 12 comments, index 5 is removed and the comments fill indexes
         * 5 to 16. Later rows move down by 11. The position must hold a ViewMoreCommentsItems row,
         * or the cast fails.
         */
        public void pressviewAllItems(int position){
            ArrayList<Comment> all_comments = ((ViewMoreCommentsItems) mDataset.get(position)).getAllcomments();
            mDataset.remove(position);
            notifyItemRemoved(position);

            mDataset.addAll(position, all_comments);
            notifyItemRangeInserted(position, all_comments.size());

        }

        /**
         * Shows the comment at once, before any server reply, as a Comment with the current user's
         * avatar and name. It goes right after the given row; the write field passes its own
         * position. The text is then reported to onJoinedListener, which the fragment routes to
         * postNewComment. A failed or skipped post leaves the local row in place.
         */
        public void addNewCommentMessage(String newComment, int position){
            Comment newCommentTemporal = new Comment();
            newCommentTemporal.comment = newComment;
            newCommentTemporal.avatar = BaseModel.getmAvatar();
            newCommentTemporal.userName = BaseModel.getGeneralUserName();
            mDataset.add(position + 1, newCommentTemporal);
            notifyDataSetChanged();

            if (onJoinedListener != null){
                onJoinedListener.addNewComment(newComment, position);
            }
        }
        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            if (position >= getItemCount() - Global.loadMoreItemsLess && isMoreDataAvailable && !isLoading) {
                // Paging trigger. Binding any of the last Global.loadMoreItemsLess rows, while
                // more data is available and nothing is loading, sets isLoading and calls
                // onLoadMore. isLoading stays set until setLoading(false) is called, for example
                // from addMoreItemsTotheReciclerView.
                if (onLoadMoreListener != null) {
                    isLoading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
            // For the progress row, only the preview image is bound here; the progress animation
            // runs from the holder's own loop. Picasso resizes the image to 80 by 80 px and fits
            // it inside without cropping.
            if (holder.getItemViewType() == ITEM_FEEDBACK_PROGRESS_ITEM) {
                FeedbackProgressViewHolder vh = (FeedbackProgressViewHolder) holder;
                FeedBackHeaderImagePreview image_container = (FeedBackHeaderImagePreview) mDataset.get(position);
                String img = image_container.getImage_url();
                LogUtils.showConsoleMessage("Preview image url : " + img);
                int width = 80;
                int height = 80;
                Picasso.get().load(img).resize(width,height).noFade().centerInside().into(vh.preview_image);

            } else if (holder.getItemViewType() == ITEM_CHALLENGES_TAGS_ITEM){
                ViewHolderChallengesTags vh = (ViewHolderChallengesTags) holder;
                // Full span makes the row take the whole width whatever the span count. The same
                // params are applied to every non-photo row type below except the image preview.
                StaggeredGridLayoutManager.LayoutParams headerLayoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,  // Width of viewitem
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                headerLayoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(headerLayoutParams);
                final ChallengesTags contest_tags = (ChallengesTags) mDataset.get(position);
                vh.loadTagsWith(contest_tags);
                // The listener is set again on every bind and replaces the previous one, so it
                // refers to the contest_tags of the row currently bound.
                vh.tags_view.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(ChipGroup chipGroup, int selected_id) {
                        LogUtils.showConsoleMessage("Item selected: " + selected_id);
                        Chip vr = chipGroup.findViewById(selected_id);
                        if (vr != null){
                            String tag_id = "";
                            // Unchecking at once lets the chip act as a button that can be tapped
                            // again. If the group then reports a cleared selection, no chip
                            // matches that id and the null check skips it.
                            vr.setChecked(false);
                            Object tag_li = vr.getTag();
                            if (tag_li != null){
                                tag_id = tag_li.toString();
                            }
                            VBExplore contest_selected = contest_tags.getAllContest().get(selected_id);
                            if (contest_selected != null){
                                if (onJoinedListener != null){
                                    onJoinedListener.openChallengeScreen(contest_selected);
                                }
                            }
                        }
                    }
                });
            }
            else if (holder.getItemViewType() == ITEM_IMAGE_PREVIEW) {
                SharePreviewImageViewHolder vh = (SharePreviewImageViewHolder) holder;
                SharedImagePreview image_container = (SharedImagePreview) mDataset.get(position);
                String img = image_container.getImage_url();
                LogUtils.showConsoleMessage("Preview image url : " + img);
                int width = 80;
                int height = 80;
                Picasso.get().load(img).resize(width,height).noFade().centerInside().into(vh.preview_image);
            }else if (holder.getItemViewType() == ITEM_VIEW_MORE_COMMENTS_ITEM) {
                StaggeredGridLayoutManager.LayoutParams headerLayoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,  // Width of viewitem
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                headerLayoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(headerLayoutParams);
                ViewMoreComments vh = (ViewMoreComments) holder;
                ViewMoreCommentsItems view_p = (ViewMoreCommentsItems) mDataset.get(position);
                int display = view_p.resume_display;
                // The count shown comes from resume_display, not from the size of the list that
                // pressviewAllItems will insert.
                String message = String.format("View all %d comments", display);
                vh.view_more_field.setText(message);
                // The position is captured in the tag at bind time. Rows added or removed above it
                // without a rebind would leave it pointing at another index.
                vh.view_more_field.setTag(position);
                vh.view_more_field.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //show all more comments
                        int positionSelected = (int) v.getTag();
                        LogUtils.showConsoleMessage("Show All comments");
                        pressviewAllItems(positionSelected);

                    }
                });
            }
            else if (holder.getItemViewType() == ITEM_MEMBERS_ITEM) {
                StaggeredGridLayoutManager.LayoutParams headerLayoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,  // Width of viewitem
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                headerLayoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(headerLayoutParams);
                DiscoverSuggestedUsersHolder vh = (DiscoverSuggestedUsersHolder) holder;
                LastMembers last_members = (LastMembers) mDataset.get(position);
                if (last_members != null){
                    ArrayList<User> members =  last_members.getMembers();
                    vh.loadItemsWithItmes(members);
                }
            }
            else if (holder.getItemViewType() == ITEM_TAGS_ITEM){
                ViewHolderTags vh = (ViewHolderTags) holder;
                StaggeredGridLayoutManager.LayoutParams headerLayoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,  // Width of viewitem
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                headerLayoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(headerLayoutParams);
                final JoinContestTags contest_tags = (JoinContestTags) mDataset.get(position);
                vh.loadTagsWith(contest_tags);
                vh.tags_view.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(ChipGroup chipGroup, int selected_id) {
                        LogUtils.showConsoleMessage("Item selected: " + selected_id);
                        Chip vr = chipGroup.findViewById(selected_id);
                        if (vr != null){
                            String tag_id = "";
                            vr.setChecked(false);
                            Object tag_li = vr.getTag();
                            if (tag_li !=  null){
                                tag_id = tag_li.toString();
                            }

                            // Same id-as-index lookup as for challenges, here into the contest
                            // list. The cards in contest_recommended_view open contests through
                            // their own delegate instead.
                            Contest contest_selected = contest_tags.getAllContest().get(selected_id);
                            if (contest_selected != null){
                                if (onJoinedListener != null){
                                    onJoinedListener.openContestScreen(contest_selected);
                                }
                            }
                        }
                    }
                });
            }
            else if (holder.getItemViewType() == ITEM_COMMENT_ITEM) {
                ViewHolderComment vh = (ViewHolderComment) holder;
                StaggeredGridLayoutManager.LayoutParams headerLayoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,  // Width of viewitem
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                headerLayoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(headerLayoutParams);
                Comment currentComment = (Comment) mDataset.get(position);
                String identifier = String.valueOf(position);
                // unescapeJava turns escape sequences stored in the text, such as a backslash
                // followed by n or a backslash-u code, into the characters they stand for.
                vh.textTitleTextView.setText(StringEscapeUtils.unescapeJava(currentComment.getComment()));
                vh.usernameTextView.setText(currentComment.getUserName());

                String avatarURL = currentComment.getAvatarStringURL();
                LogUtils.showConsoleMessage("currentComment.getAvatarStringURL(): " + avatarURL);
                // The avatar loads only when Global.useLastGlideVersion is on; otherwise the
                // recycled view keeps the image it last showed. Cross-fade mode draws it with 15
                // dp rounded corners, and the other mode draws it as a circle through
                // RoundedBitmapDrawable.
                if (Global.useLastGlideVersion){
                    RequestOptions myOptions = new RequestOptions().placeholder(R.drawable.avatar);
                    int corner = ScreenUnitTools.convertDpToPixels(15.0f, context.getApplicationContext());
                    myOptions = myOptions.transforms(new CenterCrop(), new RoundedCorners(corner));
                    if (Global.useCrossFadeAnimtationGlide) {
                        Glide.with(context)
                                .load(avatarURL)
                                .apply(myOptions)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(vh.userProfileThumbnail);
                    }else{
                        Glide.with(context)
                                .asBitmap()
                                .load(avatarURL)
                                .apply(myOptions)
                                .into(new BitmapImageViewTarget(vh.userProfileThumbnail) {
                                    @Override
                                    public void setResource(Bitmap resource) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(FeedbackDetailsFragment.this.context.getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        vh.userProfileThumbnail.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                    }
                }
                vh.commentMainContent.setTag(position);
                vh.userProfileThumbnail.setTagId(position);
                String content = currentComment.getComment();
                boolean isReplyComment = currentComment.isReplyComment();
                // A reply shows the upper line, plus the lower one when the next row is also a
                // reply. A reply in the last row of the list shows only the upper line. A
                // top-level comment shows only the lower line when it has replies, and no line
                // otherwise. The next row is cast to Comment, so a reply must not be followed by a
                // row of another type.
                if (isReplyComment) {
                    int inicator = position + 1;
                    if (inicator > (mDataset.size() - 1)) {
                        vh.updateLines(LINES_STATE_ONLY_UP);
                    }else{
                        Comment nextComment = (Comment) mDataset.get(inicator);
                        String nextComment_s = nextComment.getComment();
                        boolean nextReplyComment = nextComment.isReplyComment();
                        if (nextReplyComment) {
                            vh.updateLines(LINES_STATE_BOTH);
                        }else {
                            vh.updateLines(LINES_STATE_ONLY_UP);
                        }
                    }
                } else {
                    if (currentComment.isHasReplyComments()) {
                        vh.updateLines(LINES_STATE_ONLY_DOWN);
                    } else {
                        vh.updateLines(LINES_STATE_NONE);
                    }
                }

            }
            else if (holder.getItemViewType() == ITEM_WRITE_FIELD){
                final ViewHolderWriteField vh = (ViewHolderWriteField) holder;
                StaggeredGridLayoutManager.LayoutParams headerLayoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,  // Width of viewitem
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                headerLayoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(headerLayoutParams);

                // The bind position is stored in the tag and read back when the action fires.
                // addNewCommentMessage inserts the new comment just below it.
                vh.write_field.setTag(position);
                vh.write_field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Done and Next both submit. Both return true even when the text is empty,
                        // so the action is consumed and focus does not move on. Other actions
                        // return false and get the default handling.
                        if (actionId ==  EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT){
                            LogUtils.showConsoleMessage("ENter new comment with text :" + v.getText());
                            int position = (int) v.getTag();
                            String comment = v.getText() + "";
                            if (!comment.isEmpty()){
                                addNewCommentMessage(comment, position);
                                v.setText("");
                                InputMethodManager imm =
                                        (InputMethodManager) getActivity().
                                                getSystemService(Context.INPUT_METHOD_SERVICE);
                                // The window's soft-input mode is set to always hidden, and then
                                // the keyboard is closed for the field's window token.
                                if (parentFragment != null) {
                                    parentFragment.getActivity().
                                            getWindow().
                                            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                }
                                imm.hideSoftInputFromWindow(vh.write_field.getWindowToken(), 0);

                            }
                            return true;
                        }
                        return false;
                    }

                });
                if (Global.useLastGlideVersion) {
                    RequestOptions myOptions = new RequestOptions().placeholder(R.drawable.list_avatar_placeholder);
                    int corner = ScreenUnitTools.convertDpToPixels(15.0f, context.getApplicationContext());
                    myOptions = myOptions.transforms(new CenterCrop(), new RoundedCorners(corner));
                    if (Global.useCrossFadeAnimtationGlide) {
                        String av_path = BaseModel.getmAvatar();
                        if (av_path != null) {
                            // An avatar value without an http or https prefix is treated as a
                            // relative media path and prefixed with Utils.getMediaPath(). A null
                            // avatar loads nothing, and the avatar loads only when both Glide
                            // switches are on.
                            if (!av_path.contains("https://") && !av_path.contains("http://")){
                                av_path = Utils.getMediaPath() + av_path;
                            }
                            LogUtils.showConsoleMessage("Current Avatar url : " + av_path);
                            Glide.with(context)
                                    .load(av_path)
                                    .apply(myOptions)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(vh.avatar_img_view);
                        }
                    }
                }
            }
            else if (holder.getItemViewType() == ITEM_HEADER){
                StaggeredGridLayoutManager.LayoutParams headerLayoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,  // Width of viewitem
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                headerLayoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(headerLayoutParams);
                ViewHolderHeader vh = (ViewHolderHeader) holder;
                JoinedHeader joinedHeader = (JoinedHeader) mDataset.get(position);
                String titleStr = joinedHeader.getTitle();
                // Title and subtitle are parsed as legacy-mode HTML, so markup such as bold tags
                // shows as styled text.
                vh.header_title.setText(Html.fromHtml(titleStr, Html.FROM_HTML_MODE_LEGACY));
                String header_title = joinedHeader.getSubtitle();
                vh.header_subtitle.setText(Html.fromHtml(header_title, Html.FROM_HTML_MODE_LEGACY));
            }
            else if (holder.getItemViewType() == ITEM_PHOTO){
            ViewHolder vh = (ViewHolder) holder;
            final Photo photo = (Photo) mDataset.get(position);
            // Each dimension falls back to 1 when it is missing or cannot be parsed, so a photo
            // lacking both gets a square cell.
            float photoWidth = 1;
            float photoHeight = 1;
            if (photo != null){
                String auxStr = photo.getOriginalWidth();
                if (auxStr != null){
                    try {
                        photoWidth = Float.parseFloat(auxStr);
                    } catch (NumberFormatException e) {
                        photoWidth = 1;
                    }
                }
                auxStr = photo.getOriginalHeight();
                if (auxStr != null){
                    try {
                        photoHeight = Float.parseFloat(auxStr);
                    } catch (NumberFormatException e) {
                        photoHeight = 1;
                    }
                }
            }
            float photoFinalHeight = 0.0f;
            float photoFinalWidth = 0.0f;
            // Cell width is half the screen width, or a third on tablets when enableTabletUI is
            // on. The integer division happens before the conversion to float.
            if (Global.enableTabletUI) {
                if (Utils.isTablet(mContext)) {
                    photoFinalWidth = mScreenWidth / 3;
                } else {
                    photoFinalWidth = mScreenWidth / 2;
                }
            } else {
                photoFinalWidth = mScreenWidth / 2;
            }

            // The height keeps the photo's aspect ratio. A 1080 px screen gives a 540 px width, so
            // a 4000 by 3000 photo gets 540 / 4000 * 3000 = 405 px.
            photoFinalHeight = photoFinalWidth / photoWidth * photoHeight;
            int finalSize = (int) photoFinalHeight;

            vh.imageImageViewBrowseByCategory.getLayoutParams().height = finalSize;
            if (Global.useBackgroundImageSmallForEntries) {
                vh.imageImageViewBrowseByCategoryBG.getLayoutParams().height = finalSize;

            }
            vh.imageImageViewBrowseByCategory.setTagId(position);
            // The tag id is the adapter position counted over all rows, header rows included.
            // onClickListener sends it as kItemSelected along with the whole serialized mDataset.
            vh.imageImageViewBrowseByCategory.setOnClickListener(onClickListener);

            if (Global.useBackgroundImageSmallForEntries) {
                // Even and odd positions alternate between two background colors behind the small
                // preview.
                if (position % 2 == 0) {
                    vh.imageImageViewBrowseByCategoryBG.setBackgroundColor(Color.parseColor("#f0f0f0"));
                } else {
                    vh.imageImageViewBrowseByCategoryBG.setBackgroundColor(Color.parseColor("#dedede"));
                }
            }else{
                if (position % 2 == 0) {
                } else {
                }
            }
            String photoPath = "";
            // The small-background branch below overwrites the path chosen here. Only the branch
            // without the small background uses it as is.
            if (Global.usePreview400Entries) {
                photoPath = photo.getWidePreview400PhotoStringURL();
            } else {
                photoPath = photo.getWidePreviewPhotoStringURL();
            }


            // Photos load only when useLastGlideVersion is on. With a small background, the small
            // preview loads into the background view at IMMEDIATE priority and the larger image
            // loads over it at LOW priority.
            if (Global.useLastGlideVersion) {
                //background small thumbnail
                if (Global.useBackgroundImageSmallForEntries) {
                    RequestOptions myOptions = new RequestOptions();
                    myOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    myOptions.priority(com.bumptech.glide.Priority.IMMEDIATE); //Use IMMEDIATE, HIGH, NORMAL LOW
                    if (Global.useCrossFadeAnimtationGlide) {
                        String previewPath = "";
                        if (Global.usePreview400Entries) {
                            previewPath = photo.getSmallPreviewPhotoStringURL();
                        } else {
                            previewPath = photo.getSmallPreviewPhotoStringURL();
                        }
                        Glide.with(mContext).load(previewPath).apply(myOptions)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(vh.imageImageViewBrowseByCategoryBG);
                        //foreground wide thumbnail
                        if (Global.usePreview400Entries) {
                            photoPath = photo.getWidePreview400PhotoStringURL();
                        } else {
                            photoPath = photo.getPreviewImageStringURL();
                        }

                        RequestOptions myOptionsForeground = new RequestOptions();
                        myOptionsForeground.diskCacheStrategy(DiskCacheStrategy.ALL);
                        myOptionsForeground.priority(com.bumptech.glide.Priority.LOW); //Use IMMEDIATE, HIGH, NORMAL LOW
                        if (Global.useCrossFadeAnimtationGlide) {
                            Glide.with(mContext).load(photoPath).apply(myOptionsForeground)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(vh.imageImageViewBrowseByCategory);
                        } else {
                            Glide.with(mContext).load(photoPath).apply(myOptionsForeground)
                                    .into(vh.imageImageViewBrowseByCategory);
                        }

                    } else {
                        if (Global.usePreview400Entries) {
                            photoPath = photo.getWidePreview400PhotoStringURL();
                        } else {
                            photoPath = photo.getPreviewImageStringURL();
                        }
                        Glide.with(mContext).load(photoPath).apply(myOptions)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(vh.imageImageViewBrowseByCategory);

                    }

                }else {

                    // Without the background image, the main image loads at HIGH priority with a
                    // size override and a gray placeholder that alternates with position. In
                    // cross-fade mode, a thumbnail scaled by Global.thumbnailGlidePercentage shows
                    // first.
                    RequestOptions mOptionsOrig = new RequestOptions();
                    mOptionsOrig.diskCacheStrategy(DiskCacheStrategy.ALL);
                    mOptionsOrig.priority(com.bumptech.glide.Priority.HIGH); //Use IMMEDIATE, HIGH, NORMAL LOW
                    mOptionsOrig.override(vh.imageImageViewBrowseByCategory.getWidth(), finalSize);
                    if (position % 2 == 0) {
                        mOptionsOrig.placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_rect_gray_230));
                    } else {
                        mOptionsOrig.placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_rect_gray_220));

                    }
                    if (Global.useCrossFadeAnimtationGlide) {
                        Glide.with(mContext).load(photoPath)
                                .thumbnail(Global.thumbnailGlidePercentage)
                                .apply(mOptionsOrig)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(vh.imageImageViewBrowseByCategory);
                    }else{
                        Glide.with(mContext).load(photoPath).apply(mOptionsOrig)
                                .into(vh.imageImageViewBrowseByCategory);
                    }
                }
                // Per-entry preloading fills Glide's cache for rows position through position +
                // maxPreloadedImages - 1, stopping at the end of the list. With maxPreloadedImages
                // 4 and position 10, rows 10 to 13 are preloaded, the current row included. Every
                // row in that range is cast to Photo.
                if (Global.usePreloadImages) {
                    if (Global.userPreloadImageOnEntries) {
                        int finalMin = Global.maxPreloadedImages + position;
                        for (int i = position; i < finalMin; i++) {
                            if (i < mDataset.size()) {
                                RequestOptions mPreloadOptions = new RequestOptions();
                                mPreloadOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                                // midFactor does not depend on i, so all preloads in one bind
                                // share one priority. When maxPreloadedImages is at least 2, that
                                // is NORMAL with a small background or HIGH without one; otherwise
                                // it is one step lower.
                                int midFactor = Global.maxPreloadedImages / 2;
                                if (Global.useBackgroundImageSmallForEntries) {
                                    if (midFactor > 0) {
                                        mPreloadOptions.priority(com.bumptech.glide.Priority.NORMAL); //Use IMMEDIATE, HIGH, NORMAL  LOW
                                    } else {
                                        mPreloadOptions.priority(com.bumptech.glide.Priority.LOW); //Use IMMEDIATE, HIGH, NORMAL  LOW
                                    }
                                } else {
                                    if (midFactor > 0) {
                                        mPreloadOptions.priority(com.bumptech.glide.Priority.HIGH); //Use IMMEDIATE, HIGH, NORMAL  LOW
                                    } else {
                                        mPreloadOptions.priority(com.bumptech.glide.Priority.NORMAL); //Use IMMEDIATE, HIGH, NORMAL  LOW
                                    }
                                }

                                Photo photo_p = (Photo) mDataset.get(i);
                                String photoPathPre = "";
                                if (Global.useBackgroundImageSmallForEntries) {
                                    photoPathPre = photo_p.getSmallPreviewPhotoStringURL();
                                } else {
                                    if (Global.usePreview400Entries) {
                                        photoPathPre = photo_p.getWidePreview400PhotoStringURL();
                                    } else {
                                        photoPathPre = photo_p.getWidePreviewPhotoStringURL();
                                    }
                                }
                                Glide.with(mContext).load(photoPathPre).apply(mPreloadOptions).preload();
                            }
                        }
                    }
                }
            }
            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * Finds the row by equals through indexOf and removes it with a single-row notification.
         */
        public void remove(ContestCategory item){
            int position = mDataset.indexOf(item);
            mDataset.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * Appends one photo; the item count read before adding is the new row's index.
         */
        public void addStack(Photo photo){
            int position = getItemCount();
            mDataset.add(photo);
            notifyItemInserted(position);
        }

        /**
         * Inserts at position and shifts later rows down. addSpecialHeaderWithJoinedInfo passes
         * mDataPhotos.size() to append.
         */
        public void add(int position, Object item){
            mDataset.add(position, item);
            notifyItemInserted(position);
        }

        /**
         * Opens the full-screen photo flow for a tapped photo. The whole row list is serialized
         * into shared preferences under ContestDetailsEntriesTabFragment.LOCAL_STORAGE_KEY. apply
         * updates the in-memory preferences at once, so the flow screen can read them as soon as
         * it starts. If serialization fails, the stack trace is printed and the flow still opens.
         * The result comes back to onActivityResult.
         */
        public View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VBImageView vBImageView = (VBImageView) v;
                final int tagID = vBImageView.getTagId();
                if (mDataset != null) {
                    SharedPreferences sharedpreferences = mContext.getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    try {
                        editor.putString(ContestDetailsEntriesTabFragment.LOCAL_STORAGE_KEY, ObjectSerializer.serialize(mDataset));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    editor.apply();


                }
                Intent intent = new Intent(getActivity(), PhotoFlowActivity.class);
                intent.putExtra(PhotoFlowActivity.kItemSelected, tagID);
                intent.putExtra(PhotoFlowActivity.kItemUrl, mURL);
                // mParam1 is passed on as kItemTitle.
                intent.putExtra(PhotoFlowActivity.kItemTitle, mParam1);
                intent.putExtra(PhotoFlowActivity.kItemLocalKey, ContestDetailsEntriesTabFragment.LOCAL_STORAGE_KEY);

                startActivityForResult(intent, PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);

            }
        };

        /**
         * Inserts the comments at position. With Global.avoidCrashOnItemsRecyclerView on, a
         * failing range notification falls back to a full refresh; otherwise the exception
         * propagates to the caller.
         */
        public void addMoreFromIndex(ArrayList<Comment> commentItems, int position) {
            mDataset.addAll(position, commentItems);
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRangeInserted(position, commentItems.size());
                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemRangeInserted(position, commentItems.size());
            }
        }

        public void setLoading(boolean isLoading) {

            this.isLoading = isLoading;
        }

        public void setMoreDataAvailable(boolean isMoreDataAvailable) {

            this.isMoreDataAvailable = isMoreDataAvailable;
        }

        /**
         * Appends a page of photos, with the inserted range starting at the old size. For example,
         * 20 rows plus 10 photos gives 10 insertions from index 20. The fallback to a full refresh
         * follows the same switch as addMoreFromIndex.
         */
        public void addMore(ArrayList<Photo> photos) {

            int currentSize = mDataset.size();
            mDataset.addAll(photos);
            int position = currentSize;
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRangeInserted(position, photos.size());
                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemRangeInserted(position, photos.size());
            }

        }

        public boolean isMoreDataAvailable() {

            return isMoreDataAvailable;

        }
        public boolean isLoading() {

            return isLoading;

        }

        /**
         * Puts the list returned from the photo flow screen back into the adapter. Same size: the
         * contents are swapped wholesale. Fewer items: only the first n slots are overwritten and
         * the tail stays. For example, 6 new items over 10 replace indexes 0 to 5 and keep 6 to 9.
         * More items: the list is replaced. Every branch sends a full refresh.
         */
        public void replaceAllWithArray(ArrayList<Photo> picItems) {
            LogUtils.showConsoleMessage("Replace  all items: " + picItems.size());
            boolean allSame = (picItems.size() == mDataset.size()) ? true: false;
            if (allSame){
                int newPics = picItems.size();
                int currentArray = mDataset.size();
                mDataset.clear();
                mDataset.addAll(picItems);
            }else{
                int newPics = picItems.size();
                int currentArray = mDataset.size();
                if (newPics <= currentArray){
                    for (int i = 0; i < newPics; i++){
                        Photo auxPhoto = picItems.get(i);
                        mDataset.set(i, auxPhoto);
                    }

                }else{
                    mDataset.clear();
                    mDataset.addAll(picItems);

                }
            }
            notifyDataSetChanged();

        }

        public OnJoinedHeaderListener getOnJoinedListener() {
            return onJoinedListener;
        }

        /**
         * Set by addSpecialHeaderWithJoinedInfo. The chip listeners and addNewCommentMessage check
         * it for null before use.
         */
        public void setOnJoinedListener(OnJoinedHeaderListener onJoinedListener) {
            this.onJoinedListener = onJoinedListener;
        }

        public OnLoadMoreListener getOnLoadMoreListener() {

            return onLoadMoreListener;

        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {

            this.onLoadMoreListener = onLoadMoreListener;

        }

        public InterfaceHandlerURLs getListener_urls() {
            return listener_urls;
        }

        /**
         * The progress row reports tapped links and the feedback title through this listener,
         * which the fragment routes to navigateURL and showDisplay.
         */
        public void setListener_urls(InterfaceHandlerURLs listener_urls) {
            this.listener_urls = listener_urls;
        }
    }

}
