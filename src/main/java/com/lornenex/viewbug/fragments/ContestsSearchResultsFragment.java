/*
 * Shows contest search results for a query word in a RecyclerView, fetching them from a JSON web
 * service in pages of 60 and caching the first page in shared preferences. The query word arrives
 * through the arguments, the keyword callbacks or an EventBus message. A changed word clears the
 * cache, so the first load fetches from the network; an unchanged word lets onResume restore the
 * cached list instead. getListContestSearchResults replaces the list and adapter, and loadMore
 * appends later pages through the adapter's addMore. Both loaders, their network callbacks and the
 * background threads share the paging flags isLoading, isMoreItems and currentPage, and these
 * flags gate every request.
 */
package com.lornenex.viewbug.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.lornenex.viewbug.DetailContestActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.CacheControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the keyword listener so a parent search screen can push new words; the host activity
 * must also implement OnFragmentInteractionListener, which onAttach checks.
 */
public class ContestsSearchResultsFragment extends ViewBugFragment implements SearchResultsFragment.OnKeywordChangedListener {

    public static final String TAG = "ContestsSearchResultsFr";
    public static final String ARG_QUERY_WORD = "query";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Preference key, in the private "viewBug" file, that holds the serialized first page of
     * results; it is removed whenever onKeywordChanged sees a new word.
     */
    public static final String KEY_LOCAL_STORE = "contestsSearchResult";

    public String mQueryWord;
    public String mParam2;
    /**
     * Starts true so the first onResume fetches from the network instead of restoring the cache;
     * it is set back to false once a fetch has been started.
     */
    public boolean isKeywordChanged = true;

    //UI
    public TextView noResultsContests;
    public RecyclerView mContestRecyclerView;
    /**
     * The adapter keeps this same list object, so the items that loadMore appends through addMore
     * also land here.
     */
    public ArrayList<Contest> mContestsDataList;

    public RecyclerView.Adapter mContestListAdapter;

    // Middleware between Thread and UI Widgets
    public Handler hander = new Handler();


    /**
     * Last page requested. 0 means nothing is loaded; getListContestSearchResults raises it to 1,
     * and each loadMore then requests the next page.
     */
    public int currentPage = 0;
    /**
     * True while a request is in flight; both loaders return at once while it is set, so a second
     * request is not started on top of the first.
     */
    public boolean isLoading = false;
    /**
     * Cleared when a response holds no contests, which stops loadMore until a refresh or a new
     * keyword resets it.
     */
    public boolean isMoreItems = true;
    /**
     * Makes onResume look up views and load data only once per fragment instance.
     */
    public boolean isViewLoaded = false;


    public OnFragmentInteractionListener mListener;

