/*
 * Lets a user pick photos from their own gallery and submit them to a contest or to a challenge,
 * whichever object the factory put into the arguments. onCreate reads that target, and
 * onCreateView builds a three-column grid whose adapter shows currentPhtosDisplayed. It also posts
 * the first request for the unfiltered listing. Listing and word-search responses are parsed on a
 * worker thread and appended to userAllPhotosList or searchPhotos. swithDataTo then copies the
 * active list into currentPhtosDisplayed on the UI thread. Tapping a tile adds the photo to or
 * removes it from the target's temporary list and refreshes the counter label and the Continue
 * button. Continue posts the chosen photo IDs and reports the result through
 * OnUploadProcessStatus.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.appbar.AppBarLayout;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugApplication;
import com.lornenex.viewbug.adapters.UploadUserPhotosAdapter;
import com.lornenex.viewbug.interfaces.OnBannerSelectedClickListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.OnUploadProcessStatus;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.model.VBSearchObject;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBAlertDialog;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBTextView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Objects;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnBannerSelectedClickListener so the photo adapter can report tile taps through
 * onBannerSelected and ask, through isPhotoOnPreviewContest, whether a photo is already among the
 * chosen ones.
 */
public class ViewBugUploadSubmitItemFragment extends ViewBugFragment implements OnBannerSelectedClickListener {

    /**
     * The fragment argument representing the contest selected candidates
     */
    public static final String ARG_SELECTED_CONTEST_TO_SUBMIT_IN = "selected_contest_to_submit_in";
    /**
     * Each newInstance overload sets only one of the two argument keys. Most branches below test
     * the contest first, so the contest would win if both were ever present.
     */
    public static final String ARG_SELECTED_CHALLENGE_TO_SUBMIT_IN = "selected_challenge_to_submit_in";
    /**
     * Set to true only in onCreateView, when the target already holds chosen photos, and never
     * reset. While true, updateContinueButton keeps Continue enabled even after every photo is
     * deselected.
     */
    public boolean isEditMode = false;

    /**
     * Restored from the saved state in onCreate, with a default of 1. Request paging does not read
     * it; it uses the page held by the VBSearchObject fields.
     */
    public int currentPage = 1;



    // =========================================================================
    // Class Configuration
    // =========================================================================
    public static final String TAG = ViewBugUploadSubmitItemFragment.class.getSimpleName();
    /**
     * Offset in pixels that addItemDecoration applies on the sides of each grid cell.
     */
    public static final int MARGING_GRID = 2;

    // static String
    public static String VB_GALLERY_SAVE_CURRENT_PAGE = "save_vb_gallery_current_page";
    public static String VB_GALLERY_SAVE_RECYCLE_SATE = "save_gallery_scroll_state";
    public static String VB_GALLERY_LOCAL_STORE_KEY = "kViewBugSavedTemporally";

    /**
     * At most one of selectedContest and selectedChallenge is expected to be non-null. Methods
     * that have neither return early or do nothing.
     */
    public Contest selectedContest;
    public VBExplore selectedChallenge;

    // Widget views
    public RecyclerView mSelectedPhotosView;
    public RecyclerView mUserPhotosView;
    public SearchView mSearchView;
    public AppBarLayout mAppBarContainer;

    public ImageButton closeButton;
    public VBButton mCancelButtonSearch;
    public RelativeLayout mCancelSearchContainer;


    // Display count layout
    public VBTextView entryLimitAndSubmitted;
    public TextView extraLimitLabel;
    public RelativeLayout container_info_label;
    public VBTextView info_label;
    public VBTextView justMonthLabel;

    // Continue button
    public VBButton mContinueButton;
    /**
     * Receives the outcome of a submit request. When it is null, the success or failure of a
     * submit is not reported to anyone.
     */
    public OnUploadProcessStatus mUploadStatus;


    /**
     * Parcelable read back in onCreate under VB_GALLERY_SAVE_RECYCLE_SATE.
     */
    public Parcelable stateRestore;
    public int submitted;

    /**
     * Set in onCreate when a saved state exists. The request posted by onCreateView checks it and
     * then skips the first listing page.
     */
    public boolean isRestoring = false;
    public int mColumnCount = 1;
    /**
     * mExtraEntries, mEntryLimits and mSubmitedPhotos are filled from the join responses. The
     * field limit becomes their sum: entry_limit 3 plus max_entries 2 gives 5.
     */
    public int mExtraEntries = 0;
    public int mEntryLimits = 0;
    public int mSubmitedPhotos = 0;
    public int limit = 2;
    /**
     * Toast length used by both submit error handlers.
     */
    public int duration = Toast.LENGTH_SHORT;

    /**
     * Paging state for the unfiltered listing. isMorePages gates each new request, getCurrentPage
     * goes into the URL, and updateDataInfo advances it from the response pager.
     */
    public VBSearchObject searchUserWithouttags = new VBSearchObject(); // paging for the listing without search words
    /**
     * Shared by the listing request and the word search. While either request is in flight, the
     * other is not started, and a submitted query is dropped.
     */
    public boolean isRequestingPhotos = false;
    /**
     * Paging state for the word search. Each newly submitted query resets it.
     */
    public VBSearchObject searchPhotosForTags = new VBSearchObject();
    /**
     * Last submitted query, which loadMore reuses to fetch the following pages of the same search.
     */
    public String temporalSearchWord;
    /**
     * Selects both the list that swithDataTo shows and the request that loadMore issues. It is set
     * by a query submit and cleared by the cancel button.
     */
    public boolean isSearchingWords = false;
    /**
     * Set by a new query and consumed once by swithDataTo, so the grid jumps to the top only for
     * the first page of a search.
     */
    private boolean scrollSearchToTop = false;


    /**
     * Data Sources
     * */
    // Containers array's
    public ArrayList<Photo> selectedPhotosList = new ArrayList<>();
    /**
     * Grows page by page as listing responses arrive. The worker thread appends to it, and the UI
     * sees it only through the copy that swithDataTo makes.
     */
    public ArrayList<Photo> userAllPhotosList = new ArrayList<>(); // All the user photos
    /**
     * Accumulates word-search pages and is cleared on each new query.
     */
    public ArrayList<Photo> searchPhotos = new ArrayList<>();

    /**
     * The list the long-lived adapter from setupAdapterPhotos holds. swithDataTo clears and
     * refills it in place, so that adapter sees new data without being replaced.
     */
    public ArrayList<Photo> currentPhtosDisplayed = new ArrayList<>();

