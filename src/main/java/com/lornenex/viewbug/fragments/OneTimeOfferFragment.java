/*
 * Shows a one-time price offer in a bottom sheet. newInstance stores the normal price, the offer
 * price and the discount text as arguments; onCreate reads them and sets the dialog style, and
 * onCreateView fills the three labels, sizes the price area and wires the upgrade button. Pressing
 * the button dismisses the sheet and then reports option 1 to the listener given through
 * setMoreListener. show is overridden so that showing the sheet also adds a back stack entry.
 */
package com.lornenex.viewbug.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBTextView;

public class OneTimeOfferFragment extends BottomSheetDialogFragment {


    /**
     * Set through setMoreListener before showing; if it is null, the button only dismisses the
     * sheet.
     */
    public OnMenuMoreOptionsListener moreListener;
    public ViewBugFragment.OnFragmentInteractionListener mListener;
    public  RelativeLayout container_prices;

    public  VBTextView discount_label;
    public  VBTextView offer_price;
    public VBTextView normal_price;
    public RelativeLayout submitBtnContainerView;
    public VBButton  upgradeSubmitButton;
    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static final String ARG_PARAM3 = "param3";

    public String mParam1;
    public String mParam2;
    public String mParam3;

    public OneTimeOfferFragment() {
    }

    /**
     * normalPrice fills the normal price label, offerPrice the offer price label and discount the
     * discount label.
     */
    public static OneTimeOfferFragment newInstance(String normalPrice, String offerPrice, String discount) {
        OneTimeOfferFragment fragment = new OneTimeOfferFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, normalPrice);
        args.putString(ARG_PARAM2, offerPrice);
        args.putString(ARG_PARAM3, discount);
        fragment.setArguments(args);
        return fragment;
    }

    public OnMenuMoreOptionsListener getMoreListener() {
        return moreListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ViewBugFragment.OnFragmentInteractionListener,
        // otherwise attaching throws a RuntimeException.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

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
            mParam3 =  getArguments().getString(ARG_PARAM3);
        }
        // The style has to be set here, before the dialog is created, for it to apply to the
        // sheet.
        setStyle(STYLE_NORMAL, R.style.DialogStyleSolid);
    }
    /**
     * When registered on a sheet's behavior, this dismisses the fragment as soon as the sheet
     * reaches STATE_HIDDEN; slide offsets are ignored.
     */
    public BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback =
            new BottomSheetBehavior.BottomSheetCallback() {

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {}
            };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_one_time_offer, container, false);
        // get the views and attach the listener

        Dialog dialog = this.getDialog();
        // Once the dialog is shown, its sheet container is forced to STATE_EXPANDED, so the offer
        // opens at full height rather than at the collapsed peek height.
        if (null != dialog) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener()
            {
                @Override
                public void onShow(DialogInterface dialog)
                {
                    BottomSheetDialog d = (BottomSheetDialog) dialog;
                    FrameLayout bottomSheet = (FrameLayout) d
                            .findViewById(R.id.design_bottom_sheet);
                    if (bottomSheet != null)
                    {
                        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            });
        }

        upgradeSubmitButton = (VBButton) view.findViewById(R.id.contest_details_join_or_submit_button);

        container_prices = view.findViewById(R.id.info_data_view);

        if(container_prices != null){
            int screenWidth = Utils.getScreenWidthContext(getContext());

            // The price area is 55% of the screen width tall; for example, 1080 px wide gives 594
            // px.
            container_prices.getLayoutParams().height = (int)(screenWidth * 0.55);
            container_prices.requestLayout();
        }
        normal_price = view.findViewById(R.id.price_normal_label);

        if(normal_price != null){
            normal_price.setText(mParam1);
        }

        offer_price = view.findViewById(R.id.price_discount_label);
        if(offer_price != null){
            offer_price.setText(mParam2);
        }

        discount_label =  view.findViewById(R.id.save_discount_label);

        if(discount_label != null){
            discount_label.setText(mParam3);
        }

        // This view is used without a null check, so the layout must contain submitBtnContainer.
        submitBtnContainerView = view.findViewById(R.id.submitBtnContainer);
        submitBtnContainerView.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        upgradeSubmitButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.button_gradient_effect_black_default));
        upgradeSubmitButton.setText("KEEP THIS OFFER");
        upgradeSubmitButton.setTextColor(getContext().getResources().getColorStateList(R.color.btn_states_color_white_black));

        // The sheet is dismissed first, then the listener receives option 1.
        upgradeSubmitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogUtils.showConsoleMessageWithPriority("UPgrade Botton Pressed",LogUtils.kPriorityOnlyDisplayDebug);
                dismiss();
                if(moreListener != null){
                    moreListener.menuOptionSelected(1);
                }
            }
        });
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * onAttach checks the host against ViewBugFragment.OnFragmentInteractionListener, not against
     * this nested interface.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public void setMoreListener(OnMenuMoreOptionsListener moreListener) {
        this.moreListener = moreListener;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Shown through show(FragmentTransaction, String), which keeps the back stack entry's id,
        // so dismissing the sheet (button, swipe or Back) pops the entry with it. Showing after
        // the host saved its state throws; the IllegalStateException is logged and the offer is
        // not shown.
        try {
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.addToBackStack(null);
                    show(ft, tag);

        } catch (IllegalStateException ise) {
            Log.e("IllegalStateException","Exception", ise);
        }
    }
}
