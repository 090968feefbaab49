package com.tj.sporthealthfinal.start;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** The screen the splash opens after its delay (what earlier screens started is passed over). */
    private static String splashOpens() {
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
        assertEquals("true", app.getSharedPreferences("isIndex", Context.MODE_PRIVATE).getString("isIndex", null));
        assertEquals(LoginActivity.class.getName(), Session.nextStarted().getComponent().getClassName());
    }

    @Test
    public void laterStartSkipsTheGuideAndLogsInWithTheSavedStoreKey() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("isIndex", Context.MODE_PRIVATE).edit().putString("isIndex", "true").commit();
        assertEquals(LoginActivity.class.getName(), splashOpens());

        Session.login();
        String storeKey = Singleton.INSTANCE.getStoreKey();
        String tel = Singleton.INSTANCE.getUser().getTel();
        Singleton.INSTANCE.setUser(null);
        assertEquals(MainActivity.class.getName(), splashOpens());
        assertEquals(storeKey, Singleton.INSTANCE.getStoreKey());
        assertNotNull(Singleton.INSTANCE.getUser());
        assertEquals(tel, Singleton.INSTANCE.getUser().getTel());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(LoginActivity.class.getName(), splashOpens());
    }
}
