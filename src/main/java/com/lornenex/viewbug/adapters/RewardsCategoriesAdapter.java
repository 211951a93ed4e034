/*
 * Backs a vertical RecyclerView for a rewards screen whose shared list mDataset mixes
 * ItemRewardHeader rows and ItemCategoryRewards sections. getItemViewType picks a row type from
 * each object's class and its trending flag, onCreateViewHolder inflates a header or a section
 * cell, and onBindViewHolder either fills the header text or hands the section's items to a nested
 * horizontal CoinRewradsAdapter. Reward clicks travel up from the nested adapter through a
 * CoinRewardsListener to the CategoryAdapterListener set here, with the section's row position
 * added. List mutators follow each change with a notify call, and commitLocalChanges serializes
 * the current list into SharedPreferences under the key given to the constructor.
 */
package com.lornenex.viewbug.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.TouchGesture;
import com.lornenex.viewbug.ViewBugApplication;
import com.lornenex.viewbug.interfaces.CategoryAdapterListener;
import com.lornenex.viewbug.interfaces.CoinRewardsListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.coins.ItemCategoryRewards;
import com.lornenex.viewbug.model.rewards.ItemRewardDefault;
import com.lornenex.viewbug.model.rewards.ItemRewardHeader;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBCustomButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.IOException;
import java.util.ArrayList;

