/*
 * Builds one Discover section block. It inflates a layout holding a title, a subtitle, an optional
 * action button and a vertical list, and fills them from the HorizontalSectionApp it is given. The
 * section ID drives each choice: button text and visibility, which activity method a tap calls,
 * and which adapter fills the list. The list is set up later, and only once, through
 * setupScrollSection, which is guarded by isViewLoaded. The host fragment is kept so the tap
 * handlers and the list setup can reach its activity.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.lornenex.viewbug.MainActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.HorizontalDiscoverCuratedAdapter;
import com.lornenex.viewbug.adapters.HorizontalDiscoverForYouAdapter;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.model.ImageUpgradeItem;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import java.util.ArrayList;

public class DiscoverForYouItemScrollView extends RelativeLayout {

    public Context cContext;
    public TextView titleText, subtitleText;
    public RecyclerView recyclerViewitemsList;
    public VBButton sectionButtonAction;
    public HorizontalSectionApp section;
    public RelativeLayout topSpaceView;


    public ArrayList<ImageUpgradeItem> items;

    /**
     * Host fragment. The tap handlers tolerate null, but setupCuratedDiscover and
     * setupForYouDiscover call getActivity on it without a check, so it must be non-null before
     * the list is set up.
     */
    public Fragment parentFragment;

    /**
     * Creates the view from code with no XML attributes, delegating to the full constructor.
     */
    public DiscoverForYouItemScrollView(Context context, Fragment fragment, HorizontalSectionApp section) {
        this(context, null, fragment, section);
    }

    public DiscoverForYouItemScrollView(Context context, @Nullable AttributeSet attrs, Fragment fragment, HorizontalSectionApp section) {
        super(context, attrs);

        cContext = context;
        parentFragment = fragment;
        // Stored before the button setup below, which reads the section ID straight away; a null
        // section fails there.
        this.section = section;


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the root gets no layout params from the XML. They are set
        // explicitly on the next line before the root is added to this RelativeLayout.
        LinearLayout viewMain = (LinearLayout) inflater.inflate(R.layout.recycler_section_discover_for_you_item, null, false);

        viewMain.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));


        /**
         * INIT VIEWS
         */

        sectionButtonAction = viewMain.findViewById(R.id.sectionButtonDiscover);

        // The button may be absent from the layout. In that case all button text, visibility and
        // tap wiring is skipped, while the title and list setup still run.
        if(sectionButtonAction != null){


            if(this.section.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_FORYOU){

                sectionButtonAction.setText(getResources().getText(R.string.DISCOVER_FOR_YOU_BUTTON_TITLE_TEXT));

            }else if(this.section.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_CURATED){

                sectionButtonAction.setText(getResources().getText(R.string.DISCOVER_CURATED_BUTTON_TITLE_TEXT));


                // On the Curated section the button stays visible only for free users.
                if(!BaseModel.isFreeUserType()){

                    sectionButtonAction.setVisibility(GONE);

                }

            }

            sectionButtonAction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionButtonPressed();
                }
            });

            // This runs after the section checks, so a logged-out user loses the button in every
            // section, including where the Curated rule would have shown it.
            if(!BaseModel.userIsLogged()){

                sectionButtonAction.setVisibility(GONE);

            }

        }

        titleText = viewMain.findViewById(R.id.recycler_section_title);
        // Unlike the button, the title is not null-checked, so the layout must contain it.
        titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionTitlePressed();
            }
        });
        subtitleText = viewMain.findViewById(R.id.recycler_section_subtitle);
        recyclerViewitemsList = viewMain.findViewById(R.id.recycler_section_vertical_list);
        topSpaceView = viewMain.findViewById(R.id.spaceSection);

        titleText.setText(this.section.getTitleSection());
        subtitleText.setText(this.section.getSubtitleSection());

        // The top spacer is hidden only for the For You section; every other section keeps it.
        if(this.section.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_FORYOU){

            topSpaceView.setVisibility(GONE);

        }


        // Added only after every child is configured.
        addView(viewMain);

    }

    /**
     * Routes a button tap by section ID. For You opens the upload screen when hosted in
     * MainActivity, and Curated opens the upgrade screen when hosted in ViewBugActivity. A
     * detached fragment returns a null activity, which fails the instanceof check, so the tap does
     * nothing. Other section IDs also do nothing.
     */
    public final void actionButtonPressed(){

        if(section.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_FORYOU){

            if(parentFragment != null){

                FragmentActivity act = parentFragment.getActivity();

                if(act instanceof MainActivity){

                    MainActivity homepage = (MainActivity) act;

                    homepage.showUploadScree();

                }

            }


        }else if(section.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_CURATED){


            if(parentFragment != null){

                FragmentActivity act = parentFragment.getActivity();

                if(act instanceof ViewBugActivity){

                    ViewBugActivity homepage = (ViewBugActivity) act;

                    homepage.showUpgradeScreen();

                }

            }


        }

    }


    /**
     * Same routing as the button, but both sections need a ViewBugActivity host, and each opens
     * its matching recommended list.
     */
    public final void actionTitlePressed(){

        if(section.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_FORYOU){

            if(parentFragment != null){

                FragmentActivity act = parentFragment.getActivity();

                if(act instanceof ViewBugActivity){

                    ViewBugActivity homepage = (ViewBugActivity) act;

                    homepage.openRecommendedListForYou();

                }

            }


        }else if(section.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_CURATED){


            if(parentFragment != null){

                FragmentActivity act = parentFragment.getActivity();

                if(act instanceof ViewBugActivity){

                    ViewBugActivity homepage = (ViewBugActivity) act;

                    homepage.openRecommendedListForCurated();

                }

            }


        }

    }


    /**
     * Set by setupScrollSection so that repeated calls do not build a second layout manager,
     * adapter and snap helper, or load the items again.
     */
    public boolean isViewLoaded = false;

    public void setupData(HorizontalSectionApp sectionTemp, int size){

        if(sectionTemp.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_CONTEST
                || sectionTemp.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_EDITOR
                || sectionTemp.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_TUTORIAL){

        }else if(sectionTemp.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_SUGGESTED){

        }else if(sectionTemp.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_FORYOU){

        }else if(sectionTemp.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_BLOGS){

        }else if(sectionTemp.getSectionID() >= HorizontalSectionApp.SECTION_DISCOVER_CATEGORY
                && sectionTemp.getSectionID() < HorizontalSectionApp.SECTION_DISCOVER_FINISH){

        }

    }



    /**
     * Only Curated and For You get a list here. Category IDs, from SECTION_DISCOVER_CATEGORY up to
     * but not including SECTION_DISCOVER_FINISH, are only logged. The flag is set whichever branch
     * runs, so a section is never processed twice, even when nothing was built.
     */
    public void setupScrollSection(){

        if(!isViewLoaded){

            if(section.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_CONTEST
                    || section.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_EDITOR){


            }else if(section.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_CURATED){

                setupCuratedDiscover();

            }else if(section.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_FORYOU){

                setupForYouDiscover();


            }else if(section.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_SUGGESTED){

            }else if(section.getSectionID() >= HorizontalSectionApp.SECTION_DISCOVER_CATEGORY
                    && section.getSectionID() < HorizontalSectionApp.SECTION_DISCOVER_FINISH){

                LogUtils.showConsoleMessage("Load discover category: "+section.getSectionID());

            }

            isViewLoaded = true;

        }

    }





    /**
     * RECYCLER VIEW ADAPTER
     */

    public final void setupCuratedDiscover(){
        // Three columns in a vertical staggered grid, so each column's height grows on its own.
        int maxSpam = 3;

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(maxSpam, StaggeredGridLayoutManager.VERTICAL);

        recyclerViewitemsList.setLayoutManager(staggeredGridLayoutManager);

        int spaceBetween = Utils.dpToPx(0, cContext);

        // Screen width minus a zero dp gap; it reads the fragment's activity, so the fragment must
        // be non-null here.
        int total = Utils.getScreenWidth(parentFragment.getActivity()) - spaceBetween;

        int onePitcureWidth = 0;

        if(total > 0){

            // Integer division: a 1080 px screen gives 360 px per column, and 1000 px gives 333
            // with the remainder dropped. The value stays 0 when the width is not positive.
            onePitcureWidth = total/3;
        }

        // Width matches the parent and height wraps the content, so the list takes the full height
        // of its items.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        recyclerViewitemsList.setLayoutParams(params);
        // With nested scrolling off, the list does not take part in nested scrolling with an
        // enclosing scrolling parent.
        recyclerViewitemsList.setNestedScrollingEnabled(false);


        HorizontalDiscoverCuratedAdapter adapter = new HorizontalDiscoverCuratedAdapter(cContext, parentFragment);
        recyclerViewitemsList.setAdapter(adapter);

        // When a scroll settles, snaps so an item's start edge lines up with the list's start.
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(recyclerViewitemsList);


        int itemDecorationSpacing = Utils.dpToPx(5, cContext);
        int margin = Utils.dpToPx(5, cContext);

        // Items are requested only after the layout manager and adapter are attached, so whatever
        // loadItems delivers lands in a fully configured list.
        adapter.loadItems();

    }


    /**
     * Matches the Curated setup except for the adapter class, so any change to span count, sizing
     * or snapping has to be made in both to keep the two sections alike.
     */
    public final void setupForYouDiscover(){

        int maxSpam = 3;

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(maxSpam, StaggeredGridLayoutManager.VERTICAL);

        recyclerViewitemsList.setLayoutManager(staggeredGridLayoutManager);

        int spaceBetween = Utils.dpToPx(0, cContext);

        int total = Utils.getScreenWidth(parentFragment.getActivity()) - spaceBetween;

        int onePitcureWidth = 0;

        if(total > 0){

            onePitcureWidth = total/3;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        recyclerViewitemsList.setLayoutParams(params);
        recyclerViewitemsList.setNestedScrollingEnabled(false);


        HorizontalDiscoverForYouAdapter adapter = new HorizontalDiscoverForYouAdapter(cContext, parentFragment);
        recyclerViewitemsList.setAdapter(adapter);

        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(recyclerViewitemsList);

        adapter.loadItems();
    }



}
