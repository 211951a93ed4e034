/*
 * First shows the contest passed in the arguments, then requests the full contest and redraws with
 * it. showContest is the one place the fields and the action button are filled. The button label
 * is chosen in this order: closed, voting, logged in without upload rights, otherwise join.
 * onSubmitOrUpgrade waits on detailLoaded: a tap before the answer sets joinWaiting, and either
 * the response callback or the error callback replays the tap. was_photo_interaction records that
 * the submit screen or the gallery was opened, and isWas_photo_interaction exposes it.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.lornenex.viewbug.ContestGalleryActivity;
import com.lornenex.viewbug.ContestHelpActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.SubmitPhotoActivity;
import com.lornenex.viewbug.UpgradeAccountActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.VoteDetailsActivity;
import com.lornenex.viewbug.interfaces.ChangePageListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBTextView;

import org.json.JSONObject;

/**
 * Detail of one contest: header with banner, days left and entries, prize, end date and
 * description, and the join / upgrade / vote button. The full contest is loaded from
 * contests/{id}; the gallery button shows its entries, the info button its rules.
 */
public class ContestDetailFragment extends ViewBugFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_CONTEST = "contest";
    public static final String ARG_PARAM3 = "param3";
    public static final int CODE_REQUEST_GALLERY = 5151;

    public VBTextView contest_ends_label, contest_date_ends_label, contest_title_label, contest_prize_v_label;
    public ImageView close_button_view, contestHeaderImage, contestHeaderImageBlur, camaraImageView, clockImageView;
    public TextView contestHeaderTitle, contestDaysLeft, contestCounter, contest_description_label;
    public VBButton upgradeSubmitButton;
    public RelativeLayout submitBtnContainerView;
    public LinearLayout contest_detail_top, contest_detail_bottom;
    public View statusBarBlack;

    public String mParam1;
    public Contest contest;
    public ChangePageListener changePageListener;
    /**
     * Set when the submit screen opens or the gallery returns; it is not reset anywhere here.
     */
    public boolean was_photo_interaction = false;
    /** Only the answer of contests/{id} carries my entries, which the submit screen counts: a tap before it waits (a failed answer lets it go on). */
    public boolean detailLoaded = false, joinWaiting = false;

    /**
     * Without the third parameter, ARG_PARAM3 is stored as null.
     */
    public static ContestDetailFragment newInstance(String param1, Contest contest) {
        return newInstance(param1, contest, null);
    }

    public static ContestDetailFragment newInstance(String param1, Contest contest, String param3) {
        ContestDetailFragment fragment = new ContestDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_CONTEST, contest);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments contest stays null, and each method here that uses the contest then
        // returns early.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            contest = (Contest) getArguments().getSerializable(ARG_CONTEST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contest_detail, container, false);
        // The binding must run before anything touches the view fields, because showContest reads
        // them right after.
        new ContestDetailFragment_ViewBinding(this, v);
        // The black bar is sized to the status bar so the header starts below it.
        statusBarBlack.getLayoutParams().height = getStatusBarHeight();
        // Drawing the passed contest first gives an immediate screen. Each time the view is
        // created, a new request follows, and its answer replaces the contest.
        showContest();
        requestContestDetail();
        return v;
    }

    public void requestContestDetail() {
        if (contest == null) return;
        // The ID is preferred; without one, the coded contest URL is used as the path segment.
        String id = contest.getID() != null && !contest.getID().isEmpty() ? contest.getID() : contest.getContestURLCoded();
        String url = Utils.getWebserviceUrlWithBase("https://www.photocontests.example/contests/" + id + "?output=json");
        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder(url);
        builder.setTag("contestDetailRequest");
        builder.setPriority(Priority.IMMEDIATE);
        builder.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                // An answer without data.contest goes to responseInMaintenance and is then handled
                // like a failure, so a waiting tap still goes on with the contest already held.
                if (data == null || data.optJSONObject("contest") == null) {
                    if (getActivity() instanceof ViewBugActivity) ((ViewBugActivity) getActivity()).responseInMaintenance(response);
                    onError(null);
                    return;
                }
                Contest loaded = new Contest(data.optJSONObject("contest"), getContext());
                try {
                    // updateContestData fills more fields from the whole data object. If it
                    // throws, the basic contest is still used.
                    loaded.updateContestData(data);
                } catch (Exception e) {
                    LogUtils.showConsoleMessage("Contest detail without full data: " + e);
                }
                contest = loaded;
                detailLoaded = true;
                // The answer can arrive after the view is gone. The contest is stored anyway, and
                // showContest runs only while the view exists.
                if (isAdded() && getView() != null) showContest();
                // Replays a tap made before the answer. detailLoaded is already true, so
                // onSubmitOrUpgrade now acts on the tap.
                if (joinWaiting) onSubmitOrUpgrade(upgradeSubmitButton);
            }

            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("Contest detail error: " + anError);
                // Marking the detail as loaded on failure lets a waiting join go on with the
                // contest from the arguments instead of waiting for an answer that will not come.
                detailLoaded = true;
                if (joinWaiting) onSubmitOrUpgrade(upgradeSubmitButton);
            }
        });
    }

    public void showContest() {
        if (contest == null) return;
        // The header shows the name as returned by getContestNameWithOutPhotoContest, while the
        // body label shows the raw name.
        String name = Contest.getContestNameWithOutPhotoContest(contest.getName() == null ? "" : contest.getName());
        contestHeaderTitle.setText(name);
        contest_title_label.setText(contest.getName());
        contestDaysLeft.setText(contest.getEndsDaysLapse());
        contestCounter.setText(getString(R.string.contest_detail_entries, contest.getTotalEntries()));
        contest_prize_v_label.setText(contest.getPrizeValue());
        contest_ends_label.setText(R.string.contest_detail_ends);
        contest_date_ends_label.setText(contest.getSubmissionClosed());
        // The description is parsed as HTML; a null description shows as empty text.
        contest_description_label.setText(contest.getDescription() == null ? "" : android.text.Html.fromHtml(contest.getDescription()));
        if (contest.getBannerStringURL() != null) Glide.with(this).load(contest.getBannerStringURL()).into(contestHeaderImage);
        if (contest.getBlurImageHeader() != null) Glide.with(this).load(contest.getBlurImageHeader()).into(contestHeaderImageBlur);
        // The branch order decides the label. A closed contest gets a disabled Closed button even
        // during voting, and voting comes before upload rights. A logged-in user without upload
        // rights on an open contest outside voting sees Upgrade. Logged-out users see Join, and
        // tapping it asks them to log in.
        if (contest.isContestsClosed()) {
            upgradeSubmitButton.setText(R.string.contest_detail_closed);
            upgradeSubmitButton.setEnabled(false);
        } else if (contest.isVotingTime()) {
            upgradeSubmitButton.setText(R.string.contest_detail_vote);
        } else if (BaseModel.userIsLogged() && !contest.userCanUploadPhotosForThisContest(getContext())) {
            upgradeSubmitButton.setText(R.string.contest_detail_upgrade);
        } else {
            upgradeSubmitButton.setText(R.string.contest_detail_join);
        }
    }

    public void onClickBackbutton(View view) {
        if (getActivity() != null) getActivity().finish();
    }

    public void onClickGallerybutton(View view) {
        if (contest == null) return;
        Intent intent = new Intent(getActivity(), ContestGalleryActivity.class);
        intent.putExtra(ContestGalleryActivity.kItemContestName, contest.getName());
        // The entries list wants the contest's path name: the last part of its URL, else its name.
        String url = contest.getContestURLCoded() == null ? "" : contest.getContestURLCoded();
        // The text after the last slash is taken: a coded URL x/y/z gives z. An empty URL, or one
        // ending in a slash, gives an empty slug, so the name is sent instead.
        String slug = url.substring(url.lastIndexOf('/') + 1);
        intent.putExtra(ContestGalleryActivity.kItemContestURL, slug.isEmpty() ? contest.getName() : slug);
        startActivityForResult(intent, CODE_REQUEST_GALLERY);
    }

    public void onClickInfobutton(View view) {
        if (contest != null) startActivity(new Intent(getActivity(), ContestHelpActivity.class).putExtra("selectedContest", contest));
    }

    public void onClicSharebutton(View view) {
        if (contest == null) return;
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        String text = contest.getShareDescription() == null || contest.getShareDescription().isEmpty() ? contest.getName() : contest.getShareDescription();
        // The shared text is the share description, or the name when there is none, followed by
        // the contest's web address built from its coded URL.
        share.putExtra(Intent.EXTRA_TEXT, text + " " + Utils.getWebserviceUrlWithBase("https://www.photocontests.example/contests/" + contest.getContestURLCoded()));
        startActivity(Intent.createChooser(share, getString(R.string.contest_detail_share)));
    }

    public void onSubmitOrUpgrade(View view) {
        Activity activity = getActivity();
        if (contest == null || activity == null) return;
        // A tap before the detail answer only records the wish; the request callbacks call back
        // here once detailLoaded is set. The checks below then run in order: voting, login, upload
        // rights, otherwise upgrade.
        joinWaiting = !detailLoaded;
        if (joinWaiting) return;
        if (contest.isVotingTime()) {
            startActivity(new Intent(activity, VoteDetailsActivity.class).putExtra("selectedContest", contest));
        } else if (!BaseModel.userIsLogged()) {
            // Logged-out users are sent to login only when the host is a ViewBugActivity;
            // otherwise the tap does nothing.
            if (activity instanceof ViewBugActivity) ((ViewBugActivity) activity).requestLogin();
        } else if (contest.userCanUploadPhotosForThisContest(activity)) {
            was_photo_interaction = true;
            startActivity(new Intent(activity, SubmitPhotoActivity.class).putExtra("submit_photo_activity_selected_contest", contest));
        } else {
            Intent intent = new Intent(activity, UpgradeAccountActivity.class);
            intent.putExtra("upgrade_activity_from_secvtions", 2);
            intent.putExtra("upgrade_activity_contest_selected", contest);
            // The upgrade screen reports back to onActivityResult, which redraws the button on
            // RESULT_OK because upload rights may have changed.
            startActivityForResult(intent, UpgradeAccountActivity.REQUEST_CODE_UPGRADE_FROM_DETAIL_CONTEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the gallery, whatever its result code, counts as a photo interaction.
        if (requestCode == CODE_REQUEST_GALLERY) was_photo_interaction = true;
        if (requestCode == UpgradeAccountActivity.REQUEST_CODE_UPGRADE_FROM_DETAIL_CONTEST && resultCode == Activity.RESULT_OK) showContest();
    }

    public boolean isWas_photo_interaction() {
        return was_photo_interaction;
    }

    public void setChangePageListener(ChangePageListener changePageListener) {
        this.changePageListener = changePageListener;
    }
}
