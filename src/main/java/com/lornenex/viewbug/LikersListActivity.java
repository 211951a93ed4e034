/*
 * Shows the users who liked a photo and lets the viewer open a liker's profile or follow and
 * unfollow them. onCreate reads the photo, its list position and a photo ID from the launching
 * intent. If the photo's full info is already downloaded, the list is filled from it; otherwise
 * the photo JSON is fetched by ID, using Fast Android Networking when a Photo object came in and
 * Volley when only the ID did. Every path ends by building a LikerContentAdapter over mLikersData
 * and saving that list in shared preferences under mLocalKey, and finish() removes the entry
 * again.
 */
package com.lornenex.viewbug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.lornenex.viewbug.model.Liker;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.CacheControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LikersListActivity extends ViewBugActivity{
    /**
     * Photo from the "imageSelected" extra, or a new Photo filled from the downloaded JSON when
     * only an ID arrived; it is stored in AppSingleton when the screen closes.
     */
    public Photo selectedImage;
    /**
     * Key for the serialized liker list in the "viewBug" preferences; it is also sent to
     * UserProfileActivity as ARG_MY_LOCAL_KEY.
     */
    public String mLocalKey  = "LikersListActivity";
    public static String TAG = "LikersListActivity";
    public static int CODE_REQUEST_LIKERS_ACTIVITY = 2211;
    public RecyclerView mLikersRecyclerListView;
    public LikerContentAdapter mLikersAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    public ArrayList<String> mLikersList;
    /**
     * The adapter is built over this same list instance, so likers appended here are the rows it
     * shows.
     */
    public ArrayList<Liker> mLikersData = new ArrayList<Liker>();
    /**
     * Last "data" object received from either photo request.
     */
    public JSONObject photoResponse;
    /**
     * Photo ID from the "photoID" extra; onCreate uses it only when no Photo object was passed.
     */
    public String selectedImageID;
    public static RoundedBitmapDrawable dr;

    /**
     * This method is called on tapping on the back button.
     */
    @Override
    public void onBackButtonPressed(View v) {
        closeCreen();
    }
    /**
     * The caller's index for this photo, read from the "position" extra and returned unchanged in
     * the result intent.
     */
    public int currentPosition = 0;

    /**
     * Sends RESULT_OK with the position back to the caller. When a photo is present, it also
     * becomes AppSingleton's current photo along with that index. The overridden finish() then
     * clears the cached list.
     */
    public void closeCreen(){
        Intent intent =  new Intent();
        intent.putExtra("position",this.currentPosition);
        if (selectedImage != null) {
            AppSingleton.getInstance(LikersListActivity.this).setCurentPhoto(selectedImage);
            AppSingleton.getInstance(LikersListActivity.this).setIndextItemSelected(this.currentPosition);
        }
        // The result has to be set before finish() or the caller would not receive it.
        setResult(LikersListActivity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.showConsoleMessage("Open List activity");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likers_list);
        getResources();
        Intent data = getIntent();
        if(data !=null){

            Photo photoSelected = (Photo) data.getSerializableExtra("imageSelected");
            this.selectedImage = photoSelected;
            // getInt yields 0 when the "position" key is missing.
            this.currentPosition = data.getExtras().getInt("position");
            this.selectedImageID = data.getExtras().getString("photoID");
        }
        // The layout manager is attached once, before any adapter is set.
        if ( this.mLikersRecyclerListView == null ) {
            this.mLikersRecyclerListView = (RecyclerView) this.findViewById(R.id.likers_list);
            this.mLayoutManager = new LinearLayoutManagerWrapper(this);
            this.mLikersRecyclerListView.setLayoutManager(this.mLayoutManager);
        }
        // Three cases: a fully downloaded photo fills the list without network; a partial photo is
        // fetched again by its ID; no photo but an ID builds a new Photo from a Volley request.
        // With neither, no adapter is ever set.
        if (this.selectedImage != null){
            if (this.selectedImage.isFullInfoDownloaded()){
                loadInitialValues();
            }else{
                this.getLikersList();
            }

        }else if (this.selectedImageID!=null){
            this.getLikersListDirectly();
        }


    }

    /**
     * Binds Liker objects to award_list_item rows. Each row's views carry their adapter position,
     * so the three shared listeners can look up the matching Liker in mDataset.
     */
    public class LikerContentAdapter extends RecyclerView.Adapter<LikerContentAdapter.ViewHolder> {
        public ArrayList<Liker> mDataset;
        public Context mContext;
        public Activity mActivity;

        /**
         * Opens the tapped liker's profile and does nothing when offline. The whole list goes
         * along as JSON together with the position, so the profile screen receives every liker and
         * not just one.
         */
        public View.OnClickListener onItemClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (!Utils.isInternetConnectionAvailable(mActivity)){
                    return;
                }
                // The tag is the row position set in onBindViewHolder.
                int position  = (int) v.getTag();
                Liker likerSelectedData = mDataset.get(position);
                Intent intent = new Intent(LikersListActivity.this,  UserProfileActivity.class);
                intent.putExtra(UserProfileActivity.ARG_USER_NAME, likerSelectedData.getUserName());
                intent.putExtra(UserProfileActivity.ARG_PARAMS_2, "Liker");
                intent.putExtra(UserProfileActivity.ARG_POSITION, position);
                intent.putExtra(UserProfileActivity.ARG_MY_LOCAL_KEY, LikersListActivity.this.mLocalKey);
                intent.putExtra(UserProfileActivity.ARG_DATA_LIST, new Gson().toJson(LikersListActivity.this.mLikersAdapter.getDataList()));
                startActivity(intent);
            }
        };

        /**
         * Same as the row listener, but the position comes from VBImageView's tag ID, which
         * onBindViewHolder sets with setTagId.
         */
        public View.OnClickListener onItemClickListenerImageView = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (!Utils.isInternetConnectionAvailable(mActivity)){
                    return;
                }
                if ( v instanceof  VBImageView) {
                    VBImageView imgSelected = (VBImageView) v;
                    int position  = imgSelected.getTagId();
                    Liker likerSelectedData = mDataset.get(position);
                    Intent intent = new Intent(LikersListActivity.this,  UserProfileActivity.class);
                    intent.putExtra(UserProfileActivity.ARG_USER_NAME, likerSelectedData.getUserName());
                    intent.putExtra(UserProfileActivity.ARG_PARAMS_2, "Liker");
                    intent.putExtra(UserProfileActivity.ARG_POSITION, position);
                    intent.putExtra(UserProfileActivity.ARG_MY_LOCAL_KEY, LikersListActivity.this.mLocalKey);
                    intent.putExtra(UserProfileActivity.ARG_DATA_LIST, new Gson().toJson(LikersListActivity.this.mLikersAdapter.getDataList()));
                    startActivity(intent);
                }
            }
        };

        /**
         * Flips the liker's following flag and redraws the list before calling FollowByUserID or
         * UnFollowByUserID, so the button changes without waiting for the request.
         */
        public View.OnClickListener followButtonClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                int position  = (int) v.getTag();
                Liker likerSelectedData = mDataset.get(position);
                String followedUserID = likerSelectedData.getUserID();
                if (likerSelectedData.isFollowing()){
                    //Remove follower
                    mDataset.get(position).setFollowing(false);
                    notifyDataSetChanged();
                    UnFollowByUserID(followedUserID, null);

                }else{
                    //Add follower
                    mDataset.get(position).setFollowing(true);
                    notifyDataSetChanged();
                    FollowByUserID(followedUserID, null);
                }
            }
        };

        /**
         * Looks up the row's four views once so that binding does not search the layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView textTitleTextView;
            public VBImageView userProfileThumbnail;
            public VBButton followButton;
            public LinearLayout likerItemMainContent;


            public ViewHolder(View v) {
                super(v);
                textTitleTextView = (TextView) v.findViewById(R.id.award_item_username);
                userProfileThumbnail = (VBImageView) v.findViewById(R.id.award_item_thumbnail);
                followButton = (VBButton) v.findViewById(R.id.award_list_follow_button);
                likerItemMainContent = (LinearLayout) v.findViewById(R.id.award_list_item_main_content);
            }
        }

        public LikerContentAdapter(ArrayList<Liker> myDataset, Context context, Activity activity) {
            mDataset = myDataset;
            mContext = context;
            mActivity = activity;
        }

        /**
         * Inserts the item and notifies that one position. With
         * Global.avoidCrashOnItemsRecyclerView set, an exception from notifyItemInserted falls
         * back to a full refresh.
         */
        public void add(int position, Liker item) {
            mDataset.add(position, item);
            if (Global.avoidCrashOnItemsRecyclerView){
                try{
                    notifyItemInserted(position);
                }catch (Exception e)
                {
                    notifyDataSetChanged();
                }
            }else{
                notifyItemInserted(position);
            }

        }
        public ArrayList<Liker> getDataList(){
            return this.mDataset;
        }

        /**
         * Replaces only the reference and sends no notify, so the caller has to refresh the view
         * itself.
         */
        public ArrayList<Liker> setDataList(ArrayList<Liker> newData){
            this.mDataset = newData;
            return  newData;
        }

        /**
         * Removes the first liker whose user name equals item; a null or unmatched name leaves the
         * list as it is. Example: [ann, bob, cy] with remove("bob") finds position 1, leaves [ann,
         * cy] and notifies removal at 1.
         */
        public void remove(String item) {
            int position = -1;
            for (int i = 0; i < mDataset.size(); i++) {
                if (item != null && item.equals(mDataset.get(i).getUserName())) {
                    position = i;
                    break;
                }
            }
            if (position < 0) return;
            mDataset.remove(position);
            if (Global.avoidCrashOnItemsRecyclerView){
                try{
                    notifyItemRemoved(position);
                }catch (Exception e)
                {
                    notifyDataSetChanged();
                }
            }else{
                notifyItemRemoved(position);
            }
        }

        @Override
        public LikerContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.award_list_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            Liker likerData = mDataset.get(position);
            holder.textTitleTextView.setText(likerData.getUserName());

            // The avatar is loaded only when Global.useLastGlideVersion is set.
            if (Global.useLastGlideVersion) {
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.list_avatar_placeholder);

                // Asks for the image at the thumbnail's current size, cropped to a circle.
                requestOptions.override(holder.userProfileThumbnail.getWidth(), holder.userProfileThumbnail.getHeight());
                requestOptions.circleCrop();

                // With cross-fade enabled, Glide loads straight into the view. Otherwise it loads
                // a Bitmap and wraps it in a circular RoundedBitmapDrawable inside a custom
                // target.
                if (Global.useCrossFadeAnimtationGlide == true) {
                    if (this.mContext != null) {
                        Glide.with(mContext)
                                .load(likerData.getAvatarStringURL())
                                .apply(requestOptions)
                                .into(holder.userProfileThumbnail);
                    }
                } else {
                    if (this.mContext != null) {
                        Glide.with(this.mContext)
                                .asBitmap()
                                .load(likerData.getAvatarStringURL())
                                .apply(requestOptions)
                                .into(new BitmapImageViewTarget(holder.userProfileThumbnail) {
                                    @Override
                                    public void setResource(Bitmap resource) {
                                        RoundedBitmapDrawable drawable15 = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                        drawable15.setCircular(true);
                                        holder.userProfileThumbnail.setImageDrawable(drawable15);
                                    }
                                });
                    }
                }
            }
            Drawable dr;
            // Following rows get the following_user_button background and the "following" label;
            // the others get follow_button and "follow". Both branches finish with the same color
            // state list, which replaces the text color set earlier.
            if(likerData.isFollowing()){
                dr =  ResourcesCompat.getDrawable(getResources(), R.drawable.following_user_button, null);
                holder.followButton.setBackground(dr);
                holder.followButton.setTextColor(0xFFFFFFFF);
                String stringFollowing = getResources().getString(R.string.following_string);
                stringFollowing = Utils.getCapitalizedText(stringFollowing);
                holder.followButton.setText(stringFollowing);
                holder.followButton.setTextColor(LikersListActivity.this.getResources().getColorStateList(R.color.btn_states_color_white_constrant));
            }else{
                dr =  ResourcesCompat.getDrawable(getResources(), R.drawable.follow_button, null);
                holder.followButton.setBackground(dr);
                int   textColor = ResourcesCompat.getColor(getResources(), R.color.follow_button_textcolor, null);
                holder.followButton.setTextColor(textColor);
                String stringFollow = getResources().getString(R.string.follow_string);
                stringFollow = Utils.getCapitalizedText(stringFollow);
                holder.followButton.setText(stringFollow);
                holder.followButton.setTextColor(LikersListActivity.this.getResources().getColorStateList(R.color.btn_states_color_white_constrant));
            }
            // Tags are reset on every bind because recycled holders move to new positions.
            holder.followButton.setTag(position);
            holder.followButton.setOnClickListener(this.followButtonClickListener);
            holder.likerItemMainContent.setTag(position);
            holder.likerItemMainContent.setOnClickListener(this.onItemClickListener);
            holder.userProfileThumbnail.setTagId(position);
            holder.userProfileThumbnail.setOnClickListener(this.onItemClickListenerImageView);
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }
    }

    /**
     * Handles the back key the same way as the back button on screen.
     **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //This enable to handle when the user click several times on the back button,
        //the same as clicking the X (on screen)
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sends the back key through closeCreen so the result is set; returning true consumes
            // the event.
            closeCreen();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //------------------------------------------------------------------------------------------
    // ACTIVITY METHODS
    //------------------------------------------------------------------------------------------

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events arrive only while the activity
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills the photo from the "data" JSON, creating one if none exists, and appends its likers to
     * mLikersData. It then sets a fresh adapter and saves the list. Null data is ignored.
     */
    public final void updateCurrentPhotoData(JSONObject data){
        if (data == null) return;
        this.photoResponse = data;
        if (this.selectedImage != null ){
            this.selectedImage.fullUpdateData(data);
            this.mLikersData.addAll(this.selectedImage.getmLikersData());
            this.mLikersAdapter = new LikerContentAdapter(mLikersData, getApplicationContext(), this);
            this.mLikersRecyclerListView.setAdapter(this.mLikersAdapter);
            this.commitLocalChanges();
        }else{
            this.selectedImage = new Photo();
            this.selectedImage.fullUpdateData(data);
            this.mLikersData.addAll(this.selectedImage.getmLikersData());
            this.mLikersAdapter = new LikerContentAdapter(mLikersData, getApplicationContext(), this);
            this.mLikersRecyclerListView.setAdapter(this.mLikersAdapter);
            this.commitLocalChanges();
        }
    }

    /**
     * Fetches the selected photo's JSON by its ID with FORCE_NETWORK, so the cache is bypassed,
     * under the request tag "queLikerList". Errors are ignored and the list stays empty.
     */
    public void getLikersList(){
        if (this.selectedImage == null) return;
        LogUtils.showConsoleMessage( "Full requested info");
        String stringWSPhotoRequest = "https://www.photoapp.example/photo/" + this.selectedImage.getID()  + "?output=json";
        stringWSPhotoRequest = Utils.getWebserviceUrlWithBase(stringWSPhotoRequest);
        ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(stringWSPhotoRequest) ;
        getRequestBuilder.setCacheControl(CacheControl.FORCE_NETWORK);
        getRequestBuilder.setTag("queLikerList");
        getRequestBuilder.setPriority(Priority.MEDIUM);
        ANRequest getRequest = getRequestBuilder.build();
        getRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject responseOfApi) {
                // The response is dropped once the activity is finishing, so views are not touched
                // after close.
                if (LikersListActivity.this.isFinishing()) return;
                try {
                    JSONObject photoData = responseOfApi.optJSONObject("data");
                    LikersListActivity.this.updateCurrentPhotoData(photoData);

                }catch(Exception e){

                }
            }
            @Override
            public void onError(ANError error) {

            }
        });
    }

    /**
     * Volley version of the fetch for the ID-only case. The request goes into AppSingleton's queue
     * with an empty tag, and errors are ignored.
     */
    public void getLikersListDirectly(){
        if (this.selectedImageID == null) return;
        LogUtils.showConsoleMessage( "Full requested info");
        String stringWSPhotoRequest = "https://www.photoapp.example/photo/" + this.selectedImageID  + "?output=json";
        stringWSPhotoRequest = Utils.getWebserviceUrlWithBase(stringWSPhotoRequest);
        getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        JsonObjectRequest customJsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringWSPhotoRequest, null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (LikersListActivity.this.isFinishing()) return;
                try {
                    JSONObject photoData = response.optJSONObject("data");
                    LikersListActivity.this.updateCurrentPhotoData(photoData);

                }catch(Exception e){

                }

                LogUtils.showConsoleMessage("local likers: " + LikersListActivity.this.mLikersData);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        //Add to the queue
        AppSingleton.getInstance(this).addToRequestQueue(customJsonObjectRequest,  "");
    }

    /**
     * Builds the list from likers the photo already holds, with no network request.
     */
    public  void loadInitialValues(){
        if ( this.selectedImage != null ) {
            this.mLikersData.addAll(this.selectedImage.getmLikersData());
            this.mLikersAdapter = new LikerContentAdapter(mLikersData, getApplicationContext(), this);
            this.mLikersRecyclerListView.setAdapter(this.mLikersAdapter);
            this.commitLocalChanges();
        }
    }

    /**
     * Serializes the adapter's list with ObjectSerializer and stores it under mLocalKey. apply()
     * writes in the background. On an IOException the editor is still applied, just without the
     * string. mLikersAdapter must be set first, and each caller creates it beforehand.
     */
    public void commitLocalChanges(){
        //Get screen data
        if (this.mLikersAdapter.getDataList() != null){
            SharedPreferences sp = getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor localEditor = sp.edit();
            try{
                String serializedDataList = ObjectSerializer.serialize(this.mLikersAdapter.getDataList());
                localEditor.putString(this.mLocalKey, serializedDataList);
            } catch (IOException ie){
                ie.printStackTrace();
            }
            localEditor.apply();
        }
    }

    /**
     * Removes the saved list; it does nothing if no adapter was ever created.
     */
    public void deleteLocalChanges(){
        if (this.mLikersAdapter != null){
            if (this.mLikersAdapter.getDataList() != null){
                SharedPreferences sp = getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                SharedPreferences.Editor localEditor = sp.edit();
                localEditor.remove(this.mLocalKey);
                localEditor.apply();
            }
        }
    }

    @Override
    public void finish() {
        // Clearing first means every way out, whether the back button, the back key or a direct
        // finish(), drops the saved list.
        this.deleteLocalChanges();
        super.finish();
    }

    /**
     * This method will be called on the main thread when a MessageEvent is posted
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AwardsActivity.MessageEvent event) {
    }
}
