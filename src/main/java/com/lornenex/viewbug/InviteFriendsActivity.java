/*
 * Builds an invite screen where each text view starts a different sharing route: the SMS app, an
 * email chooser with a preset subject, or a check for Messenger. A Facebook callback manager is
 * created in onCreate, and every activity result is passed to it. onPrivateInvite opens a
 * Messenger share dialog with a fixed link when Messenger is installed, and otherwise shows an
 * install message.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.messenger.MessengerUtils;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;

/**
 * This activity lets user choose *how* to invite contacts from private messeges, messenger,
 * emails or invite to install the app.
 */
public class InviteFriendsActivity extends ViewBugActivity {

    /**
     * Created in onCreate and null before then, which is why onActivityResult checks it.
     */
    public CallbackManager mCallbackManager;

    /**
     * Runs the default handling first, then hands the result to the Facebook callback manager so
     * Facebook dialogs started from this activity receive their outcome.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);

        // Initialize the Facebook SDK
        FacebookSdk.sdkInitialize(this);

        // Created after the SDK is initialized; later results reach it only through
        // onActivityResult.
        mCallbackManager = CallbackManager.Factory.create();

        TextView inviteFromContacts = (TextView) findViewById(R.id.invite_from_contacts_textView);
        TextView inviteFromEmail = (TextView) findViewById(R.id.invite_from_email_textView);
        TextView sendPrivateMessage = (TextView) findViewById(R.id.send_private_message_textView);
        TextView inviteInstallApp = (TextView) findViewById(R.id.invite_install_app_textView);

        inviteFromContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bare "sms:" URI opens the default messaging app with no recipient or body
                // filled in.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse("sms:"));
                startActivity(sendIntent);
            }
        });

        inviteFromEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A mailto URI with an empty address makes ACTION_SENDTO match only email apps,
                // and the chooser lets the user pick one.
                Uri uri = Uri.fromParts("mailto", "", null);
                Intent send = new Intent(Intent.ACTION_SENDTO, uri);
                // Only the subject is preset; the recipient and body are left to the user.
                send.putExtra(Intent.EXTRA_SUBJECT, "ViewBug");
                startActivity(Intent.createChooser(send, "Send email..."));
            }
        });

        inviteInstallApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //nothing
            }
        });

        sendPrivateMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Shows the install message when the check reports Messenger missing. Any
                    // exception thrown by the check shows the same message.
                    if (!MessengerUtils.INSTANCE.hasMessengerInstalled(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_install_messenger), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_install_messenger), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Takes a View so it can act as a click handler. It shares a fixed link through Messenger, or
     * shows the install message when Messenger is absent.
     */
    public void onPrivateInvite(View view) {

        if(MessengerUtils.INSTANCE.hasMessengerInstalled(getApplicationContext())){
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://www.lornenex.com/"))
                    .build();

            // Opens the Messenger share sheet with the link content built above.
            MessageDialog.show(this, content);
        }  else {
            Toast.makeText(this, getResources().getString(R.string.message_install_messenger), Toast.LENGTH_SHORT).show();
        }

    }
}