public class RewardsCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed-type rows: only ItemRewardHeader and ItemCategoryRewards get their own view types,
     * while getItem looks for Photo objects. The constructors keep the passed list by reference,
     * so every mutating method below also changes the caller's list.
     */
    public ArrayList<Object> mDataset;
    public Context context;
    public RecyclerView mReycle;
    public Fragment parentFragment;
    public RewardsCategoriesAdapter mPhotoAdapter = this;
    /**
     * Paging flags that this class only stores and returns through the getters and setters near
     * the end; no method here changes them on its own.
     */
    public boolean isLoading = false, isMoreDataAvailable = true;
    public String receiverId = "";
    public boolean isFollowingScreen = false;
    public String LOG_TAG = "RewardsCategoriesAdapter";
    public Activity mActivity = null;
    public TouchGesture tGesture = null;
    public int mScreenWidth, mScreenHeight;
    public CategoryAdapterListener adapterListener;
    /**
     * SharedPreferences key under which commitLocalChanges writes the serialized list.
     */
    public String myLocalKey;

    /**
     * Row view types; TYPE_WELCOME_TRENDING rows use the same layout and holder as TYPE_DEFAULT
     * but build their nested adapter with the trending flag set.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_WELCOME_GIFT = 2;
    public static final int TYPE_WELCOME_TRENDING = 3;

    /**
     * Caches the default display size in pixels; ct must not be null here, since getSystemService
     * is called on it without a check.
     */
    public RewardsCategoriesAdapter(ArrayList<Object> myDataset, Context ct, String identityKey, RecyclerView recyListPhoto) {
        mDataset = myDataset;
        context = ct;
        myLocalKey = identityKey;
        mReycle = recyListPhoto;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
    }

    /**
     * Same setup without the outer RecyclerView; when ct is null the screen size fields stay 0.
     */
    public RewardsCategoriesAdapter(ArrayList<Object> myDataset, Context ct, String identityKey) {
        mDataset = myDataset;
        context = ct;
        myLocalKey = identityKey;
        if(context != null){
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }
    }

    /**
     * Variant that also keeps the hosting Activity; as above, the screen size stays 0 when ct is
     * null.
     */
    public RewardsCategoriesAdapter(ArrayList<Object> myDataset, Context ct, String identityKey, Activity currentActivity) {
        mDataset = myDataset;
        context = ct;
        myLocalKey = identityKey;
        mActivity = currentActivity;
        if(context != null){
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }
    }

    /**
     * Empties the shared list in place, so a caller holding the same list sees it empty as well.
     */
    public void clear() {
        mDataset.clear();
        notifyDataSetChanged();
    }

    /**
     * cellIndexPosition must lie in 0..size inclusive, otherwise ArrayList.add throws before any
     * notify is sent.
     */
    public void add(int cellIndexPosition, Object objContent){
        mDataset.add(cellIndexPosition,objContent);
        notifyItemInserted(cellIndexPosition);
    }

    /**
     * The photo is found by equals, so the first equal element is removed. It must be present:
     * indexOf gives -1 otherwise, and ArrayList.remove(-1) throws.
     */
    public void remove(Photo photo) {
        int position = mDataset.indexOf(photo);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * itemPosition must be a valid index, or remove throws before the notify.
     */
    public void removeItemWithPosition(int itemPosition){
        mDataset.remove(itemPosition);
        notifyItemRemoved(itemPosition);
    }

    /**
     * Appends data and notifies only the new range, starting at the old size; with 5 rows and 3
     * new items it reports positions 5 to 7. If the range notify throws, every row is redrawn
     * instead.
     */
    public void addMore(ArrayList<?> data) {
        int adapterDataCount = mDataset.size();
        mDataset.addAll(data);

        try {
            notifyItemRangeInserted(adapterDataCount,data.size());
        } catch (Exception e) {
            notifyDataSetChanged();
        }

    }
    /**
     * The size read before adding is the position of the appended row.
     */
    public void addStack(Object objDataView){
        int adapterDataCount = mDataset.size();
        mDataset.add(objDataView);

        notifyItemInserted(adapterDataCount);
    }

    /**
     * Appends in bulk but redraws every row instead of only the inserted range.
     */
    public void addAll(ArrayList<Object> myDataset){
        mDataset.addAll(myDataset);
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new list reference without any notify, so the RecyclerView keeps showing its old
     * rows until something notifies it.
     */
    public ArrayList<Object> setDataList(ArrayList<Object> newItems){
        mDataset = newItems;
        return mDataset;
    }

    public ArrayList<Object> getDataList(){
        return mDataset;
    }

    /**
     * The view's context must be a FragmentActivity, or the cast throws ClassCastException. The
     * old entry is removed and the new serialized string is put in the same editor, and apply
     * writes both asynchronously. If serialize throws IOException, the removal is still applied
     * and the key ends up absent.
     */
    public void commitLocalChanges(View v){
        ArrayList<Object> data = getDataList();
        if(data != null){
            FragmentActivity fragObj = (FragmentActivity) v.getContext();
            if(fragObj != null){
                SharedPreferences sharedPreferences = fragObj.getSharedPreferences("viewBug", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove(myLocalKey);
                try {
                    setDataList(data);
                    editor.putString(myLocalKey, ObjectSerializer.serialize(data));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                editor.apply();
            }
        }
    }

    /**
     * Section row: a title above a horizontal, page-snapping RecyclerView whose own
     * CoinRewradsAdapter is created once per holder and refilled on every bind.
     */
    public static class ViewHolderDefault extends RecyclerView.ViewHolder  {

        public VBTextView title_label;
        public LinearLayout container_view;
        public RecyclerView recyclerView;
        public View currentView;
        public CoinRewradsAdapter m_Adapter;
        public int position_section;
        /**
         * List given to the nested adapter when it is created.
         */
        public ArrayList<Object> sourcesData = new ArrayList<>();

        public ViewHolderDefault(View v, boolean isTrendingSection) {
            super(v);
            currentView = v;
            title_label = currentView.findViewById(R.id.category_section_title);
            recyclerView = currentView.findViewById(R.id.recycler_section_list);
            container_view = currentView.findViewById(R.id.container_section);
            LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(ViewBugApplication.getAppContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(false);
            GravitySnapHelper mSnapHelper = new GravitySnapHelper(Gravity.START);
            mSnapHelper.setSnapLastItem(true);
            // Half the list padding goes on every side of each item, so neighbours are separated
            // by the full padding: with a 16px dimension each item gets 8px per side and 16px
            // between items.
            final int spacing = ViewBugApplication.context.getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos)/2;
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(spacing,spacing,spacing,spacing);
                }
            });
            // PagerSnapHelper makes a fling settle on a single item, snapped to the centre of the
            // list.
            SnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
            LogUtils.showConsoleMessage("Section status: "+isTrendingSection);
            // The nested adapter starts on sourcesData; onBindViewHolder later feeds it the
            // section's items through addAll.
            m_Adapter = new CoinRewradsAdapter(sourcesData,this.container_view.getContext(),"coinsRewardsItems",isTrendingSection);
            m_Adapter.setReceiverId(getClass().getName());
            recyclerView.setAdapter(m_Adapter);
            m_Adapter.notifyDataSetChanged();
        }

        public int getPosition_section() {
            return position_section;
        }

        public void setPosition_section(int position_section) {
            this.position_section = position_section;
        }

        /**
         * Called from onViewRecycled. Clearing the nested adapter and scrolling back to the first
         * item lets a reused holder start its next bind without the previous section's items or
         * scroll offset.
         */
        public void recycleData() {
            if (m_Adapter != null) {
                LogUtils.showConsoleMessage("Clear all data");
                m_Adapter.clearAll();
            }
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }

        public void refresRecyclerView(){

            if(m_Adapter != null){
                m_Adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Header row that shows the title and subtitle of an ItemRewardHeader; onBindViewHolder does
     * not set coins_label.
     */
    public static class ViewHolderHeader extends RecyclerView.ViewHolder{

        public VBTextView title_label;
        public VBTextView subtitle_label;
        public VBTextView coins_label;

        public View currentView;

        public ViewHolderHeader(View v) {
            super(v);
            currentView = v;
            title_label = currentView.findViewById(R.id.cell_title_layout);
            subtitle_label = currentView.findViewById(R.id.cell_description_layout);
            coins_label = currentView.findViewById(R.id.icon_money_label);
        }

        public void recycleData() {

        }
    }

    public static class ViewHolderWelcomeGift extends RecyclerView.ViewHolder {

        public VBTextView title_label;
        public VBTextView subtitle_label;
        public VBTextView coins_label;
        public VBTextView price_label;
        public VBTextView emoji_tag_label;
        public VBTextView tag_label;
        public VBTextView limited_label;
        public VBImageView cell_image;
        public VBImageView cell_image_preview;
        public VBCustomButton card_view;
        public RelativeLayout card_view_content;
        public RelativeLayout tag_container_view;
        public RelativeLayout limited_container_view;
        public LinearLayout balance_container_view;
        public RelativeLayout claimed_indicator_view;
        public View currentView;

        public ViewHolderWelcomeGift(View v){
            super(v);
            currentView = v;
            title_label = currentView.findViewById(R.id.cell_title_layout);
            subtitle_label = currentView.findViewById(R.id.cell_description_layout);
            coins_label = currentView.findViewById(R.id.icon_money_label);
            price_label = currentView.findViewById(R.id.cell_balance_layout);
            cell_image = currentView.findViewById(R.id.cell_image_content);
            card_view = currentView.findViewById(R.id.card_row);
            balance_container_view = currentView.findViewById(R.id.balance_container_linearlayout);
            tag_container_view = currentView.findViewById(R.id.container_tag_label);
            emoji_tag_label = currentView.findViewById(R.id.cell_emoji_tag_label);
            tag_label = currentView.findViewById(R.id.cell_tag_label);
            limited_container_view = currentView.findViewById(R.id.container_limited_label);
            limited_label = currentView.findViewById(R.id.cell_limited_label);
            claimed_indicator_view = currentView.findViewById(R.id.container_check_label);
        }

        /**
         * Cancels Glide requests on the images so a reused card does not later receive an image
         * requested for an earlier row.
         */
        public void recycleData() {
            if (cell_image != null) {
                Glide.with(currentView).clear(cell_image);
            }
            if (cell_image_preview != null) {
                Glide.with(currentView).clear(cell_image_preview);
            }
        }
    }

    /**
     * Plain holder with no bound fields; onViewRecycled sends here any holder not matched by the
     * other three types.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View currentView;

        public ViewHolder(View v) {
            super(v);
            currentView = v;
        }

        public void recycleData() {
            LogUtils.showConsoleMessage("Recycler category data");
        }
    }

    public interface AdapterInterface {
        void passMotionEvent(View view, MotionEvent event);
    }

    public CategoryAdapterListener getAdapterListener() {
        return adapterListener;
    }

    /**
     * The listener is read when a reward is clicked, not at bind time, so it can be set or
     * replaced after rows are bound.
     */
    public void setAdapterListener(CategoryAdapterListener listener){
        adapterListener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Header rows get their own layout. Every other view type falls through to
        // category_cell_view with a ViewHolderDefault, with the trending flag true only for
        // TYPE_WELCOME_TRENDING.
        if (viewType == TYPE_HEADER) {
            Log.i(LOG_TAG, "Photo Content adapter create the view for tje contest view more item fro blog");
            View v2 = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.coin_reward_header, viewGroup, false);
            return new ViewHolderHeader(v2);
        }

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_cell_view, viewGroup, false);

        if (viewType == TYPE_WELCOME_TRENDING) {
            return new ViewHolderDefault(v,true);
        }

        return new ViewHolderDefault(v, false);
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's view type decides how both the holder and the list element are cast, so
        // getItemViewType and this switch must agree; a header type paired with a non-header
        // object would throw ClassCastException.
        int viewType = holder.getItemViewType();
        CoinRewradsAdapter m_Adapter;
        ViewHolderDefault n_holder;


        switch (viewType) {
            case TYPE_HEADER:
                ItemRewardHeader headerModel = (ItemRewardHeader) mDataset.get(position);
                headerModel.getBalance();

                ViewHolderHeader headerHolder = (ViewHolderHeader) holder;
                headerHolder.title_label.setText(headerModel.getTitle());
                headerHolder.subtitle_label.setText(headerModel.getSubtitle());

                break;
            case TYPE_WELCOME_TRENDING:
            case TYPE_DEFAULT:
                ItemCategoryRewards sectionObj = (ItemCategoryRewards) mDataset.get(position);
                n_holder =(ViewHolderDefault)holder;

                n_holder.title_label.setText(sectionObj.getCategory_name());
                // On each bind the nested adapter is told which outer position it now stands for,
                // then given this section's items and a fresh click listener.
                m_Adapter = n_holder.m_Adapter;

                if(m_Adapter != null){
                    m_Adapter.setPosition_cell_section(position);
                    m_Adapter.addAll(sectionObj.getItems());
                    m_Adapter.setAdapterListener(new CoinRewardsListener() {
                        @Override
                        public void openConfirmScreen(ItemRewardDefault rewardSelected, int index) {
                            if(adapterListener != null){
                                // The section position is read from the nested adapter at click
                                // time, so it reflects this holder's latest bind. For a click in
                                // the section bound at row 2, the outer listener receives the
                                // reward, the index reported by the nested adapter, and 2.
                                int positionSection = n_holder.m_Adapter.getPosition_cell_section();
                                String positionSectionMsg = "Section position: "+n_holder.m_Adapter.getPosition_cell_section();
                                LogUtils.showConsoleMessage(positionSectionMsg);
                                adapterListener.openConfirmScreen(rewardSelected,index,positionSection);
                            }
                        }
                    });
                }

                break;
           default:
                break;
        }

    }

    /**
     * Re-runs onBindViewHolder for one row, which feeds that section's items to its nested adapter
     * again.
     */
    public void updateTimer(int position){
        notifyItemChanged(position);
    }

    /**
     * Returns the element only when it is a Photo; headers, sections and positions past the end
     * all give null, while a negative position reaches mDataset.get and throws.
     */
    public Object getItem(int position) {
        if(position <= mDataset.size()-1){
            Object content = mDataset.get(position);
            if(content instanceof Photo){
                return (Photo)content;
            }
            return null;
        }
        return null;
    }

    public void updateCellVisible(int adapterPosition) {
        for (Object rewardObj: mDataset) {
            if(rewardObj instanceof ItemCategoryRewards){

            }
        }
        notifyDataSetChanged();
    }

    public void decreaseValueForRewardID(int rewardID){
        for (Object rewardObj: mDataset) {
            if(rewardObj instanceof ItemCategoryRewards){
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Scans the sections for category id 300 and returns true on the first match.
     */
    public boolean isClaimedCategoryAdded(){
        for(Object rewardObj: mDataset) {
            if (rewardObj instanceof ItemCategoryRewards) {
                ItemCategoryRewards sectionObj = (ItemCategoryRewards) rewardObj;
                if (sectionObj.getCategory_id() == 300) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * index counts every element before the matching section, headers included, so it equals that
     * section's adapter position: with [header, sectionA, section300] it is 2, and only row 2 is
     * rebound. If no section has id 300, the loop ends with index equal to the list size.
     */
    public void addItemOnClaimedCategory(ItemRewardDefault rewardModel){
        int index = 0;
        for (Object rewardObj: mDataset) {
            if(rewardObj instanceof ItemCategoryRewards){
                ItemCategoryRewards sectionObj = (ItemCategoryRewards) rewardObj;
                if (sectionObj.getCategory_id() == 300) {
                    sectionObj.addItemReward(rewardModel);
                    break;
                }
            }
            index ++;
        }
        notifyItemChanged(index);
    }

    /**
     * Returns the id of the first section, in list order, that contains the reward, the id-300
     * section included; returns 0 when no section does.
     */
    public int getCategoryIDForItemRewardWithId(int rewardID){
        int categoryID;
        for(Object rewardObj: mDataset){
            if(!(rewardObj instanceof ItemCategoryRewards)){
                continue;
            }
            ItemCategoryRewards sectionObj = (ItemCategoryRewards) rewardObj;
            // Check if default categories contain the reward before get the category ID
            ItemRewardDefault rewardItem = sectionObj.getRewardWithID(rewardID);

            if(rewardItem != null){
                categoryID = sectionObj.getCategory_id();
                return categoryID;
            }
        }
        categoryID = 0;
        return categoryID;
    }

    /**
     * Unlike getCategoryIDForItemRewardWithId, this skips the id-300 section, so a reward present
     * both there and in another section resolves to the other section's copy; returns null when no
     * other section has it.
     */
    public ItemRewardDefault getItemRewardWithId(int rewardID) {
        ItemRewardDefault rewardModel = null;
        for(Object rewardObj: mDataset){
            if(!(rewardObj instanceof ItemCategoryRewards)){
                continue;
            }

            ItemCategoryRewards sectionObj = (ItemCategoryRewards) rewardObj;
            if(sectionObj.getCategory_id() == 300){
                continue;
            }

            // Check if default categories contain the reward before to change the states
            ItemRewardDefault rewardItem = sectionObj.getRewardWithID(rewardID);

            if(rewardItem != null){
                rewardModel = rewardItem;
                break;
            }

        }
        return rewardModel;
    }

    public Boolean isWelcomeGiftPresent(){
        return false;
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

    /**
     * Each holder type clears its own state before reuse; for ViewHolderDefault this empties the
     * nested list and resets its scroll.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof ViewHolderDefault) {
            ((ViewHolderDefault) holder).recycleData();
        }
        else if(holder instanceof ViewHolderHeader){
            ((ViewHolderHeader) holder).recycleData();
        }
        else if(holder instanceof ViewHolderWelcomeGift){
            ((ViewHolderWelcomeGift) holder).recycleData();
        }
        else {
            ((ViewHolder) holder).recycleData();
        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Header objects map to TYPE_HEADER and trending sections to TYPE_WELCOME_TRENDING;
     * non-trending sections and any other object map to TYPE_DEFAULT.
     */
    @Override
    public int getItemViewType(int position) {
        if(mDataset.get(position) instanceof ItemRewardHeader){
            return TYPE_HEADER;
        }
        else if(mDataset.get(position) instanceof ItemCategoryRewards){
            ItemCategoryRewards sectionObj = (ItemCategoryRewards)mDataset.get(position);
            if(sectionObj.isTrending()){
                return TYPE_WELCOME_TRENDING;
            }
        }
        return TYPE_DEFAULT;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

}
