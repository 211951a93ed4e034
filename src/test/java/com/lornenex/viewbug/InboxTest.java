/*
 * Robolectric tests that drive the inbox, conversation, compose and PhotoChat screens against the
 * local test server held by the inherited base class. Each test signs in, builds an activity with
 * Robolectric, and polls with waitFor until its asynchronous loads land. Where a tap only records
 * an intent, the test builds the next activity from that intent or hands back a result by hand.
 * Tests that stop the server restart it in a finally block, so later tests still find it running.
 * Helpers post forms straight to the server's web API to seed users and messages, and search
 * nested fragment managers.
 */
package com.lornenex.viewbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornenex.viewbug.adapters.DiscoverSlidePageAdapter;
import com.lornenex.viewbug.fragments.AIFeedbackFragment;
import com.lornenex.viewbug.fragments.InboxMenuBottomSheet;
import com.lornenex.viewbug.fragments.PhotoChatAIFragment;
import com.lornenex.viewbug.fragments.TabDiscovertHomeFragment;
import com.lornenex.viewbug.model.photochat.PhotoChat;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;


import com.lornenex.viewbug.adapters.InboxMessagesAdapter;
import com.lornenex.viewbug.model.InboxMessage;
import com.lornenex.viewbug.model.OnboardMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The inbox, messages and PhotoChat AI. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest extends ServerTestBase {

    /** My inbox lists the conversation; opening it shows the messages; an empty reply is refused, a reply reaches bob. */
    @Test
    public void readInboxAndReply() {
        signIn("alice", "alice123");
        // setup() takes the activity through create, start and resume, which is when its first
        // load of conversations begins.
        InboxControllerActivity inbox = Robolectric.buildActivity(InboxControllerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InboxControllerActivity.class)).setup().get();
        // The list fills asynchronously, so reading source before the adapter has a row would find
        // it empty.
        waitFor("my conversations", () -> inbox.messagesAdapter.getItemCount() > 0);
        InboxMessage withBob = (InboxMessage) inbox.source.get(0);
        assertEquals("bob", withBob.getUserName());
        // View holders exist only once the list has laid out, so the click below needs position 0
        // to be bound first.
        waitFor("the row", () -> inbox.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // Clearing the started activities here means the intent read after the click is the one
        // that click fires.
        clearStarted();
        ((InboxMessagesAdapter.InboxMessageItem) inbox.recyclerView.findViewHolderForAdapterPosition(0)).contentViewItem.performClick();
        // Robolectric records the started intent without launching anything, so the conversation
        // is built from it by hand.
        Intent open = shadowOf(inbox).getNextStartedActivity();
        OnBoardMessagesActivity board = Robolectric.buildActivity(OnBoardMessagesActivity.class, open).setup().get();
        waitFor("the conversation", () -> board.messagesAdapter.getItemCount() == 2);
        // Whitespace-only text counts as empty, so sending it must show the refusal toast.
        board.nMessageTxtField.setText("  ");
        board.onSendButtonPressed(board.buttonSend);
        assertEquals("You can't send empty messages", ShadowToast.getTextOfLatestToast());
        board.nMessageTxtField.setText("See you at the contest");
        board.onSendButtonPressed(board.buttonSend);
        // Polling the server's own record of bob's messages shows the reply went over the network,
        // not only into the list.
        waitFor("the reply sent", () -> server.messagesTo("bob").contains("See you at the contest"));
        // The two loaded messages plus the one just sent make 3.
        assertEquals(3, board.messagesAdapter.getItemCount());
        board.onBackButtonPressed(null);
        assertEquals(Activity.RESULT_OK, shadowOf(board).getResultCode());
    }

    /** A conversation whose first load finds the server unreachable loads on a pull to refresh once it is back. */
    @Test
    public void conversationLoadsOnRefreshAfterAFailedLoad() throws Exception {
        signIn("alice", "alice123");
        InboxControllerActivity inbox = Robolectric.buildActivity(InboxControllerActivity.class).setup().get();
        waitFor("the row", () -> inbox.recyclerView.findViewHolderForAdapterPosition(0) != null);
        View row = ((InboxMessagesAdapter.InboxMessageItem) inbox.recyclerView.findViewHolderForAdapterPosition(0)).contentViewItem;
        assertTrue(row.isShown());
        clearStarted();
        row.performClick();
        Intent open = shadowOf(inbox).getNextStartedActivity();
        // Stopping the server after the intent is captured but before the conversation is built
        // makes that first load fail.
        stopServer();
        OnBoardMessagesActivity board = Robolectric.buildActivity(OnBoardMessagesActivity.class, open).setup().get();
        try {
            // Waiting for isLoadingItems to clear shows that the failed load releases its loading
            // flag.
            waitFor("the load to end", () -> !board.isLoadingItems);
        } finally {
            // Restarting in finally keeps the server up for later tests even if the wait above
            // times out.
            startServer();
        }
        // A fresh sign-in follows the restart, and then comes the same request a pull to refresh
        // makes.
        signIn("alice", "alice123");
        board.requestMessagesData(); // what a pull to refresh runs
        waitFor("the conversation", () -> board.messagesAdapter.getItemCount() == 2);
    }

    /** A pull to refresh of my inbox while the server is unreachable ends its spinner and frees the list to load again. */
    @Test
    public void inboxRefreshEndsWhenTheServerIsUnreachable() throws Exception {
        signIn("alice", "alice123");
        InboxControllerActivity inbox = Robolectric.buildActivity(InboxControllerActivity.class).setup().get();
        waitFor("my conversations", () -> inbox.messagesAdapter.getItemCount() > 0);
        stopServer();
        try {
            pullToRefresh(inbox.swipeRefreshLayout);
            // Both the spinner and the loading flag must clear; either one left set would fail the
            // wait.
            waitFor("the refresh to end", () -> !inbox.swipeRefreshLayout.isRefreshing() && !inbox.isLoadingItems);
        } finally {
            startServer();
        }
    }

    /** Switching my inbox to unread while the server is unreachable ends the spinner the switch shows. */
    @Test
    public void unreadSwitchEndsWhenTheServerIsUnreachable() throws Exception {
        signIn("alice", "alice123");
        InboxControllerActivity inbox = Robolectric.buildActivity(InboxControllerActivity.class).setup().get();
        waitFor("my conversations", () -> inbox.messagesAdapter.getItemCount() > 0);
        // Checking that the button is shown makes the click match a tap a user could make.
        assertTrue(inbox.filterButton.isShown());
        inbox.filterButton.performClick();
        // The menu is a bottom sheet, so its option views are reached through the fragment that
        // UploadTest.shown finds.
        View unread = UploadTest.shown(inbox.getSupportFragmentManager(), InboxMenuBottomSheet.class).getView().findViewById(R.id.inbox_option_2);
        assertTrue(unread.isShown());
        stopServer();
        try {
            unread.performClick();
            // The spinner appears at once on the switch, before any answer or failure arrives.
            assertTrue(inbox.swipeRefreshLayout.isRefreshing());
            waitFor("the switch to end", () -> !inbox.swipeRefreshLayout.isRefreshing() && !inbox.isLoadingItems);
        } finally {
            startServer();
        }
    }

    /** A form posted to the server's own web API, and its JSON answer. */
    static JSONObject post(String path, String form) throws Exception {
        // The port comes from the running server, so the request reaches the same instance the app
        // talks to.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setDoOutput(true);
        // Writing to the output stream sends the form as a POST body, and reading the input stream
        // completes the request.
        c.getOutputStream().write(form.getBytes());
        // The whole reply is parsed as one JSON object; an error status from the server makes
        // getInputStream throw instead.
        return new JSONObject(new String(c.getInputStream().readAllBytes()));
    }

    /** A new user, sent a first message by each of 21 new senders, signed in with the inbox open: two pages of the server's 20. */
    private static InboxControllerActivity inboxOf21Conversations(String user, String sender) throws Exception {
        // The signup reply carries the new user's numeric id under data.user.id, and the send
        // requests below need it as user_id.
        int id = post("user/signup?output=json", "username=" + user + "&email=" + user + "@example.com&password=secret")
                .getJSONObject("data").getJSONObject("user").getInt("id");
        for (int i = 1; i <= 21; i++) {
            // Each sender signs up in turn, and the th value from its reply authorises that
            // sender's message.
            String th = post("user/signup?output=json", "username=" + sender + i + "&email=" + sender + i + "@example.com&password=secret").getString("th");
            // With 21 senders and pages of 20, the 21st conversation can only arrive on a second
            // page.
            post("messages/send/" + user + "?output=json&th=" + th, "user_id=" + id + "&message=Hello+from+" + sender + i);
        }
        signIn(user, "secret");
        InboxControllerActivity inbox = Robolectric.buildActivity(InboxControllerActivity.class).setup().get();
        waitFor("my conversations", () -> inbox.messagesAdapter.getItemCount() > 0);
        return inbox;
    }

    /** An inbox of 21 conversations, two pages of the server's 20: scrolled to its end, it shows each conversation once. */
    @Test
    public void inboxPagesThroughEachConversationOnce() throws Exception {
        InboxControllerActivity inbox = inboxOf21Conversations("pen", "pal");
        assertTrue(inbox.recyclerView.isShown());
        // Each poll scrolls to the current last row so the list asks for the next page, and the
        // wait ends only once hasMoreItems turns false.
        waitFor("the end of my inbox", () -> {
            inbox.recyclerView.scrollToPosition(inbox.messagesAdapter.getItemCount() - 1);
            return !inbox.hasMoreItems;
        });
        // Exactly 21 rows shows the second page was appended once, with no page repeated or
        // dropped.
        assertEquals(21, inbox.messagesAdapter.getItemCount());
    }

    /** 21 unread conversations, two pages of the server's 20: with the unread filter, scrolled to its end, it shows each once. */
    @Test
    public void unreadPagesThroughEachConversationOnce() throws Exception {
        InboxControllerActivity inbox = inboxOf21Conversations("ink", "friend");
        assertTrue(inbox.filterButton.isShown());
        inbox.filterButton.performClick();
        // inbox_option_2 is the unread option of the inbox menu sheet.
        View unread = UploadTest.shown(inbox.getSupportFragmentManager(), InboxMenuBottomSheet.class).getView().findViewById(R.id.inbox_option_2);
        assertTrue(unread.isShown());
        unread.performClick();
        waitFor("the end of my unread conversations", () -> {
            inbox.recyclerView.scrollToPosition(inbox.messagesAdapter.getItemCount() - 1);
            return !inbox.hasMoreItems;
        });
        assertEquals(21, inbox.messagesAdapter.getItemCount());
    }

    /** "New message" in the inbox: pick dave by name, send; the message is in dave's inbox and the conversation opens. */
    @Test
    public void sendNewMessage() {
        signIn("alice", "alice123");
        InboxControllerActivity inbox = Robolectric.buildActivity(InboxControllerActivity.class).setup().get();
        clearStarted();
        inbox.compose_button.performClick();
        Intent composeIntent = shadowOf(inbox).getNextStartedActivityForResult().intent;
        ComposeInboxMessageActivity compose = Robolectric.buildActivity(ComposeInboxMessageActivity.class, composeIntent).setup().get();
        compose.nComposeSearchBar.setQuery("dav", false);
        // Suggestions arrive asynchronously for the typed prefix, so position 0 must be an
        // autocomplete row before it is read.
        waitFor("the name suggestions", () -> compose.recyclerView.findViewHolderForAdapterPosition(0) instanceof InboxMessagesAdapter.InboxAutoCompleteMessageItem);
        InboxMessagesAdapter.InboxAutoCompleteMessageItem row = (InboxMessagesAdapter.InboxAutoCompleteMessageItem) compose.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("dave", row.userTextView.getText().toString());
        row.buttonView.performClick();
        // Picking the suggestion puts the full name into the search bar and enables sending, and
        // the test waits for both.
        waitFor("compose mode", () -> compose.mSendButton.isEnabled() && compose.nComposeSearchBar.getQuery().toString().equals("dave"));
        compose.nMessageTxtField.setText("Welcome to the club, Dave");
        compose.onSendButtonPressed(compose.mSendButton);
        // A quick second tap sends nothing more.
        compose.onSendButtonPressed(compose.mSendButton);
        // Finishing marks the end of the send, so the server's record is checked only after it.
        waitFor("the message sent", compose::isFinishing);
        // A list of exactly one message shows the second tap sent nothing more.
        assertEquals(Arrays.asList("Welcome to the club, Dave"), server.messagesTo("dave"));
        clearStarted();
        // The compose result is fed back to the inbox by hand, and the inbox then starts the new
        // conversation.
        shadowOf(inbox).receiveResult(composeIntent, shadowOf(compose).getResultCode(), shadowOf(compose).getResultIntent());
        OnBoardMessagesActivity board = Robolectric.buildActivity(OnBoardMessagesActivity.class, shadowOf(inbox).getNextStartedActivity()).setup().get();
        waitFor("the new conversation", () -> board.messagesAdapter.getItemCount() == 2);
        // The sent message is the first entry of the new conversation's source.
        assertEquals("Welcome to the club, Dave", ((OnboardMessage) board.source.get(0)).message);
    }

    /**
     * Depth-first search for the first fragment of the given type, descending into the child
     * managers of added fragments only; returns null when none matches.
     */
    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Waits while letting the app's timers run (the chat holds its answers back for up to 2 s). */
    private static void waitWithClock(String what, BooleanSupplier done) {
        waitFor(what, () -> {
            // Each poll moves the app's clock 100 ms, so a 2 s hold-back is released after about
            // 20 polls.
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** Discover's PhotoChat AI page lists the characters; chatting with one about my photo brings its answer in place of the waiting dots. */
    @Test
    public void photoChatAboutMyPhoto() {
        // signIn returns the intent MainActivity is started with.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("carol", "carol123")).setup().get();
        waitFor("main tabs", () -> main.mainTabsFragment.tabLayout != null);
        ((View) main.mainTabsFragment.tabLayout.getIconView(1).getParent().getParent()).performClick();
        waitFor("the Discover tab", () -> find(main.getSupportFragmentManager(), TabDiscovertHomeFragment.class) != null);
        TabDiscovertHomeFragment discover = find(main.getSupportFragmentManager(), TabDiscovertHomeFragment.class);
        waitFor("Discover pages", () -> discover.viewPager != null && discover.viewPager.getAdapter() != null);
        // Jumping straight to the PhotoChat page with no animation avoids waiting for a scroll to
        // settle.
        discover.viewPager.setCurrentItem(DiscoverSlidePageAdapter.kScreenPhotoChatAI, false);
        waitFor("the PhotoChat page", () -> find(main.getSupportFragmentManager(), PhotoChatAIFragment.class) != null);
        PhotoChatAIFragment chats = find(main.getSupportFragmentManager(), PhotoChatAIFragment.class);
        // The character list and its adapter are static fields of PhotoChatAIFragment, so they are
        // read without the instance.
        waitFor("the characters", () -> PhotoChatAIFragment.mJustForYouContestsAdapter.getItemCount() > 0);
        // First time here: the welcome wizard opens first.
        nextStarted(main, WizardFirstimePhotoChatActivity.class);
        PhotoChat dave = (PhotoChat) PhotoChatAIFragment.mJustForYouContestData.get(0);
        // Opening the first character records an intent for its chat screen rather than showing
        // it.
        chats.openSliderContest(dave, 0, PhotoChatAIFragment.mJustForYouContestData);
        Intent open = nextStarted(main, PhotoChatBoardMessagesActivity.class);
        PhotoChatBoardMessagesActivity board = Robolectric.buildActivity(PhotoChatBoardMessagesActivity.class, open).setup().get();
        // The chat's header shows the character's photographer name.
        assertEquals(dave.getPhotogapher_name(), board.usernameLabel.getText().toString());
        clearStarted();
        board.findViewById(R.id.photo_button_id).performClick();
        Intent pickIntent = shadowOf(board).getNextStartedActivityForResult().intent;
        AIFeedbackActivity pick = Robolectric.buildActivity(AIFeedbackActivity.class, pickIntent).setup().get();
        AIFeedbackFragment photos = (AIFeedbackFragment) pick.getSupportFragmentManager().findFragmentById(R.id.fragment_host_container);
        waitFor("my photos to pick from", () -> photos.mAdapter.getItemCount() > 0);
        // Choosing a photo finishes the picker, and its result is then handed to the chat.
        photos.openFeedbackResultActivity(photos.mVoteContestData.get(0));
        assertTrue(pick.isFinishing());
        // Frame callbacks stop while paused, so the endless dots cannot keep the main looper busy
        // during the waits.
        ShadowChoreographer.setPaused(true); // the chat's waiting dots animate without end
        InboxMessagesAdapter bubbles = (InboxMessagesAdapter) ((RecyclerView) board.findViewById(R.id.inbox_recyclerview)).getAdapter();
        // The rows the list is told of, as it counts them, must stay the adapter's count.
        int[] told = {bubbles.getItemCount()};
        bubbles.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { told[0] += count; }
            @Override public void onItemRangeRemoved(int start, int count) { told[0] -= count; }
        });
        // Handing back the picker's result is what sends the photo and brings up the waiting dots.
        shadowOf(board).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        waitWithClock("the character's answer", () -> {
            // The last row must be the answer itself, an OnboardMessage starting "Dave here.", not
            // the dots still in its place.
            Object last = bubbles.getDataList().get(bubbles.getItemCount() - 1);
            return last instanceof OnboardMessage && String.valueOf(((OnboardMessage) last).message).startsWith("Dave here.");
        });
        // A change made without an insert or remove notice would leave told apart from the real
        // count.
        assertEquals(bubbles.getItemCount(), told[0]);
    }

    /** In a PhotoChat conversation, a line with quotes shows in my bubble as I typed it, and reaches the character so. */
    @Test
    public void photoChatLineShowsAsTyped() throws Exception {
        // Logging in through the web API gives the th token used to seed a first message to user
        // 4.
        String th = post("user/login?output=json", "username=carol&password=carol123").getString("th");
        post("messages/send/0?output=json&th=" + th, "user_id=4&message=Hello+Dave");
        signIn("carol", "carol123");
        // The character is built from JSON with user_id 4, the same user the seeded message went
        // to.
        PhotoChat dave = new PhotoChat(new JSONObject("{\"name\": \"Dave\", \"user_id\": 4, \"username\": \"dave\"}"), RuntimeEnvironment.getApplication());
        PhotoChatBoardMessagesActivity board = Robolectric.buildActivity(PhotoChatBoardMessagesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoChatBoardMessagesActivity.class).putExtra(PhotoChatBoardMessagesActivity.kItemSelected, dave)).setup().get();
        InboxMessagesAdapter bubbles = (InboxMessagesAdapter) board.recyclerView.getAdapter();
        // Two rows are expected once the conversation has loaded.
        waitFor("the conversation", () -> bubbles.getItemCount() == 2);
        ShadowChoreographer.setPaused(true); // the chat's waiting dots animate without end
        assertTrue(board.nMessageTxtField.isShown() && board.buttonSend.isShown());
        board.nMessageTxtField.setText("Is it \"sharp\" enough?");
        board.buttonSend.performClick();
        // Index 2 is the new bubble right after the two loaded rows, and it is read at once,
        // before any answer from the server.
        assertEquals("Is it \"sharp\" enough?", ((OnboardMessage) bubbles.getDataList().get(2)).message);
        // The server's record must hold the line unchanged too, quotes included.
        waitFor("the line sent", () -> server.messagesTo("dave").contains("Is it \"sharp\" enough?"));
    }
}
