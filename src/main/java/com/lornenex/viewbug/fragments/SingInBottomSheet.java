/*
 * Presents a bottom-sheet sign-in prompt with four sign-in choices and a line of terms text whose
 * terms and privacy phrases open their own activities when tapped. The factory methods store two
 * flags and a sign-in mode in the arguments Bundle. onCreate copies those values into fields, and
 * onCreateView uses the mode to pick the header text, wires each button to report a numeric code
 * to moreListener and then dismiss, and builds the clickable spans. The host activity must
 * implement ViewBugFragment.OnFragmentInteractionListener or onAttach throws. setUserInformation
 * toggles two containers that are only looked up in onCreateView, so it only shows an effect once
 * the view exists.
 */
package com.lornenex.viewbug.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lornenex.viewbug.PrivacyPolicyActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.TermsActivity;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.interfaces.TouchableSpanListener;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.model.UserInformation;
import com.lornenex.viewbug.util.LinkTouchableMovementMethod;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.TouchableSpanTermsPrivacy;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.List;

/**
 * Create instances through newInstance or the empty constructor: the framework recreates fragments
 * with the empty constructor, and the flags and mode come back only through the Bundle set by
 * setArguments.
 */
public class SingInBottomSheet extends BottomSheetDialogFragment {

    /**
     * These are the sign-in modes stored under SIGNIN_STATUS. The value 0 is also what
     * Bundle.getInt returns for a missing key, so a sheet without that argument falls back to the
     * normal mode.
     */
    public static int SIGNIN_NORMAL = 0;
    public static int SIGNIN_WITH_PURCHASE_ITEM = 1;
    public static String SIGNIN_STATUS = "signin_status_process";

    /**
     * These codes go to OnMenuMoreOptionsListener.menuOptionSelected from the four sign-in
     * buttons. The receiver tells the chosen option apart only by these numbers, so they must stay
     * distinct.
     */
    public static int SIGN_IN_USING_FACEBOOK    = 10;
    public static int SIGN_IN_USING_GOOGLE      = 11;
    public static int SIGN_IN_USING_EMAIL       = 12;
    public static int SIGN_IN_USING_NORMAL_LOGIN       = 13;



    public String SHARE_MESSAGE = "";

    public User curretUser;

    public ImageView closeBtn;
    public RelativeLayout closeBtnContainer;
    public VBTextView termsAndConditions;
    public VBTextView headerTitle;
    public VBTextView headerSubTitle;
    public VBTextView btnFacebook;
    public VBTextView btnGoogle;
    public VBTextView btnEmail;
    public VBTextView btnLogin;

    public LinearLayout statsContainerView;
    public LinearLayout membershipContainerView;

    public String shareInviteURL;

    /**
     * Read by alertServiceNoAvailable. As a boolean field it starts as false, so that method shows
     * its toast until something sets this to true.
     */
    public boolean isLinkAvailable;

    /**
     * These boxed Booleans stay null until onCreate finds an arguments Bundle. After that they
     * hold what getBoolean returned, which is false for a missing key.
     */
    public Boolean enableMembership;
    public Boolean enableStats;
    /**
     * Starts as SIGNIN_NORMAL from the constructor and is overwritten in onCreate. onCreateView
     * only compares it with SIGNIN_WITH_PURCHASE_ITEM, so any other value shows the default
     * header.
     */
    public int signin_status;

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    public ViewBugFragment.OnFragmentInteractionListener mListener;
    public String mParam1;
    public String mParam2;

    public UserInformation userInformation;
    /**
     * Two-flag factory that always stores SIGNIN_NORMAL as the mode.
     */
    public static SingInBottomSheet newInstance(Boolean enableMembership, Boolean enableStats) {
        SingInBottomSheet fragment = new SingInBottomSheet();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, enableMembership);
        args.putBoolean(ARG_PARAM2   , enableStats);
        args.putInt(SIGNIN_STATUS   ,SIGNIN_NORMAL);

        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Same as the two-flag factory but lets the caller pick the mode. For example, passing
     * SIGNIN_WITH_PURCHASE_ITEM (1) makes onCreateView show the upgrade header texts.
     */
    public static SingInBottomSheet newInstance(Boolean enableMembership, Boolean enableStats,int signin_status) {
        SingInBottomSheet fragment = new SingInBottomSheet();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, enableMembership);
        args.putBoolean(ARG_PARAM2   , enableStats);
        args.putInt(SIGNIN_STATUS   ,signin_status);

