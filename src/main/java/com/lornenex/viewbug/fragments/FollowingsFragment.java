/*
 * Shows the accounts a member follows, loading them page by page from a JSON web service into a
 * RecyclerView. onResume sets up each new list view once, and either reattaches the existing
 * adapter or calls getFollowings for page 1. parseFollowingResponse uses the list cached in
 * SharedPreferences under mLocalKey when there is one, parses the response only when that cache is
 * empty, then builds the adapter and writes the list back. Binding the last row calls loadMore,
 * which fetches the next page and appends it. Tapping a row opens UserProfileActivity, and the
 * follow button only flips a local flag.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.UserProfileActivity;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Liker;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBButton;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network callbacks, onResume and the inner adapter share this state: mFollowingsData is replaced
 * by each parse, and currentPage counts the last page requested.
 */
public class FollowingsFragment extends ViewBugFragment {
    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    /**
     * The value stored under this argument becomes the SharedPreferences key that the followings
     * list is cached under.
     */
    public static final String ARG_MY_LOCAL_KEY = "mLocalKey";

    /**
     * Holds the list view that was last set up; onResume compares it by identity with the current
     * view's list to tell when a view is new.
     */
    public RecyclerView mFollowingsRecyclerListView;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * Assigned, not appended to: parseFollowingResponse sets it to the cached or first-page list,
     * which becomes the adapter's dataset, and loadMore later points it at a fresh list holding
     * only the newest page.
     */
    public ArrayList<Liker> mFollowingsData = new ArrayList<Liker>();
    /**
     * Stays null until the first response is parsed; onResume uses that to choose between
     * reattaching and fetching.
     */
    public FollowingContentAdapter mFollowingsAdapter;

    public String userName;
    public String mLocalKey;

    /**
     * Starts at 1 because getFollowings always asks for page 1; loadMore increments before
     * building its URL, so the first scroll to the end requests page 2.
     */
    public Integer currentPage = 1;

    public FollowingsFragment() {
        // Required empty public constructor
    }

    /**
      * @return A new instance of fragment FollowingsFragment.
    */