    // Adapters
    public UploadUserPhotosAdapter mUserAllPhotosAdapter;

    /**
     * Fragments are re-created through a public no-argument constructor, so the target travels in
     * the arguments Bundle, not through constructor parameters.
     */
    public ViewBugUploadSubmitItemFragment() {
    }

    // =========================================================================
    // Class Methods
    // =========================================================================
    public static ViewBugUploadSubmitItemFragment newInstance(Contest contest) {
        ViewBugUploadSubmitItemFragment fragment = new ViewBugUploadSubmitItemFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SELECTED_CONTEST_TO_SUBMIT_IN, contest);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Challenge counterpart of the factory above. onCreate reads the value back into
     * selectedChallenge.
     */
    public static ViewBugUploadSubmitItemFragment newInstance(VBExplore challenge) {
        ViewBugUploadSubmitItemFragment fragment = new ViewBugUploadSubmitItemFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SELECTED_CHALLENGE_TO_SUBMIT_IN, challenge);
        fragment.setArguments(args);
        return fragment;
    }


    // =========================================================================
    // Lifecycle Methods
    // =========================================================================
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        // mCalled is the flag the fragment lifecycle checks after onDetach; the superclass method
        // only sets it.
        super.onDetach();
    }

    /**
     * Restores the target from the arguments before onCreateView needs it for the labels, the edit
     * mode and the request parameters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().getSerializable(ARG_SELECTED_CONTEST_TO_SUBMIT_IN) != null) {
                selectedContest = (Contest) getArguments().getSerializable(ARG_SELECTED_CONTEST_TO_SUBMIT_IN);
            }
        }
        if (getArguments() != null) {
            if (getArguments().getSerializable(ARG_SELECTED_CHALLENGE_TO_SUBMIT_IN) != null) {
                selectedChallenge = (VBExplore) getArguments().getSerializable(ARG_SELECTED_CHALLENGE_TO_SUBMIT_IN);
            }
        }
        // A non-null state means re-creation. isRestoring then stops onCreateView's posted request
        // from loading the first listing page again.
        if (savedInstanceState != null) {
            LogUtils.showConsoleMessage("ON Create Following savedInstanceState no es null");
            this.stateRestore = savedInstanceState.getParcelable(VB_GALLERY_SAVE_RECYCLE_SATE);
            this.currentPage = savedInstanceState.getInt(VB_GALLERY_SAVE_CURRENT_PAGE, 1);
            this.isRestoring = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        SharedPreferences pref = getActivity().
                getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();


        LogUtils.showConsoleMessage("Save to Restore on Position");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        LogUtils.showConsoleMessage("Following  following state onViewStateRestored");
        SharedPreferences pref = getActivity().
                getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        super.onViewStateRestored(savedInstanceState);
    }

    // Fragment implementations
    public void setupConfigurationView(View view) {

        closeButton = (ImageButton)view.findViewById(R.id.close_close_button);
        // Close and Continue are null-checked before listeners are attached, so a layout without
        // them does not fail at this point.
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeButtonPressed(view);
                }
            });
        }

        mCancelSearchContainer = (RelativeLayout)view.findViewById(R.id.search_cancel_button_Container);
        mCancelButtonSearch = (VBButton) view.findViewById(R.id.search_cancel_button);
        mSelectedPhotosView = (RecyclerView) view.findViewById(R.id.viewbug_upload_selected_photos_list);
        mUserPhotosView = (RecyclerView) view.findViewById(R.id.viewbug_upload_user_photos_list);
        mSearchView  = (SearchView) view.findViewById(R.id.viewbug_upload_searchbar);
        mContinueButton = (VBButton) view.findViewById(R.id.viewbug_upload_continue_button);

        entryLimitAndSubmitted = (VBTextView) view.findViewById(R.id.viewbug_upload_entry_limit);
        extraLimitLabel = (TextView) view.findViewById(R.id.viewbug_upload_extra_submissions);

        container_info_label = (RelativeLayout) view.findViewById(R.id.info_container_view);
        info_label  = (VBTextView) view.findViewById(R.id.info_label);
        mAppBarContainer = (AppBarLayout) view.findViewById(R.id.mAppBarContainer);


        // Actions and interations
        if (mContinueButton!=null) {
            mContinueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onContinueClick(view);
                }
            });
        }
    }

    /**
     * Closes the host activity. When the fragment is detached, getActivity returns null and the
     * method does nothing.
     */
    public void closeButtonPressed(View view) {
        Activity activity = getActivity();
        if (activity!= null) {
            activity.finish();
        }
    }

    /**
     * Builds the counter text from the target's temporary selection. Example: entry limit 3, one
     * extra submission and two chosen photos give "Selected 2 of 4 submissions. You have 1 extra
     * submission". When only a challenge is set, the identical challenge method runs instead.
     */
    public void displayCompleteEntryLimit() {
        // display counter as
        // Selected xxxx of xxx submissions

        entryLimitAndSubmitted.setTextColor(getResources().getColor(R.color.white));

        String output = "";
        if (selectedContest != null) {
            // User is intented to add photo to contest
            int submittedCount = selectedContest.getTemporaluserPhotosinContest().size();
            int extraSubmissionCount = selectedContest.currentExtraSubmmisitionlimit();
            String viewCount = "";
            // The extra-submission sentence is added only for a positive count, with the singular
            // form used for exactly 1.
            if (extraSubmissionCount > 0) {
                if (extraSubmissionCount > 1) {
                    viewCount = String.format("You have %d extra submissions", extraSubmissionCount);
                }
                else {
                    viewCount = String.format("You have %d extra submission", extraSubmissionCount);
                }
            }
            // This local String hides the int field limit, which this method leaves unchanged.
            String limit = String.valueOf(selectedContest.getEntryLimit() + extraSubmissionCount);
            String submitted = String.valueOf(submittedCount);
            if (viewCount.length() > 0) {
                output = String.format("Selected %s of %s submissions. %s", submitted, limit, viewCount);
            }
            else {
                output = String.format("Selected %s of %s submissions", submitted, limit);
            }

            // No spans are added, so the builder only wraps the plain text.
            SpannableStringBuilder builder = new SpannableStringBuilder(output);

            // display output
            entryLimitAndSubmitted.setText(builder);

        }
        else if (selectedChallenge != null) {
            displayCompleteEntryLimitForChallenge();
        }
    }

    /**
     * Same counting and wording as the contest path, but read from selectedChallenge.
     */
    public void displayCompleteEntryLimitForChallenge() {

        if (selectedChallenge != null) {
            // User is intented to add photo to contest
            int submittedCount = selectedChallenge.getTemporaluserPhotosinContest().size();
            int extraSubmissionCount = selectedChallenge.currentExtraSubmmisitionlimit();
            String viewCount = "";
            if (extraSubmissionCount > 0) {
                if (extraSubmissionCount > 1) {
                    viewCount = String.format("You have %d extra submissions", extraSubmissionCount);
                }
                else {
                    viewCount = String.format("You have %d extra submission", extraSubmissionCount);
                }
            }
            String limit = String.valueOf(selectedChallenge.getEntryLimit() + extraSubmissionCount);
            String submitted = String.valueOf(submittedCount);
            String output = "";
            if (viewCount.length() > 0) {
                output = String.format("Selected %s of %s submissions. %s", submitted, limit, viewCount);
            }
            else {
                output = String.format("Selected %s of %s submissions", submitted, limit);
            }

            SpannableStringBuilder builder = new SpannableStringBuilder(output);

            // display output
            entryLimitAndSubmitted.setText(builder);

        }
    }

    /**
     * Shows the extra-submission count with the number in bold. The label turns green only when
     * the selection has reached the limit and the count is non-zero; otherwise it is gray. A count
     * of zero or less clears the text.
     */
    public final void displayExtraEntriesLimit() {

        // need to check if any has one to submit
        if (selectedContest != null) {

            int counter = selectedContest.currentExtraSubmmisitionlimit();
            if (selectedContest.theselectionisOnLimit() && counter != 0) {
                extraLimitLabel.setTextColor(getResources().getColor(R.color.color_vb_green_font_color));
            }
            else {
                extraLimitLabel.setTextColor(getResources().getColor(R.color.color_vb_gray_color_150));
            }
            if (counter > 0) {
                String string = "";
                if (counter> 1) {
                    string = String.format("You have %d extra submissions", counter);
                }
                else {
                    string = String.format("You have %d extra submission", counter);
                }

                SpannableStringBuilder builder = new SpannableStringBuilder(string);
                String limitPointer = String.valueOf(counter);
                // The count is the only number in the text, so its first occurrence marks the
                // span. For example, with a count of 2, "You have 2 extra submissions" bolds the
                // character at index 9 up to 10.
                int index = string.indexOf(limitPointer);
                int start = index;
                int end = start + limitPointer.length();
                // Bold count
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // display
                extraLimitLabel.setText(builder);
            }
            else {
                extraLimitLabel.setText("");
            }
        }
    }


    /**
     * Asks the join endpoint how many entries the user may make, shows "Selected N of limit",
     * where N is the number of photos already in the contest, and marks those photos in the grid.
     * A failed request leaves the label and the selection as they were.
     */
    public void getExtraSubmissions() {
        if (selectedContest == null) {
            return;
        }

        // The contest name is percent-encoded as a single path segment. Only page 1 of the join
        // data is requested.
        String urlRequest = "https://www.lornenex.com/contests/" + Uri.encode(selectedContest.getName()) + "/join?output=json&page=1";
        ANRequest requestUserPhotos;
        requestUserPhotos = AndroidNetworking.get(urlRequest).setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("getExtraSubmissions")
                .setPriority(Priority.MEDIUM)
                .build();

        requestUserPhotos.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        String max = data.optString("max_entries");
                        String free = data.optString("is_free");
                        // optInt yields 0 when max_entries is missing or not numeric, so the limit
                        // then falls back to entry_limit alone.
                        mExtraEntries = data.optInt("max_entries");
                        JSONObject contest = data.optJSONObject("contest");
                        if (contest != null) {
                            mEntryLimits = contest.optInt("entry_limit");
                        }
                        JSONArray submissons = data.optJSONArray("contest_photos");
                        // A missing contest_photos array counts as zero submitted photos.
                        mSubmitedPhotos = submissons == null ? 0 : submissons.length();
                        // Example: entry_limit 3 and max_entries 2 give a limit of 5, and the
                        // label reads "Selected 1 of 5 submissions" for one submitted photo.
                        limit = mEntryLimits + mExtraEntries;
                        String output = String.format("Selected %d of %d submissions", mSubmitedPhotos, limit);
                        entryLimitAndSubmitted.setText(output);
                        // mark the already submitted photos as selected
                        setSelectedPhotos(data.optJSONArray("contest_photos"));
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
            }
        });
    }

    /**
     * Challenge form of getExtraSubmissions. Here the label shows entry_limit without the extras,
     * while the field limit still gets their sum: entry_limit 3 and max_entries 2 give "of 3" but
     * limit 5.
     */
    public void getExtraSubmissionsForChallenge() {

        if (selectedChallenge == null) {
            return;
        }

        // Only spaces in the challenge name are escaped, as %20. Any other character goes into the
        // path unchanged.
        String urlRequest = "https://www.lornenex.com/challenge/" + selectedChallenge.getChallengeName().replaceAll(" ", "%20") + "/join?output=json";
        ANRequest requestUserPhotos;
        requestUserPhotos = AndroidNetworking.get(urlRequest).setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("getExtraSubmissionsChallenge")
                .setPriority(Priority.MEDIUM)
                .build();

        requestUserPhotos.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        String max = data.optString("max_entries");
                        String free = data.optString("is_free");
                        mExtraEntries = data.optInt("max_entries");
                        JSONObject contest = data.optJSONObject("challenge");
                        if (contest != null) {
                            mEntryLimits = contest.optInt("entry_limit");
                        }
                        JSONArray submissons = data.optJSONArray("challenge_photos");
                        mSubmitedPhotos = submissons == null ? 0 : submissons.length();
                        String output = String.format("Selected %d of %d submissions", mSubmitedPhotos, mEntryLimits);
                        entryLimitAndSubmitted.setText(output);
                        limit = mEntryLimits + mExtraEntries;
                        // mark the already submitted photos as selected
                        setSelectedPhotos(data.optJSONArray("challenge_photos"));
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
            }
        });
    }

    /**
     * Marks every photo in the current adapter whose ID is among the IDs in the array, then
     * redraws the grid. It only sets flags; photos are never unselected here and none are added to
     * the target's temporary list.
     */
    public final void setSelectedPhotos(JSONArray array) {

        // A missing or empty array leaves the grid as it is and skips the redraw.
        if (array == null || array.length() == 0) {
            return;
        }

        ArrayList<String> idStrArray = new ArrayList<>();
        for (int i=0; i<= array.length()-1; i++) {
            JSONObject object = array.optJSONObject(i);
            // optString turns a missing id into an empty string, which matches only a photo whose
            // ID is also empty.
            idStrArray.add(object.optString("id"));
        }
        // search on the array if the id is on these list and set as selected
        for(Photo photo: mUserAllPhotosAdapter.getPothos()) {
            if (idStrArray.contains(photo.getID())) {
                photo.setSelected(true);
            }
        }

        mUserAllPhotosAdapter.notifyDataSetChanged();
    }


    /**
     * Loads only page 1 of the member's gallery. It parses the photos on a worker thread, then on
     * the UI thread installs an adapter that wraps userAllPhotosList itself instead of
     * currentPhtosDisplayed.
     */
    public void getMePhotos() {

        String url = "https://www.lornenex.com/member/";
        url += BaseModel.getGeneralUserName()+"/gallery?output=json&metadata=1&page=" + String.valueOf(1);
        url = Utils.getWebserviceUrlWithBase(url);


        ANRequest requestUserPhotos;

        requestUserPhotos = AndroidNetworking.get(url).setCacheControl(CacheControl.FORCE_NETWORK).setTag("test").setPriority(Priority.MEDIUM).build();
        requestUserPhotos.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject gData = response.optJSONObject("data");
                        if (gData != null) {
                            JSONArray photos = gData.optJSONArray("photos");
                            // Assigns a fresh list instead of clearing the old one, so an adapter
                            // that still holds the old list keeps its contents.
                            userAllPhotosList = new ArrayList<>();
                            // loop to create the instance for each object
                            for (int i = 0; i < photos.length(); i++) {
                                Photo photo = new Photo(photos.optJSONObject(i));
                                userAllPhotosList.add(photo);
                            }

                            // The fragment may have been detached while parsing, in which case the
                            // UI update is skipped.
                            if (getActivity() != null) {
                                // UI update
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Assign to the adapter to see on the tiles
                                        mUserAllPhotosAdapter = new UploadUserPhotosAdapter(userAllPhotosList, "", getContext(), getParentFragment());
                                        mUserPhotosView.swapAdapter(mUserAllPhotosAdapter, false);
                                        mUserAllPhotosAdapter.setShowSelectedView(true);
                                        mUserAllPhotosAdapter.setOnBannerSelectedClickListener(ViewBugUploadSubmitItemFragment.this);
                                        mUserAllPhotosAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                            @Override
                                            public void onLoadMore() {
                                                loadMore();
                                            }

                                            @Override
                                            public void saveOnStateForItems() {

                                            }
                                        });

                                    }
                                });

                            }
                        }
                    }
                }).start();
            }

            @Override
            public void onError(ANError anError) {
            }
        });
    }

    /**
     * Rules: in edit mode the button is always enabled with the create text. Otherwise it is
     * enabled at full opacity only when at least one photo is chosen. With zero chosen photos it
     * shows the select text at alpha 0.5 and is disabled.
     */
    public final void updateContinueButton(boolean forceNoAlphaUpdate) {
        // User have selected any file
        int collectionSelected = 0;
        if (selectedContest != null) {
            collectionSelected = selectedContest.getTemporaluserPhotosinContest().size();
        }
        else if (selectedChallenge != null) {
            collectionSelected = selectedChallenge.getTemporaluserPhotosinContest().size();
        }
        if (isEditMode) {
            mContinueButton.setText(ViewBugApplication.getAppContext().getResources().getString(R.string.CHALLENGE_CREATE_BUTTON_TEXT));
            float valueAlpha = 1.0f;
            mContinueButton.setAlpha(valueAlpha);
            mContinueButton.setEnabled(true);
        }
        else {
            if (collectionSelected > 0) {
                mContinueButton.setText(ViewBugApplication.getAppContext().getResources().getString(R.string.CHALLENGE_CREATE_BUTTON_TEXT));
                float valueAlpha = 1.0f;
                mContinueButton.setAlpha(valueAlpha);
                mContinueButton.setEnabled(true);
            } else {
                mContinueButton.setText(ViewBugApplication.getAppContext().getResources().getString(R.string.viewbug_library_select_photos_text));
                float valueAlpha = 0.5f;
                mContinueButton.setAlpha(valueAlpha);
                mContinueButton.setEnabled(false);
            }
        }
    }

    /**
     * Order matters: the views are looked up first, then the edit mode and the info label are
     * derived from the target, then the grid, search and adapter are set up, and only then are the
     * counter and the button drawn.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_viewbuguploadsubmititem_list, container, false);

        // Set up view information
        setupConfigurationView(view);
        Context context = view.getContext();

        justMonthLabel = (VBTextView)view.findViewById(R.id.justMonthLabel);

        // Determinate if is Edit mode base on selection images is > 0
        int counterSelected = 0;
        if (selectedContest != null) {
            counterSelected = selectedContest.getTemporaluserPhotosinContest().size();
        }
        else if (selectedChallenge != null) {
            counterSelected = selectedChallenge.getTemporaluserPhotosinContest().size();
        }
        // A target that already holds chosen photos means those photos are being edited, which
        // keeps Continue enabled from the start.
        if (counterSelected > 0) {
            isEditMode = true;
        }

        // show label info if to be true for the contest
        if (selectedContest != null) {
            // The info container is visible only for a contest whose getJustMonth is true.
            // Challenges and other contests hide it.
            if (selectedContest.getJustMonth()) {
                container_info_label.setVisibility(View.VISIBLE);
            }
            else {
                container_info_label.setVisibility(View.GONE);
            }
        }
        else {
            // is the default value that need to be assign
            container_info_label.setVisibility(View.GONE);
        }

        // Set up array of data
        userAllPhotosList = new ArrayList<>();

        // Three columns laid out vertically, so the grid scrolls downward.
        StaggeredGridLayoutManager st = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

        // Item prefetch is enabled only when Global.usePreloadImages is true and
        // Global.userPreloadImageOnEntries is false.
        if (Global.usePreloadImages && !Global.userPreloadImageOnEntries) {
            st.setItemPrefetchEnabled(true);
        }
        mUserPhotosView.setLayoutManager(st);
        // this is to fix the divisions
        mUserPhotosView.addItemDecoration(new VerticalDividerItemDecoration.Builder(mUserPhotosView.getContext()).color(Color.WHITE).sizeResId(R.dimen.upload_library_divider_height).build());
        mUserPhotosView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mUserPhotosView.getContext()).color(Color.WHITE).sizeResId(R.dimen.upload_library_divider_height).build());

        setupSearchView();
        setupAdapterPhotos();


        // Posting to the main looper runs the first listing request after onCreateView has
        // returned. isRestoring is read when the runnable runs, not when it is posted.
        Handler handler = new Handler( Looper.getMainLooper() );
        handler.post( new Runnable() {
            @Override
            public void run() {

                if (!isRestoring) {
                    requestPhotosWithSearch();
                }
            }
        } );

        // display counter as
        // Selected 0 of xxx submissions
        displayCompleteEntryLimit();

        // update continue button
        updateContinueButton(false); // display disable

        return view;
    }

    public OnUploadProcessStatus getmUploadStatus() {
        return mUploadStatus;
    }

    /**
     * Styles the inner search field, tints the search icons, and wires query handling plus the
     * cancel button. It relies on mSearchView and mCancelButtonSearch having been found by
     * setupConfigurationView.
     */
    public final void setupSearchView() {
        // search_src_text is the id of the text field inside the AppCompat SearchView. Its styling
        // is skipped when the lookup fails.
        TextView searchTextView = mSearchView.findViewById(R.id.search_src_text);
        if (null != searchTextView) {
            searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            searchTextView.setTextColor(this.getContext().getResources().getColor(R.color.color_vb_gray_color_120));

            searchTextView.setHintTextColor(ContextCompat.getColor(this.getContext(), R.color.searchview_hint_color));
            Typeface vbFont = Typeface.createFromAsset(this.getContext().getAssets(), this.getContext().getResources().getString(R.string.search_bar_font));
            searchTextView.setTypeface(vbFont);
        }
        mSearchView.setOnQueryTextListener(mQueryListener);
        // Ignores touches on the search view while another window covers it.
        mSearchView.setFilterTouchesWhenObscured(true);

        // Change colors if need to
        ImageView searchBtn = mSearchView.findViewById(R.id.search_button);
        ImageView searchCloseBtn = mSearchView.findViewById(R.id.search_close_btn);
        mSearchView.findViewById(R.id.search_bar);
        mSearchView.findViewById(R.id.search_plate);

        searchBtn.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.searchview_bg_close_button_color)));
        searchCloseBtn.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.searchview_bg_close_button_color)));

        mCancelButtonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // isSearchingWords is cleared before the empty query is submitted. The submit
                // listener rejects empty text, and swithDataTo then shows the unfiltered list
                // again.
                isSearchingWords = false;
                mSearchView.setQuery("", true);
                swithDataTo();
                 mCancelSearchContainer.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Goes up by one each time onBannerSelected selects a photo. Deselecting does not lower it.
     */
    public int counter = 0;
    /**
     * Created when the fragment is constructed and attached by setupSearchView.
     */
    public SearchView.OnQueryTextListener mQueryListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextChange(String newText) {

           // The cancel container is shown as soon as there is text. Clearing the text by hand
           // does not hide it; only the cancel button does.
           if ( mSearchView.getQuery().toString().length() > 0) {
               mCancelSearchContainer.setVisibility(View.VISIBLE);
           }

            // Returning false leaves the SearchView's default handling of text changes in place.
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {

            // Rejects the empty submit that the cancel button triggers through setQuery("", true),
            // so no empty search reaches the server.
            if (query.isEmpty()) {
                return false;
            }
            // While any listing or search request is in flight, the query is dropped. true is
            // still returned, so the SearchView treats it as handled and the user must submit
            // again.
            if (isRequestingPhotos == false) {
                // resign and hide the keyboard
                Utils.forceHideKeyboard(getActivity());
                LogUtils.showConsoleMessage("Search word with text: "+query);
                temporalSearchWord = query;
                isSearchingWords = true;
                // Old results and paging are reset before the request, because
                // requestPhotosWithSearchByWord reads isMorePages and getCurrentPage from
                // searchPhotosForTags.
                searchPhotos.clear();
                searchPhotosForTags.resetInformation();
                scrollSearchToTop = true;
                // Now ask for this to the server
                requestPhotosWithSearchByWord(query);
            }

            return true;
        }
    };

    /**
     * Fetches the next page of the unfiltered listing, unless there is no target, no more pages,
     * or a request is already running. The response is parsed on a worker thread, and swithDataTo
     * refreshes the grid on the UI thread.
     */
    public void requestPhotosWithSearch() {
       LogUtils.showConsoleMessage("requestPhotosWithSearch");
        if (selectedContest == null && selectedChallenge == null) {
            return;
        }
        if (searchUserWithouttags.isMorePages() == true && isRequestingPhotos == false) {


            isRequestingPhotos = true;

            // The search parameter in the URL is left empty, so this endpoint returns the user's
            // photos without a filter.
            String url = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/contests/join-search?output=json&page="+searchUserWithouttags.getCurrentPage()+"&search=");
            String fieldId = "";
             // The target's ID goes in under contest_id, or under challenge_id for a challenge.
             // Concatenating with an empty string turns the challenge ID into a String.
             String parameterField = "contest_id";// or challenge id
            if (selectedContest != null) {
                fieldId = selectedContest.getContestID();
            }
            else if (selectedChallenge != null) {
                fieldId = "" + selectedChallenge.getChallengeID();
                parameterField = "challenge_id";
            }

            ANRequest requestPhotosWithSearch = AndroidNetworking.post(url).
                    addBodyParameter("user_photos", "").
                    addBodyParameter("search","").
                    addBodyParameter(parameterField, fieldId).
                    setContentType("application/x-www-form-urlencoded").setTag("search_request").setPriority(Priority.IMMEDIATE).build();
            requestPhotosWithSearch.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(final JSONObject response) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The busy flag is cleared before parsing, so a new request may start
                            // while this page is still being appended.
                            isRequestingPhotos = false;

                            if (response != null) {
                                try {
                                    // Load an unity of photos from the base object
                                    JSONObject base = response;
                                    JSONObject gData = base.optJSONObject("data");
                                    if (gData != null) {
                                        JSONArray photos = gData.optJSONArray("photos");
                                        JSONObject pager = gData.optJSONObject("pager");
                                        ArrayList<Photo> photosArray = new ArrayList<>();
                                        // loop to create the instance for each object
                                        for (int i = 0; i < photos.length(); i++) {
                                            JSONObject obj = photos.getJSONObject(i);
                                            Photo photo = new Photo(obj);
                                            photosArray.add(photo);
                                        }
                                        // Update Array Information
                                        searchUserWithouttags.updateDataInfo(photosArray, pager);
                                        LogUtils.showConsoleMessage("Total photos: " + photosArray.size());
                                        // Add to the Array
                                        userAllPhotosList.addAll(photosArray);

                                        // Notify the view that need to reload the data
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    // keep all the data and assign to the same adapter
                                                    swithDataTo();
                                                }
                                            });
                                        }

                                        // response debug data
                                        int totalSize = photosArray.size();
                                        String pagerInfo = Objects.toString(pager);

                                    }

                                } catch (Exception error) {
                                }
                            }
                            LogUtils.showConsoleMessage("Respose Photos with Search: " + response);
                        }
                    }).start();
                }

                @Override
                public void onError(ANError anError) {
                    isRequestingPhotos = false;
                    LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
                    Objects.toString(anError);
                    // On failure the busy flag is released and a generic error dialog appears, so
                    // a later scroll or submit can retry.
                    VBAlertDialog.displayAlertDialog(context.getApplicationContext(), "", getString(R.string.error_during_process_msg));
                }
            });
        }
    }

    /**
     * Search counterpart of requestPhotosWithSearch. It sends the word as the search body
     * parameter, pages with searchPhotosForTags and appends to searchPhotos, and it shares the
     * same busy flag and refresh path.
     */
    public void requestPhotosWithSearchByWord(final String word) {
        if (selectedContest == null && selectedChallenge == null) {
            return;
        }
        if (searchPhotosForTags.isMorePages() == true && isRequestingPhotos == false) {


            isRequestingPhotos = true;

            String url = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/contests/join-search?output=json&page="+searchPhotosForTags.getCurrentPage()+"&search=");
            String fieldId = "";
            String parameterField = "contest_id";
            if (selectedContest != null) {
                fieldId = selectedContest.getContestID();
            }
            else if (selectedChallenge != null) {
                fieldId = "" + selectedChallenge.getChallengeID();
                parameterField = "challenge_id";
            }



            ANRequest requestPhotosWithSearch = AndroidNetworking.post(url).
                    addBodyParameter("user_photos", "").
                    addBodyParameter("search",word).
                    addBodyParameter(parameterField, fieldId).
                    setContentType("application/x-www-form-urlencoded").setTag("search_request_base").setPriority(Priority.IMMEDIATE).build();
            requestPhotosWithSearch.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(final JSONObject response) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // As in the listing request, the busy flag is released before the page
                            // is parsed.
                            isRequestingPhotos = false;

                            if (response != null) {
                                try {
                                    // Load an unity of photos from the base object
                                    JSONObject base = response;
                                    JSONObject gData = base.optJSONObject("data");
                                    if (gData != null) {
                                        JSONArray photos = gData.optJSONArray("photos");
                                        JSONObject pager = gData.optJSONObject("pager");
                                        ArrayList<Photo> photosArray = new ArrayList<>();
                                        // loop to create the instance for each object
                                        for (int i = 0; i < photos.length(); i++) {
                                            JSONObject obj = photos.getJSONObject(i);
                                            Photo photo = new Photo(obj);
                                            photosArray.add(photo);
                                        }
                                        // Update Array Information
                                        searchPhotosForTags.updateDataInfo(photosArray, pager);
                                        // Add to the Array
                                        searchPhotos.addAll(photosArray);
                                        LogUtils.showConsoleMessage("Total photos search founded: " + photosArray.size());

                                        // Notify the view that need to reload the data
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    // keep all the data and assign to the same adapter
                                                    swithDataTo();
                                                }
                                            });
                                        }

                                        // response debug data
                                        int totalSize = photosArray.size();
                                        String pagerInfo = Objects.toString(pager);

                                    }

                                } catch (Exception error) {
                                }
                            }
                            LogUtils.showConsoleMessage("Respose Photos with Search: " + response);
                        }
                    }).start();
                }

                @Override
                public void onError(ANError anError) {
                    isRequestingPhotos = false;
                    LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
                    Objects.toString(anError);
                    VBAlertDialog.displayAlertDialog(context.getApplicationContext(), "", getString(R.string.error_during_process_msg));
                }
            });
        }
    }


    //-------------------------------------------------------------------------
    // UI Events handlers
    //-------------------------------------------------------------------------

    public void onContinueClick(View v) {
        int totalSelected = 0;
        if (selectedContest != null) {
            totalSelected = selectedContest.getTemporaluserPhotosinContest().size();
        }
        else if (selectedChallenge != null) {
            totalSelected = selectedChallenge.getTemporaluserPhotosinContest().size();
        }

        if (selectedContest != null) {
            requestSubmitPhotosForContest();
        }
        else if (selectedChallenge != null) {
            requestSubmitPhotosForChallenge();
        }
    }


    /**
     * Posts challenge_id, one photos[i] parameter per chosen photo in list order, and
     * subscribe_check 0. For two photos with IDs a and b it sends photos[0]=a and photos[1]=b. It
     * expects selectedChallenge to be non-null, as onContinueClick ensures.
     */
    public final void requestSubmitPhotosForChallenge() {

        String urlRequest = "https://www.lornenex.com/challenges/checkout?output=json";

        urlRequest = Utils.getWebserviceUrlWithBase(urlRequest);
        ArrayList<String> jsonArray = new ArrayList<>();
        for (Photo photo : selectedChallenge.getTemporaluserPhotosinContest()) {
            String photoID = photo.getID();
            jsonArray.add(photoID);
        }
        final String[] array = jsonArray.toArray(new String[0]);
        String jsonString = jsonArray.toString();
        // Create Request
        ANRequest.PostRequestBuilder postRequestBuilderXX = new ANRequest.PostRequestBuilder(urlRequest);
        postRequestBuilderXX.setTag("submitPhotosChallenge").setPriority(Priority.IMMEDIATE).setContentType("application/x-www-form-urlencoded");
        if (selectedChallenge != null) {
            postRequestBuilderXX.addBodyParameter("challenge_id", "" + selectedChallenge.getChallengeID());
        }
        ANRequest postRegisterRequest;
        // Add integrers of ID
        int index = 0;
        for (String photoId : jsonArray) {
            LogUtils.showConsoleMessage("Photo added on parameter with id: " + photoId);
            // Indexed names such as photos[0] let a form-encoded body carry the IDs as an ordered
            // array.
            postRequestBuilderXX.addBodyParameter("photos["+index+"]", photoId);
            index = index + 1;
        }
        postRequestBuilderXX.addBodyParameter("subscribe_check", "0");
        postRegisterRequest = postRequestBuilderXX.build();
        postRegisterRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                LogUtils.showConsoleMessage("upload on contest status: " + response);
                // Only a success value of exactly 1 counts as success. optInt gives 0 when the
                // field is missing, which reports failure.
                int success = response.optInt("success");
                boolean status = success == 1 ? true : false;
                if (mUploadStatus != null && selectedChallenge != null) {
                    mUploadStatus.onUploadFinishedWithStatus(status, selectedChallenge.getTemporaluserPhotosinContest());
                }
            }
            @Override
            public void onError(ANError error) {
                // handle error
                LogUtils.showConsoleMessage("Error upload on contest status: " + error);
                // The toast shows the networking error's own message, not a string resource.
                CharSequence text = error.getMessage();
                Toast toast = Toast.makeText(context, text, duration);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Posts accept_check 0, the contest ID, a fixed contest_type of free, the photos[i] list and
     * subscribe_check 0. The listener then receives the status and the contest's temporary list.
     */
    public final void requestSubmitPhotosForContest() {


        String urlRequest = "https://www.lornenex.com/cart/checkoutcontest?output=json";

        urlRequest = Utils.getWebserviceUrlWithBase(urlRequest);
            ArrayList<String> jsonArray = new ArrayList<>();
            for(Photo photo : selectedContest.getTemporaluserPhotosinContest()) {
                String photoID = photo.getID();
                jsonArray.add(photoID);
            }
        final String[] array = jsonArray.toArray(new String[0]);
        String jsonString = jsonArray.toString();
        LogUtils.showConsoleMessage("url Submit contest request: " + urlRequest);
        // Create Request
        ANRequest.PostRequestBuilder postRequestBuilderXX = new ANRequest.PostRequestBuilder(urlRequest);
        postRequestBuilderXX.setTag("submitPhotos").setPriority(Priority.IMMEDIATE).setContentType("application/x-www-form-urlencoded");
        postRequestBuilderXX.addBodyParameter("accept_check", "0");
        if (selectedContest != null) {
            postRequestBuilderXX.addBodyParameter("contest_id", selectedContest.getID());
        }
        postRequestBuilderXX.addBodyParameter("contest_type", "free");
        ANRequest postRegisterRequest;
        // Add integrers of ID
        int index = 0;
        for (String photoId : jsonArray) {
            postRequestBuilderXX.addBodyParameter("photos["+index+"]", photoId);
            index = index + 1;
        }
        postRequestBuilderXX.addBodyParameter("subscribe_check", "0");
        postRegisterRequest = postRequestBuilderXX.build();
        postRegisterRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                LogUtils.showConsoleMessage("upload on contest status: " + response);
                int success = response.optInt("success");
                boolean status = success == 1 ? true : false;
                if (mUploadStatus != null && selectedContest !=null ) {
                    mUploadStatus.onUploadFinishedWithStatus(status, selectedContest.getTemporaluserPhotosinContest());
                }
            }
            @Override
            public void onError(ANError error) {
                // handle error
                LogUtils.showConsoleMessage("Error upload on contest status: " + error);
                // Unlike the challenge submit, this handler shows the generic error string
                // resource instead of the networking message.
                String errorMessage = getContext().getString(R.string.error_during_process_msg);
                Toast toast = Toast.makeText(context, errorMessage, duration);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Toggles a tapped photo. Deselecting removes it from the target's temporary list and
     * refreshes the tile, button and counter. Selecting silently does nothing when the target
     * reports no room left; otherwise it flags the photo, refreshes the visible tile, appends the
     * photo and updates the counter and button.
     */
    @Override
    public void onBannerSelected(Photo photo, int selectedIndex) {

        if (photo.isSelected()) {
            if (selectedContest != null) {
                selectedContest.removeItemOnTemporalUserPhotosInContest(photo);
                selectedContest.getTemporaluserPhotosinContest();
            }
            else if (selectedChallenge != null) {
                selectedChallenge.removeItemOnTemporalUserPhotosInContest(photo);
            }

            photo.setSelected(false);
            // change UI
            int indexOfPhoto = selectedIndex;
            // The tile is redrawn only when its view holder is on screen. The cleared flag on the
            // photo covers tiles bound later.
            unselectedPhotoOnAllPhotos(indexOfPhoto);

            // refresh integer Counters
            updateContinueButton(true); // to update if it is able to display on the screen continue
            // display counter as
            // Selected 0 of xxx submissions
            displayCompleteEntryLimit();
        } else {
            if (selectedContest != null) {
                // Test if can display select images
                if (selectedContest.isAvailableAddMorePhotosInContest() == false) {
                    // no action can be possible, this means that is over the limit
                    return;
                }
            }
            else if (selectedChallenge != null) {
                if (selectedChallenge.isAvailableAddMorePhotosInContest() == false) {
                    return;
                }
            }

            LogUtils.showConsoleMessage("add one more photo to the contest");
            if (photo.isSelected() == false) {
                counter = counter + 1;
                photo.setSelected(true);
                // findViewHolderForAdapterPosition returns null for a tile that is off screen, in
                // which case only the photo's flag changes.
                UploadUserPhotosAdapter.ViewHolder holder = (UploadUserPhotosAdapter.ViewHolder) mUserPhotosView.findViewHolderForAdapterPosition(selectedIndex);
                if (holder != null) {
                    holder.updateSelectedPhoto();
                }

                if (selectedContest != null) {
                    selectedContest.getTemporaluserPhotosinContest().add(photo);
                }
                else if (selectedChallenge != null) {
                    selectedChallenge.getTemporaluserPhotosinContest().add(photo);
                }
                // display counter as
                // Selected 0 of xxx submissions
                displayCompleteEntryLimit();
            }
            // refresh integer Counters
            updateContinueButton(true); // to update if it is able to display on the screen continue
        }
    }

    /**
     * Matches by ID string, not by object identity, so a Photo parsed again from a later page
     * still counts as chosen. The list of the contest, or else of the challenge, is scanned
     * linearly.
     */
    @Override
    public boolean isPhotoOnPreviewContest(Photo photoSelected) {
        // check if the photo is on the contest or not
        LogUtils.showConsoleMessage("Photo id: "+photoSelected.getID());
        if (selectedContest !=null) {
            for(Photo photo: selectedContest.getTemporaluserPhotosinContest()) {
                String id1 = photo.getID();
                if (id1.equals(photoSelected.getID())) {
                    return true;
                }
            }
        }
        else if (selectedChallenge != null) {
            for(Photo photo: selectedChallenge.getTemporaluserPhotosinContest()) {
                String id1 = photo.getID();
                if (id1.equals(photoSelected.getID())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Called by the adapter near the end of the grid. It repeats the active kind of request, and
     * that request itself returns early when one is running or no pages remain.
     */
    public final void loadMore() {

        LogUtils.showConsoleMessage("Load MOre items for view bug gallery");
        if (isSearchingWords == true) {
            requestPhotosWithSearchByWord(temporalSearchWord);
        }
        else {
            requestPhotosWithSearch();
        }
    }

    /**
     * Installs a new adapter bound directly to searchPhotos, with the same selection and load-more
     * wiring as setupAdapterPhotos.
     */
    public final void setupAdapterForSearchPhotos() {
        mUserAllPhotosAdapter = new UploadUserPhotosAdapter(searchPhotos, "", getContext(), getParentFragment());
        mUserPhotosView.swapAdapter(mUserAllPhotosAdapter, false);
        mUserAllPhotosAdapter.setShowSelectedView(true);
        mUserAllPhotosAdapter.setOnBannerSelectedClickListener(this);
        mUserAllPhotosAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtils.showConsoleMessage("Reccicle call on load more");
                loadMore();
            }

            @Override
            public void saveOnStateForItems() {
            }
        });
    }

    public void setmUploadStatus(OnUploadProcessStatus mUploadStatus) {
        this.mUploadStatus = mUploadStatus;
    }

    /**
     * Creates the long-lived adapter over currentPhtosDisplayed only once and attaches it to the
     * grid. The selection and load-more listeners are attached again on each call. Without a
     * context the method does nothing.
     */
    public final void setupAdapterPhotos() {


        if (getContext() == null) {
            return;
        }
        LogUtils.showConsoleMessage("Setup Adapter Photos");
        if (mUserAllPhotosAdapter == null && mUserPhotosView != null) {
           mUserAllPhotosAdapter = new UploadUserPhotosAdapter(this.currentPhtosDisplayed, "", getContext(), getParentFragment(), mUserPhotosView);
        }
        if (mUserPhotosView !=null && mUserAllPhotosAdapter != null) {
            // Passing false to swapAdapter keeps the existing item views for recycling instead of
            // removing them.
            mUserPhotosView.swapAdapter(mUserAllPhotosAdapter, false);
        }
        if (mUserAllPhotosAdapter !=null) {
            mUserAllPhotosAdapter.setShowSelectedView(true);
            mUserAllPhotosAdapter.setOnBannerSelectedClickListener(this);
            mUserAllPhotosAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    LogUtils.showConsoleMessage("Load More Photos");
                    loadMore();
                }

                @Override
                public void saveOnStateForItems() {
                }
            });

        }



    }

    /**
     * Refreshes the grid from the active source and must run on the UI thread, as both request
     * callbacks ensure. For example, with 30 listing photos and 12 search results in search mode,
     * currentPhtosDisplayed ends with the 12.
     */
    public final void swithDataTo() {


        // Before setupAdapterPhotos has created an adapter, there is nothing to refresh.
        if (mUserAllPhotosAdapter == null) {
            return;
        }
        // The list is cleared in place instead of replaced, because the adapter from
        // setupAdapterPhotos holds this same list.
        currentPhtosDisplayed.clear();

        if (isSearchingWords) {

            // Now we need to remove all items and replace on the other one
            if (currentPhtosDisplayed != null) {
                currentPhtosDisplayed.addAll(searchPhotos);// Add new data sources
            }

            if (searchPhotosForTags != null && mUserAllPhotosAdapter != null) {
                // The more-data flag follows the active paging object, so load-more stops once the
                // server reports no further pages.
                mUserAllPhotosAdapter.setMoreDataAvailable(searchPhotosForTags.isMorePages());
            }
            else if (mUserAllPhotosAdapter !=null) {
                mUserAllPhotosAdapter.setMoreDataAvailable(false);
            }
            if (mUserPhotosView !=null && scrollSearchToTop) {
                scrollSearchToTop = false;
                mUserPhotosView.scrollToPosition(0);
            }
        }
        else {
            LogUtils.showConsoleMessage("current Photos displayed");
            if (currentPhtosDisplayed !=null) {
                currentPhtosDisplayed.addAll(userAllPhotosList);// Add new data sources
            }
            if (mUserAllPhotosAdapter !=null) {
                if (searchUserWithouttags != null) {
                    mUserAllPhotosAdapter.setMoreDataAvailable(searchUserWithouttags.isMorePages());
                }
                else {
                    mUserAllPhotosAdapter.setMoreDataAvailable(false);
                }
            }

        }
        // setLoading(false) follows the redraw so the adapter may ask for the next page only once
        // this one is shown.
        mUserAllPhotosAdapter.notifyDataSetChanged();
        mUserAllPhotosAdapter.setLoading(false);
    }

    /**
     * Redraws the tile at the position as unselected only when its holder is on screen. The
     * photo's own flag is set by the caller.
     */
    public final void unselectedPhotoOnAllPhotos(int position) {
        UploadUserPhotosAdapter.ViewHolder holder = (UploadUserPhotosAdapter.ViewHolder) mUserPhotosView.findViewHolderForAdapterPosition(position);
        if (holder!=null) {
            holder.updateUnSelectedPhoto();
        }
    }

    /**
     * Returns a decoration with MARGING_GRID pixels on the left, right and bottom of every cell.
     * The top offset applies only to layout positions 0 through 3, which is four items: the full
     * first row of a three-column grid plus the first cell of the second row.
     */
    public final RecyclerView.ItemDecoration addItemDecoration() {
       return new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {

                outRect.left = MARGING_GRID;
                outRect.right = MARGING_GRID;
                outRect.bottom = MARGING_GRID;
                if(parent.getChildLayoutPosition(view) >= 0
                        && parent.getChildLayoutPosition(view) <= 3){
                    outRect.top = MARGING_GRID;
                }

            }
        };
    }
}
