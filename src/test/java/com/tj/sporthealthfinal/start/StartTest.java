/*
 * Checks the launch path from SplashActivity. On a first start it opens the guide, which leads to
 * login. Later starts skip the guide: with a logged-in session and a network they go straight to
 * MainActivity and restore the user, and without a network they go to login. splashOpens drains
 * earlier start intents so that the next one read is the splash's own. A last test removes the
 * internal version from the backend's version data and checks that the main screen stays open with
 * no update dialog.
 */
package com.tj.sporthealthfinal.start;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.main.MainActivity;
import com.tj.sporthealthfinal.splash.Binner.BinnerActivity;
import com.tj.sporthealthfinal.splash.SplashActivity;
import com.tj.sporthealthfinal.system.Singleton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() {
        // Starts the Backend once, before any test of this class runs.
        Backend.start();
    }

    /** The screen the splash opens after its delay (what earlier screens started is passed over). */
    private static String splashOpens() {
        // Drains the queue of started intents; the loop's condition does all the work and the body
        // is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Session.nextStarted().getComponent().getClassName();
    }

    @Test
    public void firstStartShowsTheGuideWhichLeadsToLogin() {
        assertEquals(BinnerActivity.class.getName(), splashOpens());
        Activity guide = Robolectric.buildActivity(BinnerActivity.class).setup().get();
        guide.findViewById(R.id.btn_start).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The guide's start button stores the string "true" under isIndex, the flag that decides
        // whether a later splash skips the guide.
        assertEquals("true", app.getSharedPreferences("isIndex", Context.MODE_PRIVATE).getString("isIndex", null));
        assertEquals(LoginActivity.class.getName(), Session.nextStarted().getComponent().getClassName());
    }

    @Test
    public void laterStartSkipsTheGuideAndLogsInWithTheSavedStoreKey() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the splash built next sees the flag.
        app.getSharedPreferences("isIndex", Context.MODE_PRIVATE).edit().putString("isIndex", "true").commit();
        assertEquals(LoginActivity.class.getName(), splashOpens());

        Session.login();
        String storeKey = Singleton.INSTANCE.getStoreKey();
        String tel = Singleton.INSTANCE.getUser().getTel();
        // With the user cleared, finding a user again after the splash shows it was restored from
        // the saved store key.
        Singleton.INSTANCE.setUser(null);
        assertEquals(MainActivity.class.getName(), splashOpens());
        assertEquals(storeKey, Singleton.INSTANCE.getStoreKey());
        assertNotNull(Singleton.INSTANCE.getUser());
        assertEquals(tel, Singleton.INSTANCE.getUser().getTel());

        // With no active network the splash opens login even though a store key is saved.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(LoginActivity.class.getName(), splashOpens());
    }

    /** A version reply without its internal version number leaves the home screen open, with no update dialog. */
    @Test
    public void aVersionWithoutItsInternalNumberShowsNoUpdateDialog() {
        JsonObject data = ReflectionHelpers.getField(ReflectionHelpers.getField(Backend.start(), "store"), "data");
        JsonObject version = data.getAsJsonObject("appVersion");
        // remove returns the old element so that the finally block can put it back.
        JsonElement was = version.remove("internalVersion");
        try {
            MainActivity main = Session.login();
            // Waits for the version reply, then idles the looper so that any dialog or finish the
            // reply triggers has run before the checks.
            Backend.await(() -> ReflectionHelpers.getField(main, "appVersion") != null);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(main.isFinishing());
            assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        } finally {
            version.add("internalVersion", was);
        }
    }
}
