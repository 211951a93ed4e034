/*
 * Displays a vertical list of photos and pages further photos into it from whichever endpoint
 * matches the screen that opened it. The factory methods pack the settings into arguments,
 * onCreate unpacks them, and the first onResume builds the list from a serialized copy in shared
 * preferences, from the images URL, or from cached JSON, in that order. Reaching the end of the
 * list calls loadMoreItems, which picks one request method; each of these raises current_page and,
 * when it has a URL, fetches that page on a new thread and hands the JSON to
 * parseChallengeResponse, which filters the photos and appends them. current_page and
 * isLoadingMoreItems are the state these steps share. Going back saves the list and returns the
 * page number to the calling activity.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.PhotoContentAdapter;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.NudityPhotoTask;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a list of photos and loads more pages of them from the screen it was opened from.
 */
public class JustForYouDiscoverListFragment extends PhotoDetailsBaseFragment {
    /**
     * Keys of the values read in onCreate. The factory methods write the same keys as string
     * literals, so a change to one spelling must be made in both places.
     */
    public static final String ARG_IIMAGES_URL = "images_url";
    public static final String ARG_SCREEN_TITLE = "screen_title";
    public static final String ARG_LOCAL_KEY_STORAGE = "local_key";
    public static final String ARG_INITIAL_INDEX_POSITION = "initial_index_position";
    public static final String ARG_ADAPTER_INDEX = "adapter_index";

    /**
     * Set in onAttach from the host context and cleared in onDetach, so onButtonPressed forwards
     * only while the fragment is attached.
     */
    public ViewBugFragment.OnFragmentInteractionListener mListener;

    public TextView mTitleTextView;
    /**
     * Title from the arguments; setupUIElements shows it with a " Photo Contest" suffix removed.
     */
    public String mListTitle;
    /**
     * Shared-preferences key under which the serialized list is read by getJustForYouData and
     * written by commitLocalChanges and commitLocalChangesWithFinished.
     */
    public String mLocalKey;
    /**
     * Null until the first load. onResume treats null as "not built yet", so later resumes keep
     * the existing list. parseChallengeResponse clears it for page 1 and checks duplicates against
     * it.
     */
    public ArrayList<Object> mListData;
    /**
     * Makes the request methods return at once while a page is in flight, so only one page request
     * runs at a time; both callbacks of every request reset it.
     */
    public boolean isLoadingMoreItems = false;
    /**
     * Passed to every adapter this fragment builds, so it must be set before the list is loaded.
     */
    public boolean isDisplayingMyOwnPhotos = false;
    public boolean isGallery = false;
    /**
     * The fragment that onBackPressed removes from the fragment manager.
     */
    public Fragment currentFragment = this;
    /**
     * Pagination Variables
     **/
    public int current_page = 0;
    /**
     * Chooses which request method loadMoreItems calls. onCreate replaces the default of 0 with
     * the argument, or with -1 when the argument is absent.
     */
    public int from_screen = 0;
    /**
     * Endpoint prefix for the galleries, contest and profile requests; each of them appends its
     * own query string and the page number.
     */
    public String base_url = "";
    /**
     * Endpoint for web service
     */
    public String mPhotoListUrl;

    public static String TAG = "JustForYouDiscoverListF";


