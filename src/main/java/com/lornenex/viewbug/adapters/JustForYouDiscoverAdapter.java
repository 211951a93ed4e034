/*
 * Drives a Discover screen list whose entries are either a "header_categories" marker string,
 * shown as a band of category chips, or Photo objects, shown as image cells whose height follows
 * each photo's aspect ratio and which ask for more data near the end of the list. Nested holders
 * build the header sections: horizontal lists for tutorials, photo galleries, recommended
 * photographers and daily inspiration. Each section is filled either from a list serialized in
 * SharedPreferences, when the fragment is being restored, or from a JSON GET request queued on the
 * shared Volley queue. Responses are parsed on worker threads, and adapters are attached or
 * notified back on the UI thread. Busy flags stop overlapping requests per section, and the
 * refresh methods swap new data into existing lists in place so the attached adapters only need a
 * notify.
 */
package com.lornenex.viewbug.adapters;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.SearchActivity;
import com.lornenex.viewbug.fragments.DiscoverFragment;
import com.lornenex.viewbug.fragments.PhotoFlowActivity;
import com.lornenex.viewbug.interfaces.ContestListListener;
import com.lornenex.viewbug.interfaces.DailyAdapterListener;
import com.lornenex.viewbug.interfaces.DiscoverDailyListener;
import com.lornenex.viewbug.interfaces.GlideChipListener;
import com.lornenex.viewbug.interfaces.OnControlListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.ResultTagsListener;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.ContestCategory;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.PhotoCategory;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.GlideChip;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.NudityPhotoTask;
import com.lornenex.viewbug.widget.VBImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as Glide's PreloadModelProvider so a ListPreloader can ask which URLs to fetch ahead
 * for a position. mDataset is the single backing list for every cell type, and getItemCount
 * mirrors its size.
 */
public class JustForYouDiscoverAdapter extends RecyclerView.Adapter<JustForYouDiscoverAdapter.ViewHolder> implements ListPreloader.PreloadModelProvider<Photo>{

