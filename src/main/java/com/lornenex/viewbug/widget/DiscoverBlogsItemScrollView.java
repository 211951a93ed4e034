/*
 * A RelativeLayout that shows one horizontal discover section for blogs: a title, a hidden
 * subtitle and a RecyclerView backed by a HorizontalDiscoverBlogsAdapter, with Glide preloading
 * images ahead of scrolling. The constructor inflates the layout asynchronously, and setupView
 * later wires the views, creates the adapter, attaches the preloader and the adapter, and replays
 * a setupScrollSection call that arrived too early. setupScrollSection runs once per view through
 * isViewLoaded and loads the photos of the section's blog only for SECTION_DISCOVER_BLOGS.
 * setupData sets the adapter's receiver id from the section id.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.adapters.HorizontalDiscoverBlogsAdapter;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.model.ImageUpgradeItem;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.LogUtils;

import java.util.ArrayList;

public class DiscoverBlogsItemScrollView extends RelativeLayout {

    public Context cContext;
    public Fragment parentFragment;
    public TextView titleText;
    public TextView subtitleText;

    public HorizontalSectionApp section;
    public HorizontalDiscoverBlogsAdapter mDiscoverBlogsSectionAdapter;
    public RecyclerView recyclerViewitemsList;
    /**
     * Set by the first setupScrollSection that finds an adapter, whatever the section id, so data
     * is loaded at most once.
     */
    public boolean isViewLoaded = false;
    public ArrayList<ImageUpgradeItem> items;
    /**
     * Set only while not yet loaded and the adapter is still null; setupView clears it and repeats
     * the call.
     */
    private boolean isScrollSectionPending = false;

    public DiscoverBlogsItemScrollView(Context c, Fragment parent, HorizontalSectionApp sectionApp){
        this(c, null, parent, sectionApp);
    }

    /**
     * Returns before the child views and adapter exist; they are filled in by setupView from the
     * inflation callback.
     */
    public DiscoverBlogsItemScrollView(Context c, @Nullable AttributeSet attrs, Fragment parent, HorizontalSectionApp sectionApp) {
        super(c, attrs);
        cContext = c;
        parentFragment = parent;
        section = sectionApp;

        AsyncLayoutInflater layoutInflater = new AsyncLayoutInflater(cContext);

        layoutInflater.inflate(R.layout.recycler_section_blogs_items, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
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
     * Does nothing unless both the adapter and the list exist, so it must follow adapter creation
     * in setupView.
     */
    public void addListnerForPreload(){
        LogUtils.showConsoleMessage("Preload Images for Discover Just for you");

        ViewPreloadSizeProvider<String> sizeProvider = new ViewPreloadSizeProvider<String>();
        if (getContext() != null && getContext().getApplicationContext() != null){
            if(mDiscoverBlogsSectionAdapter != null){
                // The adapter is passed as Glide's preload model provider; up to 10 items ahead of
                // the scroll position are preloaded, and the application context ties the requests
                // to the application lifecycle.
                RecyclerViewPreloader<String> preloader = new RecyclerViewPreloader<String>(Glide.with(getContext().getApplicationContext()), mDiscoverBlogsSectionAdapter, sizeProvider, 10);
                if(recyclerViewitemsList != null) {
                    recyclerViewitemsList.addOnScrollListener(preloader);
                    // Off-screen item views skip the view cache and go straight to the recycled
                    // pool.
                    recyclerViewitemsList.setItemViewCacheSize(0);
                }
            }
        }
    }

    /**
     * The receiver id is the decimal section id, so id 7 gives "7"; with no adapter yet the id is
     * not set.
     */
    public void setupData(final HorizontalSectionApp sectionData, int position){
        if(mDiscoverBlogsSectionAdapter != null){
            mDiscoverBlogsSectionAdapter.setReceiverId(""+sectionData.getSectionID());
        }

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
     * Passes the photos of the section's blog to the adapter; a null section, blog or adapter
     * leaves the list unchanged.
     */
    public final void setupHorizontalBlog(){
        if(section != null){
            Blog currentBlog = section.getSectionBlog();
            if(currentBlog != null){
                ArrayList<Photo> photos = currentBlog.getPhotos();
                if(mDiscoverBlogsSectionAdapter != null){
                    mDiscoverBlogsSectionAdapter.loadItems(photos);
                }
            }
        }
    }

    /**
     * The pending check sits inside the loaded guard, so a call after loading neither defers nor
     * reloads.
     */
    public void setupScrollSection(){
        if(!isViewLoaded){
            if(mDiscoverBlogsSectionAdapter == null){
                isScrollSectionPending = true;
                return;
            }
            if(section.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_CONTEST){

            }else if(section.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_EDITOR){

            }else if(section.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_BLOGS){
                // Only the blogs id loads data here.
                setupHorizontalBlog();
            }
            isViewLoaded = true;
        }
    }


    /**
     * Runs in the inflation callback and creates the adapter, so every step that needs it comes
     * after that line.
     */
    public void setupView(View v) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(ll);

        titleText = (TextView) v.findViewById(R.id.recycler_section_title);
        subtitleText = (TextView) v.findViewById(R.id.recycler_section_subtitle);
        recyclerViewitemsList = (RecyclerView)v.findViewById(R.id.recycler_section_list);

        titleText.setText(section.getTitleSection());
        subtitleText.setText(section.getSubtitleSection());
        subtitleText.setVisibility(GONE);

        // init the AdapterList
        mDiscoverBlogsSectionAdapter = new HorizontalDiscoverBlogsAdapter(cContext, parentFragment);

        LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(cContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerViewitemsList.setLayoutManager(layoutManager);
        recyclerViewitemsList.setHasFixedSize(true);

        // Attached before the adapter is set on the list; it needs both, and both exist by this
        // point.
        addListnerForPreload();
        recyclerViewitemsList.setAdapter(mDiscoverBlogsSectionAdapter);
        // Replayed after the adapter is set so the loaded photos go straight to the visible list.
        if(isScrollSectionPending){
            isScrollSectionPending = false;
            setupScrollSection();
        }
        // The horizontal list does not take part in the enclosing container's nested scrolling.
        recyclerViewitemsList.setNestedScrollingEnabled(false);
        // After a fling an item settles against the start edge.
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(recyclerViewitemsList);

        // The section becomes visible only once fully configured.
        addView(v);
    }
}
