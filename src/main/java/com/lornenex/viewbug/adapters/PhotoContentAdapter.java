/*
 * Binds a mixed feed list to a RecyclerView. getItemViewType maps each element's class to one of
 * the view-type constants, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it, loading images through Glide and wiring a small set of shared
 * listeners. Most taps are not handled here: the listeners read the row stored in the tapped
 * view's tag and post an AwardsActivity.MessageEvent stamped with receiverId on the default
 * EventBus, and the subscriber that matches that id acts on it. The mode flags (gallery, following
 * screen, own photos, joined contest) and the parent fragment should be set before binding,
 * because they decide which buttons, avatars and holders can be set up. Binding the last row asks
 * OnLoadMoreListener for more items once; the caller then appends them with addMore and clears the
 * loading flag with setLoading(false).
 */
package com.lornenex.viewbug.adapters;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.lornenex.viewbug.AwardsActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.TouchGesture;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.fragments.BrowseContestCategoryActivity;
import com.lornenex.viewbug.interfaces.BrowseListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.OnWizardCommunicationListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.BlogRecommended;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.ContestCategory;
import com.lornenex.viewbug.model.FollowingFakeTopBar;
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.model.LogOutViewMore;
import com.lornenex.viewbug.model.MorePhotosItem;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.PhotoVoteState;
import com.lornenex.viewbug.model.Rank;
import com.lornenex.viewbug.model.RecommendedHeader;
import com.lornenex.viewbug.util.AppConfiguration;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LinkTouchMovementMethod;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.PhotoContentDataView;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.CacheControl;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the caller's list by reference, because the constructors assign it directly. The add,
 * remove and replace methods below change that same list and then send the matching notify call,
 * so code that edits the list elsewhere must send its own notify call.
 */