    public static FollowingsFragment newInstance(String param1, String localKey) {
        // Both values go into the arguments bundle, so they survive fragment recreation and
        // onCreate reads them back.
        FollowingsFragment fragment = new FollowingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_MY_LOCAL_KEY, localKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, userName and mLocalKey stay null.
        if (getArguments() != null) {
            userName = getArguments().getString(ARG_PARAM1);
            mLocalKey = getArguments().getString(ARG_MY_LOCAL_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_followings, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // we only want to do this stuff once for each new view
        RecyclerView followingsList = (RecyclerView) getView().findViewById(R.id.followings_list);
        if (mFollowingsRecyclerListView != followingsList) {
                // This only runs when the view holds a list the field does not point at yet, so the
                // layout manager is set once per view and the first fetch happens once. A recreated
                // view gets the existing adapter back. Later resumes keep the current list and do
                // not fetch again.
                mFollowingsRecyclerListView = followingsList;

                // Each new RecyclerView gets its own layout manager, because a layout manager can
                // be attached to only one RecyclerView at a time.
                mLayoutManager = new LinearLayoutManagerWrapper(getActivity());
                mFollowingsRecyclerListView.setLayoutManager(mLayoutManager);
                if (mFollowingsAdapter != null) {
                    mFollowingsRecyclerListView.setAdapter(mFollowingsAdapter);
                } else {
                    // The adapter is not created here; the response callback of getFollowings
                    // builds it later.
                    getFollowings();
                }
        }
    }

    public void getFollowings() {
        // The page is fixed at 1 here; loadMore builds the same path with currentPage for later
        // pages.
        String servicesURLString = "https://www.sample-host.example/member/" +
                userName +
                "/following/?output=json&page=1";

        servicesURLString = Utils.getWebserviceUrlWithBase(servicesURLString);

        SharedPreferences prefs = getActivity().getSharedPreferences(
                "viewBug", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        JsonObjectRequest request = new JsonObjectRequest
                (Request.Method.GET, servicesURLString, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Volley delivers responses on the main thread, which
                        // parseFollowingResponse relies on because it touches views directly.
                        parseFollowingResponse(response);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only printed, and no adapter is created. The list stays empty
                        // until a new view is created and onResume fetches again.
                        System.out.print("FollowingsFragment: error: " + error);
                    }
                });
        AppSingleton.getInstance(this.getContext()).addToRequestQueue(request, "");
    } // getFollowings

    public void parseFollowingResponse(JSONObject response) {
        // The response can arrive after the fragment has been detached; without an activity there
        // are no preferences to read, so the response is dropped.
        if (getActivity() == null) {
            return;
        }
        SharedPreferences prefs = getActivity().getSharedPreferences(
                "viewBug", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        try {
            // The default is a serialized empty list, so a missing key deserializes to an empty
            // list and leads into the parse path below.
            String cached = prefs.getString(mLocalKey, ObjectSerializer.serialize(new ArrayList<Liker>()));
            try {
                mFollowingsData = (ArrayList<Liker>) ObjectSerializer.deserialize(cached);
            } catch (IOException e) {
                e.printStackTrace();
                mFollowingsData = new ArrayList<>();
            }
            int numberOfLocalItems = mFollowingsData.size();
            // The cache wins over the network. If 12 rows are stored under mLocalKey,
            // numberOfLocalItems is 12, the JSON is skipped entirely, and the adapter shows those
            // 12 cached rows.
            if (numberOfLocalItems <= 0) {
                JSONObject dataObject = response.optJSONObject("data");

                if (dataObject != null) {
                    // The followed accounts are read from the array at data.photos; if either
                    // level is missing, nothing is added and an empty adapter is still built.
                    JSONArray likesJSONArray = dataObject.optJSONArray("photos");
                    if (likesJSONArray != null ) {
                        for (int i = 0; i <= (likesJSONArray.length() - 1); i++) {
                            JSONObject follower = likesJSONArray.getJSONObject(i);
                            String fromUserName = follower.optString("username");

                            // ignore ourselves
                            Boolean ignore = false;
                            // An entry whose username equals the signed-in member's name is
                            // skipped, so members never see themselves in their own list.
                            if (BaseModel.getGeneralUserName().equals(fromUserName)) {
                                ignore = true;
                            }

                            if (!ignore) {
                                mFollowingsData.add(new Liker(follower));
                            }
                        }
                    }
                }
            }

            if (getActivity() != null) {
                // The adapter wraps mFollowingsData itself rather than a copy, so the list that
                // commitLocalChanges later serializes is the one the adapter shows.
                mFollowingsAdapter =
                        new FollowingContentAdapter(mFollowingsData, getActivity().getApplicationContext());
                mFollowingsRecyclerListView.setAdapter(mFollowingsAdapter);
                // Writing the list back straight away makes this first page the cache that later
                // parses read instead of the response.
                commitLocalChanges();

                mFollowingsAdapter
                        .setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                loadMore();
                            }

                            @Override
                            public void saveOnStateForItems() {

                            }
                        });
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    } // parseFollowingsResponse

    public void commitLocalChanges() {
        // The method reads mFollowingsAdapter without a check, so it must only run after the
        // adapter exists; without an activity it does nothing.
        if (mFollowingsAdapter.getDataList() != null && getActivity() != null) {
            SharedPreferences prefs = getActivity().getSharedPreferences(
                    "viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            try {
                // Serializes whatever the adapter holds at the moment of the call, including any
                // follow flags toggled locally since the last write.
                editor.putString(mLocalKey, ObjectSerializer.serialize(mFollowingsAdapter.getDataList()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // apply writes asynchronously. If serialization threw, the key is left unchanged, but
            // the empty edit is still applied.
            editor.apply();
        }
    }

    public void loadMore() {
        // Incremented before the request is sent and set back if it fails. A failed page is asked
        // for again on the next scroll.
        currentPage++;
        // The same endpoint as getFollowings, differing only in the page number.
        String servicesURLString = "https://www.sample-host.example/member/" +
                userName +
                "/following/?output=json&page=" + currentPage;

        servicesURLString = Utils.getWebserviceUrlWithBase(servicesURLString);

        JsonObjectRequest request = new JsonObjectRequest
                (Request.Method.GET, servicesURLString, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject dataObject = null;
                        try {
                            dataObject = response.optJSONObject("data");
                            if (dataObject != null) {
                                JSONArray likesJSONArray = dataObject.optJSONArray("photos");
                                if (likesJSONArray != null && likesJSONArray.length() > 0) {
                                    // Each page gets a new list, and addMore copies its items into
                                    // the adapter's dataset. Afterwards mFollowingsData refers
                                    // only to the last page, while the adapter keeps every row.
                                    mFollowingsData = new ArrayList<Liker>();
                                    for (int i = 0; i <= (likesJSONArray.length() - 1); i++) {
                                        JSONObject follower = likesJSONArray.getJSONObject(i);
                                        String fromUserName = follower.optString("username");

                                        // ignore ourselves
                                        Boolean ignore = false;
                                        if (BaseModel.getGeneralUserName().equals(fromUserName)) {
                                            ignore = true;
                                        }

                                        if (!ignore) {
                                            mFollowingsData.add(new Liker(follower));
                                        }
                                    }
                                    Activity myActivity = getActivity();
                                    if (myActivity != null) {
                                        // The adapter updates are posted through the activity so
                                        // they run on the UI thread, and they are skipped when the
                                        // fragment has no activity.
                                        myActivity.runOnUiThread(new Runnable() {
                                            public void run() {
                                                mFollowingsAdapter.addMore(mFollowingsData);
                                                // Clearing isLoading after the append lets the next
                                                // bind of the new last row request the page after
                                                // this one.
                                                mFollowingsAdapter.setLoading(false);
                                            }
                                        });
                                    }
                                } else {
                                    // An empty or missing photos array ends paging. For example,
                                    // if page 5 comes back empty, currentPage stays 5 and, with
                                    // more data marked unavailable, onBindViewHolder never asks
                                    // again.
                                    mFollowingsAdapter.setLoading(false);
                                    mFollowingsAdapter.setMoreDataAvailable(false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        currentPage--;
                        System.out.print("FollowersFragment: error: " + error);
                        mFollowingsAdapter.setLoading(false);
                    }
                });
        AppSingleton.getInstance(this.getContext()).addToRequestQueue(request, "");
    } // loadMore

    /**
     * Adapter over the Liker rows. It also holds the paging flags that onBindViewHolder checks
     * before calling the load-more listener.
     */
    public class FollowingContentAdapter
            extends RecyclerView.Adapter<FollowingContentAdapter.ViewHolder> {
        /**
         * isLoading blocks duplicate page requests while one is in flight; isMoreDataAvailable is
         * switched off once the server returns an empty page.
         */
        public boolean isLoading = false;
        public boolean isMoreDataAvailable = true;
        public OnLoadMoreListener onLoadMoreListener;
        public ArrayList<Liker> mDataset;
        public Context mContext;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView textTitleTextView;
            public ImageView userProfileThumbnail;
            public VBButton followButton;
            public LinearLayout followingItemMainContent;

            public ViewHolder(View v) {
                super(v);
                textTitleTextView = (TextView) v.findViewById(R.id.award_item_username);
                userProfileThumbnail = (ImageView) v.findViewById(R.id.award_item_thumbnail);
                followButton = (VBButton) v.findViewById(R.id.award_list_follow_button);
                followingItemMainContent = (LinearLayout) v.findViewById(R.id.award_list_item_main_content);
            }
        } // ViewHolder

        // Provide a suitable constructor (depends on the kind of dataset)
        public FollowingContentAdapter(ArrayList<Liker> myDataset, Context context) {
            // Keeps the caller's list reference, so rows added here also appear in that list.
            mDataset = myDataset;
            mContext = context;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public FollowingContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.award_list_item, parent, false);

            return new FollowingContentAdapter.ViewHolder(v);
        }

        // Inserts a new item at the given position of the data set
        public void add(int position, Liker item) {
            mDataset.add(position, item);
            notifyItemInserted(position);
        }

        // Appends more data to the end of the set
        public void addMore(ArrayList<Liker> moreItems) {
            // Items are appended in order, and notifyDataSetChanged rebinds every visible row, not
            // just the appended range.
            for (int i = 0; i < moreItems.size(); i++) {
                mDataset.add(moreItems.get(i));
            }
            notifyDataSetChanged();
        }

        // remove a line from the data set
        public void remove(String item) {
            int position = mDataset.indexOf(item);
            if (position < 0) {
                return;
            }
            mDataset.remove(position);
            notifyItemRemoved(position);
        }

        // This is used to commit changes to local storage
        public ArrayList<Liker> getDataList() {
            // Returns the live list rather than a copy; commitLocalChanges serializes it as it
            // stands.
            return mDataset;
        }
        public ArrayList<Liker> setDataList(ArrayList<Liker> listData) {
            // Swaps the dataset without notifying observers, so the caller must trigger a refresh.
            mDataset = listData;
            return mDataset;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final ViewHolder holder,int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            if (position >= getItemCount() - 1 && !isLoading && isMoreDataAvailable) {
                // Binding the last row asks the listener for the next page, unless a page is
                // already loading or the server reported no more pages.
                if (onLoadMoreListener != null) {
                    // The flag is set before the listener runs, so rebinding the same last row
                    // while the request is pending does not send a second one. For example, with
                    // 20 rows, binding position 19 fires once.
                    isLoading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }

            final Liker liker = mDataset.get(position);
            holder.textTitleTextView.setText(liker.getUserName());

            // Avatars are loaded only when Global.useLastGlideVersion is set; the placeholder in
            // the options shows until the image arrives.
            if (Global.useLastGlideVersion) {
                RequestOptions requestOptions =
                    new RequestOptions().placeholder(R.drawable.list_avatar_placeholder);
                requestOptions.override(holder.userProfileThumbnail.getWidth(), holder.userProfileThumbnail.getHeight());
                requestOptions.circleCrop();

                // On the cross-fade path, circleCrop in the options shapes the image; on the other
                // path, the bitmap target wraps the result in a circular RoundedBitmapDrawable
                // instead.
                if (Global.useCrossFadeAnimtationGlide) {
                    Glide.with(context)
                        .load(liker.getAvatarStringURL())
                        .apply(requestOptions)
                        .into(holder.userProfileThumbnail);
                } else {
                    Glide.with(mContext)
                            .asBitmap()
                            .load(liker.getAvatarStringURL())
                            .apply(requestOptions)
                            .into(new BitmapImageViewTarget(holder.userProfileThumbnail) {
                                @Override
                                public void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    holder.userProfileThumbnail.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }
            }

            // The button's background, text color and label are set on every bind, because
            // recycled views still carry the previous row's state.
            if (liker.isFollowing()) {
                Resources resources = getResources();
                Drawable followButtonBackground =
                    ResourcesCompat.getDrawable(resources, R.drawable.following_user_button, null);
                holder.followButton.setBackground(followButtonBackground);
                holder.followButton.setTextColor(Color.WHITE);
                String followingText = mContext.getResources().getString(R.string.following_string);
                followingText = Utils.getCapitalizedText(followingText);
                holder.followButton.setText(followingText);
            } else {
                Resources resources = getResources();
                Drawable followButtonBackground =
                        ResourcesCompat.getDrawable(resources, R.drawable.follow_button, null);
                holder.followButton.setBackground(followButtonBackground);

                int textColor = ResourcesCompat.getColor(resources, R.color.follow_button_textcolor, null);
                holder.followButton.setTextColor(textColor);

                String followingText = context.getResources().getString(R.string.follow_string);
                followingText = Utils.getCapitalizedText(followingText);
                holder.followButton.setText(followingText);
            }

            // Both tags store the position at bind time, and the shared click listeners read it
            // back to find the Liker. Whole-set notifications rebind all rows, which keeps the
            // tags current.
            holder.followButton.setTag(position);
            holder.followButton.setOnClickListener(followButtonClickListener);

            holder.followingItemMainContent.setTag(position);
            holder.followingItemMainContent.setOnClickListener(onItemClickListener);
        } // onBindViewHolder

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        public void setLoading(boolean loading) {
            this.isLoading = loading;
        }

        public boolean isLoading() {
            return isLoading;
        }

        public void setMoreDataAvailable(boolean moreDataAvailable) {
            isMoreDataAvailable = moreDataAvailable;
        }

        /* returns true if more data is available to load. */
        public boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        public OnLoadMoreListener getOnLoadMoreListener() {
            return this.onLoadMoreListener;
        }

        /**
         * One listener instance serves every row; it opens the tapped member's profile by passing
         * their username as ARG_USER_NAME.
         */
        public View.OnClickListener onItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer position = (Integer)view.getTag();
                Liker liker = mDataset.get(position);

                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                String userName = liker.getUserName();
                intent.putExtra(UserProfileActivity.ARG_USER_NAME, userName);
                startActivity(intent);
            }
        };

        /**
         * Only the local Liker flag is toggled, and no request is sent. notifyDataSetChanged then
         * rebinds the row, and onBindViewHolder redraws the button for the new state.
         */
        public View.OnClickListener followButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer position = (Integer) view.getTag();
                Liker liker = mDataset.get(position);
                String followingUserID = liker.getUserID();

                Boolean isFollowing = liker.isFollowing();
                if (isFollowing) {
                    // mark as not followed locally
                    Liker myLiker = mDataset.get(position);
                    myLiker.setFollowing(false);
                    notifyDataSetChanged();
                } else {
                    // mark as followed locally
                    Liker myLiker = mDataset.get(position);
                    myLiker.setFollowing(true);
                    notifyDataSetChanged();
                }
            }
        };
    } // FollowingContentAdapter
}
