/*
 * Shows a screen of email-notification switches, loads their current values from the web service
 * and posts the user's changes back. onCreate binds and styles eight switches, then
 * getNotificationsSettings sends a Volley GET whose response is parsed into the shared
 * emailNotification field, which sets each switch's checked state and label. The save button calls
 * updateNotificationsSettings. It copies the switches into that same model, builds a form body
 * through getParamsForRequest and sends it with a Fast Android Networking POST. Saving needs a
 * successful load first, because it returns false while emailNotification is still null.
 */
package com.lornenex.viewbug;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.EmailNotification;
import com.lornenex.viewbug.model.PushNotification;
import com.lornenex.viewbug.model.SettingProfileNotification;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EmailNotificationActivity extends ViewBugActivity {
    /**
     * Log tag used when the save response is written to the Android log.
     */
    public static String TAG = "NotificationActivity";
    public static String token = BaseModel.getAuthorizationToken();
    public Context context = this;
    /**
     * onCreate looks up eight of these switches; the rest are not assigned anywhere in this class,
     * so they stay null unless bound with findViewById first.
     */
    public SwitchCompat commentsNotificationSwitch, personalMessageNotificationSwitch, followsNotificationSwitch, givesYouNotificationSwitch, weeklyphototrifectaNotificationSwitch, statsNotificationSwitch,rankUpdateChallengeSwitch,getNewNotificationSwitch,
    			newLevelNotificationSwitch, contestWinnersNotificationsSwitch, topClassNotificationSwitch, photoTipsNotificationSwitch, weeklyNewsletterNotificationSwitch, challengeVotingNotificationSwitch, contestFinalistsNotificationsSwitch,limitedContestsNotificationSwitch;
    public AppCompatRadioButton radioButton_daily, radioButton_weekly, radioButton_monthly;
    public ProgressDialog dialog;

    public ArrayList<EmailNotification> sources = new ArrayList<>();
    public static PushNotification pushNotification;

    /**
     * Set only after a successful settings load, and read and mutated by both save methods. While
     * it is null, saving is refused.
     */
    public EmailNotification emailNotification;

    /**
     * Faded to full opacity once the loaded settings have been applied to the switches.
     */
    public RelativeLayout containerNotifications;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = BaseModel.getAuthorizationToken(); // the session of now, not of when the class was loaded
        setContentView(R.layout.activity_email_notification);
		final Button sendChanges = (Button)findViewById(R.id.save_email_notification_button);
		personalMessageNotificationSwitch = (SwitchCompat)findViewById(R.id.personal_message_notification_switch);
        setupCustomFont(personalMessageNotificationSwitch);

        commentsNotificationSwitch = (SwitchCompat)findViewById(R.id.comments_notification_switch);
        setupCustomFont(commentsNotificationSwitch);
		
        followsNotificationSwitch = (SwitchCompat)findViewById(R.id.follows_notification_switch);
        setupCustomFont(followsNotificationSwitch);
		
        givesYouNotificationSwitch = (SwitchCompat)findViewById(R.id.gives_you_notification_switch);
        setupCustomFont(givesYouNotificationSwitch);
		
        weeklyphototrifectaNotificationSwitch = (SwitchCompat)findViewById(R.id.weeklyphototrifectaSwitch);
        setupCustomFont(weeklyphototrifectaNotificationSwitch);
        
        statsNotificationSwitch = (SwitchCompat)findViewById(R.id.weeklystatsSwitch);
        setupCustomFont(statsNotificationSwitch);

		rankUpdateChallengeSwitch = (SwitchCompat)findViewById(R.id.chellengerankupdate);
        setupCustomFont(rankUpdateChallengeSwitch);

		getNewNotificationSwitch = (SwitchCompat)findViewById(R.id.get_new_notification_switch);
        setupCustomFont(getNewNotificationSwitch);
        
        // Looked up here so the settings callback can animate it later.
        containerNotifications = (RelativeLayout)findViewById(R.id.notificationContainer);

        setSwitchColor(personalMessageNotificationSwitch);
        setSwitchColor(commentsNotificationSwitch);
        setSwitchColor(followsNotificationSwitch);
        setSwitchColor(givesYouNotificationSwitch);
        setSwitchColor(weeklyphototrifectaNotificationSwitch);
        setSwitchColor(statsNotificationSwitch);
        setSwitchColor(rankUpdateChallengeSwitch);
        setSwitchColor(getNewNotificationSwitch);

		// onCreate already runs on the main thread, so runOnUiThread runs this runnable at once
		// rather than posting it. The actual network work is still asynchronous inside
		// getNotificationsSettings.
		runOnUiThread(new Runnable() {

            @Override public void run() {
		    	getNotificationsSettings();
		    }
		});
		
		sendChanges.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// The progress indicator is shown only when the global flag selects it. When
				// updateNotificationsSettings returns false, no request was sent, so nothing else
				// would hide the indicator and it is hidden here. When it returns true, the POST
				// callbacks hide it.
				if (Global.replaceDialogProgressByDots) {
					updateProgressHUB(true);
				}
				if (!updateNotificationsSettings() && Global.replaceDialogProgressByDots) {
					updateProgressHUB(false);
				}
			}
		});
    }

    public void addControls() {

    }

    /**
     * Builds the typeface from the asset path named by the topbar_title_font string resource each
     * time it is called, once per switch.
     */
    public void setupCustomFont(SwitchCompat switchCompat) {
        Typeface typeFace = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.topbar_title_font));
        switchCompat.setTypeface(typeFace);
    }

    public static void setSwitchColor(RadioButton radio) {
        int control = Color.parseColor("#000000");
    }

    /**
     * Tints the thumb black when checked and white otherwise. The track colour is black with alpha
     * 0x4D (77 of 255, about 30%), which is the same value as the unchecked track colour
     * #4D000000, so the track looks the same in both states.
     */
    public static void setSwitchColor(SwitchCompat mySwitch) {
        int control = Color.parseColor("#000000");
        int track = Color.argb( 0x4D, Color.red(control), Color.green(control), Color.blue(control) );
        Drawable thumb = mySwitch.getThumbDrawable();
        // ColorStateList takes the first state set that matches. The empty set matches every
        // state, so it has to stay after the checked entry or it would hide it.
        DrawableCompat.setTintList(thumb, new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{}
                },
                new int[]{ control,  Color.WHITE }
        ));
        Drawable track1 = mySwitch.getTrackDrawable();
        DrawableCompat.setTintList(track1, new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{}
                },
                new int[]{ track, Color.parseColor("#4D000000") }
        ));
    }
    
    /**
     * Fetches the current settings with a GET that carries the session token as the th query
     * parameter. The response is handled later on Volley's delivery thread, the main thread, so
     * the switches can be updated directly there.
     */
    public void getNotificationsSettings() {
        String url = "https://www.photo-community.example/user/setting/notifications?output=json&v=2&th=" + token;
        // The URL is passed through Utils.getWebserviceUrlWithBase before use. The token masking
        // below acts on that returned string.
        url = Utils.getWebserviceUrlWithBase(url);
        // Keep the authorization token out of the log
        String loggedUrl = (token == null || token.isEmpty()) ? url : url.replace(token, "<token>");
    	LogUtils.showConsoleMessage("Url Notifications content url: " + loggedUrl);
    	JsonObjectRequest jsonObjectRequest = new 
        		JsonObjectRequest(Request.Method.GET, url,null,
                    	new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject jsonResponse) {
								LogUtils.showConsoleMessage("getNotificationsSettings: " + jsonResponse);
								// The settings sit under data.formdata. If either object is
								// missing, no switch is changed, emailNotification stays as it was
								// and the fade-in is skipped.
								JSONObject object = jsonResponse.optJSONObject("data");
								if(object != null) {
									JSONObject formData = object.optJSONObject("formdata");
									if (formData != null) {
                                        // Replaces any earlier model. From here on, saving is
                                        // allowed.
                                        emailNotification = new EmailNotification(formData);
                                        // setChecked takes a primitive boolean, so each Boolean
                                        // read here is unboxed when it is passed in. A null value
                                        // from a getter would throw a NullPointerException inside
                                        // this callback.
                                        Boolean answer_messages = emailNotification.getMessage();
                                        Boolean answer_comments = emailNotification.getCommet();
                                        Boolean answer_follows = emailNotification.getFollow();
                                        Boolean answer_awards = emailNotification.getAwards();
                                        Boolean answer_weeklyphototrifecta = emailNotification.getWeeklyphototrifecta();
                                    	weeklyphototrifectaNotificationSwitch.setChecked(answer_weeklyphototrifecta);
										
										Boolean answer_weekly_stats = emailNotification.getWeeklyStats();
										statsNotificationSwitch.setChecked(answer_weekly_stats);
										
										Boolean answer_rank_challenge_update = emailNotification.getRankChallengeUpdate();
										rankUpdateChallengeSwitch.setChecked(answer_rank_challenge_update);
										
										Boolean answer_notifications_length_switch = emailNotification.getNotificationsLengthSwitch();
										getNewNotificationSwitch.setChecked(answer_notifications_length_switch);

                                        personalMessageNotificationSwitch.setChecked(answer_messages);
                                        // Each setting may carry its own label from the server.
                                        // When it is present it replaces the switch text; when it
                                        // is null the text from the layout stays.
                                        SettingProfileNotification emailmessage = emailNotification.emailmessage;
                                        if (emailmessage != null) {
                                            String senderEmail = emailmessage.getLabel();
                                            personalMessageNotificationSwitch.setText(senderEmail);
                                        }
										
                                        commentsNotificationSwitch.setChecked(answer_comments);
                                        SettingProfileNotification emailcomment = emailNotification.emailcomment;
                                        if (emailcomment != null) {
                                            String comments = emailcomment.getLabel();
                                            commentsNotificationSwitch.setText(comments);
                                        }
										
                                        followsNotificationSwitch.setChecked(answer_follows);
                                        SettingProfileNotification emailfollow = emailNotification.emailfollow;
                                        if (emailfollow != null) {
                                            String follows = emailfollow.getLabel();
                                            followsNotificationSwitch.setText(follows);
                                        }
										
                                        givesYouNotificationSwitch.setChecked(answer_awards);
                                        SettingProfileNotification emailawards = emailNotification.emailawards;
                                        if (emailawards != null) {
                                            String gives_you = emailawards.getLabel();
                                            givesYouNotificationSwitch.setText(gives_you);
                                        }
										
										
										SettingProfileNotification emailweeklyphototrifecta = emailNotification.emailweeklyphototrifecta;
                                        if (emailweeklyphototrifecta != null) {
                                            String gives_you = emailweeklyphototrifecta.getLabel();
                                            weeklyphototrifectaNotificationSwitch.setText(gives_you);
                                        }
										
										SettingProfileNotification emailweekly_stats = emailNotification.emailweekly_stats;
                                        if (emailweekly_stats != null) {
                                            String gives_you = emailweekly_stats.getLabel();
                                            statsNotificationSwitch.setText(gives_you);
                                        }
										
										SettingProfileNotification emailrank_challenge_update = emailNotification.emailrank_challenge_update;
                                        if (emailrank_challenge_update != null) {
                                            String gives_you = emailrank_challenge_update.getLabel();
                                            rankUpdateChallengeSwitch.setText(gives_you);
                                        }
										
										SettingProfileNotification emailnotifications_length_switch = emailNotification.emailnotifications_length_switch;
                                        if (emailnotifications_length_switch != null) {
                                            String gives_you = emailnotifications_length_switch.getLabel();
                                            getNewNotificationSwitch.setText(gives_you);
                                        }
										
									  // Starts 500 ms after this point and animates the
									  // container's alpha up to 1.0.
									  containerNotifications.animate().setStartDelay(500).alpha(1.0f).start();
									}
								}
							}
					}, new Response.ErrorListener() {
				           // A failed fetch leaves emailNotification as it was, null on first
				           // load, so a later save press returns false without sending anything.
				           @Override
				           public void onErrorResponse(VolleyError error) {
				           }
				       }
            );

       // Add your request to the RequestQueue.
       AppSingleton.getInstance(this).addToRequestQueue(jsonObjectRequest, "");
    }

	/**
	 * Needs emailNotification to be non-null, since it is dereferenced at once. It first copies
	 * all eight switch states into the model, then builds the form body from the model. For
	 * example, with only messages and follows on, the map is form_id, message=1 and follow=1.
	 * Switched-off options are absent rather than sent as 0.
	 */
	public Map<String,String> getParamsForRequest() {
		Map<String,String> params = new HashMap<String, String>();

		emailNotification.setMessage(personalMessageNotificationSwitch.isChecked());
		emailNotification.setComment(commentsNotificationSwitch.isChecked());
		emailNotification.setFollow(followsNotificationSwitch.isChecked());
		emailNotification.setAwards(givesYouNotificationSwitch.isChecked());
		emailNotification.setWeeklyphototrifecta(weeklyphototrifectaNotificationSwitch.isChecked());
		emailNotification.setWeeklyStats(statsNotificationSwitch.isChecked());
		emailNotification.setRankChallengeUpdate(rankUpdateChallengeSwitch.isChecked());
		emailNotification.setNotificationsLengthSwitch(getNewNotificationSwitch.isChecked());

		// Sends back the id read from the loaded form data, so the post refers to the same form.
		params.put("form_id",emailNotification.getId());

        // Only enabled options are sent
        if (emailNotification.getMessage()) {
            params.put("message", "1");
		}
        if (emailNotification.getCommet()) {
			params.put("comment","1");
		}
        if (emailNotification.getFollow()) {
			params.put("follow","1");
		}
        if (emailNotification.getAwards()) {
			params.put("awards","1");
		}
        if (emailNotification.getWeeklyphototrifecta()) {
			params.put("weeklyphototrifecta","1");
		}

        if (emailNotification.getWeeklyStats()) {
            params.put("weekly_stats","1");
        }

        if (emailNotification.getRankChallengeUpdate()) {
            params.put("rank_challenge_update","1");
        }

        if (emailNotification.getNotificationsLengthSwitch()) {
            params.put("notifications_length_switch","1");
        }
        LogUtils.showConsoleMessage("Send email notifications: " + params);
		return params;
	}
    
    /**
     * Returns false without any network call when no settings have been loaded. Otherwise it
     * queues the POST and returns true at once, and the outcome arrives later in the listener.
     * This URL differs from the GET URL by the extra s=android parameter.
     */
    public boolean updateNotificationsSettings() {
    	if(emailNotification == null) return false;
    	String url = "https://www.photo-community.example/user/setting/notifications?output=json&v=2&s=android&th=" + token;
		url = Utils.getWebserviceUrlWithBase(url);
        
        // These copies into the model are made again, switch by switch, inside
        // getParamsForRequest, which runs while the request is built below. The body is therefore
        // built from the values set there.
        boolean answer_messages = personalMessageNotificationSwitch.isChecked();
        emailNotification.setMessage(answer_messages);
        
        boolean answer_follows = commentsNotificationSwitch.isChecked();
        emailNotification.setFollow(answer_follows);
        
        boolean answer_awards = followsNotificationSwitch.isChecked();
        emailNotification.setAwards(answer_awards);
        
        boolean answer_heading = givesYouNotificationSwitch.isChecked();
        emailNotification.setHeading(answer_heading);
        
        boolean answer_weeklyphototrifecta = weeklyphototrifectaNotificationSwitch.isChecked();
		emailNotification.setWeeklyphototrifecta(answer_weeklyphototrifecta);
		
		boolean answer_weekly_stats = statsNotificationSwitch.isChecked();
        emailNotification.setWeeklyStats(answer_weekly_stats);
        
        boolean answer_rank_challenge_update = rankUpdateChallengeSwitch.isChecked();
        emailNotification.setRankChallengeUpdate(answer_rank_challenge_update);
        
        boolean answer_notifications_length_switch = getNewNotificationSwitch.isChecked();
        emailNotification.setNotificationsLengthSwitch(answer_notifications_length_switch);

		// Posts the parameter map as a form-encoded body at IMMEDIATE priority, under the tag
		// updateEmailNotificatios.
		new ANRequest.PostRequestBuilder<>(url)
			.addBodyParameter(getParamsForRequest())
			.setContentType("application/x-www-form-urlencoded")
			.setTag("updateEmailNotificatios")
			.setPriority(Priority.IMMEDIATE)
			.build()
			.getAsJSONObject(new JSONObjectRequestListener() {
				@Override
				public void onResponse(JSONObject response) {
					Log.i(TAG, "response: " + response);
					// optString yields an empty string when status is absent, so a reply without
					// status does not throw; the check simply fails. Only a status of ok in any
					// letter case closes the screen; any other reply leaves it open so the user
					// can try again.
					if (response.optString("status").toLowerCase().equals("ok")) {
						finish();
					}
					// Runs on success and on a non-ok reply alike. When finish was called, the
					// indicator is still hidden here because finish does not stop this method.
					if(Global.replaceDialogProgressByDots) {
						updateProgressHUB(false);
					}
				}

					@Override
					public void onError(ANError anError) {
						// On a network or server error only the indicator is hidden. The screen
						// stays open with the switches as the user left them, and no message is
						// shown.
						if(Global.replaceDialogProgressByDots) {
							updateProgressHUB(false);
						}
					}
			});
       
        return true;
    }
}
