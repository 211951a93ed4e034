/*
 * Downloads pages of challenges from a JSON endpoint and shows them in a vertical RecyclerView
 * with pull-to-refresh. The fragment and its inner adapter share one list, mLikersData. It holds
 * VBExplore items plus String markers, and each marker picks a row type. The fragment appends to
 * that list and then notifies the adapter. Paging is driven by binding: a row bound near the end
 * calls back into downloadMyChallenges, which is guarded by downloadingData and hasMoreData and
 * advances currentPage. A refresh resets the paging and raises requestGeneration so late replies
 * are dropped, and each non-empty page is serialized into SharedPreferences.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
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

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.lornenex.viewbug.CreateChallengeActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.VBUserChallengeDetailActivity;
import com.lornenex.viewbug.ViewBugApplication;
import com.lornenex.viewbug.adapters.ChallengesJoinedAdapter;
import com.lornenex.viewbug.interfaces.OnControlListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.MathTools;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Objects;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paging state lives in plain fields that the network callbacks, the refresh listener and the
 * adapter's load-more hook all read and write.
 */
public class LaunchChallengesFragment extends ViewBugFragment {

    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;
    public static String TAG = "LikersListActivity";
    public RecyclerView.LayoutManager mLayoutManager;

    /**
     * SharedPreferences key under which commitLocalChanges stores the serialized list and
     * deleteLocalChanges removes it.
     */
    public String mLocalKey = "LikersListActivity";

    public static RoundedBitmapDrawable dr;

    public RecyclerView mLikersRecyclerListView; // Declaring RecyclerView
    public LikerContentAdapter mLikersAdapter; // Declaring Adapter For Recycler View
    public ArrayList<String> mLikersList; // ArrayList For Recycler View

    /**
     * Backing list passed by reference to the adapter as its mDataset. It holds VBExplore rows and
     * the String marker "empty_joined", which the adapter maps to the empty card.
     */
    public ArrayList<Object> mLikersData = new ArrayList<Object>();

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Last page number requested. downloadMyChallenges increments it before building the URL, so 0
     * means no page yet and the first request asks for page 1.
     */
    public int currentPage = 0;
    public boolean downloadingData = false; // TRUE while a page is being downloaded
    /**
     * Set to false once a page arrives with an empty contest_subs array. That stops further
     * downloads until refreshData sets it back.
     */
    public boolean hasMoreData = true;
    private int requestGeneration = 0; // Raised on refresh so replies to older requests are ignored

