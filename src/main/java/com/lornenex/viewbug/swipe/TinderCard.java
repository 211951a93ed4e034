/*
 * A swipeable vote card for one Photo. A view binder fills its public view fields and then calls
 * onResolve, which loads the photo's medium image with Glide and resizes the container to the
 * image's aspect ratio. Swipe gestures and numeric vote states become onVote, onSkip or
 * onSuperVote calls on the CardCallback, each carrying the photo. Swipe progress becomes onSwiping
 * and onSwipingEnd. Every callback call is skipped while no callback is set.
 */
package com.lornenex.viewbug.swipe;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.swipe.TinderCardBase;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;

@Layout(R.layout.tinder_card_view)
public class TinderCard extends TinderCardBase {


    /**
     * The fields are public so that the binders can assign them and null them in unbind.
     */
    public Photo photo;
    public ImageView profileImageView;
    public ImageView profileImageViewBG;
    public RelativeLayout voteContainerImg;
    public Context context;
    public CardCallback callback;
    public Activity cActivity;

    /**
     * The callback is not set here, so no event is reported until setCallback is called.
     */
    public TinderCard(Context context, Photo photo, Activity cActivity){
        this.context = context;
        this.photo = photo;
        this.cActivity = cActivity;
        LogUtils.showConsoleMessage("Create Vote Card");
    }

    public void OnSwipeToTop(){
        LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        if (callback != null){
            callback.onSuperVote(photo);
        }
    }

    public CardCallback getCallback() {
        return callback;
    }

    /**
     * Returns null when the image view has no drawable yet or when Global.useLastGlideVersion is
     * false, and it casts the drawable's current state to BitmapDrawable.
     */
    public Bitmap getImageBitmap() {
        Drawable draw = this.profileImageView.getDrawable();
        Bitmap image = null;
        if (draw != null){
            if (Global.useLastGlideVersion) {
                image = ((BitmapDrawable)profileImageView.getDrawable().getCurrent()).getBitmap();
            }
            LogUtils.showConsoleMessage("The bitmpa was getted");
        }
        return image;
    }

    public ImageView getImageView() {
        return profileImageView;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void onClick() {

    }

    /**
     * Nothing loads without a photo, a medium image URL and the Global.useLastGlideVersion flag,
     * and the view stays empty in that case.
     */
    public void onResolve() {
        LogUtils.showConsoleMessage("@@@@@@@@@@@@@");

        if (this.photo != null && this.photo.getMediumImageStringURL() != null) {
            if (Global.useLastGlideVersion) {
                RequestOptions options = new RequestOptions();
                options.priority(Priority.NORMAL);
                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                // Uses context, so this must run before unbind has cleared it.
                Glide.with(context)

                        .load(this.photo.getMediumImageStringURL())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed( @Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                LogUtils.showConsoleMessage("load Photo Fail " + (e != null ? e.getLocalizedMessage() : null));
                                // Returning false lets Glide continue its own failure handling.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                int width       = resource.getIntrinsicWidth();
                                int height      = resource.getIntrinsicHeight();
                                LogUtils.showConsoleMessage("Ready image image loaded size widht : " + width + " get height: " + height);
                                // Passes the drawable's intrinsic size, which can be -1 for a
                                // drawable without one; the width check in
                                // updateImageSizeContainer then keeps the measured height.
                                updateImageSizeContainer(width, height);
                                // Returning false lets Glide still place the drawable into
                                // profileImageView after the resize.
                                return false;
                            }
                        })
                        .apply(options)
                        .into(profileImageView);



            }

        }

    }


    public void onSwipeCancelState() {
        LogUtils.showConsoleMessage("@@@@@@@onSwipeCancelState !!!!!");
        if (callback != null){
            callback.onSwipingEnd();
        }
    }

    public void onSwipeIn(){
        if (callback != null){
            callback.onSwipingEnd();
        }
    }

    public void onSwipeInState(){
        if (callback != null){
            callback.onSwiping();
        }
    }

    public void onSwipeOutState(){
        if (callback != null){
            callback.onSwiping();
        }
    }


    public void onSwipeHead(){

    }

    public void onSwipeToLeft(){
        LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        if (callback != null){
            callback.onSkip(photo);
        }
    }

    public void onSwipeToRight(){
        LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        if (callback != null){
            callback.onVote(photo);
        }
    }

    public void onSwipedOut(){
        if (callback != null){
            callback.onSwipingEnd();
        }
    }

    /**
     * Reports the vote to the callback before the base class handles the state.
     */
    @Override
    public void onVoteItemWithState(int vote) {
        requestVoteToImage(vote);
        super.onVoteItemWithState(vote);
    }

    /**
     * State 0 skips, 1 votes and 2 super-votes; any other value, a missing callback or a null
     * photo reports nothing.
     */
    public void requestVoteToImage(int state){
        if (callback == null) return;
        if (state == 0){
            if (photo != null) {
                callback.onSkip(photo);
            }
        } else if (state == 1){
            if (photo != null) {
                callback.onVote(photo);
            }
        } else if (state == 2){
            if (photo != null){
                callback.onSuperVote(photo);
            }
        }
    }

    public void setCallback(CardCallback callback) {
        this.callback = callback;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    /**
     * Resizes voteContainerImg, not the image view, to the screen width, keeping the image's
     * aspect ratio. For example, on a 1080-wide screen an 800x600 image gives 1080*600/800 = 810
     * high; with a 700-high container it is capped to 700 high and 700*800/600 = 933 wide.
     */
    public void updateImageSizeContainer(float width, float height) {
        //get the dimensions of the view
        if (profileImageView != null) {
            int targetWidth = profileImageView.getMeasuredWidth();
            int targetHeight = profileImageView.getMeasuredHeight();

            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenWidth = size.x;

            float dww = screenWidth;
            float dhh = targetHeight;

            // Scale to the screen width, keeping the image's aspect ratio
            if (width > 0) {
                dhh = screenWidth * height / width;
            }

            // Cap at the container's height and shrink the width to match
            if (dhh > voteContainerImg.getHeight()) {
                dhh = voteContainerImg.getHeight();
                dww = voteContainerImg.getHeight() * width / height;
            }




            if (voteContainerImg != null) {
                // The float sizes are truncated to whole pixels, and requestLayout applies the new
                // size.
                voteContainerImg.getLayoutParams().width = (int) dww;
                voteContainerImg.getLayoutParams().height = (int) dhh;
                voteContainerImg.requestLayout();
            }

            LogUtils.showConsoleMessage("Updating size loaded size widht : " + targetWidth + " Updating size height: " + targetHeight + " Ratio height: " + dhh + " screenWidth: " + screenWidth);


        }
    }


    /**
     * The card's outward events: three vote kinds carrying the photo, plus the start and end of
     * swiping.
     */
    public interface CardCallback{
        void onVote(Photo photo);
        void onSkip(Photo photo);
        void onSuperVote(Photo photo);
        void onSwiping();
        void onSwipingEnd();
    }


}
