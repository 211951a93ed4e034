/*
 * Reloads on each resume: getData requests the limited contest, and parsePhotoContestData receives
 * that contest together with the contests data. parsePhotoContestData builds a fresh list and
 * posts the swap through hander. contests is the only data the grid adapter reads, and it is
 * changed only inside that posted runnable.
 */
package com.lornenex.viewbug.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.bumptech.glide.Glide;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.model.VBContestLimited;
import com.lornenex.viewbug.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The contests page of the contests home: the open contests, led by the limited contest. It is
 * PhotoChatAIFragment's contest list (views, refresh, limited-contest parsing, holder types,
 * upgrade and detail openers); as that fragment's grid now draws only PhotoChat cells, the
 * contests get a grid of contest cells here.
 */
public class ConetstsContestsFragment extends PhotoChatAIFragment {

    /**
     * Read by the adapter and replaced only in the runnable posted by parsePhotoContestData.
     */
    public final ArrayList<Contest> contests = new ArrayList<>();
    public final ContestsGridAdapter contestsAdapter = new ContestsGridAdapter();

    public static ConetstsContestsFragment newInstance(String param1, String param2) {
        ConetstsContestsFragment fragment = new ConetstsContestsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView, so the parent's views exist. The adapter on the parent's
        // contests list is replaced by the contest-cell grid.
        mContestesJustForYouRecyclerView.setAdapter(contestsAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFirstView();
    }

    /** The limited contest first; LimitedContestDataListener then asks for the contests. */
    @Override
    public void getData() {
        String url = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/photo-contests/limited?output=json&limit=250");
        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder(url);
        // Bypasses the networking library's cache so each load sees current contest states.
        // IMMEDIATE priority puts the request ahead of queued ones.
        builder.getResponseOnlyFromNetwork();
        builder.setPriority(Priority.IMMEDIATE);
        builder.build().getAsJSONObject(new LimitedContestDataListener(this));
    }

    @Override
    public void refreshChatData() {
        // Any refresh path of the parent that calls refreshChatData reloads the contests.
        getData();
    }

    @Override
    public void parsePhotoContestData(VBContestLimited limited, JSONObject data) {
        // Missing data or a missing contests array ends here without touching the list, so the
        // grid keeps what it showed.
        JSONArray array = data != null ? data.optJSONArray("contests") : null;
        if (array == null) return;
        final ArrayList<Contest> list = new ArrayList<>();
        // The limited contest, when present, heads the list.
        if (limited != null) list.add(limited);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Null entries and recently closed contests are skipped. When
            // Global.removeNuditySectionsOnApp is set, contests that canBeDisplayed rejects are
            // skipped too; with the flag off, every remaining open contest is kept.
            if (item == null || item.optBoolean("recently_closed")) continue;
            Contest contest = new Contest(item, getContext());
            if (!Global.removeNuditySectionsOnApp || contest.canBeDisplayed()) list.add(contest);
        }
        // Clearing, refilling and notifying happen together in one posted runnable, so the adapter
        // never reads a half-filled list.
        hander.post(new Runnable() {
            @Override
            public void run() {
                contests.clear();
                contests.addAll(list);
                contestsAdapter.notifyDataSetChanged();
            }
        });
    }

    /** One cell per contest: banner, name, prize, days left; a tap opens it, or the upgrade if locked. */
    public class ContestsGridAdapter extends RecyclerView.Adapter<ContestsGridAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final Contest contest = contests.get(position);
            // A null name is passed to the name formatter as an empty string.
            holder.title.setText(Contest.getContestNameWithOutPhotoContest(contest.getName() == null ? "" : contest.getName()));
            holder.prize.setText(contest.getPrizeValue());
            holder.daysLeft.setText(contest.getEndsDaysLapse());
            holder.locked.setVisibility(contest.isContestLocked() ? View.VISIBLE : View.GONE);
            Glide.with(holder.itemView.getContext()).load(contest.getWidePreviewStringURL()).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The lock is checked at tap time, on the contest this cell was bound to.
                    if (contest.isContestLocked()) openUpgradeScreenWithContest(contest);
                    else {
                        // openDirectContest marks the contest limited for the detail: the cell keeps its own lock.
                        boolean limited = contest.isIs_limited_contest();
                        openDirectContest(contest);
                        contest.setIs_limited_contest(limited);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return contests.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final TextView title, prize, daysLeft;
            public final View locked;

            public Holder(View v) {
                super(v);
                image = v.findViewById(R.id.contest_list_item_image);
                title = v.findViewById(R.id.contest_list_item_title);
                prize = v.findViewById(R.id.contest_list_item_prize_textview);
                daysLeft = v.findViewById(R.id.contest_list_item_date_textview);
                locked = v.findViewById(R.id.lockIconContainer);
            }
        }
    }
}
