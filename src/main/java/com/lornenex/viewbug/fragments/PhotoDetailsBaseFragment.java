/*
 * Base fragment for photo feeds, holding a RecyclerView and its PhotoContentAdapter. While
 * started, it listens on the default EventBus for MessageEvents addressed to its own class name,
 * and handlePhotoAction turns each event into a like, an award popup, a network call or a new
 * screen for the photo at the event's position. Results of screens started for a result come back
 * through onActivityResult and update the matching row in place. onFollowUnfollowEvent keeps the
 * follow state of every photo by the same owner in step. Subclasses that keep a local list
 * override commitLocalChanges.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.AwardsActivity;
import com.lornenex.viewbug.BlockPhotoActivity;
import com.lornenex.viewbug.CommentsActivity;
import com.lornenex.viewbug.EmotionsActivity;
import com.lornenex.viewbug.GhostActivity;
import com.lornenex.viewbug.ImageViewerActivity;
import com.lornenex.viewbug.LikersListActivity;
import com.lornenex.viewbug.PhotoInfoActivity;
import com.lornenex.viewbug.PhotoPrintActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ReportActivity;
import com.lornenex.viewbug.SharePhotoActivity;
import com.lornenex.viewbug.UserProfileActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.PhotoContentAdapter;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.CollectionAddActivity;
import com.lornenex.viewbug.widget.reactions.ContextMenuDialogFragment;
import com.lornenex.viewbug.widget.reactions.MenuObject;
import com.lornenex.viewbug.widget.reactions.interfaces.OnMenuItemClickListener;
import com.lornenex.viewbug.widget.reactions.interfaces.OnMenuItemLongClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the photo-feed fragments. It holds the list and its PhotoContentAdapter, and acts on
 * the photo actions the adapter posts on the EventBus (like, comment, award, share, collection,
 * more options, owner profile, contest) for the rows of the fragment they are addressed to.
 */
public abstract class PhotoDetailsBaseFragment extends ViewBugFragment implements OnMenuItemClickListener, OnMenuItemLongClickListener {

    /**
     * Request code for the comments screen; onActivityResult uses it to put the returned photo
     * back at its position.
     */
    public static final int REQUEST_CODE_PHOTO_COMMENTS = 4141;

    /** Posted when the follow state of a photo's owner changed on another screen. */
    public static class FollowUnfollowEvent {
        public boolean newFollowState;
        /**
         * A photo ID, not a user ID; the handler looks up that photo's owner and updates every
         * photo by that owner.
         */
        public String mediaID;
    }

    public PhotoContentAdapter mPhotoAdapter;
    public RecyclerView mRecyclerView;
    /**
     * Set by handlePhotoAction to the position of the last photo acted on.
     */
    public int initialIndexPosition = 0;
    public int default_index_adapter = -1;
    public boolean finishAfterAction = false;
    /**
     * Built on first use by initMenuFragment and reused for every later award popup.
     */
    public ContextMenuDialogFragment mMenuDialogFragment;

    public void onButtonPressed(Uri uri) {
    }

