/*
 * Shows a two-option bottom-sheet menu for a single comment and passes the chosen action, together
 * with that comment, to an OnCommentsMenuMoreOptionsListener. Before showing the sheet, the caller
 * sets the listener with setMoreListener and the comment with setUser_comment. Each tap checks
 * connectivity, then blockUser or openReportScreen notifies the listener and closes the sheet.
 * Attaching fails unless the host context implements
 * ViewBugFragment.OnFragmentInteractionListener.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.facebook.CallbackManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnCommentsMenuMoreOptionsListener;
import com.lornenex.viewbug.model.Comment;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBTextView;

public class MoreCommentMenuBottomSheet extends BottomSheetDialogFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * These are the codes sent with the comment: the block row sends 1 and the report row sends 2.
     * They are non-final, so reassigning them changes what the listener receives.
     */
    public static int MENU_OPTION_REPORT_USER = 1;
    public static int MENU_OPTION_REPORT_COMMENT=2;
    public String mParam1;
    public String mParam2;
    public ViewBugFragment.OnFragmentInteractionListener mListener;
    public OnCommentsMenuMoreOptionsListener moreListener;
    /**
     * The comment the menu acts on, passed unchanged to the listener and possibly null. It lives
     * only in this instance, not in the arguments, so recreation from saved state loses it.
     */
    public Comment user_comment;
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

    public MoreCommentMenuBottomSheet() {
        // Required empty public constructor
    }

    public OnCommentsMenuMoreOptionsListener getMoreListener() {
        return moreListener;
    }

    public Comment getUser_comment() {
        return user_comment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that lacks the interface throws, so the sheet cannot be shown
        // from any other host.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Dismisses the dialog when the sheet reaches STATE_HIDDEN, so hiding the sheet also closes
     * the dialog.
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
        View view = inflater.inflate(R.layout.fragment_more_options_comments, container, false);

        mCallbackManager = CallbackManager.Factory.create();
        VBTextView block_user = view.findViewById(R.id.more_menu_option_block);
        // Both rows are looked up with null checks, so a layout without one of these ids just
        // lacks that option. Offline taps return without dismissing the sheet.
        if (block_user != null)
            block_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!Utils.isInternetConnectionAvailable(getActivity())) {
                        return;
                    }
                    blockUser();
                }
            });

        VBTextView report_option = view.findViewById(R.id.more_menu_option_report);
        if (report_option != null)
            report_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!Utils.isInternetConnectionAvailable(getActivity())) {
                        return;
                    }
                    openReportScreen();
                }
            });

        return view;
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
        }

        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyleSolid);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, onButtonPressed becomes a no-op.
        mListener=null;
    }

    /**
     * Sends MENU_OPTION_REPORT_USER (1) with user_comment, then dismisses whether or not a
     * listener is set.
     */
    public final void blockUser() {
        if (moreListener != null) {
            moreListener.menuOptionSelected(MENU_OPTION_REPORT_USER, user_comment);
        }
        dismiss();
    }

    public final void openReportScreen() {
        if (moreListener != null) {
            // Sends MENU_OPTION_REPORT_COMMENT (2) with the same comment, and the sheet then
            // closes exactly as it does for the block row.
            moreListener.menuOptionSelected(MENU_OPTION_REPORT_COMMENT, user_comment);
        }
        dismiss();
    }

    public void setMoreListener(OnCommentsMenuMoreOptionsListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * Must be called before a tap to have any comment reach the listener.
     */
    public void setUser_comment(Comment user_comment) {
        this.user_comment = user_comment;
    }
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
