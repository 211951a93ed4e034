/*
 * Builds one horizontally scrolling section, described by a HorizontalSectionApp, as a
 * RelativeLayout that asynchronously inflates a title, a subtitle and a RecyclerView. It then
 * picks an adapter, a horizontal layout manager and start-gravity snapping according to the
 * section's ID. The constructor only starts inflation. The inflation callback, delivered on the
 * main thread, finds the child views, adjusts the title margin, creates and preloads the section's
 * adapter, and adds the inflated view through setupAddView. Filling the list is a separate step:
 * setupScrollSection dispatches once to per-section helpers that display preloaded items or load
 * blog photos, and if it is called before inflation finishes, a pending flag defers it until
 * setupAddView replays it.
 */
package com.lornenex.viewbug.widget;

import static com.lornenex.viewbug.model.HorizontalSectionApp.SECTION_CONTEST_VOTE;
import static com.lornenex.viewbug.model.HorizontalSectionApp.SECTION_DISCOVER_BLOGS;
import static com.lornenex.viewbug.model.HorizontalSectionApp.SECTION_DISCOVER_CATEGORY;
import static com.lornenex.viewbug.model.HorizontalSectionApp.SECTION_DISCOVER_CONTEST;
import static com.lornenex.viewbug.model.HorizontalSectionApp.SECTION_DISCOVER_EDITOR;
import static com.lornenex.viewbug.model.HorizontalSectionApp.SECTION_DISCOVER_FINISH;
import static com.lornenex.viewbug.model.HorizontalSectionApp.SECTION_DISCOVER_FORYOU;
import static com.lornenex.viewbug.model.HorizontalSectionApp.SECTION_DISCOVER_SUGGESTED;
import static com.lornenex.viewbug.model.HorizontalSectionApp.SECTION_DISCOVER_TUTORIAL;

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
import androidx.recyclerview.widget.SnapHelper;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.adapters.HomeContestVoteAdapter;
import com.lornenex.viewbug.adapters.HorizontalDiscoverBlogsAdapter;
import com.lornenex.viewbug.adapters.HorizontalDiscoverContestlAdapter;
import com.lornenex.viewbug.adapters.HorizontalDiscoverSuggestedAdapter;
import com.lornenex.viewbug.adapters.HorizontalDiscoverTutorialsAdapter;
import com.lornenex.viewbug.adapters.HorizontalUpgradeOptionsAdapter;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.model.ImageUpgradeItem;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import java.util.ArrayList;

/**
 * The public view and adapter fields stay null until the inflation callback has run, so code that
 * touches them right after construction must allow for null; setupScrollSection is the entry point
 * that copes with both states.
 */
public class HorizontalDiscoverItemScrollView extends RelativeLayout{


    /**
     * Both are looked up in the inflated layout and given the section's title and subtitle once,
     * at inflation time; later changes to the section object are not shown here.
     */
    public TextView titleText, subtitleText;
    /**
     * Null until the inflation callback assigns it; setupScrollSection uses that null as its "not
     * inflated yet" signal, so it must not be set anywhere earlier.
     */
    public RecyclerView recyclerViewitemsList;
    /**
     * Created only for the SECTION_DISCOVER_EDITOR section in the inflation callback, over the
     * three fixed entries in items; null for every other section.
     */
    public HorizontalUpgradeOptionsAdapter imagesAdapter;

    /**
     * Handed to every adapter constructor in this class alongside cContext.
     */
    public Fragment parentFragment;
    /**
     * Rebuilt as a new list each time the editor branch runs, never appended to, so it always
     * holds exactly the three editor entries after that branch.
     */
    public ArrayList<ImageUpgradeItem> items;

    /**
     * Holds the HomeContestVoteAdapter, created only for SECTION_CONTEST_VOTE in the inflation
     * callback; setupHorizontalVote reads it and tolerates null for other sections.
     */
    public HomeContestVoteAdapter mDiscoverBlogsSectionAdapter;
    /**
     * Created only for SECTION_DISCOVER_TUTORIAL and SECTION_DISCOVER_SUGGESTED respectively; for
     * any other section they stay null, which is why every use of them is null-checked.
     */
    public HorizontalDiscoverTutorialsAdapter mTutorialSectionAdapter;
    public HorizontalDiscoverSuggestedAdapter mSuggestedSectionAdapter;
    /**
     * Becomes true after the first setupScrollSection call once inflated, whatever it showed.
     */
    public boolean isViewLoaded = false;
    /**
     * Set when setupScrollSection arrives before inflation has finished; setupAddView clears it
     * and replays the call exactly once.
     */
    private boolean isSetupPending = false;
    /**
     * The constructor's context, used for resources, dp conversion and every adapter and layout
     * manager created here.
     */
    public Context cContext;
    /**
     * Chooses the layout file, the title margin, the adapter and the setupScrollSection branch; it
     * is assigned only in the constructor.
     */
    public HorizontalSectionApp section;

