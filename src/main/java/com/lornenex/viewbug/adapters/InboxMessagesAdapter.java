/*
 * Renders one mixed RecyclerView list whose elements are inbox conversations, chat messages with
 * or without a photo, waiting and failure indicators, user autocomplete suggestions, and award
 * rows with follow buttons. getItemViewType picks a type constant from each element's runtime
 * class. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts
 * the element and holder back to fill the views, so these three methods must stay in step. Clicks
 * are forwarded to an OnItemClickListener, and binding near the end of the inbox asks it to load
 * more. The mutation methods change the shared list first and then send RecyclerView change
 * notifications.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.Award;
import com.lornenex.viewbug.model.AwardTitle;
import com.lornenex.viewbug.model.InboxMessage;
import com.lornenex.viewbug.model.OnboardMessage;
import com.lornenex.viewbug.model.UserAutoComplete;
import com.lornenex.viewbug.model.photochat.InboxFailureMessage;
import com.lornenex.viewbug.model.photochat.WaitingItem;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Any element that is not a failure, waiting, inbox, onboard or autocomplete item gets type 0 and
 * is handled as an award row, so such elements must be Award instances or the default bind branch
 * fails its cast.
 */
public class InboxMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The six constants are the values returned by getItemViewType and switched on in
     * onCreateViewHolder and onBindViewHolder. Award rows use no constant; they take the fallback
     * value 0.
     */
    public final static int ITEM_INBOX_MESSAGE = 1;
    public final static int ITEM_INBOX_ONBOARD_MESSAGE = 2;
    public final static int ITEM_INBOX_AUTOCOMPLETE = 3;
    public final static int ITEM_INBOX_ONBOARD_MESSAGE_PHOTO = 4;
    public final static int ITEM_INBOX_ONBOARD_WAITING_RESPONSE = 5;
    public final static int ITEM_INBOX_ONBOARD_FAILURE_MESSAGE = 6;

    /**
     * Holds the same list object the caller passed in, not a copy. Any change made through the
     * caller's reference or the mutation methods is what the list shows, and each such change
     * needs a matching notify call.
     */
    public ArrayList<Object> mDataset;
    public Context mContext;
    public Boolean enable_dark_mode = true;
    /**
     * Read when a holder is created, to choose the onboard layout, and on each bind, to hide the
     * date labels. Holders that already exist keep the layout they were inflated with.
     */
    public Boolean enable_photo_chat = false;

    public Integer cellselectedIndex = -1;
    /**
     * May be null. The click paths in cellButtonClickListener, onItemClickListener, the
     * autocomplete button and the load-more trigger check for null before calling it.
     */
    public final OnItemClickListener listener;

    // Provide a suitable constructor (depends on the kind of dataset)
    public InboxMessagesAdapter(ArrayList<Object> myDataset, Context myContext, OnItemClickListener listener) {

        // Stores the reference, so the adapter and the caller share one list from here on.
        mDataset = myDataset;
        mContext = myContext;
        this.listener = listener;
    }

    /**
     * Interface for receiving clicks on recyclerview items.
     */
    public interface OnItemClickListener {
        /**
         * Called from onBindViewHolder whenever an inbox row in the last two positions is bound.
         * It can fire more than once for the same page, so the implementation should handle
         * repeated calls.
         */
        void loadMoreItems();
        /**
         * Receives the dataset element itself, which is an InboxMessage, a UserAutoComplete or an
         * Award depending on which row was tapped.
         */
        void onItemClick(Object item);
        void onItemClickFollowButton(AwardTitle item);
    }

    public Boolean getEnable_dark_mode() {
        return enable_dark_mode;
    }

    public void setEnable_dark_mode(Boolean enable_dark_mode) {
        this.enable_dark_mode = enable_dark_mode;
    }

    /**
     * Holder for an award row: the user name, a round avatar, a follow button and a clickable main
     * content area.
     */
    public class ViewHolderAwardItem extends RecyclerView.ViewHolder {
        public TextView textTitleTextView;
        public ImageView userProfileThumbnail;
        public VBButton followButton;
        public LinearLayout awardMainContent;

        public ViewHolderAwardItem(View view) {
            super(view);
            textTitleTextView = (TextView)view.findViewById(R.id.award_item_username);
            userProfileThumbnail = (ImageView) view.findViewById(R.id.award_item_thumbnail);
            followButton = (VBButton) view.findViewById(R.id.award_list_follow_button);
            awardMainContent = (LinearLayout) view.findViewById(R.id.award_list_item_main_content);
        }

        /**
         * Makes a tap anywhere on the row pass the bound Award to the listener. Each bind replaces
         * the previous click handler, so a recycled holder never reports the award from its
         * earlier position.
         */
        public void bind(final Award item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }

    /**
     * Holder for the typing or waiting indicator. It has no per-position data to bind.
     */
    public class InboxMessageWaitingItem extends RecyclerView.ViewHolder {
        public DilatingDotsProgressBar mDilatingDotsProgressBar;

        public InboxMessageWaitingItem(View view) {
            super(view);
            mDilatingDotsProgressBar = (DilatingDotsProgressBar) view.findViewById(R.id.progress);

            // The dots start when the holder is created, not in onBindViewHolder, so the animation
            // runs for as long as the holder lives. The null check allows a layout that has no
            // view with this id.
            if (mDilatingDotsProgressBar != null) {
                mDilatingDotsProgressBar.showNow();
            }
        }

    }
    public class InboxMessageFailureItem extends RecyclerView.ViewHolder {
        public VBTextView message_label;
        public InboxMessageFailureItem(View view) {
            super(view);

            message_label = (VBTextView)view.findViewById(R.id.message_fail_txtview);
        }

    }
    /**
     * Holder for a photo message sent by the current user. Its image view is resized once, at
     * creation time.
     */
    public class InboxMessagePhotoItem extends RecyclerView.ViewHolder {
        public VBImageView message_photo;

        public InboxMessagePhotoItem(View view) {
            super(view);

            message_photo = (VBImageView) view.findViewById(R.id.preview_image_view);
            // Width and height are both taken from the screen width, so the preview is a square.
            // For example, a screen 1080 px wide gives (int)(1080 * 0.4) = 432, which makes the
            // preview 432 by 432.
            double scaleAspect = 0.4;
            int mWidth =  (int)(Utils.getScreenWidthContext(message_photo.getContext()) * scaleAspect);
            int mHeight = (int)(Utils.getScreenWidthContext(message_photo.getContext()) * scaleAspect);

            message_photo.getLayoutParams().width = mWidth;
            message_photo.getLayoutParams().height = mHeight;
            // Asks for a new layout pass so the changed width and height in the existing layout
            // params take effect.
            message_photo.requestLayout();
        }
    }

    /**
     * Holder for one conversation row in the inbox list. The adapter sets its click handler on
     * contentViewItem in onBindViewHolder.
     */
    public class InboxMessageItem extends RecyclerView.ViewHolder {
        public TextView textTitleTextView;
        public TextView dateTxtView;
        public TextView dateTxtViewOnlyDate;
        public ImageView avatarThubnmail;
        public LinearLayout contentViewItem;
        public ImageView unreadImageView;

        public InboxMessageItem(View view) {
            super(view);
            textTitleTextView = (TextView)view.findViewById(R.id.messages_txtview);
            dateTxtView = (TextView)view.findViewById(R.id.messages_date);
            dateTxtViewOnlyDate = (TextView)view.findViewById(R.id.messages_date_only);
            avatarThubnmail = (ImageView) view.findViewById(R.id.message_avatar);

            contentViewItem = (LinearLayout)view.findViewById(R.id.content_cell_inbox);
            unreadImageView = (ImageView) view.findViewById(R.id.unread_indicator);
        }

        public void bind(final InboxMessage item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.showConsoleMessage("Clicked");
                }
            });
        }
    }

    /**
     * Holder for a text chat bubble. Its layout has a right bubble for the current user and a left
     * bubble for the other party, and bind shows one and hides the other.
     */
    public class InboxOnBoardMessageItem extends RecyclerView.ViewHolder {
        public TextView textTitleTextView;
        public TextView dateTxtView;
        public TextView userTextView;
        public TextView dateLeftTxtView;
        public TextView dateRightTxtView;
        public ImageView avatarThubnmail;
        public LinearLayout contentViewItemRight;
        public LinearLayout contentViewItemLeft;
        public VBImageView leftPreviewImageView;

        public InboxOnBoardMessageItem(View view) {
            super(view);
            textTitleTextView = (TextView)view.findViewById(R.id.message_bubble_left_label);
            userTextView = (TextView)view.findViewById(R.id.message_bubble_right_label);

            if (userTextView != null) {
                // AND with the inverted flag clears only the underline bit and keeps all other
                // paint flags. With UNDERLINE_TEXT_FLAG being 8, flags 0x0D become 0x05.
                int paint_flags = userTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG;

                userTextView .setPaintFlags(paint_flags);
            }

            if (textTitleTextView != null) {
                int paint_flags = textTitleTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG;

                textTitleTextView .setPaintFlags(paint_flags);
            }

            dateTxtView = (TextView)view.findViewById(R.id.messages_date);
            avatarThubnmail = (ImageView) view.findViewById(R.id.message_avatar);

            contentViewItemRight = (LinearLayout)view.findViewById(R.id.messageright_content);
            contentViewItemLeft = (LinearLayout)view.findViewById(R.id.messageleft_content);
            leftPreviewImageView = (VBImageView) view.findViewById(R.id.image_preview);

            dateLeftTxtView = (TextView)view.findViewById(R.id.dateLeftTextView);
            dateRightTxtView = (TextView)view.findViewById(R.id.dateRightTextView);
        }

        public void bind(final InboxMessage item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.showConsoleMessage("Clicked");
                }
            });
        }
    }

    /**
     * Holder for a user suggestion row: name, avatar, checkmark and a tappable button area.
     */
    public class InboxAutoCompleteMessageItem extends RecyclerView.ViewHolder {
        public TextView userTextView;
        public VBImageView avatarThubnmail;
        public RelativeLayout buttonView;
        public VBImageView checkmarkView;
        public VBImageView leftPreviewImageView;

        public InboxAutoCompleteMessageItem(View view) {
            super(view);
            userTextView = (TextView)view.findViewById(R.id.username_label);
            checkmarkView = (VBImageView) view.findViewById(R.id.cell_checkmark);
            avatarThubnmail = (VBImageView) view.findViewById(R.id.username_avatar);
            buttonView = (RelativeLayout) view.findViewById(R.id.autocomplete_button);
        }

        public void bind(final InboxMessage item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.showConsoleMessage("Clicked");
                }
            });
        }
    }

    /**
     * Shared by all inbox conversation rows. The view's tag holds the adapter position that
     * onBindViewHolder stored on contentViewItem.
     */
    public View.OnClickListener cellButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer)v.getTag();
            Object object = mDataset.get(position);

            // Only InboxMessage elements react; taps on elements of any other type do nothing.
            if (object instanceof InboxMessage == true) {
                InboxMessage message = (InboxMessage)object;

                // Sets the unread count to zero before the row is redrawn, so the rebind that
                // follows sees the new count.
                message.setTotalNews(0);

                // With the Global flag set, any exception thrown by the single-row notification is
                // caught and the whole list is refreshed instead. Without the flag, the exception
                // propagates.
                if (Global.avoidCrashOnItemsRecyclerView) {
                    try {
                        notifyItemChanged(position);
                    }
                    catch (Exception e){
                        notifyDataSetChanged();
                    }
                }
                else {
                    notifyItemChanged(position);
                }

                // The listener is called after the row refresh has been requested, so it receives
                // the element with its count already reset.
                if (listener != null) {
                    listener.onItemClick(object);
                }
            }
        }

    };



    /**
     * Attached to each award row's main content area, which is given its position as a tag during
     * bind.
     */
    public View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the award row's position, set on bind.
            if (listener != null) {
                listener.onItemClick(mDataset.get((Integer) v.getTag()));
            }
        }
    };

    public void setEnable_photo_chat(Boolean enable_photo_chat_val) {
        enable_photo_chat = enable_photo_chat_val;
    }
    public Boolean getEnable_photo_chat() {
        return enable_photo_chat;
    }
    // Inflates the appropriate layout according to the ViewType.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type constant maps to exactly one layout and holder class. Any other value,
        // including the award rows' 0, falls through to the award layout at the end.
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_INBOX_ONBOARD_FAILURE_MESSAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_chat_failure_view_cell, parent, false);
            holder = new InboxMessageFailureItem(view);
        }
        else if (viewType == ITEM_INBOX_ONBOARD_WAITING_RESPONSE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.waiting_cell_view, parent, false);
            holder = new InboxMessageWaitingItem(view);
        }
        else if (viewType == ITEM_INBOX_ONBOARD_MESSAGE_PHOTO) {
            // The current user's photo messages use their own layout and holder, which sizes the
            // image view as a square.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.board_on_message_item, parent, false);
            holder = new InboxMessagePhotoItem(view);
        }
        else if (viewType == ITEM_INBOX_MESSAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inbox_message_item, parent, false);
            holder = new InboxMessageItem(view);
        }
        else if (viewType == ITEM_INBOX_ONBOARD_MESSAGE) {
            View view = null;
            // The photo chat flag switches the text bubble to the dark layout. Both layouts must
            // supply the view ids that InboxOnBoardMessageItem looks up.
            if (enable_photo_chat) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.onboard_message_item_dark, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.onboard_message_item, parent, false);
            }

            holder = new InboxOnBoardMessageItem(view);
        }
        else if (viewType == ITEM_INBOX_AUTOCOMPLETE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.autocomplete_user_item, parent, false);
            holder = new InboxAutoCompleteMessageItem(view);
        }
        else {
            // create a new view
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.award_title_list_item, parent, false);
            holder = new ViewHolderAwardItem(view);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Stays 0 when no branch matches, which selects the award layout and binding.
        int viewType = 0;

        Object object = mDataset.get(position);

        // The checks run in order and the first match wins, so this order decides the type of any
        // element that is an instance of more than one of these classes.
        if (object instanceof InboxFailureMessage == true) {
            viewType = ITEM_INBOX_ONBOARD_FAILURE_MESSAGE;
        } else if (object instanceof WaitingItem == true) {
            viewType = ITEM_INBOX_ONBOARD_WAITING_RESPONSE;
        } else if (object instanceof InboxMessage == true) {
            viewType = ITEM_INBOX_MESSAGE;
        }
        else if (object instanceof OnboardMessage == true) {
            OnboardMessage onboardMessage = (OnboardMessage)object;

            // The photo type needs all three conditions. For example, a current-user message with
            // photo URL "a.jpg" becomes type 4, while the same message with an empty or null URL
            // becomes type 2, a text bubble.
            if (onboardMessage.isCurrentUserMessage() == true &&
                    onboardMessage.getPhotoUrl() != null &&
                    onboardMessage.getPhotoUrl().length() > 0) {
                viewType = ITEM_INBOX_ONBOARD_MESSAGE_PHOTO;
            } else {
                viewType = ITEM_INBOX_ONBOARD_MESSAGE;
            }

        }
        else if (object instanceof UserAutoComplete == true) {
            viewType = ITEM_INBOX_AUTOCOMPLETE;
        }

        return viewType;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Switches on the type the holder was created with, which RecyclerView stores on the
        // holder. Each case casts both the holder and the element, so getItemViewType must return
        // the same type for a position as when its holder was chosen.
        int holderId = holder.getItemViewType();

        switch (holderId) {

            case ITEM_INBOX_MESSAGE: {
                // With 20 elements, binding inbox rows at positions 18 or 19 triggers
                // loadMoreItems. Only inbox rows trigger it, and it fires again every time such a
                // row is bound.
                if (position >= (getItemCount()-2)) {
                    if (listener != null) {
                        listener.loadMoreItems();
                    }

                }

                InboxMessage user_message = (InboxMessage)mDataset.get(position);
                InboxMessageItem messageView = (InboxMessageItem) holder;

                boolean isUnreadMessage = user_message.isUnreadMessage();

                // Both branches set the typeface, text colours and indicator visibility, so a
                // recycled holder never keeps the unread styling of the row it showed before.
                if (isUnreadMessage == true) {
                    messageView.unreadImageView.setVisibility(View.VISIBLE);

                    // The font file path comes from a string resource, and the typeface is loaded
                    // from assets again on every bind of an unread row.
                    Typeface face = Typeface.createFromAsset(mContext.getResources().getAssets(),
                            mContext.getResources().getString(R.string.helvetica_neue_bold_font));

                    messageView.textTitleTextView.setTypeface(face);
                    messageView.dateTxtView.setTypeface(face);
                    messageView.textTitleTextView.setTextColor(mContext.getResources().getColor(R.color.black_full_dark));
                    messageView.dateTxtView.setTextColor(mContext.getResources().getColor(R.color.black_full_dark));
                }
                else {
                    // Read rows use the regular font for both texts and a gray date colour instead
                    // of the dark one.
                    Typeface face = Typeface.createFromAsset(mContext.getResources().getAssets(),
                            mContext.getResources().getString(R.string.helvetica_neue_font));

                    Typeface fontFace = Typeface.createFromAsset(mContext.getResources().getAssets(),
                            mContext.getResources().getString(R.string.helvetica_neue_font));

                    messageView.textTitleTextView.setTypeface(face);
                    messageView.dateTxtView.setTypeface(fontFace);

                    messageView.unreadImageView.setVisibility(View.INVISIBLE);
                    messageView.textTitleTextView.setTextColor(mContext.getResources().getColor(R.color.black_full_dark));
                    messageView.dateTxtView.setTextColor(mContext.getResources().getColor(R.color.color_vb_gray_color_150));
                }

                // Stores the position so cellButtonClickListener can find the element when
                // contentViewItem is tapped.
                messageView.contentViewItem.setTag(position);
                messageView.contentViewItem.setOnClickListener(cellButtonClickListener);

                LogUtils.showConsoleMessage("Diaply message for position: " + position +  " message: " + user_message.getUserName());

                messageView.textTitleTextView.setText(user_message.getDisplayUserName());

                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
                Date currentDate = new Date();
                Date lastDate = user_message.getLastUpdates();

                long millis = System.currentTimeMillis();

                String dateDisplay = user_message.getUpdateDateString();

                // The description text goes into dateTxtView and the update date string into
                // dateTxtViewOnlyDate.
                Spanned descriptionDisplayString = user_message.getDescriptionString();

                messageView.dateTxtView.setText(descriptionDisplayString);
                messageView.dateTxtViewOnlyDate.setText(dateDisplay);

                String avatarString = user_message.getAvatar();

                // The check is on getAvatar, but the image loaded is getUserAvatarURLString. An
                // avatar value that contains the text null anywhere, such as "null", counts as
                // missing and shows the default avatar.
                if (user_message.getAvatar().isEmpty() == false &&
                        user_message.getAvatar().contains("null") == false) {
                    // Glide loads the avatar only when the Global flag is set. The request is
                    // limited to 75 by 75 pixels and cut to a circle, with a circular placeholder
                    // shown while it loads.
                    if (Global.useLastGlideVersion) {
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.centerCrop();
                        requestOptions.priority(Priority.IMMEDIATE);
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        requestOptions.override(75, 75);
                        requestOptions.circleCrop();

                        if (mContext != null) {
                            Glide.with(mContext)
                                    .load(user_message.getUserAvatarURLString())
                                    .placeholder(mContext.getResources().getDrawable(R.drawable.placeholder_circular))
                                    .apply(requestOptions)
                                    .into(messageView.avatarThubnmail);
                        }
                    }
                } else {
                    // With no usable avatar, the bundled default image replaces whatever a
                    // recycled holder showed before.
                    if (mContext != null) {
                        messageView.avatarThubnmail.setImageDrawable(mContext.getResources().getDrawable(R.drawable.avatar));
                    }
                }

                break;
            }

            // Waiting rows have no data to bind.
            case ITEM_INBOX_ONBOARD_WAITING_RESPONSE: {
                // Nothing to bind; the progress bar is started by the view holder.
                break;
            }

            case ITEM_INBOX_ONBOARD_FAILURE_MESSAGE: {
                InboxFailureMessage item_message = (InboxFailureMessage) mDataset.get(position);

                // Checks the holder's class before casting and sets the label only when it
                // matches.
                if (holder instanceof InboxMessageFailureItem == true) {
                    InboxMessageFailureItem failureMessageView = (InboxMessageFailureItem) holder;
                    failureMessageView.message_label.setText(item_message.getMesage());
                }

                break;
            }

            case ITEM_INBOX_ONBOARD_MESSAGE_PHOTO: {
                OnboardMessage onboard_message = (OnboardMessage) mDataset.get(position);
                InboxMessagePhotoItem messageView = (InboxMessagePhotoItem) holder;

                boolean isCurrentUserMessage = onboard_message.isCurrentUserMessage();

                // Only current-user messages get an image. getItemViewType already assigns this
                // type only to such messages that have a non-empty photo URL.
                if (isCurrentUserMessage == true) {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    MultiTransformation<Bitmap> transformations;
                    // Center crop is applied first and then corners of radius 45 are rounded, so
                    // the rounding is applied to the cropped square.
                    transformations = new MultiTransformation<Bitmap>(
                        new CenterCrop(),
                        new RoundedCorners(45)
                    );
                    requestOptions.transform(transformations);


                    if (mContext != null) {
                        String photoUrl = onboard_message.getPhotoUrl();

                        LogUtils.showConsoleMessage("Items Photo_cell: " + photoUrl);

                        if (photoUrl != null) {
                            // Visibility is set in both directions because a recycled holder may
                            // have been hidden while showing a previous message.
                            if (photoUrl.isEmpty()) {
                                messageView.message_photo.setVisibility(View.GONE);
                            } else {
                                messageView.message_photo.setVisibility(View.VISIBLE);

                                // thumbnail(0.5f) shows a half-size version of the same image
                                // first, then cross-fades to the full image once it has loaded.
                                Glide.with(mContext)
                                    .load(photoUrl)
                                    .thumbnail(0.5f)
                                    .apply(requestOptions)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(messageView.message_photo);
                            }
                        } else {
                            messageView.message_photo.setVisibility(View.GONE);
                        }
                    }
                }

                break;
            }

            case ITEM_INBOX_ONBOARD_MESSAGE: {
                OnboardMessage onboard_message = (OnboardMessage) mDataset.get(position);
                InboxOnBoardMessageItem messageView = (InboxOnBoardMessageItem) holder;

                String messageDisplay = onboard_message.getMessage();

                // When the message text is null, neither bubble is changed, so the bubble
                // visibility and text stay as the recycled holder left them.
                if (messageDisplay != null) {
                    boolean isCurrentUserMessage = onboard_message.isCurrentUserMessage();

                    // Current-user messages use the right bubble and everyone else's use the left.
                    // Each branch shows one bubble and hides the other.
                    if (isCurrentUserMessage == true) {
                        messageView.contentViewItemRight.setVisibility(View.VISIBLE);
                        messageView.contentViewItemLeft.setVisibility(View.GONE);

                        if (messageView.userTextView != null) {
                            // The underline bit is cleared again on every bind, as in the
                            // constructor, so the bubble text is not underlined.
                            int paint_flags = messageView.userTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG;

                            messageView.userTextView.setPaintFlags(paint_flags);
                        }

                        // The message is parsed as HTML, and LinkMovementMethod makes any links in
                        // it respond to taps inside the bubble.
                        messageView.userTextView.setText(Html.fromHtml(messageDisplay, Html.FROM_HTML_MODE_LEGACY));

                        messageView.userTextView.setMovementMethod(LinkMovementMethod.getInstance());

                        // In photo chat mode the date label is emptied and removed from the
                        // layout. Otherwise it shows the message's relative time text.
                        if (enable_photo_chat) {
                            messageView.dateRightTxtView.setText("");
                            messageView.dateRightTxtView.setVisibility(View.GONE);
                        } else {
                            String dateOnboardDisplay = onboard_message.getTimeAgoString();

                            messageView.dateRightTxtView.setText(dateOnboardDisplay);
                        }
                    } else {
                        if (messageView.textTitleTextView != null) {
                            int paint_flags = messageView.textTitleTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG;

                            messageView.textTitleTextView.setPaintFlags(paint_flags);
                        }

                        messageView.textTitleTextView.setText(Html.fromHtml(messageDisplay, Html.FROM_HTML_MODE_LEGACY));
                        messageView.textTitleTextView.setMovementMethod(LinkMovementMethod.getInstance());

                        if (enable_photo_chat) {
                            messageView.dateLeftTxtView.setText("");
                            messageView.dateLeftTxtView.setVisibility(View.GONE);
                        } else {
                            String dateOnboardDisplay = onboard_message.getTimeAgoString();

                            messageView.dateLeftTxtView.setText(dateOnboardDisplay);
                        }

                        messageView.contentViewItemRight.setVisibility(View.GONE);
                        messageView.contentViewItemLeft.setVisibility(View.VISIBLE);
                    }
                }

                // A preview image is handled only for messages from the other party, and it is
                // loaded into the left bubble's image view.
                if (onboard_message.isCurrentUserMessage() == false) {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    // A gray rectangle is shown until the image arrives, and DiskCacheStrategy.ALL
                    // caches both the source and the decoded result on disk.
                    requestOptions.placeholder(R.drawable.placeholder_rect_gray_230);

                    if (mContext != null) {
                        String photoUrl = onboard_message.getPhotoUrl();

                        // A null or empty photo URL removes the preview from the layout. A
                        // non-empty one makes it visible again and loads it with a cross-fade.
                        if (photoUrl != null) {
                            if (photoUrl.isEmpty()) {
                                messageView.leftPreviewImageView.setVisibility(View.GONE);
                            } else {
                                messageView.leftPreviewImageView.setVisibility(View.VISIBLE);
                                LogUtils.showConsoleMessage("photoURL: " + photoUrl);

                                Glide.with(mContext)
                                        .load(photoUrl)
                                        .apply(requestOptions)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(messageView.leftPreviewImageView);
                            }
                        } else {
                            messageView.leftPreviewImageView.setVisibility(View.GONE);
                        }
                    }
                }

                break;
            }

            case ITEM_INBOX_AUTOCOMPLETE: {
                InboxAutoCompleteMessageItem messageView = (InboxAutoCompleteMessageItem) holder;
                UserAutoComplete user_message = (UserAutoComplete)mDataset.get(position);

                messageView.userTextView.setText(user_message.getUsername());

                LogUtils.showConsoleMessage("item.getUserAvatarURLString():autocomplete: " + user_message.getUserAvatarURLString());

                // An empty avatar URL shows the bundled default avatar. A non-empty one is loaded
                // only when the Global flag is set, at 100 by 100 pixels and cut to a circle.
                if (user_message.getUserAvatarURLString().isEmpty() == false) {
                    if (Global.useLastGlideVersion) {
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.centerCrop();
                        requestOptions.priority(Priority.IMMEDIATE);
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        requestOptions.override(100, 100);
                        requestOptions.circleCrop();

                        Glide.with(mContext)
                                .load(user_message.getUserAvatarURLString())
                                .placeholder(mContext.getResources().getDrawable(R.drawable.placeholder_circular))
                                .apply(requestOptions)
                                .into(messageView.avatarThubnmail);
                    }
                } else {
                    messageView.avatarThubnmail.setImageDrawable(mContext.getResources().getDrawable(R.drawable.avatar));
                }

                // The position saved on the button is read again when it is tapped, not captured
                // from the bind call.
                messageView.buttonView.setTag(position);

                messageView.buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Integer position = (Integer)v.getTag();

                        // The click is ignored unless the saved position is inside the current
                        // list. For example, with 3 elements a tag of 5 does nothing.
                        if (mDataset.size() > 0 && position < mDataset.size()) {
                            UserAutoComplete item = (UserAutoComplete)mDataset.get(position);

                            if (listener != null) {
                                listener.onItemClick(item);
                            }
                        }
                    }
                });

                break;
            }

            default: {
                Award awardItem = (Award) mDataset.get(position);
                ViewHolderAwardItem awardHolder= (ViewHolderAwardItem)holder;
                // Sets the whole-row click. The main content area gets its own handler below,
                // which also forwards the Award.
                awardHolder.bind(awardItem, listener);

                awardHolder.textTitleTextView.setTag(position);
                awardHolder.textTitleTextView.setText(awardItem.getUserName());

                if (Global.useLastGlideVersion) {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.drawable.list_avatar_placeholder);
                    requestOptions.centerCrop();
                    if (mContext != null) {
                        // Loads the avatar as a Bitmap so the custom target can wrap it in a
                        // circular RoundedBitmapDrawable before it is shown, with a placeholder
                        // while it loads.
                        Glide.with(mContext)
                                .asBitmap()
                                .load(awardItem.getAvatarStringURL())
                                .apply(requestOptions)
                                .into(new BitmapImageViewTarget(awardHolder.userProfileThumbnail) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        RoundedBitmapDrawable roundedBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                        roundedBitmapDrawable.setCircular(true);

                                        awardHolder.userProfileThumbnail.setImageDrawable(roundedBitmapDrawable);
                                    }
                                });
                    }
                }

                // Both branches set the background, text colour and label, so a recycled button
                // always matches the current award's follow state.
                if (awardItem.isFollowing() == true) {
                    Drawable d = ResourcesCompat.getDrawable(holder.itemView.getContext().getResources(), R.drawable.following_user_button, null);
                    awardHolder.followButton.setBackground(d);
                    awardHolder.followButton.setTextColor(Color.WHITE);

                    VBButton buttonFollow = awardHolder.followButton;

                    buttonFollow.setText(mContext.getResources().getString(R.string.following_string));

                } else {
                    Drawable d = ResourcesCompat.getDrawable(holder.itemView.getContext().getResources(), R.drawable.follow_button, null);
                    awardHolder.followButton.setBackground(d);

                    final int color =
                            ResourcesCompat.getColor(holder.itemView.getContext().getResources(), R.color.follow_button_textcolor, null);

                    awardHolder.followButton.setTextColor(color);

                    VBButton buttonFollow = awardHolder.followButton;

                    buttonFollow.setText(mContext.getResources().getString(R.string.follow_string));
                }

                // The follow button and the main content both get the position as a tag.
                // onItemClickListener reads the main content's tag to look up the Award.
                awardHolder.followButton.setTag(position);

                awardHolder.awardMainContent.setTag(position);
                // Clicks on the main content pass the award to listener.onItemClick, as the
                // itemView listener set in bind does for the rest of the row.
                awardHolder.awardMainContent.setOnClickListener(onItemClickListener);

                break;
            }

        }
    }

    /**
     * Swaps in the caller's list without any notification, so the caller must notify the adapter
     * afterwards. The returned value is the list that was passed in.
     */
    public ArrayList<Object> setDataList(ArrayList<Object> myDataset) {
        mDataset = myDataset;

        return mDataset;
    }

    public ArrayList<Object> getDataList() {
        return mDataset;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView shows no rows rather than calling size on
        // null.
        if (mDataset == null) {
            return 0;
        }

        return mDataset.size();
    }

    //Methods to populate recyclerView dynamically
    public void add(int position, Object item) {
        // The position must be between 0 and the current size. Inserting at the size appends to
        // the end, and the new element is reported as inserted at that index.
        mDataset.add(position, item);

        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemInserted(position);
            }
            catch (Exception e){
                notifyDataSetChanged();
            }
        }
        else {
            notifyItemInserted(position);
        }
    }
    //Methods to populate recyclerView dynamically
    public void replaceOnStack(Object item) {
        // Replaces the last element, so the size does not change. With 5 elements, index 4 is
        // removed, the item is appended at index 4, and row 4 is reported as changed. The list
        // must not be empty, because remove(-1) throws.
        int itemPosition = mDataset.size()-1;
        mDataset.remove(itemPosition);
        int itemPositionToAdd = mDataset.size();
        mDataset.add(item);

        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemChanged(itemPositionToAdd);
            }
            catch (Exception e){
                notifyDataSetChanged();
            }
        }
        else {
            notifyItemChanged(itemPositionToAdd);
        }
    }
    //Methods to populate recyclerView dynamically
    public void addOnStack(Object item) {
        // The size is read before adding, so it equals the index the new element will have. For
        // example, a list of 7 reports an insertion at 7.
        int itemPosition = mDataset.size();
        mDataset.add(item);

        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemInserted(itemPosition);
            }
            catch (Exception e){
                notifyDataSetChanged();
            }
        }
        else {
            notifyItemInserted(itemPosition);
        }
    }
    /**
     * Removes only the first element equal to the given string and reports that single index as
     * removed.
     */
    public void remove(String item) {
        // An item not in the list is ignored. An int position picks remove(int index), not
        // remove(Object).
        int position = mDataset.indexOf(item);
        if (position < 0) {
            return;
        }
        mDataset.remove(position);

        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemRemoved(position);
            }
            catch (Exception e){
                notifyDataSetChanged();
            }
        }
        else {
            notifyItemRemoved(position);
        }
    }
    public void reset() {
        // Empties the shared list itself, so the caller's reference becomes empty as well, and
        // then redraws everything.
        mDataset.clear();
        notifyDataSetChanged();
    }
    /**
     * Replaces all contents with the given elements and redraws the whole list. The elements are
     * copied into mDataset, so later changes to the items list are not reflected.
     */
    public void resetWithMore(ArrayList<Object> items) {
        notifyDataSetChanged();
        mDataset.clear();
        notifyDataSetChanged();

        int startPos = mDataset.size();

        mDataset.addAll(items);

        notifyDataSetChanged();

        LogUtils.showConsoleMessage("Total items for inbox: " + items.size());
    }
    public void addMore(ArrayList<Object> items) {
        // The start index is taken before adding. With 20 existing elements and 10 new ones, rows
        // 20 to 29 are reported as inserted. An empty items list reports a range of 0 rows.
        int startPos = mDataset.size();
        mDataset.addAll(items);

        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemRangeInserted(startPos, items.size());
            }
            catch (Exception e){
                notifyDataSetChanged();
            }
        }
        else {
            notifyItemRangeInserted(startPos, items.size());
        }

        // Logs the number of elements in this batch, not the new total size of the list.
        LogUtils.showConsoleMessage("Total items for inbox: " + items.size());
    }
}
