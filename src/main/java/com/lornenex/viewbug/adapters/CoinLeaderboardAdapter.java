/*
 * Shows a coin leaderboard in a RecyclerView, built from one shared list that mixes header items
 * and user rows. getItemViewType picks the row type by checking for a header item,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in text and starts
 * Glide loads for a circular avatar and up to three photo previews. onViewRecycled clears those
 * preview loads when a row is reused. Taps on a row's name or avatar go through
 * onItemClickListener to the CoinsLeaderListener with the user and the row's current position. The
 * add, addStack, addMore and remove methods change mDataset and send the matching notify calls,
 * and commitLocalChanges serializes the list into SharedPreferences under myLocalKey.
 */
package com.lornenex.viewbug.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.TouchGesture;
import com.lornenex.viewbug.interfaces.CoinsLeaderListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.leaderboard.ItemCoinLeaderboardDefault;
import com.lornenex.viewbug.model.leaderboard.ItemCoinLeaderboardHeader;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Each constructor keeps the caller's list object itself, so changes made through add or addMore
 * are visible through the caller's reference, and changes made by the caller are visible to the
 * adapter.
 */
public class CoinLeaderboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String receiverId="";
    public Context context;
    // the leaderboard items (headers and user rows)
    public ArrayList<Object> mDataset;
    public CoinsLeaderListener adapterListener;
    // loading flag
    public boolean isLoading = false;

    // flag indicating more data can be loaded
    public boolean isMoreDataAvailable = true;

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isFollowingScreen = false;
    public String LOG_TAG= "CoinLeaderboardAdapter";
    /**
     * These are the values getItemViewType returns; onCreateViewHolder and onBindViewHolder branch
     * on them.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_HEADER = 1;
    public TouchGesture tGesture=null;

    /**
     * Callback shape for passing a touch event along with the view it happened on.
     */
    public interface AdapterInterface {
        void passMotionEvent(View v,MotionEvent event);
    }

    public View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the row's holder, so the position is its current adapter position, also
            // after rows were inserted without a rebind. Only default rows get this listener,
            // which makes the cast to ItemCoinLeaderboardDefault hold.
            int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
            // The holder has no adapter position while it is being removed or while a layout is
            // pending; returning here avoids calling mDataset.get(-1).
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ItemCoinLeaderboardDefault singleItem = (ItemCoinLeaderboardDefault) mDataset.get(position);

            if (adapterListener != null) {

                // The position passed on is the live adapter position, so it indexes mDataset as
                // the list stands at the moment of the tap.
                adapterListener.openUserListener(singleItem.getUser(),position);

            }
        }
    };


    public Activity mActivity;
    public RecyclerView mReycle;
    // our current List Item Adapter
    public CoinLeaderboardAdapter mPhotoAdapter = this;
    public int mScreenWidth;
    public int mScreenHeight;
    public String myLocalKey;

    // Initial Constructor
    public CoinLeaderboardAdapter(ArrayList<Object> mDataset, Context context, String myLocalKey) {
        this.mDataset = mDataset;
        this.context = context;
        this.myLocalKey = myLocalKey;

        // When context is null the screen size is not read, and mScreenWidth and mScreenHeight
        // stay 0.
        if (context != null) {
            final Point point = new Point();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
            mScreenWidth = point.x;
            mScreenHeight = point.y;
        }
    }

    public CoinLeaderboardAdapter(ArrayList<Object> mDataset, Context context, String myLocalKey, Activity mActivity) {
        this.mDataset = mDataset;
        this.context = context;
        this.myLocalKey = myLocalKey;
        this.mActivity = mActivity;

        if (context != null) {
            final Point point = new Point();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
            mScreenWidth = point.x;
            mScreenHeight = point.y;
        }
    }

    public CoinLeaderboardAdapter(ArrayList<Object> mDataset, Context context, String myLocalKey, RecyclerView mReycle) {
        this.mDataset = mDataset;
        this.context = context;
        this.myLocalKey = myLocalKey;
        this.mReycle = mReycle;

        // Unlike the other two constructors, this one reads the display without a null check, so
        // it needs a non-null context.
        final Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        mScreenWidth = point.x;
        mScreenHeight = point.y;
    }


    @Override
    public int getItemViewType(int position) {
        // Any item that is not a header is treated as a default row, so every other entry in
        // mDataset must be an ItemCoinLeaderboardDefault for the cast in onBindViewHolder to hold.
        if (mDataset.get(position) instanceof ItemCoinLeaderboardHeader) {
            return TYPE_HEADER;
        }
        return TYPE_DEFAULT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEADER) {
            System.out.println("Photo Content adapter create the view for tje contest view more item fro blog");
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.con_leaderboard_header, parent, false);
            return new ViewHolderHeader(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coin_leaderboard_row, parent, false);
            return new ViewHolderDefault(v);
        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);


        // Only ViewHolderDefault actually releases anything here; the header holder's recycleData
        // does nothing.
        if(holder instanceof ViewHolderDefault)
            ((ViewHolderDefault)holder).recycleData();
        else if(holder instanceof ViewHolderHeader)
            ((ViewHolderHeader)holder).recycleData();
        else
            ((ViewHolder)holder).recycleData();



    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The holder's view type was set from getItemViewType for this same position, so each case
        // casts the item to the class that type stands for.
        switch (holder.getItemViewType()) {
            case TYPE_DEFAULT:

                ItemCoinLeaderboardDefault single = (ItemCoinLeaderboardDefault) mDataset.get(position);
                ViewHolderDefault viewHolderParent=((ViewHolderDefault) holder);
                viewHolderParent.userNameTextView.setText(single.getUsername());
                // Concatenating with an empty string makes the value text, so the String overload
                // of setText is used whatever type the value has.
                String pos=""+single.getPosition();

                viewHolderParent.position_view.setText(pos);
                String coins=""+single.getCoins();
                viewHolderParent.icon_money_label.setText(coins);
                // Tagging the name and avatar views with the holder lets the shared click listener
                // look up the row's current position when tapped, instead of capturing a position
                // that could go stale.
                viewHolderParent.userNameTextView.setTag(viewHolderParent);
                viewHolderParent.userNameTextView.setOnClickListener(onItemClickListener);
                viewHolderParent.userImageAvatar.setTag(viewHolderParent);
                viewHolderParent.userImageAvatar.setOnClickListener(onItemClickListener);
                viewHolderParent.role_text.setText(single.getUser().getRole());
                // Set error place holder
                RequestOptions placeHolderOption = new RequestOptions();
                placeHolderOption.centerCrop();
                placeHolderOption.error(R.drawable.list_avatar_placeholder);

                if (context != null) {
                    // Loading as a bitmap lets setResource wrap the result in a circular
                    // RoundedBitmapDrawable instead of showing it square.
                    Glide.with(context).asBitmap().load(single.getAvatar()).apply(placeHolderOption).into(new BitmapImageViewTarget(viewHolderParent.userImageAvatar) {
                        @Override
                        public void setResource(Bitmap resource) {
                            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            roundedBitmapDrawable.setCircular(true);
                            // A bitmap with zero width or height is not applied, so the view keeps
                            // whatever it showed before.
                            if (roundedBitmapDrawable.getIntrinsicHeight() > 0 && roundedBitmapDrawable.getIntrinsicWidth() > 0) {
                                viewHolderParent.userImageAvatar.setImageDrawable(roundedBitmapDrawable);
                            }

                        }
                    });
                }

                // Holder Image Part
                ArrayList<Photo> photoList=single.getPhotos();
                // Each preview slot is loaded only if the user has that many photos; with two
                // photos, slots 1 and 2 load and slot 3 gets no request, so it stays as
                // recycleData left it.
                if(photoList.size()>0 && context != null) {
                    String photoStringURL1 = photoList.get(0).getWidePreviewPhotoStringURL();

                    RequestOptions requestOptions1 = new RequestOptions();
                    // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result
                    // on disk, so scrolling back to a row does not download the preview again.
                    requestOptions1.diskCacheStrategy(DiskCacheStrategy.ALL);

                    Glide.with(context).load(photoStringURL1).apply(requestOptions1).into(viewHolderParent.userImageView1);
                }
                if(photoList.size()>1 && context != null){
                    String photoStringURL2 = photoList.get(1).getWidePreviewPhotoStringURL();
                    RequestOptions requestOptions2 = new RequestOptions();
                    requestOptions2.diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(context).load(photoStringURL2).apply(requestOptions2).into(viewHolderParent.userImageView2);
                }
                if(photoList.size()>2){
                    String photoStringURL3 = photoList.get(2).getWidePreviewPhotoStringURL();
                    RequestOptions requestOptions3 = new RequestOptions();
                    requestOptions3.diskCacheStrategy(DiskCacheStrategy.ALL);
                    if(context!=null)
                    {
                        // Only the third preview fades in; the first two appear without a
                        // transition.
                        Glide.with(context).load(photoStringURL3).apply(requestOptions3).transition(DrawableTransitionOptions.withCrossFade()).into(viewHolderParent.userImageView3);
                    }

                }

                break;
            case TYPE_HEADER:
                // Header rows set only the title and subtitle; coins_label is not bound here.
                ItemCoinLeaderboardHeader singleHeader = (ItemCoinLeaderboardHeader) mDataset.get(position);
                ViewHolderHeader viewHolderHeader = ((ViewHolderHeader) holder);
                viewHolderHeader.title_label.setText(singleHeader.getTitle());
                viewHolderHeader.subtitle_label.setText(singleHeader.getSubtitle());
                break;
            default:
        }


    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setMoreDataAvailable(boolean isMoreDataAvailable) {
        this.isMoreDataAvailable = isMoreDataAvailable;
    }



    public boolean isMoreDataAvailable() {
        return isMoreDataAvailable;
    }

    // getting size
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public void setAdapterListener(CoinsLeaderListener listener) {
        this.adapterListener = listener;
    }

    public void updateTimer(int currentVisibleStickerPos) {
        // Rebinding a single position runs onBindViewHolder again for that row alone.
        notifyItemChanged(currentVisibleStickerPos);
    }

    public void add(int position, Object photo) {
        mDataset.add(position, photo);
        // The insert notification moves every later row down by one without rebinding them, which
        // is why the click listener reads the position from the holder.
        notifyItemInserted(position);
    }


    public void remove(Photo photo) {
        // The photo must be in the list, because indexOf compares with equals and returns -1 when
        // nothing matches.
        int position = mDataset.indexOf(photo);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    public ArrayList<Object> getDataList() {
        return mDataset;
    }

    public void addMore(ArrayList<?> list) {
        // The start index is taken before addAll; for example, 10 existing items plus 5 new ones
        // give notifyItemRangeInserted(10, 5), covering positions 10 to 14.
        int curIndex = mDataset.size();
        mDataset.addAll(list);
        // When the Global flag is set, a failed range notification falls back to redrawing
        // everything; otherwise an exception from it goes to the caller.
        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemRangeInserted(curIndex, list.size());
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemRangeInserted(curIndex, list.size());
        }

    }


    public void setReceiverId(String receiverId){
        this.receiverId=receiverId;
    }

    public void addStack(Object item) {
        int curIndex = mDataset.size();
        mDataset.add(item);
        notifyItemInserted(curIndex);
    }

    /**
     * Save adapter data into shared preferences
     */
    public void commitLocalChanges(View mainView) {
        // With no list there is nothing to save, and the stored value is left as it is.
        if (mDataset == null)
            return;

        // The view's context is cast to FragmentActivity, so this must be called with a view
        // hosted in one.
        if (((FragmentActivity) mainView.getContext()) != null) {

            SharedPreferences prefs = ((FragmentActivity) mainView.getContext()).getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();

            // Remove the previously stored list
            prefsEditor.remove(myLocalKey);
            try {
                setDataList(mDataset);
                // Create and Add
                prefsEditor.putString(myLocalKey, ObjectSerializer.serialize(mDataset));

            } catch (IOException e) {
                e.printStackTrace();
            }
            // apply writes the change to memory at once and to disk in the background, without
            // blocking the caller.
            prefsEditor.apply();
        }


    }

    public ArrayList<Object> setDataList(ArrayList<Object> mDataset) {
        this.mDataset = mDataset;
        return mDataset;
    }

    public Object getItem(int position) {
        // Only Photo entries are returned; header and leaderboard rows, as well as positions past
        // the end, give null.
        if (position <= mDataset.size() - 1) {
            Object obj = mDataset.get(position);
            if (obj instanceof Photo) {
                return (Photo) obj;
            }
        }

        return null;
    }

    public CoinsLeaderListener getAdapterListener() {
        return adapterListener;
    }

    /**
     * A generic holder whose recycleData does nothing; onViewRecycled uses it for any holder that
     * is neither the header nor the default type.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public View currentView;

        public ViewHolder(View convertView) {
            super(convertView);
            currentView = convertView;
        }
        public void recycleData(){

        }
    }

    public static class ViewHolderHeader extends RecyclerView.ViewHolder {
        public VBTextView title_label;
        public VBTextView subtitle_label;
        public VBTextView coins_label;
        public View currentView;

        public ViewHolderHeader(View convertView) {
            super(convertView);
            currentView = convertView;
            title_label = (VBTextView) convertView.findViewById(R.id.cell_title_layout);
            subtitle_label = (VBTextView) convertView.findViewById(R.id.cell_description_layout);
            coins_label = (VBTextView) convertView.findViewById(R.id.icon_money_label);
        }


        public void recycleData(){

        }

    }

    public static class ViewHolderDefault extends RecyclerView.ViewHolder {
        public RelativeLayout containerButton;
        public TextView userNameTextView;
        public ImageView userImageAvatar;
        public ImageView userImageView1;
        public ImageView userImageView2;
        public ImageView userImageView3;
        public VBTextView position_view;
        public VBTextView icon_money_label;
        public TextView role_text;
        public View currentView;

        public ViewHolderDefault(View convertView) {
            super(convertView);
            currentView = convertView;
            userNameTextView = (TextView) convertView.findViewById(R.id.recommenderuserTitle);
            containerButton=(RelativeLayout)convertView.findViewById(R.id.recommendedItemImageContainer);
            userImageAvatar = (ImageView) convertView.findViewById(R.id.recommender_user_avatar);
            userImageView1=(ImageView)convertView.findViewById(R.id.recommedUserImage1);
            userImageView2=(ImageView)convertView.findViewById(R.id.recommedUserImage2);
            userImageView3=(ImageView)convertView.findViewById(R.id.recommedUserImage3);
            position_view=(VBTextView)convertView.findViewById(R.id.top_label);
            role_text = (TextView) convertView.findViewById(R.id.role_text);
            icon_money_label=(VBTextView)convertView.findViewById(R.id.icon_money_label);
            // The row container's height is one third of the screen width minus 40dp; for example,
            // a 1080 px screen where 40dp comes to 120 px gives (1080 - 120) / 3 = 320 px.
            int widthSquareIns=((int) (Utils.getScreenWidthContext(convertView.getContext()) - ScreenUnitTools.convertDpToPixels(40, convertView.getContext())));
            containerButton.getLayoutParams().height = widthSquareIns/3;
            containerButton.requestLayout();


        }
        /**
         * Clearing the three preview views cancels their pending Glide requests and releases their
         * images, so a reused row does not briefly show another user's photos. The avatar is not
         * cleared here.
         */
        public void recycleData(){

            if(userImageView1 !=null)
            {
                Glide.with(currentView).clear(userImageView1);
            }
            if(userImageView2 !=null)
            {
                Glide.with(currentView).clear(userImageView2);
            }
            if(userImageView3 !=null)
            {
                Glide.with(currentView).clear(userImageView3);
            }

        }
    }


}
