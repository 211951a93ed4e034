package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.UserProfileActivity;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.DividerItemDecoration;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBButton;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * This fragment displays people/person search results.
 *
 */
public class PeopleSearchResultsFragment extends ViewBugFragment
        implements SearchResultsFragment.OnKeywordChangedListener {

    // Elements:
    public ArrayList<User> mPersonListData;
    public RecyclerView mPersonListRecyclerView;
    public RecyclerView.Adapter mPersonListAdapter;
    public TextView noResultsPeople;   // No results Message View.

    // TAG
    public static final String TAG = "PeopleSearchResultsFrag";

    // Search query word.
    public static final String ARG_QUERY_WORD = "query";
    // Second argument of the fragment.
    public static final String ARG_PARAM2 = "param2";

    // To know if keyword has been changed
    public boolean isKeywordChanged = true;
    public String mQueryWord; // Search query word.
    public String mParam2; // See description above.



    /**
     * Key for store/get results of people search:
     */
    public static final String KEY_LOCAL_STORE = "peopleSeachResults";
    // This encapsulates the Interaction with the host activity.
    public OnFragmentInteractionListener mListener;
    // Handler object to post on the UI-Thread:
    public Handler handler = new Handler();


    /** Params for the pagination
     * When the user scrolls down on the list it makes a new request
     * to the server with the current page asking for a new collection
     * of items
     */
    public int currentPage = 0;
    public boolean isLoading = false;
    public boolean isMoreItems = true;

    // True once the views have been set up in onResume():
    public boolean isViewLoaded = false;


    /**
     * The framework recreates fragments through this no-argument constructor, so state must come
     * from the arguments.
     */
    public PeopleSearchResultsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param query, The word that will use for the search.
     * @param param2 Second argument, stored in mParam2.
     *
     * @return A new instance of fragment PeopleSearchResultsFragment.
     */
    public static PeopleSearchResultsFragment newInstance(String query, String param2) {
        // The query is passed through the arguments Bundle, so it survives the fragment being
        // recreated. onCreate() reads it back.
        PeopleSearchResultsFragment fragment = new PeopleSearchResultsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_QUERY_WORD, query);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    // Follow a person with their ID:
    public void FollowByUserID(final String userID) {
        if (Global.isFlurryEnable) {

        }

        String followAPIURL = Utils.getWebserviceUrlWithBase(" https://www.photo-community.example/user/follow/"+userID+"?output=json");

        ANRequest.GetRequestBuilder getListRequest = new ANRequest.GetRequestBuilder(followAPIURL);
        // The follow result is always fetched from the network, never from the response cache.
        getListRequest.getResponseOnlyFromNetwork();
        // The tag used to cancel request:
        getListRequest.setTag("test");
        getListRequest.setPriority(Priority.MEDIUM);

        // The response and the error are both ignored, so nothing here depends on the follow
        // succeeding.
        ANRequest request = getListRequest.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override public void onResponse(JSONObject response) {
                return ;
            }
            @Override public void onError(ANError error) {
                return ;
            }
        });
    }


    // UnFollow a person with their ID:
    public void UnFollowByUserID(final String userID) {
        String UnFollowAPIURL = Utils.getWebserviceUrlWithBase(" https://www.photo-community.example/user/unfollow/"+userID+"?output=json");

        ANRequest.GetRequestBuilder getListRequest = new ANRequest.GetRequestBuilder(UnFollowAPIURL);
        getListRequest.getResponseOnlyFromNetwork();
        // The tag used to cancel request:
        getListRequest.setTag("test");
        getListRequest.setPriority(Priority.MEDIUM);

        ANRequest request = getListRequest.build();
        // As with following, the outcome of the unfollow request is not used.
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override public void onResponse(JSONObject response) {
                return ;
            }
            @Override public void onError(ANError error) {
                return ;
            }
        });
    }

    public void getPersonListSearchResults() {
        // Callers that start a new search must set isLoading = false and isMoreItems = true before
        // calling this. Otherwise the guard returns early and no request is sent.
        if (isLoading || !isMoreItems) {
            return ;
        }

        // The page number is incremented before the request is built. After a reset to currentPage
        // = 0, the first call fetches page 1, and each later call asks for the next page.
        currentPage = currentPage + 1;
        isLoading = true;

        String requestURL ="https://www.photo-community.example/members/search/";
        requestURL = requestURL + Uri.encode(mQueryWord.trim()) + "?output=json&page=1&page=";
        requestURL += currentPage;

        StringBuilder logStr = new StringBuilder();
        logStr.append("Search people with word : ");
        logStr.append(requestURL);
        LogUtils.showConsoleMessage(logStr.toString());

        final String searchAPIPeopleURL = requestURL;

        ANRequest.GetRequestBuilder getListRequest = new ANRequest.GetRequestBuilder(searchAPIPeopleURL);
        getListRequest.getResponseOnlyFromNetwork();
        // The tag used to cancel request:
        getListRequest.setTag("peopleSearch");
        getListRequest.setPriority(Priority.MEDIUM);

        ANRequest getRequest = getListRequest.build();
        getRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override public void onResponse(JSONObject response) {
                isLoading = false ;

                JSONObject dataObject = response.optJSONObject("data");
                if (dataObject == null) {
                    return ;
                }

                final JSONArray members = dataObject.optJSONArray("members");
                // Each response replaces the list rather than appending to it. Rows from earlier
                // pages are discarded, and a new adapter is built over this list below.
                mPersonListData = new ArrayList<>();

                // Check for null in case the response fails to be parsed:
                if (members != null) {
                    // With an empty array the bound is -1, so the loop does not run.
                    for (int i = 0; i <= members.length() - 1; i++) {
                        User currUser = new User(members.optJSONObject(i));
                        mPersonListData.add(currUser);
                    }
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Verify  if has more items:
                        if ((members == null) || members.length() == 0) {
                            isMoreItems = false;
                            noResultsPeople.setVisibility(View.VISIBLE);
                        } else {
                            isMoreItems = true;
                            noResultsPeople.setVisibility(View.GONE);
                        }
                    }
                });

                // Store list locally:
                new Thread(new Runnable() {
                    @Override public void run() {

                        if (getActivity() == null) {
                            return ;
                        }
                        // Store the results locally:
                        SharedPreferences sharedPref = getActivity().getSharedPreferences(
                                "viewBug", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        try {
                            editor.putString(KEY_LOCAL_STORE,
                                    ObjectSerializer.serialize(mPersonListData));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        editor.apply();
                    } // End run().
                }).start();


                // List adapter initialization:
                if (mPersonListAdapter == null) {
                    mPersonListAdapter = new SearchResultsPersonAdapter(mPersonListData,
                            PeopleSearchResultsFragment.this.getContext());

                    // The first response attaches the adapter. Later responses swap a new adapter
                    // in below.
                    handler.post(new Runnable() {
                        @Override public void run() {
                            mPersonListRecyclerView.setAdapter(mPersonListAdapter);
                        }
                    });
                }
                else {
                    mPersonListAdapter = new SearchResultsPersonAdapter(mPersonListData,
                            PeopleSearchResultsFragment.this.getContext());

                    handler.post(new Runnable() {
                        @Override public void run() {
                            // swapAdapter with false keeps the existing ViewHolders instead of
                            // removing and recycling them first.
                            mPersonListRecyclerView.swapAdapter(mPersonListAdapter, false);
                        }
                    });
                } // End if(mPersonListAdapter...)
            } // End onResponse().

            @Override public void onError(ANError error) {
                isLoading = false;
            } // End onError().
        });
    }

    /**
     * Method used to load more items when the user is in the last
     * position of the list and wants to scroll down to and view more items
     */
    public void loadMore() {

        if(isLoading || !isMoreItems) return;

        currentPage = currentPage + 1;
        isLoading = true;

        String requestURL ="https://www.photo-community.example/members/search/";
        requestURL = requestURL + Uri.encode(mQueryWord.trim()) + "?output=json&page=";
        requestURL += currentPage;

        StringBuilder logStr = new StringBuilder();
        logStr.append("Search people with word : ");
        logStr.append(requestURL);
        LogUtils.showConsoleMessage(logStr.toString());

        final String searchAPIPeopleURL = requestURL;

        ANRequest.GetRequestBuilder getListRequest = new ANRequest.GetRequestBuilder(searchAPIPeopleURL);
        getListRequest.getResponseOnlyFromNetwork();
        // The tag used to cancel request:
        getListRequest.setTag("peopleSearch");
        getListRequest.setPriority(Priority.MEDIUM);

        ANRequest getRequest = getListRequest.build();
        getRequest.getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onResponse(JSONObject response) {
                if (response == null) return;

                JSONObject dataObject = response.optJSONObject("data");
                if (dataObject == null) {
                    return;
                }
                else {
                    final JSONArray awardsMembers = dataObject.optJSONArray("members");
                    if (awardsMembers != null) {
                        // An empty page means there are no more pages. isMoreItems is cleared so
                        // both loaders return early until a refresh or keyword change resets it.
                        if (awardsMembers.length() > 0) {
                            final ArrayList<User> moreUsers = new ArrayList<>();

                            for (int i = 0; i < awardsMembers.length(); i++) {
                                User user = new User(awardsMembers.optJSONObject(i));
                                moreUsers.add(user);
                            }

                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        ((SearchResultsPersonAdapter)
                                                mPersonListAdapter).addMore(moreUsers);
                                        // isLoading is cleared only after the new rows have been
                                        // added on the UI thread. This stops onBindViewHolder from
                                        // starting another loadMore() in the meantime.
                                        isLoading = false;
                                    }
                                });
                            }

                            // A non-empty page keeps pagination open for the next page.
                            isMoreItems = true;
                        }
                        else {
                            isLoading = false;
                            isMoreItems = false;
                        }
                    }
                    else {
                        isLoading = false;
                        isMoreItems = false;
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                currentPage = currentPage - 1;
                isLoading = false;
                return;
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Empty.
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener. Attaching to any other
        // context throws at attach time.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mQueryWord stays null. The search methods call trim() on it, so a
        // query must be set before any request.
        if (getArguments() != null) {
            mQueryWord = getArguments().getString(ARG_QUERY_WORD);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment:
        return inflater.inflate(R.layout.fragment_people_search_results, container, false);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is dropped on detach, so onButtonPressed() does nothing afterwards.
        mListener = null;
    }


    @Override
    public void onKeywordChanged(String newKeyword) {
        // mQueryWord must be non-null here because equals() is called on it. A matching keyword
        // changes nothing.
        if (!mQueryWord.equals(newKeyword)) {
            isKeywordChanged = true;
            mQueryWord = newKeyword;

            if (getActivity() != null) {
                SharedPreferences storePeopleResults = getActivity().getSharedPreferences(
                        "viewBug", Context.MODE_PRIVATE);
                if (storePeopleResults != null) {
                    SharedPreferences.Editor editor = storePeopleResults.edit();
                    // This is the same key as KEY_LOCAL_STORE. Removing it makes the next onResume
                    // fetch from the server rather than show results for the old keyword.
                    editor.remove("peopleSeachResults");
                    editor.apply();
                }
            }
        }
    }

    // This method will be called when a MessageEvent is posted:
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchResultsFragment.MessageEvent event) {
        // The pagination fields are reset so the new keyword starts from the first page.
        this.mQueryWord = event.newQueryWord;
        isLoading = false;
        isMoreItems = true;
        currentPage = 0;
        getPersonListSearchResults();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Empty
    }


    @Override
    public void onRefreshContent() {
        // Hide the no-result message.
        noResultsPeople.setVisibility(View.GONE);
        // Reset pagination validators.
        isLoading = false;
        isMoreItems = true;
        currentPage = 0;
        getPersonListSearchResults();
        isKeywordChanged = false;

    }


    @Override
    public void onResume() {
        super.onResume();

        // The views are set up only once. Repeating this on every resume would add another divider
        // decoration and start another load.
        if (!isViewLoaded) {
            noResultsPeople = (TextView) getView().findViewById(R.id.search_results_people_no_results_msg);
            String formatString = getContext().getResources().getString(R.string.no_results_people_format);
            String noResMsg = String.format(formatString, mQueryWord);
            noResultsPeople.setText(noResMsg);

            mPersonListRecyclerView = (RecyclerView) getView().findViewById(R.id.search_results_person_list_recycler_view);


            if (mPersonListRecyclerView != null) {
                // use a linear layout manager:
                mPersonListRecyclerView.setLayoutManager(
                        new LinearLayoutManagerWrapper(getContext())); // Set layout manager.

                // Set item divider:
                Resources res = getResources();
                // This divider is the one also used by the awards list. It is added only once,
                // because of the isViewLoaded guard.
                Drawable divider = ResourcesCompat.getDrawable(res, R.drawable.awards_list_divider, null);
                DividerItemDecoration itemDecoration = new DividerItemDecoration(divider, false, false);
                mPersonListRecyclerView.addItemDecoration(itemDecoration);


                // Populate the adapter with data:
                // Load search results:
                new Thread(new Runnable() {
                    @Override public void run() {

                        SharedPreferences sharedPref = getActivity().getSharedPreferences(
                                "viewBug", Context.MODE_PRIVATE);
                        // This evaluates to true on the first time the view is loaded
                        // or if a new keyword has been introduced:
                        if (isKeywordChanged){
                            // Get results from the server and update the local store:
                            getPersonListSearchResults();
                            // Reset flag:
                            isKeywordChanged = false;
                        }
                        else if (sharedPref.contains(KEY_LOCAL_STORE)) {
                            // There is an stored value and the keyword didn't change, so reuse
                            // existing value:
                            try {
                                // contains() has already been checked, so the serialized empty
                                // list given as the default is used only if the entry is removed
                                // in between.
                                mPersonListData = (ArrayList<User>) ObjectSerializer.deserialize(
                                        sharedPref.getString(KEY_LOCAL_STORE,
                                                ObjectSerializer.serialize(new ArrayList<User>())));

                                mPersonListAdapter = new SearchResultsPersonAdapter(mPersonListData,
                                        PeopleSearchResultsFragment.this.getContext());

                                handler.post(new Runnable() {
                                    @Override public void run() {
                                        mPersonListRecyclerView.setAdapter(mPersonListAdapter);
                                        mPersonListAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            // There is no stored value, so query the server:
                            getPersonListSearchResults();
                        }
                    }
                }).start(); // Run.

            }
            // Mark the view as loaded:
            isViewLoaded = true;

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop(), so events arrive only while the
        // fragment is started. EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void shouldUpdate(String newQueryWord) {
        // A null keyword or the current keyword is ignored. Otherwise the message text and the
        // pagination state are reset before the first page of the new search is requested.
        if (newQueryWord != null) {
            if (!newQueryWord.equals(mQueryWord)) {
                mQueryWord = newQueryWord;

                String formatString = getContext().getResources().getString(R.string.no_results_people_format);
                String noResMsg = String.format(formatString, mQueryWord);
                noResultsPeople.setText(noResMsg);

                noResultsPeople.setVisibility(View.GONE);

                // Reset the parameters for the pagination:
                isLoading = false;
                isMoreItems = true;
                // currentPage = 0 makes the next request fetch page 1.
                currentPage = 0;

                getPersonListSearchResults();
            } // End if (!newQueryWord.equals(mQueryWord)).
        } // End if (newQueryWord != null).
    } // End shouldUpdate().



    /**
     * Auxiliary ViewHolder-Adapter to display a user search result:
     */
    public class SearchResultsPersonAdapter extends RecyclerView.Adapter<SearchResultsPersonAdapter.ViewHolder> {
        public Context mContext; // To call Glide module.

        // Holds the data to display:
        public ArrayList<User> mListData;

        public SearchResultsPersonAdapter(ArrayList<User> listData, Context context) {
            mListData = listData;
            mContext = context;
        }

        // method to add to our existing dataset:
        public void addMore(ArrayList<User> moreData) {
            // This must be read before addAll(), because it is the index where the appended rows
            // begin. With 20 rows and 10 new users, the rows are positions 20 to 29.
            int positionStart = mListData.size();
            mListData.addAll(moreData);
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    // This call may throw when the RecyclerView is in an inconsistent state:
                    notifyItemRangeInserted(positionStart, moreData.size());
                } catch (Exception e) {
                    // So if an exception is thrown then just update all the views:
                    notifyDataSetChanged();
                }
            } else {
                // This covers the appended rows. In the example above it is
                // notifyItemRangeInserted(20, 10).
                notifyItemRangeInserted(positionStart, moreData.size());
            }
        }

        /**
         * A null list is reported as zero rows.
         */
        @Override public int getItemCount() {
            if (mListData == null) return 0;
            return mListData.size();
        }

        @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.award_list_item, parent, false);
            return new ViewHolder(view);
        }


        // Binds the data to the ViewHolder (view of the list):
        @Override public void onBindViewHolder(ViewHolder holder, int position) {
            // Get current element:
            User currUser = mListData.get(position);


            // RecyclerView PAGINATION, check if should reach out for more items:
            if (position >= (mListData.size() - 3)) {
                // Only load more of the current list is not loading and there are more items to display:
                if (!isLoading && isMoreItems) {
                    loadMore(); // Sends request and updates the list:
                    LogUtils.showConsoleMessage("Request Data");
                } // End if (!isLoading && isMoreItems).
            } // End if (position >=...)

            // The position is stored on the view because one listener instance is shared by all
            // rows and reads it back to find its user.
            holder.followButton.setTag(position);
            holder.followButton.setOnClickListener(followButtonListener);
            LogUtils.showConsoleMessage("@@ name:" + currUser.getUserName() + " isFollowing?  " + currUser.isFollowing());
            if (currUser.isFollowing()){
                Resources res = context.getResources();
                Drawable followIcon = ResourcesCompat.getDrawable(res, R.drawable.following_user_button, null);
                holder.followButton.setBackground(followIcon);
                holder.followButton.setTextColor(Color.WHITE);
                holder.followButton.setText(context.getResources().getString(R.string.following_string));
            }
            else {
                Resources res = context.getResources();
                Drawable followIcon = ResourcesCompat.getDrawable(res, R.drawable.follow_button, null);
                holder.followButton.setBackground(followIcon);

                int color = ResourcesCompat.getColor(res, R.color.follow_button_textcolor, null);
                holder.followButton.setTextColor(color);
                holder.followButton.setText(context.getResources().getString(R.string.follow_string));
            }


            holder.userNameTextView.setText(currUser.getUserName());

            // An avatar is loaded only when this flag is set. Each bitmap is drawn as a circle
            // through RoundedBitmapDrawable.
            if (Global.useLastGlideVersion) {
                RequestOptions avatarOptions = new RequestOptions();
                avatarOptions.placeholder(R.drawable.list_avatar_placeholder);

                Glide.with(mContext).asBitmap()
                        .load(currUser.getAvatarStringURL())
                        .apply(avatarOptions)
                        .into(new BitmapImageViewTarget(holder.userAvatarImageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                holder.userAvatarImageView.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } // End if (Global.useLastGlideVersion).

            // For handling person selection:
            holder.personItemContainer.setTag(position);
            holder.personItemContainer.setOnClickListener(personSelectedListener);
        }

        // Listener for handling a User item container being tapped:
        public View.OnClickListener personSelectedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the adapter position from the last bind of this row.
                int position = (Integer) v.getTag();
                User selectedUser = mListData.get(position);
                // Start the user profile activity:
                Intent i = new Intent(getActivity(), UserProfileActivity.class);
                i.putExtra(UserProfileActivity.ARG_USER_NAME, (selectedUser.getUserName()));

                PeopleSearchResultsFragment.this.startActivity(i);
            }
        };


        // Listener for handling a follow/unFollow to a user
        public View.OnClickListener followButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                User selectedUser = mListData.get(position);
                String userID = selectedUser.getID();
                // The new follow state is written to the list and redrawn before the request is
                // sent. The request's response or error does not change it.
                if (selectedUser.isFollowing()){ //unFollow
                    mListData.get(position).setFollowing(false);
                    notifyDataSetChanged();

                    UnFollowByUserID(userID);
                }
                else {
                    mListData.get(position).setFollowing(true);
                    notifyDataSetChanged();

                    FollowByUserID(userID);
                }

            }
        };

        // A class that describes a single person item
        public class ViewHolder extends RecyclerView.ViewHolder {
            // Each data item is a person:

            public ViewHolder(View itemView) {
                super(itemView);
                userNameTextView = (TextView) itemView.findViewById(R.id.award_item_username);
                userAvatarImageView = (ImageView) itemView.findViewById(R.id.award_item_thumbnail);
                followButton = (VBButton) itemView.findViewById(R.id.award_list_follow_button);
                personItemContainer = (LinearLayout) itemView.findViewById(R.id.award_list_item_main_content);
            }

            public TextView userNameTextView;
            public ImageView userAvatarImageView;
            public VBButton followButton;
            public LinearLayout personItemContainer;
        }

    }


}
