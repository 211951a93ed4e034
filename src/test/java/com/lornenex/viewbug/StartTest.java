package com.lornenex.viewbug;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A1: the app starts from the launcher screen, reads the server's settings and picks its first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {

    @Test
    public void loggedOutUserIsSentToTheIntroPortal() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = nextStarted(start);
        System.out.println("StartActivity opened: " + next.getComponent().getShortClassName());
        assertEquals(OnBoardingScreenActivity.class.getName(), next.getComponent().getClassName());
    }
}
