/*
 * Loads one contest's details over HTTP and fills a details tab with its prize list, its first
 * judge, and text for dates, entry fee, prize value and banner credit. onCreate reads the contest
 * id from the arguments. onCreateView inflates the layout, starts a thread that queues a Volley
 * GET, and posts setupUIElements to the handler so the view fields are bound once the fragment's
 * view exists. The response callback builds the prize rows with separator entries and calls
 * populateJuryInfo and populateHowItWorksInfo, which write into those bound fields; it then sets a
 * DetailsPrizesListAdapter on the RecyclerView through the handler and fades the main container
 * in. A selected index is kept both in the saved-state bundle and in a private SharedPreferences
 * file.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.Prize;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use the {@link ContestDetailsDetailsTabFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ContestDetailsDetailsTabFragment extends ViewBugFragment {
    /**
     * Bundle keys shared by newInstance and onCreate; the string stored under ARG_PARAM2 becomes
     * mContestID, and the one under ARG_PARAM1 goes into mParam1.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    protected String TAG = "ContestDetailsDetailsTa";
    private String mParam1;
    /**
     * Contest id read from the arguments in onCreate and placed in the request path ahead of
     * ?output=json. If no arguments were set it stays null, and string concatenation then writes
     * the text null into the path.
     */
    private String mContestID;
    private OnFragmentInteractionListener mListener;
    /**
     * Rebuilt from scratch on each successful response: prizes that are not photo-only, with a
     * separator entry between neighbours. The adapter keeps this same list object, so add or
     * remove calls on the adapter change it too.
     */
    private ArrayList<Prize> mmPrizesList;
    /**
     * Prize RecyclerView, looked up in setupUIElements; its adapter is assigned only later, from
     * the response callback via mHandler.
     */
    private RecyclerView mPrizesList;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the fragment. It defers setupUIElements and the adapter assignment to a later
     * message on that thread.
     */
    private Handler mHandler = new Handler();
    private VBTextView juryNameTextview;
    private VBTextView juryBioDescriptionTextView;
    private RelativeLayout jurySectionContainerDescription;
    private VBTextView juryTitleLabel;
    private VBTextView voteRangeDescriptionTextView;
    private VBTextView numberSubmissionsTextView;
    private VBTextView totalPrizeDescriptionTextView;
    private VBTextView enteyDescriptionTextView;
    private VBTextView enterBeforeTextView;
    private VBTextView userBannerTextView;
    private VBTextView voteBetweenTextView;
    /**
     * Replaced by a fresh DetailsPrizesListAdapter on every successful response; wraps the row
     * list built there.
     */
    private RecyclerView.Adapter mPrizesListAdapter;
    private LinearLayout separatorJury;
    private ImageView juryPhotoImageview;
    private RelativeLayout juryPhotoContainer;
    private RelativeLayout detailsMainContainer;
    /**
     * Selected index kept under the key selectedIndex in both the saved-state bundle and the
     * preferences file. On restore, the preference value replaces whatever the bundle gave.
     */
    int initialIndexPosition = 0;

    /**
     * The framework re-creates fragments through this constructor, so inputs must travel in the
     * arguments Bundle that newInstance sets.
     */
    public ContestDetailsDetailsTabFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ContestDetailsDetailsTabFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static ContestDetailsDetailsTabFragment newInstance(String param1, String param2) {
        ContestDetailsDetailsTabFragment fragment = new ContestDetailsDetailsTabFragment();
        // Both strings go into the arguments Bundle, which survives re-creation through the empty
        // constructor; onCreate reads them back by the same keys.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the contest URL from a fixed base, the contest id and ?output=json, runs it through
     * Utils.getWebserviceUrlWithBase, and queues a GET JsonObjectRequest with no body. All work on
     * the reply happens in the listener below. This method only prepares and enqueues, so it does
     * no waiting of its own when onCreateView runs it on a plain background thread.
     */
    public void getContestDetailsInfo() {

        String urlInit = "https://www.photocontests.example/contests/";
        String restURL = mContestID + "?output=json";
        String url = urlInit + restURL;

        // The helper's result replaces the whole URL, so the address logged and requested is
        // whatever it returns, not the string built above.
        url = Utils.getWebserviceUrlWithBase(url);
        LogUtils.showConsoleMessage("url:" + url);
        Log.i(TAG, "getContestDetailsInfo:url: " + url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {

                        LogUtils.showConsoleMessage("getContestDetailsInfo:response: " + response);

                        try {
                            // optJSONObject gives null when data is missing or is not an object,
                            // which sends the reply into the first branch below.
                            JSONObject jsonData = response.optJSONObject("data");

                            // With no data object, or once the fragment has no activity, the reply
                            // is dropped: no view is touched and the list is not rebuilt.
                            if (jsonData == null || ContestDetailsDetailsTabFragment.this.getActivity() == null) {

                                boolean squuces = response.optBoolean("success");

                            } else {

                                Log.i(TAG, "data " + jsonData);

                                // Prizes and judges both live under data.blocks; the loop reads
                                // blocks.prizes by index.
                                JSONObject jsonBlock = jsonData.optJSONObject("blocks");
                                JSONArray jsonPrizes = jsonBlock.optJSONArray("prizes");
                                mmPrizesList = new ArrayList<Prize>();
                                // Photo-only prizes are skipped. A separator goes before each kept
                                // prize except the first one kept. For entries
                                // [photo-only, A, B] the list becomes [A, sep, B].
                                for (int a = 0; a <= jsonPrizes.length() - 1; a++) {
                                    // getJSONObject throws JSONException when an entry is not an
                                    // object. That jumps to the catch below and skips everything
                                    // after it, including the jury text, the adapter and the
                                    // fade-in.
                                    JSONObject jsonPrize = jsonPrizes.getJSONObject(a);
                                    final Prize prize = new Prize(jsonPrize,true);

                                    //now filter prizes that uses only photos
                                    if(prize.isPrizeONlyPhotos()==false) {

                                        if (!mmPrizesList.isEmpty() && !prize.isPrizeONlyPhotos()) {
                                            Prize sep = new Prize();
                                            sep.isSeparator = true;
                                            mmPrizesList.add(sep);

                                        }
                                        mmPrizesList.add(prize);

                                    }
                                }
                                //Add judges info
                                JSONArray jsonJudges = jsonBlock.optJSONArray("judge");
                                // Passes blocks.judge, which optJSONArray returns as null when it
                                // is missing; populateJuryInfo then leaves the jury views as
                                // inflated.
                                populateJuryInfo(jsonJudges);

                                // getInt throws JSONException if total is absent or cannot be read
                                // as a number. populateJuryInfo has already run by then, so such a
                                // reply shows the judge but no dates, no prize list and no
                                // fade-in.
                                int total = jsonData.getInt("total");
                                JSONObject jsonContest = jsonData.optJSONObject("contest");
                                // A missing contest object gives null here, and
                                // populateHowItWorksInfo then writes nothing.
                                populateHowItWorksInfo(jsonContest, total);

                                // A new adapter wraps the list just built. The fragment's context
                                // is passed for image loading, and the adapter checks it for null
                                // before the first two image loads of a prize row.
                                mPrizesListAdapter = new DetailsPrizesListAdapter(mmPrizesList, ContestDetailsDetailsTabFragment.this.getContext());
                                // The adapter is set from a posted Runnable, so the RecyclerView
                                // receives it on the handler's thread after this callback returns.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ContestDetailsDetailsTabFragment.this.mPrizesList.setAdapter(mPrizesListAdapter);
                                    }
                                });

                                // Animates the main container to full opacity after a 200 ms
                                // delay, starting from whatever alpha the layout gave it.
                                detailsMainContainer.animate().setStartDelay(200).alpha(1.0f).start();
                            }


                        } catch (JSONException e) {
                            // JSON errors are only printed; any views already filled before the
                            // throw keep their new values.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

                    // Network and server errors are ignored, so on failure the tab stays as
                    // inflated.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        // The request is queued only while the fragment is attached to an activity; otherwise
        // nothing is sent and no callback runs.
        if (ContestDetailsDetailsTabFragment.this.getActivity() != null) {
            AppSingleton.getInstance(this.getContext()).addToRequestQueue(jsonObjectRequest, "");
        }
    }

    /**
     * Attaching to a host that does not implement OnFragmentInteractionListener fails at once with
     * a RuntimeException naming the context.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        // Forwards the uri to the host only while attached; after onDetach clears mListener, the
        // call does nothing.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Arguments are read here, before onCreateView sends the request, so mContestID is set by
        // the time the URL is built. Without arguments, both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mContestID = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_contest_details_details_tab, container, false);
        // A new thread is started on every onCreateView, so re-creating the view queues another
        // request and another full rebuild of the list.
        Thread getProfile = new Thread(new Runnable() {
            public void run() {
                getContestDetailsInfo();
            }
        });

        getProfile.start();
        // Posting instead of calling directly matters: getView() returns null until onCreateView
        // has returned, and setupUIElements binds every view field through getView(). The response
        // handlers write into those fields, so this binding has to run before the reply is
        // processed.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setupUIElements();
            }
        });
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
    }


    //-------------------------
    //SAVED INSTANCE
    //-------------------------
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // The index is written twice: into the bundle for state restore, and into the preferences
        // file. apply() writes the preference in the background without blocking.
        savedInstanceState.putInt("selectedIndex", initialIndexPosition);

        // getActivity() must be non-null here; the preferences file is opened in private mode.
        SharedPreferences prefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("selectedIndex", this.initialIndexPosition);
        editor.apply();

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The bundle value is read first and then overwritten by the stored preference. With a
        // bundle value of 3 and a stored 5, the field ends at 5; with no stored preference it ends
        // at 0, even if the bundle held 3.
        if (savedInstanceState != null) {
            initialIndexPosition = savedInstanceState.getInt("selectedIndex", 0);
        }
        SharedPreferences prefs2 = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        this.initialIndexPosition = prefs2.getInt("selectedIndex", 0);
    }


    /**
     * Fills the vote range, submission count, entry fee, prize value, calendar lines and banner
     * credit from the contest object. Each timestamp is parsed with the pattern yyyy-MM-dd
     * HH:mm:ss in US locale and shown as a three-letter month and a two-digit day. A timestamp
     * that fails to parse is printed and becomes an empty string in the texts. Does nothing when
     * the object is null, and needs every view field already bound by setupUIElements.
     */
    public void populateHowItWorksInfo(JSONObject jsObjct, int contestTotalSubmissions) {
        // The two MMM dd formatters behave the same; all three are created per call, so no
        // formatter instance is shared between calls.
        DateFormat dfNoYear = new SimpleDateFormat("MMM dd", Locale.US);
        DateFormat dffull = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        DateFormat submissions_closedFormat = new SimpleDateFormat("MMM dd", Locale.US);

        if (jsObjct != null) {
            String vote_open = jsObjct.optString("vote_open");
            String vote_closed = jsObjct.optString("vote_closed");
            String endVotingDate = "";
            String startVotingDate = "";
            Date dateClosedVoting = null;
            try {
                Date date = dffull.parse(vote_open);
                startVotingDate = dfNoYear.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                Date date = dffull.parse(vote_closed);
                dateClosedVoting = date;
                endVotingDate = dfNoYear.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The year printed at the end of the vote range comes from vote_closed when it
            // parses, e.g. a close of "2019-09-05 ..." gives ", 2019".
            Calendar calendar = Calendar.getInstance();
            // If vote_closed does not parse, the calendar keeps the current time from getInstance,
            // so the year shown is the current year rather than the voting year.
            if (dateClosedVoting != null) {
                calendar.setTime(dateClosedVoting);
            }

            Date dateSubmissionsClosed = null;
            String submissions_closed = jsObjct.optString("submissions_closed");
            try {
                Date date = dffull.parse(submissions_closed);
                dateSubmissionsClosed = date;
            } catch (ParseException e) {

                e.printStackTrace();
            }

            // Enter before Mar 20 | Vote from Aug 13 until Sep 05, 2019
            //number of submissions, voting resume
            String voteSectionDescription = String.format("%s | Vote from %s until %s, %d",
                    String.format("Enter before %s", dateSubmissionsClosed != null ? submissions_closedFormat.format(dateSubmissionsClosed) : ""), startVotingDate, endVotingDate, calendar.get(Calendar.YEAR));

            // Each unparsable date leaves an empty slot, but the fixed words remain. If all three
            // fail, the text is "Enter before  | Vote from  until , " followed by the current
            // year.
            voteRangeDescriptionTextView.setText(voteSectionDescription);

            //Number of submission
            String submissionDescription = String.format("%d submissions", contestTotalSubmissions);
            // The count comes from data.total, not from the contest object; a total of 42 gives
            // "42 submissions".
            numberSubmissionsTextView.setText(submissionDescription);

            //Possible contest types (free,pro,premium,*premium)
            String strEntryFeeString = "Entry free: Free for Premium and Pro Members";
            // optString returns an empty string for a missing type, and lowercasing lets PRO or
            // Pro match pro. Any value other than free, premium or pro, such as *premium, keeps
            // the default text above.
            String strType = jsObjct.optString("type").toLowerCase();
            LogUtils.showConsoleMessage("Contest type: " + strType);
            if (strType.equals("free"))
                strEntryFeeString = "Entry fee: Join these contests, you'll love them!";
            else if (strType.equals("premium"))
                strEntryFeeString = "Entry fee: Free for Premium and Pro members";

            else if (strType.equals("pro"))
                strEntryFeeString = "Entry fee: Free for Pro members";

            enteyDescriptionTextView.setText(strEntryFeeString);
            //Total prize value; format: Total prize value of $ X'
            String totalPrize = jsObjct.optString("prize_value");
            // A prize_value of 500 gives "Total prize value of $ 500"; a missing value leaves
            // nothing after the dollar sign.
            totalPrize = String.format("Total prize value of $ %s", totalPrize);
            totalPrizeDescriptionTextView.setText(totalPrize);


            // submissions_closed is parsed a second time with the same pattern and locale, so this
            // succeeds or fails exactly as the earlier parse did.
            String strEnterBeforeDescription = jsObjct.optString("submissions_closed");
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date dateEnterBefore = null;
            try {
                dateEnterBefore = dateFormat.parse(strEnterBeforeDescription);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // On a parse failure the two calendar texts are not set at all and keep their layout
            // text. The vote line here still uses the empty strings left by failed vote parses.
            if (dateEnterBefore != null) {
                String enterBeforeDescription = String.format("Enter before %s", submissions_closedFormat.format(dateEnterBefore));
                String voteBetweenDescription = String.format("Vote between %s and %s", startVotingDate, endVotingDate);
                enterBeforeTextView.setText(enterBeforeDescription);
                voteBetweenTextView.setText(voteBetweenDescription);
            }


            String userBanner = jsObjct.optString("user_banner");
            // An empty user_banner hides the credit with INVISIBLE, which, unlike GONE, keeps its
            // space in the layout.
            if (userBanner != null && userBanner.length() > 0) {
                userBanner = String.format("Banner image by %s", userBanner);
                userBannerTextView.setText(userBanner);
            } else {
                userBannerTextView.setVisibility(View.INVISIBLE);
            }

        }

    }

    /**
     * Shows the first judge from the array in the jury section. A null array changes nothing; an
     * empty array hides the jury card, separator, photo container and title with GONE, then
     * returns. Entries after the first are not read. Runs from the response callback and needs the
     * view fields bound by setupUIElements.
     */
    public void populateJuryInfo(JSONArray judges) {

        if (judges != null) {
            if (judges.length() == 0) {
                this.jurySectionContainerDescription.setVisibility(View.GONE);
                this.separatorJury.setVisibility(View.GONE);
                juryPhotoContainer.setVisibility(View.GONE);
                this.juryTitleLabel.setVisibility(View.GONE);


                return;
            }


            // optJSONObject(0) gives null when the first entry is not an object, and then no jury
            // view is touched.
            JSONObject jsonJudge = judges.optJSONObject(0);

            if (jsonJudge != null) {
                String judgeName = jsonJudge.optString("title");
                String judgeBio = jsonJudge.optString("text1");
                // The photo URL is the media base plus img1. It is built even when img1 is empty,
                // but the empty case below never loads it.
                String juryPhoto = Utils.getAmazonBaseURLMediaDirect() + jsonJudge.optString("img1");

                // Title and bio pass through Html.fromHtml, so markup in them is rendered and
                // entities are decoded rather than shown as text.
                juryNameTextview.setText(Html.fromHtml(judgeName));


                juryBioDescriptionTextView.setText(Html.fromHtml(judgeBio));

                LogUtils.showConsoleMessage("juryPhoto : " + juryPhoto);

                Context mContext = this.getContext();


                // A non-empty img1 shows the photo container and schedules the load with
                // runOnUiThread, which runs the block at once if already on the UI thread. A load
                // is issued only while Global.useLastGlideVersion is set.
                if (jsonJudge.optString("img1").isEmpty() == false) {
                    juryPhotoContainer.setVisibility(View.VISIBLE);
                    final String juryPhotoImageurl = juryPhoto;

                    this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (Global.useLastGlideVersion) {
                                com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
                                requestOptions.centerCrop();
                                Context applicationcontext = ContestDetailsDetailsTabFragment.this.context.getApplicationContext();

                                // Corner radius for the RoundedCorners transform: 40 dp converted
                                // to pixels by ScreenUnitTools for this screen.
                                int numberPixelPads = ScreenUnitTools.convertDpToPixels(40, applicationcontext);

                                // Center crop is applied first and the rounded corners after it,
                                // so the corners are cut from the already-cropped image.
                                requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners(numberPixelPads));
                                // The two branches draw different shapes. The cross-fade branch
                                // shows the rounded-corner result as loaded; the other loads a
                                // Bitmap and replaces it with a circular RoundedBitmapDrawable.
                                if (Global.useCrossFadeAnimtationGlide) {
                                    Glide.with(ContestDetailsDetailsTabFragment.this.getContext()).load(juryPhotoImageurl).apply(requestOptions).into(juryPhotoImageview);
                                } else {

                                    Glide.with(ContestDetailsDetailsTabFragment.this.getContext()).asBitmap()
                                            .load(juryPhotoImageurl)
                                            .apply(requestOptions)
                                            .into(new BitmapImageViewTarget(juryPhotoImageview) {
                                                @Override
                                                protected void setResource(Bitmap resource) {
                                                    LogUtils.showConsoleMessage("Resourcesdownload image download");
                                                    RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(ContestDetailsDetailsTabFragment.this.context.getResources(), resource);
                                                    rbd.setCircular(true);
                                                    juryPhotoImageview.setImageDrawable(rbd);
                                                }

                                            });
                                }

                            }
                        }
                    });

                } else {
                    // With no photo, the container is made INVISIBLE, keeping its space, and the
                    // top margins of the name and the card drop to 0. The casts require the name
                    // to sit in a LinearLayout and the card in a RelativeLayout; any other parent
                    // throws ClassCastException.
                    juryPhotoContainer.setVisibility(View.INVISIBLE);
                    LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) juryNameTextview.getLayoutParams();
                    llp.topMargin = 0;
                    juryNameTextview.setLayoutParams(llp);

                    RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) jurySectionContainerDescription.getLayoutParams();
                    rllp.topMargin = 0;
                    jurySectionContainerDescription.setLayoutParams(rllp);
                }

                // Moves the photo to the top of its parent's drawing order, so it draws above
                // overlapping siblings.
                juryPhotoImageview.bringToFront();
            }

        }

    }

    /**
     * Binds every view field this fragment writes to. The RecyclerView is first taken from the
     * activity-wide hierarchy, where it gets a LinearLayoutManagerWrapper, and is then looked up
     * again in the fragment's own view. All other fields are bound only when getView() is
     * non-null, so calling this before onCreateView has returned leaves them null.
     */
    public void setupUIElements() {

        if (ContestDetailsDetailsTabFragment.this.getActivity() != null) {
            mPrizesList = (RecyclerView) this.getActivity().findViewById(R.id.contests_details_details_prizez_list);
        }

        //Establecer layout manager
        if (ContestDetailsDetailsTabFragment.this.getContext() != null) {
            mPrizesList.setLayoutManager(new LinearLayoutManagerWrapper(ContestDetailsDetailsTabFragment.this.getContext()));

        }

        if (this.getView() != null) {
            // This second lookup replaces the field with the instance from the fragment's own
            // view; the layout manager stays on whichever instance the activity-wide lookup
            // returned.
            this.mPrizesList = (RecyclerView) this.getView().findViewById(R.id.contests_details_details_prizez_list);

            juryNameTextview = (VBTextView) this.getView().findViewById(R.id.contest_details_jury_name_textview);
            juryBioDescriptionTextView = (VBTextView) this.getView().findViewById(R.id.contest_details_jury_bio_description_textview);
            juryPhotoImageview = (ImageView) this.getView().findViewById(R.id.contest_details_judgephoto_imageview);
            juryPhotoContainer = (RelativeLayout) this.getView().findViewById(R.id.photoJuryContainer);
            jurySectionContainerDescription = (RelativeLayout) this.getView().findViewById(R.id.contest_details_jury_info_card_view);

            detailsMainContainer = (RelativeLayout) this.getView().findViewById(R.id.contest_details_details_main_container);
            separatorJury = (LinearLayout) this.getView().findViewById(R.id.separatorJury);

            juryTitleLabel = (VBTextView) this.getView().findViewById(R.id.contests_details_jury__textview);

            voteRangeDescriptionTextView = (VBTextView) this.getView().findViewById(R.id.contest_details_date_range_description_textview);
            numberSubmissionsTextView = (VBTextView) this.getView().findViewById(R.id.contest_details_submissions_description_textview);
            totalPrizeDescriptionTextView = (VBTextView) this.getView().findViewById(R.id.contest_details_prize_desription_textview);
            enteyDescriptionTextView = (VBTextView) this.getView().findViewById(R.id.contest_details_entry_fee_desription_textview);

            enterBeforeTextView = (VBTextView) this.getView().findViewById(R.id.contest_details_calendar_enter_before);
            voteBetweenTextView = (VBTextView) this.getView().findViewById(R.id.contest_details_calendar_vote_between);
            userBannerTextView = (VBTextView) this.getView().findViewById(R.id.contest_details_user_banner);

        }

    }

    /**
     * Turns the row list into RecyclerView rows of three kinds, chosen by getItemViewType.
     * Separators have no content; prize rows show a title, a description and up to three images;
     * judge rows show a name, text and a circular photo. The adapter keeps the caller's list
     * object rather than a copy, so add and remove change the fragment's list too.
     */
    public class DetailsPrizesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<Prize> mDataset;
        private Context mContext;


        public DetailsPrizesListAdapter(ArrayList<Prize> prizeList, Context context) {
            mDataset = prizeList;
            mContext = context;
        }

        public class PrizeViewHolder extends RecyclerView.ViewHolder {
            public TextView prizeDescription;
            public TextView prizeTitle;
            public ImageView prizeImage1;
            public ImageView prizeImage2;
            public ImageView prizeImage3;


            public PrizeViewHolder(View v) {
                super(v);

                prizeDescription = (TextView) v.findViewById(R.id.contest_details_prizeslist_item_description);
                prizeTitle = (TextView) v.findViewById(R.id.contest_details_prizeslist_item_title);

                prizeImage1 = (ImageView) v.findViewById(R.id.contest_details_prizeslist_item_image1);
                prizeImage2 = (ImageView) v.findViewById(R.id.contest_details_prizeslist_item_image2);
                prizeImage3 = (ImageView) v.findViewById(R.id.contest_details_prizeslist_item_image3);
            }
        }

        public class JudgeViewHolder extends RecyclerView.ViewHolder {

            public TextView judgeDescription;
            public TextView judgeName;
            public ImageView judgeImage1;

            public JudgeViewHolder(View v) {
                super(v);
                judgeDescription = (TextView) v.findViewById(R.id.contest_details_judgephoto_item_description);
                judgeName = (TextView) v.findViewById(R.id.contest_details_judgephoto_item_name);

                judgeImage1 = (ImageView) v.findViewById(R.id.contest_details_judgephoto_item_imageview);
            }
        }

        public class SeparationHolder extends RecyclerView.ViewHolder {
            public SeparationHolder(View v) {
                super(v);
            }
        }


        /**
         * Inserts at position and notifies only that row. position must be between 0 and the
         * current size, or ArrayList throws IndexOutOfBoundsException.
         */
        public void add(int position, Prize item) {
            mDataset.add(position, item);
            notifyItemInserted(position);
        }

        /**
         * Removes the first element equal to item. An item not in the list gives index -1, and
         * remove(-1) throws IndexOutOfBoundsException before any notify.
         */
        public void remove(Prize item) {
            int position = mDataset.indexOf(item);
            mDataset.remove(position);
            notifyItemRemoved(position);
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            final Prize p = mDataset.get(pos);

            // Separator rows have no data to bind; their inflated layout is all they show.
            if (p.isSeparator()) return;

            // isPrize picks the prize holder, and every other non-separator is cast to a judge
            // holder, matching the type codes getItemViewType returns.
            if (p.isPrize()) {
                final PrizeViewHolder ph = (PrizeViewHolder) holder;

                // With usePrizeTitleAsHtml set, the title is rendered from HTML and flattened to a
                // plain String. This branch calls isEmpty directly, so it needs a non-null title;
                // the branch below checks for null first.
                if(Global.usePrizeTitleAsHtml){
                    final String titlestr = p.getTitle();
                    if(titlestr.isEmpty()){
                        ph.prizeTitle.setVisibility(View.GONE);
                    }else{
                        ph.prizeTitle.setVisibility(View.VISIBLE);
                    }
                    // Converting the HTML to a plain String drops any styling and decodes
                    // entities, e.g. "&amp;" shows as "&".
                    CharSequence sequence = Html.fromHtml(titlestr);
                    String str = sequence.toString();
                    ph.prizeTitle.setText(str);
                }else {

                    if (p.getTitle() != null) {
                        if (p.getTitle().isEmpty()) {
                            ph.prizeTitle.setVisibility(View.GONE);
                        } else {
                            ph.prizeTitle.setVisibility(View.VISIBLE);
                        }
                    }
                    ph.prizeTitle.setText(p.getTitle());
                }

                // The description takes the same HTML-to-plain-text route, and its visibility is
                // decided on the converted text rather than on raw text1.
                final String valStr = p.getText1();
                CharSequence sequence = Html.fromHtml(valStr);
                String str = sequence.toString();
                LogUtils.showConsoleMessage("str prize title: " + str);
                if(str.isEmpty()){
                    ph.prizeDescription.setVisibility(View.GONE);
                }else{
                    ph.prizeDescription.setVisibility(View.VISIBLE);
                }


                ph.prizeDescription.setText(str);

                String strimage1 = p.getImage1();
                String strimage2 = p.getImage2();
                String strimage3 = p.getImage3();

                // Each of the three image slots is loaded only while Global.useLastGlideVersion is
                // set, with DiskCacheStrategy.RESOURCE so the decoded result is kept in the disk
                // cache. For the first two slots, both branches of the cross-fade flag issue the
                // same request.
                if (Global.useLastGlideVersion) {
                    com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
                    requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    if (Global.useCrossFadeAnimtationGlide) {
                        if (mContext != null) {
                            Glide.with(mContext).load(p.getImage1()).apply(requestOptions).into(ph.prizeImage1);
                        }
                    } else {
                        if (mContext != null) {
                            Glide.with(mContext).load(p.getImage1())
                                    .apply(requestOptions).into(ph.prizeImage1);
                        }
                    }

                }

                if (Global.useLastGlideVersion) {
                    com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
                    requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    if (Global.useCrossFadeAnimtationGlide) {
                        if (mContext != null) {
                            Glide.with(mContext).load(p.getImage2()).
                                    apply(requestOptions).into(ph.prizeImage2);
                        }
                    } else {
                        if (mContext != null) {
                            Glide.with(mContext).load(p.getImage2())
                                    .apply(requestOptions).into(ph.prizeImage2);

                        }
                    }
                }

                if (Global.useLastGlideVersion) {
                    com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
                    requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    Glide.with(mContext).load(p.getImage3())
                            .apply(requestOptions).into(ph.prizeImage3);
                }

            } else {
                // Judge rows show title and text1 as given, without HTML conversion. The photo is
                // center-cropped and drawn as a circle through a RoundedBitmapDrawable, and is
                // loaded only while Global.useLastGlideVersion is set.
                final JudgeViewHolder ph = (JudgeViewHolder) holder;


                ph.judgeName.setText(p.getTitle());
                ph.judgeDescription.setText(p.getText1());
                LogUtils.showConsoleMessage("prize.getImage1(): " + p.getImage1() + " judgeName: " + p.getTitle());
                if (Global.useLastGlideVersion) {
                    com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
                    requestOptions = requestOptions.centerCrop();

                    Glide.with(ContestDetailsDetailsTabFragment.this.context).asBitmap()
                            .load(p.getImage1())
                            .apply(requestOptions)
                            .into(new BitmapImageViewTarget(ph.judgeImage1) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(ContestDetailsDetailsTabFragment.this.context.getResources(), resource);
                                    rbd.setCircular(true);
                                    ph.judgeImage1.setImageDrawable(rbd);
                                }
                            });

                }


            }


        }

        /**
         * Inflates by type code: 0 gives a prize row, 10 a separator, and any other value,
         * including 1, a judge row.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;

            if (viewType == 0) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_details_prize_list_item, parent, false);
                holder = new PrizeViewHolder(v);
            } else if (viewType == 10) {
                //Separation
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_detail_tab_detail_separation, parent, false);
                holder = new SeparationHolder(v);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_details_judge_list_item, parent, false);
                holder = new JudgeViewHolder(v);
            }

            return holder;
        }

        @Override public int getItemViewType(int position) {
            final Prize p = mDataset.get(position);
            //Using a separator item to 'simulate' division between prizes
            // 10 separator -------
            // 0 prize item
            // 1 judge item
            int cls = 0;

            // The separator test comes first, so an entry flagged as a separator is type 10
            // whatever isPrize reports.
            if(p.isSeparator()){
                return 10;
            }

            if(!p.isPrize()){
                cls = 1;
            }

            return cls;
        }

    }

}
