package com.lornenex.viewbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.lornenex.viewbug.model.BaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A5: log in with user name and password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTestBase {

    @Test
    public void rightPasswordOpensTheMainTabs() {
        Intent next = signIn("alice", "alice123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(BaseModel.getAuthorizationToken());
        assertEquals("alice", BaseModel.getGeneralUserName());
    }
}
