/*
 * Feeds a horizontal RecyclerView with photo thumbnails that are fetched page by page as JSON.
 * loadItems starts a GET request on a new thread. Its response goes to parseDataRespose, which
 * turns the "photos" array into Photo objects on a background job and then appends them to
 * mDataset on the main thread with a range-insert notification. isLoadingItems, isMoreItems and
 * currentPage are shared across these steps and decide whether another page may be requested.
 * mDataset stays null until the first page arrives, so getItemCount reports zero until then.
 * Tapping a thumbnail opens the photo detail screen through the parent fragment.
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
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

/**
 * Cells are square and sized to a third of the screen width. The adapter casts each item to Photo
 * when binding, and to User in the follow handlers.
 */
public class HorizontalDiscoverForYouAdapter extends RecyclerView.Adapter<HorizontalDiscoverForYouAdapter.ViewHolder> {

    /**
     * Gives both the screen width used for sizing (through its activity) and the target of
     * startActivityForResult, so the detail screen reports back to this fragment.
     */
    public Fragment parentFragment;

    // Store a member variable for the items
    public ArrayList<Object> mDataset;
    // Store the context for easy access
    public Context mContext;

    public String mLocalKey = "HorizontalDiscoverSuggestedAdapter";
    /**
     * Only used by getRandomIntInRange.
     */
    public Random mRandom = new Random();

    /**
     * True from the moment a page request starts until parsing begins or the request fails. While
     * it is true, loadItems does nothing.
     */
    public Boolean isLoadingItems = false;
    /**
     * Set to false once a page comes back with an empty "photos" array. After that, loadItems
     * never requests again.
     */
    public Boolean isMoreItems = true;
    /**
     * Holds the last page that was asked for, or is being asked for. It is 0 before the first
     * request.
     */
    public int currentPage = 0;

    /*
    ============================================================================================
    Constructor
    ============================================================================================
    */


    public HorizontalDiscoverForYouAdapter(Context pContext, Fragment fragment ) {

        mContext = pContext;
        parentFragment = fragment;

    }

