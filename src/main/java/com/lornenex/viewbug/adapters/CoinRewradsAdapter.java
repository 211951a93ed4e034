/*
 * Feeds a RecyclerView from a mixed list of header and reward elements, choosing the row type by
 * whether each element is an ItemRewardHeader. Reward rows are sized from the screen width when
 * created and filled from ItemRewardDefault when bound: claimed mark, price, banner image through
 * Glide, limited, featured and sold-out tags, and a click that passes the item to the
 * CoinRewardsListener. Header rows show their own title and subtitle, but the coin balance they
 * show comes from BaseModel. The list is held by reference from the constructor; the mutation
 * helpers change it and send the matching notify call, and commitLocalChanges serializes it into
 * SharedPreferences under myLocalKey.
 */
package com.lornenex.viewbug.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.TouchGesture;
import com.lornenex.viewbug.interfaces.CoinRewardsListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.rewards.ItemRewardDefault;
import com.lornenex.viewbug.model.rewards.ItemRewardHeader;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBCustomButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.IOException;
import java.util.ArrayList;

@SuppressWarnings("Duplicates")
public class CoinRewradsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When true, onCreateViewHolder keeps the cell width from the layout and only sets the height;
     * only the first constructor sets it, and unboxing a null Boolean there throws
     * NullPointerException.
     */
    public boolean isForTrending = false;

    /**
     * Read when a row is clicked, not when it is bound, so a listener set after binding still gets
     * clicks; while it is null, clicks do nothing.
     */
    public CoinRewardsListener adapterListener;

    /**
     * Holds ItemRewardHeader and ItemRewardDefault elements; onBindViewHolder casts every
     * non-header element to ItemRewardDefault, so any other type throws ClassCastException when
     * bound. The constructors keep the caller's list itself, so changes made through either
     * reference are shared.
     */
    public ArrayList<Object> mDataset;
    public boolean isLoading = false;
    public boolean isMoreDataAvailable = true;
    public String receiverId = "";
    public boolean isFollowingScreen = false;
    public Activity mActivity = null;
    public String LOG_TAG = "CoinRewradsAdapter";

    /**
     * Values returned by getItemViewType; onCreateViewHolder builds a reward row for any value
     * other than TYPE_HEADER.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_HEADER = 1;

    public TouchGesture tGesture = null;

    public interface AdapterInterface {
        void passMotionEvent(View v, MotionEvent event);
    }

    public Context context;
    public RecyclerView mReycle;

    /**
     * onViewRecycled treats any holder that is neither a reward nor a header holder as this class;
     * its recycleData does nothing.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View currentView;

        public ViewHolder(View v) {
            super(v);
            currentView = v;
        }

        public void recycleData() {

        }
    }

    public static class ViewHolderDefault extends RecyclerView.ViewHolder {
        public View currentView;
        public VBTextView title_label;
        public VBTextView subtitle_label;
        public VBTextView coins_label;
        public VBTextView price_label;
        public VBImageView cell_image;
        public VBCustomButton card_view;
        public LinearLayout balance_container_view;
        public RelativeLayout tag_container_view;
        public VBTextView emoji_tag_label;
        public VBTextView tag_label;

        public RelativeLayout limited_container_view;
        public VBTextView limited_label;
        public RelativeLayout claimed_indicator_view;

        /**
         * findViewById returns null for an id absent from the inflated layout, which is why
         * binding checks the text labels for null; claimed_indicator_view, card_view and the tag
         * and limited views are used without checks, so the layout must contain them.
         */
        public ViewHolderDefault(View v) {
            super(v);
            currentView = v;

            title_label = (VBTextView) v.findViewById(R.id.cell_title_layout);
            subtitle_label = (VBTextView) v.findViewById(R.id.cell_description_layout);
            coins_label = (VBTextView) v.findViewById(R.id.icon_money_label);
            price_label = (VBTextView) v.findViewById(R.id.cell_balance_layout);
            cell_image = (VBImageView) v.findViewById(R.id.cell_image_content);
            card_view = (VBCustomButton) v.findViewById(R.id.card_row);

            balance_container_view = (LinearLayout) v.findViewById(R.id.balance_container_linearlayout);

            tag_container_view = (RelativeLayout) v.findViewById(R.id.container_tag_label);
            emoji_tag_label = (VBTextView) v.findViewById(R.id.cell_emoji_tag_label);
            tag_label = (VBTextView) v.findViewById(R.id.cell_tag_label);

            limited_container_view = (RelativeLayout) v.findViewById(R.id.container_limited_label);
            limited_label = (VBTextView) v.findViewById(R.id.cell_limited_label);

            claimed_indicator_view = (RelativeLayout) v.findViewById(R.id.container_check_label);
        }

        /**
         * Clearing the Glide request stops a pending banner load for the old item from landing in
         * the reused image view.
         */
        public void recycleData() {
            if (cell_image != null) {
                Glide.with(currentView).clear(cell_image);
            }
        }

        /**
         * The bind step sets this indicator again from isClaimed, so a later rebind overrides this
         * call.
         */
        public void refresRecyclerView() {
            if (claimed_indicator_view != null) claimed_indicator_view.setVisibility(View.VISIBLE);
        }
    }

    public static class ViewHolderHeader extends RecyclerView.ViewHolder {
        public View currentView;
        public VBTextView title_label;
        public VBTextView subtitle_label;

        public VBTextView coins_label;

        public ViewHolderHeader(View v) {
            super(v);
            currentView = v;

            title_label = (VBTextView) v.findViewById(R.id.cell_title_layout);
            subtitle_label = (VBTextView) v.findViewById(R.id.cell_description_layout);
            coins_label = (VBTextView) v.findViewById(R.id.icon_money_label);
        }

        public void recycleData() {

        }

        /**
         * Reads the same static balance that the header bind uses, so a caller can refresh the
         * shown balance without rebinding the row.
         */
        public void updateCoins() {
            if (coins_label != null) {
                int coins = BaseModel.getRewards_coins();
                coins_label.setText("" + coins);
            }
        }
    }

    public int mScreenWidth, mScreenHeight;

    /**
     * The screen size comes from the default display; with a null context both dimensions stay 0.
     */
    public CoinRewradsAdapter(ArrayList<Object> myDataset, Context mContext, String localKey, Boolean isTrending) {
        this.mDataset = myDataset;
        this.context = mContext;
        this.myLocalKey = localKey;
        this.isForTrending = isTrending;

        if (mContext != null) {
            Display d = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point p = new Point();
            d.getSize(p);
            mScreenWidth = p.x;
            mScreenHeight = p.y;
        }
    }

    /**
     * isForTrending stays false here, so reward cells get the computed width.
     */
    public CoinRewradsAdapter(ArrayList<Object> myDataset, Context context, String localKey, Activity mactivity) {
        this.mDataset = myDataset;
        this.context = context;
        this.myLocalKey = localKey;
        this.mActivity = mactivity;

        if (context != null) {
            Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point p = new Point();
            d.getSize(p);
            mScreenWidth = p.x;
            mScreenHeight = p.y;
        }
    }

    /**
     * Calls getSystemService on the context with no null check, so this constructor needs a
     * non-null context.
     */
    public CoinRewradsAdapter(ArrayList<Object> myDataset, Context context, String localKey, RecyclerView recyclerView) {
        this.mDataset = myDataset;
        this.context = context;
        this.myLocalKey = localKey;
        this.mReycle = recyclerView;

        Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point p = new Point();
        d.getSize(p);
        mScreenWidth = p.x;
        mScreenHeight = p.y;
    }

    public void setReceiverId(String idRecevier) {
        this.receiverId = idRecevier;
    }

    public void setAdapterListener(CoinRewardsListener listener) {
        this.adapterListener = listener;
    }

    public CoinRewardsListener getAdapterListener() {
        return this.adapterListener;
    }

    public CoinRewradsAdapter mPhotoAdapter = this;

    /**
     * Rebinds a single row through notifyItemChanged; the position is not range-checked here.
     */
    public void updateTimer(int positionCell) {
        notifyItemChanged(positionCell);
    }

    public ArrayList<Object> getDataList() {
        return this.mDataset;
    }

    /**
     * Replaces the list reference without sending any notification, so the RecyclerView keeps
     * showing the old rows until the caller notifies it.
     */
    public ArrayList<Object> setDataList(ArrayList<Object> data) {
        this.mDataset = data;
        return this.mDataset;
    }

    public void add(int position, Object item) {
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Sends a full refresh, unlike addMore, which reports only the appended range.
     */
    public void addAll(ArrayList<?> newList) {
        mDataset.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * The index is taken before appending, so it equals the new element's position: with 5
     * elements the entity lands at 5 and notifyItemInserted(5) is sent.
     */
    public void addStack(Object entity) {
        int index = mDataset.size();
        mDataset.add(entity);
        notifyItemInserted(index);
    }

    /**
     * Appends and reports just the new range: with 10 existing elements and 4 new ones this sends
     * notifyItemRangeInserted(10, 4). With Global.avoidCrashOnItemsRecyclerView set, an exception
     * from that call falls back to a full refresh.
     */
    public void addMore(ArrayList<?> newList) {

        int newStartIndex = mDataset.size();
        mDataset.addAll(newList);

        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemRangeInserted(newStartIndex, newList.size());
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemRangeInserted(newStartIndex, newList.size());
        }

    }

    public void remove(Photo item) {
        // indexOf matches by equals and finds only the first match; an absent item leaves the list
        // and the view unchanged.
        int position = mDataset.indexOf(item);
        if (position < 0) {
            return;
        }
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    public void clearAll() {
        mDataset.clear();
        notifyDataSetChanged();
    }

    public boolean isMoreDataAvailable() {
        return isMoreDataAvailable;
    }

    public void setMoreDataAvailable(boolean value) {
        isMoreDataAvailable = value;
    }

    /**
     * Returns the element only when it is a Photo; any other element, or a position past the end,
     * gives null.
     */
    public Object getItem(int position) {

        if (position <= mDataset.size() - 1) {
            Object o = mDataset.get(position);
            if (o instanceof Photo) {

                return (Photo) o;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        if (viewType == TYPE_HEADER) {
            // Header rows print this message to standard output each time one is created.
            String contex = "Photo Content adapter create the view for tje contest view more item fro blog";
            System.out.println(contex);
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coin_reward_header, parent, false);

            vh = new ViewHolderHeader(v);
        } else {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coin_rewrad_row, parent, false);

            RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.cell_content);
            if (layout != null) {

                // Phone cells are 75% of the screen width and tablet cells half of it, with the
                // height 1.53 times the width: a 1080 px phone gives padding 270, width 810 and
                // height (int)(810 * 1.53) = 1239; a 1600 px tablet gives 800 by 1224.
                int w = Utils.getScreenWidthContext(v.getContext());
                double proportion = 0.25;
                int padding = (int) (proportion * w);
                int sw = w - padding;
                if(Utils.is_Tablet(v.getContext())) {
                    sw = Utils.getScreenWidthContext(v.getContext()) / 2;
                }
                int screenWidth = sw;
                int screenHeight = (int)(screenWidth * 1.53);

                if(!isForTrending) {
                    layout.getLayoutParams().width = screenWidth;
                }
                layout.getLayoutParams().height = screenHeight;
                // Needed so the changed width and height on the existing layout params take
                // effect.
                layout.requestLayout();
            }

            vh = new ViewHolderDefault(v);
            return vh;
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // A header is any ItemRewardHeader; every other element, whatever its type, is reported as
        // a reward row.
        boolean isHeader = mDataset.get(position) instanceof ItemRewardHeader;
        return isHeader ? TYPE_HEADER : TYPE_DEFAULT;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Uses the type the holder was created with, so the cast in each case matches the holder's
        // actual class.
        int layoutType = holder.getItemViewType();

        switch (layoutType) {
            case TYPE_DEFAULT:
                ItemRewardDefault item = (ItemRewardDefault)mDataset.get(position);

                int price = item.getCoins();

                ViewHolderDefault holder_item = (ViewHolderDefault) holder;

                // Both branches set visibility because holders are reused; setting only one would
                // leave a stale claimed mark from a previous item.
                if(item.isClaimed()) {
                    holder_item.claimed_indicator_view.setVisibility(View.VISIBLE);
                }
                else {
                    holder_item.claimed_indicator_view.setVisibility(View.GONE);
                }

                // Text sizes and the four-line description limit are applied only on tablets.
                // Phone cells keep the sizes from the layout. getDimension gives pixels, so the
                // sizes are set in pixels.
                if (Utils.is_Tablet(context)) {
                    // The title and all other labels use the same dimension, so on tablets every
                    // label gets one size.
                    float tittleSize = context.getResources().getDimension(R.dimen._4ssp);
                    float descriptionSize = context.getResources().getDimension(R.dimen._4ssp);
                    if (holder_item.title_label != null) {
                        holder_item.title_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, tittleSize);
                    }
                    if (holder_item.subtitle_label != null) {
                        holder_item.subtitle_label.setMaxLines(4);
                    }
                    if (holder_item.subtitle_label != null) {
                        holder_item.subtitle_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionSize);
                    }
                    if (holder_item.coins_label != null) {
                        holder_item.coins_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionSize);
                    }
                    if (holder_item.price_label != null) {
                        holder_item.price_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionSize);
                    }
                }

                if (holder_item.title_label != null) {
                    holder_item.title_label.setText(item.getTittle());
                }

                if (holder_item.subtitle_label != null) {
                    holder_item.subtitle_label.setText(item.getSubttile());
                }

                if (holder_item.coins_label != null) {
                    holder_item.coins_label.setText("" + price);
                }

                // A no-action item hides its balance area and, further down, loses its click
                // listener, so it shows no price and cannot be opened.
                if(item.isNoActionItem()) {
                    if (holder_item.balance_container_view != null) {
                        holder_item.balance_container_view.setVisibility(View.GONE);
                    }
                }
                else {
                    if (holder_item.balance_container_view != null) {
                        holder_item.balance_container_view.setVisibility(View.VISIBLE);
                    }
                }

                // The banner is center-cropped into cell_image; recycleData clears this request
                // when the row is recycled.
                String prodImage = item.getValidBanner();
                RequestOptions options = new RequestOptions();
                options.centerCrop();

                Glide.with(context)
                        .load(prodImage)
                        .apply(options)
                        .into(holder_item.cell_image);

                boolean isnoActionItem = item.isNoActionItem();
                if(!isnoActionItem) {

                    // The row's holder is the tag, so the click handler reads its current
                    // position.
                    holder_item.card_view.setTag(holder_item);

                    holder_item.card_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is the holder's current adapter position, not the one
                            // bound, so a row shifted by an insert or removal without a rebind
                            // still resolves to the item it shows.
                            int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION) {
                                return;
                            }
                            ItemRewardDefault item = (ItemRewardDefault) mDataset.get(position);

                            CoinRewardsListener listener = adapterListener;
                            if (listener != null) {
                                listener.openConfirmScreen(item, position);
                            }
                        }
                    });
                }
                else {
                    // Clearing the listener matters on reuse: without it, a holder that once
                    // showed an action item would still open the confirm screen.
                    holder_item.card_view.setOnClickListener(null);
                }

                // A positive remaining count shows the label, for example 3 gives "Limited
                // edition: 3 left"; zero or less hides it.
                if (item.getClaim_limit_left() > 0) {

                    holder_item.limited_container_view.setVisibility(View.VISIBLE);

                    String labelLimited = "Limited edition: " + item.getClaim_limit_left() + " left";
                    holder_item.limited_label.setText(labelLimited);
                }
                else {
                    holder_item.limited_container_view.setVisibility(View.GONE);
                }

                // Featured wins over sold out, and a featured item also hides the limited label
                // even when a count remains; sold out is checked only for non-featured items and
                // leaves the limited label as set above.
                if(item.isIsfeatured()) {

                    holder_item.tag_container_view.setVisibility(View.VISIBLE);

                    // Each tag shows an emoji next to its text.
                    holder_item.emoji_tag_label.setText("\uD83D\uDC51");
                    holder_item.tag_label.setText("Featured offer");

                    holder_item.limited_container_view.setVisibility(View.GONE);
                }
                else if(item.getSold_out() > 0) {

                    holder_item.tag_container_view.setVisibility(View.VISIBLE);

                    String labelSoldOut = "Sold Out";
                    holder_item.emoji_tag_label.setText("\uD83D\uDE41");
                    holder_item.tag_label.setText(labelSoldOut);
                }
                else {
                    // Clears the texts as well as hiding the container, so a reused holder carries
                    // no old tag.
                    holder_item.emoji_tag_label.setText("");
                    holder_item.tag_label.setText("");
                    holder_item.tag_container_view.setVisibility(View.GONE);
                }

                break;

            case TYPE_HEADER:
                ItemRewardHeader item_header = (ItemRewardHeader)mDataset.get(position);

                int coinsBalance = item_header.getBalance();

                ViewHolderHeader holder_header = (ViewHolderHeader) holder;
                holder_header.title_label.setText(item_header.getTitle());
                holder_header.subtitle_label.setText(item_header.getSubtitle());

                //** update coins **
                int coins = BaseModel.getRewards_coins();
                // The shown balance is the BaseModel value, as in updateCoins, not the header
                // item's own balance.
                holder_header.coins_label.setText("" + coins);

                break;
        }
    }

    /**
     * SharedPreferences key under which commitLocalChanges stores the serialized list; each
     * constructor sets it.
     */
    public String myLocalKey;

    /**
     * Casts the view's context to FragmentActivity, so a view whose context is not one throws
     * ClassCastException. It removes and rewrites the key in the private "viewBug" preferences
     * through a single editor; if serialization throws IOException, the trace is printed and apply
     * still commits the removal, leaving no saved list under the key. apply writes to disk
     * asynchronously.
     */
    public void commitLocalChanges(View v) {
        if (mDataset == null) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) v.getContext();
        if (activity == null) {
            return;
        }
        SharedPreferences.Editor editor = (activity).getSharedPreferences("viewBug", Context.MODE_PRIVATE).edit();
        editor.remove(myLocalKey);

        try {
            setDataList(mDataset);
            editor.putString(myLocalKey, ObjectSerializer.serialize(mDataset));
        } catch (IOException e) {
            e.printStackTrace();
        }

        editor.apply();
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ViewHolderDefault) {
            ((ViewHolderDefault) holder).recycleData();
        } else if (holder instanceof ViewHolderHeader) {
            ((ViewHolderHeader) holder).recycleData();
        } else {
            ((ViewHolder) holder).recycleData();
        }
    }

    public int position_cell_section = 0;

    public void setPosition_cell_section(int index) {
        position_cell_section = index;
    }

    public int getPosition_cell_section() {
        return this.position_cell_section;
    }

    /**
     * Nothing in binding reads the loading or more-data flags; they only carry paging state for
     * code that holds this adapter.
     */
    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }
}
