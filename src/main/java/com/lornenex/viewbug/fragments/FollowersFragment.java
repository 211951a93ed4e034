/*
 * Shows a user's followers in a RecyclerView and loads further pages as the list is scrolled.
 * onResume binds the list view and calls getFollowers, which requests page 1 but prefers a list
 * cached in SharedPreferences under mLocalKey; it then builds a FollowerContentAdapter and writes
 * the list back to the cache. When its last row is bound, the adapter calls loadMore through
 * OnLoadMoreListener; loadMore fetches page currentPage, appends the result and saves the cache
 * again. The fragment and adapter share the follower list, currentPage and the adapter's isLoading
 * and isMoreDataAvailable flags.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.google.gson.Gson;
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

public class FollowersFragment extends ViewBugFragment {
    /**
     * Argument key for the cache key used with SharedPreferences.
     */
    public static final String ARG_MY_LOCAL_KEY = "mLocalKey";
    public static final String ARG_PARAM1 = "param1";
    public FollowerContentAdapter mFollowersAdapter;
    public ArrayList<Liker> mFollowersData;
    public RecyclerView mFollowersRecyclerListView;
    /**
     * SharedPreferences key under which the serialized follower list is read and written; it is
     * also passed to the profile screen.
     */
    public String mLocalKey;
    public RecyclerView.LayoutManager mLayoutManager;
    public String userName;
    /**
     * Last page requested; it starts at 1 because getFollowers always asks for page 1.
     */
    public Integer currentPage;

    public FollowersFragment() {
        mFollowersData = new ArrayList<>();
        currentPage = 1;
    }

    /**
     * param1 becomes userName, which goes into every request URL; localKey becomes the cache key.
     * Both travel in the arguments Bundle so they are restored when the fragment is re-created.
     */
    public static FollowersFragment newInstance(String param1, String localKey) {
        FollowersFragment fragment = new FollowersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_MY_LOCAL_KEY, localKey);
        fragment.setArguments(args);
        return fragment;
    }

    public void onBackButtonPressed(View view) {
        getActivity().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, userName and mLocalKey both stay null.
        if (getArguments() != null) {
            userName = getArguments().getString(ARG_PARAM1);
            mLocalKey = getArguments().getString(ARG_MY_LOCAL_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_followers, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set up the list once for each new view
        RecyclerView followersList = (RecyclerView) this.getView().findViewById(R.id.followers_list);
        if (mFollowersRecyclerListView != followersList) {
            // The layout manager setup runs once per view, but getFollowers runs on every resume
            // and binds the adapter to the current list.
            mFollowersRecyclerListView = followersList;
            mLayoutManager = new LinearLayoutManagerWrapper(this.getActivity());
            mFollowersRecyclerListView.setLayoutManager(mLayoutManager);
        }
        getFollowers();
    }

    /**
     * Fetches page 1 of the followers, unless the cache already holds a non-empty list, and then
     * attaches a fresh adapter with a load-more listener.
     */
    public void getFollowers() {
        String getInformationURL = "https://www.photoshare.example/member/"
                + userName + "/followers/?output=json&page=1";
        getInformationURL = Utils.getWebserviceUrlWithBase(getInformationURL);

        // The preferences object is taken from the activity when the request is made and is
        // captured by the response listener.
        final SharedPreferences prefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);

        JsonObjectRequest getLatestInformation = new JsonObjectRequest(
                Request.Method.GET,
                getInformationURL,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The default is a serialized empty list, so with no cache entry this
                            // yields an empty list and the network page is used.
                            String cached = prefs.getString(mLocalKey, ObjectSerializer.serialize(new ArrayList<Liker>()));
                            try {
                                mFollowersData = (ArrayList<Liker>) ObjectSerializer.deserialize(cached);
                            } catch (IOException e) {
                                e.printStackTrace();
                                mFollowersData = new ArrayList<>();
                            }
                            // A non-empty cached list wins: the response body is then ignored, and
                            // the list shows what was saved before.
                            if (mFollowersData.size() <= 0) {
                                JSONArray entryList = response.optJSONObject("data").optJSONArray("photos");
                                // Runs over every index from 0 to length-1.
                                for (int i = 0; i <= entryList.length() - 1; i++) {
                                    JSONObject entryData = entryList.getJSONObject(i);
                                    String isMe = entryData.optString("username");
                                    // Entries whose username equals the signed-in user's name are
                                    // skipped, so the user never appears in their own followers
                                    // list.
                                    if (!BaseModel.getGeneralUserName().equals(isMe)) {
                                        Liker entry = new Liker(entryData);
                                        mFollowersData.add(entry);
                                    }
                                }
                            }
                            // The fragment may have been detached while the request was in flight;
                            // in that case nothing is shown or saved.
                            if (getActivity() != null) {
                                mFollowersAdapter = new FollowerContentAdapter(mFollowersData, getActivity().getApplicationContext());
                                mFollowersRecyclerListView.setAdapter(mFollowersAdapter);
                                // Saves the list at once, so the next resume reads it from the
                                // cache instead of parsing the response.
                                commitLocalChanges();
                                mFollowersAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        loadMore();
                                    }

                                    @Override
                                    public void saveOnStateForItems() {

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only printed, and the list keeps whatever it showed before.
                        System.out.print("FollowersFragment: error: " + error);
                    }
                }
        );

        // Access the RequestQueue through your singleton class.
        AppSingleton.getInstance(getContext()).
                addToRequestQueue(getLatestInformation, "");

    }

    /**
     * currentPage advances before the request is sent and is set back if the request fails.
     */
    public void loadMore() {
        // Example: from 1, the first call asks for page 2; if that fails, the counter goes back to
        // 1 and the next call asks for page 2 again.
        currentPage++;
        String getInformationURL = "https://www.photoshare.example/member/"
                + userName + "/followers/?output=json&page=" + currentPage;
        getInformationURL = Utils.getWebserviceUrlWithBase(getInformationURL);
        JsonObjectRequest getLatestInformation = new JsonObjectRequest(
                Request.Method.GET,
                getInformationURL,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray entryList = response.optJSONObject("data").optJSONArray("photos");
                            if (entryList.length() > 0) {
                                final ArrayList<Liker> newData = new ArrayList<>();
                                for (int i = 0; i <= entryList.length() - 1; i++) {
                                    JSONObject entryData = entryList.getJSONObject(i);
                                    String isMe = entryData.optString("username");
                                    // The same rule as the first page: the signed-in user is
                                    // filtered out.
                                    if (!BaseModel.getGeneralUserName().equals(isMe)) {
                                        Liker entry = new Liker(entryData);
                                        newData.add(entry);
                                    }
                                }
                                final Activity activity = getActivity();
                                if (activity != null) {
                                    // The append, the loading reset and the cache write run
                                    // together as one posted task, so the saved list includes the
                                    // new page.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mFollowersAdapter.addMore(newData);
                                            // Clearing isLoading after the append lets the next
                                            // bind of the new last row request the following page.
                                            mFollowersAdapter.setLoading(false);
                                            commitLocalChanges();
                                        }
                                    });
                                }
                            } else {
                                // An empty page ends paging: with isMoreDataAvailable false,
                                // onBindViewHolder no longer calls onLoadMore for this adapter.
                                mFollowersAdapter.setLoading(false);
                                mFollowersAdapter.setMoreDataAvailable(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        currentPage--;
                        System.out.print("FollowersFragment: error: " + error);
                        // isMoreDataAvailable stays true, so binding the last row again retries
                        // the same page.
                        mFollowersAdapter.setLoading(false);
                    }
                }
        );

        // Access the RequestQueue through your singleton class.
        AppSingleton.
                getInstance(getContext()).
                addToRequestQueue(getLatestInformation, "");
    }

    /**
     * Serializes the adapter's list with ObjectSerializer into SharedPreferences under mLocalKey.
     * apply writes asynchronously; if serialization throws, the error is printed and apply still
     * runs without changing that key.
     */
    public void commitLocalChanges() {
        if (mFollowersAdapter.getDataList() != null && getActivity() != null) {
            final SharedPreferences prefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            try {
                editor.putString(mLocalKey, ObjectSerializer.serialize(mFollowersAdapter.getDataList()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            editor.apply();
        }
    }

    /**
     * Renders each Liker as a row with name, avatar and follow button, and starts loading the next
     * page when the last row is bound.
     */
    public class FollowerContentAdapter extends RecyclerView.Adapter<FollowerContentAdapter.ViewHolder> {
        /**
         * True from the moment onLoadMore is triggered until the fragment clears it; it stops a
         * second request for the same page.
         */
        public boolean isLoading;
        public ArrayList<Liker> mDataset;
        public Context mContext;
        /**
         * Starts true and is cleared when a page comes back empty.
         */
        public boolean isMoreDataAvailable;
        public OnLoadMoreListener onLoadMoreListener;

        public FollowerContentAdapter(ArrayList<Liker> myDataset, Context ctx) {
            this.isLoading = false;
            this.isMoreDataAvailable = true;
            // The list is kept by reference, so it is the same object the fragment built in
            // getFollowers, and appends through the adapter change that list too.
            mDataset = myDataset;
            mContext = ctx;
        }

        public OnLoadMoreListener getOnLoadMoreListener() {
            return onLoadMoreListener;
        }

        public boolean isLoading() {
            return isLoading;
        }

        public boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public FollowerContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                    int viewType) {
            // Create a new view.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.award_list_item, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Binding the last row asks the listener for the next page, unless a page is
            // already loading or no more data is available.
            if (position >= getItemCount() - 1 && onLoadMoreListener != null
                    && !isLoading && isMoreDataAvailable) {
                isLoading = true;
                onLoadMoreListener.onLoadMore();
            }

            Liker currentItem = mDataset.get(position);
            holder.textTitleTextView.setText(currentItem.getUserName());

            // Avatars are loaded only when this global switch is on.
            if (Global.useLastGlideVersion) {
                RequestOptions minGlideOptions = new RequestOptions()
                        .placeholder(R.drawable.list_avatar_placeholder);
                // The target size is taken from the image view's width and height at bind time.
                minGlideOptions.override(holder.userProfileThumbnail.getWidth(), holder.userProfileThumbnail.getHeight());
                minGlideOptions.circleCrop();
                // Both branches draw a round avatar: one through Glide's circleCrop straight into
                // the view, the other through a bitmap target wrapped in a circular
                // RoundedBitmapDrawable.
                if (Global.useCrossFadeAnimtationGlide) {
                    Glide.with(context)
                            .load(currentItem.getAvatarStringURL())
                            .apply(minGlideOptions)
                            .into(holder.userProfileThumbnail);
                } else {
                    Glide.with(mContext)
                            .asBitmap()
                            .load(currentItem.getAvatarStringURL())
                            .apply(minGlideOptions)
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

            // Set data for follow/following button
            if (currentItem.isFollowing()) {
                Drawable background = ResourcesCompat.getDrawable(getResources(),
                        R.drawable.following_user_button, null);
                holder.followButton.setBackground(background);
                holder.followButton.setTextColor(Color.WHITE);
                String text = mContext.getResources().getString(R.string.following_string);
                text = Utils.getCapitalizedText(text);
                holder.followButton.setText(text);
            } else {
                Drawable background = ResourcesCompat.getDrawable(getResources(),
                        R.drawable.follow_button, null);
                holder.followButton.setBackground(background);
                int colorFollowButton = ResourcesCompat.getColor(getResources(), R.color.follow_button_textcolor, null);
                holder.followButton.setTextColor(colorFollowButton);
                String text = context.getResources().getString(R.string.follow_string);
                text = Utils.getCapitalizedText(text);
                holder.followButton.setText(text);
            }


            //Listen to the clicks
            holder.followButton.setTag(position);
            holder.followButton.setOnClickListener(followButtonClickListener);
            holder.followerItemMainContent.setTag(position);
            holder.followerItemMainContent.setOnClickListener(onItemClickListener);
        }

        /**
         * Notifies only the inserted position, so the rows after it shift without a full rebind.
         */
        public void add(int position, Liker item) {
            mDataset.add(position, item);
            notifyItemInserted(position);
        }

        public void remove(String item) {
            int position = mDataset.indexOf(item);
            // An item not in the list is ignored.
            if (position < 0) {
                return;
            }
            mDataset.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * Appends the page and redraws the whole list.
         */
        public void addMore(ArrayList<Liker> data) {
            mDataset.addAll(data);
            notifyDataSetChanged();
        }

        public ArrayList<Liker> getDataList() {
            return mDataset;
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        public void setLoading(boolean l) {
            isLoading = l;
        }

        public void setMoreDataAvailable(boolean moreData) {
            this.isMoreDataAvailable = moreData;
        }

        /**
         * Swaps the list reference without notifying the RecyclerView.
         */
        public ArrayList<Liker> setDataList(ArrayList<Liker> data) {
            this.mDataset = data;
            return data;
        }

        /**
         * Holds the views of one award_list_item row, looked up once when the holder is created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView textTitleTextView;
            public ImageView userProfileThumbnail;
            public LinearLayout followerItemMainContent;
            public VBButton followButton;

            public ViewHolder(View v) {
                super(v);
                textTitleTextView = (TextView) v.findViewById(R.id.award_item_username);
                userProfileThumbnail = (ImageView) v.findViewById(R.id.award_item_thumbnail);
                followButton = (VBButton) v.findViewById(R.id.award_list_follow_button);
                followerItemMainContent = (LinearLayout) v.findViewById(R.id.award_list_item_main_content);
            }
        }

        /**
         * Opens the profile of the clicked follower
         */
        public View.OnClickListener onItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isInternetConnectionAvailable(getActivity())) {
                    return;
                }
                // The tag is the position stored in onBindViewHolder.
                int position = ((Integer) v.getTag()).intValue();
                Liker liker = mDataset.get(position);
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                intent.putExtra(UserProfileActivity.ARG_USER_NAME, liker.getUserName());
                intent.putExtra(UserProfileActivity.ARG_PARAMS_2, "Liker");
                intent.putExtra(UserProfileActivity.ARG_POSITION, position);
                intent.putExtra(UserProfileActivity.ARG_MY_LOCAL_KEY, mLocalKey);
                Gson gson = new Gson();
                String serializedColor = gson.toJson(mFollowersAdapter.getDataList());
                intent.putExtra(UserProfileActivity.ARG_DATA_LIST, serializedColor);
                startActivity(intent);
            }
        };

        /**
         * Flips the tapped item's following flag in the local list and redraws. No request is sent
         * here and the cache is not rewritten.
         */
        public View.OnClickListener followButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = ((Integer) v.getTag()).intValue();
                Liker likerObject = mDataset.get(position);
                likerObject.getUserID();
                if (likerObject.isFollowing()) {
                    // Quit following
                    mDataset.get(position).setFollowing(false);
                    // notifyDataSetChanged rebinds the rows, so the button styling follows the new
                    // flag.
                    notifyDataSetChanged();
                } else {
                    // Follow user
                    mDataset.get(position).setFollowing(true);
                    notifyDataSetChanged();
                }
            }
        };
    }
}