    public ContestsSearchResultsFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the query word under ARG_QUERY_WORD, which onCreate reads back into mQueryWord.
     */
    public static ContestsSearchResultsFragment newInstance(String param1, String param2) {
        ContestsSearchResultsFragment fragment = new ContestsSearchResultsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_QUERY_WORD, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fetches the first page for mQueryWord and replaces the list and adapter with it. The URL
     * always asks for page=1 while currentPage goes up by one: after shouldUpdate resets
     * currentPage to 0, this call makes it 1, and the next loadMore asks for page=2.
     */
    public void getListContestSearchResults(){
        Log.i(TAG,"getListContestSearchResults: "+mQueryWord);
        if (isLoading || !isMoreItems)
            return;
        currentPage++;
        isLoading = true;
        String httpURL2 = "https://www.photo-contests.example/contests/search/"+mQueryWord.trim()+"?output=json&page=1&limit=60";
        httpURL2 = Utils.getWebserviceUrlWithBase(httpURL2);
        Log.i(TAG,"url: "+httpURL2);
        // FORCE_NETWORK skips the HTTP cache, so every search goes to the server; loadMore uses
        // the same request tag.
        ANRequest singleRequest = AndroidNetworking.get(httpURL2)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("contestSearchResult")
                .setPriority(Priority.MEDIUM)
                .build();

        singleRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "response: "+response);
                // Cleared before parsing, so a response without a data object still lets later
                // requests run.
                isLoading = false;
                try {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        JSONArray contests = data.optJSONArray("contests");
                        // A fresh list is built on each call, so earlier pages are dropped rather
                        // than appended to.
                        mContestsDataList = new ArrayList<Contest>();
                        for (int i = 0; i <= contests.length() - 1; i++) {
                            mContestsDataList.add(new Contest(contests.optJSONObject(i),getContext()));
                        }
                        // Posted through the handler so the view change runs on that handler's
                        // thread; an empty array both shows the no-results message and sets
                        // isMoreItems false, which blocks loadMore.
                        hander.post(new Runnable() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void run() {
                                if (contests == null || contests.length() == 0) {
                                    isMoreItems = false;
                                    noResultsContests.setVisibility(View.VISIBLE);
                                } else {
                                    isMoreItems = true;
                                    noResultsContests.setVisibility(View.GONE);
                                }
                            }
                        });
                        // Serializing and writing the preferences run on a separate thread; the
                        // getActivity check skips the save if the fragment has been detached in
                        // the meantime.
                        new Thread(new Runnable() {
                            public void run() {
                                if (getActivity() != null) {
                                    SharedPreferences prefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    try {
                                        editor.putString(KEY_LOCAL_STORE, ObjectSerializer.serialize(mContestsDataList));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    editor.apply();
                                }
                            }
                        }).start();
                        // Both branches build a new adapter over the new list. The first attaches
                        // it; the second swaps it in with false, so existing item views are kept
                        // for reuse rather than removed.
                        if (mContestListAdapter == null) {
                            mContestListAdapter = new SearchResultsContestAdapter(mContestsDataList, getContext());
                            hander.post(new Runnable() {
                                public void run() {
                                    mContestRecyclerView.setAdapter(mContestListAdapter);
                                    mContestListAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            mContestListAdapter = new SearchResultsContestAdapter(mContestsDataList, getContext());
                            hander.post(new Runnable() {
                                public void run() {
                                    mContestRecyclerView.swapAdapter(mContestListAdapter, false);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError error) {
                isLoading = false;
            }
        });
    }

    /**
     * Requests page currentPage+1 and appends its contests to the existing adapter, which
     * getListContestSearchResults must already have created. Example: after the first load
     * currentPage is 1, so this call asks for page=2; if the request fails or the response has no
     * data object, currentPage goes back to 1 and the same page is asked for next time.
     */
    public void loadMore() {
        if (isLoading || !isMoreItems )
            return;
        isLoading = true;
        currentPage++;
        String limit = "60";
        String httpURL = "https://www.photo-contests.example/contests/search/"+mQueryWord.trim()+"?output=json&page="+currentPage+"&limit="+limit;
        httpURL = Utils.getWebserviceUrlWithBase(httpURL);
        Log.i(TAG,"contest url search: "+httpURL);
        ANRequest singleRequest = AndroidNetworking.get(httpURL)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("contestSearchResult")
                .setPriority(Priority.MEDIUM)
                .build();
        singleRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        JSONArray contests = data.optJSONArray("contests");
                        // A non-empty page is appended; an empty one marks the end of the results
                        // by clearing isMoreItems.
                        if (contests.length() > 0) {
                            final ArrayList<Contest> moreContest = new ArrayList<Contest>();
                            for (int i = 0; i < contests.length(); i++) {
                                moreContest.add(new Contest(contests.optJSONObject(i),getContext()));
                            }
                            // isLoading is cleared only after addMore has run on the UI thread, so
                            // another page cannot start before these items are in the adapter.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    ((SearchResultsContestAdapter) mContestListAdapter).addMore(moreContest);
                                    isLoading = false;
                                }
                            });
                            isMoreItems = true;
                        } else {
                            isLoading = false;
                            isMoreItems = false;
                        }
                    } else {
                        // No data object: the page increment is undone so this page is requested
                        // again.
                        currentPage--;
                        isLoading = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError error) {
                currentPage--;
                isLoading = false;
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement the listener fails with a
        // RuntimeException.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Does nothing once onDetach has cleared the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mQueryWord = getArguments().getString(ARG_QUERY_WORD);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_contests_search_results, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onKeywordChanged(String newWord) {
        if (mQueryWord == null) {
            isKeywordChanged = true;
            mQueryWord = newWord;
            if (getActivity() != null) {
                SharedPreferences prefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.remove(KEY_LOCAL_STORE);
                    editor.apply();
                }
            }
        } else if (!mQueryWord.equals(newWord)) {
            isKeywordChanged = true;
            mQueryWord = newWord;
            if (getActivity() != null) {
                SharedPreferences prefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.remove(KEY_LOCAL_STORE);
                    editor.apply();
                }
            }
        }
    }

