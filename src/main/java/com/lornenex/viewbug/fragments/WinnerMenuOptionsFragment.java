/*
 * Shows a bottom sheet for one photo passed as a serialized argument, with a Glide-loaded preview
 * image and two entries whose texts are replaced when a photo is present. Tapping either entry
 * first checks for an internet connection, then reports a fixed option code to the listener set
 * through setMoreListener and dismisses the sheet. The host context must implement
 * ViewBugFragment.OnFragmentInteractionListener, or attaching throws. requestInviteInformation
 * fills shareInviteURL and isLinkAvailable in the background for alertServiceNoAvailable, and
 * getShareIntent targets one installed app with a plain-text send intent.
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

import java.util.List;

import org.json.JSONObject;

public class WinnerMenuOptionsFragment extends BottomSheetDialogFragment {

    /**
     * Bound to target_image_view in onCreateView and used as Glide's target.
     */
    public VBImageView photoImageView;
    public User curretUser;
    public String SHARE_MESSAGE = "";

    /**
     * Set from the invite response; isLinkAvailable becomes true only for a non-empty url and is
     * never reset here.
     */
    public String shareInviteURL ;
    public boolean isLinkAvailable;
    public UserInformation userInformation;

    public UserInformation getUserInformation() {
        return userInformation;
    }

    public void setUserInformation(UserInformation userInformation) {
        this.userInformation = userInformation;
    }

    public CallbackManager mCallbackManager;

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Read from ARG_PARAM1 in onCreate; while it is null, the layout's texts stay and no image is
     * loaded.
     */
    public Photo currentPhoto;
    public String mParam1;
    public String mParam2;

    /**
     * Host callback held between onAttach and onDetach.
     */
    public ViewBugFragment.OnFragmentInteractionListener mListener;

    public WinnerMenuOptionsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 The photo to show.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WinnerMenuOptionsFragment.
     */
    public static WinnerMenuOptionsFragment newInstance(Photo param1, String param2) {
        // putSerializable requires Photo to be Serializable, and onCreate casts the value back to
        // Photo.
        WinnerMenuOptionsFragment fragment = new WinnerMenuOptionsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Codes sent to menuOptionSelected: the first entry sends 2 and the second entry sends 1,
     * whatever labels the entries show.
     */
    public static int MENU_PHOTO_OPTION_DELETE_PHOTO = 2;
    public static int MENU_PHOTO_OPTION_ADD_FAVORITE = 1;

    /**
     * Receives the option code; while it is null, a tap only dismisses the sheet.
     */
    public OnMenuMoreOptionsListener moreListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getSerializable returns null for a missing key, and the cast then yields a null
            // currentPhoto.
            currentPhoto = (Photo) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_challenge_target_options, container, false);

        mCallbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(getContext());

        VBTextView optionEdit = (VBTextView) view.findViewById(R.id.more_photo_menu_option_about);
        VBTextView optionShare = (VBTextView) view.findViewById(R.id.more_photo_menu_option_share);

        // The texts change only when a photo is set: the first entry then reads as cancel and the
        // second as select as winner, while their codes stay the same.
        if (currentPhoto != null) {

            optionShare.setText(getContext().getResources().getString(R.string.CHALLENGE_SELECT_AS_WINNER_TEXT));
            optionEdit.setText(getContext().getResources().getString(R.string.cancel));
        }


        photoImageView = (VBImageView) view.findViewById(R.id.target_image_view);


        // SET ACTION DELETE OPTION
        optionEdit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection the tap does nothing: no log, no listener call, and the
                // sheet stays open.
                if( !Utils.isInternetConnectionAvailable(getActivity()) ){
                    return;
                }

                LogUtils.showConsoleMessage("Open Edit Collection Screen");
                openEditScreen( );
            }
        });

        // SET ACTION SELECT AS WINNER OPTION
        optionShare.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( !Utils.isInternetConnectionAvailable(getActivity()) ){
                    return;
                }
                openShareScreen();
            }
        });



        // DiskCacheStrategy.ALL keeps both the original and the decoded image in Glide's disk
        // cache, loaded at normal priority.
        RequestOptions transitionOption = new RequestOptions();
        transitionOption.diskCacheStrategy(DiskCacheStrategy.ALL);
        transitionOption.priority(com.bumptech.glide.Priority.NORMAL);

        String imageSmallURL = "" ;
        String imageHighRezURL = "";

        if (currentPhoto != null) {

            // Global.usePreview400Entries chooses between the wide 400 preview URL and the general
            // preview URL for the image shown.
            if (Global.usePreview400Entries) {
                imageSmallURL = currentPhoto.getWidePreview400PhotoStringURL();
            } else {
                imageSmallURL = currentPhoto.getPreviewImageStringURL();
            }

            imageHighRezURL = currentPhoto.getSmallPreviewPhotoStringURL();

            // Loading is skipped when the fragment has no context; otherwise the image cross-fades
            // in once it is ready.
            if (getContext() != null) {
                Glide.with(getContext())
                        .load(imageSmallURL)
                        .apply(transitionOption)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(photoImageView);
            }
        }

        return view;
    }

    /**
     * Forwards the Uri to the host captured in onAttach; once detached, nothing happens.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host context without the interface makes attaching throw a RuntimeException.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * Single-method callback shaped like the ViewBugFragment listener used by mListener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Sends code 1 for the second entry, before the dismiss is requested.
     */
    public final void openShareScreen( ){
        if( moreListener != null ) moreListener.menuOptionSelected( MENU_PHOTO_OPTION_ADD_FAVORITE );
        dismiss();
    }

    /**
     * Sends code 2 for the first entry, shown as cancel when a photo is set, then dismisses.
     */
    public final void openEditScreen( ){
        if( moreListener != null ) moreListener.menuOptionSelected( MENU_PHOTO_OPTION_DELETE_PHOTO);
        dismiss();
    }


    // GETTERS

    public OnMenuMoreOptionsListener getMoreListener() {
        return moreListener;
    }

    // SETTERS

    public void setMoreListener(OnMenuMoreOptionsListener moreListener) {
        this.moreListener = moreListener;
    }


    /**
     * Dismisses the dialog fragment once the sheet reports STATE_HIDDEN; slide offsets are
     * ignored.
     */
    public BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {}
    };



    /**
     * Shows a short toast only until an invite response with a non-empty url has set
     * isLinkAvailable.
     */
    public final void alertServiceNoAvailable(){
        if( !isLinkAvailable ) {
            Toast.makeText(getContext(), getString(R.string.share_link_no_available), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns a text/plain ACTION_SEND intent locked to the first resolved activity whose
     * lower-cased package or class name contains type, with subject and text added only on that
     * match. Because type is not lower-cased, an upper-case type never matches. The result is null
     * if no activity resolves or none matches. getActivity must be non-null when this is called.
     */
    public final Intent getShareIntent(String type, String subject, String text) {
        boolean found = false;
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        // gets the list of intents that can be loaded.
        List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(share, 0);
        System.out.println("resinfo: " + resInfo);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().contains(type) ||
                        info.activityInfo.name.toLowerCase().contains(type)) {
                    share.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                    share.putExtra(android.content.Intent.EXTRA_TEXT, text);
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


    public void requestInviteInformation() {

        // The relative endpoint gets its base from Utils.getWebserviceUrlWithBase.
        final String myinviteWS = "https://www.photos.example/invite/myinvitelink?output=json";
        String finalBaseWS = Utils.getWebserviceUrlWithBase(myinviteWS);

        ANRequest request = new ANRequest.GetRequestBuilder(finalBaseWS)
                .setTag("InviteUrl")
                .setPriority(com.androidnetworking.common.Priority.IMMEDIATE)
                .build();

        // The response arrives asynchronously, after this method has returned.
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(JSONObject response) {

                LogUtils.showConsoleMessage("Invite Url Ws: " + response);

                if( response != null ){
                    // A missing url gives an empty string, not null, so isLinkAvailable stays
                    // unchanged instead of failing on isEmpty.
                    String invitationUrl = response.optString("url");
                    response.optString("token");

                    shareInviteURL = invitationUrl;

                    if( !shareInviteURL.isEmpty() ){
                        isLinkAvailable = true ;
                    }


                }

            }

            // A failed request changes neither shareInviteURL nor isLinkAvailable.
            @Override
            public void onError(ANError anError) {
            }
        });

    }


}
