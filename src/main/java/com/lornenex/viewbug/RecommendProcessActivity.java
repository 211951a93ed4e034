/*
 * Takes a list of recommended users, either from the app-wide cache or fetched from the
 * recommendations service, and posts the ids of those marked as followed to the multiple-follows
 * service in one request. onResume starts the chain once per instance: startProcessFollowingUsers
 * fills items, sendFollowingUsersToServer joins the selected ids and posts them, and a successful
 * answer closes the screen with RESULT_OK. The progress overlay is shown first and hidden when a
 * request fails or the follow answer arrives. The followed-user count in AppSingleton is set
 * before the post and reset to zero when it does not succeed.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.model.RecommendedUser;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.HandleWizards;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendProcessActivity extends ViewBugActivity {

    // Async request tags
    private final String TAG_REQUEST_RECOMMENDED  = "requestRecommended";
    /**
     * onBackPressed cancels requests under this tag; no shown code cancels the recommendations
     * request by its tag.
     */
    private final String TAG_REQUEST_MULTIFOLLOWING  = "requestMultifollowing";

    /**
     * Set after the first onResume starts the process, so coming back to this screen later does
     * not fetch or post again.
     */
    public boolean viewDidLoaded = false;
    public RelativeLayout progressDialog;

    public DilatingDotsProgressBar mDilatingDotsProgressBar;

    /**
     * Filled by startProcessFollowingUsers or the recommendations response and scanned by
     * sendFollowingUsersToServer; entries are appended, never cleared.
     */
    public ArrayList<RecommendedUser> items = new ArrayList<>();

    public RecommendProcessActivity() {
    }

    /**
     * True records the following wizard and returns RESULT_OK so the caller can refresh; false
     * returns RESULT_CANCELED. Both paths carry an empty result intent and finish without
     * animation.
     */
    public void closeWindow(boolean isRefresh){
        if (isRefresh) {
            HandleWizards.setWizard(this, HandleWizards.kFollowingWizard, this);
            Intent result = new Intent();
            setResult(RESULT_OK, result);
        } else {
            Intent intent = new Intent();
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animation resources turns off the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // When the global blocking flag is on, an in-flight follow post is left running on back
        // press; otherwise it is cancelled by its tag before the screen closes.
        if (!Global.blockBackScreenOnInteraction) {
            AndroidNetworking.cancel(TAG_REQUEST_MULTIFOLLOWING);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_process);
        // Must follow setContentView, because the views it looks up exist only after the layout is
        // inflated.
        setupConfigurationView();

        // Remove default progress background color
        if (progressDialog != null) {
            // Overrides the overlay's layout background so only the dots indicator shows over the
            // screen.
            int color = getResources().getColor(R.color.transparent);
            progressDialog.setBackgroundColor(color);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The overlay is shown before starting, so the request callbacks are what hide it again.
        if (!viewDidLoaded) {
            updateProgressHUB(true);
            startProcessFollowingUsers();
            viewDidLoaded = true;
        }
    }

    // Recommended List Request -----------------
    @Override
    public void requestAllRecommendedUsers(){
        String nextUrlWSToRequest = "https://www.photosite.example/user/recommendations-api?output=json";
        // The hard-coded address is passed through Utils.getWebserviceUrlWithBase, which supplies
        // the address actually requested.
        nextUrlWSToRequest = Utils.getWebserviceUrlWithBase(nextUrlWSToRequest);

        ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(nextUrlWSToRequest);
        // Asks the networking library to skip any cached copy, so the list always comes from the
        // server.
        getRequestBuilder.getResponseOnlyFromNetwork();
        getRequestBuilder.setTag(TAG_REQUEST_RECOMMENDED);
        getRequestBuilder.setPriority(Priority.IMMEDIATE);
        ANRequest request = getRequestBuilder.build();
        // Process recommended user response
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject responseSource) {
                LogUtils.showConsoleMessage("requestRecommended URL Data Response: " + responseSource);
                JSONObject dataElement = responseSource.optJSONObject("data");
                // A response without a data object goes to responseInMaintenance instead of
                // starting the follow post.
                if (dataElement != null) {
                    JSONArray usersArray = dataElement.optJSONArray("users");
                    ArrayList<RecommendedUser> recommendedUserArray = new ArrayList<RecommendedUser>();
                    for (int i = 0; i < usersArray.length(); i++) {
                        JSONObject itemData = usersArray.optJSONObject(i);
                        RecommendedUser recommendedUser = new RecommendedUser(itemData);
                        recommendedUserArray.add(recommendedUser);
                    }
                    // New users are appended to any already in items, then the post is built from
                    // the full list.
                    items.addAll(recommendedUserArray);
                    sendFollowingUsersToServer();
                } else {
                    // Probably we are in maintenance
                    responseInMaintenance(responseSource);
                }
            }

            @Override
            public void onError(ANError error) {
                // A failed fetch only hides the overlay; the screen stays open with nothing
                // posted.
                updateProgressHUB(false);
            }
        });
    }

    // Multi Following Request -----------------
    public final void sendFollowingUsersToServer(){
        // indexIdx counts every RecommendedUser visited, selected or not. It numbers the log lines.
        int indexIdx = 0;
        ArrayList<RecommendedUser> recommendedUserArray = new ArrayList<RecommendedUser>();
        StringBuilder uids = new StringBuilder("");;
        for (Object o : items) {
            // items is typed as RecommendedUser, so this test only skips null entries, and those
            // do not advance indexIdx.
            if (o instanceof RecommendedUser) {
                RecommendedUser ru = (RecommendedUser) o;
                if (ru.isFollowing()) {
                    // A comma goes before every id except the first; with three users where the
                    // first (id 12) and third (id 40) are followed, uids becomes "12,40".
                    if (uids.length() > 0) {
                        uids.append(",");
                    }
                    String userID = ru.getUser().getID();
                    uids.append(userID);
                    LogUtils.showConsoleMessage("Index item: " + indexIdx + " is selected userID: " + userID);
                    recommendedUserArray.add(ru);
                } else {
                    LogUtils.showConsoleMessage("Index item: " + indexIdx + " NO selected");
                }
                indexIdx++;
            }
        }
        // With no user marked as followed, only a toast is shown and no request is sent.
        if (recommendedUserArray.size() == 0) {
            String textMessage = getResources().getString(R.string.recommended_user_empty_selection);
            Toast.makeText(RecommendProcessActivity.this, textMessage, Toast.LENGTH_SHORT).show();
            return;
        }

        // Stores how many users are being followed, 2 in the example above, before the post; both
        // failure paths below set it back to 0.
        AppSingleton.getInstance(getBaseContext()).setnFollowingUsers(recommendedUserArray.size());
        final String ids =  uids.toString();

        LogUtils.showConsoleMessage(" ids : " + ids);

        String nextUrlWSToRequest = "https://www.photosite.example/user/multiplefollows?output=json";
        nextUrlWSToRequest = Utils.getWebserviceUrlWithBase(nextUrlWSToRequest);
        ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(nextUrlWSToRequest);
        // The ids go as one form field, which is why the content type is set to form-urlencoded.
        postRequestBuilder.addBodyParameter("ids", ids);
        postRequestBuilder.setContentType("application/x-www-form-urlencoded");
        postRequestBuilder.setTag(TAG_REQUEST_MULTIFOLLOWING);
        postRequestBuilder.setPriority(Priority.IMMEDIATE);
        ANRequest request = postRequestBuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject responseSource) {
                LogUtils.showConsoleMessage("MUltiple follows response: " + responseSource);
                // optString returns an empty string for a missing key, so the screen closes only
                // when the success field holds some text; an absent or empty field takes the else
                // branch.
                String stringValue = responseSource.optString("success");
                if (stringValue != null && stringValue.length() > 0) {
                    updateProgressHUB(false);
                    closeWindow(true);
                } else {
                    // The follow did not succeed, so the stored count is zeroed and the user stays
                    // on this screen.
                    AppSingleton.getInstance(getBaseContext()).setnFollowingUsers(0);
                    updateProgressHUB(false);
                }
            }

            @Override
            public void onError(ANError error) {
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
                AppSingleton.getInstance(getBaseContext()).setnFollowingUsers(0);
                updateProgressHUB(false);
            }
        });
    }



    public void setupConfigurationView() {
        progressDialog = (RelativeLayout) findViewById(R.id.phud);
        mDilatingDotsProgressBar = (DilatingDotsProgressBar) findViewById(R.id.progress);
    }

    public final void startProcessFollowingUsers() {
        // A non-null cached list skips the recommendations fetch; a cached but empty list goes
        // straight to the post and ends at the empty-selection toast.
        ArrayList<RecommendedUser> recommendedArray = AppSingleton.getInstance(this).getRecommendededUserData();
        if (recommendedArray != null) {
            items.addAll(recommendedArray);
            sendFollowingUsersToServer();
        } else {
            requestAllRecommendedUsers();
        }
    }


    @Override
    public void updateProgressHUB(boolean showHUB) {
        if (progressDialog != null) {
            // A show request while the overlay is already visible returns here, before the dots
            // indicator or the back-blocking flag are touched.
            if (progressDialog.getVisibility() == View.VISIBLE && showHUB){
                return;
            }
            if (showHUB){
                progressDialog.setVisibility(View.VISIBLE);
                // blockBackInteraction is raised while the overlay shows and lowered when it
                // hides, but only when the global blocking flag is on.
                if (Global.blockBackScreenOnInteraction) {
                    blockBackInteraction = true;
                }
            }
            else{
                progressDialog.setVisibility(View.INVISIBLE);
                if (Global.blockBackScreenOnInteraction) {
                    blockBackInteraction = false;
                }
            }
        }
        // The dots indicator is handled separately from the overlay, so it still follows showHUB
        // when no overlay view was found.
        if (mDilatingDotsProgressBar != null) {
            if (showHUB) {
                mDilatingDotsProgressBar.showNow();
            } else {
                mDilatingDotsProgressBar.hideNow();
            }
        }
    }
}