    /** Saves the list state; the fragments that keep a local list override it. */
    public void commitLocalChanges() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop; sticky events posted while stopped
        // are delivered again on the next register.
        register();
    }

    @Override
    public void onStop() {
        unRegister();
        super.onStop();
    }

    public void register() {
        // EventBus throws when an already registered subscriber registers again, so the check
        // makes repeated calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    public void unRegister() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    public Photo photoAt(int position) {
        // Returns null for out-of-range positions and for rows that are not a Photo. For example,
        // position -1 gives null and never reaches getItem.
        Object item = mPhotoAdapter != null && position >= 0 && position < mPhotoAdapter.getItemCount() ? mPhotoAdapter.getItem(position) : null;
        return item instanceof Photo ? (Photo) item : null;
    }

    /** Builds the award popup that a long press on a photo's award button opens. */
    public void initMenuFragment() {
        List<MenuObject> menuObjects = new ArrayList<>();
        // Six blank entries: position 0 is the like, and positions 1 to 5 are awards, as
        // onMenuItemClick maps them.
        for (int i = 0; i < 6; i++) menuObjects.add(new MenuObject());
        mMenuDialogFragment = ContextMenuDialogFragment.newInstance(Utils.dpToPx(56, getContext()), menuObjects);
        mMenuDialogFragment.setItemClickListener(this);
        mMenuDialogFragment.setItemLongClickListener(this);
    }

    /** A reaction of the award popup was chosen: the first likes the photo, the others award it. */
    @Override
    public void onMenuItemClick(View clickedView, int position) {
        // The photo and its position were set on the popup by handlePhotoAction before it was
        // shown.
        Photo photo = mMenuDialogFragment != null ? mMenuDialogFragment.getCurrentphoto() : null;
        if (photo == null) return;
        if (position == 0) likePhoto(photo, mMenuDialogFragment.getCurrentPhotoPosition());
        else givePeerAward(photo);
    }

    @Override
    public void onMenuItemLongClick(View clickedView, int position) {
        // A long press does the same as a tap.
        onMenuItemClick(clickedView, position);
    }

    @Override
    public void resetAwardSlider() {
    }

    /** The collection screen answered: the photo at the position is or is not in a collection now. */
    public void updateWithStatus(boolean state, int position) {
        // Positions that hold no Photo are ignored.
        Photo photo = photoAt(position);
        if (photo != null) {
            photo.setPhotoIsCollected(state);
            mPhotoAdapter.notifyItemChanged(position);
        }
    }

    public void likePhoto(Photo photo, int position) {
        // isLiked can be null, and null counts as not liked. An already liked photo makes no
        // second request.
        if (photo.isLiked() != null && photo.isLiked()) return;
        photo.setLiked(true);
        // The row shows the like before the request is sent.
        if (mPhotoAdapter != null) mPhotoAdapter.notifyItemChanged(position);
        AppSingleton.getInstance(getContext()).likePhoto(photo.getID());
    }

    public void givePeerAward(final Photo photo) {
        String url = Utils.getWebserviceUrlWithBase("https://www.photoshare.example/photo/" + photo.getID() + "/feature/user?output=json");
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder(url);
        builder.addBodyParameter("type", "peer_award");
        builder.setContentType("application/x-www-form-urlencoded");
        builder.setPriority(Priority.MEDIUM);
        // A success is only logged; a failure shows a toast while the fragment is attached.
        builder.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("Peer award response: " + response);
            }

            @Override
            public void onError(ANError anError) {
                if (getContext() != null) Toast.makeText(getContext(), R.string.error_string, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results with no data, change nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == CollectionAddActivity.CODE_REQUEST_COLLECTION_ACTIVITY) {
            // The position defaults to 0 here, while the comments branch below defaults to -1 and
            // then skips the update.
            updateWithStatus(data.getBooleanExtra("ITEM_STATE", false), data.getIntExtra("recycler_position", 0));
        } else if (requestCode == REQUEST_CODE_PHOTO_COMMENTS && data.getSerializableExtra("image") != null) {
            int position = data.getIntExtra("position", -1);
            if (position >= 0 && mPhotoAdapter != null) mPhotoAdapter.replaceItem((Photo) data.getSerializableExtra("image"), position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUnfollowEvent(FollowUnfollowEvent event) {
        if (mPhotoAdapter == null || mPhotoAdapter.getDataList() == null) return;
        String userID = null;
        // The first pass finds the owner of the photo with the event's mediaID; if several rows
        // match, the last one wins.
        for (Object item : mPhotoAdapter.getDataList())
            if (item instanceof Photo && ((Photo) item).getID() != null && ((Photo) item).getID().equals(event.mediaID)) userID = ((Photo) item).getUserID();
        if (userID == null) return;
        // The second pass updates every photo by that owner. For example, with rows A (owner u1),
        // B (u2) and C (u1), an event for A sets the follow state on A and C only.
        for (Object item : mPhotoAdapter.getDataList())
            if (item instanceof Photo && userID.equals(((Photo) item).getUserID())) ((Photo) item).setFollowing(event.newFollowState);
        mPhotoAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(AwardsActivity.MessageEvent event) {
        // Sticky events can arrive during register, so the handler also checks that the fragment
        // is still attached.
        if (!EventBus.getDefault().isRegistered(this) || getActivity() == null) return;
        // receiverID is matched with a substring test against this class's full name, so one event
        // can be addressed to several feeds at once.
        if (event.receiverID == null || !event.receiverID.contains(getClass().getName())) return;
        handlePhotoAction(event.activityID, event);
    }

    public void handlePhotoAction(int activityId, AwardsActivity.MessageEvent event) {
        int position = event.indexeSelected;
        // A photo carried in the event takes precedence over the row at the position.
        Photo photo = event.temporalPhoto != null ? event.temporalPhoto : photoAt(position);
        Activity activity = getActivity();
        initialIndexPosition = position;
        AppSingleton.getInstance(activity).setIndextItemSelected(position);
        // The login and open-URL actions need no photo, so they come before the null check. Every
        // later branch needs a photo.
        if (activityId == ViewBugActivity.VIEWBUG_ACTIVITY_LOGINSCREEN) {
            if (activity instanceof ViewBugActivity) ((ViewBugActivity) activity).requestLogin();
        } else if (activityId == ViewBugActivity.VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL) {
            if (activity instanceof ViewBugActivity) ((ViewBugActivity) activity).openActivityWithURL(event.urlData);
        } else if (photo == null) {
            LogUtils.showConsoleMessage("No photo at position " + position);
        } else if (activityId == ViewBugActivity.VIEWBUG_LIKE_PHOTO) {
            likePhoto(photo, position);
        } else if (activityId == ViewBugActivity.VIEWBUG_ACTIVITY_IMAGE_VIEWER) {
            startActivity(new Intent(activity, ImageViewerActivity.class).putExtra("imageSelected", photo));
        } else if (activityId == ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_COMMENTS || activityId == ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_COMMENTS_WRITE) {
            Intent intent = new Intent(activity, CommentsActivity.class).putExtra("imageSelected", photo)
                    .putExtra("myLocalKey", event.mLocalKey).putExtra("position", position)
                    .putExtra(CommentsActivity.kForceOpenKeyboard, event.openKeyboard);
            startActivityForResult(intent, REQUEST_CODE_PHOTO_COMMENTS);
        } else if (activityId == ViewBugActivity.VIEWBUG_ACTIVITY_SHARE_PHOTO) {
            Intent intent = new Intent(activity, SharePhotoActivity.class);
            if (photo.getPhotoBmp() != null) intent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_BITMAP, photo.getPhotoBmp());
            intent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_URL, photo.getMediumImageStringURL());
            intent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_ID, photo.getID());
            intent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_USERNAME, photo.getUserName());
            intent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_TITLE, photo.getTitle());
            intent.putExtra(SharePhotoActivity.ARG_SHARE_PHOTO_OWNER, photo.isPhotoOwner());
            startActivityForResult(intent, ViewBugActivity.VIEWBUG_ACTIVITY_SHARE_PHOTO);
        } else if (activityId == ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_AWARDS) {
            startActivityForResult(new Intent(activity, AwardsActivity.class).putExtra("imageSelected", photo).putExtra("position", position), AwardsActivity.CODE_REQUEST_AWARDS_ACTIVITY);
        } else if (activityId == ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_LIKERS) {
            startActivityForResult(new Intent(activity, LikersListActivity.class).putExtra("imageSelected", photo).putExtra("position", position).putExtra("photoID", photo.getID()), LikersListActivity.CODE_REQUEST_LIKERS_ACTIVITY);
        } else if (activityId == ViewBugActivity.VIEWBUG_ACTIVITY_EMOTIONS) {
            startActivity(new Intent(activity, EmotionsActivity.class).putExtra("imageSelected", photo));
        } else if (activityId == ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_INFO) {
            startActivityForResult(new Intent(activity, PhotoInfoActivity.class).putExtra("imageSelected", photo), PhotoInfoActivity.REQUEST_CODE_PHOTO_INFO);
        } else if (activityId == ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_PRINT) {
            startActivity(new Intent(activity, PhotoPrintActivity.class).putExtra(PhotoPrintActivity.kPhotoID, photo));
        } else if (activityId == 17) {
            Intent intent = new Intent(activity, UserProfileActivity.class);
            intent.putExtra(UserProfileActivity.ARG_USER_NAME, photo.getUserName());
            intent.putExtra(UserProfileActivity.ARG_USER_ID, photo.getUserID());
            intent.putExtra(UserProfileActivity.ARG_MY_LOCAL_KEY, event.mLocalKey);
            intent.putExtra(UserProfileActivity.ARG_POSITION, position);
            startActivity(intent);
        } else if (activityId == ViewBugActivity.VIEWBUG_ACTIVITY_CONTEST_DETAIL) {
            openContestOfPhoto(photo);
        } else if (activityId == ViewBugActivity.VIEWBUG_ACTIVITY_MENU_PHOTO_COLLECTION) {
            Intent intent = new Intent(activity, GhostActivity.class).putExtra("current_photo", photo).putExtra("recycler_position", position);
            startActivityForResult(intent, CollectionAddActivity.CODE_REQUEST_COLLECTION_ACTIVITY);
        } else if (activityId == ViewBugActivity.VIEWBUG_ACTIVITY_MENU_PHOTO_OPTIONS) {
            showMoreOptions(photo, event);
        } else if (activityId == 15 || activityId == ViewBugActivity.VIEWBUG_ACTIVITY_DIALOG_POPUP_TUTORIAL) {
            if (mMenuDialogFragment == null) initMenuFragment();
            if (mMenuDialogFragment.isAdded()) return;
            mMenuDialogFragment.setCurrentphoto(photo);
            mMenuDialogFragment.setCurrentPhotoPosition(position);
            mMenuDialogFragment.setShowTutorial(activityId == ViewBugActivity.VIEWBUG_ACTIVITY_DIALOG_POPUP_TUTORIAL);
            if (activityId == ViewBugActivity.VIEWBUG_ACTIVITY_DIALOG_POPUP_TUTORIAL) AppSingleton.getInstance(activity).setShowAwardsTutorial(true);
            // Only the vertical touch position is passed; x is 0.
            mMenuDialogFragment.setmPoint(new Point(0, event.yPosition));
            mMenuDialogFragment.show(getChildFragmentManager(), ContextMenuDialogFragment.TAG);
        } else if ((activityId == 200 || activityId == 201) && mMenuDialogFragment != null && mMenuDialogFragment.isAdded() && event.motionEvent != null) {
            if (activityId == 200) mMenuDialogFragment.onTouch(event.cView, event.motionEvent);
            else mMenuDialogFragment.onTouchUp(event.cView, event.motionEvent);
        } else if (activityId == 201 && event.cView != null) {
            // A lift with no award popup open was a plain tap on the like button.
            event.cView.performClick();
        }
    }

    /** The more-options sheet: each option does what the matching button of the row does. */
    public void showMoreOptions(final Photo photo, final AwardsActivity.MessageEvent event) {
        PhotoMoreOptonsBottomSheet sheet = PhotoMoreOptonsBottomSheet.newInstance(photo.isPhotoOwner());
        sheet.setMoreListener(new OnMenuMoreOptionsListener() {
            @Override
            public void menuOptionSelected(int option) {
                // Most options reuse the same event, so they act on the same photo and position as
                // the row's own buttons.
                if (option == PhotoMoreOptonsBottomSheet.MENU_PHOTO_OPTION_SHARE) handlePhotoAction(ViewBugActivity.VIEWBUG_ACTIVITY_SHARE_PHOTO, event);
                else if (option == PhotoMoreOptonsBottomSheet.MENU_PHOTO_OPTION_LIKES) handlePhotoAction(ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_LIKERS, event);
                else if (option == PhotoMoreOptonsBottomSheet.MENU_PHOTO_OPTION_PEER_AWARDS) handlePhotoAction(ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_AWARDS, event);
                else if (option == PhotoMoreOptonsBottomSheet.MENU_PHOTO_OPTION_COMMENTS) handlePhotoAction(ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_COMMENTS, event);
                else if (option == PhotoMoreOptonsBottomSheet.MENU_PHOTO_OPTION_DETAILS) handlePhotoAction(ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_INFO, event);
                else if (option == PhotoMoreOptonsBottomSheet.MENU_PHOTO_OPTION_BLOCK && getActivity() != null) {
                    Intent intent = new Intent(getActivity(), BlockPhotoActivity.class);
                    intent.putExtra(BlockPhotoActivity.ARG_USER_NAME, photo.getUserName());
                    intent.putExtra(BlockPhotoActivity.ARG_USER_ID, photo.getUserID());
                    intent.putExtra(BlockPhotoActivity.ARG_PHOTO_ID, photo.getID());
                    intent.putExtra(BlockPhotoActivity.ARG_IS_POSITION_ITEM, event.indexeSelected);
                    startActivityForResult(intent, BlockPhotoActivity.PHOTO_INFO_ACTIVITY_BLOCK);
                } else if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), ReportActivity.class);
                    intent.putExtra(ReportActivity.ARG_USER_NAME, photo.getUserName());
                    intent.putExtra(ReportActivity.ARG_USER_ID, photo.getUserID());
                    intent.putExtra(ReportActivity.ARG_PHOTO_ID, photo.getID());
                    startActivity(intent);
                }
            }
        });
        sheet.show(getChildFragmentManager(), sheet.getTag());
    }

    /** Loads the contest the photo was entered in and opens its detail. */
    public void openContestOfPhoto(Photo photo) {
        // The contest is fetched with the photo's contest ID on every request.
        String url = Utils.getWebserviceUrlWithBase("https://www.photocontest.example/contests/" + photo.getContestID() + "?output=json");
        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder(url);
        builder.setTag("contestrestById");
        builder.setPriority(Priority.IMMEDIATE);
        builder.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                Activity activity = getActivity();
                // Answers that arrive when the host is not a ViewBugActivity are dropped.
                if (!(activity instanceof ViewBugActivity)) return;
                // A response without a data object is handed to responseInMaintenance instead of
                // opening a contest.
                if (data != null) ((ViewBugActivity) activity).openDetailContestWithContest(new Contest(data.optJSONObject("contest"), activity));
                else ((ViewBugActivity) activity).responseInMaintenance(response);
            }

            @Override
            public void onError(ANError anError) {
                if (getContext() != null) Toast.makeText(getContext(), R.string.error_string, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