    /**
     * Base holder shared by the photo cell and both header kinds. It keeps the root view so Glide
     * requests can be scoped to this cell.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public VBImageView imageView;
        public VBImageView imageViewBG;
        public View currentView;

        public ViewHolder(View v) {
            super(v);
            currentView = v;
            imageView = v.findViewById(R.id.discover_just_for_you_list_image_view);
            imageViewBG = v.findViewById(R.id.discover_just_for_you_list_image_view_bg);
        }

        /**
         * Cancels any pending or finished Glide loads on both image views so their bitmaps can be
         * released before the holder shows a different photo.
         */
        public void recycleData(){
                Glide.with(currentView).clear(imageView);
                Glide.with(currentView).clear(imageViewBG);
        }

    }

    /**
     * Holder for the photo cell layout. onCreateViewHolder uses it for every view type other than
     * the two header types, and it adds nothing to the base holder.
     */
    public class FooterHolder extends ViewHolder {
        public FooterHolder(View v){
            super(v);

        }
    }

    /**
     * The constructor does all of the wiring: section titles, visibility flags, the four
     * horizontal lists and the search bar. Because it calls the loaders directly, every list field
     * those loaders read is assigned before the loader runs.
     */
    public class HeaderHolder extends ViewHolder{
        public SearchView searchBar;
        public View searchBackground;

        public TextView headerText;
        public TextView galleryHeaderText;
        public TextView suggestedHeaderText;
        public TextView foryouHeaderText;

        /**
         * Only submission matters here. Returning false from onQueryTextChange leaves the
         * SearchView's default behaviour in place while the user types.
         */
        public SearchView.OnQueryTextListener mQueryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit is ignored, and returning false lets the SearchView handle it
                // itself.
                if(query.isEmpty()){
                    return false;
                }
                // Uses the parent fragment's activity as the launch context, so the fragment must
                // still be attached when the user submits.
                Intent search_mi = new Intent(parentFragment.getActivity(), SearchActivity.class);
                search_mi.putExtra(SearchActivity.kSearchQuery, query);
                parentFragment.startActivity(search_mi);
                // Clears the bar so it is empty when the user comes back from the search screen.
                searchBar.setQuery("",true);
                return true;
            }
        };

        public HeaderHolder(View v) {
            super(v);
            headerText = v.findViewById(R.id.discoverTutorialHeader);
            galleryHeaderText = v.findViewById(R.id.discoverGalleryTitle);
            suggestedHeaderText = v.findViewById(R.id.discoverSuggestedTitle);
            foryouHeaderText = v.findViewById(R.id.discoverForYouTitle);

            // Utils.getTitleWithFormat builds a styled title and subtitle pair. A null result
            // leaves the text from the layout in place, and the same pattern repeats for the four
            // section headers.
            SpannableStringBuilder st = Utils.getTitleWithFormat(mContext.getResources().getString(R.string.tutorials_and_collections),
                    mContext.getResources().getString(R.string.SUBTITLE_FOR_TUTORIALS),mContext);
            if(st != null){
                headerText.setText(st);
            }

            st = Utils.getTitleWithFormat(mContext.getResources().getString(R.string.photo_galleries),
                    mContext.getResources().getString(R.string.SUBTITLE_FOR_GALLERIES),mContext);
            if(st != null){
                galleryHeaderText.setText(st);
            }

            st = Utils.getTitleWithFormat(mContext.getResources().getString(R.string.recommended_user_section_title),
                    mContext.getResources().getString(R.string.SUBTITLE_FOR_SUGGESTED),mContext);

            if(st != null){
                suggestedHeaderText.setText(st);
            }

            st = Utils.getTitleWithFormat(mContext.getResources().getString(R.string.just_for_you),
                    mContext.getResources().getString(R.string.SUBTITLE_FOR_FOR_YOU_DISCOVER),mContext);

            if(st != null){
                foryouHeaderText.setText(st);
            }

            // Hides the photographers section when the feature flag is off. The matching load
            // further down is skipped by the same flag, so no request is made for a hidden
            // section.
            if(!Global.enablePhotographersRecommendedUser){
                View container = v.findViewById(R.id.photographersContainerSection);
                container.setVisibility(View.GONE);
            }

            // The photographers list gets a fixed height from Utils.getHeightForSuggesteditem
            // instead of wrap_content. LinearLayout params are used for this, which assumes its
            // parent is a LinearLayout.
            mPhotographersRecyclerView = (RecyclerView) v.findViewById(R.id.users_recommended_horizontal);
            //set RecyclerView to be a horizontal list
            mPhotographersRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            int height_item_size = Utils.getHeightForSuggesteditem(parentFragment.getActivity(), mContext);
            LinearLayout.LayoutParams h_params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, // width
                    height_item_size); // height

            mPhotographersRecyclerView.setLayoutParams(h_params);
            OverScrollDecoratorHelper.setUpOverScroll(mPhotographersRecyclerView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            // getPhotoGalleries appends network results into this list, so it has to exist before
            // that call runs.
            mPhotoCategoryListData = new ArrayList<>();

            if(!Global.enableDialyInspirationRecommended){
                View container = v.findViewById(R.id.dailyInspirationContainerSection);
                container.setVisibility(View.GONE);
            }
            mDailyRecyclerView = (RecyclerView) v.findViewById(R.id.dailyInspirationRecyclerView);
            mDailyRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // Saved scroll state can only be applied once a layout manager is attached, because
            // onRestoreInstanceState goes to that manager. The Parcelables are non-null only when
            // the restoring constructor was used.
            if(wasRestoreFragment && recycleViewStateDailyInspiration!=null){
                mDailyRecyclerView.getLayoutManager().onRestoreInstanceState(recycleViewStateDailyInspiration);
            }

            tutorialsRecyclew = (RecyclerView) v.findViewById(R.id.recycler_horizontal);
            //set RecyclerView to be a horizontal list
            tutorialsRecyclew.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            OverScrollDecoratorHelper.setUpOverScroll(tutorialsRecyclew, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

            if(wasRestoreFragment && recycleViewStateTutorials!=null){
                tutorialsRecyclew.getLayoutManager().onRestoreInstanceState(recycleViewStateTutorials);
            }

            // In the restore path, getTutorialsAndCollections reads tutorialsRecyclew to reach
            // SharedPreferences and to attach an adapter, so this call must stay after the field
            // is assigned.
            getTutorialsAndCollections();

            // Resets the gallery list once more just before the galleries load, so the network
            // path starts appending to an empty list.
            mPhotoCategoryListData = new ArrayList<>();

            mRecyclerViewGalleries = (RecyclerView) v.findViewById(R.id.photo_galleries_horizontal);
            //set RecyclerView to be a horizontal list
            mRecyclerViewGalleries.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            if(wasRestoreFragment && recycleViewStateCategories!=null){
                mRecyclerViewGalleries.getLayoutManager().onRestoreInstanceState(recycleViewStateCategories);
            }
            // Like the tutorials call, this depends on mRecyclerViewGalleries being assigned
            // first.
            getPhotoGalleries();

            // The photographers layout manager was set earlier in this constructor, so its saved
            // scroll state can be applied here, before the photographers data loads.
            if(wasRestoreFragment && recycleViewStatePhotographers!=null){
                mPhotographersRecyclerView.getLayoutManager().onRestoreInstanceState(recycleViewStatePhotographers);
            }

            // Both optional sections are loaded only when their feature flags are on, which
            // mirrors the visibility checks earlier in the constructor.
            if(Global.enablePhotographersRecommendedUser) {
                getPhotographersUsers();
            }

            if(Global.enableDialyInspirationRecommended){
                getDailyInspiratonPhotos();
            }

            /*
                Setup search bar section.
             */
            searchBar = (SearchView)v.findViewById(R.id.discover_searchbar);
            // Reaches the SearchView's internal text field through the appcompat library's id in
            // order to set size, colours and the asset font. The null check skips styling if that
            // view is not found.
            TextView searchAutoComplete = (TextView) searchBar.findViewById(androidx.appcompat.R.id.search_src_text);
            if(searchAutoComplete!=null){
                searchAutoComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                searchAutoComplete.setTextColor(parentFragment.getResources().getColor(R.color.color_vb_gray_color_120));

                searchAutoComplete.setHintTextColor(ContextCompat.getColor(parentFragment.getContext(), R.color.searchview_hint_color));
                // The font file name comes from a string resource and is loaded from the app's
                // assets each time a header is created.
                searchAutoComplete.setTypeface(Typeface.createFromAsset(mContext.getAssets(),mContext.getResources().getString(R.string.search_bar_font)));
            }

            searchBar.setOnQueryTextListener(mQueryListener);
            // Makes the search bar discard touches that arrive while another visible window covers
            // it.
            searchBar.setFilterTouchesWhenObscured(true);


            searchBackground = v.findViewById(R.id.backgroundSearchBar);

            // The search and close icons are likewise reached through appcompat's internal ids and
            // tinted with the same colour resource.
            ImageView searchButton = (ImageView) searchBar.findViewById(androidx.appcompat.R.id.search_button);
            ImageView closeButton = (ImageView) searchBar.findViewById(androidx.appcompat.R.id.search_close_btn);
            View searchPlate = searchBar.findViewById(androidx.appcompat.R.id.search_plate);



            searchButton.setImageTintList(ColorStateList.valueOf
                    (ContextCompat.getColor(parentFragment.getContext(), R.color.searchview_bg_close_button_color)));
            closeButton.setImageTintList(ColorStateList.valueOf
                    (ContextCompat.getColor(parentFragment.getContext(), R.color.searchview_bg_close_button_color)));

        }
    }


    /**
     * Builds the category chip band. The constructor widens the chip container and hides the band,
     * then getData loads categories after a short delay. addtagsitems creates one chip per
     * category, and each chip's image callback advances updateCounter. When every chip has
     * reported, displayContestSection fades the band in and checkData groups the chips into rows
     * for the parallax scroll in updateScrollItems.
     */
    public class HeaderHolderCategories extends ViewHolder {
        public ChipGroup tags_view;

        public RelativeLayout headerContainerView;
        public RecyclerView headerRecyclerView;
        public ContestHeaderAdapter headerAdapter;
        public RelativeLayout tagsContainerView;


        public HorizontalScrollView scroll_view;
        public LinearLayout scroll_content_linear;
        public ViewTreeObserver.OnScrollChangedListener scrollListener;


        /**
         * count_loader counts chips whose image load has reported finished, total_contest is the
         * number of chips created, and limit_max_limit_w records the widest row closed so far by
         * checkData.
         */
        public int count_loader = 0;
        public int total_contest = 0;
        public int limit_max_limit_w = 0;
        public ArrayList<Object> n_source_items = new ArrayList<Object>();

        public HeaderHolderCategories(View v) {
            super(v);


            tags_view = v.findViewById(R.id.tags_chip_group);

            headerContainerView = v.findViewById(R.id.header_container_view);
            headerRecyclerView =  v.findViewById(R.id.header_contest_recyclerview);
            tagsContainerView = v.findViewById(R.id.containt_view_chips);

            scroll_view = v.findViewById(R.id.scrollContainerContentView);
            scroll_content_linear = v.findViewById(R.id.scroll_linear);


            // Makes the chip container three screen widths wide so the ChipGroup wraps categories
            // into a few long rows that the HorizontalScrollView can scroll. For example, on a
            // 1080 px screen the container is 3240 px wide.
            int screen_scaled = Utils.getScreenWidthContext(mContext)*3;
            tagsContainerView.getLayoutParams().width = screen_scaled;
            tagsContainerView.requestLayout();

            // The band starts hidden and fully transparent. displayContestSection reveals it only
            // after all chips have loaded, so partially loaded chips are never shown.
            scroll_view.setVisibility(View.GONE);
            scroll_view.setAlpha(0f);
            getData();

        }

        public void handleError(){
        }

        public void refreshContestData(){

        }

        /**
         * Makes the scroll view visible, then animates its alpha from 0 to 1 over 500 ms. Only the
         * end callback does any work.
         */
        public final void displayContestSection(){
            scroll_view.setVisibility(View.VISIBLE);
            scroll_view.animate().setDuration(500).alpha(1.0f)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Row grouping reads each chip's laid-out x, y and width, so it runs
                            // after the band is visible and the fade has ended, when those
                            // positions are settled.
                            checkData();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .start();

        }

        /**
         * Switches the header recycler to full width with wrap_content height. Nothing changes if
         * either view was not found in the layout.
         */
        public void displayContent(){

            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (headerContainerView != null && headerRecyclerView!= null){

                headerRecyclerView.setLayoutParams(params);
            }
        }

        // Groups the chips into rows by their y position and records each row's width.
        public final void checkData(){
            // Worked example: chips at (x 0, w 100, y 0), (x 110, w 90, y 0) and (x 0, w 150, y
            // 40) give rows [chip1, chip2] with width 200 and [chip3] with width 150. Rows are
            // appended to the adapter-level tags_lines and lines_width.
            int cnt_ = tags_view.getChildCount();
            int cu_y = 0;
            int cu_x = 0;
            ArrayList<View> temp_tags = new ArrayList<>();
            for (int i = 0; i < cnt_;i++){
                Chip temp = (Chip) tags_view.getChildAt(i);
                int new_x = (int) temp.getX();
                int new_y = (int) temp.getY();
                int width_chip = temp.getWidth();
                // A change in y starts a new row. The collected chips are copied into their own
                // list before temp_tags is cleared, because tags_lines keeps that list. Comparison
                // starts from y 0, which matches a first row at the top of the group.
                if(new_y != cu_y){
                    ArrayList<View> n_tag = new ArrayList<>();
                    n_tag.addAll(temp_tags);
                    tags_lines.add(n_tag);
                    temp_tags.clear();
                    lines_width.add(cu_x);
                    if(cu_x > limit_max_limit_w){
                        limit_max_limit_w = cu_x;
                    }
                    temp_tags.add(temp);
                }else{
                    temp_tags.add(temp);

                }
                // cu_x tracks the right edge of the latest chip. When the row closes, this value
                // becomes the row's width.
                cu_x = new_x + width_chip;
                cu_y = new_y;
            }
            // The loop only closes a row when the next one begins, so the row still open at the
            // end is added here.
            ArrayList<View> n_tag = new ArrayList<>();
            n_tag.addAll(temp_tags);
            tags_lines.add(n_tag);
            temp_tags.clear();
            lines_width.add(cu_x);
        }

        /**
         * Creates one chip per category in list order and records the total so updateCounter knows
         * when every chip has reported. With an empty list no chip is made, and since
         * updateCounter is reached here only through chip callbacks, the band stays hidden.
         */
        public void addtagsitems(ArrayList<ContestCategory> items){
            total_contest = items.size();

            String id_;
            String name;
            for(int i=0; i< items.size();i++){
                ContestCategory item = items.get(i);
                // Contest.getContestNameWithOutPhotoContest derives the label that is shown on the
                // chip.
                name = Contest.getContestNameWithOutPhotoContest(item.getName());
                id_ = item.getAvatarStringURL();
                // A chip with an avatar gets its image URL. Otherwise an empty URL makes
                // createChip draw a name-based icon instead.
                if(item.hasAvatar() ){
                    final Chip newChip = this.createChip(name,id_, i);
                    tags_view.addView(newChip);
                }else{
                    final Chip newChip = this.createChip(name,"", i);
                    tags_view.addView(newChip);
                }

            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            },2000);
        }

        /**
         * Builds a themed GlideChip. The index i becomes both its view id and its tag, and the
         * selection listener in onBindViewHolder depends on that to map a tap back to a category.
         */
        public final Chip createChip(String name, String url,int i) {

            ContextThemeWrapper wrapper = new ContextThemeWrapper(mContext, R.style.ChipStyleTheme);

            GlideChip chip = new GlideChip(wrapper,null, R.style.ChipStyleSP);

            // Each chip reports when its icon load finishes. Those callbacks drive updateCounter,
            // which reveals the band once all chips have reported.
            chip.setListener(new GlideChipListener() {
                @Override
                public void loadedFinished() {
                    updateCounter();
                }
            });

            //TODO setup the styling of the chip fro here.

            if(url.isEmpty() == false){

                if (mContext != null) {
                    // When a URL is present, the icon is loaded with a circular placeholder
                    // drawable. The application context is passed when mContext is available.
                    chip.setIconUrl(name, url,wrapper.getResources().getDrawable(R.drawable.place_holder_circle),mContext.getApplicationContext());
                } else {
                    chip.setIconUrl(name, url, wrapper.getResources().getDrawable(R.drawable.place_holder_circle), mContext);
                }

            }else{
                chip.setNameIcon(name);
            }
            chip.refreshDrawableState();

            chip.setClickable(true);
            chip.setFocusable(true);
            // The chip is checkable so the ChipGroup raises selection events, but the check mark
            // is hidden. The tap handler also unchecks the chip at once, so chips behave like
            // buttons.
            chip.setCheckable(true);
            chip.setCheckedIcon(null);
            chip.setCheckedIconVisible(false);

            chip.setId(i);
            chip.setTag(i);

            chip.setChipBackgroundColor(mContext.getResources().getColorStateList(R.color.white));
            // Stroke width, icon padding, minimum height and side padding are given in dp and
            // converted to pixels for the current density.
            chip.setChipStrokeWidth(Utils.dpToPx(1,mContext));
            chip.setChipStrokeColor(mContext.getResources().getColorStateList(R.color.gray_lighter));
            chip.setIconStartPadding(Utils.dpToPx(2,mContext));

            chip.setChipMinHeight(Utils.dpToPx(35,mContext));
            int paddingPx = Utils.dpToPx(15,mContext);
            chip.setPadding(paddingPx,0,paddingPx,0);

            return chip;
        }

        // Shifts each chip row in proportion to the horizontal scroll offset.
        public void updateScrollItems(int x){

            // Worked example: content width 3000, row width 1200, visible width 1000, scroll x
            // 500. Then max_len is 1800, max_len_screen is 2000, and the ratio is 1800*500/2000 =
            // 450. That row shifts 450 px, so narrower rows slide further and reach the right edge
            // together when scrolling ends.
            int screen = scroll_view.getWidth();
            int last_max = scroll_content_linear.getWidth();
            int first_element = scroll_view.getChildAt(0).getWidth();

            int size_items = tags_lines.size();
            for(int i=0;i<size_items;i++){
                int max_len = last_max - lines_width.get(i);
                int max_len_screen = last_max - screen;

                // When the content is exactly as wide as the viewport the divisor would be 0, so
                // it is forced to 1 to avoid integer division by zero.
                if(max_len_screen == 0){
                    max_len_screen = 1;
                }

                // The product and quotient are computed in int arithmetic, so the fraction is
                // truncated before the result becomes a float.
                float ratio = (max_len * x)/max_len_screen;
                ArrayList<View> new_arr = tags_lines.get(i);
                int num_items_line = new_arr.size();
                for(int j=0; j < num_items_line; j++){
                    Chip c = (Chip) new_arr.get(j);
                    c.setTranslationX(ratio);

                }

            }
        }


        /**
         * Delays the category load by 100 ms on a Handler bound to the constructing thread's
         * Looper, so it runs after the constructor returns.
         */
        public void  getData(){
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            getContestCategories();

                        }
                    },
                    100);
        }


        /**
         * Category data comes from Utils.getLocalPhotosCategories rather than the network. It is
         * copied into the static list that chip taps later index into.
         */
        public void getContestCategories(){


            mConstestBrowseByCategoryData = new ArrayList<>();
            mConstestBrowseByCategoryData.addAll(Utils.getLocalPhotosCategories());

            // Chips are added through hander, a Handler created with the adapter, so the ChipGroup
            // is changed on that Handler's thread.
            hander.post(new Runnable() {
                @Override
                public void run() {
                    addtagsitems(mConstestBrowseByCategoryData);
                }
            });

        }

        /**
         * Called once per chip load callback. When the count reaches total_contest, the reveal is
         * scheduled 100 ms later.
         */
        public final void updateCounter(){
            count_loader ++;

            if(count_loader == total_contest){

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        displayContestSection();
                    }
                },100 );

            }

        }
    }


    /**
     * Fills the galleries list. When restoring, it first tries the serialized category list and,
     * if that list is non-empty, attaches a CategoriesAdapter without any network call. Otherwise
     * it requests categories, optionally filters them, appends them to mPhotoCategoryListData and
     * attaches a fresh adapter.
     */
    public void getPhotoGalleries() {
        if(wasRestoreFragment == true){


            // Reads the list from the app's private preferences. A serialized empty list is the
            // default, so a missing key yields an empty list and the code falls through to the
            // network load.
            SharedPreferences pref = mRecyclerViewGalleries.getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            try {
                // A failed deserialization only prints the stack trace. mPhotoCategoryListData
                // then keeps its previous value, and the size check below decides whether to
                // fetch.
                mPhotoCategoryListData = (ArrayList<PhotoCategory>) ObjectSerializer.deserialize(pref.getString(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_CATEGORIES_STORE_KEY, ObjectSerializer.serialize(new ArrayList<Photo>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(mPhotoCategoryListData != null && mPhotoCategoryListData.size() > 0){
                parentFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCategoriesAdapter = new CategoriesAdapter(mPhotoCategoryListData, parentFragment.getContext(),parentFragment.getParentFragment());
                        // The adapter is built on the UI thread, and attaching it is posted once
                        // more through mHandler so it happens on a later pass of the main loop.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerViewGalleries.setAdapter(mCategoriesAdapter);
                            }
                        });
                    }
                });
                return;
            }

        }


        String service = "https://www.photoshare.example/photo/categories?output=json";
        String categories_new = Utils.getWebserviceUrlWithBase(service);
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, categories_new, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Without a data object the response is ignored, and the list and adapter stay
                    // as they were.
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        JSONArray categories_da = data.optJSONArray("categories");

                        LogUtils.showConsoleMessage("categories " + categories_da);
                        for (int i = 0; i < (categories_da.length() - 1); i++) {
                            // With removeNuditySectionsOnApp on, only categories whose
                            // canBeDisplayed returns true are kept. Otherwise every parsed
                            // category is added.
                            if (Global.removeNuditySectionsOnApp) {
                                PhotoCategory category = new PhotoCategory(categories_da.getJSONObject(i));
                                if (category.canBeDisplayed()) {
                                    mPhotoCategoryListData.add(category);
                                }
                            } else {
                                mPhotoCategoryListData.add(new PhotoCategory(categories_da.getJSONObject(i)));
                            }
                        }

                        // Adapters are attached only while the fragment still has an activity, so
                        // a response that arrives after detachment changes the list but not the
                        // UI.
                        if (parentFragment.getActivity() != null) {
                            parentFragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mCategoriesAdapter = new CategoriesAdapter(mPhotoCategoryListData, parentFragment.getContext(), parentFragment.getParentFragment());
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mRecyclerViewGalleries.setAdapter(mCategoriesAdapter);
                                        }
                                    });
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, so the gallery list keeps whatever it held before.
            @Override
            public void onErrorResponse(VolleyError error) {
                return;
            }
        });

        AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(request, "");
    }

    /**
     * Backing list and adapter for the daily inspiration row. The refresh methods replace this
     * list or hand it to the adapter.
     */
    public RecyclerView mDailyRecyclerView;
    public DailyInspirationAdapter mDailyInspirationAdapter;
    public ArrayList<Photo> mDailyListData;

    /**
     * Photographers row state. HeaderHolder assigns the RecyclerView, and the loaders create the
     * adapter around mPhotographersListData.
     */
    public RecyclerView mPhotographersRecyclerView;
    public DiscoverPhotographerAdapter mPhotographersAdapter;
    public ArrayList<User> mPhotographersListData;

    /**
     * Tutorials and galleries rows. The fields stay null until a HeaderHolder is created, and the
     * restore paths that use them assume they are set.
     */
    public RecyclerView tutorialsRecyclew;
    public RecyclerView mRecyclerViewGalleries;

    public RecyclerView.Adapter mCategoriesAdapter;
    public ArrayList<PhotoCategory> mPhotoCategoryListData;


    /**
     * Mixed list of cells: Photo entries become image cells, and the string "header_categories"
     * becomes the chip band. Other objects get a photo cell with no image bound.
     */
    public ArrayList<Object> mDataset;
    /**
     * Used to post adapter attachment for the galleries row onto this Handler's Looper.
     */
    public Handler mHandler = new Handler();

    /**
     * Key passed to the photo viewer so it can find the stored feed. When it is null, the click
     * handler falls back to DiscoverFragment's default key.
     */
    public String store_local_key;

    public ResultTagsListener discoverListener;
    public DiscoverDailyListener mDiscoverDailyListener;
    public ContestListListener onListener;

    public ArrayList<Blog> mTutorialAndCollectionsData;
    public RecyclerView.Adapter mTutorialCollectionsAdapter;

    public ArrayList<Blog> getDataSourceForTutorials(){
        return mTutorialAndCollectionsData;
    }

    public Context mContext;
    public Fragment parentFragment;

    /**
     * True when the fragment is being rebuilt from saved state. The loaders then try the
     * serialized lists before the network, and the holders restore scroll positions.
     */
    public boolean wasRestoreFragment = false;

    /**
     * Saved scroll positions of the four horizontal rows. They are set only by the restoring
     * constructor and only when its flag is true.
     */
    public Parcelable recycleViewStateTutorials;
    public Parcelable recycleViewStateCategories;
    public Parcelable recycleViewStatePhotographers;
    public Parcelable recycleViewStateDailyInspiration;


    /**
     * Size of the default display in pixels, read once at construction and used to size photo
     * cells.
     */
    public int mScreenWidth;
    public int mScreenHeight;

    /**
     * Constructor for a fresh screen: keeps the storage key, leaves wasRestoreFragment false and
     * reads the display size.
     */
    public JustForYouDiscoverAdapter(ArrayList<Object> dataset, Context context, Fragment fragment, String store_local_key) {
        this.store_local_key = store_local_key;
        mDataset = dataset;
        mContext = context;
        parentFragment = fragment;

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
    }

    /**
     * Constructor used when rebuilding the screen. It keeps the four scroll states only when
     * wasRestoreFragment is true and leaves store_local_key null, so clicks use the default key.
     */
    public JustForYouDiscoverAdapter(ArrayList<Object> dataset, Context context, Fragment fragment, boolean wasRestoreFragment,Parcelable recycleViewStateTutorials, Parcelable recycleViewStateCategories, Parcelable recycleViewStatePhotographers, Parcelable recycleViewStateDailyInspiration) {
        mDataset = dataset;
        mContext = context;
        parentFragment = fragment;
        this.wasRestoreFragment = wasRestoreFragment;

        if(wasRestoreFragment == true){
            this.recycleViewStateTutorials = recycleViewStateTutorials;
            this.recycleViewStateCategories = recycleViewStateCategories;
            this.recycleViewStatePhotographers = recycleViewStatePhotographers;
            this.recycleViewStateDailyInspiration = recycleViewStateDailyInspiration;
        }

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
    }

    public OnControlListener controlLister;
    public OnLoadMoreListener onLoadMoreListener;

    /**
     * Chip rows and their pixel widths, filled by checkData and read by updateScrollItems. The two
     * lists must stay index-aligned, and checkData only appends to them.
     */
    public ArrayList<ArrayList> tags_lines = new ArrayList<>();
    public ArrayList<Integer> lines_width = new ArrayList<>();

    /**
     * Main-side Handler used to add chips after the category list is prepared.
     */
    public final Handler hander = new Handler();

    public ContestListListener getOnListener() {
        return onListener;
    }
    public void setOnListener(ContestListListener onListener) {
        this.onListener = onListener;
    }


    // Return the feeds onLoadMoreListener
    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    // Set the feeds onLoadMoreListener
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public OnControlListener getControlLister() {
        return controlLister;
    }

    public void setControlLister(OnControlListener controlLister) {
        this.controlLister = controlLister;
    }


    /**
     * Queues a GET for the recommended wall and hands the response and any error to two listener
     * objects built with this adapter.
     */
    public void getDailyInspiratonPhotos() {
        String url = Utils.getWebserviceUrlWithBase("https://www.photoshare.example/frontpage/wall-recommended?output=json");
        AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null, new JustForYouDiscoverAdapter$6(this), new JustForYouDiscoverAdapter$7(this)),"");
    }


    /**
     * Set to true by onBindViewHolder when it fires onLoadMore. The owner must call
     * setLoading(false) after appending, or no further load-more fires.
     */
    public boolean isLoading = false;

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    /**
     * The owner clears this when the feed has no more pages, which stops further onLoadMore calls.
     */
    public boolean isMoreDataAvailable = true;

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isMoreDataAvailable() {
        return isMoreDataAvailable;
    }

    /**
     * View type ids passed to onCreateViewHolder. Photo cells use 0.
     */
    public final int VIEW_ITEM_HEADER_CATEGORY = 2;
    public final int VIEW_ITEM_HEADER = 1;
    public final int VIEW_ITEM_FOOTER = 0;


    /**
     * Compares case-insensitively against "header_categories" to pick the chip band type. Every
     * other entry, photos included, maps to the photo cell type.
     */
    @Override
    public int getItemViewType(int position) {

        Object item = mDataset.get(position);

        if (item instanceof String && ((String)item).toLowerCase().equals("header_categories")){
            return VIEW_ITEM_HEADER_CATEGORY;
        }

        return VIEW_ITEM_FOOTER;

    }

    /**
     * Static, so it is shared by every adapter instance. getContestCategories replaces it, and
     * chip taps index into it by chip id.
     */
    public static ArrayList<ContestCategory> mConstestBrowseByCategoryData;
    /**
     * Applies an already fetched categories response. The list is cleared and refilled in place so
     * an existing CategoriesAdapter sees the new items through a notify. An adapter is created and
     * attached only if none exists yet.
     */
    public void refreshPhotoGalleryData(JSONObject response){
        try {
            JSONObject data = response.optJSONObject("data");
            JSONArray categories_da = data.optJSONArray("categories");
            LogUtils.showConsoleMessage("categories " + categories_da);

            if (mPhotoCategoryListData == null) {
                mPhotoCategoryListData = new ArrayList<>();
            }

            if (mPhotoCategoryListData.size() > 0) {
                mPhotoCategoryListData.clear();
            }

            // Uses the same filter rule as getPhotoGalleries: with removeNuditySectionsOnApp on,
            // only categories whose canBeDisplayed is true are kept.
            for (int i = 0; i < (categories_da.length() - 1); i++) {
                if (Global.removeNuditySectionsOnApp == true) {
                    PhotoCategory category = new PhotoCategory(categories_da.getJSONObject(i));
                    if (category.canBeDisplayed()) {
                        mPhotoCategoryListData.add(category);
                    }
                } else {
                    mPhotoCategoryListData.add(new PhotoCategory(categories_da.getJSONObject(i)));
                }
            }

            if (parentFragment.getActivity() != null) {
                parentFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An adapter is created only on the first call. The galleries RecyclerView
                        // may not exist yet, and then only the adapter is kept.
                        if (mCategoriesAdapter == null) {
                            mCategoriesAdapter = new CategoriesAdapter(mPhotoCategoryListData, parentFragment.getContext(), parentFragment.getParentFragment());
                            if (mRecyclerViewGalleries != null) {
                                mRecyclerViewGalleries.setAdapter(mCategoriesAdapter);
                            }
                        }

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCategoriesAdapter != null) {
                                    mCategoriesAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Re-fetches recommended photographers. isDownloadingContentPhotographersUsers makes calls
     * return at once while a request is in flight, and the flag is cleared by the response or
     * error handler.
     */
    public void refreshPhotographers(){
        if(isDownloadingContentPhotographersUsers == true){
            return;
        }

        isDownloadingContentPhotographersUsers = true;

        String url = "https://www.photoshare.example/user/recommendations-api?output=json";
        url = Utils.getWebserviceUrlWithBase(url);

        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {

                        LogUtils.showConsoleMessage("gte photographers refresh :response: "+response);

                        // JSON parsing and User construction run on a new worker thread so the
                        // response callback returns quickly.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The flag is cleared before parsing, so a parse failure or a
                                    // missing data object still allows the next refresh.
                                    isDownloadingContentPhotographersUsers = false;
                                    JSONObject data = response.optJSONObject("data");

                                    if(data == null){
                                        return;
                                    }

                                    JSONArray photographers =  data.optJSONArray("users");
                                    if(mPhotographersListData == null){
                                        mPhotographersListData = new ArrayList<>();
                                    }

                                    // New users are collected into a separate list on the worker
                                    // thread. The shared list is touched only on the UI thread
                                    // below, so the adapter never sees a half-filled list.
                                    final ArrayList<User> newUsers = new ArrayList<>();
                                    if(photographers != null) {
                                        for (int i = 0; i <= photographers.length() - 1; i++) {
                                            newUsers.add(new User(photographers.getJSONObject(i)));
                                        }
                                    }

                                    if(parentFragment != null && parentFragment.getActivity() != null) {

                                        parentFragment.getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Replaces the contents of the same list instance
                                                // that mPhotographersAdapter holds, so a notify is
                                                // enough to redraw the row.
                                                mPhotographersListData.clear();
                                                mPhotographersListData.addAll(newUsers);
                                                if(mPhotographersAdapter != null){
                                                    mPhotographersAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        });
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isDownloadingContentPhotographersUsers = false;
            }
        });

        // The request is queued only while the fragment has a context.
        if(parentFragment != null && parentFragment.getContext() != null) {
            AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(request, "");
        }

    }

    /**
     * Re-fetches daily inspiration from a random page, guarded by isDownloadingContentInpirations
     * against overlapping calls.
     */
    public void refreshDailyInspiration(){

        if(isDownloadingContentInpirations == true){
            return;
        }

        isDownloadingContentInpirations = true;
        Random generator = new Random();
        // nextInt(5) yields 0 to 4, so the requested page is 2 through 6. For example, a draw of 3
        // requests page 5.
        String urlForDailyInspirationSection = "https://www.photoshare.example/frontpage/wall-recommended?output=json&page="+(generator.nextInt(5)+2);
        urlForDailyInspirationSection = Utils.getWebserviceUrlWithBase(urlForDailyInspirationSection);
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, urlForDailyInspirationSection, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        LogUtils.showConsoleMessage("Daily Inspirtion response : "+response);


                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    isDownloadingContentInpirations = false;

                                    if (response != null) {

                                        JSONObject data = response.optJSONObject("data");
                                        if (data != null) {
                                            JSONArray photos = data.optJSONArray("photos");

                                            // The list is replaced with a new instance. The
                                            // adapter receives it through
                                            // replaceAllDailyInspirationDataWithArray below.
                                            mDailyListData = new ArrayList<>();

                                            if (photos != null) {
                                                for (int i = 0; i <= photos.length() - 1; i++) {
                                                    // With enableDoubleCheckNudity on, photos not yet
                                                    // analysed go through NudityPhotoTask instead of the
                                                    // list, and analysed ones are added directly. With
                                                    // the flag off, every photo is added.
                                                    if (Global.enableDoubleCheckNudity) {
                                                        Photo n_ph = new Photo(photos.getJSONObject(i));
                                                        if (!n_ph.hasNudityAnalized()) {
                                                            // A photo the task reports without nudity is
                                                            // appended to the daily adapter on the UI thread
                                                            // through addStack. Such photos can arrive after the
                                                            // bulk replace below and then land at the end of the
                                                            // row.
                                                            NudityPhotoTask taskN = new NudityPhotoTask(n_ph.ID, n_ph, new NudityPhotoTask.onResquestNudity() {
                                                                @Override
                                                                public void onNudityResponse(Boolean has_nudity, final Photo photo_n) {


                                                                    if (!has_nudity) {

                                                                        if (parentFragment != null && parentFragment.getActivity() != null) {
                                                                            parentFragment.getActivity().runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    if (mDailyInspirationAdapter != null) {
                                                                                        mDailyInspirationAdapter.addStack(photo_n);
                                                                                    }
                                                                                }
                                                                            });
                                                                        }

                                                                    }


                                                                }
                                                            });
                                                            taskN.execute();
                                                        } else {
                                                            mDailyListData.add(n_ph);

                                                        }
                                                    } else {
                                                        mDailyListData.add(new Photo(photos.getJSONObject(i)));
                                                    }
                                                }
                                            }

                                            // The list reference is captured for the UI-thread
                                            // runnable, which replaces the adapter's data and
                                            // notifies it, if an adapter exists.
                                            final ArrayList<Photo> newDaily = mDailyListData;
                                            if (parentFragment != null && parentFragment.getActivity() != null) {
                                                parentFragment.getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (mDailyInspirationAdapter != null) {
                                                            mDailyInspirationAdapter.replaceAllDailyInspirationDataWithArray(newDaily);
                                                            mDailyInspirationAdapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                isDownloadingContentInpirations = false;
            }
        });

        AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(request,"");
    }

    /**
     * Re-fetches tutorials and collections. Entries are ordered finalist, then winner, then
     * tutorial, with the viewmore entry last. The result is swapped into the existing list so the
     * attached adapter only needs a notify.
     */
    public void refreshTutorialsAndCollections(){
        String service = "https://www.photoshare.example/blog/discover?output=json";
        service = Utils.getWebserviceUrlWithBase(service);

        if(isDownloadingContentTutorials == true){
            return;
        }

        isDownloadingContentTutorials = true;
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, service, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        // Here the busy flag is cleared in the response callback itself, before
                        // the worker thread starts parsing.
                        isDownloadingContentTutorials = false;

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    JSONArray finalist = response.optJSONArray("finalist");

                                    if(mTutorialAndCollectionsData == null){
                                        mTutorialAndCollectionsData = new ArrayList<>();
                                    }

                                    final ArrayList<Blog> newTutorials = new ArrayList<>();

                                    if (finalist != null) {
                                        for (int i = 0; i <= finalist.length() - 1; i++) {
                                            newTutorials.add(new Blog(finalist.getJSONObject(i)));
                                        }
                                    }

                                    JSONArray winner = response.optJSONArray("winner");

                                    if (winner != null) {
                                        for (int i = 0; i <= winner.length() - 1; i++) {
                                            newTutorials.add(new Blog(winner.getJSONObject(i)));
                                        }
                                    }

                                    JSONArray tutorial = response.optJSONArray("tutorial");

                                    if (tutorial != null) {
                                        for (int i = 0; i <= tutorial.length() - 1; i++) {
                                            newTutorials.add(new Blog(tutorial.getJSONObject(i)));
                                        }
                                    }

                                    JSONObject viewMoreObject = response.optJSONObject("viewmore");

                                    // The viewmore object always becomes the final entry of the
                                    // row.
                                    newTutorials.add(new Blog(viewMoreObject));

                                    if (parentFragment != null && parentFragment.getActivity() != null) {
                                        parentFragment.getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {


                                                // Clearing and refilling keeps the list instance
                                                // that mTutorialCollectionsAdapter holds, so
                                                // notifyDataSetChanged redraws it with the new
                                                // entries.
                                                mTutorialAndCollectionsData.clear();
                                                mTutorialAndCollectionsData.addAll(newTutorials);
                                                if(mTutorialCollectionsAdapter != null){
                                                    mTutorialCollectionsAdapter.notifyDataSetChanged();
                                                }


                                            }
                                        });
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isDownloadingContentTutorials = false;
            }
        });

        if(parentFragment != null && parentFragment.getContext() != null){
            AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(request,"");
        }
    }

    public void reloadPhotoGalleries() {
        String categories_new = "https://www.photoshare.example/photo/categories?output=json";
        categories_new = Utils.getWebserviceUrlWithBase(categories_new);
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, categories_new, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                return;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Per-section busy flags. Each loader checks and sets its flag before queueing, and the
     * response and error handlers clear it, so only one request per section runs at a time.
     */
    public boolean isDownloadingContentTutorials = false;
    public boolean isDownloadingContentPhotographersUsers = false;
    public boolean isDownloadingContentInpirations = false;

    /**
     * Maps view types to layouts: 2 gives the chip band, 1 gives the Discover header with its
     * horizontal rows, and anything else gives the photo cell.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder holder;
        if(viewType == VIEW_ITEM_HEADER_CATEGORY){

            View headCat = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_contest_cell_v_s, parent, false);

            holder = new JustForYouDiscoverAdapter.HeaderHolderCategories(headCat);

        }else if(viewType == VIEW_ITEM_HEADER){
            View header = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.discover_header, parent, false);

            holder = new JustForYouDiscoverAdapter.HeaderHolder(header);
        }
        else{
            View bottomView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.discover_just_for_you_item, parent, false);

            holder = new JustForYouDiscoverAdapter.FooterHolder(bottomView);
        }

        return holder;
    }


    public int lastPosition = 2;

    /**
     * Header cells get full-span layout params and their listeners. Photo cells may trigger
     * load-more, are sized from the photo's aspect ratio, get a placeholder colour, load their
     * images through Glide and may preload the next few photos.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        LogUtils.showConsoleMessage(" onBindViewHolder JustForYouDiscoverAdapter ");

        if (holder instanceof JustForYouDiscoverAdapter.HeaderHolderCategories) {


            // Full span makes the header cover every column. These params take effect only when
            // the parent list uses a StaggeredGridLayoutManager.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);

            final JustForYouDiscoverAdapter.HeaderHolderCategories n_holder = (JustForYouDiscoverAdapter.HeaderHolderCategories) holder;


            // Replaced on every bind, and the listener closes over this holder.
            n_holder.tags_view.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(ChipGroup chipGroup, int i) {
                    LogUtils.showConsoleMessage("Item selected: "+ i);

                    // The null check covers events whose id matches no chip, such as View.NO_ID
                    // when the group loses its selection.
                    Chip chip = chipGroup.findViewById(i);
                    if (chip != null) {
                        // Unchecking at once lets the same chip be tapped again and keeps no chip
                        // visibly selected.
                        chip.setChecked(false);

                        String tag = Objects.toString(chip.getTag());

                        // Looks the category up by chip id, which createChip set to the list
                        // index. The static list must therefore still be in the order the chips
                        // were built from.
                        ContestCategory selectedCategory = mConstestBrowseByCategoryData.get(i);

                        if(selectedCategory != null && onListener != null){
                            onListener.openContestCategory(selectedCategory);
                        }


                    }

                }
            });

            // Attached only once per holder, since the same holder can be bound many times. Scroll
            // x drives updateScrollItems.
            if (n_holder.scrollListener == null) {
                n_holder.scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        int scrollY = n_holder.scroll_view.getScrollY(); // For ScrollView
                        int scrollX = n_holder.scroll_view.getScrollX(); //for horizontalScrollView
                        n_holder.updateScrollItems(scrollX);
                    }
                };
                n_holder.scroll_view.getViewTreeObserver().addOnScrollChangedListener(n_holder.scrollListener);
            }
        }
        else if(holder instanceof JustForYouDiscoverAdapter.HeaderHolder){

            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);

        }else{

            // Load-more rule: with 40 items, binding position 32 or later fires onLoadMore.
            // isLoading then stays true until the owner resets it, so later binds do not repeat
            // the request.
            if(isMoreDataAvailable && !isLoading) {
                if (position >= getItemCount() - 8) {
                    if (onLoadMoreListener != null) {
                        isLoading = true;
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }

            if(mDataset.get(position) instanceof Photo) {

                Photo o_photo = (Photo)mDataset.get(position);

                // The position is stored on the image view so the shared click listener can tell
                // which cell was tapped.
                holder.imageView.setTagId(position);
                holder.imageView.setOnClickListener(imageClickListener);

                // Missing or unparsable sizes fall back to 1.0. If both sizes fall back, the cell
                // becomes square.
                float width = 1.0f;
                float height = 1.0f;

                if(o_photo != null){

                    if(o_photo.getOriginalWidth() != null){
                        try {
                            width = Float.parseFloat(o_photo.getOriginalWidth());
                        }catch (NumberFormatException e){

                        }
                    }

                    if(o_photo.getOriginalHeight() != null){
                        try {
                            height = Float.parseFloat(o_photo.getOriginalHeight());
                        }catch (NumberFormatException e){

                        }
                    }

                }

                // Column width is half the screen, or a third on tablets when enableTabletUI is
                // on.
                int value_width = Global.enableTabletUI ? (Utils.isTablet(mContext) ? mScreenWidth / 3 : mScreenWidth / 2) : mScreenWidth / 2;
                // Worked example: a 1080 px phone gives a 540 px column. A photo sized "2000" by
                // "3000" gives a scale of 0.27 and a cell height of 810 px.
                float new_scaled = (value_width / width);
                float new_scaled_width = (new_scaled * height);

                holder.imageView.getLayoutParams().height = (int) (new_scaled_width);

                // In small-background mode the background image view gets the same height so the
                // two images line up.
                if(Global.useBackgroundImageSmallForEntries == true) {
                    holder.imageViewBG.getLayoutParams().height = (int) (new_scaled_width);
                }

                String url_toDisplay = o_photo.getPreviewImageStringURL();
                String url_toDisplayBG = "";
                if(Global.usePreview400Entries){
                    url_toDisplay = o_photo.getWidePreview400PhotoStringURL();
                }

                // The background always uses the small preview URL, whichever way
                // usePreview400Entries is set.
                url_toDisplayBG = o_photo.getSmallPreviewPhotoStringURL();
                if(Global.usePreview400Entries){
                    url_toDisplayBG = o_photo.getSmallPreviewPhotoStringURL();
                }


                // Alternating grey placeholders by even or odd position are drawn behind the image
                // that is loading. They go on the main image view, or on the background view in
                // small-background mode.
                if(Global.useBackgroundImageSmallForEntries == false) {

                    if (position % 2 == 0) {
                        holder.imageView.setBackgroundColor(Color.parseColor("#f0f0f0"));
                    } else {
                        holder.imageView.setBackgroundColor(Color.parseColor("#dedede"));
                    }

                }else{
                    if (position % 2 == 0) {
                        holder.imageViewBG.setBackgroundColor(Color.parseColor("#f0f0f0"));
                    } else {
                        holder.imageViewBG.setBackgroundColor(Color.parseColor("#dedede"));
                    }

                }


                if (Global.useLastGlideVersion) {

                    if(Global.useBackgroundImageSmallForEntries == true ){

                        // The small background image is loaded with IMMEDIATE priority and the
                        // main image with LOW, so Glide starts the cheaper placeholder first. Both
                        // use DiskCacheStrategy.ALL.
                        RequestOptions requestOptions1 = new RequestOptions();
                        requestOptions1.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestOptions1.priority(Priority.IMMEDIATE);



                        if(Global.useCrossFadeAnimtationGlide){

                            if(mContext != null) {
                                Glide.with(mContext).asDrawable().load(url_toDisplayBG)
                                        .apply(requestOptions1)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                LogUtils.showConsoleMessage("Start download finish");
                                                return false;
                                            }
                                        })
                                        .into(holder.imageViewBG);
                            }
                        }else{
                            if(mContext != null) {
                                Glide.with(mContext).asDrawable().load(url_toDisplayBG).apply(requestOptions1).into(holder.imageViewBG);
                            }
                        }



                        // The main URL is chosen again here, with the plain preview URL used when
                        // the 400 variant is off.
                        if (Global.usePreview400Entries) {
                            url_toDisplay = o_photo.getWidePreview400PhotoStringURL();
                        } else {
                            url_toDisplay = o_photo.getPreviewImageStringURL();
                        }

                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestOptions.priority(Priority.LOW);


                        if(Global.useCrossFadeAnimtationGlide){

                            if(mContext != null) {
                                Glide.with(mContext).asDrawable().load(url_toDisplay).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageView);
                            }
                        }else{
                            if(mContext != null) {
                                Glide.with(mContext).asDrawable().load(url_toDisplay).apply(requestOptions).into(holder.imageView);
                            }
                        }




                    }else{


                        // Without a background image, only the main image is loaded, scoped to
                        // this cell's view, at IMMEDIATE priority.
                        RequestOptions requestOptions1 = new RequestOptions();
                        requestOptions1.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestOptions1.priority(Priority.IMMEDIATE);


                        if(Global.useCrossFadeAnimtationGlide){
                            Glide.with(holder.currentView).load(url_toDisplay).apply(requestOptions1).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageView);
                        }else{
                            Glide.with(holder.currentView).load(url_toDisplay).apply(requestOptions1).into(holder.imageView);
                        }

                    }


                    // TODO PRELOADING IMAGES.
                    if (Global.usePreloadImages == true && Global.userPreloadImageOnEntries == true) {

                        // Worked example: at position 10 with maxPreloadedImages 6, positions 10
                        // to 15 are preloaded, clipped to the list size. Only Photo entries are
                        // fetched, using the URL variant that their cell would load.
                        int position_to_check = position + Global.maxPreloadedImages;

                        for (int i = position; i < position_to_check; i++) {
                            if (i < mDataset.size()) {
                                RequestOptions requestOptions1 = new RequestOptions();
                                requestOptions1.diskCacheStrategy(DiskCacheStrategy.ALL);
                                int half_images = Global.maxPreloadedImages/2;
                                requestOptions1.priority(Priority.HIGH);

                                if(mDataset.get(i) instanceof Photo){

                                    Photo photo = (Photo) mDataset.get(i);
                                    String url_ = "";

                                    if(Global.useBackgroundImageSmallForEntries == true){
                                        url_ = photo.getSmallPreviewPhotoStringURL();
                                    }else{

                                        if(Global.usePreview400Entries){
                                            url_ = photo.getWidePreview400PhotoStringURL();
                                        }else{
                                            url_ = photo.getWidePreviewPhotoStringURL();
                                        }
                                    }

                                    if(mContext != null) {
                                        Glide.with(mContext).load(url_).apply(requestOptions1).preload();
                                    }

                                }
                            }
                        }
                    }


                }
            }
        }

    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public Random mRandom = new Random();
    /**
     * Opens the photo viewer at the tapped index. The current feed state is saved first, then the
     * intent carries the index, the feed URL, a title and a storage key.
     */
    public View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // This reads the position that onBindViewHolder stored on the view. It is an index
            // into mDataset, header entries included.
            int item_position = ((VBImageView)view).getTagId();

            if(mDataset != null){
                // Asks the owner to save the current list state, presumably so the viewer can read
                // it under the storage key. onLoadMoreListener must be set for this to work.
                onLoadMoreListener.saveOnStateForItems();
            }

            Intent discover_intent = new Intent(parentFragment.getActivity(), PhotoFlowActivity.class);
            discover_intent.putExtra(PhotoFlowActivity.kItemSelected, item_position);
            discover_intent.putExtra(PhotoFlowActivity.kItemUrl, "https://www.photoshare.example/frontpage/wall-recommended?output=json&page=1&v=2");

            if(Global.enableTranslationApp){
                // With enableTranslationApp on, the title comes from a localized resource.
                // Otherwise a fixed English string is used.
                discover_intent.putExtra(PhotoFlowActivity.kItemTitle, mContext.getResources().getString(R.string.discover));
            }else{
                discover_intent.putExtra(PhotoFlowActivity.kItemTitle, "Discover");
            }


            // A null store_local_key, as left by the restoring constructor, falls back to
            // DiscoverFragment's default key.
            if(store_local_key != null){
                discover_intent.putExtra(PhotoFlowActivity.kItemLocalKey, store_local_key);
            }else{
                discover_intent.putExtra(PhotoFlowActivity.kItemLocalKey, DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_STORE_KEY);
            }


            // If an OnControlListener is set, the intent is routed through it. Otherwise the
            // fragment's activity starts it directly.
            if(controlLister != null){
                controlLister.callIntentOnFragment(discover_intent);
            }else{
                parentFragment.getActivity().startActivity(discover_intent);
            }


        }
    };

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Empties the shared list and redraws everything, headers included.
     */
    public void clear() {
        mDataset.clear();
        notifyDataSetChanged();
    }

    /**
     * Expects the photo to be in mDataset. Only that position is notified, so the following cells
     * shift with an animation.
     */
    public void remove(Photo photo) {
        int position = mDataset.indexOf(photo);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Swaps the backing list without any notify. The caller has to notify the adapter afterwards.
     */
    public ArrayList<Object>  setDataList(ArrayList<Object> data) {
        this.mDataset = data;
        return data;
    }

    /**
     * Worked example: with 20 entries, adding 10 notifies positions 20 to 29. When
     * avoidCrashOnItemsRecyclerView is on, an exception from the range notify falls back to a full
     * redraw.
     */
    public void addMore(ArrayList<Object> data) {
        int posMore = mDataset.size();
        mDataset.addAll(data);


        if(Global.avoidCrashOnItemsRecyclerView == true){

            try{
                notifyItemRangeInserted(posMore,data.size());
            }catch (Exception ex){
                notifyDataSetChanged();
            }

        }else{
            notifyItemRangeInserted(posMore, data.size());
        }



    }

    /**
     * Appends one entry at the end and notifies only that new position.
     */
    public void addStack(Object photo) {
        int posMore = mDataset.size();

        mDataset.add(photo);
        notifyItemInserted(posMore);
    }

    //Add 1 item
    public void add(int position, Photo photo){
        mDataset.add(position,photo);
        notifyItemInserted(position);
    }



    /**
     * Same size: the contents are replaced. Smaller: only the first photos.size() entries are
     * overwritten and the rest stay. Larger: everything is replaced. Each case notifies the whole
     * list.
     */
    public void replaceAllWithArray(ArrayList<Photo> photos){

        String tag = "Replace  all items: ";

        // Each branch replaces whatever sits at index 0 when photos is non-empty, so a
        // "header_categories" marker stored there does not survive this call.
        if(photos.size() == mDataset.size()){

            LogUtils.showConsoleMessage(tag+photos.size());
            mDataset.clear();
            mDataset.addAll(photos);

        }else if(photos.size() <= mDataset.size()){
            LogUtils.showConsoleMessage(tag+photos.size());

            for(int i=0; i < photos.size();i++){
                Photo photo = photos.get(i);
                mDataset.set(i,photo);
            }

        }else{
            LogUtils.showConsoleMessage(tag+photos.size());
            mDataset.clear();
            mDataset.addAll(photos);
        }
        notifyDataSetChanged();
    }

    /**
     * Delegates to the daily adapter when one exists. Otherwise it updates mDailyListData with the
     * same rule as replaceAllWithArray: same size replaces, smaller overwrites a prefix, larger
     * replaces.
     */
    public void replaceAllDailyInspirationDataWithArray(ArrayList<Photo> photos){

        if(mDailyInspirationAdapter != null){

            mDailyInspirationAdapter.replaceAllDailyInspirationDataWithArray(photos);

        }else{
            String tag = "Replace  all items: ";
            if(mDailyListData == null){
                mDailyListData = new ArrayList<>();
            }

            if(photos.size() == mDailyListData.size()){

                LogUtils.showConsoleMessage(tag+photos.size());
                mDailyListData.clear();
                mDailyListData.addAll(photos);

            }else if(photos.size() <= mDailyListData.size()){
                LogUtils.showConsoleMessage(tag+photos.size());

                for(int i=0; i < photos.size();i++){
                    Photo photo = photos.get(i);
                    mDailyListData.set(i,photo);
                }

            }else{
                LogUtils.showConsoleMessage(tag+photos.size());
                mDailyListData.clear();
                mDailyListData.addAll(photos);
                if(mDailyInspirationAdapter != null){
                    mDailyInspirationAdapter.notifyDataSetChanged();
                }
            }
        }


    }

    /**
     * Applies saved state to the tutorials row only. tutorialsRecyclew must already be set by a
     * HeaderHolder.
     */
    public void restoreWithParceble(Parcelable parcelable){
        tutorialsRecyclew.getLayoutManager().onRestoreInstanceState(parcelable);
    }

    public ArrayList<Object> getDataList(){
        return mDataset;
    }

    /**
     * Returns the photographers row, not the main list.
     */
    public RecyclerView getDiscoverRecyclerView(){
        return mPhotographersRecyclerView;
    }

    public ArrayList<Object> getDataSource(){
        return mDataset;
    }

    public ResultTagsListener getDiscoverListener() {
        return discoverListener;
    }

    public void setDiscoverListener(ResultTagsListener discoverListener) {
        this.discoverListener = discoverListener;
    }

    public DiscoverDailyListener getmDiscoverDailyListener() {
        return mDiscoverDailyListener;
    }

    public void setmDiscoverDailyListener(DiscoverDailyListener mDiscoverDailyListener) {
        this.mDiscoverDailyListener = mDiscoverDailyListener;
    }

    /**
     * Wires taps in the daily row to the owner. Call it after mDailyInspirationAdapter is set,
     * because nothing happens while it is null.
     */
    public void setupDailyAdapter(){
        if(mDailyInspirationAdapter != null){
            mDailyInspirationAdapter.setOnDailyListener(new DailyAdapterListener() {
                @Override
                public void openDetailDailyFromSelectedItem(int position) {
                    LogUtils.showConsoleMessage("Open Detail Daily Selected Item: "+position);

                    // The owner saves the list state first and then opens the daily viewer at the
                    // tapped index.
                    if(onLoadMoreListener != null){
                        onLoadMoreListener.saveOnStateForItems();
                    }

                    if(mDiscoverDailyListener != null){
                        mDiscoverDailyListener.openDailyWithSelectedIndex(position);
                    }
                }
            });
        }
    }

    /**
     * Loads the photographers row. When restoring, a non-empty serialized user list is shown
     * without a request. Otherwise a guarded network fetch builds a new list and a new
     * DiscoverPhotographerAdapter.
     */
    public void getPhotographersUsers(){

        String get_photographers_v_s_ = "https://www.photoshare.example/user/recommendations-api?output=json";
        get_photographers_v_s_ = Utils.getWebserviceUrlWithBase(get_photographers_v_s_);

        if(wasRestoreFragment == true){


            // Reads from the same preferences file as the other sections, using the photographers
            // key, with a serialized empty list as the default.
            SharedPreferences pref = mPhotographersRecyclerView.getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            try {
                mPhotographersListData = (ArrayList<User>) ObjectSerializer.deserialize(pref.getString(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_PHOTOGRAPHERS_STORE_KEY, ObjectSerializer.serialize(new ArrayList<Photo>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(mPhotographersListData != null && mPhotographersListData.size() > 0){
                parentFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPhotographersAdapter = new DiscoverPhotographerAdapter(mPhotographersListData, parentFragment.getContext(), parentFragment.getActivity());
                        // Attaching is posted to the RecyclerView itself, so it runs on the UI
                        // thread once the view processes its queue.
                        mPhotographersRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                mPhotographersRecyclerView.setAdapter(mPhotographersAdapter);
                            }
                        });
                    }
                });
                return;
            }

        }




        // Returns at once if a photographers request is already running. Otherwise the flag is set
        // before the request is queued.
        if(isDownloadingContentPhotographersUsers == true){
            return;
        }else{
            isDownloadingContentPhotographersUsers = true;
        }

        final JsonObjectRequest request =  new JsonObjectRequest (Request.Method.GET, get_photographers_v_s_, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        LogUtils.showConsoleMessage("PhotoGraper response : "+response);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    isDownloadingContentPhotographersUsers = false;
                                    JSONObject data = response.optJSONObject("data");

                                    if(data == null){
                                        return;
                                    }

                                    JSONArray photographers =  data.optJSONArray("users");
                                    // A new list replaces the field on the worker thread. Any
                                    // existing adapter keeps the old list, so a new adapter is
                                    // built below.
                                    mPhotographersListData = new ArrayList<>();

                                    if(photographers != null) {
                                        for (int i = 0; i <= photographers.length() - 1; i++) {
                                            mPhotographersListData.add(new User(photographers.getJSONObject(i)));
                                        }
                                    }

                                    if(parentFragment.getActivity() != null) {

                                        parentFragment.getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mPhotographersAdapter = new DiscoverPhotographerAdapter(mPhotographersListData, parentFragment.getContext(), parentFragment.getActivity());
                                                mPhotographersRecyclerView.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mPhotographersRecyclerView.setAdapter(mPhotographersAdapter);
                                                    }
                                                });
                                            }
                                        });
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                isDownloadingContentPhotographersUsers = false;
            }
        });

        AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(request,"");
    }

    public ArrayList<PhotoCategory> getDataSourceForCategories() {
        return mPhotoCategoryListData;
    }

    public ArrayList<User> getDataSourceForDiscoverPhothographers(){
        return mPhotographersListData;
    }

    public ArrayList<Photo> getDataSourceForDailyInspiration(){
        return mDailyListData;
    }

    public RecyclerView getCategoriesRecycle(){
        return mRecyclerViewGalleries;
    }

    public RecyclerView getTutorialsRecycle(){
        return tutorialsRecyclew;
    }

    public RecyclerView getDailyRecyclerView(){
        return mDailyRecyclerView;
    }

    /**
     * Loads the tutorials row. When restoring, a non-empty serialized Blog list is shown directly.
     * Otherwise a guarded fetch builds finalist, winner and tutorial entries plus a final viewmore
     * entry, then attaches a new TutorialAndCollectionsAdapter.
     */
    public void getTutorialsAndCollections() {


        final String urlParmateres = "https://www.photoshare.example/blog/discover?output=json";
        String service = Utils.getWebserviceUrlWithBase(urlParmateres);



        if(wasRestoreFragment == true){


            // Uses the same preferences file and a serialized empty default as the other restore
            // paths, with the tutorials key.
            SharedPreferences pref = tutorialsRecyclew.getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            try {
                mTutorialAndCollectionsData = (ArrayList<Blog>) ObjectSerializer.deserialize(pref.getString(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_TUTORIALS_STORE_KEY, ObjectSerializer.serialize(new ArrayList<Photo>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(mTutorialAndCollectionsData != null && mTutorialAndCollectionsData.size() > 0){
                parentFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mTutorialCollectionsAdapter = new TutorialAndCollectionsAdapter(mTutorialAndCollectionsData, parentFragment.getContext(), parentFragment);
                        tutorialsRecyclew.post(new Runnable() {
                            @Override
                            public void run() {
                                tutorialsRecyclew.setAdapter(mTutorialCollectionsAdapter);
                            }
                        });
                    }
                });
                return;
            }

        }





        if(isDownloadingContentTutorials == true){
            return;
        }else{
            isDownloadingContentTutorials = true;
        }
        final JsonObjectRequest request =  new JsonObjectRequest (Request.Method.GET, service, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    isDownloadingContentTutorials = false;
                                JSONArray finalist = response.optJSONArray("finalist");

                                    if (response != null) {
                                        // The entries are built into a new list on the worker
                                        // thread. Any adapter attached earlier keeps its own list
                                        // until it is replaced below.
                                        mTutorialAndCollectionsData = new ArrayList<>();
                                        if (finalist != null) {
                                            for (int i = 0; i <= finalist.length() - 1; i++) {
                                                mTutorialAndCollectionsData.add(new Blog(finalist.getJSONObject(i)));
                                            }
                                        }
                                    }

                                JSONArray winner = response.optJSONArray("winner");
                                if (winner != null) {
                                    for (int i = 0; i <= winner.length() - 1; i++) {
                                        mTutorialAndCollectionsData.add(new Blog(winner.getJSONObject(i)));
                                    }

                                }

                                JSONArray tutorial = response.optJSONArray("tutorial");
                                if (tutorial != null) {
                                    for (int i = 0; i <= tutorial.length() - 1; i++) {
                                        mTutorialAndCollectionsData.add(new Blog(tutorial.getJSONObject(i)));
                                    }
                                }

                                JSONObject viewmore = response.optJSONObject("viewmore");

                                    // The row is attached only when the response has a viewmore
                                    // object. Without it the built list is kept, but no adapter is
                                    // created.
                                    if (viewmore != null) {
                                        if(parentFragment.getActivity() != null) {

                                            parentFragment.getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The viewmore entry is appended on the UI thread,
                                                    // right before the adapter is built, so it always
                                                    // comes last.
                                                    mTutorialAndCollectionsData.add(new Blog(viewmore));
                                                    mTutorialCollectionsAdapter = new TutorialAndCollectionsAdapter(mTutorialAndCollectionsData,parentFragment.getContext(),parentFragment);

                                                    tutorialsRecyclew.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            tutorialsRecyclew.setAdapter(mTutorialCollectionsAdapter);
                                                        }
                                                    });

                                                }
                                            });
                                        }

                                }
                            } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isDownloadingContentTutorials = false;
            }
        });

        AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(request,"");
    }


    @Nullable
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull Photo item) {
        return null;
    }

    @NonNull
    @Override
    public List getPreloadItems(int position) {
        LogUtils.showConsoleMessage("Preload images position: " + position);
        if (mDataset.get(position) instanceof Photo) {
            String photoURL = ((Photo) mDataset.get(position)).getPreviewImageStringURL();
            if (TextUtils.isEmpty(photoURL)) {
                return Collections.emptyList();
            }
            return Collections.singletonList(photoURL);
        } else {
            return Collections.emptyList();
        }

    }

}
