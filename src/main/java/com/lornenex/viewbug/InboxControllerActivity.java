/*
 * Shows the user's message conversations in a paged, pull-to-refresh list that can switch between
 * an all-messages filter and an unread-only filter. onCreate binds the views, swaps the refresh
 * spinner image for an animated logo, wires the adapter and requests page 1. The adapter's
 * loadMoreItems callback, the swipe gesture, the filter bottom sheet and the results from the
 * compose and conversation screens all lead back into refreshData or one of the two request
 * methods. Both request methods build their URL on a background thread and pass each JSON reply to
 * parseMessageData, which parses conversations off the main thread and then replaces or appends
 * adapter rows on it. currentPage, hasMoreItems, isLoadingItems and currentSelectedFilter form the
 * shared paging state, and refreshData resets the first three before any new first-page request.
 */
package com.lornenex.viewbug;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.lornenex.viewbug.adapters.InboxMessagesAdapter;
import com.lornenex.viewbug.fragments.InboxMenuBottomSheet;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.AwardTitle;
import com.lornenex.viewbug.model.InboxMessage;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InboxControllerActivity extends ViewBugActivity
        implements ViewBugFragment.OnFragmentInteractionListener {

    /**
     * Holds currentSelectedFilterInbox (0) or currentSelectedFilterUnread (1). refreshData and
     * loadMoreItems only compare it against the inbox value, so any value other than 0 takes the
     * unread path.
     */
    public int currentSelectedFilter;
    public static int currentSelectedFilterInbox = 0;
    public static int currentSelectedFilterUnread = 1;

    public RecyclerView recyclerView;
    public View topStatuBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ImageView filterButton;

    /**
     * The next page to request, counted from 1. parseMessageData increments it only after a page
     * with at least one conversation; an empty page leaves it unchanged and sets hasMoreItems to
     * false instead.
     */
    public int currentPage = 1;
    /**
     * Lets only one request be in flight at a time. It is set before the background thread starts
     * and cleared by parseMessageData, a failed request or refreshData.
     */
    public boolean isLoadingItems = false;
    /**
     * Once this is false, both request methods return without doing anything until refreshData
     * sets it back to true.
     */
    public boolean hasMoreItems = true;
    /**
     * The list handed to the adapter. parseMessageData clears it when a first page arrives.
     */
    public ArrayList<Object> source;
    public InboxMessagesAdapter messagesAdapter;

    public ImageView compose_button;
    public LinearLayout btnNewMessage;


    public InboxControllerActivity() {
        super();
        // Every new screen starts on the all-messages filter.
        this.currentSelectedFilter = currentSelectedFilterInbox;
    }

    public final void buttonNewMessagePressed() {
        openComposeMessageInboxDetails();
    }

    /**
     * Acts only when the chosen option differs from the active filter. For example, picking
     * MENU_OPTION_UNREAD while on the inbox filter clears the rows, shows the spinner, switches to
     * unread and reloads page 1. Picking the option that is already active, or any other code,
     * does nothing.
     */
    public final void chooseMenuOptions(int menuOption){
        if(menuOption == InboxMenuBottomSheet.MENU_OPTION_INBOX &&
                this.currentSelectedFilter == currentSelectedFilterUnread) {
            messagesAdapter.reset();
            swipeRefreshLayout.setRefreshing(true);
            this.currentSelectedFilter = currentSelectedFilterInbox;
            refreshData();
        }else if(menuOption == InboxMenuBottomSheet.MENU_OPTION_UNREAD &&
                this.currentSelectedFilter == currentSelectedFilterInbox) {
            messagesAdapter.reset();
            swipeRefreshLayout.setRefreshing(true);
            this.currentSelectedFilter = currentSelectedFilterUnread;
            refreshData();
        }

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.not_move_anim,R.anim.slide_out_right );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == ComposeInboxMessageActivity.REQUEST_CODE_COMPOSE_ACTIVITY){
            if (resultCode == Activity.RESULT_OK) {
                // The compose screen may return the conversation it created under the "kitemCell"
                // extra. The list reloads first, and then that conversation is opened directly if
                // one was returned.
                InboxMessage inboxMessage = (InboxMessage) data.getSerializableExtra("kitemCell");
                refreshData();
                if(inboxMessage != null){
                    openOnBoardMessageWithItem(inboxMessage);
                }
            }
        }else if(requestCode == OnBoardMessagesActivity.REQUEST_CODE_ONBOARDMESSAGE_ACTIVITY){
            if (resultCode == Activity.RESULT_OK) {
                refreshData();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_controller);
        setupConfigurationView();
        // Sets the spacer view's height to the device's status bar height.
        if (topStatuBar != null) { int topStatuBarHeight = Utils.getStatusBarHeight(this);
            topStatuBar.getLayoutParams().height = topStatuBarHeight;
            topStatuBar.requestLayout();
        }
        compose_button = (ImageView) findViewById(R.id.compose_button);
        if (compose_button != null){
            compose_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    buttonNewMessagePressed();
                }
            });
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        swipeRefreshLayout.setDrawingCacheEnabled(true);
        // When the top bar can hide, the spinner starts at Utils.dpToPx(30) from the top and ends
        // at three times that offset, the 30 dp and 90 dp positions.
        if(Global.enableHomeShowHideTopBar) {
            int top = Utils.dpToPx(30, this);
            swipeRefreshLayout.setDrawingCacheEnabled(true);
            swipeRefreshLayout.setProgressViewOffset(false, top, top*3);
        }
        try {
            // Replace the refresh spinner with the animated logo
            Field mCircleView = swipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            mCircleView.setAccessible(true);
            ImageView progress = (ImageView) mCircleView.get(swipeRefreshLayout);
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.logo_gif)
                    .into(progress);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        source = new ArrayList<>();
        messagesAdapter = new InboxMessagesAdapter(source, this, new InboxMessagesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                if(item != null){
                    openInboxDetails(item);
                }
            }

            @Override
            public void onItemClickFollowButton(AwardTitle title) {

            }

            // The adapter calls this to get the next page. It uses the request method that matches
            // the active filter, which does nothing while a load is running or after the last
            // page.
            @Override
            public void loadMoreItems() {
                if (currentSelectedFilter == currentSelectedFilterInbox)
                {
                    requestMessagesData();
                }
                else
                {
                    requestUnreadMessagesData();
                }

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(messagesAdapter);

        if(btnNewMessage != null)
            btnNewMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    buttonNewMessagePressed();
                }
        });
        // Resets paging so the first request made here asks for page 1 of the inbox filter.
        hasMoreItems = true;
        currentPage = 1;
        requestMessagesData();
    }
    public final void openComposeMessageInboxDetails(){
        Intent intent = new Intent(this, ComposeInboxMessageActivity.class);
        startActivityForResult(intent, ComposeInboxMessageActivity.REQUEST_CODE_COMPOSE_ACTIVITY);
    }

    public final void openInboxDetails(Object item){
        Intent intent = new Intent(this, OnBoardMessagesActivity.class);
        // The conversation screen always receives position 0 together with the tapped item.
        int position = 0;
        // Items from the adapter are cast to InboxMessage; any other item type throws
        // ClassCastException here.
        InboxMessage item1 = (InboxMessage) item;
        intent.putExtra(OnBoardMessagesActivity.kItemPositionSelected, position);
        intent.putExtra(OnBoardMessagesActivity.kItemSelected, item1);
        startActivityForResult(intent, OnBoardMessagesActivity.REQUEST_CODE_ONBOARDMESSAGE_ACTIVITY);
    }

    public final void openOnBoardMessageWithItem(InboxMessage conversationItem){
        Intent intent = new Intent(this, OnBoardMessagesActivity.class);
        int position = 0;
        intent.putExtra(OnBoardMessagesActivity.kItemPositionSelected, position);
        intent.putExtra(OnBoardMessagesActivity.kItemSelected, conversationItem);
        startActivityForResult(intent, OnBoardMessagesActivity.REQUEST_CODE_ONBOARDMESSAGE_ACTIVITY);
    }

    /**
     * Handles the reply of either request method. The spinner stop, the loading flag and the
     * first-page clear run at once in the callback. The data.conversations array is parsed on a
     * new thread, and the adapter updates are posted back to the main thread with AsyncJob. A
     * reply without a data object leaves the adapter and currentPage untouched.
     */
    public final void parseMessageData(final JSONObject response){
        if(swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        LogUtils.showConsoleMessage(" Messages Request Items Tutorial items response: " + response);
        isLoadingItems = false;
        // This clear runs before the worker thread starts, so source is already empty when
        // resetWithMore fills page 1.
        if (currentPage == 1 && source != null)
            source.clear();

        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject keywordsArray = response.optJSONObject("data");
                if(keywordsArray != null){
                    keywordsArray.optInt("total_unread");
                    JSONArray conversations = keywordsArray.optJSONArray("conversations");
                    final ArrayList<Object> nSource = new ArrayList<>();
                    if(conversations != null){
                        // Each conversation element becomes one InboxMessage, kept in array order.
                        // A missing conversations array yields an empty list, which the code below
                        // treats as the end of the data.
                        for (int i = 0; i < conversations.length(); i++) {
                            JSONObject item = conversations.optJSONObject(i);
                            InboxMessage messageItem = new InboxMessage(item);
                            nSource.add(messageItem);
                        }
                    }
                    AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                        @Override
                        public void doInUIThread() {
                            if (messagesAdapter != null) {
                                // Example: on page 1 with 20 conversations, the rows are replaced
                                // and currentPage moves to 2. On page 2 with 20 more, they are
                                // appended and it moves to 3. If page 3 has none, hasMoreItems
                                // becomes false and the existing rows stay, whereas an empty page
                                // 1 clears the list.
                                if(nSource.size() > 0) {
                                    if (currentPage == 1)
                                        messagesAdapter.resetWithMore(nSource);
                                    else
                                        messagesAdapter.addMore(nSource);
                                    currentPage++;
                                }else{
                                    if (currentPage == 1)
                                        messagesAdapter.reset();
                                    hasMoreItems = false;
                                }
                            }
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * Restarts paging for the active filter. It resets the page, the end flag and the loading
     * flag, cancels the in-flight AndroidNetworking requests so replies for the old page or filter
     * are cancelled, and then requests page 1.
     */
    public final void refreshData(){
        hasMoreItems = true;
        currentPage = 1;
        isLoadingItems = false;

        AndroidNetworking.cancelAll();
        AndroidNetworking.forceCancelAll();

        if (currentSelectedFilter == currentSelectedFilterInbox)
        {
            requestMessagesData();
        }
        else
        {
            requestUnreadMessagesData();
        }
    }
    /**
     * Requests the next page of the all-messages list. The first-page URL carries page=1 as a
     * fixed value and is used only while currentPage is 1.
     */
    public final void requestMessagesData() {
        if (!isLoadingItems && hasMoreItems){
            isLoadingItems = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String url = "https://www.photo-community.example/messages?output=json&page=1";
                    url = Utils.getWebserviceUrlWithBase(url);
                    // Later pages switch to the messages/list endpoint with the page number appended,
                    // e.g. "...page=" plus 2 gives "...page=2".
                    if (currentPage > 1) {
                        url = "https://www.photo-community.example/messages/list?output=json&page=";
                        url = InboxUrlBuilder.appendPageAndBuildUrl(new StringBuilder(url), currentPage);
                    }
                    String debug_message = "Requst Imbox message with URL: ";
                    LogUtils.showConsoleMessage(debug_message + url);
                    // Each request is network-only, uses the shared tag and immediate priority,
                    // and sends its reply to parseMessageData. A failure only clears the loading
                    // flag and the spinner, so currentPage stays the same and the same page is
                    // asked for again on the next load.
                    final ANRequest.GetRequestBuilder builder = AndroidNetworking.get(url);
                    builder.getResponseOnlyFromNetwork();
                    builder.setTag("requestMessagesData");
                    builder.setPriority(Priority.IMMEDIATE);
                    new ANRequest(builder).getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            parseMessageData(response);
                        }

                        @Override
                        public void onError(ANError error) {
                            isLoadingItems = false;
                            if(swipeRefreshLayout != null)
                                swipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Asks the unread endpoint for currentPage. It shares the tag "requestMessagesData" with the
     * inbox request.
     */
    public final void requestUnreadMessagesData() {
        if (!isLoadingItems && hasMoreItems){
            isLoadingItems = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Unlike the inbox request, every page here, page 1 included, uses the unread
                    // endpoint with currentPage appended.
                    String url = "https://www.photo-community.example/messages/unread?output=json&page=";
                    url = InboxUrlBuilder.appendPageAndBuildUrl(new StringBuilder(url), currentPage);
                    String debug_message = "Requst Imbox message with URL: ";
                    LogUtils.showConsoleMessage(debug_message + url);
                    final ANRequest.GetRequestBuilder builder = AndroidNetworking.get(url);
                    builder.getResponseOnlyFromNetwork();
                    builder.setTag("requestMessagesData");
                    builder.setPriority(Priority.IMMEDIATE);
                    new ANRequest(builder).getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            parseMessageData(response);
                        }

                        @Override
                        public void onError(ANError error) {
                            isLoadingItems = false;
                            if(swipeRefreshLayout != null)
                                swipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Binds views by id. onCreate uses swipeRefreshLayout and recyclerView without null checks, so
     * both must exist in the layout. The filter image opens the bottom sheet, and btnNewMessage is
     * taken from the me_menu_profile_option_1 view.
     */
    public void setupConfigurationView(){
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.discover_swipe_refresh_layout);
        topStatuBar = findViewById(R.id.blackStatusBar);
        recyclerView = (RecyclerView) findViewById(R.id.inbox_recyclerview);
        filterButton = (ImageView) findViewById(R.id.filter_img_button);
        if(filterButton != null)
            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptionsMenu();
                }
            });
        btnNewMessage = (LinearLayout) findViewById(R.id.me_menu_profile_option_1);
    }

    /**
     * Shows the filter bottom sheet. The option code it returns is logged and passed to
     * chooseMenuOptions.
     */
    public final void showOptionsMenu(){
        InboxMenuBottomSheet bottomSheetDialogFragment = InboxMenuBottomSheet.newInstance();
        bottomSheetDialogFragment.setMoreListener(new OnMenuMoreOptionsListener() {
            @Override
            public void menuOptionSelected(int choice) {
                String logValue = "Menu Selecte from :";
                LogUtils.showConsoleMessage(logValue + choice);
                chooseMenuOptions(choice);
            }
        });
        bottomSheetDialogFragment.show(getSupportFragmentManager(),bottomSheetDialogFragment.getTag());
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
