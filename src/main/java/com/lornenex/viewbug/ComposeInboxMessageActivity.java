/*
 * Runs a screen for starting an inbox message: the user picks a recipient, the screen checks
 * whether a conversation with that user already exists, and then it either returns that
 * conversation to the caller or opens the composer for a first message. Typing in the search bar
 * fetches autocomplete users from the server, leaving out the logged-in user, and shows them in
 * the list. Picking a user triggers a lookup whose response decides between finishing with an
 * InboxMessage result and calling sendInboxTo. In direct-message mode, set by Intent extras, the
 * recipient is preselected and the lookup starts on its own. The isLoadingItems flag allows one
 * lookup or autocomplete request at a time, and isRequestingData does the same for sends. A layout
 * listener shifts the footer up while the soft keyboard is open.
 */
package com.lornenex.viewbug;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.lornenex.viewbug.adapters.InboxMessagesAdapter;
import com.lornenex.viewbug.model.AwardTitle;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.InboxMessage;
import com.lornenex.viewbug.model.OnboardMessage;
import com.lornenex.viewbug.model.UserAutoComplete;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBEditText;
import com.lornenex.viewbug.widget.VBTextView;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.CacheControl;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Overrides finish and updateProgressHUB from ViewBugActivity; all network calls go through
 * AndroidNetworking with string tags and report back through listener callbacks.
 */
public class ComposeInboxMessageActivity extends ViewBugActivity {

    // Constants
    public static String kItemSelected = "MessageBoard";
    /**
     * Intent extra keys read in onCreate: the username as a String, the user ID as an int
     * defaulting to 0, and the direct-message flag as a boolean defaulting to false.
     */
    public static String kCurrentUserSelected = "kUserName";
    public static String kCurrentUserUserID = "kUserUserID";
    public static String kCurrentSendDirectMessage = "kDirectMessageStatus";
    public static int REQUEST_CODE_COMPOSE_ACTIVITY = 200;
    public String username = "";
    /**
     * User ID from the Intent; requestAsNewMessage uses it when the selected user's own ID reads
     * 0.
     */
    public int current_user_id = 0;
    // declare recyclerview and other things
    public RecyclerView recyclerView;
    /**
     * Send guard: set before a send request and reset on the response, on the error, or when the
     * text turns out empty, so double taps on send are ignored.
     */
    public boolean isRequestingData = false;
    public InboxMessagesAdapter messagesAdapter;
    /**
     * Backing list handed to the adapter; the parse methods clear it before filling the adapter
     * again.
     */
    public ArrayList<Object> source;
    public int replyCommentPosition = -1;
    /**
     * Lookup guard shared by the existence check and autocomplete: set when a request starts, and
     * reset by the parse methods or the onError callbacks.
     */
    public boolean isLoadingItems = false;
    /**
     * Holds only the latest query typed while a request was running, since each new one overwrites
     * it; null means nothing is waiting.
     */
    private String pendingAutocompleteQuery = null;
    public boolean is_direct_message = false;
    /**
     * Set only after a direct message is sent, so that finish picks the slide-out animation.
     */
    public boolean message_sended = false;
    // Controller variable to hold current selected user
    public UserAutoComplete currentUserSelected;
    // Views
    public SearchView nComposeSearchBar;
    public VBEditText nMessageTxtField;
    public LinearLayout mToolBottomBar;
    public VBButton mSendButton;
    public VBTextView usernameLabel;
    public View topStatuBar;
    public RelativeLayout footter_view;
    public RelativeLayout search_container_view;
    public RelativeLayout top_bar_container_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupConfigurationView must follow setContentView, because findViewById returns null for
        // views that are not yet inflated and every view field would stay null.
        setContentView(R.layout.activity_compose_inbox_message);

