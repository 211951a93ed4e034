/*
 * Shows a bottom-sheet menu for one challenge photo. The photo arrives through the newInstance
 * arguments and is previewed with Glide, and its favorite state picks the label of the second row.
 * Each row checks connectivity, reports a menu code to the OnMenuMoreOptionsListener set by
 * setMoreListener, and then closes the sheet, so the host must call setMoreListener before a tap
 * to hear of it. Separately, requestInviteInformation fetches an invite link asynchronously into
 * shareInviteURL and isLinkAvailable, which alertServiceNoAvailable reads. getShareIntent builds a
 * plain-text send intent aimed at the first installed activity whose names contain a given string.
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
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.model.UserInformation;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class TargetMenuOptionsFragment extends BottomSheetDialogFragment {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Codes passed to OnMenuMoreOptionsListener.menuOptionSelected: openShareScreen sends 1 and
     * openEditScreen sends 2.
     */
    public static int MENU_PHOTO_OPTION_ADD_FAVORITE = 1;
    public static int MENU_PHOTO_OPTION_DELETE_PHOTO = 2;

    /**
     * Set from the ARG_PARAM1 argument in onCreate. It stays null when the fragment has no
     * arguments, and then onCreateView skips both the label choice and the image load.
     */
    public Photo currentPhoto;

    public String mParam1;
    public String mParam2;

    public ViewBugFragment.OnFragmentInteractionListener mListener;

    public OnMenuMoreOptionsListener moreListener;

    public VBImageView photoImageView;

    public User curretUser;
    public UserInformation userInformation;
    /**
     * Filled by the response in requestInviteInformation. It holds an empty string when the
     * response has no url key, because JSONObject.optString returns an empty string for a missing
     * key.
     */
    public String shareInviteURL;

    public CallbackManager mCallbackManager;

    public String SHARE_MESSAGE = "";
    /**
     * Starts false and is set true only once a non-empty invite link arrives. Nothing in this
     * class sets it back to false.
     */
    public boolean isLinkAvailable;


    public TargetMenuOptionsFragment() {
        // Required empty public constructor
    }
    /**
     * Stores the photo as a Serializable under ARG_PARAM1 so it survives fragment recreation, and
     * onCreate reads it back from there, so Photo must be serializable.
     */
    public static TargetMenuOptionsFragment newInstance(Photo photo, String param2) {
        TargetMenuOptionsFragment fragment = new TargetMenuOptionsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, photo);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dismisses the dialog once the sheet reaches STATE_HIDDEN, for example after a swipe down, so
     * the fragment goes away with its sheet.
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


    public OnMenuMoreOptionsListener getMoreListener() {
        return moreListener;
    }

    public UserInformation getUserInformation() {
        return userInformation;
    }

    public void setUserInformation(UserInformation userInformation) {
        this.userInformation = userInformation;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host does not implement the listener, so onButtonPressed can
        // rely on mListener until onDetach clears it.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentPhoto = (Photo) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_challenge_target_options, container, false);

        // A new callback manager is created and the SDK initialized on every view creation, before
        // any of the view wiring below.
        mCallbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(getContext());

        VBTextView aboutTextView = (VBTextView) layout.findViewById(R.id.more_photo_menu_option_about);
        VBTextView shareTextView = (VBTextView) layout.findViewById(R.id.more_photo_menu_option_share);

        // Only the label changes: it reads "remove" when the photo is already marked favorite and
        // "add" otherwise, but the code sent on tap is MENU_PHOTO_OPTION_ADD_FAVORITE in both
        // cases.
        if(currentPhoto != null) {
            if(currentPhoto.isMarkedChallengeFavorite()) {
                shareTextView.setText(getContext().getResources().getString(R.string.CHALLENGE_REMOVE_FAVORITE_PHOTO_TEXT));
            } else {
                shareTextView.setText(getContext().getResources().getString(R.string.CHALLENGE_ADD_FAVORITE_PHOTO_TEXT));
            }
        }

        photoImageView = layout.findViewById(R.id.target_image_view);

        // The first row routes through openEditScreen, which reports
        // MENU_PHOTO_OPTION_DELETE_PHOTO. The second row routes through openShareScreen, which
        // reports MENU_PHOTO_OPTION_ADD_FAVORITE.
        aboutTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Check for Internet connection
                if(!Utils.isInternetConnectionAvailable(getActivity())) {
                    // Without a connection the menu stays open and no option code is sent.
                    return;
                }

                LogUtils.showConsoleMessage("Open Edit Collection Screen");
                openEditScreen();
            }
        });

        shareTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check for Internet connection
                if(!Utils.isInternetConnectionAvailable(getActivity())) {
                    return;
                }

                openShareScreen();
            }
        });

        RequestOptions requestOptions = new RequestOptions();
        // Caches both the source and the transformed image on disk, so reopening the menu for the
        // same photo can reuse them.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.priority(Priority.NORMAL);
        if(currentPhoto != null) {
            String photoUrl;

            // Global.usePreview400Entries chooses the wide 400 preview URL over the regular
            // preview URL for the image shown here.
            if (Global.usePreview400Entries) {
                photoUrl = currentPhoto.getWidePreview400PhotoStringURL();
            } else {
                photoUrl = currentPhoto.getPreviewImageStringURL();
            }

            String photoCacheUrl;
            if (Global.usePreview400Entries) {
                photoCacheUrl = currentPhoto.getSmallPreviewPhotoStringURL();
            } else {
                photoCacheUrl = currentPhoto.getSmallPreviewPhotoStringURL();
            }

            // Glide.with needs a context, so loading is skipped when the fragment has none.
            if (getContext() != null) {
                Glide.with(getContext()).load(photoUrl).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(photoImageView);
            }
        }

        return layout;
    }

    /**
     * Forwards to the host listener. After onDetach mListener is null and the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void setMoreListener(OnMenuMoreOptionsListener moreListener) {
        this.moreListener = moreListener;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Dismisses even when no listener is set, so the tap always closes the menu even though no one
     * is told.
     */
    public final void openEditScreen() {

        if(moreListener != null) {
            moreListener.menuOptionSelected(MENU_PHOTO_OPTION_DELETE_PHOTO);
        }
        dismiss();
    }

    public final void openShareScreen() {
        if(moreListener != null) {
            moreListener.menuOptionSelected(MENU_PHOTO_OPTION_ADD_FAVORITE);
        }
        dismiss();
    }

    /**
     * Shows a short toast only while no invite link has arrived. Once requestInviteInformation has
     * stored a non-empty link, it shows nothing.
     */
    public final void alertServiceNoAvailable() {
        if(!isLinkAvailable) {
            // The link is not available
            Toast.makeText(getContext(), getString(R.string.share_link_no_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends an asynchronous GET tagged InviteUrl at IMMEDIATE priority. The fields change only
     * inside onResponse, so callers cannot read shareInviteURL or isLinkAvailable straight after
     * calling this and expect the new values.
     */
    public void requestInviteInformation() {
        String wsUrl = "https://www.lornenex.com/invite/myinvitelink?output=json";
        wsUrl = Utils.getWebserviceUrlWithBase(wsUrl);

        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(wsUrl);
        requestBuilder.setTag("InviteUrl");
        requestBuilder.setPriority(com.androidnetworking.common.Priority.IMMEDIATE);
        ANRequest getRequest = requestBuilder.build();
        getRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("Invite Url Ws: " + response);
                if(response != null) {
                    String inviteLink = response.optString("url");
                    String token = response.optString("token");

                    shareInviteURL = inviteLink;

                    // For example, a response with an empty url leaves isLinkAvailable as it was,
                    // while a non-empty url sets it to true.
                    if(!shareInviteURL.isEmpty()) {
                        isLinkAvailable = true;
                    }

                }
            }
            // Failures are ignored, so shareInviteURL and isLinkAvailable keep their previous
            // values.
            @Override
            public void onError(ANError anError) {

            }
        });
    }

    /**
     * Queries the activities that accept a text/plain ACTION_SEND and targets the first one whose
     * lowercased package or activity name contains type. Because contains is case sensitive, type
     * must be lowercase to match at all; "mail" matches a package spelled with "Mail". Subject and
     * text are attached only on a match. Returns null when no activity resolves or none matches,
     * and it needs an attached activity.
     */
    public final Intent getShareIntent(String type,String subject,String text) {
        boolean found = false;
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        // gets the list of intents that can be loaded.
        List resInfo = getActivity().getPackageManager().queryIntentActivities(share, 0);
        System.out.println("resinfo: " + resInfo);
        if (!resInfo.isEmpty()){
            for (Iterator info = resInfo.iterator(); info.hasNext(); ) {
                ResolveInfo ai = (ResolveInfo) info.next();
                if (ai.activityInfo.packageName.toLowerCase().contains(type) || ai.activityInfo.name.toLowerCase().contains(type) ) {
                    share.putExtra(Intent.EXTRA_SUBJECT,  subject);
                    share.putExtra(Intent.EXTRA_TEXT,     text);
                    share.setPackage(ai.activityInfo.packageName);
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
}
