/*
 * Feeds a RecyclerView with a mixed list of notification rows: a push-alert header that points to
 * the device notification settings, an inbox header with messages, points and digest shortcuts,
 * section titles, and individual notifications. getItemViewType maps each BaseNotification
 * subclass to a view-type constant, onCreateViewHolder inflates the layout and holder for that
 * constant, and onBindViewHolder fills the row and wires click listeners. Those listeners route to
 * a profile, photo, contest, blog, challenge or web screen, chosen from the notification's type
 * and href. Header actions are forwarded to the NotificationHeaderListener, and the inner header
 * holders share the adapter's totalUnread counter. The dataset list is held by reference and
 * changed by add, remove, addMore and the push-alert helpers, which notify the adapter after each
 * change they make.
 */
package com.lornenex.viewbug.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.BlogActivity;
import com.lornenex.viewbug.DetailContestActivity;
import com.lornenex.viewbug.MainActivity;
import com.lornenex.viewbug.PhotoImageActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.RewardsHomeActivity;
import com.lornenex.viewbug.UserProfileActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.WebActivity;
import com.lornenex.viewbug.fragments.PhotoFlowActivity;
import com.lornenex.viewbug.interfaces.NotificationHeaderListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.BaseNotification;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.Notification;
import com.lornenex.viewbug.model.NotificationHeaderInbox;
import com.lornenex.viewbug.model.NotificationHolderHeader;
import com.lornenex.viewbug.model.NotificationTitle;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;

import okhttp3.CacheControl;

import org.json.JSONObject;

