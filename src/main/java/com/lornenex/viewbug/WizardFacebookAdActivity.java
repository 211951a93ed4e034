/*
 * Shows a full-screen native ad from the Facebook Audience Network and lets the user skip it.
 * onCreate binds the ad views, hides the skip button and ad container, then starts an asynchronous
 * load. On success the listener fills the views through setupFacebookAdd and fades them in; on
 * failure it shows an alert and closes. adLoaded is shared between the listener and onBackPressed,
 * so the back key does nothing until the load has either succeeded or failed.
 */
package com.lornenex.viewbug;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.widget.VBButton;

import java.util.ArrayList;

public class WizardFacebookAdActivity extends ViewBugActivity {

    /**
     * Root layout handed to both AdOptionsView and registerViewForInteraction; it stays at alpha 0
     * until an ad is shown.
     */
    public NativeAdLayout adContainer;
    public MediaView adIconView;
    public LinearLayout adChoicesContainer;
    public TextView tvAdTitle;
    public TextView tvAdBody;
    public Button btnCTA;
    public MediaView mediaView;
    public TextView sponsorLabel;
    public TextView tvSocial;
    public View container;
    public VBButton skipButton;
    /**
     * Set by either load callback; until then back presses are swallowed.
     */
    public boolean adLoaded = false;

    /**
     * Finishes the screen for any value of accept; no activity result is set here, so a caller
     * waiting for one sees the default cancelled result.
     */
    public final void closeWindow(boolean accept) {
        finish();
    }

    @Override
    public void finish() {
        // The exit animation is applied after super.finish() so it replaces the default close
        // transition; the skip button and the ad error both end here.
        super.finish();
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }

    public final void initFacebookAds(){
        // A test device is registered only when Global.debug is set.
        if(Global.debug) AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        final NativeAd nativeAd = new NativeAd(this, Global.placement_id_contest);

        // Listener to get notified on changes or when the user interact with the ad.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            // Marking the ad as loaded on failure too releases the back-key lock in onBackPressed.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                adLoaded = true;
                showMessageAlert(getResources().getString(R.string.message_ad_no_load));
                finish();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflate Native Ad into Container
                setupFacebookAdd((NativeAd) ad);
                // The flag is set only after the views are filled, so back stays disabled while
                // setupFacebookAdd runs.
                adLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // load the ad
        nativeAd.loadAd(
            nativeAd.buildLoadAdConfig()
            .withAdListener(nativeAdListener)
            .build());
    }

    @Override
    public void onBackPressed() {
        // Ignoring back until a callback has arrived keeps the user on this screen while the
        // request is pending.
        if(adLoaded) super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard_facebook_ad);
        // Must run before the hide step below, because it assigns skipButton, which is
        // dereferenced there.
        setupConfigurationView();
        boolean isFlurryEnable = Global.isFlurryEnable;
        adIconView = (MediaView) findViewById(R.id.adIconView);
        tvAdTitle = (TextView) findViewById(R.id.tvAdTitle);
        tvAdBody = (TextView) findViewById(R.id.tvAdBody);
        btnCTA =(Button) findViewById(R.id.btnCTA);
        adChoicesContainer = (LinearLayout) findViewById(R.id.adChoicesContainer);
        mediaView = (MediaView) findViewById(R.id.mediaView);
        sponsorLabel = (TextView) findViewById(R.id.sponsored_label);
        tvSocial = (TextView) findViewById(R.id.tvAdSocial);
        adContainer = (NativeAdLayout) findViewById(R.id.native_ad_container_fb);

        // Hide the views.
        skipButton.setAlpha(0f);
        adContainer.setAlpha(0f);
        // The load starts last so the listener can rely on every view field having been bound
        // above.
        initFacebookAds();
    }

    //PRESS ROUTINES

    public void pressNotButton() {
        closeWindow(false);
    }

    //OTHERS

    public void setupConfigurationView() {
        skipButton = (VBButton) findViewById(R.id.wizard_fb_inviteactions_no_button);
        if (skipButton != null) skipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pressNotButton();
            }
        });
    }

    /**
     * Called from onAdLoaded with the loaded ad. It copies the ad's text assets into the bound
     * views, attaches the ad options icon, registers interaction, then fades the hidden views back
     * in.
     */
    public final void setupFacebookAdd(NativeAd nativeAd) {
        tvSocial.setText(nativeAd.getAdSocialContext());

        // Set the Text.
        tvAdTitle.setText(nativeAd.getAdvertiserName());
        tvAdBody.setText(nativeAd.getAdBodyText());
        btnCTA.setText(nativeAd.getAdCallToAction());
        sponsorLabel.setText(nativeAd.getSponsoredTranslation());

        // Show the CTA button only when the ad has a call to action.
        btnCTA.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // Create the AdOptionsView.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, adContainer);

        // Add the AdChoices icon.
        adChoicesContainer.removeAllViews();
        // Clearing the container first keeps a single options icon if this runs again for another
        // ad.
        adChoicesContainer.addView(adOptionsView, 0);

        // Use the NativeAd.registerViewForInteraction to register the following:
        // ad content container, media view, icon view, views that the users can tap.
        ArrayList<View> clickableViews = new ArrayList<>();
        // Only the CTA button and the media view are registered as tap targets; the title, body
        // and icon are shown but not listed as clickable.
        clickableViews.add(btnCTA);
        clickableViews.add(mediaView);

        nativeAd.registerViewForInteraction(
                adContainer,
                mediaView,
                adIconView,
                clickableViews);

        // Reverses the alpha 0 set in onCreate, so the skip button becomes visible only once an ad
        // is on screen.
        skipButton.animate().alpha(1).start();
        adContainer.animate().alpha(1).start();
    }

}
