/*
 * A bottom-sheet menu with two text options, about and share. Each option checks connectivity,
 * reports an integer code to the registered OnMenuMoreOptionsListener, and dismisses the sheet.
 * The class also holds invite-sharing helpers. requestInviteInformation fetches an invite link
 * asynchronously into shareInviteURL and sets isLinkAvailable, alertServiceNoAvailable warns while
 * no link is known, and getShareIntent builds a plain-text send intent aimed at the first app
 * whose name matches. onCreateView also creates a Facebook CallbackManager and initialises the
 * Facebook SDK each time the view is built. A host activity must implement the interaction
 * listener or attachment throws.
 */
package com.lornenex.viewbug.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.model.UserInformation;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.List;

import org.json.JSONObject;

public class CollectionMoreOptionsFragment extends BottomSheetDialogFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    public ViewBugFragment.OnFragmentInteractionListener mListener;
    public User curretUser;
    public UserInformation userInformation;
    /**
     * Receives the menu codes. Both options still dismiss the sheet when this is null.
     */
    public OnMenuMoreOptionsListener moreListener;

    /**
     * Codes passed to menuOptionSelected: 1 for the share option and 2 for the about option. Both
     * are static and not final, so they can be reassigned.
     */
    public static int MENU_PHOTO_OPTION_SHARE = 1;
    public static int MENU_PHOTO_OPTION_DETAILS = 2;
    public String SHARE_MESSAGE = "";
    /**
     * Written only by requestInviteInformation's response handler. isLinkAvailable starts false
     * and is only ever set to true there.
     */
    public String shareInviteURL;
    public boolean isLinkAvailable;

    public CallbackManager mCallbackManager;



    public CollectionMoreOptionsFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of InviteBottomSheet.
     */
    public static InviteBottomSheet newInstance(String param1, String param2) {
        InviteBottomSheet fragment = new InviteBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dismisses the dialog once a BottomSheetBehavior it is registered with reports the hidden
     * state, for example after the sheet is dragged away. Slide offsets are ignored.
     */
    public BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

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

    /**
     * Shows the "link not available" toast only while no non-empty invite URL has been received.
     */
    public final void alertServiceNoAvailable() {
        if (!isLinkAvailable) {
            Toast.makeText(getContext(), getString(R.string.share_link_no_available), Toast.LENGTH_SHORT).show();
        }
    }

    public OnMenuMoreOptionsListener getMoreListener() {
        return moreListener;
    }

    /**
     * The MIME type is always text/plain. `type` is only a substring filter on each handler's
     * package name or activity name, both lowercased, so `type` must be lowercase to match. The
     * first match fixes the target package and receives the subject and text. Returns null when no
     * app handles the intent or none matches.
     */
    public final Intent getShareIntent(String type, String subject, String text)
    {
        boolean found = false;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        // gets the list of intents that can be loaded.
        List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(share, 0);
        System.out.println("resinfo: " + resInfo);
        if (!resInfo.isEmpty()){
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().contains(type) ||
                        info.activityInfo.name.toLowerCase().contains(type) ) {
                    share.putExtra(Intent.EXTRA_SUBJECT,  subject);
                    share.putExtra(Intent.EXTRA_TEXT,     text);
                    share.setPackage(info.activityInfo.packageName);
                    found = true;
                    break;
                }
            }
            if (!found)
                return null;

            return share;
        }
        return null;
    }

    public UserInformation getUserInformation() {
        return userInformation;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View moreOptionFragment = inflater.inflate(R.layout.fragment_collection_more_options, container, false);
        // A new CallbackManager is created on every view creation, replacing any earlier one.
        mCallbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(getContext());

        VBTextView aboutOption = (VBTextView) moreOptionFragment.findViewById(R.id.more_photo_menu_option_about);
        VBTextView shareOption = (VBTextView) moreOptionFragment.findViewById(R.id.more_photo_menu_option_share);

        aboutOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the tap is ignored silently: no message is shown and the
                // sheet stays open.
                if (!Utils.isInternetConnectionAvailable(getActivity())){
                    return;
                }

                LogUtils.showConsoleMessage("Open Edit Collection Screen");
                openEditScreen();
            }
        });

        shareOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isInternetConnectionAvailable(getActivity())){
                    return;
                }

                openShareScreen();
            }
        });

        return moreOptionFragment;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void setUserInformation(UserInformation userInformation) {
        this.userInformation = userInformation;
    }

    /**
     * The listener is notified before dismiss, so it runs while the sheet is still attached.
     */
    public final void openShareScreen(){
        if (this.moreListener != null){
            this.moreListener.menuOptionSelected(MENU_PHOTO_OPTION_SHARE);
        }

        dismiss();
    }

    public final void openEditScreen(){
        if (this.moreListener != null){
            this.moreListener.menuOptionSelected(MENU_PHOTO_OPTION_DETAILS);
        }

        dismiss();
    }

    public void setMoreListener(OnMenuMoreOptionsListener moreListener) {
        this.moreListener = moreListener;
    }

    public void requestInviteInformation(){
        // The request is tagged "InviteUrl" with IMMEDIATE priority. The result arrives later
        // through the listener, so shareInviteURL and isLinkAvailable are not set when this method
        // returns.
        String url = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/invite/myinvitelink?output=json");
        ANRequest.GetRequestBuilder getUserInviteInfo = new ANRequest.GetRequestBuilder(url);
        getUserInviteInfo.setTag("InviteUrl");
        getUserInviteInfo.setPriority(Priority.IMMEDIATE);
        ANRequest getUserInviteInfoRequest = getUserInviteInfo.build();
        getUserInviteInfoRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("Invite Url Ws: " + response);

                if (response != null){
                    // optString returns "" rather than null when "url" is missing, which is why an
                    // emptiness check is enough below. The token is not stored.
                    String inviteUrl = response.optString("url");
                    response.optString("token");

                    shareInviteURL = inviteUrl;

                    // An empty URL leaves isLinkAvailable at its previous value, because the flag
                    // is never cleared here.
                    if (!shareInviteURL.isEmpty()){
                        isLinkAvailable = true;
                    }
                }
            }
            @Override
            public void onError(ANError anError) {
            }
        });
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
