/*
 * Hosts the explore tab's home screen: it inflates the discover layout, styles its search bar and
 * sends each submitted query to SearchActivity. loadFirstView, called after the view exists, then
 * fills a two-page pager (galleries and tutorials) and links it to a sliding tab strip.
 * onCreateView stores the views that setUIElements and setupViewPager use later, in the fields
 * layoutView, viewPager and tabLayout. That is why loadFirstView must follow onCreateView. The
 * EventBus subscription lasts from onStart to onStop, and onAttach requires the host to implement
 * OnFragmentInteractionListener.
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
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.SearchActivity;
import com.lornenex.viewbug.adapters.ExploreSlidePageAdapter;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Profile;
import com.lornenex.viewbug.model.UserModel;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.widget.TabSlidingPagerLayout;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class TabExploreHomeFragment extends ViewBugFragment {

    public static final int ME_HEIGHT_HEADER_IN_DPS = 360;
    public static final int ME_HEIGHT_HEADER_PLUS_TAB = 756;


    /**
     * Static, so it is read once when the class is initialized and shared by every instance; a
     * later change to the stored token does not reach this field.
     */
    public static String token = BaseModel.getAuthorizationToken();
    public static String TAG = "BaseHomeFragment";
    public int headerSizeH;

    public ImageView header_view_close_button;
    public ViewBugFragment.OnFragmentInteractionListener mListener;

    /**
     * Static, so one Profile object is shared by all instances of this fragment and outlives any
     * single one.
     */
    public static Profile profile = new Profile();
    public ExploreSlidePageAdapter meTabsFragmentAdapter = null;

    public static final String ARG_FROM= "from";
    public String mParam2;
    public Context mContext;
    public boolean isRestoring;
    public String myLocalKey;

    /**
     * Neither parameter is stored; the fragment gets an empty argument bundle.
     */
    public static TabExploreHomeFragment newInstance(String param1, String param2) {
        TabExploreHomeFragment fragment = new TabExploreHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public ActionBar ab;




    public ImageButton invite_button;

    public CardView header_view;
    public RelativeLayout container_header_view;

    public ProgressBar avatarProgressBar;
    public TextView toolBarTitle;

    public AppBarLayout appBarLayout;

    public View layoutView;
    public View currentView;

    public ProgressDialog dialog;
    public View headerViewTransparencyView;
    public RelativeLayout meContainerLayut;
    public int position;
    public SwipeRefreshLayout swipeRefreshLayout;
    public UserModel userModel = null;
    public boolean iViewLoaded = false;



    /**
     * Prefers the view stored by onCreateView and falls back to getView(). Either path ends in
     * setUIElements, which reads viewPager and tabLayout, so calling this before onCreateView
     * leaves those fields null.
     */
    public void loadFirstView(){
        LogUtils.showConsoleMessage("Start loadind items on the ");

        // Runs at most once per view. The flag is set even when neither a stored view nor getView() exists,
        // and onCreateView clears it for each new view.
        if (!iViewLoaded ) {

            if (this.layoutView != null) {
                setUIElements(this.layoutView);
            }
            else if (this.getView() != null) {
                layoutView = this.getView();
                setUIElements(layoutView);
            }

            iViewLoaded = true;

        }

    }

    public boolean isMeProfile(){
        return isMeProfile;
    }

    public String mProfileUserName;
    public boolean isMeProfile = false;
    public Fragment currentFragment;

    public void checkLoadFragment(int placeToLoad){


    }

    public ViewPager2 viewPager = null;
    public TabSlidingPagerLayout tabLayout = null;


    public TabExploreHomeFragment() {
        // Required empty public constructor
    }

    public static class MessageEvent {
        public String avatarURL;
        public int messageType;
    }

    /**
     * EventBus calls this on the main thread only while the fragment is registered, that is,
     * between onStart and onStop; it only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MeFragment.MessageEvent event) {

        LogUtils.showConsoleMessage("Message Received Me Fragment");




    }

    /**
     * Builds a new adapter on every call, bound to this fragment. The tab titles come from string
     * resources in the order Galleries, then Tutorials. getContext() must be non-null here, so the
     * fragment has to be attached. The parameter shadows the field of the same name; setUIElements
     * passes the field itself.
     */
    public final void setupViewPager(ViewPager2 viewPager) {
        getStatusBarHeight();

        meTabsFragmentAdapter = new ExploreSlidePageAdapter(TabExploreHomeFragment.this);

        String tab1 = getContext().getResources().getString(R.string.TAB_HOME_Galleries);
        String tab2 = getContext().getResources().getString(R.string.TAB_HOME_Tutorials);



        String[] tabsViewStrings = {tab1,tab2};

        // The pager receives its adapter before it and the title array are handed to the tab
        // strip.
        viewPager.setAdapter(meTabsFragmentAdapter);

        tabLayout.setViewPager(viewPager, tabsViewStrings);


    }


    public void commitLocalChanges(View layoutView){

    }


    /**
     * Only isMeProfile is kept, and it is written straight to the field rather than into the
     * bundle. A fragment re-created from its arguments therefore starts with the field's default
     * of false.
     */
    public static TabExploreHomeFragment newInstance(String userName, String profileId, String name, String avatarURL, int storyId, boolean isMeProfile) {
        TabExploreHomeFragment fragment = new TabExploreHomeFragment();
        Bundle bundle = new Bundle();
        fragment.isMeProfile = isMeProfile;

        fragment.setArguments(bundle);
        return fragment;
    }



    /**
     * All parameters are ignored; the result has an empty argument bundle.
     */
    public static TabExploreHomeFragment newInstance(String userName, String profileId, String name, String avatarURL, int clubId, boolean isClubNotification, boolean isDiffNotification) {
        TabExploreHomeFragment fragment = new TabExploreHomeFragment();
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);
        return fragment;

    }



    /**
     * All parameters, including the local key, are ignored; myLocalKey stays unset.
     */
    public static TabExploreHomeFragment newInstance(String userName, String profileId, String name, String avatarURL, int storyId, boolean isStory, boolean isDiffNotification, String mLocalKey) {

        TabExploreHomeFragment fragment = new TabExploreHomeFragment();
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);
        return fragment;


    }


    public void setMeProfile(boolean mProfile) {
        isMeProfile = mProfile;
    }


    public ImageButton rightButton;
    public ImageButton backButton;

    public boolean isToolbarCollapsed = false;

    public TextView customTitle;
    public VBTextView tBarCustolmTitle;


    public View topbarDividerLine,statusBarblack ;

    public SearchView searchBar;

    public RelativeLayout topbarContainer;


    public RelativeLayout topBar;
    public ImageButton topBarBackButton;
    public ImageButton topBarShareButton;

    public VBTextView topBarTitle;

    public View searchBackground;



    /**
     * Runs after onAttach, so mContext is set. It styles the search bar, collects header and
     * toolbar views into fields and resets iViewLoaded. The pager is not filled here; that waits
     * for loadFirstView.
     */
    @SuppressLint({"WrongConstant", "RestrictedApi"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        String name =  "" ;
        View view = null;


        // Both branches inflate the same layout. A stored general user name only decides which
        // branch does it, and name is never used afterwards.
        if (BaseModel.getGeneralUserName() != null){
            name = BaseModel.getGeneralUserName();
            view  =  inflater.inflate(R.layout.fragment_home_tab_discover, container,false);
        }

        if (view == null){
            view = inflater.inflate(R.layout.fragment_home_tab_discover, container,false);
        }


        SearchView searchView = view.findViewById(R.id.discover_searchbar);
        // search_src_text is the inner text field of the AppCompat SearchView; the null check lets
        // styling be skipped if it is not found.
        TextView searchText = searchView.findViewById(R.id.search_src_text);


        if (searchText != null){
            int color_gray = getContext().getResources().getColor(R.color.color_vb_gray_color_120);
            searchText.setTextColor(color_gray);
            searchText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.searchview_hint_color));
            // Uses mContext, assigned in onAttach, while the colors above use getContext(); both
            // refer to the attached host at this point.
            Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.search_bar_font));
            searchText.setTypeface(typeFace);
        }

        searchView.setOnQueryTextListener(mQueryListener);
        // Touches are dropped while another visible window covers this one.
        searchView.setFilterTouchesWhenObscured(true);
        searchBackground = view.findViewById(R.id.backgroundSearchBar);

        searchBar = searchView;

        ImageView searchViewIcon = (ImageView)searchView.findViewById(R.id.search_button);
        ImageView closeButton = (ImageView)searchView.findViewById(R.id.search_close_btn);
        View searchPlate = searchView.findViewById(R.id.search_plate);

        // The search icon and the close icon get the same tint, so both keep one color in the
        // collapsed and expanded states.
        searchViewIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),  R.color.searchview_bg_close_button_color)));
        closeButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),  R.color.searchview_bg_close_button_color)));

        invite_button = view.findViewById(R.id.invite_button);

        header_view = view.findViewById(R.id.header_container);

        container_header_view = view.findViewById(R.id.container_tap_bar);


        header_view_close_button = view.findViewById(R.id.close_wizard_icon);

        // The close icon is optional in the layout; when present, a tap goes to
        // closeHeaderWizardPressed.
        if (header_view_close_button != null){
            header_view_close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeHeaderWizardPressed();
                }
            });
        }

        // Saving the new view and clearing the flag together makes the next loadFirstView set up
        // this view, not one from an earlier onCreateView.
        layoutView = view;
        iViewLoaded = false;
        statusBarblack = view.findViewById(R.id.blackStatusBar);
        if (statusBarblack != null){
            statusBarblack.setAlpha(1.0f);
        }

        viewPager = view.findViewById(R.id.me_pager);
        // Swiping is disabled, so pages change only through code, such as calls made for the tab
        // strip.
        viewPager.setUserInputEnabled(false);
        viewPager.requestLayout();
        tabLayout = (TabSlidingPagerLayout) view.findViewById(R.id.me_fragment_tabs);

        collapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(" ");
        collapsingToolbarLayout.setTitleEnabled(true);

        appBarLayout = view.findViewById(R.id.app_bar_layout);
        // The app bar has not been measured yet inside onCreateView, so this normally reads 0.
        headerSizeH = appBarLayout.getHeight();

        toolbar = view.findViewById(R.id.toolbar);

        topBar = view.findViewById(R.id.nTopBarGeneralMeProfile);
        topBarTitle = view.findViewById(R.id.textTopBarTitleMeProfile)  ;
        topBarBackButton = view.findViewById(R.id.backImageButtonButonProfile);
        topbarContainer = view.findViewById(R.id.topbarContainerMeProfile);
        topbarDividerLine = view.findViewById(R.id.topbarDividerLine);

        // The tap-bar container starts hidden.
        if (container_header_view != null){
            container_header_view.setVisibility(View.GONE);
        }



        // AppBarLayout reports verticalOffset as 0 when fully expanded, falling to minus the total
        // scroll range when fully collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private int scrollRange = -1;

            @SuppressLint("RestrictedApi")
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A value of -1 marks the range as not yet read. It is cached on the first
                // callback and not re-read, so a later change in header height keeps the old
                // range.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                float sizeIntent = ScreenUnitTools.convertDpToPixels(250f, getContext());
            }

            private void updateShareButtonDesign(int verticalOffset){
                float size;
                if (!isMeProfile() && !BaseModel.getGeneralUserName().equals(mProfileUserName)){
                    size = ScreenUnitTools.convertDpToPixels(260f, getContext());
                }else{
                    size = ScreenUnitTools.convertDpToPixels(220f, getContext());
                }

                float totalShareButtonOffset = scrollRange + ((float) verticalOffset - size);

                if (totalShareButtonOffset <= 0){
                    ContextCompat.getColorStateList(context, R.color.btn_states_color);
                }else{
                    ContextCompat.getColorStateList(context, R.color.btn_states_color_white);
                }
            }


            private void updateStatusbarDesign(int verticalOffset ){
                if (!isMeProfile() && !BaseModel.getGeneralUserName().equals(mProfileUserName)){
                    ScreenUnitTools.convertDpToPixels(220f, getContext());
                }else{
                    ScreenUnitTools.convertDpToPixels(180f, getContext());
                }
            }


        });

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });


        return  view;
    }

    /**
     * Unregisters to match the register call in onStart. EventBus throws if an object registers
     * twice, so the two calls must stay paired.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Glide requires clearDiskCache off the main thread and clearMemory on it, hence the split.
     * The context is copied into a final local before the thread starts; onDetach runs after
     * onDestroy and nulls mContext, and the thread keeps the copy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        final Context glideContext = mContext;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(glideContext).clearDiskCache();
            }
        }).start();
        Glide.get(mContext).clearMemory();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {

        super.onViewStateRestored(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);
    }

    public final void closeHeaderWizardPressed(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        // isRestoring is true only when the system re-creates the fragment with saved state.
        if (savedInstanceState != null) {
            isRestoring = true;
        } else {
            isRestoring = false;
        }

    }

    /**
     * The cast to OnFragmentInteractionListener is checked; a host that does not implement it
     * makes attachment fail with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


    }

    /**
     * Registers with EventBus each time the fragment becomes visible; onStop undoes it.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.showConsoleMessage("Resume Tab Cotroller firs time Discover");

    }

    @Override
    public void onPause() {
        super.onPause();

    }




    /**
     * Drops the host references so the detached fragment no longer holds the activity.
     */
    @Override
    public void onDetach() {

        super.onDetach();
        mListener = null;
        mContext = null;

    }



    /**
     * Only logs the visibility change after passing it to the superclass.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.showConsoleMessage("Visible hinter on me Fragment: " + isVisibleToUser);
    }

    /**
     * Created when the fragment is constructed, so it already exists when onCreateView installs it
     * on the search view.
     */
    public SearchView.OnQueryTextListener mQueryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // An empty submission returns false, leaving it to the SearchView's default handling,
            // and no screen is opened.
            if (query.isEmpty()){
                return false;
            }
            Intent searchIntent = new Intent (getActivity(), SearchActivity.class);
            searchIntent.putExtra(SearchActivity.kSearchQuery, query);
            startActivity(searchIntent);
            // Clears the box after launching the search. With an empty query the submit flag does
            // not cause a second submission.
            searchBar.setQuery("",true);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Returning false leaves text changes to the SearchView; nothing filters while the
            // user types.
            return false;
        }
    };


    /**
     * Fills the pager first, then makes the root view focusable in touch mode and requests focus.
     * The view must hold focus to receive key events.
     */
    public void setUIElements(View mView){

        setupViewPager(viewPager);

        mView.setFocusableInTouchMode(true);
        mView.requestFocus();

        mView.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only the key release of Back is handed to onBackPressed, whose result decides
                // whether the event is consumed; the press and other keys return false and pass
                // on.
                if( keyCode == KeyEvent.KEYCODE_BACK ) {
                    if( event.getAction() == KeyEvent.ACTION_UP ) {
                        return TabExploreHomeFragment.this.onBackPressed();
                    }
                }

                return false;
            }
        } );

    }

    /**
     * Inner, non-static class, so each instance holds a reference to the enclosing fragment.
     * Fragments and titles are kept in two parallel lists that only addFrag appends to, keeping
     * index i of one matched with index i of the other.
     */
    public class MeViewPagerAdapter extends SmartFragmentStatePagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public MeViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to getCount()-1 throws IndexOutOfBoundsException from the list,
            // as do getPageTitle and setPageTitle.
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /**
         * Replaces the title at an existing position only; it cannot add a page.
         */
        public void setPageTitle(String title, int position) {
            mFragmentTitleList.set(position, title);
        }
    }

}
