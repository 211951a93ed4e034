/*
 * A bottom sheet of invite actions (Facebook share, SMS, email, Messenger, plus an install-app
 * row), all built around one invite link fetched from a web service. onCreateView wires every
 * row's click handler and then calls requestInviteInformation, whose response callback fills
 * shareInviteURL and sets isLinkAvailable once a non-empty url arrives. Each handler first returns
 * silently when Utils reports no connection. The Facebook, SMS, email and Messenger handlers then
 * act only if isLinkAvailable is set, so a tap before the response lands shows the "link not
 * available" toast. The hosting context must implement
 * ViewBugFragment.OnFragmentInteractionListener, or onAttach throws.
 */
package com.lornenex.viewbug.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spanned;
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
import com.facebook.messenger.MessengerUtils;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;

import org.json.JSONObject;

public class InviteBottomSheet extends BottomSheetDialogFragment {

    /**
     * Set in onAttach and cleared in onDetach, so onButtonPressed forwards only while the fragment
     * is attached.
     */
    private ViewBugFragment.OnFragmentInteractionListener mListener;
    private String mParam1;
    private String mParam2;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    final protected String SHARE_MESSAGE = "";
    private CallbackManager mCallbackManager;
    /**
     * Written only by the response callback in requestInviteInformation and read by the share
     * handlers.
     */
    private String shareInviteURL;
    /**
     * Becomes true only when the web service returns a non-empty url; nothing in this class sets
     * it back to false.
     */
    private boolean isLinkAvailable;

