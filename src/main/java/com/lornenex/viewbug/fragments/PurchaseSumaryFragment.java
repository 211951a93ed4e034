/*
 * Shows a summary of a purchased reward in a bottom sheet. newInstance stores the reward item and
 * a creation-date string as arguments, onCreate reads them back, and onCreateView binds the views
 * through setupConfigurationView before filling in the banner image, title, purchase date and
 * offer instructions. The website and contact buttons hand off to the hosting activity, which must
 * be a ViewBugActivity for those casts to succeed and must implement
 * ViewBugFragment.OnFragmentInteractionListener or onAttach throws.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lornenex.viewbug.MainActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.model.rewards.ItemRewardDefault;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PurchaseSumaryFragment
extends BottomSheetDialogFragment {
    public static final String ARG_PARAM1;
    public static final String ARG_PARAM2;
    public VBImageView cell_image;
    public VBButton contact_button;
    public String created_date_string;
    public ItemRewardDefault current_item;
    public VBTextView date_label;
    public ViewBugFragment.OnFragmentInteractionListener mListener;
    public String mParam1;
    public String mParam2;
    public VBTextView offer_label;
    public VBTextView product_label;
    public VBButton website_button;

    static {
        ARG_PARAM1 = "param1";
        ARG_PARAM2 = "param2";
    }

    public static PurchaseSumaryFragment newInstance(ItemRewardDefault itemRewardDefault, String createdDate) {
        PurchaseSumaryFragment purchaseSumaryFragment = new PurchaseSumaryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_PARAM1, itemRewardDefault);
        bundle.putString(ARG_PARAM2, createdDate);
        purchaseSumaryFragment.setArguments(bundle);
        return purchaseSumaryFragment;
    }

    /**
     * Does nothing once the fragment is detached and getActivity() returns null; otherwise the
     * host is cast to ViewBugActivity to open the contact mail.
     */
    public void contactButtonPressed(View view) {
        FragmentActivity activity;
        if ((activity = this.getActivity()) != null) {
            ((ViewBugActivity)activity).openContactMail();
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            this.mListener = (ViewBugFragment.OnFragmentInteractionListener)context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.current_item = (ItemRewardDefault)this.getArguments().getSerializable(ARG_PARAM1);
            // With the empty-string default, a missing or null date later shows "PURCHASED ON
            // TODAY" instead of a formatted date.
            this.created_date_string = this.getArguments().getString(ARG_PARAM2, "");
        }
        BottomSheetDialog dialog;
        // getDialog() returns null until the dialog exists, so this only expands a dialog that is
        // already created.
        if ((dialog = (BottomSheetDialog)this.getDialog()) != null) {
            dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        this.setStyle(STYLE_NORMAL, R.style.DialogStyleSolid);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_purchase_sumary, viewGroup, false);
        // The views must be bound before the block below writes to the label and image fields.
        this.setupConfigurationView(view);
        if (this.current_item != null) {
            String banner = this.current_item.getBanner();
            RequestOptions options = new RequestOptions().centerCrop();
            // Glide needs a context; without one the banner is simply not loaded while the text
            // fields are still filled.
            if (this.getContext() != null) {
                Glide.with(this.getContext()).load(banner).apply(options).into(this.cell_image);
            }
            String title = this.current_item.getTittle();
            this.product_label.setText(title);
            // A non-empty string is parsed by Utils.getDateFromString and reformatted as two-digit
            // day, two-digit month and four-digit year separated by slashes, giving text of the
            // form "PURCHASED ON dd/MM/yyyy".
            if (!this.created_date_string.isEmpty()) {
                Date createdDate = Utils.getDateFromString(this.created_date_string);
                String dateText = "PURCHASED ON " + new SimpleDateFormat("dd/MM/yyyy").format(createdDate);
                this.date_label.setText(dateText);
            } else {
                this.date_label.setText("PURCHASED ON TODAY");
            }
            // Without offer instructions the label keeps whatever text the layout gives it.
            if (this.current_item.hasOffersInstruction()) {
                this.offer_label.setText(this.current_item.getOfferInstruct());
            }
        }
        return view;
    }

    public void onDetach() {
        super.onDetach();
        this.mListener = null;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    public void refreshCoins() {
        MainActivity mainActivity;
        FragmentActivity activity = this.getActivity();
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity)activity;
        }
    }

    /**
     * The website and contact buttons are null-checked, so a layout without them still binds; the
     * image and label lookups are used unchecked by onCreateView.
     */
    public void setupConfigurationView(View view) {
        this.cell_image = (VBImageView)view.findViewById(R.id.cell_image_content);
        this.date_label = (VBTextView)view.findViewById(R.id.purchase_date_label);
        this.product_label = (VBTextView)view.findViewById(R.id.product_label);
        this.website_button = (VBButton)view.findViewById(R.id.website_btn);
        if (this.website_button != null) {
            this.website_button.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    PurchaseSumaryFragment.this.websiteButtonPressed(view);
                }
            });
        }
        this.offer_label = (VBTextView)view.findViewById(R.id.offer_instructions);
        this.contact_button = (VBButton)view.findViewById(R.id.contact_button);
        if (this.contact_button != null) {
            this.contact_button.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    PurchaseSumaryFragment.this.contactButtonPressed(view);
                }
            });
        }
    }

    public void websiteButtonPressed(View view) {
        FragmentActivity activity;
        // Requires both an item and an attached activity; an empty url makes the tap do nothing,
        // and a non-empty one is opened through the host's openWebPage.
        if (this.current_item != null && (activity = this.getActivity()) != null) {
            String url = this.current_item.getUrl();
            ViewBugActivity viewBugActivity = (ViewBugActivity)activity;
            if (!url.isEmpty()) {
                viewBugActivity.openWebPage(url);
            }
        }
    }

    public static interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
