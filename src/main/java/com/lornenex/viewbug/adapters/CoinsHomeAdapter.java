/*
 * Drives a RecyclerView coin-rewards screen from one mixed list of model objects, mDataset.
 * getItemViewType maps each element's class to a TYPE_ constant, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts the element at that position back to its
 * class to fill the holder's views. Buttons carry an int action in their view tag, and click
 * listeners pass it to coinAdapterListener.openScreenWithId. The add, remove, addStack and addMore
 * methods change mDataset in place and then notify the RecyclerView, and commitLocalChanges
 * serializes the whole list into SharedPreferences under myLocalKey.
 */
package com.lornenex.viewbug.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Display;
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.lornenex.viewbug.AwardsActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.TouchGesture;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.interfaces.CoinAdapterListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.coins.CoinBase;
import com.lornenex.viewbug.model.coins.ItemCellButton;
import com.lornenex.viewbug.model.coins.ItemCoinDays;
import com.lornenex.viewbug.model.coins.ItemCoinHome;
import com.lornenex.viewbug.model.coins.ItemCoinSigleTitle;
import com.lornenex.viewbug.model.coins.ItemCoinTutorial;
import com.lornenex.viewbug.model.coins.ItemCounter;
import com.lornenex.viewbug.model.coins.ItemHeader;
import com.lornenex.viewbug.model.coins.ItemSpace;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The element classes in mDataset decide every row, so a new row kind needs a TYPE_ constant, an
 * instanceof branch in getItemViewType, an inflate branch in onCreateViewHolder and a bind case in
 * onBindViewHolder. mDataset must not be null before the RecyclerView asks for getItemCount.
 */
