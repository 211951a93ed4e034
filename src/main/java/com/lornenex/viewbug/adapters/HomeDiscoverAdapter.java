/*
 * Drives the vertically scrolling discover screen. mDataset holds section objects, getItemViewType
 * turns each HorizontalSectionApp into its section ID, and onCreateViewHolder maps that ID to one
 * of the inner holder classes, with any object that is not a section shown as a footer. Most
 * holders build a horizontal RecyclerView with its own inner adapter when they are created, and
 * several store that adapter in a field of this class, so those fields follow the most recently
 * created holder of each kind. onBindViewHolder mostly fills titles, hands section data to those
 * inner adapters, and asks a listener for more sections when the last row is bound. HeaderHolder
 * publishes four nested RecyclerViews into adapter fields, which the fetch and refresh methods
 * later fill from Volley JSON requests or, after a restore, from lists cached in shared
 * preferences. Most network responses are parsed on a separate thread and handed back to the UI
 * thread before any adapter or view is touched.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.bumptech.glide.RequestBuilder;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.ForYouActivity;
import com.lornenex.viewbug.PhotoGalleryActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.SearchActivity;
import com.lornenex.viewbug.ViewMoreActivity;
import com.lornenex.viewbug.fragments.DiscoverFragment;
import com.lornenex.viewbug.fragments.PhotoFlowActivity;
import com.lornenex.viewbug.interfaces.DailyAdapterListener;
import com.lornenex.viewbug.interfaces.DiscoverDailyListener;
import com.lornenex.viewbug.interfaces.HomeDiscoverAdapterListener;
import com.lornenex.viewbug.interfaces.OnControlListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.ResultTagsListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.HomeCategoryItem;
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.model.ImageUpgradeItem;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.PhotoCategory;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.PreCachingLayoutManager;
import com.lornenex.viewbug.util.SpeedyLinearLayoutManager;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.NudityPhotoTask;
import com.lornenex.viewbug.widget.VBImageView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outer list is the caller's own ArrayList, kept by reference, so a caller that changes it
 * directly must send the matching notify call itself. add, addStack, addMore, remove,
 * removeSection and replaceAllWithArray send it for their own changes. The class also answers
 * Glide's ListPreloader through getPreloadItems and getPreloadRequestBuilder.
 */
public class HomeDiscoverAdapter extends RecyclerView.Adapter<HomeDiscoverAdapter.ViewHolder> implements ListPreloader.PreloadModelProvider<Photo> {

    /**
     * In-flight guards for three kinds of fetch. Each is set before its request is queued and
     * cleared when the response is handled or the error listener runs, so calls made while a
     * request is pending return early. The tutorials flag is shared by getTutorialsAndCollections
     * and refreshTutorialsAndCollections, and the photographers flag by getPhotographersUsers and
     * refreshPhotographers, so a pending call of one blocks the other.
     */
    public boolean isDownloadingContentTutorials = false;
    public boolean isDownloadingContentPhotographersUsers = false;
    public boolean isDownloadingContentInpirations = false;
    public LayoutInflater inflater;
    /**
     * isLoading and isMoreDataAvailable are only stored here and exposed by their getters and
     * setters. onBindViewHolder does not read either of them before it calls loadMoreItems.
     */
    public boolean isLoading = false;
    public boolean isMoreDataAvailable = true;
    /**
     * Set from the constructor argument. When it is true, HeaderHolder applies any saved scroll
     * states, and getTutorialsAndCollections, getPhotographersUsers and getPhotoGalleries first
     * try a list cached in preferences before going to the network.
     */
    public boolean wasRestoreFragment = false;

    /**
     * Receives the index chosen in the daily inspiration strip. setupDailyAdapter forwards to it
     * only when it is non-null.
     */
    public DiscoverDailyListener mDiscoverDailyListener;

    public void setmDiscoverDailyListener(DiscoverDailyListener mDiscoverDailyListener) {
        this.mDiscoverDailyListener = mDiscoverDailyListener;
    }