    /**
     * Dismisses the fragment once the sheet reaches STATE_HIDDEN, for example after the user
     * swipes it down; slide progress is ignored.
     */
    public BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new
            BottomSheetBehavior.BottomSheetCallback() {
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
     * Callers reach this only from their else branches, so the toast shows whenever a handler runs
     * before a usable link has arrived.
     */
    private void alertServiceNoAvailable() {
        if (!isLinkAvailable) {
            Toast.makeText(getContext(),
                    getString(R.string.share_link_no_available), Toast.LENGTH_SHORT).show();
        }
    }

    public InviteBottomSheet() {
        // Required empty public constructor
    }

    /**
     * Fragment arguments are restored by the framework when the fragment is recreated, which is
     * why the strings travel in a Bundle and not through fields.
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
     * Asks the PackageManager for every activity that handles a text/plain ACTION_SEND and takes
     * the first whose package or activity class name, lower-cased, contains type. Only the
     * candidate names are lower-cased, so type must be passed in lower case: "facebook" matches a
     * package containing "facebook", while "Facebook" would never match. Returns null when no
     * activity handles the intent or none matches.
     */
    private Intent getShareIntent(String type, String subject, String text) {
        boolean found = false;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
        System.out.println("resinfo: " + resInfo);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().contains(type)
                        || info.activityInfo.name.toLowerCase().contains(type)) {
                    share.putExtra(Intent.EXTRA_SUBJECT, subject);
                    share.putExtra(Intent.EXTRA_TEXT, text);
                    // Setting the package makes the intent explicit, so it opens only the matched
                    // app.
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

    /**
     * Failing fast here means the host's missing interface shows up at attach time rather than on
     * a later button press.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewInside = inflater.inflate(R.layout.fragment_invite_bottom_sheet, container, false);

        // The callback manager and SDK initialisation are set up before the Messenger handler
        // below uses Facebook share classes.
        mCallbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(getContext());

        VBTextView inviteContacts = (VBTextView) viewInside.findViewById(R.id.invite_from_contacts_textView),
                inviteEmail = (VBTextView) viewInside.findViewById(R.id.invite_from_email_textView),
                sendMessage = (VBTextView) viewInside.findViewById(R.id.send_private_message_textView),
                inviteInstallApp = (VBTextView) viewInside.findViewById(R.id.invite_install_app_textView),
                inviteFacebot = (VBTextView) viewInside.findViewById(R.id.invite_from_facebook_textView);



        inviteFacebot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isInternetConnectionAvailable(getActivity())) {
                    return;
                }

                if (isLinkAvailable) {
                    ArrayList<Intent> targetShareIntents = new ArrayList<Intent>();
                    Intent share = getShareIntent("facebook", "subject", shareInviteURL);
                    if (share != null) {
                        if (shareInviteURL != null) {
                            share.putExtra(Intent.EXTRA_TEXT, shareInviteURL);
                        }
                        targetShareIntents.add(share);
                        // The list holds exactly one intent, so remove(0) hands that intent to the
                        // chooser and leaves the list empty; EXTRA_INITIAL_INTENTS is therefore an
                        // empty array.
                        Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Delen");
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
                        startActivity(chooserIntent);
                    } else {
                        // The toast is posted to the UI thread. It re-checks getActivity() because
                        // the fragment may have detached by the time the runnable runs.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.showConsoleMessage("Show the alert in this screen");
                                if(getActivity()!=null && getActivity().getApplicationContext()!=null) {
                                    Toast.makeText(getActivity().getApplicationContext(),
                                            getString(R.string.message_install_facebook), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                } else {
                    alertServiceNoAvailable();
                }
            }
        });

        inviteContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (!Utils.isInternetConnectionAvailable(getActivity())) {
                        return;
                    }

                    if (isLinkAvailable) {
                        try {
                            Activity parent = getActivity();
                            if (parent != null) {
                                // Opens the SMS composer through ACTION_VIEW on an "sms:" URI with
                                // the message in the "sms_body" extra. Any exception, such as no
                                // app handling the intent, is swallowed.
                                String urlLinkMessage = Utils.getInviteShareMessage(shareInviteURL, getActivity());

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("sms:"));
                                intent.putExtra("sms_body", urlLinkMessage);
                                parent.startActivity(intent);
                            }
                        } catch (Exception e) {
                            // Opening the SMS app failed; nothing else to do
                        }
                    } else {
                        alertServiceNoAvailable();
                    }


            }
        });

        inviteEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utils.isInternetConnectionAvailable(getActivity())) {
                        return;
                    }

                    if (isLinkAvailable) {
                        // The plain-text form is used only in the log line; the mail body receives
                        // the Spanned HTML version.
                        String hypertext = Utils.getInviteShareMailPlain(shareInviteURL, getActivity());
                        Spanned html = Utils.getInviteShareMailHtml(shareInviteURL, getActivity());

                        LogUtils.showConsoleMessage("Share url link: " + hypertext + " html: " + html);

                        // ACTION_SENDTO with a mailto URI and an empty recipient limits the
                        // chooser to email apps and leaves the address for the user to fill in.
                        Intent sendEmail = new Intent(android.content.Intent.ACTION_SENDTO,
                                Uri.fromParts("mailto", "", null));

                        sendEmail.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.message_check_out));
                        sendEmail.putExtra(android.content.Intent.EXTRA_TEXT, html);


                        startActivity(Intent.createChooser(sendEmail, getResources().getString(R.string.message_send_mail)));
                    } else {
                        alertServiceNoAvailable();
                    }
                }
            });

        inviteInstallApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row runs only the connectivity check and starts no action.
                if (!Utils.isInternetConnectionAvailable(getActivity())) {
                    return;
                }
            }
        });

        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (!Utils.isInternetConnectionAvailable(getActivity())) {
                        return;
                    }

                    // Messenger must be installed before the link is checked. A missing Messenger
                    // and any exception thrown while sharing both end in the same "install
                    // Messenger" toast.
                    if(MessengerUtils.INSTANCE.hasMessengerInstalled(getContext())){
                        if (isLinkAvailable) {
                            String urlLinkMessage = shareInviteURL;
                            ShareLinkContent.Builder builder= new ShareLinkContent.Builder();
                            // isLinkAvailable guarantees shareInviteURL is non-empty here, so the
                            // parsed Uri has content to share.
                            Uri link= Uri.parse(urlLinkMessage);
                            builder.setContentUrl(link);
                            ShareLinkContent content=builder.build();
                            MessageDialog.show(getActivity(), content);
                        } else {
                            alertServiceNoAvailable();
                        }
                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.message_install_messenger), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getContext(),
                            getResources().getString(R.string.message_install_messenger), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The request is sent each time the view is created, so a recreated sheet fetches the link
        // again.
        requestInviteInformation();
        return viewInside;
    }




    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Sends a GET for the caller's invite link. FORCE_NETWORK bypasses any cached response, and
     * IMMEDIATE priority gets the link before the user is likely to tap a row. The response
     * callback is the only writer of shareInviteURL and isLinkAvailable.
     */
    public void requestInviteInformation() {
        String urlStr = Utils.getWebserviceUrlWithBase("https://www.photo-community.example/invite/myinvitelink?output=json");

        ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(urlStr);
        getRequestBuilder.setCacheControl(CacheControl.FORCE_NETWORK);
        getRequestBuilder.setTag("InviteUrl");
        getRequestBuilder.setPriority(Priority.IMMEDIATE);
        ANRequest anRequest=getRequestBuilder.build();

        anRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtils.showConsoleMessage("Invite Url Ws: " + jsonObject);
                if(jsonObject!=null) {
                    // optString returns an empty string when "url" is absent, so a reply without
                    // it leaves isLinkAvailable false.
                    shareInviteURL = jsonObject.optString("url");
                    jsonObject.optString("token");
                    if (!shareInviteURL.isEmpty()) {
                        isLinkAvailable = true;
                    }
                }
            }

            // Errors are ignored, so the link stays unavailable and the share handlers keep
            // showing the unavailable toast.
            @Override
            public void onError(ANError anError) {
            }
        });
    }
}
