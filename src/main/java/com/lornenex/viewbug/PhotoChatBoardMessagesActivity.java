/*
 * Runs a one-to-one photo chat screen. It loads a conversation's message history into an
 * InboxMessagesAdapter, sends typed replies, and accepts a photo picked in another screen, which
 * it posts to a feedback service. Every outgoing item is followed by a WaitingItem, which also
 * stamps startTime. The reply or failure entry that answers it is shown no sooner than two seconds
 * after that stamp. current_conversation_id is zero until the history response supplies it, and
 * sending is ignored until then. lastCurrentItem records the latest entry the user or the server
 * added, and on close it decides whether the caller gets RESULT_OK with that entry or
 * RESULT_CANCELED.
 */
package com.lornenex.viewbug;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tomergoldst.tooltips.ToolTip;
import com.tomergoldst.tooltips.ToolTipsManager;
import com.lornenex.viewbug.adapters.InboxMessagesAdapter;
import com.lornenex.viewbug.model.AwardTitle;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.OnboardMessage;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.photochat.InboxFailureMessage;
import com.lornenex.viewbug.model.photochat.PhotoChat;
import com.lornenex.viewbug.model.photochat.WaitingItem;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBEditText;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.CacheControl;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoChatBoardMessagesActivity extends ViewBugActivity{
    private static int REQUEST_CODE_ONBOARDMESSAGE_ACTIVITY = 201;
    /**
     * Static, so the executor outlives any one instance of the activity and keeps feedback
     * responses from different screens in a single queue.
     */
    private static final ExecutorService sFeedbackExecutor = Executors.newSingleThreadExecutor();
    /**
     * The conversation partner, read from the launching intent under kItemSelected; its name,
     * banner, user id and username drive the header and every request URL.
     */
    public PhotoChat mInboxMessage;
    /**
     * Intent extra keys shared with the launching screen: the chat to open, the last entry handed
     * back, the list position echoed back, and whether the screen was opened directly.
     */
    public static String kItemSelected = "MessageBoard";
    public static String kLastItemWithComment = "MessageBoardLastComment";
    public static String kItemPositionSelected = "AdapterPositionSelected";
    public static String kDirectMessageStatus = "kDirectMessageStatus";
    /**
     * Stays 0 until parseMessageData reads this_conv_id; while it is 0, onSendReplyMessage returns
     * without doing anything.
     */
    private Integer current_conversation_id = 0;
    /**
     * Echoed back unchanged in the result intent so the caller knows which of its rows this chat
     * came from.
     */
    public Integer itemPosition = 0;
    private boolean is_direct_access = false;
    private InboxMessagesAdapter messagesAdapter;
    /**
     * Set by every method that adds a user, reply or failure entry, but not by addWaitingItem.
     * When non-null, a back press finishes with RESULT_OK; otherwise RESULT_CANCELED.
     */
    private Object lastCurrentItem = null;
    public RecyclerView recyclerView;
    private RelativeLayout mLayout;
    public VBEditText nMessageTxtField;
    public VBButton buttonSend;
    public VBTextView usernameLabel;
    public VBImageView avatarImageView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Guards against a second send while a reply request is in flight; both the success and the
     * error callback of that request clear it.
     */
    private boolean isRequestingData = false;
    public View topStatuBar;
    /**
     * Set when a history load starts and cleared when its response is parsed, so a second load
     * cannot start on top of the first.
     */
    private boolean isLoadingItems = false;
    private int replyCommentPosition = -1;
    ToolTipsManager mToolTipsManager;
    Button photo_button;
    /**
     * Makes the photo tooltip appear once per activity instance; a recreated activity starts again
     * at false and shows it again.
     */
    private Boolean tooltop_showed = false;
    /**
     * Time the latest WaitingItem was added. processNewText, processFailText and
     * setupFeedbackInformationWIth measure the two-second minimum display from this value.
     */
    long startTime = 0;
    /**
     * The same list instance is given to the adapter in onCreate, so clearing it in
     * parseMessageData empties what the adapter shows.
     */
    ArrayList<Object> source;


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes happen many times, for example after a dialog closes. The flag limits the
        // tooltip to the first one, when the layout and photo_button can be measured.
        if(!tooltop_showed) {
            ToolTip.Builder builder = new ToolTip.Builder(this, photo_button,
                     mLayout, "Click to add a photo\nand get feedback \uD83D\uDC47",
                    ToolTip.POSITION_ABOVE);
            builder.setBackgroundColor(getResources().getColor(R.color.tolltip_background, null));
            mToolTipsManager.show(builder.build());
            tooltop_showed = true;
        }
    }



    /**
     * Registered as a field initializer, so it exists before the activity is started, which the
     * activity result API requires. Only a RESULT_OK result with a Photo under kPhotoSelected
     * reaches addPhotoUserPosition; a cancel or any other extra type is ignored.
     */
    ActivityResultLauncher viewbug_gallery_launch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        Serializable photoObject = result.getData().getSerializableExtra("kPhotoSelected");
                        if (photoObject != null && photoObject instanceof Photo) {
                            Photo user_photo_item = (Photo) photoObject;
                            addPhotoUserPosition(user_photo_item);
                        }
                    }
                }
            });


    @Override
    public void finish() {
        super.finish();
        // Stops a history load that is still running so its callback does not fill a screen that
        // is going away; other request tags are left alone.
        AndroidNetworking.cancel("requestOnBoardMessagesData");
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_out_right);
    }

    public void onSendButtonPressed(View view) {
        onSendReplyMessage(view);
        LogUtils.showConsoleMessage("Send button Pressed");
    }

    @TargetApi(Build.VERSION_CODES.M)
    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LinearLayoutManager llm = null;
        // setupConfigurationView runs before the intent is read. mInboxMessage is still null at
        // that point, so the title is filled in again below, once the chat has been read.
        super.onCreate(savedInstanceState);                                            setContentView(R.layout.activity_on_chat_board_messages);  mToolTipsManager = new ToolTipsManager();


        mLayout = (RelativeLayout)findViewById(R.id.content_layour);            photo_button = (Button)findViewById(R.id.photo_button_id);
        // The click clears any visible tooltip before opening the picker, so the hint does not
        // stay on top of the returning screen.
        if (photo_button != null) {
            photo_button.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if(mToolTipsManager != null){
                                                        mToolTipsManager.clear();
                                                    }
                                                    showUserViewbugGallery();
                                                }
                                            }
            );
        }
        setupConfigurationView();                                                                         //Building a view configuration

        lastCurrentItem = null;

        Intent intent = getIntent();
        if (intent != null) {
            this.mInboxMessage = (PhotoChat)intent.getSerializableExtra(kItemSelected);
            this.itemPosition = intent.getIntExtra(kItemPositionSelected, 0);
            this.is_direct_access = intent.getBooleanExtra(kDirectMessageStatus, false);
        }

        // A direct open replaces the slide-in with the non-moving animation on both sides; other
        // opens keep the default transition.
        if(is_direct_access) {
            overridePendingTransition(R.anim.not_move_anim, R.anim.not_move_anim);                                         //Override animation
        }
        LogUtils.showConsoleMessage("Inbox selected: " + (this.mInboxMessage != null ? this.mInboxMessage.getPhotogapher_user_id() : null));

        if (this.mInboxMessage != null) {
            if (this.usernameLabel != null) {
                String nameOfUser = this.mInboxMessage.getPhotogapher_name();
                if (nameOfUser != null) {
                    this.usernameLabel.setText(nameOfUser);
                }
            }

            if (this.mInboxMessage.getPhotoBanner() != null) {
                // A banner that is empty or contains the text "null" gets the default avatar. A
                // usable banner is loaded only when Global.useLastGlideVersion is set; otherwise
                // the view keeps whatever drawable the layout gave it.
                if (!this.mInboxMessage.getPhotoBanner().isEmpty() && !mInboxMessage.getPhotoBanner().contains("null")) {
                    if (Global.useLastGlideVersion) {
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.centerCrop();
                        requestOptions.priority(com.bumptech.glide.Priority.IMMEDIATE);
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        // 150 / 2 decodes the banner at 75 by 75 pixels, and circleCrop then masks
                        // the centre-cropped square into a circle.
                        requestOptions.override(150 / 2, 150 / 2);
                        requestOptions.circleCrop();
                        Glide.with(this)
                                .load(mInboxMessage.getPhotoBanner())
                                .placeholder(this.getResources().getDrawable(R.drawable.placeholder_circular))
                                .apply(requestOptions)
                                .into(this.avatarImageView);
                    }
                }else{
                    this.avatarImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.avatar));
                }
            }else{
                    this.avatarImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.avatar));
            }
        }

        if (this.topStatuBar != null) {
            // Sizes the placeholder view to the system status bar height, so the toolbar content
            // starts below the bar.
            int heightStatusBar = Utils.getStatusBarHeight(this);
            topStatuBar.getLayoutParams().height = heightStatusBar;
            topStatuBar.requestLayout();
        }


        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                         @Override
                                                         public void onRefresh() {
                                                             refreshData();

                                                         }
                                                     }
        );

        this.swipeRefreshLayout.setDrawingCacheEnabled(true);

        if (Global.enableHomeShowHideTopBar) {
            // With the top-bar option on, the refresh indicator starts 30 dp down and is pulled to
            // three times that. If dpToPx gives 60, for example, the range is 60 to 180 pixels.
            final int offset =  Utils.dpToPx(30, this);
            this.swipeRefreshLayout.setDrawingCacheEnabled(true);
            this.swipeRefreshLayout.setProgressViewOffset(false, offset, offset * 3);
        }

        // Replace the refresh spinner with the animated logo
        try {
            // mCircleView is a private field of SwipeRefreshLayout, so it is reached by reflection
            // and the animated logo is loaded into that view. If the field is missing or cannot be
            // read, the stack trace is printed and the standard spinner stays.
            Field field = this.swipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            field.setAccessible(true);
            final ImageView imageView = (ImageView)field.get(this.swipeRefreshLayout);
            Glide
                    .with(this)
                    .asGif()
                    .load(R.drawable.logo_gif)
                    .into(imageView);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        source = new ArrayList();
        this.messagesAdapter = new InboxMessagesAdapter(source, this,
                new InboxMessagesAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object item) {

                    }

                    @Override
                    public void loadMoreItems() {

                    }

                    @Override
                    public void onItemClickFollowButton(AwardTitle title) {

                    }
                });

        // Turns on the adapter's photo chat mode for this list.
        this.messagesAdapter.setEnable_photo_chat(true);
            llm = new LinearLayoutManagerWrapper(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(llm);
        this.recyclerView.setAdapter((RecyclerView.Adapter)this.messagesAdapter);

        // The first load runs at creation; later loads come from the pull-to-refresh listener
        // above.
        this.requestMessagesData();
    }

    private void setupFeedbackInformationWIth(final int status, final String content,
                                              final String user_name) {
        // The two-second minimum is measured from startTime. If the response arrives 700 ms after
        // the waiting item was added, the delay is 2000 - 700 = 1300 ms; at 2000 ms or more it is
        // 0.
        long time_dealy = 2000;
        long end_fytime = System.currentTimeMillis();
        long time = end_fytime - startTime;
        if (time >= 2000) {
            time_dealy = 0;
            System.out.println("Han pasado 2 segundos");
        } else {
            time_dealy = 2000 - time;
            System.out.println("Aún no han pasado 2 segundos");
        }


        // Empty content adds nothing to the list. Otherwise the work is moved to the main thread,
        // because this can be called from the feedback executor, and a Handler created there
        // delays the reply by the computed time.
        if(!content.isEmpty()) {
            final long n_delay_time = time_dealy;
            AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                @Override
                public void doInUIThread() {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addNewResponseOnPosition(content);
                        }
                    }, n_delay_time);
                }
            });
        }
    }


    /**
     * Called from the feedback request listener on sFeedbackExecutor. The value under "response"
     * becomes a reply entry after the two-second minimum, and a missing key gives an empty string,
     * which adds nothing.
     */
    void parseFeedbackInformation(JSONObject response) {
        LogUtils.showConsoleMessageWithPriority("response: " +response, LogUtils.kPriorityOnlyDisplayThisLog);

        if (response instanceof JSONObject) {
            String data = response.optString("response");
            setupFeedbackInformationWIth(0, data, "");
        }else{
            // This branch is reached only when response is null, because instanceof is false for
            // null.
            addNewFsilureResponseOnPosition("Sorry, but the moment we can't proccess your informacion, try again later");
        }

    }

    private void closeKeyBoard() {
        // Posted to the UI thread so the callers can run on any thread. After the keyboard closes,
        // the hint is set back to the default prompt.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)getSystemService("input_method");
                imm.hideSoftInputFromWindow(nMessageTxtField.getWindowToken(), 0);
                nMessageTxtField.setHint(getResources().getString(R.string.write_a_message));
            }
        });
    }

    /**
     * Builds the user's own text entry under the signed-in user id, with the creation time
     * formatted as yyyy-MM-dd HH:mm:ss in the device locale. It appends the entry, scrolls to the
     * last position and closes the keyboard.
     */
    private void addNewCommentOnPosition(String message) {
        OnboardMessage new_comment = new OnboardMessage();
        new_comment.setMessage(message);
        new_comment.setDateCreated(new Date());
        String new_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new_comment.getDateCreated());
        LogUtils.showConsoleMessage("Nnew time: " + new_time);
        new_comment.setDateCreatedString(new_time);
        new_comment.setUserID(BaseModel.getmUserID());
        this.lastCurrentItem = new_comment;
        if (this.messagesAdapter != null) {
            this.messagesAdapter.addOnStack(new_comment);
            if (this.recyclerView != null)
                this.recyclerView.scrollToPosition(this.messagesAdapter.getItemCount() -1);
        }
        closeKeyBoard();
    }

    /**
     * Builds the partner's answer under the partner's user id. It goes through replaceOnStack
     * rather than addOnStack, so it lands in the place of what the adapter holds last, which is
     * the waiting item added after the outgoing entry.
     */
    private void addNewResponseOnPosition(String message) {
        OnboardMessage new_comment = new OnboardMessage();
        new_comment.setMessage(message);
        new_comment.setDateCreated(new Date());
        String new_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new_comment.getDateCreated());
        LogUtils.showConsoleMessage("Nnew time: " + new_time);
        new_comment.setDateCreatedString(new_time);
        new_comment.setUserID(this.mInboxMessage.getPhotogapher_user_id());
        this.lastCurrentItem = new_comment;
        if (this.messagesAdapter != null) {
            this.messagesAdapter.replaceOnStack(new_comment);
            if (this.recyclerView != null) {
                LinearLayoutManager rllm = ((LinearLayoutManager)this.recyclerView.getLayoutManager());
                if(rllm != null) {
                    // Scrolling with offset 0 puts the top of the new last entry at the top edge
                    // of the list, so the start of a long answer is what the user sees.
                    rllm.scrollToPositionWithOffset(this.messagesAdapter.getItemCount() - 1, 0);
                }
            }
        }
        closeKeyBoard();
    }

    /**
     * Failure entries carry only text and a date, with no user id. They replace the last entry the
     * same way a reply does, and they become lastCurrentItem, but closeWithSuccess passes only
     * OnboardMessage entries back.
     */
    private void addNewFsilureResponseOnPosition(String message) {
        InboxFailureMessage new_comment = new InboxFailureMessage(message);
        new_comment.setDateCreated(new Date());
        this.lastCurrentItem = new_comment;
        if (this.messagesAdapter != null) {
            this.messagesAdapter.replaceOnStack(new_comment);
            if (this.recyclerView != null) {
                LinearLayoutManager rllm = ((LinearLayoutManager)this.recyclerView.getLayoutManager());
                if(rllm != null) {
                    rllm.scrollToPositionWithOffset(this.messagesAdapter.getItemCount() - 1, 0);
                }
            }
        }
        closeKeyBoard();
    }

    /**
     * The photo entry carries the picked photo's wide preview URL and no message text, under the
     * signed-in user id. Only after it is shown does the feedback request start, which adds its
     * own waiting item below the photo.
     */
    private void addPhotoUserPosition(Photo user_photo_item) {
        OnboardMessage new_comment = new OnboardMessage();
        new_comment.setPhotoUrl(user_photo_item.getWidePreviewPhotoStringURL());

        new_comment.setDateCreated(new Date());
        String new_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new_comment.getDateCreated());
        LogUtils.showConsoleMessage("Nnew time: " + new_time);
        new_comment.setDateCreatedString(new_time);
        new_comment.setUserID(BaseModel.getmUserID());
        this.lastCurrentItem = new_comment;
        if (this.messagesAdapter != null) {
            this.messagesAdapter.addOnStack(new_comment);
            if (this.recyclerView != null)
                this.recyclerView.scrollToPosition(this.messagesAdapter.getItemCount() -1);
        }

        getFeedbackInformationInformation(user_photo_item);
    }

    /**
     * Resets the two-second timer for the next reply. The waiting item is appended after the
     * user's entry so that replaceOnStack can later take its place.
     */
    private void addWaitingItem() {
        startTime = System.currentTimeMillis();
        WaitingItem new_comment = new WaitingItem();
        if (this.messagesAdapter != null) {
            this.messagesAdapter.addOnStack(new_comment);
            if (this.recyclerView != null)
                this.recyclerView.scrollToPosition(this.messagesAdapter.getItemCount() -1);
        }
    }

    public void onSendReplyMessage(View view) {
        // No conversation id means the history has not loaded, or it gave no this_conv_id, so
        // there is nowhere to send and the tap is ignored.
        if (this.current_conversation_id == 0)
            return;

        if (this.isRequestingData == true) {
            return;
        }

        // The trimmed text is used only for the emptiness check, so a message of spaces alone is
        // refused. The text that is sent and shown is the untrimmed field content.
        String temp = nMessageTxtField.getText().toString().trim();
        if (temp.isEmpty()) {
            // Tell the user they must enter some text:
            Toast.makeText(this, "You can't send empty messages", Toast.LENGTH_SHORT).show();
            return;
        }
        this.isRequestingData = true;

        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nMessageTxtField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The text is Java-escaped before it is sent, so a line break goes out as a backslash
        // followed by n. The local entry added below shows the text as typed.
        String encoded_comment_text = StringEscapeUtils.escapeJava(nMessageTxtField.getText().toString());

        String convesationIdStr = Integer.toString(this.current_conversation_id);
        // %d fills the conversation id into the path; getWebserviceUrlWithBase then turns this
        // address into the one actually requested.
        String reply_comment_request = String.format("https://www.lornenex.com/messages/send/%d?output=json", this.current_conversation_id);
        LogUtils.showConsoleMessage("Complete URL Reply: " + reply_comment_request);

        String completeRequest = Utils.getWebserviceUrlWithBase(reply_comment_request);
        Integer userId = Integer.valueOf(mInboxMessage.getPhotogapher_user_id());
        String memberIdStr = Integer.toString(userId.intValue());

        // The user's entry and the waiting item are added before the request is sent, so the chat
        // updates at once. The waiting item's time is the start of the two-second minimum for the
        // answer.
        addNewCommentOnPosition(nMessageTxtField.getText().toString());
        addWaitingItem();

        ANRequest.PostRequestBuilder anr = new ANRequest.PostRequestBuilder(completeRequest);
        anr.addBodyParameter("form_id", "message_send")
                .addBodyParameter("conversation_id", convesationIdStr)
                .addBodyParameter("user_id", memberIdStr)
                .addBodyParameter("message", encoded_comment_text)
                .setContentType("application/x-www-form-urlencoded")
                .setTag("test")
                .setPriority(Priority.MEDIUM);


        // No executor is set here, so the listener runs on the library's default, the main thread.
        // That lets it clear the text field directly.
        anr.build().getAsJSONObject(new JSONObjectRequestListener() {
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessageWithPriority("Reply Comment data: " + response, LogUtils.kPriorityOnlyDisplayDebug);
                if (response instanceof JSONObject) {
                    // A false or missing "cant" shows message.text as a reply; true shows it as a
                    // failure entry. If message or text is absent, the content stays empty and no
                    // entry is added in either case.
                    boolean cant = response.optBoolean("cant");

                    JSONObject msg = response.optJSONObject("message");
                    String comment_added_content = "";
                    if (msg != null && msg.has("text") &&
                            (comment_added_content = msg.optString("text")) == null) {
                        comment_added_content = "";
                    }
                    if (!cant) {
                        processNewText(comment_added_content);
                    } else {
                        processFailText(comment_added_content);
                    }
                }
                // The field is cleared and the busy flag released only after the server answers,
                // so the typed text stays visible while the request is pending.
                nMessageTxtField.setText(R.string.empty);
                isRequestingData = false;
            }

            public void onError(ANError anError) {
                // A network or server error adds the failure entry at once, with no two-second
                // minimum, and frees the send button for another try.
                addNewFsilureResponseOnPosition("Sorry, but the moment we can't proccess your informacion, try again later");
                isRequestingData = false;
            }
        });
    }

    /**
     * Same timing rule as setupFeedbackInformationWIth, with a reply entry as the result. The
     * posted runnable runs later, so a reply that arrives after the screen finishes can still
     * reach the adapter.
     */
    void processNewText(final String content) {
        long time_dealy = 2000;
        long end_fytime = System.currentTimeMillis();
        long time = end_fytime - startTime;
        if (time >= 2000) {
            time_dealy = 0;
            System.out.println("Han pasado 2 segundos");
        } else {
            time_dealy = 2000 - time;
            System.out.println("Aún no han pasado 2 segundos");
        }

        LogUtils.showConsoleMessageWithPriority("Texto a desplegar: " +content, LogUtils.kPriorityOnlyDisplayDebug);
        if(!content.isEmpty()) {
            final long n_delay_time = time_dealy;
            AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                @Override
                public void doInUIThread() {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addNewResponseOnPosition(content);
                        }
                    }, n_delay_time);

                }
            });
        }
    }

    /**
     * Same delay as processNewText, but the content is shown as a failure entry. A server that
     * sets "cant" with no text leaves the chat without any answer entry.
     */
    void processFailText(final String content) {
        long time_dealy = 2000;
        long end_fytime = System.currentTimeMillis();
        long time = end_fytime - startTime;
        if (time >= 2000) {
            time_dealy = 0;
            System.out.println("Han pasado 2 segundos");
        } else {
            time_dealy = 2000 - time;
            System.out.println("Aún no han pasado 2 segundos");
        }
        LogUtils.showConsoleMessageWithPriority("Texto a desplegar: " +content, LogUtils.kPriorityOnlyDisplayDebug);

        if(!content.isEmpty()) {
            final long n_delay_time = time_dealy;
            AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                @Override
                public void doInUIThread() {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addNewFsilureResponseOnPosition(content);
                        }
                    }, n_delay_time);

                }
            });
        }
    }

    /**
     * Adds the waiting item first, so the feedback delay is measured from the moment the photo
     * request starts. The request names the photo by its media id and the partner by username, and
     * FORCE_NETWORK skips any cached answer.
     */
    void getFeedbackInformationInformation(final Photo user_photo_item) {
        addWaitingItem();
        String completRequest = "https://www.lornenex.com/photochat.ai/ask?output=json" + "&media_id=" + user_photo_item.getID() +
        "&member_url="+ mInboxMessage.getPhotogapher_username();

        completRequest = Utils.getWebserviceUrlWithBase(completRequest);
        String urlStr = completRequest;
        // The %20 replacement changes only the string that is logged; the request below is built
        // from completRequest as it was.
        urlStr = urlStr.replace(" ", "%20");
        LogUtils.showConsoleMessageWithPriority("urlStr: " + urlStr, LogUtils.kPriorityOnlyDisplayThisLog);

        final ANRequest.GetRequestBuilder request = new ANRequest.GetRequestBuilder(completRequest);
        request.setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("getFeedbackInformation")
                .setPriority(Priority.MEDIUM);
        // Feedback callbacks run on one single-thread executor shared by all feedback requests.
        request.setExecutor(sFeedbackExecutor);
        ANRequest rawHtmlRequest = request.build();

        // Both callbacks run on sFeedbackExecutor. A success goes through
        // parseFeedbackInformation, which gets back to the main thread, while an error adds the
        // failure entry straight from this thread.
        rawHtmlRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                parseFeedbackInformation(response);
            }

            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("UPload erorr: " + anError);
                addNewFsilureResponseOnPosition("Sorry, but the moment we can't proccess your informacion, try again later");

            }
        });
    }

    /**
     * On success, the result always carries the list position, and it carries the last entry only
     * when that entry is an OnboardMessage. A failure entry as the last item still gives
     * RESULT_OK, but without kLastItemWithComment.
     */
    private void closeWithSuccess(boolean status) {
        if (status == true) {
            Intent result = new Intent();
            result.putExtra(kItemPositionSelected, this.itemPosition);
            if (this.lastCurrentItem != null && this.lastCurrentItem instanceof OnboardMessage) {
                result.putExtra(kLastItemWithComment, (OnboardMessage)this.lastCurrentItem);
            }
            setResult(RESULT_OK, result);
        } else {
            Intent result = new Intent();
            setResult(RESULT_CANCELED, result);
        }
        this.finish();
    }

    @Override
    public void onBackButtonPressed(View view) {
        if (lastCurrentItem != null) {
            closeWithSuccess(true);
        } else {
            closeWithSuccess(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lastCurrentItem != null) {
                closeWithSuccess(true);
            } else {
                closeWithSuccess(false);
            }
            // Returning false after closing means the key event is not marked as handled, but the
            // activity is already finishing through closeWithSuccess.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void refreshData() {
        // Clears the busy flag so a refresh always starts a new load, even while one is still
        // marked in progress. cancelAll and forceCancelAll then drop every pending request of the
        // networking library, including a send or feedback request, not only the history load.
        this.isLoadingItems = false;
        AndroidNetworking.cancelAll();
        AndroidNetworking.forceCancelAll();
        requestMessagesData();
    }

    private void requestMessagesData() {
        if (this.isLoadingItems)
            return;

        LogUtils.showConsoleMessage("Load firs items test For contest Vote");

        this.isLoadingItems = true;

        // The URL is built off the main thread. The partner's username is the path segment, so a
        // missing chat gives an empty segment; the response is handled on the library's default
        // callback thread.
        new Thread(new Runnable() {
            public void run() {
                String optionalURL = "";

                RecyclerView recyclerView = PhotoChatBoardMessagesActivity.this.recyclerView;
                if (mInboxMessage != null)
                    optionalURL = mInboxMessage.getPhotogapher_username();
                // The request carries tag requestOnBoardMessagesData, which finish() cancels.
                // IMMEDIATE priority puts the history ahead of the MEDIUM send and feedback
                // requests.
                String url = String.format("https://www.lornenex.com/messages/c/%s?output=json", optionalURL);
                String completRequest = Utils.getWebserviceUrlWithBase(url);
                final ANRequest.GetRequestBuilder request = new ANRequest.GetRequestBuilder(completRequest);
                request.setCacheControl(CacheControl.FORCE_NETWORK)
                        .setTag("requestOnBoardMessagesData")
                        .setPriority(Priority.IMMEDIATE);
                ANRequest rawHtmlRequest = request.build();
                rawHtmlRequest.getAsJSONObject(new JSONObjectRequestListener() {
                    public void onResponse(JSONObject response) {
                        PhotoChatBoardMessagesActivity.this.parseMessageData(response);
                        // Both outcomes stop the pull-to-refresh indicator. The error path does
                        // not touch the list, so the messages already shown stay.
                        if (PhotoChatBoardMessagesActivity.this.swipeRefreshLayout != null) {
                            PhotoChatBoardMessagesActivity.this.swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    public void onError(ANError anError) {
                        if (PhotoChatBoardMessagesActivity.this.swipeRefreshLayout != null) {
                            PhotoChatBoardMessagesActivity.this.swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
            }
        }).start();
    }

    private void parseMessageData(final JSONObject response) {
        LogUtils.showConsoleMessageWithPriority(" Messages Request Items Tutorial items response: " + response, LogUtils.kPriorityOnlyDisplayDebug);
        // The list is cleared and redrawn before parsing, so a refresh never shows old and new
        // history together. A response without data or with an empty conversation leaves the list
        // empty.
        this.isLoadingItems = false;
        if (this.source != null) {
            this.source.clear();
            if (this.messagesAdapter != null) {
                this.messagesAdapter.notifyDataSetChanged();
            }
        }

        (new Thread(new Runnable() {
            public void run() {
                JSONObject result = response.optJSONObject("data");
                if (result != null) {
                    JSONArray items;
                    // optInt with default 0 keeps sending disabled when the server leaves out
                    // this_conv_id.
                    Integer conversationId = result.optInt("this_conv_id", 0);
                    current_conversation_id = conversationId;

                    // total_unread is read but not used anywhere on this screen.
                    int unreaded = result.optInt("total_unread");                              //Readead items from API
                    items = result.optJSONArray("conversation");

                    final ArrayList<Object> nSource = new ArrayList();
                    if (items != null) {
                        // The index runs from 0 to length - 1; an empty array adds nothing. Each
                        // JSON object becomes one OnboardMessage entry, in server order.
                        for (int index = 0; index <= items.length() - 1; ++index) {
                            JSONObject anObj = items.optJSONObject(index);
                            LogUtils.showConsoleMessageWithPriority(" Message Data: " + anObj, LogUtils.kPriorityOnlyDisplayDebug);
                            OnboardMessage message_item = new OnboardMessage(anObj);
                            nSource.add(message_item);
                        }
                    }

                    // The parsed entries are built on the worker thread, then added in one addMore
                    // call on the main thread, followed by a scroll to the newest one.
                    AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                        public void doInUIThread() {
                            if (messagesAdapter != null && nSource.size() > 0) {

                                messagesAdapter.addMore(nSource);
                                if (recyclerView != null)
                                    recyclerView.scrollToPosition(messagesAdapter.getItemCount() -1);
                            }
                        }
                    });
                }
            }
        })).start();
    }

    /**
     * Looks up every view the other methods use. It must run before onCreate touches recyclerView,
     * swipeRefreshLayout or the header views, because those fields are null until then.
     */
    void setupConfigurationView (){                                                 //Configuration of the view
        this.nMessageTxtField = (VBEditText)findViewById(R.id.onboard_field_text);
        this.usernameLabel = (VBTextView)findViewById(R.id.likers_toolbar_title);
        this.avatarImageView = (VBImageView)findViewById(R.id.topAvatarImageView);
        this.swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.discover_swipe_refresh_layout);
        this.topStatuBar = findViewById(R.id.blackStatusBar);
        this.recyclerView = findViewById(R.id.inbox_recyclerview);

        this.buttonSend = (VBButton) findViewById(R.id.buttonSend);

        if (this.usernameLabel != null) {
            if (this.mInboxMessage != null) {
                this.usernameLabel.setText(this.mInboxMessage.getPhotogapher_name());
            }
        }

    }

    /**
     * Opens AIFeedbackActivity through the registered launcher; its result comes back to the
     * callback on viewbug_gallery_launch rather than to onActivityResult.
     */
    public void showUserViewbugGallery() {
        Intent intent = new Intent(this, AIFeedbackActivity.class);
        viewbug_gallery_launch.launch(intent);
    }
}
