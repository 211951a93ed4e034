/*
 * Shows a shared upload as one vertical RecyclerView over a mixed list of model objects such as
 * previews, tags, comments and photos. onCreate reads the image URL and photo ID, and onCreateView
 * posts setUIComponents, which configures the list and requests upload information on a new
 * thread. The parsed upload_info reaches addSpecialHeaderWithJoinedInfo on the UI thread, which
 * builds a fresh adapter over mDataPhotos and inserts the header rows. The adapter picks each
 * row's layout by item class, triggers load-more near the end, and reports comments and tag taps
 * back through an OnJoinedHeaderListener. Photo taps store the rows in SharedPreferences for
 * PhotoFlowActivity, whose result reloads them.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.squareup.picasso.Picasso;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.ViewBugApplication;
import com.lornenex.viewbug.adapters.HorizontalDiscoverSuggestedAdapter;
import com.lornenex.viewbug.interfaces.ContestCellViewDelegate;
import com.lornenex.viewbug.interfaces.OnJoinedHeaderListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Comment;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.ContestCategory;
import com.lornenex.viewbug.model.JoinContestTags;
import com.lornenex.viewbug.model.JoinedHeader;
import com.lornenex.viewbug.model.LastMembers;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.SharedImagePreview;
import com.lornenex.viewbug.model.UploadShareInfo;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.model.ViewMoreCommentsItems;
import com.lornenex.viewbug.model.WriteCommentField;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.ChallengesTags;
import com.lornenex.viewbug.widget.ContestCellView;
import com.lornenex.viewbug.widget.GlideChip;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBEditText;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executors;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.CacheControl;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

public class UploadSharedFragment extends ViewBugFragment {
    /**
     * Argument keys: onCreate stores the ARG_PARAM1 value in image_url and the ARG_PARAM2 value in
     * photoID.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public static final String LOCAL_STORAGE_KEY = "ContestJoinedFragment";
    public static String TAG = "ContestDetailJoinedTa";
    /**
     * Passed to the adapter's constructor when addSpecialHeaderWithJoinedInfo builds it; it stays
     * empty unless it is set before then.
     */
    public String mContestName = "";

    /**
     * Image shown in the preview row; when it is still null, addSpecialHeaderWithJoinedInfo adds
     * no SharedImagePreview at index 0.
     */
    public String image_url;
    /**
     * Sent as the PhotoFlowActivity title extra when a photo is tapped.
     */
    public String mParam1;

    /**
     * Host activity acting as listener, set in onAttach and cleared in onDetach; onButtonPressed
     * checks it for null.
     */
    public OnFragmentInteractionListener mListener;
    /**
     * Page counter; checkNextRequest includes it in its log line.
     */
    public int currentPage;

    /**
     * Path appended to the site root in postNewComment; while it is empty, postNewComment returns
     * before sending anything.
     */
    public String comment_url = "";

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment;
     * onCreateView posts setUIComponents through it.
     */
    public Handler handler = new Handler();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UploadSharedFragment.
     */
    public static UploadSharedFragment newInstance(String param1, String param2) {
        UploadSharedFragment fragment = new UploadSharedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The framework keeps the arguments across fragment recreation, so onCreate can read them
        // again after a configuration change.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Row list shared by reference with the adapter's mDataset; addSpecialHeaderWithJoinedInfo
     * replaces it with a new list on each run, so its size tracks the adapter's row count.
     */
    public ArrayList<Object> mDataPhotos;

    /**
     * Appends a page of photos on the UI thread, so callers on any thread can use it.
     * getActivity() is dereferenced without a check, so the fragment must still be attached, and
     * mPhotosDataAdapter is read when the runnable runs.
     */
    public final void addMoreItemsTotheReciclerView(final ArrayList<Photo> photoList) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The rows are added before the flags change. Clearing isLoading and setting
                // isMoreDataAvailable lets the next bind near the new end start another load-more.
                mPhotosDataAdapter.addMore(photoList);
                mPhotosDataAdapter.setLoading(false);
                mPhotosDataAdapter.setMoreDataAvailable(true);
                LogUtils.showConsoleMessage("Reload items on the load more items");
            }
        });

    }

    /**
     * Reloads the rows after PhotoFlowActivity returns, reading the list that onClickListener
     * serialized under ContestDetailsEntriesTabFragment.LOCAL_STORAGE_KEY. resultCode is not
     * checked, so this runs for any result of that request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.showConsoleMessage("On Activity Result Example");
        if (requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY) {
            getActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences prefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            try {
                ArrayList<Photo> aMyPhotos;
                ArrayList<Photo> aCustomPhotos = new ArrayList<Photo>();
                // When the key is missing, the default is an empty list serialized on the spot, so
                // deserialization yields an empty list and replaceAllWithArray changes no rows and
                // only calls notifyDataSetChanged.
                aMyPhotos = (ArrayList<Photo>) ObjectSerializer.deserialize(prefs.getString(ContestDetailsEntriesTabFragment.LOCAL_STORAGE_KEY, ObjectSerializer.serialize(aCustomPhotos)));
                if (mPhotosDataAdapter != null) {
                    mPhotosDataAdapter.replaceAllWithArray(aMyPhotos);
                }
            } catch (IOException e) {
                // On a serialization failure the adapter keeps its current rows.
                e.printStackTrace();
            }
        }
    }

    /**
     * Fails fast with a RuntimeException when the host activity does not implement
     * OnFragmentInteractionListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards the URI to the host; after onDetach it does nothing because mListener is null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Without arguments, image_url stays null and photoID keeps its empty default, so the upload
     * request is sent with an empty media_ids value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            image_url = getArguments().getString(ARG_PARAM1);
            photoID = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_contest_details_joined, container, false);
        // setUIComponents finds the RecyclerView through getActivity() rather than v, so it is
        // posted to run after this method has returned the inflated view.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setUIComponents();

            }
        });


        return v;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference makes onButtonPressed a no-op once the fragment is detached.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Recycler view
     */
    public class ContestDetailsEntriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type codes: getItemViewType returns one based on the item's class, and
         * onCreateViewHolder and onBindViewHolder branch on it. ITEM_PHOTO is the fallback for any
         * class that is not matched.
         */
        public static final int ITEM_PHOTO = 0;
        public static final int ITEM_HEADER = 1;
        public static final int ITEM_WRITE_FIELD  = 2;
        public static final int ITEM_COMMENT_ITEM  = 3;
        public static final int ITEM_TAGS_ITEM = 4;
        public static final int ITEM_MEMBERS_ITEM = 5;
        public static final int ITEM_VIEW_MORE_COMMENTS_ITEM = 6;
        public static final int ITEM_IMAGE_PREVIEW = 7;
        public static final int ITEM_CHALLENGES_TAGS_ITEM = 8;


        /**
         * Called from onBindViewHolder when a row near the end is bound while more data is
         * available and no load is running.
         */
        public OnLoadMoreListener onLoadMoreListener;
        /**
         * Row items of mixed classes. It is the same list object that was passed to the
         * constructor, so the fragment's mDataPhotos sees every change.
         */
        public ArrayList<Object> mDataset;
        public Context mContext;
        /**
         * Sent as the PhotoFlowActivity URL extra on a photo tap.
         */
        public String mURL;
        public String mContestName;
        public Fragment parentFragment;
        /**
         * Overwritten each time a DiscoverSuggestedUsersHolder is constructed, so it holds the
         * inner adapter of the members row created most recently.
         */
        public HorizontalDiscoverSuggestedAdapter mDiscoverSuggestedSectionAdapter;
        public final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
        /*
       Info device
        */
        public int mScreenWidth;
        public int mScreenHeight;
        public OnJoinedHeaderListener onJoinedListener;


        /**
         * The list is kept by reference, not copied, so the caller and this adapter share one row
         * list.
         */
        public ContestDetailsEntriesAdapter(ArrayList<Object> list, Context context, String url, String contestName,Fragment parentFrag) {

            parentFragment = parentFrag;
            mDataset = list;
            mContext = context;
            mURL = url;
            mContestName = contestName;

            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point dSize = new Point();
            display.getSize(dSize);
            // Display size in pixels, read once here; photo row heights are computed from the
            // width.
            mScreenWidth = dSize.x;
            mScreenHeight = dSize.y;

        }

        /**
         * Inserts one row and notifies only that position; position must lie between 0 and the
         * current size.
         */
        public void add(int position, Object photo) {
            mDataset.add(position, photo);
            notifyItemInserted(position);

        }

        /**
         * Appends a page at the end and notifies the inserted range. Example: with 3 rows and 5
         * new photos, currentSize is 3 and rows 3 to 7 are reported as inserted.
         */
        public void addMore(ArrayList<Photo> items) {
            int currentSize = mDataset.size();
            mDataset.addAll(items);
            // When Global.avoidCrashOnItemsRecyclerView is set, a range notification that throws
            // falls back to a full refresh.
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRangeInserted(currentSize,items.size());
                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemRangeInserted(currentSize, items.size());
            }
        }

        /**
         * Inserts comments starting at statIndex; the rows that were at statIndex and after it
         * shift down by items.size().
         */
        public void addMoreFromIndex(ArrayList<Comment> items, int statIndex) {
            int currentSize = statIndex;
            mDataset.addAll(statIndex, items);
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRangeInserted(currentSize,items.size());
                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemRangeInserted(currentSize, items.size());
            }
        }

        /**
         * Inserts the typed comment right after the given row and refreshes the whole list. It
         * then hands the comment to onJoinedListener, which the fragment wires to postNewComment.
         * The local row is added whether or not the post later succeeds.
         */
        public void addNewCommentMessage(String comment, int position) {
            Comment newComment = new Comment();
            newComment.comment = comment;
            newComment.avatar = BaseModel.getmAvatar();
            newComment.userName = BaseModel.getGeneralUserName();
            // Example: with the write field at row 4, the new comment becomes row 5 and the rows
            // after it shift down by one.
            mDataset.add(position + 1, newComment);
            notifyDataSetChanged();

            if (onJoinedListener != null) {
                onJoinedListener.addNewComment(comment,position);
            }
        }

        /**
         * Appends one photo; NudityPhotoTask's callback uses it for each photo cleared after its
         * batch was shown.
         */
        public void addStack(Photo photo) {
            int currentSize = mDataset.size();
            mDataset.add(photo);
            notifyItemInserted(currentSize);
        }

        /**
         * The item must be in the list: indexOf returns -1 otherwise, and remove(-1) throws
         * IndexOutOfBoundsException.
         */
        public void remove(ContestCategory photo) {
            int index = mDataset.indexOf(photo);
            mDataset.remove(index);
            notifyItemRemoved(index);

        }

        /**
         * Expands a collapsed comment block by replacing the ViewMoreCommentsItems row at
         * statIndex with all of its comments, in place. Example: a row at 7 holding 4 comments is
         * removed, and the comments take rows 7 to 10.
         */
        public void pressviewAllItems(int statIndex) {
            // The row at statIndex must be a ViewMoreCommentsItems, or the cast throws
            // ClassCastException.
            ViewMoreCommentsItems  commentItems = (ViewMoreCommentsItems) mDataset.get(statIndex);
            ArrayList<Comment> allComments = commentItems.getAllcomments();
            mDataset.remove(statIndex);
            notifyItemRemoved(statIndex);
            mDataset.addAll(statIndex, allComments);
            notifyItemRangeInserted(statIndex, allComments.size());
        }


        /* Header viewholder */
        public class ViewHolderHeader extends RecyclerView.ViewHolder {
            public VBImageView imageImageViewBrowseByCategory;
            public VBImageView imageImageViewBrowseByCategoryBG;
            public VBTextView header_title;
            public VBTextView header_subtitle;

            /**
             * Only the title and subtitle views are looked up; the two image fields stay null in
             * this holder.
             */
            public ViewHolderHeader(View itemView) {
                super(itemView);
                header_title = (VBTextView)itemView.findViewById(R.id.joined_title);
                header_subtitle = (VBTextView)itemView.findViewById(R.id.header_textView);

            }
        }

        public class ViewHolderTags extends RecyclerView.ViewHolder {

            public ChipGroup tags_view;
            public VBTextView cell_title;
            public LinearLayout contest_recommended_view;
            /**
             * Set once loadTagsWith has filled the holder, so rebinding the same holder does not
             * append the contest cells a second time.
             */
            public Boolean view_loaded = false;
            public ViewHolderTags(View itemView) {
                super(itemView);
                tags_view = (ChipGroup)itemView.findViewById(R.id.tags_chip_group);
                cell_title  =(VBTextView)itemView.findViewById(R.id.joined_title);
                // The chip group is hidden; this holder shows its contests as cells in
                // contest_recommended_view.
                tags_view.setVisibility(View.GONE);
                contest_recommended_view = (LinearLayout)itemView.findViewById(R.id.content_view_recommended_contest);
                cell_title.setText(mContext.getResources().getText(R.string.TAGS_CONTESTS_TITTLE));
            }

            /**
             * Builds a checkable chip whose avatar icon is loaded from URL_avatar, with the local
             * avatar drawable as fallback. index becomes both the view id and the tag, so a
             * checked-change listener can map the id back to a list position.
             */
            public final Chip createChip(String name,String URL_avatar,int index) {
                GlideChip chip;
                ContextThemeWrapper contextThemeWrapper2;
                contextThemeWrapper2 = new ContextThemeWrapper(mContext, R.style.ChipStyleTheme);
                chip = new GlideChip(contextThemeWrapper2, null, R.style.ChipStyle);
                chip.setText(name);
                chip.setIconUrl(URL_avatar,contextThemeWrapper2.getResources().getDrawable(R.drawable.avatar));
                chip.setClickable(true);
                chip.setFocusable(true);
                chip.setCheckable(true);
                chip.setId(index);
                chip.setTag(index);
                chip.setChipBackgroundColor(mContext.getResources().getColorStateList(R.color.white));
                // 1dp stroke, 45dp minimum height and 15dp horizontal padding, each converted to
                // pixels for the current density.
                chip.setChipStrokeWidth(Utils.dpToPx(1,mContext));
                chip.setChipStrokeColor(mContext.getResources().getColorStateList(R.color.gray_lighter));
                chip.setChipMinHeight(Utils.dpToPx(45,mContext));
                int _paddingStandar = Utils.dpToPx(15,mContext);
                chip.setPadding(_paddingStandar,0,_paddingStandar,0);
                return chip;
            }

            /**
             * Produces a chip configured exactly as createChip does.
             */
            public final Chip createChipCustom(String name,String URL_avatar,int index) {
                GlideChip chip;
                ContextThemeWrapper contextThemeWrapper2;
                contextThemeWrapper2 = new ContextThemeWrapper(mContext, R.style.ChipStyleTheme);
                chip = new GlideChip(contextThemeWrapper2, null, R.style.ChipStyle);
                chip.setText(name);
                chip.setIconUrl(URL_avatar,contextThemeWrapper2.getResources().getDrawable(R.drawable.avatar));
                chip.setClickable(true);
                chip.setFocusable(true);
                chip.setCheckable(true);
                chip.setId(index);
                chip.setTag(index);
                chip.setChipBackgroundColor(mContext.getResources().getColorStateList(R.color.white));
                chip.setChipStrokeWidth(Utils.dpToPx(1,mContext));
                chip.setChipStrokeColor(mContext.getResources().getColorStateList(R.color.gray_lighter));
                chip.setChipMinHeight(Utils.dpToPx(45,mContext));
                int _paddingStandar = Utils.dpToPx(15,mContext);
                chip.setPadding(_paddingStandar,0,_paddingStandar,0);
                return chip;
            }

            /**
             * Adds a ContestCellView for each of at most 5 contests from getAllContestMax(5), once
             * per holder. Tapping a cell opens the contest through the fragment, not through
             * onJoinedListener.
             */
            public void loadTagsWith(JoinContestTags tags) {
                if (view_loaded) {
                    return;
                }
                ArrayList<Contest> elements = tags.getAllContestMax(5);
                for (int i = 0; i < elements.size(); ++i) {
                    Contest _contest = elements.get(i);
                    LogUtils.showConsoleMessage("Get Banner avatar: " + _contest.getAvatar());
                    String URL_Banner = Utils.getValidedAmazonBaseURLMediaDirect(_contest.getAvatar());
                    ContestCellView cellView = new ContestCellView(UploadSharedFragment.this.context, null);
                    cellView.setListener(new ContestCellViewDelegate() {
                        @Override
                        public void openContestWithItem(Contest contest_data) {
                            openContestScreenWithContest(contest_data);
                        }
                    });


                    double widthScreen = Utils.getScreenWidthContext(ViewBugApplication.getAppContext());
                    // Cells are 55% of the screen width, or 75% on tablets. Example: a 1080px wide
                    // phone gives 594px cells, and a 1600px tablet gives 1200px cells.
                    int cellWidth = (int) (0.55 * widthScreen);
                    if (Utils.is_Tablet(ViewBugApplication.context)) {
                        cellWidth = (int) (widthScreen * 0.75);
                    }

                    cellView.setupData(_contest,cellWidth);
                    this.contest_recommended_view.addView(cellView);
                }
                view_loaded = true;
            }
            /**
             * Clears view_loaded when a context is present, so the next loadTagsWith runs again;
             * the cells already added are not removed.
             */
            public void recycleData() {
                if (mContext != null) {
                    view_loaded = false;
                }
            }
        }
        
        /**
         * Row holder for challenge tags; unlike ViewHolderTags, it shows its items as chips in the
         * visible chip group.
         */
        public class ViewHolderChallengesTags extends RecyclerView.ViewHolder {
            public ChipGroup tags_view;
            public VBTextView cell_title;
            /**
             * Guards loadTagsWith so chips are added to a holder only once.
             */
            public Boolean view_loaded = false;

            public ViewHolderChallengesTags(View itemView) {
                super(itemView);
                tags_view = (ChipGroup)itemView.findViewById(R.id.tags_chip_group);
                cell_title = (VBTextView)itemView.findViewById(R.id.joined_title);
                cell_title.setText(mContext.getResources().getText(R.string.TAGS_CHALLENGE_TITTLE));
            }

            /**
             * Same chip configuration as ViewHolderTags.createChip, with index used as both id and
             * tag.
             */
            public final Chip createChip(String name,String URL_avatar,int index) {
                GlideChip chip;
                ContextThemeWrapper contextThemeWrapper2;
                contextThemeWrapper2 = new ContextThemeWrapper(mContext, R.style.ChipStyleTheme);
                chip = new GlideChip(contextThemeWrapper2, null, R.style.ChipStyle);
                chip.setText(name);
                chip.setIconUrl(URL_avatar,contextThemeWrapper2.getResources().getDrawable(R.drawable.avatar));
                chip.setClickable(true);
                chip.setFocusable(true);
                chip.setCheckable(true);
                chip.setId(index);
                chip.setTag(index);
                chip.setChipBackgroundColor(mContext.getResources().getColorStateList(R.color.white));
                chip.setChipStrokeWidth(Utils.dpToPx(1,mContext));
                chip.setChipStrokeColor(mContext.getResources().getColorStateList(R.color.gray_lighter));
                chip.setChipMinHeight(Utils.dpToPx(45,mContext));
                int _paddingStandar = Utils.dpToPx(15,mContext);
                chip.setPadding(_paddingStandar,0,_paddingStandar,0);
                return chip;
            }

            /**
             * Produces a chip configured exactly as createChip in this holder does.
             */
            public final Chip createChipCustom(String name,String URL_avatar,int index) {
                GlideChip chip;
                ContextThemeWrapper contextThemeWrapper2;
                contextThemeWrapper2 = new ContextThemeWrapper(mContext, R.style.ChipStyleTheme);
                chip = new GlideChip(contextThemeWrapper2, null, R.style.ChipStyle);
                chip.setText(name);
                chip.setIconUrl(URL_avatar,contextThemeWrapper2.getResources().getDrawable(R.drawable.avatar));
                chip.setClickable(true);
                chip.setFocusable(true);
                chip.setCheckable(true);
                chip.setId(index);
                chip.setTag(index);
                chip.setChipBackgroundColor(mContext.getResources().getColorStateList(R.color.white));
                chip.setChipStrokeWidth(Utils.dpToPx(1,mContext));
                chip.setChipStrokeColor(mContext.getResources().getColorStateList(R.color.gray_lighter));
                chip.setChipMinHeight(Utils.dpToPx(45,mContext));
                int _paddingStandar = Utils.dpToPx(15,mContext);
                chip.setPadding(_paddingStandar,0,_paddingStandar,0);
                return chip;
            }

            /**
             * Adds a chip for each of at most 5 challenges, titled with the challenge hash title
             * and using its banner URL for the icon. Chip i gets id i, which the checked listener
             * bound in onBindViewHolder uses as the index into getAllContest().
             */
            public void loadTagsWith(ChallengesTags tags) {
                if (view_loaded) {
                    return;
                }
                ArrayList<VBExplore> elements = tags.getAllContestMax(5);
                for (int i = 0; i < elements.size(); ++i) {
                    VBExplore _contest = elements.get(i);
                    String challengeTitle = _contest.getChallengeHashTitle();
                    String URL_Banner = Utils.getValidedViewbugBaseURLMediaDirect(_contest.getBanner());
                    LogUtils.showConsoleMessage("Get Banner challenge: " + URL_Banner);
                    Chip chip = this.createChip(challengeTitle,URL_Banner,i);
                    tags_view.addView(chip);
                }
                view_loaded = true;
            }
            /**
             * Clears the loaded flag when a context is present; chips already in the group stay
             * where they are.
             */
            public void recycleData() {
                if (mContext != null) {
                    view_loaded = false;
                }
            }
        }

        /**
         * Comment row holder; upLine and downLine draw the thread connectors that updateLines
         * switches on and off.
         */
        public class ViewHolderComment extends RecyclerView.ViewHolder {

            public VBTextView usernameTextView;
            public VBTextView textTitleTextView;
            public VBImageView userProfileThumbnail;
            public RelativeLayout swipeLayout;
            public RelativeLayout commentMainContent;
            public RelativeLayout replyContainer;
            public View upLine;
            public View downLine;

            public ViewHolderComment(View itemView) {
                super(itemView);
                textTitleTextView = (VBTextView)itemView.findViewById(R.id.comment_item_comment);
                userProfileThumbnail = (VBImageView)itemView.findViewById(R.id.comment_item_thumbnail);
                usernameTextView = (VBTextView)itemView.findViewById(R.id.comment_item_username);
                commentMainContent = (RelativeLayout)itemView.findViewById(R.id.comment_main_content_item);
                upLine = itemView.findViewById(R.id.upLineIndicator);
                downLine = itemView.findViewById(R.id.downLineIndicator);
                replyContainer = (RelativeLayout)itemView.findViewById(R.id.replyButtonContainer);
                swipeLayout = (RelativeLayout)itemView.findViewById(R.id.swipeCommentContainer);
            }

            /**
             * Maps a LINES_STATE value to the visibility of the two connectors. Any other value
             * leaves both as they were, which on a recycled holder means its previous state.
             */
            public void updateLines(int state) {
                if (state == LINES_STATE_NONE) {
                    this.upLine.setVisibility(View.GONE);
                    this.downLine.setVisibility(View.GONE);
                } else if (state == LINES_STATE_ONLY_UP) {
                    this.upLine.setVisibility(View.VISIBLE);
                    this.downLine.setVisibility(View.GONE);
                } else if (state == LINES_STATE_ONLY_DOWN) {
                    this.upLine.setVisibility(View.GONE);
                    this.downLine.setVisibility(View.VISIBLE);
                } else if (state == LINES_STATE_BOTH) {
                    this.upLine.setVisibility(View.VISIBLE);
                    this.downLine.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Holder for the row that expands a collapsed comment block.
         */
        public class ViewMoreComments extends RecyclerView.ViewHolder {
            public VBTextView view_more_field;
            public ViewMoreComments(View itemView) {
                super(itemView);
                view_more_field = (VBTextView)itemView.findViewById(R.id.comment_total_view);

            }
        }

        /**
         * Members row holder that shows users in a horizontal list with start snapping and
         * overscroll.
         */
        public class DiscoverSuggestedUsersHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public TextView subtitleText;
            public RecyclerView recyclerViewitemsList;
            public View searchBackground;
            /**
             * Set on the first loadItemsWithItmes call, so members are loaded only once per
             * holder.
             */
            public boolean viewloaded = false;
            public DiscoverSuggestedUsersHolder(View itemView) {
                super(itemView);
                this.titleText = (TextView) itemView.findViewById(R.id.recycler_section_title);
                this.subtitleText = (TextView) itemView.findViewById(R.id.recycler_section_subtitle);
                this.recyclerViewitemsList = (RecyclerView) itemView.findViewById(R.id.recycler_section_list);

                // Layout manager
                GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
                snapHelper.attachToRecyclerView(this.recyclerViewitemsList);

                this.recyclerViewitemsList.setLayoutManager(new LinearLayoutManagerWrapper(mContext, LinearLayoutManager.HORIZONTAL, false));
                // Each new holder creates its own inner adapter and stores it in the outer
                // adapter's shared field.
                mDiscoverSuggestedSectionAdapter = new HorizontalDiscoverSuggestedAdapter(mContext,parentFragment);
                this.recyclerViewitemsList.setAdapter(mDiscoverSuggestedSectionAdapter);
                this.recyclerViewitemsList.addItemDecoration(new VerticalDividerItemDecoration.Builder(parentFragment.getActivity())
                        .color(Color.WHITE)
                        .sizeResId(R.dimen.horizontal_divider_space)
                        .build());
                // Activate overscroll
                OverScrollDecoratorHelper.setUpOverScroll(this.recyclerViewitemsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            }

            /**
             * Loads members on the first call only. The flag is set before the null check, so a
             * missing inner adapter also blocks later attempts.
             */
            public void loadItemsWithItmes(ArrayList<User> items) {
                if (viewloaded) {
                    return;
                }
                viewloaded = true;
                if (mDiscoverSuggestedSectionAdapter != null) {
                    mDiscoverSuggestedSectionAdapter.loadItemsWithItems(items);
                }
            }

            /**
             * Asks the shared inner adapter to load its items.
             */
            public void loadView() {
                if (mDiscoverSuggestedSectionAdapter != null) {
                    mDiscoverSuggestedSectionAdapter.loadItems();
                }

            }
        }


        // Holder image preview 
        public class SharePreviewImageViewHolder extends RecyclerView.ViewHolder {
            /**
             * Holds the single preview image that onBindViewHolder fills.
             */
            public VBImageView preview_image;
            public SharePreviewImageViewHolder(View itemView) {
                super(itemView);
                preview_image = (VBImageView)itemView.findViewById(R.id.preview_photo_image_view);
            }
        }

        /**
         * Holder for the comment input row and the current user's avatar.
         */
        public class ViewHolderWriteField extends RecyclerView.ViewHolder {

            public VBEditText write_field;
            public VBImageView avatar_img_view;
            public ViewHolderWriteField(View itemView) {
                super(itemView);
                avatar_img_view = (VBImageView)itemView.findViewById(R.id.avatar_write_comment);
                write_field = (VBEditText)itemView.findViewById(R.id.write_comment_field);

            }
        }

        /* Photo item */
        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * Main photo view, plus a background view whose height is matched to it under
             * Global.useBackgroundImageSmallForEntries.
             */
            public VBImageView imageImageViewBrowseByCategory;
            public VBImageView imageImageViewBrowseByCategoryBG;
            public ViewHolder(View itemView) {
                super(itemView);
                // View images
                imageImageViewBrowseByCategory = (VBImageView) itemView.findViewById(R.id.discover_just_for_you_list_image_view);
                imageImageViewBrowseByCategoryBG = (VBImageView) itemView.findViewById(R.id.discover_just_for_you_list_image_view_bg);
            }
        }

        /**
         * Inflates the layout for the row type; any type not listed, ITEM_PHOTO included, gets the
         * photo layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh;
            if (viewType == ITEM_CHALLENGES_TAGS_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tags_view_cell, parent, false);
                vh = new ViewHolderChallengesTags(v);
            } else if (viewType == ITEM_IMAGE_PREVIEW) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_preview_image, parent, false);
                vh = new SharePreviewImageViewHolder(v);
            } else if (viewType == ITEM_VIEW_MORE_COMMENTS_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_more_comments_item, parent, false);
                vh = new ViewMoreComments(v);
            } else if (viewType == ITEM_MEMBERS_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_members_item, parent, false);
                vh = new DiscoverSuggestedUsersHolder(v);
            } else if (viewType == ITEM_TAGS_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_shared_tags_view, parent, false);
                vh = new ViewHolderTags(v);
            } else if (viewType == ITEM_COMMENT_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.join_comment_item, parent, false);
                vh = new ViewHolderComment(v);
            }else  if (viewType == ITEM_WRITE_FIELD){
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.write_comment_field, parent, false);
                vh = new ViewHolderWriteField(v);
            } else if (viewType == ITEM_HEADER) {
                // Delivery header view
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.joined_header_view, parent, false);
                vh = new ViewHolderHeader(v);
            } else { // Load view for photos

                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_just_for_you_item, parent, false);
                vh = new ContestDetailsEntriesAdapter.ViewHolder(v);
            }
            return vh;
        }
        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            if (holder instanceof ContestDetailsEntriesAdapter.ViewHolderTags) {
                ViewHolderTags holderData = (ViewHolderTags)holder;
            }
            super.onViewRecycled(holder);
        }

        /**
         * Starts load-more when needed, then fills the row by type. Every row except the preview
         * and photo rows gets full-span layout params.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The trigger can fire for any row type within the last Global.loadMoreItemsLess
            // positions. Example: with 20 rows and a value of 5, binding rows 15 to 19 can fire
            // it. isLoading is set before the call, so further binds do nothing until a response,
            // an error or addMoreItemsTotheReciclerView clears it.
            if (position >= getItemCount() - Global.loadMoreItemsLess && isMoreDataAvailable && !isLoading) {
                if (onLoadMoreListener != null) {
                    isLoading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }

            if (holder.getItemViewType() == ITEM_CHALLENGES_TAGS_ITEM) {
                final ViewHolderChallengesTags joinHeaderHolder = (ViewHolderChallengesTags)holder;
                final StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // Full span makes the row cross every column of the staggered grid.
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);

                final ChallengesTags  contest_tags = (ChallengesTags)mDataset.get(position);
                joinHeaderHolder.loadTagsWith(contest_tags);

                // The listener is replaced on each bind and captures this row's item, so it
                // matches the data currently bound.
                joinHeaderHolder.tags_view.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(ChipGroup group, int checkedId) {
                        LogUtils.showConsoleMessage("Item selected: " + checkedId);
                        Chip chipselected = (Chip)group.findViewById(checkedId);
                        if (chipselected != null) {
                            // The chip is unchecked right after a tap, so no selection is kept
                            // between taps.
                            chipselected.setChecked(false);
                            String data = Objects.toString(chipselected.getTag());
                            // The checked id is the chip index from loadTagsWith and is used
                            // directly as the index into getAllContest().
                            VBExplore explore = (VBExplore) contest_tags.getAllContest().get(checkedId);
                            if (explore != null && onJoinedListener != null) {
                                onJoinedListener.openChallengeScreen(explore);
                            }
                        }
                    }
                });


            } else if (holder.getItemViewType() == ITEM_IMAGE_PREVIEW) {
                SharePreviewImageViewHolder joinHeaderHolder = (SharePreviewImageViewHolder)holder;
                SharedImagePreview previewData = (SharedImagePreview)mDataset.get(position);
                String image_url = previewData.getImage_url();
                LogUtils.showConsoleMessage("Preview image url : " + image_url);
                // 80 is in pixels: Picasso resizes to an 80x80 px box, and centerInside keeps the
                // aspect ratio within it.
                int sizeItemImage = 80;
                Picasso.get().load(image_url).resize(sizeItemImage,sizeItemImage).noFade().centerInside().into(joinHeaderHolder.preview_image);

            } else if (holder.getItemViewType() == ITEM_VIEW_MORE_COMMENTS_ITEM) {
                final StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
                ViewMoreComments viewMoreHeaderHolder = (ViewMoreComments)holder;
                ViewMoreCommentsItems currentData = (ViewMoreCommentsItems)mDataset.get(position);
                // Shows the count from resume_display; for example, 12 gives "View all 12
                // comments".
                String value_view_more = String.format("View all %d comments",currentData.resume_display);
                viewMoreHeaderHolder.view_more_field.setText(value_view_more);
                // Implement click
                viewMoreHeaderHolder.view_more_field.setTag(position);
                // The click reads the index stored in the tag at bind time, which stays correct
                // only while no rows are inserted or removed above it without a rebind.
                viewMoreHeaderHolder.view_more_field.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int im_posiiton = (int)v.getTag();
                        LogUtils.showConsoleMessage("Show All comments");
                        pressviewAllItems(im_posiiton);
                    }
                });

            } else if (holder.getItemViewType() == ITEM_MEMBERS_ITEM) {
                final StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
                DiscoverSuggestedUsersHolder discoverHolder = (DiscoverSuggestedUsersHolder)holder;
                LastMembers members = (LastMembers)mDataset.get(position);
                // A null item leaves the row without members.
                if (members != null) {
                    discoverHolder.loadItemsWithItmes(members.getMembers());
                }

            } else if (holder.getItemViewType() == ITEM_TAGS_ITEM) {
                ViewHolderTags joinHeaderHolder = (ViewHolderTags)holder;
                final StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);

                // The checked chip id indexes getAllContest(), and the chosen contest opens
                // through onJoinedListener.
                final JoinContestTags  contest_tags = (JoinContestTags)mDataset.get(position);
                joinHeaderHolder.loadTagsWith(contest_tags);

                joinHeaderHolder.tags_view.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(ChipGroup group, int checkedId) {
                        LogUtils.showConsoleMessage("Item selected: " + checkedId);
                        Chip chipselected = (Chip)group.findViewById(checkedId);
                        if (chipselected != null) {
                            chipselected.setChecked(false);
                            String data = Objects.toString(chipselected.getTag());
                            Contest contestSelected = (Contest) contest_tags.getAllContest().get(checkedId);
                            if (contestSelected != null && onJoinedListener != null) {

                                onJoinedListener.openContestScreen(contestSelected);
                            }
                        }
                    }
                });


            }else if (holder.getItemViewType() == ITEM_COMMENT_ITEM) {
                final ViewHolderComment headerJoinHolder = (ViewHolderComment)holder;

                final StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
                // The row must hold a Comment, which getItemViewType ensures for
                // ITEM_COMMENT_ITEM.
                Comment currentComment = (Comment)mDataset.get(position);
                int mCurrentPosition = position;
                String entryPosition = String.valueOf(mCurrentPosition);

                // Comment text may carry Java-style escapes, which unescapeJava turns into
                // characters; for example, a literal backslash followed by n becomes a line break.
                headerJoinHolder.textTitleTextView.setText(StringEscapeUtils.unescapeJava(currentComment.getComment()));
                headerJoinHolder.usernameTextView.setText(currentComment.getUserName());

                String avatarURL = currentComment.getAvatarStringURL();
                LogUtils.showConsoleMessage("currentComment.getAvatarStringURL(): " + avatarURL);
                // Check if use new Glide version

                if (Global.useLastGlideVersion) {
                    // Without Global.useLastGlideVersion this block is skipped and no avatar is
                    // loaded, so a recycled holder keeps its previous image.
                    RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.avatar);
                    // 15dp corner radius converted to pixels; the transforms center-crop first and
                    // then round the corners.
                    int thumbnailCornersPx = ScreenUnitTools.convertDpToPixels(15.0F, context.getApplicationContext());
                    requestOptions.transforms(new CenterCrop(), new RoundedCorners(thumbnailCornersPx));
                    if (Global.useCrossFadeAnimtationGlide) {
                        Glide.with(UploadSharedFragment.this.context).load(avatarURL).apply(requestOptions)
                                .transition(DrawableTransitionOptions.withCrossFade()).
                                into(headerJoinHolder.userProfileThumbnail);

                    } else {
                        // Without cross-fade, the bitmap is loaded through a target whose
                        // setResource wraps it in a circular drawable, so the avatar ends up round
                        // rather than corner-rounded.
                        Glide.with(UploadSharedFragment.this.context)
                                .asBitmap()
                                .load(avatarURL)
                                .apply(requestOptions)
                                .into(new BitmapImageViewTarget(headerJoinHolder.userProfileThumbnail) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(UploadSharedFragment.this.context.getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        headerJoinHolder.userProfileThumbnail.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                    }
                }

                // Position tags on the content view and the thumbnail let click handlers find this
                // row.
                headerJoinHolder.commentMainContent.setTag(position);
                headerJoinHolder.userProfileThumbnail.setTagId(position);

                String title = currentComment.getComment();

                // Connector lines follow thread order. Example: rows [comment with replies, reply,
                // reply, plain comment] get ONLY_DOWN, BOTH, ONLY_UP and NONE.
                if (currentComment.isReplyComment()) {
                    // check position
                    int nextPosition = position + 1;
                    // A reply in the last row gets only the upper line.
                    if (nextPosition > mDataset.size() - 1) {
                        // No need to check
                        headerJoinHolder.updateLines(LINES_STATE_ONLY_UP);
                    } else {
                        // The next row is cast to Comment, so a reply row must either be last or
                        // be followed by another Comment row.
                        Comment nextComment = (Comment)mDataset.get(nextPosition);
                        String nextTitle = nextComment.getComment();
                        if (nextComment.isReplyComment()) {
                            headerJoinHolder.updateLines(LINES_STATE_BOTH);
                        } else {
                            headerJoinHolder.updateLines(LINES_STATE_ONLY_UP);
                        }

                    }

                } else if (currentComment.isHasReplyComments()) {
                    headerJoinHolder.updateLines(LINES_STATE_ONLY_DOWN);
                } else {
                    headerJoinHolder.updateLines(LINES_STATE_NONE);
                }

            }else if (holder.getItemViewType() == ITEM_WRITE_FIELD) {
                final ViewHolderWriteField headerJoinHolder = (ViewHolderWriteField)holder;
                final StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
                // The row index travels in the tag, so the editor action knows where to insert the
                // new comment.
                headerJoinHolder.write_field.setTag(position);

                headerJoinHolder.write_field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                        // DONE and NEXT both submit and are consumed even when the text is empty;
                        // other actions return false and keep their default handling.
                        if (actionId == EditorInfo.IME_ACTION_DONE
                                || actionId == EditorInfo.IME_ACTION_NEXT) {
                            LogUtils.showConsoleMessage("ENter new comment with text :" + view.getText());
                            int tagnumber = (int)view.getTag();
                            // Appending an empty string converts the CharSequence into a String.
                            String message = view.getText() + "";
                            if (!message.isEmpty()) {
                                addNewCommentMessage(message,tagnumber);
                                // Clear text
                                view.setText("");
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (parentFragment != null) {
                                    // Sets the host window to keep the soft keyboard hidden, then
                                    // hides the keyboard currently shown for this field.
                                    parentFragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                }

                                imm.hideSoftInputFromWindow(headerJoinHolder.write_field.getWindowToken(), 0);
                            }
                            return true;
                        }
                        return false;
                    }
                });


                // The avatar loads only when both Glide flags are on and BaseModel has an avatar.
                if (Global.useLastGlideVersion) {

                    RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.list_avatar_placeholder);
                    int thumbnailCornersPx = ScreenUnitTools.convertDpToPixels(15.0F, context.getApplicationContext());
                    requestOptions.transforms(new CenterCrop(), new RoundedCorners(thumbnailCornersPx));
                    if (Global.useCrossFadeAnimtationGlide) {
                        String currentUrl = BaseModel.getmAvatar();
                        if (currentUrl != null) {
                            // A relative avatar path is prefixed with Utils.getMediaPath(); for
                            // example, "avatars/u1.jpg" becomes the media path followed by
                            // "avatars/u1.jpg". Full http or https URLs are used as they are.
                            if (!currentUrl.contains("https://") && !currentUrl.contains("http://")) {
                                currentUrl = Utils.getMediaPath() + currentUrl;
                            }
                            LogUtils.showConsoleMessage("Current Avatar url : " + currentUrl);
                            Glide.with(UploadSharedFragment.this.context).load(currentUrl).apply(requestOptions)
                                    .transition(DrawableTransitionOptions.withCrossFade()).
                                    into(headerJoinHolder.avatar_img_view);
                        }

                    }
                }
            } else if (holder.getItemViewType() == ITEM_HEADER) {

                final StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);

                ViewHolderHeader joinHeaderHolder = (ViewHolderHeader)holder;
                // Get current data
                final JoinedHeader  joinheader_data = (JoinedHeader)mDataset.get(position);
                String title = joinheader_data.getTitle();
                // Title and subtitle are rendered as HTML, so markup in the header data shows as
                // styled text.
                joinHeaderHolder.header_title.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
                String subtitle = joinheader_data.getSubtitle();
                joinHeaderHolder.header_subtitle.setText(Html.fromHtml(subtitle, Html.FROM_HTML_MODE_LEGACY));


            } else if (holder.getItemViewType() == ITEM_PHOTO) {
                ContestDetailsEntriesAdapter.ViewHolder myImageViewHolder = (ContestDetailsEntriesAdapter.ViewHolder)holder;

                Photo photoEntry = (Photo)mDataset.get(position);
                // Both default to 1, so a missing or unparsable dimension leaves a 1 in the ratio;
                // with both missing, the row comes out square.
                float photoImageHeight = 1;
                float photoImageWidth = 1;
                if (photoEntry != null) {
                    String originalWidth = photoEntry.getOriginalWidth();
                    if (originalWidth != null){
                        try {
                            // photoImageHeight receives the original width and photoImageWidth the
                            // original height; the height formula below divides by the first and
                            // multiplies by the second.
                            photoImageHeight = Float.parseFloat(originalWidth);
                        }
                        catch(NumberFormatException nfe){
                        }
                    }
                    String originalHeighg = photoEntry.getOriginalHeight();
                    if (originalHeighg != null){
                        try {
                            photoImageWidth = Float.parseFloat(originalHeighg);
                        }
                        catch(NumberFormatException nfe){
                        }
                    }
                }


                int _screenWidth = mScreenWidth;
                int itemsPerPortraitRow = 2;
                // Three columns on tablets when Global.enableTabletUI is set, otherwise two.
                if (Global.enableTabletUI) {
                    if (Utils.isTablet(mContext)) {
                        itemsPerPortraitRow = 3;
                    } else {
                        itemsPerPortraitRow = 2;
                    }
                } else {
                    itemsPerPortraitRow = 2;
                }

                _screenWidth = mScreenWidth / itemsPerPortraitRow;

                // Keeps the photo's aspect ratio within one column. Example: a 1080px screen with
                // 2 columns gives 540px, and a 1200x800 original yields 540 / 1200 * 800 = 360px.
                int imageHeight = (int) (((float) _screenWidth / photoImageHeight) * photoImageWidth);
                myImageViewHolder.imageImageViewBrowseByCategory.getLayoutParams().height = imageHeight;
                if (Global.useBackgroundImageSmallForEntries) {
                    myImageViewHolder.imageImageViewBrowseByCategoryBG.getLayoutParams().height = imageHeight;

                }

                myImageViewHolder.imageImageViewBrowseByCategory.setTagId(position);
                myImageViewHolder.imageImageViewBrowseByCategory.setOnClickListener(onClickListener);
                if (Global.useBackgroundImageSmallForEntries) {
                    // Even rows get the lighter gray background and odd rows the darker one.
                    if (position % 2 == 0) {
                        myImageViewHolder.imageImageViewBrowseByCategoryBG.setBackgroundColor(Color.parseColor("#f0f0f0"));
                    } else {
                        myImageViewHolder.imageImageViewBrowseByCategoryBG.setBackgroundColor(Color.parseColor("#dedede"));
                    }

                }

                String  photoPreviewURL = "";
                // Default preview URL; some branches below pick a different one.
                if (Global.usePreview400Entries) {
                    photoPreviewURL = photoEntry.getWidePreview400PhotoStringURL();
                } else {
                    photoPreviewURL = photoEntry.getWidePreviewPhotoStringURL();
                }

                // Without Global.useLastGlideVersion, no image request is made for the row.
                if (Global.useLastGlideVersion) {
                    // New Version loading Image with
                    if (Global.useBackgroundImageSmallForEntries) {

                        // Load Background first
                        RequestOptions requestOptions_background = new RequestOptions();
                        // The small background caches the decoded resource and uses IMMEDIATE
                        // priority, while the main image below uses LOW, so the background is
                        // requested ahead of it.
                        requestOptions_background.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        requestOptions_background.priority(com.bumptech.glide.Priority.IMMEDIATE);
                        if (Global.useCrossFadeAnimtationGlide) {
                            String  photoPreviewSMALLURL = "";
                            if (Global.usePreview400Entries) {
                                photoPreviewSMALLURL = photoEntry.getSmallPreviewPhotoStringURL();
                            } else {
                                photoPreviewSMALLURL = photoEntry.getSmallPreviewPhotoStringURL();
                            }

                            Glide.with(mContext).load(photoPreviewSMALLURL).apply(requestOptions_background).transition(DrawableTransitionOptions.withCrossFade()).into(myImageViewHolder.imageImageViewBrowseByCategoryBG);
                            // Load main image
                            if (Global.usePreview400Entries) {
                                photoPreviewURL = photoEntry.getWidePreview400PhotoStringURL();
                            } else {
                                photoPreviewURL = photoEntry.getPreviewImageStringURL();
                            }
                            RequestOptions requestOptions_main_image = new RequestOptions();
                            requestOptions_main_image.diskCacheStrategy(DiskCacheStrategy.ALL);
                            requestOptions_main_image.priority(com.bumptech.glide.Priority.LOW);
                            if (Global.useCrossFadeAnimtationGlide){
                                Glide.with(mContext).load(photoPreviewURL).apply(requestOptions_main_image).transition(DrawableTransitionOptions.withCrossFade()).into(myImageViewHolder.imageImageViewBrowseByCategory);
                            } else {
                                Glide.with(mContext).load(photoPreviewURL).apply(requestOptions_main_image).into(myImageViewHolder.imageImageViewBrowseByCategory);
                            }
                        } else {
                            // Without cross-fade, only the main image loads; it reuses the
                            // background request options and still fades in.
                            if (Global.usePreview400Entries) {
                                photoPreviewURL = photoEntry.getWidePreview400PhotoStringURL();
                            } else {
                                photoPreviewURL = photoEntry.getPreviewImageStringURL();
                            }
                            Glide.with(mContext).load(photoPreviewURL).apply(requestOptions_background).transition(DrawableTransitionOptions.withCrossFade()).into(myImageViewHolder.imageImageViewBrowseByCategory);
                        }
                    } else {
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestOptions.priority(com.bumptech.glide.Priority.HIGH);
                        // Target size is the view's current width and the computed row height.
                        requestOptions.override(myImageViewHolder.imageImageViewBrowseByCategory.getWidth(),imageHeight);
                        // Gray placeholders alternate by row parity.
                        if (position % 2 == 0) {
                            requestOptions.placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_rect_gray_230));
                        } else {
                            requestOptions.placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_rect_gray_220));
                        }

                        // Cross-fade also requests a thumbnail at Global.thumbnailGlidePercentage
                        // of full size, shown until the full image arrives.
                        if (Global.useCrossFadeAnimtationGlide) {
                            // Include Thumbnail image
                            Glide.with(mContext).load(photoPreviewURL).
                                    thumbnail(Global.thumbnailGlidePercentage).
                                    apply(requestOptions).
                                    transition(DrawableTransitionOptions.withCrossFade()).
                                    into(myImageViewHolder.imageImageViewBrowseByCategory);
                        } else {
                            Glide.with(mContext).load(photoPreviewURL).apply(requestOptions).into(myImageViewHolder.imageImageViewBrowseByCategory);
                        }
                    }

                    // Preloads images for this row and the rows after it,
                    // Global.maxPreloadedImages in all, stopping at the end of the list. Example:
                    // at position 10 with a limit of 6, rows 10 to 15 are preloaded.
                    if (Global.usePreloadImages && Global.userPreloadImageOnEntries) {
                        int startItem = position;
                        int rangesize = Global.maxPreloadedImages;
                        int lastMaxRange = startItem + rangesize;
                        for ( ; startItem < lastMaxRange; startItem++) {
                            if (startItem < mDataset.size()) {
                                RequestOptions requestOptions = new RequestOptions();
                                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                                // Half the preload count only selects a priority and is above 0
                                // for a limit of 2 or more. Without background images the priority
                                // ends up HIGH either way, because it is set again after the
                                // choice.
                                int sharedPriorityRanges = Global.maxPreloadedImages / 2;
                                if (Global.useBackgroundImageSmallForEntries) {
                                    if (sharedPriorityRanges > 0) {
                                        requestOptions.priority(com.bumptech.glide.Priority.NORMAL);
                                    } else {
                                        requestOptions.priority(com.bumptech.glide.Priority.LOW);
                                    }

                                } else {
                                    if (sharedPriorityRanges > 0) {
                                        requestOptions.priority(com.bumptech.glide.Priority.HIGH);
                                    } else {
                                        requestOptions.priority(com.bumptech.glide.Priority.NORMAL);
                                    }
                                    requestOptions.priority(com.bumptech.glide.Priority.HIGH);
                                }

                                // Preload the same images when bind the view
                                Photo photoEntryPreload = (Photo)mDataset.get(startItem);
                                String  photoPreviewPreloadURL = "";
                                if (Global.useBackgroundImageSmallForEntries) {
                                    photoPreviewPreloadURL = photoEntryPreload.getSmallPreviewPhotoStringURL();
                                } else {
                                    if (Global.usePreview400Entries) {
                                        photoPreviewPreloadURL = photoEntryPreload.getWidePreview400PhotoStringURL();
                                    } else {
                                        photoPreviewPreloadURL = photoEntryPreload.getWidePreviewPhotoStringURL();
                                    }
                                }
                                // preload() fetches the image into Glide's caches without a target
                                // view.
                                Glide.with(mContext).load(photoPreviewPreloadURL).apply(requestOptions).preload();
                            }
                        }
                    }
                }
            }
        }

        // Implement event click
        public View.OnClickListener onClickListener = new View.OnClickListener() {
            // Photo tap handler shared by all photo rows.
            @Override
            public void onClick(View v) {
                // The row index comes from the tag id set in onBindViewHolder.
                int position = ((VBImageView) v).getTagId();
                // Save list of items
                if (mDataset != null) {
                    SharedPreferences pref = mContext.getSharedPreferences("viewBug", Context.MODE_PRIVATE); // 0 - for private mode
                    SharedPreferences.Editor editor = pref.edit();
                    try {
                        // The whole row list, header rows included, is serialized under the key
                        // that PhotoFlowActivity receives, and onActivityResult reads it back from
                        // there.
                        editor.putString(ContestDetailsEntriesTabFragment.LOCAL_STORAGE_KEY, ObjectSerializer.serialize(mDataset));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the activity started next can read the list.
                    editor.apply();
                }
                // Browse data with new activity
                int imageViewItemSelected = position; // Where the user interact with the image selected
                Intent intent = new Intent(getActivity(), PhotoFlowActivity.class);
                intent.putExtra(PhotoFlowActivity.kItemSelected, imageViewItemSelected);
                intent.putExtra(PhotoFlowActivity.kItemUrl, mURL);
                intent.putExtra(PhotoFlowActivity.kItemTitle, mParam1);
                intent.putExtra(PhotoFlowActivity.kItemLocalKey, ContestDetailsEntriesTabFragment.LOCAL_STORAGE_KEY);
                // The request code lets onActivityResult reload the list when the flow returns.
                startActivityForResult(intent, PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);
            }

        };


        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * The checks run in this order and the first match wins; Photo and any other class map to
         * ITEM_PHOTO.
         */
        @Override
        public int getItemViewType(int position) {
            if (mDataset.get(position) instanceof ChallengesTags) {
                return ITEM_CHALLENGES_TAGS_ITEM;
            }
            if (mDataset.get(position) instanceof SharedImagePreview) {
                return ITEM_IMAGE_PREVIEW;
            }
            if (mDataset.get(position) instanceof ViewMoreCommentsItems) {
                return ITEM_VIEW_MORE_COMMENTS_ITEM;
            }
            if (mDataset.get(position) instanceof LastMembers) {
                return ITEM_MEMBERS_ITEM;
            }
            if (mDataset.get(position) instanceof JoinContestTags) {
                return ITEM_TAGS_ITEM;
            }
            if (mDataset.get(position) instanceof Comment) {
                return ITEM_COMMENT_ITEM;
            }
            if (mDataset.get(position) instanceof WriteCommentField) {
                return ITEM_WRITE_FIELD;
            }
            if (mDataset.get(position) instanceof JoinedHeader) {
                return ITEM_HEADER;
            }
            return ITEM_PHOTO;
        }

        /**
         * An incoming list of equal or greater size replaces every row. A shorter list overwrites
         * only the first photos.size() rows. Example: with 10 rows and 7 photos, rows 0 to 6 are
         * replaced and rows 7 to 9 are kept.
         */
        public void replaceAllWithArray(ArrayList<Photo> photos) {
            LogUtils.showConsoleMessage("Replace  all items: " + photos.size());
            if (photos.size() == mDataset.size()) {
                mDataset.clear();
                mDataset.addAll(photos);
            } else if (photos.size() <= mDataset.size()) {
                for (int i=0; i< photos.size();++i) {
                    Photo currentPhoto = photos.get(i);
                    mDataset.set(i, currentPhoto);
                }
            } else {
                mDataset.clear();
                mDataset.addAll(photos);
            }
            notifyDataSetChanged();
        }

        /**
         * Connector states passed to ViewHolderComment.updateLines.
         */
        public int LINES_STATE_NONE = 0;
        public int LINES_STATE_ONLY_UP = 1;
        public int LINES_STATE_ONLY_DOWN = 2;
        public int LINES_STATE_BOTH = 3;

        public void setOnLoadMoreListener(OnLoadMoreListener listener) {
            this.onLoadMoreListener = listener;
        }

        public OnLoadMoreListener getOnLoadMoreListener() {
            return onLoadMoreListener;
        }

        /**
         * Gate for the load-more trigger in onBindViewHolder, which fires only while isLoading is
         * false and isMoreDataAvailable is true. The response and error listeners and
         * addMoreItemsTotheReciclerView reset these flags.
         */
        public  boolean isLoading = false;
        public  boolean isMoreDataAvailable = true;
        public  void setLoading(boolean set) {
            isLoading = set;
        }

        public  boolean isLoading() {
            return isLoading;
        }

        public  void setMoreDataAvailable(boolean set) {
            isMoreDataAvailable = set;
        }

        public  boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }

        public OnJoinedHeaderListener getOnJoinedListener() {
            return onJoinedListener;
        }

        public void setOnJoinedListener(OnJoinedHeaderListener onJoinedListener) {
            this.onJoinedListener = onJoinedListener;
        }
    }

    // Send Error
    public void handleErrorJoinedInformation() {

    }
    /**
     * Set in parseUploadInformation before the UI-thread post, then read by
     * addSpecialHeaderWithJoinedInfo.
     */
    public UploadShareInfo upload_info;
    // Get upload information
    public  void getShareUploadIngformation() {
        final String retrieve_url = "https://www.photocontest.example/photo-contests/uploads?output=json";
        String original_url = retrieve_url;
        // The fixed URL is passed through Utils.getWebserviceUrlWithBase before use.
        String url_entry = Utils.getWebserviceUrlWithBase(original_url);
        // Only the logged copy has its spaces encoded as %20; the request uses url_entry
        // unchanged.
        LogUtils.showConsoleMessage("urlStr: " + url_entry.replace(" ","%20"));
        // GET that forces the network past the cache, sends photoID as media_ids, and creates a
        // new single-thread executor on each call.
        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(url_entry)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("getUploadInformation")
                .addQueryParameter("media_ids",photoID)
                .setPriority(Priority.MEDIUM)
                .setExecutor(Executors.newSingleThreadExecutor());
        ANRequest requestGetUploadinformation = requestBuilder.build();
        requestGetUploadinformation.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // handle response
                if (response.optJSONObject("data") == null){
                    // A response without a data object is ignored, which leaves the list empty.
                    return;
                }

                // parseUploadInformation posts its UI work itself, so it does not depend on the
                // thread this callback runs on.
                parseUploadInformation(response);
            }
            @Override
            public void onError(ANError error) {
                // Errors are only logged; no adapter is created, so the list stays empty.
                LogUtils.showConsoleMessage("UPload erorr: " + error.getErrorDetail());
            }


        });

    }

    /**
     * Builds UploadShareInfo from the data object and posts the header rows to the UI thread; when
     * the fragment no longer has an activity, nothing is shown.
     */
    public void parseUploadInformation(JSONObject response_data){
        JSONObject mData = response_data.optJSONObject("data");
        if (mData != null) {
            upload_info = new UploadShareInfo(mData);
            // Reload items on the list
            if (getActivity() != null) {
                getActivity().runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        addSpecialHeaderWithJoinedInfo(upload_info);
                    }
                });
            }


        }
    }

    /**
     * Creates a new row list and adapter on every call, replacing any earlier ones, then adds the
     * preview, contest-tags and challenge-tags rows. It must run on the UI thread, and upload_info
     * must be non-null.
     */
    public void addSpecialHeaderWithJoinedInfo(UploadShareInfo upload_info) {
        LogUtils.showConsoleMessage("Im here");
        this.mDataPhotos = new ArrayList<>();
        // mDataPhotos is handed to the adapter by reference, so mDataPhotos.size() below is the
        // adapter's current row count.
        mPhotosDataAdapter = new ContestDetailsEntriesAdapter(this.mDataPhotos,getContext(),"",mContestName,UploadSharedFragment.this);

        // Routes comment submits, challenge taps and contest taps from the rows back to fragment
        // methods.
        mPhotosDataAdapter.setOnJoinedListener(new OnJoinedHeaderListener() {
            @Override
            public void addNewComment(String message,int position) {
                postNewComment(message,position);
            }

            @Override
            public void openChallengeScreen(VBExplore explore) {
                openChallengeScreenWithContest(explore);
            }

            @Override
            public void openContestScreen(Contest contest) {
                openContestScreenWithContest(contest);
            }

            @Override
            public void onLoadMoreComments() {
            }

        });

        // Load-more triggers from onBindViewHolder call loadMorePhotoEntries.
        mPhotosDataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMorePhotoEntries();
            }

            @Override
            public void saveOnStateForItems() {

            }
        });
        // The adapter is attached before any rows are added, and each add notifies its own
        // insertion.
        mContestDetailsEntriesGallery.setAdapter(mPhotosDataAdapter); // when API returns success
        if (mPhotosDataAdapter != null) {

            SharedImagePreview previewsImage;
            if (image_url != null) {
                previewsImage = new SharedImagePreview(image_url);
                // The preview goes first, at index 0.
                mPhotosDataAdapter.add(0, previewsImage);
            }

            // Header rows are ordered as follows. The preview goes at 0 and contest tags right after it.
            // Challenge tags come right after the contest tags, or right after the preview when there are none.
            // Example: with both present, the list reads preview, contest tags, challenge tags.
            if (upload_info.contestnBubbles.size() > 0) {

                JoinContestTags tags =  new JoinContestTags();
                tags.mContest = upload_info.contestnBubbles;
                // Appending at mDataPhotos.size() places the tags row after the preview, or at 0
                // when there is no preview.
                mPhotosDataAdapter.add(mDataPhotos.size() ,tags);
            }

            if (upload_info.challengesBubbles.size() > 0) {

                ChallengesTags tags_ = new ChallengesTags();
                tags_.mContest = upload_info.challengesBubbles;
                mPhotosDataAdapter.add(mDataPhotos.size() ,tags_);
            }
            // A full refresh follows the individual insert notifications.
            mPhotosDataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Configures the list and starts the data request, or returns without doing anything when the
     * fragment has no activity. The RecyclerView's layout params are cast to
     * FrameLayout.LayoutParams, so its parent must be a FrameLayout.
     */
    public void setUIComponents() {
        if (getActivity() == null) {
            return;
        }
        mContestDetailsEntriesGallery = (RecyclerView) getActivity().findViewById(R.id.contest_details_joined_recycler);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mContestDetailsEntriesGallery.getLayoutParams();
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;
        mContestDetailsEntriesGallery.setLayoutParams(layoutParams);
        // Size of RecyclerView contents should not affect its size
        mContestDetailsEntriesGallery.setHasFixedSize(true);

        RecyclerView.LayoutManager currentLayoutManager = null;
        // A single-column vertical staggered grid, so every row takes the full width.
        currentLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // Item prefetch is turned on only when global preloading is on and the per-row Glide
        // preloading in onBindViewHolder is off.
        if (Global.usePreloadImages) {
            if (!Global.userPreloadImageOnEntries) {
                currentLayoutManager.setItemPrefetchEnabled(true);
            }

        }

        if (!Global.removeAddDecoration) {
            mContestDetailsEntriesGallery.addItemDecoration(new VerticalDividerItemDecoration.Builder(getActivity())
                    .color(Color.WHITE)
                    .sizeResId(R.dimen.just_for_you_discover_divider_height)
                    .build());
            // Horizontal dividers
            mContestDetailsEntriesGallery.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                    .color(Color.WHITE)
                    .sizeResId(R.dimen.just_for_you_discover_divider_height)
                    .build());
        }
        // Half the padding dimension goes on the list and on every side of each item. Example: a
        // 16px dimension gives 8px of list padding and 8px offsets, so gaps are 16px both at the
        // edges and between neighbors.
        if (Global.addBorderSeparationEntries) {
            int integerBorderComputed = getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos) /2;
            mContestDetailsEntriesGallery.setPadding(integerBorderComputed, integerBorderComputed, integerBorderComputed, integerBorderComputed);
            // Clipping is turned off so items shifted by their offsets can draw into the padding.
            mContestDetailsEntriesGallery.setClipToPadding(false);
            mContestDetailsEntriesGallery.setClipChildren(false);
            final int spacing = integerBorderComputed;
            mContestDetailsEntriesGallery.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(spacing, spacing, spacing, spacing);
                }
            });
        }
        // The layout manager is set after the decorations; the adapter comes later, from
        // addSpecialHeaderWithJoinedInfo.
        mContestDetailsEntriesGallery.setLayoutManager(currentLayoutManager);
        // get data from server
        new Thread(new Runnable() {

            // Starts the upload-information request from a background thread; the request itself
            // runs on its own executor.
            public void run() {
                getShareUploadIngformation();

            }
        }).start();
    }

    /**
     * Opens the challenge only when the host is a ViewBugActivity; null data or any other host
     * does nothing.
     */
    public final void openChallengeScreenWithContest(final VBExplore contest_data) {
        if (contest_data != null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof ViewBugActivity) {

                ((ViewBugActivity)activity).openChallengeWithActivity(contest_data, getContext(), UploadSharedFragment.this);
            }
        }
    }

    /**
     * Opens the contest's coded URL in a ViewBugActivity host; null data, a null URL or any other
     * host does nothing.
     */
    public final void openContestScreenWithContest(final Contest contest_data) {
        if (contest_data != null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof ViewBugActivity) {
                ViewBugActivity bugActivity = (ViewBugActivity)activity;
                String url_coded = contest_data.getContestURLCoded();
                if (url_coded != null) {
                    bugActivity.openActivityWithURL(url_coded);
                }

            }

        }
    }


    /**
     * Found in setUIComponents and null before that method runs.
     */
    public RecyclerView mContestDetailsEntriesGallery;
    /**
     * Null until upload information has been parsed; the response and error listeners check it for
     * null before use.
     */
    public ContestDetailsEntriesAdapter mPhotosDataAdapter;
    /**
     * Lets only one comment post be in flight at a time; both callbacks reset it.
     */
    public boolean is_posting_new_comment = false;

    /**
     * Next-page entry point, called by the adapter's load-more listener, by checkNextRequest and
     * by PhotoListResponseListener.
     */
    public void loadMorePhotoEntries() {

    }

    /**
     * Requests another page when fewer items than Global.nRequestTotalItemsAreLess were added.
     * Example: with a threshold of 10, adding 4 requests more and adding 10 does not.
     */
    public final void checkNextRequest(int countAdded){
        LogUtils.showConsoleMessage("checkNextRequest Favorites Photos: " + countAdded  + " currenta page: " +currentPage);
        if (countAdded < Global.nRequestTotalItemsAreLess) {
            loadMorePhotoEntries();
        }
    }

    /**
     * The upload's photo ID from ARG_PARAM2, sent as media_ids.
     */
    public String photoID = "";

    /**
     * Cleared by PhotoListResponseListener and PhotoListErrorListener when a page request
     * finishes.
     */
    public boolean isRequestingData = false;

    /**
     * Sends a comment to the server. It returns at once when comment_url is empty or another post
     * is still running, so a comment submitted in the meantime appears locally but is not sent.
     */
    public void postNewComment(String comment, int position) {
        if (comment_url.isEmpty()) {
            return;
        }
        if (is_posting_new_comment){
            return;
        }
        is_posting_new_comment = true;

        LogUtils.showConsoleMessage("New Comment: " + comment + " Posiiton: " + position);
        // The comment path goes after the site root, and JSON output is requested, before the URL
        // passes through Utils.getWebserviceUrlWithBase.
        String comment_url_add = "https://www.photocontest.example" + comment_url + "?output=json";
        String url_add_comment = Utils.getWebserviceUrlWithBase(comment_url_add);
        if (url_add_comment.contains("//")) {
            url_add_comment = url_add_comment.replace("//","/");
        }

        // Form POST carrying form_id media_comment and the comment text, forced past the cache.
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder(url_add_comment);
        requestBuilder.setCacheControl(CacheControl.FORCE_NETWORK);
        requestBuilder.addBodyParameter("form_id", "media_comment");
        requestBuilder.addBodyParameter("comment", comment);
        requestBuilder.setTag("request_add_comment");
        requestBuilder.setPriority(Priority.MEDIUM);

        ANRequest requestPostComment = requestBuilder.build();
        requestPostComment.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // handle response
                is_posting_new_comment = false;
                // optBoolean yields false when success is missing, which leads to the error
                // handler; is_posting_new_comment has already been cleared either way, so the next
                // comment can be posted.
                Boolean success_request = response.optBoolean("success");
                if (success_request) {
                    JSONObject mData = response.optJSONObject("data");
                    if (mData != null) {
                        mData.has("comment");
                    } else {
                        handleErrorJoinedInformation();
                    }
                } else {
                    handleErrorJoinedInformation();
                }

            }
            @Override
            public void onError(ANError error) {
                // A failed request also clears the flag before the error handler runs.
                is_posting_new_comment = false;
                handleErrorJoinedInformation();
            }


        });
    }

}
