package com.lornenex.viewbug;

import android.view.View;

/**
 * The challenge detail screen as opened for challenges of other users. It is the same screen as
 * VBUserChallengeDetailActivity, which holds all of its views and actions; this name adds the
 * extra key it reads and the click handlers in the form its view binding calls.
 */
public class ChallengeDetailActivity extends VBUserChallengeDetailActivity {

    /** Boolean extra: the challenge passed under kChallengeItemSelected is complete, so no reload. */
    public static final String kChallengeWasLoaded = "kChallengeWasLoaded";

    public void onClickBackbutton(View view) {
        onClickBackbutton();
    }

    public void onClickClosebutton(View view) {
        onClickClosebutton();
    }

    public void onClicSharebutton(View view) {
        onClicSharebutton();
    }
}
