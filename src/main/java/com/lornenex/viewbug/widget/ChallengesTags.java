package com.lornenex.viewbug.widget;

import com.lornenex.viewbug.model.VBExplore;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The challenge tags row of a shared photo: the challenges it can join, shown as chips.
 * model.JoinContestTags is the same row for contests.
 */
public class ChallengesTags implements Serializable {

    public ArrayList<VBExplore> mContest = new ArrayList<>();

    public ChallengesTags() {
    }

    public ArrayList<VBExplore> getAllContest() {
        return mContest;
    }

    /**
     * The first finalMax challenges, or the stored list itself when it holds no more than that.
     */
    public ArrayList<VBExplore> getAllContestMax(int finalMax) {
        if (mContest.size() <= finalMax) {
            return mContest;
        }
        return new ArrayList<>(mContest.subList(0, finalMax));
    }
}
