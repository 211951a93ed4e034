/*
 * A RelativeLayout that shows one horizontal discover section: a title, a hidden subtitle and a
 * sideways-scrolling RecyclerView backed by a HorizontalDiscoverCategoriesAdapter. The constructor
 * inflates the section layout with AsyncLayoutInflater, and setupView finishes the wiring later in
 * the inflation callback, where the adapter is also created. Until then the adapter is null, so an
 * early setupScrollSection call only sets isSetupPending, and setupView replays it once the
 * adapter is attached. setupScrollSection loads data at most once per view, guarded by
 * isViewLoaded: ids in the category range load photos from the section's category, and higher ids
 * ask the adapter to request following items.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.HorizontalDiscoverCategoriesAdapter;
import com.lornenex.viewbug.model.HomeCategoryItem;
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.model.ImageUpgradeItem;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.LogUtils;

import java.util.ArrayList;

public class DicoverCategoryItemScrollView extends RelativeLayout {

    public Context cContext;
    public Fragment parentFragment;
    public TextView titleText;
    public TextView subtitleText;

    public HorizontalSectionApp section;
    public HorizontalDiscoverCategoriesAdapter mDiscoverCategoriesSectionAdapter;
    public RecyclerView recyclerViewitemsList;
    /**
     * Set by the first setupScrollSection that finds an adapter, even if no branch matched, so
     * later calls do nothing.
     */
    public boolean isViewLoaded = false;
    /**
     * Last value given to setScrolling; it reaches the adapter only if the adapter exists when the
     * setter runs.
     */
    public boolean isScrolling = false;
    /**
     * True when setupScrollSection ran before inflation created the adapter; setupView clears it
     * and calls setupScrollSection again.
     */
    private boolean isSetupPending = false;
    public ArrayList<ImageUpgradeItem> items;



    public DicoverCategoryItemScrollView(Context c, Fragment parent, HorizontalSectionApp sectionApp){
        this(c, null, parent, sectionApp);
    }

    /**
     * Returns before any child view exists, so titleText, recyclerViewitemsList and the adapter
     * stay null until the inflation callback runs.
     */
    public DicoverCategoryItemScrollView(Context c, @Nullable AttributeSet attrs, Fragment parent, HorizontalSectionApp sectionApp) {
        super(c, attrs);
        cContext = c;
        parentFragment = parent;
        section = sectionApp;

        AsyncLayoutInflater layoutInflater = new AsyncLayoutInflater(cContext);

        // Inflated with no parent, so the root gets no layout params from a container; setupView
        // assigns its own.
        layoutInflater.inflate(R.layout.recycler_section_categorys_item, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                LogUtils.showConsoleMessage("Inflate items");
                if(view != null){
                    setupView(view);
                }
            }
        });
    }

    /**
     * Acts only for SECTION_DISCOVER_FOLLOWING and only while the fragment's activity is a
     * ViewBugActivity; a detached fragment gives a null activity, which fails instanceof and makes
     * this a no-op.
     */
    public final void actionTitlePressed(){
        if(section.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_FOLLOWING){
            if(parentFragment != null){
                FragmentActivity activity = parentFragment.getActivity();
                if(activity instanceof ViewBugActivity){
                    ((ViewBugActivity) activity).openFollowingScreen();
                }
            }
        }
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    /**
     * Stores the flag first, then forwards it, so a null adapter still leaves the stored value
     * current.
     */
    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
        if(mDiscoverCategoriesSectionAdapter != null){
            mDiscoverCategoriesSectionAdapter.setScrolling(isScrolling);
        }
    }

    public void setupData(final HorizontalSectionApp sectionData, int position){
        if(sectionData.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_CONTEST){

        }else if(sectionData.getSectionID()== HorizontalSectionApp.SECTION_DISCOVER_EDITOR){

        }else if(sectionData.getSectionID()== HorizontalSectionApp.SECTION_DISCOVER_TUTORIAL){

        }else if(sectionData.getSectionID()== HorizontalSectionApp.SECTION_DISCOVER_SUGGESTED){

        }else if(sectionData.getSectionID()== HorizontalSectionApp.SECTION_DISCOVER_FORYOU){

        }else if(sectionData.getSectionID()== HorizontalSectionApp.SECTION_DISCOVER_BLOGS){

        }else if(sectionData.getSectionID() >= HorizontalSectionApp.SECTION_DISCOVER_CATEGORY){

        }else if(sectionData.getSectionID() >= HorizontalSectionApp.SECTION_DISCOVER_FINISH){

        }
    }

    /**
     * Hands the photos of the section's category to the adapter; a null section, category or
     * adapter leaves the list unchanged.
     */
    public final void setupHorizontalBlog(){
        if(section != null){
            HomeCategoryItem currentBlog = section.getSectionCategory();
            if(currentBlog != null){
                LogUtils.showConsoleMessage("currentBlog name: "+currentBlog.getCategoryName());
                ArrayList<Photo> photos = currentBlog.getPhotos();
                if(mDiscoverCategoriesSectionAdapter != null){
                    mDiscoverCategoriesSectionAdapter.loadItems(photos);
                }
            }
        }
    }

    /**
     * Switches the adapter to following mode before asking it to request its items; with no
     * adapter nothing happens.
     */
    public final void setupHorizontalFollowing(){
        if(section != null){
            HomeCategoryItem currentBlog = section.getSectionCategory();
            if(mDiscoverCategoriesSectionAdapter != null){
                mDiscoverCategoriesSectionAdapter.setFollowing(true);
                mDiscoverCategoriesSectionAdapter.requestFollowingItems();
            }
        }
    }

    /**
     * The adapter only exists after asynchronous inflation, so an early call is recorded and
     * replayed rather than dropped.
     */
    public void setupScrollSection(){
        if(mDiscoverCategoriesSectionAdapter == null){
            isSetupPending = true;
            return;
        }
        if(!isViewLoaded){
            // The range is half-open: an id of SECTION_DISCOVER_CATEGORY + 3, if still below
            // FINISH, becomes receiver id "category_" followed by that number.
            if(section.getSectionID() >= HorizontalSectionApp.SECTION_DISCOVER_CATEGORY && section.getSectionID() < HorizontalSectionApp.SECTION_DISCOVER_FINISH ){

                if(mDiscoverCategoriesSectionAdapter != null){
                    mDiscoverCategoriesSectionAdapter.setReceiverId("category_"+section.getSectionID());
                }
                setupHorizontalBlog();
            }else if(section.getSectionID() >= HorizontalSectionApp.SECTION_DISCOVER_FOLLOWING){
                if(mDiscoverCategoriesSectionAdapter != null){
                    mDiscoverCategoriesSectionAdapter.setReceiverId("category_following");
                }
                setupHorizontalFollowing();
            }
            isViewLoaded = true;
        }
    }


    /**
     * Runs in the inflation callback and is the only place the adapter is created.
     */
    public void setupView(View v) {
        // Full width, content height, because the inflated root came without params.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(ll);

        titleText = (TextView) v.findViewById(R.id.recycler_section_title);
        subtitleText = (TextView) v.findViewById(R.id.recycler_section_subtitle);
        recyclerViewitemsList = (RecyclerView)v.findViewById(R.id.recycler_section_list);
        if(titleText != null){
            titleText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionTitlePressed();
                }
            });
        }

        // The subtitle is filled but kept hidden.
        titleText.setText(section.getTitleSection());
        subtitleText.setText(section.getSubtitleSection());
        subtitleText.setVisibility(GONE);



        // init the AdapterList
        mDiscoverCategoriesSectionAdapter = new HorizontalDiscoverCategoriesAdapter(cContext, parentFragment);

        LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(cContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerViewitemsList.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full relayout.
        recyclerViewitemsList.setHasFixedSize(true);
        // The adapter gets the section before it is attached to the list.
        mDiscoverCategoriesSectionAdapter.setSection(section);
        recyclerViewitemsList.setAdapter(mDiscoverCategoriesSectionAdapter);
        // Keeps the horizontal list out of nested scrolling with the enclosing scroll container.
        recyclerViewitemsList.setNestedScrollingEnabled(false);
        // After a fling the list settles with an item aligned to the start edge.
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(recyclerViewitemsList);



        // The view is added and the adapter exists before the pending setup is replayed, so
        // setupScrollSection passes its null check.
        addView(v);
        if(isSetupPending){
            isSetupPending = false;
            setupScrollSection();
        }
    }
}
