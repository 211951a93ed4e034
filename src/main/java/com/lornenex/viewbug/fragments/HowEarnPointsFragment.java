/*
 * Shows a two-column grid of eight ways to earn points, each card pairing a point amount with a
 * description. On every resume it picks a JSON string resource by the user's tier and reads eight
 * integer amounts from it. It pairs each amount with a fixed description string and binds the list
 * through the inner adapter. A fresh list and adapter are built on each resume. The host context
 * must implement the interaction listener, which is held only while the fragment is attached.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.HowEarnPoints;
import com.lornenex.viewbug.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class HowEarnPointsFragment extends ViewBugFragment {

    /**
     * Bundle keys under which newInstance stores the two strings that onCreate reads back into
     * mParam1 and mParam2.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    public ViewBugFragment.OnFragmentInteractionListener mListener;
    public RecyclerView howEarnPointsRecyclerView;
    public RecyclerView.Adapter mHowEarnPointsAdapter;
    public ArrayList<HowEarnPoints> mHowEarnPointsData;

    public HowEarnPointsFragment() {

    }

    /**
     * Passes both strings through the arguments bundle, so onCreate gets them back even when the
     * system recreates the fragment.
     */
    public static HowEarnPointsFragment newInstance(String param1, String param2) {
        HowEarnPointsFragment fragment = new HowEarnPointsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails here at attach time with a
        // RuntimeException, not later when a button is pressed.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards the uri to the host only while attached; once onDetach has cleared mListener the
     * call does nothing.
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
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the list is looked up and filled in onResume.
        return inflater.inflate(R.layout.fragment_how_earn_points, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every amount starts as an empty string so each card still has text when parsing fails;
        // the JSONObject constructor throws before any amount is set, so on failure all eight stay
        // empty.
        String points_upload_photo = "", points_give_like = "";
        String points_folow_10 = "";
        String points_leave_comment = "";
        String points_follow_50 = "";
        String points_becomming_featured = "";
        String points_winning_contest = "";
        String points_receive_award_exisiting_photo = "";
        // The lookup goes through the activity, so the fragment's view must already be in the
        // activity's hierarchy, which holds by onResume because onCreateView has run.
        howEarnPointsRecyclerView = (RecyclerView) getActivity().findViewById(R.id.how_earn_points_recyclerview);
        // Turns off the list's own nested scrolling so it moves together with an enclosing
        // scrolling parent.
        howEarnPointsRecyclerView.setNestedScrollingEnabled(false);
        // Two columns, so the eight cards fill four rows.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        howEarnPointsRecyclerView.setLayoutManager(mGridLayoutManager);
        String itemsMyPoints = "";
        // prepare the data depending if it is premium or free
        mHowEarnPointsData = new ArrayList<HowEarnPoints>();
        // Free and premium users each get their own resource; every other user type falls back to
        // the pro resource.
        if(BaseModel.isFreeUserType()) {
            itemsMyPoints = context.getResources().getString(R.string.mypoints_learn_points_lite);
        }else if(BaseModel.isPremiumUserType()) {
            itemsMyPoints = context.getResources().getString(R.string.mypoints_learn_points_premium);
        }else{
            itemsMyPoints = context.getResources().getString(R.string.mypoints_learn_points_pro);
        }
        JSONObject objectMyPoints = null;

        try {
            objectMyPoints = new JSONObject(itemsMyPoints);
            LogUtils.showConsoleMessage("Object element of data for learn: " + objectMyPoints);
            points_upload_photo = "";
            // optInt yields 0 for a missing or non-numeric key, and the concatenation turns the
            // int into text, so {"upload_avatar": 10} gives "10" and an absent key gives "0".
            points_upload_photo += objectMyPoints.optInt("upload_avatar");
            points_folow_10 = "";
            points_folow_10 += objectMyPoints.optInt("follow_10");
            points_follow_50 = "";
            // Key names must match the resource JSON exactly; this one has no underscore, unlike
            // follow_10.
            points_follow_50 += objectMyPoints.optInt("follow50");
            points_winning_contest = "";
            points_winning_contest += objectMyPoints.optInt("win_contest");
            points_give_like = "";
            points_give_like += objectMyPoints.optInt("giveoget_like");
            points_leave_comment = "";
            points_leave_comment += objectMyPoints.optInt("leave_comment");
            points_becomming_featured = "";
            points_becomming_featured += objectMyPoints.optInt("be_featured");
            points_receive_award_exisiting_photo = "";
            points_receive_award_exisiting_photo += objectMyPoints.optInt("award_photo");
        } catch (Throwable t) {
            LogUtils.showConsoleMessage("cant't parse the object: " + t.getLocalizedMessage());
        }
        // The order of these adds is the order the grid shows, two per row; each amount is paired
        // with its matching description string.
        mHowEarnPointsData.add(new HowEarnPoints(points_upload_photo, context.getResources().getString(R.string.mypoints_learn_upload_text)));
        mHowEarnPointsData.add(new HowEarnPoints(points_give_like, context.getResources().getString(R.string.mypoints_learn_give_text)));
        mHowEarnPointsData.add(new HowEarnPoints(points_folow_10, context.getResources().getString(R.string.mypoints_learn_follow10_text)));
        mHowEarnPointsData.add(new HowEarnPoints(points_leave_comment, context.getResources().getString(R.string.mypoints_learn_leave_comment_text)));
        mHowEarnPointsData.add(new HowEarnPoints(points_follow_50, context.getResources().getString(R.string.mypoints_learn_follow50_text)));
        mHowEarnPointsData.add(new HowEarnPoints(points_becomming_featured, context.getResources().getString(R.string.mypoints_learn_befeatured_text)));
        mHowEarnPointsData.add(new HowEarnPoints(points_winning_contest, context.getResources().getString(R.string.mypoints_learn_wincontest_text)));
        mHowEarnPointsData.add(new HowEarnPoints(points_receive_award_exisiting_photo, context.getResources().getString(R.string.mypoints_learn_receive_award_text)));
        // Replaces whatever adapter the list had, so the grid is rebuilt from scratch on every
        // resume.
        mHowEarnPointsAdapter = new HowEarnPointsAdapter(mHowEarnPointsData, getActivity());
        howEarnPointsRecyclerView.setAdapter(mHowEarnPointsAdapter);
    }


    /**
     * Binds each HowEarnPoints entry to a card with an amount text and a description text. It
     * works on the list passed in, so add and remove change that same list and notify only the
     * affected position.
     */
    public class HowEarnPointsAdapter extends RecyclerView.Adapter<HowEarnPointsAdapter.ViewHolder>  {

        public int[] actualDimensions;

        public ArrayList<HowEarnPoints> mDataset;
        public Context context;
        public Fragment parentFragment;
        public RequestManager requestManager;

        public HowEarnPointsAdapter(ArrayList<HowEarnPoints> myDataset, Context context) {
            mDataset = myDataset;
            this.context = context;
            this.parentFragment = parentFragment;
            // Stable ids are off, so the list tracks items by position only.
            setHasStableIds(false);
        }

        /**
         * Position must be between 0 and the current size; only that single insertion is notified
         * and animated.
         */
        public void add(int position, HowEarnPoints item) {
            mDataset.add(position, item);
            notifyItemInserted(position);
        }
        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.how_earns_points_item, parent, false);
            return new ViewHolder(v);
        }

        public void remove(HowEarnPoints item) {
            // Finds the item by equals, removes that index and notifies the list of the removal
            // there.
            int position = mDataset.indexOf(item);
            mDataset.remove(position);
            notifyItemRemoved(position);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Each bind rewrites both texts, so a recycled holder never keeps a previous card's
            // values.
            final HowEarnPoints howEarnPoint = mDataset.get(position);
            holder.numberPointsTextView.setText(howEarnPoint.getNumberPointsToEarn());
            holder.howEarnPointsTextView.setText(howEarnPoint.getHowEarnPointsDescription());
           }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            super.onViewRecycled(holder);
            LogUtils.showConsoleMessage("@@@@@@@@@ onViewRecycled");
        }

        /**
         * Looks up the two text views once per inflated card so that binding needs no further
         * lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView numberPointsTextView;
            public TextView howEarnPointsTextView;
            public ViewHolder(View v) {
                super(v);
                 numberPointsTextView = (TextView) v.findViewById(R.id.how_earn_points_item_number_points_textview);
                howEarnPointsTextView = (TextView) v.findViewById(R.id.how_earn_points_item_description_textview);
            }
        }

    }
}
