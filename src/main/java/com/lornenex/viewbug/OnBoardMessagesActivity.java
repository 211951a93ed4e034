/*
 * Shows one inbox conversation as a scrollable message list and lets the user reply to it.
 * onCreate reads the selected InboxMessage, its list position and the direct-access flag from the
 * launching Intent. It then sets up the header and the refresh control, and calls
 * requestMessagesData, which fetches the thread and hands the JSON to parseMessageData to rebuild
 * the list off the main thread. Sending goes through onSendReplyMessage, which first adds the
 * message to the list through addNewCommentOnPosition and then posts it. Closing reports back
 * through closeWithSuccess, which returns RESULT_OK with the position and the last sent message
 * only when something was sent during this visit.
 */
package com.lornenex.viewbug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.adapters.InboxMessagesAdapter;
import com.lornenex.viewbug.model.AwardTitle;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.InboxMessage;
import com.lornenex.viewbug.model.OnboardMessage;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBEditText;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.CacheControl;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class OnBoardMessagesActivity extends ViewBugActivity {
    /**
     * Intent extra keys shared with the caller: the selected conversation, the position it came
     * from and whether it was opened directly; kLastItemWithComment is the result extra that holds
     * the message sent here.
     */
    public static String kItemSelected = "MessageBoard";
    public static String kLastItemWithComment = "MessageBoardLastComment";
    public static String kItemPositionSelected = "AdapterPositionSelected";
    public static String kDirectMessageStatus = "kDirectMessageStatus";
    /**
     * Request code exposed for callers that start this screen for a result.
     */
    public static int REQUEST_CODE_ONBOARDMESSAGE_ACTIVITY = 201;

    public RecyclerView recyclerView;
    public VBEditText nMessageTxtField;
    public VBButton buttonSend;
    public VBTextView usernameLabel;
    public VBImageView avatarImageView;
    /**
     * Position of the conversation in the caller's list, read from kItemPositionSelected and
     * passed back unchanged in the OK result.
     */
    public Integer itemPosition = 0;
    public boolean is_direct_access = false;
    /**
     * Conversation shown here; when the Intent lacks the extra it stays null, the header setup is
     * skipped and the thread is requested with an empty user name.
     */
    public InboxMessage mInboxMessage = null;
    public SwipeRefreshLayout swipeRefreshLayout;
    public View topStatuBar;
    /**
     * Item list handed to the adapter when it is built; parseMessageData clears it before each
     * reload.
     */
    public ArrayList<Object> source;
    public InboxMessagesAdapter messagesAdapter;
    /**
     * Last message sent from this screen; when it is non-null, both close paths return RESULT_OK.
     */
    public OnboardMessage lastCurrentItem = null;
    /**
     * Guards requestMessagesData against overlapping loads; it is set when a load starts and
     * cleared by parseMessageData or the error callback.
     */
    public boolean isLoadingItems = false;
    /**
     * Guards onSendReplyMessage against a second send while one is in flight; both response
     * callbacks clear it.
     */
    public boolean isRequestingData = false;
    public int replyCommentPosition = -1;

    @Override
    public void finish() {
        super.finish();
        // Cancels an in-flight thread load by the tag set in requestMessagesData, so its callback
        // does not rebuild the list after closing; the reply request carries a different tag and
        // is not cancelled here.
        AndroidNetworking.cancel("requestOnBoardMessagesData");
        // Exit transition: this screen slides out to the right while the one beneath stays still.
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_board_messages);
        // Each creation starts with nothing sent, so closing before a reply returns
        // RESULT_CANCELED.
        lastCurrentItem = null;
        // Views must be bound before anything below touches them; setupConfigurationView fills the
        // view fields.
        setupConfigurationView();
        final Intent intent = getIntent();
        if (intent != null) {
            mInboxMessage = (InboxMessage) intent.getSerializableExtra(kItemSelected);
            // When the extras are absent, the position defaults to 0 and direct access to false.
            itemPosition = intent.getIntExtra(kItemPositionSelected, 0);
            is_direct_access = intent.getBooleanExtra(kDirectMessageStatus, false);
        }

        // When the screen is opened directly, the entry transition is replaced with one that does
        // not move either screen.
        if (is_direct_access) {
            overridePendingTransition(R.anim.not_move_anim, R.anim.not_move_anim);
        }
        if (mInboxMessage != null) {
            LogUtils.showConsoleMessage("Inbox selected: "+mInboxMessage.getConversationID());
            if (usernameLabel != null) {
                final String username = mInboxMessage.getDisplayUserName();
                if (username != null) {
                    usernameLabel.setText(username);
                }
            }

            // Read-only conversations hide both the input field and the send button; GONE also
            // frees the space they took.
            if (!mInboxMessage.getCanReply()) {
                if (nMessageTxtField != null) {
                    nMessageTxtField.setVisibility(View.GONE);
                }

                if (buttonSend != null) {
                    buttonSend.setVisibility(View.GONE);
                }
            }

            // An empty avatar string, or one that contains the text null, falls back to the
            // default avatar drawable. Otherwise the avatar is loaded only when
            // Global.useLastGlideVersion is set, and the view stays as laid out when the flag is
            // off.
            if (mInboxMessage.getAvatar().isEmpty() == false
                    && mInboxMessage.getAvatar().contains("null") == false) {
                mInboxMessage.getUserAvatarURLString();
                if (Global.useLastGlideVersion == true) {
                    // Glide shows a circular placeholder, decodes the image at 75x75, crops it to
                    // a circle and caches the transformed result on disk.
                    Glide.with(OnBoardMessagesActivity.this)
                            .load(mInboxMessage.getUserAvatarURLString())
                            .placeholder(getResources().getDrawable(R.drawable.placeholder_circular))
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .priority(Priority.IMMEDIATE)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .override(75, 75)
                                    .circleCrop())
                            .into(avatarImageView);
                }
            } else {
                avatarImageView.setImageDrawable(getResources().getDrawable(R.drawable.avatar));
            }
        }

        if (topStatuBar != null) {
            // Sizes the spacer view to the system status bar height so the content starts below
            // it; requestLayout makes the new height take effect.
            int status_bar_height = Utils.getStatusBarHeight(this);
            topStatuBar.getLayoutParams().height = status_bar_height;
            topStatuBar.requestLayout();
        }


        // Pull-to-refresh reloads the whole thread. If a load is already running,
        // requestMessagesData ignores the pull, and the spinner stops when the running load's
        // callback fires.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestMessagesData();
            }
        });

        swipeRefreshLayout.setDrawingCacheEnabled(true);
        if (Global.enableHomeShowHideTopBar == true) {
            // max_offset is 30dp in pixels, so the spinner travels from 30dp down to 90dp, for
            // example from 90px to 270px at 3x density.
            int max_offset = Utils.dpToPx(30, OnBoardMessagesActivity.this);
            swipeRefreshLayout.setDrawingCacheEnabled(true);
            swipeRefreshLayout.setProgressViewOffset(false, max_offset, 3 * max_offset);
        }

        // Replace the refresh spinner with the animated logo
        try {
            // Reads SwipeRefreshLayout's private mCircleView field by reflection so the GIF is
            // drawn in place of the spinner. If the field is missing or cannot be accessed, the
            // stack trace is printed and the stock spinner stays.
            Field mCircleViewField = swipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            mCircleViewField.setAccessible(true);
            ImageView progressHead = (ImageView) mCircleViewField.get(swipeRefreshLayout);
            Glide.with(OnBoardMessagesActivity.this).asGif().load(R.drawable.logo_gif).into(progressHead);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        source = new ArrayList<>();
        // The adapter's click and load-more callbacks do nothing here; only requestMessagesData
        // and addNewCommentOnPosition fill the list.
        messagesAdapter = new InboxMessagesAdapter(source, this, new InboxMessagesAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(Object item) {

            }

            @Override
            public void onItemClickFollowButton(AwardTitle aTitle) {

            }


            @Override
            public void loadMoreItems() {
            }
        });

        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManagerWrapper(this);
        recyclerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(recyclerLayoutManager);
        recyclerView.setAdapter(messagesAdapter);
        // The adapter must be attached before this first load, because its results are pushed into
        // it.
        requestMessagesData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super, so closeWithSuccess sets the result before
        // finish instead of the default back path running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lastCurrentItem != null) {
                closeWithSuccess(true);
            } else {
                closeWithSuccess(false);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds the view fields by id; an id missing from the layout leaves its field null, which is
     * what the null checks elsewhere in this class test for.
     */
    public void setupConfigurationView() {
        nMessageTxtField = (VBEditText) findViewById(R.id.onboard_field_text);
        usernameLabel = (VBTextView) findViewById(R.id.likers_toolbar_title);
        avatarImageView = (VBImageView) findViewById(R.id.topAvatarImageView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.discover_swipe_refresh_layout);
        topStatuBar = findViewById(R.id.blackStatusBar);
        recyclerView = (RecyclerView) findViewById(R.id.inbox_recyclerview);
        buttonSend = (VBButton) findViewById(R.id.buttonSend);
    }

    @Override
    public void onBackButtonPressed(View view) {
        // Same rule as the back key: a message sent during this visit yields RESULT_OK.
        if(lastCurrentItem != null) {// item was added
            closeWithSuccess(true);
        } else {
            closeWithSuccess(false);
        }
    }

    /**
     * Sets the result and then finishes. With valid_comment true, the caller gets RESULT_OK plus
     * the conversation's list position and lastCurrentItem under kLastItemWithComment; otherwise
     * it gets RESULT_CANCELED with an empty Intent.
     */
    public final void closeWithSuccess(boolean valid_comment) {
        if (valid_comment == true) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(kItemPositionSelected, itemPosition);
            returnIntent.putExtra(kLastItemWithComment, lastCurrentItem);
            setResult(Activity.RESULT_OK, returnIntent);
        } else {
            setResult(Activity.RESULT_CANCELED, new Intent());
        }

        finish();
    }

    public void onSendButtonPressed(View view) {
        onSendReplyMessage(view);
        LogUtils.showConsoleMessage("Send button Pressed");
    }

    /**
     * Validates the text, shows the message locally, then posts it. Whitespace-only text is
     * refused with a toast, and the isRequestingData check drops taps while a send is pending.
     */
    public void onSendReplyMessage(View view) {

        if (isRequestingData == true) {
            return;
        }
        if (nMessageTxtField.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "You can't send empty messages", Toast.LENGTH_SHORT).show();
            return;
        }

        isRequestingData = true;
        boolean isEnabledFlurry = Global.isFlurryEnable;

        // hide keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nMessageTxtField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // https://www.lornenex.com/messages/send/:conversation_id
        final String messageToSend = StringEscapeUtils.escapeJava(nMessageTxtField.getText().toString());
        Integer conversationID = mInboxMessage.getConversationID();
        final String conversation_id = Integer.toString(conversationID);
        final String dynamicSendMessageURL = "https://www.lornenex.com/messages/send/%d?output=json";
        // For conversation ID 42 the path ends in send/42?output=json before
        // Utils.getWebserviceUrlWithBase is applied to it.
        final String completeURL = String.format(dynamicSendMessageURL, conversationID);
        LogUtils.showConsoleMessage("Complete URL Reply: "+completeURL);
        final String completSendMessageEndpointURL = Utils.getWebserviceUrlWithBase(completeURL);
        final String userIDString = Integer.toString(mInboxMessage.getUserID());

        // The message is added to the list, and lastCurrentItem is set, before the request is
        // sent. It therefore appears at once and counts as sent for closeWithSuccess even if the
        // post fails.
        addNewCommentOnPosition(messageToSend);
        final String formID = "message_send";
        ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(completSendMessageEndpointURL);
        // Form-encoded body: a fixed form id, the conversation id, the other user's id and the
        // escaped message.
        postRequestBuilder.addBodyParameter("form_id", formID);
        postRequestBuilder.addBodyParameter("conversation_id", String.valueOf(conversation_id));
        postRequestBuilder.addBodyParameter("user_id", String.valueOf(userIDString));
        postRequestBuilder.addBodyParameter("message", String.valueOf(messageToSend));
        postRequestBuilder.setContentType("application/x-www-form-urlencoded");
        postRequestBuilder
                .setTag("test")
                .setPriority(com.androidnetworking.common.Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        LogUtils.showConsoleMessage("Reply Comment data: "+response);
                        if (response instanceof JSONObject) {
                            final boolean data_should_unblock = response.optBoolean("cant");
                        }

                        // Only a successful response clears the input; on error the text stays in
                        // the field, while it is already shown in the list, and only the send
                        // guard is reset.
                        nMessageTxtField.setText(R.string.empty);
                        isRequestingData = false;
                    }

                    @Override
                    public void onError(ANError anError) {
                       isRequestingData = false;
                    }
                });
    }

    /**
     * Builds an OnboardMessage for the current user stamped with the current time, records it in
     * lastCurrentItem, appends it to the adapter and scrolls to the last row, then closes the
     * keyboard.
     */
    public final void addNewCommentOnPosition(final String message) {
        // Create the new object here and add it to the stack:
        final Date now = new Date();
        final OnboardMessage newComment =  new OnboardMessage();
        newComment.message = message;
        newComment.dateCreated = now;
        // dateCreatedString uses the pattern yyyy-MM-dd HH:mm:ss, a 24-hour clock with seconds,
        // formatted in the device's default locale.
        final String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(now);
        LogUtils.showConsoleMessage("Nnew time: "+dateString);
        newComment.dateCreatedString = dateString;
        newComment.userID = BaseModel.getmUserID();
        lastCurrentItem = newComment;
        if(messagesAdapter != null) {
            messagesAdapter.addOnStack(newComment);
            if (recyclerView != null) {
                recyclerView.scrollToPosition(messagesAdapter.getItemCount() - 1);
            }
        }
        closeKeyBoard();
    }

    /**
     * Goes through runOnUiThread so it can be called from any thread; it also resets the field's
     * hint to the write-a-message string.
     */
    public final void closeKeyBoard() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // hide keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(nMessageTxtField.getWindowToken(), 0);
                nMessageTxtField.setHint(getResources().getString(R.string.write_a_message));
            }
        });
    }

    /**
     * Loads the whole conversation, or returns at once if a load is already running. The request
     * is built and queued on a new thread. Its result goes to parseMessageData; on error the
     * callback instead resets the load guard and stops the refresh spinner.
     */
    public final void requestMessagesData() {
        if(isLoadingItems == true){
            return;
        }
        LogUtils.showConsoleMessage("Load firs items test For contest Vote");
        isLoadingItems = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                RecyclerView recyclerView = OnBoardMessagesActivity.this.recyclerView;
                final String messageWithUserString = "https://www.lornenex.com/messages/c/%s?output=json";
                String username = "";
                if(mInboxMessage != null) {
                    username = mInboxMessage.getUserName();
                }
                // The user name fills the path: user name abc gives c/abc?output=json, and with no
                // conversation it is empty, giving c/?output=json.
                final String finalURLItems =  String.format(messageWithUserString, username);
                final String completeItems_ContestEndpoint = Utils.getWebserviceUrlWithBase(finalURLItems);
                // FORCE_NETWORK skips the HTTP cache so each refresh reads fresh data; finish()
                // cancels this request by its tag.
                ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(completeItems_ContestEndpoint)
                        .setCacheControl(CacheControl.FORCE_NETWORK)
                        .setTag("requestOnBoardMessagesData")
                        .setPriority(com.androidnetworking.common.Priority.IMMEDIATE);
                ANRequest getRequest = getRequestBuilder.build();
                getRequest.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseMessageData(response);
                    }
                    @Override
                    public void onError(ANError anError) {
                        isLoadingItems = false;
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Stops the spinner, resets the load guard and empties the list right away. It then parses
     * data.conversation on a new thread into OnboardMessage objects and appends them on the main
     * thread, scrolling to the newest row.
     */
    public final void parseMessageData(final JSONObject response){
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        LogUtils.showConsoleMessage(" Messages Request Items Tutorial items response: "+response);
        isLoadingItems = false;
        if (source != null) {
            source.clear();
            if (messagesAdapter != null) {
                messagesAdapter.notifyDataSetChanged();
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A response with no data object, or with an empty conversation array, leaves the
                // list empty after the clear above.
                final JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    final int message_items = data.optInt("total_unread");
                    final JSONArray items = data.optJSONArray("conversation");
                    final ArrayList<Object> nSource = new ArrayList<>();
                    if (items != null) {
                        int start = source.size();
                        // i runs from 0 to length-1; each element becomes one OnboardMessage, kept
                        // in response order.
                        for (int i = 0; i <= items.length() - 1; i++) {
                            JSONObject itemObject = items.optJSONObject(i);
                            OnboardMessage onboardMessage = new OnboardMessage(itemObject);
                            nSource.add(onboardMessage);
                        }
                    }

                    // Adapter changes must happen on the main thread, so AsyncJob moves the append
                    // and the scroll back there.
                    AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                        @Override
                        public void doInUIThread() {

                            if (messagesAdapter != null && nSource.size() > 0) {
                                messagesAdapter.addMore(nSource);
                                if (recyclerView != null) {
                                    recyclerView.scrollToPosition(messagesAdapter.getItemCount() - 1);
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
