/*
 * Shows a horizontal row of photo cards from a mixed list of entries, where only Photo entries get
 * views bound: a username, an avatar and a main image loaded through Glide, with options set by
 * Global flags. Entries reach mDataset through loadItems, add and remove, or from
 * SuggestedUrlItemsRequestRunnable, which appends User entries. Each holder gets its own click
 * listeners in onCreateViewHolder. At click time they store the holder's current adapter position
 * on the view, then call shared listeners that read it back to post an EventBus profile event or
 * start PhotoImageActivity through parentFragment. As Glide's preload model provider it returns at
 * most one URL per position, and recycled holders have their Glide requests cleared.
 */
package com.lornenex.viewbug.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lornenex.viewbug.AwardsActivity;
import com.lornenex.viewbug.PhotoImageActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.TutorialItem;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The adapter has a single view type and layout. Only entries that are Photo instances are drawn;
 * entries of any other class leave the holder's views as they were.
 */
public class HorizontalDiscoverBlogsAdapter extends RecyclerView.Adapter<HorizontalDiscoverBlogsAdapter.ViewHolder>
        implements ListPreloader.PreloadModelProvider<String> {

    /**
     * Holds Photo, User, TutorialItem or String entries, and each entry is cast to one of these
     * where it is used. The list stays null until loadItems or the request runnable creates it.
     * getItemCount treats null as empty, but add, remove and the click listeners need it to exist.
     */
    public ArrayList<Object> mDataset;
    public String mLocalKey = "HorizontalDiscoverSuggestedAdapter";
    /**
     * Source of numbers for getRandomIntInRange.
     */
    public Random mRandom = new Random();
    /**
     * These two flags are not read here. SuggestedUrlItemsRequestRunnable sets them: loading is
     * cleared on every response or error, and isMoreItems becomes false when the server returns an
     * empty user array.
     */
    public Boolean isLoadingItems = false;
    public Boolean isMoreItems = true;
    public int currentPage = 0;
    public Context mContext;
    public Fragment parentFragment;

    /**
     * Copied into every MessageEvent this adapter posts, so the subscriber can tell who the event
     * is for. The value is empty until setReceiverId is called.
     */
    public String receiverId = "";

    /**
     * Acts only on clicks from the title container. The entry at the stored position must be a
     * Photo, because the cast fails for any other type.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.photo_details_title_content) {
                AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                // The tag is the holder's current adapter position, set just before this call.
                int position = (int) v.getTag();
                Photo photoEntrySelected = (Photo) mDataset.get(position);
                LogUtils.showConsoleMessage("Open Profile with name: " + photoEntrySelected.getUserName());
                // The event carries a relative profile path. For example, the user name "user1"
                // gives "/member/user1".
                String url = "/member/" + photoEntrySelected.getUserName();
                event.receiverID = HorizontalDiscoverBlogsAdapter.this.receiverId;
                event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL;
                event.urlData = url;
                EventBus.getDefault().post(event);
            }
        }
    };

    /**
     * Opens the full image screen for the clicked Photo. The launch goes through parentFragment,
     * so the result is delivered to that fragment rather than to the activity.
     */
    public View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VBImageView imageView = (VBImageView) v;
            // The position comes from setTagId, set to the holder's current adapter position just
            // before this call, not from the view tag.
            int position = imageView.getTagId();
            Photo photoEntrySelected = (Photo) mDataset.get(position);
            if (photoEntrySelected != null) {
                Intent photoImageIntent = new Intent(mContext, PhotoImageActivity.class);
                // The photo ID extra is added only when the ID is non-null; otherwise the activity
                // starts without it.
                if (photoEntrySelected.getID() != null) {
                    photoImageIntent.putExtra(PhotoImageActivity.kItemPhotoID, photoEntrySelected.getID());
                }
                parentFragment.startActivityForResult(photoImageIntent, 4345);
            }
        }
    };

    /**
     * Flips the User's following flag in memory and relabels the button to match the new state.
     * Both branches set the same background and text colour, so only the label differs. No network
     * request is made here.
     */
    public View.OnClickListener onFollowingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VBButton button = (VBButton) v;
            int position = (int) button.getTag();
            LogUtils.showConsoleMessage("User button following: " + position);
            User userEntrySelected = (User) mDataset.get(position);
            boolean isCurrentlyFollowing = userEntrySelected.isFollowing();
            userEntrySelected.setFollowing(!isCurrentlyFollowing);
            if (!isCurrentlyFollowing) {
                button.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.follow_button, null));
                button.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.follow_button_textcolor, null));
                button.setText(mContext.getResources().getString(R.string.unfollow_string_lowercase));
            } else {
                button.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.follow_button, null));
                button.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.follow_button_textcolor, null));
                button.setText(mContext.getResources().getString(R.string.follow_string_lowercase));
            }
        }
    };

    /**
     * mDataset is not created here, so the adapter reports zero items until data is loaded.
     */
    public HorizontalDiscoverBlogsAdapter(Context pContext, Fragment fragment) {
        mContext = pContext;
        parentFragment = fragment;
    }

    /**
     * The position must be between 0 and the current size, or ArrayList.add throws. When
     * Global.avoidCrashOnItemsRecyclerView is set, a failing notifyItemInserted falls back to a
     * full refresh.
     */
    public void add(int position, TutorialItem item) {
        mDataset.add(position, item);
        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemInserted(position);
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemInserted(position);
        }

    }

    /**
     * Looks the item up with equals, so only the first matching entry is removed. The index is
     * taken before removal so the removed row can be notified.
     */
    public void remove(String item) {
        // An item not present in mDataset is ignored.
        int position = mDataset.indexOf(item);
        if (position < 0) {
            return;
        }
        mDataset.remove(position);
        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemRemoved(position);
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemRemoved(position);
        }
    }


    @Override public int getItemCount() {
        if(mDataset != null) {
            return mDataset.size();
        } else {
            return 0;
        }

    }

    /**
     * The arguments are max first, then min, and both bounds are inclusive. For max 5 and min 2,
     * nextInt(4) gives 0..3, and adding 2 gives 2..5. If max is less than min, the bound is zero
     * or negative and nextInt throws.
     */
    public int getRandomIntInRange(int max, int min) {
        return mRandom.nextInt((max - min) + 1) + min;
    }

    /**
     * Each item is sized by Utils.getWidthForSuggesteditem and fills the row height. The listeners
     * are built once per holder and read the position only when a click happens, so moved or
     * recycled rows still open the right entry.
     */
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_section_photo_item, parent, false);
        final ViewHolder vh = new ViewHolder(itemView);
        // Made once per holder and attached on Photo binds. Each stores the holder's current
        // adapter position as the tag its shared listener reads, just before calling it.
        vh.titleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the holder is no longer tied to an adapter row (for example,
                // it was just removed), so the click is dropped.
                int currentPosition = vh.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    v.setTag(currentPosition);
                    onClickListener.onClick(v);
                }
            }
        };
        vh.imageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = vh.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    vh.photoDetailsImageView.setTagId(currentPosition);
                    onImageClickListener.onClick(v);
                }
            }
        };
        RelativeLayout.LayoutParams layoutParams;
        final FragmentActivity activity = parentFragment.getActivity();
        Utils.getHeightForSuggesteditem(activity, mContext);
        layoutParams = new RelativeLayout.LayoutParams(Utils.getWidthForSuggesteditem(activity, mContext), RelativeLayout.LayoutParams.MATCH_PARENT);

        // The start margin is 30 dp converted to pixels. Without a context it stays at 30 raw
        // pixels.
        int firstItemMargin= 30;
        if(mContext != null) {
            firstItemMargin = Utils.dpToPx(firstItemMargin, mContext);
        }
        // RecyclerView passes the value of getItemViewType here. This class keeps the default,
        // which returns 0, so this branch is taken only if a view type above zero is supplied.
        if(viewType > 0) {
            layoutParams.setMarginStart(firstItemMargin);
        }
        itemView.setLayoutParams(layoutParams);
        LogUtils.showConsoleMessage(" on create Bind Holder HorizontalDataGeneralAdapter ");
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        LogUtils.showConsoleMessage(" on  onBindViewHolder Holder HorizontalDiscoverBlogsAdapter with position: " + position);
        Object objectEntry = mDataset.get(position);
        // The holder keeps the adapter context so recycleData can clear its Glide requests later.
        // A holder that was never bound has a null context and clears nothing.
        holder.mContext = mContext;
        if (objectEntry instanceof Photo) {
            Photo photoCached = (Photo)objectEntry;
            String imagePreviewURLTmp = "";
            String imageHightQualityURLTmp = "";

            imageHightQualityURLTmp = photoCached.getMediumImageStringURL();
            if (Utils.isWifiEnable(mContext)) {
                imageHightQualityURLTmp = photoCached.getLargeIImageStringURL();
            }

            if (Global.usePreview400Entries) {
                imagePreviewURLTmp = photoCached.getWidePreview400IImageStringURL();
            } else {
                imagePreviewURLTmp = photoCached.getPreviewImageStringURL();
            }

            String userNameCached = photoCached.getUserName();
            holder.userNameTextView.setText(userNameCached);
            holder.userNameTextView.setTextColor(mContext.getResources().getColor(R.color.black_full_dark));
            // A non-empty avatar is loaded from its URL with centre crop, 15 dp rounded corners
            // and a 30 dp square size. An empty avatar loads the bundled avatar drawable with the
            // same corners but no fixed size. Both paths run only when Global.useLastGlideVersion
            // is set; otherwise the avatar view is left untouched.
            if (!photoCached.getAvatar().equals("")) {
                if (Global.useLastGlideVersion) {
                    RequestOptions optionsAvatar = new RequestOptions();
                    // With caching on, only the transformed result is kept on disk. With caching
                    // off, both the disk cache and the memory cache are bypassed.
                    if(Global.enableCachingGlideImage) {
                        optionsAvatar = optionsAvatar.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    } else {
                        optionsAvatar = optionsAvatar.diskCacheStrategy(DiskCacheStrategy.NONE);
                        optionsAvatar = optionsAvatar.skipMemoryCache(true);
                    }
                    final float cornerRadius = 15f;
                    int radiousNativePixels = ScreenUnitTools.convertDpToPixels(cornerRadius, mContext.getApplicationContext());
                    optionsAvatar = optionsAvatar.transforms(new CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radiousNativePixels));

                    int radiousPixes = Utils.dpToPx(30, mContext);
                    optionsAvatar = optionsAvatar.override(radiousPixes,radiousPixes);
                    optionsAvatar = optionsAvatar.dontAnimate();
                    if(Global.usePlaceholderGlide) {
                        if (mContext != null) {
                            optionsAvatar.placeholder(ResourcesCompat.getDrawable(
                                    mContext.getResources(),
                                    R.drawable.placeholder_circular, null
                            ));
                        }
                    }
                    String avatarUrl= photoCached.getAvatarStringURL();
                    // Both branches load the same avatar with a cross-fade. They differ only in
                    // the null check on mContext.
                    if(Global.useCrossFadeAnimtationGlide) {
                        if (mContext != null) {
                            Glide.with(mContext.getApplicationContext())
                                    .load(avatarUrl)
                                    .apply(optionsAvatar)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(holder.avatarImageView);
                        }
                    } else  {
                        Glide.with(mContext.getApplicationContext())
                                .load(photoCached.getAvatarStringURL())
                                .apply(optionsAvatar)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.avatarImageView);
                    }
                }
            } else {
                if (Global.useLastGlideVersion) {
                    RequestOptions optionsAvatar = new RequestOptions();
                    if(Global.enableCachingGlideImage) {
                        optionsAvatar = optionsAvatar.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    } else {
                        optionsAvatar = optionsAvatar.diskCacheStrategy(DiskCacheStrategy.NONE);
                        optionsAvatar = optionsAvatar.skipMemoryCache(true);
                    }
                    final float cornerRadius = 15f;
                    int radiousNativePixels = ScreenUnitTools.convertDpToPixels(cornerRadius, mContext.getApplicationContext());
                    optionsAvatar = optionsAvatar.transforms(new CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radiousNativePixels));
                    if(Global.usePlaceholderGlide) {
                        if (mContext != null) {
                            optionsAvatar.placeholder(ResourcesCompat.getDrawable(
                                    mContext.getResources(),
                                    R.drawable.placeholder_circular, null
                            ));
                        }
                    }
                    if(Global.useCrossFadeAnimtationGlide) {
                        if (mContext != null) {
                            Glide.with(mContext.getApplicationContext())
                                    .load(R.drawable.avatar)
                                    .apply(optionsAvatar)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(holder.avatarImageView);
                        }
                    } else  {
                        Glide.with(mContext.getApplicationContext())
                                .load(R.drawable.avatar)
                                .apply(optionsAvatar)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.avatarImageView);
                    }
                }
            }

            // Each holder is reused across rows, so the width must be set on every bind, whether
            // to the custom value or back to the default. Otherwise a row without a custom width
            // would keep the width of the previous row.
            int customWidth = photoCached.getmCustomWidthDiscover();
            // Only a positive custom width replaces the layout width of the three image views.
            // Zero or negative restores the width the layout was inflated with.
            if(customWidth > 0 ) {
                if (holder.photoDetailsImageContent != null) {
                    holder.photoDetailsImageContent.getLayoutParams().width = customWidth;
                }
                if (holder.photoDetailsImageViewBG != null) {
                    holder.photoDetailsImageViewBG.getLayoutParams().width = customWidth;
                }
                if (holder.photoDetailsImageView != null) {
                    holder.photoDetailsImageView.getLayoutParams().width = customWidth;
                }
            } else {
                if (holder.photoDetailsImageContent != null) {
                    holder.photoDetailsImageContent.getLayoutParams().width = holder.defaultImageContentWidth;
                }
                if (holder.photoDetailsImageViewBG != null) {
                    holder.photoDetailsImageViewBG.getLayoutParams().width = holder.defaultImageBGWidth;
                }
                if (holder.photoDetailsImageView != null) {
                    holder.photoDetailsImageView.getLayoutParams().width = holder.defaultImageWidth;
                }
            }

            int widthRequest = holder.photoDetailsImageContent.getLayoutParams().width;
            String hightRequest = photoCached.getOriginalWidth();
            String fileNameString = photoCached.getID();
            // Loads the main image at the width just chosen, after the layout widths have been
            // updated.
            setupHighQuality(photoCached, holder);

            // Only Photo rows get the click listeners; the position is read at click time.
            holder.photoDetailsTitleContent.setOnClickListener(holder.titleClickListener);
            holder.photoDetailsImageView.setOnClickListener(holder.imageClickListener);
        }
    }

    /**
     * Appends the given photos, creating the list on first use. The refresh is posted with
     * runOnUiThread, so this can be called from a background thread. If the fragment or its
     * activity is gone, the list still changes but no refresh is requested. The body runs only
     * while isItemsLoaded is false.
     */
    public void loadItems(ArrayList<Photo> pDataSet) {
        LogUtils.showConsoleMessage("items total to collections : " + pDataSet.size());
        if(!isItemsLoaded) {
            isItemsLoaded = false;
            if (mDataset == null) {
                mDataset = new ArrayList<Object>();
            }
            mDataset.addAll(pDataSet);
            if (parentFragment != null) {
                Activity activity = parentFragment.getActivity();
                if(activity != null) {
                    parentFragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }

    /**
     * Posts a full refresh to the main looper, so it can be called from any thread. The refresh
     * runs after the work already queued on the main thread.
     */
    public final void uodateRecycler() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                StringBuilder builder = new StringBuilder();
                builder.append("Notify Element with mData set total : ");
                builder.append(mDataset.size());
                LogUtils.showConsoleMessage(builder.toString());
                notifyDataSetChanged();
            }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * Updates the follow flag only when the position is below the list size and the entry there is
     * a User; in every other case the call does nothing. Only that row is redrawn, with the same
     * full-refresh fallback used by add.
     */
    public void updateUserStatus(int position, String userId, boolean userFollowing) {
        if (mDataset != null && position < mDataset.size()) {
            Object outObject = mDataset.get(position);
            if(outObject instanceof  User) {
                ((User)outObject).setFollowing(userFollowing);
                LogUtils.showConsoleMessage("Notify changes on the position of the item: " + position + " status: " + userFollowing);
                if (Global.avoidCrashOnItemsRecyclerView) {
                    try {
                        notifyItemChanged(position);
                    } catch (Exception e) {
                        notifyDataSetChanged();
                    }
                } else {
                    notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * ListPreloader calls this for positions ahead of the visible ones. A Photo returns its
     * preview URL. A VBExplore returns its first thumbnail URL, although all non-empty thumbnails
     * are started directly with Glide. Any other entry returns an empty list. Each returned URL is
     * then passed to getPreloadRequestBuilder.
     */
    @NonNull
    @Override
    public List getPreloadItems(int position) {
        List<String> resultList = Collections.emptyList();
        LogUtils.showConsoleMessage("Preload images position Home Contest Adapter: " + position);
        Object item = mDataset.get(position);
        String imagePreloadURL = "";
        if (item instanceof Photo) {
            Photo photo = (Photo) item;
            imagePreloadURL = photo.getPreviewIImageStringURL();
            RequestOptions options = new RequestOptions();
            options = options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            options = options.priority(Priority.HIGH);
            options = options.dontAnimate();
            // This direct preload uses the Glide options set above (high priority). The returned
            // URL is also preloaded again by ListPreloader through getPreloadRequestBuilder.
            if (imagePreloadURL != null && !imagePreloadURL.isEmpty()) {
                Glide.with(mContext.getApplicationContext()).load(imagePreloadURL).apply(options).preload();
            }
            if (TextUtils.isEmpty(imagePreloadURL)) {
                return Collections.emptyList();
            }
            resultList = Collections.singletonList(imagePreloadURL);
        } else if (item instanceof VBExplore) {
            RequestOptions options = new RequestOptions();
            options = options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            options = options.priority(Priority.HIGH);
            options = options.dontAnimate();
            VBExplore vbExplore = (VBExplore)item;
            String imagePreloadURL0 = "";
            String imagePreloadURL1 = "";
            String imagePreloadURL2 = "";
            // The flag chooses between the size-35 thumbnails and the standard ones, for the first
            // three photos of the explore entry.
            if(Global.challengeListPreload35size) {
                imagePreloadURL0 = vbExplore.getThumbnailSize35PhotoURL(0);
                imagePreloadURL1 = vbExplore.getThumbnailSize35PhotoURL(1);
                imagePreloadURL2 = vbExplore.getThumbnailSize35PhotoURL(2);
            } else {
                imagePreloadURL0 = vbExplore.getThumbnailPhotoURL(0);
                imagePreloadURL1 = vbExplore.getThumbnailPhotoURL(1);
                imagePreloadURL2 = vbExplore.getThumbnailPhotoURL(2);
            }

            if (imagePreloadURL0 != null && !imagePreloadURL0.isEmpty()) {
                Glide.with(mContext.getApplicationContext()).load(imagePreloadURL0).apply(options).preload();
            }
            if (imagePreloadURL1 != null && !imagePreloadURL1.isEmpty()) {
                Glide.with(mContext.getApplicationContext()).load(imagePreloadURL1).apply(options).preload();
            }
            if (imagePreloadURL2 != null && !imagePreloadURL2.isEmpty()) {
                Glide.with(mContext.getApplicationContext()).load(imagePreloadURL2).apply(options).preload();
            }
            // Only the first thumbnail decides the return value: when it is empty, nothing is
            // returned, even if thumbnails 1 and 2 were preloaded.
            if (TextUtils.isEmpty(imagePreloadURL0)) {
                return Collections.emptyList();
            }
            resultList = Collections.singletonList(imagePreloadURL0);
        }
        return resultList;
    }

    /**
     * Keeps URLSpan's click behaviour and clears the underline after the parent has styled the
     * text.
     */
    public class URLSpanNoUnderline extends URLSpan {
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
     * The spans array is read before any change, so the replacement spans added in the loop are
     * not visited again. Each replacement covers the same start and end as the span it replaces.
     */
    public void removeUnderlines(Spannable p_Text) {
        URLSpan[] spans = p_Text.getSpans(0, p_Text.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = p_Text.getSpanStart(span);
            int end = p_Text.getSpanEnd(span);
            p_Text.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            p_Text.setSpan(span, start, end, 0);
        }
    }

    /**
     * Looks up its child views once. It also records their inflated widths so a bind can undo an
     * earlier custom width.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public Context mContext;
        public View currentView;
        public VBImageView photoDetailsImageViewBG;
        public VBImageView photoDetailsImageView;
        public ImageView avatarImageView;
        public VBTextView userNameTextView;
        public RelativeLayout viewFullItem;
        public RelativeLayout photoDetailsTitleContent;
        public RelativeLayout photoDetailsImageContent;
        /**
         * These widths are read from the layout params at construction, before any bind changes
         * them, and onBindViewHolder restores them when a photo has no custom width.
         */
        private int defaultImageContentWidth;
        private int defaultImageBGWidth;
        private int defaultImageWidth;
        /**
         * Set in onCreateViewHolder and attached on Photo binds. They live with the holder, so
         * each one always asks its own holder for the current position.
         */
        private View.OnClickListener titleClickListener;
        private View.OnClickListener imageClickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            currentView = itemView;
            photoDetailsImageViewBG = (VBImageView) itemView.findViewById(R.id.photo_details_image_bg);
            photoDetailsImageView = (VBImageView) itemView.findViewById(R.id.photo_details_image);
            avatarImageView = (ImageView) itemView.findViewById(R.id.photo_details_avatar_image);
            userNameTextView = (VBTextView) itemView.findViewById(R.id.photo_details_title_username);
            photoDetailsTitleContent = (RelativeLayout) itemView.findViewById(R.id.photo_details_title_content);
            photoDetailsImageContent = (RelativeLayout) itemView.findViewById(R.id.photo_details_image_content);
            if (photoDetailsImageContent != null) {
                defaultImageContentWidth = photoDetailsImageContent.getLayoutParams().width;
            }
            if (photoDetailsImageViewBG != null) {
                defaultImageBGWidth = photoDetailsImageViewBG.getLayoutParams().width;
            }
            if (photoDetailsImageView != null) {
                defaultImageWidth = photoDetailsImageView.getLayoutParams().width;
            }
        }

        /**
         * Clears the three image targets so a recycled row does not receive an image from a load
         * started for an earlier row. This runs only under Global.useLastGlideVersion and after a
         * bind has set mContext.
         */
        public void recycleData() {
            if(Global.useLastGlideVersion) {
                if (mContext != null) {
                    if (photoDetailsImageViewBG != null) {
                        Glide.with(mContext.getApplicationContext()).clear(photoDetailsImageViewBG);
                    }
                    if (photoDetailsImageView != null) {
                        Glide.with(mContext.getApplicationContext()).clear(photoDetailsImageView);
                    }
                    if (avatarImageView != null) {
                        Glide.with(mContext.getApplicationContext()).clear(avatarImageView);
                    }
                }
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycleData();
        LogUtils.showConsoleMessage("Recycerl Adapter BLogs");
    }

    /**
     * The parameter type is String, so the instanceof test fails only for null, which returns
     * null. Each preload is decoded at a fixed 100 by 100 size.
     */
    @Nullable
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull String url) {

        LogUtils.showConsoleMessage("Get getPreloadRequestBuilder From Contest Adapter");
        if (url instanceof String) {
            return Glide.with(mContext.getApplicationContext()).load(url).override(100,100);
        }
        return null;
    }

    /**
     * The highest index preloadImages has reached. A call triggers work only for a position past
     * this value. Because the field starts at 0, position 0 never triggers a preload.
     */
    public int lastPreloadItem = 0;
    /**
     * Read by loadItems, which appends only while this is false. Nothing shown here sets it to
     * true.
     */
    public boolean isItemsLoaded = false;

    // Preloads the avatars of the next Global.minPreloadedImages photo entries
    public final void preloadImages(int position, Photo photo) {
        LogUtils.showConsoleMessage("Preload image on the screen");
        // For example, with lastPreloadItem 0, position 3 and Global.minPreloadedImages 5, indices
        // 3 to 7 are visited and lastPreloadItem ends at 7. A later call for any position up to 7
        // does nothing. The counter also advances past the end of the list.
        if(lastPreloadItem < (position) && Global.usePreloadImages) {
            int totalToPreload = Global.minPreloadedImages;
            int endPosition = position + totalToPreload;
            for (int i = position; i < endPosition; i++) {
                lastPreloadItem = i;
                if (i < mDataset.size()) {
                    RequestOptions options = new RequestOptions();
                    if(Global.enableCachingGlideImage) {
                        options = options.diskCacheStrategy(DiskCacheStrategy.ALL);
                    } else {
                        options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
                        options = options.skipMemoryCache(true);
                    }
                    options = options.dontAnimate();
                    options = options.timeout(Global.timeOutDelay);
                    // Priority is HIGH when at least two images are requested. For example, 3/2 =
                    // 1 gives HIGH, but 1/2 = 0 gives LOW.
                    if(Global.minPreloadedImages/2 > 0) {
                        options = options.priority(Priority.HIGH);
                    } else {
                        options = options.priority(Priority.LOW);
                    }

                    RequestOptions optionsFirst = new RequestOptions();
                    if(Global.enableCachingGlideImage) {
                        optionsFirst = optionsFirst.diskCacheStrategy(DiskCacheStrategy.ALL);
                    } else {
                        optionsFirst = optionsFirst.diskCacheStrategy(DiskCacheStrategy.NONE);
                        optionsFirst = optionsFirst.skipMemoryCache(true);
                    }
                    optionsFirst = optionsFirst.dontAnimate();
                    optionsFirst = optionsFirst.priority(Priority.NORMAL);
                    optionsFirst = optionsFirst.timeout(Global.timeOutDelay);

                    // Entries that are not Photo instances are skipped, but their indices still
                    // count toward the window.
                    Object objectEntry = mDataset.get(i);
                    if (objectEntry instanceof Photo) {
                        Photo photoPreload = (Photo)objectEntry;
                        String imageMediumURLTmp = photoPreload.getAvatarStringURL();
                        String imageHightQualityURLTmp = photoPreload.getMediumImageStringURL();
                        if (Utils.isWifiEnable(mContext)) {
                            imageHightQualityURLTmp = photoPreload.getLargeIImageStringURL();
                        }
                        String imagePreviewURLTmp;
                        if (Global.usePreview400Entries) {
                            imagePreviewURLTmp = photoPreload.getWidePreview400IImageStringURL();
                        } else {
                            imagePreviewURLTmp = photoPreload.getPreviewImageStringURL();
                        }

                        // Any exception from Glide is swallowed, so one failing entry does not
                        // stop the rest of the loop.
                        if (mContext.getApplicationContext() != null) {
                            try {
                                 Glide.with(mContext.getApplicationContext().getApplicationContext())
                                        .load(imageMediumURLTmp)
                                        .apply(optionsFirst)
                                        .preload();
                            } catch (Exception e) {
                                //// Ignore this error;
                            }
                        }
                    }
                }
            }
        }
    }

    // Clickable span that opens the profile of the clicked member
    public class VBClickableSpan2 extends ClickableSpan {

        /**
         * The member name put into the profile path when the span is clicked.
         */
        public String clicked;
        public VBClickableSpan2( String string ) {
            clicked = string;
        }

        @Override
        public void onClick(View widget) {
            // Clicks from any view other than a VBTextView post nothing and only log.
            if (widget instanceof VBTextView) {
                VBTextView tv = (VBTextView) widget;
                LogUtils.showConsoleMessage("Open Profile with name: " + clicked);
                AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                String url = "/member/" + clicked;
                event.receiverID = HorizontalDiscoverBlogsAdapter.this.receiverId;
                event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL;
                event.urlData = url;
                EventBus.getDefault().post(event);
            }
            LogUtils.showConsoleMessage("Click On Header view");
        }

        /**
         * Draws the span in the same dark colour as the username, with no bold or underline, so it
         * looks like plain text.
         */
        @Override
        public void updateDrawState( TextPaint ds ) {
            int color = mContext.getResources().getColor(R.color.black_full_dark);
            ds.setColor( color );
            ds.setFakeBoldText(false);
            ds.setUnderlineText(false);
        }
    }

    /**
     * The size comes from Utils.getWidthHorizontalScrollItemsWithVisibility and
     * Global.imageSizeMax. A width of 0 or less becomes 100, and a negative height becomes 200,
     * while 0 is kept. Both are then scaled by reduceMemoryImageResolution. For example, a width
     * of 300 with a factor of 0.5 gives 150, and a height of -1 becomes 200 and then 100. The
     * cross-fade path loads into the background view; the other path loads into the main image
     * view.
     */
    public final void setupPreviewQuality(Photo photo, ViewHolder holder) {
        String imageMediumURLTmp = "";
        if (Global.usePreview400Entries) {
            imageMediumURLTmp = photo.getWidePreview400IImageStringURL();
        } else {
            imageMediumURLTmp = photo.getPreviewImageStringURL();
        }

        int widthRequest = Utils.getWidthHorizontalScrollItemsWithVisibility(parentFragment.getActivity(), mContext);
        if (widthRequest <= 0) {
            widthRequest = 100;
        }

        int heightRequest = Global.imageSizeMax;
        if (heightRequest < 0) {
            heightRequest = 200;
        }

        RequestOptions options = new RequestOptions();
        if(Global.enableCachingGlideImage) {
            options = options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else {
            options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options = options.skipMemoryCache(true);
        }

        options.priority(Priority.NORMAL);
        options.timeout(Global.timeOutDelay);

        options = options.override((int)(widthRequest*Global.reduceMemoryImageResolution), (int)(heightRequest*Global.reduceMemoryImageResolution));

        options = options.dontAnimate();

        if(Global.useCrossFadeAnimtationGlide) {
            try {
                if (mContext.getApplicationContext() != null) {
                    LogUtils.showConsoleMessage("Load Blogs preview image url: " + imageMediumURLTmp);
                    if (holder.photoDetailsImageViewBG != null) {
                        Glide.with(mContext.getApplicationContext())
                                .load(imageMediumURLTmp)
                                .apply(options)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        if (Global.betterPerformance) {
                                            LogUtils.showConsoleMessage("Request Better Quality Photo");
                                        }
                                        return false;
                                    }
                                })
                                .into(holder.photoDetailsImageViewBG);
                    }
                }
            } catch (Exception e) {
                //// Ignore this error;
            }
        } else {
            if (holder.photoDetailsImageView == null) {
                return;
            }
            // This Glide request is tied to the item view, so it is cancelled when that view is
            // detached.
            Glide.with(holder.currentView).load(imageMediumURLTmp).apply(options)
                    .into(holder.photoDetailsImageView);
        }
    }

    /**
     * Loads the main image: the medium URL, or the large URL when Wi-Fi is on. The plain preview
     * is used as a centre-cropped thumbnail that can show first. The width is 100 unless the photo
     * has a positive custom width, and a negative imageSizeMax becomes 200. For example, a custom
     * width of 480 with imageSizeMax -1 and a factor of 0.5 gives an override of 240 by 100.
     */
    public final void setupHighQuality(Photo photo, ViewHolder holder) {
        String imageMediumURLTmp = "";
        imageMediumURLTmp = photo.getMediumImageStringURL();
        if (Utils.isWifiEnable(mContext)) {
            imageMediumURLTmp = photo.getLargeIImageStringURL();
        }
        String imagePreviewTemp = photo.getPreviewImageStringURL();

        RequestBuilder<Drawable> lowquality = Glide
                .with(mContext)
                .load(imagePreviewTemp);
        lowquality.priority(Priority.IMMEDIATE);
        lowquality.centerCrop();


        int heightRequest = Global.imageSizeMax;
        int widthRequest = 100;

        FragmentActivity activity = parentFragment.getActivity();
        int customWidth = photo.getmCustomWidthDiscover();
        if(customWidth > 0) {
            widthRequest = customWidth;
        }
        if(heightRequest < 0) {
            heightRequest = 200;
        }

        RequestOptions options = new RequestOptions();
        if(Global.enableCachingGlideImage) {
            options = options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else {
            options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options = options.skipMemoryCache(true);
        }

        if (Global.usePlaceholderGlide) {
            // The grey placeholder is used only while the background image view is GONE, since
            // otherwise that view already fills the area behind the image.
            if(mContext != null && holder.photoDetailsImageViewBG.getVisibility() == View.GONE) {
                options.placeholder(ResourcesCompat.getDrawable(
                        mContext.getResources(),
                        R.drawable.placeholder_rect_gray_220, null
                ));
            }
        }
        options = options.priority(Priority.HIGH);
        options = options.timeout(Global.timeOutDelay);

        // Both sides are scaled by reduceMemoryImageResolution. The override receives the scaled
        // pixel values.
        heightRequest = (int) (heightRequest*Global.reduceMemoryImageResolution);
        widthRequest = (int) (widthRequest*Global.reduceMemoryImageResolution);
        options = options.override(widthRequest, heightRequest);

        // Only the cross-fade path attaches the preview thumbnail, and it catches load-setup
        // exceptions. The other path disables animation and binds the request to the item view.
        if(Global.useCrossFadeAnimtationGlide) {
            if (mContext.getApplicationContext() != null) {
                try {
                    LogUtils.showConsoleMessage("Blogs tutorial Image High Resolution: " + imageMediumURLTmp);
                    Glide.with(mContext.getApplicationContext())
                            .load(imageMediumURLTmp)
                            .thumbnail(lowquality)
                            .apply(options)
                            .into(holder.photoDetailsImageView);
                } catch (Exception e) {
                    LogUtils.showConsoleMessage("Fail to load the high photo Image High Resolution: " + imageMediumURLTmp);
                }
            }
        } else {
            options = options.dontAnimate();
            Glide.with(holder.currentView).load(imageMediumURLTmp).apply(options)
                    .into(holder.photoDetailsImageView);
        }
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    /**
     * Sends "unfollow" when the user is currently followed and "follow" otherwise, to a URL built
     * by Utils.getWebserviceUrlWithBase. The request is a JSON POST at immediate priority, and
     * both the response and any error are ignored, so the User's follow flag is not changed here.
     */
    public void onFollowUnfollow(User userCached) {
        boolean isFollowing = userCached.isFollowing();
        String userID = userCached.getID();
        String followingMethod = "follow";
        if(isFollowing) {
            followingMethod = "unfollow";
        }

        String url = Utils.getWebserviceUrlWithBase("https://www.photo-community.example/user/" + followingMethod +"/" + userID+"?output=json");
        ANRequest.PostRequestBuilder request = new ANRequest
                .PostRequestBuilder(url)
                .setPriority(com.androidnetworking.common.Priority.IMMEDIATE);
        ANRequest creditsRequest = request.build();
        creditsRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
            }

            @Override
            public void onError(ANError error) {
            }
        });
    }

}
