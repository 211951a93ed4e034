/*
 * Shows a bottom-sheet confirmation for a challenge. newInstance packs a Photo, a subtitle and a
 * description into the arguments, onCreate unpacks them, and onCreateView puts the text on the
 * labels and loads the photo preview with Glide. Pressing the confirm button, once
 * Utils.isInternetConnectionAvailable passes, reports MENU_PHOTO_OPTION_ADD_FAVORITE to the
 * listener given to setMoreListener and closes the sheet. requestInviteInformation fetches an
 * invite link in the background and records it in shareInviteURL and isLinkAvailable, which
 * alertServiceNoAvailable reads later. The host activity must implement
 * ViewBugFragment.OnFragmentInteractionListener, or attaching fails.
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
import android.widget.TextView;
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

import java.util.List;

import org.json.JSONObject;

public class ConfirmCreateChallengeFragment extends BottomSheetDialogFragment
{
    public interface OnFragmentInteractionListener
    {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back;
     * ARG_PARAM1 holds a serialized Photo rather than a string.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static final String ARG_PARAM3_DESCRIPTION = "description";

    public String mParam1;
    public String mParam2;
    public String descriptionParam;
    /**
     * Restored from ARG_PARAM1 in onCreate; while it is null, onCreateView loads no image.
     */
    public Photo currentPhoto;
    /**
     * Menu Options
     */
    public static int MENU_PHOTO_OPTION_ADD_FAVORITE = 1;
    /**
     * Codes passed to moreListener.menuOptionSelected; confirmButtonPressed sends only the
     * ADD_FAVORITE value.
     */
    public static int MENU_PHOTO_OPTION_DELETE_PHOTO = 2;
    public CallbackManager mCallbackManager;
    public OnMenuMoreOptionsListener moreListener;
    public ViewBugFragment.OnFragmentInteractionListener mListener;
    public UserInformation userInformation;
    public String shareInviteURL;
    /**
     * Only ever set to true, by a requestInviteInformation response whose url is non-empty;
     * alertServiceNoAvailable shows its toast while this is false.
     */
    public boolean isLinkAvailable;
    public User curretUser;
    public VBImageView photoImageView;
    public String SHARE_MESSAGE = "";

    public ConfirmCreateChallengeFragment()
    {
        // Required empty public constructor
    }

    /**
     * Storing the values in the arguments Bundle lets them survive the framework re-creating the
     * fragment through the empty constructor; Photo must be Serializable for putSerializable and
     * is cast back in onCreate.
     */
    public static ConfirmCreateChallengeFragment newInstance(Photo photo, String param2, String desc)
    {
        ConfirmCreateChallengeFragment fragment = new ConfirmCreateChallengeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, photo);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3_DESCRIPTION, desc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A fragment built with the bare constructor has no arguments, so the three fields stay
        // null.
        if (getArguments() != null)
        {
            currentPhoto = (Photo) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            descriptionParam = getArguments().getString(ARG_PARAM3_DESCRIPTION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_confirm_challenge_view, container, false);
        mCallbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(getContext());


        // This button is used below without a null check, so the layout must contain
        // confirm_btn_label; the two labels after it are optional and skipped when absent.
        final VBTextView confirmFavoritesButton = (VBTextView) v.findViewById(R.id.confirm_btn_label);
        final TextView subtitleLbl = (VBTextView) v.findViewById(R.id.confirm_subtitle_label);
        if(subtitleLbl!=null)
        {
            subtitleLbl.setText(mParam2);
        }

        final TextView challengeNameLbl = (VBTextView) v.findViewById(R.id.confirm_challenge_name_label);
        if(challengeNameLbl!=null)
        {
            challengeNameLbl.setText(descriptionParam);
        }

        photoImageView = (VBImageView)v.findViewById(R.id.target_image_view);

        confirmFavoritesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no connection the click does nothing: no listener call and no dismiss.
                if (!Utils.isInternetConnectionAvailable(getActivity())) return;
                LogUtils.showConsoleMessage("Open Edit Collection Screen");
                confirmButtonPressed();
            }
        });

        RequestOptions mOptions = new RequestOptions();
        // The options cache every image variant on disk at normal priority and are applied to the
        // Glide load below.
        mOptions.diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.NORMAL);


        if(currentPhoto!=null)
        {
            String picLarge = currentPhoto.getPreviewImageStringURL();

            // When the global flag is on, the wide 400 preview URL replaces the default preview
            // URL as the image loaded into photoImageView.
            if(Global.usePreview400Entries)
            {
                picLarge = currentPhoto.getWidePreview400PhotoStringURL();
            }
            String picSmall = currentPhoto.getSmallPreviewPhotoStringURL();
            if(Global.usePreview400Entries)
            {
                picSmall = currentPhoto.getSmallPreviewPhotoStringURL();
            }
            // getContext() returns null once the fragment is detached, and Glide.with needs a
            // context.
            if(getContext()!=null)
            {
                Glide.with(getContext())
                        .load(picLarge)
                        .apply(mOptions)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(photoImageView);
            }
        }

        return v;
    }

    /**
     * The listener is told before the dismiss; with no listener set, pressing confirm only closes
     * the sheet.
     */
    public final void confirmButtonPressed()
    {
        if(moreListener!=null)
        {
            moreListener.menuOptionSelected(MENU_PHOTO_OPTION_ADD_FAVORITE);
        }

        dismiss();
    }


    /**
     * Dismisses the dialog once the sheet it is registered on reaches STATE_HIDDEN, for example
     * after being swiped down; slide progress is ignored.
     */
    public BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback()
    {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState)
        {
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
            {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset)
        {
        }
    };

    /**
     * Forwards the uri to the host activity; after onDetach clears mListener this does nothing.
     */
    public void onButtonPressed(Uri uri)
    {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host activity is the only accepted listener; any other context makes attaching throw
        // a RuntimeException naming that context.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener)
        {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        }
        else
        {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the activity after detaching, and
        // it makes onButtonPressed a no-op.
        mListener = null;
    }

    /**
     * Asks the PackageManager for every activity that accepts a text/plain SEND intent and picks
     * the first whose lowercased package or activity name contains type; since only the app names
     * are lowercased, type must be lowercase to match, e.g. "mail" matches a package named with
     * "mail". The chosen intent carries subject and text and is limited to that package; null
     * means no handler or no match. getActivity() must be non-null, so the fragment must be
     * attached.
     */
    public final Intent getShareIntent(String type, String subject, String text)
    {
        boolean found = false;
        Intent share = new Intent("android.intent.action.SEND");
        share.setType("text/plain");

        // gets the list of activities that can handle the share intent.
        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);


        System.out.println("resinfo: " + resInfo);
        // An empty handler list returns null without searching.
        if (!resInfo.isEmpty())
        {
            for (ResolveInfo info : resInfo)
            {
                if (info.activityInfo.packageName.toLowerCase().contains(type) ||
                        info.activityInfo.name.toLowerCase().contains(type))
                {
                    share.putExtra(Intent.EXTRA_SUBJECT, subject);
                    share.putExtra(Intent.EXTRA_TEXT,    text);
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

    public void requestInviteInformation()
    {
        // The invite endpoint goes through Utils.getWebserviceUrlWithBase, and the request is
        // tagged "InviteUrl" with IMMEDIATE priority in the Android networking library.
        final String url = Utils.getWebserviceUrlWithBase("https://www.photoshare.example/invite/myinvitelink?output=json");

        ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(url);
        getRequestBuilder.setTag("InviteUrl");
        getRequestBuilder.setPriority(com.androidnetworking.common.Priority.IMMEDIATE);
        final ANRequest request = getRequestBuilder.build();

        request.getAsJSONObject(new JSONObjectRequestListener()
        {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(JSONObject response)
            {
                LogUtils.showConsoleMessage("Invite Url Ws: " + response);

                // optString yields an empty string when "url" is missing, so such a response
                // leaves isLinkAvailable as it was.
                if (response != null)
                {
                    String url = response.optString("url");
                    String token = response.optString("token");
                    shareInviteURL = url;

                    if (!shareInviteURL.isEmpty())
                    {
                        isLinkAvailable = true;
                    }
                }
            }
            // Failures are ignored, so the earlier shareInviteURL and isLinkAvailable values stay
            // in place.
            @Override
            public void onError(ANError error)
            {
            }
        });
    }

    /**
     * Meaningful only after requestInviteInformation has answered; getString needs the fragment
     * attached to a context.
     */
    public final void alertServiceNoAvailable()
    {
        if(!isLinkAvailable)
        {
            Toast.makeText(getContext(), getString(R.string.share_link_no_available), Toast.LENGTH_SHORT).show();
        }
    }

    public OnMenuMoreOptionsListener getMoreListener() {
        return moreListener;
    }

    /**
     * Must be set before the confirm button is pressed for the selection to reach a listener.
     */
    public void setMoreListener(OnMenuMoreOptionsListener listener) {
        this.moreListener = listener;
    }

    public UserInformation getUserInformation() {
        return userInformation;
    }

    public void setUserInformation(UserInformation userInformation) {
        this.userInformation = userInformation;
    }
}