        setupConfigurationView();
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is missing, and a null username keeps the
            // direct-message branch below from running.
            username = intent.getStringExtra(kCurrentUserSelected);
            is_direct_message = intent.getBooleanExtra(kCurrentSendDirectMessage, false);
            current_user_id = intent.getIntExtra(kCurrentUserUserID, 0);
        }
        if (topStatuBar != null) {
            // Sizes the spacer view to the system status bar height so the content below starts
            // under it.
            int height = Utils.getStatusBarHeight(this);
            // change header height
            ViewGroup.LayoutParams params = topStatuBar.getLayoutParams();
            params.height = height;
            topStatuBar.requestLayout();
        }
        setupListenerKeyboard();
        this.source = new ArrayList<Object>();
        // The adapter shares the source list; tapping a row starts the existence lookup, while the
        // load-more and follow callbacks do nothing on this screen.
        messagesAdapter = new InboxMessagesAdapter(source, this, new InboxMessagesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                checkIfrHasPreviusMessage(item);
            }

            @Override
            public void loadMoreItems() {

            }

            @Override
            public void onItemClickFollowButton(AwardTitle award) {

            }
        });
        // set layout to recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        // set data and list adapter
        recyclerView.setAdapter(messagesAdapter);
        // SearchView Delegate
        if (nComposeSearchBar != null) {
            nComposeSearchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    LogUtils.showConsoleMessage("Quesy SubmitSeah Bar: " + query);
                    // Returning false leaves the SearchView's default submit handling in place.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    LogUtils.showConsoleMessage("Quesy onQueryTextChange SearchBar: " + newText);
                    // In direct-message mode the query is prefilled with the recipient below, and
                    // this guard stops that text, and anything typed, from starting autocomplete
                    // requests.
                    if (!is_direct_message) {
                        requestAutocompleteData(newText);
                    }
                    return false;
                }
            });
        }
        if (nMessageTxtField != null) {
            nMessageTxtField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }

        // Direct message: hide the compose views and preselect the user
        if (username != null && is_direct_message) {
            // Alpha 0 hides these views while keeping their place in the layout; sendInboxTo sets
            // them back to 1 once the lookup finds no conversation.
            mToolBottomBar.setAlpha(0.0f);
            search_container_view.setAlpha(0.0f);
            top_bar_container_view.setAlpha(0.0f);
            // Only the username is set on this user, so requestAsNewMessage falls back to
            // current_user_id when its ID reads 0.
            this.currentUserSelected = new UserAutoComplete();
            this.currentUserSelected.setUsername(username);
            nComposeSearchBar.setQuery(username, false);
            nComposeSearchBar.setEnabled(false);
            // SearchView is a ViewGroup, so disabling it alone would leave its inner text field
            // enabled; the recursive helper disables every child.
            enableSearchView(nComposeSearchBar, false);
            nComposeSearchBar.setClickable(false);
            // The Handler is created on the main thread, so the lookup starts there after 500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    userHasPreviusMessage();
                }
            }, 500);

            nMessageTxtField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                }
            });
        }

    }

    /**
     * Takes the tapped row as the recipient when it is a UserAutoComplete and otherwise keeps the
     * current selection. The keyboard is hidden before the busy check, so it also hides on taps
     * that get ignored. The response goes to parseHasPreviouslyMessageData and errors produce a
     * failure toast.
     */
    public final void checkIfrHasPreviusMessage(Object i_item) {
        if (i_item instanceof UserAutoComplete) {
            currentUserSelected = (UserAutoComplete) i_item;
        }
        // Hide keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nMessageTxtField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (isLoadingItems == true) {
            return;
        }
        // Hides the suggestion list while the lookup runs.
        recyclerView.setAlpha(0.0f);
        isLoadingItems = true;
        final ComposeInboxMessageActivity self = this;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final RecyclerView recyclerView = self.recyclerView;
                // The username goes into the path through %s as given, e.g. "anna" gives
                // "messages/c/anna?output=json" before getWebserviceUrlWithBase adds the base.
                final String url = String.format("https://www.sample-photos.example/messages/c/%s?output=json", currentUserSelected.getUsername());

                String complete_URL = Utils.getWebserviceUrlWithBase(url);
                final String reply_tag = "requestCheckPreviusMessage";
                ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(complete_URL)
                        .setCacheControl(CacheControl.FORCE_NETWORK).setTag(reply_tag).setPriority(Priority.IMMEDIATE);
                ANRequest anrequest = requestBuilder.build();
                anrequest.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        self.parseHasPreviouslyMessageData(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Resetting the guard lets the next tap retry; the toast is posted to the
                        // main thread because Toast needs a UI thread.
                        isLoadingItems = false;
                        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                            @Override
                            public void doInUIThread() {
                                self.showMessageResponse(false);

                            }
                        });
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Resets the lookup guard and clears the list, then reads the response on a worker thread. If
     * "data" is missing, none of the branches runs.
     */
    public final void parseHasPreviouslyMessageData(final JSONObject response) {
        LogUtils.showConsoleMessage(" Messages Has more Messages Items Tutorial items response: " + response);
        isLoadingItems = false;
        if (this.source != null) {
            this.source.clear();
        }
        final ComposeInboxMessageActivity self = this;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    // optInt returns 0 when the key is missing, so a missing ID counts as no
                    // conversation.
                    Integer this_conv_id = data.optInt("this_conv_id");

                    JSONArray conversation = data.optJSONArray("conversation");
                    if (conversation != null) {
                        // Send Inbox now
                        if (this_conv_id > 0) {
                            InboxMessage m = new InboxMessage();
                            m.setConversationID(this_conv_id);
                            // Runs on the worker thread; it ends in setResult and finish.
                            openOnBoardMessageWithItem(m);

                        }
                        else {
                            sendInboxTo(currentUserSelected);
                        }
                    }
                    else {
                        sendInboxTo(currentUserSelected);
                    }
                }


            }

        });
        t.start();
    }

    /**
     * Handles autocomplete results. It builds a UserAutoComplete from each entry of the "users"
     * array, skipping the logged-in user's own ID, then swaps the adapter contents on the main
     * thread. If "users" is missing, only the clear of source happens.
     */
    public final void parseMessageData(final JSONObject response) {
        LogUtils.showConsoleMessage(" Messages Request Items Tutorial items response: " + response);
        isLoadingItems = false;
        if (this.source != null) {
            this.source.clear();
        }
        final ComposeInboxMessageActivity self = this;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                JSONArray data = response.optJSONArray("users");
                if (data != null) {
                    final ArrayList<Object> nSource = new ArrayList<>();
                    final int currentSize = source.size();
                    // Equivalent to i < data.length(); an empty array leaves nSource empty and
                    // leads to reset below.
                    for (int i = 0; i <= data.length() - 1; i++) {
                        JSONObject current_data = data.optJSONObject(i);
                        UserAutoComplete user = new UserAutoComplete(current_data);
                        if (user.userID != BaseModel.getmUserID()) {
                            nSource.add(user);
                        }
                    }
                    AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                        @Override
                        public void doInUIThread() {
                            if (messagesAdapter != null) {
                                // A non-empty result replaces the rows through resetWithMore; an
                                // empty one clears the list through reset.
                                if (nSource.size() > 0) {
                                    messagesAdapter.resetWithMore(nSource);
                                }
                                else {
                                    messagesAdapter.reset();
                                }
                            }
                        }
                    });

                }
            }
        });
        t.start();
    }

    /**
     * Clears the pending query before requesting it, so the new request does not find its own
     * query still waiting. Callers must reset isLoadingItems first, or the query would just be
     * stored again.
     */
    private void requestPendingAutocomplete() {
        String pending = pendingAutocompleteQuery;
        if (pending != null) {
            pendingAutocompleteQuery = null;
            requestAutocompleteData(pending);
        }
    }

    /**
     * While a request runs, each call only records its text. E.g. typing "a", "an", "ann" quickly
     * sends "a", stores "an" and then "ann" over it, and after the first response sends only
     * "ann".
     */
    public final void requestAutocompleteData(final String name) {
        if (isLoadingItems == true) {
            // Kept and requested once the running call completes.
            pendingAutocompleteQuery = name;
            return;
        }
        pendingAutocompleteQuery = null;
        // The lookup methods hide the list, so showing results has to make it visible again.
        recyclerView.setAlpha(1.0f);
        // Drops any earlier autocomplete request still in flight by its tag before starting a new
        // one.
        AndroidNetworking.cancel("requestItemsAutoComplete");
        LogUtils.showConsoleMessage("Load firs items test For contest Vote");
        isLoadingItems = true;
        final ComposeInboxMessageActivity self = this;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final RecyclerView recyclerView = self.recyclerView;
                // Encode the typed name so it stays a single query value
                String encodedName = name;
                if (name != null) {
                    try {
                        // Encoding keeps the name inside one parameter: "ann lee" becomes
                        // "ann+lee" and "a&b" becomes "a%26b", so & cannot start a new parameter.
                        // The catch keeps the raw name, although UTF-8 is a charset every Java
                        // platform must support.
                        encodedName = URLEncoder.encode(name, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        encodedName = name;
                    }
                }
                final String url = String.format("https://www.sample-photos.example/autocomplete/inbox/user?name=%s&output=json", encodedName);

                String complete_URL = Utils.getWebserviceUrlWithBase(url);
                final String reply_tag = "requestItemsAutoComplete";
                ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(complete_URL)
                        .setCacheControl(CacheControl.FORCE_NETWORK).setTag(reply_tag).setPriority(Priority.IMMEDIATE);
                ANRequest anrequest = requestBuilder.build();
                anrequest.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // parseMessageData resets isLoadingItems before the pending query is
                        // tried; in the other order the query would be stored again and never
                        // sent.
                        self.parseMessageData(response);
                        self.requestPendingAutocomplete();
                    }

                    @Override
                    public void onError(ANError anError) {
                        isLoadingItems = false;
                        self.requestPendingAutocomplete();
                    }
                });
            }
        });
        thread.start();

    }

    @Override
    public void finish() {
        super.finish();
        AndroidNetworking.cancel("requestItemsAutoComplete");

        if (is_direct_message) {
            if (message_sended) {
                overridePendingTransition(R.anim.not_move_anim, R.anim.slide_out_right);
            }
            else {
                overridePendingTransition(R.anim.not_move_anim, R.anim.not_move_anim);
            }

        }
        else {
            overridePendingTransition(R.anim.not_move_anim, R.anim.slide_out_right);
        }
    }

    // Setup Send Button Listener
    public void onSendButtonPressed(View view) {
        this.requestAsNewMessage();
        LogUtils.showConsoleMessage("Send button Pressed");
    }

    // Check if current User has a previus message
    public final void userHasPreviusMessage() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nMessageTxtField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (nMessageTxtField == null) {
            return;
        }
        if (this.currentUserSelected == null) {
            LogUtils.showConsoleMessage("No current user Selected you must selecte one");
            Toast.makeText(this, "You must select the user", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isLoadingItems) {
            return;
        }
        isLoadingItems = true;
        this.updateProgressHUB(true);
        recyclerView.setAlpha(0.0f);
        final ComposeInboxMessageActivity self = this;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final RecyclerView recyclerView = self.recyclerView;
                final String url = String.format("https://www.sample-photos.example/messages/c/%s?output=json", currentUserSelected.getUsername());

                String complete_URL = Utils.getWebserviceUrlWithBase(url);
                final String tag = "requestCheckPreviusMessage";
                ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(complete_URL)
                        .setCacheControl(CacheControl.FORCE_NETWORK).setTag(tag).setPriority(Priority.IMMEDIATE);
                ANRequest anrequest = requestBuilder.build();
                anrequest.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        self.parseHasPreviouslyMessageData(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        isLoadingItems = false;
                        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                            @Override
                            public void doInUIThread() {
                                self.showMessageResponse(false);

                            }
                        });
                    }
                });

            }
        });
        thread.start();

    }

    // Inbox without any previoust conversation add AsNewMessage
    public final void requestAsNewMessage() {
        LogUtils.showConsoleMessage("Request As New Message");
        if (isRequestingData) {
            return;
        }
        isRequestingData = true;
        final ComposeInboxMessageActivity self = this;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final RecyclerView recyclerView = self.recyclerView;
                // escapeJava turns control characters and quotes into backslash escapes, e.g. a
                // line break becomes \n and " becomes \". Unlike the reply methods, the text is
                // not trimmed before the empty check.
                String reply_message_string = StringEscapeUtils.escapeJava(nMessageTxtField.getText().toString());
                if (reply_message_string.isEmpty()) {
                    isRequestingData = false;
                    return;
                }
                Integer user_id = currentUserSelected.getUserID();
                // E.g. a direct-message recipient built from the username only reads ID 0; with
                // current_user_id 57 the request sends user_id "57".
                if (user_id == 0 && current_user_id > 0) {
                    user_id = current_user_id;
                }
                String str_user_id = Integer.toString(user_id);
                // Both the form ID and the path use 0 ("message_send_0", "messages/send/0"), and
                // conversation_id is sent empty, so the recipient is given only by user_id.
                String formID = String.format("message_send_%d", 0);
                String send_new_msg_url = String.format("https://www.sample-photos.example/messages/send/%d?output=json", 0);
                send_new_msg_url = Utils.getWebserviceUrlWithBase(send_new_msg_url);
                LogUtils.showConsoleMessage("form_id: messages_send");
                ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder(send_new_msg_url)
                        .addBodyParameter("form_id", formID)
                        .addBodyParameter("conversation_id", "")
                        .addBodyParameter("user_id", str_user_id)
                        .addBodyParameter("message", reply_message_string)
                        .setContentType("application/x-www-form-urlencoded")
                        .setTag("test")
                        .setPriority(Priority.IMMEDIATE);
                ANRequest anrequest = requestBuilder.build();
                anrequest.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject resposne) {
                        LogUtils.showConsoleMessage("New message Response data: " + resposne);
                        if (resposne instanceof JSONObject) {
                            // optBoolean returns false when "cant" is absent, so a response
                            // without the key counts as success.
                            if (!resposne.optBoolean("cant")) {
                                nMessageTxtField.setText(R.string.empty);
                                if (is_direct_message) {
                                    message_sended = true;
                                    finish();
                                }
                                else {
                                    // optInt gives 0 when conv_id is missing, and that 0 is what
                                    // the caller receives.
                                    int conv_id = resposne.optInt("conv_id");
                                    InboxMessage m = new InboxMessage();
                                    m.setConversationID(conv_id);
                                    openOnBoardMessageWithItemWithNewMe(m);
                                }

                            }
                            else {
                                AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                                    @Override
                                    public void doInUIThread() {
                                        showMessageResponse(false);
                                    }
                                });
                            }
                        }
                        // Reset after both branches, so a refused send can be retried.
                        isRequestingData = false;
                    }

                    @Override
                    public void onError(ANError anError) {
                        isRequestingData = false;
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Checks the trimmed text for emptiness but sends the untrimmed text escaped, with
     * conversation "0", user_id "0" and form "message_send_0". The response's "cant" value is read
     * but not acted on, and the field is cleared whatever the outcome.
     */
    public void onSendReplyMessage(View view) {
        if (isRequestingData) {
            return;
        }
        isRequestingData = true;
        String reply_message_string = nMessageTxtField.getText().toString().trim();

        if (reply_message_string.isEmpty()) {
            isRequestingData = false;
            return;
        }
        if (Global.isFlurryEnable) {
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nMessageTxtField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        String replace_reply_comment = StringEscapeUtils.escapeJava(nMessageTxtField.getText().toString());
        // String.format with 0 gives "message_send_0"; the URL below is built the same way with
        // %d.
        String formID = "message_send_%d";
        Integer nInt = 0;
        String conv_string = Integer.toString(nInt);
        formID = String.format(formID, nInt);
        // Setup Request URL
        String complete_URL = "https://www.sample-photos.example/messages/send/%d?output=json";
        complete_URL = String.format(complete_URL, nInt);
        LogUtils.showConsoleMessage("Complete URL Reply: " + complete_URL);
        final String urlBase = Utils.getWebserviceUrlWithBase(complete_URL);
        Integer user_id = 0;
        String str_user_id = Integer.toString(user_id);
        // Make request
        final String tag = "test";
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder(urlBase)
                .addBodyParameter("form_id", formID)
                .addBodyParameter("conversation_id", conv_string)
                .addBodyParameter("user_id", str_user_id)
                .addBodyParameter("message", replace_reply_comment)
                .setContentType("application/x-www-form-urlencoded")
                .setTag(tag)
                .setPriority(Priority.MEDIUM);
        ANRequest anrequest = requestBuilder.build();
        anrequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject resposne) {
                LogUtils.showConsoleMessage("Reply Comment data: " + resposne);
                if (resposne instanceof JSONObject) {
                    boolean is_error = resposne.optBoolean("cant");

                }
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
     * Replies into an existing conversation: the conversation string fills the path and the
     * conversation_id field, form_id is plain "message_send", and user_id comes from the selected
     * user, which must not be null. Success closes the screen with RESULT_OK through
     * showMessageResponse; "cant" or an error shows the failure toast.
     */
    public void onSendReplyMessage(final String conversation) {
        LogUtils.showConsoleMessage("Request As Message onSendReplyMessage");
        if (isRequestingData) {
            return;
        }
        isRequestingData = true;
        String reply_message_string = nMessageTxtField.getText().toString().trim();

        if (reply_message_string.isEmpty()) {
            isRequestingData = false;
            return;
        }
        if (Global.isFlurryEnable) {
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nMessageTxtField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        String replace_reply_comment = StringEscapeUtils.escapeJava(nMessageTxtField.getText().toString());
        String formID = "message_send";
        String conv_string = conversation;
        String complete_URL = "https://www.sample-photos.example/messages/send/%s?output=json";
        complete_URL = String.format(complete_URL, conversation);
        final String urlBase = Utils.getWebserviceUrlWithBase(complete_URL);
        Integer user_id = currentUserSelected.getUserID();
        String str_user_id = Integer.toString(user_id);
        // Make request
        final String tag = "test";
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder(urlBase)
                .addBodyParameter("form_id", formID)
                .addBodyParameter("conversation_id", conv_string)
                .addBodyParameter("user_id", str_user_id)
                .addBodyParameter("message", replace_reply_comment)
                .setContentType("application/x-www-form-urlencoded")
                .setTag(tag)
                .setPriority(Priority.MEDIUM);
        ANRequest anrequest = requestBuilder.build();
        anrequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject resposne) {
                LogUtils.showConsoleMessage("Reply Comment data: " + resposne);
                if (resposne instanceof JSONObject) {
                    boolean is_error = resposne.optBoolean("cant");
                    if (!is_error) {
                        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                            @Override
                            public void doInUIThread() {
                                showMessageResponse(true);

                            }
                        });
                    }
                    else {
                        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                            @Override
                            public void doInUIThread() {
                                showMessageResponse(false);

                            }
                        });
                    }
                }

                nMessageTxtField.setText(R.string.empty);
                isRequestingData = false;
            }

            @Override
            public void onError(ANError anError) {
                isRequestingData = false;
                AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                    @Override
                    public void doInUIThread() {
                        showMessageResponse(false);
                    }
                });
            }
        });


    }

    /**
     * Hides the progress HUD first. On success it sets RESULT_OK and finishes before the toast is
     * shown; on failure it shows the generic error string and leaves the screen open.
     */
    public final void showMessageResponse(final boolean isSucess) {
        updateProgressHUB(false);
        if (isSucess) {
            this.closeWithSuccess(true);
            Toast.makeText(this, "The messages was sent", Toast.LENGTH_SHORT).show();

        }
        else {
            Toast.makeText(this, getApplicationContext().getResources().getString(R.string.error_during_process_msg), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Appends a message locally, stamped with the current time as a Date and as a "yyyy-MM-dd
     * HH:mm:ss" string in the default locale and owned by the logged-in user. It then scrolls to
     * the last index (count minus 1) and closes the keyboard.
     */
    public final void addNewCommentOnPosition(String message) {
        OnboardMessage msg = new OnboardMessage();
        msg.setMessage(message);
        Date current_date = new Date();
        msg.setDateCreated(current_date);
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(current_date);
        LogUtils.showConsoleMessage("Nnew time: " + timeStamp);
        msg.setDateCreatedString(timeStamp);
        msg.setUserID(BaseModel.getmUserID());
        if (messagesAdapter != null) {
            messagesAdapter.addOnStack(msg);
            if (recyclerView != null) {
                recyclerView.scrollToPosition(messagesAdapter.getItemCount() - 1);
            }
        }
        closeKeyBoard();
    }

    // Hannder KeyBoard
    public final void closeKeyBoard() {
        final ComposeInboxMessageActivity self = this;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(nMessageTxtField.getWindowToken(), 0);
                nMessageTxtField.setHint(self.getResources().getString(R.string.write_a_message));
            }
        });

    }

    /**
     * Returns an empty result Intent, RESULT_OK when the flag is true and RESULT_CANCELED when it
     * is false, then finishes.
     */
    public final void closeWithSuccess(final boolean is_on_board) {
        Intent i = new Intent();
        if (is_on_board) {
            setResult(RESULT_OK, i);
        }
        else {
            setResult(RESULT_CANCELED, i);
        }
        finish();
    }

    /**
     * Binds the view fields to the inflated layout; views missing from the layout stay null, which
     * is why several users check for null.
     */
    public void setupConfigurationView() {
        mToolBottomBar = findViewById(R.id.message_onboard_footer);
        footter_view = findViewById(R.id.footer_container_view);
        mSendButton = findViewById(R.id.sendButton);
        nComposeSearchBar = findViewById(R.id.compose_searchbar);
        nMessageTxtField = findViewById(R.id.onboard_field_text);
        usernameLabel = findViewById(R.id.likers_toolbar_title);
        topStatuBar = findViewById(R.id.blackStatusBar);
        recyclerView = findViewById(R.id.inbox_recyclerview);
        search_container_view = findViewById(R.id.searchSection);
        top_bar_container_view = findViewById(R.id.topNavigationBar);
    }

    // Show Progress Hud
    @Override
    public void updateProgressHUB(boolean shouldShow) {
        if (is_direct_message) {
            return;
        }
        Utils.forceHideKeyboard(this);
        RelativeLayout loadingView = (RelativeLayout) findViewById(R.id.phud);
        if (loadingView != null) {
            if (loadingView.getVisibility() == View.VISIBLE && shouldShow) {
                return;
            }
            if (shouldShow) {
                loadingView.setVisibility(View.VISIBLE);
            }
            else {
                loadingView.setVisibility(View.INVISIBLE);
            }
        }
        DilatingDotsProgressBar progressBar = (DilatingDotsProgressBar) findViewById(R.id.progress);
        if (progressBar != null) {
            if (shouldShow) {
                progressBar.showNow();
            }
            else {
                progressBar.hideNow();
            }
        }
    }

    /**
     * putExtra accepts the item only because InboxMessage is Parcelable or Serializable; the
     * caller reads it back under "kitemCell" along with RESULT_OK.
     */
    public final void closeWithSuccessWithItem(InboxMessage current_item) {
        Intent i = new Intent();
        i.putExtra("kitemCell", current_item);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Copies avatar, username and ID from the selected user into the item before returning it, so
     * currentUserSelected must be set. It is called from the lookup's worker thread.
     */
    public final void openOnBoardMessageWithItem(InboxMessage current_item) {
        // set values
        current_item.setAvatar(this.currentUserSelected.getAvatar());
        current_item.setUserName(this.currentUserSelected.getUsername());
        current_item.setUserID(this.currentUserSelected.getUserID());
        closeWithSuccessWithItem(current_item);
    }

    /**
     * Does the same copy as openOnBoardMessageWithItem; requestAsNewMessage calls it from its
     * response callback.
     */
    public final void openOnBoardMessageWithItemWithNewMe(InboxMessage current_item) {
        current_item.setAvatar(this.currentUserSelected.getAvatar());
        current_item.setUserName(this.currentUserSelected.getUsername());
        current_item.setUserID(this.currentUserSelected.getUserID());
        closeWithSuccessWithItem(current_item);
    }

    /**
     * Called from a worker thread, so the work is posted to the UI thread. It shows the compose
     * views hidden for direct messages, enables the field and send button, puts the recipient's
     * name in the search bar and hides the suggestions. Only in direct mode does it focus the
     * field and raise the keyboard.
     */
    public final void sendInboxTo(final Object likerItem) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateProgressHUB(false);
                if (is_direct_message) {
                    search_container_view.setAlpha(1.0f);
                    top_bar_container_view.setAlpha(1.0f);
                    mToolBottomBar.setAlpha(1.0f);
                }
                if (likerItem instanceof UserAutoComplete) {
                    currentUserSelected = (UserAutoComplete) likerItem;
                }

                if (nMessageTxtField != null) {
                    nMessageTxtField.setEnabled(true);
                }

                if (mSendButton != null) {
                    mSendButton.setEnabled(true);
                }

                if (mToolBottomBar != null) {
                    mToolBottomBar.setAlpha(1.0f);
                }
                // currentUserSelected must be non-null by this point; a non-user argument leaves
                // the earlier selection in place.
                nComposeSearchBar.setQuery(currentUserSelected.getUsername(), false);

                recyclerView.setAlpha(0.0f);
                // Refresg and set focus and show keyboard to write a comment
                if (nMessageTxtField != null) {
                    AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                        @Override
                        public void doInUIThread() {
                            if (is_direct_message) {
                                nMessageTxtField.requestFocus();
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(nMessageTxtField, InputMethodManager.SHOW_IMPLICIT);
                            }

                        }
                    });
                }

            }
        });

    }

    /**
     * Depth-first: sets the flag on the view, then on each child, down to leaf views such as the
     * SearchView's text field.
     */
    public final void enableSearchView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableSearchView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * Moves the footer up by the keyboard height minus the toolbar height. The nav bar height is
     * the fallback, replaced by actionBarSize whenever the theme resolves it. E.g. a keyboard of
     * 1000 px and an action bar of 168 px give a translation of -832 px over 200 ms.
     */
    public final void setupKeygaordHeight(int height) {
        int height_toolbar = Utils.getNavBarHeight(this);
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources()
                    .getDisplayMetrics());
            height_toolbar = actionBarHeight;
        }
        LogUtils.showConsoleMessage("htoDP: " + height_toolbar);
        footter_view.animate().translationY(-(height - height_toolbar)).setDuration(200).start();
    }

    /**
     * Watches every layout pass for a change in the visible window height. The first pass only
     * records the height. A drop of more than 150 px counts as the keyboard opening and moves the
     * footer up; a rise of more than 150 px counts as it closing and puts the footer back. Smaller
     * changes are only recorded.
     */
    public final void setupListenerKeyboard() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Before a visible hieght of the decorview
            private int lastVisibleDecorViewHeight;
            private final Rect windowVisibleDisplayFrame = new Rect();
            @Override
            public void onGlobalLayout() {
                // Current screen coordinates
                decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                final int visibleDecorViewHeight = windowVisibleDisplayFrame.height();
                if(lastVisibleDecorViewHeight != 0) {
                    // Decide whether the keyboard is displayed by comparing the height
                    if (lastVisibleDecorViewHeight > visibleDecorViewHeight + 150) {
                        final int heightDiff = decorView.getHeight() - windowVisibleDisplayFrame.bottom;
                        LogUtils.showConsoleMessage("Keyboard Shownd with height: " + heightDiff);

                        int Y = windowVisibleDisplayFrame.bottom;

                        setupKeygaordHeight(heightDiff);
                    } else {
                        // E.g. last 1100 and now 2000: 1250 < 2000, so the footer slides back to
                        // 0.
                        if (lastVisibleDecorViewHeight + 150 < visibleDecorViewHeight) {
                            LogUtils.showConsoleMessage("Keyboard Must be hidden ");
                            footter_view.animate().translationY(0).setDuration(200).start();
                        }
                    }
                }
                // Recorded on every pass, so the next comparison is against the previous layout
                // and not the first one.
                lastVisibleDecorViewHeight = visibleDecorViewHeight;
            }
        });
    }
}