@SuppressWarnings("unused")
public class PhotoContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * **************************************************************************************************************
     * MARK: Class variables
     * **************************************************************************************************************
     */
    private final Handler hander = new Handler();

    /**
     * Orders Rank objects oldest first by getDateCreated. Long.compare on the millisecond values
     * is negative when the first date is earlier, so a rank created on the 1st sorts before one
     * created on the 5th. Both arguments are cast to Rank, and processData uses this comparator to
     * sort the vote header's ranks.
     */
    public static final Comparator<Object> byDate = new Comparator<Object>() {
        SimpleDateFormat sdf;

        {
            this.sdf = new SimpleDateFormat("yyyy,MM,dd"); // The format of your date
        }

        @Override
        public int compare(Object arg0, Object arg1) {
            Date arg0date = null, arg1date = null;
            try {
                arg0date = ((Rank) arg0).getDateCreated();
                arg1date = ((Rank) arg1).getDateCreated();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Long.compare(arg0date.getTime(), arg1date.getTime());
        }
    };

    /**
     * One static list shared by every adapter instance and every vote-header holder. It is given
     * to ContestHeaderAdapter and cleared when a header holder is built and on several network
     * results, so two headers alive at the same time act on the same contents.
     */
    public static ArrayList<Object> mSourceDataHeader = new ArrayList<Object>();
    /**
     * Peak scale of the pop animations. The award and gift buttons grow to 1.3 times their size
     * over animation_duration milliseconds, then shrink back to 1.0 over the same time after a 10
     * ms delay, so one pop takes a little over 600 ms.
     */
    public static float scale_Max = 1.3f;
    public static int animation_duration = 300;

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder, so they must stay distinct. Code -1 is the hidden row for items of a class
     * that is not recognised. The photo code 0 has no branch of its own in onCreateViewHolder and
     * takes that method's final fallback layout.
     */
    public final int CONTENT_TYPE_EMPTYY = -1;
    public final int CONTENT_TYPE_PHOTO = 0;
    public final int CONTENT_TYPE_BLOG = 1;
    public final int CONTENT_TYPE_CONTEST = 2;
    public final int CONTENT_TYPE_WIZARD_CONTENT = 3;
    public final int CONTENT_TYPE_ADS_CONTENT = 4;
    public final int CONTENT_TYPE_FAKE_TOP_BAR = 5;
    public final int CONTENT_TYPE_DISCOVER_MORE_PHOTOS = 6;
    public final int CONTENT_TYPE_VIEWMORE_LOGOUT = 7;
    public final int VIEW_ITEM_HEADER_VOTE_SUBMISSION = 8;
    /**
     * **************************************************************************************************************
     * MARK: Private variables
     * **************************************************************************************************************
     */
    public AdapterInterface comunication;
    /**
     * Reference to this adapter for the anonymous listeners, which call getItem on it from inside
     * their own classes.
     */
    private PhotoContentAdapter mPhotoAdapter = this;
    /**
     * Preference key under which commitLocalChanges stores the serialized dataset; it is also
     * passed along in the comment and title-tap events.
     */
    private String myLocalKey;
    private Context context;
    /**
     * The displayed items in adapter order. Every position stored in a view tag is an index into
     * this list at the time the row was bound.
     */
    private ArrayList<Object> mDataset;
    /**
     * Load-more gate. onBindViewHolder sets isLoading when it calls the listener and makes no
     * further calls until setLoading(false); isMoreDataAvailable set to false stops the calls
     * altogether.
     */
    private boolean isLoading = false;
    private boolean isMoreDataAvailable = true;
    /**
     * Gallery mode makes the follow button INVISIBLE on every photo card, so the button keeps its
     * space but is not drawn.
     */
    private boolean isGallery = false;
    /**
     * Copied into every posted MessageEvent so subscribers can tell which screen's adapter sent
     * it. It is empty until setReceiverId is called.
     */
    public String receiverId = "";
    private String contestID = "";
    private boolean avoidRefreshPhoto = false;
    /**
     * On the following screen the photo header shows the spannable header text, the follow button
     * is not restyled and title taps are not wired.
     */
    private boolean isFollowingScreen = false;
    private String LOG_TAG = "PhotoContentAdapter";
    /**
     * Set when a long press opens the awards slider. The next ACTION_UP reads it to skip the
     * tutorial popup and then clears it.
     */
    private boolean wasOnAwardsSlider = false;
    /**
     * Screen size in pixels, read from the default display in the constructors. It stays 0 when
     * one of the first two constructors gets a null context. The width drives the photo height and
     * the Glide override sizes.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Receiver of the wizard header's OK and Edit taps. The taps are forwarded only while
     * enableWizardInteraction is true and the listener is not null.
     */
    private OnWizardCommunicationListener wizardListener;
    private boolean enableWizardInteraction;
    private Bitmap receiverCurrentBitmap;
    /**
     * Set only by the five-argument constructor. The discover-more holder skips its setup without
     * it, and the vote-header holder and openBrowseDetailCategory call it directly, so those item
     * types need that constructor.
     */
    private Fragment parentFragment;
    private RecyclerView mReycle;
    /**
     * Own-photo mode shows the owner buttons and stats rows on every card, as any photo whose
     * isPhotoOwner is true does.
     */
    private boolean isDisplayingMyOwnPhotos = false;
    /**
     * Joined-contest mode turns the follow button into an edit button, shows the contest name and
     * banner in the card header, and makes title taps open the contest detail.
     */
    private boolean isForJoinedContest = false;
    /**
     * Holds only the touch handler of the photo bound most recently; each bind builds a new
     * TouchGesture for its own image view.
     */
    private TouchGesture tGesture = null;

    /**
     * Asked for more items when the last row is bound; null disables loading more.
     */
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * A long press on the award button by a signed-in user posts event 15 with the button's
     * getRelativeTop value and the row index from its tag. Returning false leaves the long click
     * unconsumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(final View view) {
            if (view.getId() == R.id.photo_details_awards && BaseModel.userIsLogged()) {
                // Stops the grandparent from intercepting the rest of this touch stream, so the
                // scroll container does not take the finger while the slider is open.
                view.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                final AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                event.receiverID = receiverId;
                event.activityID = 15;
                event.yPosition = ScreenUnitTools.getRelativeTop(view);
                // The tag must be the Integer position set during binding; a view with no tag
                // fails when the value is unboxed.
                event.indexeSelected = (int) view.getTag();
                EventBus.getDefault().post(event);
            }
            return false;
        }
    };

    /**
     * Touch handler of the award button. Each event first goes through the action switch below
     * (press tint, release, drag) and is then passed to a GestureDetector, whose return value
     * becomes this method's result. The two flags belong to the listener itself, so every award
     * button the adapter binds shares them.
     */
    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener onTouchList = new View.OnTouchListener() {
        private boolean wasTouchUP = false;
        private boolean wasShowingPop = false;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent)
        {
            GestureDetector gd = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener()
            {
                @Override
                public boolean onDown(MotionEvent e)
                {
                    // A new press clears both flags so that state from an earlier gesture does not
                    // carry into this one.
                    wasTouchUP = false;
                    wasShowingPop = false;
                    // Returning true from onDown tells GestureDetector that the gesture is being
                    // handled, which it needs before it reports later callbacks.
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e)
                {
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e)
                {
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e)
                {
                    LogUtils.showConsoleMessage("On Touch onSingleTapConfirmed Press ");
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A signed-out user's long press goes to the login screen with the position
                    // fields set to zero, since no slider is shown.
                    if (!BaseModel.userIsLogged()) {
                        AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                        event.receiverID = receiverId;
                        event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_LOGINSCREEN;
                        event.yPosition = 0;
                        event.indexeSelected = 0;
                        EventBus.getDefault().post(event);
                    } else if (!wasTouchUP) {
                        wasShowingPop = true;
                        view.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        final AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                        event.receiverID = receiverId;
                        event.activityID = 15;
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        Rect offSetViewBounds = new Rect();
                        // The top of the visible rectangle, in screen coordinates, anchors the
                        // slider vertically: a button whose visible part starts 640 px down sends
                        // yPosition 640.
                        view.getGlobalVisibleRect(offSetViewBounds);
                        float positionRelativeToContainer = offSetViewBounds.top;
                        event.yPosition = (int) positionRelativeToContainer;
                        event.indexeSelected = (int) view.getTag();
                        EventBus.getDefault().post(event);
                        // Lets the coming ACTION_UP post the selection event 201 directly instead
                        // of the tutorial popup.
                        wasOnAwardsSlider = true;
                    }
                    super.onLongPress(e);
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                        float distanceY) {
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
            });

            // Cancel and release both clear the pressed tint that ACTION_DOWN put on an
            // ImageButton; invalidate redraws the button without the filter.
            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
            {
                if (view instanceof ImageButton)
                {
                    ImageButton icon = (ImageButton) view;
                    icon.getDrawable().clearColorFilter();
                    icon.invalidate();
                }
            }
            else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            {
                LogUtils.showConsoleMessage("Touch down Element");
                // Tints the button with the pressed link color while the finger is down.
                if (view instanceof ImageButton)
                {
                    ImageButton icon = (ImageButton) view;
                    icon.setColorFilter(context.getResources().getColor(R.color.link_touchable_color_pressed));
                }
            }
            else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
            {
                // Recorded so that a long press reported after the release does not open the
                // slider.
                wasTouchUP = true;
                LogUtils.showConsoleMessage("On Touch Action UP ");
                if (view instanceof ImageButton)
                {
                    ImageButton icon = (ImageButton) view;
                    icon.getDrawable().clearColorFilter();
                    icon.invalidate();
                }


                // For a signed-in user, a release posts event 201 with the view and the
                // MotionEvent so the subscriber can work out what was picked. When the award
                // tutorial is enabled, the first release that follows no slider and finds no
                // stored tutorial flag shows the tutorial popup instead and stores the flag; the
                // check above reads that flag on later releases.
                if (BaseModel.userIsLogged()) {
                    if (Global.enableAwardTutorial) {
                        if (wasOnAwardsSlider || AppConfiguration.getAppConfigurationFlag(context, AppConfiguration.kAppAwardTutorial, null)) {
                            wasOnAwardsSlider = false;
                            final AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                            event.receiverID = receiverId;
                            event.activityID = 201;
                            event.indexeSelected = (int) view.getTag();
                            event.cView = view;
                            event.motionEvent = motionEvent;
                            EventBus.getDefault().post(event);
                        } else {
                            view.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                            final AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                            event.receiverID = receiverId;
                            event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_DIALOG_POPUP_TUTORIAL;
                            event.yPosition = ScreenUnitTools.getRelativeTop(view);
                            event.indexeSelected = (int) view.getTag();
                            EventBus.getDefault().post(event);
                            AppConfiguration.setAppConfigurationFlag(context, AppConfiguration.kAppAwardTutorial, null);
                        }
                    } else {
                        final AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                        event.receiverID = receiverId;
                        event.activityID = 201;
                        event.indexeSelected = (int) view.getTag();
                        event.cView = view;
                        event.motionEvent = motionEvent;
                        EventBus.getDefault().post(event);
                        float aPositionRelativeToItsSiblings = view.getY();
                    }
                }
            }
            else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE)
            {
                // While the slider is open, each move by a signed-in user is forwarded as event
                // 200 with the live MotionEvent, so the subscriber can follow the finger across
                // the award choices.
                if (BaseModel.userIsLogged()) {
                    if (wasShowingPop) {
                        final AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                        event.receiverID = receiverId;
                        event.activityID = 200;
                        event.cView = view;
                        event.motionEvent = motionEvent;
                        EventBus.getDefault().post(event);
                    } else {
                        LogUtils.showConsoleMessage("Press tap on button");
                    }
                }
            }
            // The detector's result decides whether this listener consumed the event.
            return gd.onTouchEvent(motionEvent);
        }
    };

    //MARK: CLick listeners
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Shared by every clickable part of a photo card. A signed-out user is sent to login
            // whatever was tapped. Otherwise the view id picks the event, and the row index comes
            // from the view's Integer tag set in onBindViewHolder.
            if (!BaseModel.userIsLogged()) {
                AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                event.receiverID = receiverId;
                event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_LOGINSCREEN;
                event.yPosition = ScreenUnitTools.getRelativeTop(v);
                event.indexeSelected = (int) v.getTag();
                EventBus.getDefault().post(event);
            } else if (v.getId() == R.id.photo_details_awards) {
                // Award tap: the button grows to scale_Max, then scaleDownAnimation swaps in the
                // liked icon, shrinks the button back and posts the like event. The event
                // therefore goes out only after both halves of the animation have run.
                v.animate()
                        .scaleX(scale_Max)
                        .scaleY(scale_Max)
                        .setDuration(animation_duration)
                        .setStartDelay(0).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        scaleDownAnimation(v);
                    }
                }).start();
            } else if (v.getId() == R.id.photo_details_coment || v.getId() == R.id.photo_details_comments_content) {
                // The comment icon opens the comments screen with the keyboard up; tapping the
                // comments preview opens it without the keyboard.
                boolean shouldOpenKeyboard = v.getId() == R.id.photo_details_coment ? true : false;
                AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                event.receiverID = receiverId;
                event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_COMMENTS;
                event.mLocalKey = myLocalKey;
                event.indexeSelected = (int) v.getTag();
                event.openKeyboard = shouldOpenKeyboard;
                EventBus.getDefault().post(event);
            } else if (v.getId() == R.id.photo_details_image) {
                LogUtils.showConsoleMessage("Photo details image");
                // The image view carries its row in a separate tag id, set by setTagId during
                // binding, so the row is read from there instead of from getTag.
                VBImageView vbImageViewTouched = (VBImageView) v;
                AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                event.receiverID = receiverId;
                event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_IMAGE_VIEWER;
                event.indexeSelected = vbImageViewTouched.getTagId();
                EventBus.getDefault().post(event);
            } else if (v.getId() == R.id.photo_details_share || v.getId() == R.id.photo_share_owner) {
                LogUtils.showConsoleMessage("Share photo pressed : " + v.getId());
                AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                event.receiverID = receiverId;
                event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_SHARE_PHOTO;
                event.indexeSelected = (int) v.getTag();
                EventBus.getDefault().post(event);
            } else if (v.getId() == R.id.photo_owner_details) {
                LogUtils.showConsoleMessage("Button Infor pressed");
                final AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                event.indexeSelected = (int) v.getTag();
                event.receiverID = receiverId;
                event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_INFO;
                EventBus.getDefault().post(event);
            } else if (v.getId() == R.id.photo_print_details) {
                LogUtils.showConsoleMessage("Button Print pressed");
                final AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                event.indexeSelected = (int) v.getTag();
                event.receiverID = receiverId;
                event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_PRINT;
                EventBus.getDefault().post(event);
            } else if (v.getId() == R.id.photo_details_info) {
                LogUtils.showConsoleMessage("Button Infor pressed");
                final AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                event.indexeSelected = (int) v.getTag();
                event.receiverID = receiverId;
                event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_MENU_PHOTO_OPTIONS;
                EventBus.getDefault().post(event);
            } else if (v.getId() == R.id.photo_details_awards_content) {
                final AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_AWARDS;
                event.receiverID = receiverId;
                event.indexeSelected = (int) v.getTag();
                EventBus.getDefault().post(event);
            } else if (v.getId() == R.id.photo_details_reactions_content) {
                final AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_EMOTIONS;
                event.receiverID = receiverId;
                event.indexeSelected = (int) v.getTag();
                EventBus.getDefault().post(event);
            } else if (v.getId() == R.id.photo_details_title_content) {
                AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                // Title tap. When the adapter is not in own-photo mode, it opens the contest
                // detail in joined-contest mode and otherwise posts event 17 with the local key.
                // In own-photo mode, only joined-contest mode posts anything.
                if (isDisplayingMyOwnPhotos == false) {
                    if (isForJoinedContest()) {
                        int position = (int) v.getTag();
                        // getItem returns null for rows that are not a Photo, so temporalPhoto is
                        // null for those rows.
                        event.temporalPhoto = (Photo) mPhotoAdapter.getItem(position);
                        event.receiverID = receiverId;
                        event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_CONTEST_DETAIL;
                        event.indexeSelected = (int) v.getTag();
                    } else {
                        event.receiverID = receiverId;
                        event.activityID = 17;
                        event.mLocalKey = myLocalKey;
                        event.indexeSelected = (int) v.getTag();
                    }
                    EventBus.getDefault().post(event);
                } else {
                    if (isForJoinedContest()) {
                        int position = (int) v.getTag();
                        event.temporalPhoto = (Photo) mPhotoAdapter.getItem(position);
                        event.receiverID = receiverId;
                        event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_CONTEST_DETAIL;
                        event.indexeSelected = (int) v.getTag();
                        EventBus.getDefault().post(event);
                    }
                }
            } else if (v.getId() == R.id.photo_details_likes_content) {
                final AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                event.receiverID = receiverId;
                event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_LIKERS;
                event.indexeSelected = (int) v.getTag();
                EventBus.getDefault().post(event);
            } else if (v.getId() == R.id.photo_details_collection) {
                LogUtils.showConsoleMessage("BUtton Collection pressed");
                final AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                event.indexeSelected = (int) v.getTag();
                event.receiverID = receiverId;
                event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_MENU_PHOTO_COLLECTION;
                EventBus.getDefault().post(event);
            } else if (v.getId() == R.id.photo_share_button) {
                LogUtils.showConsoleMessage("BUtton Collection pressed");
                final AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                event.indexeSelected = (int) v.getTag();
                event.receiverID = receiverId;
                event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_SHARE_PHOTO;
                EventBus.getDefault().post(event);
            }
        }
    };

    /**
     * Blog card tap: reads the row from the container's tag and, if the item is a BlogRecommended,
     * asks the subscriber to open its blog URL. Other items are ignored.
     */
    private View.OnClickListener onClickListenerBlog = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.following_blog_container) {
                int position = (int) v.getTag();
                Object item = mDataset.get(position);
                LogUtils.showConsoleMessage("Photo blog pressed image with item id: " + position + "Get class: " + item.getClass());
                if (item instanceof BlogRecommended) {
                    BlogRecommended blog = (BlogRecommended) item;
                    final AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                    event.receiverID = receiverId;
                    event.indexeSelected = position;
                    event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL;
                    event.urlData = blog.getURLBlog().toString();
                    EventBus.getDefault().post(event);
                }
            }
        }
    };

    /**
     * Contest card tap: builds a relative path from the contest id, so id 512 gives
     * "/contests/512", and posts it for the general open-with-URL handler.
     */
    private View.OnClickListener onClickListenerContest = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.following_contest_container) {
                int position = (int) v.getTag();
                Object item = mDataset.get(position);
                LogUtils.showConsoleMessage("Photo contest pressed image with item id: " + position + "Get class: " + item.getClass());
                if (item instanceof Contest) {
                    Contest contest = (Contest) item;
                    String url = "/contests/" + contest.getContestID();
                    AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                    event.receiverID = receiverId;
                    event.indexeSelected = position;
                    event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL;
                    event.urlData = url;
                    EventBus.getDefault().post(event);
                }
            }
        }
    };

    /**
     * Bound to the follow button in joined-contest mode, where that button acts as an edit button:
     * a tap opens the contest detail with the row's Photo attached.
     */
    private View.OnClickListener editContestButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Object item = mDataset.get(position);
            if (item instanceof Photo) {
                Photo photo = (Photo) item;
                LogUtils.showConsoleMessage("Open Contest with id: " + photo.getContestID());
                AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                event.receiverID = receiverId;
                event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_CONTEST_DETAIL;
                event.temporalPhoto = photo;
                event.indexeSelected = (int) v.getTag();
                EventBus.getDefault().post(event);
            }
        }
    };

    /**
     * Follow toggle. It flips the Photo's following flag and rebinds the row at once, then sends
     * the follow or unfollow request, whose callbacks do nothing. Finally it saves the whole list
     * to preferences through commitLocalChanges.
     */
    private View.OnClickListener followButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Object item = mDataset.get(position);
            if (item instanceof Photo) {
                Photo photo = (Photo) item;
                String userID = photo.getUserID();
                if (photo.isFollowing()) {
                    photo.setFollowing(Boolean.FALSE);
                    notifyItemChanged(position);
                    UnFollowByUserID(userID);
                } else {
                    photo.setFollowing(Boolean.TRUE);
                    notifyItemChanged(position);
                    FollowByUserID(userID);
                }
                commitLocalChanges(v);
            }
        }
    };


    /**
     * **************************************************************************************************************
     * MARK: Constructors
     * **************************************************************************************************************
     */
    public PhotoContentAdapter(ArrayList<Object> arrayList, Context context, String myLocalKey) {
        // Keeps the given list itself as the dataset; with a null context the screen size stays 0.
        this.mDataset = arrayList;
        this.context = context;
        this.myLocalKey = myLocalKey;
        if (context != null) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }
    }

    /**
     * The only constructor that stores a parent fragment; a_aux is not kept.
     */
    public PhotoContentAdapter(ArrayList<Object> arrayList, Context context, String myLocalKey, Fragment fr, String a_aux) {
        this.mDataset = arrayList;
        this.context = context;
        this.parentFragment = fr;
        this.myLocalKey = myLocalKey;
        if (context != null) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }
    }

    /**
     * Keeps the given RecyclerView. Unlike the other constructors it has no null check, so context
     * must not be null here.
     */
    public PhotoContentAdapter(ArrayList<Object> arrayList, Context context, String myLocalKey, RecyclerView mRecycle) {
        this.mDataset = arrayList;
        this.context = context;
        this.myLocalKey = myLocalKey;
        mReycle = mRecycle;

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
    }


    /**
     * Clickable span for a member name. A tap on a VBTextView posts the open-with-URL event for
     * "/member/" plus the stored value, so "sam" gives "/member/sam". updateDrawState paints the
     * span in black_full_dark with no bold or underline, so it reads like plain text.
     */
    class VBClickableSpan2 extends ClickableSpan {

        String clicked = "";

        public VBClickableSpan2(String clickd) {
            clicked = clickd;
        }

        @Override
        public void onClick(View textView) {

            if (textView instanceof VBTextView) {
                VBTextView textView1 = (VBTextView) textView;
                AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                String url = "/member/" + clicked;
                event.receiverID = receiverId;
                event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL;
                event.urlData = url;
                EventBus.getDefault().post(event);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {// override updateDrawState
            ds.setColor(context.getResources().getColor(R.color.black_full_dark));
            ds.setFakeBoldText(false);
            ds.setUnderlineText(false);
        }
    }

    /**
     * A URLSpan that keeps the normal link behaviour and color from super.updateDrawState but
     * draws no underline; removeUnderlines swaps it in.
     */
    class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Callback that receives a view together with a touch event; the adapter keeps one in the
     * public comunication field.
     */
    public interface AdapterInterface {
        void passMotionEvent(View v, MotionEvent event);
    }

    /**
     * **************************************************************************************************************
     * MARK: Overrided Methods
     * **************************************************************************************************************
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Chooses the holder by view type. Any code without a branch here, including the photo
        // code, gets the photo_details layout at the end.
        if (viewType == VIEW_ITEM_HEADER_VOTE_SUBMISSION) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_contest_cell_v_s, parent, false);
            return new HeaderVoteSubmistionsHolder(v);
        }
        if (viewType == CONTENT_TYPE_EMPTYY) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hidde_list_item, parent, false);
            return new ViewHoldeEmpty(v);
        }
        if (viewType == CONTENT_TYPE_VIEWMORE_LOGOUT) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.logout_viewmore_item, parent, false);
            return new ViewHoldeLogOutViewMore(v);
        }
        if (viewType == CONTENT_TYPE_DISCOVER_MORE_PHOTOS) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_discover_morephotos_item, parent, false);
            return new DiscoverMorePhotosHolder(v);
        }
        if (viewType == CONTENT_TYPE_FAKE_TOP_BAR) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.following_fake_topbar, parent, false);
            return new ViewHolderFakeTopBar(v);
        }
        if (viewType == CONTENT_TYPE_BLOG) {
            LogUtils.showConsoleMessage("Photo Content adapter create the view for tje contest view more item fro blog");
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.following_blog_item, parent, false);
            return new ViewHolderBlog(v);
        }
        if (viewType == CONTENT_TYPE_CONTEST) {
            LogUtils.showConsoleMessage("Photo Content adapter create the view for tje contest view more item fro Contest");
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.following_contest_item, parent, false);
            return new ViewHolderContest(v);
        }
        if (viewType == CONTENT_TYPE_WIZARD_CONTENT) {
            LogUtils.showConsoleMessage("Item content wizard create");
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_wizard_ghost, parent, false);
            return new ViewHolderWizardRecommenderHeader(v);
        }
        if (viewType == CONTENT_TYPE_ADS_CONTENT) {
            LogUtils.showConsoleMessage("Item adds  create");
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.facebook_ads_item, parent, false);
            return new ViewHolderFacebookAd(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_details, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Row shown as a view-more button. A tap asks the hosting ViewBugActivity, reached through the
     * parent fragment, to show the upgrade screen.
     */
    class ViewHoldeLogOutViewMore extends RecyclerView.ViewHolder {
        VBButton logoutContainer;

        public void recycleData() {

        }
        public ViewHoldeLogOutViewMore(View v)
        {
            super(v);
            logoutContainer = v.findViewById(R.id.welcomewizarduploadcontinue);
            logoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewMoreButtonPressed();
                }
            });
        }
    }

    /**
     * Holder for rows whose item class is not recognised; its layout is a hidden placeholder and
     * nothing is bound to it.
     */
    class ViewHoldeEmpty extends RecyclerView.ViewHolder {
        public void recycleData() {
        }
        public ViewHoldeEmpty(View v) {
            super(v);
        }
    }

    /**
     * Row holding a horizontal list of more photos with its own adapter. Everything is built in
     * the constructor, including the first load, so this happens once per holder rather than on
     * each bind; onBindViewHolder has no branch for this type.
     */
    class DiscoverMorePhotosHolder extends HomeDiscoverAdapter.ViewHolder {
        TextView titleText;
        TextView subtitleText;
        RecyclerView recyclerViewitemsList;
        DiscoverMorePhotosAdapter mDiscoverCategoriesSectionAdapter;
        View searchBackground;

        public DiscoverMorePhotosHolder(View v) {
            super(v);
            titleText = (TextView) v.findViewById(R.id.recycler_section_title);
            subtitleText = (TextView) v.findViewById(R.id.recycler_section_subtitle);
            recyclerViewitemsList = (RecyclerView) v.findViewById(R.id.recycler_section_list);
            subtitleText.setVisibility(View.GONE);
            // Without a parent fragment the title, layout manager and adapter are skipped, and
            // loadViewItems then does nothing because the adapter is null.
            if (parentFragment != null) {
                titleText.setText(parentFragment.getContext().getResources().getString(R.string.PHOTO_DISCOVER_MORE_PHOTO_TEXT));
            }
            if (parentFragment != null) {
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
                recyclerViewitemsList.setLayoutManager(mLayoutManager);
                mDiscoverCategoriesSectionAdapter = new DiscoverMorePhotosAdapter(context, parentFragment);
                // Events from the nested adapter are addressed with this holder's class name as
                // their receiver id.
                mDiscoverCategoriesSectionAdapter.setReceiverId(this.getClass().getName());
                recyclerViewitemsList.setAdapter(mDiscoverCategoriesSectionAdapter);
                recyclerViewitemsList.setHasFixedSize(false);
                // Nested scrolling is turned off so the horizontal list does not take part in
                // nested scrolling with the vertical feed.
                recyclerViewitemsList.setNestedScrollingEnabled(false);
                // Snaps the start edge of the nearest item into place after a fling.
                GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
                snapHelper.attachToRecyclerView(recyclerViewitemsList);
            }
            loadViewItems();
        }

        public void loadViewItems() {
            if (mDiscoverCategoriesSectionAdapter != null) {
                mDiscoverCategoriesSectionAdapter.loadFirstItems();
            }
        }

        public void setupSectionObect(HorizontalSectionApp mSectionApp) {
            if (mDiscoverCategoriesSectionAdapter != null) {
                mDiscoverCategoriesSectionAdapter.setSection(mSectionApp);
            }
        }
    }

    /**
     * Placeholder row with a fixed layout and nothing to bind.
     */
    class ViewHolderFakeTopBar extends RecyclerView.ViewHolder {

        public void recycleData() {
        }

        public ViewHolderFakeTopBar(View v) {
            super(v);
        }
    }

    /**
     * Wizard header row. Its views use the "invisible" ids, and the constructor forces the
     * containers visible and fully opaque; the button listeners are attached in onBindViewHolder.
     */
    class ViewHolderWizardRecommenderHeader extends RecyclerView.ViewHolder {
        public RelativeLayout containerButton;
        public LinearLayout homeContainer;
        public VBButton followButton;
        public VBButton editButton;
        public VBTextView welcomeTitle;
        public RelativeLayout wizardEditButtonContainer;
        public RelativeLayout wizardFollowContinueButtonContainer;
        ImageView userImageAvatar;
        ImageView userImageView1;
        ImageView userImageView2;
        ImageView userImageView3;

        public void recycleData() {

        }

        /**
         * Shows the OK button only when interaction is on; GONE removes the button from the
         * layout.
         */
        public void updateContentInteraction(boolean enableInteraction) {
            if (enableInteraction) {
                followButton.setVisibility(View.VISIBLE);
            } else {
                followButton.setVisibility(View.GONE);
            }
        }

        public ViewHolderWizardRecommenderHeader(View currentViewPar) {
            super(currentViewPar);
            welcomeTitle = currentViewPar.findViewById(R.id.welcome_wizard_title_invisible);
            wizardEditButtonContainer = (RelativeLayout) currentViewPar.findViewById(R.id.recommended_edit_container_invisible);
            wizardFollowContinueButtonContainer = (RelativeLayout) currentViewPar.findViewById(R.id.recommended_follow_container_invisible);
            homeContainer = (LinearLayout) currentViewPar.findViewById(R.id.welcomeHoneContainer_invisible);
            homeContainer.setVisibility(View.VISIBLE);
            homeContainer.setAlpha(1);
            wizardEditButtonContainer.setVisibility(View.VISIBLE);
            wizardFollowContinueButtonContainer.setVisibility(View.VISIBLE);
            wizardEditButtonContainer.setAlpha(1);
            wizardFollowContinueButtonContainer.setAlpha(1);
            followButton = currentViewPar.findViewById(R.id.wizard_welcome_ok_button_invisible);
            editButton = currentViewPar.findViewById(R.id.wizard_welcome_edit_button_invisible);
        }
    }

    /**
     * Holder for a native ad row. It only finds the views; onBindViewHolder fills them and
     * registers them with the ad for clicks.
     */
    public static class ViewHolderFacebookAd extends RecyclerView.ViewHolder {
        View currentView;
        View container;
        MediaView adIconView;
        TextView tvAdTitle;
        TextView tvAdBody;
        TextView tvSocial;
        Button btnCTA;
        LinearLayout adChoicesContainer;
        NativeAdLayout adContainer_fb;
        MediaView mediaView;
        TextView sponsorLabel;

        public void recycleData() {

        }

        public ViewHolderFacebookAd(View currentViewPar) {
            super(currentViewPar);
            this.currentView = currentViewPar;

            container = itemView;
            adIconView = itemView.findViewById(R.id.adIconView);
            tvAdTitle = itemView.findViewById(R.id.tvAdTitle);
            tvAdBody = itemView.findViewById(R.id.tvAdBody);
            btnCTA = itemView.findViewById(R.id.btnCTA);
            adChoicesContainer = itemView.findViewById(R.id.adChoicesContainer);
            adContainer_fb = itemView.findViewById(R.id.native_ad_container_fb);
            mediaView = itemView.findViewById(R.id.mediaView);
            sponsorLabel = itemView.findViewById(R.id.sponsored_label);
            tvSocial = itemView.findViewById(R.id.tvAdSocial);
        }
    }

    /**
     * Contest card holder. recycleData cancels the Glide request of the main image when
     * Global.useLastGlideVersion is set.
     */
    public static class ViewHolderContest extends RecyclerView.ViewHolder {

        public View currentView;
        VBImageView bgImageView;
        VBTextView contestTitle;
        RelativeLayout contestFollowingContainer;
        VBTextView awardTitle;
        VBTextView daysLabel;
        VBImageView blurBgImage;

        public ViewHolderContest(View currentViewPar) {
            super(currentViewPar);
            currentView = currentViewPar;
            bgImageView = currentView.findViewById(R.id.following_contest_item_image);
            contestTitle = currentView.findViewById(R.id.following_contest_list_item_title);
            contestFollowingContainer = currentView.findViewById(R.id.following_contest_container);
            awardTitle = currentView.findViewById(R.id.following_contest_list_item_prize_textview);
            blurBgImage = currentView.findViewById(R.id.following_contest_item_image_bg_blur);
            daysLabel = currentView.findViewById(R.id.contests_item_list_item_pending_days);
        }

        public void recycleData() {
            if (Global.useLastGlideVersion) {
                if (currentView != null && bgImageView != null) {
                    Glide.with(currentView).clear(bgImageView);
                }
            }
        }
    }

    /**
     * Blog card holder, with the same Glide clean-up as the contest card.
     */
    public static class ViewHolderBlog extends RecyclerView.ViewHolder {
        public View currentView;
        VBImageView bgImageView;
        VBTextView headerTitle;
        VBTextView contestblogTitle;
        RelativeLayout blogFollowingContainer;

        public ViewHolderBlog(View currentViewPar) {
            super(currentViewPar);
            currentView = currentViewPar;
            bgImageView = currentView.findViewById(R.id.photo_content_blog_item_image);
            headerTitle = currentView.findViewById(R.id.photo_content_blog_details_title_header);
            contestblogTitle = currentView.findViewById(R.id.photo_content_blog_item_title);
            blogFollowingContainer = (RelativeLayout) currentView.findViewById(R.id.following_blog_container);
        }

        public void recycleData() {
            if (Global.useLastGlideVersion) {
                if (currentView != null && bgImageView != null) {
                    Glide.with(currentView).clear(bgImageView);
                }
            }
        }
    }

    /**
     * Photo card holder. The constructor looks up every view once and starts the stats rows
     * (awards, likes, reactions, comments) and the grouped container hidden; onBindViewHolder
     * decides for each row what to show.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View currentView;
        public LinearLayout content_details_view;
        public PhotoContentDataView content_details_likes_view;
        public PhotoContentDataView content_details_awards_view;
        RelativeLayout collectionActionContainerView;
        VBTextView collectionActionTextView;
        VBImageView photoDetailsImageViewBG;
        VBImageView photoDetailsImageView;
        ImageView avatarImageView;
        TextView textTitleTextView;
        VBTextView awardsTextView;
        VBTextView likersTextView;
        VBTextView commentsTextView;
        ImageButton infoImageButton;
        ImageButton shareImageButton;
        Button followButton;
        VBTextView userNameTextView;
        ImageButton awardButton;
        ImageButton likeButton;
        ImageButton commentButton;
        LinearLayout commentsContent;
        ImageButton photoShareOwnerButton;
        ImageButton photoDetailOwnerButton;
        ImageButton collectionButton;
        ImageButton photoShareButton;
        ImageButton photoPrintButton;
        LinearLayout reactionsContent;
        VBTextView reactionsTextView;
        LinearLayout likesContent;
        LinearLayout awardsContent;
        RelativeLayout photoDetailsTitleContent;
        ImageView heart;
        RelativeLayout awardSlideContainer;
        RelativeLayout awardSlideTextContainer;
        VBTextView slideText;
        View dividerLineView;
        View bottomSpaceView;
        LinearLayout groupedContainer;
        /**
         * Fade timings of the collection notice: a 300 ms fade-in, a 500 ms pause, then a 300 ms
         * fade-out.
         */
        int TIMER_ANIMATION_DURATION_ACTION = 300; // milliseconds
        int TIMER_DELAY_ACTION = 500; // milliseconds


        public ViewHolder(View v) {
            super(v);
            currentView = v;
            content_details_view = (LinearLayout) currentView.findViewById(R.id.photo_details_content);
            content_details_likes_view = (PhotoContentDataView) currentView.findViewById(R.id.photo_details_content_likes);
            content_details_awards_view = (PhotoContentDataView) currentView.findViewById(R.id.photo_details_content_awards);
            collectionActionContainerView = (RelativeLayout) currentView.findViewById(R.id.collectionActionContainerView);
            collectionActionTextView = (VBTextView) currentView.findViewById(R.id.collectionActionLabel);
            photoDetailsImageViewBG = currentView.findViewById(R.id.photo_details_image_bg);
            photoDetailsImageView = currentView.findViewById(R.id.photo_details_image);
            avatarImageView = currentView.findViewById(R.id.photo_details_avatar_image);
            textTitleTextView = currentView.findViewById(R.id.photo_details_title);
            awardsTextView = currentView.findViewById(R.id.photo_details_awards_number);
            likersTextView = currentView.findViewById(R.id.photo_details_likes_number);
            commentsTextView = currentView.findViewById(R.id.phote_details_comments_number);
            infoImageButton = currentView.findViewById(R.id.photo_details_info);
            shareImageButton = currentView.findViewById(R.id.photo_details_share);
            followButton = currentView.findViewById(R.id.photo_details_follow_button);
            userNameTextView = currentView.findViewById(R.id.photo_details_title_username);
            awardButton = currentView.findViewById(R.id.photo_details_awards);
            likeButton = currentView.findViewById(R.id.photo_details_like);
            commentButton = currentView.findViewById(R.id.photo_details_coment);
            commentsContent = (LinearLayout) currentView.findViewById(R.id.photo_details_comments_content);
            photoShareOwnerButton = (ImageButton) currentView.findViewById(R.id.photo_share_owner);
            photoDetailOwnerButton = (ImageButton) currentView.findViewById(R.id.photo_owner_details);
            collectionButton = (ImageButton) currentView.findViewById(R.id.photo_details_collection);
            photoShareButton = (ImageButton) currentView.findViewById(R.id.photo_share_button);
            photoPrintButton = (ImageButton) currentView.findViewById(R.id.photo_print_details);
            reactionsContent = (LinearLayout) currentView.findViewById(R.id.photo_details_reactions_content);
            reactionsTextView = (VBTextView) currentView.findViewById(R.id.phote_details_reactions_number);
            likesContent = (LinearLayout) currentView.findViewById(R.id.photo_details_likes_content);
            awardsContent = (LinearLayout) currentView.findViewById(R.id.photo_details_awards_content);
            photoDetailsTitleContent = (RelativeLayout) currentView.findViewById(R.id.photo_details_title_content);
            heart = (ImageView) currentView.findViewById(R.id.heartIconImageViewIdentifier);
            awardSlideContainer = (RelativeLayout) currentView.findViewById(R.id.awardContainer);
            awardSlideTextContainer = (RelativeLayout) currentView.findViewById(R.id.tutorialSlideContainer);
            slideText = (VBTextView) currentView.findViewById(R.id.slideText);
            dividerLineView = currentView.findViewById(R.id.line_separator_1);
            bottomSpaceView = currentView.findViewById(R.id.ghost_space_bottom);
            groupedContainer = (LinearLayout) currentView.findViewById(R.id.photo_details_grouped_content);
            awardsContent.setVisibility(View.GONE);
            likesContent.setVisibility(View.GONE);
            reactionsContent.setVisibility(View.GONE);
            commentsContent.setVisibility(View.GONE);
            dividerLineView.setVisibility(View.GONE);
            // The second call wins, so the divider ends INVISIBLE: it keeps its space but is not
            // drawn.
            dividerLineView.setVisibility(View.INVISIBLE);
            bottomSpaceView.setVisibility(View.VISIBLE);
            groupedContainer.setVisibility(View.GONE);
        }

        /**
         * Shows the saved or removed notice on the card. isCollected chooses the text, and the
         * container fades from 0 to 1 in 300 ms. When that fade ends, disappearAnimation waits 500
         * ms, fades the notice out in 300 ms and then hides it, about 1.1 s in all.
         */
        public void collectionActionAnimation(boolean isCollected) {
            String mAction = "";
            if (isCollected) {
                if (collectionActionTextView != null) {
                    mAction = collectionActionTextView.getContext().getResources().getString(R.string.MESSAGE_SAVED_COLLECTION_TEXT);
                    collectionActionTextView.setText(mAction);
                }
            } else {
                if (collectionActionTextView != null) {
                    mAction = collectionActionTextView.getContext().getResources().getString(R.string.MESSAGE_REMOVED_COLLECTION_TEXT);
                    collectionActionTextView.setText(mAction);
                }
            }
            if (collectionActionContainerView != null) {
                collectionActionContainerView.setVisibility(View.VISIBLE);
                // Starting from alpha 0 makes a second call replay the fade even while the notice
                // is still showing.
                collectionActionContainerView.setAlpha(0.f);
                collectionActionContainerView.animate().alpha(1.0f).setDuration(TIMER_ANIMATION_DURATION_ACTION).setListener(
                        new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                disappearAnimation();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).start();

            }
        }


        /**
         * Second half of the notice: setStartDelay keeps it visible for TIMER_DELAY_ACTION before
         * the fade, and GONE at the end removes it from the layout.
         */
        private void disappearAnimation() {
            if (collectionActionContainerView != null) {
                collectionActionContainerView.setVisibility(View.VISIBLE);
                collectionActionContainerView.animate().setStartDelay(TIMER_DELAY_ACTION).alpha(0.f).setDuration(TIMER_ANIMATION_DURATION_ACTION).setListener(
                        new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                collectionActionContainerView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).start();
            }
        }


        /**
         * Gift pop on the collection button: the button grows to scale_Max, then
         * scaleDownAnimationEffectGift switches it to the gift-done icon and shrinks it back.
         */
        public void giftBoxEffect() {
            collectionButton.animate()
                    .scaleX(scale_Max)
                    .scaleY(scale_Max)
                    .setDuration(animation_duration)
                    .setStartDelay(0).withEndAction(new Runnable() {
                @Override
                public void run() {
                    scaleDownAnimationEffectGift(collectionButton);
                }
            }).start();
        }

        /**
         * Only ImageButtons change. The icon swap happens at the peak size, so the new icon
         * appears while the button is at its largest.
         */
        private void scaleDownAnimationEffectGift(View v) {
            if (v instanceof ImageButton) {
                ImageButton theImageButton = (ImageButton) v;
                theImageButton.setImageResource(R.drawable.photo_gift_done);
                theImageButton.setColorFilter(ContextCompat.getColor(currentView.getContext(), R.color.black_full_dark));
                v.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(animation_duration)
                        .setStartDelay(10).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).start();

            }
        }

        /**
         * Cancels the Glide loads of the photo, its background and the avatar, so a recycled card
         * neither shows nor receives a previous row's images. This happens only when
         * Global.useLastGlideVersion is set.
         */
        public void recycleData() {
            if (Global.useLastGlideVersion) {
                if (currentView != null) {
                    if (photoDetailsImageView != null) {
                        Glide.with(currentView).clear(photoDetailsImageView);
                    }
                    if (photoDetailsImageViewBG != null) {
                        Glide.with(currentView).clear(photoDetailsImageViewBG);
                    }
                    if (avatarImageView != null) {
                        Glide.with(currentView).clear(avatarImageView);
                    }
                }
            }
        }
    }

    /**
     * Lets each holder type release what it loaded. Types whose recycleData is empty, and types
     * with no branch here, are left as they are.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof HeaderVoteSubmistionsHolder) {

        } else if (holder instanceof ViewHoldeLogOutViewMore) {
        } else if (holder instanceof ViewHolderBlog) {
            ((ViewHolderBlog) holder).recycleData();
        } else if (holder instanceof ViewHolderContest) {
            ((ViewHolderContest) holder).recycleData();
        } else if (holder instanceof ViewHolderWizardRecommenderHeader) {
            ((ViewHolderWizardRecommenderHeader) holder).recycleData();
        } else if (holder instanceof ViewHolderFacebookAd) {
            ((ViewHolderFacebookAd) holder).recycleData();
        } else if (holder instanceof ViewHolderFakeTopBar) {
            ((ViewHolderFakeTopBar) holder).recycleData();
        } else if (holder instanceof ViewHoldeEmpty) {
        } else if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).recycleData();
        }
    }

    /**
     * **************************************************************************************************************
     * MARK: Override methods
     * **************************************************************************************************************
     */
    @Override
    public int getItemViewType(int position) {
        // The first matching class wins, and the checks run in this order: LogOutViewMore,
        // MorePhotosItem, BlogRecommended, Contest, RecommendedHeader, Ad, FollowingFakeTopBar,
        // Photo. A Contest whose isAHeaderContest is true becomes the vote-submission header, and
        // any other class maps to the empty row.
        if (mDataset.get(position) instanceof LogOutViewMore) {
            return CONTENT_TYPE_VIEWMORE_LOGOUT;
        }
        if (mDataset.get(position) instanceof MorePhotosItem) {
            return CONTENT_TYPE_DISCOVER_MORE_PHOTOS;
        }
        if (mDataset.get(position) instanceof BlogRecommended) {
            return CONTENT_TYPE_BLOG;
        }
        if (mDataset.get(position) instanceof Contest) {
            if (((Contest) mDataset.get(position)).isAHeaderContest()) {
                return VIEW_ITEM_HEADER_VOTE_SUBMISSION;
            }
            return CONTENT_TYPE_CONTEST;
        }
        if (mDataset.get(position) instanceof RecommendedHeader) {
            return CONTENT_TYPE_WIZARD_CONTENT;
        }
        if (mDataset.get(position) instanceof Ad) {
            return CONTENT_TYPE_ADS_CONTENT;
        }
        if (mDataset.get(position) instanceof FollowingFakeTopBar) {
            return CONTENT_TYPE_FAKE_TOP_BAR;
        }
        if (mDataset.get(position) instanceof Photo) {
            return CONTENT_TYPE_PHOTO;
        }
        return CONTENT_TYPE_EMPTYY;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder arg0, final int position) {
        // New StaggeredGridLayoutManager params with full span are set on each bind, so the vote
        // header crosses every column of a staggered grid.
        if (arg0 instanceof HeaderVoteSubmistionsHolder) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            arg0.itemView.setLayoutParams(layoutParams);
        }

        // Loads more when the last row is bound: with 20 items, binding position 19 calls the
        // listener if more data is available and no load is running. isLoading is set before the
        // call so later binds wait for setLoading(false). With no listener the flag stays false.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading) {


            if (onLoadMoreListener != null) {
                isLoading = true;
                onLoadMoreListener.onLoadMore();
            }
        }

        // Contest card: shows the shortened name and the award amount. It loads the blurred header
        // without disk caching and the wide preview with decoded-resource caching, both only on
        // the newer Glide path.
        if (arg0.getItemViewType() == CONTENT_TYPE_CONTEST) {
            Object item = mDataset.get(position);
            if (item instanceof Contest) {
                Contest contest = (Contest) item;
                ViewHolderContest viewHolder = (ViewHolderContest) arg0;
                String namePhoto = Contest.getContestNameWithOutPhotoContest(contest.getName());
                viewHolder.contestTitle.setText(namePhoto);
                viewHolder.awardTitle.setText(contest.getAwardAmount());
                // The blurred header URL is rewritten by Utils before loading.
                String blurImageBackgroundURL = Utils.replaceForDirectURLtoAWS(contest.getBlurImageHeader());
                if (Global.useLastGlideVersion) {
                    {
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                        if (Global.useCrossFadeAnimtationGlide) {
                            if (context != null) {
                                Glide.with(context).load(blurImageBackgroundURL).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.blurBgImage);
                            }
                        } else {
                            Glide.with(context).load(blurImageBackgroundURL).apply(requestOptions).into(viewHolder.blurBgImage);
                        }
                    }

                }

                String uLR2 = contest.getWidePreview400StringURL();
                if (Global.useLastGlideVersion) {
                    {
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        if (Global.useCrossFadeAnimtationGlide) {
                            if (context != null) {
                                Glide.with(context).load(uLR2).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.bgImageView);
                            }
                        } else {
                            Glide.with(context).load(uLR2).apply(requestOptions).into(viewHolder.bgImageView);
                        }
                    }
                }

                // onClickListenerContest reads this position tag to find the item.
                viewHolder.contestFollowingContainer.setTag(position);
                viewHolder.contestFollowingContainer.setOnClickListener(onClickListenerContest);
            }
        } else if (arg0.getItemViewType() == CONTENT_TYPE_BLOG) {
            // Blog card: sets the title text and loads the media image with the application
            // context, so the request is tied to the application lifecycle rather than the
            // activity's. The container's tag carries the row for onClickListenerBlog.
            Object item = mDataset.get(position);
            if (item instanceof BlogRecommended) {
                BlogRecommended blog = (BlogRecommended) item;
                ViewHolderBlog viewHolder = (ViewHolderBlog) arg0;
                String blogTitleTemp = blog.getTitle();
                viewHolder.contestblogTitle.setText(blogTitleTemp);
                if (Global.useLastGlideVersion) {
                    RequestOptions requestOptions1 = new RequestOptions();
                    requestOptions1.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    if (Global.useCrossFadeAnimtationGlide) {
                        if (context != null) {
                            Glide.with(context.getApplicationContext()).load(blog.getMediaURL()).apply(requestOptions1).transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.bgImageView);
                        }
                    } else {
                        Glide.with(context.getApplicationContext()).load(blog.getMediaURL()).apply(requestOptions1).into(viewHolder.bgImageView);
                    }

                }
                viewHolder.blogFollowingContainer.setTag(position);
                viewHolder.contestblogTitle.setTag(position);
                viewHolder.blogFollowingContainer.setOnClickListener(onClickListenerBlog);
            }

        } else if (arg0.getItemViewType() == CONTENT_TYPE_WIZARD_CONTENT) {
            // Wizard header: new listeners are set on each bind. The OK tap logs the button's
            // screen location, and both taps reach wizardListener only while interaction is
            // enabled.
            ViewHolderWizardRecommenderHeader viewWizard = (ViewHolderWizardRecommenderHeader) arg0;
            viewWizard.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] viewLocationArray = new int[2];
                    v.getLocationOnScreen(viewLocationArray);
                    LogUtils.showConsoleMessage("Location in wodnow : " + viewLocationArray[0] + " test12: " + viewLocationArray[1]);
                    if (isEnableWizardInteraction()) {
                        if (wizardListener != null) {
                            wizardListener.buttonOkPressed();
                        }
                    }
                }
            });
            viewWizard.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEnableWizardInteraction()) {
                        LogUtils.showConsoleMessage("Click Edit button Pressed Interaction Enable");
                        if (wizardListener != null) {
                            wizardListener.buttonEditPressed();
                        }
                    } else {
                        LogUtils.showConsoleMessage("Click Edit button Pressed Interaction Disable");
                    }
                }
            });
        } else if (arg0.getItemViewType() == CONTENT_TYPE_ADS_CONTENT) {
            // Ad row: the item must be a NativeAd even though getItemViewType only checked for Ad.
            // The text fields come from the ad, and the call-to-action button turns INVISIBLE,
            // keeping its space, when the ad has none. A new AdOptionsView replaces whatever the
            // choices container held.
            final ViewHolderFacebookAd mHolder = (ViewHolderFacebookAd) arg0;
            NativeAd mCurrentAd = (NativeAd) mDataset.get(position);
            MediaView adIconView = mHolder.adIconView;
            TextView tvAdTitle = mHolder.tvAdTitle;
            TextView tvAdBody = mHolder.tvAdBody;
            Button btnCTA = mHolder.btnCTA;
            LinearLayout adChoicesContainer = mHolder.adChoicesContainer;
            NativeAdLayout contentView = mHolder.adContainer_fb;
            MediaView mediaView = mHolder.mediaView;
            TextView sponsorText = mHolder.sponsorLabel;
            TextView tvAdDisclaimerl = mHolder.tvSocial;
            tvAdDisclaimerl.setText(mCurrentAd.getAdSocialContext());
            tvAdTitle.setText(mCurrentAd.getAdvertiserName());
            tvAdBody.setText(mCurrentAd.getAdBodyText());
            btnCTA.setText(mCurrentAd.getAdCallToAction());
            sponsorText.setText(mCurrentAd.getSponsoredTranslation());
            btnCTA.setVisibility(mCurrentAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            AdOptionsView adOptionsView = new AdOptionsView(context, mCurrentAd, contentView);
            if (adChoicesContainer != null) {
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
            }
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(btnCTA);
            clickableViews.add(mediaView);
            // Registers the row with the ad SDK; only the call-to-action button and the media view
            // are passed as clickable.
            mCurrentAd.registerViewForInteraction(mHolder.container, mediaView, adIconView, clickableViews);
        } else if (arg0.getItemViewType() == CONTENT_TYPE_PHOTO) {
            // Photo card. imageHeight stays 0 when the photo has no original dimensions, and that
            // 0 is passed on to the Glide override and to setupHighQuality.
            int imageHeight = 0;
            final Object item = mDataset.get(position);
            final ViewHolder photoViewHolder = (ViewHolder) arg0;
            if (item instanceof Photo) {
                Photo photo = (Photo) item;
                // The latest-likes and latest-awards strips show only when the photo has that
                // info; each strip is filled by its own PhotoContentDataView.
                if (photo.hasLastestInfo()) {
                    photoViewHolder.content_details_view.setVisibility(View.VISIBLE);
                    if (photo.hasLastestLikes()) {
                        photoViewHolder.content_details_likes_view.setVisibility(View.VISIBLE);
                        photoViewHolder.content_details_likes_view.updateLikesInfo(photo, null, position);
                    } else {
                        photoViewHolder.content_details_likes_view.setVisibility(View.GONE);
                    }
                    if (photo.hasLastestAwards()) {
                        photoViewHolder.content_details_awards_view.setVisibility(View.VISIBLE);
                        photoViewHolder.content_details_awards_view.updateAwardsInfo(photo, null, position);
                    } else {
                        photoViewHolder.content_details_awards_view.setVisibility(View.GONE);
                    }
                } else {
                    photoViewHolder.content_details_view.setVisibility(View.GONE);
                }
                boolean isPhotoOwner = false;
                if (photo.isPhotoOwner()) {
                    isPhotoOwner = true;
                }
                LogUtils.showConsoleMessage("Photo id  : " + photo.getID());
                // On Wi-Fi the large image URL replaces the medium one for the first load below.
                String photoMediumURL = photo.getMediumImageStringURL();
                if (Utils.isWifiEnable(context)) {
                    photoMediumURL = photo.getLargeIImageStringURL();
                }
                // Collection button: the gift-done icon once the photo is awarded, the coins icon
                // otherwise, both tinted dark.
                if (photo.isAwarded()) {
                    photoViewHolder.collectionButton.setImageResource(R.drawable.photo_gift_done);
                    photoViewHolder.collectionButton.setColorFilter(ContextCompat.getColor(context, R.color.black_full_dark));
                } else {
                    photoViewHolder.collectionButton.setImageResource(R.drawable.photo_coins_icon);
                    photoViewHolder.collectionButton.setColorFilter(ContextCompat.getColor(context, R.color.black_full_dark));
                }
                // The award button shows the filled liked icon in the liked color when the photo
                // is liked, and the outline icon in dark otherwise.
                if (photo.isLiked()) {
                    photoViewHolder.awardButton.setOnClickListener(onClickListener);
                    photoViewHolder.awardButton.setImageResource(R.drawable.photo_details_liked);
                    photoViewHolder.awardButton.setColorFilter(this.context.getResources().getColor(R.color.photo_liked_filled_color));
                } else {
                    photoViewHolder.awardButton.setOnClickListener(onClickListener);
                    photoViewHolder.awardButton.setImageResource(R.drawable.photo_details_like);
                    photoViewHolder.awardButton.setColorFilter(this.context.getResources().getColor(R.color.black_full_dark));
                }
                // Each clickable view gets this row's position as its tag, because the shared
                // listeners read the row from the tag rather than from the holder.
                photoViewHolder.photoShareButton.setOnClickListener(onClickListener);
                photoViewHolder.photoShareButton.setTag(position);
                photoViewHolder.photoDetailOwnerButton.setOnClickListener(onClickListener);
                photoViewHolder.photoDetailOwnerButton.setTag(position);
                photoViewHolder.photoShareOwnerButton.setOnClickListener(onClickListener);
                photoViewHolder.photoShareOwnerButton.setTag(position);
                photoViewHolder.photoPrintButton.setOnClickListener(onClickListener);
                photoViewHolder.photoPrintButton.setTag(position);
                photoViewHolder.collectionButton.setOnClickListener(onClickListener);
                photoViewHolder.collectionButton.setTag(position);
                boolean isSaved = photo.isPhotoIsCollected();
                photoViewHolder.commentButton.setOnClickListener(onClickListener);
                photoViewHolder.commentButton.setTag(position);
                photoViewHolder.infoImageButton.setOnClickListener(onClickListener);
                photoViewHolder.infoImageButton.setTag(position);
                photoViewHolder.awardButton.setTag(position);
                photoViewHolder.awardButton.setOnLongClickListener(onLongClickListener);
                // The award button carries three listeners: click for the pop and the like, long
                // click for the slider, and the touch handler for the tint, tutorial and drag
                // events.
                photoViewHolder.awardButton.setOnTouchListener(onTouchList);
                // Clearing the transformation method stops any all-caps transformation from the
                // button's style, so the capitalized label shows exactly as set.
                photoViewHolder.followButton.setTransformationMethod(null);
                // Follow state styles the button only outside gallery mode and off the following
                // screen; the label is the capitalized follow or following string.
                if (isGallery) {
                    photoViewHolder.followButton.setVisibility(View.INVISIBLE);
                } else {
                    if (!isFollowingScreen) {
                        photoViewHolder.followButton.setVisibility(View.VISIBLE);
                        photoViewHolder.followButton.setTag(position);
                        photoViewHolder.followButton.setOnClickListener(followButtonListener);
                        if (photo.isFollowing()) {
                            Drawable unwrappedDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.following_user_button, null);
                            photoViewHolder.followButton.setBackground(unwrappedDrawable);
                            photoViewHolder.followButton.setTextColor(this.context.getResources().getColorStateList(R.color.btn_states_color_white_constrant));
                            String textWithFollow = Utils.getCapitalizedText(this.context.getResources().getString(R.string.following_string));
                            photoViewHolder.followButton.setText(textWithFollow);
                            photoViewHolder.followButton.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                        } else {
                            Drawable unwrappedDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.follow_button, null);
                            photoViewHolder.followButton.setBackground(unwrappedDrawable);
                            photoViewHolder.followButton.setTextColor(this.context.getResources().getColorStateList(R.color.btn_states_color_white_constrant));
                            String textWithFollow = Utils.getCapitalizedText(this.context.getResources().getString(R.string.follow_string));
                            photoViewHolder.followButton.setText(textWithFollow);
                            photoViewHolder.followButton.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                        }
                    }
                }
                // Own photos swap the viewer actions (award, like, follow, collection, info,
                // share) for the owner's details, share and print buttons.
                if (isDisplayingMyOwnPhotos || isPhotoOwner) {
                    photoViewHolder.userNameTextView.setText(photo.getUserName());
                    photoViewHolder.userNameTextView.setTextColor(this.context.getResources().getColorStateList(R.color.btn_states_color));
                    photoViewHolder.awardButton.setVisibility(View.GONE);
                    photoViewHolder.likeButton.setVisibility(View.GONE);
                    photoViewHolder.followButton.setVisibility(View.GONE);
                    photoViewHolder.collectionButton.setVisibility(View.GONE);
                    photoViewHolder.photoDetailOwnerButton.setVisibility(View.VISIBLE);
                    photoViewHolder.photoShareOwnerButton.setVisibility(View.VISIBLE);
                    photoViewHolder.photoPrintButton.setVisibility(View.VISIBLE);
                    photoViewHolder.infoImageButton.setVisibility(View.GONE);
                    photoViewHolder.photoShareButton.setVisibility(View.GONE);
                } else {
                    photoViewHolder.photoShareButton.setVisibility(View.VISIBLE);
                    photoViewHolder.awardButton.setVisibility(View.VISIBLE);
                    photoViewHolder.likeButton.setVisibility(View.GONE);
                    // Non-owners get the follow button back unless the adapter is in gallery mode,
                    // even on the following screen, where the block above did not style it.
                    photoViewHolder.followButton.setVisibility(isGallery ? View.INVISIBLE : View.VISIBLE);
                    photoViewHolder.collectionButton.setVisibility(View.VISIBLE);
                    photoViewHolder.photoDetailOwnerButton.setVisibility(View.GONE);
                    photoViewHolder.photoPrintButton.setVisibility(View.GONE);
                    photoViewHolder.photoShareOwnerButton.setVisibility(View.GONE);
                    photoViewHolder.infoImageButton.setVisibility(View.VISIBLE);
                }
                // Joined-contest mode overrides the header. The follow button becomes an edit
                // button wired to editContestButtonListener, the name line shows the contest name,
                // and the avatar loads the contest banner thumbnail as a 100 x 100 circle.
                if (isForJoinedContest()) {
                    String buttonText = this.context.getResources().getString(R.string.mycontest_header_edit_button_text);
                    photoViewHolder.followButton.setText(buttonText);
                    photoViewHolder.followButton.setVisibility(View.VISIBLE);
                    photoViewHolder.followButton.setTag(position);
                    photoViewHolder.followButton.setOnClickListener(editContestButtonListener);
                    photoViewHolder.followButton.setTextColor(this.context.getResources().getColorStateList(R.color.btn_states_color));
                    photoViewHolder.userNameTextView.setText(photo.getContestName());
                    photoViewHolder.userNameTextView.setTextColor(this.context.getResources().getColorStateList(R.color.btn_states_color));
                    String imagURLToReplace = photo.getContestBannerThumbURL();
                    String replacement = "s3.amazonaws.com/photoapp_example/";
                    // The banner URL's host part is rewritten before loading. An empty result
                    // skips the load and leaves the avatar as it was.
                    imagURLToReplace = imagURLToReplace.replaceAll("photoapp.example", replacement);
                    if (!imagURLToReplace.isEmpty()) {
                        if (Global.useLastGlideVersion) {
                            RequestOptions requestOptions5 = new RequestOptions();
                            requestOptions5.priority(com.bumptech.glide.Priority.IMMEDIATE);
                            if (Global.enableCachingGlideImage) {
                                requestOptions5.diskCacheStrategy(DiskCacheStrategy.ALL);
                            } else {
                                requestOptions5.diskCacheStrategy(DiskCacheStrategy.NONE);
                                requestOptions5.skipMemoryCache(true);
                            }
                            requestOptions5.dontAnimate();
                            requestOptions5.override(100, 100);
                            if (Global.usePlaceholderGlide) {
                                if (context != null) {
                                    requestOptions5.placeholder(context.getResources().getDrawable(R.drawable.placeholder_circular));
                                }
                            }
                            requestOptions5.fitCenter();
                            requestOptions5.circleCrop();
                            if (context != null) {
                                Glide.with(context).load(imagURLToReplace).apply(requestOptions5).into(photoViewHolder.avatarImageView);
                            }
                        }
                    }
                } else {
                    // Outside the following screen the header shows the owner's name and avatar;
                    // an empty avatar field loads the bundled default avatar instead.
                    if (!isFollowingScreen) {
                        photoViewHolder.userNameTextView.setText(photo.getUserName());
                        photoViewHolder.userNameTextView.setTextColor(this.context.getResources().getColorStateList(R.color.btn_states_color));
                        // Avatars load at 100 x 100 and are cropped to a circle; the caching and
                        // placeholder choices follow the Global flags.
                        if (!photo.getAvatar().isEmpty()) {
                            if (Global.useLastGlideVersion) {
                                RequestOptions requestOptions3 = new RequestOptions();
                                if (Global.enableCachingGlideImage) {
                                    requestOptions3.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                                } else {
                                    requestOptions3.diskCacheStrategy(DiskCacheStrategy.NONE);
                                    requestOptions3.skipMemoryCache(true);
                                }
                                requestOptions3.dontAnimate();
                                requestOptions3.override(100, 100);
                                if (Global.usePlaceholderGlide) {
                                    if (context != null) {
                                        requestOptions3.placeholder(context.getResources().getDrawable(R.drawable.placeholder_circular));
                                    }
                                }
                                requestOptions3.circleCrop();
                                String avatarURL = photo.getAvatarStringURL();
                                if (!avatarURL.isEmpty()) {
                                    if (Global.useCrossFadeAnimtationGlide) {
                                        if (context != null) {
                                            Glide.with(context).load(avatarURL).apply(requestOptions3).into(photoViewHolder.avatarImageView);
                                        }
                                    } else {
                                        Glide.with(context.getApplicationContext()).load(photo.getAvatarStringURL()).apply(requestOptions3).transition(DrawableTransitionOptions.withCrossFade()).into(photoViewHolder.avatarImageView);
                                    }
                                }
                            }
                        } else {
                            if (Global.useLastGlideVersion) {
                                RequestOptions requestOptions = new RequestOptions();
                                if (Global.enableCachingGlideImage) {
                                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                                } else {
                                    requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                                    requestOptions.skipMemoryCache(true);
                                }
                                requestOptions.dontAnimate();
                                requestOptions.override(100, 100);
                                if (Global.usePlaceholderGlide) {
                                    if (context != null) {
                                        requestOptions.placeholder(context.getResources().getDrawable(R.drawable.placeholder_circular));
                                    }
                                }
                                requestOptions.circleCrop();
                                if (Global.useCrossFadeAnimtationGlide) {
                                    if (context != null) {
                                        Glide.with(context.getApplicationContext()).load(R.drawable.avatar).apply(requestOptions).into(photoViewHolder.avatarImageView);
                                    }
                                } else {
                                    Glide.with(context.getApplicationContext()).load(R.drawable.avatar).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(photoViewHolder.avatarImageView);
                                }

                            }
                        }
                    } else {
                        // On the following screen the header is a spannable built by the Photo,
                        // either freshly (use_spannestring_on_header) or from its stored copy.
                        // LinkTouchMovementMethod makes its spans respond to taps, and a null
                        // spannable leaves the previous text.
                        if (Global.use_spannestring_on_header) {
                            SpannableString photo_header_spannable_temp = photo.getHeaderText(context);
                            if (photo_header_spannable_temp != null) {
                                photoViewHolder.userNameTextView.setText(photo_header_spannable_temp);
                                photoViewHolder.userNameTextView.setMovementMethod(new LinkTouchMovementMethod());
                            }
                        } else {
                            SpannableString photo_header_spannable_temp = photo.getPhoto_header_spannable();
                            if (photo_header_spannable_temp != null) {
                                photoViewHolder.userNameTextView.setText(photo_header_spannable_temp);
                                photoViewHolder.userNameTextView.setMovementMethod(new LinkTouchMovementMethod());
                            }
                        }

                        // Avatar on the following screen: a URL loads that avatar. Without one,
                        // photos whose type Utils.isTypePhotoNormal rejects get the app icon, and
                        // normal photos get the generic avatar.
                        if (!photo.getAvatarStringURL().equals("")) {
                            if (Global.useLastGlideVersion) {
                                RequestOptions requestOptions2 = new RequestOptions();
                                if (Global.enableCachingGlideImage) {
                                    requestOptions2.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                                } else {
                                    requestOptions2.diskCacheStrategy(DiskCacheStrategy.NONE);
                                    requestOptions2.skipMemoryCache(true);
                                }
                                requestOptions2.dontAnimate();
                                requestOptions2.override(100, 100);
                                requestOptions2.priority(com.bumptech.glide.Priority.NORMAL);
                                if (Global.usePlaceholderGlide) {
                                    if (context != null) {
                                        requestOptions2.placeholder(context.getResources().getDrawable(R.drawable.placeholder_circular));
                                    }
                                }
                                requestOptions2.circleCrop();
                                if (context != null) {
                                    {
                                        Glide.with(context.getApplicationContext()).load(photo.getAvatarStringURL()).apply(requestOptions2).into(photoViewHolder.avatarImageView);
                                    }
                                }
                            }
                        } else {
                            if (!Utils.isTypePhotoNormal(photo.getType())) {
                                if (Global.useLastGlideVersion) {
                                    RequestOptions requestOptions3 = new RequestOptions();
                                    if (Global.enableCachingGlideImage) {
                                        requestOptions3.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                                    } else {
                                        requestOptions3.diskCacheStrategy(DiskCacheStrategy.NONE);
                                        requestOptions3.skipMemoryCache(true);
                                    }
                                    requestOptions3.dontAnimate();
                                    requestOptions3.override(100, 100);
                                    if (Global.usePlaceholderGlide) {
                                        if (context != null) {
                                            requestOptions3.placeholder(context.getResources().getDrawable(R.drawable.placeholder_circular));
                                        }
                                    }
                                    requestOptions3.circleCrop();
                                    if (photoViewHolder.currentView != null) {
                                        Glide.with(photoViewHolder.currentView).load(R.drawable.ic_vb_n_icon).apply(requestOptions3).into(photoViewHolder.avatarImageView);
                                    }
                                }
                            } else {
                                if (Global.useLastGlideVersion) {
                                    RequestOptions requestOptions3 = new RequestOptions();
                                    if (Global.enableCachingGlideImage) {
                                        requestOptions3.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                                    } else {
                                        requestOptions3.diskCacheStrategy(DiskCacheStrategy.NONE);
                                        requestOptions3.skipMemoryCache(true);
                                    }
                                    requestOptions3.dontAnimate();
                                    requestOptions3.override(100, 100);
                                    if (Global.usePlaceholderGlide) {
                                        if (context != null) {
                                            requestOptions3.placeholder(context.getResources().getDrawable(R.drawable.placeholder_circular));
                                        }
                                    }
                                    requestOptions3.circleCrop();
                                    if (photoViewHolder.currentView != null) {
                                        Glide.with(photoViewHolder.currentView).load(R.drawable.ic_avatar).apply(requestOptions3).into(photoViewHolder.avatarImageView);
                                    }
                                }
                            }
                        }
                    }

                }
                if (photo.getVbLikes() != null && photo.getVbLikes().length() > 0) {
                    String amountLikes = photo.getVbLikes();
                    if (amountLikes != null && StringUtils.isNumeric(amountLikes)) {
                        Integer.parseInt(amountLikes);
                    }
                }
                // The reactions count is shown as plain text, so 7 emotions shows "7"; the row's
                // visibility is decided further down.
                photoViewHolder.reactionsContent.setOnClickListener(onClickListener);
                photoViewHolder.reactionsContent.setTag(position);
                int totalNumberReactions = photo.getNumberOfEmotions();
                String totalReactionsString = "" + totalNumberReactions;
                photoViewHolder.reactionsTextView.setText(totalReactionsString);

                // The likes count is shown exactly as the Photo stores it.
                photoViewHolder.likersTextView.setText(photo.getVbLikes());
                photoViewHolder.likesContent.setOnClickListener(onClickListener);
                photoViewHolder.likesContent.setTag(position);
                String latesComments = "";
                // Comments preview: with 0, or no count, the row is hidden, and with 1 it shows
                // the latest comment alone. With more it adds a second line, taken from the
                // translated plural string when translation is enabled and from the fixed English
                // format otherwise. For 3 comments that gives the latest comment, a newline and
                // "View 3 comments".
                Integer commentsCount = photo.getCommentsCount() != null ? photo.getCommentsCount().intValue() : 0;
                if (commentsCount > 0) {
                    if (commentsCount == 1) {
                        String stringFormat = "%s";
                        latesComments = String.format(stringFormat, photo.getLatestComment());
                    } else {
                        String totalCommentsString = String.valueOf(photo.getCommentsCount().intValue());
                        String stringFormat = context.getResources().getString(R.string.total_comments_plural);
                        String viewAll = String.format(stringFormat, totalCommentsString);
                        if (Global.enableTranslationApp) {
                            latesComments = photo.getLatestComment() + "\n" + viewAll;
                        } else {
                            stringFormat = "%s\nView %s comments";
                            latesComments = String.format(stringFormat, photo.getLatestComment(), photo.getCommentsCount());
                        }
                    }
                    photoViewHolder.commentsTextView.setText(latesComments);
                    photoViewHolder.commentsContent.setOnClickListener(onClickListener);
                    photoViewHolder.commentsContent.setTag(position);
                } else {
                    photoViewHolder.commentsContent.setVisibility(View.GONE);
                }

                if (photo.getAwardsCount() != null && photo.getAwardsCount().length() > 0) {
                    String awardCount = photo.getAwardsCount();
                    if (awardCount != null && StringUtils.isNumeric(awardCount)) {
                        Integer.parseInt(awardCount);
                    }
                }
                // The awards count is shown as stored, and the row's position tag goes on the
                // awards area for the awards screen.
                photoViewHolder.awardsContent.setTag(position);
                photoViewHolder.awardsContent.setOnClickListener(onClickListener);
                photoViewHolder.awardsTextView.setText(photo.getAwardsCount());

                // Scales the photo to the screen width: ratio = screenWidth / originalWidth and
                // height = originalHeight * ratio. A 4000 x 3000 landscape photo on a 1080 px
                // screen gives a ratio of 0.27 and a height of 810.
                int screenWidth = this.mScreenWidth;
                if (!photo.getOriginalWidth().isEmpty() && !photo.getOriginalHeight().isEmpty()) {
                    String stringWidth = photo.getOriginalWidth();
                    float fWidth = 1f;
                    // A dimension that cannot be parsed stays 1, so a bad width makes the ratio
                    // equal to the raw screen width.
                    try {
                        fWidth = stringWidth != null ? Float.parseFloat(photo.getOriginalWidth()) : 1f;
                    } catch (NumberFormatException e) {
                    }

                    String sHeight = photo.getOriginalHeight();

                    float fHeight = 1f;
                    try {
                        fHeight = sHeight != null ? Float.parseFloat(photo.getOriginalHeight()) : 1f;
                    } catch (NumberFormatException e) {
                    }

                    float ratio = ((float) screenWidth / fWidth);

                    // Portrait photos taller than three quarters of the screen are cut to 80%. A
                    // 3000 x 4000 photo on a 1080 x 1800 screen gives 1440, which is over the 1350
                    // limit ((1800 / 4) * 3 with integer division), so the height becomes 1152.
                    // Both image views use CENTER_CROP to fill the shorter box.
                    if (photo.isPortraitImage()) {
                        float heightNew = fHeight * ratio;
                        int newHeight = (int) heightNew;
                        float aHeightComputed = mScreenHeight != 0 ? (mScreenHeight / 4) * 3 : (1 / 4) * 3;
                        if (newHeight > aHeightComputed) {
                            //we need to adjust the size
                            newHeight = (int) (newHeight * 0.8);
                        }
                        imageHeight = newHeight;
                        photoViewHolder.photoDetailsImageView.getLayoutParams().height = newHeight;
                        photoViewHolder.photoDetailsImageViewBG.getLayoutParams().height = newHeight;
                        photoViewHolder.photoDetailsImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        photoViewHolder.photoDetailsImageViewBG.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        // Landscape photos keep the full computed height with no cap.
                        float heightNew = fHeight * ratio;
                        imageHeight = (int) heightNew;
                        photoViewHolder.photoDetailsImageView.getLayoutParams().height = (int) heightNew;
                        photoViewHolder.photoDetailsImageViewBG.getLayoutParams().height = (int) heightNew;
                        photoViewHolder.photoDetailsImageViewBG.setScaleType(ImageView.ScaleType.FIT_XY);
                        photoViewHolder.photoDetailsImageViewBG.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }
                // The image's row goes in its own tag id, which the image-tap branch of
                // onClickListener reads.
                photoViewHolder.photoDetailsImageView.setTagId(position);
                // A new TouchGesture is built on each bind for this image, photo and heart icon,
                // and it replaces the image's earlier touch listener.
                tGesture = new TouchGesture(context, photoViewHolder.photoDetailsImageView, this, photoViewHolder.heart, photo);
                photoViewHolder.photoDetailsImageView.setOnTouchListener(tGesture);


                // First load of the photo at the computed size and high priority, skipped when
                // Global.betterPerformance is on. When caching is enabled, the disk cache keeps
                // both the source and the decoded data.
                if (Global.useLastGlideVersion) {
                    if (!Global.betterPerformance) {
                        RequestOptions requestOptions3 = new RequestOptions();
                        if (Global.enableCachingGlideImage) {
                            requestOptions3.diskCacheStrategy(DiskCacheStrategy.ALL);
                        } else {
                            requestOptions3.diskCacheStrategy(DiskCacheStrategy.NONE);
                            requestOptions3.skipMemoryCache(true);
                        }
                        requestOptions3.override(screenWidth, imageHeight);
                        requestOptions3.priority(com.bumptech.glide.Priority.HIGH);
                        if (Global.usePlaceholderGlide) {
                            if (context != null) {
                                requestOptions3.placeholder(context.getResources().getDrawable(R.drawable.placeholder_rect_gray_220));
                            }
                        }


                        if (Global.useCrossFadeAnimtationGlide) {
                            if (photoViewHolder.currentView != null) {
                                Glide.with(photoViewHolder.currentView).load(photoMediumURL).thumbnail(Global.thumbnailGlidePercentage).apply(requestOptions3).into(photoViewHolder.photoDetailsImageView);
                            }
                        } else {
                            requestOptions3.dontAnimate();

                            Glide.with(photoViewHolder.currentView).load(photoMediumURL).apply(requestOptions3).transition(DrawableTransitionOptions.withCrossFade()).into(photoViewHolder.photoDetailsImageView);
                        }
                    }
                }
                // Starts the large-image load into the same image view. Glide keeps one request
                // per target, so this load replaces the one started above.
                setupHighQuality(photo, photoViewHolder, imageHeight, screenWidth);
                // Title taps are wired only off the following screen, but the tag is refreshed on
                // every bind.
                if (isFollowingScreen == false) {
                    photoViewHolder.photoDetailsTitleContent.setOnClickListener(onClickListener);
                }
                photoViewHolder.photoDetailsTitleContent.setTag(position);

                // Owner cards show the divider, hide reactions and move the comment button to the
                // left edge. Other cards hide all four stats rows again, including the comments
                // row filled above, and give the comment button a 15 dp start margin.
                if (isDisplayingMyOwnPhotos || isPhotoOwner) {
                    photoViewHolder.userNameTextView.setText(photo.getUserName());
                    photoViewHolder.reactionsContent.setVisibility(View.GONE);
                    photoViewHolder.dividerLineView.setVisibility(View.VISIBLE);
                    if (photoViewHolder.commentButton != null) {
                        final ViewGroup.LayoutParams lpView = photoViewHolder.commentButton.getLayoutParams();
                        if (lpView instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) lpView).leftMargin = 0;
                            ((ViewGroup.MarginLayoutParams) lpView).setMarginStart(0);
                            photoViewHolder.commentButton.requestLayout();
                        }
                    }
                } else {
                    photoViewHolder.awardsContent.setVisibility(View.GONE);
                    photoViewHolder.likesContent.setVisibility(View.GONE);
                    photoViewHolder.reactionsContent.setVisibility(View.GONE);
                    photoViewHolder.commentsContent.setVisibility(View.GONE);
                    photoViewHolder.dividerLineView.setVisibility(View.GONE);
                    photoViewHolder.dividerLineView.setVisibility(View.INVISIBLE);
                    photoViewHolder.bottomSpaceView.setVisibility(View.VISIBLE);
                    if (photoViewHolder.commentButton != null) {
                        int spaceReset = 15;
                        // dpToPx converts 15 dp to pixels, for example 45 px at density 3; a
                        // result of 0 leaves the margin alone.
                        int spaceDp = Utils.dpToPx(spaceReset, context);
                        if (spaceDp > 0) {
                            final ViewGroup.LayoutParams lpView = photoViewHolder.commentButton.getLayoutParams();
                            if (lpView instanceof ViewGroup.MarginLayoutParams) {
                                ((ViewGroup.MarginLayoutParams) lpView).leftMargin = spaceDp;
                                ((ViewGroup.MarginLayoutParams) lpView).setMarginStart(spaceDp);
                                photoViewHolder.commentButton.requestLayout();
                            }
                        }
                    }
                }

                if (isDisplayingMyOwnPhotos || isPhotoOwner) {
                    int sizeDp = 30;
                    sizeDp = Utils.dpToPx(sizeDp, context);
                }
            } else if (item instanceof BlogRecommended) {
                LogUtils.showConsoleMessage("set information for the blog");
            }
        }
    }


    @Override
    public int getItemCount() {
        // Every element of the list is one row, including ads, headers and placeholders.
        return mDataset.size();
    }

    /**
     * Horizontal header of contest items. The list starts at height 0; the constructor fetches the
     * photos waiting for votes and then the user's rank entries, and displayContent expands the
     * list once there are items. It needs a parent fragment for its divider decoration and its
     * adapter.
     */
    public class HeaderVoteSubmistionsHolder extends RecyclerView.ViewHolder {
        ContestHeaderAdapter headerAdapter;
        RecyclerView headerRecyclerView;
        RelativeLayout headerContainerView;
        /**
         * This holder's own items, which the header adapter is refreshed from: vote photos first,
         * with ranks appended after them.
         */
        private ArrayList<Object> n_source_items = new ArrayList<Object>();

        public HeaderVoteSubmistionsHolder(View itemView) {
            super(itemView);
            this.headerContainerView = (RelativeLayout) itemView.findViewById(R.id.header_container_view);
            this.headerRecyclerView = (RecyclerView) itemView.findViewById(R.id.header_contest_recyclerview);
            headerContainerView = (RelativeLayout) itemView.findViewById(R.id.header_container_view);
            if (headerRecyclerView != null) {
                LinearLayoutManagerWrapper mLayoutManager = new LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false);
                headerRecyclerView.setLayoutManager(mLayoutManager);
                VerticalDividerItemDecoration horizontalDecoration = new VerticalDividerItemDecoration.Builder(parentFragment.getActivity())
                        .color(Color.TRANSPARENT)
                        .build();
                headerRecyclerView.addItemDecoration(horizontalDecoration);

                // The shared static list is emptied before it is handed to the new header adapter.
                mSourceDataHeader.clear();

                headerAdapter = new ContestHeaderAdapter(mSourceDataHeader, parentFragment.getActivity(), parentFragment,
                        new BrowseListener() {
                            @Override
                            public void openBrowserCateogory(ContestCategory category) {
                                openBrowseDetailCategory(category);
                            }

                            @Override
                            public void openBrowserType(String typeString, ArrayList<?> list) {
                            }
                        });
                headerRecyclerView.setAdapter(headerAdapter);
                // Height 0 keeps the header collapsed until data arrives.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
                headerRecyclerView.setLayoutParams(layoutParams);
                getData();
                // Adds an overscroll bounce to the horizontal list.
                OverScrollDecoratorHelper.setUpOverScroll(headerRecyclerView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            }
        }

        /**
         * Switches the list from height 0 to WRAP_CONTENT so the loaded items show.
         */
        public void displayContent() {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (headerContainerView != null) {
                if (headerRecyclerView != null) {
                    headerRecyclerView.setLayoutParams(layoutParams);
                }
            }
        }

        /**
         * Starts the request chain from a new thread; the results reach processVoteData and
         * processData through the networking callbacks.
         */
        public void getData() {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    getPhotosReadyForVote();
                }
            });
            t.start();
        }


        /**
         * First request of the chain, forced to the network. A response with a data object goes to
         * processVoteData, which then asks for the ranks. With no data object, or on a network
         * error, it clears the shared list and asks for the ranks directly. An exception during
         * that handling clears the list without a further request from here.
         */
        public void getPhotosReadyForVote() {
            String url_photos_vote = "https://www.photoapp.example/user/contests/submissions/vote?output=json&rank=1";
            final String finalUrlString = Utils.getWebserviceUrlWithBase(url_photos_vote);
            ANRequest.GetRequestBuilder builderRequest = new ANRequest.GetRequestBuilder(finalUrlString);
            ANRequest getRequest = (ANRequest) builderRequest.setCacheControl(CacheControl.FORCE_NETWORK).setTag("getPhotosForVotetData").setPriority(Priority.MEDIUM).build();
            getRequest.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONObject jsonData = response.optJSONObject("data");
                        if (jsonData != null) {
                            processVoteData(jsonData);
                        } else {
                            if (mSourceDataHeader != null) {
                                mSourceDataHeader.clear();
                            }
                            getPhotosSubmitted();
                            handleError();
                        }
                    } catch (Exception eXC) {
                        if (mSourceDataHeader != null) {
                            mSourceDataHeader.clear();
                        }
                        handleError();
                    }
                }

                @Override
                public void onError(ANError error) {
                    if (mSourceDataHeader != null) {
                        mSourceDataHeader.clear();
                    }
                    getPhotosSubmitted();
                }
            });
        }

        /**
         * Second request, forced to the network. A data object goes to processData, a missing
         * object or an exception calls handleError, and a network error is ignored.
         */
        public void getPhotosSubmitted() {
            String url = "https://www.photoapp.example/user/stats/topclass?output=json" + "&rank=1";
            final String finalUrlString = Utils.getWebserviceUrlWithBase(url);
            ANRequest.GetRequestBuilder builderRequest = new ANRequest.GetRequestBuilder(finalUrlString);
            ANRequest getRequest = (ANRequest) builderRequest.setCacheControl(CacheControl.FORCE_NETWORK).setTag("getRankContestData").setPriority(Priority.MEDIUM).build();
            getRequest.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONObject jsonData = response.optJSONObject("data");
                        if (jsonData != null) {
                            processData(jsonData);
                        } else {
                            handleError();
                        }
                    } catch (Exception eXC) {
                        handleError();
                    }
                }

                @Override
                public void onError(ANError error) {
                }
            });

        }

        /**
         * Builds a Rank from each entry of "topclass", sorts the ranks oldest first with byDate
         * and appends them to n_source_items after any vote photos: 2 vote photos and 3 ranks give
         * 5 items. The UI update is posted through hander, which runs it on the looper of the
         * thread that built the adapter.
         */
        private void processData(JSONObject jsonData) {
            if (jsonData != null) {
                if (mSourceDataHeader != null) {
                    mSourceDataHeader.clear();
                }
                JSONArray jsonArray = jsonData.optJSONArray("topclass");
                ArrayList<Object> dataList = new ArrayList<>();
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {
                        //Here we are looping through our JSON array and getting individual JSON data
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject rankData = jsonArray.optJSONObject(i);
                            Rank rank = new Rank(rankData);
                            dataList.add(rank);
                        }
                    }
                    Collections.sort(dataList, byDate);
                    if (dataList != null) {
                        if (dataList.size() > 0) {
                            n_source_items.addAll(dataList);
                        }
                    }
                }
                // Refreshes the header adapter, and expands the list only when there is at least
                // one item; an empty result leaves its height unchanged.
                hander.post(new Runnable() {
                    public void run() {
                        headerAdapter.refreshData(n_source_items);
                        if (n_source_items.size() > 0) {
                            displayContent();
                        }
                    }
                });
            }
        }

        /**
         * Clears the shared list and this holder's items, adds a PhotoVoteState for each
         * "voting_photos" entry, then chains to getPhotosSubmitted so the ranks are appended after
         * these.
         */
        private void processVoteData(JSONObject jsonData) {
            if (jsonData != null) {
                if (mSourceDataHeader != null) {
                    mSourceDataHeader.clear();
                }
                if (n_source_items != null) {
                    n_source_items.clear();
                }
                JSONArray jsonArray = jsonData.optJSONArray("voting_photos");
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {
                        //Here we are looping through our JSON array and getting individual JSON data
                        for (int i = 0; i < jsonArray.length(); i++) {
                            //Getting the individual photo data from our loop
                            JSONObject photoData = jsonArray.optJSONObject(i);
                            PhotoVoteState photo = new PhotoVoteState(photoData);
                            n_source_items.add(photo);
                        }
                    }
                }
                getPhotosSubmitted();
            }
        }

        /**
         * Runs the whole two-request chain again.
         */
        public void refreshContestData() {
            getData();
        }

        /**
         * Returns at once, so the error paths leave the header as it is, still collapsed if
         * nothing had loaded.
         */
        public void handleError() {
            return;
        }
    }

    /**
     * Opens the browse screen for a category picked in the header, and ignores null. It starts
     * through the parent fragment, so the result comes back to that fragment with the contest
     * request code.
     */
    private void openBrowseDetailCategory(ContestCategory contestCategory2) {
        if (contestCategory2 == null) {
            return;
        }

        {

            Intent myIntent = new Intent(context, BrowseContestCategoryActivity.class);
            myIntent.putExtra(BrowseContestCategoryActivity.kContestCategorySelected, contestCategory2);
            parentFragment.startActivityForResult(myIntent, BrowseContestCategoryActivity.BROWSE_BY_CATEGORY_ACTIVITY_REQUEST_CODE_FROM_CONTEST);
        }
    }

    /**
     * Needs the parent fragment to be attached to a ViewBugActivity; otherwise the tap does
     * nothing.
     */
    private void ViewMoreButtonPressed() {
        if (parentFragment != null) {
            FragmentActivity activity = parentFragment.getActivity();
            if (activity instanceof ViewBugActivity) {
                ((ViewBugActivity) activity).showUpgradeScreen();
            }
        }
    }

    /**
     * Stores the given image in the Photo as PNG bytes. Both arguments must be non-null or nothing
     * happens. The work runs on the main thread through AsyncJob, and the drawable's current state
     * must be a BitmapDrawable for the cast.
     */
    public void updatePhoto(final Photo currentPhoto, final BitmapDrawable resource) {
        if (currentPhoto != null && resource != null) {
            AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                @Override
                public void doInUIThread() {
                    LogUtils.showConsoleMessage("Save on Main Thread");
                    Drawable drawable = resource.getCurrent();
                    Bitmap finalBits = ((BitmapDrawable) drawable).getBitmap();
                    byte[] data = getBitmapDataPhoto(finalBits);
                    currentPhoto.setPhotoBmp(data);
                }
            });
        }
    }


    /**
     * Lets the Photo at position update itself from JSON. The item must be a Photo, and no notify
     * call is made, so the caller must refresh the row.
     */
    public void updateData(JSONObject data, int position) {
        Photo mp = (Photo) mDataset.get(position);
        mp.fullUpdateData(data);
    }

    /**
     * Sends the follow request for userID and forces it past the cache. Both callbacks are empty,
     * so the reply does not change the local flag set by followButtonListener.
     */
    public void FollowByUserID(String userID) {
        String url = "https://www.photoapp.example/user/follow/" + userID + "?output=json";
        final String finalUrlString = Utils.getWebserviceUrlWithBase(url);
        ANRequest.GetRequestBuilder builderRequest = new ANRequest.GetRequestBuilder(finalUrlString);
        ANRequest getRequest = (ANRequest) builderRequest.setCacheControl(CacheControl.FORCE_NETWORK).setTag("test").setPriority(Priority.MEDIUM).build();
        getRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
            }

            @Override
            public void onError(ANError error) {
            }
        });
    }

    /**
     * Same as FollowByUserID, but for the unfollow endpoint.
     */
    public void UnFollowByUserID(String userID) {
        String url = "https://www.photoapp.example/user/unfollow/" + userID + "?output=json";
        final String finalUrlString = Utils.getWebserviceUrlWithBase(url);
        ANRequest.GetRequestBuilder builderRequest = new ANRequest.GetRequestBuilder(finalUrlString);
        ANRequest getRequest = (ANRequest) builderRequest.setCacheControl(CacheControl.FORCE_NETWORK).setTag("test").setPriority(Priority.MEDIUM).build();
        getRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
            }

            @Override
            public void onError(ANError error) {
            }
        });
    }

    /**
     * Refreshes a visible photo card in place without a full rebind, so its images are not
     * reloaded. Only a found photo holder whose item is a Photo is touched, and a null
     * RecyclerView falls back to notifyItemChanged. Unlike onBindViewHolder, this shows the stats
     * rows to owners when their counts are above 0.
     */
    public void refreshContentOnCell(int position, RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.ViewHolder foundHolder = recyclerView.findViewHolderForAdapterPosition(position);
            if (foundHolder instanceof ViewHolder) {
                ViewHolder photoViewHolder = (ViewHolder) foundHolder;
                Object item = getItem(position);
                if (item instanceof Photo) {
                    Photo photo = (Photo) item;
                    // Awarded but not liked shows the outline icon in the liked color, liked shows
                    // the filled icon, and anything else shows the outline icon in dark.
                    if (photo.isAwarded() && !photo.isLiked()) {
                        photoViewHolder.awardButton.setImageResource(R.drawable.photo_details_like);
                        photoViewHolder.awardButton.setColorFilter(context.getResources().getColor(R.color.photo_liked_filled_color));
                    } else if (photo.isLiked()) {
                        photoViewHolder.awardButton.setImageResource(R.drawable.photo_details_liked);
                        photoViewHolder.awardButton.setColorFilter(context.getResources().getColor(R.color.photo_liked_filled_color));
                    } else {
                        photoViewHolder.awardButton.setImageResource(R.drawable.photo_details_like);
                        photoViewHolder.awardButton.setColorFilter(context.getResources().getColor(R.color.black_full_dark));
                    }
                    if (photo.hasLastestInfo()) {
                        photoViewHolder.content_details_view.setVisibility(View.VISIBLE);
                        if (photo.hasLastestLikes()) {
                            photoViewHolder.content_details_likes_view.setVisibility(View.VISIBLE);
                            photoViewHolder.content_details_likes_view.updateLikesInfo(photo, null, position);
                        } else {
                            photoViewHolder.content_details_likes_view.setVisibility(View.GONE);
                        }
                        if (photo.hasLastestAwards()) {
                            photoViewHolder.content_details_awards_view.setVisibility(View.VISIBLE);
                            photoViewHolder.content_details_awards_view.updateAwardsInfo(photo, null, position);
                        } else {
                            photoViewHolder.content_details_awards_view.setVisibility(View.GONE);
                        }
                    } else {
                        photoViewHolder.content_details_view.setVisibility(View.GONE);
                    }

                    photoViewHolder.reactionsContent.setOnClickListener(onClickListener);
                    photoViewHolder.reactionsContent.setTag(position);
                    int totalNumberReactions = photo.getNumberOfEmotions();
                    String totalReactionsString = "" + totalNumberReactions;
                    photoViewHolder.reactionsTextView.setText(totalReactionsString);
                    // Reactions show only for own photos that have at least one reaction.
                    if (!isDisplayingMyOwnPhotos && !photo.isPhotoOwner()) {
                        photoViewHolder.reactionsContent.setVisibility(View.GONE);
                    } else if (totalNumberReactions > 0) {
                        photoViewHolder.reactionsContent.setVisibility(View.VISIBLE);
                    } else {
                        photoViewHolder.reactionsContent.setVisibility(View.GONE);
                    }

                    // StringUtils.isNumeric accepts digits only. So "12" gives 12 and shows the
                    // likes row for an owner, while "1.5", "-1" or "1k" leave the count at 0 and
                    // hide the row.
                    int numberLikes = 0;
                    if (photo.getVbLikes() != null && photo.getVbLikes().length() > 0) {
                        String amountLikes = photo.getVbLikes();
                        if (amountLikes != null && StringUtils.isNumeric(amountLikes)) {
                            numberLikes = Integer.parseInt(amountLikes);
                        }
                    }
                    photoViewHolder.likersTextView.setText(photo.getVbLikes());
                    photoViewHolder.likesContent.setOnClickListener(onClickListener);
                    photoViewHolder.likesContent.setTag(position);
                    if (!isDisplayingMyOwnPhotos && !photo.isPhotoOwner()) {
                        photoViewHolder.likesContent.setVisibility(View.GONE);
                    } else if (numberLikes > 0) {
                        photoViewHolder.likesContent.setVisibility(View.VISIBLE);
                    } else {
                        photoViewHolder.likesContent.setVisibility(View.GONE);
                    }

                    String latesComments = "";
                    Integer commentsCount = photo.getCommentsCount() != null ? photo.getCommentsCount().intValue() : 0;
                    // Comments row: visible for owners and hidden for others; the text follows the
                    // same one-versus-several rule as in binding.
                    if (commentsCount > 0) {
                        if (!isDisplayingMyOwnPhotos && !photo.isPhotoOwner()) {
                            photoViewHolder.commentsContent.setVisibility(View.GONE);
                        } else {
                            photoViewHolder.commentsContent.setVisibility(View.VISIBLE);
                        }
                        if (commentsCount == 1) {
                            String stringFormat = "%s";
                            latesComments = String.format(stringFormat, photo.getLatestComment());
                        } else {
                            String totalCommentsString = String.valueOf(photo.getCommentsCount().intValue());
                            String stringFormat = context.getResources().getString(R.string.total_comments_plural);
                            String viewAll = String.format(stringFormat, totalCommentsString);
                            if (Global.enableTranslationApp) {
                                latesComments = photo.getLatestComment() + "\n" + viewAll;
                            } else {
                                stringFormat = "%s\nView %s comments";
                                latesComments = String.format(stringFormat, photo.getLatestComment(), photo.getCommentsCount());
                            }
                        }
                        photoViewHolder.commentsTextView.setText(latesComments);
                        photoViewHolder.commentsContent.setOnClickListener(onClickListener);
                        photoViewHolder.commentsContent.setTag(position);
                    } else {
                        photoViewHolder.commentsContent.setVisibility(View.GONE);
                    }

                    // The awards count is parsed as for likes. The awards row's visibility changes
                    // only for owners, and other cards keep whatever they had.
                    int numberAwards = 0;
                    if (photo.getAwardsCount() != null && photo.getAwardsCount().length() > 0) {
                        String awardCount = photo.getAwardsCount();
                        if (awardCount != null && StringUtils.isNumeric(awardCount)) {
                            numberAwards = Integer.parseInt(awardCount);
                        }
                    }
                    photoViewHolder.awardsContent.setTag(position);
                    photoViewHolder.awardsContent.setOnClickListener(onClickListener);
                    photoViewHolder.awardsTextView.setText(photo.getAwardsCount());
                    if (isDisplayingMyOwnPhotos || photo.isPhotoOwner()) {
                        if (numberAwards > 0) {
                            photoViewHolder.awardsContent.setVisibility(View.VISIBLE);
                        } else {
                            photoViewHolder.awardsContent.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            notifyItemChanged(position);
        }
    }

    /**
     * Plays the saved or removed notice on a visible photo card. Rows that are not visible are
     * rebound instead, and a null RecyclerView does nothing.
     */
    public void refreshUpdateCollectionContentOnCell(int position, boolean isCollected, RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.ViewHolder foundHolder = recyclerView.findViewHolderForAdapterPosition(position);
            if (foundHolder instanceof ViewHolder) {
                getItem(position);
                ((ViewHolder) foundHolder).collectionActionAnimation(isCollected);
            } else {
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Marks the row's Photo as awarded and plays the gift pop on a visible card. Otherwise the row
     * is rebound so it picks up its state, and a null RecyclerView does nothing.
     */
    public void refreshUpdateGiftAwardsOnCell(int position, boolean isAwarded, RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.ViewHolder foundHolder = recyclerView.findViewHolderForAdapterPosition(position);
            if (foundHolder instanceof ViewHolder) {
                Object item = getItem(position);
                if (item instanceof Photo) {
                    ((Photo) item).setAwarded(Boolean.TRUE);
                }
                ((ViewHolder) foundHolder).giftBoxEffect();
            } else {
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Replaces each URLSpan with a URLSpanNoUnderline over the same start and end, keeping the
     * link target but dropping the underline.
     */
    public void removeUnderlines(Spannable spannable) {
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            spannable.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
        }
    }


    /**
     * **************************************************************************************************************
     * MARK: Public methods
     * **************************************************************************************************************
     */
    public void addStack(Object item) {
        // Appends one item and announces it at the old size, so a list of 5 inserts at position 5.
        int insertedPosition = mDataset.size();
        mDataset.add(item);
        notifyItemInserted(insertedPosition);
    }

    /**
     * position must be between 0 and the current size, or the list throws.
     */
    public void add(int position, Object item) {
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Positions at or past the end are ignored; the upper bound is the only check made.
     */
    public void deletePhotoWithIndex(int position) {
        if (position < mDataset.size()) {
            mDataset.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Appends a page and announces only the new range, so 20 items plus 10 inserts positions 20 to
     * 29. When Global.avoidCrashOnItemsRecyclerView is set, an exception from the range notify
     * falls back to a full refresh.
     */
    public void addMore(ArrayList<?> mDatasetMore) {
        int initialCount = mDataset.size();
        mDataset.addAll(mDatasetMore);
        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemRangeInserted(initialCount, mDatasetMore.size());
            } catch (Exception eXC) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemRangeInserted(initialCount, mDatasetMore.size());
        }
    }

    /**
     * Empties the list itself, which is also the caller's list, and refreshes every row.
     */
    public void clear() {
        mDataset.clear();
        notifyDataSetChanged();
    }

    /**
     * Call this with false once a requested page has been added; until then onBindViewHolder will
     * not ask for more.
     */
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        this.onLoadMoreListener = l;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    /**
     * Events posted before this call carry an empty receiver id.
     */
    public void setReceiverId(String recID) {
        this.receiverId = recID;
    }

    public void setContestID(String contestID) {
        this.contestID = contestID;
    }

    /**
     * Takes effect on each row's next bind; visible rows keep their current buttons until they are
     * rebound.
     */
    public void setIsGallery(boolean newO) {
        this.isGallery = newO;
    }

    /**
     * Finds the item by equals and removes the first match.
     */
    public void remove(Photo item) {
        int position = mDataset.indexOf(item);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Overwrites the item at position and rebinds that row; the position must already exist.
     */
    public void replace(int position, Object item) {
        mDataset.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * Writes only when position is inside the list, but notifies the row either way.
     */
    public void replaceItem(Photo mPhoto, int position) {
        int size = mDataset.size();
        if (mDataset.size() > position) {
            mDataset.set(position, mPhoto);
        }
        notifyItemChanged(position);
    }

    /**
     * Returns the item only when it is a Photo; other classes, and positions past the end, give
     * null. A negative position still reaches mDataset.get and throws.
     */
    public Object getItem(int position) {
        if (position <= mDataset.size() - 1) {
            Object item = mDataset.get(position);
            if (item instanceof Photo) {
                return (Photo) item;
            }
        }
        return null;
    }


    /**
     * Swaps the list reference without notifying, so the caller must call a notify method.
     */
    public ArrayList<Object> setDataList(ArrayList<Object> data) {
        this.mDataset = data;
        return mDataset;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Object> getDataList() {
        return mDataset;
    }

    public boolean isAvoidRefreshPhoto() {
        return avoidRefreshPhoto;
    }

    public void setAvoidRefreshPhoto(boolean avoidRefreshPhoto) {
        this.avoidRefreshPhoto = avoidRefreshPhoto;
    }

    public void setReceiverCurrentBitmap(Bitmap photo) {
        receiverCurrentBitmap = photo;
    }

    public Bitmap getReceiverCurrentBitmap() {
        return this.receiverCurrentBitmap;
    }

    public boolean getIsGallery() {
        return isGallery;
    }

    public boolean isDisplayingMyOwnPhotos() {
        return isDisplayingMyOwnPhotos;
    }

    /**
     * Like the other mode setters, this takes effect only when rows are next bound.
     */
    public void setDisplayingMyOwnPhotos(boolean displayingMyOwnPhotos) {
        isDisplayingMyOwnPhotos = displayingMyOwnPhotos;
    }

    public boolean isFollowingScreen() {
        return isFollowingScreen;
    }

    public void setFollowingScreen(boolean followingScreen) {
        isFollowingScreen = followingScreen;
    }

    public boolean isForJoinedContest() {
        return isForJoinedContest;
    }

    public void setIsJoinedContest(boolean forJoinedContest) {
        isForJoinedContest = forJoinedContest;
    }

    public boolean isEnableWizardInteraction() {
        return enableWizardInteraction;
    }

    public void setEnableWizardInteraction(boolean enableWizardInteraction) {
        this.enableWizardInteraction = enableWizardInteraction;
    }

    public OnWizardCommunicationListener getWizardListener() {
        return wizardListener;
    }

    public void setWizardListener(OnWizardCommunicationListener wizardListener) {
        this.wizardListener = wizardListener;
    }


    public boolean isLoading() {
        return isLoading;
    }

    public boolean isMoreDataAvailable() {
        return isMoreDataAvailable;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public String getMyLocalKey() {
        return myLocalKey;
    }

    public void setMyLocalKey(String myLocalKey) {
        this.myLocalKey = myLocalKey;
    }

    /**
     * Saves the whole dataset into the "viewBug" preferences under myLocalKey: the old value is
     * removed, the serialized list is put, and apply writes it in the background. If serialization
     * fails, the key ends up removed. The pressed view's context must be a FragmentActivity for
     * the cast.
     */
    public void commitLocalChanges(View pressedView) {
        if (mDataset != null && (FragmentActivity) pressedView.getContext() != null) {
            SharedPreferences pref = ((FragmentActivity) pressedView.getContext()).getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(myLocalKey);
            try {
                setDataList(mDataset);
                editor.putString(myLocalKey, ObjectSerializer.serialize(mDataset));
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            editor.apply();
        }
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality value 100 has no effect. Any
     * failure returns null instead of throwing.
     */
    public byte[] getBitmapDataPhoto(Bitmap mPhoto) {
        byte[] data = null;
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            mPhoto.compress(Bitmap.CompressFormat.PNG, 100, stream);
            data = stream.toByteArray();
            stream.close();
        } catch (Exception eXC) {
            return null;
        }
        return data;
    }

    /**
     * Second half of the award pop. It switches to the liked icon in the liked color, shrinks the
     * button back to 1.0 over animation_duration after a 10 ms delay, and then posts the like
     * event. Views other than ImageButton get neither the animation nor the event.
     */
    private void scaleDownAnimation(final View v) {
        if (v instanceof ImageButton) {
            ImageButton theImageButton = (ImageButton) v;
            theImageButton.setImageResource(R.drawable.photo_details_liked);
            theImageButton.setColorFilter(ContextCompat.getColor(context, R.color.photo_liked_filled_color));
            v.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(animation_duration)
                    .setStartDelay(10).withEndAction(new Runnable() {
                @Override
                public void run() {
                    executeViewActionAward(v);
                }
            }).start();

        }
    }

    /**
     * Posts the like event with the button's getRelativeTop value and the row index from its tag.
     */
    private void executeViewActionAward(View currentView) {
        AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
        event.receiverID = receiverId;
        event.activityID = ViewBugActivity.VIEWBUG_LIKE_PHOTO;
        event.yPosition = ScreenUnitTools.getRelativeTop(currentView);
        event.indexeSelected = (int) currentView.getTag();
        EventBus.getDefault().post(event);
    }

    /**
     * Loads the large image into the card's image view at high priority, with the caching and
     * placeholder choices taken from the Global flags.
     */
    private void setupHighQuality(final Photo photo, final ViewHolder mHolder, final int imageHeight, final int screenWidth) {
        String mediumImageURL = photo.getMediumImageStringURL();
        if (Utils.isWifiEnable(context)) {
            photo.getLargeIImageStringURL();
        }
        String largeImageURL = photo.getLargeIImageStringURL();
        RequestOptions requestOptions = new RequestOptions();
        if (Global.enableCachingGlideImage) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestOptions.skipMemoryCache(true);
        }
        // Both override sides are the screen width in pixels, so the request is square.
        requestOptions.override(screenWidth, screenWidth);
        requestOptions.dontAnimate();
        if (Global.usePlaceholderGlide) {
            if (context != null) {
                requestOptions.placeholder(context.getResources().getDrawable(R.drawable.placeholder_rect_gray_220));
            }
        }
        requestOptions.priority(com.bumptech.glide.Priority.HIGH);
        // With the cross-fade flag on, a thumbnail at Global.thumbnailGlidePercentage of the full
        // size shows first while the full image loads; the holder's view must not be null.
        if (Global.useCrossFadeAnimtationGlide) {
            if (mHolder.currentView != null) {
                Glide.with(mHolder.currentView).load(largeImageURL).thumbnail(Global.thumbnailGlidePercentage).apply(requestOptions).into(mHolder.photoDetailsImageView);
            }
        } else {
            requestOptions.dontAnimate();
            Glide.with(mHolder.currentView).load(largeImageURL).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(mHolder.photoDetailsImageView);
        }
    }

}
