/*
 * Shows the signed-in user's notifications in a RecyclerView whose first row is the inbox header,
 * followed by notifications fetched one page at a time. onCreateView builds the adapter over the
 * shared notifications list and adds a scroll listener. loadFirstTimeView resets that list and
 * asks for the first page, and the scroll listener asks for each later page as the end comes into
 * view. requestNotifications appends parsed items to the same list, and showList refreshes the
 * adapter, the progress view and the empty view. The header row calls back through
 * NotificationHeaderListener to open the inbox, digest, points and challenge screens.
 */
package com.lornenex.viewbug.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.ContestDigestActivity;
import com.lornenex.viewbug.HomeMyChallengeActivity;
import com.lornenex.viewbug.InboxControllerActivity;
import com.lornenex.viewbug.MyPointsActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.NotificationAdapter;
import com.lornenex.viewbug.interfaces.NotificationHeaderListener;
import com.lornenex.viewbug.model.BaseNotification;
import com.lornenex.viewbug.model.Notification;
import com.lornenex.viewbug.model.NotificationHeaderInbox;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.CacheControl;

/**
 * The signed-in user's notifications: the inbox row, then every notification of
 * user/notifications/all, a page at a time as the list is scrolled, on NotificationAdapter.
 */
public class NotificationsFragment extends ViewBugFragment implements NotificationHeaderListener {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * The adapter gets this same list object, so items added here appear after
     * notifyDataSetChanged. Index 0 holds the inbox header, which is why one item counts as empty
     * below.
     */
    public ArrayList<BaseNotification> notifications = new ArrayList<>();
    public NotificationAdapter adapter;
    public View currentView;
    /**
     * Number of the last page received; the next request asks for page + 1, so the first request
     * asks for page 1.
     */
    public int page = 0;
    /**
     * Cleared when a page comes back with no items; after that, requestNotifications returns
     * without sending a request.
     */
    public boolean hasMore = true;
    public boolean loaded = false;

    public static NotificationsFragment newInstance(String param1, String param2) {
        NotificationsFragment fragment = new NotificationsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = inflater.inflate(R.layout.fragment_notifications, container, false);
        RecyclerView list = currentView.findViewById(R.id.notifications_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        adapter = new NotificationAdapter(notifications, getContext(), this, getActivity(), this);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires only on downward scrolls, once the last visible row is within two of the
                // end. With 22 rows (the header plus 21 notifications) the load starts when row
                // index 20 shows. Repeated scroll events while a page is loading are dropped by
                // the isRequesting check.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= notifications.size() - 2) {
                    requestNotifications();
                }
            }
        });
        loadFirstTimeView();
        return currentView;
    }

    /** Loads the first page once; later calls (the tab shown again) keep the list. */
    public void loadFirstTimeView() {
        if (!loaded && currentView != null) {
            loaded = true;
            notifications.clear();
            notifications.add(new NotificationHeaderInbox());
            page = 0;
            hasMore = true;
            requestNotifications();
        }
    }

    public void requestNotifications() {
        // Keeps rapid scroll events from starting overlapping requests, and stops paging after the
        // last page.
        if (isRequesting || !hasMore) {
            return;
        }
        isRequesting = true;
        currentView.findViewById(R.id.notifications_progress).setVisibility(View.VISIBLE);
        String url = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/user/notifications/all?output=json&page=" + (page + 1));
        // FORCE_NETWORK skips the HTTP cache, so each page reflects the server's current
        // notifications.
        new ANRequest.GetRequestBuilder(url).setCacheControl(CacheControl.FORCE_NETWORK).setTag("requestNotifications")
                .setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                isRequesting = false;
                JSONArray items = response.optJSONArray("items");
                // A missing items array counts as zero items, which ends paging below.
                int count = items == null ? 0 : items.length();
                for (int i = 0; i < count; i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (item != null) {
                        notifications.add(new Notification(item));
                    }
                }
                // page advances only on success. For example, after two good pages page is 2 and
                // the next request asks for page 3.
                page++;
                // An empty page is taken as the end of the list.
                hasMore = count > 0;
                showList();
            }

            @Override
            public void onError(ANError anError) {
                // Only the flag is cleared on failure; page and hasMore stay as they were, so the
                // next scroll near the end retries the same page.
                isRequesting = false;
                LogUtils.showConsoleMessage("Notifications request failed: " + anError.getMessage());
                showList();
            }
        });
    }

    private void showList() {
        if (currentView == null) {
            return;
        }
        currentView.findViewById(R.id.notifications_progress).setVisibility(View.GONE);
        // A size of one means only the inbox header is present, so the empty view stays visible
        // until a notification loads.
        currentView.findViewById(R.id.notifications_empty).setVisibility(notifications.size() <= 1 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(getContext(), screen));
    }

    @Override
    public void onMyMessagesSelected() {
        open(InboxControllerActivity.class);
    }

    @Override
    public void onMyContestDigestSelected() {
        open(ContestDigestActivity.class);
    }

    @Override
    public void onMyPointsSelected() {
        open(MyPointsActivity.class);
    }

    @Override
    public void openPDFFileWithURL(String urlNow) {
        // Only a ViewBugActivity host can open the page; under any other host the call does
        // nothing.
        if (getActivity() instanceof ViewBugActivity) {
            ((ViewBugActivity) getActivity()).openWebPage(urlNow);
        }
    }

    @Override
    public void openChallengeScreen() {
        open(HomeMyChallengeActivity.class);
    }
}
