/*
 * Shows the awards of one photo in a RecyclerView that mixes title rows with award rows that carry
 * a follow button. The photo arrives in the launching intent. On first resume the list comes
 * either from the photo's already downloaded data or from a JSON request whose result is merged
 * into the photo. Each time the list is shown it is serialized into shared preferences under a
 * per-photo key. That key is passed to the user profile screen and removed when this screen
 * finishes. Closing hands the photo and list position back through AppSingleton and the activity
 * result.
 */
package com.lornenex.viewbug;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.lornenex.viewbug.model.Award;
import com.lornenex.viewbug.model.AwardBase;
import com.lornenex.viewbug.model.AwardTitle;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.DividerItemDecoration;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AwardsActivity extends ViewBugActivity {
    public static String TAG = AwardsActivity.class.getName();
    public static int CODE_REQUEST_AWARDS_ACTIVITY = 2211;
    /**
     * Base of the preferences key; onCreate appends the photo ID so each photo gets its own cached
     * list.
     */
    public String mLocalKey = "AwardActivity";
    public static RoundedBitmapDrawable dr;

    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView mAwardRecyclerListView;
    /**
     * Backing list handed to the adapter; the loaders append to it with addAll, so loading twice
     * into the same list would show every row twice.
     */
    public ArrayList<AwardBase> mAwardsData = new ArrayList<AwardBase>();

    /**
     * List position received from the caller and sent back unchanged, both in the activity result
     * and to AppSingleton.
     */
    public int currentPosition = 0;
    public Photo mSelectedImage;
    public AwardsActivity.AwardContentAdapter mAwardsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awards);

        Intent intent = getIntent();

        if (intent != null) {
            // The photo is passed as a Serializable extra under "imageSelected"; when it is
            // absent, onResume loads nothing and the list stays empty.
            mSelectedImage = (Photo) intent.getSerializableExtra("imageSelected");
            if (mSelectedImage != null)
                mLocalKey = mLocalKey + mSelectedImage.getID();
            // Bundle.getInt gives 0 when "position" is missing.
            currentPosition = intent.getExtras().getInt("position");
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Setup runs only on the first resume, while the view field is still null; without this
        // guard every return to the screen would add another divider decoration and append the
        // awards again.
        if (mAwardRecyclerListView == null) {
            mAwardRecyclerListView = findViewById(R.id.awards_list);
            mLayoutManager = new LinearLayoutManagerWrapper(this);
            mAwardRecyclerListView.setLayoutManager(mLayoutManager);

            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.awards_list_divider, null);
            RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(drawable, false, false);
            mAwardRecyclerListView.addItemDecoration(itemDecoration);
            // Awards already fetched with the photo are reused; otherwise the photo is requested
            // from the server.
            if (mSelectedImage != null) {
                if (mSelectedImage.isFullInfoDownloaded()) {
                    LogUtils.showConsoleMessage("Load Saved image data");
                    loadInitialValues();
                } else {
                    LogUtils.showConsoleMessage("Load full image data");
                    getAwardsList();
                }
            }
        }
    }

    /**
     * Event type that this activity subscribes to on the EventBus.
     */
    public static class MessageEvent {
        public String urlData;
        public VBImageView tmpImageView;
        public View cView;
        public MotionEvent motionEvent;
        public int activityID;
        public int yPosition;
        public Photo temporalPhoto;
        public int indexeSelected;
        public boolean openKeyboard;
        public String receiverID;
        public String mLocalKey;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the subscription only while the
        // screen is visible; the two calls must stay paired, because EventBus throws when the same
        // subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    @Override
    public void onBackButtonPressed(View v) {
        closeCreen();
    }

    /**
     * Single exit path for both the on-screen back button and the hardware back key. It returns
     * the position as RESULT_OK data and, when a photo is set, stores it and the position in
     * AppSingleton before finishing.
     */
    public void closeCreen() {
        Intent result = new Intent();
        result.putExtra("position", currentPosition);
        if (mSelectedImage != null) {
            AppSingleton.getInstance(this).setCurentPhoto(mSelectedImage);
            AppSingleton.getInstance(this).setIndextItemSelected(currentPosition);
        }

        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key routes it through closeCreen, so the result is set before finish;
        // other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeCreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills the list from awards already stored on the photo and caches it; it must run after
     * onResume has created the RecyclerView.
     */
    public void loadInitialValues() {
        if (mSelectedImage != null) {
            mAwardsData.addAll(mSelectedImage.getmAwardsData());
            mAwardsAdapter = new AwardsActivity.AwardContentAdapter(mAwardsData, this);
            mAwardRecyclerListView.setAdapter(mAwardsAdapter);
            commitLocalChanges();
        }
    }

    /**
     * Merges the server's data object into the photo, then shows and caches the photo's awards; a
     * null object leaves everything unchanged.
     */
    public void parseDataContent(JSONObject data) {

        if (data == null) {
            return;
        }

        if (mSelectedImage != null) {
            // The photo is updated from the JSON first, so its award list reflects the response
            // before it is copied.
            mSelectedImage.fullUpdateData(data);
            mAwardsData.addAll(mSelectedImage.getmAwardsData());
            mAwardsAdapter = new AwardsActivity.AwardContentAdapter(mAwardsData, this);
            mAwardRecyclerListView.setAdapter(mAwardsAdapter);
            commitLocalChanges();
        }
    }

    public JSONObject photoResponse;

    /**
     * Requests the photo's JSON with Volley. The main-thread response callback prefers a list
     * cached in preferences under mLocalKey and parses the response's "data" object only when that
     * cache is empty.
     */
    public void getAwardsList() {
        if (mSelectedImage == null) {
            return;
        }

        String url = new StringBuilder("https://www.photo-community.example/photo/")
                .append(mSelectedImage.getID())
                .append("?output=json")
                .toString();

        // The built address passes through Utils.getWebserviceUrlWithBase before use.
        String webServiceURL = Utils.getWebserviceUrlWithBase(url);

        SharedPreferences prefs = getSharedPreferences("viewBug", Context.MODE_PRIVATE);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, webServiceURL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The response can arrive after the screen has started closing; returning
                        // here avoids touching its views then.
                        if (isFinishing()) return;
                        try {
                            // The default for a missing key is a serialized empty list, so a first
                            // visit deserializes to size 0 and the response is parsed. This line
                            // replaces mAwardsData with the deserialized list, and
                            // parseDataContent then appends to that new list.
                            mAwardsData = (ArrayList<AwardBase>) ObjectSerializer.deserialize(prefs.getString(mLocalKey, ObjectSerializer.serialize(new ArrayList<AwardBase>())));
                            if (mAwardsData.size() <= 0) {
                                JSONObject allData = response.optJSONObject("data");
                                if (allData != null) {
                                    parseDataContent(allData);
                                }
                            }

                            // Now that user have collected the data from server, show it
                            mAwardsAdapter = new AwardsActivity.AwardContentAdapter(mAwardsData, AwardsActivity.this);
                            // The adapter is set again even when parseDataContent already set one,
                            // so the cached-list case also gets an adapter.
                            mAwardRecyclerListView.setAdapter(mAwardsAdapter);
                            commitLocalChanges();

                        } catch (Exception exception) {
                            // Deserialization and parsing failures are only printed, and the list
                            // keeps whatever it held.
                            exception.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network errors are ignored and the list is left as it was.
            @Override
            public void onErrorResponse(VolleyError error) {

            }


        });

        // The request goes on the shared AppSingleton queue with an empty tag.
        AppSingleton.getInstance(this).addToRequestQueue(request, "");
    }

    /**
     * Serializes the adapter's list to a string with ObjectSerializer and stores it under
     * mLocalKey. mAwardsAdapter must already be assigned, which every caller here does first.
     * apply() writes asynchronously, so the call does not wait for disk.
     */
    public void commitLocalChanges() {
        if (mAwardsAdapter.getDataList() != null) {
            SharedPreferences prefs = getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit();

            try {
                ed.putString(mLocalKey, ObjectSerializer.serialize(mAwardsAdapter.getDataList()));
            } catch (IOException ioException) {
                // When serialization fails nothing is put, apply still runs, and the previously
                // cached value stays.
                ioException.printStackTrace();
            }

            ed.apply();
        }
    }

    /**
     * Removes this photo's cached list. It is skipped when no adapter was ever created, and in
     * that case this screen never cached anything.
     */
    public void deleteLocalChanges() {
        if (mAwardsAdapter != null) {
            if (mAwardsAdapter.getDataList() != null) {
                SharedPreferences prefs = getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = prefs.edit();

                ed.remove(mLocalKey);

                ed.apply();
            }
        }
    }

    @Override
    public void finish() {
        // Every finish, including the one in closeCreen, clears the cache first, so the cached
        // list lives only while this screen is open.
        deleteLocalChanges();
        super.finish();
    }

    /**
     * Adapter over a list of AwardBase that uses each item's type to choose between award rows
     * (type 0) and title rows (any other type). Click listeners read the row index back from view
     * tags written in onBindViewHolder.
     */
    public class AwardContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<AwardBase> mDataset;
        public Context mContext;

        /**
         * Inserts an award and animates it in; when Global.avoidCrashOnItemsRecyclerView is set, a
         * failing insert notification falls back to a full refresh.
         */
        public void add(int position, Award item) {
            mDataset.add(position, item);
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemInserted(position);
                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemInserted(position);
            }
        }

        /**
         * Looks the item up with equals in the list; when it is not there, indexOf gives -1 and
         * nothing changes. Removal notifications are sent only when the crash-avoid flag is on.
         */
        public void remove(String item) {
            int position = mDataset.indexOf(item);
            if (position < 0) {
                return;
            }
            mDataset.remove(position);
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRemoved(position);
                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            }
        }

        public ArrayList<AwardBase> getDataList() {
            return mDataset;
        }

        /**
         * Replaces the backing list and returns it; no change notification is sent here.
         */
        public ArrayList<AwardBase> setDataList(ArrayList<AwardBase> mDataset) {
            this.mDataset = mDataset;
            return mDataset;
        }

        /**
         * Holder for award rows: user name, avatar, follow button and the clickable main area.
         */
        public class ViewHolderAwardItem extends RecyclerView.ViewHolder {
            public TextView textTitleTextView;
            public VBImageView userProfileThumbnail;
            public VBButton followButton;
            public LinearLayout awardMainContent;

            public ViewHolderAwardItem(View v) {
                super(v);
                textTitleTextView = v.findViewById(R.id.award_item_username);
                userProfileThumbnail = v.findViewById(R.id.award_item_thumbnail);
                followButton = v.findViewById(R.id.award_list_follow_button);
                awardMainContent = v.findViewById(R.id.award_list_item_main_content);
                // The row-level click listener is empty; the clicks that open a profile come from
                // the main content and avatar listeners set in onBindViewHolder.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }

        public class ViewHolderAwardTitle extends RecyclerView.ViewHolder {
            public TextView textTitleTextView;

            public ViewHolderAwardTitle(View v) {
                super(v);
                textTitleTextView = v.findViewById(R.id.award_title_list_item);
            }
        }

        public AwardContentAdapter(ArrayList<AwardBase> data, Context context) {
            mDataset = data;
            mContext = context;
        }

        @Override
        public int getItemViewType(int position) {
            // The item's own type code picks the layout: onCreateViewHolder inflates an award row
            // for 0 and a title row for anything else.
            return mDataset.get(position).getItemType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.award_list_item, parent, false);
                return new AwardsActivity.AwardContentAdapter.ViewHolderAwardItem(v);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.award_title_list_item, parent, false);
                return new AwardsActivity.AwardContentAdapter.ViewHolderAwardTitle(v);
            }
        }

        /**
         * Reads the row from the button tag and flips the user's following flag. It then redraws
         * the whole list so the button restyles, and calls the activity's follow or unfollow
         * method with the user ID and null.
         */
        public View.OnClickListener followButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                // Only award rows get this listener, so the cast to Award matches the positions
                // tagged in onBindViewHolder.
                Award item = (Award) mDataset.get(position);
                String userIDString = item.getUserID();

                if (item.isFollowing()) {
                    ((Award) mDataset.get(position)).setFollowing(false);
                    AwardsActivity.AwardContentAdapter.this.notifyDataSetChanged();

                    AwardsActivity.this.UnFollowByUserID(userIDString, null);

                } else {
                    ((Award) mDataset.get(position)).setFollowing(true);
                    AwardsActivity.AwardContentAdapter.this.notifyDataSetChanged();

                    AwardsActivity.this.FollowByUserID(userIDString, null);
                }
            }
        };

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

            // The holder's type is used rather than the item's, so each cast below matches the
            // layout the holder was inflated with.
            int itemType = holder.getItemViewType();

            switch (itemType) {
                case 0:
                    Award item = (Award) mDataset.get(position);
                    AwardsActivity.AwardContentAdapter.ViewHolderAwardItem itemHolder = (AwardsActivity.AwardContentAdapter.ViewHolderAwardItem) holder;

                    // Positions are written into tags on every bind because holders are recycled
                    // between rows; the listeners read them back to find the item.
                    itemHolder.textTitleTextView.setTag(position);
                    itemHolder.textTitleTextView.setText(item.getUserName());

                    // With this flag off, no avatar is requested in this method.
                    if (Global.useLastGlideVersion) {
                        RequestOptions options = AwardRequestOptionsFactory.create(R.drawable.list_avatar_placeholder);
                        // The load is sized to the thumbnail's current width and height and
                        // cropped to a circle after the factory's center crop.
                        options.override(itemHolder.userProfileThumbnail.getWidth(), itemHolder.userProfileThumbnail.getHeight());
                        options.circleCrop();

                        // The cross-fade path loads a drawable; the other path loads a bitmap and
                        // wraps it in a circular RoundedBitmapDrawable before showing it.
                        if (Global.useCrossFadeAnimtationGlide) {
                            AwardCrossFadeHelper.applyCrossFade(
                                            Glide.with(mContext).load(item.getAvatarStringURL()), options)
                                    .into(itemHolder.userProfileThumbnail);
                        } else {
                            Glide.with(mContext)
                                    .asBitmap()
                                    .load(item.getAvatarStringURL())
                                    .apply(options)
                                    .into(new BitmapImageViewTarget(itemHolder.userProfileThumbnail) {
                                        @Override
                                        public void setResource(Bitmap resource) {
                                            // setResource is overridden so the bitmap is shown
                                            // through the circular drawable instead of as loaded.
                                            RoundedBitmapDrawable roundedBitmapDrawable = CircularBitmapDrawables.createCircular(mContext.getResources(),
                                                    resource, true);
                                            itemHolder.userProfileThumbnail.setImageDrawable(roundedBitmapDrawable);
                                        }
                                    });
                        }
                    }

                    // Following and not-following rows differ in background and label; both end by
                    // applying the same color state list.
                    if (item.isFollowing()) {
                        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.following_user_button, null);
                        itemHolder.followButton.setBackground(drawable);
                        itemHolder.followButton.setTextColor(Color.WHITE);

                        String follow_button_title = mContext.getResources().getString(R.string.following_string);
                        follow_button_title = Utils.getCapitalizedText(follow_button_title);

                        itemHolder.followButton.setText(follow_button_title);

                        // This color state list replaces the plain white set above, because the
                        // last setTextColor call wins.
                        ColorStateList colorStates = getResources().getColorStateList(R.color.btn_states_color_white_constrant);
                        itemHolder.followButton.setTextColor(colorStates);
                    } else {
                        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.follow_button, null);
                        itemHolder.followButton.setBackground(drawable);

                        @ColorInt int followButtonTextDefaultColor = ResourcesCompat.getColor(getResources(), R.color.follow_button_textcolor, null);
                        itemHolder.followButton.setTextColor(followButtonTextDefaultColor);

                        String follow_button_title = mContext.getResources().getString(R.string.follow_string);
                        follow_button_title = Utils.getCapitalizedText(follow_button_title);

                        itemHolder.followButton.setText(follow_button_title);

                        // Both plain colors set in this branch are replaced by the state list set
                        // next.
                        itemHolder.followButton.setTextColor(Color.WHITE);

                        ColorStateList colorStates = getResources().getColorStateList(R.color.btn_states_color_white_constrant);
                        itemHolder.followButton.setTextColor(colorStates);

                    }

                    itemHolder.followButton.setTag(position);
                    itemHolder.followButton.setOnClickListener(followButtonClickListener);

                    itemHolder.awardMainContent.setTag(position);
                    itemHolder.awardMainContent.setOnClickListener(onItemClickListener);

                    // VBImageView keeps its own tag ID, which onItemClickListenerImageView reads
                    // back with getTagId.
                    itemHolder.userProfileThumbnail.setTagId(position);
                    itemHolder.userProfileThumbnail.setOnClickListener(onItemClickListenerImageView);

                    break;
                case 1:

                    // A title-type row may hold an Award, which shows empty text, while an
                    // AwardTitle shows its title. Any exception here is swallowed, leaving the
                    // row's previous text.
                    try {
                        if (mDataset.get(position) instanceof Award) {
                            AwardsActivity.AwardContentAdapter.ViewHolderAwardTitle titleHolder = (AwardsActivity.AwardContentAdapter.ViewHolderAwardTitle) holder;
                            Award awardItem = (Award) mDataset.get(position);
                            titleHolder.textTitleTextView.setText("");
                        } else {
                            AwardsActivity.AwardContentAdapter.ViewHolderAwardTitle titleHolder = (AwardsActivity.AwardContentAdapter.ViewHolderAwardTitle) holder;
                            AwardTitle awardTitle = (AwardTitle) mDataset.get(position);
                            titleHolder.textTitleTextView.setText(awardTitle.getTitle());

                        }
                    } catch (Exception ex) {

                    }

                    break;
            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * Opens the tapped row's user profile. It passes the user name, the "AwardBase" marker,
         * the position, this screen's cache key and the adapter list as Gson JSON.
         */
        public View.OnClickListener onItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tagId = (int) view.getTag();
                Award award = (Award) mDataset.get(tagId);

                Intent i = new Intent(AwardsActivity.this, UserProfileActivity.class);
                i.putExtra(UserProfileActivity.ARG_USER_NAME, award.getUserName());
                i.putExtra(UserProfileActivity.ARG_PARAMS_2, "AwardBase");
                i.putExtra(UserProfileActivity.ARG_POSITION, tagId);
                i.putExtra(UserProfileActivity.ARG_MY_LOCAL_KEY, mLocalKey);

                Gson gson = new Gson();
                i.putExtra(UserProfileActivity.ARG_DATA_LIST, gson.toJson(mAwardsAdapter.getDataList()));

                startActivity(i);
            }
        };

        /**
         * Same launch as onItemClickListener, but the position comes from VBImageView.getTagId;
         * clicks from other view types do nothing.
         */
        public View.OnClickListener onItemClickListenerImageView = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view instanceof VBImageView) {
                    VBImageView imageView = (VBImageView) view;
                    int tagId = imageView.getTagId();

                    Award award = (Award) mDataset.get(tagId);

                    Intent i = new Intent(AwardsActivity.this, UserProfileActivity.class);
                    i.putExtra(UserProfileActivity.ARG_USER_NAME, award.getUserName());
                    i.putExtra(UserProfileActivity.ARG_PARAMS_2, "AwardBase");
                    i.putExtra(UserProfileActivity.ARG_POSITION, tagId);
                    i.putExtra(UserProfileActivity.ARG_MY_LOCAL_KEY, mLocalKey);

                    Gson gson = new Gson();
                    i.putExtra(UserProfileActivity.ARG_DATA_LIST, gson.toJson(mAwardsAdapter.getDataList()));
                    startActivity(i);
                }
            }
        };
    }

}