        fragment.setArguments(args);
        return fragment;
    }
    public SingInBottomSheet() {
        // Required empty public constructor
        this.signin_status = SIGNIN_NORMAL;
    }


    /**
     * Stores the two values as strings and puts no SIGNIN_STATUS entry, so the mode that onCreate
     * reads back is 0, SIGNIN_NORMAL.
     */
    public static SingInBottomSheet newInstance(String param1, String param2) {
        SingInBottomSheet fragment = new SingInBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their initial values: both Booleans null and the mode
        // SIGNIN_NORMAL from the constructor.
        if (getArguments() != null) {
            enableMembership = getArguments().getBoolean(ARG_PARAM1);
            enableStats      = getArguments().getBoolean(ARG_PARAM2);
            signin_status = getArguments().getInt(SIGNIN_STATUS);

        }

    }
    public OnMenuMoreOptionsListener getMoreListener() {
        return moreListener;
    }

    /**
     * Shows a short toast only when isLinkAvailable is false. It needs a context from getContext,
     * so call it while the fragment is attached.
     */
    public final void alertServiceNoAvailable(){
        if(!isLinkAvailable) {
            Toast.makeText(getContext(), getString(R.string.share_link_no_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns an ACTION_SEND intent aimed at the first text share target whose package name or
     * activity name contains substring. Both names are lowercased before the test but substring is
     * not, so pass it in lowercase: "mail" matches a package named com.example.Mail, while "Mail"
     * never does. Returns null when no activity resolves or none matches, so callers must check
     * before starting it.
     */
    public final Intent getShareIntent(String substring, String subject, String text) {
        boolean found = false;
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        // gets the list of apps available for sharing
        PackageManager pm = getActivity().getPackageManager();
        // Flag 0 lists every activity that resolves ACTION_SEND with text/plain, in the order
        // PackageManager returns them. The loop stops at the first match in that order.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);

        System.out.println("resinfo: " + resInfo);

        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {

                if (info.activityInfo.packageName.toLowerCase().contains(substring) ||
                        info.activityInfo.name.toLowerCase().contains(substring)) {
                    // Subject, text and target package are set only on a match, so any intent this
                    // method returns carries all three.
                    share.putExtra(Intent.EXTRA_SUBJECT, subject);
                    share.putExtra(Intent.EXTRA_TEXT, text);
                    share.setPackage(info.activityInfo.packageName);
                    found = true;
                    break;
                }
            }
            if (!found)
                return null;

            return share;
        }
        return null;
    }

    /**
     * Receives the sign-in code from the button handlers. It may be null, and then a tap only
     * dismisses the sheet, so set it before the sheet is shown.
     */
    public OnMenuMoreOptionsListener moreListener;

    public void setMoreListener(OnMenuMoreOptionsListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * Created anew on every onCreateView, right before the Facebook SDK is initialized with this
     * fragment's context.
     */
    public CallbackManager mCallbackManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view =   inflater.inflate(R.layout.signinbottomsheet, container, false);
        // DialogFragment builds its dialog before onCreateView, so this is normally non-null. The
        // check covers the fragment being used as a plain embedded view.
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            // open the sheet fully expanded
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // The listener receives the dialog itself, which is a BottomSheetDialog here,
                    // so the cast holds. design_bottom_sheet is the Material frame that hosts the
                    // content, and STATE_EXPANDED skips the collapsed peek height so the whole
                    // form shows at once.
                    BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                    FrameLayout bottomSheet = (FrameLayout)bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            });
        }


        // Only the purchase mode replaces the header texts. These locals shadow the headerTitle
        // and headerSubTitle fields, which this method leaves unassigned.
        if(signin_status == SIGNIN_WITH_PURCHASE_ITEM){
            VBTextView headerTitle    = view.findViewById(R.id.signin_header_title);
            VBTextView headerSubTitle = view.findViewById(R.id.signin_header_subtitle);

            headerTitle.setText(getContext().getResources().getString(R.string.SIGNIN_POP_PUP_HEADER_TITLE_TEXT_UPGRADE));
            headerSubTitle.setText(getContext().getResources().getString(R.string.SIGNIN_POP_PUP_HEADER_SUBTITLE_TEXT_UPGRADE));


        }

        closeBtn = view.findViewById(R.id.upgrade_free_close_button);
        // The closeBtn lookup is null-checked, so layouts without that id still work. The
        // closeBtnContainer lookup below is dereferenced directly, so the layout must contain
        // R.id.closebutton_signin.
        if(closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }


        mCallbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(getContext());

        VBTextView aboutOption  = view.findViewById(R.id.more_menu_option_about);
        VBTextView blockOption = view.findViewById(R.id.more_menu_option_block);
        VBTextView shareOption = view.findViewById(R.id.more_menu_option_turn);


        LinearLayout meProfileOption1 = view.findViewById(R.id.me_menu_profile_option_1);
        LinearLayout meProfileOption2 = view.findViewById(R.id.me_menu_profile_option_2);
        LinearLayout meProfileOption3 = view.findViewById(R.id.me_menu_profile_option_3);
        LinearLayout meProfileOption4 = view.findViewById(R.id.me_menu_profile_option_4);


        statsContainerView      = view.findViewById(R.id.me_menu_profile_option_1_container);
        membershipContainerView = view.findViewById(R.id.me_menu_profile_option_3_container);

        closeBtnContainer = view.findViewById(R.id.closebutton_signin);
        closeBtnContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // Each sign-in button reports its code first and then calls dismiss, so the listener runs
        // before the dismissal is requested.
        btnFacebook = view.findViewById(R.id.btn_fb_sign_in);
        btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(moreListener != null){
                    moreListener.menuOptionSelected(SIGN_IN_USING_FACEBOOK);
                }
                dismiss();
            }
        });

        btnGoogle = view.findViewById(R.id.btn_google_sign_in);
        btnGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(moreListener != null){
                    moreListener.menuOptionSelected(SIGN_IN_USING_GOOGLE);
                }
                dismiss();
            }
        });
        btnEmail = view.findViewById(R.id.btn_email_sign_in);
        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(moreListener != null){
                    moreListener.menuOptionSelected(SIGN_IN_USING_EMAIL);
                }
                dismiss();
            }
        });
        btnLogin  = view.findViewById(R.id.btn_email_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(moreListener != null){
                    moreListener.menuOptionSelected(SIGN_IN_USING_NORMAL_LOGIN);
                }
                dismiss();
            }
        });


        termsAndConditions = view.findViewById(R.id.terms_use_textview);

        String strPrivacy = getResources().getString(R.string.upgrade_privacy_policy);
        String strTerm    = getResources().getString(R.string.terms_of_use);


        String txtTermsAndCondition = getContext().getString(R.string.SINGUP_TERMS_POPUO_DESCRIPTION);

        // Spans cover only the first occurrence of each phrase, as found by indexOf; any later
        // repeat of the phrase stays plain text.
        SpannableStringBuilder builder        = new SpannableStringBuilder(txtTermsAndCondition);
        ForegroundColorSpan fcstermsAndprivacy =  new ForegroundColorSpan(getResources().getColor(R.color.black_full_dark));

        // indexOf gives -1 when the terms phrase is absent. Inside the check both indexes are
        // reset to the real range: a phrase at index 27 with length 12 gives 27 to 39, end
        // exclusive.
        int idStartingTerms   = txtTermsAndCondition.indexOf(strTerm);
        int idEndingTerms     = txtTermsAndCondition.indexOf(strTerm);

        boolean isTextFound = false;

        if(idStartingTerms >= 0){
            idStartingTerms = txtTermsAndCondition.indexOf(strTerm);
            idEndingTerms   = txtTermsAndCondition.indexOf(strTerm) + strTerm.length();
            isTextFound = true;
        }





        // make the terms part of the text a touchable link
        if(isTextFound) {
            // The three colors are the normal text color, the pressed text color and the pressed
            // background. The listener receives the phrase text and opens the terms screen.
            TouchableSpanTermsPrivacy touchableSpan = new TouchableSpanTermsPrivacy(getContext().getResources().getColor(R.color.black_full_dark),
                    getContext().getResources().getColor(R.color.link_touchable_color_pressed),
                    getContext().getResources().getColor(R.color.white), strTerm,new TouchableSpanListener() {
                @Override
                public void linkPressed(String text) {
                    LogUtils.showConsoleMessage("Terms button Pressed: " + text);
                    openTerms();
                }
            });
            // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from growing when text is inserted at either
            // edge.
            builder.setSpan(touchableSpan,idStartingTerms,idEndingTerms, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }





        // When the phrase is missing, the start is -1 and the end is the phrase length minus 1.
        // The start test alone rejects that case, and the length test keeps the end within the
        // builder.
        int idStartingPrivacy = txtTermsAndCondition.indexOf(strPrivacy);
        int idEndingPrivacy = strPrivacy.length() + idStartingPrivacy;

        boolean isPrivacyTextFound = false;
        if((idStartingPrivacy >=0) && (idEndingPrivacy <=  builder.length())){
            isPrivacyTextFound = true;
        }

        if(isPrivacyTextFound) {
            TouchableSpanTermsPrivacy spanPrivacy = new TouchableSpanTermsPrivacy(getContext().getResources().getColor(R.color.black_full_dark),
                    getContext().getResources().getColor(R.color.link_touchable_color_pressed),
                    getContext().getResources().getColor(R.color.white), strPrivacy,new TouchableSpanListener() {
                @Override
                public void linkPressed(String text) {
                    LogUtils.showConsoleMessage("Privacy button Pressed: " + text);
                    openPrivacy();
                }
            });
            // Recomputes the same first-occurrence range as idStartingPrivacy and idEndingPrivacy.
            builder.setSpan(spanPrivacy,txtTermsAndCondition.indexOf(strPrivacy),txtTermsAndCondition.indexOf(strPrivacy) + strPrivacy.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The asset path comes from a string resource. Typeface.createFromAsset throws if no font
        // file exists at that path.
        Typeface meduimFont = Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.helvetica_neue_medium_font) );
        RelativeSizeSpan fontsize = new RelativeSizeSpan(1.05f);
        if(isTextFound){
            int pos = txtTermsAndCondition.indexOf(strTerm);
            int e = strTerm.length();
            builder.length();
        }


        // A TextView passes taps to ClickableSpans only when it has a movement method, so the
        // spans depend on the movement method set below.
        termsAndConditions.setText(builder);
        termsAndConditions.setMovementMethod(new LinkTouchableMovementMethod());


        return view;
    }

    /**
     * Declared as an inner class so onClick can start TermsActivity through the enclosing
     * fragment. Each instance holds a reference to that fragment.
     */
    public class VBClickableSpanUpgradeTerms extends ClickableSpan{
        public boolean mIsPressed;
        public String recerverID;


        public int mNormalTextColor;
        public int mPressedTextColor;
        public int mPressedBackgroundColor;

        public String clicked;
        public  VBClickableSpanUpgradeTerms(int normalTextColor,int pressedTextColor,int pressedBackground, String clic){
            mNormalTextColor         = normalTextColor;
            mPressedTextColor        = pressedTextColor;
            mPressedBackgroundColor  = pressedBackground ;
            clicked                  = clic;
        }

        @Override
        public void onClick(View widget) {
            Intent intent =      new Intent(getContext(), TermsActivity.class);
            SingInBottomSheet.this.startActivity( intent  );
            LogUtils.showConsoleMessage("Click On Header view");
        }

        /**
         * updateDrawState reads this flag, so the text must be redrawn after a change before the
         * new color appears.
         */
        public void setPressed(boolean isPressed) { mIsPressed = isPressed; }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Picks the pressed or the normal text color. The background is set to white in both
            // states, and underline is turned off so the link is shown only by color and fake
            // bold.
            int color = mIsPressed ? mPressedTextColor : mNormalTextColor;
            ds.setColor(color);
            ds.bgColor = Color.WHITE;

            ds.setFakeBoldText(true);
            ds.setUnderlineText(false);
        }
    }

    public final void openTerms() {
        startActivity(new Intent(getContext(), TermsActivity.class));
    }

    public class VBClickableSpanUPrivacy extends  ClickableSpan{
        public boolean mIsPressed;
        public String recerverID;

        public int mNormalTextColor;
        public int mPressedTextColor;
        public int mPressedBackgroundColor;

        public String clicked;
        public  VBClickableSpanUPrivacy(int normalTextColor,int pressedTextColor,int pressedBackground, String clic){
            mNormalTextColor         = normalTextColor;
            mPressedTextColor        = pressedTextColor;
            mPressedBackgroundColor  = pressedBackground ;
            clicked                  = clic;
        }

        /**
         * This constructor leaves all three color fields at the int default 0, and updateDrawState
         * passes that value to setColor.
         */
        public  VBClickableSpanUPrivacy(String clic){
            clicked                  = clic;
        }

        @Override
        public void onClick(View widget) {
            Intent intent =  new Intent(getContext(), PrivacyPolicyActivity.class);
            SingInBottomSheet.this.startActivity( intent  );
        }

        public void setPressed(boolean isPressed) { mIsPressed = isPressed; }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            int color = mIsPressed ? mPressedTextColor : mNormalTextColor;
            ds.setColor(color);
            ds.bgColor = Color.WHITE;

            ds.setFakeBoldText(true);
            ds.setUnderlineText(false);
        }
    }

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws when the host does not implement the interface, so only such activities can show
        // this sheet.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards only while attached. After onDetach clears mListener, the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }



    public final void openPrivacy() {
        Intent intent  = new Intent(getContext(), PrivacyPolicyActivity.class);
        startActivity(intent);
    }

    /**
     * Each of these four methods only dismisses the sheet; any navigation has to come from whoever
     * shows it.
     */
    public final void openInviteScreen() {
        dismiss();
    }


    public final void openSettingsScreen() {
        dismiss();
    }


    public final void openMyStatsScreen() {
        dismiss();
    }


    public final void openMembershipScreen() {
        dismiss();
    }

    public UserInformation getUserInformation(){
        return this.userInformation;
    }

    /**
     * ui must be non-null because its getters are called directly. The stats container is shown
     * when the photo count is above 0, so a count of 0 hides it. The membership container is shown
     * for premium or free users and hidden otherwise. Before onCreateView both containers are
     * null, nothing is changed, and onCreateView does not apply this later.
     */
    public void setUserInformation(UserInformation ui){
        this.userInformation = ui;
        if(ui.getPhotos() > 0){
            if(statsContainerView != null)
                statsContainerView.setVisibility(View.VISIBLE);
        }else{
            if(statsContainerView != null)
               statsContainerView.setVisibility(View.GONE);
        }

        if( ui.isPremiumUser() || ui.isFreeUser()){

            if(membershipContainerView != null)
                membershipContainerView.setVisibility(View.VISIBLE);
        }else{

            if(membershipContainerView != null)
              membershipContainerView.setVisibility(View.GONE);
        }


    }

    /**
     * Dismisses the fragment once the sheet is swiped into the hidden state. It only acts after
     * being registered on a BottomSheetBehavior through addBottomSheetCallback.
     */
    public BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }


        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };
}
