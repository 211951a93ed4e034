/*
 * Shows the comment thread of one photo passed in through the launching Intent, lets the user post
 * new comments or replies, and opens report screens from a bottom sheet. onResume builds the list
 * once and getCommentsList fetches the thread, flattening it into mCommentsData so that each
 * top-level comment is followed directly by its replies. The nested CommentContentAdapter draws
 * connector lines from that order, and addReplyItem inserts new replies at the end of their
 * parent's group. Reply state lives in temporalComment and replyCommentPosition, set by cListener
 * and cleared by closeKeyBoard, while isRequestingData allows only one post at a time. A photo
 * list is read from shared preferences under myLocalKey, written back after each successful post
 * and removed on finish.
 */
package com.lornenex.viewbug;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.lornenex.viewbug.fragments.MoreCommentMenuBottomSheet;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.interfaces.OnCommentItemListener;
import com.lornenex.viewbug.interfaces.OnCommentsMenuMoreOptionsListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Comment;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.UserInformation;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBEditText;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {

    public static String TAG = CommentsActivity.class.getName();

    /**
     * Never assigned, so it holds Java's default 0, which keeps it distinct from the other three
     * line states (1, 2 and 3) that updateLines tests.
     */
    public static int LINES_STATE_NONE;
    public static int LINES_STATE_ONLY_UP = 1;
    public static int LINES_STATE_ONLY_DOWN = 2;
    public static int LINES_STATE_BOTH = 3;

    public RecyclerView mCommentsRecyclerListView;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * Flat display order: a top-level comment, then each of its replies, then the next top-level
     * comment. The adapter is built on this same list object, so its inserts change it in place.
     */
    public ArrayList<Comment> mCommentsData = new ArrayList<>();
    public CommentContentAdapter mCommentsAdapter;
    public ArrayList<Comment> mCommentsList;
    public Comment temporalComment; // the comment currently being replied to

    public Photo selectedImage;
    public int position;

    /**
     * Adapter index of the row being replied to, or -1 when no reply is in progress; closeKeyBoard
     * resets it to -1.
     */
    public int replyCommentPosition = -1;
    /**
     * Guard against double sending: set before a post starts, and cleared on empty input, on the
     * server response or on the network error.
     */
    public boolean isRequestingData = false;

    /**
     * Reads the photo, the preferences key, the list position and the keyboard flag from the
     * Intent, loads the stored photo list, then wires up the keyboard overlay. The list itself is
     * not built here but in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        // Same preferences file that commitLocalChanges and deleteLocalChanges later write to
        // under myLocalKey.
        SharedPreferences preferences = getSharedPreferences("viewBug", Context.MODE_PRIVATE);

        Intent comingIntent = getIntent();
        if(null != comingIntent){
            selectedImage = (Photo)comingIntent.getSerializableExtra("imageSelected");
            myLocalKey = comingIntent.getStringExtra("myLocalKey");
            position = comingIntent.getIntExtra("position",0);
            openKeyboard = comingIntent.getBooleanExtra(kForceOpenKeyboard, false);
            try {
                // The default argument is a serialized empty list, so a missing key deserializes
                // to an empty ArrayList rather than null. An IOException is only printed and
                // leaves photos as it was.
                photos = (ArrayList<Photo>) ObjectSerializer.deserialize(preferences.getString(myLocalKey, ObjectSerializer.serialize(new ArrayList<Photo>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LogUtils.showConsoleMessage("local photos photos : + " + photos.size());

        // Leaves the soft-keyboard state to the system; opening and closing are driven by the code
        // in onResume, updateMessageBar and closeKeyBoard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);

        //Searching Container Layouts
        overLayoutKeyboardControl = (RelativeLayout) findViewById(R.id.closeKeyboardLayout);
        keyboardContainerView = (RelativeLayout) findViewById(R.id.keyboard_area);
        // Starts hidden; the global layout listener shows it and sizes it once a keyboard is
        // detected.
        keyboardContainerView.setVisibility(View.GONE);
        m_footer_view = (LinearLayout) findViewById(R.id.comments_newcomment_footer);
        // The overlay is made visible while a reply is being written, so a tap outside the input
        // hides the keyboard and cancels the reply.
        overLayoutKeyboardControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyBoard();
            }
        });

        // Registered once per activity instance, because the listener keeps the last visible
        // height between layout passes.
        setupListenerKeyboard();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(softKeyboard != null){
            softKeyboard.unRegisterSoftKeyboardCallback();
        }
    }

    /**
     * The null check on the list view makes the setup and fetch run only on the first resume;
     * later resumes keep the loaded list. commentEditText is also looked up here, so code that
     * uses it depends on this having run.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(mCommentsRecyclerListView == null) {

            commentEditText = (VBEditText)findViewById(R.id.comments_newcommment_edit_text);
            mCommentsRecyclerListView = (RecyclerView) findViewById(R.id.comments_list);
            mCommentsList = new ArrayList<>();
            mLayoutManager = new LinearLayoutManagerWrapper(this);
            mCommentsRecyclerListView.setLayoutManager(mLayoutManager);
            getCommentsList();
        }
        // KEYBOARD WRITE COMMENT
        if (openKeyboard) {
            // Only reached when the launcher passed kForceOpenKeyboard as true; the input is
            // focused and the keyboard forced open once.
            String usernameText = getResources().getString(R.string.write_a_message);
            commentEditText.setHint(usernameText);
            commentEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
            // Cleared so that returning to this screen does not open the keyboard again.
            openKeyboard = false;
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on every close path, including closeScreenWithReplaceItem.
     */
    @Override
    public void finish() {
        // Cancels an in-flight thread fetch by its tag, so its callback does not touch this
        // screen's views after the close.
        AndroidNetworking.cancel("requestCommentsPhotos");
        // Removes the preferences entry under myLocalKey; it is also rewritten after each
        // confirmed post in commitLocalChanges.
        deleteLocalChanges();
        super.finish();
    }

    @Override
    public void onBackButtonPressed(View view) {
        closeScreenWithReplaceItem(true);
    }

    /**
     * closeScreenWithReplaceItem already calls finish() with a RESULT_CANCELED result before the
     * superclass handles the back press.
     */
    @Override
    public void onBackPressed() {
        closeScreenWithReplaceItem(true);
        super.onBackPressed();
    }

    /**
     * Always hides the keyboard and reports RESULT_CANCELED with an empty Intent, whatever
     * replaceItem is.
     */
    public final void closeScreenWithReplaceItem(boolean replaceItem) {
        closeKeyBoard();
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    // get comments list
    public void getCommentsList() {

        // With no photo from the Intent, no request is made and the list stays without an adapter.
        if(this.selectedImage != null) {
            String commentUrl = "https://www.photosite.example/photo/" + selectedImage.getID() + "?output=json";
            // The fixed URL is passed through Utils.getWebserviceUrlWithBase before use.
            commentUrl = Utils.getWebserviceUrlWithBase(commentUrl);
            LogUtils.showConsoleMessage("COmment url: " + commentUrl);
            ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder(commentUrl);
            request.setTag("requestCommentsPhotos");
            request.setContentType("application/x-www-form-urlencoded");
            request.setPriority(Priority.IMMEDIATE);
            // Sent as a POST with no body parameters; the tag matches the one cancelled in
            // finish().
            request.build().getAsJSONObject(new JSONObjectRequestListener() {

                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.showConsoleMessage("Comment List Response");
                    // A response without a data object is ignored, leaving any current adapter in
                    // place.
                    JSONObject data = response.optJSONObject("data");

                    if (data != null) {
                        Log.i(TAG, "data " + data);
                        // The thread is read from data.photo.assets.comments.
                        JSONArray comments = data.optJSONObject("photo").optJSONObject("assets").optJSONArray("comments");
                        // A fresh list replaces the old one, so reloading never appends
                        // duplicates.
                        mCommentsData = new ArrayList<>();

                        // Example: top-level comments A (replies a1, a2) and B (no replies) become
                        // the flat list A, a1, a2, B.
                        for (int i = 0; i <= comments.length() - 1; i++) {
                            JSONObject item = comments.optJSONObject(i);
                            Comment newComment = new Comment(item);
                            mCommentsData.add(newComment);
                            // A missing replies array leaves the comment with no rows after it.
                            JSONArray replies = item.optJSONArray("replies");
                            if(null != replies) {

                                for (int j = 0; j <= replies.length() - 1; j++) {
                                    JSONObject replyItem = replies.optJSONObject(j);
                                    // Each reply records its top-level parent's ID and user name,
                                    // which addReplyItem and updateMessageBar later use to find
                                    // the group.
                                    Comment replyComment = new Comment(replyItem, newComment.getID(), newComment.getUserName());
                                    replyComment.isReplyComment = true;
                                    replyComment.parentCommentID = newComment.getID();
                                    replyComment.parentCommentUserName = newComment.getUserName();
                                    mCommentsData.add(replyComment);
                                }
                            }

                        }
                        int commentsCount = mCommentsData.size();

                        // Built on the flat list just parsed, with cListener handling reply and
                        // more-options taps.
                        mCommentsAdapter = new CommentContentAdapter(CommentsActivity.this.mCommentsData, CommentsActivity.this, cListener);
                        // Scrolls by the number of top-level comments, not the flattened row
                        // count; the adapter is attached afterwards.
                        mCommentsRecyclerListView.scrollToPosition(comments.length()-1);
                        mCommentsRecyclerListView.setAdapter(mCommentsAdapter);
                    }
                }

                // Network failures are not handled, so the list stays as it was.
                @Override
                public void onError(ANError anError) {

                }
            });
        }
    }

    /**
     * Row callbacks from the adapter: reply taps start reply mode and more-options taps open the
     * report menu.
     */
    public OnCommentItemListener cListener = new OnCommentItemListener() {

        // Stores the tapped comment as the reply target, updates the hint and shows the keyboard,
        // and keeps the row index for onSendReplyMessage.
        @Override
        public void replyComment(Comment currentComment, final int position) {
            LogUtils.showConsoleMessage("current Comment Parent Username: " + currentComment.getParentCommentUserName() + "Comment ID: " + currentComment.getParentCommentID());
            CommentsActivity.this.temporalComment = currentComment;
            updateMessageBar(true);
            replyCommentPosition = position;
        }

        @Override
        public void reportComment(Comment currentComment, int position) {
            CommentsActivity.this.reportComment(currentComment);
        }
    };

    /**
     * Posted to the UI thread so it can be called from any thread. With isReply true and a target
     * set, the hint names the user being answered and the keyboard and tap overlay are shown; in
     * every other case the hint is reset to the default text.
     */
    public final void updateMessageBar(final boolean isReply) {
        CommentsActivity.this.runOnUiThread(new Runnable() {
            public void run() {

                if (isReply) {
                    if(temporalComment != null){
                        String usernameText = "";
                        // For a reply to a reply, the hint names the top-level comment's author.
                        // Example: tapping reply on b1 under A's comment shows "Reply to " plus
                        // A's author.
                        if(temporalComment.getParentCommentUserName() == null){
                            usernameText = "Reply to " + temporalComment.getUserName();
                        } else {
                            usernameText = "Reply to " + temporalComment.getParentCommentUserName();
                        }
                        commentEditText.setHint(usernameText);
                        commentEditText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(commentEditText, InputMethodManager.SHOW_IMPLICIT);
                        // Shows the overlay so that tapping outside the input ends reply mode
                        // through closeKeyBoard.
                        updateKeyboardControl(true);
                    } else {
                        String usernameText = getResources().getString(R.string.write_a_message);

                        commentEditText.setHint(usernameText);
                    }
                } else {
                    String usernameText = getResources().getString(R.string.write_a_message);
                    commentEditText.setHint(usernameText);
                }

            }
        });
    }

    /**
     * Hides the keyboard and overlay and drops all reply state. Called from the UI thread,
     * runOnUiThread runs this at once, which matters to callers that read temporalComment right
     * after calling it.
     */
    public final void closeKeyBoard() {
        CommentsActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
                updateKeyboardControl(false);
                // Clearing the target makes the next send a new top-level comment.
                temporalComment = null;
                updateMessageBar(false);
                replyCommentPosition = -1;
                String usernameText = getResources().getString(R.string.write_a_message);
                commentEditText.setHint(usernameText);
            }
        });
    }

    /**
     * Adds a comment to the list: at the end when indexToAddComment is -1,
     * otherwise as a reply to the current temporal comment.
     * @param indexToAddComment -1 for a new comment, any other value for a reply
     * @param commentText text of the comment
     */
    public final void addNewCommentOnPosition(int indexToAddComment, String commentText) {
        JSONObject comementJSON = new JSONObject();

        try {
            // The local copy gets the ID "0"; only the fields set here come from the current user
            // and the typed text.
            comementJSON.put(Comment.COMMENT_ID_FIELD, "0");
            comementJSON.put(Comment.COMMENT_COMMENT_FIELD, commentText);
            // Without stored user data, no avatar field is put on the local comment.
            UserInformation userInformation = AppSingleton.getInstance(this).getUserData()  ;
            if(userInformation != null){
                String url = userInformation.getAvatar();
                comementJSON.put(Comment.COMMENT_AVATAR_FIELD, url);
            }

            comementJSON.put(Comment.COMMENT_USERNAME_FIELD, BaseModel.getGeneralUserName());
            comementJSON.put(Comment.COMMENT_USER_ID_FIELD, BaseModel.mUserID);
            comementJSON.put(Comment.COMMENT_ROLE_FIELD, BaseModel.getRole());



            Comment newComment = new Comment(comementJSON);
            // Any value other than -1 selects the reply path; the row index is not used as the
            // slot, which addReplyItem computes itself.
            if(indexToAddComment != -1){
                // reply to an existing comment
                if(temporalComment != null) {
                    // Replies stay one level deep: a reply to a reply is attached to the same
                    // top-level comment. Example: answering a1 under A gives parent A, not a1.
                    boolean targetIsTopLevel = temporalComment.getParentCommentID() == null;
                    newComment.parentCommentID = targetIsTopLevel ? temporalComment.getID() : temporalComment.getParentCommentID();
                    newComment.parentCommentUserName = targetIsTopLevel ? temporalComment.getUserName() : temporalComment.getParentCommentUserName();
                }
                newComment.isReplyComment = true;
                // search for the position of the comment

                String parentCommentID  = null;
                if(temporalComment != null) {
                    parentCommentID = temporalComment.getParentCommentID();
                }
                // A non-null parent ID means the target is itself a reply, so the new row joins
                // the target's parent group; otherwise it joins the target's own group.
                if(parentCommentID != null) {
                    this.mCommentsAdapter.addReplyItem(newComment, parentCommentID);
                    if(CommentsActivity.this.selectedImage != null){
                        CommentsActivity.this.selectedImage.increaseCountComment();
                    }
                } else {
                    if(CommentsActivity.this.selectedImage != null){
                        CommentsActivity.this.selectedImage.increaseCountComment();
                    }
                    // In this branch temporalComment is dereferenced directly, so the reply path
                    // relies on a target being set, as onSendButtonPressed ensures.
                    this.mCommentsAdapter.addReplyItem(newComment, temporalComment.getID());
                }

                // Scrolls to the last row, not to the inserted reply.
                if(this.mCommentsAdapter != null){
                    this.mCommentsRecyclerListView.scrollToPosition(this.mCommentsAdapter.getItemCount() - 1);
                }


            } else {
                // New top-level comments are appended only when the adapter exists, that is after
                // a successful fetch.
                if(this.mCommentsAdapter != null) {
                    this.mCommentsAdapter.addLastPosition(newComment);
                    if (CommentsActivity.this.selectedImage != null) {
                        CommentsActivity.this.selectedImage.increaseCountComment();
                        // Besides the count, the photo keeps the text of its newest comment;
                        // replies only raise the count.
                        CommentsActivity.this.selectedImage.addLastCommentOnList(commentText);
                    }
                    this.mCommentsRecyclerListView.scrollToPosition(this.mCommentsAdapter.getItemCount() - 1);
                }
            }

            // Ends reply mode and resets the hint, whichever path was taken.
            closeKeyBoard();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the endpoint by whether a reply target is set.
     */
    public void onSendButtonPressed(View view) {
        if(temporalComment != null) {
            // REPLY
            LogUtils.showConsoleMessage("Temporal Comment id : " + temporalComment.getID() + " get Parent id: " + temporalComment.getParentID() + " get comment parent id: " + temporalComment.getParentCommentID() );
            onSendReplyMessage(view);
        } else {
            LogUtils.showConsoleMessage("add direct message");
            onSendNewMessage(view);
        }
    }

    /**
     * The comment is added to the list before the server answers, and no server result removes it.
     * On success the input is cleared and the photo list is written back to preferences.
     */
    public void onSendNewMessage(final View view) {
        // Marks a send in progress; a second tap during a request is dropped.
        if(isRequestingData){
            return;
        } else {
            isRequestingData = true;
        }
        // Whitespace-only text sends nothing and releases the guard.
        if (commentEditText.getText().toString().trim().isEmpty()) {
            isRequestingData = false;
            return;
        }
        // Reads the text again here and again for the request; closeKeyBoard only changes the
        // hint, so the text is still there for the POST below.
        addNewCommentOnPosition(-1, commentEditText.getText().toString());
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


            // Java-escaped before sending, and onBindViewHolder unescapes comment text for
            // display.
            String commentJSON = StringEscapeUtils.escapeJava(commentEditText.getText().toString());

            String stringUrl = "https://www.photosite.example/photo/" + selectedImage.getID() + "/comment?output=json";
            stringUrl = Utils.getWebserviceUrlWithBase(stringUrl);
            ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder(stringUrl);
            // Form-encoded POST with a fixed form_id and the escaped text.
            request.addBodyParameter("form_id", "media_comment")
                    .addBodyParameter("comment", commentJSON)
                    .setContentType("application/x-www-form-urlencoded")
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The guard is released before the input is cleared and the
                            // preferences are written.
                            isRequestingData = false;
                            commentEditText.setText(R.string.empty);
                            // Saves photos under myLocalKey only after the server has answered.
                            commitLocalChanges(view);
                        }

                        @Override
                        public void onError(ANError error) {
                            // handle error
                            isRequestingData = false;
                        }
                    });
    }

    /**
     * Same flow as onSendNewMessage but posts to the reply endpoint with the parent's ID, at
     * medium priority.
     */
    public void onSendReplyMessage(final View view) {
        if(isRequestingData){
            return;
        } else {
            isRequestingData = true;
        }
        if (commentEditText.getText().toString().trim().isEmpty()) {
            isRequestingData = false;
            return;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


        // Escaped the same way as new comments.
        String commentJSON = StringEscapeUtils.escapeJava(commentEditText.getText().toString());

            String stringUrl = "https://www.photosite.example/photo/" + selectedImage.getID() + "/comment/reply?output=json";
            stringUrl = Utils.getWebserviceUrlWithBase(stringUrl);
            // Computed before addNewCommentOnPosition, which runs closeKeyBoard and clears
            // temporalComment when called on the UI thread. Example: replying to a1 under A sends
            // A's ID; replying to A also sends A's ID.
            String parentCommentID = temporalComment.getParentCommentID() == null?temporalComment.getID():temporalComment.getParentCommentID();
            LogUtils.showConsoleMessage("Reply to parent ID: " + parentCommentID);
            // add new comment to List
            addNewCommentOnPosition(replyCommentPosition + 1, commentEditText.getText().toString());

            ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder(stringUrl);
            request.addBodyParameter("form_id", "media_reply_comment")
                    .addBodyParameter("comment", commentJSON)
                    .addBodyParameter("parent_id", parentCommentID)
                    .setContentType("application/x-www-form-urlencoded")
                    .setTag("test")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            LogUtils.showConsoleMessage("Reply Comment data: " + response);
                            commentEditText.setText(R.string.empty);
                            // Written before the guard is released, the reverse of the order in
                            // onSendNewMessage.
                            commitLocalChanges(view);
                            isRequestingData = false;
                        }

                        @Override
                        public void onError(ANError error) {
                            // handle error
                            isRequestingData = false;
                        }
                    });
    }


    /**
     * A null comment opens no sheet; otherwise the sheet reports the chosen option back through
     * chooseOptionMenu.
     */
    public void showMenuMoreOptions(Comment user_comment){
        MoreCommentMenuBottomSheet menuDialog = new MoreCommentMenuBottomSheet();
        if(user_comment != null){
            menuDialog.user_comment = user_comment;
            menuDialog.moreListener = new OnCommentsMenuMoreOptionsListener() {
                @Override
                public void menuOptionSelected(int type, Comment current_user_comment) {
                    LogUtils.showConsoleMessage("Menu Selecte from :" + type);
                    chooseOptionMenu(type, current_user_comment);
                }
            };
            menuDialog.show(getSupportFragmentManager(), menuDialog.getTag());
        }

    }

    /**
     * Hides the keyboard first, then opens the options sheet after 200 ms.
     */
    public void reportComment(final Comment userComment) {
        closeKeyBoard();
        // Created on the UI thread, so the Handler posts to the main looper where the sheet can be
        // shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showMenuMoreOptions(userComment);
            }
        }, 200);

    }

    /**
     * Option types other than the two report options are ignored.
     */
    public final void chooseOptionMenu(int type, Comment comment) {
        if(type == MoreCommentMenuBottomSheet.MENU_OPTION_REPORT_USER){
            openReportUserScreen(comment);
        } else if (type == MoreCommentMenuBottomSheet.MENU_OPTION_REPORT_COMMENT){
            openReportCommentScreen(comment);
        }
    }

    /**
     * Same extras as openReportUserScreen plus the report type marking a comment report; the
     * follow button is hidden in both.
     */
    public void openReportCommentScreen(Comment userComment) {
        String username = userComment.getUserName();
        String userThumbnailUrl = userComment.getAvatar();
        String userIDString = "" + userComment.getUserID();

        Intent i = new Intent(this, ReportUserActivity.class);
        i.putExtra(ReportUserActivity.ARG_USER_NAME, username);
        i.putExtra(ReportUserActivity.ARG_USER_ID, userIDString);
        i.putExtra(ReportUserActivity.ARG_USER_AVATAR_URL, userThumbnailUrl);
        i.putExtra(ReportUserActivity.ARG_DISPLAY_BTN_FOLLOW, false);
        i.putExtra(ReportUserActivity.ARG_DISPLAY_REPORT_TYPE, ReportUserActivity.ARG_DISPLAY_REPORT_TYPE_COMMENT);
        // The request code comes from PhotoInfoActivity.
        startActivityForResult(i, PhotoInfoActivity.PHOTO_INFO_ACTIVITY_REPORT);

    }

    /**
     * Opens the report screen for the comment's author, without a report type extra.
     */
    public void openReportUserScreen(Comment userComment) {
        String username = userComment.getUserName();
        String userThumbnailUrl = userComment.getAvatar();
        String userIDString = "" + userComment.getUserID();

        Intent i = new Intent(this, ReportUserActivity.class);
        i.putExtra(ReportUserActivity.ARG_USER_NAME, username);
        i.putExtra(ReportUserActivity.ARG_USER_ID, userIDString);
        i.putExtra(ReportUserActivity.ARG_USER_AVATAR_URL, userThumbnailUrl);
        i.putExtra(ReportUserActivity.ARG_DISPLAY_BTN_FOLLOW, false);
        startActivityForResult(i, PhotoInfoActivity.PHOTO_INFO_ACTIVITY_REPORT);

    }

    /**
     * Binds the flat comment list to rows with a swipe-to-reveal reply button, an avatar and
     * connector lines, and also inserts rows. Its insert methods rely on the list order built in
     * getCommentsList, where each reply directly follows its parent or sibling replies.
     */
    public class CommentContentAdapter extends RecyclerView.Adapter<CommentContentAdapter.ViewHolder> {

        public ArrayList<Comment> mDataset;

        public Context context;

        /**
         * Opens the author's profile. The row index comes from the view tag set in
         * onBindViewHolder.
         */
        public View.OnClickListener onItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();

                Comment selectedComment = mDataset.get(position);

                //send intent to UserProfile activity
                Intent i = new Intent(CommentsActivity.this, UserProfileActivity.class);
                //Adding params for intent
                i.putExtra(UserProfileActivity.ARG_USER_NAME, selectedComment.getUserName());

                CommentsActivity.this.startActivity(i);
            }
        };

        public View.OnClickListener getOnItemClickListener() {
            return onItemClickListener;
        }

        public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        // Provide a suitable constructor (depends on the kind of dataset)
        public CommentContentAdapter(ArrayList<Comment> myDataset, Context context, OnCommentItemListener listener) {
            // Keeps the list itself, so changes made through the activity's mCommentsData
            // reference are the adapter's data too.
            mDataset = myDataset;
            this.context = context;
            this.listener = listener;
        }

        public OnCommentItemListener listener;

        /**
         * Tracks the open or closed state of each swipe row by a string key, which is the bind
         * position.
         */
        public final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

        /**
         * Every row uses the same layout, whatever viewType is.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_list_item, parent, false);
            return new ViewHolder(v);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            final Comment item = mDataset.get(position);
            // The profile listeners read mDataset at this bind position when clicked; the more
            // options and reply listeners read the row's current adapter position.
            final String textToShare = item.getComment();
            // Key for viewBinderHelper; after inserts above a row, its key no longer matches its
            // current index.
            String id = String.valueOf(position);
            viewBinderHelper.bind(holder.swipeLayout, id);
            // Opening one row's swipe panel closes any other open panel.
            viewBinderHelper.setOpenOnlyOne(true);
            holder.more_options_btn.setTag(position);
            holder.more_options_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current adapter index is read at click time, and a row being removed or
                    // not yet laid out returns NO_POSITION and is ignored.
                    final int index = holder.getAdapterPosition();
                    if(index == RecyclerView.NO_POSITION){
                        return;
                    }
                    if(mDataset != null){
                        Comment item = mDataset.get(index);
                        if(item != null){
                            if(listener != null){
                                listener.reportComment(item, index);
                            }
                            LogUtils.showConsoleMessageWithPriority("Button Clicked with username: " + item.getUserName() + " >> user ID: " + item.getUserID(), LogUtils.kPriorityOnlyDisplayDebug);
                        }
                    }
                }
            });
            holder.replyContainer.setTag(position);
            holder.replyContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reply target uses the current index, but the swipe panel to close is
                    // keyed by the bind position, as bind() registered it.
                    final int index = holder.getAdapterPosition();
                    String positionString = String.valueOf(position);
                    if(index == RecyclerView.NO_POSITION){
                        // Even when the row has no position, its swipe panel is closed.
                        viewBinderHelper.closeLayout(positionString);
                        return;
                    }
                    final Comment item = mDataset.get(index);
                    if(item != null){
                        if(listener != null) {
                            LogUtils.showConsoleMessage("Click reply with id: " + item.getID() + " parent username: " + item.getUserName() );
                            listener.replyComment(item, index);

                        }
                    }
                    viewBinderHelper.closeLayout(positionString);
                }
            });
            // Reverses the escapeJava applied when sending, so stored escapes show as real
            // characters.
            holder.textTitleTextView.setText(StringEscapeUtils.unescapeJava(item.getComment()));

            holder.usernameTextView.setText(item.getUserName());
            String thumbUrlString = item.getAvatarStringURL();
            LogUtils.showConsoleMessage("currentComment.getAvatarStringURL(): " + thumbUrlString);
            // An empty avatar URL shows the default avatar drawable.
            if(!thumbUrlString.isEmpty()) {

                // When Global.useLastGlideVersion is false, this branch sets no image from the
                // URL.
                if(Global.useLastGlideVersion){
                    // 15 dp corner radius converted to pixels for the current screen density.
                    int radiuIntValue = ScreenUnitTools.convertDpToPixels(15, context.getApplicationContext());
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.avatar)
                            .transforms(new CenterCrop(), new RoundedCorners(radiuIntValue));



                    // The cross-fade path shows the center-cropped, rounded-corner drawable. The
                    // other path decodes a Bitmap and replaces it with a fully circular drawable.
                    if(Global.useCrossFadeAnimtationGlide) {
                        Glide.with(context)
                                .load(thumbUrlString)
                                .apply(options)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.userProfileThumbnail);

                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(thumbUrlString)
                                .apply(options)
                                .into(new BitmapImageViewTarget(holder.userProfileThumbnail) {
                                    @Override
                                    public void setResource(Bitmap resource) {
                                        // setCircular(true) makes the drawable a circle, so the
                                        // rounded-corner transform matters only while the
                                        // placeholder shows.
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        holder.userProfileThumbnail.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                    }
                }
            } else {
                // Uses the activity's base context for the drawable, unlike the Glide calls, which
                // use the adapter's context.
                holder.userProfileThumbnail.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.avatar));
            }
            // Both profile listeners read these tags, so they use the bind position, not the
            // current adapter index.
            holder.commentMainContent.setTag(position);

            holder.commentMainContent.setOnClickListener(onItemClickListener);
            // VBImageView carries its own tag value through setTagId and getTagId, which
            // onItemClickListenerImageView reads.
            holder.userProfileThumbnail.setTagId(position);
            holder.userProfileThumbnail.setOnClickListener(onItemClickListenerImageView);

            // DRAW LINE
            if(item.isReplyComment()) {
                // si tiene  a continuacion otro comentario con lineas , actualizamos solamente la linea hacia arriba
                // en caso contrario, ponemos ambas lineas visible
                int currentReplyPosition = position + 1;
                // A reply whose next row is another reply shows both lines; a reply that is last
                // in the list or followed by a top-level comment shows only the upper line.
                // Example: rows A, a1, a2, B give a1 BOTH and a2 ONLY_UP.
                if(currentReplyPosition > mDataset.size()-1) {
                    // el index es mayor al arreglo
                    holder.updateLines(LINES_STATE_ONLY_UP);
                } else {

                    // Inside the range, so the next row can be read.
                    Comment currentComment = mDataset.get(currentReplyPosition);
                    if (currentComment.isReplyComment()) {
                        holder.updateLines(LINES_STATE_BOTH);
                    } else {
                        holder.updateLines(LINES_STATE_ONLY_UP);
                    }
                }
            } else if(item.isHasReplyComments()){
                // draw only second option lines
                holder.updateLines(LINES_STATE_ONLY_DOWN);
            } else {
                // A top-level comment with no flagged replies draws no lines.
                holder.updateLines(LINES_STATE_NONE);
            }
        }


        /**
         * Opens the author's profile for avatar taps; clicks on other view types do nothing.
         */
        public View.OnClickListener onItemClickListenerImageView = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v instanceof VBImageView) {
                    int position = ((VBImageView)v).getTagId();

                    Comment selectedComment = mDataset.get(position);

                    //send intent to UserProfile activity
                    Intent i = new Intent(CommentsActivity.this, UserProfileActivity.class);
                    //Adding params for intent
                    i.putExtra(UserProfileActivity.ARG_USER_NAME, selectedComment.getUserName());

                    CommentsActivity.this.startActivity(i);
                }
            }
        };


        /**
         * Inserts at an explicit index. With Global.avoidCrashOnItemsRecyclerView set, an
         * exception from the item notification falls back to a full refresh.
         */
        public void add(int position, Comment item) {
            mDataset.add(position, item);
            // The data change happens first in both branches; only the notification differs.
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemInserted(position);
                } catch (Exception exc) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemInserted(position);
            }
        }


        /**
         * Adds a reply at the end of its parent's group. Example: rows A, a1, B with A flagged as
         * having replies: getPosition gives 0, the scan gives 2, and the reply lands between a1
         * and B.
         */
        public void addReplyItem(Comment item, String parent_id) {

            LogUtils.showConsoleMessage("add comment to parent : " + parent_id);
            // get parent position
            final int parentPosition = getPosition(parent_id);

            // scan the position to add the item on the next available position in the recycler
            int indexPositionToAdd = foundNextPositionToAdd(parentPosition, parent_id);
            // update line
            Comment currentParent = mDataset.get(parentPosition);
            // A parent not yet flagged has its reply placed directly below it, and the flag is set
            // so the parent draws its down line.
            if(currentParent.isHasReplyComments() == false){
                indexPositionToAdd = parentPosition + 1;
                currentParent.setHasReplyComments(true); // update line logic
            }
            // Both branches insert the same way; the flag only adds a fallback to a full refresh
            // if a notification throws.
            if (Global.avoidCrashOnItemsRecyclerView) {
                mDataset.add(indexPositionToAdd, item);
                try {
                    notifyItemInserted(indexPositionToAdd);
                    // Rebinds the row above the new one so its line state can change, for example
                    // from ONLY_UP to BOTH for the former last reply.
                    notifyItemChanged(indexPositionToAdd-1);
                } catch (Exception exc) {
                    notifyDataSetChanged();
                }
            } else {
                mDataset.add(indexPositionToAdd, item);
                notifyItemInserted(indexPositionToAdd);
                notifyItemChanged(indexPositionToAdd-1);
            }

        }

        /**
         * Counts consecutive rows after the parent whose parent ID equals parent_id and returns
         * the first index past them. Example: parent at 2, rows 3 and 4 are its replies and row 5
         * is not, so the result is 5; with no matching rows it is parentPosition + 1.
         */
        public final int foundNextPositionToAdd(int parentPosition, String parent_id) {
            int currentPosition = parentPosition + 1;
            int positionToAdd = currentPosition; // moves forward while the scanned items belong to the parent's replies
            // The scan stops at the first non-matching row, so it relies on replies being
            // contiguous under their parent.
            for(int i = currentPosition; i < mDataset.size() ; i++ ) {
                Comment cItem = mDataset.get(i);
                LogUtils.showConsoleMessage("current item id: " + currentPosition + "parent id: " + parent_id + " cItem prentid: " + cItem.getParentCommentID() + "cItem currentID: " + cItem.getID());
                // comentario pertenece al cluster?
                if( cItem.getParentCommentID() != null && cItem.getParentCommentID().equals(parent_id) ) {
                    // currentPosition only feeds the log line; positionToAdd is the result.
                    positionToAdd = positionToAdd + 1;
                    currentPosition = currentPosition + 1;
                } else {
                    // first item outside the reply group: insert before it
                    break;
                }
            }

            // Can equal mDataset.size(), which ArrayList.add accepts as an append.
            return positionToAdd;
        }

        /**
         * Linear search by comment ID. Example: IDs [7, 9, 12] searched for "9" give 1. When no ID
         * matches, the loop finishes and the result equals the list size.
         */
        public final int getPosition(String comment_id) {
            int index = 0;
            for(int i = 0; i < mDataset.size(); i++) {
                Comment item = mDataset.get(i);
                // Calls equals on each item's ID, so every ID in the list must be non-null here.
                if(item.getID().equals(comment_id)) {
                    LogUtils.showConsoleMessage(" Item founded : " + comment_id + "  index: " + index );
                    break;
                }
                index++;
            }

            // index moves in step with i, so it is the position of the first match.
            return index;
        }

        /**
         * Appends and notifies the last index, with the same full-refresh fallback as add.
         */
        public void addLastPosition(Comment item) {
            mDataset.add(item);
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemInserted(mDataset.size() - 1);
                } catch (Exception exc) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemInserted(mDataset.size() - 1);
            }
        }

        /**
         * Finds the item with indexOf, which uses Comment's equals, and removes it at that index.
         */
        public void remove(Comment item) {
            int position = mDataset.indexOf(item);
            mDataset.remove(position);
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRemoved(position);
                } catch (Exception exc) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemRemoved(position);
            }

        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder {
            public View upLine;
            public View downLine;
            public VBTextView textTitleTextView;
            public VBImageView userProfileThumbnail;
            public VBTextView usernameTextView;
            public ImageButton more_options_btn;
            public RelativeLayout commentMainContent;
            public RelativeLayout replyContainer;
            public SwipeRevealLayout swipeLayout;
            public ViewHolder(View v) {
                super(v);
                textTitleTextView = (VBTextView) v.findViewById(R.id.comment_item_comment);
                userProfileThumbnail = (VBImageView) v.findViewById(R.id.comment_item_thumbnail);
                usernameTextView = (VBTextView) v.findViewById(R.id.comment_item_username);
                commentMainContent = (RelativeLayout) v.findViewById(R.id.comment_main_content_item);
                upLine  = v.findViewById(R.id.upLineIndicator);
                downLine  = v.findViewById(R.id.downLineIndicator);
                replyContainer = (RelativeLayout) v.findViewById(R.id.replyButtonContainer);
                more_options_btn = (ImageButton) v.findViewById(R.id.me_options);
                swipeLayout = (SwipeRevealLayout) v.findViewById(R.id.swipeCommentContainer);
            }

            /**
             * Maps the four line states to the visibility of the up and down connectors; any other
             * value leaves both as they were.
             */
            public void updateLines(int state) {

                if(state == LINES_STATE_NONE) {
                    upLine.setVisibility(View.GONE);
                    downLine.setVisibility(View.GONE);
                }  else if (state == LINES_STATE_ONLY_UP) {
                    upLine.setVisibility(View.VISIBLE);
                    downLine.setVisibility(View.GONE);
                } else if (state == LINES_STATE_ONLY_DOWN) {
                    upLine.setVisibility(View.GONE);
                    downLine.setVisibility(View.VISIBLE);
                } else if (state == LINES_STATE_BOTH) {
                    upLine.setVisibility(View.VISIBLE);
                    downLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }




    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Writes the current photos list back under myLocalKey. Nothing happens when photos is null.
     */
    public void commitLocalChanges(View view){
        if(photos != null) {
            SharedPreferences userPreferences = getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = userPreferences.edit();
            // The remove and the put are in the same editor, so the key ends up holding the new
            // value; if serialization throws, only the remove is applied.
            editor.remove(myLocalKey);
            try {
                editor.putString(myLocalKey,
                        ObjectSerializer.serialize(photos));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // apply() writes in the background without blocking the UI thread.
            editor.apply();
        }

    }

    /**
     * Removes the stored photo list; called from finish() on every close.
     */
    public void deleteLocalChanges(){
        if(photos != null) {
            SharedPreferences userPreferences = getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = userPreferences.edit();
            editor.remove(myLocalKey);
            editor.apply();
        }
    }

    // Bus events
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AwardsActivity.MessageEvent event) {
    }

    // Listener and Keyboard
    public final void moveFooter(boolean moveUP) {
        // Moving up shifts the footer by minus half the screen height; the other case shifts it by
        // plus half the screen height, not back to zero. Both animations last 500 ms.
        final int transY = -(Utils.getScreenHeight(this) / 2);
        final int transY_normal = Utils.getScreenHeight(this) / 2;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (moveUP) {
                    m_footer_view.animate().translationY(transY).setDuration(500).start();
                } else {
                    m_footer_view.animate().translationY(transY_normal).setDuration(500).start();
                }

            }
        });

    }

    /**
     * Preferences key for the stored photo list, taken from the Intent in onCreate.
     */
    public String myLocalKey;

    public VBEditText commentEditText;
    public LinearLayout m_footer_view;
    public RelativeLayout overLayoutKeyboardControl;

    public RelativeLayout keyboardContainerView;
    public static RoundedBitmapDrawable dr;
    /**
     * Only unregistered in onDestroy, and only when set.
     */
    public SoftKeyboard softKeyboard;

    /**
     * Deserialized in onCreate from preferences and written back by commitLocalChanges.
     */
    public ArrayList<Photo> photos;
    /**
     * Intent extra key whose boolean value asks onResume to open the keyboard.
     */
    public static String kForceOpenKeyboard = "writeComment";

    /**
     * Set from the Intent and cleared after its first use in onResume.
     */
    public boolean openKeyboard = false;

    /**
     * Detects the soft keyboard by watching the window's visible height change between layout
     * passes, and shows or hides keyboardContainerView to match.
     */
    public final void setupListenerKeyboard() {

        // Watch the top level view to detect when the soft keyboard is shown or hidden
        final View activityRootView = getWindow().getDecorView();
        // The listener holds its own state, the previous height and a reused Rect, across calls.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // visible height measured on the previous layout pass
            public int lastVisibleDecorViewHeight;

            // visible frame of the window, without navigation bar, keyboard and other non-visible space
            public final Rect windowVisibleDisplayFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                // get current visible window frame size
                activityRootView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);

                // Height of the visible frame, which shrinks when a keyboard covers part of the
                // window.
                final int visibleDisplayHeight = windowVisibleDisplayFrame.height();

                // Changes of 150 px or less count as layout noise, not as the keyboard opening or
                // closing.
                int threshold = 150;
                // first time initialisation skip this
                if (lastVisibleDecorViewHeight != 0) {

                    // visible height shrank: the keyboard has just been shown
                    if (lastVisibleDecorViewHeight > (visibleDisplayHeight + threshold)) {
                        // Keyboard height is the decor view height minus the visible frame bottom.
                        // Example: a 2000 px decor view with the frame ending at 1100 gives 900.
                        final int keyboardHeight = activityRootView.getHeight() - windowVisibleDisplayFrame.bottom;

                        LogUtils.showConsoleMessage("Keyboard Shownd with height: " + keyboardHeight);

                        // Sizes the placeholder area before showing it, so it appears at the new
                        // height.
                        setupKeygaordHeight(keyboardHeight);
                        keyboardContainerView.setVisibility(View.VISIBLE);

                    }
                    // visible height grew: the keyboard has been hidden
                    else if (lastVisibleDecorViewHeight + threshold < visibleDisplayHeight) {
                        LogUtils.showConsoleMessage("Keyboard Must be hidden ");
                        // Hides the placeholder area when the visible height has grown by more
                        // than the threshold.
                        keyboardContainerView.setVisibility(View.GONE);
                    }
                }

                // save current height for the next call
                lastVisibleDecorViewHeight = visibleDisplayHeight;
            }
        });
    }

    /**
     * Sets keyboardContainerView's height to the keyboard height minus an offset. The offset is
     * the theme's action bar size when it resolves, otherwise the navigation bar height. Example:
     * 900 px keyboard and 168 px action bar give 732 px.
     */
    public final void setupKeygaordHeight(int keyboardHeight){
        int dpKeyboardHeight = Utils.getNavBarHeight(this);
        TypedValue tv = new TypedValue();
        // When the theme defines actionBarSize, that value replaces the navigation bar height read
        // above.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            dpKeyboardHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
        }

        LogUtils.showConsoleMessage("htoDP: " + dpKeyboardHeight);
        ViewGroup.MarginLayoutParams rel_btn = (ViewGroup.MarginLayoutParams)keyboardContainerView.getLayoutParams();
        // Changing the layout params alone does not resize the view; requestLayout below applies
        // the new height.
        rel_btn.height = keyboardHeight - dpKeyboardHeight;
        keyboardContainerView.requestLayout();
    }

    /**
     * Posted to the UI thread so reply and close code can call it from any thread; it shows or
     * hides the tap-to-close overlay.
     */
    public final void updateKeyboardControl(final boolean visible){
        runOnUiThread(new Runnable() {
             @Override
             public void run() {
                if(visible) {
                    overLayoutKeyboardControl.setVisibility(View.VISIBLE);
                } else {
                    overLayoutKeyboardControl.setVisibility(View.GONE);
                }
             }
        });
    }





}