    /**
     * Needs mDataset to be non-null, so it only works after the first page has been parsed. When
     * Global.avoidCrashOnItemsRecyclerView is set and the targeted notification throws, the whole
     * list is refreshed instead.
     */
    public void add(int position, TutorialItem item) {
        mDataset.add(position, item);

        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemInserted(position);
            } catch (Exception ex) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemInserted(position);
        }
    }


    /**
     * indexOf matches with equals. When no element matches, nothing is removed and nothing is
     * notified.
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
            } catch (Exception ex) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemRemoved(position);
        }
    }

    /**
     * Both ends are inclusive. For example, max 5 and min 2 give nextInt(4), so 0..3, and adding 2
     * gives 2..5. max must be at least min; otherwise the bound passed to nextInt is not positive
     * and it throws.
     */
    public int getRandomIntInRange(int max, int min) {
        return mRandom.nextInt((max - min) + 1) + min;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_daily_item, parent, false);
        ViewHolder holder = new ViewHolder(view);

        // Each item is a square a third of the screen width high
        int horizontalOffset = Utils.dpToPx(0, mContext);
        // The offset is 0 dp, so the full screen width is used. On a 1080 px wide screen, each
        // cell is 360 px high.
        int screenTotalWidth = Utils.getScreenWidth(parentFragment.getActivity()) - horizontalOffset;

        // When the width cannot be read as positive, the cell gets height 0 and is effectively
        // hidden.
        if (screenTotalWidth > 0) {
            int itemHeight = screenTotalWidth / 3;
            view.getLayoutParams().height = itemHeight;
        } else {
            view.getLayoutParams().height = 0;
        }

        // Needed because the height was changed on the existing layout params object rather than
        // set through setLayoutParams.
        view.requestLayout();

        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull HorizontalDiscoverForYouAdapter.ViewHolder holder) {
        super.onViewRecycled(holder);

        // Cancels any image load still running for this holder before the holder is reused for
        // another position.
        holder.recycleData();

    }

    /**
     * Only the image view is looked up from the layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public VBImageView imageView;
        public VBTextView usernameTextView;
        public View currentView;

        public ViewHolder(View pView) {
            super(pView);

            this.currentView = pView;
            imageView = (VBImageView)pView.findViewById(R.id.dailyInspirationImage);
        }

        public void recycleData() {

            if (Global.useLastGlideVersion) {
                // Clearing the Glide target stops a late-finishing load from putting the previous
                // item's photo into a reused cell.
                Glide.with(currentView).clear(imageView);
            }
        }
    }

    /**
     * Only acts when position is below the list size and the item there is a User; any other case
     * returns silently. Only that one row is redrawn, with the same fall-back to a full refresh as
     * add and remove.
     */
    public void updateUserStatus(int position, String userId, boolean isFollowing) {

        if (mDataset != null && position < mDataset.size()) {
            if (mDataset.get(position) instanceof User) {
                ((User) mDataset.get(position)).setFollowing(isFollowing);

                LogUtils.showConsoleMessage("Notify changes on the position of the item: " + position + " status: " + isFollowing);

                if (Global.avoidCrashOnItemsRecyclerView) {
                    try {
                        notifyItemChanged(position);
                    } catch (Exception ex) {
                        notifyDataSetChanged();
                    }
                } else {
                    notifyItemChanged(position);
                }
            }
        }
    }


    /**
     * Shared by every thumbnail. The row position comes from the tag id that onBindViewHolder
     * stores on the image view, so it reflects the position at the last bind.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            VBImageView modelImageView = (VBImageView)v;
            int position = modelImageView.getTagId();

            // Takes the user name and photo id from the Photo at that position and passes them as
            // extras to the detail screen.
            Photo photo = (Photo)mDataset.get(position);

            Intent intent = new Intent((FragmentActivity) v.getContext(), PhotoImageActivity.class);
            intent.putExtra(UserProfileActivity.ARG_USER_NAME, photo.getUserName());
            intent.putExtra(PhotoImageActivity.kItemPhotoID, photo.getID());
            parentFragment.startActivityForResult(intent, PhotoImageActivity.REQUEST_CODE_PHOTO_DETAIL_ACTIVITY);
        }
    };




    /*
    ============================================================================================
    Load RecyclerView Items
        1. LoadItems
        2. parseDataRespose
        3. uodateRecycler


    ============================================================================================
    */



    public void loadItems() {

        // Allows one request at a time and stops after an empty page. currentPage is advanced
        // before the request, so the first call asks for page 1. A failed request rolls the page
        // back, so the next call asks for the same page again.
        if (!isLoadingItems && isMoreItems) {
            currentPage++;
            isLoadingItems = true;

            LogUtils.showConsoleMessage("Load firs items test");

            // The page number is appended last. For example, the third call without failures asks
            // for page=3.
            final String url = "https://www.lornenex.com/frontpage/wall-recommended" + "?output=json" + "&page="  +  currentPage;

            new Thread(new Runnable() {

                @Override
                public void run() {

                    ANRequest.GetRequestBuilder loginRequest = new ANRequest.GetRequestBuilder(url)
                            .setCacheControl(CacheControl.FORCE_NETWORK)
                            .setTag("requestSuggestedUrlItemsRequest")
                            .setPriority(Priority.IMMEDIATE);

                    ANRequest request = loginRequest.build();

                    // The listener runs asynchronously. A successful response goes on to
                    // parseDataRespose, which clears isLoadingItems itself.
                    request.getAsJSONObject(new JSONObjectRequestListener() {

                        @Override
                        public void onResponse(JSONObject response) {

                            parseDataRespose(response);
                        }

                        @Override
                        public void onError(ANError anError) {
                            // handle error
                            currentPage--;
                            // Clearing the flag here lets the next loadItems call retry the page
                            // that was just rolled back.
                            isLoadingItems = false;
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onBindViewHolder(HorizontalDiscoverForYouAdapter.ViewHolder holder, int position) {

        // Reaching the last item does not request another page from here
        if (position >= getItemCount() - 1) {
            isLoadingItems.booleanValue();
        }

        // Every item is cast to Photo here, so the list must only hold Photo objects by the time
        // rows are bound.
        Photo mgItem = (Photo)mDataset.get(position);
        final String photoWideImageURL = mgItem.getWidePreviewPhotoStringURL();

        int horizontalOffset = Utils.dpToPx(0, mContext);
        int screenTotalWidth = Utils.getScreenWidth(parentFragment.getActivity()) - horizontalOffset;

        // Matches the cell height set in onCreateViewHolder, so the image is decoded at the size
        // it is shown. For example, 1080 px gives a 360 × 360 request.
        int thumbnailWidth = screenTotalWidth / 3;

        // Falls back to 200 px when the screen width is unknown, because Glide's override needs a
        // positive size.
        if (thumbnailWidth <= 0) {
            thumbnailWidth = 200;
        }

        RequestOptions myOptions = new RequestOptions();
        // centerCrop fills the square while keeping the aspect ratio, cutting off whatever
        // overflows.
        myOptions.centerCrop();
        myOptions.override(thumbnailWidth, thumbnailWidth);
        myOptions.dontAnimate();

        // The gray rectangle is shown while the request is pending, and only when a context is
        // available.
        if (Global.usePlaceholderGlide) {
            if (mContext != null) {
                myOptions.placeholder(mContext.getResources().getDrawable(R.drawable.placeholder_rect_gray_220));
            }
        }


        // When the cross-fade flag is off, this method sets no image at all.
        if (Global.useCrossFadeAnimtationGlide) {

            // Only URLs containing ".jpg" are loaded. Any other URL gets the avatar placeholder
            // drawable instead.
            if (photoWideImageURL.contains(".jpg")) {
                if (mContext != null) {
                    Glide.with(mContext)
                            .load(photoWideImageURL)
                            .thumbnail(Global.thumbnailGlidePercentage)
                            .apply(myOptions)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(myOptions)
                            .into(holder.imageView);
                }
            } else {
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.list_avatar_placeholder));
            }
        }

        // The tag id is rewritten on every bind because holders are reused. Without this, a
        // recycled cell would open the photo of its old position.
        holder.imageView.setOnClickListener(onClickListener);
        holder.imageView.setTagId(position);

    }

    /**
     * Returns 0 while mDataset is still null, that is, before the first page is parsed.
     */
    @Override
    public int getItemCount() {
        int size = 0;

        if (mDataset != null) {
            size = mDataset.size();
        }

        return size;
    }


    /**
     * Reads the row position from the button's Integer tag and flips that User's following flag.
     * It then restyles the button, changing only the label between states. It sends no request and
     * does not notify the adapter.
     */
    public View.OnClickListener onFollowingClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            VBButton button = (VBButton)v;
            int position = (Integer)button.getTag();

            LogUtils.showConsoleMessage("User button following: " + position);
            User user = (User)mDataset.get(position);

            boolean newFollowingStatus = !user.isFollowing();

            user.setFollowing(newFollowingStatus);

            // A user who is now followed shows the "unfollow" label; otherwise the "follow" label
            // is shown. Background and text colour are the same in both cases.
            if (newFollowingStatus) {
                Drawable myDrawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.follow_button, null);
                button.setBackground(myDrawable);
                int followingTextColor = ResourcesCompat.getColor(mContext.getResources(), R.color.follow_button_textcolor, null);
                button.setTextColor(followingTextColor);
                button.setText(mContext.getString(R.string.unfollow_string_lowercase));
            }
            else {
                Drawable myDrawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.follow_button, null);
                button.setBackground(myDrawable);
                int followingTextColor = ResourcesCompat.getColor(mContext.getResources(), R.color.follow_button_textcolor, null);
                button.setTextColor(followingTextColor);
                button.setText(mContext.getString(R.string.follow_string_lowercase));

            }
        }
    };



    /**
     * The action is chosen from the current flag: a user already followed gets "unfollow". For
     * example, a followed user with id 42 gives .../user/unfollow/42?output=json, which is then
     * passed through Utils.getWebserviceUrlWithBase. The response and any error are ignored, and
     * the local flag is not changed here.
     */
    public void onFollowUnfollow(User user) {

        String userOptions = user.getID();
        String action = user.isFollowing() ? "unfollow" : "follow";
        String urlServiceFollowUnfollow = "https://www.lornenex.com/user/" + action +  "/" + userOptions +  "?output=json";

        String fullURL = Utils.getWebserviceUrlWithBase(urlServiceFollowUnfollow);

        ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder(fullURL)
                .setPriority(Priority.IMMEDIATE);

        ANRequest userOptionsRequest = request.build();

        userOptionsRequest.getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onResponse(JSONObject response) {
                // do anything with response

            }

            @Override
            public void onError(ANError error) {
                // handle error

            }
        });
    }

    /*
=======================================================================
     Download JSON with items and parse
===========================================================================
 */

    public final void parseDataRespose(final JSONObject response) {

        // The page is parsed on a background job, and the list change and notify calls are posted
        // to the UI thread.
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {

                // The flag is cleared when parsing starts, not after the items are added. So a new
                // loadItems call can begin while this page is still being appended.
                isLoadingItems = false;

                // The list is created lazily here, which is why it is null until the first
                // response.
                if (mDataset == null) {
                    mDataset = new ArrayList<>();
                }

                isLoadingItems = false;
                final ArrayList<Object> parsed = new ArrayList<>();

                // When "data" or "photos" is missing, nothing is added and isMoreItems stays true,
                // so a later call asks for the next page.
                JSONObject dataElement = response.optJSONObject("data");

                if (dataElement != null) {

                 JSONArray elementsArray = dataElement.optJSONArray("photos");

                    if (elementsArray != null) {

                        // An empty page marks the end, and loadItems stops requesting from then
                        // on.
                        if (elementsArray.length() == 0) {
                            LogUtils.showConsoleMessage("No more items availables");
                            isMoreItems = false;
                        }

                        for (int i = 0; i <= elementsArray.length() - 1; i++) {

                            JSONObject elementData = elementsArray.optJSONObject(i);
                            Photo usr = new Photo(elementData);

                            parsed.add(usr);

                            // The loop stops when held plus parsed items add up to exactly six.
                            // For example, with 4 items already held and a page of 10, only 2 are
                            // added.
                            if (mDataset.size() + parsed.size() == 6) {
                                break;
                            }
                        }

                        if (mDataset.size() + parsed.size() > 0) {

                            // The list change and the notification happen together on the UI
                            // thread, so the RecyclerView never sees the list change without a
                            // matching notification.
                            AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                                @Override
                                public void doInUIThread() {
                                    // The size is read on the UI thread just before addAll, so the
                                    // inserted range starts at the old end of the list. For
                                    // example, 4 held items and 2 new ones give a range starting
                                    // at 4 with count 2.
                                    int initialCount = mDataset.size();
                                    mDataset.addAll(parsed);

                                    if (Global.avoidCrashOnItemsRecyclerView) {

                                        try {
                                            notifyItemRangeInserted(initialCount, parsed.size());
                                        } catch (Exception ex) {
                                            notifyDataSetChanged();
                                        }
                                    } else {
                                        notifyItemRangeInserted(initialCount, parsed.size());
                                    }
                                }
                            });

                        }
                    }
                }
            }
        });
    }

    /**
     * Posts a full refresh to the main looper, so it can be called from any thread. The log line
     * needs mDataset to be non-null when the runnable runs.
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

}
