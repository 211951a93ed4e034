/*
 * Builds one page of the onboarding tour: newInstance packs a message, a second string and a page
 * number into the fragment's arguments, onCreate reads them back, and onCreateView builds the page
 * from them. The view step sets the message, pushes the background image below the status bar plus
 * a fixed offset, picks an image and colour for pages 1 to 4 unless video is used for the tour,
 * and sizes the image width from the screen height. The hosting context must implement
 * OnFragmentInteractionListener; onAttach throws otherwise and onDetach drops the reference.
 */
package com.lornenex.viewbug;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBTextView;

/**
 * A simple {@link ViewBugFragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link TourFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link TourFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TourFragment extends ViewBugFragment {
    // the fragment initialization parameters
    public static final String ARG_PAGE_MESSAGE = "pageMessage";
    public static final String ARG_PARAM2 = "param2";
    public static final String ARG_PARAM_PAGE = "pageID";

    public String mParam1;
    public String mParam2;
    /**
     * Pages 1 to 4 select an image and colour; any other value, including 0 when no arguments were
     * set, leaves the layout's defaults.
     */
    public int tourPage;
    public VBTextView pageMessage;
    public ImageView backgroundImage;
    public RelativeLayout backgroudColorView;
    public RelativeLayout containerTextview;
    public OnFragmentInteractionListener mListener;
    public RelativeLayout topInvisiblebar;
    public DisplayMetrics displaymetrics;

    public TourFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TourFragment.
     */
    public static TourFragment newInstance(String param1, String param2, int page) {
        // Values go into the arguments Bundle rather than fields, so a fragment recreated by the
        // system gets the same page back.
        TourFragment fragment = new TourFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PAGE_MESSAGE, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here at attach time surfaces a missing interface before any callback is needed.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards only while attached; after onDetach the listener is null and the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mParam1 stays null and tourPage 0, so no page image or colour is
        // chosen below.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PAGE_MESSAGE);
            mParam2 = getArguments().getString(ARG_PARAM2);
            tourPage = getArguments().getInt(ARG_PARAM_PAGE);
        }

    }

    /**
     * Looks the platform status_bar_height dimension up by name; getIdentifier returns 0 when it
     * is not found, so the result stays 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        RelativeLayout tourRoot = (RelativeLayout)inflater.inflate(R.layout.fragment_tour, container, false);

        pageMessage = (VBTextView)tourRoot.findViewById(R.id.tour_page_message_text);

        pageMessage.setText(mParam1);
        Context context = getContext();
        if(Utils.isTablet(context)){
        }else{
        }
        backgroundImage = (ImageView)tourRoot.findViewById(R.id.tourbackgroundImage);

        backgroudColorView = (RelativeLayout) tourRoot.findViewById(R.id.fragment_tour_color_view);
        containerTextview = (RelativeLayout) tourRoot.findViewById(R.id.bottom_text_container);
        if(getActivity() != null) {
            // Example: if dpToPx(50) gives 150 and the status bar is 72 px, offSetTop is 222; on a
            // tablet dpToPx(80) is added on top.
            int offSetTop = Utils.dpToPx(50, getContext());
            int statusBarheight = getStatusBarHeight();
            offSetTop += statusBarheight;
            // With no status-bar height found, the image keeps the layout's top margin and the
            // tablet text-container height is not changed.
            if(statusBarheight > 0){
                if(Utils.isTablet(getContext())){
                    offSetTop +=  Utils.dpToPx(80, getContext());
                    int containerHeight =  Utils.dpToPx(120, getContext());
                    containerTextview.getLayoutParams().height = containerHeight;
                    containerTextview.requestLayout();
                }
                // Only margin-capable layout params can take topMargin; with any other type the
                // offset is not applied.
                if(backgroundImage.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)backgroundImage.getLayoutParams();
                    params.topMargin = offSetTop;
                    backgroundImage.requestLayout();
                }
            }
        }
         // When the tour uses video, no page image is set and the colour view is plain white.
         if(!Global.useVideoOnTourScreen ){
        if(tourPage == 1){
            backgroundImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tour_p_normal_1));
            backgroudColorView.setBackgroundColor(getContext().getResources().getColor(R.color.tour_background_color_page_1));
        }else if(tourPage == 2){
            backgroundImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tour_p_normal_2));
            backgroudColorView.setBackgroundColor(getContext().getResources().getColor(R.color.tour_background_color_page_2));
        }else if(tourPage == 3){
            backgroundImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tour_p_normal_3));
            backgroudColorView.setBackgroundColor(getContext().getResources().getColor(R.color.tour_background_color_page_3));
        }else if(tourPage == 4){
            backgroundImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tour_p_normal_4));
            backgroudColorView.setBackgroundColor(getContext().getResources().getColor(R.color.tour_background_color_page_4));
        }
    }else{
        backgroudColorView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }

        if(getActivity() != null) {
            int sc_w = Utils.getScreenWidth(getActivity());
            int sc_h = Utils.getScreenHeight(getActivity());
            int top = Utils.dpToPx(20, getContext());
            // Width is 80% of half the screen height: sc_h 1920 gives 960 * 0.80 = 768 px; the
            // integer halving drops the odd pixel, so 1921 also gives 768.
            int width_image = (int)((sc_h/2)*0.80);
            LogUtils.showConsoleMessage("sc_h: " + sc_h + " image width: "+ width_image + " top:" + top);
            backgroundImage.getLayoutParams().width = width_image;
            backgroundImage.requestLayout();
        }
        return tourRoot;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes onButtonPressed a no-op once the host is gone.
        mListener = null;
    }


}
