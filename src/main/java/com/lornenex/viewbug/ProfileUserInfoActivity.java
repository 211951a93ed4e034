/*
 * Shows a member's profile info and about text. onCreate binds the views and reads a serialized
 * UserInformation from the intent extras under kPassUserInformationData. It titles the screen with
 * that user's username, then requestUserBiography fetches the member's bio as JSON. When the
 * response holds data.profile, it becomes a ProfileActive and setupUserInterface fills each text
 * view only if its section is available.
 */
package com.lornenex.viewbug;

import android.os.Bundle;
import android.widget.ScrollView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.model.ProfileActive;
import com.lornenex.viewbug.model.UserInformation;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.Objects;

import org.json.JSONObject;

public class ProfileUserInfoActivity extends ViewBugActivity {

    /**
     * Extras key under which callers must pass the UserInformation.
     */
    public static String kPassUserInformationData = "kUserDataInformation";

    //views
    public VBTextView infoTextView ;
    public VBTextView aboutTextView ;
    public VBTextView infoTextViewHeader ;
    public VBTextView aboutTextViewHeader ;

    public VBTextView topBarTitle;
    public ScrollView scrollViewContainer;

    //data information
    public ProfileActive profileActive;
    public UserInformation user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_user_info);

        // Views are bound before the extras are read, because the username goes straight into
        // topBarTitle.
        setupConfigurationView();

        Bundle bundle = getIntent().getExtras();
        if( bundle != null) {
            user = (UserInformation) bundle.getSerializable(kPassUserInformationData);

            if (user != null){
                LogUtils.showConsoleMessage("user information : " + user.getUsername());
                topBarTitle.setText(user.getUsername());
            }
        }

        // Called even when no user was passed; the method then returns without sending a request.
        requestUserBiography();
    }

    public final void requestUserBiography(){
        if ( user == null){
            return;
        }

        // The username is concatenated into the path as it is, without URL encoding.
        String url = "https://www.lornenex.com/member/" + user.getUsername() + "/bio?output=json";

        LogUtils.showConsoleMessage("Get buography url request: " + url);
        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(url);
        // Skips any cached response, so each opening of the screen fetches the current bio.
        requestBuilder.getResponseOnlyFromNetwork();
        requestBuilder.setTag("requestBiography");
        requestBuilder.setPriority(Priority.IMMEDIATE);
        final ANRequest request = requestBuilder.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // The instanceof test is true for any non-null response, so only a null response
                // reaches the else branch.
                if (response instanceof JSONObject) {

                    LogUtils.showConsoleMessage("Get buography url Response: " + response);
                    // A response without data or data.profile leaves both text views unchanged.
                    JSONObject data = response.optJSONObject("data");

                    if ( data != null){

                        String stringData = data.toString();

                        JSONObject profile = data.optJSONObject("profile");
                        String stringProfile = Objects.toString(profile);

                        if (profile != null) {
                            // Kept in a field because the setup methods read profileActive instead
                            // of taking it as an argument.
                            profileActive = new ProfileActive(profile);
                            setupUserInterface();
                        }
                    }
                }
                else  {
                    // Null responses are handed to responseInMaintenance from the base activity.
                    responseInMaintenance(response);
                }
            }

            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("Get buography url Error: " + anError.getErrorCode() + " " + anError.getErrorDetail());
            }
        });
    }



    public void setupConfigurationView(){
        scrollViewContainer = (ScrollView) findViewById(R.id.info_scroll_view);

        topBarTitle = (VBTextView)findViewById(R.id.user_info_title);
        infoTextView = (VBTextView) findViewById(R.id.userMainInfo);
        aboutTextView = (VBTextView) findViewById(R.id.userAboutInfo);
        infoTextViewHeader = (VBTextView) findViewById(R.id.userMainInfoHeader);
        aboutTextViewHeader = (VBTextView) findViewById(R.id.userAboutInfoHeader);
    }

    public final void setupHeaderViewInformation(){
        // The null check lets these setup methods run safely before any profile has loaded.
        if (profileActive != null && profileActive.isInfoSectionAvailable()){
            infoTextView.setText(profileActive.getInfo());
        }
    }

    public final void setupHeaderViewInformationForAbout(){
        if (profileActive != null && profileActive.isAboutSectionAvailable()){
            aboutTextView.setText(profileActive.getAboutMe());
        }
    }

    public final void setupUserInterface(){
        setupHeaderViewInformation();
        setupHeaderViewInformationForAbout();
    }
}