    /**
     * Programmatic constructor with no XML attributes; it delegates everything to the
     * four-argument constructor.
     */
    public HorizontalDiscoverItemScrollView(Context context, Fragment parentFragments, HorizontalSectionApp section) {
        this(context, null, parentFragments, section);
    }

    /**
     * Stores its arguments, starts async inflation and returns at once, so the new instance has no
     * children until the callback runs.
     */
    public HorizontalDiscoverItemScrollView(Context context, @Nullable AttributeSet attrs, Fragment parentFragments, HorizontalSectionApp section) {
        super(context, attrs);

        cContext = context;
        parentFragment = parentFragments;
        this.section = section;

        // AsyncLayoutInflater inflates off the main thread but delivers onInflateFinished on the
        // main thread, so the callback can touch views and these fields without synchronization.
        AsyncLayoutInflater inflater = new AsyncLayoutInflater(context);
        // Only the suggested-users section gets its own layout; every other section shares
        // recycler_section_item. Both callbacks look up the same three IDs, so both layouts must
        // define them.
        if(this.section.getSectionID() == SECTION_DISCOVER_SUGGESTED){
            // Inflating with a null parent drops the root's XML layout_ attributes, which is why
            // explicit MATCH_PARENT params are set on the root before it is added.
            inflater.inflate(R.layout.recycler_section_suggested_user_item, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
                @Override
                public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                    LogUtils.showConsoleMessage("Inflate items");
                    if (view != null) {

                        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        // These casts and the setText calls below assume the IDs exist in the
                        // layout; a missing ID gives null here and a NullPointerException on the
                        // first setText.
                        titleText = (TextView) view.findViewById(R.id.recycler_section_title);
                        subtitleText = (TextView) view.findViewById(R.id.recycler_section_subtitle);
                        recyclerViewitemsList = (RecyclerView) view.findViewById(R.id.recycler_section_list_multiples);

                        titleText.setText(section.getTitleSection());
                        subtitleText.setText(section.getSubtitleSection());

                        // Only the editor and contest sections change the title's top margin; the
                        // rest keep whatever the layout defines.
                        if(section.getSectionID() == SECTION_DISCOVER_EDITOR){

                            view.setBackgroundColor(cContext.getResources().getColor(R.color.white));

                            // A zero margin removes any layout-defined gap above the title. The
                            // cast assumes the title's parent hands out MarginLayoutParams.
                            int dpTopMargin = Utils.dpToPx(0, cContext);
                            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) titleText.getLayoutParams();
                            p.topMargin = dpTopMargin;
                            // Mutating the params in place does not trigger a layout pass by
                            // itself; requestLayout makes the new margin take effect.
                            titleText.requestLayout();

                        }else if(section.getSectionID() == SECTION_DISCOVER_CONTEST){

                            // Logged-in users get 20dp above the title and logged-out users 80dp.
                            // The login state is read once, here, so logging in later does not
                            // move an already inflated title.
                            int dpTopMargin = Utils.dpToPx(20, cContext);

                            if(!BaseModel.userIsLogged()){
                                dpTopMargin = Utils.dpToPx(80, cContext);
                            }
                            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) titleText.getLayoutParams();
                            p.topMargin = dpTopMargin;
                            titleText.requestLayout();

                        }

                        // Each list section follows the same recipe: create its adapter, a
                        // horizontal layout manager, attach the adapter, add start snapping, then
                        // call preloadItems. The matching displayPreloadItems call comes later,
                        // through setupScrollSection or the tutorial branch below.
                        if(section.getSectionID() == SECTION_DISCOVER_TUTORIAL){
                            mTutorialSectionAdapter = new HorizontalDiscoverTutorialsAdapter(cContext, parentFragment);

                            LinearLayoutManager mLayoutManager = new LinearLayoutManagerWrapper(cContext);
                            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recyclerViewitemsList.setLayoutManager(mLayoutManager);
                            recyclerViewitemsList.setHasFixedSize(false);
                            recyclerViewitemsList.setAdapter(mTutorialSectionAdapter);
                            // GravitySnapHelper with Gravity.START settles the list after a fling
                            // so that an item's start edge lines up with the list's start.
                            SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
                            snapHelper.attachToRecyclerView(recyclerViewitemsList);


                            // The adapter was created just above, so this null check never skips
                            // the preload.
                            if(mTutorialSectionAdapter != null){
                                mTutorialSectionAdapter.preloadItems();
                            }
                        }else if(section.getSectionID() == SECTION_DISCOVER_SUGGESTED){
                            mSuggestedSectionAdapter = new HorizontalDiscoverSuggestedAdapter(cContext, parentFragment);

                            LinearLayoutManager mLayoutManager = new LinearLayoutManagerWrapper(cContext);
                            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recyclerViewitemsList.setLayoutManager(mLayoutManager);
                            recyclerViewitemsList.setHasFixedSize(false);
                            // Disabling nested scrolling keeps this horizontal list from passing
                            // scroll events to an enclosing nested-scrolling parent.
                            recyclerViewitemsList.setNestedScrollingEnabled(false);
                            recyclerViewitemsList.setAdapter(mSuggestedSectionAdapter);
                            if(mSuggestedSectionAdapter != null){
                                mSuggestedSectionAdapter.preloadItems();
                            }

                            SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
                            snapHelper.attachToRecyclerView(recyclerViewitemsList);



                        }else if(section.getSectionID() == SECTION_CONTEST_VOTE){
                            // The contest-vote adapter goes into mDiscoverBlogsSectionAdapter,
                            // which is the field setupHorizontalVote reads; no setHasFixedSize
                            // call is made for this section.
                            mDiscoverBlogsSectionAdapter = new HomeContestVoteAdapter(cContext, parentFragment);

                            LinearLayoutManager mLayoutManager = new LinearLayoutManagerWrapper(cContext);
                            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recyclerViewitemsList.setLayoutManager(mLayoutManager);
                            recyclerViewitemsList.setAdapter(mDiscoverBlogsSectionAdapter);

                            if(mDiscoverBlogsSectionAdapter != null){
                                mDiscoverBlogsSectionAdapter.preloadItems();
                            }

                            SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
                            snapHelper.attachToRecyclerView(recyclerViewitemsList);
                        }

                        // This second chain decides what is filled immediately. Every path ends in
                        // setupAddView, so the view is attached only after its list is configured.
                        if(section.getSectionID() == SECTION_DISCOVER_EDITOR){

                            // The editor list is fixed rather than loaded: three ImageUpgradeItems
                            // whose sectionID is IMAGE_SIMPLE_EDITOR_0, _1 and _2, in that order,
                            // passed straight to the adapter.
                            items = new ArrayList<>();

                            ImageUpgradeItem i0 = new ImageUpgradeItem();
                            i0.sectionID = ImageUpgradeItem.IMAGE_SIMPLE_EDITOR_0;
                            items.add(i0);

                            ImageUpgradeItem i1 = new ImageUpgradeItem();
                            i1.sectionID = ImageUpgradeItem.IMAGE_SIMPLE_EDITOR_1;
                            items.add(i1);

                            ImageUpgradeItem i2 = new ImageUpgradeItem();
                            i2.sectionID = ImageUpgradeItem.IMAGE_SIMPLE_EDITOR_2;
                            items.add(i2);

                            imagesAdapter = new HorizontalUpgradeOptionsAdapter(cContext, parentFragment, items);

                            LinearLayoutManager mLayoutManager = new LinearLayoutManagerWrapper(cContext);
                            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recyclerViewitemsList.setLayoutManager(mLayoutManager);
                            recyclerViewitemsList.setHasFixedSize(false);
                            recyclerViewitemsList.setNestedScrollingEnabled(false);
                            recyclerViewitemsList.setAdapter(imagesAdapter);

                            SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
                            snapHelper.attachToRecyclerView(recyclerViewitemsList);

                            // Called last so that a deferred setupScrollSection replayed by
                            // setupAddView finds the adapter already in place.
                            setupAddView(view);
                        }else if(section.getSectionID() == SECTION_DISCOVER_CONTEST){

                            // The contest list is built and loaded here rather than in
                            // setupScrollSection, which skips contest sections.
                            setupContestItems();
                            setupAddView(view);
                        }else{

                            if(section.getSectionID() == SECTION_DISCOVER_TUTORIAL){

                                // For a logged-in user on the tutorial section, the preloaded
                                // items are shown immediately. For a logged-out user the view is
                                // only added, and display waits for setupScrollSection, which
                                // calls setupTutorialsAndTipsItems as well.
                                if(BaseModel.userIsLogged()){

                                    setupTutorialsAndTipsItems();

                                    setupAddView(view);

                                }else{
                                    setupAddView(view);
                                }

                            }else{
                                // Suggested, blog, vote, for-you and category sections are only
                                // attached here; their content arrives through setupScrollSection.
                                setupAddView(view);
                            }

                        }
                    }
                }
            });
        }else{

            // Layout shared by every non-suggested section; the callback performs the same steps
            // as the suggested one.
            inflater.inflate(R.layout.recycler_section_item, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
                @Override
                public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                    LogUtils.showConsoleMessage("Inflate items");
                    if (view != null) {

                        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        titleText = (TextView) view.findViewById(R.id.recycler_section_title);
                        subtitleText = (TextView) view.findViewById(R.id.recycler_section_subtitle);
                        recyclerViewitemsList = (RecyclerView) view.findViewById(R.id.recycler_section_list_multiples);

                        titleText.setText(section.getTitleSection());
                        subtitleText.setText(section.getSubtitleSection());

                        if(section.getSectionID() == SECTION_DISCOVER_EDITOR){

                            view.setBackgroundColor(cContext.getResources().getColor(R.color.white));

                            int dpTopMargin = Utils.dpToPx(0, cContext);
                            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) titleText.getLayoutParams();
                            p.topMargin = dpTopMargin;
                            titleText.requestLayout();

                        }else if(section.getSectionID() == SECTION_DISCOVER_CONTEST){

                            int dpTopMargin = Utils.dpToPx(20, cContext);

                            if(!BaseModel.userIsLogged()){
                                dpTopMargin = Utils.dpToPx(80, cContext);
                            }
                            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) titleText.getLayoutParams();
                            p.topMargin = dpTopMargin;
                            titleText.requestLayout();

                        }

                        // Same tutorial recipe as in the other callback: adapter, horizontal
                        // manager, start snapping, then preload.
                        if(section.getSectionID() == SECTION_DISCOVER_TUTORIAL){

                            mTutorialSectionAdapter = new HorizontalDiscoverTutorialsAdapter(cContext, parentFragment);

                            LinearLayoutManager mLayoutManager = new LinearLayoutManagerWrapper(cContext);
                            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recyclerViewitemsList.setLayoutManager(mLayoutManager);
                            recyclerViewitemsList.setHasFixedSize(false);
                            recyclerViewitemsList.setAdapter(mTutorialSectionAdapter);

                            SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
                            snapHelper.attachToRecyclerView(recyclerViewitemsList);

                            if(mTutorialSectionAdapter != null){
                                mTutorialSectionAdapter.preloadItems();
                            }
                        }else if(section.getSectionID() == SECTION_DISCOVER_SUGGESTED){
                            mSuggestedSectionAdapter = new HorizontalDiscoverSuggestedAdapter(cContext, parentFragment);

                            LinearLayoutManager mLayoutManager = new LinearLayoutManagerWrapper(cContext);
                            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recyclerViewitemsList.setLayoutManager(mLayoutManager);
                            recyclerViewitemsList.setHasFixedSize(false);
                            recyclerViewitemsList.setNestedScrollingEnabled(false);
                            recyclerViewitemsList.setAdapter(mSuggestedSectionAdapter);
                            if(mSuggestedSectionAdapter != null){
                                mSuggestedSectionAdapter.preloadItems();
                            }

                            SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
                            snapHelper.attachToRecyclerView(recyclerViewitemsList);

                        }else if(section.getSectionID() == SECTION_CONTEST_VOTE){

                            mDiscoverBlogsSectionAdapter = new HomeContestVoteAdapter(cContext, parentFragment);

                            LinearLayoutManager mLayoutManager = new LinearLayoutManagerWrapper(cContext);
                            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recyclerViewitemsList.setLayoutManager(mLayoutManager);
                            recyclerViewitemsList.setAdapter(mDiscoverBlogsSectionAdapter);

                            if(mDiscoverBlogsSectionAdapter != null){
                                mDiscoverBlogsSectionAdapter.preloadItems();
                            }

                            SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
                            snapHelper.attachToRecyclerView(recyclerViewitemsList);

                        }

                        // Here the layout manager is set before the adapter is created, unlike the
                        // other callback; the resulting list setup is the same because the adapter
                        // is attached afterwards.
                        if(section.getSectionID() == SECTION_DISCOVER_EDITOR){

                            items = new ArrayList<>();

                            ImageUpgradeItem i0 = new ImageUpgradeItem();
                            i0.sectionID = ImageUpgradeItem.IMAGE_SIMPLE_EDITOR_0;
                            items.add(i0);

                            ImageUpgradeItem i1 = new ImageUpgradeItem();
                            i1.sectionID = ImageUpgradeItem.IMAGE_SIMPLE_EDITOR_1;
                            items.add(i1);

                            ImageUpgradeItem i2 = new ImageUpgradeItem();
                            i2.sectionID = ImageUpgradeItem.IMAGE_SIMPLE_EDITOR_2;
                            items.add(i2);

                            LinearLayoutManager mLayoutManager = new LinearLayoutManagerWrapper(cContext);
                            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recyclerViewitemsList.setLayoutManager(mLayoutManager);
                            recyclerViewitemsList.setHasFixedSize(false);

                            imagesAdapter = new HorizontalUpgradeOptionsAdapter(cContext, parentFragment, items);
                            recyclerViewitemsList.setNestedScrollingEnabled(false);
                            recyclerViewitemsList.setAdapter(imagesAdapter);
                            SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
                            snapHelper.attachToRecyclerView(recyclerViewitemsList);

                            setupAddView(view);
                        }else if(section.getSectionID() == SECTION_DISCOVER_CONTEST){

                            // Contest items load before the view is added, as in the other
                            // callback.
                            setupContestItems();

                            setupAddView(view);

                        }else{

                            // Same login-dependent tutorial handling as the other callback.
                            if(section.getSectionID() == SECTION_DISCOVER_TUTORIAL){

                                if(BaseModel.userIsLogged()){

                                    setupTutorialsAndTipsItems();

                                    setupAddView(view);

                                }else{
                                    setupAddView(view);
                                }

                            }else{
                                setupAddView(view);
                            }

                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the section synchronously from a view that has already been inflated. It casts the
     * list to MultiSnapRecyclerView, so it needs a layout that declares that class. Unlike the
     * callbacks, it gives the editor title 20dp, shares the login margin rule with the
     * contest-vote section, and skips the tutorial preload.
     */
    private void setupView(View view){

        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        titleText = (TextView) view.findViewById(R.id.recycler_section_title);
        subtitleText = (TextView) view.findViewById(R.id.recycler_section_subtitle);
        recyclerViewitemsList = (MultiSnapRecyclerView) view.findViewById(R.id.recycler_section_list_multiples);

        titleText.setText(section.getTitleSection());
        subtitleText.setText(section.getSubtitleSection());

        if(section.getSectionID() == SECTION_DISCOVER_EDITOR){

            int dpTopMargin = Utils.dpToPx(20, cContext);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) titleText.getLayoutParams();
            p.topMargin = dpTopMargin;
            titleText.requestLayout();

        }else if(section.getSectionID() == SECTION_DISCOVER_CONTEST
                || section.getSectionID() == SECTION_CONTEST_VOTE){

            int dpTopMargin = Utils.dpToPx(20, cContext);

            if(!BaseModel.userIsLogged()){
                dpTopMargin = Utils.dpToPx(80, cContext);
            }
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) titleText.getLayoutParams();
            p.topMargin = dpTopMargin;
            titleText.requestLayout();

        }

        if(section.getSectionID() == SECTION_DISCOVER_TUTORIAL){
            mTutorialSectionAdapter = new HorizontalDiscoverTutorialsAdapter(cContext, parentFragment);

            LinearLayoutManager mLayoutManager = new LinearLayoutManagerWrapper(cContext);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerViewitemsList.setLayoutManager(mLayoutManager);
            recyclerViewitemsList.setHasFixedSize(false);
            recyclerViewitemsList.setAdapter(mTutorialSectionAdapter);

            SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
            snapHelper.attachToRecyclerView(recyclerViewitemsList);

        }else if(section.getSectionID() == SECTION_DISCOVER_SUGGESTED){
            mSuggestedSectionAdapter = new HorizontalDiscoverSuggestedAdapter(cContext, parentFragment);

            LinearLayoutManager mLayoutManager = new LinearLayoutManagerWrapper(cContext);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerViewitemsList.setLayoutManager(mLayoutManager);
            recyclerViewitemsList.setHasFixedSize(false);
            recyclerViewitemsList.setNestedScrollingEnabled(false);
            recyclerViewitemsList.setAdapter(mSuggestedSectionAdapter);
            // The adapter was created two lines above, so it is called without a null check.
            mSuggestedSectionAdapter.preloadItems();

            SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
            snapHelper.attachToRecyclerView(recyclerViewitemsList);
        }

        if(section.getSectionID() == SECTION_DISCOVER_EDITOR){

            setupEditorItems();

            items = new ArrayList<>();

            ImageUpgradeItem i0 = new ImageUpgradeItem();
            i0.sectionID = ImageUpgradeItem.IMAGE_SIMPLE_EDITOR_0;
            items.add(i0);

            ImageUpgradeItem i1 = new ImageUpgradeItem();
            i1.sectionID = ImageUpgradeItem.IMAGE_SIMPLE_EDITOR_1;
            items.add(i1);

            ImageUpgradeItem i2 = new ImageUpgradeItem();
            i2.sectionID = ImageUpgradeItem.IMAGE_SIMPLE_EDITOR_2;
            items.add(i2);

            // This adapter is kept in a local variable, so the imagesAdapter field is not set on
            // this path.
            HorizontalUpgradeOptionsAdapter mImagesAdapter = new HorizontalUpgradeOptionsAdapter(cContext, parentFragment, items);

            LinearLayoutManager mLayoutManager = new LinearLayoutManagerWrapper(cContext);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerViewitemsList.setLayoutManager(mLayoutManager);
            recyclerViewitemsList.setHasFixedSize(false);
            recyclerViewitemsList.setAdapter(mImagesAdapter);

            SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
            snapHelper.attachToRecyclerView(recyclerViewitemsList);

            // Unlike setupAddView, this adds the view without checking isSetupPending, so no
            // deferred setupScrollSection is replayed from here.
            addView(view);
        }else if(section.getSectionID() == SECTION_DISCOVER_CONTEST){

            setupContestItems();
            addView(view);
        }else{
            addView(view);
        }
    }

    /**
     * Needs recyclerViewitemsList to be non-null, so it may run only after inflation. Each call
     * creates a new contest adapter kept only in a local variable and replaces whatever adapter
     * and layout manager the list had.
     */
    public final void setupContestItems(){

        HorizontalDiscoverContestlAdapter mContestSectionAdapter = new HorizontalDiscoverContestlAdapter(cContext, parentFragment);

        LinearLayoutManager mLayoutManager = new LinearLayoutManagerWrapper(cContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewitemsList.setLayoutManager(mLayoutManager);
        recyclerViewitemsList.setHasFixedSize(false);
        recyclerViewitemsList.setAdapter(mContestSectionAdapter);

        SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(recyclerViewitemsList);

        // The adapter receives the RecyclerView itself; the list is fully configured with manager
        // and snapping before loading starts.
        mContestSectionAdapter.loadItems(recyclerViewitemsList);
    }

    /**
     * Adding first and replaying second means a deferred setupScrollSection sees both a non-null
     * list and an attached view. The flag is cleared before the call so the replay happens once,
     * and the non-null list keeps setupScrollSection from setting the flag again.
     */
    private void setupAddView(View view){

        addView(view);
        if(isSetupPending){
            isSetupPending = false;
            setupScrollSection();
        }
    }

    public final void setupEditorItems(){}

    public void setupData(HorizontalSectionApp section, int idx){

        if(section.getSectionID() == SECTION_DISCOVER_CONTEST
                || section.getSectionID() == SECTION_DISCOVER_EDITOR
                || section.getSectionID() == SECTION_DISCOVER_TUTORIAL
                || section.getSectionID() == SECTION_DISCOVER_SUGGESTED
                || section.getSectionID() == SECTION_DISCOVER_FORYOU
                || section.getSectionID() == SECTION_DISCOVER_BLOGS
                || section.getSectionID() >= SECTION_DISCOVER_CATEGORY
                && section.getSectionID() < SECTION_DISCOVER_FINISH){


        }
    }

    /**
     * Creates a new blog adapter on each call and attaches it with a horizontal layout manager. No
     * snap helper is attached for this section.
     */
    public final void setupHorizontalBlog(){
        HorizontalDiscoverBlogsAdapter mBlogsHList = new HorizontalDiscoverBlogsAdapter(cContext, parentFragment);

        LinearLayoutManager mLayoutManager = new LinearLayoutManagerWrapper(cContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewitemsList.setLayoutManager(mLayoutManager);
        // receiverId is the runtime class's fully qualified name, so a subclass would report its
        // own name rather than this class's.
        mBlogsHList.receiverId = this.getClass().getName();
        recyclerViewitemsList.setAdapter(mBlogsHList);

        // Photos load only when both the section and its blog exist; otherwise the list keeps an
        // adapter with nothing loaded into it.
        if(section != null) {

            Blog blog = section.getSectionBlog();
            if (blog != null) {
                mBlogsHList.loadItems(blog.getPhotos());
            }
        }

    }

    /**
     * Shows the items the contest-vote adapter preloaded in the inflation callback. For any
     * section other than SECTION_CONTEST_VOTE the adapter is null and nothing happens.
     */
    public final void setupHorizontalVote(){
        if(section != null) {
            section.getSectionBlog();
            if(mDiscoverBlogsSectionAdapter != null){
                mDiscoverBlogsSectionAdapter.displayPreloadItems();
            }
        }
    }

    /**
     * Fills the section's content and can be called before or after inflation, any number of
     * times. Example: called right after construction, it sets isSetupPending and returns. When
     * inflation finishes, setupAddView replays it, the section's branch runs and isViewLoaded
     * becomes true, so every later call does nothing.
     */
    public void setupScrollSection(){

        // Before inflation has finished the call is deferred until the view is added.
        if(recyclerViewitemsList == null){
            isSetupPending = true;
            return;
        }
        // The dispatch runs at most once per instance; sections with no matching branch, such as
        // for-you or category sections, still pass through and get marked loaded.
        if(!isViewLoaded){

            LogUtils.showConsoleMessage("Load Sectionngfdg : " + section.getSectionID());

            if(section.getSectionID() == SECTION_DISCOVER_CONTEST
                    || section.getSectionID() == SECTION_DISCOVER_EDITOR){

                // contest and editor sections are filled when the layout is inflated

            }else if(section.getSectionID() == SECTION_DISCOVER_TUTORIAL){

                // The tutorial and suggested branches only show what the adapters preloaded during
                // inflation; they load nothing themselves.
                setupTutorialsAndTipsItems();

            }else if(section.getSectionID() == SECTION_DISCOVER_SUGGESTED){

                setupSuggestedUsersItems();

            }else if(section.getSectionID() == SECTION_DISCOVER_BLOGS){

                // Blog photos come from the section's Blog object instead of a preloaded adapter,
                // so this path creates its adapter now.
                setupHorizontalBlog();

            }else if(section.getSectionID() == SECTION_CONTEST_VOTE){

                setupHorizontalVote();

            }
            // Set after the branch has run, whichever branch it was, so a section without content
            // handling is still marked loaded.
            isViewLoaded = true;
        }
    }

    /**
     * Null-checked because the tutorial adapter exists only for the tutorial section; on any other
     * section this call is a no-op.
     */
    public final void setupTutorialsAndTipsItems(){

        if(mTutorialSectionAdapter != null){
            mTutorialSectionAdapter.displayPreloadItems();
        }
    }

    /**
     * Same guard as the tutorial helper: the suggested adapter exists only for the suggested
     * section, so elsewhere this call is a no-op.
     */
    public final void setupSuggestedUsersItems(){

        if(mSuggestedSectionAdapter != null){
            mSuggestedSectionAdapter.displayPreloadItems();
        }
    }
}