    /**
     * Base class of all the section holders, so onCreateViewHolder can return any of them as this
     * type and onBindViewHolder can tell them apart with instanceof.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View currentView;
        public VBImageView imageView;
        public VBImageView imageViewBG;

        public ViewHolder(View currentView) {
            super(currentView);
            this.currentView = currentView;
            // The cast is checked when the holder is created. A layout whose view under this id is
            // not a VBImageView therefore fails at construction, not at bind time.
            this.imageView = (VBImageView) currentView.findViewById(R.id.discover_just_for_you_list_image_view);
            this.imageViewBG = currentView.findViewById(R.id.discover_just_for_you_list_image_view_bg);
        }

        /**
         * Cancels any Glide load still aimed at the two image views and releases what they show. A
         * recycled row then cannot later receive an image that was requested for its previous
         * position.
         */
        public void recycleData() {
            Glide.with(this.currentView).clear(this.imageView);
            Glide.with(this.currentView).clear(this.imageViewBG);
        }
    }

    /**
     * mContext supplies resources and starts the activities opened by section title clicks.
     * parentFragment supplies the activity for layout managers, intents and runOnUiThread.
     * getActivity returns null while the fragment is detached, and most network callbacks check
     * for that before posting UI work.
     */
    public Context mContext;
    public ArrayList<Object> mDataset;
    public Fragment parentFragment;
    /**
     * refreshDailyInspiration replaces this with a new list, while
     * replaceAllDailyInspirationDataWithArray edits it in place when no daily adapter exists.
     * getDataSourceForDailyInspiration hands out whichever list is current at that moment.
     */
    public ArrayList<Photo> mDailyListData;
    /**
     * Scroll states passed to the longer constructor. They are kept only when wasRestore is true,
     * and HeaderHolder applies each one to the layout manager of its RecyclerView.
     */
    public Parcelable recycleViewStateTutorials;
    public Parcelable recycleViewStateCategories;
    public Parcelable recycleViewStatePhotographers;
    public Parcelable recycleViewStateDailyInspiration;

    /**
     * Pixel size of the default display, read once in the constructor. A later rotation does not
     * update these values.
     */
    public int mScreenWidth = 0;
    public int mScreenHeight = 0;

    /**
     * This RecyclerView field and the photographers, daily and galleries fields below are assigned
     * only in HeaderHolder's constructor. They stay null until a header row has been created, and
     * the fetch and restore methods dereference them, so that row must exist first.
     */
    public RecyclerView tutorialsRecyclew;
    public ArrayList<PhotoCategory> mPhotoCategoryListData;
    /**
     * getPhotoGalleries builds a new CategoriesAdapter into this field each time it succeeds.
     * refreshPhotoGalleryData reuses an existing one and creates one only when the field is still
     * null.
     */
    public RecyclerView.Adapter mCategoriesAdapter;
    public HomeDiscoverAdapterListener onHomeDiscoverListener;

    public RecyclerView mPhotographersRecyclerView;
    public DiscoverPhotographerAdapter mPhotographersAdapter;
    public ArrayList<User> mPhotographersListData;
    public RecyclerView mDailyRecyclerView;
    public DailyInspirationAdapter mDailyInspirationAdapter;
    public RecyclerView.Adapter mTutorialCollectionsAdapter;
    public ArrayList<Blog> mTutorialAndCollectionsData;
    public RecyclerView mRecyclerViewGalleries;

    public ResultTagsListener discoverListener;

    public void setDiscoverListener(ResultTagsListener discoverListener) {
        this.discoverListener = discoverListener;
    }

    /**
     * The constructor of the matching holder overwrites each of these fields. With several holders
     * of one kind alive, the field points at the newest holder's adapter.
     */
    public HorizontalDiscoverContestlAdapter mTutorialSectionAdapter;
    public HorizontalDiscoverForYouAdapter mDiscoverForYouSectionAdapter;
    public HorizontalDiscoverTutorialsAdapter mDiscoverTutorialSectionAdapter;
    public HorizontalDiscoverSuggestedAdapter mDiscoverSuggestedSectionAdapter;
    public HomeContestVoteAdapter mVoteSectionAdapter;

    /**
     * Assigned by DiscoverEditorHolder's constructor over that holder's three fixed editor items.
     */
    public HorizontalUpgradeOptionsAdapter imagesAdapter;

    /**
     * DiscoverFinalistHolder declares its own field with this name, so its constructor fills that
     * inner field and does not assign this one.
     */
    public HorizontalDiscoverBlogsAdapter mDiscoverBlogsSectionAdapter;

    public OnControlListener controlLister;
    public void setControlLister(OnControlListener listener) {
        controlLister = listener;
    }

    /**
     * Click handler for photo image views, whose view must be a VBImageView. The value from
     * getTagId is sent as the selected index to PhotoFlowActivity, together with the first page of
     * the recommended wall feed, a title and the local store key, so the opened screen can locate
     * the same list. Item state is saved before leaving.
     */
    public View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VBImageView imageview = (VBImageView) v;
            int photo_position = imageview.getTagId();
            // mDataset is set by both constructors, so this check passes for any adapter built
            // with a non-null list. In that case onLoadMoreListener must already have been set.
            if (mDataset != null) {
                onLoadMoreListener.saveOnStateForItems();
            }
            Intent intent = new Intent(HomeDiscoverAdapter.this.parentFragment.getActivity(), PhotoFlowActivity.class);
            intent.putExtra(PhotoFlowActivity.kItemSelected,photo_position);
            intent.putExtra(PhotoFlowActivity.kItemUrl,"https://www.photoapp.example/frontpage/wall-recommended?output=json&page=1&v=2");
            // With translation enabled, the title comes from the discover string resource.
            // Otherwise the English literal is used.
            if (Global.enableTranslationApp) {
                intent.putExtra(PhotoFlowActivity.kItemTitle,mContext.getResources().getString(R.string.discover));
            } else {
                intent.putExtra(PhotoFlowActivity.kItemTitle,"Discover");
            }
            intent.putExtra(PhotoFlowActivity.kItemLocalKey,DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_STORE_KEY);
            // A control listener lets the host launch the intent itself. Without one, the parent
            // fragment's activity starts the activity directly.
            if (controlLister != null) {
                controlLister.callIntentOnFragment(intent);
            } else {
                HomeDiscoverAdapter.this.parentFragment.getActivity().startActivity(intent);
            }
        }
    };




    /**
     * Inserts at position and reports only that index, so the rows after it shift down by one
     * without a full rebind. position must be between 0 and the current size.
     */
    public void add(int position, Photo item) {
        mDataset.add(position, item);
        this.notifyItemInserted(position);
    }

    /**
     * Appends at the end. The size is read before add, so with 5 rows the new item lands at index
     * 5, which is the index reported.
     */
    public void addStack(Object item) {
        int position = mDataset.size();
        mDataset.add(item);
        this.notifyItemInserted(position);
    }

    public Handler mHandler = new Handler();
    public OnLoadMoreListener onLoadMoreListener;

    public Random mRandom = new Random();

    public int lastPosition = 2;

    @Override
    public int getItemViewType(int position) {
        // A section's ID doubles as its view type, which is how onCreateViewHolder picks a layout.
        // Any object that is not a section, such as a Photo placed by replaceAllWithArray, gets
        // the footer type.
        Object currentObject = mDataset.get(position);
        if (currentObject instanceof HorizontalSectionApp) {
            HorizontalSectionApp section = (HorizontalSectionApp) currentObject;
            HomeCategoryItem currentCategory = section.getSectionCategory();
            return section.getSectionID();
        } else {
            return HorizontalSectionApp.SECTION_DISCOVER_FOOTER;
        }
    }

    public void setOnHomeDiscoverListener(HomeDiscoverAdapterListener mListener) {
        onHomeDiscoverListener = mListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public boolean isMoreDataAvailable() {
        return isMoreDataAvailable;
    }

    public void setMoreDataAvailable(boolean isMoreDataAvailable) {
        this.isMoreDataAvailable = isMoreDataAvailable;
    }

    public void remove(Photo item) {
        // The item must be in the list. Otherwise indexOf returns -1 and ArrayList.remove(-1)
        // throws before any notification. Matching uses Photo.equals, so the first equal entry is
        // the one removed.
        int position = mDataset.indexOf(item);
        mDataset.remove(position);
        this.notifyItemRemoved(position);
    }

    public void removeSection(int position) {
        // Removes by index and reports that single row, so later sections move up by one.
        mDataset.remove(position);
        this.notifyItemRemoved(position);
    }

    public void restoreWithParceble(Parcelable parceble) {
        // Applies a saved scroll state to the tutorials list. tutorialsRecyclew exists only once a
        // HeaderHolder has been built.
        this.tutorialsRecyclew.getLayoutManager().onRestoreInstanceState(parceble);
    }

    public void updateUserStatus(int userId, String username, boolean isActive) {
        // Forwarded only when a suggested-users holder has been created, because that holder's
        // constructor is what sets mDiscoverSuggestedSectionAdapter.
        if (mDiscoverSuggestedSectionAdapter != null) {
            mDiscoverSuggestedSectionAdapter.updateUserStatus(userId,username,isActive);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public HomeDiscoverAdapter(LayoutInflater inflater, ArrayList<Object> myDataset, Context cntx, Fragment fragment, boolean wasRestore,
                               Parcelable mLayoutStateTutorials, Parcelable mLayoutStateCategories, Parcelable mLayoutStatePhotographers, Parcelable mLayoutStateDailyInspiration) {
        // Keeps the caller's list by reference, so later changes made through add, addMore or
        // replaceAllWithArray are visible to the caller as well. The saved states are stored only
        // for a restore. Otherwise these fields stay null and HeaderHolder's restore checks skip
        // them.
        mDataset = myDataset;
        mContext = cntx;
        parentFragment = fragment;
        wasRestoreFragment = wasRestore;
        this.inflater = inflater;
        if (wasRestore) {
            this.recycleViewStateTutorials = mLayoutStateTutorials;
            this.recycleViewStateCategories = mLayoutStateCategories;
            this.recycleViewStatePhotographers = mLayoutStatePhotographers;
            this.recycleViewStateDailyInspiration = mLayoutStateDailyInspiration;
        }
        // The screen size comes from the default display of the context's window manager. getSize
        // writes the width and height in pixels into displaySize.
        WindowManager manager = (WindowManager) cntx.getSystemService(Context.WINDOW_SERVICE);
        Display refDisplay = manager.getDefaultDisplay();
        Point displaySize = new Point();
        refDisplay.getSize(displaySize);
        mScreenWidth = displaySize.x;
        mScreenHeight = displaySize.y;
    }

    /**
     * Same as the longer constructor but without saved scroll states. HeaderHolder therefore
     * restores no positions even when wasRestore is true, although the three get methods still
     * read cached lists from preferences.
     */
    public HomeDiscoverAdapter(LayoutInflater inflater, ArrayList<Object> myDataset, Context cntx, Fragment fragment, boolean wasRestore) {
        mDataset = myDataset;
        mContext = cntx;
        parentFragment = fragment;
        wasRestoreFragment = wasRestore;
        this.inflater = inflater;
        WindowManager manager = (WindowManager) cntx.getSystemService(Context.WINDOW_SERVICE);
        Display refDisplay = manager.getDefaultDisplay();
        Point displaySize = new Point();
        refDisplay.getSize(displaySize);
        mScreenWidth = displaySize.x;
        mScreenHeight = displaySize.y;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        ViewHolder viewHolder;
        // Exact section IDs are tested in this order before the category range, so an ID matched
        // here never reaches the range test. Each row is inflated with attachToRoot false because
        // RecyclerView attaches the row itself.
        if (viewType == HorizontalSectionApp.SECTION_CONTEST_VOTE) {
            // Only the contest-vote row is inflated with an inflater taken from the parent's
            // context. The other rows use the inflater passed to the constructor.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .recycler_section_tiem_contest, parent, false);
            viewHolder = new ContestVoteHolder(v);
        } else if (viewType == HorizontalSectionApp.SECTION_DISCOVER_TOP_SPACE) {
            View v = inflater.inflate(R.layout
                    .discover_top_space, parent, false);
            viewHolder = new DiscoverTopSpaceHolder(v);
        } else if (viewType == HorizontalSectionApp.SECTION_DISCOVER_WIZARD) {
            View v = inflater.inflate(R.layout
                    .discover_wizard_holder_view, parent, false);
            viewHolder = new DiscoverWizardHolder(v);
        } else if (viewType == HorizontalSectionApp.SECTION_DISCOVER_SEARCH) {
            View v = inflater.inflate(R.layout
                    .homediscover_header, parent, false);
            viewHolder = new HeaderHolder(v);
        } else if (viewType == HorizontalSectionApp.SECTION_DISCOVER_CONTEST) {
            View v = inflater.inflate(R.layout
                    .recycler_section_item, parent, false);
            viewHolder = new DiscoverContestHolder(v);
        } else if (viewType == HorizontalSectionApp.SECTION_DISCOVER_EDITOR) {
            View v = inflater.inflate(R.layout
                    .recycler_section_item, parent, false);
            viewHolder = new DiscoverEditorHolder(v);
        } else if (viewType == HorizontalSectionApp.SECTION_DISCOVER_TUTORIAL) {
            View v = inflater.inflate(R.layout
                    .recycler_section_item, parent, false);
            viewHolder = new DiscoverTutorialsHolder(v);
        } else if (viewType == HorizontalSectionApp.SECTION_DISCOVER_SUGGESTED) {
            View v = inflater.inflate(R.layout
                    .recycler_section_item_users, parent,
                    false);
            viewHolder = new DiscoverSuggestedUsersHolder(v);
        } else if (viewType == HorizontalSectionApp.SECTION_DISCOVER_FORYOU) {
            View v = inflater.inflate(R.layout.recycler_section_discover_for_you_item ,
                    parent, false);
            viewHolder = new DiscoverForYouHolder(v);
        } else if (viewType == HorizontalSectionApp.SECTION_DISCOVER_BLOGS) {
            View v = inflater.inflate(R.layout.recycler_section_blogs_items ,
                    parent, false);
            viewHolder = new DiscoverFinalistHolder(v);
        } else if (viewType >= HorizontalSectionApp.SECTION_DISCOVER_CATEGORY && viewType < HorizontalSectionApp.SECTION_DISCOVER_FINISH) {
            View v = inflater.inflate(R.layout.category_item_holder_view,
                    parent, false);
            viewHolder = new DiscoverCategoriesHolder(v);
        } else {
            View v = inflater.inflate(R.layout
                    .recycler_discover_footer_item, parent, false);
            viewHolder = new FooterHolder(v);

        }
        return viewHolder;
    }


    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        LogUtils.showConsoleMessage("Home Discover Adapter bindview holder with binder position: "+position);

        // Binding the last row asks the listener for more sections. For example, with 8 rows,
        // binding position 7 calls loadMoreItems. The call is made on every bind of that row, so
        // rebinding the last row after scrolling back repeats it.
        if (position >= getItemCount() - 1) {
            if (onHomeDiscoverListener != null) {
                onHomeDiscoverListener.loadMoreItems();
            }
        }

        // Holders are matched by class, and each branch returns, so only one branch applies. The
        // row object is read from mDataset again and used only if it is a HorizontalSectionApp.
        if (holder instanceof ContestVoteHolder) {
            Object innerObject = mDataset.get(position);
            ContestVoteHolder viewHolder = (ContestVoteHolder) holder;
            if (innerObject instanceof HorizontalSectionApp) {
                HorizontalSectionApp section = (HorizontalSectionApp) innerObject;
                viewHolder.titleText.setText(section.getTitleSection());
                viewHolder.subtitleText.setText(section.getSubtitleSection());
            }
            return;
        } else if (holder instanceof DiscoverWizardHolder) {
            return;
        } else if (holder instanceof DiscoverContestHolder) {
            Object innerObject = mDataset.get(position);
            DiscoverContestHolder viewHolder = (DiscoverContestHolder) holder;
            // The shimmer starts on each bind. It is stopped and hidden when the contest adapter
            // calls resetShimmer on the listener installed in the holder's constructor.
            viewHolder.shimmerContainerView.startShimmerAnimation();
            if (innerObject instanceof HorizontalSectionApp) {
                HorizontalSectionApp section = (HorizontalSectionApp) innerObject;
                viewHolder.titleText.setText(section.getTitleSection());
                viewHolder.subtitleText.setText(section.getSubtitleSection());
            }
            return;
        } else if (holder instanceof DiscoverEditorHolder) {
            Object innerObject = mDataset.get(position);
            DiscoverEditorHolder viewHolder =  (DiscoverEditorHolder) holder;
            if (innerObject instanceof HorizontalSectionApp) {
                HorizontalSectionApp section = (HorizontalSectionApp) innerObject;
                viewHolder.titleText.setText(section.getTitleSection());
                viewHolder.subtitleText.setText(section.getSubtitleSection());
            }
            return;
        } else if (holder instanceof DiscoverTutorialsHolder) {
            Object innerObject = mDataset.get(position);
            DiscoverTutorialsHolder viewHolder = (DiscoverTutorialsHolder) holder;
            if (innerObject instanceof HorizontalSectionApp) {
                HorizontalSectionApp section = (HorizontalSectionApp) innerObject;
                viewHolder.titleText.setText(section.getTitleSection());
                viewHolder.subtitleText.setText(section.getSubtitleSection());
                // These listeners are set on every bind and replace the earlier ones on the
                // recycled views. Login is checked when the click happens, not at bind time, so a
                // user who logs in later can open ViewMoreActivity without a rebind.
                viewHolder.titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContext != null && BaseModel.userIsLogged()) {
                            Intent intent = new Intent(mContext, ViewMoreActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                });
                viewHolder.subtitleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContext != null && BaseModel.userIsLogged()) {
                            Intent intent = new Intent(mContext, ViewMoreActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
            return;
        } else if (holder instanceof DiscoverSuggestedUsersHolder) {
            Object innerObject = mDataset.get(position);
            DiscoverSuggestedUsersHolder viewHolder = (DiscoverSuggestedUsersHolder) holder;
            if (innerObject instanceof HorizontalSectionApp) {
                HorizontalSectionApp section = (HorizontalSectionApp) innerObject;
                viewHolder.titleText.setText(section.getTitleSection());
                viewHolder.subtitleText.setText(section.getSubtitleSection());
            }
            return;
        } else if (holder instanceof DiscoverForYouHolder) {
            Object innerObject = mDataset.get(position);
            DiscoverForYouHolder viewHolder = (DiscoverForYouHolder) holder;
            if (innerObject instanceof HorizontalSectionApp) {
                HorizontalSectionApp section = (HorizontalSectionApp) innerObject;
                viewHolder.titleText.setText(section.getTitleSection());
                viewHolder.subtitleText.setText(section.getSubtitleSection());
                // Same pattern as the tutorials titles, except that both texts open
                // ForYouActivity.
                viewHolder.titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContext != null && BaseModel.userIsLogged()) {
                            Intent intent = new Intent(mContext, ForYouActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                });
                viewHolder.subtitleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContext != null && BaseModel.userIsLogged()) {
                            Intent intent = new Intent(mContext, ForYouActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
            return;
        } else if (holder instanceof DiscoverFinalistHolder) {
            Object innerObject = mDataset.get(position);
            DiscoverFinalistHolder viewHolder = (DiscoverFinalistHolder) holder;
            if (innerObject instanceof HorizontalSectionApp) {
                HorizontalSectionApp section = (HorizontalSectionApp) innerObject;
                viewHolder.titleText.setText(section.getTitleSection());
                viewHolder.subtitleText.setText(section.getSubtitleSection());
                // The blog's photos go to the holder's own blogs adapter. A section without a blog
                // skips loadView, so a recycled holder keeps the photos it showed for its previous
                // section.
                Blog blog = section.getSectionBlog();
                if (blog != null) {
                    viewHolder.loadView(blog.getPhotos());
                }
            }
            return;
        } else if (holder instanceof DiscoverCategoriesHolder) {
            Object innerObject = mDataset.get(position);
            DiscoverCategoriesHolder viewHolder = (DiscoverCategoriesHolder) holder;
            if (innerObject instanceof HorizontalSectionApp) {
                HorizontalSectionApp section = (HorizontalSectionApp) innerObject;
                viewHolder.titleText.setText(section.getTitleSection());
                viewHolder.subtitleText.setText(section.getSubtitleSection());
                // The photos and the whole section reach the inner adapter only when a category is
                // present. Without one, the recycled inner list keeps its earlier contents.
                HomeCategoryItem category = section.getSectionCategory();
                if (category != null) {
                    viewHolder.loadView(category.getPhotos());
                    viewHolder.setupSectionObect(section);
                }
                // The title is captured at bind time, so the listener made on this bind opens the
                // gallery for the section bound now. The intent carries a new PhotoCategory that
                // uses the title as both its name and its title.
                String categori = section.getTitleSection() ;
                viewHolder.titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContext != null && BaseModel.userIsLogged()) {
                            Intent intent = new Intent(mContext, PhotoGalleryActivity.class);
                            PhotoCategory selectedCategory = new PhotoCategory();
                            selectedCategory.name = categori;
                            selectedCategory.title = categori;
                            intent.putExtra(PhotoGalleryActivity.kPhotoGallerySelected,selectedCategory);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
            return;
        } else if (holder instanceof DiscoverTopSpaceHolder) {
            return;
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The scroll listener is added only if, at attach time, the list uses a
        // LinearLayoutManager and already has items. Attaching to an empty adapter adds none, and
        // each attach adds another listener.
        super.onAttachedToRecyclerView(recyclerView);
        LogUtils.showConsoleMessage("onAttachedToRecyclerView view positions");
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager && getItemCount() > 0) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully on
                    // screen, and the check skips that case. Otherwise the view of that row gets a
                    // fixed gray background on each scroll event.
                    int firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (firstVisiblePosition > -1) {
                        LogUtils.showConsoleMessage("Recycler view positions: " + firstVisiblePosition);
                        linearLayoutManager.findViewByPosition(firstVisiblePosition).setBackgroundColor(Color.parseColor("#777777"));
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public List getPreloadItems(int position) {
        // Tells Glide's ListPreloader what to fetch for a position: the preview URL of a Photo.
        // Sections, other objects and photos without a preview URL yield an empty list. position
        // must be a valid index in mDataset.
        LogUtils.showConsoleMessage("Preload images position: " + position);
        Object currentObject = mDataset.get(position);
        if (currentObject instanceof Photo) {
            String previewUrl = ((Photo) currentObject).getPreviewImageStringURL();
            if (TextUtils.isEmpty(previewUrl)) {
                return Collections.emptyList();
            }
            return Collections.singletonList(previewUrl);
        }
        return Collections.emptyList();
    }

    @Nullable
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull Photo item) {
        return null;
    }

    /**
     * curSize is taken before addAll, so it is the index of the first new item. For example, 10
     * existing plus 4 new gives a range starting at 10. Under the crash flag any exception falls
     * back to a full refresh.
     */
    public void addMore(ArrayList<Object> newItems) {
        int curSize = mDataset.size();

        mDataset.addAll(newItems);
        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                this.notifyItemRangeInserted(curSize, newItems.size());
            } catch (Exception ex) {
                this.notifyDataSetChanged();
            }
        } else {
            this.notifyItemRangeInserted(curSize, newItems.size());
        }
    }

    /**
     * Inner class so that it can read mContext. The dark background is set once at creation, not
     * on bind.
     */
    public class FooterHolder extends ViewHolder{
        public FooterHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundColor(mContext.getResources().getColor(R.color.black_full_dark));
        }
    }

    public class DiscoverWizardHolder extends ViewHolder {

        public RecyclerView recyclerViewitemsList;

        public TextView subtitleText, titleText;

        public View searchBackground;

        public LinearLayout containerView;

        public DiscoverWizardHolder(View itemView) {
            super(itemView);
            containerView = (LinearLayout)  itemView.findViewById(R.id.wizard_welcome_container_view);
            // Alpha 0 makes the welcome container invisible while it keeps its space in the
            // layout, unlike GONE. This class never raises the alpha again, and onBindViewHolder
            // returns at once for this holder.
            containerView.setAlpha(0.0f);
            loadView();
        }

        public void loadView() {
            if (mDiscoverTutorialSectionAdapter != null) {

            }
        }
    }

    /**
     * Spacer row. onBindViewHolder returns without touching it.
     */
    public class DiscoverTopSpaceHolder extends ViewHolder {

        public RecyclerView recyclerViewitemsList;

        public TextView subtitleText, titleText;

        public View searchBackground;

        public DiscoverTopSpaceHolder(View itemView) {
            super(itemView);
            loadView();
        }

        public void loadView() {
            if (mDiscoverTutorialSectionAdapter != null) {

            }
        }
    }



    public class ContestVoteHolder extends ViewHolder {

        public RecyclerView recyclerViewitemsList;

        public TextView subtitleText, titleText;

        public View searchBackground;

        public ContestVoteHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.recycler_section_title);
            subtitleText = (TextView) itemView.findViewById(R.id.recycler_section_subtitle);

            recyclerViewitemsList = (RecyclerView) itemView.findViewById(R.id.recycler_section_list);
            // Horizontal list that snaps the nearest item to the start edge after a fling, with
            // white dividers and an overscroll bounce along the horizontal axis. The contest,
            // tutorials, editor and suggested-users holders set up their lists the same way.
            LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerViewitemsList.setLayoutManager(layoutManager);
            GravitySnapHelper snapHelperStart = new GravitySnapHelper(Gravity.START);
            snapHelperStart.attachToRecyclerView(recyclerViewitemsList);
            // A new vote adapter is made for each holder and also stored in mVoteSectionAdapter,
            // replacing any earlier one.
            mVoteSectionAdapter = new HomeContestVoteAdapter(mContext,parentFragment);
            recyclerViewitemsList.setAdapter(mVoteSectionAdapter);
            recyclerViewitemsList.addItemDecoration(new VerticalDividerItemDecoration.Builder(parentFragment.getActivity()).color(Color.WHITE).sizeResId(R.dimen.horizontal_divider_space).build());
            OverScrollDecoratorHelper.setUpOverScroll(recyclerViewitemsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            // Items are requested once, when the holder is made. Binding later changes only the
            // title texts, so a rebind does not reload this list.
            loadView();
        }

        public void loadView() {
            if (mVoteSectionAdapter != null) {
                LogUtils.showConsoleMessage("load oad contestvote items for new section collections items `111111");

                mVoteSectionAdapter.loadItems(recyclerViewitemsList);
            }
        }
    }

    public class DiscoverContestHolder extends ViewHolder {

        public RecyclerView recyclerViewitemsList;

        public ShimmerLayout shimmerContainerView;

        public TextView subtitleText, titleText;

        public View searchBackground;

        public RelativeLayout contestPlacerHolder1;

        public DiscoverContestHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.recycler_section_title);
            // The margin is chosen from login state once, when the holder is created. A later
            // login or logout therefore affects only holders inflated afterwards. titleText must
            // carry margin layout params for the cast to succeed.
            int margin = Utils.dpToPx(20,mContext);
            // Logged out users get a bigger top margin
            if (!BaseModel.userIsLogged()) {
                margin = Utils.dpToPx(80,mContext);
            }
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) titleText
                    .getLayoutParams();
            mlp.topMargin = margin;
            // Needed because the layout params object was changed in place. Without it, the new
            // margin would wait for an unrelated layout pass.
            titleText.requestLayout();
            shimmerContainerView = (ShimmerLayout) itemView.findViewById(R.id.shimmer_view);
            subtitleText = (TextView) itemView.findViewById(R.id.recycler_section_subtitle);
            recyclerViewitemsList = (RecyclerView) itemView.findViewById(R.id.recycler_section_list_multiples);
            GravitySnapHelper snapHelperStart = new GravitySnapHelper(Gravity.START);
            snapHelperStart.attachToRecyclerView(recyclerViewitemsList);
            LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerViewitemsList.setLayoutManager(layoutManager);
            // The contest adapter is stored in mTutorialSectionAdapter. Its resetShimmer callback
            // reaches this holder's stopShimmer.
            mTutorialSectionAdapter = new HorizontalDiscoverContestlAdapter(mContext,parentFragment);
            mTutorialSectionAdapter.setPlaceHolderListener(new PlaceHolderListener() {
                @Override
                public void resetShimmer() {
                    stopShimmer();
                }
            });
            recyclerViewitemsList.setAdapter(mTutorialSectionAdapter);
            recyclerViewitemsList.addItemDecoration(new VerticalDividerItemDecoration.Builder(parentFragment.getActivity()).color(Color.WHITE).sizeResId(R.dimen.horizontal_divider_space).build());
            OverScrollDecoratorHelper.setUpOverScroll(recyclerViewitemsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            contestPlacerHolder1 = (RelativeLayout) itemView.findViewById(R.id.placeHolder_shimme_contest_view);
        }

        public void loadView() {
            if (mTutorialSectionAdapter != null) {
                mTutorialSectionAdapter.loadItems(recyclerViewitemsList);
            }
        }

        /**
         * Stops the animation and sets the shimmer to GONE so it no longer takes space. A later
         * bind restarts the animation but does not make the view visible again.
         */
        public void stopShimmer() {
            shimmerContainerView.stopShimmerAnimation();
            shimmerContainerView.setVisibility(View.GONE);
        }
    }


    public class DiscoverTutorialsHolder extends ViewHolder {

        public RecyclerView recyclerViewitemsList;

        public TextView subtitleText, titleText;

        public View searchBackground;

        public DiscoverTutorialsHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.recycler_section_title);

            subtitleText = (TextView) itemView.findViewById(R.id.recycler_section_subtitle);

            recyclerViewitemsList = (RecyclerView) itemView.findViewById(R.id.recycler_section_list_multiples);
            LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerViewitemsList.setLayoutManager(layoutManager);
            mDiscoverTutorialSectionAdapter = new HorizontalDiscoverTutorialsAdapter(mContext,parentFragment);
            recyclerViewitemsList.setAdapter(mDiscoverTutorialSectionAdapter);
            // Keeps up to 4 off-screen item views in the cache before they move to the recycled
            // pool. Scrolling back a few cards can then reuse them without rebinding.
            recyclerViewitemsList.setItemViewCacheSize(4);

            // Nested scrolling stays on for this list, while the blogs and categories lists turn
            // it off.
            recyclerViewitemsList.setNestedScrollingEnabled(true);
            GravitySnapHelper snapHelperStart = new GravitySnapHelper(Gravity.START);
            snapHelperStart.attachToRecyclerView(recyclerViewitemsList);
            recyclerViewitemsList.addItemDecoration(new VerticalDividerItemDecoration.Builder(parentFragment.getActivity()).color(Color.WHITE).sizeResId(R.dimen.horizontal_divider_space).build());
            OverScrollDecoratorHelper.setUpOverScroll(recyclerViewitemsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            // Items load once here, at creation. Binding only sets the title texts and the click
            // listeners.
            loadView();
        }

        public void loadView() {
            if (mDiscoverTutorialSectionAdapter != null) {
                mDiscoverTutorialSectionAdapter.loadItems();
            }
        }
    }


    public class DiscoverEditorHolder extends ViewHolder {

        public RecyclerView recyclerViewitemsList;

        public TextView subtitleText, titleText;

        public View searchBackground;

        public ArrayList<ImageUpgradeItem> items;

        public DiscoverEditorHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.recycler_section_title);

            // A fixed 20 dp top margin, whatever the login state, unlike the contest holder.
            int margin = Utils.dpToPx(20,mContext);

            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) titleText
                    .getLayoutParams();
            mlp.topMargin = margin;
            titleText.requestLayout();
            subtitleText = (TextView) itemView.findViewById(R.id.recycler_section_subtitle);
            recyclerViewitemsList = (RecyclerView) itemView.findViewById(R.id.recycler_section_list_multiples);
            GravitySnapHelper snapHelperStart = new GravitySnapHelper(Gravity.START);
            snapHelperStart.attachToRecyclerView(recyclerViewitemsList);
            // The three editor options are built here in a fixed order, one ImageUpgradeItem per
            // section ID. The list belongs to this holder, while the adapter built over it goes
            // into the adapter-level imagesAdapter field.
            items = new ArrayList<ImageUpgradeItem>();
            ImageUpgradeItem item =  new ImageUpgradeItem();
            item.sectionID = ImageUpgradeItem.IMAGE_SIMPLE_EDITOR_0;
            items.add(item);
            ImageUpgradeItem item1 =  new ImageUpgradeItem();
            item1.sectionID = ImageUpgradeItem.IMAGE_SIMPLE_EDITOR_1;
            items.add(item1);
            ImageUpgradeItem item2 =  new ImageUpgradeItem();
            item2.sectionID = ImageUpgradeItem.IMAGE_SIMPLE_EDITOR_2;
            items.add(item2);
            imagesAdapter = new HorizontalUpgradeOptionsAdapter(mContext,parentFragment,this.items);
            // The layout setup runs only when the layout has the list view. Without it, the
            // adapter is still created and stored but not attached to anything.
            if (recyclerViewitemsList != null) {
                LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
                recyclerViewitemsList.setLayoutManager(layoutManager);
                recyclerViewitemsList.setAdapter(imagesAdapter);
                recyclerViewitemsList.addItemDecoration(new VerticalDividerItemDecoration.Builder(parentFragment.getActivity()).color(Color.WHITE).sizeResId(R.dimen.horizontal_divider_space).build());
                GravitySnapHelper snapHelperStartEditor = new GravitySnapHelper(Gravity.START);
                snapHelperStartEditor.attachToRecyclerView(recyclerViewitemsList);
                OverScrollDecoratorHelper.setUpOverScroll(recyclerViewitemsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            }
        }

        public void loadView() {
            if (imagesAdapter != null) {
            }
        }
    }


    public class DiscoverFinalistHolder extends ViewHolder {

        public RecyclerView recyclerViewitemsList;

        public TextView subtitleText, titleText;

        public View searchBackground;

        public HorizontalDiscoverBlogsAdapter mDiscoverBlogsSectionAdapter;

        public DiscoverFinalistHolder(View itemView) {
            super(itemView);
            LogUtils.showConsoleMessage("Load blogs items for new section collections items");
            titleText = (TextView) itemView.findViewById(R.id.recycler_section_title);
            subtitleText = (TextView) itemView.findViewById(R.id.recycler_section_subtitle);
            recyclerViewitemsList = (RecyclerView) itemView.findViewById(R.id.recycler_section_list);
            // The subtitle is hidden at creation, although onBindViewHolder still sets its text.
            subtitleText.setVisibility(View.GONE);
            SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewitemsList.setLayoutManager(layoutManager);
            // This assigns the holder's own mDiscoverBlogsSectionAdapter, which hides the
            // adapter-level field of the same name. The receiver id given to it is this holder
            // class's name.
            mDiscoverBlogsSectionAdapter = new HorizontalDiscoverBlogsAdapter(mContext,parentFragment);
            mDiscoverBlogsSectionAdapter.setReceiverId(getClass().getName());
            recyclerViewitemsList.setAdapter(mDiscoverBlogsSectionAdapter);
            // With nested scrolling off, this horizontal strip does not pass scroll deltas on to
            // the outer vertical list.
            recyclerViewitemsList.setNestedScrollingEnabled(false);
            GravitySnapHelper snapHelperStart = new GravitySnapHelper(Gravity.START);
            snapHelperStart.attachToRecyclerView(recyclerViewitemsList);
            recyclerViewitemsList.addItemDecoration(new VerticalDividerItemDecoration.Builder(parentFragment.getActivity()).color(Color.WHITE).sizeResId(R.dimen.horizontal_divider_space).build());

        }

        /**
         * Called from onBindViewHolder with the section blog's photos, so each bind reloads the
         * strip for the section now shown.
         */
        public void loadView(ArrayList<Photo> blogs) {
            if (mDiscoverBlogsSectionAdapter != null) {
                mDiscoverBlogsSectionAdapter.loadItems(blogs);
            }
        }
    }

    public class DiscoverForYouHolder extends ViewHolder {

        public RecyclerView recyclerViewitemsList;

        public TextView subtitleText, titleText;

        public View searchBackground;

        public DiscoverForYouHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.recycler_section_title);
            subtitleText = (TextView) itemView.findViewById(R.id.recycler_section_subtitle);
            recyclerViewitemsList = (RecyclerView) itemView.findViewById(R.id.recycler_section_vertical_list);

            // Three-column vertical staggered grid, so items in different columns may have
            // different heights.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);

            recyclerViewitemsList.setLayoutManager(layoutManager);

            int dpValue = 20; // margin in dips
            int margin = Utils.dpToPx(dpValue, mContext); // margin in pixels

            // The screen width minus the 20 dp margin is used as the list's height, making the
            // grid area about as tall as it is wide. For example, a 1080 px screen with a 60 px
            // margin gives a list 1020 px tall.
            int maxWidth = Utils.getScreenWidth(parentFragment.getActivity());

            int containerWidth = maxWidth - margin;
            int itemWidth = 0;
            if (containerWidth > 0) {
                // the container width is divided between 3 items
                itemWidth = containerWidth/3;
            }
            // LinearLayout.LayoutParams assume that the list's parent is a LinearLayout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, containerWidth);
            recyclerViewitemsList.setLayoutParams(layoutParams);
            // Stored in mDiscoverForYouSectionAdapter. onBindViewHolder sets only titles and click
            // listeners, and loadView is the method that asks this adapter for items.
            mDiscoverForYouSectionAdapter = new HorizontalDiscoverForYouAdapter(mContext,parentFragment);
            recyclerViewitemsList.setAdapter(mDiscoverForYouSectionAdapter);
            GravitySnapHelper snapHelperStart = new GravitySnapHelper(Gravity.START);
            snapHelperStart.attachToRecyclerView(recyclerViewitemsList);
            // White dividers in both directions separate the grid cells.
            recyclerViewitemsList.addItemDecoration(new VerticalDividerItemDecoration.Builder(parentFragment.getActivity()).color(Color.WHITE).build());
            recyclerViewitemsList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(parentFragment.getActivity()).color(Color.WHITE).build());
            OverScrollDecoratorHelper.setUpOverScroll(recyclerViewitemsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        }

        public void loadView() {

            if (mDiscoverForYouSectionAdapter != null) {

                mDiscoverForYouSectionAdapter.loadItems();
            }
        }
    }

    public class DiscoverCategoriesHolder extends ViewHolder {

        public RecyclerView recyclerViewitemsList;

        public TextView subtitleText, titleText;

        public View searchBackground;

        public RecyclerView.RecycledViewPool sharedPoolCategpries = new RecyclerView.RecycledViewPool();

        public HorizontalDiscoverCategoriesAdapter mDiscoverCategoriesSectionAdapter;

        public DiscoverCategoriesHolder(View itemView) {
            super(itemView);
            LogUtils.showConsoleMessage("Load category items items for new section collections items");

            titleText = (TextView) itemView.findViewById(R.id.recycler_section_title);

            subtitleText = (TextView) itemView.findViewById(R.id.recycler_section_subtitle);

            recyclerViewitemsList = (RecyclerView) itemView.findViewById(R.id.recycler_section_list);
            subtitleText.setVisibility(View.GONE);
            // The horizontal orientation is set before the manager is attached, so the first
            // layout pass already runs horizontally.
            PreCachingLayoutManager layoutManager = new PreCachingLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerViewitemsList.setLayoutManager(layoutManager);

            // Lets RecyclerView prefetch four items of this nested list when it scrolls into view
            // inside the outer list, so the first cards are ready sooner.
            layoutManager.setInitialPrefetchItemCount(4);

            SpeedyLinearLayoutManager layoutManager_new = new SpeedyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            if (Global.usePreloadImages && !Global.userPreloadImageOnEntries) {
                layoutManager_new.setItemPrefetchEnabled(true);
            }
            // The category adapter gets the application context rather than the activity. It is
            // owned by this holder, not by an adapter-level field.
            mDiscoverCategoriesSectionAdapter = new HorizontalDiscoverCategoriesAdapter(HomeDiscoverAdapter.this.mContext.getApplicationContext(), parentFragment);
            mDiscoverCategoriesSectionAdapter.setReceiverId(getClass().getName());
            recyclerViewitemsList.setAdapter(mDiscoverCategoriesSectionAdapter);
            // Caches three off-screen views. setHasFixedSize tells RecyclerView that changes to
            // the adapter's content do not change this list's own size, so it can skip requesting
            // a new layout from its parent.
            recyclerViewitemsList.setItemViewCacheSize(3);
            recyclerViewitemsList.setHasFixedSize(true);
            recyclerViewitemsList.setNestedScrollingEnabled(false);
            GravitySnapHelper snapHelperStart = new GravitySnapHelper(Gravity.START);
            snapHelperStart.attachToRecyclerView(recyclerViewitemsList);
        }

        public void loadView(ArrayList<Photo> categoryItems) {
            if (mDiscoverCategoriesSectionAdapter != null) {
                mDiscoverCategoriesSectionAdapter.loadItems(categoryItems);
            }
        }

        /**
         * Passes the whole section to the inner adapter. onBindViewHolder calls this together with
         * loadView, and only when the section has a category.
         */
        public void setupSectionObect(HorizontalSectionApp item) {
            if (mDiscoverCategoriesSectionAdapter != null) {
                mDiscoverCategoriesSectionAdapter.setSection(item);
            }
        }

        public void loadViewItems() {
        }

    }


    public class DiscoverSuggestedUsersHolder extends ViewHolder {

        public RecyclerView recyclerViewitemsList;

        public TextView subtitleText, titleText;

        public View searchBackground;

        public DiscoverSuggestedUsersHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.recycler_section_title);

            subtitleText = (TextView) itemView.findViewById(R.id.recycler_section_subtitle);

            recyclerViewitemsList = (RecyclerView) itemView.findViewById(R.id.recycler_section_list);
            LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerViewitemsList.setLayoutManager(layoutManager);
            // updateUserStatus later reaches this adapter through
            // mDiscoverSuggestedSectionAdapter.
            mDiscoverSuggestedSectionAdapter = new HorizontalDiscoverSuggestedAdapter(mContext,parentFragment);
            recyclerViewitemsList.setAdapter(mDiscoverSuggestedSectionAdapter);
            GravitySnapHelper snapHelperStart = new GravitySnapHelper(Gravity.START);
            snapHelperStart.attachToRecyclerView(recyclerViewitemsList);
            recyclerViewitemsList.addItemDecoration(new VerticalDividerItemDecoration.Builder(parentFragment.getActivity()).color(Color.WHITE).sizeResId(R.dimen.horizontal_divider_space).build());
            OverScrollDecoratorHelper.setUpOverScroll(recyclerViewitemsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

            // Items are requested once, at creation. Binding only updates the titles.
            loadView();
        }

        public void loadView() {
            if (mDiscoverSuggestedSectionAdapter != null) {
                mDiscoverSuggestedSectionAdapter.loadItems();
            }
        }
    }

    public class HeaderHolder extends ViewHolder {

        public SearchView searchBar;
        public TextView headerText;
        public TextView galleryHeaderText;
        public View searchBackground;
        public TextView suggestedHeaderText;
        public TextView foryouHeaderText;

        public HeaderHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.discoverTutorialHeader);

            galleryHeaderText = (TextView) itemView.findViewById(R.id.discoverGalleryTitle);

            suggestedHeaderText = (TextView) itemView.findViewById(R.id.discoverSuggestedTitle);

            foryouHeaderText = (TextView) itemView.findViewById(R.id.discoverForYouTitle);
            // Setup Tutorials Lables
            String TitleFirst = mContext.getResources().getString(R.string.tutorials_and_collections);
            String subTitle = mContext. getResources().getString(R.string.SUBTITLE_FOR_TUTORIALS);

            // Each of the four headers combines a title and a subtitle string into one styled
            // text. A null result leaves the layout's own text in place.
            SpannableStringBuilder discoverTutorialTitle = Utils.getTitleWithFormat(TitleFirst,subTitle,mContext);
            if (discoverTutorialTitle != null) {
                headerText.setText(discoverTutorialTitle);
            }

            // Setup Gallery Lables
            String galleryFirst =  mContext.getResources().getString(R.string.photo_galleries);
            // subTitle is reused for every header, so each reassignment must come before the
            // matching getTitleWithFormat call.
            subTitle = mContext. getResources().getString(R.string.SUBTITLE_FOR_GALLERIES);

            SpannableStringBuilder photoGalleryTitle = Utils.getTitleWithFormat(galleryFirst,subTitle,mContext);

            if (photoGalleryTitle != null) {
                galleryHeaderText.setText(photoGalleryTitle);
            }

            String suggestedTitle =  mContext.getResources().getString(R.string.recommended_user_section_title);
            subTitle = mContext. getResources().getString(R.string.SUBTITLE_FOR_SUGGESTED);

            SpannableStringBuilder peoplrTitle = Utils.getTitleWithFormat(suggestedTitle,subTitle,mContext);

            if (peoplrTitle != null) {
                suggestedHeaderText.setText(peoplrTitle);
            }

            String foryouTitle = mContext.getResources().getString(R.string.just_for_you);
            subTitle = mContext. getResources().getString(R.string.SUBTITLE_FOR_FOR_YOU_DISCOVER);

            SpannableStringBuilder forYouTitle = Utils.getTitleWithFormat(foryouTitle,subTitle,mContext);

            if (forYouTitle != null) {
                foryouHeaderText.setText(forYouTitle);
            }

            // When recommended photographers are disabled, only their container is hidden. The
            // RecyclerView below is still set up and assigned to mPhotographersRecyclerView.
            if (Global.enablePhotographersRecommendedUser) {
            } else {
                LinearLayout containerPanel = (LinearLayout) itemView.findViewById(R.id.photographersContainerSection);
                containerPanel.setVisibility(View.GONE);
            }

            mPhotographersRecyclerView = (RecyclerView) itemView.findViewById(R.id.users_recommended_horizontal);

            LinearLayoutManagerWrapper layoutManagerPhothographers = new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
            mPhotographersRecyclerView.setLayoutManager(layoutManagerPhothographers);
            // The photographers strip fills the width and gets an explicit height from Utils.
            // LinearLayout params again assume that its parent is a LinearLayout.
            int height = Utils.getHeightForSuggesteditem(HomeDiscoverAdapter.this.parentFragment.getActivity(),mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            mPhotographersRecyclerView.setLayoutParams(layoutParams);
            OverScrollDecoratorHelper.setUpOverScroll(mPhotographersRecyclerView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

            mPhotoCategoryListData = new ArrayList<>();

            // With daily inspiration enabled, its request is queued from this constructor.
            // Otherwise its container is hidden.
            if (Global.enableDialyInspirationRecommended) {
                getDailyInspiratonPhotos();
            } else {
                LinearLayout containerPanel = (LinearLayout) itemView.findViewById(R.id.dailyInspirationContainerSection);
                containerPanel.setVisibility(View.GONE);
            }
            mDailyRecyclerView = (RecyclerView) itemView.findViewById(R.id.dailyInspirationRecyclerView);
            mDailyRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // Saved states are applied only for a restored fragment and only when a state was
            // handed in. The daily, tutorials, galleries and photographers lists each check their
            // own state.
            if (wasRestoreFragment && recycleViewStateDailyInspiration != null) {
                mDailyRecyclerView.getLayoutManager().onRestoreInstanceState(recycleViewStateDailyInspiration);
            }

            tutorialsRecyclew = (RecyclerView) itemView.findViewById(R.id.recycler_horizontal);
            LinearLayoutManagerWrapper layoutManagerTutorials = new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
            tutorialsRecyclew.setLayoutManager(layoutManagerTutorials);
            // Tutorial and Collections
            OverScrollDecoratorHelper.setUpOverScroll(tutorialsRecyclew, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            if (wasRestoreFragment) {
                if (recycleViewStateTutorials != null) {
                    tutorialsRecyclew.getLayoutManager().onRestoreInstanceState(recycleViewStateTutorials);
                }
            }


            mPhotoCategoryListData = new ArrayList<>();

            mRecyclerViewGalleries = (RecyclerView) itemView.findViewById(R.id.photo_galleries_horizontal);

            LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
            mRecyclerViewGalleries.setLayoutManager(layoutManager);
            if (wasRestoreFragment) {
                if (recycleViewStateCategories != null) {
                    mRecyclerViewGalleries.getLayoutManager().onRestoreInstanceState(recycleViewStateCategories);
                }
            }

            if (wasRestoreFragment) {
                if (recycleViewStatePhotographers != null) {
                    mPhotographersRecyclerView.getLayoutManager().onRestoreInstanceState(recycleViewStatePhotographers);
                }
            }
            boolean enablePhotographersRecommendedUser = Global.enablePhotographersRecommendedUser;
            boolean enableDialyInspirationRecommended = Global.enableDialyInspirationRecommended;

            this.searchBar = (SearchView) itemView.findViewById(R.id.discover_searchbar);

            TextView mSearchViewText = this.searchBar.findViewById(R.id.search_src_text);
            if (mSearchViewText != null) {
                // The SearchView's inner text field is styled only if the lookup finds it.
                // Typeface.createFromAsset throws if no asset exists under the path named by the
                // search_bar_font string.
                mSearchViewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                mSearchViewText.setTextColor(parentFragment.getResources().getColor
                        (R.color.color_vb_gray_color_120));
                mSearchViewText.setHintTextColor(ContextCompat.getColor(parentFragment.getContext(),R.color.searchview_hint_color));
                mSearchViewText.setTypeface(Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.search_bar_font)));
            }

            this.searchBar.setOnQueryTextListener(mQueryListener);
            // Touches are discarded while another visible window covers this view.
            this.searchBar.setFilterTouchesWhenObscured(true);

            searchBackground = itemView.findViewById(R.id.backgroundSearchBar);
            // The search and close buttons get the same tint. Both views must exist in the
            // SearchView layout because they are used without null checks.
            ImageView searchButton = searchBar.findViewById(R.id.search_button);
            ImageView closeButton = searchBar.findViewById(R.id.search_close_btn);
            LinearLayout searchPlate = searchBar.findViewById(R.id.search_plate);

            searchButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(parentFragment.getContext(),R.color.searchview_bg_close_button_color)));
            closeButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(parentFragment.getContext(),R.color.searchview_bg_close_button_color)));
        }

        /**
         * This is a field initializer, so it runs before the constructor body and already exists
         * when the constructor calls setOnQueryTextListener.
         */
        public SearchView.OnQueryTextListener mQueryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // An empty query returns false and leaves SearchView's default handling. Otherwise
                // the fragment starts SearchActivity with the query, then clears the box. That
                // setQuery passes submit true with an empty string, which, if it reaches this
                // method, stops at the empty check and opens nothing.
                if (s.isEmpty()) return false;
                Intent intent = new Intent(parentFragment.getActivity(), SearchActivity.class);
                intent.putExtra(SearchActivity.kSearchQuery, s);
                parentFragment.startActivity(intent);
                searchBar.setQuery("", true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String mq) {
                // Returning false lets SearchView handle typing itself. No search runs until the
                // query is submitted.
                return false;
            }
        };
    }

    public ArrayList<Object> getDataSource() {
        // Returns the live list, not a copy, so changes made through it bypass the notify calls.
        return this.mDataset;
    }

    public ArrayList<PhotoCategory> getDataSourceForCategories() {
        // Null until HeaderHolder, getPhotoGalleries or refreshPhotoGalleryData assigns it.
        return this.mPhotoCategoryListData;
    }

    public ArrayList<Photo> getDataSourceForDailyInspiration() {
        // Null until refreshDailyInspiration or replaceAllDailyInspirationDataWithArray creates
        // it.
        return this.mDailyListData;
    }

    public ArrayList<User> getDataSourceForDiscoverPhothographers() {
        // Null until getPhotographersUsers or refreshPhotographers fills it.
        return this.mPhotographersListData;
    }

    public RecyclerView getCategoriesRecycle()  {
        return this.mRecyclerViewGalleries;
    }

    public RecyclerView getTutorialsRecycle()  {
        return this.tutorialsRecyclew;
    }

    public RecyclerView getDiscoverRecyclerView()  {
        // Returns the photographers RecyclerView that HeaderHolder assigns.
        return this.mPhotographersRecyclerView;
    }

    public RecyclerView getDailyRecyclerView()  {
        return this.mDailyRecyclerView;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return this.onLoadMoreListener;
    }

    public HomeDiscoverAdapterListener getOnHomeDiscoverListener() {
        return this.onHomeDiscoverListener;
    }

    public OnControlListener getControlLister() {
        return this.controlLister;
    }

    public ArrayList<Blog> getDataSourceForTutorials() {
        // Null until a tutorials fetch or a cache read assigns it.
        return this.mTutorialAndCollectionsData;
    }

    public ResultTagsListener getDiscoverListener() {
        return this.discoverListener;
    }

    public DiscoverDailyListener getmDiscoverDailyListener() {
        return this.mDiscoverDailyListener;
    }

    /**
     * Replaces the daily inspiration data. When the inner daily adapter exists it does the work;
     * otherwise mDailyListData, created when absent, is edited directly. No change notification is
     * sent in the fallback branch.
     */
    public void replaceAllDailyInspirationDataWithArray(ArrayList<Photo> results) {
        if (mDailyInspirationAdapter != null) {
            // When the inner daily adapter exists, it replaces its own data and mDailyListData is
            // left untouched.
            mDailyInspirationAdapter.replaceAllDailyInspirationDataWithArray(results);
        } else {
            // Safety check before replacing the list: an equal or bigger list replaces
            // the data, a smaller one only overwrites the first items.
            LogUtils.showConsoleMessage("Replace  all items: " + results.size());
            // Worked example: with 10 daily items and 4 results, entries 0 to 3 are overwritten
            // and 4 to 9 stay. With 12 results, the daily list becomes exactly those 12.
            if (this.mDailyListData == null) {
                // Created lazily so that the size comparisons below also work on the first call.
                // Against the new empty list, any non-empty results take the replacing branch, and
                // empty results take the equal-size branch and leave the list empty.
                this.mDailyListData = new ArrayList<Photo>();
            }
            int rowCount = results.size();
            if (rowCount == this.mDailyListData.size()) {
                int rowsresults = results.size();
                this.mDailyListData.clear();
                this.mDailyListData.addAll(results);
            } else if (results.size() <= mDailyListData.size()) {
                int rowsresults = results.size();
                for(int i=0; i<results.size(); i++){
                    Photo itemNew = results.get(i);
                    mDailyListData.set(i,itemNew);
                }
            } else {
                int rowsresults = results.size();
                this.mDailyListData.clear();
                this.mDailyListData.addAll(results);
            }

        }

    }

    /**
     * Every branch ends in notifyDataSetChanged.
     */
    public void replaceAllWithArray(ArrayList<Photo> results) {
        // Safety check before replacing the list: an equal or bigger list replaces
        // the data, a smaller one only overwrites the first items.
        LogUtils.showConsoleMessage("Replace  all items: " + results.size());
        int rowCount = results.size();
        // Results are Photos, which getItemViewType maps to the footer type. For example, with 6
        // sections and 3 photos, rows 0 to 2 become photos and rows 3 to 5 keep their sections,
        // and the final full notify rebinds them all.
        if (rowCount == this.mDataset.size()) {
            int rowsresults = results.size();
            this.mDataset.clear();
            this.mDataset.addAll(results);
        } else if (results.size() <= mDataset.size()) {
            int rowsresults = results.size();
            for(int i=0; i<results.size(); i++){
                Photo itemNew = results.get(i);
                mDataset.set(i,itemNew);
            }
       } else {
            int rowsresults = results.size();
            this.mDataset.clear();
            this.mDataset.addAll(results);
        }
        this.notifyDataSetChanged();
    }


    public void getTutorialsAndCollections() {

        String url = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/blog/discover?output=json");

        // On a restore, the cached list is read first from the app's private preferences file. An
        // absent or empty cached list falls through to the network request, and an IOException
        // leaves the field as it was before.
        if (this.wasRestoreFragment) {

            SharedPreferences prefs = this.tutorialsRecyclew.getContext()
                    .getSharedPreferences(
                            "viewBug", Context.MODE_PRIVATE);

            try {
                mTutorialAndCollectionsData = (ArrayList<Blog>) ObjectSerializer.deserialize(
                        prefs.getString(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_TUTORIALS_STORE_KEY,
                                ObjectSerializer.serialize(new ArrayList<Object>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (mTutorialAndCollectionsData != null && mTutorialAndCollectionsData.size() > 0) {

                // The adapter is created on the UI thread and attached through
                // tutorialsRecyclew.post, so setAdapter runs in a later pass of the main loop. The
                // cached path then returns without sending any request.
                parentFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTutorialCollectionsAdapter = new TutorialAndCollectionsAdapter(mTutorialAndCollectionsData,parentFragment.getContext(),parentFragment);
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

        // The guard sits after the cache path, so a restore with cached data never sets the flag.
        if (this.isDownloadingContentTutorials) {
            return;
        }


        this.isDownloadingContentTutorials = true;
        JsonObjectRequest jsRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        // Parsing runs on a new thread so the response is not handled on the
                        // thread that delivered it. The flag is cleared first, so a new request
                        // may start while this one is still being parsed.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    isDownloadingContentTutorials = false;
                                    JSONArray finalist = response.optJSONArray("finalist");
                                    if (response != null) {
                                        // A new list replaces the field, and finalist, winner and
                                        // tutorial entries are appended in that order. A
                                        // JSONException stops at the failing entry and keeps what
                                        // was added before it.
                                        mTutorialAndCollectionsData = new ArrayList<Blog>();
                                        if (finalist != null) {
                                            for (int i = 0; i <= finalist.length() - 1; i++) {
                                                mTutorialAndCollectionsData.add(new Blog(finalist.getJSONObject(i)));
                                            }
                                        }
                                    }

                                    JSONArray winnerList = response.optJSONArray("winner");
                                    if (winnerList != null) {
                                        for (int i = 0; i <= winnerList.length() - 1; i++) {
                                            mTutorialAndCollectionsData.add(new Blog(winnerList.getJSONObject(i)));
                                        }
                                    }

                                    JSONArray tutorialList = response.optJSONArray("tutorial");

                                    if (tutorialList != null) {
                                        for (int i = 0; i <= tutorialList.length() - 1; i++) {
                                            mTutorialAndCollectionsData.add(new Blog(tutorialList.getJSONObject(i)));
                                        }
                                    }

                                    final JSONObject viewmore = response.optJSONObject("viewmore");
                                    // Only when a viewmore object is present and the activity is
                                    // still attached is that entry appended last on the UI thread,
                                    // and a new TutorialAndCollectionsAdapter built and posted to
                                    // the list.
                                    if (viewmore != null && parentFragment.getActivity() != null) {

                                        parentFragment.getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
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

                                    } // end viewmore
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error only the flag is cleared. The list and the adapter keep their previous
                // contents.
                isDownloadingContentTutorials = false;
            }
        });
        // The Volley request is queued through the app-wide singleton with an empty tag.
        AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(jsRequest, "");

    }

    public void getPhotographersUsers() {
        String url = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/user/recommendations-api?output=json");

        // Same restore-then-network pattern as getTutorialsAndCollections, using the photographers
        // preference key and mPhotographersRecyclerView. The cached path returns without sending a
        // request.
        if (this.wasRestoreFragment) {
            SharedPreferences prefs = this.mPhotographersRecyclerView.getContext()
                    .getSharedPreferences(
                            "viewBug", Context.MODE_PRIVATE);

            try {
                mPhotographersListData = (ArrayList<User>) ObjectSerializer.deserialize(
                        prefs.getString(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_PHOTOGRAPHERS_STORE_KEY,
                                ObjectSerializer.serialize(new ArrayList<Object>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (mPhotographersListData != null && mPhotographersListData.size() > 0) {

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
                return;
            }
        }

        if (this.isDownloadingContentPhotographersUsers) {
            return;
        }

        this.isDownloadingContentPhotographersUsers = true;
        JsonObjectRequest jsRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject respo) {
                        LogUtils.showConsoleMessage("PhotoGraper response : "+respo);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    isDownloadingContentPhotographersUsers = false;

                                    // The users sit under a data object. Without one, nothing is
                                    // replaced and the current list and adapter stay as they are.
                                    JSONObject response = respo.optJSONObject("data");

                                    if (response != null) {
                                        JSONArray users = response.optJSONArray("users");
                                        // A fresh list replaces the field before the users are
                                        // parsed, and a new DiscoverPhotographerAdapter is built
                                        // over it on the UI thread. refreshPhotographers later
                                        // updates that same list object in place.
                                        mPhotographersListData = new ArrayList<>();
                                        if (users != null) {
                                            for (int i = 0; i <= users.length() - 1; i++) {
                                                mPhotographersListData.add(new User(users.getJSONObject(i)));
                                            }
                                        }
                                        if (HomeDiscoverAdapter.this.parentFragment.getActivity() != null) {
                                            HomeDiscoverAdapter.this.parentFragment.getActivity().runOnUiThread(new Runnable() {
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
                                    }
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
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
        AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(jsRequest, "");

    }

    public void getPhotoGalleries() {
        // On a restore, the category list is read from preferences and, if it is non-empty, shown
        // without a request. Unlike the tutorials and photographers fetches, this method has no
        // in-flight flag.
        if (this.wasRestoreFragment) {
            SharedPreferences prefs = this.mRecyclerViewGalleries.getContext()
                    .getSharedPreferences(
                            "viewBug", Context.MODE_PRIVATE);

            try {
                mPhotoCategoryListData = (ArrayList<PhotoCategory>) ObjectSerializer.deserialize(
                        prefs.getString(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_CATEGORIES_STORE_KEY,
                                ObjectSerializer.serialize(new ArrayList<Object>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (mPhotoCategoryListData != null && mPhotoCategoryListData.size() > 0) {

                parentFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCategoriesAdapter = new CategoriesAdapter(mPhotoCategoryListData,parentFragment.getContext(),parentFragment.getParentFragment());
                        // mHandler was created together with the adapter, on the constructing
                        // thread's Looper, so this post runs setAdapter on that thread in a later
                        // message.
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
        String url = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/photo/categories?output=json");
        JsonObjectRequest jsRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        // This listener parses directly, without a separate thread. It appends to
                        // mPhotoCategoryListData without clearing it first, and that list is the
                        // one HeaderHolder created or the restore path loaded.
                        try {


                            JSONObject containerObject = response.optJSONObject("data");
                            if (containerObject != null) {
                                JSONArray categories = containerObject.optJSONArray("categories");
                                LogUtils.showConsoleMessage("categories "+categories);
                                for (int i = 0; i < categories.length() - 1; i++) {

                                    if (Global.removeNuditySectionsOnApp) {
                                        // Only keep the categories that are allowed to be shown.
                                        PhotoCategory category = new PhotoCategory(categories.getJSONObject(i));
                                        if (category.canBeDisplayed()) {
                                            mPhotoCategoryListData.add(category);
                                        }
                                    } else {
                                        mPhotoCategoryListData.add(new PhotoCategory(categories.getJSONObject(i)));
                                    }

                                }
                                if (HomeDiscoverAdapter.this.parentFragment.getActivity() != null) {
                                    HomeDiscoverAdapter.this.parentFragment.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The categories adapter gets the parent fragment's
                                            // own parent fragment, which is null when this
                                            // fragment is not nested inside another.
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

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(jsRequest, "");
    }


    public void  getDailyInspiratonPhotos() {
        String url = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/frontpage/wall-recommended?output=json");
        // Queues the daily inspiration request without a page parameter, an in-flight flag or a
        // cache path. The listener objects passed in here handle its response and errors.
        AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null, new HomeDiscoverAdapter$8(this), new HomeDiscoverAdapter$9(this)), "");
    }



    public void setupDailyAdapter()  {
        // Nothing happens until mDailyInspirationAdapter is set. On a selection, item state is
        // saved through onLoadMoreListener first, and then the index goes to
        // mDiscoverDailyListener. Either listener may be null and is then skipped.
        if (mDailyInspirationAdapter != null ) {
            mDailyInspirationAdapter.setOnDailyListener(new DailyAdapterListener() {
                @Override
                public void openDetailDailyFromSelectedItem(int itemIndex) {
                    LogUtils.showConsoleMessage("Open Detail Daily Selected Item: " + itemIndex);
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.saveOnStateForItems();
                    }
                    if (mDiscoverDailyListener != null) {
                        mDiscoverDailyListener.openDailyWithSelectedIndex(itemIndex);
                    }
                }
            });
        }
    }

    public void reloadPhotoGalleries() {
        String url = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/photo/categories?output=json");
        JsonObjectRequest jsRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    public void refreshPhotographers() {
        // Refresh variant with no cache path. It shares the photographers flag with
        // getPhotographersUsers and updates the existing list and adapter in place instead of
        // building new ones.
        if (this.isDownloadingContentPhotographersUsers) {
            return;
        }

        this.isDownloadingContentPhotographersUsers = true;

        String url = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/user/recommendations-api?output=json");

        JsonObjectRequest jsRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject respo) {
                        LogUtils.showConsoleMessage("gte photographers refresh :response: "+respo);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    isDownloadingContentPhotographersUsers = false;

                                    JSONObject response = respo.optJSONObject("data");

                                    if (response != null) {
                                        JSONArray users = response.optJSONArray("users");
                                        // A null list is created here on the background thread so
                                        // that the UI-thread step below has an object to clear.
                                        if (mPhotographersListData == null) {
                                            mPhotographersListData = new ArrayList<>();
                                        }
                                        // The list is cleared rather than replaced, on the UI
                                        // thread, so mPhotographersListData keeps pointing at the
                                        // same object across refreshes.
                                        final ArrayList<User> refreshedUsers = new ArrayList<User>();
                                        if (users != null) {
                                            for (int i = 0; i <= users.length() - 1; i++) {
                                                refreshedUsers.add(new User(users.getJSONObject(i)));
                                            }
                                        }
                                        if (parentFragment != null) {
                                            if (parentFragment.getActivity() != null) {
                                                parentFragment.getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mPhotographersListData.clear();
                                                        mPhotographersListData.addAll(refreshedUsers);
                                                        // If no photographers adapter exists yet, the list
                                                        // is still updated but nothing is redrawn.
                                                        if (mPhotographersAdapter != null) {
                                                            mPhotographersAdapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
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
        if (parentFragment != null) {
            if (parentFragment.getContext() != null) {
                AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(jsRequest, "");
            }
        }
    }

    public void refreshTutorialsAndCollections() {
        String url = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/blog/discover?output=json");

        // Shares the tutorials flag with getTutorialsAndCollections, so a pending initial fetch
        // blocks a refresh and a pending refresh blocks the initial fetch.
        if (this.isDownloadingContentTutorials) {
            return;
        }
        this.isDownloadingContentTutorials = true;
        JsonObjectRequest jsRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject x) {
                        // Unlike getTutorialsAndCollections, the flag is cleared on the delivering
                        // thread before the parsing thread starts.
                        isDownloadingContentTutorials = false;

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    JSONArray finalist = x.optJSONArray("finalist");
                                    if (mTutorialAndCollectionsData == null) {
                                        mTutorialAndCollectionsData = new ArrayList<Blog>();
                                    }
                                    // The entries are parsed into a new list here, and the list
                                    // is cleared and refilled in place on the UI thread, so a
                                    // mTutorialCollectionsAdapter built earlier over this list
                                    // only needs notifyDataSetChanged.
                                    final ArrayList<Blog> refreshedBlogs = new ArrayList<Blog>();
                                    // The null test is part of each loop condition, so a missing
                                    // array adds nothing and the next array is still read.
                                    for (int i = 0; finalist != null && i <= finalist.length() - 1; i++) {
                                        refreshedBlogs.add(new Blog(finalist.getJSONObject(i)));
                                    }

                                    JSONArray winnerList = x.optJSONArray("winner");

                                    for (int i = 0; winnerList != null && i <= winnerList.length() - 1; i++) {
                                        refreshedBlogs.add(new Blog(winnerList.getJSONObject(i)));
                                    }

                                    JSONArray tutorialList = x.optJSONArray("tutorial");

                                    for (int i = 0; tutorialList != null && i <= tutorialList.length() - 1; i++) {
                                        refreshedBlogs.add(new Blog(tutorialList.getJSONObject(i)));
                                    }

                                    JSONObject viewmore = x.optJSONObject("viewmore");

                                    // The viewmore entry is appended last, after the finalist,
                                    // winner and tutorial entries, before the UI thread swaps the
                                    // lists.
                                    refreshedBlogs.add(new Blog(viewmore));
                                    if (parentFragment != null) {
                                        if (parentFragment.getActivity() != null) {
                                            parentFragment.getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mTutorialAndCollectionsData.clear();
                                                    mTutorialAndCollectionsData.addAll(refreshedBlogs);
                                                    if (mTutorialCollectionsAdapter != null) {
                                                        mTutorialCollectionsAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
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

        if (parentFragment != null) {

            if (parentFragment.getContext() != null) {
                AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(jsRequest, "");
            }

        }

    }

    public void refreshDailyInspiration() {
        if (this.isDownloadingContentInpirations) {
            return;
        }

        this.isDownloadingContentInpirations  = true;
        // nextInt(5) gives 0 to 4, so the page requested is 2 to 6. For example, a draw of 3
        // requests page 5. Page 1 is the one that imageClickListener passes to PhotoFlowActivity.
        int superRandomPage = (new Random().nextInt(5)+2);
        String url = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/frontpage/wall-recommended?output=json"
        + "&page="+superRandomPage);

        JsonObjectRequest jsRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject respo) {
                        LogUtils.showConsoleMessage("Daily Inspirtion response : "+respo);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    isDownloadingContentInpirations = false;

                                    JSONObject response = respo;

                                    if (response != null) {

                                        JSONObject content = response.optJSONObject("data");

                                        if (content != null) {
                                            JSONArray photos = content.optJSONArray("photos");
                                            // A new list replaces mDailyListData on the parsing
                                            // thread. Photos already checked for nudity, or every
                                            // photo when the double check is off, are appended to
                                            // it.
                                            mDailyListData = new ArrayList<Photo>();
                                            if (photos != null) {
                                                for (int i = 0; i <= photos.length() - 1; i++) {
                                                    final Photo currentPhoto = new Photo(photos.getJSONObject(i));

                                                    // Photos not yet checked for nudity are verified first and added to the adapter only when clean
                                                    if (Global.enableDoubleCheckNudity) {
                                                        if (!currentPhoto.hasNudityAnalized()) {
                                                            // Unchecked photos are not added to mDailyListData.
                                                            // Each one starts its own NudityPhotoTask, and a
                                                            // false result adds that photo straight to the daily
                                                            // adapter on the UI thread, in whatever order the
                                                            // checks finish.
                                                            new NudityPhotoTask(currentPhoto.ID,currentPhoto, new NudityPhotoTask.onResquestNudity() {
                                                                @Override
                                                                public void onNudityResponse(Boolean Response, final Photo photo) {
                                                                    if (!Response) {
                                                                        // Move to main thread
                                                                        if (parentFragment != null) {
                                                                            parentFragment.getActivity().runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    if (mDailyInspirationAdapter != null) {
                                                                                        mDailyInspirationAdapter.addStack(photo);
                                                                                    }
                                                                                }
                                                                            });
                                                                        }
                                                                    }
                                                                }
                                                            }).execute();
                                                        } else {
                                                            mDailyListData.add(currentPhoto);
                                                        }
                                                    } else {
                                                        mDailyListData.add(currentPhoto);
                                                    }


                                                }
                                            }
                                        }

                                    }

                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error only the flag is cleared, so a later call can try again.
                isDownloadingContentInpirations = false;
            }
        });
        AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(jsRequest, "");
    }

    /**
     * Fills the category list, on the caller's thread, from a categories response that the caller
     * already holds. The list object is kept and cleared, so a CategoriesAdapter built earlier
     * over it sees the new entries. A new adapter is made and attached only when none exists yet,
     * and the notify is then posted through mHandler.
     */
    public void refreshPhotoGalleryData(JSONObject response) {
                    try {
                        JSONObject containerObject = response.optJSONObject("data");
                        JSONArray categories = containerObject.optJSONArray("categories");
                        LogUtils.showConsoleMessage("categories " + categories);
                        // Reuse the same list instead of creating a new one
                        if (this.mPhotoCategoryListData == null) {
                            this.mPhotoCategoryListData = new ArrayList<PhotoCategory>();
                        }
                        if (this.mPhotoCategoryListData.size() > 0) {
                            this.mPhotoCategoryListData.clear();
                        }

                        for (int i = 0; i < categories.length() - 1; i++) {

                            if (Global.removeNuditySectionsOnApp) {
                                // Only keep the categories that are allowed to be shown.
                                PhotoCategory category = new PhotoCategory(categories.getJSONObject(i));
                                if (category.canBeDisplayed()) {
                                    this.mPhotoCategoryListData.add(category);
                                }
                            } else {
                                this.mPhotoCategoryListData.add(new PhotoCategory(categories.getJSONObject(i)));
                            }
                        }
                        // UI work waits for an attached activity. While the fragment is detached,
                        // the list is refilled but nothing is attached or notified.
                        if (this.parentFragment.getActivity() != null) {

                            HomeDiscoverAdapter.this.parentFragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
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
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    }
}