public class CoinsHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
     * RecyclerView pools holders by this value, so each constant must stay distinct or a holder of
     * the wrong class would be handed to the wrong cast.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_BUTTON = 7;

    public static final int TYPE_RESUME_COINS = 0;
    public static final int TYPE_DAYS_SECTION = 2;
    public static final int TYPE_NEXT_COINS = 4;
    public static final int TYPE_TUTORIAL = 6;


    public static final int TYPE_SINGLE_HEADER = 5;
    public static final int TYPE_SPACE = 3;
    /**
     * Action id that onBindViewHolder puts in the TYPE_BUTTON cell's tag; onClickListener reads it
     * back for openScreenWithId. It is static and not final, so changing it affects every adapter
     * instance on its next bind.
     */
    public static int kActionButtonHistory = 1;

    public String timer = "00:00:00";
    /**
     * Callback that pairs a touch event with the view it happened on; an implementation is held in
     * comunication.
     */
    public interface AdapterInterface{
        void passMotionEvent(View v, MotionEvent me);
    }
    public AdapterInterface comunication;


    public CoinsHomeAdapter mPhotoAdapter = this;
    /**
     * Paging flags read and written only through setLoading/isLoading and
     * setMoreDataAvailable/isMoreDataAvailable; binding never consults them.
     */
    public boolean isLoading;
    public boolean isMoreDataAvailable = true;
    public CoinAdapterListener coinAdapterListener;
    public boolean isGallery = false;
    public String receiverId = "";
    public boolean isFollowingScreen = false;

    public String LOG_TAG = CoinsHomeAdapter.class.getSimpleName();
    public RecyclerView mReycle;

    /**
     * Shared by every TYPE_BUTTON cell. The cast unboxes the view's tag, so a view with no tag
     * throws NullPointerException and a non-Integer tag throws ClassCastException. When no
     * coinAdapterListener is set, the click is ignored.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int kAction = (int) v.getTag();
            if(coinAdapterListener != null){
                coinAdapterListener.openScreenWithId(kAction);
            }
        }
    };

    /**
     * Returns the adapter's own list, not a copy, so changes made through it bypass the notify
     * calls that add and remove make.
     */
    public ArrayList<Object> getDataList() {
        return mDataset;
    }

    /**
     * Swaps the backing list without any notify call; the caller must refresh the RecyclerView
     * afterwards or the row count and contents fall out of step. The argument is returned
     * unchanged.
     */
    public ArrayList<Object> setDataList(ArrayList<Object> mDataset) {
        this.mDataset = mDataset;
        return mDataset;
    }

    /**
     * Mixed list of row models; each element's class, not its position, picks the row layout.
     */
    public ArrayList<Object> mDataset;
    public Context context;
    public String myLocalKey;
    public Activity mActivity;
    public boolean isDisplayingMyOwnPhotos = false;
    /**
     * Filled from the default display size in the constructors; stays 0 when the first two
     * constructors get a null context.
     */
    public int mScreenHeight;
    public int mScreenWidth;
    public boolean isForJoinedContest = false;
    public OnLoadMoreListener onLoadMoreListener;

    public TouchGesture tGesture = null;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holder for the photo_details layout that onCreateViewHolder falls back to for any view
         * type it does not match. Any field whose id is absent from the inflated layout is null,
         * which recycleData checks for.
         */
        public View currentView;
        public VBImageView photoDetailsImageViewBG;
        public VBImageView photoDetailsImageView;
        public ImageView avatarImageView;
        public TextView textTitleTextView;
        public VBTextView awardsTextView;
        public VBTextView likersTextView;
        public VBTextView commentsTextView;
        public ImageButton infoImageButton;
        public ImageButton shareImageButton;
        public Button followButton;
        public VBTextView userNameTextView;
        public ImageButton awardButton;
        public ImageButton likeButton;
        public ImageButton commentButton;
        public LinearLayout commentsContent;
        public LinearLayout likesContent;
        public LinearLayout awardsContent;
        public RelativeLayout photoDetailsTitleContent;
        public ImageView heart;
        public RelativeLayout awardSlideContainer;
        public RelativeLayout awardSlideTextContainer;
        public VBTextView slideText;

        public ViewHolder(View v) {
            super(v);
            currentView = v;
            photoDetailsImageViewBG = (VBImageView) v.findViewById(R.id.photo_details_image_bg);
            photoDetailsImageView = (VBImageView) v.findViewById(R.id.photo_details_image);
            avatarImageView = (ImageView) v.findViewById(R.id.photo_details_title_image);
            textTitleTextView = (TextView) v.findViewById(R.id.photo_details_title);
            awardsTextView = (VBTextView) v.findViewById(R.id.photo_details_awards_number);
            likersTextView = (VBTextView) v.findViewById(R.id.photo_details_likes_number);
            commentsTextView = (VBTextView) v.findViewById(R.id.phote_details_comments_number);
            infoImageButton = (ImageButton) v.findViewById(R.id.photo_details_info);
            shareImageButton = (ImageButton) v.findViewById(R.id.photo_details_share);
            followButton = (Button) v.findViewById(R.id.photo_details_follow_button);
            userNameTextView = (VBTextView) v.findViewById(R.id.photo_details_title_username);
            awardButton = (ImageButton) v.findViewById((R.id.photo_details_awards));
            likeButton = (ImageButton) v.findViewById(R.id.photo_details_like);
            commentButton = (ImageButton) v.findViewById(R.id.photo_details_coment);
            commentsContent = (LinearLayout) v.findViewById(R.id.photo_details_comments_content);
            likesContent = (LinearLayout) v.findViewById(R.id.photo_details_likes_content);
            awardsContent = (LinearLayout) v.findViewById(R.id.photo_details_awards_content);
            photoDetailsTitleContent = (RelativeLayout) v.findViewById((R.id.photo_details_title_content));
            heart = (ImageView) v.findViewById(R.id.heartIconImageViewIdentifier);
            awardSlideContainer = (RelativeLayout) v.findViewById(R.id.awardContainer);
            awardSlideTextContainer = (RelativeLayout) v.findViewById(R.id.tutorialSlideContainer);
            slideText = v.findViewById(R.id.slideText);
        }


        /**
         * Cancels pending Glide loads on the three image views, so a request started for an
         * earlier row cannot land on this reused view. It acts only while
         * Global.useLastGlideVersion is set; otherwise it does nothing.
         */
        public void recycleData(){
            if(Global.useLastGlideVersion) {
                if(photoDetailsImageView != null && currentView != null)
                    Glide.with(currentView).clear(photoDetailsImageView);
                if(photoDetailsImageViewBG != null && currentView != null)
                    Glide.with(currentView).clear(photoDetailsImageViewBG);
                if(avatarImageView != null && currentView != null)
                    Glide.with(currentView).clear(avatarImageView);
            }
        }


    }


    public static class ViewHolderResumeCoin extends RecyclerView.ViewHolder {


        /**
         * Holder for the coin total row; onBindViewHolder fills resume_coins from BaseModel's
         * static reward count, not from the list item.
         */
        public View currentView;
        public VBTextView resume_coins;
        public RelativeLayout blogFollowingContainer;


        public ViewHolderResumeCoin(View v) {
            super(v);
            currentView = v;
            resume_coins = (VBTextView) v.findViewById(R.id.resume_total_coins);
        }


        public void recycleData(){
        }


    }

    public static class ViewHolderButton extends RecyclerView.ViewHolder {


        /**
         * Holder for a single action button; onBindViewHolder tags it with kActionButtonHistory
         * and attaches the shared onClickListener.
         */
        public View currentView;
        public VBButton button;


        public ViewHolderButton(View v) {
            super(v);
            currentView = v;
            button = (VBButton) v.findViewById(R.id.button_action_view);
        }


        public void recycleData(){
        }


    }

    public static class ViewHolderTutorial extends RecyclerView.ViewHolder {


        /**
         * Holder for a tutorial row. action_btn's tag receives the item's action id, which the
         * click listener set in onBindViewHolder unboxes as an int.
         */
        public View currentView;
        public VBTextView title_label;
        public VBTextView subtitle_label;
        public VBTextView value_label;
        public VBButton action_btn;
        public VBImageView icon_cell;


        public ViewHolderTutorial(View v) {
            super(v);
            currentView = v;
            action_btn = (VBButton) v.findViewById(R.id.button_action);
            title_label = (VBTextView) v.findViewById(R.id.cell_title_layout);
            subtitle_label = (VBTextView) v.findViewById(R.id.cell_description_layout);
            value_label = (VBTextView) v.findViewById(R.id.value_text_label);
            icon_cell = v.findViewById(R.id.cell_icon_tut_img);
        }


        public void recycleData(){
        }


    }

    public static class ViewHolderSpace extends RecyclerView.ViewHolder {


        /**
         * Blank spacer holder. getItemViewType also returns TYPE_SPACE for any element class it
         * does not recognise, so unknown items render as this empty row.
         */
        public View currentView;
        public ViewHolderSpace(View v) {
            super(v);
            currentView = v;
        }


        public void recycleData(){
        }


    }

    public static class ViewHolderHeadeSingleTittle extends RecyclerView.ViewHolder {


        /**
         * Holder for a single title line; the label id is the same one ViewHolderHeaderCoin uses
         * for its title.
         */
        public View currentView;
        public VBTextView counter_label;
        public ViewHolderHeadeSingleTittle(View v) {
            super(v);
            currentView = v;
            counter_label = (VBTextView) v.findViewById(R.id.cell_title_layout);
        }


        public void recycleData(){
        }


    }

    public static class ViewHolderHeaderCounterView extends RecyclerView.ViewHolder {


        /**
         * base is assigned in onBindViewHolder, and updateText dereferences it, so updateText must
         * only run on a holder that has been bound.
         */
        public View currentView;
        public VBTextView counter_label;
        public CoinBase base;

        public ViewHolderHeaderCounterView(View v) {
            super(v);
            currentView = v;
            counter_label = (VBTextView) v.findViewById(R.id.cell_counter_labek);
        }

        /**
         * Builds a symbol followed by the time, then "to collect", the next coin total and
         * "coins". For example, time "01:02:03" with getTotal_coins_next 25 gives the symbol, then
         * " 01:02:03 to collect 25 coins".
         */
        public void updateText(String time){
            String message = new StringBuilder().append("\uD83D\uDD50 ").append(time).append(" to collect ").append(base.getTotal_coins_next()).append(" coins").toString();
            counter_label.setText(message);
        }

        public void recycleData() {
        }

    }

    public static class ViewHolderHeaderCoin extends RecyclerView.ViewHolder {


        /**
         * Holder for a title plus description header filled from an ItemHeader.
         */
        public RelativeLayout blogFollowingContainer;
        public View currentView;
        public VBTextView tittle_label;
        public VBTextView subtittle_label;


        public ViewHolderHeaderCoin(View v) {
            super(v);
            currentView = v;
            tittle_label = (VBTextView) v.findViewById(R.id.cell_title_layout);
            subtittle_label = (VBTextView) v.findViewById(R.id.cell_description_layout);
        }


        public void recycleData(){
        }


    }

    public static class ViewHolderHeaderDaysCoins extends RecyclerView.ViewHolder {


        /**
         * Builds the seven-day reward grid once, in the constructor, so a recycled holder keeps
         * its cells and binding only recolours them and rewrites their values. Each day cell is
         * tagged with the Integer 100 plus its day index, and findSelectedViewWithData looks cells
         * up by that tag.
         */
        public RelativeLayout blogFollowingContainer;
        public View currentView;
        public VBTextView subtittle_label;
        public LinearLayout content_layout;

        public ViewHolderHeaderDaysCoins(View v) {
            super(v);
            currentView = v;
            content_layout = v.findViewById(R.id.linear_content_view);

            // Seven day cells, laid out two per row on phones and three per row where
            // Utils.is_Tablet is true.
            int numberImages = 7;
            int number_columns = 2 ;
            if(v.getContext() != null && Utils.is_Tablet(v.getContext()) ){
                number_columns = 3;
            }



            Utils.getScreenWidthContext(v.getContext());

            // Create column
            double column_width = Utils.getScreenWidthContext(v.getContext()) / number_columns;


            // Row height is 1.15 times the column width, truncated to an int. For example, a 1080
            // px screen with 2 columns gives 540 px columns and 621 px rows.
            int row_height = (int) (column_width * 1.15);


            // Rounds up so a partly filled last row still gets created. For example, 7 cells in 2
            // columns gives 7/2 = 3 plus 1 for the remainder, so 4 rows; with 3 columns it gives 2
            // plus 1, so 3 rows.
            int total_rows = numberImages/number_columns;

            if(numberImages % number_columns > 0){
                total_rows = total_rows + 1 ;
            }

            LogUtils.showConsoleMessage("Total rows: " + total_rows);

            // Running day index across all rows. The num_current < 7 guard stops filling once all
            // seven cells exist, so with 4 rows of 2 the last row holds a single cell.
            int num_current = 0;
            for(int i = 0; i < total_rows; i++){

                // Inflated without attaching, so the row gets layout params from content_layout
                // that can be resized before it is added at the end of the outer loop.
                View viewLayout = LayoutInflater.from(v.getContext()).inflate(R.layout.custom_linear_row, content_layout, false);
                viewLayout.getLayoutParams().height = row_height;
                viewLayout.requestLayout();

                RelativeLayout row_content = viewLayout.findViewById(R.id.content_row);
                ViewGroup linearInflate = viewLayout.findViewById(R.id.linear_content_view);

                for(int x = 0; x < number_columns; x++){
                    // Each cell starts with the default title, value text and image for its day
                    // index; binding may later replace the value text.
                    if(num_current < 7) {
                        View v_child = LayoutInflater.from(v.getContext()).inflate(R.layout.coin_tutorial_content, linearInflate, false);
                        // Tag used to find the day view later
                        v_child.setTag(num_current+100);

                        RelativeLayout layout_day_item = v_child.findViewById(R.id.tut_content_view);
                        // Fixes each cell to the computed column width so the cells share the
                        // screen width evenly.
                        layout_day_item.getLayoutParams().width = (int) column_width;
                        layout_day_item.requestLayout();



                        VBTextView day_coin_title = v_child.findViewById(R.id.day_coin_title);
                        day_coin_title.setText(getTitle(num_current));

                        VBTextView coin_value_label = v_child.findViewById(R.id.day_coin_value);
                        coin_value_label.setText(getValueTxt(num_current));

                        // Image
                        VBImageView coin_image = v_child.findViewById(R.id.day_coin_imgview);
                        setImageTitle(num_current, coin_image);

                        // Finally add the view to linea layout
                        linearInflate.addView(v_child);


                        num_current = num_current + 1;
                    }
                }


                content_layout.addView(viewLayout);
            }


        }

        /**
         * Sets one of seven day drawables for index 0 to 6 and leaves the image untouched for any
         * other index. The returned string is never reassigned, so it is always empty.
         */
        public String setImageTitle(int num_day, VBImageView view){
            String value = "";
            if(num_day == 0){
                view.setImageDrawable(currentView.getResources().getDrawable(R.drawable.day_money_1));
            }
            else if(num_day == 1){
                view.setImageDrawable(currentView.getResources().getDrawable(R.drawable.day_money_2));
            }
            else if(num_day == 2){
                view.setImageDrawable(currentView.getResources().getDrawable(R.drawable.day_money_3));
            }
            else if(num_day == 3){
                view.setImageDrawable(currentView.getResources().getDrawable(R.drawable.day_money_4));
            }
            else if(num_day == 4){
                view.setImageDrawable(currentView.getResources().getDrawable(R.drawable.day_money_5));
            }
            else if(num_day == 5){
                view.setImageDrawable(currentView.getResources().getDrawable(R.drawable.day_money_6));
            }
            else if(num_day == 6){
                view.setImageDrawable(currentView.getResources().getDrawable(R.drawable.day_money_7));
            }
            return  value;
        }

        /**
         * Maps index 0 to 6 onto "Day 1" to "Day 7"; any other index yields an empty string.
         */
        public String getTitle(int num_day){
            String value = "";
            if(num_day == 0){
                value = "Day 1";
            }
            else if(num_day == 1){
                value = "Day 2";
            }
            else if(num_day == 2){
                value = "Day 3";
            }
            else if(num_day == 3){
                value = "Day 4";
            }
            else if(num_day == 4){
                value = "Day 5";
            }
            else if(num_day == 5){
                value = "Day 6";
            }
            else if(num_day == 6){
                value = "Day 7";
            }
            return value;
        }


        /**
         * Default reward labels per day: 10 for days 1 to 3, 20 for days 4 to 6 and 50 for day 7.
         * Out-of-range indexes give an empty string.
         */
        public String getValueTxt(int num_day){
            String value = "";
            if(num_day == 0){
                value = "+ 10";
            }
            else if(num_day == 1){
                value = "+ 10";
            }
            else if(num_day == 2){
                value = "+ 10";
            }
            else if(num_day == 3){
                value = "+ 20";
            }
            else if(num_day == 4){
                value = "+ 20";
            }
            else if(num_day == 5){
                value = "+ 20";
            }
            else if(num_day == 6){
                value = "+ 50";
            }

            return value;
        }

        /**
         * Highlights only the first day cell, tag 100, with the selected background and white
         * text. findViewWithTag compares by equals, so the autoboxed 100 matches the Integer tag
         * set in the constructor.
         */
        public void findSelectedView(){

            View view_with_tag = currentView.findViewWithTag(100);
            if(view_with_tag != null){
                RelativeLayout bg_tut = view_with_tag.findViewById(R.id.bg_view_id);
                if(bg_tut != null){
                    bg_tut.setBackground(currentView.getContext().getDrawable(R.drawable.bg_day_selected));
                }


                VBTextView day_coin_title = view_with_tag.findViewById(R.id.day_coin_title);
                if(day_coin_title != null){
                    day_coin_title.setTextColor(currentView.getContext().getResources().getColor(R.color.white));
                }

                VBTextView day_coin_value = view_with_tag.findViewById(R.id.day_coin_value);
                if(day_coin_value != null){
                    day_coin_value.setTextColor(currentView.getContext().getResources().getColor(R.color.white));
                }

            }

        }

        /**
         * Rewrites all seven value labels from base, then highlights the first getTotal_days
         * cells. For example, a total of 3 highlights tags 100, 101 and 102; a total above 7 finds
         * no view for the extra tags, and the null check skips them.
         */
        public void findSelectedViewWithData(CoinBase base){

            // First update data
            for(int i = 0; i < 7 ; i++){
                View view_with_tag = currentView.findViewWithTag(i+100);
                if(view_with_tag != null){
                    VBTextView day_coin_value = view_with_tag.findViewById(R.id.day_coin_value);
                    // Values are replaced only when the list holds exactly seven entries;
                    // otherwise the constructor's defaults stay.
                    if(day_coin_value != null && base.getDays_coins().size() == 7){
                        // For example, an entry of 15 renders as "+ 15". The %d conversion needs
                        // an integral boxed value, or String.format throws
                        // IllegalFormatConversionException.
                        String valueFormat = String.format("+ %d",base.getDays_coins().get(i) );
                        day_coin_value.setText(valueFormat);
                    }
                }

            }

            for(int i = 0; i < base.getTotal_days(); i++){

                View view_with_tag = currentView.findViewWithTag(i+100);
                if(view_with_tag != null){
                    RelativeLayout bg_tut = view_with_tag.findViewById(R.id.bg_view_id);
                    if(bg_tut != null){
                        bg_tut.setBackground(currentView.getContext().getDrawable(R.drawable.bg_day_selected));
                    }


                    VBTextView day_coin_title = view_with_tag.findViewById(R.id.day_coin_title);
                    if(day_coin_title != null){
                        day_coin_title.setTextColor(currentView.getContext().getResources().getColor(R.color.white));
                    }

                    VBTextView day_coin_value = view_with_tag.findViewById(R.id.day_coin_value);
                    if(day_coin_value != null){
                        day_coin_value.setTextColor(currentView.getContext().getResources().getColor(R.color.white));
                    }

                }

            }

        }


        public void recycleData(){
        }


    }
    public static class ViewHolderContest extends RecyclerView.ViewHolder {

        /**
         * Holder for a contest card layout; recycleData clears only the Glide load on bgImageView.
         */
        public VBImageView bgImageView;
        public VBTextView awardTitle;
        public VBImageView blurBgImage;
        public RelativeLayout contestFollowingContainer;
        public VBTextView contestTitle;
        public View currentView;


        public ViewHolderContest(View v) {
            super(v);
            currentView = v;
            bgImageView = (VBImageView) v.findViewById(R.id.following_contest_item_image);
            contestTitle = (VBTextView) v.findViewById(R.id.following_contest_list_item_title);
            contestFollowingContainer = (RelativeLayout) v.findViewById(R.id.following_contest_container);
            awardTitle = (VBTextView) v.findViewById(R.id.following_contest_list_item_prize_textview);
            blurBgImage = (VBImageView) v.findViewById(R.id.following_contest_item_image_bg_blur);
        }


        public void recycleData(){
            if(Global.useLastGlideVersion) {
                if(currentView != null)
                    Glide.with(currentView).clear(bgImageView);
            }
        }


    }

    public static class ViewHolderRankItem extends RecyclerView.ViewHolder {
        /**
         * Holder for a rank card layout; its image views are cleared from Glide in recycleData.
         */
        public RelativeLayout rankTitleMessageContainer;
        public View currentView;
        public VBTextView contestTitle;
        public VBImageView photoImage;
        public VBImageView photoImageBg;
        public Button resultButton;
        public VBTextView rankTitle;
        public VBTextView rankDescription;
        public RelativeLayout chartContainer;
        public ProgressBar rankProgresBar;
        public VBTextView nextLevel;
        public ImageView contestIcon;
        public RelativeLayout headerContainer;
        public ImageButton shareButton;
        public RelativeLayout imageContainer;
        public VBTextView descriptiomRankLabel;
        public ImageView shareButton1;
        public ImageView shareButton2;
        public ImageView shareButton3;
        public ImageView shareButton4;
        public CardView cardView;
        public VBTextView rankTitleMessage;


        public ViewHolderRankItem(View v) {
            super(v);
            currentView = v;
            photoImage = (VBImageView) v.findViewById(R.id.rank_item_image);
            contestTitle = (VBTextView) v.findViewById(R.id.rank_item_title_contest);
            contestIcon = v.findViewById(R.id.rank_item_title_image);
            resultButton = (Button) v.findViewById(R.id.rank_item_result_button);
            rankDescription = (VBTextView) v.findViewById(R.id.rank_item_update_description);
            rankTitle = (VBTextView) v.findViewById(R.id.rank_item_update_title);
            chartContainer = (RelativeLayout) v.findViewById(R.id.rank_item_chart_container);
            photoImageBg = (VBImageView) v.findViewById(R.id.rank_item_image_bg);
            rankProgresBar = v.findViewById(R.id.rankProgressBar);
            nextLevel = v.findViewById(R.id.rank_item_next_level);
            headerContainer = v.findViewById(R.id.rank_item_title_content);
            shareButton = v.findViewById(R.id.rank_item__share_button);
            imageContainer = v.findViewById(R.id.rank_item_image_content);
            descriptiomRankLabel = v.findViewById(R.id.rank_item_description_title);
            shareButton1 = v.findViewById(R.id.share_button_4);
            shareButton2 = v.findViewById(R.id.share_button_5);
            shareButton3 = v.findViewById(R.id.share_button_3);
            shareButton4 = v.findViewById(R.id.share_button_6);
            cardView = v.findViewById(R.id.imageContentCard);
            rankTitleMessage = v.findViewById(R.id.rank_item_over_message_title);
        }

        /**
         * Moves the whole item view 40 dp from the left. The cast requires the view's layout
         * params to be margin params, which holds once the view has been inflated against a
         * parent.
         */
        public void updateSetupPositionInitial(){
            int leftMarg = Utils.dpToPx(40, currentView.getContext());
            RelativeLayout.MarginLayoutParams marginLayoutParams = (RelativeLayout.MarginLayoutParams) currentView.getLayoutParams();
            marginLayoutParams.setMargins(leftMarg, 0, 0, 0);
            currentView.requestLayout();
        }


        public void recycleData(){
            if(Global.useLastGlideVersion) {
                if(photoImage != null && currentView != null)
                    Glide.with(currentView).clear(photoImage);
                if(contestIcon != null && currentView != null)
                    Glide.with(currentView).clear(contestIcon);
                if(photoImageBg != null && currentView != null)
                    Glide.with(currentView).clear(photoImageBg);
            }
        }


    }

    /**
     * Not static, so each instance is tied to an adapter instance.
     */
    public class ViewHolderRank extends RecyclerView.ViewHolder {

        public VBImageView voteImageViewBlur;
        public VBImageView voteImageView;
        public TextView voteTitleTextView;
        public TextView voteDaysLeftTextView;
        public TextView voteWinTextView;
        public View currentView;


        public ViewHolderRank(View v) {
            super(v);
            currentView = v;
            voteImageViewBlur = (VBImageView) v.findViewById(R.id.contest_list_item_image_blur);
            voteImageView = (VBImageView) v.findViewById(R.id.contest_list_item_image);
            voteTitleTextView = (TextView) v.findViewById(R.id.contest_list_item_title);
            voteDaysLeftTextView = (TextView) v.findViewById(R.id.contest_list_item_date_textview);
            voteWinTextView = (TextView) v.findViewById(R.id.contest_list_item_prize_textview);
        }

        public void recycleData(){
            if(Global.useLastGlideVersion) {
                if(voteImageView != null && currentView != null)
                    Glide.with(currentView).clear(voteImageView);
                if(voteImageView != null && currentView != null)
                    Glide.with(currentView).clear(voteImageViewBlur);
            }
        }


    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolderFooter extends RecyclerView.ViewHolder {

        /**
         * Holder for a footer layout with title, subtitle, image and a continue button; its
         * recycleData does nothing even when the Glide flag is set.
         */
        public VBTextView footerTitle;
        public VBTextView footerSubtitle;
        public VBButton browseContestButton;
        public View currentView;
        public ImageView headerImage;


        public ViewHolderFooter(View v) {
            super(v);
            currentView = v;
            browseContestButton = (VBButton) v.findViewById(R.id.wizard_activity_continue_button);
            headerImage = (ImageView) v.findViewById(R.id.header_image_footer);
            footerTitle = (VBTextView) v.findViewById(R.id.footer_title);
            footerSubtitle = (VBTextView) v.findViewById(R.id.footer_subtitle);
        }


        public void recycleData(){
            if(Global.useLastGlideVersion) {
            }
        }


    }

    /**
     * Span for tappable names. It draws them in the dark colour without bold or underline. On tap
     * it posts an EventBus MessageEvent that asks the activity to open the member URL for the
     * stored name, addressed to the adapter's receiverId. Drawing reads the adapter's context, so
     * that must be non-null when the text renders.
     */
    public class VBClickableSpan2 extends ClickableSpan {


        public String clicked = "";

        public VBClickableSpan2(String name){
            super();
            clicked = name;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.black_full_dark));
            ds.setFakeBoldText(false);
            ds.setUnderlineText(false);
        }


        @Override
        public void onClick(final View view) {
            // The event is posted only when the tapped view is a VBTextView; the log line below
            // runs for any view.
            if(view instanceof VBTextView){


                VBTextView grupTxtView = (VBTextView)view;
                LogUtils.showConsoleMessage(new StringBuilder("Open Profile with name: ").append(clicked).toString());

                AwardsActivity.MessageEvent event = new AwardsActivity.MessageEvent();
                // For example, a clicked value of "name" becomes "/member/name".
                String value = new StringBuilder("/member/").append(clicked).toString();
                event.receiverID  = receiverId;
                event.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL;
                event.urlData = value;
                EventBus.getDefault().post(event);

            }
            LogUtils.showConsoleMessage("Click On Header view");
        }
    }

    /**
     * Keeps URLSpan's click behaviour and its default styling from super, then turns off only the
     * underline.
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

    // Replaces every URLSpan with one that draws without underline
    public void removeUnderlines(Spannable p_Text) {
        // Spans are taken as an array first, so removing and re-adding them inside the loop does
        // not change what is being iterated. Each replacement keeps the original start, end and
        // URL.
        URLSpan[] spans = p_Text.getSpans(0, p_Text.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = p_Text.getSpanStart(span);
            int end = p_Text.getSpanEnd(span);
            p_Text.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            p_Text.setSpan(span, start, end, 0);
        }
    }


    // Provide a suitable constructor (depends on the kind of dataset)
    public CoinsHomeAdapter(final ArrayList<Object> myDataset, Context context, String localKey) {
        // The screen size is read only when a context is given; with a null context both
        // dimensions stay 0.
        mDataset = myDataset;
        this.context = context;
        myLocalKey = localKey;

        // Get screen props
        if (this.context != null) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            mScreenWidth = point.x;
            mScreenHeight = point.y;
        }

    }

    /**
     * Same as the first constructor, but also keeps the Activity in mActivity.
     */
    public CoinsHomeAdapter(final ArrayList<Object> myDataset, Context context, String localKey, Activity activity){
        mDataset = myDataset;
        this.context = context;
        myLocalKey = localKey;
        this.mActivity = activity;

        // Get screen props
        if (this.context != null) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            mScreenWidth = point.x;
            mScreenHeight = point.y;
        }
    }

    /**
     * Keeps the RecyclerView in mReycle. Unlike the other constructors it reads the display
     * without a null check, so a null context throws here.
     */
    public CoinsHomeAdapter(final ArrayList<Object> myDataset, Context context, String localKey, RecyclerView mRecycle){
        mDataset = myDataset;
        this.context = context;
        myLocalKey = localKey;
        this.mReycle = mRecycle;

        // Get screen props
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        mScreenWidth = point.x;
        mScreenHeight = point.y;
    }

    public CoinAdapterListener getCoinAdapterListener() {
        return coinAdapterListener;
    }

    /**
     * Listener that receives the action ids from button taps; when it is null, taps do nothing.
     */
    public void setCoinAdapterListener(CoinAdapterListener coinAdapterListener) {
        this.coinAdapterListener = coinAdapterListener;
    }

    /**
     * Only triggers a rebind of that row. For a TYPE_NEXT_COINS row, binding just reassigns base;
     * the label text changes only through ViewHolderHeaderCounterView.updateText.
     */
    public void updateTimer(int pos){
        notifyItemChanged(pos);
    }

    /**
     * Each branch inflates its layout against the parent without attaching, so the child gets the
     * parent's layout params, and returns the holder class that onBindViewHolder casts to for the
     * same type. Any type not listed falls through to the photo_details ViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        // create a new view
        if(viewType == TYPE_BUTTON){
            LogUtils.showConsoleMessage("Photo Content adapter create the view for tje contest view more item fro blog");
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_coin_only_button, parent, false);
            return new ViewHolderButton(v);
        }
        if(viewType == TYPE_TUTORIAL){
            LogUtils.showConsoleMessage("Photo Content adapter create the view for tje contest view more item fro blog");
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_coin_tutorial_day, parent, false);
            return new ViewHolderTutorial(v);
        }
        if(viewType == TYPE_SPACE){
            LogUtils.showConsoleMessage("Photo Content adapter create the view for tje contest view more item fro blog");
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_space_white, parent, false);
            return new ViewHolderSpace(v);
        }
        if(viewType == TYPE_SINGLE_HEADER){
            LogUtils.showConsoleMessage("Photo Content adapter create the view for tje contest view more item fro blog");
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_single_txt, parent, false);
            return new ViewHolderHeadeSingleTittle(v);
        }
        if(viewType == TYPE_RESUME_COINS){
            // Inflate and create the Resume Class
            LogUtils.showConsoleMessage("Photo Content adapter create the view for tje contest view more item fro blog");
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coin_item_resume_layout, parent, false);

            return new ViewHolderResumeCoin(v);
        }

        if (viewType == TYPE_HEADER) {
            // Inflate and create the header view
            LogUtils.showConsoleMessage("Photo Content adapter create the view for tje contest view more item fro blog");
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coint_item_tittle, parent, false);
            ViewHolderHeaderCoin viewHolderHeaderCoin = new ViewHolderHeaderCoin(v);

            return viewHolderHeaderCoin;
        }
        if (viewType == TYPE_DAYS_SECTION) {
            LogUtils.showConsoleMessage("Photo Content adapter create the view for tje contest view more item fro blog");
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coin_days_layout, parent, false);
            return new ViewHolderHeaderDaysCoins(v);
        }
        if (viewType == TYPE_NEXT_COINS) {
            LogUtils.showConsoleMessage("Photo Content adapter create the view for tje contest view more item fro blog");
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coins_counter_layout, parent, false);
            return new ViewHolderHeaderCounterView(v);
        }


        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_details, parent, false);
        return new ViewHolder(v);

    }

    /**
     * The type is read from the holder, and the item at position is cast to the class that
     * getItemViewType matched for it. Both come from the same instanceof chain, so they agree as
     * long as the list is not changed between the two calls. TYPE_SPACE and any other type hit the
     * default and bind nothing.
     */
    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {


        final int action = holder.getItemViewType();
        // - Get element from your dataset at this position
        // - replace the contents of the view with that element

        switch (action) {
            case TYPE_RESUME_COINS :{
                ItemCoinHome itemHeader = (ItemCoinHome) mDataset.get(position);
                // Resume Coins find it
                ViewHolderResumeCoin holder1 = (ViewHolderResumeCoin) holder;
                if(holder1.resume_coins != null){
                    // The shown total is BaseModel's static reward count, formatted as a plain
                    // integer such as "120", not a value taken from the list item.
                    String total = String.format("%d",BaseModel.getRewards_coins());
                    holder1.resume_coins.setText(total);
                }
            }
                break;
            // holder1 can be declared again here because the previous case declared it inside
            // braces.
            case TYPE_HEADER:
                ItemHeader itemHeader = (ItemHeader) mDataset.get(position);
                ViewHolderHeaderCoin holder1 = (ViewHolderHeaderCoin) holder;
                holder1.tittle_label.setText(itemHeader.getTittle_txt());
                holder1.subtittle_label.setText(itemHeader.getDescription_txt());
                break;
            case TYPE_SINGLE_HEADER:
                ItemCoinSigleTitle itemCoin = (ItemCoinSigleTitle) mDataset.get(position);
                ViewHolderHeadeSingleTittle holder2 = (ViewHolderHeadeSingleTittle) holder;
                holder2.counter_label.setText(itemCoin.getTitle_txt());
            break;
            // Fills icon, title, subtitle, button text and value from the item, and stores the
            // action in the button's tag. A new listener is attached on each bind and replaces the
            // previous one. It unboxes that tag, so getAction must supply an Integer.
            case TYPE_TUTORIAL:
                ItemCoinTutorial headerItem = (ItemCoinTutorial) mDataset.get(position);
                ViewHolderTutorial viewHolderTutorial =(ViewHolderTutorial) holder;
                viewHolderTutorial.icon_cell.setImageDrawable(headerItem.getIcon());
                viewHolderTutorial.title_label.setText(headerItem.getTitle());
                viewHolderTutorial.subtitle_label.setText(headerItem.getSubtitle());
                viewHolderTutorial.action_btn.setText(headerItem.getButton());
                viewHolderTutorial.action_btn.setTag(headerItem.getAction());

                viewHolderTutorial.value_label.setText(headerItem.getValue());

                viewHolderTutorial.action_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int action = (int) v.getTag();
                        if(coinAdapterListener != null){

                            coinAdapterListener.openScreenWithId(action);
                        }

                        LogUtils.showConsoleMessage("Action Button : " + action);


                    }
                });

            break;
            // Only stores the item's base on the holder; the counter label is not written here.
            case TYPE_NEXT_COINS:
                ItemCounter counterItem = (ItemCounter)mDataset.get(position);

                ViewHolderHeaderCounterView viewHolderCounter = (ViewHolderHeaderCounterView) holder;
                viewHolderCounter.base = counterItem.base;


                break;
            // Replaces the day values and highlights the first getTotal_days cells built in the
            // holder's constructor.
            case TYPE_DAYS_SECTION:{

                ItemCoinDays daysItem = (ItemCoinDays)mDataset.get(position);

                ViewHolderHeaderDaysCoins viewHolderHeaderDaysCoins = (ViewHolderHeaderDaysCoins)holder;
                viewHolderHeaderDaysCoins.findSelectedViewWithData(daysItem.base);


            }
            break;

            // The tag is always kActionButtonHistory whatever the ItemCellButton holds, so every
            // button row opens the same screen id.
            case TYPE_BUTTON:{
                ItemCellButton buttonCell = (ItemCellButton) mDataset.get(position);
                ViewHolderButton viewButton = (ViewHolderButton) holder;

                viewButton.button.setTag(kActionButtonHistory);
                viewButton.button.setOnClickListener(onClickListener);
                break;
            }
            default:

                break;
        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Backs every position the RecyclerView asks for, so mDataset must be non-null here.
        return mDataset.size();
    }

    /**
     * Returns the element only when it is a Photo; otherwise it returns null. For example, with 3
     * elements, position 3 fails 3 <= 2 and returns null, while position -1 passes the check and
     * get(-1) throws IndexOutOfBoundsException.
     */
    public Object getItem(int position){
        Photo photo = null;

        if(position <= mDataset.size() - 1){
            Object name =  mDataset.get(position);

            if(name instanceof Photo){

                photo = (Photo)name;
            }
        }

        return photo;
    }

    /**
     * Inserts in place and notifies just that position, so later rows shift by one with an insert
     * animation. position must be between 0 and the list size.
     */
    public void add(int position, Object item) {
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes the first element equal to item. When the item is absent, indexOf returns -1 and
     * remove(-1) throws IndexOutOfBoundsException.
     */
    public void remove(Photo item) {
        int position = mDataset.indexOf(item);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * Appends the item; the old size is its new index, which is the position notified.
     */
    public void addStack(Object item) {
        int position = mDataset.size();
        mDataset.add(item);
         notifyItemInserted(position);
    }

    /**
     * The start index is taken before addAll, so the notified range covers exactly the new rows.
     * For example, 5 existing rows plus 3 new ones notify positions 5 to 7. When
     * Global.avoidCrashOnItemsRecyclerView is set, an exception from the range notify falls back
     * to a full refresh.
     */
    public void addMore(ArrayList<?> list) {

        int positionStart = mDataset.size();
        mDataset.addAll(list);


        if (Global.avoidCrashOnItemsRecyclerView) {

            try {
                notifyItemRangeInserted(positionStart, list.size());

            } catch (Exception e) {
                // don't do anything, the notify will refresh full list now
                notifyDataSetChanged();
            }
        } else {
            notifyItemRangeInserted(positionStart, list.size());
        }
    }

    /**
     * Does nothing if either argument is null. Otherwise it posts work to the main thread that
     * takes the drawable's current frame as a BitmapDrawable, encodes it to PNG bytes and stores
     * them on the photo. Another drawable type throws ClassCastException inside that job.
     */
    public void updatePhoto(Photo photo, final Drawable drawable){

        if(photo != null && drawable != null){


                AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                    @Override
                    public void doInUIThread() {
                        // Do something on the main thread
                        LogUtils.showConsoleMessage("Save on Main Thread");
                        Bitmap bmp = ((BitmapDrawable) drawable.getCurrent()).getBitmap();
                        byte[] data = getBitmapDataPhoto(bmp);
                        photo.setPhotoBmp(data);
                    }
                });


        }

    }

    /**
     * PNG is lossless, so the quality argument has no effect on the bytes. Any exception,
     * including one from a null bitmap, is logged and the method returns null.
     */
    public byte[] getBitmapDataPhoto(Bitmap bmp ){

        byte[] data = null;
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();

            stream.close();

            data = byteArray;
            LogUtils.showConsoleMessage("Bitmap Created");
    }catch(Exception e){
        LogUtils.showConsoleMessage(new StringBuilder("no created bitmpar with excepciotn: ").append(e.getLocalizedMessage()).toString());
    }
        return data;
    }

    /**
     * The view's context must be a FragmentActivity, or the cast throws ClassCastException. The
     * old value is removed before the serialized list is put. If serialization throws IOException,
     * the removal is still applied, so the key ends up absent rather than holding stale data.
     * apply writes asynchronously.
     */
    public void commitLocalChanges(final View v){
        if(mDataset!= null){
            FragmentActivity activity = (FragmentActivity) v.getContext();
            if (activity != null){
                SharedPreferences sharedPref = activity.getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();


                editor.remove(myLocalKey);
                try {

                    setDataList(mDataset);
                    String dataToSave = ObjectSerializer.serialize(mDataset);
                    editor.putString(myLocalKey, dataToSave);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                editor.apply();
            }
        }

    }

    /**
     * Stored for VBClickableSpan2, which copies it into each event it posts.
     */
    public void setReceiverId(String value){
        receiverId = value;
    }

    /**
     * Dispatches to each holder's own recycleData. Every holder class onCreateViewHolder can
     * create is either matched by a branch or is ViewHolder, so the final cast holds. Only the
     * classes that load images with Glide do real work here.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if(holder instanceof ViewHolderButton){
            ((ViewHolderButton) holder).recycleData();
        }
        else if(holder instanceof ViewHolderResumeCoin){
            ((ViewHolderResumeCoin) holder).recycleData();
        } else if(holder instanceof ViewHolderContest){
            ((ViewHolderContest) holder).recycleData();
        } else if(holder instanceof ViewHolderRankItem){
            ((ViewHolderRankItem) holder).recycleData();
        } else if(holder instanceof ViewHolderRank){
            ((ViewHolderRank) holder).recycleData();
        } else if(holder instanceof ViewHolderFooter){
            ((ViewHolderFooter) holder).recycleData();
        } else if(holder instanceof ViewHolderHeaderCounterView){
            ((ViewHolderHeaderCounterView) holder).recycleData();
        } else if(holder instanceof ViewHolderHeadeSingleTittle){
            ((ViewHolderHeadeSingleTittle) holder).recycleData();
        } else if(holder instanceof ViewHolderSpace){
            ((ViewHolderSpace) holder).recycleData();
        } else if(holder instanceof ViewHolderTutorial){
            ((ViewHolderTutorial) holder).recycleData();}
        else if(holder instanceof ViewHolderHeaderCoin){
            ((ViewHolderHeaderCoin) holder).recycleData();
        }
        else if(holder instanceof ViewHolderHeaderDaysCoins){
            ((ViewHolderHeaderDaysCoins) holder).recycleData();
        }
        else {
            ((ViewHolder) holder).recycleData();
        }
    }


    /**
     * The first matching instanceof check wins. Any element class not listed, including null, maps
     * to TYPE_SPACE and renders as an empty spacer.
     */
    @Override
    public int getItemViewType(int position) {

        if(mDataset.get(position) instanceof ItemCoinTutorial){

            return TYPE_TUTORIAL;
        } else if(mDataset.get(position) instanceof ItemSpace){
            return TYPE_SPACE;
        }else if(mDataset.get(position) instanceof ItemCoinSigleTitle){
            return TYPE_SINGLE_HEADER;
        }
        else if(mDataset.get(position) instanceof ItemCoinHome){
            // This is the generic Resume
            return TYPE_RESUME_COINS;
        }
        else if(mDataset.get(position) instanceof ItemHeader){
            return TYPE_HEADER;
        }
        else if(mDataset.get(position) instanceof ItemCoinDays){
            return TYPE_DAYS_SECTION;
        }
        else if(mDataset.get(position)  instanceof ItemCounter){
            return TYPE_NEXT_COINS;
        }
        else if(mDataset.get(position)  instanceof ItemCellButton){
            return TYPE_BUTTON;
        }
        else{
            return TYPE_SPACE;
        }


    }

    /**
     * Stored for callers; none of the adapter's own methods invoke it.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;

    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public boolean isMoreDataAvailable() {
        return isMoreDataAvailable;
    }



}
