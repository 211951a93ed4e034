/*
 * Holds a list of Contest objects, with helpers that cap its length or map it to display names.
 * mContest has no default, so every helper needs it set first.
 */
package com.lornenex.viewbug.model;

import java.io.Serializable;
import java.util.ArrayList;

public class JoinContestTags implements Serializable {

    public ArrayList<Contest> mContest;

    public JoinContestTags() {
    }

    public ArrayList<Contest> getAllContest(){
        return mContest;
    }

    /**
     * With 8 contests and finalMax 5, this returns a new list of the first five; with 5 or fewer,
     * it returns mContest itself, not a copy.
     */
    public ArrayList<Contest> getAllContestMax(int finalMax){
        ArrayList<Contest> mMainTags = new ArrayList<>();
        if (mContest.size()>finalMax) {
            for (int i = 0; i < finalMax; i++) {
                mMainTags.add(mContest.get(i));
            }
        }else {
            return mContest;
        }
        return mMainTags;
    }

    public ArrayList<String> getAllStringContest (){
        ArrayList<String> mTotalTags = new ArrayList<>();
        for (int i = 0; i < mContest.size(); i++) {
            String mName = mContest.get(i).getName();
            mTotalTags.add(Contest.getContestNameWithOutPhotoContest(mName));
        }
        return mTotalTags;
    }

    public ArrayList<Contest> getmContest() {
        return mContest;
    }

    public void setmContest(ArrayList<Contest> mContest) {
        this.mContest = mContest;
    }

}
