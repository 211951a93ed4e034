/*
 * Shows a list of the user's active challenge submissions, fetched from a web service, with
 * pull-to-refresh. onCreateView connects a RecyclerView to a LikerContentAdapter that shares the
 * fragment's mLikersData list, then calls downloadMyChallenges. That method fetches a JSON reply
 * and passes its data object to updateCurrentPhotoData. updateCurrentPhotoData rebuilds
 * mLikersData in place, notifies the adapter and serializes the list into shared preferences. The
 * downloadingData and hasMoreData flags decide whether a fetch may start, and refreshData sets
 * hasMoreData again before refetching. The adapter shows String entries as an empty-state card and
 * other entries as challenge cards that open ChallengeDetailActivity when tapped.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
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
import com.lornenex.viewbug.ChallengeDetailActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugApplication;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JoinedChallengesFragment extends ViewBugFragment {

   /**
    * Key under which commitLocalChanges stores the serialized list, and deleteLocalChanges removes
    * it, in the "viewBug" shared preferences file.
    */
   public String mLocalKey = "LikersListActivity";
   public RecyclerView mLikersRecyclerListView;
   public SwipeRefreshLayout swipeRefreshLayout;
   public RecyclerView.LayoutManager               mLayoutManager;
   public LikerContentAdapter                      mLikersAdapter;
   /**
    * Backing list that the adapter holds by reference. It contains VBExplore entries, or the
    * single string "empty" when a reply has no challenges. It is cleared and refilled in place and
    * never replaced, so the adapter keeps seeing the same list.
    */
   public ArrayList<Object> mLikersData      = new ArrayList<Object>();
   public ArrayList<String> mLikersList;
   /**
    * Goes up by one on each fetch in downloadMyChallenges and is reset to 0 by refreshData.
    */
   public int                                      currentPage = 0;
   /**
    * True while a request is in flight. downloadMyChallenges returns early while it is set, and
    * both response callbacks clear it.
    */
   public boolean                                  downloadingData = false;
   /**
    * Set to false only when a reply carries an empty "contest_subs" array. After that,
    * downloadMyChallenges does nothing until refreshData sets it to true again.
    */
   public boolean                                  hasMoreData = true;
   public static String TAG                = "LikersListActivity";


   public static final String ARG_PARAM1 = "param1";
   public static final String ARG_PARAM2 = "param2";

   public String mParam1;
   public String mParam2;
   public static RoundedBitmapDrawable dr;
   public JoinedChallengesFragment() { }
   /**
    * Packs the two strings into the argument bundle so they survive re-creation of the fragment;
    * onCreate copies them back into mParam1 and mParam2.
    */
   public static JoinedChallengesFragment newInstance(String param1, String param2) {
      JoinedChallengesFragment fragment = new JoinedChallengesFragment();
      Bundle args = new Bundle();
      args.putString(ARG_PARAM1, param1);
      args.putString(ARG_PARAM2, param2);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (getArguments() != null) {
         mParam1 = getArguments().getString(ARG_PARAM1);
         mParam2 = getArguments().getString(ARG_PARAM2);
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflate the layout for this fragment
      View contentView = inflater.inflate(R.layout.fragment_launch_challenges, container, false);
      // Must run before the refresh listener is attached below, because this call is what assigns
      // swipeRefreshLayout.
      setupConfigurationView(contentView);
      // The list and its layout manager are set up for every new view. The adapter is created only
      // while it is null, and it and mLikersData then persist for the life of this fragment instance.
      mLikersRecyclerListView = (RecyclerView) contentView.findViewById(R.id.likers_list);
      mLayoutManager = new LinearLayoutManagerWrapper(getContext());
      mLikersRecyclerListView.setLayoutManager(mLayoutManager);
      if (mLikersAdapter == null) {
         mLikersAdapter = new LikerContentAdapter(mLikersData, ViewBugApplication.getAppContext(), getActivity());
         // Load-more requests from the adapter go through the same guarded fetch, so a call made
         // while a request is in flight, or after hasMoreData has turned false, is ignored.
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
      swipeRefreshLayout.setOnRefreshListener(
            new SwipeRefreshLayout.OnRefreshListener() {
               @Override
               public void onRefresh() {
                  // Removes the stored home-contest key and page before reloading. The currentPage
                  // value of 1 set below does not reach the request: refreshData resets it to 0,
                  // and the fetch then raises it to 1.
                  SharedPreferences preferences = getActivity()
                        .getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                  SharedPreferences.Editor editor = preferences.edit();

                  editor.remove(HomeContestFragment.CONTEST_HOME_JUST_FOR_YOU_LOCAL_STORE_KEY);
                  editor.remove("currentPage");

                  editor.apply();

                  currentPage = 1;
                  refreshData();
               }
            }
      );
      swipeRefreshLayout.setDrawingCacheEnabled(true);
      if (Global.enableHomeShowHideTopBar) {
         // With the top-bar option on, the spinner starts 30dp down and travels to three times
         // that. For example, at density 2 it moves from 60px to 180px.
         int swipeProgressStartOffset = Utils.dpToPx(30, ViewBugApplication.getAppContext());
         swipeRefreshLayout.setDrawingCacheEnabled(true);
         swipeRefreshLayout.setProgressViewOffset(false, swipeProgressStartOffset, swipeProgressStartOffset * 3);
      }

      // Replace the refresh spinner with the animated logo
      try {
         // Reads the private "mCircleView" field of SwipeRefreshLayout to reach its spinner
         // ImageView and loads the GIF into it. If the field is absent or not accessible, the
         // exception's stack trace is printed and the default spinner stays.
         Field mCircleView = swipeRefreshLayout.getClass().getDeclaredField("mCircleView");
         mCircleView.setAccessible(true);
         ImageView progress = (ImageView) mCircleView.get(swipeRefreshLayout);
         Glide.with(ViewBugApplication.getAppContext())
               .asGif()
               .load(R.drawable.logo_gif)
               .into(progress);
      } catch (NoSuchFieldException e) {
         e.printStackTrace();
      } catch (IllegalAccessException e) {
         e.printStackTrace();
      }

      // Starts the first fetch for each new view. If a request is already running, or hasMoreData
      // is false, the call returns without doing anything.
      downloadMyChallenges();


      return contentView;

   }
   /**
    * Lets fetching resume after an empty reply by setting hasMoreData again. downloadingData is
    * not touched, so a request still in flight makes this fetch return early.
    */
   public final void refreshData() {
      hasMoreData = true;
      currentPage = 0;
      downloadMyChallenges();
   }
   public void setupConfigurationView(View currentView){


      swipeRefreshLayout = (SwipeRefreshLayout) currentView.findViewById(R.id.discover_swipe_refresh_layout);


   }
   /**
    * Serializes the adapter's list with ObjectSerializer into shared preferences under mLocalKey.
    * mLikersAdapter and getActivity() must be non-null; updateCurrentPhotoData calls this only
    * after checking both. If serialization throws IOException, the stack trace is printed and the
    * editor is applied with no change.
    */
   public void commitLocalChanges() {
      if (mLikersAdapter.getDataList() != null) {
         // Save data in shared preferences
         SharedPreferences preferences = getActivity()
               .getSharedPreferences("viewBug", Context.MODE_PRIVATE);

         SharedPreferences.Editor editor = preferences.edit();

         try {

            editor.putString(mLocalKey, ObjectSerializer.serialize(mLikersAdapter.getDataList()));

         } catch (IOException e) {
            e.printStackTrace();
         }

         editor.apply();
      }
   }
   /**
    * Removes the stored list from shared preferences and does nothing when the adapter or its list
    * is null. getActivity() must return an activity whenever the adapter and its list exist.
    */
   public void deleteLocalChanges() {
      if (mLikersAdapter != null && mLikersAdapter.getDataList() != null) {
         SharedPreferences preferences = getActivity()
               .getSharedPreferences("viewBug", Context.MODE_PRIVATE);

         SharedPreferences.Editor editor = preferences.edit();

         editor.remove(mLocalKey);

         editor.apply();
      }
   }
   public void downloadMyChallenges() {

      // hasMoreData is checked first, then downloadingData, and the flag is set only once both
      // checks pass. A second call therefore cannot start another request until a callback clears
      // the flag.
      if (!hasMoreData) {
         return ;
      }

      if (downloadingData) {
         return;
      }

      downloadingData = true;

      LogUtils.showConsoleMessage("Full requested info");

      // The page counter goes up before the request, although the URL carries no page value. After
      // refreshData resets it to 0 this makes it 1; a load-more call moves it to 2. Every reply
      // redraws the whole list whatever the page.
      currentPage++;

      String url = "https://www.photoshare.example/user/challenges/submissions/active?output=json";

      url = Utils.getWebserviceUrlWithBase(url);

      // Builds a GET request that takes its reply only from the network, tagged
      // "requestJoinedChallenge" and at IMMEDIATE priority. The URL is first passed through
      // Utils.getWebserviceUrlWithBase.
      ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder(url);
      builder.getResponseOnlyFromNetwork();
      builder.setTag("requestJoinedChallenge");

      builder.setPriority(Priority.IMMEDIATE);

      ANRequest request = builder.build();

      request.getAsJSONObject(new JSONObjectRequestListener() {
         @Override
         public void onResponse(JSONObject response) {

            try {

               // The flag is cleared before parsing, so an exception from updateCurrentPhotoData,
               // which the catch below swallows, still leaves fetching open. A reply without a
               // "data" object passes null, and updateCurrentPhotoData returns at once on null.
               downloadingData = false;

               JSONObject data = response.optJSONObject("data");

               updateCurrentPhotoData(data);

            } catch (Exception e) {

            }

         }

         @Override
         public void onError(ANError error) {

            // On failure the flag is cleared and the spinner stopped. mLikersData is left as it
            // was, and currentPage keeps the value it was raised to.
            downloadingData = false;

            swipeRefreshLayout.setRefreshing(false);

         }
      });
   }
   /**
    * Rebuilds the list from the "contest_subs" array of the reply's data object. A null object or
    * a missing array leaves the list, the flags and the spinner unchanged. An empty array sets
    * hasMoreData to false and leaves only the string "empty" in the list, which the adapter shows
    * as the empty-state card. Otherwise each array element becomes one VBExplore.
    */
   public final void updateCurrentPhotoData(JSONObject jsonObject) {

      if (jsonObject == null) {
         return ;
      }

      LogUtils.showConsoleMessage("My Challenge: " + jsonObject);

      JSONArray myChallenges = jsonObject.optJSONArray("contest_subs");

      if (myChallenges != null) {

         if (myChallenges.length() == 0) {
            hasMoreData = false;
         }
         // Each response replaces the whole list rather than appending to it. The adapter holds
         // this same ArrayList, so clearing it here also empties what the adapter shows until it is
         // notified.
         mLikersData.clear();

         // Example: an array of 3 objects gives 3 VBExplore entries at indices 0 to 2. Each gets
         // its challengeName from Utils.getLastPath applied to its "#hrefContest" string.
         for (int i = 0; i <= myChallenges.length() - 1; i++) {
            JSONObject challengeItem = myChallenges.optJSONObject(i);
            String challengeName = challengeItem.optString("#hrefContest");

            VBExplore currentExplorer = new VBExplore(challengeItem);
            String slugname = Utils.getLastPath(challengeName);
            currentExplorer.challengeName = slugname;

            mLikersData.add(currentExplorer);

         }

         if ((mLikersData.size() > 0)) {
            if (mLikersAdapter != null) {
               // The adapter notify and the spinner stop are posted through runOnUiThread. With no
               // activity attached, nothing is notified and nothing is saved, although mLikersData
               // has already been refilled.
               Activity currentActivity = getActivity();

               if (currentActivity != null) {
                  currentActivity.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        // Every reply replaces the whole list, so it is redrawn whole.
                        mLikersAdapter.notifyDataSetChanged();

                        swipeRefreshLayout.setRefreshing(false);
                     }
                  });

                  commitLocalChanges();
               }
            }
         } else {
            // Reached only when the array was empty, since every element adds one entry. Here the
            // adapter is notified directly rather than through runOnUiThread, and nothing is saved
            // to preferences.
            if (mLikersData.size() == 0) {
               mLikersData.add("empty");
               swipeRefreshLayout.setRefreshing(false);
               mLikersAdapter.notifyDataSetChanged();
            }

         }
      }
   }


   /**
    * Adapter over a mixed list: String entries get the empty-state card (view type 0), and every
    * other entry gets a challenge card (view type 1). Binding then branches on the entry's class,
    * Contest or VBExplore, to fill the card.
    */
   public class LikerContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

      public Context                          mContext;
      public ArrayList<Object>                      mDataset;
      public View.OnClickListener                     onClickListener;
      public View.OnClickListener                     onItemClickListenerImageView;
      public View.OnClickListener                     followButtonClickListener;
      public LikerContentAdapter mVoteSectionAdapter;
      public Activity                               mActivity;
      public int                                    mScreenWidth;
      public int                                    mScreenHeight;
      public Activity parentFragment;
      public OnLoadMoreListener mListener;
      public RecyclerView recyclerViewitemsList;
      /**
       * View type values returned by getItemViewType and tested in onCreateViewHolder.
       */
      public final int CONTENT_CHALLEGE_EMPTY  = 0;
      public final int CONTENT_CHALLENGE_JOINED  = 1;

      /**
       * Holder for the challenge card layout. Contest entries fill its blur image, lock container
       * and text views, while VBExplore entries fill only the title and the main image.
       */
      public class ViewHolder extends RecyclerView.ViewHolder {

         public View          currentView;
         public VBImageView contestImageViewBlur;
         public VBImageView contestImageView;
         public TextView contestPrizeTextView;
         public TextView contestDaysLeftLabel;
         public TextView contestTitleTextView;

         public VBImageView imageView;
         public TextView titleTutorailCollectionTextView;
         public VBImageView imageViewBG;
         public RelativeLayout         lockedContainer;

         public ViewHolder(View itemView) {
            super(itemView);
            currentView = itemView;
            contestImageViewBlur = (VBImageView) itemView.findViewById(R.id.contest_list_item_image_blur);
            contestImageView = (VBImageView) itemView.findViewById(R.id.contest_list_item_image);
            contestPrizeTextView = (TextView) itemView.findViewById(R.id.contest_list_item_prize_textview);
            contestTitleTextView = (TextView) itemView.findViewById(R.id.contest_list_item_title);
            contestDaysLeftLabel = (TextView) itemView.findViewById(R.id.contest_list_item_date_textview);
            lockedContainer = (RelativeLayout) itemView.findViewById(R.id.lockIconContainer);

         }
         /**
          * Releases the Glide requests on the two images, but only when Global.useLastGlideVersion
          * is set, which is the same condition under which onBindViewHolder loads them.
          */
         public void recycleData() {
            if (Global.useLastGlideVersion) {
               Glide.with(currentView).clear(contestImageView);
               Glide.with(currentView).clear(contestImageViewBlur);
            }
         }
      }

      /**
       * Holder for the empty-state layout; onBindViewHolder gives its button a click listener.
       */
      public class ViewEmptyHolder extends RecyclerView.ViewHolder {

         public View          currentView;
         public VBButton button;

         public ViewEmptyHolder(View itemView) {
            super(itemView);
            currentView = itemView;
            button = (VBButton) itemView.findViewById(R.id.wizard_activity_continue_button);
         }
         public void recycleData() {

         }
      }
      /**
       * Builds on the card holder's view lookups and adds the section title view.
       */
      public class HeaderChallengeHolder extends ViewHolder {
         public TextView titleText;
         public TextView subtitleText;
         public View          currentView;

         public HeaderChallengeHolder(View itemView) {
            super(itemView);
            currentView = itemView;
            titleText = (TextView)itemView.findViewById(R.id.recycler_section_title);
         }
      }
      public class ContestChallengeHolder extends ViewHolder {
         public VBTextView challengeSubtitleTxtView;
         public TextView challengeTitleTxtview;
         public TextView challengeEntriesTxtView;
         public View          currentView;
         public RelativeLayout challengeItemViewContainer;
         public RelativeLayout photosContainerView;
         public VBImageView photoImageView1;
         public VBImageView photoImageView2;
         public VBImageView photoImageView3;
         public View      searchBackground;
         public ContestChallengeHolder(View itemView) {
            super(itemView);
            currentView = itemView;
            challengeSubtitleTxtView = (VBTextView)itemView.findViewById(R.id.challenge_subtitle_label);
            photosContainerView = (RelativeLayout) itemView.findViewById(R.id.photosContainerView);
            challengeTitleTxtview = (TextView)itemView.findViewById(R.id.challege_name_textview);
            challengeEntriesTxtView = (TextView)itemView.findViewById(R.id.count_challege_entrie_textview);
            challengeItemViewContainer = (RelativeLayout)itemView.findViewById(R.id.challenge_item_container);
            photoImageView1 = (VBImageView)itemView.findViewById(R.id.last_photo_challenge_1);
            photoImageView2 = (VBImageView)itemView.findViewById(R.id.last_photo_challenge_2);
            photoImageView3 = (VBImageView)itemView.findViewById(R.id.last_photo_challenge_3);
            // Makes the photo strip one square photo tall, (screen width minus 60dp) divided by 3.
            // Example: a 1080px screen at density 3 gives (1080 − 180) / 3 = 300px. This relies on
            // mContext and mScreenWidth having been set in the adapter constructor; when either is
            // missing, the height is left as inflated.
            if (mContext != null) {
               int photoMargin = Utils.dpToPx(60, mContext);
               if (mScreenWidth > 0) {
                  int widthSquarePhoto = (mScreenWidth - photoMargin) / 3;
                  if (widthSquarePhoto > 0) {
                     photosContainerView.getLayoutParams().height = widthSquarePhoto;
                     photosContainerView.requestLayout();

                  }
               }
            }
         }
         @Override
         public void recycleData() {
            // Unlike the base holder, this clears the three photo requests whatever the value of
            // Global.useLastGlideVersion.
            Glide.with(currentView).clear(photoImageView1);
            Glide.with(currentView).clear(photoImageView2);
            Glide.with(currentView).clear(photoImageView3);

         }

      }

      /**
       * Keeps the passed list by reference, so the fragment's changes to mLikersData show here
       * after a notify. Screen width and height are read once, from the default display, and are
       * not updated afterwards.
       */
      public LikerContentAdapter(ArrayList<Object> dataSet, Context context, Activity activity) {
         mDataset = dataSet;
         mContext = context;

         mActivity = activity;

         parentFragment = activity;

         WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

         Display display = windowManager.getDefaultDisplay();

         Point size = new Point();
         display.getSize(size);

         mScreenWidth = size.x;
         mScreenHeight = size.y;


         // Opens ChallengeDetailActivity for the tapped card, passing the VBExplore at the image's
         // tag id, which onBindViewHolder sets to the bound position. If the user is not logged
         // in, or no connection is available, the tap does nothing.
         onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               if (!BaseModel.userIsLogged()) {
               } else {
                  LogUtils.showConsoleMessage("Show Blog Activity");

                  if (!Utils.isInternetConnectionAvailable(parentFragment)) {
                  } else {
                     VBImageView imageView = (VBImageView) view;
                     int tagId = imageView.getTagId();
                     if (parentFragment != null) {
                        VBExplore item = (VBExplore) mDataset.get(tagId);

                        Intent intent = new Intent(mContext, ChallengeDetailActivity.class);
                        intent.putExtra(ChallengeDetailActivity.kChallengeItemSelected, item);
                        parentFragment.startActivity(intent);

                     }
                  }

               }
            }
         };

         onItemClickListenerImageView = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               if (!Utils.isInternetConnectionAvailable(mActivity)) {

               } else {

                  if (view instanceof VBImageView) {
                  }

               }
            }
         };
         followButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               int position = (Integer) view.getTag();
            }
         };
      }

      /**
       * Inserts at the given index and animates only that row. When
       * Global.avoidCrashOnItemsRecyclerView is set, an exception from the single-row notify falls
       * back to a full redraw.
       */
      public void add(int position, VBExplore item) {
         mDataset.add(position, item);
         if (Global.avoidCrashOnItemsRecyclerView) {
            try {
               notifyItemInserted(position);
            } catch (Exception e) {
               notifyDataSetChanged();
            }
         } else {
            notifyItemInserted(position);
         }
      }


      /**
       * An item that is not in the list is ignored.
       */
      public void remove(String item) {
         // indexOf matches with equals, so only the first equal string is removed; for example,
         // remove("empty") takes out the empty-state entry.
         int position = mDataset.indexOf(item);
         if (position < 0) {
            return;
         }
         mDataset.remove(position);
         if (Global.avoidCrashOnItemsRecyclerView) {
            try {
               notifyItemRemoved(position);
            } catch (Exception e) {
               notifyDataSetChanged();
            }
         } else {
            notifyItemRemoved(position);
         }
      }
      /**
       * Removes the "footer_joined" entry that getFooterItem finds. getFooterItem returns 0 both
       * when there is no footer and when the footer is first, so the check below leaves index 0 in
       * place either way.
       */
      public void removeFooterToBottom() {
         int position = getFooterItem();

         if (position > 0) {
            mDataset.remove(position);

            try {
               notifyItemRemoved(position);
            } catch (Exception ex) {
               notifyDataSetChanged();
            }
         }
      }
      /**
       * Returns the index of the first string equal to "footer_joined", or 0 if there is none.
       * Example: ["header_joined", item, item, "footer_joined"] gives 3.
       */
      public int getFooterItem() {
         int lastItemPosition = 0;
         for (int i = 0; i < mDataset.size(); i++) {
            Object element = mDataset.get(i);
            if (!(element instanceof VBExplore)) {
               // Look for a text item
               if (element instanceof String) {
                  String headerStr = (String) element;
                  if (!headerStr.equals("header_joined")) {
                     if (headerStr.equals("footer_joined")) {
                        lastItemPosition = i;
                        break;
                     }
                  }
               }
            }
         }

         LogUtils.showConsoleMessageWithPriority("Position footer : " + lastItemPosition, LogUtils.kPriorityOnlyDisplayThisLog);

         return lastItemPosition;
      }
      public ArrayList<Object> getDataList() {
         return mDataset;
      }
      /**
       * Replaces the list reference, after which the adapter no longer shares the fragment's
       * mLikersData. Callers must notify the adapter themselves.
       */
      public ArrayList<Object> setDataList(ArrayList<Object> dataSet) {
         mDataset = dataSet;

         return mDataset;
      }
      public OnLoadMoreListener getmListener() {
         return mListener;
      }

      public void setmListener(OnLoadMoreListener mListener) {
         this.mListener = mListener;
      }
      // Create new views (invoked by the layout manager)
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View itemView = null;
         RecyclerView.ViewHolder vh;
         // Only type 0 uses the empty layout. Every other value gets the challenge card holder.
         if (viewType == CONTENT_CHALLEGE_EMPTY) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.joined_empty_challenge, parent, false);
            vh = new ViewEmptyHolder(itemView);
         } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_joined_challenges, parent, false);
            vh = new ViewHolder(itemView);
         }

         // Card height follows the screen width: 0.75 of it on a tablet and 0.55 otherwise.
         // Example: a phone 1080px wide gives (int)(1080 × 0.55) = 594px. The empty card ignores
         // this value and wraps its content.
         final double widthScreen = Utils.getScreenWidthContext(ViewBugApplication.getAppContext());

         int heightContainer  = 0;

         if(Utils.is_Tablet(ViewBugApplication.context)){
            heightContainer = (int)(widthScreen * 0.75);
         }else{
            heightContainer = (int)(widthScreen * 0.55);
         }

         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightContainer);

         if (viewType == CONTENT_CHALLEGE_EMPTY) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         }
         if (viewType == CONTENT_CHALLEGE_EMPTY) {
            int paddingWidth = Utils.dpToPx(10, mContext);

         } else {
            if (mContext != null) {
               int paddingWidth = Utils.dpToPx(20, mContext);

            }
         }

         // The layout params are replaced after inflation, so the height chosen here overrides
         // whatever the inflated layout declared.
         itemView.setLayoutParams(params);


         return vh;

      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
         // The branch is chosen by the entry's class, not by the view type. Each branch also
         // checks the holder's class before casting, so a mismatch leaves the row unbound.
         if (mDataset.get(position) instanceof Contest) {
            Contest contestEntry = (Contest) mDataset.get(position);
            String contestName = Contest.getContestNameWithOutPhotoContest(contestEntry.getName());
            if (holder instanceof ViewHolder) {
               ViewHolder mHolder = (ViewHolder) holder;


               if ((mHolder.contestTitleTextView != null) && (Global.enable_text_size_by_code)) {
                  mHolder.contestTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.cardListItemTitleTextSize);
               }

               mHolder.contestTitleTextView.setText(contestName);
               String price = mContext.getResources().getString(R.string.price_description);
               String items = String.format("%s ", price);

               mHolder.contestPrizeTextView.setText(new StringBuilder(items).append(contestEntry.getAwardAmount()).toString());

               String urlContest = contestEntry.getBannerStringURL();
               LogUtils.showConsoleMessage("Image contest element: " + urlContest);
               // Fill the item
               mHolder.contestImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
               int daysLeft = contestEntry.getDaysLeft();

               // The label shows only when 1 to 6 days are left; 0, 7 or more, or a negative count
               // hides it. Example: 3 gives "3 days left", or the plural string resource formatted
               // with 3 when translation is enabled.
               if ((contestEntry.getDaysLeft() > 0) && (contestEntry.getDaysLeft() < 7)) {
                  String dayLeftStr = String.format("%d days left", contestEntry.getDaysLeft());

                  if (Global.enableTranslationApp) {
                     daysLeft = contestEntry.getDaysLeft();
                     if (daysLeft == 1) {

                        dayLeftStr = String.format(mContext.getResources().getString(R.string.days_left_singular), daysLeft);

                     } else if (daysLeft == 0) {

                        dayLeftStr = mContext.getResources().getString(R.string.ends_today);

                     } else {
                        dayLeftStr = String.format(mContext.getResources().getString(R.string.days_left_plural), daysLeft);
                     }
                  }

                  mHolder.contestDaysLeftLabel.setText(dayLeftStr);
                  mHolder.contestDaysLeftLabel.setVisibility(View.VISIBLE);
               } else {
                  mHolder.contestDaysLeftLabel.setVisibility(View.GONE);
               }
               // Update contest image with blur
               String urlContestBlur = contestEntry.getWidePreviewBlurStringURL();


               // The blur image and the main image load only when Global.useLastGlideVersion is
               // set. The blur loads at IMMEDIATE priority and the main image at NORMAL.
               if (Global.useLastGlideVersion) {
                  RequestOptions options = new RequestOptions()
                        .priority(com.bumptech.glide.Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                  if (Global.useCrossFadeAnimtationGlide) {
                     Glide.with(mContext)
                           .load(urlContestBlur)
                           .apply(options)
                           .transition(DrawableTransitionOptions.withCrossFade())
                           .into((mHolder.contestImageViewBlur));
                  } else {
                     Glide.with(mContext).load(urlContestBlur).apply(options).into((mHolder.contestImageViewBlur));
                  }
               }

               if (Global.useLastGlideVersion) {
                  RequestOptions options = new RequestOptions()
                        .priority(com.bumptech.glide.Priority.NORMAL)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                  if (Global.useCrossFadeAnimtationGlide) {
                     Glide.with(mContext)
                           .load(urlContest)
                           .apply(options)
                           .transition(DrawableTransitionOptions.withCrossFade())
                           .into(mHolder.contestImageView);
                  } else {
                     Glide.with(mContext).load(urlContest).apply(options).into(mHolder.contestImageView);
                  }
               }

               // The tag id carries the adapter position into onClickListener, which uses it to
               // look up the entry.
               mHolder.contestImageView.setTagId(position);
               mHolder.contestImageView.setOnClickListener(onClickListener);
               // Show the locked interface of the contest
               if (contestEntry.isContestLocked()) {
                  mHolder.lockedContainer.setVisibility(View.VISIBLE);
                  mHolder.contestDaysLeftLabel.setVisibility(View.GONE);
                  mHolder.contestPrizeTextView.setVisibility(View.GONE);
               } else {
                  mHolder.lockedContainer.setVisibility(View.GONE);
                  // If the contest is unlocked, show the meta data
                  mHolder.contestPrizeTextView.setVisibility(View.VISIBLE);
               }

               // Preloads blur images for Contest entries from this position up to
               // maxPreloadedImages − 1 beyond it, stopping at the end of the list. Example: at
               // position 4 with maxPreloadedImages of 5, indices 4 to 8 are visited if they
               // exist.
               if ((Global.usePreloadImages) && (Global.userPreloadImageOnEntries)) {
                  int currentIndex = position + Global.maxPreloadedImages;
                  // Preload new images

                  for (int i = position; i < currentIndex; i++) {
                     if (i < mDataset.size())
                     {
                        RequestOptions options = new RequestOptions();
                        options.diskCacheStrategy(DiskCacheStrategy.ALL);

                        int maxPriority = Global.maxPreloadedImages / 2;

                        options.priority(com.bumptech.glide.Priority.HIGH);

                        Contest contest;

                        if (mDataset.get(i) instanceof Contest) {
                           contest = (Contest) mDataset.get(i);



                           String urlContentPreload = contest.getWidePreviewBlurStringURL();

                           if (mContext != null) {
                              Glide.with(mContext).load(urlContentPreload).apply(options).preload();
                           }

                        }
                     }

                  }

               }

            }
         } else if (mDataset.get(position) instanceof VBExplore) {
            if (holder instanceof ViewHolder) {
               ViewHolder mHolder = (ViewHolder) holder;
               VBExplore VBExploreEntry = (VBExplore) mDataset.get(position);
               // VBExplore entries set only the title and the main banner. The blur, prize, days
               // and lock views are not touched here, so they keep what the inflated layout or an
               // earlier bind left in them.
               String contestName = VBExploreEntry.getChallengeHashTitle();

               if ((mHolder.contestTitleTextView != null) && (Global.enable_text_size_by_code)) {
                  mHolder.contestTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.cardListItemTitleTextSize);
               }

               mHolder.contestTitleTextView.setText(contestName);
               String urlContest = VBExploreEntry.getBannerSpecialChallenge();
               LogUtils.showConsoleMessage("URL Wide getBannerSpecialChallenge: " + urlContest);
               // Fill the item

               if (Global.useLastGlideVersion) {
                  RequestOptions options = new RequestOptions()
                        .priority(com.bumptech.glide.Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                  if (Global.useCrossFadeAnimtationGlide) {
                     Glide.with(mContext)
                           .load(urlContest)
                           .apply(options)
                           .transition(DrawableTransitionOptions.withCrossFade())
                           .into(mHolder.contestImageView);
                  } else {
                     Glide.with(mContext).load(urlContest).apply(options).into(mHolder.contestImageView);
                  }
               }


               mHolder.contestImageView.setTagId(position);
               mHolder.contestImageView.setOnClickListener(onClickListener);

            }
         } else if (mDataset.get(position) instanceof String) {
            if (holder instanceof ViewEmptyHolder) {
               ViewEmptyHolder hazHolder = (ViewEmptyHolder) holder;
               // The empty-state button finishes the activity that was passed to the adapter's
               // constructor, when that reference is an Activity.
               hazHolder.button.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     if (parentFragment instanceof Activity) {
                        Activity contestActivity = (Activity) parentFragment;
                        contestActivity.finish();
                     }
                  }
               });
            }
         }


      }
      @Override
      public int getItemCount() {
         // A null list counts as zero rows.
         int numberOfElements = 0;
         if (mDataset != null) {
            numberOfElements = mDataset.size();
         }
         return numberOfElements;
      }
      @Override
      public int getItemViewType(int position) {

         // Any String entry, such as "empty", selects the empty-state card; every other entry
         // selects the challenge card.
         if (mDataset.get(position) instanceof String) {
            return CONTENT_CHALLEGE_EMPTY;
         }
         return CONTENT_CHALLENGE_JOINED;
      }

   }

}
