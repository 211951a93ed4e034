package com.lornenex.viewbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** D1-D6: contests: home, browse, a contest's details, vote, join with my photos, my entries. */
@RunWith(RobolectricTestRunner.class)
public class ContestJobsTest extends ServerTestBase {

    @Before
    public void log() { org.robolectric.shadows.ShadowLog.stream = System.out; }

    static String screen(Activity activity) {
        return PhotoJobsTest.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void contestsHomeShowsOpenContests() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("alice", "alice123")).setup().get();
        waitFor("the contests", () -> {System.out.println("HOME: " + screen(main)); return screen(main).contains("Morning Light");});
    }
}
