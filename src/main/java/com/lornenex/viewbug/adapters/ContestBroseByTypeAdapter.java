/*
 * Shows one horizontal tile per contest category, where a row's position in contestData fixes its
 * category: 0 joined, 1 free, 2 pro, 3 premium and 4 closing soon, as mapped by
 * getCurrentCategoryType. Binding turns each position's contest list into a "count type" title.
 * When the list has entries, it also loads the first contest's banner with Glide and stores the
 * position on the image view as its tag id. A tap reads that tag id back and maps it to the same
 * category string. Depending on the user's account type and Global flags, the tap then opens the
 * joined screen, an upgrade screen or the category browse screen, or calls the BrowseListener.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.BrowseTypeContestActivity;
import com.lornenex.viewbug.JoinedContestActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.UpgradeAccountActivity;
import com.lornenex.viewbug.interfaces.BrowseListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.util.AppSettings;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContestBroseByTypeAdapter extends RecyclerView.Adapter<ContestBroseByTypeAdapter.ViewHolder>{

    /**
     * Only null-checked during binding; the tiles and their counts come from contestData.
     */
    public Map<String, List<Contest> > mDataset;
    /**
     * Holds one contest list per tile, indexed by the same position that getCurrentCategoryType
     * maps to a category; its size is the item count.
     */
    public ArrayList<List> contestData;
    public Context mContext;
    public BrowseListener onListener;
    public Fragment parentFragment;

    /**
     * The category codes equal the tile positions they are compared with in
     * getCurrentCategoryType, so the lists in contestData must be ordered to match them.
     */
    public static int CONTEST_TYPE_FREE     = 1;
    public static int CONTEST_TYPE_PRO      = 2;
    public static int CONTEST_TYPE_PREMIUM  = 3;
    public static int CONTEST_TYPE_CLOSING_SOON   = 4;
    public static int CONTEST_TYPE_JOINED   = 0;

    public ContestBroseByTypeAdapter(Map<String, List<Contest> > myDataset, ArrayList<List> myContestData, Context context, Fragment fragment, BrowseListener browseListener) {
        mDataset = myDataset;
        mContext = context;
        parentFragment = fragment;
        contestData = myContestData;
        onListener = browseListener;
    }


    /**
     * Maps a tile position to its category's display string from resources. Position 1 yields the
     * closing-soon string instead of the free one when BaseModel.isNewUserAndFree() is true, and
     * an unknown position yields an empty string. Both binding and the click handler call this and
     * compare the result with the joined string, so the two always agree on which tile is the
     * joined one.
     */
    public String getCurrentCategoryType(int position){

        if(position == CONTEST_TYPE_CLOSING_SOON){
            return mContext.getResources().getString(R.string.contest_category_type_closing_soon);

        }else if (position == CONTEST_TYPE_FREE) {

            String type = mContext.getResources().getString(R.string.contest_category_type_free);
            if(BaseModel.isNewUserAndFree()){
                type = mContext.getResources().getString(R.string.contest_category_type_closing_soon);
            }


            return type;
        }else if (position == CONTEST_TYPE_PREMIUM) {
            return mContext.getResources().getString(R.string.contest_category_type_premium);
        }else if (position == CONTEST_TYPE_PRO) {
            return mContext.getResources().getString(R.string.contest_category_type_pro);
        }else if (position == CONTEST_TYPE_JOINED) {
            return mContext.getResources().getString(R.string.contest_category_type_joined);
        }else{
            return "";
        }

    }

    @Override
    public int getItemCount() {
        // Counts contestData, so a list beyond position 4 still gets a tile, with an empty
        // category string and a title such as "3 ".
        return contestData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int layoutResId = R.layout.contests_contests_browse_by_category_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);

        // Each tile gets the width Utils computes from the hosting fragment's activity and the
        // full height of the row.
        int itemWidth = Utils.getWidthHorizontalScrollItemsWithVisibility(parentFragment.getActivity(), mContext);
        RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        // The start margin is 10 dp for the first tile (view type 0) and 20 dp for the rest; the
        // 20 stays a raw number until it is converted to pixels with the context.
        int marginEndItem = 20;
        if (mContext != null) {
            marginEndItem = Utils.dpToPx(marginEndItem, mContext);
        }


        if(viewType == 0){
            int marginStartItem = Utils.dpToPx(10, mContext);
            viewLayoutParams.setMarginStart(marginStartItem);
        }else{
            viewLayoutParams.setMarginStart(marginEndItem);
        }

        view.setLayoutParams(viewLayoutParams);

        return (ViewHolder) holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // With either collection null, the holder is left unbound.
        if(mDataset == null || contestData == null){return;}
        Object array[] = mDataset.keySet().toArray();
        List contests = contestData.get(position);

        // The title is the contest count followed by the category string; for example, 5 contests
        // at position 2 give "5 " followed by the pro string.
        String type = getCurrentCategoryType(position);

        // A category string equal to "Exclusive" is shown as "Premium" in the title only; the
        // click handler still works with the unchanged string from getCurrentCategoryType.
        if(type.equals("Exclusive")){
            type = "Premium";
        }



        int totalContest = 0;
        if(contests != null){
            totalContest = contests.size();
        }

        String contestTotalTitle = String.format("%d %s", totalContest, type);

        String contestJoinedTitle = mContext.getResources().getString(R.string.contest_category_type_joined);
        // For the joined tile, the number shown is the total photo count reported by AppSingleton
        // rather than the number of joined contests; the list size is kept only when the context
        // is null.
        if(type.equals(contestJoinedTitle)){

            int totalPhotos = totalContest;
            if(mContext != null){
                totalPhotos = AppSingleton.getInstance(mContext).getTotalPhotosInContest();
            }
            contestTotalTitle = String.format("%d %s", totalPhotos, type);

        }


        // A null list skips the rest of binding, so no title, image or listener is set.
        if(contests != null) {

            LogUtils.showConsoleMessage("total contest Joined : contests.size() : " + contests.size());

            if (contests.size() > 0) {

                // The image comes from the first contest's banner URL; the wide-preview URL read
                // first is replaced, since the list is non-empty here.
                String url = ((Contest) contests.get(0)).getWidePreview400StringURL();
                if(contests.size() > 0){
                    url = ((Contest) contests.get(0)).getBannerStringURL();
                }else{
                    url = Utils.getBackgroundEmptyImage();
                }


                // Glide loads only when Global.useLastGlideVersion is set. The RESOURCE strategy
                // caches the decoded result on disk, and place_holder_type is shown if the load
                // fails.
                if(Global.useLastGlideVersion) {

                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    options.error(R.drawable.place_holder_type);

                    if (Global.useCrossFadeAnimtationGlide) {
                        if (mContext != null) {
                            Glide.with(mContext).load(url).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageImageViewBrowseByCategory);
                        }
                    } else {
                        if (mContext != null) {
                            Glide.with(mContext).load(url).apply(options).into(holder.imageImageViewBrowseByCategory);
                        }
                    }

                }


                holder.titleTextViewBrowseByCategory.setText(contestTotalTitle);

                holder.imageImageViewBrowseByCategory.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // The shared click listener finds this tile's category from the position stored as
                // the tag id.
                holder.imageImageViewBrowseByCategory.setOnClickListener(imageOnClickListener);
                holder.imageImageViewBrowseByCategory.setTagId(position);

            } else {

                // An empty joined tile shows the empty-background image; any other empty
                // category gets its title and position with no image.
                if(type.equals(mContext.getResources().getString(R.string.contest_category_type_joined))){

                    String url = "";

                    // The list is empty on this path, so the empty-background image from Utils is
                    // the one loaded.
                    if(contests.size() > 0){
                        url = ((Contest) contests.get(0)).getWidePreview400StringURL();
                    }else{
                        url = Utils.getBackgroundEmptyImage();
                    }

                    if(Global.useLastGlideVersion){

                        RequestOptions options = new RequestOptions();
                        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                        if (Global.useCrossFadeAnimtationGlide) {
                            if (mContext != null) {
                                Glide.with(mContext).load(url).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageImageViewBrowseByCategory);
                            }
                        } else {
                            if (mContext != null) {
                                Glide.with(mContext).load(url).apply(options).into(holder.imageImageViewBrowseByCategory);
                            }
                        }

                    }


                    holder.titleTextViewBrowseByCategory.setText(contestTotalTitle);

                    holder.imageImageViewBrowseByCategory.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    holder.imageImageViewBrowseByCategory.setOnClickListener(imageOnClickListener);
                    holder.imageImageViewBrowseByCategory.setTagId(position);

                } else {

                    // Clearing the Glide request and the drawable keeps a recycled view from
                    // showing another tile's image; no click listener is set on this path.
                    Glide.with(mContext).clear(holder.imageImageViewBrowseByCategory);
                    holder.imageImageViewBrowseByCategory.setImageDrawable(null);
                    holder.titleTextViewBrowseByCategory.setText(contestTotalTitle);
                    holder.imageImageViewBrowseByCategory.setTagId(position);

                }

            }

        }


    }


    @Override
    public int getItemViewType(int position) {
        // View type 0 marks the first tile so onCreateViewHolder can give it the smaller start
        // margin.
        if(position == 0){
            return 0;
        }else{
            return 1;
        }
    }



    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        public VBImageView imageImageViewBrowseByCategory;
        public VBTextView titleTextViewBrowseByCategory;

        public ViewHolder(View v) {
            super(v);

            // Both views are looked up by id in the inflated item layout and cast to the app's
            // widget classes.
            imageImageViewBrowseByCategory = (VBImageView)v.findViewById(R.id.contests_contests_browse_by_contest_item_image_imageview);
            titleTextViewBrowseByCategory = (VBTextView)v.findViewById(R.id.contests_contests_browse_by_contest_item_title_textview);
        }

    }




    /**
     * Shared by all tiles; the clicked view must be the VBImageView whose tag id onBindViewHolder
     * set to the tile position.
     */
    public View.OnClickListener imageOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            VBImageView imageView = (VBImageView)view;
            int position = imageView.getTagId();

            String typeContest = getCurrentCategoryType(position);
            // The position's list is cast to ArrayList so it can be put into the intent as an
            // extra, which means the list stored there must be an ArrayList.
            ArrayList<Contest> contestArrayList = (ArrayList)contestData.get(position);

            // Both Glide caches are emptied on every tap before navigating; the disk clear runs on
            // its own thread and is not waited for.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This method must be called on a background thread. Will fail if called on the main thread.
                    Glide.get(mContext).clearDiskCache();
                }
            }).start();

            // This method must be called on the main thread.
            Glide.get(mContext).clearMemory();

            // The joined tile opens JoinedContestActivity with the category string and list,
            // whatever the account type or Global flags.
            if(typeContest.equals(mContext.getResources().getString(R.string.contest_category_type_joined))){
                Intent intent = new Intent(mContext, JoinedContestActivity.class);
                intent.putExtra(BrowseTypeContestActivity.kStringPosition, typeContest);
                intent.putExtra(BrowseTypeContestActivity.kSelectedContestArray, contestArrayList);

                mContext.startActivity(intent);

            }else{


            // With Global.blockAccessPremiumAndProSectionForFreeUser off, every non-joined tile
            // goes to the final branch and opens BrowseTypeContestActivity.
            if(Global.blockAccessPremiumAndProSectionForFreeUser){

                // Free users who tap pro or premium are sent to upgrade. Any other category goes
                // through onListener.openBrowserType instead of starting an activity, and nothing
                // happens when no listener was given.
                if(BaseModel.isFreeUserType()){

                    String typePremium = "Pro";
                    // The match ignores case, so category strings such as "premium" or "PRO" also
                    // count.
                    if(typeContest.toLowerCase().equals("Premium".toLowerCase()) || typeContest.toLowerCase().equals(typePremium.toLowerCase())){

                        //Verify the Purchases is enable by configuration service
                        if(Global.enableWsConfiguration){
                            // When the configuration service is enabled and reports purchases as
                            // off, a toast is shown and no screen opens.
                            if(!AppSettings.getIsPurchaseEnable(mContext)){
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.message_service_not_available), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }


                        Intent intent = new Intent(mContext, UpgradeAccountActivity.class);
                        // The upgrade screen gets section 0 and item 1 for premium or 2 for pro;
                        // for example, a free user tapping the pro tile sends item 2.
                        int fromSection = 0;
                        intent.putExtra("upgrade_activity_from_secvtions", fromSection);

                        int specificItemSelection = 1;
                        if(typeContest.toLowerCase().equals("Premium".toLowerCase())){
                            specificItemSelection = 1;
                        }else{
                            //pro
                            specificItemSelection = 2;
                        }
                        intent.putExtra("upgrade_activity_specific_item", specificItemSelection);
                        mContext.startActivity(intent);

                        return;

                    }else{

                        //Categories free, closing soon
                        if (onListener != null) {
                            onListener.openBrowserType(typeContest, contestArrayList);
                        }


                    }


                }else{



                    String typeMain = "Premium";
                    // Premium users are sent to upgrade only from the pro tile, always with item
                    // 2; their other categories open BrowseTypeContestActivity.
                    if(BaseModel.isPremiumUserType()){
                        typeMain = "Pro";
                        if(typeContest.toLowerCase().equals(typeMain.toLowerCase())){


                            //Verify the Purchases is enable by configuration service
                            if(Global.enableWsConfiguration){
                                if(!AppSettings.getIsPurchaseEnable(mContext)){
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.message_service_not_available), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            Intent intent = new Intent(mContext, UpgradeAccountActivity.class);
                            int fromSection = 0;
                            intent.putExtra("upgrade_activity_from_secvtions", fromSection);

                            int specificItemSelection = 2;
                            intent.putExtra("upgrade_activity_specific_item", specificItemSelection);
                            mContext.startActivity(intent);

                            return;

                        }else{
                            //Premium OK

                            Intent intent = new Intent(mContext, BrowseTypeContestActivity.class);
                            intent.putExtra(BrowseTypeContestActivity.kStringPosition, typeContest);
                            intent.putExtra(BrowseTypeContestActivity.kSelectedContestArray, contestArrayList);

                            mContext.startActivity(intent);


                        }



                    }else{

                        //Pro
                        Intent intent = new Intent(mContext, BrowseTypeContestActivity.class);
                        // Users who are neither free nor premium open BrowseTypeContestActivity
                        // for any non-joined tile.
                        intent.putExtra(BrowseTypeContestActivity.kStringPosition, typeContest);
                        intent.putExtra(BrowseTypeContestActivity.kSelectedContestArray, contestArrayList);

                        mContext.startActivity(intent);

                    }



                }

            }else{


            Intent intent = new Intent(mContext, BrowseTypeContestActivity.class);
            intent.putExtra(BrowseTypeContestActivity.kStringPosition, typeContest);
            intent.putExtra(BrowseTypeContestActivity.kSelectedContestArray, contestArrayList);

            mContext.startActivity(intent);

            }

        }


        }

    };


}
