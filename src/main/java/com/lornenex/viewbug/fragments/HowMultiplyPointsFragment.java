/*
 * Shows one page with an image, a title and a description, all supplied through newInstance. The
 * values travel in the arguments bundle, are read into fields in onCreate and are applied to the
 * views in onCreateView, which relies on onCreate having run first. The host must implement the
 * interaction listener, which is held only between attach and detach.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.widget.VBTextView;

public class HowMultiplyPointsFragment extends ViewBugFragment {

    public static final String ARG_MULTIPLY_POINTS_RES_ID = "multiply_res_id";
    public static final String ARG_MULTIPLE_POINTS_TITLE= "multiply_title";
    public static final String ARG_MULTIPLE_POINTS_DESCRIPTION= "multiply_description";

    public int mMultiplePointsResId;
    public String mMultiplyPointsTitle;
    public String mMultiplyPointsDescription;
    public VBTextView howMultiplePointsTitle;
    public VBTextView howMultiplePointsDescription;
    public ImageView howMultiplePointsImageView;

    public ViewBugFragment.OnFragmentInteractionListener mListener;

    public HowMultiplyPointsFragment() {

    }

    /**
     * Stores the drawable id, title and description under the three keys so that onCreate gets
     * them back even after the system recreates the fragment.
     */
    public static HowMultiplyPointsFragment newInstance(int resId, String title, String desription) {
        HowMultiplyPointsFragment fragment = new HowMultiplyPointsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MULTIPLY_POINTS_RES_ID, resId);
        args.putString(ARG_MULTIPLE_POINTS_TITLE, title);
        args.putString(ARG_MULTIPLE_POINTS_DESCRIPTION, desription);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time with a RuntimeException when the host does not implement the
        // listener.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Does nothing once onDetach has cleared mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt yields 0 and getString yields null for an absent key, so a fragment built
            // without these arguments gets 0 as its image id and null texts.
            mMultiplePointsResId = getArguments().getInt(ARG_MULTIPLY_POINTS_RES_ID);
            mMultiplyPointsTitle = getArguments().getString(ARG_MULTIPLE_POINTS_TITLE);
            mMultiplyPointsDescription = getArguments().getString(ARG_MULTIPLE_POINTS_DESCRIPTION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_how_multiply_points, container, false);
        howMultiplePointsImageView = (ImageView) view.findViewById(R.id.get_points_imageview);
        howMultiplePointsTitle = (VBTextView) view.findViewById(R.id.get_points_title);
        howMultiplePointsDescription = (VBTextView) view.findViewById(R.id.get_points_description);
        // set the image depending on the resource
        howMultiplePointsImageView.setImageResource(mMultiplePointsResId);
        howMultiplePointsTitle.setText(mMultiplyPointsTitle);
        howMultiplePointsDescription.setText(mMultiplyPointsDescription);
        // The returned view already shows the image and both texts, so nothing is left to bind
        // later.
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

}
