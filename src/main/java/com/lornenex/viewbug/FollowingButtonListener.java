/*
 * Relays a networking reply to the report screen by asking it to redraw its follow button; errors
 * leave everything unchanged.
 */
package com.lornenex.viewbug;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

public class FollowingButtonListener implements JSONObjectRequestListener {

	private final ReportUserActivity activity;

	public FollowingButtonListener  (ReportUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		this.activity.updateFollowingButton();
	}

	@Override
	public void onError(ANError anError) {
	}
}
