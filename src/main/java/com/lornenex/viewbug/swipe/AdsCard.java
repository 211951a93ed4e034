/*
 * Holds one ad card in the swipe stack and the views its binders hand it. After bindViews fills
 * the view fields, onResolve hides the ad container and starts a native ad load. On success,
 * setupFacebookAdd fills the texts, places the ad options view, registers the clickable views with
 * the ad and fades the container in. On error, the error label is shown. Swipe events from the
 * binders, and direct requests through requestVoteToImage, become calls on the optional callback
 * with the current photo.
 */
package com.lornenex.viewbug.swipe;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.mindorks.placeholderview.annotations.Layout;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.facebook_ads_item_vote) // This annotation tells Placeholder view that this class is a Card.
// The xml R.layout.facebook_ads_item_vote is set as it's layout.
public class AdsCard {

    public interface CardCallback {
        void onSkip(Photo photoItem);
        void onVote(Photo photoItem);
        void onSuperVote(Photo photoItem);
        void onSwiping();
        void onSwipingEnd();
    }

    /**
     * Needed for the ad request, the options view and the display size. unbind sets it to null,
     * which turns setupFacebookAdd into a no-op.
     */
    public Context context;
    public Photo photo;
    /**
     * May stay null, and every method that uses it checks first.
     */
    public TinderCard.CardCallback callback;

    public Activity cActivity;

    public VBTextView messageErrorLabel;
    public ImageView profileImageView;

    public RelativeLayout voteContainerImg;

    public MediaView adIconView;
    public TextView tvAdTitle;
    public TextView tvAdBody;
    public Button btnCTA;
    public LinearLayout adChoicesContainer;
    public MediaView mediaView;
    public TextView sponsorLabel;
    public TextView tvSocial;

    public LinearLayout adContainer;
    public NativeAdLayout adContainer_fb;

    /**
     * setupFacebookAdd replaces the contents of this list on every loaded ad.
     * unbind sets the list to null.
     */
    public List<View> clickableViews = new ArrayList<>();

    /**
     * Stores the context, photo and activity that unbind later sets to null.
     */
    public AdsCard(Context context, Photo profile, Activity cActivity) {
        this.context = context;
        this.photo = profile;
        this.cActivity = cActivity;
        if (Global.isFlurryEnable) {
        }
    }


