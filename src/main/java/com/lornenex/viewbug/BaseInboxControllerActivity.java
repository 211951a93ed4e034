/*
 * Hosts the inbox layout, sizes a top bar to the device status bar height and runs a
 * compose-then-view flow through startActivityForResult. On first creation it opens
 * ComposeInboxMessageActivity at once. When that screen returns RESULT_OK with an InboxMessage
 * under "kitemCell", onActivityResult opens OnBoardMessagesActivity for that message at position
 * 0. finish() swaps in a slide-out-right exit animation.
 */
package com.lornenex.viewbug;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lornenex.viewbug.adapters.InboxMessagesAdapter;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.model.InboxMessage;
import com.lornenex.viewbug.util.Utils;

import java.util.ArrayList;

public class BaseInboxControllerActivity extends ViewBugActivity
        implements ViewBugFragment.OnFragmentInteractionListener {

    /**
     * Filter codes: 0 for the whole inbox, 1 for unread; currentSelectedFilter starts on the inbox
     * filter.
     */
    public static int currentSelectedFilterInbox = 0;
    public static int currentSelectedFilterUnread = 1;
    public int currentSelectedFilter = currentSelectedFilterInbox;
    public View topStatuBar;
    public InboxMessagesAdapter messagesAdapter;
    public ArrayList<Object> source;
    public int currentPage = 1;
    public boolean isLoadingItems = false;
    public boolean hasMoreItems = true;

    @Override
    public void finish() {
        super.finish();
        // Must follow finish() to take effect: the activity underneath stays still while this one
        // slides out to the right.
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_out_right);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returningIntent) {
        // Only RESULT_OK with a non-null message goes on to the detail screen; a cancelled compose
        // or a missing "kitemCell" extra does nothing.
        if (requestCode == com.lornenex.viewbug.ComposeInboxMessageActivity.REQUEST_CODE_COMPOSE_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                InboxMessage message = (InboxMessage)returningIntent.getSerializableExtra("kitemCell");
                if (message != null){
                    openOnBoardMessageWithItem(message);
                }
            }
        } else if (requestCode == OnBoardMessagesActivity.REQUEST_CODE_ONBOARDMESSAGE_ACTIVITY) {
            // A result from the message detail screen is accepted but causes no action here.
            if (resultCode == Activity.RESULT_OK) {
            }
        }
        // Passing every result on to the base class keeps its own result handling working after
        // this method's checks.
        super.onActivityResult(requestCode, resultCode, returningIntent);
    }

    public final void buttonNewMessagePressed(){
        openComposeMessageInboxDetails();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_inbox_controller);
        // Must run before topStatuBar is read below, because this is where the field gets
        // assigned.
        setupConfigurationView();

        // topStatuBar is null when the layout has no blackStatusBar view, and the resize is then
        // skipped.
        if (topStatuBar != null) {
            int statusBarHeight = Utils.getStatusBarHeight(this);
            // Changing the height in the existing layout params does not trigger a layout pass, so
            // requestLayout is needed for the new height to show.
            topStatuBar.getLayoutParams().height = statusBarHeight;
            topStatuBar.requestLayout();
        }

        // The compose screen opens straight away when this activity is first created.
        if (savedInstanceState == null) {
            // A restored instance has a non-null bundle and skips this, so a configuration change
            // does not push a second compose screen.
            openComposeMessageInboxDetails();
        }
    }

    public final void openComposeMessageInboxDetails(){
        Intent intent = new Intent(this, ComposeInboxMessageActivity.class);
        startActivityForResult(intent, ComposeInboxMessageActivity.REQUEST_CODE_COMPOSE_ACTIVITY);
    }

    /**
     * Casts its argument to InboxMessage, so any other type throws ClassCastException; the
     * position sent is always 0.
     */
    public final void openInboxDetails(Object kitemCell){
        Intent intent = new Intent(this, OnBoardMessagesActivity.class);
        InboxMessage message = (InboxMessage)kitemCell;
        int itemPositionSelected = 0;
        intent.putExtra(OnBoardMessagesActivity.kItemPositionSelected, itemPositionSelected);
        intent.putExtra(OnBoardMessagesActivity.kItemSelected, message);
        startActivityForResult(intent, OnBoardMessagesActivity.REQUEST_CODE_ONBOARDMESSAGE_ACTIVITY);
    }

    /**
     * Same launch as openInboxDetails but with a typed message, used when compose returns a new
     * message.
     */
    public final void openOnBoardMessageWithItem(InboxMessage item){
        Intent intent = new Intent(this, OnBoardMessagesActivity.class);
        int itemPositionSelected = 0;
        intent.putExtra(OnBoardMessagesActivity.kItemPositionSelected, itemPositionSelected);
        intent.putExtra(OnBoardMessagesActivity.kItemSelected, item);
        startActivityForResult(intent, OnBoardMessagesActivity.REQUEST_CODE_ONBOARDMESSAGE_ACTIVITY);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    public void setupConfigurationView(){
        topStatuBar = findViewById(R.id.blackStatusBar);
    }
}