    /**
     * The framework recreates fragments through this no-argument constructor, so every setting
     * travels in the arguments bundle rather than in constructor parameters.
     */
    public JustForYouDiscoverListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param imagesUrl    Parameter 1.
     * @param screenTitle  Parameter 2.
     * @param localKey     Parameter 3.
     * @param itemPosition Parameter 4.
     * @return A new instance of fragment JustForYouDiscoverListFragment.
     */
    public static JustForYouDiscoverListFragment newInstance(String imagesUrl, String screenTitle, String localKey,
                                                             int itemPosition) {
        // Carries only the URL, title, storage key and start position. The screen, page and
        // base-URL keys are left out, so onCreate falls back to -1 for the screen and page and to
        // null for the base URL.
        JustForYouDiscoverListFragment fragment = new JustForYouDiscoverListFragment();
        Bundle args = new Bundle();
        args.putString("images_url", imagesUrl);
        args.putString("screen_title", screenTitle);
        args.putString("local_key", localKey);
        args.putInt("initial_index_position", itemPosition);
        fragment.setArguments(args);
        return fragment;
    } public static JustForYouDiscoverListFragment newInstance(String imagesUrl, String screenTitle, String localKey,
                                                             int itemPosition,
                                                             int from_current_page,
                                                             int fromScreen,
                                                             String baseURL) {
        // Adds the calling screen, its current page and its base URL, which loadMoreItems and the
        // request methods need to continue paging from where the caller stopped.
        JustForYouDiscoverListFragment fragment = new JustForYouDiscoverListFragment();
        Bundle args = new Bundle();
        args.putString("images_url", imagesUrl);
        args.putString("screen_title", screenTitle);
        args.putString("local_key", localKey);
        args.putInt("initial_index_position", itemPosition);
        args.putInt(PhotoFlowActivity.kFromScreen, fromScreen);
        args.putInt(PhotoFlowActivity.kFromPage, from_current_page);
        args.putString(PhotoFlowActivity.kItemBaseURL, baseURL);
        fragment.setArguments(args);
        return fragment;
    }public static JustForYouDiscoverListFragment newInstance(String imagesUrl, String screenTitle, String localKey,
                                                             int itemPosition,
                                                             int adapterIndex,
                                                             int from_current_page,
                                                             int fromScreen,
                                                             String baseURL) {
        // Same as the previous variant plus the adapter index, which closeScreenWithData hands
        // back to the caller.
        JustForYouDiscoverListFragment fragment = new JustForYouDiscoverListFragment();
        Bundle args = new Bundle();
        args.putString("images_url", imagesUrl);
        args.putString("screen_title", screenTitle);
        args.putString("local_key", localKey);
        args.putInt("initial_index_position", itemPosition);
        args.putInt("adapter_index", adapterIndex);
        args.putInt(PhotoFlowActivity.kFromScreen, fromScreen);
        args.putInt(PhotoFlowActivity.kFromPage, from_current_page);
        args.putString(PhotoFlowActivity.kItemBaseURL, baseURL);
        fragment.setArguments(args);
        return fragment;
    }
    public static JustForYouDiscoverListFragment newInstance(String imagesUrl, String screenTitle, String localKey,
                                                             int itemPosition,
                                                             int adapterIndex) {
        // Carries the adapter index but no paging keys, so from_screen and current_page become -1
        // in onCreate.
        JustForYouDiscoverListFragment fragment = new JustForYouDiscoverListFragment();
        Bundle args = new Bundle();
        args.putString("images_url", imagesUrl);
        args.putString("screen_title", screenTitle);
        args.putString("local_key", localKey);
        args.putInt("initial_index_position", itemPosition);
        args.putInt("adapter_index", adapterIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState only changes the log message; the fields are always read from the
        // arguments, whether the fragment is new or restored.
        if (null != savedInstanceState) {
            LogUtils.showConsoleMessage("Just For you Restore");
        } else {
            LogUtils.showConsoleMessage("Just For you first time");
        }
        if (getArguments() != null) {
            // A default of -1 marks keys left out by the shorter factory methods. For example, a
            // fragment made with the four-argument newInstance gets -1 for both from_screen and
            // current_page, and getString gives null for the base URL.
            from_screen = getArguments().getInt(PhotoFlowActivity.kFromScreen, -1);
            current_page = getArguments().getInt(PhotoFlowActivity.kFromPage, -1);
            base_url = getArguments().getString(PhotoFlowActivity.kItemBaseURL);
            LogUtils.showConsoleMessageWithPriority("From current screen: " + from_screen + " With current page = " + current_page + " Base URL : " + base_url, LogUtils.kPriorityOnlyDisplayThisLog);
            mPhotoListUrl = getArguments().getString(ARG_IIMAGES_URL);
            mListTitle = getArguments().getString(ARG_SCREEN_TITLE);
            mLocalKey = getArguments().getString(ARG_LOCAL_KEY_STORAGE);
            // getInt without a default gives 0, so the list starts at the top when no position was
            // passed.
            initialIndexPosition = getArguments().getInt(ARG_INITIAL_INDEX_POSITION);
            // -1 means no adapter index was passed; closeScreenWithData returns this value
            // unchanged.
            default_index_adapter = getArguments().getInt(ARG_ADAPTER_INDEX, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_just_for_you_discover_list, container, false);
    }

    @Override
    public void onButtonPressed(Uri uri) {
        // The null check covers calls that arrive after onDetach has cleared the listener.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here makes a host that lacks the listener interface fail as soon as the
        // fragment attaches rather than at the first interaction.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        /**
         * Initialize variables of XML resources
         */
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The selected photo is restored before the list check, so a photo changed on
                // another screen replaces its row on every return, not only the first.
                restoresItemSelected();
                LogUtils.showConsoleMessage("Just For You Discover List Resume state");
                // Only a resume with no list builds the views and loads data; once mListData is
                // set, later resumes keep the current list and scroll state.
                if (mListData == null) {
                    setupUIElements();
                    initMenuFragment();
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Saves the list and finishes the activity with the current page before removing this
        // fragment; the removal is only committed when an activity is still attached.
        commitLocalChangesWithFinished();
        if (getActivity() != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(currentFragment).commit();
        }
        return super.onBackPressed();
    }
    /*
     * Close the fragment and send the page to the parent activity
     * ***/

    public void finishFragmentWithPage() {
        // Nothing happens, not even finishing the activity, when the adapter was never created.
        if (getActivity() != null) {
            Intent intent = new Intent();
            if (mPhotoAdapter != null) {
                /**
                 * Set to the arguments the current page
                 * **/
                intent.putExtra(PhotoFlowActivity.kItemCurrentPage, current_page);
                // The result carries only the page number; closeScreenWithData is the variant that
                // also returns the items.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    public void closeScreenWithData() {
        // Cancels every request carrying the tag used by the request methods before the list is
        // read, so a page arriving afterwards is not parsed into a screen that is being closed.
        AndroidNetworking.cancel("requestSuggestedUrlItemsRequest");

        if (getActivity() != null) {
            /**
             * Get all data from actual adapter and send to the from screen
             * **/
            Intent intent = new Intent();
            if (mPhotoAdapter != null) {
                // The adapter's current list, including pages loaded here, goes to the caller as a
                // Serializable extra together with the page and the adapter index, so the calling
                // screen can continue from the same state.
                ArrayList<Object> actualValues = mPhotoAdapter.getDataList();
                /**Convert the current data list to the bundle,
                 * with the serializable object*/
                Bundle bundle = new Bundle();
                bundle.putSerializable(PhotoFlowActivity.kItemSources, actualValues);
                intent.putExtra(PhotoFlowActivity.kItemCurrentPage, current_page);
                intent.putExtra(PhotoFlowActivity.kItemAdapterIndex, default_index_adapter);
                intent.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }


    @Override
    public void commitLocalChanges() {
        // Stores the adapter's list, serialized by ObjectSerializer, in the "viewBug" preferences
        // under mLocalKey; getJustForYouData tries this key first the next time the list is built.
        if (mPhotoAdapter != null) {
            if (mPhotoAdapter.getDataList() != null && getActivity() != null) {
                /**Save the actual Photos state*/
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE).edit();
                try {
                    LogUtils.showConsoleMessage("local_items: " + mLocalKey);
                    editor.putString(mLocalKey, ObjectSerializer.serialize(mPhotoAdapter.getDataList()));
                } catch (IOException e) {
                    // When serialization fails the trace is printed and apply still runs with
                    // nothing put, so the key keeps its previous value.
                    e.printStackTrace();
                }
                editor.apply();
            }
            if (!finishAfterAction) {
                // Nothing is sent back to the activity yet
            }
        }
    }


    /**
     * Same saving step as commitLocalChanges, followed by finishFragmentWithPage, which ends the
     * activity with the current page; both steps are skipped when the adapter is null.
     */
    public void commitLocalChangesWithFinished() {
        if (mPhotoAdapter != null) {
            if (mPhotoAdapter.getDataList() != null && getActivity() != null) {
                /**Save the actual Photos state*/
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE).edit();
                try {
                    LogUtils.showConsoleMessage("local_items: " + mLocalKey);
                    editor.putString(mLocalKey, ObjectSerializer.serialize(mPhotoAdapter.getDataList()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                editor.apply();
            }
            /**Send the current page to the parent screen*/
            finishFragmentWithPage();
        }
    }


    /**
     * Runs an empty step on the UI thread once a request has finished
     */
    public final void finishRequest() {
        // Called by every request callback after the loading flag has been reset.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }


    /**
     * Loads the photo list from the images url
     */
    public void getDataFromWS() {
        // Volley GET on mPhotoListUrl through the shared request queue; a response replaces
        // mListData with a new list instead of appending to it.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, mPhotoListUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The list is replaced before "data" is checked, so a response without that
                    // object leaves an empty list and no adapter.
                    mListData = new ArrayList<>();
                    JSONObject mainObject = response.optJSONObject("data");
                    if (mainObject != null) {
                        JSONArray photos = mainObject.optJSONArray("photos");
                        if (photos != null)
                            for (int i = 0; i <= photos.length() - 1; i++) {
                                JSONObject photoData = photos.getJSONObject(i);
                                if (photoData != null) {
                                    Photo photo = new Photo(photoData);
                                    // optString returns "" when the key is absent, and the title
                                    // is kept in that case.
                                    String userName = photoData.optString("username");
                                    if (!userName.isEmpty())
                                        photo.title = userName;
                                    mListData.add(photo);
                                }
                            }

                        // The adapter is built around mListData and wired so that reaching the end
                        // of the list calls loadMoreItems.
                        mPhotoAdapter = new PhotoContentAdapter(mListData, getActivity(), mLocalKey);
                        mPhotoAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                loadMoreItems();
                            }

                            @Override
                            public void saveOnStateForItems() {

                            }
                        });
                        // The receiver id, own-photos flag and gallery flag are set the same way
                        // in every place an adapter is built here.
                        mPhotoAdapter.setReceiverId(getClass().getName());
                        mPhotoAdapter.setDisplayingMyOwnPhotos(isDisplayingMyOwnPhotos());
                        mPhotoAdapter.setIsGallery(getIsGallery());
                        // The adapter is attached to the RecyclerView through mHandler rather than
                        // directly in the callback.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerView.setAdapter(mPhotoAdapter);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Queued with an empty tag, so the tag-based cancel in closeScreenWithData does not reach
        // this request.
        AppSingleton.getInstance(getContext()).addToRequestQueue(request, "");
    }


    public void requestItemsData() {
        // Returns at once while a page is in flight, so repeated load-more calls from the adapter
        // do not skip pages.
        if (isLoadingMoreItems) return;
        isLoadingMoreItems = true;
        // The page is raised before the URL is built. For example, with current_page at 2 the
        // request asks for page 3; on error the value falls back to 2, so the next call asks for
        // page 3 again.
        current_page++;
        LogUtils.showConsoleMessage("Load firs items test");

        String formUrl = "https://www.photoapp.example/fame/curatedphotos?output=json&limit=10";
        String urlComplete = formUrl + "&page=" + current_page;
        final String url = urlComplete;
        // The request is built and sent from a new thread; its callbacks reset the flag and then
        // parse or give up.
        Thread urlActualThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ANRequest.GetRequestBuilder getRequest = new ANRequest.GetRequestBuilder(url);
                // The shared tag lets closeScreenWithData cancel every pending page request at
                // once.
                getRequest.setTag("requestSuggestedUrlItemsRequest");
                getRequest.setPriority(Priority.IMMEDIATE);
                // FORCE_NETWORK makes the HTTP client bypass its cache, so every page is fetched
                // from the server.
                getRequest.mCacheControl = CacheControl.FORCE_NETWORK;
                ANRequest request = getRequest.build();
                request.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The flag is cleared before parsing, so the next page can be requested
                        // while this one is still being processed.
                        isLoadingMoreItems = false;
                        parseChallengeResponse(response);
                        finishRequest();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Undoing the increment keeps current_page equal to the last page that
                        // loaded successfully.
                        current_page--;
                        isLoadingMoreItems = false;
                        finishRequest();
                    }
                });
            }
        });
        urlActualThread.start();
    }


    /**
     * Same flow as requestItemsData against the featured wall endpoint, whose query sets no limit,
     * so the page size is the server's default.
     */
    public void requestItemsFeatured() {
        if (isLoadingMoreItems) return;
        isLoadingMoreItems = true;
        current_page++;
        LogUtils.showConsoleMessage("Load firs items test");

        String formUrl = "https://www.photoapp.example/frontpage/wall-recommended?output=json";
        String urlComplete = formUrl + "&page=" + current_page;
        final String url = urlComplete;
        Thread urlActualThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ANRequest.GetRequestBuilder getRequest = new ANRequest.GetRequestBuilder(url);
                getRequest.setTag("requestSuggestedUrlItemsRequest");
                getRequest.setPriority(Priority.IMMEDIATE);
                getRequest.mCacheControl = CacheControl.FORCE_NETWORK;
                ANRequest request = getRequest.build();
                request.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        isLoadingMoreItems = false;
                        parseChallengeResponse(response);
                        finishRequest();
                    }

                    @Override
                    public void onError(ANError anError) {
                        current_page--;
                        isLoadingMoreItems = false;
                        finishRequest();
                    }
                });
            }
        });
        urlActualThread.start();
    }


    /**
     * Pages through base_url with a random sort and JSON output; the rest of the flow matches
     * requestItemsData.
     */
    public void requestItemsGalleriesEntries() {
        if (isLoadingMoreItems) return;

        isLoadingMoreItems = true;
        current_page++;
        if (base_url.isEmpty()) return;

        String formURL = base_url;
        formURL = formURL + "?sort=rand&output=json";
        String urlComplete = formURL + "&page=" + current_page;
        LogUtils.showConsoleMessageWithPriority("Request ws to CONTEST ENTRIES and collection items urlComplete: " + urlComplete, LogUtils.kPriorityOnlyDisplayThisLog);
        final String url = urlComplete;
        Thread urlActualThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ANRequest.GetRequestBuilder getRequest = new ANRequest.GetRequestBuilder(url);
                getRequest.setTag("requestSuggestedUrlItemsRequest");
                getRequest.setPriority(Priority.IMMEDIATE);
                getRequest.mCacheControl = CacheControl.FORCE_NETWORK;
                ANRequest request = getRequest.build();
                request.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        isLoadingMoreItems = false;
                        parseChallengeResponse(response);
                        finishRequest();
                    }

                    @Override
                    public void onError(ANError anError) {
                        current_page--;
                        isLoadingMoreItems = false;
                        finishRequest();
                    }
                });
            }
        });
        urlActualThread.start();
    }

    /**
     * Pages through base_url for profile awards, asking for up to 500 items per page with
     * metadata.
     */
    public void requestItemsProfileAwardsEntries() {
        if (isLoadingMoreItems) return;

        isLoadingMoreItems = true;
        current_page++;
        if (base_url.isEmpty()) return;

        String formURL = base_url;
        formURL = formURL + "?filter=all&output=json&limit=500&metadata=1";
        String urlComplete = formURL + "&page=" + current_page;
        // This log reads mListData, so the list must already be loaded before paging starts.
        LogUtils.showConsoleMessageWithPriority("Total itmes vbefore load: " + mListData.size(), LogUtils.kPriorityOnlyDisplayThisLog);
        LogUtils.showConsoleMessageWithPriority("Request ws to Photos profile AWARDS  ENTRIES and collection items urlComplete: " + urlComplete, LogUtils.kPriorityOnlyDisplayThisLog);
        final String url = urlComplete;
        Thread urlActualThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ANRequest.GetRequestBuilder getRequest = new ANRequest.GetRequestBuilder(url);
                getRequest.setTag("requestSuggestedUrlItemsRequest");
                getRequest.setPriority(Priority.IMMEDIATE);
                getRequest.mCacheControl = CacheControl.FORCE_NETWORK;
                ANRequest request = getRequest.build();
                request.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        isLoadingMoreItems = false;
                        parseChallengeResponse(response);
                        finishRequest();
                    }

                    @Override
                    public void onError(ANError anError) {
                        current_page--;
                        isLoadingMoreItems = false;
                        finishRequest();
                    }
                });
            }
        });
        urlActualThread.start();
    }

    /**
     * Pages through base_url for profile photos, 60 items per page with metadata.
     */
    public void requestItemsProfileEntries() {
        if (isLoadingMoreItems) return;

        isLoadingMoreItems = true;
        current_page++;
        if (base_url.isEmpty()) return;

        String formURL = base_url;
        formURL = formURL + "?output=json&metadata=1&limit=60";
        String urlComplete = formURL + "&page=" + current_page;
        LogUtils.showConsoleMessageWithPriority("Total itmes vbefore load: " + mListData.size(), LogUtils.kPriorityOnlyDisplayThisLog);
        LogUtils.showConsoleMessageWithPriority("Request ws to Photos profile ENTRIES and collection items urlComplete: " + urlComplete, LogUtils.kPriorityOnlyDisplayThisLog);
        final String url = urlComplete;
        Thread urlActualThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ANRequest.GetRequestBuilder getRequest = new ANRequest.GetRequestBuilder(url);
                getRequest.setTag("requestSuggestedUrlItemsRequest");
                getRequest.setPriority(Priority.IMMEDIATE);
                getRequest.mCacheControl = CacheControl.FORCE_NETWORK;
                ANRequest request = getRequest.build();
                request.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        isLoadingMoreItems = false;
                        parseChallengeResponse(response);
                        finishRequest();
                    }

                    @Override
                    public void onError(ANError anError) {
                        current_page--;
                        isLoadingMoreItems = false;
                        finishRequest();
                    }
                });
            }
        });
        urlActualThread.start();
    }

    /**
     * Pages through base_url filtered to favorites with granted recognition, up to 500 items per
     * page with metadata.
     */
    public void requestItemsProfileInspirationEntries() {
        if (isLoadingMoreItems) return;

        isLoadingMoreItems = true;
        current_page++;
        if (base_url.isEmpty()) return;

        String formURL = base_url;
        formURL = formURL + "?favorite=granted_recognition&output=json&limit=500&metadata=1";
        String urlComplete = formURL + "&page=" + current_page;
        LogUtils.showConsoleMessageWithPriority("Total itmes vbefore load: " + mListData.size(), LogUtils.kPriorityOnlyDisplayThisLog);
        LogUtils.showConsoleMessageWithPriority("Request ws to Photos profile AWARDS  ENTRIES and collection items urlComplete: " + urlComplete, LogUtils.kPriorityOnlyDisplayThisLog);
        final String url = urlComplete;
        Thread urlActualThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ANRequest.GetRequestBuilder getRequest = new ANRequest.GetRequestBuilder(url);
                getRequest.setTag("requestSuggestedUrlItemsRequest");
                getRequest.setPriority(Priority.IMMEDIATE);
                getRequest.mCacheControl = CacheControl.FORCE_NETWORK;
                ANRequest request = getRequest.build();
                request.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        isLoadingMoreItems = false;
                        parseChallengeResponse(response);
                        finishRequest();
                    }

                    @Override
                    public void onError(ANError anError) {
                        current_page--;
                        isLoadingMoreItems = false;
                        finishRequest();
                    }
                });
            }
        });
        urlActualThread.start();
    }


    /**
     * Request for more items from the current web service endpoint
     */
    public void requestItemsContestEntries() {
        // Serves both contest and challenge screens, asking base_url for each page with metadata.
        if (isLoadingMoreItems) return;

        isLoadingMoreItems = true;
        current_page++;
        if (base_url.isEmpty()) return;

        String formURL = base_url;
        formURL = formURL + "?metadata=true&output=json";
        String urlComplete = formURL + "&page=" + current_page;
        LogUtils.showConsoleMessageWithPriority("Request ws to CONTEST ENTRIES and collection items urlComplete: " + urlComplete, LogUtils.kPriorityOnlyDisplayThisLog);
        final String url = urlComplete;
        Thread urlActualThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ANRequest.GetRequestBuilder getRequest = new ANRequest.GetRequestBuilder(url);
                getRequest.setTag("requestSuggestedUrlItemsRequest");
                getRequest.setPriority(Priority.IMMEDIATE);
                getRequest.mCacheControl = CacheControl.FORCE_NETWORK;
                ANRequest request = getRequest.build();
                request.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        isLoadingMoreItems = false;
                        parseChallengeResponse(response);
                        finishRequest();
                    }

                    @Override
                    public void onError(ANError anError) {
                        current_page--;
                        isLoadingMoreItems = false;
                        finishRequest();
                    }
                });
            }
        });
        urlActualThread.start();
    }


    public void setupUIElements() {
        mTitleTextView = (TextView) getActivity().findViewById(R.id.home_discover_justforyou_discover_title);
        if (mTitleTextView != null) {

            if (mListTitle != null) {
                // For example "Summer Photo Contest" becomes "Summer". The check looks for the
                // text without a leading space, so a title that begins with it, such as "Photo
                // Contest Winners", is shown unchanged.
                if (mListTitle.contains("Photo Contest")) {
                    String titleReplaced = mListTitle.replace(" Photo Contest", "");
                    mTitleTextView.setText(titleReplaced);
                } else {
                    mTitleTextView.setText(mListTitle);
                }
            } else {
                mTitleTextView.setText("");
            }
            // The RecyclerView is looked up in the activity's view hierarchy and given a layout
            // manager only when the title view exists.
            mRecyclerView = (RecyclerView) getActivity().findViewById(R.id.home_discover_justforyou_discover_photo_list);
            mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
        }

        // Data is loaded after the views are set up, since every branch of getJustForYouData
        // attaches its adapter to mRecyclerView.
        getJustForYouData();

    }

    public void getJustForYouData() {
        // Two preference files are involved: the activity's own preferences hold the fallback
        // JSON, and the "viewBug" file holds the serialized list under mLocalKey.
        SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences favoritesPrefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        /*Fetch the actual Photos states and load to the adapter
         *   **/
        try {
            // The default is a serialized empty list, so a missing key deserializes to an empty
            // list and the following branches run.
            mListData = (ArrayList<Object>) ObjectSerializer.deserialize(favoritesPrefs.getString(mLocalKey, ObjectSerializer.serialize(new ArrayList<Object>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A saved list takes priority over the network and opens at initialIndexPosition; the URL
        // branch runs only when nothing was saved.
        if (mListData != null && mListData.size() > 0) {
            mPhotoAdapter = new PhotoContentAdapter(mListData, getContext(), mLocalKey);
            /**Observers */
            mPhotoAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadMoreItems();
                }

                @Override
                public void saveOnStateForItems() {

                }
            });
            mPhotoAdapter.setReceiverId(this.getClass().getName());
            mPhotoAdapter.setDisplayingMyOwnPhotos(isDisplayingMyOwnPhotos());
            mPhotoAdapter.setIsGallery(getIsGallery());
            mRecyclerView.setAdapter(mPhotoAdapter);
            // Scrolling right after the adapter is set makes the list open at the photo that was
            // picked on the calling screen.
            LogUtils.showConsoleMessage("Scroll to position: " + initialIndexPosition + "total itemss: " + mListData.size());
            /**Scroll to item position setted **/
            mRecyclerView.getLayoutManager().scrollToPosition(initialIndexPosition);
        } else if (mPhotoListUrl != null && mPhotoListUrl.length() > 0) {
            // Loads asynchronously; mListData and the adapter are set in the response callback.
            getDataFromWS();

        } else {
            // Last resort: the JSON stored under "data". An empty string makes the JSONObject
            // constructor throw JSONException, which is printed, and no adapter is created.
            String json = prefs.getString("data", "");
            try {
                JSONObject mainObject = new JSONObject(json);
                JSONArray photos = mainObject.optJSONArray("photos");
                mListData = new ArrayList<>();
                if (photos != null)
                    for (int i = 0; i <= photos.length() - 1; i++) {
                        JSONObject photoData = photos.getJSONObject(i);
                        if (photoData != null) {
                            Photo photo = new Photo(photoData);
                            // optString returns "" rather than null for a missing key, and the
                            // title is kept in that case.
                            String userName = photoData.optString("username");
                            LogUtils.showConsoleMessage("Just for yout current photo username: " + userName);
                            // optString gives "" rather than null for a missing key, so the title
                            // from the Photo constructor stays in that case.
                            if (!userName.isEmpty())
                                photo.title = userName;
                            mListData.add(photo);
                        }
                    }

                mPhotoAdapter = new PhotoContentAdapter(mListData, getContext(), mLocalKey);
                mPhotoAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadMoreItems();
                    }

                    @Override
                    public void saveOnStateForItems() {

                    }
                });

                mPhotoAdapter.setReceiverId(this.getClass().getName());
                mPhotoAdapter.setDisplayingMyOwnPhotos(isDisplayingMyOwnPhotos());
                mPhotoAdapter.setIsGallery(getIsGallery());
                mRecyclerView.setAdapter(mPhotoAdapter);

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }


    @Override
    public void onDestroy() {
        LogUtils.showConsoleMessage("on Destroy Just For you Discover List");
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.showConsoleMessage("onSaveInstanceState from Jus for you discover");
    }

    /**
     * Restores new items data from the list
     */
    public void restoresItemSelected() {
        // Reads the photo and index kept in AppSingleton, writes the photo into the list, then
        // clears the singleton's photo so the same change is not applied again on the next resume.
        Photo newPhoto = null;
        if (getContext() != null)
            newPhoto = AppSingleton.getInstance(getContext()).getCurentPhoto();
        if (newPhoto != null) {
            int indextItemSelected = AppSingleton.getInstance(getContext()).getIndextItemSelected();
            updateRecyclerWithObject(indextItemSelected, newPhoto);
            AppSingleton.getInstance(getContext()).setDataPhoto(null);
            if (mPhotoAdapter != null) {
                // Only the changed row is redrawn instead of the whole list.
                mPhotoAdapter.notifyItemChanged(indextItemSelected);
            }
        }
    }

    public void updateRecyclerWithObject(int position, Photo photo) {
        // Positions past the end are ignored; for example, with 10 items index 10 leaves the list
        // unchanged. The check after the write only logs.
        if (mListData != null && position < mListData.size()) {
            mListData.set(position, photo);
            if (((Photo) mListData.get(position)).isFullInfoDownloaded()) {
                LogUtils.showConsoleMessage("isFullInfoDownloaded donwload item on the data base");
            } else {
                LogUtils.showConsoleMessage("no donwload item on the data base");
            }
        }
    }

    /**
     * Requests the next page from the endpoint of the screen this list was opened from
     */
    public void loadMoreItems() {
        // Each screen constant maps to one request method, and contest and challenge share one. A
        // from_screen that matches none of the branches requests nothing, so the list stops
        // growing.
        if (from_screen == PhotoFlowActivity.kScreenCurated) {
            LogUtils.showConsoleMessageWithPriority("OnLoad More CURATED items", LogUtils.kPriorityOnlyDisplayThisLog);
            requestItemsData();
        } else if (from_screen == PhotoFlowActivity.kScreenFeatured) {
            LogUtils.showConsoleMessageWithPriority("OnLoad More FEATURED items", LogUtils.kPriorityOnlyDisplayThisLog);
            requestItemsFeatured();
        } else if (from_screen == PhotoFlowActivity.kScreenContest || from_screen == PhotoFlowActivity.kScreenChallenge) {
            LogUtils.showConsoleMessageWithPriority("OnLoad More CHallenge items", LogUtils.kPriorityOnlyDisplayThisLog);
            requestItemsContestEntries();
        } else if (from_screen == PhotoFlowActivity.kScreenGalleries) {
            LogUtils.showConsoleMessageWithPriority("OnLoad More Gallerys items", LogUtils.kPriorityOnlyDisplayThisLog);
            requestItemsGalleriesEntries();
        } else if (from_screen == PhotoFlowActivity.kScreenProfilePhotos) {
            LogUtils.showConsoleMessageWithPriority("OnLoad More PROFILE PHOTOS items", LogUtils.kPriorityOnlyDisplayThisLog);
            requestItemsProfileEntries();
        } else if (from_screen == PhotoFlowActivity.kScreenProfileAwards) {
            LogUtils.showConsoleMessageWithPriority("OnLoad More PROFILE AWARDS items", LogUtils.kPriorityOnlyDisplayThisLog);
            requestItemsProfileAwardsEntries();
        } else if (from_screen == PhotoFlowActivity.kScreenProfileInspiration) {
            LogUtils.showConsoleMessageWithPriority("OnLoad More PROFILE INSPIRATION items", LogUtils.kPriorityOnlyDisplayThisLog);
            requestItemsProfileInspirationEntries();
        }
    }

    /**
     * Parses a page of requested items and adds it to the adapter
     */
    public final void parseChallengeResponse(final JSONObject response) {
        // Captured before any thread hop so that the duplicate check below uses the page number in
        // effect when the response arrived.
        final boolean firstPage = current_page == 1;
        // Page 1 replaces the list rather than extending it: the list and the adapter are emptied
        // on the main thread.
        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
            @Override
            public void doInUIThread() {
                if (current_page == 1) {
                    mListData.clear();
                    mPhotoAdapter.clear();
                }
            }
        });
        // Parsing, caching and the nudity checks run in the background; changes to the adapter are
        // posted back to the UI.
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                try {
                    final JSONObject mainObject = response.optJSONObject("data");
                    if (mainObject != null) {
                        // Cache data
                        SharedPreferences prefs = mRecyclerView.getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                        if (prefs != null) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("data", mainObject.toString());
                            editor.apply();
                        }


                        // Collects the photos that are appended together as one batch once the
                        // loop ends.
                        final ArrayList<Object> mData = new ArrayList<>();

                        JSONArray photos = mainObject.optJSONArray("photos");
                        // optInt gives 0 when total_hidden is absent, which lets an empty page end
                        // the paging below.
                        int totalHidden = mainObject.optInt("total_hidden");

                        if (photos != null) {
                            for (int i = 0; i <= photos.length() - 1; i++) {
                                Photo photoModel = new Photo(photos.getJSONObject(i));
                                // With both flags on, page 3 and a photo whose ID is already
                                // listed, the photo is skipped. A listed-ID check that passes
                                // sends an analysed photo to the batch and an unanalysed one to a
                                // nudity check. With duplicate avoidance off, analysed photos go
                                // straight to the batch.
                                if (Global.enableDoubleCheckNudity) {
                                    if (Global.avoidDuplicateImagesEntries || !photoModel.hasNudityAnalized()) {
                                        //Skip items that are already in the list
                                        if (!Global.avoidDuplicateImagesEntries || firstPage || !Utils.sourceDataContainsPhoto(new Photo(photos.getJSONObject(i)).ID, mListData)) {
                                            if (!photoModel.hasNudityAnalized()) {
                                                //Check the item for nudity before adding it
                                                NudityPhotoTask nudityTaskPhotoRequest = new NudityPhotoTask(photoModel.ID, photoModel, new NudityPhotoTask.onResquestNudity() {
                                                    @Override
                                                    public void onNudityResponse(Boolean containsNudity, Photo objectPhoto) {
                                                        if (!containsNudity) {
                                                            if (getActivity() != null)
                                                                getActivity().runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        //Add item to the list dynamically
                                                                        if (mPhotoAdapter != null) {
                                                                            mPhotoAdapter.addStack(objectPhoto);
                                                                        }
                                                                    }
                                                                });

                                                        }
                                                    }
                                                });
                                                nudityTaskPhotoRequest.execute();
                                            } else {
                                                // Photos already analysed need no request and join
                                                // the batch directly.
                                                mData.add(photoModel);
                                            }
                                        }
                                    } else {
                                        mData.add(photoModel);
                                    }

                                } else {
                                    // Without the nudity check only the duplicate filter applies,
                                    // with the same page-1 exception as above.
                                    if (Global.avoidDuplicateImagesEntries) {
                                        //Skip items that are already in the list
                                        if (firstPage || !Utils.sourceDataContainsPhoto(new Photo(photos.getJSONObject(i)).ID, mListData)) {
                                            mData.add(photoModel);
                                        }
                                    } else {
                                        mData.add(photoModel);
                                    }
                                }
                            }
                            // The batch and the end of the loading state are posted through
                            // mHandler together; with no adapter the batch is not added.
                            if (mPhotoAdapter != null)
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPhotoAdapter.addMore(mData);
                                        mPhotoAdapter.setLoading(false);
                                        LogUtils.showConsoleMessageWithPriority("Total itmes MOreda load: " + mListData.size(), LogUtils.kPriorityOnlyDisplayThisLog);
                                    }
                                });

                            // If the response has no items, there is no more data to load
                            if (photos.length() <= 0 && totalHidden == 0) {
                                // An empty page with total_hidden at 0 ends paging. With hidden
                                // items, for example total_hidden of 3, the adapter stays open for
                                // further pages even though this page added nothing.
                                if (mPhotoAdapter != null) {
                                    mPhotoAdapter.setLoading(false);
                                    mPhotoAdapter.setMoreDataAvailable(false);
                                }
                            }
                        }

                    } else {
                        // A response without "data" goes to ViewBugActivity.responseInMaintenance
                        // when that activity is the host; with any other host nothing is shown.
                        Activity activty = getActivity();
                        if (activty instanceof ViewBugActivity)
                            ((ViewBugActivity) activty).responseInMaintenance(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Read when an adapter is created, so it must be called before the list loads to take effect.
     */
    public void setDisplayingMyOwnPhotos(boolean displayingMyOwnPhotos) {
        this.isDisplayingMyOwnPhotos = displayingMyOwnPhotos;
    }

    public boolean isDisplayingMyOwnPhotos() {
        return isDisplayingMyOwnPhotos;
    }

    /**
     * Like the own-photos flag, read only when an adapter is created.
     */
    public void setIsGallery(boolean isGallery) {
        this.isGallery = isGallery;
    }

    public boolean getIsGallery() {
        return this.isGallery;
    }

}
