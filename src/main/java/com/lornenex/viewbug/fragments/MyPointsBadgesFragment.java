/*
 * Shows one page of badges. The factory stores a message and a JSON array of badges in the
 * arguments. onCreateView reads them back, turns the JSON into Badge objects with Gson and hands
 * them to a BadgeAdapter on a three-column grid.
 */
package com.lornenex.viewbug.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.adapters.BadgeAdapter;
import com.lornenex.viewbug.model.Badge;

import java.util.ArrayList;

/**
 * One page of the badges pager: a message over a grid of up to nine badges, given as JSON.
 */
public class MyPointsBadgesFragment extends ViewBugFragment {
    /**
     * Keys shared by newInstance and onCreateView.
     */
    public static final String ARG_MESSAGE = "message";
    public static final String ARG_BADGES = "badges";

    public static MyPointsBadgesFragment newInstance(String message, String badgesJson) {
        MyPointsBadgesFragment fragment = new MyPointsBadgesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BADGES, badgesJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_points_badges, container, false);
        // Without arguments the message is empty and the grid has no badges.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) v.findViewById(R.id.my_points_badges_message)).setText(args.getString(ARG_MESSAGE));
        // A missing badges string reads as an empty array. Gson can still return null, for the
        // JSON null for example, which the check below turns into an empty list.
        ArrayList<Badge> badges = new Gson().fromJson(args.getString(ARG_BADGES, "[]"), new TypeToken<ArrayList<Badge>>() {}.getType());
        RecyclerView list = v.findViewById(R.id.my_points_badges_list);
        // Three columns, so nine badges fill three rows.
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        list.setAdapter(new BadgeAdapter(badges != null ? badges : new ArrayList<Badge>(), getContext(), this));
        return v;
    }
}