    public LaunchChallengesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LaunchChallengesFragment.
     */
    public static LaunchChallengesFragment newInstance(String param1, String param2) {
        // Arguments go into the Bundle so they survive the system recreating the fragment through
        // the empty constructor; onCreate reads them back.
        LaunchChallengesFragment fragment = new LaunchChallengesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Adapter over a mixed list. getItemViewType maps each entry to a header, challenge item,
     * joined-section or empty card type, and onCreateViewHolder builds the matching holder. The
     * list is the caller's own instance, so the caller must notify after changing it.
     */
    public class LikerContentAdapter extends RecyclerView.Adapter<LikerContentAdapter.ViewHolder> {

        /**
         * View type codes that getItemViewType returns and onCreateViewHolder switches on; code 1
         * falls to the default challenge card branch.
         */
        public static final int MYCHALLENGE_TITLE_HEADER_TYPE = 0;
        public static final int MYCHALLENGE_TITLE_ITEM_TYPE = 1;
        public static final int MYCHALLENGE_TITLE_FOOTER_TYPE = 2;
        public static final int MYCHALLENGE_EMPTY_TYPE = 3;

        public ArrayList<Object> mDataset;
        public Context mContext;
        public Activity parentFragment;
        public OnLoadMoreListener mListener;
        public Activity mActivity;

        /**
         * When set, openCreateChallenges hands its intent to this listener instead of starting the
         * activity itself.
         */
        public OnControlListener controlLister;

        // Screen properties
        public int mScreenWidth;
        public int mScreenHeight;

        public OnControlListener getControlLister() {
            return controlLister;
        }

        public void setControlLister(OnControlListener controlLister) {
            this.controlLister = controlLister;
        }

        /**
         * Click Listener
         */
        public View.OnClickListener onItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isInternetConnectionAvailable(mActivity)) return;
            }

        };

        /**
         * Image Click Listener
         */
        public View.OnClickListener onItemClickListenerImageView = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isInternetConnectionAvailable(mActivity)) return;
            }

        };

        /**
         * Click Listener
         */
        public View.OnClickListener followButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedItem = (Integer) v.getTag();
            }

        };


        /**
         * Constructor
         */
        public LikerContentAdapter(ArrayList<Object> myDataset, Context context, Activity activity) {
            // The list is stored by reference, so later changes the fragment makes to the same
            // list show up here.
            mDataset = myDataset;
            mContext = context;
            this.mActivity = activity;
            this.parentFragment = activity;

            // Screen size in pixels, read once here; ContestChallengeHolder uses the width to size
            // its photo row.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            this.mScreenWidth = size.x;
            this.mScreenHeight = size.y;

        }

        public ArrayList<Object> getDataList() {
            return this.mDataset;
        }

        /**
         * Swaps the backing list without notifying, so callers must notify the adapter themselves.
         */
        public ArrayList<Object> setDataList(ArrayList<Object> myDataset) {
            mDataset = myDataset;
            return mDataset;
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside 0..size, before any notification
         * is sent.
         */
        public void add(int position, VBExplore challenge) {
            mDataset.add(position, challenge);

            // With the global flag on, a failing partial notification falls back to a full rebind
            // instead of propagating.
            if (Global.avoidCrashOnItemsRecyclerView) {

                try {
                    notifyItemInserted(position);
                } catch (Exception err) {
                    notifyDataSetChanged();
                }

            } else {
                notifyItemInserted(position);
            }

        }

        /**
         * An item that is not present is ignored.
         */
        public void remove(String item) {
            // Lookup uses equals, so for a String marker such as "footer_joined" the first
            // matching entry is removed.
            int position = mDataset.indexOf(item);
            if (position < 0) {
                return;
            }
            mDataset.remove(position);

            if (Global.avoidCrashOnItemsRecyclerView) {

                try {
                    notifyItemRemoved(position);
                } catch (Exception err) {
                    notifyDataSetChanged();
                }

            } else {
                notifyItemRemoved(position);
            }

        }


        /**
         * Forwards to the nested joined-section adapter. Both fields are set only once a
         * JoinedChallengeHolder has been created, so before that this does nothing.
         */
        public void refreshScreen() {

            if (mVoteSectionAdapter == null) return;

            if (recyclerViewitemsList == null) return;

            mVoteSectionAdapter.refreshItems(recyclerViewitemsList);

        }


        // Create new views (invoked by the layout manager)
        @Override
        public LikerContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // create a new view
            View v = null;

            // The empty card's height is a fixed fraction of screen width. For example, a width of
            // 1080 px gives 594 px on a phone and 810 px on a tablet.
            if (viewType == MYCHALLENGE_EMPTY_TYPE) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_empty_joined, parent, false);
                EmptyChallengeHolder holder = new EmptyChallengeHolder(v);
                double auxA = (double) Utils.getScreenWidthContext(ViewBugApplication.getAppContext());

                int alto = (int) (auxA * 0.55);

                if (Utils.is_Tablet(ViewBugApplication.context)) {
                    /**
                     * Card aspect ratio without padding - Tablet
                     */
                    alto = (int) (auxA * 0.75);
                }

                // These params replace the inflated ones, so the card height follows the computed
                // value rather than the layout file.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, alto);
                v.setLayoutParams(params);

                return holder;

            } else if (viewType == MYCHALLENGE_TITLE_HEADER_TYPE) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_cell_my_challenges, parent, false);
                return new HeaderChallengeHolder(v);
            } else if (viewType == MYCHALLENGE_TITLE_FOOTER_TYPE) {
                // The footer marker gets the joined-section layout, which hosts a nested
                // horizontal list.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.joined_challenge_item, parent, false);
                return new JoinedChallengeHolder(v);
            }

            // Every other type, in practice the challenge item type, uses the challenge card
            // layout.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viw_challenge_item, parent, false);
            return new ContestChallengeHolder(v);
        }

        /**
         * Scans for the first "footer_joined" marker, skipping VBExplore items, non-String entries
         * and "header_joined". A result of 0 stands for both no footer and a footer at index 0.
         */
        public int getFooterItem() {
            // Position of the footer item, 0 if there is none
            int position = 0;

            for (int i = 0; i < mDataset.size(); i++) {

                Object resultObj = mDataset.get(i);
                if (resultObj instanceof VBExplore) {
                    continue;
                }

                if (!(resultObj instanceof String)) {
                    continue;
                }

                String titleObj = (String) resultObj;

                if (titleObj.equals("header_joined")) {
                    continue;
                }

                if (titleObj.equals("footer_joined")) {
                    position = i;
                    break;
                }


            }

            LogUtils.showConsoleMessageWithPriority("Position footer : " + position, LogUtils.kPriorityOnlyDisplayThisLog);

            return position;

        }


        /**
         * Removes the footer item
         */
        public void removeFooterToBottom() {

            int position = getFooterItem();

            // Only a positive index is removed, so a footer sitting at index 0 is left in place.
            if (position > 0) {

                mDataset.remove(position);

                // The partial notification is guarded here whatever the global flag says, and
                // falls back to a full rebind.
                try {

                    notifyItemRemoved(position);

                } catch (Exception err) {

                    notifyDataSetChanged();
                }
            }

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Binding one of the last two rows asks for the next page; with 20 rows, binding
            // position 18 or 19 triggers it. The guards in downloadMyChallenges keep repeated
            // binds from starting parallel requests.
            if ((position >= getItemCount() - 2) && mListener != null) {
                mListener.onLoadMore();
            }

            if (holder instanceof EmptyChallengeHolder) {

                EmptyChallengeHolder myViewHolder = (EmptyChallengeHolder) holder;

                // Text size is forced from code only when the global flag asks for it; otherwise
                // the layout's size stays.
                if (myViewHolder.contestTitleTextView != null && Global.enable_text_size_by_code) {
                    myViewHolder.contestTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.cardListItemTitleTextSize);
                }

                // The empty card reuses the contest card layout, so its contest-only parts are
                // hidden.
                myViewHolder.lockedContainer.setVisibility(View.GONE);
                myViewHolder.contestDaysLeftLabel.setVisibility(View.GONE);
                myViewHolder.contestPrizeTextView.setVisibility(View.GONE);

                // The fixed banner is loaded only on the newer Glide path; with the flag off, the
                // image view keeps whatever the layout gives it.
                if (Global.useLastGlideVersion) {

                    final RequestOptions options = new RequestOptions();

                    options.priority(com.bumptech.glide.Priority.NORMAL);

                    // With caching on, decoded resources are kept on disk. With it off, both disk
                    // and memory cache are skipped, so the image is fetched on every bind.
                    if (Global.enableCachingGlideImage) {
                        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    } else {
                        options.diskCacheStrategy(DiskCacheStrategy.NONE);
                        options.skipMemoryCache(true);
                    }

                    options.dontAnimate();

                    String url = "https://www.photo-app.example/media/mediafiles/2021/07/15/94349751_medium.jpg";

                    LogUtils.showConsoleMessage("Rank Item Banner: " + url);

                    if (Global.usePlaceholderGlide && mContext != null) {
                        options.placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_rect_gray_220));
                    }

                    // With this flag on, a thumbnail request scaled by
                    // Global.thumbnailGlidePercentage is shown while the full image loads;
                    // otherwise only the full image is requested.
                    if (Global.useCrossFadeAnimtationGlide) {

                        Glide.with(mContext)
                                .load(url)
                                .thumbnail(Global.thumbnailGlidePercentage)
                                .apply(options)
                                .into(myViewHolder.contestImageView);
                    } else {

                        Glide.with(mContext).load(url).apply(options).into(myViewHolder.contestImageView);
                    }


                }

                myViewHolder.contestImageView.setTagId(position);
                // Tapping the banner opens the create-challenge screen through onClickListener.
                myViewHolder.contestImageView.setOnClickListener(this.onClickListener);

                // The title comes from a string resource, not from the data list.
                String title = mContext.getResources().getString(R.string.MENU_CHALLENGE_BUTTON_TEXT);

                myViewHolder.contestTitleTextView.setText(title);


            } else {

                if (holder instanceof HeaderChallengeHolder) {
                    Object challengeItem = mDataset.get(position);


                } else if (holder instanceof ContestChallengeHolder) {

                    Object challengeItem = mDataset.get(position);

                    ContestChallengeHolder myViewHolder = (ContestChallengeHolder) holder;

                    if (challengeItem instanceof VBExplore) {

                        VBExplore challengeObj = (VBExplore) challengeItem;

                        // Cancels the Glide loads left from a previous binding, so a recycled card
                        // with fewer photos shows no stale images in its unused slots.
                        myViewHolder.recycleData();

                        // The subtitle text switches between open and closed strings on the
                        // challenge's participation state.
                        if (challengeObj.isOpenForParticipation()) {
                            myViewHolder.challengeSubtitleTxtView.setText(mContext.getResources().getString(R.string.CHALLENGE_TRENDING_CHALLENG_OPEN_TEXT));
                        } else {
                            myViewHolder.challengeSubtitleTxtView.setText(mContext.getResources().getString(R.string.CHALLENGE_TRENDING_CHALLENG_CLOSED_TEXT));
                        }

                        myViewHolder.challengeTitleTxtview.setText(challengeObj.getChallengeHashTitle());

                        // The entry count is formatted with units by MathTools, and a trailing "
                        // >" is appended.
                        String entriesText = MathTools.quantityWithUnits(challengeObj.getTotalEntries(), 1);
                        entriesText += " >";
                        myViewHolder.challengeEntriesTxtView.setText(entriesText);

                        ArrayList<Photo> listpPhotos = challengeObj.getPhotos();

                        // Only the first three photos fill the three image views and further
                        // photos are ignored. With fewer photos, the remaining slots stay cleared
                        // by recycleData.
                        for (int i = 0; i < listpPhotos.size(); i++) {

                            if (i == 0) {

                                final RequestOptions options = new RequestOptions();

                                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                                options.priority(com.bumptech.glide.Priority.NORMAL);

                                Photo photo = listpPhotos.get(0);

                                // The global flag picks either the wide 400 preview or the regular
                                // preview URL.
                                String imageURL = Global.usePreview400Entries ? photo.getWidePreview400PhotoStringURL() : photo.getPreviewImageStringURL();

                                String smallImageURL = photo.getSmallPreviewPhotoStringURL();

                                // Loads are skipped when there is no context; each slot gets
                                // cross-fade and full disk caching.
                                if (mContext != null) {
                                    Glide.with(mContext).load(imageURL).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(myViewHolder.photoImageView1);
                                }

                            } else if (i == 1) {

                                final RequestOptions options = new RequestOptions();

                                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                                options.priority(com.bumptech.glide.Priority.NORMAL);

                                Photo photo = listpPhotos.get(1);

                                String imageURL = Global.usePreview400Entries ? photo.getWidePreview400PhotoStringURL() : photo.getPreviewImageStringURL();

                                String smallImageURL = photo.getSmallPreviewPhotoStringURL();

                                if (mContext != null) {
                                    Glide.with(mContext).load(imageURL).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(myViewHolder.photoImageView2);
                                }

                            } else if (i == 2) {

                                final RequestOptions options = new RequestOptions();

                                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                                options.priority(com.bumptech.glide.Priority.NORMAL);

                                Photo photo = listpPhotos.get(2);

                                String imageURL = Global.usePreview400Entries ? photo.getWidePreview400PhotoStringURL() : photo.getPreviewImageStringURL();

                                String smallImageURL = photo.getSmallPreviewPhotoStringURL();

                                if (mContext != null) {
                                    Glide.with(mContext).load(imageURL).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(myViewHolder.photoImageView3);
                                }
                            }

                        }

                        // Add the position
                        myViewHolder.challengeItemViewContainer.setTag(position);
                        // Do any item content settings on this view
                        myViewHolder.challengeItemViewContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Nothing happens while offline.
                                if (!Utils.isInternetConnectionAvailable(mActivity)) return;

                                RelativeLayout challengeMainView = (RelativeLayout) v;
                                // The tag holds the adapter position set at bind time, which is
                                // used to fetch the tapped challenge from the shared list.
                                int selectedItem = (Integer) challengeMainView.getTag();

                                VBExplore challengeObj = (VBExplore) mDataset.get(selectedItem);

                                Contest asoc = new Contest(mContext);
                                asoc.ID = "9368";
                                asoc.name = "My Best Shot Photo Contest Vol10";
                                asoc.contestURLCoded = "/contests/my-best-shot-photo-contest-vol10";

                                asoc.banner = "images/contests/contest9368_banner.jpg";

                                // The challenge goes in as an intent extra, which compiles only
                                // because VBExplore is Serializable or Parcelable.
                                Intent newInt = new Intent(mContext, VBUserChallengeDetailActivity.class);
                                newInt.putExtra(VBUserChallengeDetailActivity.kChallengeItemSelected, challengeObj);

                                // Started from the activity passed to the constructor.
                                mActivity.startActivity(newInt);

                            }
                        });

                    }

                } else if (holder instanceof JoinedChallengeHolder) {

                    // Joined-section rows are filled in the holder's constructor, which loads the
                    // nested list, so nothing is bound here.
                    JoinedChallengeHolder myViewHolder = (JoinedChallengeHolder) holder;



                }

            }


        }

        public View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(final View v) {
                LogUtils.showConsoleMessage("Show Blog Activity");

                openCreateChallenges();
            }
        };

        /**
         * Routes the intent through controlLister when one is set; otherwise the activity given to
         * the constructor starts it directly.
         */
        public final void openCreateChallenges() {

            LogUtils.showConsoleMessage("Open Create Challenges");

            Intent newInt = new Intent(parentFragment, CreateChallengeActivity.class);

            if (controlLister != null) {

                controlLister.callIntentOnFragment(newInt);

            } else {
                parentFragment.startActivity(newInt);
            }

        }


        @Override
        public int getItemViewType(int position) {

            // Default for any entry that is neither a VBExplore nor a known marker string,
            // including null and unknown strings.
            int viewType = MYCHALLENGE_TITLE_HEADER_TYPE;

            Object titleObj = mDataset.get(position);

            if (titleObj instanceof VBExplore) {
                return MYCHALLENGE_TITLE_ITEM_TYPE;
            }

            if (!(titleObj instanceof String)) return viewType;

            String title = (String) titleObj;

            if (title.equals("header_joined")) {
                return MYCHALLENGE_TITLE_HEADER_TYPE;
            }

            if (title.equals("footer_joined")) {
                return MYCHALLENGE_TITLE_FOOTER_TYPE;
            }

            if (title.equals("empty_joined")) {
                return MYCHALLENGE_EMPTY_TYPE;
            }

            return MYCHALLENGE_TITLE_HEADER_TYPE;
        }


        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        public OnLoadMoreListener getmListener() {
            return mListener;
        }

        public void setmListener(OnLoadMoreListener mListener) {
            this.mListener = mListener;
        }

        /**
         * Set by the most recently constructed JoinedChallengeHolder and overwritten by each new
         * one, so refreshScreen always targets the latest nested list.
         */
        public ChallengesJoinedAdapter mVoteSectionAdapter;
        public RecyclerView recyclerViewitemsList;

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView textTitleTextView;
            public VBButton followButton;
            public LinearLayout likerItemMainContent;
            public VBImageView userProfileThumbnail;

            /**
             * findViewById returns null for any id absent from the inflated layout, so subclasses
             * cannot count on these four fields being set.
             */
            public ViewHolder(View v) {
                super(v);

                this.textTitleTextView = v.findViewById(R.id.award_item_username);
                this.userProfileThumbnail = v.findViewById(R.id.award_item_thumbnail);
                this.followButton = v.findViewById(R.id.award_list_follow_button);
                this.likerItemMainContent = v.findViewById(R.id.award_list_item_main_content);
            }

        }


        /**
         * Card for one challenge, showing its title, an open or closed subtitle, the entry count
         * and up to three recent photos.
         */
        public class ContestChallengeHolder extends ViewHolder {
            public View currentView;

            public VBTextView challengeSubtitleTxtView;
            public RelativeLayout photosContainerView;
            public TextView challengeTitleTxtview;
            public TextView challengeEntriesTxtView;
            public RelativeLayout challengeItemViewContainer;
            public View searchBackground;
            public VBImageView photoImageView1;
            public VBImageView photoImageView2;
            public VBImageView photoImageView3;

            public ContestChallengeHolder(View v) {
                super(v);

                currentView = v;

                challengeSubtitleTxtView = v.findViewById(R.id.challenge_subtitle_label);
                photosContainerView = v.findViewById(R.id.photosContainerView);
                challengeTitleTxtview = v.findViewById(R.id.challege_name_textview);
                challengeEntriesTxtView = v.findViewById(R.id.count_challege_entrie_textview);
                challengeItemViewContainer = v.findViewById(R.id.challenge_item_container);

                photoImageView1 = v.findViewById(R.id.last_photo_challenge_1);
                photoImageView2 = v.findViewById(R.id.last_photo_challenge_2);
                photoImageView3 = v.findViewById(R.id.last_photo_challenge_3);

                // The photo row height is one third of the width left after 60 dp. If dpToPx gives
                // 180 px at density 3, a 1080 px screen yields (1080 - 180) / 3 = 300 px.
                if (mContext != null) {

                    int padding = Utils.dpToPx(60, mContext);
                    int lado = 0;
                    if (mScreenWidth > 0) {
                        lado = (mScreenWidth - padding) / 3;
                    }

                    // Skipped when the width was unknown or no wider than the padding, which keeps
                    // the layout's height.
                    if (lado > 0) {
                        photosContainerView.getLayoutParams().height = lado;
                        photosContainerView.requestLayout();
                    }
                }

            }

            /**
             * Clearing through Glide cancels any pending load for each slot and releases its
             * image.
             */
            public void recycleData() {
                Glide.with(currentView).clear(photoImageView1);
                Glide.with(currentView).clear(photoImageView2);
                Glide.with(currentView).clear(photoImageView3);
            }

        }

        public class HeaderChallengeHolder extends ViewHolder {
            public View currentView;

            public TextView titleText;
            public TextView subtitleText;

            public HeaderChallengeHolder(View v) {
                super(v);

                currentView = v;

                titleText = v.findViewById(R.id.recycler_section_title);

            }

        }


        /**
         * Row hosting a nested horizontal list. Its constructor builds the nested adapter,
         * publishes it and the list into the outer adapter's fields, and loads the items at once.
         */
        public class JoinedChallengeHolder extends ViewHolder {
            public View currentView;

            public TextView titleText;
            public TextView subtitleText;

            public JoinedChallengeHolder(View v) {
                super(v);

                currentView = v;

                titleText = v.findViewById(R.id.recycler_section_title);
                subtitleText = v.findViewById(R.id.recycler_section_subtitle);

                // Assigned to the outer adapter's field, not a holder field, which is how
                // refreshScreen reaches this list.
                recyclerViewitemsList = v.findViewById(R.id.recycler_section_list);

                if (recyclerViewitemsList != null && parentFragment != null) {
                    // A horizontal layout with start snapping, so each swipe settles with an item
                    // aligned to the start edge.
                    recyclerViewitemsList.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment, LinearLayoutManager.HORIZONTAL, false));
                    GravitySnapHelper snapHelperStart = new GravitySnapHelper(Gravity.START);
                    snapHelperStart.attachToRecyclerView(recyclerViewitemsList);
                }

                if (parentFragment != null) {
                    // Each holder instance builds a fresh nested adapter, replacing any earlier
                    // one in mVoteSectionAdapter.
                    mVoteSectionAdapter = new ChallengesJoinedAdapter(mContext,parentFragment);

                    recyclerViewitemsList.setAdapter(mVoteSectionAdapter);

                    // White vertical dividers, sized from a dimension resource, separate the
                    // horizontal items.
                    recyclerViewitemsList.addItemDecoration(new VerticalDividerItemDecoration.Builder(parentFragment)
                            .color(Color.WHITE)
                            .sizeResId(R.dimen.horizontal_divider_space)
                            .build());

                }

                if (recyclerViewitemsList != null) {
                    // Adds an elastic over-scroll effect at both horizontal ends.
                    OverScrollDecoratorHelper.setUpOverScroll(recyclerViewitemsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
                }

                // Runs at construction, so items load once per holder rather than on every bind.
                loadView();

            }

            /**
             * Loads the data
             */
            public void loadView() {

                // Needs the nested adapter, which is built only when an activity was passed in.
                if (mVoteSectionAdapter == null) {
                    return;
                }

                LogUtils.showConsoleMessage("load oad contestvote items for new section collections items `111111");

                if (recyclerViewitemsList != null) {
                    mVoteSectionAdapter.loadItems(recyclerViewitemsList);
                }

            }

        }



        /**
         * Placeholder card used for the "empty_joined" marker; tapping its image opens the
         * create-challenge screen.
         */
        public class EmptyChallengeHolder extends ViewHolder {

            public View currentView;

            public VBImageView contestImageViewBlur;
            public VBImageView contestImageView;
            public TextView contestPrizeTextView;
            public TextView contestTitleTextView;
            public TextView contestDaysLeftLabel;
            public RelativeLayout lockedContainer;

            public TextView titleTutorailCollectionTextView;

            public VBImageView imageView;
            public VBImageView imageViewBG;

            public EmptyChallengeHolder(View v) {
                super(v);
                currentView = v;

                contestImageViewBlur = v.findViewById(R.id.contest_list_item_image_blur);
                contestImageView = v.findViewById(R.id.contest_list_item_image);
                contestPrizeTextView = v.findViewById(R.id.contest_list_item_prize_textview);
                contestTitleTextView = v.findViewById(R.id.contest_list_item_title);
                contestDaysLeftLabel = v.findViewById(R.id.contest_list_item_date_textview);
                lockedContainer = v.findViewById(R.id.lockIconContainer);

            }

            /**
             * Clears both images only when the newer Glide path is in use, matching the case where
             * onBindViewHolder loads them.
             */
            public void recycleData() {

                if (Global.useLastGlideVersion) {
                    Glide.with(currentView).clear(contestImageView);
                    Glide.with(currentView).clear(contestImageViewBlur);
                }
            }
        }

    }


    /**
     * Serializes the whole adapter list, markers included, into the "viewBug" preferences under
     * mLocalKey. It requires an attached activity and a created adapter. On a serialization error
     * nothing is put, so the stored value stays as it was.
     */
    public void commitLocalChanges() {
        if (mLikersAdapter.getDataList() != null) {

            // Local Storage
            SharedPreferences sharedPref = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();

            try {
                editor.putString(mLocalKey, ObjectSerializer.serialize(mLikersAdapter.getDataList()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            editor.apply(); // Commit Changes
        }
    }

    /**
     * Removes the stored list, but does nothing until the adapter and its list exist.
     */
    public void deleteLocalChanges() {
        if (mLikersAdapter != null) {
            if (mLikersAdapter.getDataList() != null) {
                // Local Storage
                SharedPreferences sharedPref = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.remove(mLocalKey);
                editor.apply(); // Commit Changes
            }
        }
    }

    /**
     * Requests the next page. The guards stop it once the last page came back empty or while a
     * request is in flight. The generation is captured when the request is built and compared in
     * both callbacks.
     */
    public void downloadMyChallenges() {

        // Stop if not more data
        if (hasMoreData == false) {
            return;
        }

        if (downloadingData == true) {
            // while it is downloading data avoid start another connection
            return;
        } else {
            downloadingData = true;
        }

        String urlGETRequest;

        LogUtils.showConsoleMessage("Full requested info");

        // Incremented before the request, so the first call asks for page 1; onError undoes the
        // increment.
        currentPage += 1;

        urlGETRequest = "https://www.photo-app.example/user/challenges/submissions/created?output=json&page=" + currentPage;

        // create the request
        ANRequest.GetRequestBuilder myBlogRequest = new ANRequest.GetRequestBuilder(urlGETRequest);

        // Bypasses any cached response, so each page comes from the network.
        myBlogRequest.getResponseOnlyFromNetwork();

        myBlogRequest.setTag("myChallengesREquestView");
        myBlogRequest.setPriority(Priority.IMMEDIATE);
        ANRequest myProfileRequest = myBlogRequest.build();
        // Suppose a refresh comes after page 3 was requested. It raises the generation from 0 to
        // 1, so the page 3 reply, still carrying 0, is dropped and cannot append to the cleared
        // list.
        final int generation = requestGeneration;

        myProfileRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A dropped stale reply leaves downloadingData alone, because refreshData has
                // already cleared it for the new request.
                if (generation != requestGeneration) return;

                try {

                    // The flag is cleared before parsing, so a failing update does not block later
                    // pages; exceptions from parsing or updating are swallowed.
                    downloadingData = false;

                    // optJSONObject returns null when "data" is missing or is not an object.
                    JSONObject reponseObj = response.optJSONObject("data");
                    updateCurrentPhotoData(reponseObj);

                } catch (Exception err) {
                }

            }

            @Override
            public void onError(ANError error) {
                if (generation != requestGeneration) return;
                // The flag is cleared so a later scroll or refresh can try again. currentPage is
                // set back, so the next call asks for the page that failed.
                currentPage -= 1;
                downloadingData = false;
                // Stops the pull-to-refresh spinner that a refresh may have started.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the parameters stored by newInstance, if any.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_launch_challenges, container, false);

        // Must run first, because it looks up swipeRefreshLayout, which the refresh set-up below
        // dereferences.
        setupConfigurationView(view);

        // Items recycler view, set up for every new view. The adapter is kept across views.
        mLikersRecyclerListView = (RecyclerView) view.findViewById(R.id.likers_list);

        mLayoutManager = new LinearLayoutManagerWrapper(getContext());

        mLikersRecyclerListView.setLayoutManager(mLayoutManager);

        // Thanks to the null check, loaded pages stay in place when the view is rebuilt; only a
        // new fragment instance starts with an empty list.
        if (mLikersAdapter == null) {

            // The application context serves resources and Glide, while the activity is used to
            // start screens and build the nested list.
            mLikersAdapter = new LikerContentAdapter(mLikersData, ViewBugApplication.getAppContext(), getActivity());

            // The load-more hook is how binding near the end triggers the next download.
            mLikersAdapter.setmListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    downloadMyChallenges();
                }

                @Override
                public void saveOnStateForItems() {

                }
            });

        }

        mLikersRecyclerListView.setAdapter(mLikersAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Reset Local Storage
                SharedPreferences sharedPref = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();

                // Drops the HomeContestFragment store key and a "currentPage" entry from the
                // shared preferences before reloading.
                editor.remove(HomeContestFragment.CONTEST_HOME_JUST_FOR_YOU_LOCAL_STORE_KEY);
                editor.remove("currentPage");

                editor.apply(); // Commit Changes

                // Reset the content values
                currentPage = 1;


                // refreshData resets paging to 0 and raises the generation. The download it starts
                // therefore asks for page 1, and that reply clears the list.
                refreshData();
            }
        });

        swipeRefreshLayout.setDrawingCacheEnabled(true);

        // With the show-hide top bar enabled, the spinner starts lower. The start offset is the 30
        // dp value and the end offset is three times it, for example 90 px and 270 px at density
        // 3.
        if (Global.enableHomeShowHideTopBar) {
            int paddingTop = Utils.dpToPx(30, ViewBugApplication.getAppContext());

            swipeRefreshLayout.setDrawingCacheEnabled(true);

            swipeRefreshLayout.setProgressViewOffset(false, paddingTop, paddingTop * 3);
        }

        try {
            // Reflection reaches SwipeRefreshLayout's private spinner view to show an animated
            // logo. getDeclaredField looks only at the runtime class, so if the field is absent
            // the exception is printed and the default spinner stays.
            Field f = swipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            f.setAccessible(true);
            ImageView progress = (ImageView) f.get(swipeRefreshLayout);
            // set the gif here

            Glide.with(ViewBugApplication.getAppContext()).asGif().load(R.drawable.logo_gif).into(progress);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        // Starts loading as the view is created. If pages were already loaded, the kept
        // currentPage makes this fetch the next page, not the first.
        downloadMyChallenges();

        return view;
    }

    /**
     * Restarts the paging and downloads the first page again
     */
    public final void refreshData() {
        // Order matters: the generation is raised and downloadingData cleared before downloading.
        // That way the guard lets the new request through even while an older one is still in
        // flight.
        hasMoreData = true;
        currentPage = 0;
        requestGeneration++;
        downloadingData = false;
        downloadMyChallenges();
    }

    public void setupConfigurationView(View parentView) {
        swipeRefreshLayout = parentView.findViewById(R.id.discover_swipe_refresh_layout);
    }

    /**
     * Adds the downloaded challenges to the list and refreshes it
     *
     * @param reponseObj
     */
    public final void updateCurrentPhotoData(final JSONObject reponseObj) {

        // A response without a "data" object is ignored, and so is one without a "contest_subs"
        // array, apart from stopping the spinner.
        if (reponseObj == null) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        LogUtils.showConsoleMessage("My Challenge: " + reponseObj);

        // optJSONArray returns null when "contest_subs" is absent.
        JSONArray itemsArray = reponseObj.optJSONArray("contest_subs");
        if (itemsArray != null) {

            // An empty page marks the end but is still processed below, so a first page can clear
            // the list.
            if (itemsArray.length() == 0) {
                hasMoreData = false;
            }

            // Page 1 means that it is a refresh request
            if (currentPage == 1) {
                mLikersData.clear();
            }

            // Start of the newly added range. With 10 rows already shown and a page of 5, start is
            // 10 and finalPosition is 15, so 5 rows are announced as inserted.
            final int start = mLikersData.size();

            for (int i = 0; i <= itemsArray.length() - 1; i++) {
                JSONObject entry = itemsArray.optJSONObject(i);
                Objects.toString(entry);

                // Each entry becomes a VBExplore. An entry that is not an object yields null from
                // optJSONObject and is passed to the constructor as is.
                VBExplore contestObj = new VBExplore(entry);

                mLikersData.add(contestObj);
            }

            if (mLikersData.size() > 0) {

                if (mLikersAdapter != null) {

                    final int finalPosition = mLikersData.size();

                    Activity mainAct = getActivity();
                    // Without an attached activity, the rows stay in the list unannounced and
                    // nothing is persisted.
                    if (mainAct == null) return;

                    // Notifications and the spinner change run on the UI thread, and currentPage
                    // is read when the runnable runs.
                    mainAct.runOnUiThread(new Runnable() {
                        public void run() {

                            // A first page replaced the list, so old positions no longer match and
                            // a full rebind is used.
                            if (currentPage == 1) {

                                mLikersAdapter.notifyDataSetChanged();

                            } else {

                                if (Global.avoidCrashOnItemsRecyclerView) {

                                    try {
                                        mLikersAdapter.notifyItemRangeInserted(start, finalPosition - start);
                                    } catch (Exception err) {
                                        mLikersAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    mLikersAdapter.notifyItemRangeInserted(start, finalPosition - start);
                                }
                            }


                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });

                    // Persisted on every page that leaves the list non-empty.
                    commitLocalChanges();
                }
            } else {
                // Empty Content
                mLikersData.add("empty_joined");

                // Suppose page 1 returns no items: the list was cleared above, so the marker alone
                // makes the adapter show the empty card.
                mLikersAdapter.notifyDataSetChanged();

                swipeRefreshLayout.setRefreshing(false);
            }

        } else {
            swipeRefreshLayout.setRefreshing(false);
        }


    }

}
