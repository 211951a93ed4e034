/*
 * Shows one RecyclerView over a mixed list of photos, blog entries, contests, rank entries and a
 * footer, choosing each row's layout and holder from the runtime class of the list element at that
 * position. Most taps, long presses and touches do not act here. They build an
 * AwardsActivity.MessageEvent that carries the row position in indexeSelected and an activity ID,
 * and post it on the default EventBus for a subscriber to handle. Binding tags each clickable view
 * with its adapter position, and the listeners read that tag back to index mDataset, so the list
 * and the tags must stay in step. Awarding and following also call web services, change the Photo
 * in place and refresh its row. Following also serializes the whole list into shared preferences
 * under myLocalKey, and each holder's recycleData clears its Glide loads when the row is recycled.
 */
package com.lornenex.viewbug.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lornenex.viewbug.AwardsActivity;
import com.lornenex.viewbug.DetailContestActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.RankDetailsViewActivity;
import com.lornenex.viewbug.SlideRankViewDetailsViewActivity;
import com.lornenex.viewbug.TouchGesture;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.interfaces.ContestAdapterListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.BlogRecommended;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.FooterRank;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.Rank;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RankContestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds elements of any type. getItemViewType picks the row kind with instanceof checks, and
     * any element that matches none of them is treated as a photo row. The field is public, and
     * setDataList replaces the reference itself, so a caller that keeps the list it passed in is
     * sharing it with the adapter.
     */
    public ArrayList<Object> mDataset;

    public Bitmap receiverCurrentBitmap;

    /**
     * Copied into the receiverID of almost every event this adapter posts. It stays an empty
     * string until setReceiverId is called.
     */
    public String receiverId = "";

    public String contestID = "";
    public boolean isFollowingScreen = false;

    /**
     * Filled from the default display's size when a constructor receives a non-null context, and
     * left at 0 otherwise. The photo branch of onBindViewHolder uses it as the target width when
     * it computes each photo row's height.
     */
    public int mScreenWidth;

    public OnLoadMoreListener onLoadMoreListener;

    public boolean isLoading = false;
    public boolean isMoreDataAvailable = true;
    public boolean isGallery = false;


    public AdapterInterface comunication;

    public ContestAdapterListener contestAdapterListener;


    public String myLocalKey;
    public String LOG_TAG = "RankContestAdapter";

    public Context context;
    public Activity mActivity;
    public int mScreenHeight;
    public RecyclerView mReycle;
    public RankContestAdapter mPhotoAdapter = RankContestAdapter.this; // Reference to this adapter, used from the listeners


    /**
     * Values returned by getItemViewType and matched in onCreateViewHolder and onBindViewHolder.
     * They must stay distinct. CONTENT_TYPE_PHOTO is also the fallback type for any element that
     * is not a blog, footer, rank or contest.
     */
    public final int CONTENT_TYPE_PHOTO = 0;
    public final int CONTENT_TYPE_BLOG  = 1;
    public final int CONTENT_TYPE_FOOTER = 2;
    public final int CONTENT_TYPE_RANK_ITEM = 3;
    public final int CONTENT_TYPE_CONTEST = 4;


    /**
     * Acts only on the award button. It asks the view's grandparent to stop intercepting touches,
     * so the rest of the gesture stays with the button. It then posts activity ID 15 with the
     * button's relative top and its position tag. It returns false, so the long click is reported
     * as not consumed.
     */
    public View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if(view.getId() == R.id.photo_details_awards){
                // Assumes the button has at least two ancestors. getParent returns null at the top
                // of the hierarchy, and the chained call would then throw.
                view.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                messageEvent.activityID = 15;
                messageEvent.yPosition = ScreenUnitTools.getRelativeTop(view);
                messageEvent.indexeSelected = (int)view.getTag();

                EventBus.getDefault().post(messageEvent);
            }
            return false;
        }
    };


    /**
     * The position tag must index a Rank in mDataset. This listener does no bounds check, and any
     * other element type fails the cast. The event carries the Rank's photo as temporalPhoto so
     * the subscriber can open contest detail without looking the row up again.
     */
    public View.OnClickListener onClickListenerRankCellHeader = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int selectedPhotoIndex = (int)view.getTag();

            AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
            Rank selectedRank = (Rank) mDataset.get(selectedPhotoIndex);

            if(selectedRank != null){

                messageEvent.temporalPhoto = selectedRank.getPhoto();
                messageEvent.receiverID = receiverId;
                messageEvent.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_CONTEST_DETAIL;
                messageEvent.indexeSelected = (int)view.getTag();
                EventBus.getDefault().post(messageEvent);
            }

    }
    };

    public View.OnClickListener onClickListenerRankCellPhotoZoom = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int selectedPhotoIndex = (int)view.getTag();

            AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                // Unlike the header and share listeners, this one checks the tag against the list
                // size first. A stale position past the end posts nothing instead of throwing.
                if(mDataset != null && selectedPhotoIndex < mDataset.size()) {
                    Rank selectedRank = (Rank) mDataset.get(selectedPhotoIndex);

                    if (selectedRank != null) {

                        messageEvent.temporalPhoto = selectedRank.getPhoto();
                        messageEvent.receiverID = receiverId;
                        messageEvent.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_IMAGE_VIEWER;
                        messageEvent.indexeSelected = selectedPhotoIndex;
                        EventBus.getDefault().post(messageEvent);
                    }
                }
        }
    };

    /**
     * Posts the share-photo activity with the Rank's photo attached. Like the header listener, it
     * expects the tag to index a Rank and does not check bounds.
     */
    public View.OnClickListener onClickListenerRankCellSharePhoto = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int selectedPhotoIndex = (int)view.getTag();

            AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
            Rank selectedRank = (Rank) mDataset.get(selectedPhotoIndex);

            if(selectedRank != null){

                messageEvent.temporalPhoto = selectedRank.getPhoto();
                messageEvent.receiverID = receiverId;
                messageEvent.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_SHARE_PHOTO;
                messageEvent.indexeSelected = selectedPhotoIndex;
                EventBus.getDefault().post(messageEvent);
            }

        }
    };

    public View.OnClickListener onClickListenerOpenContest = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int selectedPhotoIndex = (int)view.getTag();

            AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
            Contest selectedContest = (Contest) mDataset.get(selectedPhotoIndex);



        }
    };


    public void openContest(int indexeSelected){

    }


    /**
     * Touch handler for an unawarded photo's award button (attached during binding). Every event
     * is also fed to a GestureDetector. On UP it posts activity 201 with the view and the event.
     * On MOVE it posts activity 200, but only once a long press has shown the popup. A long press
     * that arrives before the finger lifts posts activity 15. The return value comes from the
     * detector.
     */
    public View.OnTouchListener onTouchList = new View.OnTouchListener() {
        // Flags for the current gesture. onDown clears both. wasTouchUP is set by the UP branch
        // below, and wasShowingPop is set by onLongPress. They are shared by every view this
        // listener is attached to.
        public boolean wasTouchUP = false;
        public boolean wasShowingPop = false;
        // One detector serves every gesture, so the long press it schedules on down is cancelled
        // by the up or cancel that follows. touchedView is the button of the current gesture.
        public GestureDetector gestureDetector;
        public View touchedView;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            touchedView = v;
            // Built on the first touch, from the touched view's context, because field
            // initializers run before any constructor has assigned context.
            if (gestureDetector == null) gestureDetector = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener(){
                @Override
                public boolean onDown(MotionEvent e) {

                    wasTouchUP = false;
                    wasShowingPop = false;

                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return true;
                }
                @Override
                public boolean onDoubleTap(MotionEvent e) {

                    return true;
                }
                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {

                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                    // Runs only while the finger is still down. It sets wasShowingPop so later
                    // MOVE events get forwarded, and it stops the grandparent from intercepting so
                    // the list does not take over the drag while the popup is shown.
                    if(!wasTouchUP) {
                        wasShowingPop = true;

                        touchedView.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                        messageEvent.activityID = 15;
                        messageEvent.yPosition = ScreenUnitTools.getRelativeTop(touchedView);
                        messageEvent.indexeSelected = (int) touchedView.getTag();

                        EventBus.getDefault().post(messageEvent);
                    }
                    super.onLongPress(e);
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                    if(wasShowingPop){
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }


            });



            // The UP branch runs before the detector sees the event, so wasTouchUP is already true
            // if a long-press callback races with the lift. An UP is posted whether or not a long
            // press happened, and the subscriber tells the two apart.
            if(event.getAction() == MotionEvent.ACTION_UP){

                wasTouchUP = true;


                AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                messageEvent.receiverID = receiverId;
                messageEvent.activityID = 201;
                messageEvent.indexeSelected = (int)v.getTag();
                messageEvent.cView = v;
                // The MotionEvent is passed by reference. The framework may reuse it after
                // dispatch, so a subscriber has to read it while the event is being delivered.
                messageEvent.motionEvent = event;

                EventBus.getDefault().post(messageEvent);
            }
            else if(event.getAction() == MotionEvent.ACTION_MOVE) {

                if(wasShowingPop) {
                    AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                    messageEvent.receiverID = receiverId;
                    messageEvent.activityID = 200;
                    messageEvent.cView = v;
                    messageEvent.motionEvent = event;

                    EventBus.getDefault().post(messageEvent);
                }
            }




            return gestureDetector.onTouchEvent(event);
        }
    };

    /**
     * Opens the slide-through rank detail screen. The tag must be non-null and inside the list,
     * and the element must be a Rank. If any check fails, nothing happens.
     */
    public View.OnClickListener onClickListenerRank = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if(view.getTag() != null){

                int selectedPhotoIndex = (int) view.getTag();

                if(mDataset != null && selectedPhotoIndex < mDataset.size()) {
                    Rank currentRank = null;
                    Object currentRankObject = mDataset.get(selectedPhotoIndex);

                    if(currentRankObject instanceof Rank){


                        currentRank = (Rank) currentRankObject;

                        Intent imageDetailIntent = null;

                        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an
                        // Activity. The whole list goes in as an extra together with the chosen
                        // Rank and its position, so every element must be serializable. Any
                        // exception while building or starting the intent is caught and dropped,
                        // and the tap then has no effect.
                        try {
                            imageDetailIntent = new Intent(context, SlideRankViewDetailsViewActivity.class);
                            imageDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            imageDetailIntent.putExtra(DetailContestActivity.kContestItemSelected, currentRank);
                            imageDetailIntent.putExtra(RankDetailsViewActivity.kRankPositionItem, selectedPhotoIndex);
                            imageDetailIntent.putExtra(RankDetailsViewActivity.kRankSourceItems, mDataset);


                            if (context != null) {
                                context.startActivity(imageDetailIntent);
                            }
                        }
                        catch(Exception e){

                        }
                    }
                }
            }
        }
    };

    /**
     * Shared click handler for the photo row's controls. It dispatches on the view ID, and every
     * branch except the photo image reads the row position from the view tag.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // This branch awards the photo directly instead of handing off to a subscriber. The
            // event object is never posted here. It only carries the index into the network
            // callback.
            if(v.getId() == R.id.photo_details_awards){

                AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                messageEvent.activityID = 15;
                messageEvent.yPosition = ScreenUnitTools.getRelativeTop(v);
                final int selectedPhotoIndex = messageEvent.indexeSelected = (int)v.getTag();
                messageEvent.receiverID = receiverId;



                if(Global.isFlurryEnable){

                }

                // getItem returns null when the row is not a Photo, so this branch needs the award
                // button to sit on a photo row. Otherwise the getID call throws.
                final Photo currentSelectedPhoto = (Photo) mPhotoAdapter.getItem(selectedPhotoIndex);
                String photoId = currentSelectedPhoto.getID();

                // Builds the award endpoint from the photo ID and passes it through
                // Utils.getWebserviceUrlWithBase before making the request.
                final String addURL = "https://www.photoapp.example/photo/"+photoId+"/feature/user?output=json";

                String webServiceURL = Utils.getWebserviceUrlWithBase(addURL);

                // Form-encoded POST with type=peer_award. The request tag lets the networking
                // library cancel it together with other requests that share the same tag.
                ANRequest.PostRequestBuilder postData =  new ANRequest.PostRequestBuilder<>(webServiceURL);
                postData.addBodyParameter("type", "peer_award");
                postData.setContentType("application/x-www-form-urlencoded");
                postData.setTag("test");
                postData.setPriority(Priority.MEDIUM);
                final ANRequest request = postData.build();

                request.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // optString returns an empty string when the key is missing. Only a
                        // non-empty success value updates the photo. Any other response leaves the
                        // count and the awarded flag as they were.
                        String successCode = response.optString("success");

                        if(successCode != null && successCode.length() > 0){

                            // A count that is null, empty or not made only of digits starts from
                            // 0. So "7" becomes "8", and "" becomes "1".
                            String currentAwardCount= currentSelectedPhoto.getAwardsCount();
                            int integerCurrentAwardActual = 0;
                            if(StringUtils.isNumeric(currentAwardCount)){
                                integerCurrentAwardActual = Integer.parseInt(currentAwardCount);
                            }

                            ++integerCurrentAwardActual;



                            currentSelectedPhoto.setAwarded(true);
                            currentSelectedPhoto.setAwardsCount(String.valueOf(integerCurrentAwardActual));
                            // Rebinding the row shows the awarded image and removes the award
                            // button's touch and click listeners, so the same row cannot award the
                            // photo a second time. The position is the one read from the tag when
                            // the button was tapped.
                            mPhotoAdapter.notifyItemChanged(messageEvent.indexeSelected);

                            messageEvent.indexeSelected = -1;

                        }

                    }

                    // On failure the photo is left unchanged and only a console line is written,
                    // so the row keeps showing the award control.
                    @Override
                    public void onError(ANError error) {

                        LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
                        Objects.toString(error);

                    }
                });

            }
            else if(v.getId() == R.id.photo_details_like){

                // Liking is handed off entirely to the subscriber. This branch does not change the
                // Photo, and the liked image appears only after some other code sets the flag and
                // the row rebinds.
                AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                messageEvent.receiverID = receiverId;


                messageEvent.activityID = ViewBugActivity.VIEWBUG_LIKE_PHOTO;

                messageEvent.yPosition = ScreenUnitTools.getRelativeTop(v);

                messageEvent.indexeSelected = (int)v.getTag();


                EventBus.getDefault().post(messageEvent);
            }
            else if(v.getId() == R.id.photo_details_coment || v.getId() == R.id.photo_details_comments_content) {
                    // The comment button and the comments summary block both lead here. Both are
                    // tagged with the position during binding, and the event also carries
                    // myLocalKey.
                    AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                    messageEvent.receiverID = receiverId;

                    messageEvent.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_COMMENTS;
                    messageEvent.mLocalKey = myLocalKey;

                    messageEvent.indexeSelected = (int)v.getTag();

                    EventBus.getDefault().post(messageEvent);

            }
            else if(v.getId()  == R.id.photo_details_image){
                // The index comes from VBImageView.getTagId rather than from the view tag.
                // Whatever sets that id must keep it equal to the adapter position.
                LogUtils.showConsoleMessage("Photo details image");
                AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                messageEvent.receiverID = receiverId;

                messageEvent.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_IMAGE_VIEWER;


                messageEvent.indexeSelected = (int)((VBImageView)v).getTagId();

                EventBus.getDefault().post(messageEvent);
            }
            else if( v.getId() == R.id.photo_details_share){
                LogUtils.showConsoleMessage("Share photo pressed : "+v.getId());

                // Hands sharing off to the subscriber with the row position. No photo data is
                // attached.
                AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                messageEvent.receiverID = receiverId;

                messageEvent.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_SHARE_PHOTO;


                messageEvent.indexeSelected = (int)v.getTag();


                EventBus.getDefault().post(messageEvent);
            }
            else if(v.getId() == R.id.photo_details_info){

                // Hands the info screen off to the subscriber with the row position.
                AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                messageEvent.indexeSelected = (int)v.getTag();
                messageEvent.receiverID = receiverId;
                messageEvent.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_INFO;

                EventBus.getDefault().post(messageEvent);
            }
            else if(v.getId() == R.id.photo_details_awards_content){

                // Opens the list of awards for the photo at the tagged position.
                AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                messageEvent.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_AWARDS;
                messageEvent.receiverID = receiverId;
                messageEvent.indexeSelected = (int)v.getTag();
                EventBus.getDefault().post(messageEvent);
            }
            else if(v.getId() == R.id.photo_details_title_content){

                // Tapping the title area posts nothing while the adapter shows the user's own
                // photos. In joined-contest mode it posts contest detail with the Photo attached.
                // Otherwise it posts activity 17 with the local key.
                AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();

                if(isDisplayingMyOwnPhotos){

                }
                else {
                    if (isForJoinedContest()) {

                        int selectedPhotoIndex = (int)v.getTag();

                        // getItem returns null for a non-Photo row, so temporalPhoto may be null
                        // here. The post still goes out.
                        final Photo currentSelectedPhoto = (Photo) mPhotoAdapter.getItem(selectedPhotoIndex);
                        messageEvent.temporalPhoto = currentSelectedPhoto;
                        messageEvent.receiverID = receiverId;

                        messageEvent.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_CONTEST_DETAIL;

                        messageEvent.indexeSelected = (int) v.getTag();


                    } else {
                        messageEvent.receiverID = receiverId;

                        messageEvent.activityID = 17;

                        messageEvent.mLocalKey = myLocalKey;

                        messageEvent.indexeSelected = (int) v.getTag();


                    }
                    EventBus.getDefault().post(messageEvent);

                }
            }
            else if(v.getId() == R.id.photo_details_likes_content) {

                // Opens the list of users who liked the photo. The likes block only takes taps
                // when its count is above zero, because it is hidden otherwise.
                AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                messageEvent.receiverID = receiverId;

                messageEvent.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_LIKERS;

                messageEvent.indexeSelected = (int)v.getTag();

                EventBus.getDefault().post(messageEvent);

            }
        }
    };


    /**
     * Acts only on the blog container. When the tagged element is a BlogRecommended, it posts a
     * general open-with-URL event carrying the blog's URL as a string. getURLBlog must be non-null
     * for this to work.
     */
    public View.OnClickListener onClickListenerBlog = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.following_blog_container){
                int selectedPhotoIndex = (int)view.getTag();

                Object selectedItemObject = mDataset.get(selectedPhotoIndex);


                LogUtils.showConsoleMessage("Photo blog pressed image with item id: "+selectedPhotoIndex + "Get class: "+selectedItemObject.getClass());

                if(selectedItemObject instanceof BlogRecommended ){


                    BlogRecommended mBlog = (BlogRecommended) selectedItemObject;

                    Objects.toString(mBlog.getURLBlog());


                    AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                    messageEvent.receiverID = receiverId;

                    messageEvent.indexeSelected = selectedPhotoIndex;

                    messageEvent.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL;


                    messageEvent.urlData = mBlog.getURLBlog().toString();
                    EventBus.getDefault().post(messageEvent);



                }
            }
        }
    };


    /**
     * Mode flags read at bind time. isDisplayingMyOwnPhotos hides the award, like and follow
     * controls and makes title taps do nothing. isForJoinedContest shows the contest name and
     * banner in the header and sends title taps to contest detail. Rows already on screen only
     * change after a rebind.
     */
    public boolean isDisplayingMyOwnPhotos = false;
    public boolean isForJoinedContest = false;

    public void setDisplayingMyOwnPhotos(boolean displayingMyOwnPhotos) {
        isDisplayingMyOwnPhotos = displayingMyOwnPhotos;
    }

    public boolean isDisplayingMyOwnPhotos() {
        return isDisplayingMyOwnPhotos;
    }

    public void setIsJoinedContest(boolean isForJoinedContest){
        this.isForJoinedContest = isForJoinedContest;
    }

    public boolean isForJoinedContest(){
        return isForJoinedContest;
    }

    /**
     * Opens a contest row as a relative path. It uses getContestID when that is non-empty and
     * getID otherwise. With both empty, nothing is posted. Both values must be non-null.
     */
    public View.OnClickListener onClickListenerContest = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.following_contest_container){
                int selectedPhotoIndex = (int)view.getTag();

                Object selectedItemObject = mDataset.get(selectedPhotoIndex);


                LogUtils.showConsoleMessage("Photo contest pressed image with item id: "+selectedPhotoIndex + "Get class: "+selectedItemObject.getClass());

                if(selectedItemObject instanceof Contest ){

                    Contest mContest = (Contest) selectedItemObject;
                    String webViewURL = "";
                    // For example, a contest ID "123" gives "/contests/123". The same path shape
                    // is used in the getID fallback below.
                    if(mContest.getContestID().length() > 0){
                        webViewURL = "/contests/"+mContest.getContestID();

                        AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                        messageEvent.receiverID = receiverId;
                        messageEvent.indexeSelected = selectedPhotoIndex;
                        messageEvent.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL;
                        messageEvent.urlData = webViewURL;
                        EventBus.getDefault().post(messageEvent);

                    }
                    else if(mContest.getID().length() > 0){
                        webViewURL = "/contests/"+mContest.getID();
                        AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                        messageEvent.receiverID = receiverId;
                        messageEvent.indexeSelected = selectedPhotoIndex;
                        messageEvent.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL;
                        messageEvent.urlData = webViewURL;
                        EventBus.getDefault().post(messageEvent);

                    }

                }
            }
        }
    };


    public TouchGesture tGesture = null;


    public boolean isFollowingScreen() {
        return isFollowingScreen;
    }

    public void setFollowingScreen(boolean followingScreen) {
        isFollowingScreen = followingScreen;
    }

    /**
     * Keeps the list, context and local key, and measures the screen only when context is
     * non-null. With a null context, mScreenWidth stays 0, and photo rows then bind with a height
     * of 0.
     */
    public RankContestAdapter(ArrayList<Object> mDataset, Context context, String localKey) {

        this.mDataset = mDataset;
        this.context = context;
        this.myLocalKey = localKey;

        if(this.context != null){
            WindowManager windowM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display windowDisplay = windowM.getDefaultDisplay();

            Point size = new Point();
            windowDisplay.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }
    }


    /**
     * Like the first constructor, but it also keeps an Activity. onCreateViewHolder needs that
     * Activity to size rank cells, and ViewHolderRank.recycleData uses it to pick the Glide
     * context.
     */
    public RankContestAdapter(ArrayList<Object> mDataset,Context context,  String localKey, Activity mActivity ) {

        this.mDataset = mDataset;
        this.context = context;
        this.myLocalKey = localKey;
        this.mActivity = mActivity;

        if(this.context != null){
            WindowManager windowM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display windowDisplay = windowM.getDefaultDisplay();

            Point size = new Point();
            windowDisplay.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }
    }

    /**
     * Keeps the RecyclerView reference. Unlike the other two constructors, it measures the screen
     * without a null check, so context must be non-null.
     */
    public RankContestAdapter(ArrayList<Object> mDataset, Context context,  String localKey, RecyclerView mReycle) {

        this.mDataset = mDataset;
        this.context = context;
        this.myLocalKey = localKey;
        this.mReycle =  mReycle;



        WindowManager windowM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display windowDisplay = windowM.getDefaultDisplay();

        Point size = new Point();
        windowDisplay.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
    }


    public Bitmap getReceiverCurrentBitmap() {
        return receiverCurrentBitmap;
    }

    public void setReceiverCurrentBitmap(Bitmap receiverCurrentBitmap) {
        this.receiverCurrentBitmap = receiverCurrentBitmap;
    }

    public void setContestID(String contestID) {
        this.contestID = contestID;
    }


    /**
     * Replaces the list reference without notifying the RecyclerView. Callers must call a notify
     * method themselves, and the new list is returned.
     */
    public ArrayList<Object> setDataList(ArrayList<Object> mList){
        mDataset = mList;
        return mDataset;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public boolean getIsGallery(){
        return this.isGallery;
    }

    public void setIsGallery(boolean isGallery){
        this.isGallery = isGallery;
    }


    public ArrayList<Object> getDataList(){

        return mDataset;
    }

    /**
     * Returns the element only when it is a Photo, and null for any other type or an index past
     * the end. For a three-element list, index 3 fails the check 3 <= 2 and gives null. A negative
     * index reaches get and throws.
     */
    public Object getItem(int selectedPhotoIndex){
        Object newObjectToCreate = null;
        if(selectedPhotoIndex <= mDataset.size()-1) {

            Object currentObject = mDataset.get(selectedPhotoIndex);


            if (currentObject instanceof Photo) {
                newObjectToCreate = (Photo) currentObject;
            }
        }

        return newObjectToCreate;
    }


    /**
     * Fills a recycled holder for one position. The holder's view type came from getItemViewType
     * for the same element, so each branch can cast the holder. Each branch still checks the
     * element's class before reading it. Every listener, tag, visibility and image must be set on
     * every bind, because holders carry the previous row's state.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,final int position) {

        int viewHolderType = viewHolder.getItemViewType();

        switch (viewHolderType) {
            case CONTENT_TYPE_PHOTO:{

                {
                    Object currentObject = mDataset.get(position);

                    if (currentObject instanceof Photo) {


                        Photo mPhoto = (Photo) currentObject;


                        String mediumSizePhotoURL = mPhoto.getMediumImageStringURL();

                        ViewHolder holder = (ViewHolder) viewHolder;


                        // On Wi-Fi load the large photo instead of the medium one
                        if (Utils.isWifiEnable(context)) {
                            mediumSizePhotoURL = mPhoto.getLargeIImageStringURL();
                        }

                        // The preview image loads into the background view behind the main photo,
                        // and both are sized to the same height further down.
                        String widePhotoURL = mPhoto.getPreviewImageStringURL();


                        // Both states set the listeners and the image explicitly, so a recycled
                        // holder that used to show an awarded photo gets its touch and click
                        // handling back.
                        if(mPhoto.isAwarded()){
                            holder.awardButton.setOnTouchListener(null);
                            holder.awardButton.setOnClickListener(null);
                            holder.awardButton.setImageResource(R.drawable.photo_datails_awarded);
                        }
                        else {
                            holder.awardButton.setOnTouchListener(onTouchList);
                            holder.awardButton.setOnClickListener(onClickListener);
                            holder.awardButton.setImageResource(R.drawable.photo_datails_award);
                        }

                        // A liked photo's button loses its click listener. The only change back is
                        // an unliked Photo on a later bind.
                        if(mPhoto.isLiked()){
                            holder.likeButton.setImageResource(R.drawable.photo_details_liked);
                            holder.likeButton.setOnClickListener(null);
                        }else {
                            holder.likeButton.setImageResource(R.drawable.photo_details_like);
                            holder.likeButton.setOnClickListener(onClickListener);
                        }


                        holder.commentButton.setOnClickListener(onClickListener);
                        holder.infoImageButton.setOnClickListener(onClickListener);
                        holder.shareImageButton.setOnClickListener(onClickListener);

                        // Positions are boxed as Integer tags, and the listeners cast them back
                        // with (int). A view that is clicked before any tag is set would fail that
                        // cast.
                        holder.commentButton.setTag(position);
                        holder.awardButton.setTag(position);
                        holder.likeButton.setTag(position);

                        holder.infoImageButton.setTag(position);


                        holder.shareImageButton.setTag(position);

                        // Gallery mode uses INVISIBLE, so the button keeps its space in the
                        // layout. Outside the following screen, the button is shown, tagged and
                        // wired to followButtonListener.
                        if (isGallery) {
                            holder.followButton.setVisibility(View.INVISIBLE);
                        } else {

                            if (isFollowingScreen) {

                            } else {
                                holder.followButton.setVisibility(View.VISIBLE);
                                holder.followButton.setTag(position);
                                holder.followButton.setOnClickListener(followButtonListener);


                                // The following state gets the filled background with white text.
                                // The not-following state gets the outlined background with its
                                // own text color. Both set the text, so a recycled button never
                                // keeps the other state's label.
                                if (mPhoto.isFollowing()) {


                                    Resources res = context.getResources();
                                    Drawable followDrawable = ResourcesCompat.getDrawable(res, R.drawable.following_user_button, null);
                                    holder.followButton.setBackground(followDrawable);
                                    holder.followButton.setTextColor(Color.WHITE);
                                    holder.followButton.setText(context.getResources().getString(R.string.following_string));


                                } else {
                                    Resources res = context.getResources();
                                    Drawable followDrawable = ResourcesCompat.getDrawable(res, R.drawable.follow_button, null);
                                    holder.followButton.setBackground(followDrawable);

                                    int resColor = ResourcesCompat.getColor(context.getResources(), R.color.follow_button_textcolor, null);
                                    holder.followButton.setTextColor(resColor);
                                    holder.followButton.setText(context.getResources().getString(R.string.follow_string));


                                }

                            }
                        }

                        // Runs after the follow setup, so GONE here overrides the VISIBLE set
                        // above for the user's own photos.
                        if (isDisplayingMyOwnPhotos) {
                            holder.userNameTextView.setText(mPhoto.getUserName());
                            holder.awardButton.setVisibility(View.GONE);
                            holder.likeButton.setVisibility(View.GONE);
                            holder.followButton.setVisibility(View.GONE);

                        }

                        // In joined-contest mode the header shows the contest name and banner
                        // instead of the user. bannerURL must be non-null. The banner skips both
                        // disk and memory caches, so each bind fetches it again.
                        if(isForJoinedContest()){
                            holder.userNameTextView.setText(mPhoto.getContestName());
                            String bannerURL = mPhoto.getContestBannerThumbURL();
                            LogUtils.showConsoleMessage("is For Joined Contest == bannerURL : "+bannerURL);

                            if (!bannerURL.isEmpty() && Global.useLastGlideVersion) {

                                RequestOptions myOption = new RequestOptions();

                                myOption = myOption.diskCacheStrategy(DiskCacheStrategy.NONE);


                                myOption = myOption.fitCenter();
                                myOption = myOption.skipMemoryCache(true);

                                if (Global.useCrossFadeAnimtationGlide) {

                                    Glide.with(context.getApplicationContext())
                                            .load(bannerURL)
                                            .apply(myOption)
                                            .transition(DrawableTransitionOptions.withCrossFade())
                                            .into(holder.avatarImageView);
                                } else {

                                    Glide.with(context.getApplicationContext())
                                            .load(bannerURL)
                                            .apply(myOption)
                                            .into(holder.avatarImageView);
                                }
                            }
                        }
                        else if(!isFollowingScreen) {

                            // Outside the following screen and joined-contest mode, the header
                            // shows the user name and avatar. The check reads getAvatar but loads
                            // getAvatarStringURL, and an empty avatar falls back to the bundled
                            // avatar drawable.
                            holder.userNameTextView.setText(mPhoto.getUserName());

                            if (!mPhoto.getAvatar().equals("")) {
                                if (Global.useLastGlideVersion) {

                                    RequestOptions myOption = new RequestOptions();

                                    myOption = myOption.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                                    if (Global.useCrossFadeAnimtationGlide) {

                                        Glide.with(context.getApplicationContext())
                                                .load(mPhoto.getAvatarStringURL())
                                                .apply(myOption)
                                                .transition(DrawableTransitionOptions.withCrossFade())
                                                .into(holder.avatarImageView);
                                    } else {

                                        Glide.with(context.getApplicationContext())
                                                .load(mPhoto.getAvatarStringURL())
                                                .apply(myOption)
                                                .into(holder.avatarImageView);
                                    }
                                }
                            } else if (Global.useLastGlideVersion) {

                                RequestOptions myOption = new RequestOptions();

                                myOption = myOption.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                                if (Global.useCrossFadeAnimtationGlide) {

                                    Glide.with(context.getApplicationContext())
                                            .load(R.drawable.avatar)
                                            .apply(myOption)
                                            .transition(DrawableTransitionOptions.withCrossFade())
                                            .into(holder.avatarImageView);
                                } else {

                                    Glide.with(context.getApplicationContext())
                                            .load(R.drawable.avatar)
                                            .apply(myOption)
                                            .into(holder.avatarImageView);
                                }
                            }
                        }
                        else {

                            // On the following screen, the header is a sentence chosen by the
                            // activity type. Like, peer award, recommendation and plain post each
                            // have their own branch, and names inside it are clickable spans that
                            // open the member page.
                            String messageLike = "";

                            String messageType = mPhoto.getType();

                            if (Utils.isTypePhotoLike(messageType)) {

                                messageLike = mPhoto.getMessageFollow();

                                String photoMessagePlain = Utils.getLinkTextHtml(messageLike);


                                    String userName = mPhoto.getTitle();


                                // The liked photo's owner comes from Utils.getLinkTextHtml applied
                                // to the follow message. With userName "ann" and owner "bob", the
                                // text is "ann Liked bob's photo". The spans then cover 0 to 3 and
                                // 10 to 13.
                                String fullMessage = String.format("%s Liked %s's photo", userName, photoMessagePlain);

                                // A translated format string must keep both %s arguments.
                                // Otherwise indexOf returns -1 below, and setSpan throws.
                                if(Global.enableTranslationApp){
                                    fullMessage = String.format(context.getResources().getString(R.string.header_content_liked_full), userName, photoMessagePlain);
                                }
                                SpannableStringBuilder str = new SpannableStringBuilder(fullMessage);

                                VBClickableSpan2 clickableSpan = new VBClickableSpan2(userName);
                                // Span bounds come from the first occurrence of each name. If one
                                // name contains the other, both spans can land on the same text.
                                str.setSpan(clickableSpan, fullMessage.indexOf(userName),
                                        fullMessage.indexOf(userName) + String.valueOf(userName).length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                VBClickableSpan2 clickableSpan2 = new VBClickableSpan2(photoMessagePlain);
                                str.setSpan(clickableSpan2, fullMessage.indexOf(photoMessagePlain),
                                        fullMessage.indexOf(photoMessagePlain) + String.valueOf(photoMessagePlain).length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                holder.userNameTextView.setText(str);
                                // ClickableSpan only receives taps when the TextView uses a
                                // LinkMovementMethod.
                                holder.userNameTextView.setMovementMethod(LinkMovementMethod.getInstance());


                            } else if (Utils.isTypePhotoPeerAward(messageType)) {

                                // Same layout as the like sentence, with "awarded" in place of
                                // "Liked" and its own translated resource.
                                messageLike = mPhoto.getMessageFollow();

                                LogUtils.showConsoleMessage("Message before get the link message: "+messageLike);
                                final String photoMessagePlain = Utils.getLinkTextHtml(messageLike);

                                String userName = mPhoto.getTitle();
                                String fullMessage = String.format("%s awarded %s's photo", userName, photoMessagePlain);

                                if(Global.enableTranslationApp){
                                    fullMessage = String.format(context.getResources().getString(R.string.header_content_awarded_full), userName, photoMessagePlain);
                                }

                                SpannableStringBuilder str = new SpannableStringBuilder(fullMessage);
                                VBClickableSpan2 clickableSpan = new VBClickableSpan2(userName);
                                str.setSpan(clickableSpan, fullMessage.indexOf(userName),
                                        fullMessage.indexOf(userName) + String.valueOf(userName).length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                                VBClickableSpan2 clickableSpan2 = new VBClickableSpan2(photoMessagePlain);
                                str.setSpan(clickableSpan2, fullMessage.indexOf(photoMessagePlain),
                                        fullMessage.indexOf(photoMessagePlain) + String.valueOf(photoMessagePlain).length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                                holder.userNameTextView.setText(str);
                                holder.userNameTextView.setMovementMethod(LinkMovementMethod.getInstance());


                            } else if (Utils.isTypeRecommendedPhoto(messageType)) {
                                // Only the user name inside "For you by <name>" is clickable. The
                                // translated resource must contain the name verbatim for indexOf
                                // to find it.
                                String userName = "For you by " + mPhoto.getUserName();
                                if(Global.enableTranslationApp){
                                    userName = String.format(context.getResources().getString(R.string.header_content_recommended_by_full), mPhoto.getUserName());
                                }
                                SpannableStringBuilder str = new SpannableStringBuilder(userName);

                                String photoMessagePlain = mPhoto.getUserName();
                                VBClickableSpan2 clickableSpan = new VBClickableSpan2(photoMessagePlain);

                                str.setSpan(clickableSpan, userName.indexOf(photoMessagePlain),
                                        userName.indexOf(photoMessagePlain) + String.valueOf(photoMessagePlain).length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                                holder.userNameTextView.setText(str);
                                holder.userNameTextView.setMovementMethod(LinkMovementMethod.getInstance());


                            } else {
                                // userName.indexOf(userName) is 0, so the span covers the whole
                                // name. An empty name gives an empty span.
                                String userName = mPhoto.getUserName();
                                SpannableStringBuilder str = new SpannableStringBuilder(userName);
                                VBClickableSpan2 clickableSpan = new VBClickableSpan2(userName);
                                str.setSpan(clickableSpan, userName.indexOf(userName),
                                        userName.indexOf(userName) + String.valueOf(userName).length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                                holder.userNameTextView.setText(str);
                                holder.userNameTextView.setMovementMethod(LinkMovementMethod.getInstance());

                            }

                            String newAvatar = mPhoto.getAvatarStringURL();
                            LogUtils.showConsoleMessage("Photo user: " + mPhoto.getUserName() + " avatar: " + newAvatar);
                            // Without an avatar, normal photo posts show the generic avatar icon,
                            // and every other activity type shows the app icon drawable.
                            if (!mPhoto.getAvatar().equals("")) {
                                if (Global.useLastGlideVersion) {

                                    RequestOptions myOption = new RequestOptions();

                                    myOption = myOption.diskCacheStrategy(DiskCacheStrategy.RESOURCE);


                                    if (Global.useCrossFadeAnimtationGlide) {

                                        Glide.with(context.getApplicationContext())
                                                .load(mPhoto.getAvatarStringURL())
                                                .apply(myOption)
                                                .transition(DrawableTransitionOptions.withCrossFade())
                                                .into(holder.avatarImageView);
                                    } else {

                                        Glide.with(context.getApplicationContext())
                                                .load(mPhoto.getAvatarStringURL())
                                                .apply(myOption)
                                                .into(holder.avatarImageView);
                                    }
                                }
                            } else {


                                if (Utils.isTypePhotoNormal(messageType)) {
                                    if (Global.useLastGlideVersion) {

                                        RequestOptions myOption = new RequestOptions();

                                        myOption = myOption.diskCacheStrategy(DiskCacheStrategy.RESOURCE);


                                        if (Global.useCrossFadeAnimtationGlide) {

                                            Glide.with(context.getApplicationContext())
                                                    .load(R.drawable.ic_avatar)
                                                    .apply(myOption)
                                                    .transition(DrawableTransitionOptions.withCrossFade())
                                                    .into(holder.avatarImageView);
                                        } else {

                                            Glide.with(context.getApplicationContext())
                                                    .load(R.drawable.ic_avatar)
                                                    .apply(myOption)
                                                    .into(holder.avatarImageView);
                                        }
                                    }
                                } else {

                                    if (Global.useLastGlideVersion) {

                                        RequestOptions myOption = new RequestOptions();

                                        myOption = myOption.diskCacheStrategy(DiskCacheStrategy.RESOURCE);


                                        if (Global.useCrossFadeAnimtationGlide) {

                                            Glide.with(context.getApplicationContext())
                                                    .load(R.drawable.ic_vb_n_icon)
                                                    .apply(myOption)
                                                    .transition(DrawableTransitionOptions.withCrossFade())
                                                    .into(holder.avatarImageView);
                                        } else {

                                            Glide.with(context.getApplicationContext())
                                                    .load(R.drawable.ic_vb_n_icon)
                                                    .apply(myOption)
                                                    .into(holder.avatarImageView);
                                        }
                                    }
                                }
                            }

                        }

                        // The count is shown as the raw string, but the block only appears when
                        // the string is all digits and above zero. "12" shows it, while null, "",
                        // "0" or "1,2" hide it.
                        String likeCount = mPhoto.getVbLikes();
                        int integerLikeCount = 0;


                        if(likeCount != null && likeCount.length() > 0 && StringUtils.isNumeric(likeCount) ) {
                            integerLikeCount = Integer.parseInt(likeCount);
                        }


                        holder.likersTextView.setText(mPhoto.getVbLikes());


                        holder.likesContent.setOnClickListener(onClickListener);
                        holder.likesContent.setTag(position);
                        if (integerLikeCount > 0) {
                            holder.likesContent.setVisibility(View.VISIBLE);
                        } else {

                            holder.likesContent.setVisibility(View.GONE);
                        }



                        // getCommentsCount is nullable, and null counts as zero, which hides the
                        // comments block.
                        int commentsCount = mPhoto.getCommentsCount() != null ? mPhoto.getCommentsCount() : 0 ;

                        if (commentsCount > 0) {
                            holder.commentsContent.setVisibility(View.VISIBLE);

                            // One comment shows only the latest comment. Five comments show
                            // "<latest comment>\nView 5 comments". The count text becomes part of
                            // the format string, while the comment itself is passed as an
                            // argument.
                            String commentText = String.format("View %s comments", mPhoto.getCommentsCount());

                            if (commentsCount == 1) {
                                commentText = String.format("%s", mPhoto.getLatestComment());

                            } else {

                                commentText = String.format("%s\n"+commentText, mPhoto.getLatestComment());
                            }
                            holder.commentsTextView.setText(commentText);




                            holder.commentsContent.setOnClickListener(onClickListener);
                            holder.commentsContent.setTag(position);
                        } else {

                            holder.commentsContent.setVisibility(View.GONE);
                        }




                        // Same parsing rule as the like count. The awards block only shows for an
                        // all-digit count above zero.
                        String awardsCount = mPhoto.getAwardsCount();

                        int integerAwardsCount = 0;


                        if(awardsCount != null && awardsCount.length() > 0 && StringUtils.isNumeric(awardsCount) ) {
                            integerAwardsCount = Integer.parseInt(awardsCount);
                        }
                        holder.awardsContent.setTag(position);
                        holder.awardsContent.setOnClickListener(onClickListener);
                        holder.awardsTextView.setText(mPhoto.getAwardsCount());


                        if (integerAwardsCount > 0) {
                            holder.awardsContent.setVisibility(View.VISIBLE);
                        } else {

                            holder.awardsContent.setVisibility(View.GONE);
                        }


                        // Both size strings must be non-null, because isEmpty is called on them
                        // first. A value that does not parse stays 1, so the ratio falls back to a
                        // square.
                        if (!mPhoto.getOriginalWidth().isEmpty() && !mPhoto.getOriginalHeight().isEmpty()) {

                            float originalWidthFloat = 1;
                            float originalHeightFloat = 1;

                            String photoOriginalWidth = mPhoto.getOriginalWidth();
                            if (photoOriginalWidth != null) {
                                try {
                                    originalWidthFloat = Float.parseFloat(photoOriginalWidth);
                                } catch (NumberFormatException nfe) {
                                    // keep the default value
                                }
                            }
                            String photoOriginalHeight = mPhoto.getOriginalHeight();
                            if (photoOriginalHeight != null) {
                                try {
                                    originalHeightFloat = Float.parseFloat(photoOriginalHeight);
                                } catch (NumberFormatException nfe) {
                                    // keep the default value
                                }
                            }


                            int entNewHeight = 0;
                            float fixedWidthForImage = (float) mScreenWidth;

                            // Height is originalHeight × screenWidth / originalWidth. With a 1080
                            // px screen and a 4000×3000 photo, the ratio is 0.27 and the height is
                            // 810. A width of "0" gives an infinite ratio, which the int cast
                            // turns into Integer.MAX_VALUE.
                            float currentRatio = fixedWidthForImage / originalWidthFloat;
                            entNewHeight = (int) (originalHeightFloat * currentRatio);


                            ViewGroup.LayoutParams layoutParams = holder.photoDetailsImageView.getLayoutParams();
                            layoutParams.height = entNewHeight;
                            // The foreground and background views get the same height, so the
                            // blurred preview fills exactly the area behind the photo.
                            holder.photoDetailsImageViewBG.getLayoutParams().height = entNewHeight;
                        }

                        if (Global.useLastGlideVersion) {


                            // The main photo loads with fitCenter, full disk caching and HIGH
                            // priority. The two branches differ only in the cross-fade transition.
                            // No load happens unless Global.useLastGlideVersion is set.
                            RequestOptions options = new RequestOptions()

                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .priority(com.bumptech.glide.Priority.HIGH)
                                    .fitCenter();

                            if (Global.useCrossFadeAnimtationGlide) {
                                Glide

                                        .with(context.getApplicationContext())
                                        .load(mediumSizePhotoURL)
                                        .apply(options)

                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(holder.photoDetailsImageView);
                            } else {
                                RequestOptions myOption = new RequestOptions();
                                myOption = myOption.diskCacheStrategy(DiskCacheStrategy.ALL);
                                myOption = myOption.priority(com.bumptech.glide.Priority.HIGH);
                                myOption = myOption.fitCenter();

                                Glide.with(context.getApplicationContext())
                                        .load(mediumSizePhotoURL)
                                        .apply(myOption)
                                        .into(holder.photoDetailsImageView);
                            }


                        }
                        if (Global.useLastGlideVersion) {


                            // The background preview asks for IMMEDIATE priority, above the main
                            // photo's HIGH, so the smaller preview can show first.
                            RequestOptions options = new RequestOptions()

                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .priority(com.bumptech.glide.Priority.IMMEDIATE)
                                    .fitCenter();

                            if (Global.useCrossFadeAnimtationGlide) {
                                Glide

                                        .with(context.getApplicationContext())
                                        .load(widePhotoURL)
                                        .apply(options)

                                        .transition(DrawableTransitionOptions.withCrossFade())

                                        .into(holder.photoDetailsImageViewBG);
                            } else {

                                RequestOptions myOption = new RequestOptions();
                                myOption = myOption.diskCacheStrategy(DiskCacheStrategy.ALL);
                                myOption = myOption.priority(com.bumptech.glide.Priority.IMMEDIATE);
                                myOption = myOption.fitCenter();


                                Glide.with(context.getApplicationContext())
                                        .load(widePhotoURL)
                                        .apply(myOption)
                                        .into(holder.photoDetailsImageViewBG);
                            }
                        }

                        // The title click listener is attached only outside the following screen.
                        // The tag is set in every case.
                        if (!isFollowingScreen) {
                            holder.photoDetailsTitleContent.setOnClickListener(onClickListener);
                        }

                        holder.photoDetailsTitleContent.setTag(position);

                    } else if (currentObject instanceof BlogRecommended) {
                        LogUtils.showConsoleMessage("set information for the blog");


                    }

                }
                break;
            }
            // Blog rows show the title, load the media URL as the background, and route container
            // taps to onClickListenerBlog through the position tag.
            case CONTENT_TYPE_BLOG:{

                {
                    Object currentObject = mDataset.get(position);

                    if (currentObject instanceof BlogRecommended) {
                        LogUtils.showConsoleMessage("set information for the blog");

                        BlogRecommended mChildHeader = (BlogRecommended) currentObject;

                        final ViewHolderBlog holder = (ViewHolderBlog) viewHolder;


                        holder.contestblogTitle.setText(mChildHeader.getTitle());


                        final String blurImageURLString = mChildHeader.getMediaURL();


                        if (Global.useLastGlideVersion) {

                            RequestOptions myOption = new RequestOptions();

                            myOption = myOption.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                            if (Global.useCrossFadeAnimtationGlide) {

                                Glide.with(context.getApplicationContext())
                                        .load(blurImageURLString)
                                        .apply(myOption)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(holder.bgImageView);
                            } else {

                                Glide.with(context.getApplicationContext())
                                        .load(blurImageURLString)
                                        .apply(myOption)
                                        .into(holder.bgImageView);
                            }
                        }





                        holder.blogFollowingContainer.setTag(position);
                        holder.contestblogTitle.setTag(position);
                        holder.blogFollowingContainer.setOnClickListener(onClickListenerBlog);

                    }


                    break;
                }
            }

            // No instanceof check is made because getItemViewType returns the footer type only for
            // FooterRank elements.
            case CONTENT_TYPE_FOOTER:{

                Object currentObject = mDataset.get(position);

                FooterRank mFooter = (FooterRank) currentObject;
                ViewHolderFooter holder = (ViewHolderFooter) viewHolder;


                // Only an empty footer gets the fixed digest title and description. A non-empty
                // footer keeps whatever text the holder already shows.
                if (mFooter.getEmpty()) {
                    if (context != null) {
                        holder.footerTitle.setText(context.getResources().getString(R.string.contest_activity_digest_footer_title));
                        holder.footerSubtitle.setText(context.getResources().getString(R.string.contest_activity_digest_footer_description));
                    }

                }




                BaseRequestOptions myOption = new RequestOptions();
                myOption = myOption.priority(com.bumptech.glide.Priority.HIGH);
                if (Global.enableCachingGlideImage) {
                    myOption = myOption.diskCacheStrategy(DiskCacheStrategy.ALL);
                } else {
                    myOption = myOption.diskCacheStrategy(DiskCacheStrategy.NONE);
                    myOption = myOption.skipMemoryCache(true);
                }


                // getWidth and getHeight return 0 until the image view has been laid out, so on a
                // first bind the override is computed from an unmeasured view.
                myOption = myOption.override(holder.headerImage.getWidth(), holder.headerImage.getHeight());
                myOption = myOption.dontAnimate();
                myOption = myOption.fitCenter();


                if (!Global.useCrossFadeAnimtationGlide) {

                } else {
                    // The footer drawable is only loaded when cross-fade is enabled, even though
                    // the options call dontAnimate.
                    Glide.with(context.getApplicationContext())
                            .load(context.getResources().getDrawable((R.drawable.submissionfooter)))
                            .apply(myOption)
                            .into(holder.headerImage);
                }

                int currentPhotosCount = mDataset.size();

                // A new listener is attached on every bind. Its call does nothing unless a
                // ContestAdapterListener has been set.
                holder.browseContestButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeScreenAndOpenContest();
                    }
                });



                break;
            }
            // Rank rows label the entry as a weekly or final rank. They load a wide thumbnail into
            // the blur view, and route image taps to onClickListenerRank.
            case CONTENT_TYPE_RANK_ITEM:{

                Object currentObject = mDataset.get(position);

                ViewHolderRank holder = (ViewHolderRank) viewHolder;

                if(currentObject instanceof Rank) {
                    Rank rank_data = (Rank) currentObject;

                    holder.voteImageView.setTag(position);
                    holder.voteImageView.setOnClickListener(onClickListenerRank);

                    if (rank_data.isWeeklyRank()) {
                        holder.voteWinTextView.setText(context.getResources().getText(R.string.RANK_TOP_TITLE_WEEKLY_RANK_TEXT));
                    } else {
                        holder.voteWinTextView.setText(context.getResources().getText(R.string.RANK_TOP_TITLE_FINAL_RANK_TEXT));
                    }

                    // Removes every "Photo Contest" substring, so "Spring Photo Contest" shows as
                    // "Spring " with the trailing space kept.
                    String rankTitle = rank_data.getRankName().replace("Photo Contest", "");
                    holder.voteTitleTextView.setText(rankTitle);

                    String thumbnailURL = rank_data.filePathForThumbnailPhotoWidePreviewScreen();

                    if (Global.useLastGlideVersion) {

                        // Caching follows Global.enableCachingGlideImage. Either full disk caching
                        // is used, or both disk and memory caches are skipped.
                        RequestOptions options = new RequestOptions()
                                .priority(com.bumptech.glide.Priority.HIGH);
                        if(Global.enableCachingGlideImage){

                            options = options
                                    .diskCacheStrategy(DiskCacheStrategy.ALL);
                        }
                        else {

                            options = options.diskCacheStrategy(DiskCacheStrategy.NONE);

                            options = options.skipMemoryCache(true);
                        }
                        options = options.dontAnimate();

                        if(Global.usePlaceholderGlide){
                            context.getApplicationContext();
                        }

                        Glide.with(context.getApplicationContext())
                                .load(thumbnailURL)
                                .apply(options)
                                .into(holder.voteImageViewBlur);

                    }


                    // The large file is used only on Wi-Fi, and every other connection gets the
                    // regular full-size file.
                    String imageURL = rank_data.filePathForFullPhotoLarge();

                    if(!Utils.isWifiEnable(context)){
                        imageURL = rank_data.filePathForFullPhoto();
                    }

                    LogUtils.showConsoleMessage("photo url complete: "+imageURL);

                    if (Global.useLastGlideVersion) {

                        RequestOptions options = new RequestOptions()
                                .fitCenter();

                        options = options.priority(com.bumptech.glide.Priority.HIGH);
                        if(Global.enableCachingGlideImage){

                            options = options
                                    .diskCacheStrategy(DiskCacheStrategy.ALL);
                        }
                        else {

                            options = options.diskCacheStrategy(DiskCacheStrategy.NONE);

                            options = options.skipMemoryCache(true);
                        }
                        options = options.dontAnimate();


                        if (!Global.useCrossFadeAnimtationGlide) {

                        }
                        else {
                            // The full image loads only when cross-fade is enabled. Both listener
                            // callbacks return false, so Glide still puts the result or error into
                            // the view itself.
                            Glide.with(context.getApplicationContext())
                                    .load(imageURL)
                                    .apply(options)
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {


                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {


                                            LogUtils.showConsoleMessage("Photo big load is donwloaded to be cool");
                                            return false;
                                        }
                                    })

                                    .into(holder.voteImageView);
                        }
                    }
                }

                break;
            }
            // Contest rows show the name without its photo-contest suffix and the award amount.
            // They load two images, and route container taps to onClickListenerContest.
            case CONTENT_TYPE_CONTEST:{

                {
                    Object currentObject = mDataset.get(position);

                    if (currentObject instanceof Contest) {
                        LogUtils.showConsoleMessage("set information for the Contest");

                        Contest mContest = (Contest) currentObject;

                        final ViewHolderContest holder = (ViewHolderContest) viewHolder;


                        String contestTtitle = mContest.getName();
                        contestTtitle = Contest.getContestNameWithOutPhotoContest(contestTtitle);

                          holder.contestTitle.setText(contestTtitle);

                        holder.awardTitle.setText(mContest.getAwardAmount());



                        // The blurred header URL goes through Utils.replaceForDirectURLtoAWS and
                        // then loads without disk caching.
                        String blurImageURLString = mContest.getBlurImageHeader();
                        blurImageURLString = Utils.replaceForDirectURLtoAWS(blurImageURLString);






                        if (Global.useLastGlideVersion) {

                            RequestOptions myOption = new RequestOptions();

                            myOption = myOption.diskCacheStrategy(DiskCacheStrategy.NONE);

                            if (Global.useCrossFadeAnimtationGlide) {

                                Glide.with(context.getApplicationContext())
                                        .load(blurImageURLString)
                                        .apply(myOption)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(holder.blurBgImage);
                            } else {

                                Glide.with(context.getApplicationContext())
                                        .load(blurImageURLString)
                                        .apply(myOption)
                                        .into(holder.blurBgImage);
                            }
                        }


                        // The wide 400 preview keeps decoded resources in the disk cache.
                        String contestImageBgSecond = mContest.getWidePreview400StringURL();


                        if (Global.useLastGlideVersion) {

                            RequestOptions myOption = new RequestOptions();

                            myOption = myOption.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                            if (Global.useCrossFadeAnimtationGlide) {

                                Glide.with(context.getApplicationContext())
                                        .load(contestImageBgSecond)
                                        .apply(myOption)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(holder.bgImageView);
                            } else {

                                Glide.with(context.getApplicationContext())
                                        .load(contestImageBgSecond)
                                        .apply(myOption)
                                        .into(holder.bgImageView);
                            }
                        }




                        holder.contestFollowingContainer.setTag(position);
                        holder.contestFollowingContainer.setOnClickListener(onClickListenerContest);

                    }


                    break;
                }
            }
        }
    }

    /**
     * Inflates the layout for the view type and wraps it in the matching holder. Any unrecognised
     * type gets the photo layout and ViewHolder, which matches getItemViewType's fallback.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder returnViewHolder = null;
        if(viewType == CONTENT_TYPE_BLOG){

            LogUtils.showConsoleMessage("Photo Content adapter create the view for tje contest view more item fro blog");

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.following_blog_item, parent, false);

            returnViewHolder = new ViewHolderBlog(view);

        }
        else if(viewType == CONTENT_TYPE_FOOTER){


            LogUtils.showConsoleMessage("show the footer");

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_rank_item_footer, parent, false);

            returnViewHolder = new ViewHolderFooter(view);
        }
        else  if(viewType == CONTENT_TYPE_RANK_ITEM){


            LogUtils.showConsoleMessage("show the footer");

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.n_cell_layout, parent, false);

                // Without an Activity, rank cells keep the layout's own height. With one, the
                // height is fixed once for the holder, using the size computed for a two-column
                // cell plus two dividers.
                if(mActivity != null) {
                    int spaceDivider = context.getResources().getDimensionPixelSize(R.dimen.horizontal_divider_space);
                    int widthCalculateForCell = Utils.getNItemSizeWidth(mActivity, 2, spaceDivider);

                    int finalHeightCalculation = Utils.getNItemSizeHeight(mActivity, widthCalculateForCell) + (spaceDivider * 2);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            finalHeightCalculation
                    );
                    view.setLayoutParams(params);
                }
            returnViewHolder = new ViewHolderRank(view);
        }
        else  if(viewType == CONTENT_TYPE_CONTEST){

            LogUtils.showConsoleMessage("Photo Content adapter create the view for tje contest view more item fro Contest");

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.following_contest_item, parent, false);

            returnViewHolder = new ViewHolderContest(view);

        }
        else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_details, parent, false);

            returnViewHolder = new ViewHolder(view);
        }
        return returnViewHolder;
    }


    /**
     * Holder for a rank summary card with image, titles, progress bar and share buttons. It is
     * static, so it cannot reach adapter state.
     */
    public static class ViewHolderRankItem extends RecyclerView.ViewHolder {

        public View currentView;
        public VBImageView photoImage;
        public VBImageView photoImageBg;
        public VBTextView contestTitle;
        public VBTextView rankTitle;
        public VBTextView rankDescription;
        public RelativeLayout chartContainer;
        public VBTextView nextLevel;
        public ProgressBar rankProgresBar;
        public Button resultButton;
        public RelativeLayout headerContainer;
        public VBTextView descriptiomRankLabel;
        public RelativeLayout imageContainer;
        public RelativeLayout rankTitleMessageContainer;


        public ImageButton shareButton;

        public ImageView shareButton1;
        public ImageView shareButton2;
        public ImageView shareButton3;
        public ImageView shareButton4;
        public ImageView contestIcon;
        public VBTextView rankTitleMessage;
        public CardView cardView;




        // Looks up every subview of the item row
        public ViewHolderRankItem(View itemView) {
            super(itemView);
            currentView = itemView;

            photoImage = (VBImageView) itemView.findViewById(R.id.rank_item_image);
            contestTitle = (VBTextView) itemView.findViewById(R.id.rank_item_title_contest);
            contestIcon = (ImageView) itemView.findViewById(R.id.rank_item_title_image);

            resultButton = (Button) itemView.findViewById(R.id.rank_item_result_button);

            rankDescription = (VBTextView) itemView.findViewById(R.id.rank_item_update_description);

            rankTitle = (VBTextView) itemView.findViewById(R.id.rank_item_update_title);

            chartContainer = (RelativeLayout) itemView.findViewById(R.id.rank_item_chart_container);

            photoImageBg = (VBImageView) itemView.findViewById(R.id.rank_item_image_bg);

            rankProgresBar = (ProgressBar) itemView.findViewById(R.id.rankProgressBar);
            nextLevel = (VBTextView) itemView.findViewById(R.id.rank_item_next_level);

            headerContainer = (RelativeLayout) itemView.findViewById(R.id.rank_item_title_content);
            shareButton = (ImageButton) itemView.findViewById(R.id.rank_item__share_button);
        imageContainer = (RelativeLayout) itemView.findViewById(R.id.rank_item_image_content);

        descriptiomRankLabel = (VBTextView) itemView.findViewById(R.id.rank_item_description_title);

            shareButton1 = (ImageView) itemView.findViewById(R.id.share_button_4);
            shareButton2 = (ImageView) itemView.findViewById(R.id.share_button_5);
            shareButton3 = (ImageView) itemView.findViewById(R.id.share_button_3);
            shareButton4 = (ImageView) itemView.findViewById(R.id.share_button_6);
        cardView = (CardView) itemView.findViewById(R.id.imageContentCard);
            rankTitleMessage = (VBTextView) itemView.findViewById(R.id.rank_item_over_message_title);
        }

        /**
         * Clears the three image loads, so a reused card cannot show a late result from a previous
         * row.
         */
        public void recycleData(){

            if (Global.useLastGlideVersion) {
                if(currentView != null) {

                    if(photoImage != null) {
                        Glide.with(currentView).clear(photoImage);
                    }
                    if( contestIcon != null ) {


                        Glide.with(currentView).clear(contestIcon);
                    }

                    if(photoImageBg != null) {


                        Glide.with(currentView).clear(photoImageBg);
                    }
                }
            }
        }

        /**
         * Converts 40 dp to pixels and sets it as the left margin. The item's layout params must
         * be MarginLayoutParams, and requestLayout applies the change.
         */
        public void updateSetupPositionInitial(){
            int dpFromPixels = Utils.dpToPx(40, currentView.getContext());


            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) currentView.getLayoutParams();
            params.setMargins(dpFromPixels, 0, 0, 0);

            currentView.requestLayout();

        }
    }


    /**
     * Non-static, unlike the other holders, because recycleData reads the adapter's mActivity.
     */
    public class ViewHolderRank extends RecyclerView.ViewHolder {

        public View currentView;
        public VBImageView voteImageViewBlur;
        public VBImageView voteImageView;
        public TextView voteTitleTextView;
        public TextView voteDaysLeftTextView;
        public TextView voteWinTextView;

        public ViewHolderRank(View itemView) {
            super(itemView);
            this.currentView = itemView;

            voteImageViewBlur = (VBImageView) itemView.findViewById(R.id.contest_list_item_image_blur);
            voteImageView = (VBImageView) itemView.findViewById(R.id.contest_list_item_image);
            voteTitleTextView = (TextView) itemView.findViewById(R.id.contest_list_item_title);
            voteDaysLeftTextView = (TextView) itemView.findViewById(R.id.contest_list_item_date_textview);
            voteWinTextView = (TextView) itemView.findViewById(R.id.contest_list_item_prize_textview);
        }

        /**
         * Clears the main and blurred images. It goes through the activity's application context
         * when there is one, and through the item view otherwise.
         */
        public void recycleData(){
            if (Global.useLastGlideVersion) {
                if(voteImageView != null) {
                    if(currentView != null) {
                        if(mActivity != null) {
                            Context applicationContext = mActivity.getApplicationContext();
                            if(applicationContext != null) {
                                Glide.with(applicationContext).clear(voteImageView);
                            } else {
                                Glide.with(currentView).clear(voteImageView);
                            }
                        } else {
                            Glide.with(currentView).clear(voteImageView);
                        }
                    }
                }
                if(voteImageView != null) {
                    if(currentView != null) {
                        if(mActivity != null) {
                            Context applicationContext = mActivity.getApplicationContext();
                            if(applicationContext != null) {
                                Glide.with(applicationContext).clear(voteImageViewBlur);
                            } else {
                                Glide.with(currentView).clear(voteImageViewBlur);
                            }
                        } else {
                            Glide.with(currentView).clear(voteImageViewBlur);
                        }
                    }
                }
            }
        }
    }


    /**
     * Holder for contest rows. Binding writes to it and onClickListenerContest reads the
     * container's tag.
     */
    public static class ViewHolderContest extends RecyclerView.ViewHolder {


        public View currentView;

        public VBImageView bgImageView;
        public VBImageView blurBgImage;
        public VBTextView contestTitle;
        public RelativeLayout contestFollowingContainer;
        public VBTextView awardTitle;


        // Looks up every subview of the item row
        public ViewHolderContest(View itemView) {
            super(itemView);
            this.currentView = itemView;


            bgImageView = (VBImageView) itemView.findViewById(R.id.following_contest_item_image);
            contestTitle = (VBTextView) itemView.findViewById(R.id.following_contest_list_item_title);
            contestFollowingContainer = (RelativeLayout) itemView.findViewById(R.id.following_contest_container);
            awardTitle = (VBTextView) itemView.findViewById(R.id.following_contest_list_item_prize_textview);
            blurBgImage = (VBImageView) itemView.findViewById(R.id.following_contest_item_image_bg_blur);

        }

        /**
         * Only the foreground image load is cleared. The blurred background is left as it is.
         */
        public void recycleData(){
            if (Global.useLastGlideVersion) {
                if(currentView != null) {

                    Glide.with(currentView).clear(bgImageView);
                }
            }
        }

  }

    /**
     * Holder for blog rows. The container view carries the position tag for onClickListenerBlog.
     */
    public static class ViewHolderBlog extends RecyclerView.ViewHolder {



        public View currentView;

        public VBImageView bgImageView;
        public VBTextView headerTitle;
        public VBTextView contestblogTitle;
        public RelativeLayout blogFollowingContainer;


        // Looks up every subview of the item row
        public ViewHolderBlog(View itemView) {
            super(itemView);
            this.currentView = itemView;



            bgImageView = (VBImageView) itemView.findViewById(R.id.photo_content_blog_item_image);
            headerTitle = (VBTextView) itemView.findViewById(R.id.photo_content_blog_details_title_header);
            contestblogTitle = (VBTextView) itemView.findViewById(R.id.photo_content_blog_item_title);
            blogFollowingContainer = (RelativeLayout) itemView.findViewById(R.id.following_blog_container);

        }

        /**
         * Clears the background image load when the row is recycled.
         */
        public void recycleData(){
            if (Global.useLastGlideVersion) {
                if(bgImageView != null) {

                    if(currentView != null) {
                        Glide.with(currentView).clear(bgImageView);
                    }
                }
            }
        }

    }

    /**
     * Holder for the list footer. Its button triggers closeScreenAndOpenContest.
     */
    public static class ViewHolderFooter extends RecyclerView.ViewHolder{

        public View currentView;

        public VBButton browseContestButton;
        public ImageView headerImage;
        public VBTextView footerTitle;
        public VBTextView footerSubtitle;

        public ViewHolderFooter(View itemView) {
            super(itemView);

            currentView = itemView;

            browseContestButton = (VBButton) itemView.findViewById(R.id.wizard_activity_continue_button);
            headerImage = (ImageView) itemView.findViewById(R.id.header_image_footer);
            footerTitle = (VBTextView) itemView.findViewById(R.id.footer_title);
            footerSubtitle = (VBTextView) itemView.findViewById(R.id.footer_subtitle);
        }

        public void recycleData(){

            if (Global.useLastGlideVersion) {

            }

        }


    }
    /**
     * Holder for photo rows. The listeners bound in onBindViewHolder work from the position tags
     * on its controls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View currentView;

        public VBImageView photoDetailsImageView;
        public VBImageView photoDetailsImageViewBG;
        public ImageView avatarImageView;
        public TextView textTitleTextView;
        public VBTextView userNameTextView;

        public ImageButton awardButton;
        public ImageButton likeButton;
        public ImageButton commentButton;
        public ImageButton infoImageButton;
        public ImageButton shareImageButton;
        public Button followButton;

        public VBTextView awardsTextView;
        public VBTextView likersTextView;
        public VBTextView commentsTextView;

        public LinearLayout commentsContent;
        public LinearLayout likesContent;
        public LinearLayout awardsContent;

        public RelativeLayout photoDetailsTitleContent;
        public RelativeLayout awardSlideContainer;
        public RelativeLayout awardSlideTextContainer;
        public VBTextView slideText;

        public ImageView heart;
        // Looks up every subview of the item row
        public ViewHolder(View itemView) {
            super(itemView);
            currentView = itemView;

            photoDetailsImageViewBG = (VBImageView) itemView.findViewById(R.id.photo_details_image_bg);
            photoDetailsImageView = (VBImageView) itemView.findViewById(R.id.photo_details_image);
            avatarImageView = (ImageView) itemView.findViewById(R.id.photo_details_title_image);
            textTitleTextView = (TextView) itemView.findViewById(R.id.photo_details_title);
            awardsTextView = (VBTextView) itemView.findViewById(R.id.photo_details_awards_number);
            likersTextView = (VBTextView) itemView.findViewById(R.id.photo_details_likes_number);
            commentsTextView = (VBTextView) itemView.findViewById(R.id.phote_details_comments_number);
            infoImageButton = (ImageButton) itemView.findViewById(R.id.photo_details_info);
            shareImageButton = (ImageButton) itemView.findViewById(R.id.photo_details_share);


            followButton = (Button) itemView.findViewById(R.id.photo_details_follow_button);


            userNameTextView = (VBTextView) itemView.findViewById(R.id.photo_details_title_username);

            awardButton = (ImageButton) itemView.findViewById(R.id.photo_details_awards);

            likeButton = (ImageButton) itemView.findViewById(R.id.photo_details_like);

            commentButton = (ImageButton) itemView.findViewById(R.id.photo_details_coment);
            commentsContent = (LinearLayout) itemView.findViewById(R.id.photo_details_comments_content);
            likesContent = (LinearLayout) itemView.findViewById(R.id.photo_details_likes_content);
            awardsContent = (LinearLayout) itemView.findViewById(R.id.photo_details_awards_content);
            photoDetailsTitleContent = (RelativeLayout) itemView.findViewById(R.id.photo_details_title_content);


            heart = (ImageView) itemView.findViewById(R.id.heartIconImageViewIdentifier);



            awardSlideContainer = (RelativeLayout) itemView.findViewById(R.id.awardContainer);

            awardSlideTextContainer = (RelativeLayout) itemView.findViewById(R.id.tutorialSlideContainer);
            slideText = (VBTextView) itemView.findViewById(R.id.slideText);
        }

        /**
         * Clears the main photo, the background preview and the avatar, so a recycled row does not
         * briefly show another photo.
         */
        public void recycleData(){
            if (Global.useLastGlideVersion) {
                if(photoDetailsImageView != null) {
                    if(currentView != null) {
                        Glide.with(currentView).clear(photoDetailsImageView);
                    }
                }
                if(photoDetailsImageViewBG != null) {

                    if(currentView != null) {
                        Glide.with(currentView).clear(photoDetailsImageViewBG);
                    }
                }

                if(avatarImageView != null) {

                    if(currentView != null) {
                        Glide.with(currentView).clear(avatarImageView);
                    }
                }
            }
        }

    }




    /**
     * Counts every element, the footer and non-photo rows included.
     */
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * The checks run in a fixed order, and anything that is not a blog, footer, rank or contest
     * becomes a photo row. For example, a Photo element falls through to CONTENT_TYPE_PHOTO.
     */
    @Override
    public int getItemViewType(int position) {
        Object selectedItemObject = mDataset.get(position);

        if(selectedItemObject instanceof BlogRecommended) {
            LogUtils.showConsoleMessage("Photo Content adapter found a Blog rank adapter");
            return CONTENT_TYPE_BLOG;
        }
        else if(selectedItemObject instanceof FooterRank){

            return CONTENT_TYPE_FOOTER;

        }
        else if(selectedItemObject instanceof Rank){

            return CONTENT_TYPE_RANK_ITEM;

        }
        else if(selectedItemObject instanceof Contest){

            return CONTENT_TYPE_CONTEST;

        }

        return CONTENT_TYPE_PHOTO;
    }

    /**
     * Sends each holder to its own recycleData. The final cast assumes every other holder is a
     * ViewHolder, which is the only other type onCreateViewHolder creates.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if(holder instanceof ViewHolderBlog){

            ViewHolderBlog currentViewHolder = (ViewHolderBlog) holder;
            currentViewHolder.recycleData();
        }
        else  if(holder instanceof ViewHolderContest){

            ViewHolderContest currentViewHolder = (ViewHolderContest) holder;
            currentViewHolder.recycleData();
        }
        else  if(holder instanceof ViewHolderRankItem){

            ViewHolderRankItem currentViewHolder = (ViewHolderRankItem) holder;
            currentViewHolder.recycleData();
        }
        else  if(holder instanceof ViewHolderRank){

            ViewHolderRank currentViewHolder = (ViewHolderRank) holder;
            currentViewHolder.recycleData();
        }
        else  if(holder instanceof ViewHolderFooter){

            ViewHolderFooter currentViewHolder = (ViewHolderFooter) holder;
            currentViewHolder.recycleData();
        }
        else {

            ViewHolder currentViewHolder = (ViewHolder) holder;
            currentViewHolder.recycleData();
        }
    }

    /**
     * Toggles following locally before any request returns. It flips the flag, rebinds the row,
     * sends follow or unfollow, and then saves the list. The request result is not checked, so the
     * local state stays flipped even if the call fails.
     */
    public View.OnClickListener followButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int selectedPhotoIndex = (int) view.getTag();
            Object selectedItemObject = mDataset.get(selectedPhotoIndex);


            if (selectedItemObject instanceof Photo) {


                Photo mPhoto = (Photo) selectedItemObject;
                String userID = mPhoto.getUserID();
                if(mPhoto.isFollowing()){

                    mPhoto.setFollowing(false);
                    notifyItemChanged(selectedPhotoIndex);

                    UnFollowByUserID(userID);

                }
                else {
                    mPhoto.setFollowing(true);
                    notifyItemChanged(selectedPhotoIndex);

                    FollowByUserID(userID);

                }

                // Persists the toggled flag right away. The view's context must be a
                // FragmentActivity for the cast inside commitLocalChanges to succeed.
                commitLocalChanges(view);


            }
        }
    };

    /**
     * Sends a follow GET for the user ID. getResponseOnlyFromNetwork makes the networking library
     * skip its HTTP cache.
     */
    public void FollowByUserID(String userID){

        final String addURL = "https://www.photoapp.example/user/follow/"+ userID + "?output=json";

        ANRequest.GetRequestBuilder postData =  new ANRequest.GetRequestBuilder<>(addURL);
        postData.getResponseOnlyFromNetwork();
        postData.setTag("test");
        postData.setPriority(Priority.MEDIUM);
        final ANRequest request = postData.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {

                    if (Global.isFlurryEnable) {

                    }


            }

            @Override
            public void onError(ANError error) {

            }
        });
    }


    /**
     * Same request shape as FollowByUserID, aimed at the unfollow endpoint. The response is
     * ignored.
     */
    public void UnFollowByUserID(String userID){

        final String addURL = "https://www.photoapp.example/user/unfollow/" + userID + "?output=json";

        ANRequest.GetRequestBuilder postData =  new ANRequest.GetRequestBuilder<>(addURL);
        postData.getResponseOnlyFromNetwork();
        postData.setTag("test");
        postData.setPriority(Priority.MEDIUM);
        final ANRequest request = postData.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {

            }

            @Override
            public void onError(ANError error) {

            }
        });
    }


    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public boolean isMoreDataAvailable() {
        return isMoreDataAvailable;
    }

    public boolean isLoading(){
        return isLoading;
    }

    /**
     * The photo must be in the list. indexOf gives -1 for a missing photo, and remove(-1) throws.
     */
    public void remove(Photo city) {
        int position = mDataset.indexOf(city);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * The index must be from 0 to the list size. The insert is announced to the RecyclerView right
     * away.
     */
    public void add(int index, Object city) {
        this.mDataset.add(index, city);
        notifyItemInserted(index);
    }


    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    public void setLoading(boolean loading){
        this.isLoading = loading;
    }


    /**
     * Announces only the appended range. With 10 items and 5 new ones, positionStart is 10 and the
     * count is 5.
     */
    public void addMore(ArrayList<?> ingredients) {

        int positionStart = mDataset.size();
        this.mDataset.addAll(ingredients);
        // With the flag set, a failure in the range notification falls back to a full refresh
        // instead of propagating.
        if(Global.avoidCrashOnItemsRecyclerView){
            try {
                notifyItemRangeInserted(positionStart, ingredients.size());
            }catch (Exception e){
                notifyDataSetChanged();
            }
        }
        else {
            notifyItemRangeInserted(positionStart, ingredients.size());
        }
    }

    public void setContestAdapter(ContestAdapterListener contestAdapter){
        this.contestAdapterListener = contestAdapter;
    }

    public ContestAdapterListener getContestAdapter(){
        return contestAdapterListener;
    }

    /**
     * Reads the listener into a local first, so the null check and the call see the same
     * reference. With no listener set, nothing happens.
     */
    public final void closeScreenAndOpenContest(){
        ContestAdapterListener listener = this.contestAdapterListener;
        if(listener != null){
            listener.openContestTabScreen();
        }
    }

    /**
     * Callback type for the comunication field, for passing a view and its touch event on.
     */
    public interface AdapterInterface{
        public void passMotionEvent(View v,MotionEvent event);
    }

    /**
     * Encodes the bitmap as PNG. The quality argument has no effect for this lossless format. Any
     * failure, including a null bitmap, returns null.
     */
    public byte[] getBitmapDataPhoto(Bitmap bmp){
        byte[] byteArray = null;
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byteArray = stream.toByteArray();

            stream.close();

            LogUtils.showConsoleMessage("Bitmap Created");
        }
        catch (Exception e){
            LogUtils.showConsoleMessage("no created bitmpar with excepciotn: "+e.getLocalizedMessage());
            byteArray = null;

        }
        return byteArray;

    }
    /**
     * Does nothing unless both arguments are non-null. Otherwise it stores PNG bytes of the
     * drawable's bitmap in the Photo on the main thread.
     */
    public void updatePhoto(final Photo current, final Drawable resource){


        if( current != null && resource != null) {
            AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {

                @Override
                public void doInUIThread() {

                    LogUtils.showConsoleMessage("Save on Main Thread");


                    // The current drawable must be a BitmapDrawable, or the cast throws inside the
                    // main-thread job.
                    Bitmap thumbnailBMP = ((BitmapDrawable) resource.getCurrent()).getBitmap();

                    byte[] dataBMP = getBitmapDataPhoto(thumbnailBMP);

                    current.setPhotoBmp(dataBMP);

                }
            });
        }
    }

    /**
     * Serializes the whole list into the app's private preferences under myLocalKey. The removal
     * and the new value are written by one editor.
     */
    public void commitLocalChanges(View view){

        if (mDataset != null) {
            FragmentActivity fragmentActivity = (FragmentActivity) view.getContext();

            if (fragmentActivity != null) {
                SharedPreferences settings = fragmentActivity.getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();


                String localKeyUser = myLocalKey;

                // If serialization throws, only the removal is applied, so the key ends up absent
                // instead of holding an older list.
                editor.remove(localKeyUser);

                try {

                    setDataList(mDataset);
                    editor.putString(localKeyUser, ObjectSerializer.serialize(mDataset));

                }
                catch (IOException e) {
                    e.printStackTrace();
                }

                // apply writes asynchronously, so the saved value is visible to this process at
                // once but reaches disk later.
                editor.apply();
            }
        }
    }

    /**
     * Keeps the normal URL span behaviour but draws the link without an underline.
     */
    public class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }
        @Override public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Replaces each URLSpan with a no-underline copy over the same start and end. The URL and the
     * range stay the same.
     */
    public void removeUnderlines(Spannable p_Text) {
        URLSpan[] spans = p_Text.getSpans(0, p_Text.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = p_Text.getSpanStart(span);
            int end = p_Text.getSpanEnd(span);
            p_Text.removeSpan(span);
            p_Text.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
        }
    }

    /**
     * A clickable name inside the following-screen headers. A tap opens that member's page by
     * relative path.
     */
    public class VBClickableSpan2 extends ClickableSpan {

        public String clicked = "";

        public VBClickableSpan2(String clickedString) {
            super();
            clicked = clickedString;
        }
        @Override
        public void onClick(View fragment) {

            // Only taps in a VBTextView post the event. A name "ann" gives the path "/member/ann".
            if(fragment instanceof VBTextView){
                VBTextView view = (VBTextView)fragment;

                LogUtils.showConsoleMessage("Open Profile with name: "+clicked);

                AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                String webViewURL = "";
                webViewURL = "/member/"+clicked;

                messageEvent.receiverID = receiverId;
                messageEvent.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL;
                messageEvent.urlData = webViewURL;
                EventBus.getDefault().post(messageEvent);
            }
            LogUtils.showConsoleMessage("Click On Header view");
        }
        /**
         * Does not call super, so the default link colour is not applied. The colour comes from
         * the black_full_dark resource instead, without bold.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.black_full_dark));
            ds.setFakeBoldText(false);
            ds.setUnderlineText(false); // set to false to remove underline
        }
    }
}
