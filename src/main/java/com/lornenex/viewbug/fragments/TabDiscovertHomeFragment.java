/*
 * Fragment for a discover home screen: a search bar, a collapsing app bar, a tabbed ViewPager2
 * filled by DiscoverSlidePageAdapter, and a membership button shown only to free users.
 * onCreateView inflates and wires the views and resets iViewLoaded. The host then calls
 * loadFirstView, which builds the pager and back-key handling once for that view. onResume and
 * refreshScreenAfterUpograde only re-check the membership button. The fragment is registered with
 * EventBus between onStart and onStop, and onDestroy clears Glide's caches.
 */
package com.lornenex.viewbug.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.SearchActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.DiscoverSlidePageAdapter;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Profile;
import com.lornenex.viewbug.model.UserModel;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.widget.TabSlidingPagerLayout;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabDiscovertHomeFragment extends ViewBugFragment {
    // the fragment initialization parameters
    public static final String ARG_FROM = "from";
    public Fragment currentFragment;
    //internal variables
    public boolean isRestoring;
    public View currentView;
    public int position;
    public String mParam2;
    public OnFragmentInteractionListener mListener;
    public String myLocalKey;
    public Context mContext;
    public ProgressDialog dialog;
    public View headerViewTransparencyView;
    public Toolbar toolbar;
    public static final int ME_HEIGHT_HEADER_PLUS_TAB = 756;
    public static final int ME_HEIGHT_HEADER_IN_DPS = 360;
    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Read once when the class is first loaded, so every instance shares this value until
     * something assigns the field again.
     */
    public static String token = BaseModel.getAuthorizationToken();
    public static String TAG = "BaseHomeFragment";
    public int headerSizeH;
    /**
     * Static, so one Profile object is shared by every instance of this fragment.
     */
    public static Profile profile = new Profile();
    public View statusBarblack;
    public ImageButton backButton;
    public ImageButton invite_button;
    public RelativeLayout topBar;
    public ImageButton rightButton;
    public TextView toolBarTitle;
    public TextView customTitle;
    public VBTextView tBarCustolmTitle;
    public ActionBar ab;
    public CardView header_view;
    public RelativeLayout container_header_view;
    public ImageView header_view_close_button;
    public VBButton memberhip_btn;
    public UserModel userModel = null;
    public String mProfileUserName;
    public boolean isMeProfile = false;

    // Searcher elements
    public SearchView searchBar;
    public View searchBackground;
    public View layoutView;

    /**
     * A non-empty submitted query opens SearchActivity with the text under kSearchQuery, then
     * empties the bar.
     */
    public SearchView.OnQueryTextListener mQueryListener = new SearchView.OnQueryTextListener() {

        //Evento generado cuando se realiza el submit en la lupa de busqueda implementa el intent a la seccion de busqueda
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves the empty submit to the SearchView's default handling, and no
            // search screen opens.
            if (query.isEmpty()){
                return false;
            }

            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.putExtra(SearchActivity.kSearchQuery, query);
            startActivity(intent);

            // Empties the bar after the search screen is launched, so the old query is not still
            // shown in this fragment.
            searchBar.setQuery("", true);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Returning false leaves typing entirely to the SearchView.
            return false;
        }
    };

    /**
     * viewPager, tabLayout and meTabsFragmentAdapter stay null until onCreateView and
     * setupViewPager run.
     */
    public ViewPager2 viewPager = null;
    public TabSlidingPagerLayout tabLayout = null;
    public DiscoverSlidePageAdapter meTabsFragmentAdapter = null;
    public RelativeLayout meContainerLayut;
    public VBTextView topBarTitle;
    public ImageButton topBarBackButton;
    public ImageButton topBarShareButton;
    public RelativeLayout topbarContainer;
    public View topbarDividerLine;
    public ProgressBar avatarProgressBar;
    public boolean isToolbarCollapsed = false;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set back to false by each onCreateView and set to true by loadFirstView, so the pager is
     * built once per created view.
     */
    public boolean iViewLoaded = false;

    public TabDiscovertHomeFragment() {
        // Required empty public constructor
    }

    public static TabDiscovertHomeFragment newInstance(String param1, String param2) {
        TabDiscovertHomeFragment fragment = new TabDiscovertHomeFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;

    }

    public static TabDiscovertHomeFragment newInstance(String from, String from_detail_view, String userName, String userId, int photoindex, boolean setlistview, boolean forcereload, String future) {
        TabDiscovertHomeFragment fragment = new TabDiscovertHomeFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;

    }
    public static TabDiscovertHomeFragment newInstance(String from, String from_detail_view, String userName, String userId, int photoindex, boolean setlistview, boolean forcereload) {

        TabDiscovertHomeFragment fragment = new TabDiscovertHomeFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;

    }
    public static TabDiscovertHomeFragment newInstance(String from, String from_detail_view, String userName, String userId, int photoindex, boolean setlistview) {

        TabDiscovertHomeFragment fragment = new TabDiscovertHomeFragment();
        Bundle args = new Bundle();
        // Of all the parameters, only setlistview is kept, as isMeProfile. The app-bar offset
        // helpers read that flag to choose their dp thresholds.
        fragment.isMeProfile = setlistview;
        fragment.setArguments(args);
        return fragment;

    }


    public void checkLoadFragment(int position){
    }

    /**
     * isMeProfile and setMeProfile read and write the flag that newInstance or the host sets.
     */
    public boolean isMeProfile() {
        return isMeProfile;
    }



    /**
     * The first call after each view creation builds the pager and key handling, using layoutView or else the
     * fragment's current view. Later calls only refresh the membership button's visibility.
     */
    public void loadFirstView(){
        LogUtils.showConsoleMessage("Start loadind items on the ");
        if (iViewLoaded == false) {
            if (layoutView != null) {
                setUIElements(layoutView);
            } else {
                View getView = getView();
                if (getView != null) {
                    layoutView = getView;
                    setUIElements(layoutView);
                }
            }
            iViewLoaded = true;
        } else {
            updateMembershipButton();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // Fragment's own body only marks the callback as run (mCalled), which its lifecycle
        // checks. The other lifecycle overrides here follow the same
        // pattern.
        super.onActivityCreated(savedInstanceState);
    }


    public void setMeProfile(boolean isMeProfile) {
        this.isMeProfile = isMeProfile;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host activity must implement OnFragmentInteractionListener. Any other host makes
        // attach fail with a RuntimeException, and mContext has already been set by then.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isRestoring is true only when the fragment is recreated from saved state.
        if (savedInstanceState != null) {
            isRestoring = true;
        } else {
            isRestoring = false;
        }
    }

    @SuppressLint({"WrongConstant", "RestrictedApi"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String userName;

        userName = BaseModel.getGeneralUserName();
        if (userName != null) {
            userName = BaseModel.getGeneralUserName();
        }

        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_home_tab_discover, container, false);
        searchBar = rootView.findViewById(R.id.discover_searchbar);

        // search_src_text is the SearchView's inner text field. It is looked up by id, so it may
        // be absent, and it is restyled only when found.
        TextView searchText = searchBar.findViewById(R.id.search_src_text);
        if (searchText != null) {

            searchText.setTextColor(getContext().getResources().getColor(R.color.color_vb_gray_color_120));

            searchText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.searchview_hint_color));
            // mContext is already set, because onAttach runs before onCreateView. The font's asset
            // path comes from a string resource.
            searchText.setTypeface(Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.search_bar_font)));
        }

        searchBar.setOnQueryTextListener(mQueryListener);
        // The search bar ignores touches that arrive while another window covers it.
        searchBar.setFilterTouchesWhenObscured(true);

        searchBackground = rootView.findViewById(R.id.backgroundSearchBar);
        ImageView searchIcon = searchBar.findViewById(R.id.search_button);
        ImageView closeButton = searchBar.findViewById(R.id.search_close_btn);
        searchBar.findViewById(R.id.search_plate);


        // The search icon and the close icon get the same tint color.
        searchIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.searchview_bg_close_button_color)));
        closeButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.searchview_bg_close_button_color)));

        invite_button = rootView.findViewById(R.id.invite_button);
        header_view = rootView.findViewById(R.id.header_container);
        container_header_view = rootView.findViewById(R.id.container_tap_bar);
        header_view_close_button = rootView.findViewById(R.id.close_wizard_icon);
        if (header_view_close_button != null){
            header_view_close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeHeaderWizardPressed();
                }
            });
        }

        // Storing the new root and clearing iViewLoaded makes the next loadFirstView build the
        // pager for this view rather than an earlier, destroyed one.
        layoutView = rootView;
        iViewLoaded = false;
        statusBarblack = rootView.findViewById(R.id.blackStatusBar);
        if (statusBarblack != null) {
            // An alpha of 1 makes the black status-bar strip fully opaque.
            statusBarblack.setAlpha(1);
        }

        viewPager = rootView.findViewById(R.id.me_pager);
        // Swiping is turned off, so pages change only through code.
        viewPager.setUserInputEnabled(false);
        viewPager.requestLayout();
        memberhip_btn = rootView.findViewById(R.id.membershipbutton);
        if (memberhip_btn != null){
            memberhip_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRequestUpgradeScreen();
                }
            });
            // Sets the button's visibility as soon as the view is created, before the first
            // onResume.
            updateMembershipButton();
        }


        tabLayout = rootView.findViewById(R.id.me_fragment_tabs);
        collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
        // A single space keeps the collapsing title blank while the title stays enabled.
        collapsingToolbarLayout.setTitle( " " );
        collapsingToolbarLayout.setTitleEnabled(true);
        // Desired view height

        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
        headerSizeH = appBarLayout.getHeight();

        toolbar = rootView.findViewById(R.id.toolbar);
        topBar = rootView.findViewById(R.id.nTopBarGeneralMeProfile);
        topBarTitle = rootView.findViewById(R.id.textTopBarTitleMeProfile);
        topBarBackButton = rootView.findViewById(R.id.backImageButtonButonProfile);
        topbarContainer = rootView.findViewById(R.id.topbarContainerMeProfile);
        topbarDividerLine = rootView.findViewById(R.id.topbarDividerLine);
        if (container_header_view != null){
            // The tap-bar container starts hidden.
            container_header_view.setVisibility(View.GONE);
        }
        // AppBarLayout reports verticalOffset as 0 when fully expanded and down to minus the total
        // scroll range when fully collapsed. scrollRange stays -1 until the first callback.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public int scrollRange = -1;
            @SuppressLint("RestrictedApi")
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is captured on the first offset change only
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }

                ScreenUnitTools.convertDpToPixels(250, getContext());
            }
            // Chooses an offset threshold of 180 dp for the user's own profile and 220 dp for any
            // other profile.
            public final void updateStatusbarDesign(int verticalOffset){
                float offsetReferencePrediction;
                if (isMeProfile() || BaseModel.getGeneralUserName().equals(mProfileUserName) ){
                    offsetReferencePrediction = ScreenUnitTools.convertDpToPixels(180, getContext());
                } else {
                    offsetReferencePrediction = ScreenUnitTools.convertDpToPixels(220, getContext());
                }

            }
            // Switches to white button colors while alphaOffset plus scrollRange is above zero. At
            // density 2 with the 220 dp threshold (440 px) and scrollRange 600, an offset of -100
            // gives -100 - 440 + 600 = 60, so white. An offset of -200 gives -40, so the default
            // colors.
            public final void updateShareButtonDesign(int verticalOffset){

                float alphaOffset;
                float offsetReferencePrediction;
                if (isMeProfile() || BaseModel.getGeneralUserName().equals(mProfileUserName) ){
                    offsetReferencePrediction = ScreenUnitTools.convertDpToPixels(220, getContext());
                } else {
                    offsetReferencePrediction = ScreenUnitTools.convertDpToPixels(260, getContext());
                }
                alphaOffset = verticalOffset - offsetReferencePrediction;
                ColorStateList colorStates;
                if (alphaOffset + scrollRange > 0) {
                    colorStates = ContextCompat.getColorStateList(context, R.color.btn_states_color_white);

                } else {
                    colorStates = ContextCompat.getColorStateList(context, R.color.btn_states_color);
                }
            }
        });
        getActivity().runOnUiThread(new Runnable() {
            public void run()
            {
            }
        });
        return rootView;
    }
    public final void closeHeaderWizardPressed() {




    }
    /**
     * GONE rather than INVISIBLE, so the button takes no layout space for paid users. The null
     * check makes this call do nothing before onCreateView.
     */
    public final void updateMembershipButton(){
        if (memberhip_btn != null) {
            if (BaseModel.isFreeUserType() == true) {
                memberhip_btn.setVisibility(View.VISIBLE);
            } else {
                memberhip_btn.setVisibility(View.GONE);
            }
        }
    }

    public void commitLocalChanges(View view){

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Captured here because onDetach clears mContext before the thread may run
        final Context glideContext = mContext;
        // Glide's disk cache must be cleared off the main thread, so the clear runs on a new
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(glideContext).clearDiskCache();
            }
        }).start();
        // Memory clearing runs on the main thread. mContext is still set here, because onDetach
        // comes after onDestroy.
        Glide.get(mContext).clearMemory();


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener and the context stops the fragment from keeping the activity
        // reachable after it detaches.
        mListener = null;


        mContext = null;
    }


    public void onResume(){
        super.onResume();

        LogUtils.showConsoleMessage("Resume Tab Cotroller firs time Discover");
        // Re-checks the user type each time the screen returns, so a change made elsewhere is
        // reflected.
        updateMembershipButton();
    }


    /**
     * Lets the host hide the membership button after an upgrade without rebuilding the view.
     */
    public void refreshScreenAfterUpograde() {
        updateMembershipButton();

    }

    public void onPause(){
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // register and unregister are paired across onStart and onStop, so the fragment is
        // registered at most once and gets events only while started. Registration needs at least
        // one @Subscribe method, which onMessageEvent supplies.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {

        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {

        super.onViewStateRestored(savedInstanceState);

    }

    /**
     * Needs viewPager and tabLayout from onCreateView, and an attached context for the resources.
     * The titles are, in order: home feed, the literal "Photos", photographers, and photo chat.
     */
    public final void setupViewPager(ViewPager2 viewPager) {
        getStatusBarHeight();
        meTabsFragmentAdapter = new DiscoverSlidePageAdapter(this);

        String meHomeFeedTitle = getContext().getResources().getString(R.string.TAB_HOME_FEED);
        getContext().getResources().getString(R.string.TAB_HOME_Galleries);
        getContext().getResources().getString(R.string.TAB_HOME_Tutorials);


        String Photos = "Photos";


        String[] titles =  new String[]{meHomeFeedTitle,Photos, getContext().getResources().getString(R.string.TAB_HOME_Photographers), getContext().getResources().getString(R.string.VIEWBUG_TAB_PHOTO_CHAT_AI)};



        viewPager.setAdapter(meTabsFragmentAdapter);
        // The pager gets its adapter first, and is then handed to the tab strip together with the
        // titles.
        tabLayout.setViewPager(viewPager, titles);

    }
    /**
     * Opens the upgrade screen only when the host is a ViewBugActivity. Any other host does
     * nothing.
     */
    public final void showRequestUpgradeScreen(){
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof ViewBugActivity){
            ((ViewBugActivity)getActivity()).showUpgradeScreen();
        }
    }

    /**
     * Builds the pager, then makes the root view focusable in touch mode and gives it focus, so
     * key events reach its OnKeyListener.
     */
    public void setUIElements(View userRootView) {


        setupViewPager(viewPager);

        userRootView.setFocusableInTouchMode(true);
        userRootView.requestFocus();

        userRootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the release of the back key calls onBackPressed, and its result decides
                // whether the event is consumed. The key-down event and every other key return
                // false.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return onBackPressed();
                    }
                }
                return false;
            }
        });
    }




    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only logs visibility changes and changes no state.
        LogUtils.showConsoleMessage("Visible hinter on me Fragment: "+isVisibleToUser);
    }

    /**
     * Delivered on the main thread. It subscribes to MeFragment.MessageEvent, not to the nested
     * MessageEvent below, so posting the nested type does not reach this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MeFragment.MessageEvent event){
        LogUtils.showConsoleMessage("Message Received Me Fragment");


    }


    public static class MessageEvent {
        public int messageType;
        public String avatarURL;
    }

    /**
     * Keeps two parallel lists, where index i of mFragmentList and of mFragmentTitleList describe
     * the same page.
     */
    public class MeViewPagerAdapter extends SmartFragmentStatePagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public MeViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appends to both lists together so their indexes stay aligned. After addFrag(a, "A") and
         * addFrag(b, "B"), getCount is 2 and getPageTitle(1) returns "B".
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);

        }
        /**
         * Replaces an existing title only. A position at or beyond the list size throws
         * IndexOutOfBoundsException, as getItem and getPageTitle do.
         */
        public void setPageTitle(String title, int position){
            mFragmentTitleList.set(position, title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
