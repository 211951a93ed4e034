/*
 * Shows a bottom-sheet menu of three text options and reports the tapped one to a listener that
 * the caller supplies. Each click first checks connectivity, then hands a number from 1 to 3 to
 * pressmenuOption, which notifies OnMenuMoreOptionsListener and dismisses the sheet. The hosting
 * context must implement ViewBugFragment.OnFragmentInteractionListener or attaching fails, and
 * that reference is held only between onAttach and onDetach. Call setMoreListener before the user
 * can tap, because without a listener a tap only closes the sheet.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.model.UserInformation;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBTextView;

public class MenuPopupOptionsBottomSheet extends BottomSheetDialogFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * These codes are public and non-final, but the click handlers below pass the literals 1, 2
     * and 3 to pressmenuOption. Changing these fields therefore does not change what this sheet
     * sends.
     */
    public static int MENU_OPTION_BLOCK_USER = 1;
    public static int MENU_OPTION_ABOUT_USER = 2;
    public static int MENU_OPTION_TURN_USER = 3;
    public static int MENU_OPTION_FOLLOWING = 4;
    public static int MENU_OPTION_FOLLOWERS = 5;
    public String mParam1;
    public String mParam2;
    /**
     * Set in onAttach and cleared in onDetach, so onButtonPressed forwards only while the fragment
     * is attached.
     */
    public ViewBugFragment.OnFragmentInteractionListener mListener;
    /**
     * Optional receiver of the chosen option. It is not saved in the arguments, so it is lost if
     * the fragment is recreated from saved state.
     */
    public OnMenuMoreOptionsListener moreListener;
    public UserInformation userInformation;
    public CallbackManager mCallbackManager;
    public User curretUser;
    public String shareInviteURL;
    public String SHARE_MESSAGE = "";
    public boolean isLinkAvailable;



    public static InviteBottomSheet newInstance(String param1, String param2) {
        InviteBottomSheet fragment = new InviteBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MenuPopupOptionsBottomSheet() {
        // Required empty public constructor
    }

    public OnMenuMoreOptionsListener getMoreListener() {
        return moreListener;
    }

    public UserInformation getUserInformation() {
        return userInformation;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener interface. Any other context makes attaching throw,
        // so this sheet can only be shown from such an activity.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Dismisses the dialog once the sheet reports STATE_HIDDEN, so a fully dragged-away sheet does
     * not leave the dialog open; sliding needs no handling.
     */
    public BottomSheetBehavior.BottomSheetCallback
            mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popup_custom_bottom_sheet, container, false);

        // A new CallbackManager is created and the Facebook SDK is initialised with the current
        // context each time the view is built.
        mCallbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(getContext());

        VBTextView about_option=view.findViewById(R.id.menu_option_1);
        VBTextView follow_option=view.findViewById(R.id.menu_option_2);
        VBTextView more_option=view.findViewById(R.id.menu_option_3);


        // Each of the three handlers returns without dismissing while Utils reports no connection.
        // Any exception raised by the check or by the listener is caught and shown as a short
        // toast instead of crashing the app.
        about_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!Utils.isInternetConnectionAvailable(getActivity())) {
                        return;
                    }
                    pressmenuOption(1);
                }catch (Exception ex){
                    Toast.makeText(getContext(), "Please install Messenger to send private invitations.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        follow_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!Utils.isInternetConnectionAvailable(getActivity())) {
                        return;
                    }
                    pressmenuOption(2);
                }catch (Exception ex){
                    Toast.makeText(getContext(), "Please install Messenger to send private invitations.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        more_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!Utils.isInternetConnectionAvailable(getActivity())) {
                        return;
                    }
                    pressmenuOption(3);
                }catch (Exception ex){
                    Toast.makeText(getContext(), "Please install Messenger to send private invitations.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        return view;
    }

    /**
     * Does nothing when no host listener is attached, for example after onDetach.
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

        // The style must be set here, before the dialog is created; setting it later has no effect
        // on an existing dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyleSolid);
    }



    @Override
    public void onDetach() {
        super.onDetach();
        mListener=null;
    }






    public void setMoreListener(OnMenuMoreOptionsListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setUserInformation(UserInformation userInformation) {
        this.userInformation = userInformation;
    }

    /**
     * Notifies the listener first and then always dismisses, even when no listener is set. For
     * example, tapping menu_option_2 sends 2 and then closes the sheet.
     */
    public final void pressmenuOption(int option) {
        if (moreListener != null) {
            moreListener.menuOptionSelected(option);
        }
        dismiss();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
