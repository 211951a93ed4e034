/*
 * Lets the user pick a city by typing. Each change of the search text posts that text to the
 * city-search endpoint, and a successful response replaces the rows in the RecyclerView.
 * mLocationData is the single list shared by the adapter and processResponseWithData, and it is
 * refilled in place for each response. Tapping a row stores the city and finishes with RESULT_OK,
 * carrying the city under kPhotoCitySelected.
 */
package com.lornenex.viewbug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.adapters.PhotoLocationAdapter;
import com.lornenex.viewbug.model.VBCity;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoLocationActivity extends ViewBugActivity {
    public SearchView locationSearchBar;
    public RecyclerView locationRecyclerView;
    public ArrayList<VBCity> mLocationData = new ArrayList<>();
    public PhotoLocationAdapter mLocationAdapter;
    public static String kPhotoCitySelected = "photolocation_city";
    public VBCity citySelected;

    public final void closeScreenWithLocation() {
        Intent returnIntent = new Intent();
        // With no city selected, RESULT_OK is still sent without the extra, so the result code
        // alone does not prove a city was chosen.
        if(citySelected!=null) {
            returnIntent.putExtra(kPhotoCitySelected, citySelected);
        }
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_location);
        locationSearchBar = (SearchView) findViewById(R.id.photo_location_searchbar);
        mLocationAdapter =
                new PhotoLocationAdapter(mLocationData,this, new PhotoLocationAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(VBCity locationData) {
                        LogUtils.showConsoleMessage("On Click Item listener");
                        citySelected = locationData;
                        closeScreenWithLocation();
                    }
                });
        // The view is looked up only when the field is not already set.
        if(locationRecyclerView == null) {
            locationRecyclerView=(RecyclerView)findViewById(R.id.photo_location_recycler_view);
        }
        RecyclerView.LayoutManager mLayoutManager= new LinearLayoutManagerWrapper(PhotoLocationActivity.this);
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        locationRecyclerView.setLayoutManager(mLayoutManager);
        locationRecyclerView.setAdapter(mLocationAdapter);
        // Must come after locationSearchBar is found, since setupSearch attaches its listener to
        // it.
        setupSearch();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    public final void processResponseWithData(JSONObject result) {
        LogUtils.showConsoleMessage("processResponseWithData List: " + mLocationData);
        // A null result leaves the current rows untouched.
        if(result==null) {
           return;
        }
        JSONArray locationsList = result.optJSONArray("cities");
        // The list is cleared before parsing, so a response whose cities array is missing or empty
        // empties the list.
        if(mLocationData!=null) {
            mLocationData.clear();
        }
        if(locationsList!=null) {
            if(locationsList.length()>0) {
                for (int index = 0; index < locationsList.length(); index++) {
                    JSONObject locationInfo = locationsList.optJSONObject(index);
                    // Entries that are not JSON objects are skipped. For example, a three-entry
                    // array with one string yields two rows.
                    if(locationInfo != null) {
                        VBCity locationData = new VBCity(locationInfo);
                        mLocationData.add(locationData);
                    }
                }
            }
            mLocationData.size();
        }
        // Hands the adapter the same list object again, then triggers a full refresh of all rows.
        mLocationAdapter.setDataList(mLocationData);
        mLocationAdapter.notifyDataSetChanged();
    }

    public final void searchCityWithText(String text){
        if(text==null) {
            return;
        }
        LogUtils.showConsoleMessage("Search Text: " + text);
        // Cancels any earlier search by tag before sending, so a slow reply to an older query is
        // less likely to overwrite the rows of a newer one.
        AndroidNetworking.forceCancel("requestPhotoLocation");
        String searchURL = Utils.getWebserviceUrlWithBase("https://www.photoapp.example//photo/city?output=json");
        ANRequest.PostRequestBuilder requestBuilder =
                new ANRequest.PostRequestBuilder(searchURL);
        requestBuilder.addBodyParameter("name", text);
        // The tag must match the one cancelled above for later searches to cancel this one.
        requestBuilder.setTag("requestPhotoLocation");
        requestBuilder.setPriority(Priority.IMMEDIATE);
        ANRequest photoLocationRequest = requestBuilder.build();
        photoLocationRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                ErrorLogger.logError(anError,new StringBuilder("Facebook Error: "));
            }
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("Response data city: " + response);
                // Only a response with success true reaches processing. A failure or missing
                // success value leaves the list as it was.
                if(response!=null&& response.optBoolean("success")==true) {
                    JSONObject result = response.optJSONObject("data");
                    processResponseWithData(result);
                }
            }
        });
    }
    public final void setupSearch() {
        locationSearchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView apply its default submit handling, because
                // searches already run on every text change.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                LogUtils.showConsoleMessage("Search Text Change: " + newText);
                // Every keystroke sends a request, including one with an empty name when the field
                // is cleared.
                searchCityWithText(newText);
                return false;
            }
        });
    }
}