    //Initialise the ads from facebook to be loaded
    public final void initFacebookAds() {
        // A new ad object is created on every call, using the placement id from Global. The
        // listener below reports the outcome later.
        final NativeAd fbNativeAd = new NativeAd(context, Global.placement_id_vote);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtils.showConsoleMessage("Can't load the Vote Add Status: " + adError.getErrorMessage());
                int errorCode = adError.getErrorCode();
                // Only the error label is shown, and adContainer keeps the zero alpha set in
                // onResolve.
                updateDisplayMessageError(true);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtils.showConsoleMessage("add loadded setup item");
                setupFacebookAdd((NativeAd) ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    //Resolve design layout.
    public void onResolve() {
        LogUtils.showConsoleMessage("@@@@@@@@@@@@@");
        // Keeps the container invisible until setupFacebookAdd fades it back in, so the empty ad
        // layout stays hidden unless an ad loads.
        adContainer.setAlpha(0);
        initFacebookAds();
    }

    public void onClick() {
    }

    /**
     * The skip, vote and super vote swipes pass the current photo, which may be null, to the
     * matching callback method.
     */
    public final void onSwipeToLeft() {
        LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        if (callback != null) {
            callback.onSkip(photo);
        }
    }

    public final void onSwipeToRight() {
        LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        if (callback != null) {
            callback.onVote(photo);
        }
    }

    public final void OnSwipeToTop() {
        LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        if (callback != null) {
            callback.onSuperVote(photo);
        }
    }

    /**
     * Both swipe completions report onSwipingEnd, the same as a cancelled swipe.
     */
    public void onSwipedOut() {
        if (callback != null) {
            callback.onSwipingEnd();
        }
    }

    public void onSwipeIn() {
        if (callback != null) {
            callback.onSwipingEnd();
        }
    }

    //Method for letting the callbacks know about the different situations of swipe to execute.

    public void onSwipeInState() {
        // The swipe-in and swipe-out states both report onSwiping, and no direction is passed.
        if (callback != null) {
            callback.onSwiping();
        }
    }

    public void onSwipeOutState() {
        if (callback != null) {
            callback.onSwiping();
        }
    }

    public void onSwipeCancelState() {
        LogUtils.showConsoleMessage("@@@@@@@onSwipeCancelState !!!!!");
        if (callback != null) {
            callback.onSwipingEnd();
        }
    }

    public TinderCard.CardCallback getCallback() {
        return callback;
    }

    public void setCallback(TinderCard.CardCallback callback) {
        this.callback = callback;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public ImageView getImageView() { return profileImageView; }

    public Bitmap getImageBitmap () {
        Bitmap getBitmap = null;
        // Returns null when there is no drawable or when Global.useLastGlideVersion is off.
        // Otherwise it assumes the current drawable is a BitmapDrawable.
        if (profileImageView.getDrawable() != null) {
            if (Global.useLastGlideVersion) {
                getBitmap = ((BitmapDrawable) profileImageView.getDrawable().getCurrent()).getBitmap();
            }
            LogUtils.showConsoleMessage("The bitmpa was getted");
        }
        return getBitmap;
    }


    //Function for rendering the loaded ad on the card
    public final void setupFacebookAdd(NativeAd nativeAd) {

        // After unbind clears context this returns early, so a late load leaves the views alone.
        if (nativeAd == null || context == null) {
            return;
        }

        if (tvSocial!=null) {
            tvSocial.setText(nativeAd.getAdSocialContext());
        }

        if (tvAdTitle!=null) {
            tvAdTitle.setText(nativeAd.getAdvertiserName());
        }

        if (tvAdBody!=null) {
            tvAdBody.setText(nativeAd.getAdBodyText());
        }

        if (tvAdBody!=null) {
            btnCTA.setText(nativeAd.getAdCallToAction());
        }

        if (sponsorLabel !=null) {
            sponsorLabel.setText(nativeAd.getSponsoredTranslation());
        }

        if (btnCTA != null) {
            btnCTA.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        }

        // Create a AdOptionsView
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adContainer_fb);
        // Removing all views first keeps a single options view when ads load repeatedly into the
        // same card.
        if (adChoicesContainer!=null) {
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }

        // The list is cleared and refilled with the button and the media view, so only those two
        // register as clickable. voteContainerImg is passed as the ad view and adIconView as its
        // icon.
        if (btnCTA!=null && clickableViews!=null) {
            clickableViews.clear();
            clickableViews.add(btnCTA);
            clickableViews.add(mediaView);
            nativeAd.registerViewForInteraction(voteContainerImg, mediaView, adIconView , clickableViews);
        }

        if (adContainer!=null) {
            // Reverses the zero alpha set in onResolve.
            adContainer.animate().alpha((float) 1.0).start();;
        }
    }

    //code for updating the size of the ad container to the given ratio.

    public final void updateImageSizeContainer(float width, float height) {
        // Fits the container to a width:height ratio. It starts from the full screen width,
        // derives the height, and if that is taller than the container it scales down by height
        // instead. For 16:9 on a 1080 px wide screen, the height is 1080*9/16 = 607.5. With a 500
        // px tall container it becomes 500 high and 500*16/9 ≈ 888 wide after the int cast. A
        // width of 0 or less keeps the measured height with the screen width.
        if(adContainer != null) {
            int sizeImageWidth = adContainer.getMeasuredWidth();
            int sizeImageHeight = adContainer.getMeasuredHeight();

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenWidth = size.x;


            float newHeight = sizeImageHeight;
            float newWidth = screenWidth;

            if (width > 0) {
                newHeight = newWidth * height / width;
            }

            if (newHeight > adContainer.getHeight()) {
                newHeight = adContainer.getHeight();
                newWidth = adContainer.getHeight() * width / height;
            }

            if(adContainer != null) {
                adContainer.getLayoutParams().width = (int) newWidth;
                adContainer.getLayoutParams().height = (int) newHeight;
                adContainer.requestLayout();
            }

            LogUtils.showConsoleMessage("Updating size loaded" + " size widht : " + sizeImageWidth + " Updating size height: " + sizeImageHeight + " Ratio height: " + newHeight+ " screenWidth: "+screenWidth);
        }
    }

    public final void updateDisplayMessageError(boolean value) {
        // Only ever shows the label; passing false leaves it as it is.
        if (value) {
            if (messageErrorLabel != null) {
                messageErrorLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    //Function for sending the vote request

    // calls skip, vote or super vote depending on the requested value
    public void requestVoteToImage(int value){
        // The codes are 0 for skip, 1 for vote and 2 for super vote. Any other code, a null photo
        // or a missing callback makes it do nothing.
        if (callback == null) return;

        if (value == 0){ //SKIP
            if (this.photo != null){
                callback.onSkip(photo);
            }
        }else if(value == 1){
            //VOTE
            if (this.photo != null){
                callback.onVote(photo);
            }
        }else if(value == 2){
            //SUPERVOTE
            if (this.photo != null){
                callback.onSuperVote(photo);
            }
        }
    }
}
