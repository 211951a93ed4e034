/*
 * Shows curated photos as square cells, each a third of the screen width, in a RecyclerView, and
 * opens a photo detail screen when one is tapped. loadItems fetches the next numbered page of JSON
 * on a new thread. parseDataRespose turns the page into Photo objects on an AsyncJob background
 * thread, then appends them to mDataset on the main thread, stopping once the list would reach six
 * items. mDataset, isLoadingItems, isMoreItems and currentPage are shared between the network
 * callback, the background job and the UI thread. mDataset stays null until the first page is
 * parsed.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.PhotoImageActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.UserProfileActivity;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.TutorialItem;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

public class HorizontalDiscoverCuratedAdapter extends RecyclerView.Adapter<HorizontalDiscoverCuratedAdapter.ViewHolder> {
    public String mLocalKey = "HorizontalDiscoverSuggestedAdapter";
    public Context mContext;
    public Fragment parentFragment;

    /**
     * Holds Object so one list can carry both kinds of item: binding and photo clicks cast entries
     * to Photo, while updateUserStatus and the follow button expect User. It is null until
     * parseDataRespose creates it, so add and remove need a list to exist first.
     */
    public ArrayList<Object> mDataset;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public VBImageView imageView;
        public VBTextView usernameTextView;
        public View currentView;
        public RelativeLayout holcerContainerView;

        public ViewHolder(View v) {
            super(v);

            currentView = v;
            imageView = (VBImageView) v.findViewById(R.id.dailyInspirationImage);
            holcerContainerView = (RelativeLayout) v.findViewById(R.id.dailyInspirationImageContainer);
        }

        /**
         * Cancels the Glide load for this cell, so a reused cell does not receive a late image
         * meant for its old position. This only happens when Global.useLastGlideVersion is set.
         */
        public void recycleData() {
            if (Global.useLastGlideVersion) {
                Glide.with(currentView).clear(imageView);
            }
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)

    public HorizontalDiscoverCuratedAdapter(Context c, Fragment parentActivity) {
        this.mContext = c;
        this.parentFragment = parentActivity;
    }

    /**
     * Position must be between 0 and the current size. When Global.avoidCrashOnItemsRecyclerView
     * is set, a failing fine-grained notification falls back to a full refresh.
     */
    public void add(int position, TutorialItem item) {
        mDataset.add(position, item);
        if(Global.avoidCrashOnItemsRecyclerView)
        {
            try{
                notifyItemInserted(position);
            }catch (Exception e){
                notifyDataSetChanged();
            }
        }
        else{
            notifyItemInserted(position);
        }

    }

    // Create new views (invoked by the layout manager)

    @Override

    public HorizontalDiscoverCuratedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_daily_item, parent, false);

        ViewHolder vh = new ViewHolder(v);

        // Dynamic height
        int columns = 3;
        int spacing = 0;
        // With spacing 0 the whole screen width is used, so a 1080 px wide screen gives cells 360
        // px tall. A width of 0 or less leaves the height at 0.
        int width = Utils.getScreenWidth(parentFragment.getActivity()) - Utils.dpToPx(spacing, mContext);
        int heightItem = 0;
        if (width > 0) {
            heightItem = width / columns;
            v.getLayoutParams().height = heightItem;
        } else {
            v.getLayoutParams().height = heightItem;
        }
        v.requestLayout();
        return vh;

    }

    public Random mRandom = new Random();

    /**
     * Both bounds are inclusive: max 5 and min 2 gives nextInt(4) + 2, which is 2 to 5. If max is
     * below min the bound is not positive and nextInt throws IllegalArgumentException.
     */
    public int getRandomIntInRange(int max, int min){

        return mRandom.nextInt((max - min) + 1) + min;
    }
    /**
     * Stays true from request start until the parse job begins, so repeated calls cannot fetch the
     * same page twice at once.
     */
    public Boolean isLoadingItems = false;
    /**
     * Cleared when a page comes back with an empty photos array, after which loadItems never
     * requests again.
     */
    public Boolean isMoreItems = true;
    /**
     * Starts at 0, so the first request asks for page 1.
     */
    public int currentPage = 0;
    public void loadItems(){

        String url = "";
        if(isLoadingItems == false && isMoreItems == true)
        {
            // The counter goes up before the request, and onError lowers it again, so a failed
            // page is asked for again on the next call.
            currentPage++;
            isLoadingItems = true;
            LogUtils.showConsoleMessage("Load firs items test");
            url = "https://www.photoshare.example/fame/curatedphotos?output=json" +
                    "&page=" +currentPage;

            final String finalUrl = url;
            Thread extractThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    ANRequest.GetRequestBuilder loadItemsRequest =
                            new ANRequest.GetRequestBuilder(finalUrl);
                    loadItemsRequest.setPriority(Priority.IMMEDIATE);
                    loadItemsRequest.setTag("requestCuratedItems");
                    // noCache makes OkHttp revalidate with the server rather than serve an
                    // unvalidated cached page.
                    loadItemsRequest.setCacheControl(new CacheControl
                            .Builder()
                            .noCache()
                            .build());

                    ANRequest miRequest = loadItemsRequest.build();

                    miRequest.getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // isLoadingItems is not cleared here; the parse job clears it once it
                            // starts.
                            parseDataRespose(response);
                        }

                        @Override
                        public void onError(ANError anError) {
                            currentPage--;
                            isLoadingItems = false;
                        }
                    });
                }
            }
            );

            extractThread.start();
        }

    }

    @Override

    public void onBindViewHolder(final ViewHolder holder, int position) {

        if((position >= getItemCount()-1 && isLoadingItems == false))
        {
            // Further pages are not requested from here
        }



        // Every entry reached by binding must be a Photo, or this cast throws ClassCastException.
        String photoURlString = ((Photo) mDataset.get(position)).getWidePreviewPhotoStringURL();



        int spacing = 0;
        int width = Utils.getScreenWidth(parentFragment.getActivity()) - Utils.dpToPx(spacing, mContext);
        int columns = 3;
        // For example, width 1080 gives 360; a width too small to give a positive result falls
        // back to 200 px.
        int cellSize = width/columns;
        if(cellSize<=0)
        {
            cellSize = 200;
        }
        RequestOptions miRequestOption = new RequestOptions();

        miRequestOption.centerCrop();
        // Makes Glide decode and crop the image to the cell size rather than keep the full-size
        // bitmap.
        miRequestOption.override(cellSize,cellSize);
        miRequestOption.dontAnimate();

        if(Global.usePlaceholderGlide)
        {
            if(mContext!=null)
            {
                miRequestOption.placeholder(mContext.getResources().getDrawable(R.drawable.placeholder_rect_gray_220));

            }
        }
        // When this flag is off, binding sets no image at all; only the click listener and tag
        // below are applied.
        if(Global.useCrossFadeAnimtationGlide)
        {
            // Only URLs containing ".jpg" are loaded. Any other URL gets the avatar placeholder
            // drawable.
            if (photoURlString.contains(".jpg")) {

                if(mContext!=null)
                {
                    RequestBuilder<Drawable> request = Glide.with(mContext).load(photoURlString);
                    // Requests a scaled-down thumbnail first, at the fraction given by
                    // Global.thumbnailGlidePercentage, and shows it until the full image arrives.
                    request = request.thumbnail(Global.thumbnailGlidePercentage).apply(miRequestOption);
                    request = request.apply(miRequestOption);
                    request.into(holder.imageView);
                }
            }
            else{
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.list_avatar_placeholder));
            }
        }
        holder.imageView.setOnClickListener(onClickListener);
        // The click listener reads this value back to choose the mDataset entry to open.
        holder.imageView.setTagId(position);


    }

    /**
     * Posts notifyDataSetChanged to the main looper, so this can be called from any thread.
     */
    public final void uodateRecycler() {
        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtils.showConsoleMessage("Notify Element with mData set total : " + mDataset.size());
                notifyDataSetChanged();

            }
        };
        mainHandler.post(myRunnable);
    }
    @Override
    public void onViewRecycled(@NonNull HorizontalDiscoverCuratedAdapter.ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycleData();
    }

    /**
     * Returns 0 before the first page creates the list, so the RecyclerView shows nothing.
     */
    @Override
    public int getItemCount() {
        if(mDataset!=null)
        {
            return mDataset.size();

        } else{
            return 0;

        }
    }

    /**
     * Parses off the main thread and appends to mDataset on the main thread. The loop stops when
     * the list size becomes exactly 6. A list that already holds 6 or more items takes the whole
     * page.
     */
    public final void parseDataRespose(final JSONObject response) {
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                // Clearing the flag here, before parsing is done, lets the next loadItems call go
                // ahead while this page is still being added.
                isLoadingItems = false;
                if (mDataset == null) {
                    mDataset = new ArrayList<>();
                }
                isLoadingItems = false;
                final ArrayList<Object> parsed = new ArrayList<>();
                JSONObject dataObj = response.optJSONObject("data");
                if (dataObj != null) {
                    JSONArray days = dataObj.optJSONArray("photos");
                    if (days != null) {
                        // An empty page marks the end of the feed. The loop below then does
                        // nothing.
                        if (days.length() == 0) {
                            LogUtils.showConsoleMessage("No more items availables");
                            isMoreItems = false;
                        }


                        int lengthItem = days.length() - 1;
                        for (int i = 0; i <= lengthItem; i++) {
                            JSONObject photoObj = days.optJSONObject(i);

                            Photo nextPhoto = new Photo(photoObj);

                            parsed.add(nextPhoto);
                            // The size is checked after each add. With 4 items already shown and a
                            // page of 10, two photos are kept. With 7 already shown the sum never
                            // equals 6, so all 10 are kept.
                            if ((mDataset.size() + parsed.size()) == 6)
                             {
                                break;
                            }

                        }
                        // This sum counts existing items too, so the main-thread step also runs
                        // when the page added nothing, inserting a range of size 0.
                        if (mDataset.size() + parsed.size() > 0) {
                            // The list change and RecyclerView notifications must run on the main
                            // thread, so they are posted there from the background job.
                            AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                                @Override
                                public void doInUIThread() {
                                    // The size is read on the main thread just before addAll, so
                                    // the range starts at the old end. For example, 4 existing and
                                    // 2 parsed notifies positions 4 and 5.
                                    int initialCount = mDataset.size();
                                    mDataset.addAll(parsed);
                                    if(Global.avoidCrashOnItemsRecyclerView)
                                    {
                                        try{
                                            notifyItemRangeInserted(initialCount,parsed.size());
                                        }catch (Exception e){
                                            notifyDataSetChanged();
                                        }
                                    }
                                    else{
                                        notifyItemRangeInserted(initialCount,parsed.size());
                                    }                           }
                            });


                        }
                    }

                }

            }

        });


    }

    /**
     * The item is matched by equals against the list's entries; if none matches, nothing changes
     * and nothing is notified.
     */
    public void remove(String item) {
        int position = mDataset.indexOf(item);
        if (position < 0) {
            return;
        }
        mDataset.remove(position);
        if(Global.avoidCrashOnItemsRecyclerView)
        {
            try{
                notifyItemRemoved(position);
            }catch (Exception e){
                notifyDataSetChanged();
            }
        }
        else{
            notifyItemRemoved(position);
        }
    }

    /**
     * Only a User at a position below the list size is changed; any other entry, or a null list,
     * is left alone.
     */
    public void updateUserStatus(int position, String targetId, boolean following) {
        if(mDataset!=null && position<mDataset.size())
        {
            if(mDataset.get(position) instanceof User)
            {
                ((User) mDataset.get(position)).setFollowing(following);
                LogUtils.showConsoleMessage("Notify changes on the position of the item: " + position + " status: " + following);

                if(Global.avoidCrashOnItemsRecyclerView)
                {
                    try{notifyItemChanged(position);
                    }catch (Exception e){
                        notifyDataSetChanged();
                    }
                }
                else{
                    notifyItemChanged(position);

                }

            }
        }
    }

    /**
     * Opens PhotoImageActivity for the tapped photo, passing the author's user name and the photo
     * ID.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int position = ((VBImageView) view).getTagId();
            Photo miPhoto = (Photo) mDataset.get(position);
            // The view's context must be a FragmentActivity, or this cast throws
            // ClassCastException.
            Intent miIntent = new Intent((FragmentActivity) view.getContext(), PhotoImageActivity.class);
            miIntent.putExtra(UserProfileActivity.ARG_USER_NAME, miPhoto.getUserName());
            miIntent.putExtra(PhotoImageActivity.kItemPhotoID, miPhoto.getID());
            // Starting through parentFragment sends the result to that fragment's
            // onActivityResult, with REQUEST_CODE_PHOTO_DETAIL_ACTIVITY as the request code.
            parentFragment.startActivityForResult(miIntent, PhotoImageActivity.REQUEST_CODE_PHOTO_DETAIL_ACTIVITY);

        }
    };
    /**
     * Flips the follow flag of the User at the button's position and restyles the button. The
     * button's tag must hold an Integer position. No request is sent from here.
     */
    public View.OnClickListener onFollowingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            VBButton miButton = (VBButton) view;

            int clickedPosition = (int) ((VBButton) view).getTag();
            LogUtils.showConsoleMessage("User button following: " + clickedPosition);
            User miClickedUser = ((User) mDataset.get(clickedPosition));
            boolean updateValue = !miClickedUser.isFollowing();
            miClickedUser.setFollowing(updateValue);
            // Only the label differs between the two states: a followed user shows the unfollow
            // text, and an unfollowed user shows the follow text.
            if (updateValue) {
                miButton.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.follow_button, null));
                miButton.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.follow_button_textcolor, null));
                miButton.setText(mContext.getResources().getString(R.string.unfollow_string_lowercase));

            } else {
                miButton.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.follow_button, null));
                miButton.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.follow_button_textcolor, null));
                miButton.setText(mContext.getResources().getString(R.string.follow_string_lowercase));

            }


        }
    };

    /**
     * Picks the endpoint from the user's current flag: a user already followed is sent "unfollow",
     * otherwise "follow". The user ID goes in the path, and Utils.getWebserviceUrlWithBase gives
     * the final URL.
     */
    public void onFollowUnfollow(final User miUser) {


        String action = "follow";
        if (miUser.isFollowing()) {
            action = "unfollow";
        }
        String username = miUser.getID();
        String urlString = "https://www.photoshare.example/user/" + action + "/" + username + "?output=json";
        urlString = Utils.getWebserviceUrlWithBase(urlString);

        ANRequest.PostRequestBuilder miRequest = new ANRequest.PostRequestBuilder(urlString);
        miRequest.setPriority(Priority.IMMEDIATE);

        ANRequest miRequest2 = miRequest.build();

        // Both callbacks are empty, so neither the server result nor an error changes the User or
        // the adapter.
        miRequest2.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
            }

            @Override
            public void onError(ANError anError) {
            }
        });


    }
}
