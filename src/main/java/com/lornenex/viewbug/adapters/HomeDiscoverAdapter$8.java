package com.lornenex.viewbug.adapters;

import com.android.volley.Response;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDiscoverAdapter$8 implements Response.Listener<JSONObject> {
    public final HomeDiscoverAdapter this$0;
    
    public HomeDiscoverAdapter$8(final HomeDiscoverAdapter this$0) {
        this.this$0 = this$0;
    }
    
    public void onResponse(final JSONObject object) {
        LogUtils.showConsoleMessage("PhotoGraper response : " + object);
        // Parsing runs on a new thread, away from the response callback thread.
        new Thread(new Runnable() {
            final HomeDiscoverAdapter$8 this$1 = HomeDiscoverAdapter$8.this;
            
            @Override
            public void run() {
                try {
                    final JSONObject optJSONObject = object.optJSONObject("data");
                    final JSONArray optJSONArray = optJSONObject != null ? optJSONObject.optJSONArray("photos") : null;
                    // Each response replaces the list. Without a "photos" array, the list stays
                    // empty.
                    this.this$1.this$0.mDailyListData = new ArrayList<Photo>();
                    if (optJSONArray != null) {
                        for (int i = 0; i <= optJSONArray.length() - 1; ++i) {
                            this.this$1.this$0.mDailyListData.add(new Photo(optJSONArray.getJSONObject(i)));
                        }
                    }
                }
                catch (JSONException ex) {
                    // A bad entry ends the loop, and photos parsed before it are kept.
                    ex.printStackTrace();
                }
                if (this.this$1.this$0.parentFragment.getActivity() != null) {
                    this.this$1.this$0.parentFragment.getActivity().runOnUiThread(new HomeDiscoverAdapter$7(this.this$1.this$0));
                }
            }
        }).start();
    }
}
