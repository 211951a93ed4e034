/*
 * Shows the contests of one contest category in a list under a collapsing header, then appends a
 * shuffled selection of other open contests. onCreateView binds the views, hides the list and
 * starts the category request on a worker thread. Its response builds the adapter, which is
 * swapped in through the handler, and that triggers a second request for up to 250 contests. That
 * second response is filtered on another worker thread and handed back through the handler to
 * contestSorted, which adds a title row and the chosen contests and fades the list in. Tapping a
 * row opens either the contest detail or, for locked contests, an upgrade screen, and their
 * results set wasUpgrade, which decides the result code the host activity finishes with.
 */
package com.lornenex.viewbug.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lornenex.viewbug.DetailContestActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.UpgradeAccountActivity;
import com.lornenex.viewbug.UpgradeFreeTrialActivity;
import com.lornenex.viewbug.UpgradeFyltroStyleActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.interfaces.ContestListListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.ContestCategory;
import com.lornenex.viewbug.util.AppSettings;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowseByCategoryContestFragment extends ViewBugFragment {

  static String TAG = "BrowseByCategoryContest";
  /**
   * Argument keys: param1 carries a plain string and param2 the serialized ContestCategory.
   */
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  private String mParam1;
  /**
   * Category being browsed, restored from the arguments in onCreate; its name, URL, source
   * contests and random photo are all read later, so it must be set through newInstance.
   */
  private ContestCategory mContestCategory;

  /**
   * Host callback, held only between onAttach and onDetach.
   */
  private ViewBugFragment.OnFragmentInteractionListener mListener;
  /**
   * Created only after the category response arrives and null before that, which onActivityResult
   * checks.
   */
  private ContestByCategoryContentAdapter mCategoryContestsAdapter;
  /**
   * Rows backing the adapter: Contest objects plus String placeholders such as the title row. The
   * adapter holds this same list, so adding items through the adapter also grows it.
   */
  private ArrayList<Object> mCategoryContestsData;
  // List View API
  private RecyclerView mCategoryContests;
  private CollapsingToolbarLayout collapsingToolbarLayout;
  private AppBarLayout mAppBarLayout;
  private VBImageView mHeaderImageview;

  //Top Bar
  private RelativeLayout mTopBarGeneral;
  private VBTextView topBarTitle;
  private Toolbar toolbar;
  View topStatusBarBackground;
  private ImageButton backButton;

  /**
   * Black overlay behind the status bar, shown once the header has collapsed past the 65 dp mark.
   */
  View statusBarBlack;
  /**
   * Title shown in the expanded header in place of the collapsing layout's own title.
   */
  VBTextView mExpandedTitleView;

  /**
   * Set when a detail or upgrade screen reports an upgrade; backButonPressed turns it into
   * RESULT_OK for the host activity.
   */
  private boolean wasUpgrade = false;

  /**
   * Bound to the looper of the thread that constructs the fragment; worker threads and network
   * callbacks post through it to touch views and the adapter.
   */
  private Handler handler = new Handler();

  /**
   * True only while the app bar is fully collapsed, as tracked by the offset listener.
   */
  private boolean isToolbarCollapsed = false;

  public BrowseByCategoryContestFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @param p contest category to browse.
   * @return A new instance of fragment BrowseByCategoryContestFragment.
   */
  public static BrowseByCategoryContestFragment newInstance(String param1, ContestCategory p) {
    BrowseByCategoryContestFragment fragment = new BrowseByCategoryContestFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putSerializable(ARG_PARAM2, p);

    fragment.setArguments(args);
    return fragment;
  }

  public void backButonPressed () {
    // Does nothing when the fragment is detached. Otherwise the activity finishes with RESULT_OK
    // if an upgrade happened while this screen was shown, and with RESULT_CANCELED if not, each
    // with an empty Intent.
    if (getActivity() != null) {
      // Back button was pressed
      if (wasUpgrade) {
        Intent intentResult = new Intent();
        getActivity().setResult(Activity.RESULT_OK, intentResult);
        getActivity().finish();
        // Reset so the flag does not carry over.
        wasUpgrade = false;
      } else {
        Intent intentResult = new Intent();
        getActivity().setResult(Activity.RESULT_CANCELED, intentResult);
        getActivity().finish();
      }
    }
  }

  /**
   * Runs on the handler's thread with the filtered contests from parseContestData. It appends a
   * String title row, whose type makes the adapter inflate the title layout, and shuffles the list
   * in place so each load picks a different selection. The first seven shuffled contests are
   * appended only when more than nine arrived: for 12 contests 7 are added, for 9 none are. The
   * list is faded in either way.
   */
  private void contestSorted(ArrayList<Object> items) {

    mCategoryContestsAdapter.addItem("SPACE TITLE");
    Collections.shuffle(items);

    if (items.size() > 9) {
      ArrayList<Object> resultList = new ArrayList<Object>(items.subList(0,7));
      if (mCategoryContestsAdapter != null) {
        mCategoryContestsAdapter.addItems(resultList);
      }
    }
    displayTableView();
  }

  /**
   * The list starts fully transparent in onCreateView; this fades it to opaque over 300 ms. It is
   * also called when a request fails, so the rows that exist still become visible.
   */
  private void displayTableView() {
    mCategoryContests.animate().alpha(1.0f).setDuration(300).start();
  }

  /**
   * Requests the category's contests from the category's own endpoint. onCreateView starts this on
   * a worker thread, and the request itself completes asynchronously through the listener below.
   */
  public void getCategoryContests() {
    String stringUrl = mContestCategory.getName().replaceAll(" ", "").toLowerCase();

    stringUrl = stringUrl.replaceAll("[^a-zA-Z0-9.\\-;]+", "+");
    if (stringUrl.equals("food") || stringUrl.equals("colors")) {
    }
    String categoryEndpoint = mContestCategory.getUrl();

    LogUtils.showConsoleMessageWithPriority("mContestCategory.getName() : " + categoryEndpoint, LogUtils.kPriorityOnlyDisplayThisLog);
    String fullUrl = "https://www.lornenex.com/" + categoryEndpoint + "?output=json";
    fullUrl= Utils.getWebserviceUrlWithBase(fullUrl);

    // FORCE_NETWORK skips OkHttp's cache, so each visit fetches fresh data; the tag lets the
    // networking library cancel the request by name.
    ANRequest getCategoryContestAPI = AndroidNetworking.get(fullUrl)
            .setCacheControl(CacheControl.FORCE_NETWORK)
            .setTag("getCategoryContest")
            .setPriority(Priority.MEDIUM)
            .build();
    getCategoryContestAPI.getAsJSONObject(new JSONObjectRequestListener() {
      @Override
      public void onResponse(JSONObject response) {
        try {
          // The expected shape is {"data":{"contests":[...]}}. If the data object or the contests
          // array is missing, the list stays hidden and empty and no second request is made.
          JSONObject dataContest = response.optJSONObject("data");
          Log.i(TAG, "data contest " + dataContest);
          if (dataContest != null) {
            JSONArray contestJSONArray = dataContest.optJSONArray("contests");
            if (contestJSONArray != null) {
              // A fresh list is built for each response, and each array element becomes a Contest
              // built with the current context.
              mCategoryContestsData = new ArrayList<>();
              for (int i = 0; i <= contestJSONArray.length()-1; i++) {
                  mCategoryContestsData.add(new Contest(contestJSONArray.getJSONObject(i), getContext()));
              }

              // When the endpoint returns an empty array, the contests already carried by the
              // category model are shown instead; for example, 0 fetched and 3 source contests
              // gives 3 rows.
              if (mCategoryContestsData.size() == 0 && mContestCategory.getSource_contest().size() > 0) {
                mCategoryContestsData.addAll(mContestCategory.getSource_contest());
              }

              // The adapter is built here rather than in onCreateView, so it exists only after a
              // successful response. Of the listener callbacks, only the detail and upgrade ones
              // do anything.
              mCategoryContestsAdapter = new ContestByCategoryContentAdapter (mCategoryContestsData, mCategoryContests.getContext(), new ContestListListener() {

                @Override
                public void openContestCategory(ContestCategory contestCategory) {

                }
                @Override
                public void openDetailContest(Contest contest) {
                  if (contest != null) {
                    // Open detail Screen
                    openDetailScreenWithContest(contest);
                  }
                }

                @Override
                public void openDetailSliderContest(Intent intent) {

                }

                @Override
                public void openSliderContestWithData(Contest contest, int startPosition, ArrayList<Contest> contestsData) {

                }

                @Override
                public void openUpgradepopFromSelectedItem(Contest contest) {
                  LogUtils.showConsoleMessage("ShowUpgrae Screen");
                  String url = contest.contestURLCoded;
                  // Open Upgrade Screen
                  openUpgradeScreenWithContest(contest);
                }
              });

              // Posted through the handler so the swap happens on its thread. The follow-up
              // request starts only after the adapter exists, because contestSorted appends to it.
              handler.post(new Runnable() {
                @Override
                public void run() {
                  mCategoryContests.swapAdapter(mCategoryContestsAdapter, false);
                  getTenRandomContests();
                }
              });
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        } catch (NullPointerException e) {
        }
      }

      @Override
      public void onError(ANError anError) {
        // On failure the list is only revealed, and no second request follows.
        displayTableView();
      }
    });
  }

  /**
   * Fetches the general contest listing, capped at 250 by the query, as the pool for the extra
   * rows. IMMEDIATE priority places it ahead of MEDIUM requests, such as the category call, in the
   * networking library's queue.
   */
  public void getTenRandomContests() {
    String wsUrl = "https://www.lornenex.com/photo-contests?output=json&limit=250";
    wsUrl = Utils.getWebserviceUrlWithBase(wsUrl);
    ANRequest getAllContestAPI = AndroidNetworking.get(wsUrl)
        .setCacheControl(CacheControl.FORCE_NETWORK)
        .setPriority(Priority.IMMEDIATE)
        .build();
    getAllContestAPI.getAsJSONObject(new JSONObjectRequestListener() {
      @Override
      public void onResponse(JSONObject response) {
        // parseContestData moves the parsing off this callback onto its own thread.
        parseContestData(response);
      }

      @Override
      public void onError(ANError anError) {
        displayTableView();
      }
    });
  }

  public boolean isWasUpgrade() {
    return wasUpgrade;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    LogUtils.showConsoleMessage("On Activity Result Contest Contest Fragment");
    if (requestCode == DetailContestActivity.REQUEST_CODE_DETAIL_CONTEST) {
      if (resultCode == Activity.RESULT_OK) {
        // Detail Contest OK
        int codeResult = data.getIntExtra(DetailContestActivity.REQUEST_UPGRADE_SCREEN_FROM_DETAIL_CONTEST, 0);
        if (codeResult == DetailContestActivity.REQUEST_UPGRADE_SCREEN_FROM_DETAIL_CONTES_SCREEN) {
          wasUpgrade = true;
        }
      }
    } else if (requestCode == ConetstsContestsFragment.UPGRADE_REQUEST_CODE_FROM_CONTEST) {
      if (resultCode == Activity.RESULT_OK) {
        // Upgrade Screen OK
        // Reload Data
        if (mCategoryContestsAdapter != null) {
          // Rebinds every row, so onBindViewHolder reads each contest's lock state again.
          mCategoryContestsAdapter.notifyDataSetChanged();
        }
        wasUpgrade = true;
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
      mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
    } else {
      throw new RuntimeException(context.toString()
        + " must implement OnFragmentInteractionListener");
    }
  }

  public void onButtonPressed(Uri uri) {
    // mListener is null before onAttach and after onDetach, so the call is forwarded only while
    // the fragment is attached.
    if (mListener != null) {
      mListener.onFragmentInteraction(uri);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments are absent only when the fragment was created without newInstance, and then
    // mContestCategory stays null.
    if (getArguments() != null) {
      mParam1 = getArguments().getString(ARG_PARAM1);
      mContestCategory = (ContestCategory) getArguments().getSerializable(ARG_PARAM2);
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Removes the items already in the menu before inflating this screen's menu.
    menu.clear();
    inflater.inflate(R.menu.menu_dummy_right_item, menu);
  }

  @SuppressLint("RestrictedApi")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_browse_by_category_contest, container, false);

    // Must run first, because it assigns every view field used below.
    setupConfigurationView(view);
    // Hidden until displayTableView fades it in.
    mCategoryContests.setAlpha(0.0f);

    // The collapsing layout's own expanded title is made invisible, and mExpandedTitleView carries
    // the visible name instead.
    collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));

    mAppBarLayout.addOnOffsetChangedListener(appBarLayoutCollaperListener);
    mCategoryContests.setLayoutManager(new LinearLayoutManagerWrapper(view.getContext()));

    collapsingToolbarLayout.setTitleEnabled(true);
    topBarTitle.setAlpha(1.0f);
    topStatusBarBackground.setBackgroundColor(Color.WHITE);
    toolbar.setBackgroundColor(Color.WHITE);
    mTopBarGeneral.setBackgroundColor(Color.WHITE);

    ((ViewBugActivity) getActivity()).setSupportActionBar(toolbar);
    // The host must be a ViewBugActivity. Its support action bar is now this fragment's toolbar,
    // and the left-arrow drawable replaces the default up indicator.
    ActionBar actionBar = ((ViewBugActivity) getActivity()).getSupportActionBar();
    Drawable upArrow = ContextCompat.getDrawable(getActivity(), R.drawable.ic_keyboard_arrow_left);
    actionBar.setHomeAsUpIndicator(upArrow);
    actionBar.setShowHideAnimationEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);

    // Needed for onCreateOptionsMenu to be called.
    setHasOptionsMenu(true);
    // Starts hidden; updateStatusbarDesign shows it as the header collapses.
    statusBarBlack.setAlpha(0.0f);
    if (backButton != null) {
      backButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          backButonPressed();
        }
      });
    }
    // Posted, so the titles and header image are filled in after onCreateView returns.
    handler.post(new Runnable() {
      @Override
      public void run() {
        setupUIElements();
      }
    });

    // The category request starts off the main thread, and its callback goes back through the
    // handler before touching the adapter.
    Thread t = new Thread(new Runnable() {
      public void run()
      {
        getCategoryContests();
      }
    });
    t.start();

    return view;


  }



  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  // *** Open Detail Screen
  private void openDetailScreenWithContest(Contest contest) {
    // A detached fragment cannot build an Intent or start an activity, so the call is dropped.
    if (getContext() == null) {
      return;
    }

    if (contest != null) {
      Intent intent = new Intent(getContext(), DetailContestActivity.class);
      intent.putExtra(DetailContestActivity.kContestItemSelected, contest);
      // The result arrives in onActivityResult under REQUEST_CODE_DETAIL_CONTEST.
      startActivityForResult(intent, DetailContestActivity.REQUEST_CODE_DETAIL_CONTEST);
    }
  }

  /**
   * Chooses which upgrade activity opens for a locked contest. When web-service configuration is
   * on and purchases are disabled, a ViewBugActivity host shows a service-not-available alert
   * instead, and nothing opens.
   */
  private void openUpgradeScreenWithContest(Contest contest) {
    if (getContext() == null) {
      return;
    }

    if (Global.enableWsConfiguration && !AppSettings.getIsPurchaseEnable(getContext())) {
      Activity activity = getActivity();
      if (activity instanceof ViewBugActivity) {
        ((ViewBugActivity) activity).showMessageAlert(getContext().getResources().getString(R.string.message_service_not_available));
        return;
      }
    }

    Intent intent = null;
    // Every branch below assigns an intent, so the extras are always set on a non-null Intent. A
    // Galaxy Store install gets UpgradeAccountActivity. Otherwise a free user gets the style
    // screen unless either style switch is disabled. Next, if upgrades are not disabled for all
    // users, the account screen opens. For example, a new free user with both style and upgrades
    // disabled for all users reaches UpgradeFyltroStyleActivity through the innermost branch.
    if (Utils.appInstalledFromGalaxyStore()) {
      intent = new Intent(getActivity(), UpgradeAccountActivity.class);
    } else {
      if (!AppSettings.getStatusDisableUpgradeFyltroStyleFeature(getContext()) && (BaseModel.isFreeUserType()) && !AppSettings.getStatusDisableUpgradeStyleForAllUsers(getContext())) {
        intent = new Intent(getActivity(), UpgradeFyltroStyleActivity.class);
      } else {
        if (!AppSettings.getStatusDisableUpgradeForAllUsers(getContext())) {
          intent = new Intent(getContext(), UpgradeAccountActivity.class);
        } else {
          if (BaseModel.isFreeUserType() && BaseModel.isIsNewUserFromApp() && AppSettings.getStatusDisableUpgradeStyleForAllUsers(getContext())) {
            intent = new Intent(getActivity(), UpgradeFyltroStyleActivity.class);
          }
          else if ((BaseModel.isFreeUserType()) && BaseModel.isIsNewUserFromApp()) {
            intent = new Intent(getActivity(), UpgradeFreeTrialActivity.class);
          } else {
            intent = new Intent(getActivity(), UpgradeAccountActivity.class);
          }
        }
      }
    }
    // The section value 6 and the selected contest go to whichever screen was chosen, and the
    // result comes back under UPGRADE_REQUEST_CODE_FROM_CONTEST.
    intent.putExtra("upgrade_activity_from_secvtions", 6);
    intent.putExtra("upgrade_activity_contest_selected", contest);
    startActivityForResult(intent, ConetstsContestsFragment.UPGRADE_REQUEST_CODE_FROM_CONTEST);
  }


  /**
   * Turns the general listing into Contest objects on a new worker thread, then hands them to
   * contestSorted through the handler. Contests flagged recently_closed are skipped. When
   * Global.removeNuditySectionsOnApp is set, only contests whose canBeDisplayed is true are kept.
   * A response without data.contests only reveals the list.
   */
  private void parseContestData(final JSONObject response) {
    Thread t = new Thread(new Runnable() {
      public void run() {
        JSONObject dataContest = response.optJSONObject("data");

        if (dataContest != null) {
          JSONArray contestJSONArray = dataContest.optJSONArray("contests");

          if (contestJSONArray != null) {
            final ArrayList<Object> mJustForYouContestDateBase = new ArrayList<>();

            for (int i = 0; i <= contestJSONArray.length()-1; i++) {
              JSONObject item = contestJSONArray.optJSONObject(i);
              if (!item.optBoolean("recently_closed")) {
                Contest ct = new Contest(item, getContext());
                if (Global.removeNuditySectionsOnApp) {
                  if (ct.canBeDisplayed()) {
                    mJustForYouContestDateBase.add(ct);
                  }
                } else {
                  mJustForYouContestDateBase.add(ct);
                }
              }
            }

            handler.post(new Runnable() {
              @Override
              public void run() {
                contestSorted(mJustForYouContestDateBase);
              }
            });
            // Returns here, so the fallback post below runs only when the array was missing.
            return;
          }
        }
        handler.post(new Runnable() {
          @Override
          public void run() {
            displayTableView();
          }
        });
      }
    });
    t.start();
  }

  /**
   * Drives the header's back-arrow icon and the black status-bar overlay from the app bar offset.
   * The offset runs from 0 when fully expanded down to minus the total scroll range when fully
   * collapsed.
   */
  private AppBarLayout.OnOffsetChangedListener appBarLayoutCollaperListener = new AppBarLayout.OnOffsetChangedListener() {
    // -1 marks a range not yet measured. The range is read on the first callback, after layout,
    // and kept from then on.
    private int scrollRange = -1;
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
      LogUtils.showConsoleMessage("Vertical offset :" + verticalOffset);
      if (scrollRange == -1) {
        scrollRange = appBarLayout.getTotalScrollRange();
      }
      // Example: with a range of 600 px, an offset of -600 sums to 0 and marks the bar collapsed,
      // while -599 clears the flag.
      if (scrollRange + verticalOffset == 0) {
        isToolbarCollapsed = true;
      } else if (isToolbarCollapsed) {
        isToolbarCollapsed = false;
      }
      updateBackButtonDesign(verticalOffset);
      updateStatusbarDesign(verticalOffset);
    }

    private void updateToolBarDesign(int verticalOffset) {
      float correlation = verticalOffset - ScreenUnitTools.convertDpToPixels(45, getContext());
      float horizontalOffset = scrollRange + correlation;
      if (horizontalOffset <= 0) {
        topBarTitle.setAlpha(1.0f);
        topStatusBarBackground.setBackgroundColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.WHITE);
        mTopBarGeneral.setBackgroundColor(Color.WHITE);
      } else {
        topBarTitle.setAlpha(0.0f);
        topStatusBarBackground.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        mTopBarGeneral.setBackgroundColor(Color.TRANSPARENT);
      }
    }

    // Switches to arrow_back_icon once the remaining scroll is within 110 dp of full collapse.
    // With a 600 px range, and if 110 dp converts to 330 px, offsets of -270 and below pick
    // arrow_back_icon and higher offsets pick ic_keyboard_arrow_left.
    private void updateBackButtonDesign(int verticalOffset) {
      float correlation = verticalOffset - ScreenUnitTools.convertDpToPixels(110, getContext());
      float horizontalOffset = scrollRange + correlation;
      if (horizontalOffset <= 0) {
        backButton.setImageResource(R.drawable.arrow_back_icon);
      } else {
        backButton.setImageResource(R.drawable.ic_keyboard_arrow_left);
      }
    }
    // Same test with 65 dp, and the overlay is either fully shown or fully hidden, with no fade.
    // For example, with a range of 600 and 65 dp as 195 px, it shows from offset -405 down.
    private void updateStatusbarDesign(int verticalOffset) {
      float correlation = verticalOffset - ScreenUnitTools.convertDpToPixels(65, getContext());
      float horizontalOffset = scrollRange + correlation;
      if (horizontalOffset <= 0) {
        statusBarBlack.setAlpha(1.0f);
      } else {
        statusBarBlack.setAlpha(0);
      }
    }
  };

  public void setWasUpgrade(boolean wasUpgrade) {
    this.wasUpgrade = wasUpgrade;
  }

  /**
   * Must run before any other method touches these fields; each field is looked up by id in the
   * given inflated view.
   */
  public void setupConfigurationView (View view) {
    collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
    mHeaderImageview = (VBImageView) view.findViewById(R.id.contest_list_header_image_view);
    mAppBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
    mExpandedTitleView = (VBTextView) view.findViewById(R.id.expanded_title_header);

    mCategoryContests = (RecyclerView) view.findViewById(R.id.fragment_browse_by_category_contest_list);

    toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    topBarTitle = (VBTextView) view.findViewById(R.id.textTopBarTitleCatagory);
    topStatusBarBackground = view.findViewById(R.id.topStatusBarType);
    backButton = (ImageButton) view.findViewById(R.id.backImageButton);
    mTopBarGeneral = (RelativeLayout) view.findViewById(R.id.nTopBarGeneral);
    statusBarBlack = view.findViewById(R.id.blackStatusBar);
  }


  /**
   * Fills the titles and header image from the category. The collapsing layout's title is a single
   * space, so it shows no text. The category name goes to both the top bar and the expanded title
   * view; when translation is on, the name is translated and the expanded title gets top padding
   * equal to the status bar height.
   */
  public void setupUIElements() {
    collapsingToolbarLayout.setTitle(" ");
    if (Global.enableTranslationApp) {
      String translation = Utils.translationCategoryApp(mContestCategory.getName(), context);
      topBarTitle.setText(translation);
      mExpandedTitleView.setText(translation);
      int statusHeight = Utils.getStatusBarHeight(getContext());
      mExpandedTitleView.setPadding(0, statusHeight, 0 , 0);
    } else {
      topBarTitle.setText(mContestCategory.getName());
      mExpandedTitleView.setText(mContestCategory.getName());
    }
    collapsingToolbarLayout.setCollapsedTitleTextColor(Color.GRAY);
    // The header image loads only when Global.useLastGlideVersion is set and the context,
    // category, view and random photo are all present. RESOURCE caching keeps the decoded image on
    // disk.
    if (Global.useLastGlideVersion) {
      RequestOptions requestOptions = new RequestOptions();
      requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
      if (getContext() != null && mContestCategory != null && mHeaderImageview != null && mContestCategory.getRandPhoto() != null) {
        if (Global.useCrossFadeAnimtationGlide) {
          Glide.with(getContext()).load(mContestCategory.getRandPhoto().getMediumRandPhotoImageURL()).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(mHeaderImageview);
        }else {
          Glide.with(getContext()).load(mContestCategory.getRandPhoto().getMediumRandPhotoImageURL()).apply(requestOptions).into(mHeaderImageview);
        }
      }
    }
  }

  /**
   * Renders a mixed list in which Contest items become contest rows and other objects become title
   * rows. It works on the fragment's data list directly and sends taps on a contest image to the
   * ContestListListener.
   */
  private class ContestByCategoryContentAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {
    private final int VIEW_ITEM_HEADER = 1;
    private final int VIEW_ITEM_FOOTER = 0;
    private final int VIEW_ITEM_CONTEST = 11;
    private final int VIEW_ITEM_TITLE = 12;

    private Context mContext;
    private ArrayList<Object> mDataset;
    private ContestListListener onListener;

    ContestByCategoryContentAdapter(ArrayList<Object> items, Context context, ContestListListener listener) {
      mDataset = items;
      mContext = context;
      onListener = listener;
    }
    /**
     * Inserts at the given index and notifies only that row.
     */
    public void add(int position, Object item) {
      mDataset.add(position, item);
      notifyItemInserted(position);
    }
    public void remove(Object item) {
      int position = mDataset.indexOf(item);
      mDataset.remove(position);
      notifyItemRemoved(position);
    }

    /**
     * Appends at the end. With Global.avoidCrashOnItemsRecyclerView set, an exception from the
     * single-row insert notification falls back to a full refresh.
     */
    public void addItem (Object item) {
      int position = mDataset.size();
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
     * Appends in bulk, then refreshes every row.
     */
    public void addItems(ArrayList<Object> itemsResult) {
      mDataset.addAll(itemsResult);
      notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
      return mDataset.size();
    }

    @Override
    public int getItemViewType (int position) {
      // A Contest gives VIEW_ITEM_CONTEST and any other item, such as the "SPACE TITLE" string,
      // gives VIEW_ITEM_TITLE.
      if (mDataset.get(position) instanceof Contest) {
        return VIEW_ITEM_CONTEST;
      }
      return VIEW_ITEM_TITLE;
    }

    public class ContestCategoryViewHolder extends RecyclerView.ViewHolder {
      public VBTextView contestTypeTextView;
      public VBImageView contestTypeImageView;

      public ContestCategoryViewHolder(View view) {
        super(view);
        contestTypeTextView = (VBTextView) view.findViewById(R.id.browse_contests_list_header_title);
        contestTypeImageView = (VBImageView) view.findViewById(R.id.browse_contests_list_header_image);
      }
    }

    /// **** Title Holder interior class ****

    public class ContestViewTitleHolder extends RecyclerView.ViewHolder {
      /**
       * Holds a title row and binds no data, because onBindViewHolder returns early for String
       * items.
       */
      public ContestViewTitleHolder(View itemView) {
        super(itemView);
      }
    }

    /// **** Contest Holder interior class ****
    protected class ContestViewHolder extends RecyclerView.ViewHolder {
      public VBImageView contestImageViewBlur;
      public VBImageView contestImageView;
      public VBTextView contestTitleTextView;
      public VBTextView contestPrizeTextView;
      public TextView contestDaysLeftLabel;
      public RelativeLayout lockedContainer;

      public ContestViewHolder(View view) {
        // Caches the views each contest row fills in onBindViewHolder.
        super(view);
        contestImageViewBlur = (VBImageView) view.findViewById(R.id.contest_list_item_image_blur);
        contestImageView = (VBImageView) view.findViewById(R.id.contest_list_item_image);
        contestTitleTextView = (VBTextView) view.findViewById(R.id.contest_list_item_title);
        contestPrizeTextView = (VBTextView) view.findViewById(R.id.contest_list_item_prize_textview);
        contestDaysLeftLabel = (TextView) view.findViewById(R.id.contest_list_item_date_textview);
        lockedContainer = (RelativeLayout) view.findViewById(R.id.lockIconContainer);
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // create a new view
      if (viewType == VIEW_ITEM_TITLE) {
        // Title rows use the title layout, and every other view type gets a contest row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_tittle_layout_also, parent, false);
        return new ContestViewTitleHolder(v);
      } else {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_list_item, parent, false);
        return new ContestViewHolder(v);
      }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // String rows need no binding; other items are treated as Contest rows held by a
      // ContestViewHolder.
      if (mDataset.get(position) instanceof String) {
        return;
      } else {
        ContestViewHolder contestViewHolder = (ContestViewHolder) holder;
        Contest contestitem = (Contest) mDataset.get(position);

        // The blurred wide preview goes to the blur view at IMMEDIATE Glide priority. Both image
        // loads here run only when Global.useLastGlideVersion is set.
        String urlBlurWdie = contestitem.getWidePreviewBlurStringURL();
        LogUtils.showConsoleMessage("Subcontest URL Wide BlururlBlurWdie: " + urlBlurWdie);
        if (Global.useLastGlideVersion) {
          RequestOptions requestOptions_blur = new RequestOptions();
          requestOptions_blur = requestOptions_blur.priority(com.bumptech.glide.Priority.IMMEDIATE);
          requestOptions_blur = requestOptions_blur.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
          if (Global.useCrossFadeAnimtationGlide) {
            Glide.with(mContext).load(urlBlurWdie).apply(requestOptions_blur).transition(DrawableTransitionOptions.withCrossFade()).into(contestViewHolder.contestImageViewBlur);
          } else {
            Glide.with(mContext).load(urlBlurWdie).apply(requestOptions_blur).into(contestViewHolder.contestImageViewBlur);
          }
        }

        if (Global.useLastGlideVersion) {
          RequestOptions options1 = new RequestOptions();
          options1 = options1.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
          // With cross-fade on, the full wide preview URL is used; without it, the 400 variant is
          // used.
          if (Global.useCrossFadeAnimtationGlide) {
            String url400Image = contestitem.getWidePreviewStringURL();
            Glide.with(getContext()).load(contestitem.getWidePreviewStringURL()).apply(options1).transition(DrawableTransitionOptions.withCrossFade()).into(contestViewHolder.contestImageView);
          }
          else {
            Glide.with(getContext()).load(contestitem.getWidePreview400StringURL()).apply(options1).into(contestViewHolder.contestImageView);
          }
        }

        // Stores the adapter position on the image, so the shared click listener can find the
        // matching item.
        contestViewHolder.contestImageView.setTagId(position);
        // Contest Name
        String contestName = Contest.getContestNameWithOutPhotoContest(contestitem.getName());
        contestViewHolder.contestTitleTextView.setText(contestName);

        // Contest Prize
        String prizeDescription = String.format("%s ", getResources().getString(R.string.price_description));
        String textPrice = prizeDescription + contestitem.getAwardAmount();
        contestViewHolder.contestPrizeTextView.setText(textPrice);

        contestViewHolder.contestImageView.setOnClickListener(onClickListener);

        int daysLef = contestitem.getDaysLeft();
        // The label is shown only when 1 to 6 days are left and hidden otherwise. Without
        // translation it reads, for example, "3 days left"; with translation, 1 uses the singular
        // string and 2 to 6 use the plural one.
        if (contestitem.getDaysLeft() > 0 && contestitem.getDaysLeft() < 7) {
          String daysLeft = String.format("%d days left", contestitem.getDaysLeft());
          if (Global.enableTranslationApp) {
            daysLef = contestitem.getDaysLeft();
            if (daysLef == 1) {
              daysLeft = String.format(getResources().getString(R.string.days_left_singular), daysLef);
            } else if (daysLef == 0) {
              daysLeft = getResources().getString(R.string.ends_today);
            } else {
              daysLeft = String.format(getResources().getString(R.string.days_left_plural), daysLef);
            }
          }
          contestViewHolder.contestDaysLeftLabel.setText(daysLeft);
          contestViewHolder.contestDaysLeftLabel.setVisibility(View.VISIBLE);
        } else {
          contestViewHolder.contestDaysLeftLabel.setVisibility(View.GONE);
        }

        // Locked rows show the lock and hide the prize and days. Unlocked rows show the prize
        // again but keep the days visibility chosen above. Each of these views is set in both
        // branches, so a recycled holder does not keep the previous row's state.
        if (contestitem.isContestLocked()) {
          contestViewHolder.lockedContainer.setVisibility(View.VISIBLE);
          contestViewHolder.contestDaysLeftLabel.setVisibility(View.GONE);
          contestViewHolder.contestPrizeTextView.setVisibility(View.GONE);
        } else {
          contestViewHolder.lockedContainer.setVisibility(View.GONE);
          contestViewHolder.contestPrizeTextView.setVisibility(View.VISIBLE);
        }
      }
    }

    /**
     * One listener is shared by all rows. It reads the position tag set in onBindViewHolder, so it
     * must only be attached to contest image views.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
      public void onClick(View v) {
        VBImageView imgView = (VBImageView) v;
        int position = imgView.getTagId();
        final Contest contest = (Contest) mDataset.get(position);

        // Locked contests lead to the upgrade flow, and all others to the detail screen.
        if (contest.isContestLocked()) {
          // Open upgrade product
          if (onListener != null) {
            onListener.openUpgradepopFromSelectedItem(contest);
          }
        } else {
          if (onListener != null) {
            onListener.openDetailContest(contest);
          }
        }
      }
    };
  }

}
