/*
 * Lists coin history entries from an Object list that mixes ItemHistoryHeader rows with other
 * rows, choosing the view type by whether an entry is an ItemHistoryHeader. onCreateViewHolder
 * inflates coin_history_header for headers and coin_history_row for everything else, and
 * onBindViewHolder fills the row's activity, coins and date text from an ItemHistoryDefault.
 * Binding one of the last three positions asks onLoadMoreListener for more data, and addMore
 * appends the returned page with a range notification. commitLocalChanges writes the serialized
 * list to the "viewBug" SharedPreferences under myLocalKey. A third holder type for photo-detail
 * rows clears its Glide images when recycled, but onCreateViewHolder creates only header and
 * default holders.
 */
package com.lornenex.viewbug.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.TouchGesture;
import com.lornenex.viewbug.interfaces.ContestAdapterListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.coinhistory.ItemHistoryDefault;
import com.lornenex.viewbug.model.coinhistory.ItemHistoryHeader;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.IOException;
import java.util.ArrayList;

public class CoinHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DEFAULT = 0;
    public Context context;
    public AdapterInterface comunication;
    /**
     * Mixed content: any entry that is not an ItemHistoryHeader is cast to ItemHistoryDefault when
     * bound, so only those two kinds can be displayed; getItem and remove also deal with Photo
     * entries.
     */
    public ArrayList<Object> mDataset;
    /**
     * SharedPreferences key under which commitLocalChanges stores the serialized list.
     */
    public String myLocalKey;
    /**
     * Filled from the default display size in the constructors; stays 0 when a null context
     * reaches the first or third constructor.
     */
    public int mScreenWidth;
    public int mScreenHeight;
    public OnLoadMoreListener onLoadMoreListener;
    /**
     * Plain flags exposed through their getters and setters; onBindViewHolder does not read them
     * before calling onLoadMore, so callers must check them to avoid overlapping requests.
     */
    public boolean isLoading = false;
    public boolean isMoreDataAvailable = true;
    public RecyclerView mReycle;
    public String receiverId = "";
    public CoinHistoryAdapter mPhotoAdapter = this;
    public ContestAdapterListener contestAdapterListener;
    public Activity mActivity;
    public boolean isFollowingScreen = false;
    public String LOG_TAG = "CoinHistoryAdapter";
    public TouchGesture tGesture = null;

    /**
     * Row holder for ItemHistoryDefault entries; recycleData has nothing to release because it
     * only shows text.
     */
    public static class ViewHolderDefault extends RecyclerView.ViewHolder {
        public View currentView;
        public VBTextView activity_label;
        public VBTextView coins_label;
        public VBTextView date_label;

        public ViewHolderDefault(View v) {
            super(v);

            currentView = v;
            activity_label = (VBTextView) currentView.findViewById(R.id.activity_txt_view);
            coins_label = (VBTextView) currentView.findViewById(R.id.coins_txt_view);
            date_label = (VBTextView) currentView.findViewById(R.id.date_txt_view);

        }
        public void recycleData() {

        }
    }

    /**
     * Looks up the same text ids as the default row, but onBindViewHolder sets none of them, so a
     * header shows whatever coin_history_header contains.
     */
    public static class ViewHolderHeader extends RecyclerView.ViewHolder {
        public View currentView;
        public VBTextView activity_label;
        public VBTextView coins_label;
        public VBTextView date_label;

        public ViewHolderHeader(View v) {
            super(v);

            currentView = v;
            activity_label = (VBTextView) currentView.findViewById(R.id.activity_txt_view);
            coins_label = (VBTextView) currentView.findViewById(R.id.coins_txt_view);
            date_label = (VBTextView) currentView.findViewById(R.id.date_txt_view);

        }
        public void recycleData() {

        }

    }

    /**
     * Photo-detail holder whose recycleData releases three Glide targets; nothing in this
     * adapter's onCreateViewHolder produces it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View currentView;

        public VBImageView photoDetailsImageViewBG;
        public VBImageView photoDetailsImageView;
        public ImageView avatarImageView;
        public TextView textTitleTextView;
        public VBTextView awardsTextView;
        public VBTextView likersTextView;
        public VBTextView commentsTextView;
        public ImageButton infoImageButton;
        public ImageButton shareImageButton;
        public Button followButton;
        public VBTextView userNameTextView;
        public ImageButton awardButton;
        public ImageButton likeButton;
        public ImageButton commentButton;
        public LinearLayout commentsContent;
        public LinearLayout likesContent;
        public LinearLayout awardsContent;
        public ImageView heart;
        public RelativeLayout photoDetailsTitleContent;
        public RelativeLayout awardSlideContainer;
        public RelativeLayout awardSlideTextContainer;
        public VBTextView slideText;

        public ViewHolder(View v) {
            super(v);
            currentView = v;
            photoDetailsImageViewBG = (VBImageView) currentView.findViewById(R.id.photo_details_image_bg);
            photoDetailsImageView = (VBImageView) currentView.findViewById(R.id.photo_details_image);
            avatarImageView = (ImageView) currentView.findViewById(R.id.photo_details_title_image);
            textTitleTextView = (TextView) currentView.findViewById(R.id.photo_details_title);
            awardsTextView = (VBTextView) currentView.findViewById(R.id.photo_details_awards_number);
            likersTextView = (VBTextView) currentView.findViewById(R.id.photo_details_likes_number);
            commentsTextView = (VBTextView) currentView.findViewById(R.id.phote_details_comments_number);
            infoImageButton = (ImageButton) currentView.findViewById(R.id.photo_details_info);
            shareImageButton = (ImageButton) currentView.findViewById(R.id.photo_details_share);
            followButton = (Button) currentView.findViewById(R.id.photo_details_follow_button);
            userNameTextView = (VBTextView) currentView.findViewById(R.id.photo_details_title_username);

            awardButton = (ImageButton) currentView.findViewById(R.id.photo_details_awards);
            likeButton = (ImageButton) currentView.findViewById(R.id.photo_details_like);
            commentButton = (ImageButton) currentView.findViewById(R.id.photo_details_coment);
            commentsContent = (LinearLayout) currentView.findViewById(R.id.photo_details_comments_content);
            likesContent = (LinearLayout) currentView.findViewById(R.id.photo_details_likes_content);
            awardsContent = (LinearLayout) currentView.findViewById(R.id.photo_details_awards_content);
            photoDetailsTitleContent = (RelativeLayout) currentView.findViewById(R.id.photo_details_title_content);

            heart = (ImageView) currentView.findViewById(R.id.heartIconImageViewIdentifier);
            awardSlideContainer = (RelativeLayout) currentView.findViewById(R.id.awardContainer);
            awardSlideTextContainer = (RelativeLayout) currentView.findViewById(R.id.tutorialSlideContainer);
            slideText = (VBTextView) currentView.findViewById(R.id.slideText);

        }
        /**
         * Each clear is guarded by null checks on both the image and the root view, so a layout
         * that lacks one of these views still recycles without failing.
         */
        public void recycleData() {
                if (Global.useLastGlideVersion) {
                    if (photoDetailsImageView != null) {
                        if (currentView != null) {
                            Glide.with(currentView).clear(photoDetailsImageView);
                        }
                    }
                    if (photoDetailsImageViewBG != null) {
                        if (currentView != null) {
                            Glide.with(currentView).clear(photoDetailsImageViewBG);
                        }
                    }
                    if (avatarImageView != null) {
                        if (currentView != null) {
                            Glide.with(currentView).clear(avatarImageView);
                        }
                    }
                }
        }
    }

    public void commitLocalChanges(View v) {
        if (mDataset != null) {
            // The context is cast to FragmentActivity to reach getSharedPreferences on the
            // "viewBug" file in private mode.
            if (((FragmentActivity) v.getContext()) != null) {
                String kPhotosContestKey = myLocalKey;

                SharedPreferences prefs = ((FragmentActivity) v.getContext()).getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                // The old value is removed first, so if serialization throws IOException the apply
                // below still commits the removal and the key ends up absent rather than stale.
                editor.remove(kPhotosContestKey);
                try {
                    // Reassigns mDataset to itself; the list object written is the same one the
                    // adapter displays.
                    setDataList(mDataset);
                    editor.putString(kPhotosContestKey, ObjectSerializer.serialize(mDataset));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // apply queues the write to disk in the background and returns immediately.
                editor.apply();
            }
        }
    }

    /**
     * Screen size is read only when context is non-null; otherwise both dimensions stay 0.
     */
    public CoinHistoryAdapter(ArrayList<Object> myDataset, Context context, String localKey) {
        mDataset = myDataset;
        this.context = context;
        this.myLocalKey = localKey;
        if (context != null) {
            WindowManager window = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = window.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }

    }

    /**
     * Unlike the other constructors, this one reads the window service without a null check, so it
     * needs a non-null context; it also keeps the RecyclerView in mReycle.
     */
    public CoinHistoryAdapter(ArrayList<Object> myDataset, Context context, String localKey, RecyclerView rv) {
        mDataset = myDataset;
        this.context = context;
        this.myLocalKey = localKey;
        mReycle = rv;

        WindowManager window = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = window.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
    }

    /**
     * Same as the first constructor, but also keeps the hosting activity in mActivity.
     */
    public CoinHistoryAdapter(ArrayList<Object> myDataset, Context context, String localKey, Activity activity) {
        mDataset = myDataset;
        this.context = context;
        this.myLocalKey = localKey;
        this.mActivity = activity;

        if (context != null) {
            WindowManager window = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = window.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry other than an ItemHistoryHeader, including null, is reported as TYPE_DEFAULT.
        if ((mDataset.get(position) instanceof ItemHistoryHeader)) {
            return TYPE_HEADER;
        }
        return TYPE_DEFAULT;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Ask for the next page once one of the last items is bound
        if (onLoadMoreListener != null) {
            int marginValueToLoad = 3;

            // With 20 items the threshold is 17, so binding positions 17, 18 or 19 calls
            // onLoadMore, once per bind; with fewer than three items every position passes, for
            // example 2 items give a threshold of -1.
            if (position >= getItemCount() - marginValueToLoad && this.onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }

        }

        // Switches on the holder's own type, which matches getItemViewType for this position
        // because the holder was created for it.
        switch (holder.getItemViewType()) {
            case TYPE_DEFAULT:

                ItemHistoryDefault itemHistoryDefault = (ItemHistoryDefault) mDataset.get(position);
                ViewHolderDefault viewHolderHeader = (CoinHistoryAdapter.ViewHolderDefault) holder;

                // The activity string is parsed as HTML in compact mode, so markup in it is
                // rendered; this overload of fromHtml requires API level 24.
                viewHolderHeader.activity_label.setText(Html.fromHtml(itemHistoryDefault.getActivity(), Html.FROM_HTML_MODE_COMPACT));
                viewHolderHeader.coins_label.setText(itemHistoryDefault.getCoins());
                viewHolderHeader.date_label.setText(itemHistoryDefault.getDate());
                break;
            case TYPE_HEADER:
                ItemHistoryHeader itemHistoryHeader = (ItemHistoryHeader) mDataset.get(position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        RecyclerView.ViewHolder vh = null;
        View v = null;

        // create a new view
        switch (viewType) {
            // The default branch handles TYPE_DEFAULT and any other unknown type with a
            // coin_history_row holder.
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coin_history_row, parent, false);
                ViewHolderDefault viewHolderDefault = new CoinHistoryAdapter.ViewHolderDefault(v);

                vh = viewHolderDefault;
                break;
            case TYPE_HEADER: {
                // Inflated through LoggingInflater, which logs the given message first;
                // attachToRoot is false so the RecyclerView attaches the row itself.
                v = LoggingInflater.inflate("Photo Content adapter create the view for tje contest view more item fro blog", parent, R.layout.coin_history_header, parent, false);
                vh = new CoinHistoryAdapter.ViewHolderHeader(v);
                break;
            }
        }

        return vh;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so a caller that swaps in a
     * different list must notify on its own.
     */
    public ArrayList<Object> setDataList(ArrayList<Object> newDataset) {
        mDataset = newDataset;
        return mDataset;
    }

    public void addMore(final ArrayList<?> result) {
        // The old size, read before addAll, is where the new block starts: 10 items plus a page of
        // 5 gives notifyItemRangeInserted(10, 5).
        int position = mDataset.size();

        mDataset.addAll(result);
        // Same fallback as add in CategoriesAdapter: an exception from the range notify turns into
        // a full refresh when the Global flag is set.
        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemRangeInserted(position, result.size());
            } catch (Exception ex) {
                notifyDataSetChanged();
            }
        }
        else {
            notifyItemRangeInserted(position, result.size());
        }
    }

    public void addStack(final Object result) {
        // Appends one entry and announces it at the old size, which is its new index.
        final int position = mDataset.size();
        mDataset.add(result);
        notifyItemInserted(position);
    }

    /**
     * Type of the comunication field, used to forward a touch event together with its view.
     */
    public interface AdapterInterface {
        void passMotionEvent(View v, MotionEvent event);
    }

    public void add(final int position, final Object item) {
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Finds the first entry equal to the given Photo and removes and announces that index.
     */
    public void remove(Photo item) {
        int position = mDataset.indexOf(item);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Dispatches recycleData by concrete holder class; any holder that is neither a default
        // nor a header row is cast to the photo-detail ViewHolder.
        if (holder instanceof ViewHolderDefault) {
            ((CoinHistoryAdapter.ViewHolderDefault) holder).recycleData();
        }
        else
        if (holder instanceof ViewHolderHeader) {
            ((CoinHistoryAdapter.ViewHolderHeader) holder).recycleData();
        }
        else {
            ((CoinHistoryAdapter.ViewHolder) holder).recycleData();
        }

    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isMoreDataAvailable() {
        return isMoreDataAvailable;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public ArrayList<Object> getDataList() {
        return mDataset;
    }

    /**
     * Returns the entry only when it is a Photo; headers, default rows and positions past the end
     * give null, for example position 3 in a 3-item list fails 3 <= 2.
     */
    public Object getItem(int position) {
        Object photo = null;

        if (position <= (mDataset.size()-1)) {
            photo = mDataset.get(position);
            if (photo instanceof Photo) {
                photo = (Photo)photo;
            }
            else {
                photo = null;
            }
        }
        return photo;
    }

    /**
     * Stores the given id in receiverId; nothing in this adapter reads it.
     */
    public void setReceiverId(String photoId) {
        receiverId = photoId;
    }

    public void setContestAdapter(ContestAdapterListener newPhotoAdapter) {
        contestAdapterListener = newPhotoAdapter;
    }

    /**
     * Marks one row as changed so the RecyclerView rebinds it through onBindViewHolder.
     */
    public void updateTimer(int position) {

        notifyItemChanged(position);

    }

    public ContestAdapterListener getContestAdapter() {
        return contestAdapterListener;
    }
}
