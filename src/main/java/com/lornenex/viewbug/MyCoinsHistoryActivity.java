/*
 * Shows a paged list of coin history rows. onCreate finds the RecyclerView and attaches an adapter
 * over sourcesData. After a 10 ms post it adds a header row and requests the first page, and the
 * adapter's load-more callback asks for each later page. Each page is a GET whose "history" array
 * becomes one row per entry, appended after the header. isRequesting and current_page are the
 * shared state that keep a single request in flight and the page number in step.
 */
package com.lornenex.viewbug;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.adapters.CoinHistoryAdapter;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.coinhistory.ItemHistoryDefault;
import com.lornenex.viewbug.model.coinhistory.ItemHistoryHeader;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.Objects;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCoinsHistoryActivity extends ViewBugActivity {

    public boolean isRefreshing = false;

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    public CoinHistoryAdapter historyAdapter;
    /**
     * Handed to the adapter's constructor as its data list, so rows come through the adapter
     * rather than being added here directly.
     */
    public ArrayList<Object> sourcesData = new ArrayList<>();
    /**
     * Set before a page request starts and cleared in both callbacks; while true,
     * getCoinsHistoryData returns at once.
     */
    public boolean isRequesting = false;

    /**
     * Last page asked for: starting at 0, the first request is pre-incremented to page 1.
     */
    public int current_page = 0;
    /**
     * Written by setupParseData: false once a page returns an empty history array.
     */
    public boolean is_more_items = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_coins_history);

        setupConfigurationView();

        // Sizes the placeholder view to the device status bar height; layouts without that view
        // skip this.
        View statusbarView = findViewById(R.id.blackStatusBar);
        if (statusbarView != null) {
            int statusBarHeight = Utils.getStatusBarHeight(this);
            ViewGroup.LayoutParams layoutParams = statusbarView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusbarView.requestLayout();
        }

        // Setup history list
        mLayoutManager = new LinearLayoutManagerWrapper(this);
        // recyclerView must already have been looked up by setupConfigurationView, or this call
        // has no view to act on.
        recyclerView.setLayoutManager(mLayoutManager);

        historyAdapter = new CoinHistoryAdapter(sourcesData, this, "coinsHomeItems");
        historyAdapter.setReceiverId(this.getClass().getName());

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.swapAdapter(historyAdapter, false);
                historyAdapter.notifyDataSetChanged();
            }
        });

        // Every load-more event goes through getCoinsHistoryData, so events that arrive while a
        // page is loading are dropped by the isRequesting guard.
        historyAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void saveOnStateForItems() {
            }

            @Override
            public void onLoadMore() {
                getCoinsHistoryData();
            }
        });

        // Queued after onCreate so the header is added before any page rows, which keeps it the
        // first item in the list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupView();
                getCoinsHistoryData();
            }
        }, 10);
    }

    public void setupConfigurationView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    public final void setupView() {
        addHeader();
    }

    @Override
    public void showErrorAlert() {
        // Handler for errors
        showMessageAlert(getBaseContext().getResources().getString(R.string.error_during_process_msg));
    }

    /**
     * Fetches the next page and appends its rows. current_page advances before the request and is
     * set back if that request fails, so the next call asks for the same page again.
     */
    public void getCoinsHistoryData() {

        // A second call while a page is loading is ignored rather than queued.
        if (isRequesting) {
            return;
        }
        isRequesting = true;

        // Load next page of the history

        int nextPage = ++current_page;
        // For example, with current_page at 0 the pre-increment makes nextPage 1 and the query
        // ends in page=1.
        String url = String.format("https://www.lornenex.com/mycoins/history" +
                "?output=json&page=%d", nextPage);
        url = Utils.getWebserviceUrlWithBase(url);

        LogUtils.showConsoleMessage("History url : " +url );

        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder<>(url);
        requestBuilder.setCacheControl(CacheControl.FORCE_NETWORK);
        requestBuilder.setTag("mycoinnshistory");
        requestBuilder.setPriority(Priority.MEDIUM);
        ANRequest anRequest = requestBuilder.build();
        anRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                JSONObject dataResponse = response.optJSONObject("data");
                LogUtils.showConsoleMessage("Response my coins photo: " + dataResponse);

                // optJSONObject yields null when "data" is missing or not an object, and the
                // instanceof test is false for null, so such responses add no rows.
                if (dataResponse instanceof JSONObject) {
                    setupParseData(dataResponse);
                }
                // Cleared only after the rows are added, so a load-more fired during parsing
                // cannot start an overlapping request.
                isRequesting = false;
            }
            @Override
            public void onError(ANError anError) {

                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
                Objects.toString(anError);
                // Rolls the counter back: if page 3 fails, current_page returns to 2 and the next
                // call asks for page 3 again.
                current_page = nextPage - 1;
                showErrorAlert();
                isRequesting = false;
            }
        });
    }

    /**
     * Appends one row per entry of the "history" array; a null input or one without that key
     * leaves the list and is_more_items untouched.
     */
    public void setupParseData(@Nullable final JSONObject jsonResponse) {
        // Uodate the UI here
        JSONArray itemsArray = null;

        if (jsonResponse != null && jsonResponse.has("history")){
            // GET ITEMS
            itemsArray =jsonResponse.optJSONArray("history");
            if (itemsArray != null){
                // A non-empty page keeps paging on; an empty array marks the end of the history.
                is_more_items = itemsArray.length() > 0;
                int i = 0;
                for (i = 0; i < itemsArray.length(); i++) {
                    // optJSONObject gives null for an entry that is not an object, and that null
                    // is passed on to the row model as it is.
                    JSONObject itemJson = itemsArray.optJSONObject(i);
                    addRowWith(itemJson);
                }
            }
        }
    }

    public final void addHeader() {
        ItemHistoryHeader header = new ItemHistoryHeader();
        // Both row builders do nothing until the adapter exists, which onCreate sets up before the
        // delayed post runs.
        if (historyAdapter != null) {
            historyAdapter.addStack(header);
        }
    }

    public final void addRowWith(JSONObject inputJSON) {
        ItemHistoryDefault defaultItem = new ItemHistoryDefault(inputJSON);

        if (historyAdapter != null) {
            historyAdapter.addStack(defaultItem);
        }
    }

}
