/*
 * Runs the sign-in flow as one activity that holds a tour pager and three panels (sign-up, login,
 * forgot-password) as sibling layouts, cross-fading between them through updateScreen, with
 * currentScreen recording the panel on show. onCreate builds the encrypted preference store, binds
 * the layout and wires views through loadVariables, loadPagesFragments and loadPages; loadPages
 * ends by moving from the tour to the sign-up panel. Email sign-up, Google and Facebook each post
 * to a web service that answers with a "th" token, which is stored in concealPrefRepository and
 * BaseModel. A profile request then fills BaseModel and the "viewBug" shared preferences before
 * either returning RESULT_OK to the caller or opening MainActivity in a fresh task. Username and
 * password login is handed to userModel.loginDefaultActivity.
 */
package com.lornenex.viewbug;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.collection.LruCache;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.appsflyer.AppsFlyerLib;
import com.arasthel.asyncjob.AsyncJob;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.crypto.CryptoConfig;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.lornenex.viewbug.databinding.ActivityViewBugSignInBinding;
import com.lornenex.viewbug.fragments.SingInBottomSheet;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.interfaces.TouchableSpanListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.ProfileActive;
import com.lornenex.viewbug.model.UserModel;
import com.lornenex.viewbug.util.AppConfiguration;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LinkTouchableMovementMethod;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.TouchableSpanTermsPrivacy;
import com.lornenex.viewbug.util.Transitions;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBBackAwareEditText;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBEditText;
import com.lornenex.viewbug.widget.VBTextView;
import com.viewpagerindicator.CirclePageIndicator;
import com.xgc1986.parallaxPagerTransformer.ParallaxPagerTransformer;
import com.yqritc.scalablevideoview.ScalableVideoView;
import com.zeroone.conceal.ConcealPrefRepository;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import mehdi.sakout.fancybuttons.FancyButton;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import okhttp3.CacheControl;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewBugSignInActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener, VBBackAwareEditText.BackPressedListener {

    public static int ViewBugSignInActivityRequestCode=1213;
    public static String TAG = "SignInActivity";
    /**
     * Read from the "fronNotification" extra in onCreate. When true, setupResponseProfileOnUser
     * stores the restartApp flag and finishes with RESULT_OK instead of opening MainActivity.
     */
    public boolean needCloseWithActivityResult = false;
    public LinearLayout containerFieldsSignUP;
    public LinearLayout containerLoginFields;
    public RelativeLayout topInvisiblebar;
    public ImageButton backButtonForgot;
    /**
     * Overwritten from the SIGNIN_STATUS extra whenever extras exist. SIGNIN_WITH_PURCHASE_ITEM
     * makes goToMainScreen return RESULT_OK to the caller and makes email sign-up skip the profile
     * request.
     */
    public int signin_status = SingInBottomSheet.SIGNIN_NORMAL;
    /**
     * Built by createConcreatForPreferences before the layout is bound, because the UserModel
     * created next receives it; it holds the "token" and "userName" values written after each
     * successful sign-in.
     */
    public ConcealPrefRepository concealPrefRepository;
    /**
     * Parcelable read from extras under kPurchaseTransactionTicket and kept as a plain Object.
     */
    public Object lastPurchaseTransaction;
    /**
     * Request code for the Google sign-in intent; onActivityResult sends this code to
     * handleSignInResult and every other code to the Facebook callbackManager.
     */
    public int TOUR_LOGIN_GOOGLE = 1230;
    public RelativeLayout btnSingContainer;



    /**
     * Implementing the page view pager with fragments
     */
    public class TourPageAdapter extends FragmentPagerAdapter {
        /**
         * Feeds the tour pager from pageFragments, so position N shows pageFragments.get(N); the 0
         * passed to the FragmentPagerAdapter constructor selects its behavior mode.
         */
        public TourPageAdapter(FragmentManager fm) {
            super(fm, 0);
        }

        @Override
        public int getCount() {
            // The page count follows the list size, so the four fragments are added in
            // loadPagesFragments before this adapter is attached.
            return pageFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }
    }

    /**
     * Declare all the variables
     */
    public ViewPager pager;
    public CirclePageIndicator pageIndicator;
    /**
     * Filled with four TourFragment pages in loadPagesFragments; list index equals pager position
     * and the 0-3 page numbers used by updatebackgroundImage.
     */
    public ArrayList<Fragment> pageFragments = new ArrayList<Fragment>();
    public ImageButton backGeneral;
    public ImageButton loginBack;
    public ImageButton signBack;
    public ImageView tourImageBg;
    public ImageView logo;
    public RelativeLayout containerTextView;
    public RelativeLayout topContainerFB;
    public RelativeLayout backgroundColorView;
    public RelativeLayout topContainerFBSignUP;
    public LinearLayout containerTextField;
    public ScalableVideoView videoView;
    public DisplayMetrics displaymetrics;
    public Button loginButton;
    public FancyButton facebookButtonLogin;
    public FancyButton facebookButtonSingUp;
    public VBTextView termsAndCondition;
    public VBTextView logintheaderTitleTextView;
    public VBTextView signupheaderTitleTextView;
    public VBTextView forgotheaderTitleTextView;
    public VBTextView buttonLoginTextView;
    public VBTextView signUPOrTextView;
    public VBTextView orLoginTextView;
    public LinearLayout loginFieldItemsView;
    public RelativeLayout layoutTourView;
    public RelativeLayout layoutLoginView;
    public RelativeLayout layoutSignUpView;
    public RelativeLayout layoutForgotPasswordView;
    public VBButton signUpButton;
    /**
     * Screen keys used by getCurrentLayout, updateScreen, backButtonPressed and onKeyDown; each
     * maps to one sibling layout found in loadPages.
     */
    public final int TOUR_SCREEN = 0;
    public final int SIGNUP_SCREEN = 1;
    public final int LOGIN_SCREEN = 2;
    public final int FORGOT_SCREEN = 3;

    public byte[] mBGByteArray;
    /**
     * mWidth and mHeight hold the default display size in pixels, set in loadActionBar.
     */
    public int mWidth;
    public int mHeight;
    /**
     * Set to TOUR_SCREEN in loadVariables and afterwards changed only by updateScreen, which first
     * hands the old value to showNextViewAnimated.
     */
    public int currentScreen;
    public MediaMetadataRetriever mediaMetadataRetriever;
    public Button signGoogleButton;
    public Button loginGoogleButton;
    public RelativeLayout loginGoogleButtonContainer;
    public RelativeLayout signGoogleButtonContainer;

    public GoogleSignInClient mGoogleSignInClient;
    public RelativeLayout bottomContainerFields;
    public RelativeLayout loginTopButtonsContainer;
    public LoginButton facebookLoginButton = null;
    /**
     * Playback position saved in onPause when the tour video is enabled.
     */
    public int videoStopPosition;
    public RelativeLayout loginLayoutContainer;
    public RelativeLayout signupLayoutContainer;
    public RelativeLayout signUpORTextContent;
    public LinearLayout allSetContainer;
    /**
     * Despite the name, this is the email field of the forgot-password panel; its text is sent by
     * sendPasswordResetRequest and cleared by clearTextFieldData.
     */
    public VBEditText passwordTextField;
    public JSONObject user;

    /**
     * Bound to the layout through data binding in onCreate; requestLogin delegates to it, and
     * setupResponseProfileOnUser copies the fetched name and role into it.
     */
    public UserModel userModel = null;
    /**
     * The Facebook fields below are filled by the Graph "me" callbacks and read by both
     * signUpWithFacebook overloads as form parameters.
     */
    public JSONObject facebookUserInformation = null;
    public String facebookAccessToken=null;
    public String userID=null;
    public String userGender=null;
    public String userName=null;
    public String userLastName=null;
    public String userFirstName=null;
    public String userEmail=null;
    /**
     * Created in setupLoginUI and again in setupSignUpScreen, so the later instance is the one
     * onActivityResult forwards non-Google results to.
     */
    public CallbackManager callbackManager;
    /**
     * Field initializer runs during construction, so context is the activity itself; it is used to
     * start MainActivity and to reach the request queue.
     */
    public Context context = this;
    public LoginButton facebookSignUpLoginButton;
    public String TAG_S = "SignUpActivity";


    /* Sign up fields */
    public VBBackAwareEditText usernameEditText;
    public VBBackAwareEditText emailEditText;
    public VBBackAwareEditText passwordEditText;
    public LoginButton facebookSignUpButton = null;
    /**
     * Shared by the three sign-up fields. After any edit it enables the sign-up button at full
     * opacity only when all three are non-empty, else disables it at half opacity.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Lengths are untrimmed, unlike onSignUpClick: a username of a single space enables
            // the button, yet the click then reports an empty username.
            if (usernameEditText.length()>0 && emailEditText.length()>0 && passwordEditText.length()>0){
                signUpButton.setEnabled(true);
                signUpButton.setAlpha(1.0f);
                if (btnSingContainer!=null) {
                    btnSingContainer.setAlpha(1.0f);
                }
            }else{
                signUpButton.setEnabled(false);
                signUpButton.setAlpha(0.5f);
                if (btnSingContainer!=null) {
                    btnSingContainer.setAlpha(0.5f);
                }
            }
        }
    };
    public String LOG_TAG = ForgotPasswordActivity.class.getName();
    public VBBackAwareEditText usernameField;
    public VBBackAwareEditText passwordField;
    public boolean loginOopenKeyboard;

    // Captures the current video frame in the background and opens the login screen with it
    public AsyncJob.OnBackgroundJob job = new AsyncJob.OnBackgroundJob() {
        @Override
        public void doOnBackground() {
            // The frame is captured before the flag is checked, so videoView must exist even when
            // the bytes are not attached to the intent.
            byte[] frameBytes = getVideoCurrentFrameBytes();
            final Intent loginIntent = new Intent(ViewBugSignInActivity.this, LoginActivity.class);
            if (Global.useVideoOnTourScreen) {
                loginIntent.putExtra("image", frameBytes);
            }
            // startActivity is posted back to the main thread because this body runs on AsyncJob's
            // background thread.
            AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                @Override
                public void doInUIThread() {
                    startActivity(loginIntent);
                }
            });
        }
    };


    /**
     * Truncates toward zero: 300 px at density 2.0 gives 150, while 301 px at density 3.0 gives
     * 100 (100.33 cut down).
     */
    public static int pxToDp(int px) {

        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (px / displayMetrics.density);
    }

    @Override
    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimension, so the method then
        // returns 0 and onCreate leaves the top bar at its layout height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }



    public LruCache<String, Bitmap> mMemoryCache;
    /**
     * Stores a bitmap only when the key has no entry yet, so the first bitmap kept under a key is
     * not replaced by later calls.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState)  {
        // The steps below run in a fixed order: the preference store first, then binding, then
        // view lookups, because each later step reads fields the earlier one sets.
        super.onCreate(savedInstanceState);
        // Must precede the UserModel construction, which receives concealPrefRepository.
        createConcreatForPreferences();
        // DataBindingUtil.setContentView inflates and installs the layout, so every findViewById
        // below depends on it running first.
        final  ActivityViewBugSignInBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_view_bug_sign_in);
        // Create a new user with Conceal Preferences
        userModel = new UserModel("","",1,concealPrefRepository);
        // Hands the model to the layout so bound views reflect it.
        binding.setUser(userModel);

        // Sizes the black status-bar placeholder view to the status bar height, when the layout
        // has that view.
        View statusBar = findViewById(R.id.blackStatusBar);
        if (statusBar!=null) {
            int size = Utils.getStatusBarHeight(this);
            statusBar.getLayoutParams().height = size;
            statusBar.requestLayout();
        }
        // Only logs the extra named "Message Key"; other extras are read just below.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Get extras
            Bundle extras = getIntent().getExtras();
            for (String key : extras.keySet()) {
                if (key.equals("Message Key")) {
                    LogUtils.showConsoleMessage("Tour NotificationTag" + key + "____" + getIntent().getExtras().get(key));
                }
            }
        }
        btnSingContainer = (RelativeLayout) findViewById(R.id.signin_btn_container);

        // When extras exist but lack a key, getInt returns 0 and replaces the SIGNIN_NORMAL
        // default, and getBoolean returns false.
        Bundle extras = getIntent().getExtras();
        if (extras!=null) {
            this.lastPurchaseTransaction = extras.getParcelable(ViewBugActivity.kPurchaseTransactionTicket);
            this.signin_status = extras.getInt(SingInBottomSheet.SIGNIN_STATUS);
            this.needCloseWithActivityResult = extras.getBoolean("fronNotification");
        }

        // loadVariables sets currentScreen to TOUR_SCREEN; loadPages relies on that so its switch
        // to the sign-up screen is treated as a real change.
        loadVariables();
        loadActionBar();

        LogUtils.showConsoleMessage("Create After LoadActionBar");
        // The video view is looked up only when the tour uses video; the video calls elsewhere are
        // guarded by the same flag.
        if (Global.useVideoOnTourScreen) {
            loadViewPlayer();
        }
        loadPagesFragments();
        topInvisiblebar = (RelativeLayout)this.findViewById(R.id.tour_invisible_top_bar);
        // Height is 0 when the platform dimension is missing, and the top bar is then left as laid
        // out.
        int sizeStatusBar = getStatusBarHeight();
        if (sizeStatusBar>0){
            // On tablets 30 dp is added: for example a 72 px status bar plus a 90 px dpToPx result
            // gives a 162 px bar.
            if (Utils.isTablet(this)){
                int dpSize = Utils.dpToPx(30,this);
                sizeStatusBar = sizeStatusBar + dpSize;
                topInvisiblebar.getLayoutParams().height = sizeStatusBar;
            }else{
                topInvisiblebar.getLayoutParams().height = getStatusBarHeight();
            }
        }
        // Runs last because it switches screens, which reads views found by the setup calls inside
        // it.
        loadPages();
    }

    public final void loadPages(){

        // Finds the four sibling layouts that getCurrentLayout maps the screen constants to.
        layoutTourView = (RelativeLayout)this.findViewById(R.id.tourViewLayout);
        layoutLoginView = (RelativeLayout) findViewById(R.id.loginViewLayout);
        layoutSignUpView = (RelativeLayout) findViewById(R.id.activity_sign_up_on_tour);
        layoutForgotPasswordView = (RelativeLayout) findViewById(R.id.forgotPassLayout);

        // On tablets the login and forgot panels are pushed up and narrowed with margins; other
        // devices keep the layout's margins.
        if (Utils.isTablet(this)) {
            int widthScreen = Utils.getScreenHeight(this);
            int dpOffset = Utils.dpToPx(30, this);
            // widthScreen holds the screen height: on a 2560 by 1600 tablet the bottom margin is
            // 853 px plus 30 dp, and each side margin is 1600/6 = 266 px.
            int topWidth = widthScreen/3;
            int finalOffset = dpOffset + topWidth;
            int widthOffSetSide = Utils.getScreenWidth(this)/6;

            if (this.layoutForgotPasswordView!=null) {
                if (this.layoutForgotPasswordView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) this.layoutForgotPasswordView.getLayoutParams();
                    p.bottomMargin = finalOffset;
                    p.leftMargin = widthOffSetSide;
                    p.rightMargin = widthOffSetSide;
                    this.layoutForgotPasswordView.requestLayout();
                }
            }

            if (this.layoutLoginView!=null) {
                if (this.layoutLoginView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) this.layoutLoginView.getLayoutParams();
                    p.bottomMargin = finalOffset;
                    p.leftMargin = widthOffSetSide;
                    p.rightMargin = widthOffSetSide;
                    this.layoutLoginView.requestLayout();
                }
            }

        }


        LogUtils.showConsoleMessage("LOgin Scrren Id: "+R.id.loginViewLayout + " --  Tour screen ID: "+R.id.tourViewLayout + " --  Sign Up screen ID: "+R.id.activity_sign_up_on_tour);
        // The setup calls must come before updateScreen, because updateLogoToScreen reads
        // loginBack set in setupLoginScreen. Since currentScreen is TOUR_SCREEN here, the tour
        // fades out and the sign-up panel fades in, so the activity opens on sign-up.
        int currentScreenLocal = SIGNUP_SCREEN;
        setupLoginScreen();
        setupSignUpScreen();
        setupForgotPasswordScreen();
        updateScreen(currentScreenLocal);

    }


    /**
     * Records the display size in pixels and hides the support action bar when one exists.
     */
    public void loadActionBar() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        mWidth = outMetrics.widthPixels;
        mHeight = outMetrics.heightPixels;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar!=null) {
            actionBar.hide();
        }
    }

    public void loadVariables(){
        // Starting value that loadPages' first updateScreen call compares against.
        currentScreen = TOUR_SCREEN;
        logo = (ImageView)findViewById(R.id.tour_title);
        containerTextView = (RelativeLayout)findViewById(R.id.bottom_text_container1);
        topContainerFB = (RelativeLayout)findViewById(R.id.containerTopBar);
        backgroundColorView = (RelativeLayout)findViewById(R.id.bg_tour_color_view);
        topContainerFBSignUP = (RelativeLayout)findViewById(R.id.containerTopBarSignUp);
        containerFieldsSignUP = (LinearLayout)findViewById(R.id.fieldSignUp);
        loginLayoutContainer = (RelativeLayout)findViewById(R.id.activity_login);
        containerLoginFields = (LinearLayout)findViewById(R.id.containerFieldLogin);
        backGeneral = (ImageButton)findViewById(R.id.backButtonGenenral);
        signUPOrTextView = findViewById(R.id.login_or_text_sign_up);
        // The shared back button routes to backButtonPressed, which acts on currentScreen.
        backGeneral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButtonPressed();
            }
        });
        loginGoogleButtonContainer = (RelativeLayout) findViewById(R.id.loginGmailContainer);
        signGoogleButtonContainer = (RelativeLayout) findViewById(R.id.signGmailContainer);
        // With Gmail enabled, both Google buttons start the same flow; with it disabled, both
        // containers are hidden and mGoogleSignInClient stays null.
        if (Global.enableLoginWithGmail) {

            // requestIdToken with the server client id makes the returned account carry the ID
            // token that requestLoginWithGoogle posts; requestEmail adds the email to the account.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getResources().getString(R.string.server_client_id))
                    .requestEmail()
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

            loginGoogleButton = (Button) findViewById(R.id.btn_google_login);
            loginGoogleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginGoogleButtonPressed();
                }
            });

            signGoogleButton = (Button) findViewById(R.id.btn_google_sign);
            signGoogleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginGoogleButtonPressed();
                }
            });
        }else{
            // GONE removes the containers from layout, so they take no space.
            loginGoogleButtonContainer.setVisibility(View.GONE);
            signGoogleButtonContainer.setVisibility(View.GONE);
        }
        //Texts
        buttonLoginTextView = (VBTextView)findViewById(R.id.tour_login_text_view_button);
        // The two strings are joined with one space and the second part is styled. With "Already a
        // member?" and "Log in", indexOf finds "Log in" at 18, so the span covers 18 to 24.
        String message1 = this.getResources().getString(R.string.TOUR_LOGIN_TEXT);
        String message2 = this.getResources().getString(R.string.TOUR_LOGIN_HIGHLIGHT_TEXT);
        String message = String.format("%s %s",message1,message2);

        int colorStringHighlight = this.getResources().getColor(R.color.black_full_dark);
        ForegroundColorSpan colorHighligth = new ForegroundColorSpan(colorStringHighlight);
        SpannableStringBuilder span = new SpannableStringBuilder(message);
        // indexOf finds the first match, so if message1 also contains message2 the color lands
        // inside message1.
        span.setSpan(colorHighligth, message.indexOf(message2), message.indexOf(message2)+ String.valueOf(message2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The clickable part switches to the login panel through VBClickableSignIn.
        VBClickableSignIn clickableSignIn = new VBClickableSignIn(message2);
        span.setSpan(clickableSignIn, message.indexOf(message2), message.indexOf(message2)+String.valueOf(message2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        buttonLoginTextView.setText(span);
        // The movement method routes taps to the clickable span; the transparent highlight color
        // hides the default tap highlight.
        buttonLoginTextView.setMovementMethod(new LinkTouchableMovementMethod());
        buttonLoginTextView.setHighlightColor(this.getResources().getColor(R.color.transparent));

        // Tablets get a fixed 120 dp text container.
        if (Utils.isTablet(this)){
            int dpSize = Utils.dpToPx(120,this);
            containerTextView.getLayoutParams().height = dpSize;
            containerTextView.requestLayout();
        }
    }


    /**
     * Only finds the view; playback is started in onResume and paused in onPause.
     */
    public void loadViewPlayer(){
        videoView = (ScalableVideoView)findViewById(R.id.tour_video_bg);

    }


    //Implement the fragment interaction
    @Override
    public void onFragmentInteraction(Uri uri){
    }

    /**
     * Builds the four tour pages, attaches them to the pager through TourPageAdapter and links the
     * circle indicator.
     */
    public void loadPagesFragments(){
        tourImageBg = (ImageView)findViewById(R.id.tourBackgroundMain);
        // Page numbers 1 to 4 go to TourFragment; the second argument is null for every page.
        pageFragments.add(TourFragment.newInstance(getString(R.string.TOUR_1_N_TEXT), null, 1));
        pageFragments.add(TourFragment.newInstance(getString(R.string.tour_page2_message), null, 2));
        pageFragments.add(TourFragment.newInstance(getString(R.string.tour_page3_message), null, 3));
        pageFragments.add(TourFragment.newInstance(getString(R.string.tour_page4_message), null, 4));

        pager = (ViewPager)findViewById(R.id.tour_pager_container);
        // A limit of 4 is at least the page count minus one, so all four fragments stay alive
        // while swiping.
        pager.setOffscreenPageLimit(4);
        // The parallax effect is applied to the view with id tour_page_message_text inside each
        // page.
        pager.setPageTransformer(false,new ParallaxPagerTransformer(R.id.tour_page_message_text));

        pageIndicator  = (CirclePageIndicator)findViewById(R.id.page_indicator);
        pager.setAdapter(new TourPageAdapter(getSupportFragmentManager()));

        // The same listener is given to the pager and the indicator, so onPageSelected may run
        // twice per change; updatebackgroundImage sets the same color and drawable each time, so a
        // repeat changes nothing.
        pager.addOnPageChangeListener(onStatsPageChangeListener);
        pager.setCurrentItem(0);

        pageIndicator.setViewPager(pager);
        // The indicator forwards page events to this listener after setViewPager has linked it to
        // the pager.
        pageIndicator.setOnPageChangeListener(onStatsPageChangeListener);


        // Adding bounce scroll
        OverScrollDecoratorHelper.setUpOverScroll(pager);

    }

    public ViewPager.OnPageChangeListener onStatsPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int page) {
            updatebackgroundImage(page);
        }
    };

    /**
     * Acts only when the tour uses a static image instead of video. Pages 0 to 3 each pick their
     * own background color and tour drawable; any other page changes nothing.
     */
    public final void updatebackgroundImage(int page){
        // The image view update is null-checked, but backgroundColorView is used directly, so it
        // must exist in the layout.
        if (!Global.useVideoOnTourScreen) {
            if (page==0) {
                this.backgroundColorView.setBackgroundColor(this.getResources().getColor(R.color.tour_background_color_page_1));
                if (this.tourImageBg!=null) {
                    this.tourImageBg.setImageDrawable(this.getResources().getDrawable(R.drawable.tour1));
                }
            } else if (page==1) {
                this.backgroundColorView.setBackgroundColor(this.getResources().getColor(R.color.tour_background_color_page_2));
                if (this.tourImageBg!=null) {
                    this.tourImageBg.setImageDrawable(this.getResources().getDrawable(R.drawable.tour2));
                }

            } else if (page==2) {
                this.backgroundColorView.setBackgroundColor(this.getResources().getColor(R.color.tour_background_color_page_3));
                if (this.tourImageBg!=null) {
                    this.tourImageBg.setImageDrawable(this.getResources().getDrawable(R.drawable.tour3));
                }
            } else if (page==3) {
                if (this.tourImageBg!=null) {
                    this.tourImageBg.setImageDrawable(this.getResources().getDrawable(R.drawable.tour4));
                }
                this.backgroundColorView.setBackgroundColor(this.getResources().getColor(R.color.tour_background_color_page_4));
            }
        }
    }



    /**
     * The View parameter matches the android:onClick handler signature. The video is paused
     * directly, so videoView must exist whenever video is enabled.
     */
    public void onSigUP(View buttonView){
        if (Global.useVideoOnTourScreen) {
            this.videoView.pause();
        }
        updateScreen(SIGNUP_SCREEN);

    }

    /**
     * Pauses the tour video through updateVideoPlayer, then shows the login panel.
     */
    public void onLogin(View loginButtonShowScreen){
        LogUtils.showConsoleMessage("onLogin");
        if (Global.useVideoOnTourScreen) {
            this.updateVideoPlayer(false);
        }
        updateScreen(LOGIN_SCREEN);
    }

    /**
     * Also reached from the shared back button; TOUR_SCREEN has no case, so the button does
     * nothing there.
     */
    public final void backButtonPressed(){
        // Sign up and login close the activity, forgot goes back to login, and the tour ignores
        // the button.
        switch (currentScreen){
            case SIGNUP_SCREEN:
                finish();
                break;
            case LOGIN_SCREEN:
                finish();
                break;
            case FORGOT_SCREEN:
                updateScreen(LOGIN_SCREEN);
                break;
        }

    }

    /**
     * Acts only when the screen being left is LOGIN_SCREEN. Showing restores the top bar and
     * slides the login fields back to translation 0; hiding moves the fields up.
     */
    public final void updateTopBarFromScreen(int oldScreen, boolean showTopBar){
        if (oldScreen==LOGIN_SCREEN) {
            if (showTopBar) {
                // Opacity of the top bar and the "or" text returns 300 ms later, while the
                // container becomes clickable at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        topContainerFB.setAlpha(1f);
                        orLoginTextView.setAlpha(1f);
                    }
                }, 300);
                loginTopButtonsContainer.setClickable(true);

                animatedLogin(containerLoginFields, showTopBar, true, false, 0);
            } else {
                loginTopButtonsContainer.setClickable(false);
                topContainerFB.setAlpha(0f);
                orLoginTextView.setAlpha(0f);
                // Upward offset is the top bar height plus 20 dp plus half the gap between the
                // field container and the button list; e.g. 150 + 60 + (900 - 500)/2 = 410, so the
                // fields move by -410 px.
                int othersMargin = topContainerFB.getHeight() / 1;
                int dpOffset = Utils.dpToPx(20, this);
                int finalOffset = othersMargin + dpOffset;
                int topWidth = bottomContainerFields.getHeight() - loginFieldItemsView.getHeight();
                topWidth = topWidth / 2;
                finalOffset = finalOffset + topWidth;
                float valuePixels = -finalOffset;
                animatedLogin(containerLoginFields, showTopBar, true, false, valuePixels);
            }


        }

    }


    /**
     * Every screen other than the tour fades in the shared back button over
     * tourScreenAnimationTime and turns the top bar black; the tour fades it out and turns the bar
     * white.
     */
    public final void updateLogoToScreen(int newScreen){
        if (newScreen==LOGIN_SCREEN || newScreen==SIGNUP_SCREEN || newScreen ==FORGOT_SCREEN) {
            // These offsets feed only the log line; the visible changes are the animations below.
            int pixelsOffSet = logo.getTop() - loginBack.getTop();
            int formattedY = pixelsOffSet + logo.getMaxHeight();
            int newY = logo.getTop();
            int newYPX = newY + logo.getMaxHeight();
            int dpPixels = pxToDp(newYPX);
            LogUtils.showConsoleMessage(""+formattedY+" get top logo "+logo.getTop()+" get login back "+loginBack.getTop() + "in dp : "+dpPixels);
            backGeneral.animate().alpha(1f).setDuration(Global.tourScreenAnimationTime).start();
            topInvisiblebar.setBackgroundColor(getResources().getColor(R.color.black_full_dark));
        }else {
            backGeneral.animate().alpha(0f).setDuration(Global.tourScreenAnimationTime).start();
            topInvisiblebar.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }


    /**
     * Maps a screen constant to its layout; an unknown value falls back to the tour layout.
     */
    public final RelativeLayout getCurrentLayout(int screenInLayout){
        RelativeLayout layoutScreen = layoutTourView;
        switch (screenInLayout){
            case TOUR_SCREEN:
                layoutScreen = layoutTourView;
                break;
            case SIGNUP_SCREEN:
                layoutScreen = layoutSignUpView;
                break;

            case LOGIN_SCREEN:
                layoutScreen = layoutLoginView;
                break;
            case FORGOT_SCREEN:
                layoutScreen = layoutForgotPasswordView;
                break;
        }
        return layoutScreen;
    }

    /**
     * Does nothing when the tour has no video, so it is callable in both configurations.
     */
    public final void updateVideoPlayer(boolean shoulPlay){
        if (Global.useVideoOnTourScreen) {
            if (shoulPlay) {
                this.videoView.start();
            } else {
                this.videoView.pause();
            }
        }
    }

    /**
     * Leaving any screen other than the tour calls clearTextFieldData, which empties the login
     * fields and the forgot-password email; the sign-up fields are not touched by it.
     */
    public final void handleDataScreens(int oldScreen){
        switch (oldScreen){
            case TOUR_SCREEN:
                break;
            case SIGNUP_SCREEN:
                clearTextFieldData();
                break;

            case LOGIN_SCREEN:
                clearTextFieldData();
                break;
            case FORGOT_SCREEN:
                clearTextFieldData();
                break;
        }
    }


    /**
     * Cross-fades two layouts with the same duration: the old one fades from 1 to 0 and is hidden
     * when done, while the new one is shown at once and fades from 0 to 1.
     */
    public final void showNextViewAnimated(final RelativeLayout fromLayout, final RelativeLayout toLayout, final int fromScreen){
        // The fade-out is skipped when Utils.isRelativeLayputEmpty reports the old layout empty,
        // so the old layout is then left as it is.
        if (!Utils.isRelativeLayputEmpty(fromLayout)){
            LogUtils.showConsoleMessage("Animated the from layout "+fromLayout.getId());

            final Animation fromLayoutAnimationOff = new AlphaAnimation(1.0f, 0.0f);
            fromLayoutAnimationOff.setDuration(Global.tourScreenAnimationTime);
            fromLayoutAnimationOff.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // currentScreen is read when the animation ends, after updateScreen has
                    // already changed it; updateTopBarFromScreen acts only when fromScreen is
                    // LOGIN_SCREEN.
                    if (fromScreen == LOGIN_SCREEN || currentScreen == SIGNUP_SCREEN) {
                        updateTopBarFromScreen(fromScreen, true);
                    }

                    // The old layout is taken out of layout and made non-interactive so hidden
                    // fields cannot receive taps.
                    fromLayout.setVisibility(View.GONE);
                    fromLayout.invalidate();
                        fromLayout.setEnabled(false);
                        fromLayout.setClickable(false);


                    // Field clearing happens after the fade so text does not vanish while the
                    // panel is still visible.
                    handleDataScreens(fromScreen);
                    // Leaving the forgot screen restores the email form, so a later visit does not
                    // reopen on the confirmation message.
                    if (fromScreen==FORGOT_SCREEN){
                        updateForgotContainer(true);
                    }
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            // The alpha property is reset to 1 so the AlphaAnimation's 1 to 0 range is what is
            // drawn.
            fromLayout.setAlpha(1f);
            fromLayout.startAnimation(fromLayoutAnimationOff);
        }
        // The new layout is made visible before its animation starts so the fade-in is drawn;
        // clicks are enabled only when it ends.
        if (!(toLayout == null)) {
            toLayout.setVisibility(View.VISIBLE);
            LogUtils.showConsoleMessage("Animated the To layout " + toLayout.getId());

            final Animation toLayoutAnimationOn = new AlphaAnimation(0.0f, 1.0f);
            toLayoutAnimationOn.setDuration(Global.tourScreenAnimationTime);
            toLayoutAnimationOn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // These two checks repeat the outer non-null check and enable the panel for
                    // taps once fully shown.
                    if (toLayout != null) {
                        toLayout.setClickable(true);
                    }
                    if (toLayout != null) {
                        toLayout.setEnabled(true);
                    }
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            toLayout.setAlpha(1f);
            toLayout.startAnimation(toLayoutAnimationOn);
        }

    }

    /**
     * getBitmap returns the frame currently on the video view's surface; it is then encoded as PNG
     * into a byte array.
     */
    public final byte[] getVideoCurrentFrameBytes(){
        Bitmap mBMPFrame = this.videoView.getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        mBMPFrame.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Returns the constant 0.5625, which is 9/16 as height over width; the logged text is a fixed
     * string, not the returned value.
     */
    public final float getVideoProportion(){
        LogUtils.showConsoleMessage("proportion: 0.99999976");
        return 0.5625f;
    }

    // Scales the video view so it covers the whole screen keeping the video proportion
    public final void setDimension(){
        // Scales the video to cover the screen, letting one axis overflow.
        float videoProportion = getVideoProportion();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        float screenHeightFloat = screenHeight;
        float screenWidthFloat = screenWidth;
        ViewGroup.LayoutParams lp = videoView.getLayoutParams();
        // Portrait 1080 by 1920: 1920/1080 = 1.78 exceeds 0.5625, so height is 1920 and width
        // 1920/0.5625 = 3413. Landscape 1920 by 1080: 0.5625 is not less, so width is 1920 and
        // height 1080.
        if (videoProportion < screenHeightFloat / screenWidthFloat) {
            lp.height = screenHeight;
            lp.width = (int) (screenHeightFloat / videoProportion);
        } else {
            lp.width = screenWidth;
            lp.height = (int) (screenWidthFloat * videoProportion);
        }
        videoView.setLayoutParams(lp);
    }


    /**
     * Asking for the screen already shown does nothing, which also stops the same panel from being
     * faded against itself.
     */
    public final void updateScreen(int newScreen){
        if (currentScreen!=newScreen) {
            // Both layouts are resolved before currentScreen changes, because showNextViewAnimated
            // needs the old screen to decide what to clear.
            RelativeLayout mOldLayout = getCurrentLayout(currentScreen);
            RelativeLayout mNewLayout = getCurrentLayout(newScreen);
           showNextViewAnimated(mOldLayout, mNewLayout,currentScreen);
           // Updated before the fade ends, so the animation end handlers read the new screen in
           // currentScreen.
           currentScreen = newScreen;
            updateLogoToScreen(newScreen);
            Utils.forceHideKeyboard(this);
        }
    }

    @Override
    public void getUserInformation(final String token){

        // The token travels in the query string of a GET request; FORCE_NETWORK bypasses any
        // cached copy of the profile.
        final String url = Utils.getWebserviceUrlWithBase("https://www.photoshare.example/user/profile/get-info?output=json&th="+token);
        LogUtils.showConsoleMessage("Get user information request url: "+url);

        ANRequest.GetRequestBuilder requestGet = new ANRequest.GetRequestBuilder(url);
        requestGet.setCacheControl(CacheControl.FORCE_NETWORK);
        requestGet.setPriority(Priority.HIGH);
        requestGet.build().getAsJSONObject(new JSONObjectRequestListener() {


            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("Response to get the user information: "+response);
                // A response without a "data" object goes to responseInMaintenance instead of
                // signing in.
                JSONObject data = response.optJSONObject("data");
                if (data!=null){
                    boolean is_signup_app = data.optBoolean("is_signup_app");
                    JSONObject user = data.optJSONObject("user");
                    ProfileActive profileActive = new ProfileActive(user);
                    // Nothing is stored and no screen opens when the profile has no username.
                    if (profileActive != null && profileActive.getUsername() != null) {
                        if (concealPrefRepository!=null) {
                            concealPrefRepository.putString("userName", profileActive.getUsername());
                        }
                        // Copies name, role, id and the "is_signup_app" flag into BaseModel's
                        // static state, which MainActivity can then read.
                        BaseModel.setGeneralUserName(profileActive.getUsername());
                        BaseModel.setRole(profileActive.getRole());
                        BaseModel.mUserID = profileActive.getUserID();
                        BaseModel.isNewUserFromApp=is_signup_app;
                        if (profileActive.getAvatar()!=null && !profileActive.getAvatar().isEmpty()){
                            BaseModel.setmAvatar(profileActive.getAvatar());
                        }
                        // The upgrade wizard flag is considered only for accounts the server marks
                        // as created from the app.
                        if (Global.showUpgradeScreenAfterSignUp==true && is_signup_app==true){
                            checkUpgradeWizardStatus();
                        }
                        String last_purchase = data.optString("last_purchase");
                        BaseModel.setLastPayment(last_purchase);



                        BaseModel.isAutorenewAccount = profileActive.isRecur();
                        // Save the user role in the preferences
                        SharedPreferences.Editor editor = getBaseContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE).edit();
                        // The apply wipes every key in the "viewBug" file; the later commit writes
                        // user_role, so after both the file holds that role and nothing written
                        // earlier.
                        editor.clear();
                        editor.apply();
                        editor.putInt("user_role", profileActive.getRole());
                        editor.commit();
                        // Runs after all values above are stored, so the next screen sees the
                        // signed-in state.
                        goToMainScreen();
                    }
                }else{
                    // Reached when "data" is missing from a successful response.
                    responseInMaintenance(response);
                }
            }

            @Override
            public void onError(ANError anError) {
                // A network or parse failure shows the login error handler; progress is not hidden
                // here.
                showWsErroActivityLogin();
            }
        });

    }

    /**
     * Sets the welcome-upgrade flag once per user: the first call marks kUserUsingAppFirstTime, so
     * later calls find it set and skip.
     */
    public final void checkUpgradeWizardStatus(){
        // Check if this is the First time opening the app
        if (!AppConfiguration.getAppConfigurationFlagWithCurrentUser(this,AppConfiguration.kUserUsingAppFirstTime,this)) {
            // set flag to wizard app upgrade
            AppConfiguration.setAppConfigurationFlagWithCurrentUser(this, AppConfiguration.kWelcomeUpgradeAfterSignUp, this);
            AppConfiguration.setAppConfigurationFlagWithCurrentUser(this, AppConfiguration.kUserUsingAppFirstTime, this);
        }
    }

    /**
     * In the purchase flow the caller gets RESULT_OK and this activity ends; otherwise
     * MainActivity starts with NEW_TASK and CLEAR_TASK, which removes this activity and any others
     * in the task, then a fade transition runs.
     */
    public final void goToMainScreen(){
        if (signin_status==SingInBottomSheet.SIGNIN_WITH_PURCHASE_ITEM){
            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);
            finish();
        }else {
            Intent loginView = new Intent(context, MainActivity.class);
            loginView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(loginView);
            Transitions.transitionFadeForActivity(this);
        }
    }

    /**
     * Requires callbackManager to exist for every code other than TOUR_LOGIN_GOOGLE; it is created
     * during loadPages in onCreate.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Google's result intent is parsed into a task that handleSignInResult reads
        // synchronously.
        if (requestCode==TOUR_LOGIN_GOOGLE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }else{
            // Facebook's LoginManager delivers its onSuccess, onCancel or onError callbacks
            // through this forward.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Google Login action
     */
    @Override
    public void loginGoogleButtonPressed(){
        // Signing out first makes the account chooser appear each time instead of reusing the last
        // account.
        if (mGoogleSignInClient!=null) {
            mGoogleSignInClient.signOut();
        }
        // The result comes back in onActivityResult under TOUR_LOGIN_GOOGLE.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, TOUR_LOGIN_GOOGLE);
    }

    /**
     * getResult throws ApiException on failure or cancel; that case is only logged and no screen
     * changes. A missing ID token also stops the flow silently.
     */
    public final void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            LogUtils.showConsoleMessage("Account id: "+account.getId());
            LogUtils.showConsoleMessage("Account Display: "+account.getDisplayName());
            LogUtils.showConsoleMessage("Account Family Name: "+account.getFamilyName());
            LogUtils.showConsoleMessage("Account Email: "+ account.getEmail());
            String tokenID = account.getIdToken();
            // The ID token exists only because loadVariables requested it with the server client
            // id.
            if (tokenID!=null) {
                LogUtils.showConsoleMessage("Request Login with gmail token");
                requestLoginWithGoogle(tokenID);
            }

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            LogUtils.showConsoleMessage("Cancelled Failed code: "+e.getLocalizedMessage());
        }
    }

    @Override
    public void requestLoginWithGoogle(final String token){
        // A null token returns before the progress overlay is shown, so no overlay is left on
        // screen.
        if (token==null){
            return;
        }
        updateProgressHUB(true);

        String url = "https://www.photoshare.example/user/login-google?output=json&s=a&v="+Utils.getWsAppVersion();

        String deviceInformation = Utils.getDeviceInformation();
        final JSONObject jsonObject = new JSONObject();
        if (deviceInformation!=null){
            try {
                jsonObject.put("device_os_version", deviceInformation);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Device details travel as a small JSON string in the "user" field, for example
        // {"device_os_version": ...}; with no device information the field is "{}".
        String jsonObjectString = jsonObject.toString();
        LogUtils.showConsoleMessage("Login googlde Device informtion: "+jsonObjectString);

        ANRequest.PostRequestBuilder requestPost = new ANRequest.PostRequestBuilder(url);
        // Sent form-encoded with two fields: "idtoken" and "user".
        requestPost.addBodyParameter("idtoken", token);
        requestPost.addBodyParameter("user", jsonObjectString);
        requestPost.setContentType("application/x-www-form-urlencoded");
        requestPost.setTag("requestLoginGoogle");
        requestPost.setPriority(Priority.MEDIUM);
        requestPost.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("Login with Gmail Response: "+response);
                updateProgressHUB(false);
                // A missing "error" key reads as 0, so only an explicit non-zero code takes the
                // generic error toast.
                int erroCode= response.optInt("error");
                if (erroCode==0) {
                    String tokenTh = response.optString("th");
                    // A non-empty "th" is stored, set as BaseModel's authorization token and then
                    // used to fetch the profile; with no token the server's "message" is shown.
                    if (tokenTh!=null && tokenTh.length()>0){
                        if (concealPrefRepository!=null) {
                            concealPrefRepository.putString("token", tokenTh);
                        }
                        BaseModel.setAuthorizationToken(tokenTh);
                        getUserInformation(tokenTh);
                        if (Global.enableAppFlyersSDk) {
                            if (getApplicationContext()!=null) {
                                AppsFlyerLib.getInstance().logEvent(getApplicationContext(), Global.flurryEventWizardSignUpNewUser, null);
                            }
                        }
                    }else{
                        if (response.optString("message")!=null){
                            String message = response.optString("message");
                            Toast.makeText(getApplicationContext(),message, Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.gral_ws_error_available),Toast.LENGTH_LONG).show();
                        }
                    }
                }else {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.gral_ws_error_available),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("Login Error: "+anError);
                // The overlay is hidden after the toast so the user is not left behind it.
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.gral_ws_error_available),Toast.LENGTH_LONG).show();
                updateProgressHUB(false);
            }
        });
    }

    @Override
    public void requestLogin(){
        // Passes this activity twice; the login request itself runs inside UserModel.
        userModel.loginDefaultActivity(this, this);
    }

    public void updateLoginButtonStatus(){
        // Both values are trimmed, so fields holding only spaces keep the login button disabled.
        String userNamePassword  = usernameField.getText().toString().trim();
        String passwordString  = passwordField.getText().toString().trim();


        // loginButton is null-checked because this runs from text watchers attached in
        // setupLoginUI.
        if (!userNamePassword.isEmpty() && !passwordString.isEmpty() ) {
            if (loginButton!=null) {
                loginButton.setEnabled(true);
            }
        }else{
            if (loginButton!=null) {
                loginButton.setEnabled(false);
            }
        }
    }

     /**
      * Configures the view's single ViewPropertyAnimator: each animate() call returns the same
      * animator, so the settings below add up and start on the next frame with a 300 ms duration.
      */
     public final void animatedLogin(final View layout, boolean open, final boolean animate, final boolean isTop, float valuePixels) {
        if (open) {
            // This bare call only obtains the animator; it changes nothing.
            layout.animate();
            if (animate)
                layout.animate().translationY(valuePixels);

            // Alpha is animated only for the top element; translation only when animate is true.
            if (isTop) {
                layout.animate().alpha(1.0f);
            }
            layout.animate().setDuration(300);
            // The listener stays on the view's animator until replaced. Opening leaves a non-top
            // view non-clickable and a top view clickable; closing does the reverse.
            layout.animate().setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The only caller passes isTop false: opening back to translation 0 ends
                    // non-clickable, and moving up ends clickable.
                    if (!isTop){
                        LogUtils.showConsoleMessage("ANiamtion login in fab disapear");
                        layout.setClickable(false);
                    }else {
                        layout.setClickable(true);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        } else {
            // Same sequence as the opening branch, fading a top view to 0 instead of 1.
            layout.animate();
            if (animate) {
                layout.animate().translationY(valuePixels);
            }



            if (isTop) {
                layout.animate().alpha(0.0f);
            }
            layout.animate().setDuration(300);

            layout.animate().setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // A top view that faded out stops taking taps; a moved non-top view takes
                    // them.
                    if (isTop) {
                        LogUtils.showConsoleMessage("ANiamtion login in fab dsdf");
                        layout.setClickable(false);
                    }else{
                        layout.setClickable(true);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

        }
    }

    /**
     * Looks up the login panel views, wires button state and keyboard events, and registers the
     * login Facebook callback; setupLoginScreen calls it after finding facebookButtonLogin.
     */
    public final void setupLoginUI(){
        bottomContainerFields = (RelativeLayout)this.findViewById(R.id.bottomTopContainerField);
        loginFieldItemsView = (LinearLayout)this.findViewById(R.id.loginButtonsLinearField);
        orLoginTextView = (VBTextView)findViewById(R.id.login_or_text_login);

        loginTopButtonsContainer = (RelativeLayout)this.findViewById(R.id.loginTopCointainerFBButtons);
        loginButton = (Button)this.findViewById(R.id.login_login_button);
        facebookLoginButton = (LoginButton)this.findViewById(R.id.login_button);
        // Clears the Facebook button's drawables on all four sides.
        facebookLoginButton.setCompoundDrawablesWithIntrinsicBounds(null,null,null, null);
        facebookLoginButton.setVisibility(View.VISIBLE);
        usernameField = (VBBackAwareEditText)findViewById(R.id.login_edittext_username_email);
        passwordField = (VBBackAwareEditText)findViewById(R.id.login_edittext_password);

        // Back presses inside either field reach onImeBack on this activity.
        usernameField.setBackPressedListener(this);
        passwordField.setBackPressedListener(this);

        // The shared touch listener flags the keyboard as active in userModel on touch release.
        usernameField.setOnTouchListener(onTouchListener);
        passwordField.setOnTouchListener(onTouchListener);

        // Each edit in either field re-runs updateLoginButtonStatus so the button tracks both
        // fields.
        usernameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonStatus();
            }
        });


        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonStatus();
            }
        });

        // The keyboard library reports show and hide events; the inverted flag goes to
        // updateTopBar and the state is logged.
        KeyboardVisibilityEvent.setEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        updateTopBar(!isOpen);
                        if (isOpen) {
                            LogUtils.showConsoleMessage("Keyboard open");
                        } else {
                            LogUtils.showConsoleMessage("Keyboard closed");
                        }
                    }
                });

        // Removes focus from the username field so it does not hold focus when the panel appears.
        usernameField.clearFocus();

        // Replaced later by setupSignUpScreen, which creates another manager.
        callbackManager = CallbackManager.Factory.create();
        // The click handler and this callback registration are made only when the login Facebook
        // button exists.
        if (facebookButtonLogin!=null) {
        facebookButtonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.showConsoleMessage("Button SignUp pressed ");
                requestFacebookPermission();
            }
        });

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<com.facebook.login.LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        LogUtils.showConsoleMessage("loginResult Facebook Register: "+loginResult+" token: "+loginResult.getAccessToken());
                        // The access token is stored for signUpWithFacebook, which posts it as the
                        // "token" field.
                        facebookAccessToken = loginResult.getAccessToken().getToken().toString();

                        // With profile fetching on, the Graph "me" request runs first and
                        // signUpWithFacebook is called from its callback; otherwise it is called
                        // at once.
                        if (Global.enableGetFacebookUserUserOnLogin==true) {
                            GraphRequest request = GraphRequest.newMeRequest(
                                    loginResult.getAccessToken(),
                                    new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(
                                                JSONObject object,
                                                GraphResponse response) {
                                            // A null object means the Graph call failed, and its
                                            // error message is shown as a toast instead.
                                            if (object != null) {
                                                userID = object.optString("id");
                                                userGender = object.optString("gender");
                                                userName = object.optString("name");
                                                userLastName = object.optString("last_name");
                                                userFirstName = object.optString("first_name");
                                                userEmail = object.optString("email");
                                                signUpWithFacebook();
                                            } else {
                                                Toast.makeText(getApplicationContext(), response.getError().getErrorMessage(), Toast.LENGTH_LONG).show();

                                            }
                                        }
                                    });
                            Bundle parameters = new Bundle();
                            // Requests these profile fields from the Graph API; "birthday" is
                            // requested but not copied into any field.
                            parameters.putString("fields", "id,name,email,gender,birthday,first_name,last_name");
                            request.setParameters(parameters);
                            request.executeAsync();
                        }else{
                            // Without profile fetching, the sign-up request carries only the
                            // token.
                            signUpWithFacebook();
                        }


                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        LogUtils.showConsoleMessage("LOgin facebook Exception Error: "+exception.getLocalizedMessage());
                    }
                });
        }
        // Lay out the content behind the system bars
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


    @Override
    public void requestFacebookPermission(){
        // Read permissions asked in the Facebook login dialog; the list is copied into a mutable
        // ArrayList before being passed on.
        List<String > permissionLogin =  Arrays.asList("user_friends", "email", "user_birthday", "public_profile");
        List<String> permissionNeeds = new ArrayList<String>(permissionLogin);
        // The outcome reaches onActivityResult and then the callback registered with
        // callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, permissionNeeds);
    }


    public void onForgotPasswordClick(View button){
        // Handler for the forgot-password link; its View parameter matches android:onClick.
        updateScreen(FORGOT_SCREEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.showConsoleMessage("Tour Screen OnResume Function");

        // On the tour, a paused video resumes playback.
        if (currentScreen==TOUR_SCREEN) {
            //START video background
            if (Global.useVideoOnTourScreen) {
                if (videoView != null) {
                    if (!videoView.isPlaying()) {
                        videoView.start();
                    }
                }
            }
        }else{
            //START video background
            if (Global.useVideoOnTourScreen) {
                // Off the tour, the video is started and paused 250 ms later, leaving a still
                // frame behind the panel.
                if (videoView != null) {
                    if (!videoView.isPlaying()) {
                        videoView.start();
                        // The delayed pause is skipped when the video was already playing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                videoView.pause();
                            }
                        },250);
                    }
                }
            }
        }


        this.runOnUiThread(new Runnable() {
            public void run() {

            }
        });
        // Hides the soft keyboard for whichever view holds focus on return.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Requires videoView when video is enabled; the position is saved before pausing.
        if (Global.useVideoOnTourScreen) {
            videoStopPosition = videoView.getCurrentPosition();
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }


    public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            // Action value 1 is MotionEvent.ACTION_UP, so the flag is set when the finger lifts.
            if (1 == event.getAction()) {
                userModel.setKeyboardActive(true);

            }

            // Returning false lets the EditText still handle the touch for focus and cursor
            // placement.
            return false;
        }
    };

    public final void updateTopBar(boolean show){

    }


    // Create a concreate Instance for user data
    public void createConcreatForPreferences(){
        // Creates the encrypted store named "viewbug", which is separate from the "viewBug" shared
        // preferences used for the role because names are case-sensitive.
        ConcealPrefRepository.PreferencesBuilder pref = new ConcealPrefRepository.PreferencesBuilder(this);
        // Values are encrypted using a 256-bit key chain; enableKeyCryption(false) keeps the key
        // names unencrypted.
        pref.setKeyChain(CryptoConfig.KEY_256);
        pref.enableCryption(true);
        pref.enableKeyCryption(false);
        pref.setCryptionPassword("YOUR_CRYPTION_PASSWORD");
        // No data-change listener is attached.
        pref.setPreferencesName("viewbug");
        pref.setOnDataChangeListener(null);
        concealPrefRepository = pref.create();
    }

    public final void setupLoginScreen() {
        logintheaderTitleTextView = (VBTextView)this.findViewById(R.id.logint_title_header);
        Utils.isTablet(this);

        // The login panel's back button returns to the tour; loginBack is also read by
        // updateLogoToScreen.
        loginBack = (ImageButton)this.findViewById(R.id.loginBackButton);
        loginBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateScreen(TOUR_SCREEN);
            }
        });

        // Assigned before setupLoginUI because that method registers Facebook login only when this
        // button exists.
        facebookButtonLogin = (FancyButton)this.findViewById(R.id.facebook_Login);
        setupLoginUI();
    }

    public final void setupSignUpScreen() {
        this.signupheaderTitleTextView = (VBTextView)findViewById(R.id.signup_title_header);
        Utils.isTablet(this);
        termsAndCondition = (VBTextView)findViewById(R.id.termTextView);
        // Get the colors
        int textUpgradePrivacy = getBaseContext().getResources().getColor(R.color.black_full_dark);
        int textHighLightUpgradePrivacy = getBaseContext().getResources().getColor(R.color.link_touchable_color_pressed);
        int textHighLightBackgroundUpgradePrivacy = getBaseContext().getResources().getColor(R.color.white);

        String privacyPolicyText = getResources().getString(R.string.upgrade_privacy_policy);
        String privacyTerms = getResources().getString(R.string.terms_of_use);
        String upgradePrivacyMessage = getString(R.string.SINGUP_TERMS_POPUO_DESCRIPTION);
        SpannableStringBuilder span = new SpannableStringBuilder(upgradePrivacyMessage);

        //Terms
        int indexPrivacyTerms = upgradePrivacyMessage.indexOf(privacyTerms);
        // A span is added only when the terms text appears in the message. With "By signing up you
        // agree to our Terms of Use and Privacy Policy", "Terms of Use" is found at 31 and the
        // span covers 31 to 43.
        if (indexPrivacyTerms>=0) {
            TouchableSpanTermsPrivacy privacyClickableTerm = new TouchableSpanTermsPrivacy(textUpgradePrivacy, textHighLightUpgradePrivacy, textHighLightBackgroundUpgradePrivacy, privacyTerms, new TouchableSpanListener() {
                @Override
                public void linkPressed(String url) {
                    LogUtils.showConsoleMessage("Terms button Pressed: "+url);
                    openTerms();
                }
            });
            span.setSpan(privacyClickableTerm, upgradePrivacyMessage.indexOf(privacyTerms), upgradePrivacyMessage.indexOf(privacyTerms)+ String.valueOf(privacyTerms).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        //Privacy
        int indexPrivacy = upgradePrivacyMessage.indexOf(privacyPolicyText);
        // End index of the privacy text; the check below keeps the span within the string's
        // length.
        int upgradeTermsEnd = indexPrivacy + privacyPolicyText.length();

        // indexOf returns -1 when the privacy text is missing, and the span is then skipped.
        if (indexPrivacy>=0 && upgradeTermsEnd<=span.length()) {
            TouchableSpanTermsPrivacy privacyClickableText = new TouchableSpanTermsPrivacy(textUpgradePrivacy, textHighLightUpgradePrivacy, textHighLightBackgroundUpgradePrivacy, privacyPolicyText, new TouchableSpanListener() {
                @Override
                public void linkPressed(String url) {
                    LogUtils.showConsoleMessage("Privacy button Pressed: "+url);
                    openPrivacy();
                }
            });
            span.setSpan(privacyClickableText, upgradePrivacyMessage.indexOf(privacyPolicyText), upgradePrivacyMessage.indexOf(privacyPolicyText) + String.valueOf(privacyPolicyText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The movement method routes taps to the touchable spans, which open the terms or privacy
        // screen.
        termsAndCondition.setText(span);
        termsAndCondition.setMovementMethod(new LinkTouchableMovementMethod());
        // Replaces the manager from setupLoginUI, so onActivityResult forwards to this instance.
        callbackManager = CallbackManager.Factory.create();
        this.facebookButtonSingUp = (FancyButton)findViewById(R.id.facebook_signUp);
        // The sign-up Facebook button and its callback are wired only when the view exists.
        if(this.facebookButtonSingUp!=null){
            facebookButtonSingUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.showConsoleMessage("Button SignUp pressed ");
                    requestFacebookPermission();
                }
            });

            LoginManager.getInstance().registerCallback(callbackManager,
                    new FacebookCallback<com.facebook.login.LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            LogUtils.showConsoleMessage("loginResult Facebook Register: "+loginResult+" token: "+loginResult.getAccessToken());
                            // Stores the token read by signUpWithFacebook(View), called here with
                            // a null view.
                            facebookAccessToken = loginResult.getAccessToken().getToken();
                            if (Global.enableGetFacebookUserUserOnLogin==true){
                                GraphRequest request = GraphRequest.newMeRequest(
                                        loginResult.getAccessToken(),
                                        new GraphRequest.GraphJSONObjectCallback() {
                                            @Override
                                            public void onCompleted(
                                                    JSONObject object,
                                                    GraphResponse response) {
                                                if (object!=null) {
                                                    userID = object.optString("id");
                                                    userGender = object.optString("gender");
                                                    userName = object.optString("name");
                                                    userLastName = object.optString("last_name");
                                                    userFirstName = object.optString("first_name");
                                                    userEmail = object.optString("email");
                                                    // Uses the overload that shows and hides the
                                                    // progress overlay; the View argument is not read.
                                                    signUpWithFacebook(null);
                                                }else{
                                                    Toast.makeText(getApplicationContext(),response.getError().getErrorMessage(),Toast.LENGTH_LONG).show();

                                                }
                                            }
                                        });
                                Bundle parameters = new Bundle();
                                parameters.putString("fields", "id,name,email,gender,birthday,first_name,last_name");
                                request.setParameters(parameters);
                                request.executeAsync();
                            }else{
                                signUpWithFacebook(null);
                            }

                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            LogUtils.showConsoleMessage("LOgin facebook Exception Error: "+exception.getLocalizedMessage());
                        }
                    });
        }

        // Sign-up fields read by onSignUpClick, the availability checks and signUp.
        usernameEditText = (VBBackAwareEditText)findViewById(R.id.signup_edittext_username);
        emailEditText = (VBBackAwareEditText)findViewById(R.id.signup_edittext_email);
        passwordEditText = (VBBackAwareEditText)findViewById(R.id.signup_edittext_password);
        signUpORTextContent =  (RelativeLayout)findViewById(R.id.signup_or_text_content);
        signUpButton = (VBButton)findViewById(R.id.signup_signup_button);


        // Same touch listener as the login fields.
        usernameEditText.setOnTouchListener(onTouchListener);
        emailEditText.setOnTouchListener(onTouchListener);
        passwordEditText.setOnTouchListener(onTouchListener);



        // Every field shares textWatcher, so any edit re-checks all three before enabling sign-up.
        usernameEditText.addTextChangedListener(textWatcher);
        emailEditText.addTextChangedListener(textWatcher);
        passwordEditText.addTextChangedListener(textWatcher);

        // Back presses in these fields also reach onImeBack.
        usernameEditText.setBackPressedListener(this);
        emailEditText.setBackPressedListener(this);
        passwordEditText.setBackPressedListener(this);

        // Tablets get a bottom margin of a third of the screen height and side margins of a sixth
        // of the width, without the extra 30 dp used for the login panel.
        if (Utils.isTablet(this)) {
            int widthScreen = Utils.getScreenHeight(this);
            int widthOffSetSide = Utils.getScreenWidth(this)/6;
            int topWidth = widthScreen/3;

            if (this.containerFieldsSignUP!=null) {
                if (this.containerFieldsSignUP.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) this.containerFieldsSignUP.getLayoutParams();
                    p.bottomMargin = topWidth;
                    p.leftMargin = widthOffSetSide;
                    p.rightMargin = widthOffSetSide;
                    this.containerFieldsSignUP.requestLayout();
                }
            }

        }
    }


    /**
     * Clickable span for terms text: a tap opens TermsActivity, and drawing uses the pressed or
     * normal color.
     */
    public class VBClickableSpanUpgradeTerms extends ClickableSpan {
        public boolean mIsPressed;
        public String recerverID;
        public int mNormalTextColor;
        public int mPressedTextColor;
        public int mPressedBackgroundColor;
        public String clicked;

        /**
         * Stores the three colors and the label; setPressed decides which text color
         * updateDrawState uses.
         */
        public VBClickableSpanUpgradeTerms(int normalTextColor, int pressedTextColor, int pressedBackgroundColor, String clicked) {
            this.mNormalTextColor = normalTextColor;
            this.mPressedTextColor = pressedTextColor;
            this.mPressedBackgroundColor = pressedBackgroundColor;
            this.clicked = clicked;
        }

        /**
         * Starts TermsActivity from the base context.
         */
        @Override
        public void onClick(View widget) {
            Intent viewTerms = new Intent(getBaseContext(), TermsActivity.class);
            startActivity(viewTerms);
            LogUtils.showConsoleMessage("Click On Header view");
        }

        public void setPressed(boolean isSelected) {
            mIsPressed = isSelected;
        }

        /**
         * Draws bold, not underlined, with a fixed background value; mPressedBackgroundColor is
         * not read here.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
            textPaint.bgColor = 0xffffffff;
            textPaint.setFakeBoldText(true);
            textPaint.setUnderlineText(false);
        }
    }

    /**
     * Same behavior as the terms span, opening PrivacyPolicyActivity instead.
     */
    public class VBClickableSpanUPrivacy extends ClickableSpan {
        public boolean mIsPressed;
        public String recerverID;
        public int mNormalTextColor;
        public int mPressedTextColor;
        public int mPressedBackgroundColor;
        public String clicked;

        /**
         * This constructor sets only the label, leaving every color field at 0.
         */
        public VBClickableSpanUPrivacy(String clicked) {
            this.clicked = clicked;
        }

        public VBClickableSpanUPrivacy(int normalTextColor, int pressedTextColor, int pressedBackgroundColor, String clicked) {
            this.mNormalTextColor = normalTextColor;
            this.mPressedTextColor = pressedTextColor;
            this.mPressedBackgroundColor = pressedBackgroundColor;
            this.clicked = clicked;
        }

        /**
         * Starts PrivacyPolicyActivity from the base context.
         */
        @Override
        public void onClick(View widget) {
            Intent viewPrivacy = new Intent(getBaseContext(), PrivacyPolicyActivity.class);
            startActivity(viewPrivacy);
        }

        public void setPressed(boolean isSelected) {
            mIsPressed = isSelected;
        }

        /**
         * Text color follows the pressed flag, drawn bold and not underlined.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
            textPaint.bgColor = 0xffffffff;
            textPaint.setFakeBoldText(true);
            textPaint.setUnderlineText(false);
        }
    }

    /**
     * Span on the tour text that opens the login panel when tapped.
     */
    public class VBClickableSignIn extends ClickableSpan {

        public String clicked;

        public VBClickableSignIn(String clicked) {
            super();
            this.clicked = clicked;
        }
        /**
         * Uses the activity's screen switch, so it cross-fades from the current screen to login.
         */
        @Override
        public void onClick(View widget) {

            updateScreen(LOGIN_SCREEN);
        }
        /**
         * super is not called, so the default link color and underline are not applied; the text
         * gets a blue color resource, bold and no underline.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setColor(getResources().getColor(R.color.color_vb_blue_text_buttons));
            textPaint.setFakeBoldText(true);
            textPaint.setUnderlineText(false);
        }
    }

    @Override
    public void onImeBack(VBBackAwareEditText ctrl) {
    }

    /**
     * Shows the generic error message through showMessageAlert.
     */
    @Override
    public void showErrorAlert(){
        showMessageAlert(getResources().getString(R.string.error_during_process_msg));
    }

    /**
     * Posts the sign-up form; it is reached from checkEmailAvailability once the username and
     * email are free. A returned "th" token starts the profile request; no token or a network
     * error hides progress and shows the generic error.
     */
    public void signUp(){
        // The overlay is already visible from onSignUpClick, so this call returns early inside
        // updateProgressHUB.
        updateProgressHUB(true);
        String deviceInformation = Utils.getDeviceInformation();
        String webServiceURLWithServer = Utils.getWebserviceUrlWithBase("https://www.photoshare.example/user/signup?output=json");
        LogUtils.showConsoleMessage("SignUp url: "+webServiceURLWithServer);
        ANRequest.PostRequestBuilder requestPost = new ANRequest.PostRequestBuilder(webServiceURLWithServer);
        requestPost.setTag("requestSignUp");
        requestPost.setPriority(Priority.IMMEDIATE);
        requestPost.setContentType("application/x-www-form-urlencoded");
        // Form fields: form id, optional device information, remember_me set to "1", username,
        // email and password as typed, without trimming.
        requestPost.addBodyParameter("form_id","user_signup");
        if (deviceInformation!=null){
            requestPost.addBodyParameter("device_os_version", deviceInformation);
        }
        // "remember_me" is always sent as "1".
        requestPost.addBodyParameter("remember_me", "1");
        if (usernameEditText != null) {
            requestPost.addBodyParameter("username", usernameEditText.getText().toString());
        }
        if (emailEditText != null) {
            requestPost.addBodyParameter("email", emailEditText.getText().toString());
        }
        if (emailEditText != null) {
            requestPost.addBodyParameter("password", passwordEditText.getText().toString());
        }
        String username = usernameEditText.getText().toString();
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();


        // The response is handled asynchronously on the main thread by the networking library.
        requestPost.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                Objects.toString(response);
                // optString returns an empty string for a missing key, so a response without "th"
                // takes the error branch.
                String tokenTh  = response.optString("th");
                if (tokenTh!=null && tokenTh.length()>0){
                    // Firebase logging runs only when Global enables it.
                    if (Global.enableFirebaseEvents) {
                        sendFirebaseLog("sign_up");
                    }
                    if (concealPrefRepository!=null) {
                        concealPrefRepository.putString("token", tokenTh);
                    }
                    // The token is kept in both the encrypted store and BaseModel before the
                    // profile request uses it.
                    BaseModel.setAuthorizationToken(tokenTh);
                    if (concealPrefRepository!=null) {
                        concealPrefRepository.putString("userName", usernameEditText.getText().toString());
                    }
                    BaseModel.mUserName = usernameEditText.getText().toString();

                    BaseModel.mUserName  = usernameEditText.getText().toString();
                    // Wipes the "viewBug" file; setupResponseProfileOnUser writes user_role into
                    // it later.
                    SharedPreferences.Editor editor = getSharedPreferences("viewBug",MODE_PRIVATE).edit();
                    editor.clear();
                    editor.apply();
                    // The overlay stays visible until this request finishes or the activity is
                    // left.
                    requestUserInformationAfterSignUPWithToken(tokenTh);
                    if (Global.enableAppFlyersSDk) {
                        if (getApplicationContext()!=null) {
                            AppsFlyerLib.getInstance().logEvent(getApplicationContext(), Global.flurryEventWizardSignUpNewUser, null);
                        }
                    }
                }else{
                    // Hides the overlay before the alert so it does not cover the message.
                    updateProgressHUB(false);
                    showErrorAlert();
                }

            }

            // Network failure hides the overlay and shows the same generic error.
            @Override
            public void onError(ANError anError) {
                updateProgressHUB(false);
                showErrorAlert();
            }
        });
    }

    /**
     * In the purchase flow the profile request is skipped and goToMainScreen returns RESULT_OK at
     * once; otherwise the profile is fetched through Volley.
     */
    public final void requestUserInformationAfterSignUPWithToken(String token){
        // signin_status comes from the SIGNIN_STATUS extra read in onCreate.
        if (signin_status == SingInBottomSheet.SIGNIN_WITH_PURCHASE_ITEM) {
            goToMainScreen();
        }else{
            String url = Utils.getWebserviceUrlWithBase("https://www.photoshare.example/user/profile/get-info?output=json&th="+token);
            final ProfileActive profileActive = new ProfileActive();
            // GET with the token in the query string and no request body; it runs on the shared
            // AppSingleton queue.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            LogUtils.showConsoleMessage("Response qith items data: "+response);
                            updateProgressHUB(false);
                            JSONObject data = response.optJSONObject("data");
                            if (data!=null) {
                                JSONObject user = data.optJSONObject("user");
                                boolean is_signup_app = data.optBoolean("is_signup_app");
                                ProfileActive profileActive = new ProfileActive(user);
                                // Continues only when the profile has a username; otherwise the
                                // overlay is hidden and the screen stays.
                                if (profileActive.getUsername() != null) {
                                    BaseModel.setmUserID(profileActive.getUserID());
                                    if (Global.showUpgradeScreenAfterSignUp==true && is_signup_app==true){
                                        checkUpgradeWizardStatus();
                                    }
                                    BaseModel.isNewUserFromApp=is_signup_app;
                                    if (profileActive.getAvatar()!=null && !profileActive.getAvatar().isEmpty()){
                                        BaseModel.setmAvatar(profileActive.getAvatar());
                                    }

                                    // Finishes storing the profile and navigates away.
                                    setupResponseProfileOnUser(profileActive, data);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                // Volley errors hide the overlay and show the login error handler.
                @Override
                public void onErrorResponse(VolleyError error) {
                    updateProgressHUB(false);
                    showWsErroActivityLogin();
                }
            });
            // Queued with an empty tag on the shared request queue.
            AppSingleton.getInstance(context).addToRequestQueue(request, "");
        }
    }

    /**
     * Copies the profile into BaseModel, userModel and both preference stores, then either ends
     * with RESULT_OK or opens MainActivity; concealPrefRepository is used without a null check
     * here.
     */
    public final void setupResponseProfileOnUser(ProfileActive profileActive, JSONObject dataResponse){
        // Writes the username so it is kept for later launches.
        concealPrefRepository.putString("userName", profileActive.getUsername());
        BaseModel.setGeneralUserName(profileActive.getUsername());
        BaseModel.setRole(profileActive.getRole());
        BaseModel.mUserID = profileActive.getUserID();

        userModel.setUserName(profileActive.getUsername());
        userModel.setUserRole(profileActive.getRole());

        String last_purchase = dataResponse.optString("last_purchase");
        LogUtils.showConsoleMessage("Last Purchases: " + last_purchase);
        BaseModel.setLastPayment(last_purchase);
        BaseModel.isAutorenewAccount = profileActive.isRecur();
        // Save the user role in the preferences
        SharedPreferences.Editor editor = context.getSharedPreferences("viewBug", Context.MODE_PRIVATE).edit();
        // Same wipe-then-write sequence as getUserInformation, leaving user_role in the "viewBug"
        // file.
        editor.clear();
        editor.apply();
        editor.putInt("user_role", profileActive.getRole());
        editor.commit();

        // Opened from a notification: the restartApp flag is stored and the caller receives
        // RESULT_OK.
        if (needCloseWithActivityResult){
            if (concealPrefRepository!=null) {
                concealPrefRepository.putBoolean("restartApp",true);
            }
            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);
            this.finish();
        }else {
            // Otherwise MainActivity replaces the whole task, so back does not return here.
            Intent loginView = new Intent(context, MainActivity.class);
            loginView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.context.startActivity(loginView);
            Transitions.transitionFadeForActivity(this);
        }

    }

    /**
     * Shows or hides the progress overlay and the dots animation; every call also hides the
     * keyboard.
     */
    @Override
    public void updateProgressHUB(boolean show){
        // Called on every show or hide, so the keyboard closes even when the overlay state does
        // not change.
        Utils.forceHideKeyboard(this);
        RelativeLayout progressLayout = (RelativeLayout) findViewById(R.id.phud);
        if (progressLayout!=null) {
            boolean isVisible = false;
            if (progressLayout.getVisibility() == View.VISIBLE){
                isVisible  = true;
            }
            // A second show while already visible returns here, so the dots animation is not
            // restarted; e.g. onSignUpClick then signUp both ask to show, and only the first acts.
            if (isVisible && show){
                return;
            }
            if (show) {
                progressLayout.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the overlay but keeps its layout space.
                progressLayout.setVisibility(View.INVISIBLE);
            }
        }

            // Reached only when the overlay is missing or when hiding, or on a first show; the
            // dots bar is toggled separately.
            DilatingDotsProgressBar dilatingDotsProgressBar = (DilatingDotsProgressBar) findViewById(R.id.progress);
            if (dilatingDotsProgressBar!=null) {
                if (show) {
                    dilatingDotsProgressBar.showNow();
                } else {
                    dilatingDotsProgressBar.hideNow();
                }
            }

    }

    /**
     * Asks the server whether the email is taken; a free email runs signUp, a taken one hides the
     * overlay and alerts, and a network error only hides the overlay.
     */
    public void checkEmailAvailability(){
        LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        String webServiceEmailString = "https://www.photoshare.example/user/exists/"+Uri.encode(emailEditText.getText().toString())+"?output=json&v=2&type=email";
        JsonObjectRequest resquestValidateUsername = new JsonObjectRequest(Request.Method.POST, webServiceEmailString, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.showConsoleMessage("Name availablity response: "+response);
                        int mExists = response.optInt("exists");
                        // A missing "exists" key reads as 0 and is treated as available.
                        if (mExists==0){
                            signUp();
                        }else{
                            updateProgressHUB(false);
                            showMessageAlert(getResources().getString(R.string.message_email_already_exists));
                        }

                    }
                }, new Response.ErrorListener() {

            // A failure hides the overlay without any message.
            @Override
            public void onErrorResponse(VolleyError error) {
                updateProgressHUB(false);
            }
        });
        // Sent through the shared Volley queue with an empty tag.
        AppSingleton.getInstance(this).addToRequestQueue(resquestValidateUsername,"");
    }

    /**
     * First link of the sign-up chain: a free username calls checkEmailAvailability, which then
     * calls signUp.
     */
    public void checkingUserNameAvailability(){
        String webServiceNameString = "https://www.photoshare.example/user/exists/"+Uri.encode(usernameEditText.getText().toString())+"?output=json&v=2&type=username";
        JsonObjectRequest resquestValidateUsername = new JsonObjectRequest(Request.Method.POST, webServiceNameString, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.showConsoleMessage("Name availablity response: "+response);
                        int mExists = response.optInt("exists");
                        // A username that is available moves on to the email check; the overlay
                        // stays up.
                        if (mExists==0){
                            checkEmailAvailability();
                        }else{
                            showMessageAlert(getResources().getString(R.string.message_already_exists));
                            updateProgressHUB(false);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                updateProgressHUB(false);
            }
        });
        AppSingleton.getInstance(this).addToRequestQueue(resquestValidateUsername,"");
    }


    /**
     * Validates the trimmed fields in order and shows only the first failure: username empty,
     * email empty, email invalid per Utils.isEmailValid, password empty. For example empty email
     * with a filled username alerts about the email and sends nothing.
     */
    public void onSignUpClick(View view){
        Utils.forceHideKeyboard(this);
        String  username = usernameEditText.getText().toString().trim();
        String mailString = emailEditText.getText().toString().trim();
        String passwordString = passwordEditText.getText().toString().trim();
        LogUtils.showConsoleMessage("Username: "+username);
        // The password is not checked for length here, only for being empty after trimming.
        if(username.isEmpty()){
            showMessageAlert(getResources().getString(R.string.message_username_empty));
        }else if(mailString.isEmpty()) {
            showMessageAlert(getResources().getString(R.string.message_email_empty));
        }else if(!Utils.isEmailValid(mailString)) {
            showMessageAlert(getResources().getString(R.string.message_email_invalid_string));
        }else if(passwordString.isEmpty()) {
            showMessageAlert(getResources().getString(R.string.message_password_empty));
        }else{

            // The overlay stays visible across the username check, the email check and signUp.
            updateProgressHUB(true);
            checkingUserNameAvailability();
        }
    }
    /**
     * Shows the overlay, then waits 1000 ms before handing off to requestLogin.
     */
    public void onLoginClick(View button){
        Utils.forceHideKeyboard(this);
        updateProgressHUB(true);
        // The Handler is created on the main thread, so requestLogin runs there after the delay.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                requestLogin();
            }
        }, 1000);
    }

    /**
     * Facebook sign-up without the overlay, used by the login panel callback. With profile
     * fetching on it sends the Graph fields and device information; otherwise it sends the token
     * with empty user fields. A returned token leads to getUserInformation.
     */
    public void signUpWithFacebook(){
        String appVersion = Utils.getWsAppVersion();
        String deviceInformation = Utils.getDeviceInformation();
        String facebookURLReq = "https://www.photoshare.example/user/signup/facebook?output=json&s=a&v="+appVersion;
        // The flag matches the callback's choice, so the fields read below are filled when it is
        // on.
        if (Global.enableGetFacebookUserUserOnLogin==true){
            ANRequest.PostRequestBuilder requestPost = new ANRequest.PostRequestBuilder(facebookURLReq);
            requestPost.addBodyParameter("token", this.facebookAccessToken);
            requestPost.addBodyParameter("user[id]", this.userID);
            requestPost.addBodyParameter("user[gender]", this.userGender);
            requestPost.addBodyParameter("user[first_name]", this.userFirstName);
            requestPost.addBodyParameter("user[last_name]", this.userLastName);
            requestPost.addBodyParameter("user[email]", this.userEmail);
            requestPost.addBodyParameter("user[device_os_version]", deviceInformation);
            requestPost.setContentType("application/x-www-form-urlencoded");
            requestPost.setTag("test");
            requestPost.setPriority(Priority.MEDIUM);
            requestPost.build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    // A non-empty "th" is stored and used to fetch the profile; an AppsFlyer event
                    // follows when that SDK is enabled.
                    String tokenTh = response.optString("th");
                    if (tokenTh!=null && tokenTh.length()>0){
                        if (concealPrefRepository!=null) {
                            concealPrefRepository.putString("token", tokenTh);
                        }
                        BaseModel.setAuthorizationToken(tokenTh);
                        getUserInformation(tokenTh);
                        if (Global.enableAppFlyersSDk) {
                            if (getApplicationContext()!=null) {
                                AppsFlyerLib.getInstance().logEvent(getApplicationContext(), Global.flurryEventWizardSignUpNewUser, null);
                            }
                        }
                    }else{
                        // Without a token the server's "message" is shown as a toast.
                        Toast.makeText(getApplicationContext(),response.optString("message"),Toast.LENGTH_LONG).show();
                    }
                }

                // Network errors are only logged.
                @Override
                public void onError(ANError anError) {
                    LogUtils.showConsoleMessage("Facebook Error: "+anError);
                }
            });
        }else{
            // Same request with blank user fields and no device information; only the token is
            // meaningful.
            ANRequest.PostRequestBuilder requestPost = new ANRequest.PostRequestBuilder(facebookURLReq);
            requestPost.addBodyParameter("token", this.facebookAccessToken);
            requestPost.addBodyParameter("user[id]", "");
            requestPost.addBodyParameter("user[gender]", "");
            requestPost.addBodyParameter("user[first_name]", "");
            requestPost.addBodyParameter("user[last_name]", "");
            requestPost.addBodyParameter("user[email]", "");
            requestPost.setContentType("application/x-www-form-urlencoded");
            requestPost.setTag("requestFacebookLogin");
            requestPost.setPriority(Priority.MEDIUM);
            requestPost.build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    String tokenTh = response.optString("th");
                    if (tokenTh!=null && tokenTh.length()>0){
                        if (concealPrefRepository!=null) {
                            concealPrefRepository.putString("token", tokenTh);
                        }
                        BaseModel.setAuthorizationToken(tokenTh);
                        getUserInformation(tokenTh);
                        if (Global.enableAppFlyersSDk) {
                            if (getApplicationContext()!=null) {
                                AppsFlyerLib.getInstance().logEvent(getApplicationContext(), Global.flurryEventWizardSignUpNewUser, null);
                            }
                        }
                    }else{
                        Toast.makeText(getApplicationContext(),response.optString("message"),Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    LogUtils.showConsoleMessage("Facebook Error: "+anError);
                }
            });
        }
    }

    /**
     * Variant called from the sign-up callback with a null view: it shows the overlay, hides it on
     * any response or error, and sends no AppsFlyer event.
     */
    public void signUpWithFacebook(View view){
        // Shown before the request; both response branches and the error handler hide it.
        updateProgressHUB(true);
        String appVersion = Utils.getWsAppVersion();
        String deviceInformation = Utils.getDeviceInformation();
        String facebookURLReq = "https://www.photoshare.example/user/signup/facebook?output=json&s=a&v="+appVersion;
        if (Global.enableGetFacebookUserUserOnLogin==true){
            ANRequest.PostRequestBuilder requestPost = new ANRequest.PostRequestBuilder(facebookURLReq);
            requestPost.addBodyParameter("token", this.facebookAccessToken);
            requestPost.addBodyParameter("user[id]", this.userID);
            requestPost.addBodyParameter("user[gender]", this.userGender);
            requestPost.addBodyParameter("user[first_name]", this.userFirstName);
            requestPost.addBodyParameter("user[last_name]", this.userLastName);
            requestPost.addBodyParameter("user[email]", this.userEmail);
            requestPost.addBodyParameter("user[device_os_version]", deviceInformation);
            requestPost.setContentType("application/x-www-form-urlencoded");
            requestPost.setTag("test");
            requestPost.setPriority(Priority.MEDIUM);
            requestPost.build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    // Hidden before the token check, so a missing token leaves the overlay hidden
                    // while the toast shows.
                    updateProgressHUB(false);
                    String tokenTh = response.optString("th");
                    if (tokenTh!=null && tokenTh.length()>0){
                        BaseModel.setAuthorizationToken(tokenTh);
                        if (concealPrefRepository!=null) {
                            concealPrefRepository.putString("token", tokenTh);
                        }
                        getUserInformation(tokenTh);
                    }else{
                        Toast.makeText(getApplicationContext(),response.optString("message"),Toast.LENGTH_LONG).show();
                    }
                }

                // Errors hide the overlay without a message.
                @Override
                public void onError(ANError anError) {
                    updateProgressHUB(false);
                    LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
                    Objects.toString(anError);
                }
            });
        }else{
            // Token-only request, as when profile fetching is off in the other overload.
            LogUtils.showConsoleMessage("Facebook Login ws Request with facebookAccessToken");
            ANRequest.PostRequestBuilder requestPost = new ANRequest.PostRequestBuilder(facebookURLReq);
            requestPost.addBodyParameter("token", this.facebookAccessToken);
            requestPost.addBodyParameter("user[id]", "");
            requestPost.addBodyParameter("user[gender]", "");
            requestPost.addBodyParameter("user[first_name]", "");
            requestPost.addBodyParameter("user[last_name]", "");
            requestPost.addBodyParameter("user[email]", "");
            requestPost.setContentType("application/x-www-form-urlencoded");
            requestPost.setTag("test");
            requestPost.setPriority(Priority.MEDIUM);

            requestPost.build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.showConsoleMessage("Facebook Login ws Response: "+response);
                    updateProgressHUB(false);
                    String tokenTh = response.optString("th");
                    if (tokenTh!=null && tokenTh.length()>0){
                        BaseModel.setAuthorizationToken(tokenTh);
                        if (concealPrefRepository!=null) {
                            concealPrefRepository.putString("token", tokenTh);
                        }
                        getUserInformation(tokenTh);
                    }else{
                        Toast.makeText(getApplicationContext(),response.optString("message"),Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onError(ANError anError) {
                    updateProgressHUB(false);
                    LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
                    Objects.toString(anError);
                }
            });
        }
    }

    /**
     * Posts the email to the password-reset form. A response containing "Invalid Email." shows an
     * alert; any other response swaps the form for the confirmation container; a network error
     * only hides the overlay.
     */
    public void sendPasswordResetRequest(final String email) {
        updateProgressHUB(true);
        // This JSON object is filled but the request below is sent form-encoded from its own body
        // parameters.
        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
            params.put("form_id", "user_forgot_password");
            params.put("Submit", "Send");
            params.put("Content-Type", "application/json");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent form-encoded with the email, the form id and "Submit"; the response is read as
        // plain text.
        String urlPassReset = "https://www.photoshare.example/user/password?output=json&v=2&s=android";
        ANRequest.PostRequestBuilder postRequest = new ANRequest.PostRequestBuilder(urlPassReset);
        postRequest.addBodyParameter("email", email);
        postRequest.addBodyParameter("form_id", "user_forgot_password");
        postRequest.addBodyParameter("Submit", "Send");
        postRequest.setContentType("application/x-www-form-urlencoded");
        postRequest.setTag("resetpassword");
        postRequest.setPriority(Priority.MEDIUM);
        // The response is read as a string because success is judged by text content, not JSON.
        postRequest.build().getAsString(new StringRequestListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(String result) {
                updateProgressHUB(false);
                // Only this exact text marks an invalid email; every other response counts as
                // success.
                if (result!=null && result.contains("Invalid Email.")) {
                    showMessageAlert(getResources().getString(R.string.message_invalid_email_try_later));
                }else{
                    containerTextField.setVisibility(View.INVISIBLE);
                    allSetContainer.setVisibility(View.VISIBLE);
                }
            }
            // No message is shown on network failure.
            @Override
            public void onError(ANError anError) {
                updateProgressHUB(false);
            }
        });


    }

    /**
     * Toggles between the email form and the confirmation message; showNextViewAnimated calls it
     * with true on leaving the forgot screen.
     */
    public final void updateForgotContainer(boolean show){
        if (show){
            containerTextField.setVisibility(View.VISIBLE);
            allSetContainer.setVisibility(View.INVISIBLE);
        }else{
            containerTextField.setVisibility(View.INVISIBLE);
            allSetContainer.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Requires setupLoginScreen and setupForgotPasswordScreen to have run, since all three fields
     * are used without null checks.
     */
    public void clearTextFieldData(){
        this.usernameField.setText("");
        this.passwordField.setText("");
        this.passwordTextField.setText("");
    }

    /**
     * Opens the terms screen from the base context; the terms span in the sign-up text calls this.
     */
    public final void openTerms(){
        Intent viewTerms = new Intent(getBaseContext(), TermsActivity.class);
        startActivity(viewTerms);
    }


    /**
     * Same screen started from the activity itself.
     */
    @SuppressWarnings("deprecation")
    public final void openTermsScreen(){
        Intent tosIntent = new Intent(ViewBugSignInActivity.this, TermsActivity.class);
        startActivity(tosIntent);
    }

    /**
     * Opens the privacy policy from the base context; called by the privacy span.
     */
    public final void openPrivacy(){
        Intent termsIntent = new Intent(getBaseContext(), PrivacyPolicyActivity.class);
        startActivity(termsIntent);
    }

    @SuppressWarnings("deprecation")
    public final void openPrivacyScreen(){
        Intent tosIntent = new Intent(ViewBugSignInActivity.this, PrivacyPolicyActivity.class);
        startActivity(tosIntent);
    }

    /**
     * Back on the forgot screen returns to login and is consumed; on other screens the default
     * handling runs, which finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The shared back button handles the same case through backButtonPressed.
        if (currentScreen==FORGOT_SCREEN){
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                updateScreen(LOGIN_SCREEN);
                return true;
            }
        }
        // Every key other than back on the forgot screen reaches the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finds the forgot panel's views and makes the enter key submit the email.
     */
    public final void setupForgotPasswordScreen() {
        this.forgotheaderTitleTextView = (VBTextView)findViewById(R.id.forgotpasword_title_text);
        Utils.isTablet(this);

        // The text-field and confirmation containers are toggled by sendPasswordResetRequest and
        // updateForgotContainer.
        containerTextField = (LinearLayout)findViewById(R.id.forgot_password_textfield_container_on_tour);
        allSetContainer = (LinearLayout)findViewById(R.id.forgot_password_all_set_container_on_tour);
        passwordTextField = (VBEditText)findViewById(R.id.forgotpassword_edittext_email_on_tour);

        // The panel's own back button returns to login.
        backButtonForgot = (ImageButton)findViewById(R.id.backButtonForgotPassword);
        backButtonForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateScreen(LOGIN_SCREEN);
            }
        });

        // Only key-down events of the enter key are handled.
        passwordTextField.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // When the enter key is pressed
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (passwordTextField.length()>=6){
                            // Key listeners already run on the main thread, so runOnUiThread runs
                            // the request at once.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    sendPasswordResetRequest(passwordTextField.getText().toString());
                                }
                            });
                            return true;
                        } else {
                            // After the alert the listener returns false, so the enter key still
                            // reaches the field.
                            showMessageAlert(getResources().getString(R.string.message_invalid_email));
                        }
                    }
                }
                return false;
            }
        });

    }


}
