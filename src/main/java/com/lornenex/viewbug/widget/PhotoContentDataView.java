/*
 * Draws one summary row for a photo: a strip of overlapping round avatars followed by a sentence
 * such as "Awarded by A and 4 others" or "Liked by A and B". The constructor inflates the row
 * layout once and keeps its inner RelativeLayout in content_view. updateAwardsInfo and
 * updateLikesInfo each clear content_view, so either can be called again on the same view. Each
 * then adds one image view per listed user, shifted by a fixed step, and finally one text view
 * whose start margin clears the strip. Every name in the sentence gets a bold span and a click
 * span.
 */
package com.lornenex.viewbug.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.Award;
import com.lornenex.viewbug.model.Liker;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PhotoContentDataView extends RelativeLayout {

    /**
     * Context passed to the constructor; used for inflating, for resources and as the Glide
     * context.
     */
    public Context cContext;
    /**
     * Holds the avatars and the sentence. Both update methods empty it first and then refill it.
     */
    public RelativeLayout content_view;
    public Activity base_activity;

    public PhotoContentDataView(Context context) {
        this(context, null);
    }

    public PhotoContentDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        cContext = context;
        // Inflated with no parent and no attach, so the root gets no layout params from the XML
        // parent. That is why the next line sets width to match parent and height to wrap content
        // by hand.
        RelativeLayout view = (RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.photo_content_detail_data_view, null, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The layout must contain content_detail_v. Both update methods add their children to it,
        // not to this view.
        content_view = view.findViewById(R.id.content_detail_v);
        this.addView(view);
    }

    /**
     * Rebuilds the row from photo.lastest_awards, which must not be null. The number in the
     * sentence comes from getNumberOfPeerAwards, not from the list size. position is stored as the
     * text view's tag.
     */
    public void updateAwardsInfo(Photo photo, Activity activity, int position) {
        // Clearing first keeps avatars from piling up when the same view is filled again for
        // another photo.
        content_view.removeAllViews();
        String sub;
        final StringBuilder sb_award = new StringBuilder("Awarded by ");

        final ArrayList<Award> lastest_awards = photo.lastest_awards;
        final int total_awards = lastest_awards.size();
        final int numberOfPeerAwards = photo.getNumberOfPeerAwards();
        ArrayList<String> arrayList_clickable = new ArrayList<>();

        final int avatarSize = Utils.dpToPx(36,this.cContext);

        // Step between avatars is 60% of their size, so neighbours overlap by 40%. Example: if
        // avatarSize is 72 px, the step is (int) 43.2 = 43.
        final int widthTextDetail = (int)(avatarSize*0.6);
        final int amountAvatarForView  = total_awards +1;
        int widthContent = (widthTextDetail)*amountAvatarForView;
        // Running start margin of the next avatar. It grows by one step after each avatar.
        int decalage = 0;
        for ( int i = 0; i < total_awards; i++) {

            Award award = lastest_awards.get(i);

            String avatarStringURL = award.getAvatarStringURL();

            VBImageView imageView = new VBImageView(this.cContext);
            imageView.setBackground(this.cContext.getResources().getDrawable(R.drawable.border_bg_glide, null));

            // LayoutParams here resolves to RelativeLayout.LayoutParams through the superclass.
            // Children of a RelativeLayout all sit at its top-left corner, so this start margin is
            // the only thing spreading the avatars out.
            ViewGroup.MarginLayoutParams lp = new LayoutParams(avatarSize,avatarSize);
            lp.setMarginStart(decalage);

            imageView.setLayoutParams(lp);

            // Users with an avatar URL get a Glide load. The others get the placeholder drawable
            // straight away.
            if (award.hasAvatar()) {
                if (this.cContext != null) {
                    // The image is cropped to fill, then to a circle. It is decoded at avatar
                    // size. On a load error the placeholder is shown.
                    RequestOptions options = new RequestOptions();
                    options.centerCrop();
                    options.error(R.drawable.list_avatar_placeholder);
                    options.override(avatarSize, avatarSize);
                    options.circleCrop();
                    //Load the image
                    Glide.with(this.cContext)
                            .load(avatarStringURL)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(options)
                            .into(imageView);
                }
            } else {
                imageView.setImageDrawable(this.cContext.getResources().getDrawable(R.drawable.list_avatar_placeholder, null));
            }
            content_view.addView(imageView);
            // Builds the sentence. i = 0 adds the first name. i = 1 adds a second name only when
            // there are exactly two peer awards. Any other case becomes "N others". Example: 5
            // peer awards gives "Awarded by A and 4 others".
            switch (i) {
                case 0:
                    sub = award.getUserName();
                    arrayList_clickable.add(sub);
                    sb_award.append(sub);

                    break;
                case 1:
                    if (numberOfPeerAwards == 2) {

                        sub = award.getUserName();
                        arrayList_clickable.add(sub);

                        sb_award.append(" and ").append(sub);
                        break;
                    }
                    // falls through: the remaining awards are summed up as "others"
                default:
                    // The first user is already named, hence the minus one. The pattern groups
                    // thousands, so 1234 peer awards becomes "1,233 others".
                    sub = new DecimalFormat("#,###,###").format(numberOfPeerAwards-1) + " others";
                    arrayList_clickable.add(sub);
                    sb_award.append(" and ").append(sub);
                    // Setting i to the list size ends the loop after this pass. Example: with a
                    // 10-item list and 5 peer awards, avatars are added only for i = 0 and i = 1.
                    i = total_awards;
                    break;
            }
            // A single avatar needs no offset, so the margin grows only when there is more than
            // one.
            if (total_awards > 1) {
               decalage += (int)(avatarSize*0.6);
            }

        }

        // The text start margin is (list size + 1) steps. Example: 3 awards with a 43 px step
        // gives 4 × 43 = 172 px.
        widthContent = amountAvatarForView*(int)(avatarSize*0.6);
        //IMAGE VIEW ARE DONE
        VBTextView detailAward = new VBTextView(this.cContext);
        detailAward.setMinimumHeight(avatarSize);
        detailAward.setTextColor(this.cContext.getResources().getColor(R.color.black_full_dark, null));
        detailAward.setGravity(Gravity.CENTER_VERTICAL);
        detailAward.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // Loads the bold font from assets, using the file name held in a string resource. This
        // happens on every update.
        Typeface boldTypefaceCocos = Typeface.createFromAsset(this.cContext.getAssets(), this.getResources().getString(R.string.helvetica_neue_bold_font));
        SpannableStringBuilder ssBuilder_descriptionCocos = new SpannableStringBuilder(sb_award);
        for (int i = 0; i < arrayList_clickable.size(); i++) {

            String awardName = arrayList_clickable.get(i);

            // indexOf returns the first place the name appears in the sentence. If a name also
            // appears earlier in the text, its spans land on that earlier spot.
            int indice = awardName.length() + sb_award.indexOf(awardName);
            CustomTypefaceSpan supBold = new CustomTypefaceSpan("", boldTypefaceCocos);

            // EXCLUSIVE_INCLUSIVE would also bold any text inserted at the span's end. The
            // sentence is not edited afterwards.
            ssBuilder_descriptionCocos.setSpan(supBold, sb_award.indexOf(awardName), (indice),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // kFromAwards marks the click as coming from the awards row. The span covers the same
            // character range as the bold span.
            VBClickableTextView click = new VBClickableTextView(awardName, VBClickableTextView.kFromAwards);

            ssBuilder_descriptionCocos.setSpan(click, sb_award.indexOf(awardName), (sb_award.indexOf(awardName) + String.valueOf(awardName).length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        detailAward.setTag(position);
        detailAward.setText(ssBuilder_descriptionCocos);
        // LinkMovementMethod routes taps inside the text to clickable spans. Without it the names
        // would not react to clicks.
        detailAward.setMovementMethod(LinkMovementMethod.getInstance());

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        ViewGroup.MarginLayoutParams TextLayoutParams = new LayoutParams(-1, -2);
        TextLayoutParams.setMarginStart(widthContent );
        detailAward.setLayoutParams(TextLayoutParams);

        //done
        content_view.addView(detailAward);
    }

    /**
     * Same layout as updateAwardsInfo, built from photo.lastest_likes, which must not be null. The
     * count comes from getTotalLikes. The sentence starts with "Liked by" and the clicks are
     * marked kFromLikes.
     */
    public void updateLikesInfo(Photo photo, Activity activity, int position) {
        // Logged only at the debug-only priority.
        LogUtils.showConsoleMessageWithPriority("PHOTO INFORMATION : " + photo.getDescription(), LogUtils.kPriorityOnlyDisplayDebug);
        content_view.removeAllViews();
        LogUtils.showConsoleMessageWithPriority("Photoid : " + photo.getID() + " >>> PHOTO photo.lastest_likes : " + photo.lastest_likes.size(), LogUtils.kPriorityOnlyDisplayDebug);
        final ArrayList<Liker> lastest_likes = photo.lastest_likes;
        final int totalLikes = photo.getTotalLikes();

        final int avatarSize = Utils.dpToPx(36,this.cContext);
        final int widthTextDetail = (int)(avatarSize*0.6);

        int widthContent = 0;

        StringBuilder sb_like = new StringBuilder("Liked by ");
        String sub;

        ArrayList<String> arrayClicks = new ArrayList<>();
        int decalage = 0;

        final int likesSize = lastest_likes.size();
        final int amountAvatarForView  = likesSize +1;
        for (int i = 0; i < likesSize; i++) {
            Liker liker = lastest_likes.get(i);
            String avatarStringURL = liker.getAvatarStringURL();


            VBImageView imageView = new VBImageView(this.cContext);
            imageView.setBackground(this.cContext.getResources().getDrawable(R.drawable.border_bg_glide, null));
            ViewGroup.MarginLayoutParams lp = new LayoutParams(avatarSize, avatarSize);
            lp.setMarginStart(decalage);
            imageView.setLayoutParams(lp);

            if (liker.hasAvatar()) {
                if (this.cContext != null) {
                    RequestOptions options = new RequestOptions();
                    options.centerCrop();
                    options.error(R.drawable.list_avatar_placeholder);
                    options.override(avatarSize, avatarSize);
                    options.circleCrop();
                    //Load the image
                    Glide.with(this.cContext)
                            .load(avatarStringURL)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(options)
                            .into(imageView);
                }
            } else {
                imageView.setImageDrawable(this.cContext.getResources().getDrawable(R.drawable.list_avatar_placeholder, null));
            }

            content_view.addView(imageView);


            switch (i) {
                case 0:
                    sub = liker.getUserName();
                    arrayClicks.add(sub);
                    sb_like.append(sub);

                    break;
                case 1:
                    // The choice uses the total like count, not the list size. Two total likes
                    // names both users; any other total turns the second slot into "others".
                    if (totalLikes == 2) {

                        sub = liker.getUserName();
                        arrayClicks.add(sub);
                        sb_like.append(" and ").append(sub);
                        break;
                    }
                    // falls through: the remaining likes are summed up as "others"
                default:
                    // Example: 120 total likes gives "119 others", and 1,000,000 gives "999,999
                    // others".
                    sub = (new DecimalFormat("#,###,###")).format(totalLikes-1) + " others";
                    arrayClicks.add(sub);
                    sb_like.append(" and ").append(sub);

                    // Ends the loop after this avatar, so no further avatars are added.
                    i = likesSize;
                    break;
            }
            if (likesSize > 1) {
                decalage += (int)(avatarSize*0.6);
            }
        }




        // Same rule as for awards. Example: 2 likers with a 43 px step put the text at 3 × 43 =
        // 129 px.
        widthContent = (widthTextDetail)*amountAvatarForView;
        VBTextView detailLikes = new VBTextView(this.cContext);
        detailLikes.setMinimumHeight(avatarSize);
        detailLikes.setTextColor(this.cContext.getResources().getColor(R.color.black_full_dark, null));
        detailLikes.setGravity(Gravity.CENTER_VERTICAL);
        detailLikes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        Typeface boldTypefaceCocos = Typeface.createFromAsset(this.cContext.getAssets(), this.getResources().getString(R.string.helvetica_neue_bold_font));
        SpannableStringBuilder ssBuilder_descriptionCocos = new SpannableStringBuilder(sb_like);
        for (int i = 0; i < arrayClicks.size(); i++) {

            String awardName = arrayClicks.get(i);

            int indice = awardName.length() + sb_like.indexOf(awardName);
            CustomTypefaceSpan supBold = new CustomTypefaceSpan("", boldTypefaceCocos);

            ssBuilder_descriptionCocos.setSpan(supBold, sb_like.indexOf(awardName), (indice), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            VBClickableTextView click = new VBClickableTextView(awardName, VBClickableTextView.kFromLikes);

            ssBuilder_descriptionCocos.setSpan(click, sb_like.indexOf(awardName), (sb_like.indexOf(awardName) + String.valueOf(awardName).length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Keeps the list position on the text view so other code can read it from the view.
        detailLikes.setTag(position);
        detailLikes.setText(ssBuilder_descriptionCocos);
        detailLikes.setMovementMethod(LinkMovementMethod.getInstance());

        ViewGroup.MarginLayoutParams TextLayoutParams = new LayoutParams(-1, -2);
        TextLayoutParams.setMarginStart(widthContent );
        detailLikes.setLayoutParams(TextLayoutParams);

        //done
        content_view.addView(detailLikes);

    }

}
