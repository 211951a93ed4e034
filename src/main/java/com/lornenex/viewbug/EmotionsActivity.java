/*
 * Shows who reacted with emotions to the photo passed in the launching Intent, as a list with one
 * title row per emotion type followed by rows for the users who gave it. onCreate reads the photo
 * and adds its ID to the SharedPreferences key. The first onResume sets up the RecyclerView and
 * calls getAwardsList, which restores a list saved under that key or, when none is saved, parses
 * the server JSON into AwardTitle and Award rows. The list is then handed to
 * EmotionsContentAdapter and saved again under the key, and finish removes that saved entry. The
 * adapter binds each user row with an avatar, a follow toggle and a tap that opens the user's
 * profile.
 */
package com.lornenex.viewbug;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.lornenex.viewbug.model.Award;
import com.lornenex.viewbug.model.AwardBase;
import com.lornenex.viewbug.model.AwardTitle;
import com.lornenex.viewbug.model.BaseModel;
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
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class EmotionsActivity extends ViewBugActivity{

    public static String TAG = EmotionsActivity.class.getName();

    public RecyclerView mAwardRecyclerListView;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * Mixed list of title rows and user rows. getAwardsList replaces it with the deserialized
     * copy, and the adapter built there wraps this same list object.
     */
    public ArrayList<AwardBase> mAwardsData = new ArrayList<AwardBase>();


    /**
     * Base key only: onCreate appends the selected photo's ID, so each photo gets its own saved
     * entry. The final key is also passed to UserProfileActivity.
     */
    public String mLocalKey = "AwardActivity";

    public Photo mSelectedImage;


    //Data
    public EmotionsContentAdapter mAwardsAdapter;
    public static RoundedBitmapDrawable dr;

    //Local save data
    public void commitLocalChanges(){
        // Serializes the adapter's current list into the "viewBug" preferences under mLocalKey.
        // The only call is in onResponse, after the adapter has been assigned. If serialization
        // throws IOException, nothing is put, so apply() leaves any earlier entry as it was.
        if (mAwardsAdapter.getDataList() != null) {
            SharedPreferences sp = getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();

            try {
                editor.putString(mLocalKey, ObjectSerializer.serialize(mAwardsAdapter.getDataList()));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // apply() writes asynchronously, so the method returns without waiting for disk.
            editor.apply();
        }
    }

    public void deleteLocalChanges()
    {
        // The adapter check covers finish() running before any response has created the adapter;
        // in that case nothing is removed.
        if(mAwardsAdapter!=null  && mAwardsAdapter.getDataList()!=null) {
            SharedPreferences sp = getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();

            editor.remove(mLocalKey);
            editor.apply();
        }

    }

    /**
     * Drops the saved list on leaving, so a later launch for the same photo parses the server
     * response again instead of reusing the cached rows.
     */
    @Override
    public void finish() {
        //Clean local saved data
        deleteLocalChanges();

        super.finish();

    }

    /**
     * Fetches the photo's JSON and fills the list. The request is queued here, and all parsing,
     * adapter creation and saving happen later in onResponse on Volley's callback.
     */
    public void getAwardsList() {

        // Without a photo there is no ID to build the URL from, so no request is sent.
        if (mSelectedImage == null)
            return;


        String url = Utils.getWebserviceUrlWithBase("https://www.photos.example/photo/" + mSelectedImage.getID() + "?output=json");

        // Declared final so the anonymous response listener can read the saved list from it.
        final SharedPreferences sp = getSharedPreferences("viewBug", Context.MODE_PRIVATE);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // finish() has already removed the saved entry, and skipping here keeps
                // commitLocalChanges from writing it back for a closing screen.
                if (isFinishing()) return;
                try{

                    LogUtils.showConsoleMessage("Response emotion list: "+response);


                    // Restore any locally saved list before parsing the response
                    mAwardsData =  (ArrayList<AwardBase>)ObjectSerializer.deserialize(sp.getString(mLocalKey, ObjectSerializer.serialize(new ArrayList<AwardBase>())));

                    // A restored non-empty list is shown as is and the response body is ignored.
                    // An absent key deserializes the default, an empty list, so it falls through
                    // to parsing.
                    if(mAwardsData.size()<=0) {

                        JSONObject data = response.optJSONObject("data");

                        if(data!=null)
                        {
                            JSONObject assets = data.optJSONObject("assets");
                            JSONObject photo = data.optJSONObject("photo");
                            data.toString();
                            if(assets==null && photo != null)
                                new Photo(photo).emotionSource.size();
                            else
                            {
                                Objects.toString(new Photo(data).emotionSource);
                            }

                            // The rows come from data.photo.assets.emotions.emotions. A missing
                            // object at any level yields null, and the list stays empty.
                            JSONObject photoAssets = photo != null ? photo.optJSONObject("assets") : null;
                            JSONObject emotionsObj = photoAssets != null ? photoAssets.optJSONObject("emotions") : null;
                            JSONArray emotionsArray = emotionsObj != null ? emotionsObj.optJSONArray("emotions") : null;

                            if (emotionsArray != null) {

                                for (int i = 0; i < emotionsArray.length(); i++) {
                                    JSONObject emotionType = emotionsArray.optJSONObject(i);

                                    // optInt gives 0 when "emotion" is absent; the ID is turned
                                    // into a display label by Utils.
                                    int emotionTypeID = emotionType.optInt("emotion");
                                    String emotionTypeString = Utils.getEmotionTypeStringWithId(emotionTypeID, getBaseContext());

                                    // Unlike the opt calls, getString throws when "total" is
                                    // missing. The outer catch then stops parsing, so the adapter
                                    // is not set and nothing is saved.
                                    String totalStringMessage = emotionType.getString("total");

                                    // Item type 1 marks a title row. For example, a label L with
                                    // total "12" gives the title "L(12)".
                                    AwardTitle madeModeItem = new AwardTitle();
                                    madeModeItem.itemType = 1;
                                    madeModeItem.title = emotionTypeString+"("+totalStringMessage+")";
                                    mAwardsData.add(madeModeItem);

                                    JSONArray emotionReceiverUsers = emotionType.optJSONArray("users");

                                    // A missing "users" array skips the loop, leaving the title
                                    // row with no user rows beneath it.
                                    for (int j = 0; emotionReceiverUsers != null && j <= emotionReceiverUsers.length() - 1; j++) {
                                        JSONObject jsonObject = emotionReceiverUsers.getJSONObject(j);

                                        String userName = jsonObject.optString("username");
                                        // Leaves out the signed-in user's own entry. If the
                                        // general user name is null, no user rows are added at
                                        // all, only titles.
                                        if(BaseModel.getGeneralUserName()!=null && !BaseModel.getGeneralUserName().equals(userName)) {
                                            AwardBase newAward = new Award(jsonObject);


                                            mAwardsData.add(newAward);
                                        }
                                    }
                                }


                            }
                        }

                    }

                    // A new adapter is created on every response. It shares mAwardsData rather
                    // than copying it, so follow toggles change this list too.
                    mAwardsAdapter = new EmotionsContentAdapter(mAwardsData, getBaseContext());

                    mAwardRecyclerListView.setAdapter(mAwardsAdapter);

                    // Saved only after the adapter is assigned, because commitLocalChanges reads
                    // the list through mAwardsAdapter.
                    commitLocalChanges();

                }catch (Exception e){e.printStackTrace();}

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        AppSingleton.getInstance(this).addToRequestQueue(jsonObjectRequest,"");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emotions);

        Intent intent = getIntent();
        if (intent != null) {
            // The Photo arrives as a Serializable extra. If it is missing, mLocalKey keeps its
            // base value, and getAwardsList later returns early.
            mSelectedImage = (Photo)intent.getSerializableExtra("imageSelected");
            if (mSelectedImage != null)
                mLocalKey = mLocalKey + mSelectedImage.getID();
        }

    }



    @Override
    public void onResume() {
        super.onResume();

        // The null check makes the view setup and the request run only on the first resume. Coming
        // back from another screen keeps the existing list without sending a new request.
        if (mAwardRecyclerListView == null) {

            mAwardRecyclerListView =  (RecyclerView)findViewById(R.id.awards_list);
            mLayoutManager = new LinearLayoutManagerWrapper(this);
            mAwardRecyclerListView.setLayoutManager(mLayoutManager);



            Drawable divider = ResourcesCompat.getDrawable(getResources(),R.drawable.awards_list_divider,null);
            RecyclerView.ItemDecoration itemDecoration = new
                    DividerItemDecoration(divider, false, false);
            mAwardRecyclerListView.addItemDecoration(itemDecoration);
            getAwardsList();


        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is balanced by unregister in onStop, so events are only received while
        // the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    // This method will be called when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AwardsActivity.MessageEvent event){

    }

    public static class MessageEvent {
        public View cView;
        public int yPosition;
        public boolean openKeyboard;
        public String mLocalKey;

        public VBImageView tmpImageView;
        public String urlData;
        public String receiverID;
        public Photo temporalPhoto;
        public int indexeSelected;

        public int activityID;
        public MotionEvent motionEvent;
    }

    @Override
    public void onBackButtonPressed(View v)
    {
        finish();
    }


    /**
     * Binds two row kinds chosen by each item's getItemType(): 0 for Award user rows and 1 for
     * AwardTitle headers. Click listeners find their item through the position stored in the
     * view's tag.
     */
    public class  EmotionsContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        public Context mContext;

        // Provide a suitable constructor (depends on the kind of dataset)
        public EmotionsContentAdapter(ArrayList<AwardBase> topicArrayList, Context context) {
            mDataset = topicArrayList;
            mContext = context;
        }

        /**
         * Swaps in the new list reference without notifying the RecyclerView; the caller must
         * trigger a refresh.
         */
        public ArrayList<AwardBase> setDataList(ArrayList<AwardBase> dataset)
        {
            mDataset = dataset;
            return  mDataset;
        }

        public ArrayList<AwardBase> getDataList()
        {
            return  mDataset;
        }

        public ArrayList<AwardBase> mDataset;


        public class ViewHolderAwardItem extends RecyclerView.ViewHolder
        {
            public TextView textTitleTextView;
            public ImageView userProfileThumbnail;
            public VBButton followButton;
            public LinearLayout awardMainContent;


            public ViewHolderAwardItem(View view) {
                super(view);

                textTitleTextView = (TextView)view.findViewById(R.id.award_item_username);
                userProfileThumbnail = (ImageView) view.findViewById(R.id.award_item_thumbnail);
                followButton = (VBButton) view.findViewById(R.id.award_list_follow_button);
                awardMainContent = (LinearLayout)view.findViewById(R.id.award_list_item_main_content);


                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }

        public void add(int position, Award item) {
            mDataset.add(position, item);

            // With the global flag set, a failure in the fine-grained insert notification falls
            // back to refreshing the whole list.
            if(Global.avoidCrashOnItemsRecyclerView){
                try {
                    notifyItemInserted(position);
                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            }else{
                notifyItemInserted(position);
            }
        }

        public void remove(String item)
        {
            int position = mDataset.indexOf(item);
            if (position < 0)
                return;
            mDataset.remove(position);

            if(Global.avoidCrashOnItemsRecyclerView){
                try {
                    notifyItemRemoved(position);
                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            }else{
                notifyItemRemoved(position);
            }

        }


        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


                // Type 0 inflates a user row; every other type is treated as a title row.
                if (viewType == 0) {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.award_list_item, parent, false);
                    return new ViewHolderAwardItem(v);
                } else { //TITLE_TYPE
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.award_title_list_item, parent, false);
                    return new ViewHolderAwardTitle(v);
                }
        }

        public class ViewHolderAwardTitle extends RecyclerView.ViewHolder
        {
            public TextView textTitleTextView;


            public ViewHolderAwardTitle(View view) {
                super(view);

                textTitleTextView = (TextView)view.findViewById(R.id.award_title_list_item);


            }
        }

        @Override
        public int getItemViewType(int position) {

            // This value drives both layout choice in onCreateViewHolder and the switch in
            // onBindViewHolder, so item types must be 0 or 1.
            return mDataset.get(position).getItemType();
        }

        /**
         * Opens the profile of the tapped user and passes the username, the row position,
         * mLocalKey and the whole current list serialized with Gson.
         */
        public View.OnClickListener onItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag holds the adapter position written by onBindViewHolder; the item at that
                // position is assumed to be an Award row.
                int position = (int)v.getTag();

                Object item = mDataset.get(position);
                Award friendItem = (Award) item;

                Intent intent = new Intent(EmotionsActivity.this, UserProfileActivity.class);


                intent.putExtra(UserProfileActivity.ARG_USER_NAME,friendItem.getUserName());
                intent.putExtra(UserProfileActivity.ARG_PARAMS_2, "AwardBase");
                intent.putExtra(UserProfileActivity.ARG_POSITION, position);
                intent.putExtra(UserProfileActivity.ARG_MY_LOCAL_KEY, mLocalKey);
                intent.putExtra(UserProfileActivity.ARG_DATA_LIST,new Gson().toJson(mAwardsAdapter.getDataList()));

                startActivity(intent);

            }
        };

        /**
         * Flips the row's following flag first and refreshes every row, then sends the follow or
         * unfollow request for that user's ID.
         */
        public View.OnClickListener followButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = (int)v.getTag();


                Object item = mDataset.get(position);
                Award friendItem = (Award) item;

                final String userIDClicked = friendItem.getUserID();

                if(friendItem.isFollowing())
                {
                    ((Award) mDataset.get(position)).setFollowing(false);
                    notifyDataSetChanged();

                    UnFollowByUserID(userIDClicked, null);

                }
                else
                {
                    ((Award) mDataset.get(position)).setFollowing(true);
                    notifyDataSetChanged();

                    FollowByUserID(userIDClicked, null);


                }
            }
        };

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holdera, int position)
        {
            // Dispatches on the holder's view type, which matches the item's getItemType() at this
            // position.
            switch (holdera.getItemViewType()) {
                case 0:
                    Award item = (Award) mDataset.get(position);
                    ViewHolderAwardItem holder = (ViewHolderAwardItem)holdera;
                    holder.textTitleTextView.setTag(position);
                    holder.textTitleTextView.setText(item.getUserName());

                    // Avatars load only when Global.useLastGlideVersion is set. Otherwise the
                    // image view is not reloaded here, so a recycled row keeps whatever image it
                    // last held.
                    if(Global.useLastGlideVersion){
                        {
                            RequestOptions options = new RequestOptions();
                            options.centerCrop();
                            options.error(R.drawable.list_avatar_placeholder);
                            options.circleCrop();

                            // Both branches draw a circular avatar. One uses Glide's circleCrop
                            // directly; the other loads a Bitmap and wraps it in a
                            // RoundedBitmapDrawable set to circular.
                            if(Global.useCrossFadeAnimtationGlide) {

                                Glide.with(mContext)
                                        .load(item.getAvatarStringURL()).apply(options)
                                        .into(holder.userProfileThumbnail);

                            }else{

                                Glide.with(mContext).asBitmap()
                                        .load(item.getAvatarStringURL()).apply(options).into(new BitmapImageViewTarget(holder.userProfileThumbnail) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        holder.userProfileThumbnail.setImageDrawable(circularBitmapDrawable);
                                    }
                                });


                            }


                        }
                    }


                    // Following rows get the "following" background and label, and other rows the
                    // "follow" style. In each branch the later setTextColor with a ColorStateList
                    // replaces the single colour set just before it.
                    if(item.isFollowing())
                    {
                        holder.followButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.following_user_button, null));

                        holder.followButton.setTextColor(Color.WHITE);
                        holder.followButton.setText(getResources().getString(R.string.following_string));
                        holder.followButton.setTextColor(getResources().getColorStateList(R.color.btn_states_color_white_constrant));

                    }
                    else
                    {
                        holder.followButton.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.follow_button,null));

                        int color = ResourcesCompat.getColor(getResources(), R.color.follow_button_textcolor, null);


                        holder.followButton.setTextColor(color);
                        holder.followButton.setText(getResources().getString(R.string.follow_string));
                        holder.followButton.setTextColor(getResources().getColorStateList(R.color.btn_states_color));
                    }

                    // Tags are reset on every bind because holders are recycled. The click
                    // listeners rely on them to find the current item.
                    holder.followButton.setTag(position);
                    holder.followButton.setOnClickListener(followButtonClickListener);

                    holder.awardMainContent.setTag(position);
                    holder.awardMainContent.setOnClickListener(onItemClickListener);

                    break;

                case 1:
                    AwardTitle madeModeItem = (AwardTitle) mDataset.get(position);

                    ViewHolderAwardTitle viewholder = (ViewHolderAwardTitle)holdera;
                    viewholder.textTitleTextView.setText(madeModeItem.getTitle());

                    break;
            }

        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mDataset.size();
        }
    }
}