    /**
     * Runs on the main thread, and only between onStart and onStop. It takes the new word without
     * comparing it and fetches on a new thread. Unlike shouldUpdate it does not reset the paging
     * flags, so the fetch returns at once if a load is in flight or isMoreItems is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchResultsFragment.MessageEvent event) {
        mQueryWord = event.newQueryWord;
        new Thread(new Runnable() {
            public void run() {
                getListContestSearchResults();
            }
        }).start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefreshContent() {
        noResultsContests.setVisibility(View.GONE);
        isLoading = false;
        isMoreItems = true;
        currentPage = 0;
        getListContestSearchResults();
        isKeywordChanged = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG,"ContestsSearchResultsFragment onResume -- "+mQueryWord);
        // Runs once per instance. Views are looked up in the activity's layout, and the initial
        // data comes from the network when the keyword changed or nothing is cached; otherwise it
        // comes from the cached list.
        if (!isViewLoaded) {
            noResultsContests = (TextView) getActivity().findViewById(R.id.search_results_contests_no_results_msg);
            String noResultMsg = String.format(getContext().getResources().getString(R.string.no_results_contest_format), mQueryWord);
            noResultsContests.setText(noResultMsg);
            mContestRecyclerView = (RecyclerView) getActivity().findViewById(R.id.search_results_contests_list_recycler_view);
            mContestRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
            // The choice between fetching and restoring runs on a background thread, so
            // deserializing the cache happens off the calling thread; attaching the adapter is
            // posted back through the handler.
            new Thread(new Runnable() {
                public void run() {
                    SharedPreferences prefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                    if (isKeywordChanged) {
                        getListContestSearchResults();
                        isKeywordChanged = false;
                    } else if (prefs.contains(KEY_LOCAL_STORE)){
                        // Restore the cached search results
                        try {
                            // The default value, a serialized empty list, applies only if the key
                            // disappeared after the contains check.
                            mContestsDataList = (ArrayList<Contest>) ObjectSerializer.deserialize(prefs.getString(KEY_LOCAL_STORE, ObjectSerializer.serialize(new ArrayList<Contest>())));
                            mContestListAdapter = new SearchResultsContestAdapter(mContestsDataList, getContext());
                            hander.post(new Runnable() {
                                public void run() {
                                    mContestRecyclerView.setAdapter(mContestListAdapter);
                                    mContestListAdapter.notifyDataSetChanged();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        getListContestSearchResults();
                    }
                }

            }).start();
            isViewLoaded = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to the started state, which limits when onMessageEvent can fire.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void shouldUpdate(String newKeyword) {
        if (newKeyword == null)
            return;
        if (newKeyword.equals(mQueryWord))
            return;
        mQueryWord = newKeyword;
        String noResultMsg = String.format(getContext().getResources().getString(R.string.no_results_contest_format), mQueryWord);
        noResultsContests.setText(noResultMsg);
        noResultsContests.setVisibility(View.GONE);
        isLoading = false;
        isMoreItems = true;
        currentPage = 0;
        getListContestSearchResults();
    }

    /**
     * Binds each Contest to a row with title, prize and image. mListData is the very list passed
     * in, so the fragment sees what addMore appends; getResources comes from the enclosing
     * fragment.
     */
    public class SearchResultsContestAdapter extends RecyclerView.Adapter<SearchResultsContestAdapter.ViewHolder> {
        public ArrayList<Contest> mListData;
        public Context mContext;

        public SearchResultsContestAdapter(ArrayList<Contest> contestsDataList, Context context) {
            mListData = contestsDataList;
            mContext = context;
        }

        /**
         * Appends the items and notifies only the new range. Example: with 60 items shown and 60
         * more added, startIndex is 60 and rows 60 to 119 are reported as inserted.
         */
        public void addMore(ArrayList<Contest> moreContest) {
            int startIndex = mListData.size();
            mListData.addAll(moreContest);
            // If notifying the inserted range throws, a full data-set refresh is the fallback.
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRangeInserted(startIndex,moreContest.size());
                } catch (Exception crashException) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemRangeInserted(startIndex, moreContest.size());
            }
        }

        /**
         * Holds the three views of one contest_list_item row, looked up once per inflated row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public VBTextView contestTitleTextView;
            public VBTextView contextPrizeTextView;
            public VBImageView contestImageView;

            public ViewHolder(View v) {
                super(v);
                contestTitleTextView = (VBTextView) v.findViewById(R.id.contest_list_item_title);
                contestImageView = (VBImageView) v.findViewById(R.id.contest_list_item_image);
                contextPrizeTextView = (VBTextView) v.findViewById(R.id.contest_list_item_prize_textview);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_list_item, parent, false);
            return new ContestsSearchResultsFragment.SearchResultsContestAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            Contest contest = mListData.get(position);
            String contestName = contest.getName();
            contestName = Contest.getContestNameWithOutPhotoContest(contestName);
            holder.contestTitleTextView.setText(contestName);
            // The prize line is the price_description string, a space, and then the award amount.
            String description = String.format("%s ", getResources().getString(R.string.price_description));
            holder.contextPrizeTextView.setText(description + contest.getAwardAmount());
            // The position stored as the image's tag id is how the shared click listener finds the
            // contest; rebinding a recycled row overwrites it.
            holder.contestImageView.setTagId(position);
            holder.contestImageView.setOnClickListener(onClickListener);
            // Image loading is skipped when the adapter was given a null context.
            if (mContext != null) {
                Glide
                        .with(mContext)
                        .load(contest.getImageStringURL())
                        .into(holder.contestImageView);
            }
        }

        /**
         * One listener serves every row. It reads the tag id set in onBindViewHolder, looks up
         * that contest and opens DetailContestActivity with the contest as the
         * kContestItemSelected extra.
         */
        public View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemPosition = ((VBImageView) v).getTagId();
                Contest selectedContest = mListData.get(itemPosition);
                Intent intent = new Intent((FragmentActivity) v.getContext(), DetailContestActivity.class);
                intent.putExtra(DetailContestActivity.kContestItemSelected, selectedContest);
                ((FragmentActivity) v.getContext()).startActivity(intent);
            }
        };

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            if (mListData != null) {
                return mListData.size();
            } else {
                return 0;
            }
        }

    }
}
