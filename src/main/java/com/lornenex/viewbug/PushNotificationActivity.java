/*
 * Loads the user's push notification settings as JSON with Volley, builds one styled switch row
 * per setting, and posts the switch states back on save. addControls fetches the settings, and
 * parseResposeData stores them in the static pushNotification and adds rows to
 * main_controls_layout. The save button then calls updatePushNotification, which reads each switch
 * by id and sends "1" or "0" per key, finishing the activity on success. Both requests go through
 * AppSingleton's queue and carry the auth token as the th query parameter. Progress appears as the
 * dot HUD or as a ProgressDialog, depending on Global.replaceDialogProgressByDots.
 */
package com.lornenex.viewbug;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.NotificationSetting;
import com.lornenex.viewbug.model.PushNotification;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushNotificationActivity extends ViewBugActivity {

    /**
     * Static, so it outlives any one activity instance; it is replaced on each successful load and
     * read by the save path.
     */
    public static PushNotification pushNotification;

    public ProgressDialog dialog;
    public Context context = this;

    /**
     * Appended to both request URLs as the value of th.
     */
    public static String token = BaseModel.getAuthorizationToken();
    public static String TAG = "NotificationActivity";

    public static void setSwitchColor(SwitchCompat switchCompat) {
        int colorActive = Color.parseColor("#000000");
        // Alpha 77 of 255 (about 30%) over black, the same colour as #4D000000 used for the
        // unchecked track, so the track looks the same in both states.
        int colorInactive = Color.argb(77, Color.red(colorActive), Color.green(colorActive), Color.blue(colorActive));


        // This is an array of states that we have to set a color for each corresponding item below...
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{},  // unchecked
        };
        // Now for each state you have to give a color which is associated with the state implicitly by the position
        // in which order the states have been placed in their respective array...
        int[] switchThumbThintList = new int[]{
                colorActive,
                Color.WHITE
        };
        int[] switchTrackTintList = new int[]{
                colorInactive,
                Color.parseColor("#4D000000")
        };

        // One list for the thumb and one for the track
        DrawableCompat.setTintList(switchCompat.getThumbDrawable(), new ColorStateList(states, switchThumbThintList));

        DrawableCompat.setTintList(switchCompat.getTrackDrawable(), new ColorStateList(states, switchTrackTintList));

    }

    public void addControls() {
        String cache = "v=2&th=";
        // Builds a query of the form output=json&v=2&th=<token>.
        String finalPath = "https://www.lornenex.com/user/setting/pushnotifications?output=json&" + cache + token;

        // GET with no request body; a non-null response is parsed into switch rows.
        final JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.GET, finalPath, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response ) {
                        if (response != null) {
                            LogUtils.showConsoleMessage("Push Notifications Response: " + response);
                            parseResposeData(response);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }

        });

        // Access the RequestQueue through your singleton class.
        AppSingleton.getInstance(this).addToRequestQueue(jsonObjRequest, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = BaseModel.getAuthorizationToken(); // the session of now, not of when the class was loaded
        setContentView(R.layout.activity_push_notification);

        addControls();

        Button saveButton = (Button)findViewById(R.id.save_push_notification_button);

        saveButton.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Because pushNotification is static, a list left over from an earlier instance is
                // not enough to save, so the first switch must also exist in this layout before
                // saving goes ahead.
                if (pushNotification == null || findViewById(R.id.switch_button0) == null) {
                    return;
                }

                if (Global.replaceDialogProgressByDots){
                    updateProgressHUB(true);
                }
                else {
                    dialog = ProgressDialog.show(PushNotificationActivity.this, "",
                            "Updating Settings", true);
                }

                // The request is sent after the progress indicator is shown, so its callbacks
                // always have an indicator to dismiss.
                updatePushNotification();

            }
        });
    }

    public final void parseResposeData(JSONObject responseJSONObject) {
        LinearLayout firstLayout = (LinearLayout) findViewById(R.id.main_controls_layout);
        JSONObject data = responseJSONObject.optJSONObject("data");

        if (data != null)
        {
            pushNotification = new PushNotification(data);

            float paddingElement = getResources().getDimension(R.dimen.button_notification);
            int i = 0;
            for (NotificationSetting obj: pushNotification.notificationSettings) {

                LinearLayout fistLayerLayout = new LinearLayout(context);
                SwitchCompat switchCompat = new SwitchCompat(context, null);
                View border = new View(context);

                // Each row is 35dp tall with 20dp side and 10dp vertical margins converted to
                // pixels, while lp2's 10-unit side margins are raw pixels.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUnitTools.convertDpToPixels(35, getApplicationContext()));
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                lp.setMargins(ScreenUnitTools.convertDpToPixels(20, getApplicationContext()), ScreenUnitTools.convertDpToPixels(10, getApplicationContext()), ScreenUnitTools.convertDpToPixels(20, getApplicationContext()), ScreenUnitTools.convertDpToPixels(10, getApplicationContext()));
                lp2.setMargins(10, 0, 10, 0);

                // Each switch starts in the state that the setting's getValue reports.
                switchCompat.setChecked(obj.getValue());
                switchCompat.setText(obj.display);
                switchCompat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                switchCompat.setTextColor(getResources().getColor(R.color.row_section_text_color));
                // The typeface is loaded from the asset path held in a string resource, once for
                // every row.
                switchCompat.setTypeface(Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.helvetica_neue_font)));
                // Switch ids are R.id.switch_button0 plus the list index. updatePushNotification finds
                // the switches by the same offsets, so the settings list order must not change between
                // building and saving.
                switchCompat.setId((R.id.switch_button0)+i);

                border.setBackgroundColor(getResources().getColor(R.color.divider_color));
                border.setMinimumHeight(1);
                // These params are replaced by lp2 when the divider is added below; its height
                // comes from setMinimumHeight(1).
                border.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                fistLayerLayout.addView(switchCompat, lp2);

                firstLayout.addView(fistLayerLayout, lp);
                // A divider follows every row, including the last one.
                firstLayout.addView(border, lp2);

                // Tinted after being added to the layout, using the checked and unchecked colours
                // from setSwitchColor.
                setSwitchColor(switchCompat);

                i++;
            }
        }
    }

    public void updatePushNotification() {
        String resource = "v=2&th=";
        String finalPath = "https://www.lornenex.com/user/settings/pushnotifications?output=json&" + resource + token;

        final HashMap<String, String> params = new HashMap<String, String>();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.main_controls_layout);
        // Pairs switch id switch_button0 + j with the key at index j; for example the third switch
        // (j = 2) supplies the value for notificationSettings.get(2).getKey().
        for (int j = 0; j < pushNotification.notificationSettings.toArray().length; j++) {
            SwitchCompat aSwitch = (SwitchCompat) linearLayout.findViewById((R.id.switch_button0) + j);
            String savedBool = aSwitch.isChecked() ? "1" : "0";

            params.put(pushNotification.notificationSettings.get(j).getKey(), savedBool);
        }

        // The response body is ignored; any success dismisses the progress indicator and closes
        // the screen.
        StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, finalPath,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (Global.replaceDialogProgressByDots){
                            updateProgressHUB(false);
                        }
                        else {
                            // This is the dialog opened by the save click when the dot HUD is off.
                            dialog.cancel();
                        }

                        finish();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the progress indicator is dismissed but the screen stays open, so the
                // user can save again.
                if (Global.replaceDialogProgressByDots){
                    updateProgressHUB(false);
                }
                else {
                    dialog.cancel();
                }
            }

        }) {

            /**
             * Posts the state of each switch as "1" or "0" under its setting key
             * */
            public Map<String, String> getParams() {
                return params;

            }
        };

        // The save goes through the shared AppSingleton queue, like the load.
        AppSingleton.getInstance(this).addToRequestQueue(jsonObjRequest, "");
    }
}
