package com.lornenex.viewbug;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.function.BooleanSupplier;

import com.lornenex.viewbug.model.BaseModel;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ReplacementServer;

/** Starts the replacement server where the app's server setting points, and waits on the app's answers. */
public abstract class ServerTestBase {

    protected static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Each test class gets a fresh server on the same port: no connection may outlive the one before.
        System.setProperty("http.keepAlive", "false");
        com.lornenex.viewbug.util.Security.getSafeOkHttpClient().connectionPool().evictAll();
        server = ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The app keeps the session in statics, which outlive a test: each test starts logged out. */
    @After
    public void forgetSession() {
        BaseModel.removeAllBasicData();
    }

    /**
     * Robolectric keeps one list of started screens for the whole test: each test starts with none. As on a phone,
     * starting a screen that neither the manifest nor an installed app has fails; Android's own chooser is there.
     */
    @Before
    public void forgetStartedScreens() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installApp("android", Intent.ACTION_CHOOSER, null);
        clearStarted();
    }

    /** Installs another app whose screen takes the action, on the given data type or URI scheme if any. */
    protected static void installApp(String app, String action, String typeOrScheme) {
        ComponentName screen = new ComponentName(app, app + ".Screen");
        boolean type = typeOrScheme != null && typeOrScheme.contains("/");
        IntentFilter filter = type ? IntentFilter.create(action, typeOrScheme) : new IntentFilter(action);
        if (typeOrScheme != null && !type) filter.addDataScheme(typeOrScheme);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(screen);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(screen, filter);
    }

    /** Forgets the screens opened so far: called before an action whose screen the test then waits for. */
    protected static void clearStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Logs in through the app's own log-in screen, and returns the screen it opened (the main tabs). */
    protected static Intent signIn(String userName, String password) {
        ViewBugLoginActivity login = Robolectric.buildActivity(ViewBugLoginActivity.class).setup().get();
        login.userModel.setUserName(userName);
        login.userModel.setUserPassword(password);
        clearStarted();
        login.requestLogin();
        return nextStarted(login, MainActivity.class);
    }

    /** Runs the main looper (where the app's callbacks land) until done, or fails after 60 s. */
    protected static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Like waitFor, but lets the app's delayed posts (tab switches, fades) run too: the main clock moves on. */
    protected static void settle(String what, BooleanSupplier done) {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** A pull to refresh as the layout ends it: its spinner shows and the app's listener runs (Robolectric draws no pull). */
    protected static void pullToRefresh(SwipeRefreshLayout pull) throws ReflectiveOperationException {
        if (!pull.isShown()) fail("the list to pull is not shown");
        pull.setRefreshing(true);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
    }

    /** A list an adapter reads, which notes whether rows were added or cleared off the main thread (the test's thread). */
    protected static class MainThreadList<T> extends ArrayList<T> {
        volatile boolean changedOffMain;

        MainThreadList(Collection<? extends T> rows) {
            super(rows);
        }

        private void note() {
            changedOffMain |= Looper.myLooper() != Looper.getMainLooper();
        }

        @Override
        public boolean add(T row) {
            note();
            return super.add(row);
        }

        @Override
        public boolean addAll(Collection<? extends T> rows) {
            note();
            return super.addAll(rows);
        }

        @Override
        public void clear() {
            note();
            super.clear();
        }
    }

    /** The message of the latest dialog shown (the app's alerts), or null. */
    protected static String latestAlertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Waits for the activity to start another one, and returns that Intent. */
    protected static Intent nextStarted(Activity activity) {
        waitFor("a screen opened by " + activity.getClass().getSimpleName(),
                () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the activity to start a screen of the given class, passing over the others it opened. */
    protected static Intent nextStarted(Activity activity, Class<? extends Activity> screen) {
        Intent[] found = {null};
        waitFor(screen.getSimpleName() + " opened by " + activity.getClass().getSimpleName(), () -> {
            for (Intent next; found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; )
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }
}