/**
 * Every view type and holder used by the notifications list lives in this one adapter. Because
 * RecyclerView reuses holders, each bind path must reset any visibility, tint, image and listener
 * it relies on, or the row keeps values from the item it showed before.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type constant for the push-alert header row (a NotificationHolderHeader). The four
     * constants only need to be distinct, but getItemViewType and onCreateViewHolder must agree on
     * them.
     */
    public static final int NOTIFICATION_NOTIFICATION_DATA_HEADER = 2;

    /**
     * View-type constant for a single Notification row, inflated from notification_list_item into
     * a ViewHolder.
     */
    public static final int NOTIFICATION_NOTIFICATION_DATA_TYPE = 1;

    /**
     * View-type constant for the inbox header row (a NotificationHeaderInbox), inflated into a
     * ViewHolderHeaderViewInbox.
     */
    public static final int NOTIFICATION_NOTIFICATION_DATA_INBOX = 4;

    /**
     * Returned for every item that is not one of the three known subclasses. onCreateViewHolder's
     * final else branch therefore inflates the title layout for it.
     */
    public static final int NOTIFICATION_NOTIFICATION_TITLE_TYPE = 0;

    /**
     * Unread-message count shared with the inner header holders. Their constructors read it once
     * to decide whether the counter label is shown, and closeNotificationMessage sets it back to
     * 0. Only the six-argument constructor gives it a value other than 0.
     */
    public int totalUnread = 0;

    /**
     * Used for Glide loads, resource and font lookups, colour state lists and Contest
     * construction. Several bind paths dereference it without a null check, and the outer catch in
     * onBindViewHolder absorbs the resulting exception.
     */
    public Context context;

    /**
     * Backing list, kept by reference and handed out by getDataSource. Anything that changes it
     * outside the adapter's own helpers must call the matching notify method. getItemCount treats
     * null as empty, but getItemViewType, onBindViewHolder, add, remove and addMore index it
     * directly.
     */
    public ArrayList<BaseNotification> mDataset;

    /**
     * Used to reach MainActivity for the upload screen, passed to openChallengeWithRequest, and
     * used to launch the photo flow. When it is null the upload route and onClickListener do
     * nothing.
     */
    public Fragment parentFragment;

    /**
     * Checked with instanceof ViewBugActivity before a challenge is opened, and passed to
     * Utils.goToAppSettings by the alert header. If it is some other activity, challenge taps are
     * ignored.
     */
    public Activity activity;

    /**
     * Receives the header shortcuts (messages, points, digest) and some URL routes (challenge
     * page, PDF). Every call is guarded, so a null listener turns those actions into no-ops.
     */
    public NotificationHeaderListener headerListener;

    /**
     * This constructor leaves totalUnread at 0, so inbox headers created by this adapter start
     * with their counter label hidden until requestTotalUnreadMessages refreshes it.
     */
    public NotificationAdapter(ArrayList<BaseNotification> myDataset, Context context, Fragment parent, Activity activity, NotificationHeaderListener headerListener) {
        this.mDataset = myDataset;
        this.context = context;
        this.parentFragment = parent;
        this.activity = activity;
        this.headerListener = headerListener;
    }

    /**
     * Holder for section title rows. Its only view is looked up once in the constructor, and
     * onBindViewHolder sets its text from NotificationTitle.getTitle.
     */
    public static class ViewHolderTitle extends RecyclerView.ViewHolder {

        public TextView notificationsTitleTextView;

        /**
         * The lookup happens here and not in bind, so each rebind only needs setText.
         */
        public ViewHolderTitle(View itemView) {
            super(itemView);
            notificationsTitleTextView = (TextView) itemView.findViewById(R.id.notification_list_title_item_text_view);
        }

    }

    /**
     * Holder that looks up no views. Its notificationsTitleTextView stays null unless a caller
     * assigns it.
     */
    public static class ViewHolderSection extends RecyclerView.ViewHolder {

        public TextView notificationsTitleTextView;

        public ViewHolderSection(View itemView) {
            super(itemView);
        }

    }

    /**
     * Inner, not static, so that closeNotificationMessage can write the adapter's totalUnread.
     * Only the views looked up in the constructor are non-null. buttonMyMessages,
     * buttonMyContestDigest listeners and notificationCloseButton are never assigned here, which
     * is why onBindViewHolder null-checks notificationCloseButton.
     */
    public class ViewHolderHeaderViewAlert extends RecyclerView.ViewHolder {

        /**
         * Set to true by closeNotificationMessage. The shown code writes this flag but never
         * resets it.
         */
        public boolean itWasDissappear = false;

        public VBTextView unreadLabel;
        public RelativeLayout buttonMyMessages;
        public RelativeLayout buttonMyPoints;
        public RelativeLayout buttonMyContestDigest;

        public RelativeLayout notificationMessageContainer;
        public VBButton notificationSettingButton;
        public VBButton notificationCloseButton;
        public ImageView close_notification_button;

        /**
         * Finds the close icon, counter label, shortcut containers, message container and settings
         * button in the notification_alert_push layout. A missing id leaves the field null, and
         * the bind step that uses it throws into onBindViewHolder's catch.
         */
        public ViewHolderHeaderViewAlert(View itemView) {
            super(itemView);
            close_notification_button = (ImageView) itemView.findViewById(R.id.close_notification_button_icon);
            unreadLabel = (VBTextView) itemView.findViewById(R.id.counter_unread_label);
            buttonMyPoints = (RelativeLayout) itemView.findViewById(R.id.notifications_header_my_points);
            buttonMyContestDigest = (RelativeLayout) itemView.findViewById(R.id.notifications_header_activity_digest);
            notificationMessageContainer = (RelativeLayout) itemView.findViewById(R.id.notifications_device_message_container);
            notificationSettingButton = (VBButton) itemView.findViewById(R.id.push_notification_message_button_settings);
        }

        /**
         * Zeroes the adapter-wide totalUnread (this affects header holders created afterwards, not
         * labels already shown), marks the holder, and hides only the message container. The
         * NotificationHolderHeader item stays in the dataset; removePushalert removes it.
         */
        public void closeNotificationMessage() {
            totalUnread = 0;
            itWasDissappear = true;
            notificationMessageContainer.setVisibility(View.GONE);
        }

        /**
         * Reverses only the visibility change made by closeNotificationMessage. It restores
         * neither totalUnread nor the flag.
         */
        public void showNotificationMessage() {
            notificationMessageContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Header holder for the inbox row. It attaches the messages listener once at construction, and
     * onBindViewHolder adds the points and digest listeners. The unread label starts from the
     * adapter's totalUnread and can be refreshed from the network through
     * requestTotalUnreadMessages.
     */
    public class ViewHolderHeaderViewInbox extends RecyclerView.ViewHolder {

        public boolean itWasDissappear = false;

        public VBTextView unreadLabel;
        public RelativeLayout buttonMyMessages;
        public RelativeLayout buttonMyPoints;
        public RelativeLayout buttonMyContestDigest;

        public RelativeLayout notificationMessageContainer;
        public VBButton notificationSettingButton;
        public VBButton notificationCloseButton;

        /**
         * Constructor order matters: the views must be found before the listener and the initial
         * label state are applied to them.
         */
        public ViewHolderHeaderViewInbox(View itemView) {
            super(itemView);

            unreadLabel = (VBTextView) itemView.findViewById(R.id.counter_unread_label);
            buttonMyMessages = (RelativeLayout) itemView.findViewById(R.id.notifications_header_my_messages);
            buttonMyPoints = (RelativeLayout) itemView.findViewById(R.id.notifications_header_my_points);
            buttonMyContestDigest = (RelativeLayout) itemView.findViewById(R.id.notifications_header_activity_digest);
            notificationMessageContainer = (RelativeLayout) itemView.findViewById(R.id.notifications_device_message_container);
            notificationSettingButton = (VBButton) itemView.findViewById(R.id.push_notification_message_button_settings);

            // This listener is set once here rather than in bind. It stays attached for the
            // holder's lifetime and calls openInbox on each tap.
            buttonMyMessages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openInbox();
                }
            });

            // Snapshot of the adapter's counter when the holder is created. With totalUnread = 3
            // the label shows "3" and becomes VISIBLE; with 0 or a negative value it is emptied
            // and GONE. Later changes to the field do not reach an existing label.
            if (totalUnread > 0) {
                String originalPaid = String.valueOf(totalUnread);
                unreadLabel.setText(originalPaid);
                unreadLabel.setVisibility(View.VISIBLE);
            } else {
                unreadLabel.setText("");
                unreadLabel.setVisibility(View.GONE);
            }

        }

        /**
         * Same effect as the alert holder's method: the shared counter is zeroed, the holder is
         * flagged, and the message container is hidden.
         */
        public void closeNotificationMessage() {
            totalUnread = 0;
            itWasDissappear = true;
            notificationMessageContainer.setVisibility(View.GONE);
        }


        /**
         * Notifies the listener first and then hides the badge locally. The adapter's totalUnread
         * field is not changed, so headers built later still use the old count.
         */
        public void openInbox() {
            openMyMessages();
            resetCounterUnreadLabel();
        }

        /**
         * Reads data.total_unread on a new thread and posts the label update to the main thread
         * through AsyncJob, because views may only be touched on the UI thread. For
         * {"data":{"total_unread":7}} the label shows "7". A response without a "data" object
         * changes nothing.
         */
        public final void parseMessageData(final JSONObject response) {
            new Thread(new Runnable() {
                public void run() {
                    // optJSONObject returns null when "data" is missing or is not an object, and
                    // that case skips the update entirely.
                    final JSONObject dataResult = response.optJSONObject("data");
                    if (dataResult != null) {
                        // optInt yields 0 when the key is missing or cannot be converted, which
                        // hides the label. This local shadows the adapter field, so the adapter's
                        // totalUnread keeps its old value.
                        final Integer totalUnread = dataResult.optInt("total_unread");

                        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                            @Override
                            public void doInUIThread() {
                                // The label is looked up in the constructor, so this guard only
                                // matters if that lookup returned null.
                                if (unreadLabel != null) {

                                    // The same rule as the constructor: a positive count shows the
                                    // number, and anything else empties and hides the label.
                                    if (totalUnread > 0) {
                                        String originalPaid = String.valueOf(totalUnread);
                                        unreadLabel.setText(originalPaid);
                                        unreadLabel.setVisibility(View.VISIBLE);
                                    } else {
                                        unreadLabel.setText("");
                                        unreadLabel.setVisibility(View.GONE);
                                    }

                                }
                            }
                        });

                    }
                }
            }).start();
        }

        /**
         * Fetches the unread-message count from the server and feeds it to parseMessageData. The
         * request runs with IMMEDIATE priority and FORCE_NETWORK cache control, so an HTTP-cached
         * answer is never used. Errors are ignored, so on failure the label keeps whatever it last
         * showed.
         */
        public final void requestTotalUnreadMessages() {
            new Thread(new Runnable() {
                public void run() {
                    // The fixed endpoint is passed through Utils.getWebserviceUrlWithBase; its
                    // result is what gets logged and requested.
                    String urlRequest = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/messages/totalunread?output=json&page=1");
                    String logRequeest = "Requst Imbox message with URL: ";
                    LogUtils.showConsoleMessage(logRequeest + urlRequest);
                    ANRequest.GetRequestBuilder getUserProfile = new ANRequest.GetRequestBuilder(urlRequest);
                    // The tag "requestMessagesData" identifies this request to the networking
                    // library, for example when requests are looked up or cancelled by tag.
                    getUserProfile.setTag("requestMessagesData")
                            .setPriority(com.androidnetworking.common.Priority.IMMEDIATE)
                            .setCacheControl(CacheControl.FORCE_NETWORK)
                            .build().getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // parseMessageData starts its own thread and then hops back to the
                            // main thread, so the label is never touched from the network callback
                            // directly.
                            parseMessageData(response);
                        }

                        @Override
                        public void onError(ANError anError) {

                        }
                    });
                }
            }).start();

        }

        /**
         * Hides the badge without touching totalUnread or the server state; only a later
         * parseMessageData call can bring it back.
         */
        public void resetCounterUnreadLabel() {
            unreadLabel.setText("");
            unreadLabel.setVisibility(View.GONE);
        }

        /**
         * Only restores the message container's visibility; the counter and the itWasDissappear
         * flag are left unchanged.
         */
        public void showNotificationMessage() {
            notificationMessageContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same members and behaviour as ViewHolderHeaderViewInbox, including the messages listener,
     * the constructor snapshot of totalUnread and the network refresh. An edit to one class is not
     * picked up by the other.
     */
    public class ViewHolderHeaderView extends RecyclerView.ViewHolder {

        public boolean itWasDissappear = false;

        public VBTextView unreadLabel;
        public RelativeLayout buttonMyMessages;
        public RelativeLayout buttonMyPoints;
        public RelativeLayout buttonMyContestDigest;

        public RelativeLayout notificationMessageContainer;
        public VBButton notificationSettingButton;
        public VBButton notificationCloseButton;

        public ViewHolderHeaderView(View itemView) {
            super(itemView);

            unreadLabel = (VBTextView) itemView.findViewById(R.id.counter_unread_label);
            buttonMyMessages = (RelativeLayout) itemView.findViewById(R.id.notifications_header_my_messages);
            buttonMyPoints = (RelativeLayout) itemView.findViewById(R.id.notifications_header_my_points);
            buttonMyContestDigest = (RelativeLayout) itemView.findViewById(R.id.notifications_header_activity_digest);
            notificationMessageContainer = (RelativeLayout) itemView.findViewById(R.id.notifications_device_message_container);
            notificationSettingButton = (VBButton) itemView.findViewById(R.id.push_notification_message_button_settings);

            buttonMyMessages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openInbox();
                }
            });

            // Same construction-time snapshot as the inbox header: a positive count shows the
            // number, and anything else hides the label.
            if (totalUnread > 0) {
                String originalPaid = String.valueOf(totalUnread);
                unreadLabel.setText(originalPaid);
                unreadLabel.setVisibility(View.VISIBLE);
            } else {
                unreadLabel.setText("");
                unreadLabel.setVisibility(View.GONE);
            }

        }

        public void closeNotificationMessage() {
            totalUnread = 0;
            itWasDissappear = true;
            notificationMessageContainer.setVisibility(View.GONE);
        }


        public void openInbox() {
            openMyMessages();
            resetCounterUnreadLabel();
        }

        /**
         * Background parse with a main-thread label update, identical to the inbox header's
         * version. The adapter's totalUnread field is not updated here either.
         */
        public final void parseMessageData(final JSONObject response) {
            new Thread(new Runnable() {
                public void run() {
                    final JSONObject dataResult = response.optJSONObject("data");
                    if (dataResult != null) {
                        final Integer totalUnread = dataResult.optInt("total_unread");

                        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                            @Override
                            public void doInUIThread() {
                                if (unreadLabel != null) {

                                    if (totalUnread > 0) {
                                        String originalPaid = String.valueOf(totalUnread);
                                        unreadLabel.setText(originalPaid);
                                        unreadLabel.setVisibility(View.VISIBLE);
                                    } else {
                                        unreadLabel.setText("");
                                        unreadLabel.setVisibility(View.GONE);
                                    }

                                }
                            }
                        });

                    }
                }
            }).start();
        }

        /**
         * Forced-network request for the unread count whose success feeds parseMessageData;
         * failures are dropped silently.
         */
        public final void requestTotalUnreadMessages() {
            new Thread(new Runnable() {
                public void run() {
                    String urlRequest = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/messages/totalunread?output=json&page=1");
                    String logRequeest = "Requst Imbox message with URL: ";
                    LogUtils.showConsoleMessage(logRequeest + urlRequest);
                    ANRequest.GetRequestBuilder getUserProfile = new ANRequest.GetRequestBuilder(urlRequest);
                    getUserProfile.setTag("requestMessagesData")
                            .setPriority(com.androidnetworking.common.Priority.IMMEDIATE)
                            .setCacheControl(CacheControl.FORCE_NETWORK)
                            .build().getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            parseMessageData(response);
                        }

                        @Override
                        public void onError(ANError anError) {

                        }
                    });
                }
            }).start();

        }

        public void resetCounterUnreadLabel() {
            unreadLabel.setText("");
            unreadLabel.setVisibility(View.GONE);
        }

        public void showNotificationMessage() {
            notificationMessageContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Holder for a single Notification row. The same views serve both bind branches (follow/like
     * versus every other type), so each branch must set the visibility of both button containers
     * and replace every listener it depends on.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public VBImageView userAvatarImageView;
        public VBTextView notificationDescriptionTextView;
        public VBImageView prizeImageView;

        public RelativeLayout notificationFollowButtonContainer;
        public RelativeLayout notificationRightButtonContainer;
        public VBButton notificationFollowButton;

        /**
         * Finds the avatar, description, prize image, follow container, right-image container and
         * follow button once. A missing id leaves the field null, and the exception it later
         * causes is caught in onBindViewHolder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            userAvatarImageView = (VBImageView) itemView.findViewById(R.id.notification_list_item_user_avatar_image_view);
            notificationDescriptionTextView = (VBTextView) itemView.findViewById(R.id.notification_list_item_notification_description_text_view);
            prizeImageView = (VBImageView) itemView.findViewById(R.id.notification_list_item_prize_avatar_image_view);
            notificationFollowButtonContainer = (RelativeLayout) itemView.findViewById(R.id.notification_follow_button_container);
            notificationRightButtonContainer = (RelativeLayout) itemView.findViewById(R.id.notification_right_image_button);
            notificationFollowButton = (VBButton) itemView.findViewById(R.id.user_follow_buton);
        }

    }

    /**
     * Inflates according to the constant from getItemViewType: type 1 gives notification_list_item
     * and a ViewHolder, 2 gives notification_alert_push and the alert header, 4 gives
     * notification_item_inbox and the inbox header. attachToRoot is false because RecyclerView
     * attaches the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == NOTIFICATION_NOTIFICATION_DATA_TYPE) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_item, parent, false);
            return new ViewHolder(itemView);
        } else if (viewType == NOTIFICATION_NOTIFICATION_DATA_HEADER){
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_alert_push, parent, false);
            return new ViewHolderHeaderViewAlert(itemView);
        } else if (viewType == NOTIFICATION_NOTIFICATION_DATA_INBOX) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item_inbox, parent, false);
            return new ViewHolderHeaderViewInbox(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_title, parent, false);
            return new ViewHolderTitle(itemView);
        }
    }

    /**
     * Maps the item's runtime class to a view type. The checks run in this order and the first
     * match wins; any other BaseNotification, NotificationTitle included, falls through to 0.
     */
    @Override
    public int getItemViewType(int position) {
        BaseNotification baseNotification = mDataset.get(position);

        if (baseNotification instanceof Notification) {
            return NOTIFICATION_NOTIFICATION_DATA_TYPE;
        } else if (baseNotification instanceof NotificationHolderHeader){
            return NOTIFICATION_NOTIFICATION_DATA_HEADER;
        } else if (baseNotification instanceof NotificationHeaderInbox) {
            return NOTIFICATION_NOTIFICATION_DATA_INBOX;
        }

        return NOTIFICATION_NOTIFICATION_TITLE_TYPE;

    }

    /**
     * Fills the row for the item at this position. The whole body runs inside a try, so any
     * exception (bad cast, null field, short href) is logged with its message and swallowed. The
     * list keeps scrolling, but the row may be left half-filled with state from its previous item.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        boolean isHeaderHolder = holder instanceof JustForYouDiscoverAdapter.HeaderHolder;
        try {
            // Get element from your dataset at this position
            // Replace the contents of the view with that element
            final BaseNotification baseNotification = mDataset.get(position);

            if (baseNotification instanceof Notification) {
                final Notification notification = (Notification) baseNotification;
                String message = notification.getMessage();
                // The username is parsed from the raw HTML message before any rewriting; the
                // branches below parse it again where they need it.
                String usernameUrlParsed = getUsernameByUrl(message);
                LogUtils.showConsoleMessage("NOtification message: " + message);

                if (usernameUrlParsed == null || usernameUrlParsed.isEmpty() || usernameUrlParsed.length() == 0) {
                    getUsernameByMessage(message);
                }

                // The cast relies on getItemViewType having given this position type 1. A holder
                // of another class throws ClassCastException, which the outer catch absorbs.
                final ViewHolder viewHolderNotification = (ViewHolder) holder;
                if (viewHolderNotification != null) {
                    // Visibility is reset on every bind because a recycled holder may have hidden
                    // the prize image for a welcome notification.
                    viewHolderNotification.prizeImageView.setVisibility(View.VISIBLE);
                }
                // These two flags pick the layout: a follow or like row takes the else branch
                // further down; everything else takes this branch with the right-hand image.
                boolean isFollowNotification = notification.isFollowType();
                boolean isLikeNotification = notification.isLikeType();
                if (!isFollowNotification && !isLikeNotification) {

                    // Hide the follow button and show the right image container explicitly, since
                    // a recycled holder may come from a follow row with the opposite state.
                    viewHolderNotification.notificationFollowButtonContainer.setVisibility(View.GONE);
                    viewHolderNotification.notificationRightButtonContainer.setVisibility(View.VISIBLE);

                    // The avatar is loaded only when Global.useLastGlideVersion is set. Otherwise
                    // the image view keeps whatever the recycled holder showed before.
                    if (Global.useLastGlideVersion) {
                        // IMMEDIATE priority, the RESOURCE disk cache (which stores the
                        // transformed result), a 100 by 100 override and a circle crop. The
                        // placeholder and cross-fade are applied on the request itself.
                        RequestOptions options = new RequestOptions();
                        options.priority(Priority.IMMEDIATE);
                        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        options.override(100, 100);
                        options.circleCrop();
                        LogUtils.showConsoleMessage("Avatar url: " + notification.getUserAvatarURLString());
                        Glide.with(context)
                                .load(notification.getUserAvatarURLString())
                                .placeholder(context.getResources().getDrawable(R.drawable.placeholder_circular))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(options)
                                .into(viewHolderNotification.userAvatarImageView);
                    }

                    String mensajeNotificacion = notification.getMessage();

                    // A welcome notification replaces the server text with a localized string, but
                    // only when context is set, and always hides the prize icon. Every other
                    // notification shows the icon again.
                    if (notification.isWelcomeNotification()) {
                        if (context != null) {
                            mensajeNotificacion = context.getResources().getString(R.string.WELCOME_MESSAGE_NOTIFICATION_TEXT_NEW);
                        }
                        // configura icono
                        viewHolderNotification.prizeImageView.setVisibility(View.GONE);
                    } else {
                        viewHolderNotification.prizeImageView.setVisibility(View.VISIBLE);
                    }

                    // Parsed from the message that will be displayed, so for a welcome
                    // notification the localized string is searched instead of the server text.
                    String userNameURL = getUsernameByUrl(mensajeNotificacion);
                    LogUtils.showConsoleMessage("Username From Message: " + userNameURL);


                    // Wraps each link in bold black text. For example, <a
                    // href="/member/user1">user1</a> becomes <b><font color="black"><a
                    // color=black; style="text-decoration:none"
                    // href="/member/user1">user1</a></font></b>.
                    mensajeNotificacion = mensajeNotificacion.replace("<a", "<b><font color=\"black\"><a color=black; style=\"text-decoration:none\"");
                    mensajeNotificacion = mensajeNotificacion.replace("</a>", "</a></font></b>");
                    String finalUserName = "";

                    // Prefer the username from the link. Otherwise fall back to the text before "
                    // uploaded" in the original message, not the rewritten one.
                    if (userNameURL != null && !userNameURL.isEmpty() && userNameURL.length() != 0) {
                        finalUserName = userNameURL;
                    } else {
                        // Obtain username directly from message text.
                        LogUtils.showConsoleMessage(" >>> Get username form text directly <<<< ");
                        finalUserName = getUsernameByMessage(message);
                    }

                    LogUtils.showConsoleMessage("NOtification check username: " + finalUserName);

                    // The font file name comes from a string resource and is loaded from assets on
                    // every bind of this branch; a missing asset throws into the outer catch.
                    final Typeface faceCustom = Typeface.createFromAsset(context.getResources().getAssets(), context.getResources().getString(R.string.helvetica_neue_medium_font));
                    // Html.fromHtml is declared to return Spanned. The cast needs the returned
                    // object to also be Spannable, because setSpan is called on it below;
                    // otherwise the cast throws into the outer catch.
                    Spannable spannable = (Spannable) Html.fromHtml(mensajeNotificacion);
                    // Each link range gets an extra UnderlineSpan subclass that switches
                    // underlining off and applies the custom font. The URLSpan itself is left in
                    // place. Flags 0 give the default span behaviour.
                    for (URLSpan u: spannable.getSpans(0, spannable.length(), URLSpan.class)) {
                        spannable.setSpan(new UnderlineSpan() {
                            @Override
                            public void updateDrawState(TextPaint tp) {
                                tp.setUnderlineText(false);
                                tp.setTypeface(faceCustom);
                            }
                        }, spannable.getSpanStart(u), spannable.getSpanEnd(u), 0);
                    }

                    viewHolderNotification.notificationDescriptionTextView.setText(spannable);

                    // Both lookup helpers return the literal empty string when nothing is found,
                    // so this identity check skips the avatar listener in that case. The avatar
                    // then keeps any listener from its previous bind.
                    if (finalUserName != "") {
                        final String tUsername = finalUserName;

                        viewHolderNotification.userAvatarImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(v.getContext(), UserProfileActivity.class);
                                intent.putExtra(UserProfileActivity.ARG_USER_NAME, tUsername);
                                v.getContext().startActivity(intent);
                            }
                        });

                    }


                    // Tapping the description routes by checking, in order: upload, reward,
                    // challenge, like or award, then the raw type text. The listener is replaced
                    // on every bind, so a recycled row never keeps the previous item's route.
                    viewHolderNotification.notificationDescriptionTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.showConsoleMessage(new StringBuilder("Current notificationDescriptionTextView type: ").append(notification.getType()).toString());

                            // Is an upload notification?
                            if (notification.isAnUploadNotification()) {
                                // upload callback
                                if (parentFragment != null) {
                                    // The upload screen opens only when the fragment is attached
                                    // to a MainActivity; getActivity() returns null for a detached
                                    // fragment, so nothing happens then.
                                    FragmentActivity parentActivity = parentFragment.getActivity();
                                    if (parentActivity instanceof  MainActivity) {
                                        ((MainActivity)parentActivity).showUploadScree();
                                    }
                                }
                            } else if (notification.isRewardType()) {
                                // Reward notifications open the profile of
                                // BaseModel.getGeneralUserName(), not the user named in the
                                // message.
                                String generalUserName = BaseModel.getGeneralUserName();
                                Intent intent = new Intent((FragmentActivity)v.getContext(), UserProfileActivity.class);
                                intent.putExtra(UserProfileActivity.ARG_USER_NAME, generalUserName);
                                ((FragmentActivity) v.getContext()).startActivity(intent);
                            } else if (notification.isChallengeType() || notification.isANotificationChallenge()) {
                                // The challenge name is Utils.getLastPath of the href. It is
                                // passed in a fresh VBExplore, and only a ViewBugActivity host can
                                // open it.
                                String url = notification.getHref();
                                String challengeName = Utils.getLastPath(url);

                                VBExplore explore = new VBExplore();
                                explore.challengeName = challengeName;
                                if (activity  instanceof  ViewBugActivity) {
                                    ((ViewBugActivity)activity).openChallengeWithRequest(explore, (FragmentActivity) v.getContext(), parentFragment);
                                }

                            } else if (notification.isLikeType() || notification.isAwardType()) {
                                Bundle mData = new Bundle();
                                mData.putString("photoPath", notification.getHref());
                                String url = notification.getHref();
                                // Opens the photo whose id is Utils.getLastPath of the href. The
                                // Bundle built just above is not attached to the intent.
                                String photoPath = Utils.getLastPath(url);
                                Intent intent = new Intent((FragmentActivity) v.getContext(), PhotoImageActivity.class);
                                intent.putExtra(PhotoImageActivity.kItemPhotoID, photoPath);
                                v.getContext().startActivity(intent);

                            } else  {
                                // getType() is compared with the text "null", "winner" and
                                // "challenge". Types other than these take the type-based route;
                                // the three listed values take the URL-based route in the else
                                // branch.
                                if (!notification.getType().equals("null") && !notification.getType().equals("winner") && !notification.getType().equals("challenge")) {
                                    // Contest notifications fetch the contest JSON first, because
                                    // DetailContestActivity expects a Contest object rather than a
                                    // URL.
                                    if (notification.getType().equals("contest")) {
                                        String url = notification.getHref();

                                        // String.replace removes every "/vote", so
                                        // "/contests/spring/vote" becomes "/contests/spring".
                                        if (url.contains("/vote")) {
                                            url = url.replace("/vote", "");
                                        }
                                        // The href is appended to the fixed site base and followed
                                        // by "?output=json", so it is expected to start with "/".
                                        // A null href has already thrown at contains above.
                                        url = "https://www.lornenex.com" + url + "?output=json";

                                        ANRequest.GetRequestBuilder getContests = new ANRequest.GetRequestBuilder(url);
                                        getContests.setTag("contest")
                                                .setPriority(com.androidnetworking.common.Priority.IMMEDIATE)
                                                .setCacheControl(CacheControl.FORCE_NETWORK)
                                                .build().getAsJSONObject(new JSONObjectRequestListener() {
                                            @Override
                                            public void onResponse(JSONObject response) {
                                                // Each level is null-checked, so a response without
                                                // data.contest simply opens nothing.
                                                if (response != null) {
                                                    final JSONObject data = response.optJSONObject("data");
                                                    if (data != null) {
                                                        JSONObject contestObject = data.optJSONObject("contest");

                                                        if (contestObject != null) {
                                                            final Contest contest = new Contest(contestObject, context);
                                                            // v is the tapped view, captured by the anonymous
                                                            // listener. Its context must be a FragmentActivity
                                                            // for the cast to succeed.
                                                            Intent intent = new Intent((FragmentActivity) v.getContext(), DetailContestActivity.class);
                                                            intent.putExtra(DetailContestActivity.kContestItemSelected, contest);
                                                            ((FragmentActivity)v.getContext()).startActivity(intent);
                                                        }


                                                    }
                                                }
                                            }

                                            // Network failures are dropped, so the tap has no
                                            // visible effect.
                                            @Override
                                            public void onError(ANError anError) {

                                            }
                                        });
                                    } else {
                                        // The href is tested for "photo" before "member/", so an
                                        // href containing both opens the photo screen. An href
                                        // containing neither does nothing.
                                        String notificationURLDetail = notification.getHref();
                                        if (notificationURLDetail != null) {

                                            if (notificationURLDetail.contains("photo")) {

                                                String photoPath = Utils.getLastPath(notification.getHref());

                                                Intent intent = new Intent((FragmentActivity) v.getContext(), PhotoImageActivity.class);
                                                intent.putExtra(PhotoImageActivity.kItemPhotoID, photoPath);
                                                v.getContext().startActivity(intent);

                                            } else if (notificationURLDetail.contains("member/")) {
                                                // For member links the last path segment is used as
                                                // the username for the profile screen.
                                                String photoPath = Utils.getLastPath(notification.getHref());

                                                Intent intent = new Intent((FragmentActivity) v.getContext(), UserProfileActivity.class);
                                                intent.putExtra(UserProfileActivity.ARG_USER_NAME, photoPath);
                                                v.getContext().startActivity(intent);
                                            }

                                        }
                                    }
                                } else {
                                    // URL-based routing for the types "null", "winner" and
                                    // "challenge": blog, then contest, then contest updates, with
                                    // the web view as the last fallback. The type and Bundle
                                    // locals here are not used by the routes.
                                    String type = notification.getType();

                                    Bundle mData = new Bundle();
                                    String beforeFilter = notification.getHref();

                                    String filteredUrl = beforeFilter;
                                    String typeNot = notification.getType();

                                    // The blog is rebuilt locally from the URL key, the message
                                    // text and the file, so BlogActivity receives it without
                                    // another request.
                                    if (Utils.isBlogURL(filteredUrl)) {
                                        Blog blogItem = new Blog();
                                        String blogKey = Utils.getBlogNameFromURL(filteredUrl);
                                        blogItem.url = "blog/" + blogKey;
                                        blogItem.name = notification.getMessage();
                                        blogItem.image = notification.getFile();

                                        Intent intent = new Intent((FragmentActivity) v.getContext(), BlogActivity.class);
                                        intent.putExtra("selectedBlog", blogItem);
                                        ((FragmentActivity)v.getContext()).startActivity(intent);


                                    } else if (Utils.isContestURL(filteredUrl) && (!Utils.isContestsUpdatesURL(filteredUrl))) {

                                        // The contest name from Utils.getContestNameFromURL is
                                        // turned into a "/contests/<name>" path before the base
                                        // and "?output=json" are added.
                                        String contestName = Utils.getContestNameFromURL(filteredUrl);
                                        contestName = "/contests/" + contestName;
                                        String url = "https://www.lornenex.com" + contestName + "?output=json";

                                        ANRequest.GetRequestBuilder getContests = new ANRequest.GetRequestBuilder(url);
                                        getContests.setTag("contest")
                                                .setPriority(com.androidnetworking.common.Priority.IMMEDIATE)
                                                .setCacheControl(CacheControl.FORCE_NETWORK)
                                                .build().getAsJSONObject(new JSONObjectRequestListener() {
                                            @Override
                                            public void onResponse(JSONObject response) {
                                                LogUtils.showConsoleMessage("Contest URL Data Response: " + response);

                                                // A response without "data" shows the generic error
                                                // toast. A "data" object without "contest" shows
                                                // nothing at all.
                                                if (response.has("data")) {
                                                    JSONObject dataList = response.optJSONObject("data");

                                                    // optJSONObject above yields null when "data" is not
                                                    // an object, and has() on that null throws inside
                                                    // this callback, outside the bind's catch.
                                                    if (dataList.has("contest")) {
                                                        JSONObject photoObject = dataList.optJSONObject("contest");
                                                        final Contest contest = new Contest(photoObject, context);

                                                        Intent intent = new Intent((FragmentActivity) v.getContext(), DetailContestActivity.class);
                                                        intent.putExtra(DetailContestActivity.kContestItemSelected, contest);
                                                        ((FragmentActivity)v.getContext()).startActivity(intent);
                                                    }

                                                } else {
                                                    Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.error_during_process_msg), Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onError(ANError anError) {

                                            }
                                        });

                                    } else if (Utils.isContestsUpdatesURL(filteredUrl)) {
                                        // Contest-update URLs go to the listener's digest screen,
                                        // because they are excluded from the contest fetch above.
                                        openMyContestDigest();
                                    } else {
                                        // Any other href opens in WebActivity exactly as received,
                                        // with no filtering despite the variable's name.
                                        Intent intent = new Intent((FragmentActivity) v.getContext(), WebActivity.class);
                                        intent.putExtra(WebActivity.ARG_DATA_URL, beforeFilter);
                                        ((FragmentActivity) v.getContext()).startActivity(intent);
                                    }
                                }
                            }
                        }
                    });

                    // Tapping the prize image follows the same order as the description, but its
                    // URL-based branch adds three checks: the coin store (first), the
                    // open-challenge page and PDF files. The same notification can therefore open
                    // a different screen depending on which view is tapped.
                    viewHolderNotification.prizeImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.showConsoleMessage(new StringBuilder("Current Notiifcation type: ").append(notification.getType()).toString());

                            // Is an upload notification?
                            if (notification.isAnUploadNotification()) {
                                // upload callback
                                if (parentFragment != null) {
                                    FragmentActivity parentActivity = parentFragment.getActivity();
                                    if (parentActivity instanceof MainActivity) {
                                        ((MainActivity)parentActivity).showUploadScree();
                                    }
                                }
                            } else if (notification.isRewardType()) {
                                String generalUserName = BaseModel.getGeneralUserName();
                                Intent intent = new Intent((FragmentActivity)v.getContext(), UserProfileActivity.class);
                                intent.putExtra(UserProfileActivity.ARG_USER_NAME, generalUserName);
                                ((FragmentActivity) v.getContext()).startActivity(intent);
                            } else if (notification.isChallengeType() || notification.isANotificationChallenge()) {
                                // Open a mainPage with the current challenge.
                                String url = notification.getHref();
                                String challengeName = Utils.getLastPath(url);

                                VBExplore explore = new VBExplore();
                                explore.challengeName = challengeName;
                                if (activity instanceof ViewBugActivity) {
                                    ((ViewBugActivity)activity).openChallengeWithRequest(explore, (FragmentActivity) v.getContext(), parentFragment);
                                }

                            } else if (notification.isLikeType() || notification.isAwardType()) {
                                Bundle mData = new Bundle();
                                mData.putString("photoPath", notification.getHref());
                                String url = notification.getHref();
                                String photoPath = Utils.getLastPath(url);
                                Intent intent = new Intent((FragmentActivity) v.getContext(), PhotoImageActivity.class);
                                intent.putExtra(PhotoImageActivity.kItemPhotoID, photoPath);
                                v.getContext().startActivity(intent);

                            }   else  {
                                if (!notification.getType().equals("null") && !notification.getType().equals("winner") && !notification.getType().equals("challenge")) {
                                    if (notification.getType().equals("contest")) {
                                        String url = notification.getHref();

                                        if (url.contains("/vote")) {
                                            url = url.replace("/vote", "");
                                        }
                                        // Same URL building as the description route: the base,
                                        // then the href without "/vote", then "?output=json".
                                        url = "https://www.lornenex.com" + url + "?output=json";

                                        ANRequest.GetRequestBuilder getContests = new ANRequest.GetRequestBuilder(url);
                                        getContests.setTag("contest")
                                                .setPriority(com.androidnetworking.common.Priority.IMMEDIATE)
                                                .setCacheControl(CacheControl.FORCE_NETWORK)
                                                .build().getAsJSONObject(new JSONObjectRequestListener() {
                                            @Override
                                            public void onResponse(JSONObject response) {
                                                if (response != null) {
                                                    final JSONObject data = response.optJSONObject("data");
                                                    if (data != null) {
                                                        JSONObject contestObject = data.optJSONObject("contest");

                                                        if (contestObject != null) {
                                                            final Contest contest = new Contest(contestObject, context);
                                                            Intent intent = new Intent((FragmentActivity)v.getContext(), DetailContestActivity.class);
                                                            intent.putExtra(DetailContestActivity.kContestItemSelected, contest);
                                                            ((FragmentActivity) v.getContext()).startActivity(intent);
                                                        }


                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(ANError anError) {

                                            }
                                        });
                                    } else {
                                        // Same "photo"-before-"member/" precedence as the
                                        // description route.
                                        String notificationURLDetail = notification.getHref();
                                        if (notificationURLDetail != null) {

                                            if (notificationURLDetail.contains("photo")) {

                                                String photoPath = Utils.getLastPath(notification.getHref());

                                                Intent intent = new Intent((FragmentActivity) v.getContext(), PhotoImageActivity.class);
                                                intent.putExtra(PhotoImageActivity.kItemPhotoID, photoPath);
                                                v.getContext().startActivity(intent);

                                            } else if (notificationURLDetail.contains("member/")) {
                                                String photoPath = Utils.getLastPath(notification.getHref());

                                                Intent intent = new Intent((FragmentActivity) v.getContext(), UserProfileActivity.class);
                                                intent.putExtra(UserProfileActivity.ARG_USER_NAME, photoPath);
                                                v.getContext().startActivity(intent);
                                            }

                                        }
                                    }
                                } else {
                                    String type = notification.getType();

                                    Bundle mData = new Bundle();
                                    String beforeFilter = notification.getHref();

                                    String filteredUrl = beforeFilter;
                                    String typeNot = notification.getType();

                                    // The coin-store check runs before the blog and contest
                                    // checks, so a URL matching it opens RewardsHomeActivity even
                                    // if another rule would also match.
                                    if (Utils.isMycoinsStore(filteredUrl)) {
                                        Intent intent = new Intent((FragmentActivity)v.getContext(), RewardsHomeActivity.class);
                                        ((FragmentActivity) v.getContext()).startActivity(intent);
                                    } else if (Utils.isBlogURL(filteredUrl)) {
                                        Blog blogItem = new Blog();
                                        String blogKey = Utils.getBlogNameFromURL(filteredUrl);
                                        blogItem.url = "blog/" + blogKey;
                                        blogItem.name = notification.getMessage();
                                        blogItem.image = notification.getFile();

                                        Intent intent = new Intent((FragmentActivity) v.getContext(), BlogActivity.class);
                                        intent.putExtra("selectedBlog", blogItem);
                                        ((FragmentActivity)v.getContext()).startActivity(intent);

                                    } else if (Utils.isContestURL(filteredUrl) && (!Utils.isContestsUpdatesURL(filteredUrl))) {

                                        String contestName = Utils.getContestNameFromURL(filteredUrl);
                                        contestName = "/contests/" + contestName;
                                        String url = "https://www.lornenex.com" + contestName + "?output=json";

                                        ANRequest.GetRequestBuilder getContests = new ANRequest.GetRequestBuilder(url);
                                        getContests.setTag("contest")
                                                .setPriority(com.androidnetworking.common.Priority.IMMEDIATE)
                                                .setCacheControl(CacheControl.FORCE_NETWORK)
                                                .build().getAsJSONObject(new JSONObjectRequestListener() {
                                            @Override
                                            public void onResponse(JSONObject response) {
                                                LogUtils.showConsoleMessage("Contest URL Data Response: " + response);

                                                if (response.has("data")) {
                                                    JSONObject dataList = response.optJSONObject("data");

                                                    if (dataList.has("contest")) {
                                                        JSONObject photoObject = dataList.optJSONObject("contest");
                                                        final Contest contest = new Contest(photoObject, context);

                                                        Intent intent = new Intent((FragmentActivity) v.getContext(), DetailContestActivity.class);
                                                        intent.putExtra(DetailContestActivity.kContestItemSelected, contest);
                                                        ((FragmentActivity)v.getContext()).startActivity(intent);
                                                    }

                                                } else {
                                                    Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.error_during_process_msg), Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onError(ANError anError) {

                                            }
                                        });

                                    } else if (Utils.isOpenChallengePage(filteredUrl)) {
                                        // The open-challenge page is handed to the listener and
                                        // not opened here; with no listener the tap does nothing.
                                        if (headerListener != null) {
                                            headerListener.openChallengeScreen();
                                        }

                                    }
                                    else if (Utils.isContestsUpdatesURL(filteredUrl)) {
                                        openMyContestDigest();
                                    } else if (filteredUrl.toLowerCase().contains(".pdf")) {
                                        if (headerListener != null) {
                                            headerListener.openPDFFileWithURL(filteredUrl);
                                        }
                                    } else {
                                        // The last fallback opens the unmodified href in
                                        // WebActivity.
                                        Intent intent = new Intent((FragmentActivity)v.getContext(), WebActivity.class);
                                        intent.putExtra(WebActivity.ARG_DATA_URL, beforeFilter);
                                        ((FragmentActivity) v.getContext()).startActivity(intent);
                                    }
                                }
                            }
                        }
                    });


                    // The tint depends on the icon path. A file containing "welcome" is shown
                    // untinted, one containing "docs/icons" is tinted with btn_states_color, and
                    // any other file also has its tint cleared. A null file leaves the recycled
                    // holder's tint unchanged.
                    if (notification.getFile() != null) {
                        if (notification.getFile().contains("welcome")) {
                            viewHolderNotification.prizeImageView.setImageTintList(null);
                        } else if (notification.getFile().contains("docs/icons")) {

                            ColorStateList csl = ContextCompat.getColorStateList(context, R.color.btn_states_color);
                            viewHolderNotification.prizeImageView.setImageTintList(csl);
                        } else {

                            ColorStateList csl = ContextCompat.getColorStateList(context, R.color.btn_states_color_clear_default);
                            viewHolderNotification.prizeImageView.setImageTintList(null);
                        }
                    }

                    // Load notification Image
                    LogUtils.showConsoleMessage("notification.getFile() : " + notification.getFile());
                    // The prize icon loads with only the RESOURCE disk cache, with no crop,
                    // override or placeholder, and only when Global.useLastGlideVersion is set.
                    if (Global.useLastGlideVersion) {
                        RequestOptions options = new RequestOptions();
                        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        Glide.with(context)
                                .load(notification.getFile())
                                .apply(options)
                                .into(viewHolderNotification.prizeImageView);
                    }
                } else {

                    // Follow and like rows take the username from the href: "/member/user1" splits
                    // into "", "member" and "user1", giving "user1". An href with fewer than three
                    // parts throws ArrayIndexOutOfBoundsException, and the outer catch skips the
                    // rest of this bind, listeners included.
                    String url = notification.getHref();
                    String [] urlArray = url.split("/");
                    String username = urlArray[2];

                    // For likes the href-derived username is replaced by the one parsed from the
                    // message link, which may be the empty string.
                    if (notification.isLikeType()) {
                        String likeMessage = notification.getMessage();

                        username = getUsernameByUrl(likeMessage);
                        LogUtils.showConsoleMessage("NOtification message: " + likeMessage);
                        LogUtils.showConsoleMessage("NOtification username: " + username);

                        // Same link rewrite as the other branch, except that the injected a
                        // attribute reads color=red; the enclosing font tag still sets black.
                        likeMessage = likeMessage.replace("<a", "<b><font color=\"black\"><a color=red; style=\"text-decoration:none\"");
                        likeMessage = likeMessage.replace("</a>", "</a></font></b>");
                        Spannable spannable = (Spannable) Html.fromHtml(likeMessage);

                        final Typeface faceCustom = Typeface.createFromAsset(context.getResources().getAssets(), context.getResources().getString(R.string.helvetica_neue_medium_font));

                        // Same span overlay as above: link ranges lose their underline and take
                        // the custom font.
                        for (URLSpan u: spannable.getSpans(0, spannable.length(), URLSpan.class)) {
                        spannable.setSpan(new UnderlineSpan() {
                        @Override
                        public void updateDrawState(TextPaint tp) {
                                tp.setUnderlineText(false);
                                tp.setTypeface(faceCustom);
                              }
                        }, spannable.getSpanStart(u), spannable.getSpanEnd(u), 0);
                        }

                        viewHolderNotification.notificationDescriptionTextView.setText(spannable);

                        // Load avatarUD

                        LogUtils.showConsoleMessage("is Follow or vblikes notification.getUserAvatarURLString() :" + notification.getUserAvatarURLString());

                        // An empty avatar URL shows the bundled avatar drawable. A null URL throws
                        // here and ends the bind through the outer catch.
                        if (!notification.getUserAvatarURLString().isEmpty()) {
                            if (Global.useLastGlideVersion) {
                                RequestOptions options = new RequestOptions();
                                options.centerCrop();
                                options.priority(Priority.IMMEDIATE);
                                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                                options.override(100, 100);
                                options.circleCrop();
                                Glide.with(context)
                                        .load(notification.getUserAvatarURLString())
                                        .placeholder(context.getResources().getDrawable(R.drawable.placeholder_circular))
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .apply(options)
                                        .into(viewHolderNotification.userAvatarImageView);
                            }


                        } else {
                            viewHolderNotification.userAvatarImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar));
                        }

                        // The tint is updated only when a follow/like photo URL exists. In that
                        // case getFile() must not be null, because contains is called on it.
                        String urlPhoto = notification.getURLPhotoActionFollowLikes();
                        if (urlPhoto != null) {
                            // Set icon
                            if (notification.getFile().contains("welcome")) {
                                viewHolderNotification.prizeImageView.setImageTintList(null);
                            } else if (notification.getFile().contains("docs/icons")) {
                                ColorStateList csl = ContextCompat.getColorStateList(context, R.color.btn_states_color);
                                viewHolderNotification.prizeImageView.setImageTintList(csl);
                            } else {

                                ColorStateList csl = ContextCompat.getColorStateList(context, R.color.btn_states_color_clear_default);
                                viewHolderNotification.prizeImageView.setImageTintList(null);
                            }
                        }


                        // The photo for the follow or like action loads into the prize image with
                        // a 100 by 100 center crop. When context is null, nothing is loaded and
                        // the old image stays.
                        if (Global.useLastGlideVersion) {
                            RequestOptions options = new RequestOptions();
                            options.centerCrop();
                            options.priority(Priority.IMMEDIATE);
                            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                            options.override(100, 100);

                            if (context != null) {
                                Glide.with(context)
                                        .load(urlPhoto)
                                        .apply(options)
                                        .into(viewHolderNotification.prizeImageView);
                            }
                        }

                        String actionFile = notification.getFile();

                        String actionFile2 = notification.getFile2();

                    } else {
                        // Follow rows show the message as plain text, so no HTML is interpreted
                        // and no link spans are added.
                        LogUtils.showConsoleMessage("NOtification message: " + notification.getMessage());
                        viewHolderNotification.notificationDescriptionTextView.setText(notification.getMessage());

                        // For follow rows the avatar comes from getFile(), not
                        // getUserAvatarURLString(), cropped to a 100 by 100 circle with the
                        // circular placeholder.
                        if (Global.useLastGlideVersion) {
                            RequestOptions options = new RequestOptions();
                            options.centerCrop();
                            options.override(100, 100);
                            options.circleCrop();

                            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                            if (context != null) {
                                Glide.with(context)
                                        .load(notification.getFile())
                                        .placeholder(context.getResources().getDrawable(R.drawable.placeholder_circular))
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .apply(options)
                                        .into(viewHolderNotification.userAvatarImageView);
                            }
                        }

                        // Load not image
                        viewHolderNotification.prizeImageView.setImageBitmap(null);
                    }

                    // The tags record the adapter position at bind time. Later inserts or removals
                    // shift positions, and these tags go stale until the row is bound again.
                    viewHolderNotification.userAvatarImageView.setTagId(position);
                    viewHolderNotification.prizeImageView.setTagId(position);
                    viewHolderNotification.notificationDescriptionTextView.setTag(position);
                    // Captured for the listeners below. For likes it is the message-derived name,
                    // for follows the third href segment.
                    final String finalUserName = username;
                    // Unlike the other branch, this sets the avatar listener on every bind, so
                    // follow and like rows always open the profile of finalUserName.
                    viewHolderNotification.userAvatarImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(v.getContext(), UserProfileActivity.class);
                            intent.putExtra(UserProfileActivity.ARG_USER_NAME, finalUserName);
                            v.getContext().startActivity(intent);
                        }
                    });

                    // The follow button does not follow anyone itself; it opens the user's
                    // profile, where that action is available.
                    viewHolderNotification.notificationFollowButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(v.getContext(), UserProfileActivity.class);
                            intent.putExtra(UserProfileActivity.ARG_USER_NAME, finalUserName);
                            v.getContext().startActivity(intent);
                        }
                    });

                    // Opens the liked photo by its last href segment, and passes the username
                    // under UserProfileActivity's key for PhotoImageActivity to read if it uses
                    // it.
                    viewHolderNotification.prizeImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.showConsoleMessage(" click on likes ");
                            Bundle mData = new Bundle();
                            mData.putString("photoPath", notification.getHref());
                            String url = notification.getHref();
                            String photoPath = Utils.getLastPath(url);
                            Intent intent = new Intent((FragmentActivity) v.getContext(), PhotoImageActivity.class);
                            intent.putExtra(UserProfileActivity.ARG_USER_NAME, finalUserName);
                            intent.putExtra(PhotoImageActivity.kItemPhotoID, photoPath);
                            v.getContext().startActivity(intent);
                        }
                    });

                    // The description opens the same photo screen as the prize image, replacing
                    // the routing listener set on this view when it last showed another
                    // notification type.
                    viewHolderNotification.notificationDescriptionTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle mData = new Bundle();
                            mData.putString("photoPath", notification.getHref());
                            String url = notification.getHref();
                            String photoPath = Utils.getLastPath(url);
                            Intent intent = new Intent((FragmentActivity) v.getContext(), PhotoImageActivity.class);
                            intent.putExtra(UserProfileActivity.ARG_USER_NAME, finalUserName);
                            intent.putExtra(PhotoImageActivity.kItemPhotoID, photoPath);
                            v.getContext().startActivity(intent);
                        }
                    });


                    // Only follow rows show the follow button. Like rows keep the right-hand
                    // image, so both containers are set explicitly in each case.
                    if (isFollowNotification) {
                        viewHolderNotification.notificationFollowButtonContainer.setVisibility(View.VISIBLE);
                        viewHolderNotification.notificationRightButtonContainer.setVisibility(View.GONE);
                    } else{
                        viewHolderNotification.notificationFollowButtonContainer.setVisibility(View.GONE);
                        viewHolderNotification.notificationRightButtonContainer.setVisibility(View.VISIBLE);
                    }
                }

            } else if (baseNotification instanceof NotificationTitle) {
                // Title rows only need their text; the cast relies on getItemViewType returning 0
                // for this item.
                NotificationTitle notificationTitle = (NotificationTitle) baseNotification;
                ViewHolderTitle viewHolderTitle = (ViewHolderTitle) holder;
                viewHolderTitle.notificationsTitleTextView.setText(notificationTitle.getTitle());
            } else if (baseNotification instanceof NotificationHolderHeader) {
                // The cast relies on type 2 having produced a ViewHolderHeaderViewAlert; a
                // mismatch ends in the outer catch.
                final ViewHolderHeaderViewAlert notificationHeader = (ViewHolderHeaderViewAlert) holder;

                // notificationCloseButton is only wired when it is set. The listener attached here
                // performs no action.
                if (notificationHeader.notificationCloseButton != null) {
                    notificationHeader.notificationCloseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }

                // Open settings for notifications
                notificationHeader.notificationSettingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the app's settings needs the activity; without it the button
                        // does nothing.
                        if (activity != null) {
                            Utils.goToAppSettings(activity);
                        }
                    }
                });

                // The close icon only hides the message container and zeroes the shared counter;
                // the header item stays in mDataset.
                notificationHeader.close_notification_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notificationHeader.closeNotificationMessage();
                    }
                });



            } else if (baseNotification instanceof NotificationHeaderInbox) {
                // The inbox header's messages button was wired in its constructor; only the points
                // and digest buttons are wired here.
                ViewHolderHeaderViewInbox notificationHeader = (ViewHolderHeaderViewInbox) holder;

                notificationHeader.buttonMyPoints.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Forwarded to the header listener, which decides what screen to show.
                        openMyPoints();
                    }
                });

                notificationHeader.buttonMyContestDigest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMyContestDigest();
                    }
                });

                // Marking the holder non-recyclable keeps RecyclerView from putting this view in
                // its reuse pool, so the label and listeners set on it stay with this header.
                notificationHeader.setIsRecyclable(false);

            }
        } catch (Exception e) {
            // Only the exception message is logged; the stack trace and the partially bound row
            // are not reported anywhere else.
            LogUtils.showConsoleMessage(new StringBuilder("error: ").append(e.getMessage()).toString());
        }
    }

    /**
     * A null dataset counts as empty, so the list renders with no rows instead of throwing.
     */
    @Override
    public int getItemCount() {
        if (mDataset != null) {
            return mDataset.size();
        }
        return 0;
    }

    /**
     * Returns the text before the first " uploaded", or "" when that word is absent. For "user1
     * uploaded a photo" the index is 5, giving "user1". A null message throws
     * NullPointerException.
     */
    public static String getUsernameByMessage(String message) {
        String username = "";

        String stringToFind = " uploaded";
        if (message.contains(stringToFind)) {
            message = message.substring(0, message.indexOf(stringToFind));
            username = message;
        }
        return username;
    }

    /**
     * Takes the third slash-separated part of the first quoted attribute. For <a
     * href="/member/user1">user1</a> the first quote is at index 8. The substring split on ">"
     * gives "\"/member/user1\"" first; without its quotes that splits into "", "member" and
     * "user1", so "user1" is returned.
     */
    public static String getUsernameByUrl(String message){
        String username = "";

        // getIndexOf with 0 gives the first double quote, or -1 when there is none.
        int firstPosition = getIndexOf(message, '"', 0);
        // A quote at index 0, or no quote at all, skips parsing and returns "", so the quote must
        // follow some leading text such as "<a href=".
        if (firstPosition >= 1) {
            String starUrlText = message.substring(firstPosition);
            // String.split never returns null, so texts always has at least one element.
            String [] texts = starUrlText.split(">");
            if (texts != null) {
                String mUrlText = texts[0];
                String usernameText = texts.length > 1 ? texts[1] : null;

                if (mUrlText != null) {
                    mUrlText = mUrlText.replaceAll("\"", "");
                    if (usernameText != null) {
                        // String.replaceAll returns a new string and does not change usernameText;
                        // the username comes only from the URL part below.
                        usernameText.replaceAll("</a>", "");
                    }
                    String[] mUrlTextArray = mUrlText.split("/");
                    // Fewer than three slash-separated parts yields "". For "member/user1" the
                    // parts are "member" and "user1", so it returns "".
                    username = mUrlTextArray.length > 2 ? mUrlTextArray[2] : "";
                }

            }

        }

        return username;
    }

    // Index of the (indexofappearence + 1)-th occurrence of ch in text, or -1.
    public static int getIndexOf(String text, char ch, int indexofappearence) {
        // For text "a\"b\"c" and ch '"', the first search finds index 1. With indexofappearence 1
        // the loop runs once and finds index 3, and with 2 it hits -1 and stops.
        int index = -1;
        index =  text.indexOf(ch, 0);
        // The loop stops as soon as an occurrence is missing, so asking for more occurrences than
        // exist returns -1, never a partial index.
        while(indexofappearence-- > 0 && index != -1) {
            index = text.indexOf(ch,index + 1);
        }
        return index;
    }

    /**
     * position must lie between 0 and the current size, otherwise ArrayList throws before the
     * notify call runs.
     */
    public void add(int position, BaseNotification item) {
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes the first element equal to item. If the item is absent, indexOf gives -1 and
     * ArrayList.remove(-1) throws IndexOutOfBoundsException before any notify call.
     */
    public void remove(BaseNotification item) {
        int position = mDataset.indexOf(item);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Returns the live backing list itself, so edits to it change what the adapter shows and need
     * a matching notify call.
     */
    public ArrayList<BaseNotification> getDataSource() {
        return mDataset;
    }

    /**
     * Appends the items and announces only the new range. With 10 existing items and 5 added, it
     * calls notifyItemRangeInserted(10, 5). An empty list announces a range of size 0.
     */
    public void addMore(ArrayList<BaseNotification> moreContestResults) {
        int endIndex = mDataset.size();
        mDataset.addAll(moreContestResults);

        // With Global.avoidCrashOnItemsRecyclerView set, a failing range notification falls back
        // to a full notifyDataSetChanged. The list has already been extended either way.
        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemRangeInserted(endIndex, moreContestResults.size());
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemRangeInserted(endIndex, moreContestResults.size());
        }

    }

    /**
     * Removes the push-alert header only when it is at index 0, so an empty list or a header
     * elsewhere is left alone.
     */
    public void removePushalert() {
        if (mDataset != null) {
            if (mDataset.size() > 0 && (mDataset.get(0) instanceof NotificationHolderHeader)) {
                int position = 0;
                mDataset.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Inserts the alert at position only when the list is non-empty and index 0 is not already a
     * NotificationHolderHeader. An empty list never receives the alert, and a header at another
     * index does not stop a second one.
     */
    public void addPushalert(int position, NotificationHolderHeader notificationDataAlert) {
        if (mDataset != null && mDataset.size() > 0) {
            LogUtils.showConsoleMessage("items : "+mDataset.get(0).getClass());
            if(!(mDataset.get(0) instanceof NotificationHolderHeader)) {
                mDataset.add(position, notificationDataAlert);
                notifyItemInserted(position);
            }
        }
    }

    /**
     * Shared click listener that opens PhotoFlowActivity at item 0, with a fixed feed URL, a fixed
     * title and a local store key. It does nothing when parentFragment is null and starts the
     * activity through the fragment.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (parentFragment != null) {
                Intent intent = new Intent(parentFragment.getActivity(), PhotoFlowActivity.class);
                String url = "https://www.lornenex.com/frontpage/wall-recommended?output=json&page=1&v=2";

                intent.putExtra(PhotoFlowActivity.kItemSelected, 0);
                intent.putExtra(PhotoFlowActivity.kItemUrl, url);
                intent.putExtra(PhotoFlowActivity.kItemTitle, "sampleuser");
                intent.putExtra(PhotoFlowActivity.kItemLocalKey, "me_awards_local_store_key");

                parentFragment.startActivity(intent);
            }

        }
    };

    /**
     * Only forwards to the header listener; with no listener the call is just logged.
     */
    public void openMyContestDigest() {
        LogUtils.showConsoleMessage("My Contest Digest screen must be open");
        if (headerListener != null) {
            headerListener.onMyContestDigestSelected();
        }
    }

    /**
     * Forwards the points shortcut to the header listener, or only logs when none is set.
     */
    public void openMyPoints() {
        LogUtils.showConsoleMessage("My Points screen must be open");
        if (headerListener != null) {
            headerListener.onMyPointsSelected();
        }
    }

    /**
     * Forwards the messages shortcut to the header listener. The log text is the same as
     * openMyContestDigest's, so the log alone does not tell the two apart.
     */
    public void openMyMessages() {
        LogUtils.showConsoleMessage("My Contest Digest screen must be open");
        if (headerListener != null) {
            headerListener.onMyMessagesSelected();
        }
    }

    /**
     * Same as the five-argument constructor, but it also seeds totalUnread. Inbox headers created
     * afterwards show this count in their badge when it is positive.
     */
    public NotificationAdapter(ArrayList<BaseNotification> myDataset, Context context, Fragment parent, Activity activity, NotificationHeaderListener headerListener, int totalUnread) {
        this.mDataset = myDataset;
        this.context = context;
        this.parentFragment = parent;
        this.activity = activity;
        this.headerListener = headerListener;
        this.totalUnread = totalUnread;
    }

}
