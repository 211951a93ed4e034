/*
 * Shows a bottom sheet with two share buttons; each one hands its argument string to the
 * ShareStatsListener and then dismisses the sheet. ARG_PARAM1 goes with the first button and
 * ARG_PARAM2 with the second. setmStatsListener must be called before a tap for anything to be
 * shared, and the host activity must implement OnFragmentInteractionListener. Separately,
 * requestInviteInformation fetches an invite link and sets isLinkAvailable,
 * alertServiceNoAvailable reports when no link is set, and getShareIntent targets one installed
 * app that handles plain-text sends.
 */
package com.lornenex.viewbug.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.lornenex.viewbug.interfaces.ShareStatsListener;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.List;

import okhttp3.CacheControl;

import org.json.JSONObject;

public class ShareStatsSheet extends BottomSheetDialogFragment
{
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Filled only by a successful requestInviteInformation response.
     */
    public String shareInviteURL;
    public String mParam1;
    public String mParam2;
    /**
     * Stays false until a non-empty invite URL has arrived.
     */
    public boolean isLinkAvailable;
    public CallbackManager mCallbackManager;

    public ViewBugFragment.OnFragmentInteractionListener mListener;
    public ShareStatsListener mStatsListener;

    public ShareStatsSheet() {}

    public String SHARE_MESSAGE = "";

    public static ShareStatsSheet newInstance(String param1, String param2) {
        ShareStatsSheet fragment = new ShareStatsSheet();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows a toast only while no link has arrived, including when the request has not yet
     * answered.
     */
    public final void alertServiceNoAvailable() {
        if (!isLinkAvailable) {
            Toast.makeText(getContext(), getString(R.string.share_link_no_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a plain-text ACTION_SEND and lists the activities that can handle it, then takes the
     * first whose lowercased package or activity name contains type. Example: type "mail" matches
     * a package name containing "mail". Subject and text are added only to a matching intent; the
     * result is null when nothing matches or nothing is installed.
     */
    public final Intent getShareIntent(String type, String subject, String text) {
        boolean found = false;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        final PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(share, 0);

        System.out.println("resinfo: " + resInfo);

        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                // Only the candidate names are lowercased, so type has to be lowercase to match.
                if (info.activityInfo.packageName.toLowerCase().contains(type) || info.activityInfo.name.toLowerCase().contains(type)) {
                    share.putExtra(Intent.EXTRA_SUBJECT, subject);
                    share.putExtra(Intent.EXTRA_TEXT, text);
                    // Setting the package sends the intent straight to that app, without a
                    // chooser.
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

    public ShareStatsListener getmStatsListener() {
        return mStatsListener;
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

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mParam1 is what the first button shares, and mParam2 is what the second one shares.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_share_stats, container, false);
        // A new callback manager is created each time the view is created.
        mCallbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(getContext());

        VBTextView buttonFacebook = (VBTextView) view.findViewById(R.id.shareStatFacebook);
        VBTextView buttonTwitter = (VBTextView) view.findViewById(R.id.shareStatsTwitter);

        LogUtils.showConsoleMessage("Facebook Url: " + mParam1);

        buttonFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap only dismisses the sheet.
                if (mStatsListener != null)
                    mStatsListener.shareThroughFacebook(mParam1);
                dismiss();
            }
        });

        buttonTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mStatsListener != null) {
                    mStatsListener.shareThroughTwitter(mParam2);
                }
                dismiss();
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
     * Dismisses the dialog once the sheet reaches the hidden state; sliding is ignored.
     */
    public BottomSheetBehavior.BottomSheetCallback  mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
                dismiss();
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Sends an immediate-priority GET tagged "InviteUrl" that skips the HTTP cache; the result
     * arrives asynchronously in the listener.
     */
    public void requestInviteInformation() {
        final String url = Utils.getWebserviceUrlWithBase("https://www.photoshare.example/invite/myinvitelink?output=json");

        ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder<>(url);
        getRequestBuilder.mCacheControl = CacheControl.FORCE_NETWORK;
        getRequestBuilder.setTag("InviteUrl");
        getRequestBuilder.setPriority(Priority.IMMEDIATE);
        ANRequest mCurrentRequest = new ANRequest<>(getRequestBuilder);

        mCurrentRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("Invite Url Ws: " + response);
                if (response != null) {
                    // optString returns an empty string for a missing key, so a response without
                    // "url" leaves isLinkAvailable false.
                    String serverURL = response.optString("url");
                    response.optString("token");

                    if (serverURL != null) {
                        shareInviteURL = serverURL;

                        // Mark the invite link as available
                        if (!shareInviteURL.isEmpty())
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
     * Has the same single method as ViewBugFragment's listener; onAttach checks for
     * ViewBugFragment's version, not this one.
     */
    public interface OnFragmentInteractionListener
    {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Must be set before a button is tapped, or the tap only closes the sheet.
     */
    public void setmStatsListener(ShareStatsListener mStatsListener) {
        this.mStatsListener = mStatsListener;
    }
}
