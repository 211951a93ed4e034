/*
 * Shows a contest's help screen as a scrolling list of question and answer rows. onCreate reads
 * the Contest passed under the "selectedContest" extra; loadInitialValues then attaches the
 * adapter and sizes the status bar strip before calling loadData, which builds the rows and hands
 * them to the adapter in one batch. Each row is a ContestHelp holding its text, a flag that picks
 * the question layout, and optional link text. A trailing plain String marks the footer. The inner
 * adapter maps these to three view types and turns the link text into a span that opens
 * TermsActivity.
 */
package com.lornenex.viewbug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.ContestHelp;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;

/**
 * Contest Activity Help
 */
public class ContestHelpActivity extends ViewBugActivity {

    /**
     * Stays null when the intent carried no contest; loadData and getWeeksInfo then fall back to
     * empty strings or zero instead of contest values.
     */
    public Contest mContest;
    /**
     * Handed to the adapter's constructor, which does not keep it; rows reach the adapter only
     * through addItems in loadData.
     */
    public ArrayList<Object> mSourceData = new ArrayList<>();

    public RecyclerView recyclerview;
    public ContestHelpActivity.HelpContestContentAdapter mAdapter;
    public View topStatuBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_help);
        // Must run after setContentView, because it looks up views inside that layout.
        setupConfigurationView();

        //Get The extra(s)
        if(getIntent()!=null && getIntent().getSerializableExtra("selectedContest")!=null)
        {
            // Read again after the null check above, so the cast only sees a value that was
            // present in the extras.
            mContest = (Contest) getIntent().getSerializableExtra("selectedContest");
            if(mContest!=null){
                LogUtils.showConsoleMessage("Contest name:  " + mContest.getName());
                String shareInstruction = mContest.getShareDescription();

            }

        }


        //Show load data
        loadInitialValues();
    }

    // MARK: - Custom Methods

    // --------------------------------------------------------------------------------------------
    // setupConfigurationView
    // --------------------------------------------------------------------------------------------
    public void setupConfigurationView() {

        topStatuBar = findViewById(R.id.blackStatusBar);
        recyclerview = (RecyclerView) findViewById(R.id.help_recyclerview);




    }


    // --------------------------------------------------------------------------------------------
    // loadInitialValues
    // --------------------------------------------------------------------------------------------
    public void loadInitialValues() {

        // The application context is used for image loading and span clicks, while the activity is
        // kept for the internet check in the row click listener.
        mAdapter = new ContestHelpActivity.HelpContestContentAdapter(mSourceData, getApplicationContext(), ContestHelpActivity.this);
        recyclerview.setLayoutManager(new LinearLayoutManagerWrapper(ContestHelpActivity.this));
        recyclerview.setAdapter(mAdapter);

        // Stretches the placeholder strip to the real status bar height so the list starts below
        // the system bar.
        if (topStatuBar != null) {
            int statusBarHeight = Utils.getStatusBarHeight(ContestHelpActivity.this);
            ViewGroup.LayoutParams layoutParams = topStatuBar.getLayoutParams();
            layoutParams.height = statusBarHeight;
            topStatuBar.requestLayout();
        }



        // Load data
        loadData();

    }

    /**
     * Builds the rows as question and answer pairs, with each question item (flag true) followed
     * by its answer item (flag false). The adapter only receives them if loadInitialValues has
     * already created it.
     */
    public void  loadData() {

        ArrayList<Object> list = new ArrayList<>();
        String shareDescription = "";


        ContestHelp newItem = getItemWith("What photos should I share in this contest?",true);
        list.add(newItem);

        // Without a contest the answer row is still added, but with empty text.
        if (mContest != null) {
            shareDescription = mContest.getShareDescription();
        }
        newItem = getItemWith(shareDescription,false);
        list.add(newItem);

        String daysLeftMessage = getWeeksInfo();

        newItem = getItemWith("When is the last day to participate?",true);
        list.add(newItem);
        newItem = getItemWith(daysLeftMessage,false);
        list.add(newItem);

        newItem = getItemWith("What is the total value of the prize?",true);
        list.add(newItem);
        // The prize value fills the %s; with no contest it is empty and the sentence reads "$
        // plus".
        String prize_description = String.format("The total prize value is $%s plus the bragging rights, " +
                "Prizes are delivered trought Amazon and cash prizes are sent via Paypal.", mContest != null ? mContest.getPrizeValue() : "");
        newItem = getItemWith(prize_description,false);
        list.add(newItem);

        newItem = getItemWith("How many submissions are there in the contest?",true);
        list.add(newItem);
        int number_of_submissions = mContest != null ? mContest.getNumberOfSubmissions() : 0;

        // Only exactly one submission takes the singular form: 1 gives "There is 1 submission",
        // while 0 or 5 give "There are 0 submissions" or "There are 5 submissions".
        prize_description = (number_of_submissions == 1) ? String.format("There is %d submission",
                number_of_submissions) : String.format("There are %d submissions", number_of_submissions);

        newItem = getItemWith(prize_description,false);
        list.add(newItem);


        newItem = getItemWith("What happen with the ownership of the photo I share in the contest?",true);
        list.add(newItem);
        // The third argument must appear word for word inside the text, or onBindViewHolder adds
        // no clickable span.
        ContestHelp newItem3 = getItemWith("You always maintain all the rights to your photos. By entering the contest you accept viewbug's terms of use.",
                false, "terms of use");
        list.add(newItem3);

        // A bare String, not a ContestHelp, is what getItemViewType treats as the footer row.
        list.add("Footer");

        if(mAdapter!=null){
            mAdapter.addItems(list);
        }

    }


    /**
     * Builds a row without link text; the flag picks the question layout and avatar in the
     * adapter.
     */
    public ContestHelp getItemWith(String text, boolean isUserText) {
        ContestHelp newItem = new ContestHelp();
        newItem.isUserText = isUserText;
        newItem.text = text;
        return newItem;
    }


    /**
     * Builds a row whose link_text is later matched inside text and turned into a clickable span.
     */
    public ContestHelp getItemWith(String text, boolean isUserText, String link_text) {
        ContestHelp newItem = new ContestHelp();
        newItem.isUserText = isUserText;
        newItem.text = text;
        newItem.link_text = link_text;
        return newItem;
    }



    // Message about the time left to add photos (in weeks when more than 7 days remain, otherwise in days)
    public String getWeeksInfo ()
    {
        // Stays empty when there is no contest.
        String weeksInfo = "";
        if (mContest != null) {

            int daysLeft = mContest.getDaysToCloseSubmissions();
            String datevalue = mContest.getVoteStartDateString();

            // More than 7 days are reported in whole weeks by integer division: 20 days gives 2
            // weeks, and 8 days gives 1 week with the singular wording.
            if ((daysLeft > 0) && (daysLeft > 7))
            {
                int weeksLeft = daysLeft / 7;

                weeksInfo = (weeksLeft == 1) ? String.format("There are %d week left to add photos. You can help us find the next winner, vote on your favorite submissions from %sth", weeksLeft ,
                datevalue) : String.format("There are %d weeks left to add photos. You can help us find the next winner, vote on your favorite submissions from %sth",
                        weeksLeft,datevalue);

            } else if (daysLeft == 0)
            {
                // Exactly zero days gets the "today is the last day" wording.
                weeksInfo = String.format("Today is the last day to add photos. You can help us find the next winner, vote on your favorite submissions from %sth",
                        datevalue);
            }
            else {
                // Covers 1 to 7 days as well as any negative count, all reported as days.
                weeksInfo = String.format("There are %d days left to add photos. You can help us find the next winner, vote on your favorite submissions from %sth",
                        daysLeft, datevalue);
            }
        }

        return weeksInfo;
    }


    // MARK: - RecyclerView Adapter Class
    public class HelpContestContentAdapter extends RecyclerView.Adapter<ContestHelpActivity.HelpContestContentAdapter.ViewHolder> {

        /**
         * Starts empty; rows arrive through addItems, add or setDataList.
         */
        public ArrayList<Object> mDataset = new ArrayList<>();
        public Context mContext; //get resources, load images, layout inflaters, starting activities, getting services, much more
        public Activity mActivity; // run ui thread operations

        public HelpContestContentAdapter(ArrayList<Object> generated_data, Context context, Activity activity) {
            super();
            mContext = context;
            mActivity = activity;
        }

        /**
         * When the global flag is set, a failing granular insert notification falls back to a full
         * refresh.
         */
        public void add(int position, ContestHelp item) {
            mDataset.add(position, item);
            if (Global.avoidCrashOnItemsRecyclerView) {
                try{
                notifyItemInserted(position);
            }catch (Exception e){
                notifyDataSetChanged();
            }
        }
            else{
                notifyItemInserted(position);
            }
        }


        /**
         * Appends the rows after any existing ones and refreshes the whole list.
         */
        public void addItems(ArrayList<Object> generated_data) {
            mDataset.addAll(generated_data);
            notifyDataSetChanged();
        }

        public ArrayList<Object> getDataList() {
            return mDataset;
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }


        /**
         * A String row is type 2 (footer), a ContestHelp row with the flag set is type 1
         * (question), and any other ContestHelp row is type 0 (answer).
         */
        @Override
        public int getItemViewType(int position) {
            int VIEW_TYPE_USER_TEXT = 1;
            int VIEW_TYPE_FOOTER = 2;

            if (mDataset.get(position) instanceof String) {
                return VIEW_TYPE_FOOTER;
            }
            else if (((ContestHelp) mDataset.get(position)).getUserText() == true) {
                return VIEW_TYPE_USER_TEXT;
            }
            return 0;
        }


        @Override
        public ContestHelpActivity.HelpContestContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v;

            int VIEW_TYPE_USER_TEXT = 1;
            int VIEW_TYPE_FOOTER = 2;

            // The codes must match those in getItemViewType, since both methods declare them
            // locally.
            if (viewType == VIEW_TYPE_USER_TEXT) {

                //inflate your layout and pass it to view holder
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_help_cell_user, parent, false);
                return new ContestHelpActivity.HelpContestContentAdapter.ViewHolder(v);
            }
            else if (viewType == VIEW_TYPE_FOOTER) {
                // FooterHolder extends ViewHolder, so onBindViewHolder accepts it; the footer's
                // String item skips all binding there.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_discover_footer_item, parent, false);
                return new ContestHelpActivity.HelpContestContentAdapter.FooterHolder(v);

            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_help_cell, parent, false);

                return new ContestHelpActivity.HelpContestContentAdapter.ViewHolder(v);
            }
        }


        @Override
        public void onBindViewHolder(final ContestHelpActivity.HelpContestContentAdapter.ViewHolder holder, final int position) {

            // Only ContestHelp rows get text and avatar; the footer row is left as inflated.
            if (mDataset.get(position) instanceof  ContestHelp) {

                ContestHelp currentItem = (ContestHelp) mDataset.get(position);

                if (currentItem.hasLinkText() == true) {


                    String fullText = currentItem.getText();
                    String textToClick = currentItem.getLink_text();

                    SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);

                    // indexOf of a string within itself is 0, so this value equals the link text's
                    // length, and the check below requires the full text to be longer than the
                    // link.
                    int secondLinkStart = textToClick.length() + fullText.indexOf(fullText);

                    if (fullText.indexOf(textToClick) >= 0 && secondLinkStart < ssb.length()) {
                        ClickableSpan clickableSpan = new VBClickableSpanUTermsOfUse (textToClick);
                        // The span covers the first occurrence of the link text, from its start
                        // index to that index plus its length (12 characters for "terms of use").
                        ssb.setSpan(clickableSpan, fullText.indexOf(textToClick), fullText.indexOf(
                                textToClick) + String.valueOf(textToClick).length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    holder.text_label.setText(ssb);
                    // Link taps on a TextView only fire when this movement method is set.
                    holder.text_label.setMovementMethod(LinkMovementMethod.getInstance());
                }
                else {
                    String text = currentItem.getText();
                    holder.text_label.setText(text);
                }




                // Only question rows load an avatar, and only when both Glide flags below are set.
                if (((ContestHelp) mDataset.get(position)).getUserText() == true){

                    if (Global.useLastGlideVersion) {
                        RequestOptions myOptions = new RequestOptions().placeholder(R.drawable.list_avatar_placeholder);
                        int cornerRadiusInDP = 15;
                        // The 15 dp corner radius is converted to pixels for the current screen
                        // density before the rounded-corners transform is built.
                        int cornerRadiusPixels = ScreenUnitTools.convertDpToPixels(cornerRadiusInDP, mContext.getApplicationContext());
                        myOptions.transforms(new CenterCrop(), new RoundedCorners(cornerRadiusPixels));
                        RequestBuilder<Drawable> bitmap;
                        if (Global.useCrossFadeAnimtationGlide) {
                            String url = BaseModel.getmAvatar();
                            // A null avatar URL leaves the placeholder-less image view untouched.
                            // A URL without an http or https scheme is treated as relative and
                            // prefixed with the media path.
                            if (url!=null){
                                if (url.contains("https://") || url.contains("http://")) {
                                    // is OK (The link image is absolute path)
                                } else {
                                    // MARK: - Some media stuff
                                    url = Utils.getMediaPath() + url;
                                }
                                LogUtils.showConsoleMessage("Current Avatar url : " + url);
                                bitmap = Glide.with(mContext).load(url).apply(myOptions);
                                bitmap.into(holder.avatar);

                            }

                        }
                    }
                }

            }

            View.OnClickListener button_listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.isInternetConnectionAvailable(mActivity);
                }
            };

        }

        /**
         *
         * Remove Item from List
         *
         */
        public void remove(String item) {
            // An item not in the list gives index -1, and removing at -1 makes ArrayList throw.
            int position = mDataset.indexOf(item);
            mDataset.remove(position);
            if (Global.avoidCrashOnItemsRecyclerView) {
                try{
                notifyItemRemoved(position);
            }catch (Exception e){
                notifyDataSetChanged();
            }
        }
        else{
                notifyItemRemoved(position);
            }
        }

        /**
         * Swaps in the caller's list directly without notifying, so the caller must refresh the
         * adapter afterwards.
         */
        public ArrayList<Object> setDataList(ArrayList<Object> newDataList) {
            mDataset = newDataList;
            return mDataset;
        }

        /**
         * Both ids are looked up in every layout; in a layout without one of them, that field is
         * null.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public VBTextView text_label;
            public ImageView avatar;

            public ViewHolder(View v) {
                super(v);
                text_label = (VBTextView) v.findViewById(R.id.cell_text);
                avatar = (ImageView) v.findViewById(R.id.avatar_imageView);
            }
        }

        public class FooterHolder extends ContestHelpActivity.HelpContestContentAdapter.ViewHolder {


            public FooterHolder(View v) {

                super(v);

            }
        }

        /**
         * The clicked text is stored, but every tap opens the same terms screen.
         */
        public class VBClickableSpanUTermsOfUse extends android.text.style.ClickableSpan {

            public String clicked;

            public VBClickableSpanUTermsOfUse (String clicked) {
                this.clicked = clicked;
            }

            @Override
            public void onClick(View widget) {


                Intent browserIntent = new Intent(getApplicationContext(), TermsActivity.class);
                // NEW_TASK is set because the activity is started from the application context,
                // not from an activity.
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(browserIntent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {

                // Colours the link, draws it bold and removes the default underline.
                ds.setColor(getResources().getColor(R.color.conversation_bubble_blue));
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);

            }
        }

    }

// close Adapter Class
}
