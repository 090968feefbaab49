/*
 * Checks the main screen after login. It loads the course categories into the Singleton, fetches
 * the app version and sends this install's push registration id to the member's account on the
 * Backend. It switches the shown fragment per bottom tab and warns on the first back press. The
 * test then raises the backend's version, which makes a new main screen show the update dialog;
 * its OK button downloads the APK and starts the installer. The private helpers read fields by
 * reflection: field works for any object, while registrationIdOf and standInVersion reach into the
 * backend's store.
 */
package com.tj.sporthealthfinal.start;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.discover.DiscoverFragment;
import com.tj.sporthealthfinal.entity.SportCourseClassify;
import com.tj.sporthealthfinal.main.MainActivity;
import com.tj.sporthealthfinal.main.MainJavaFragment.MainJavaFragment;
import com.tj.sporthealthfinal.mine.MineFragmentJava;
import com.tj.sporthealthfinal.sport.SportFragment;
import com.tj.sporthealthfinal.system.Singleton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Test
    public void mainLoadsCategoriesChecksTheVersionSwitchesTabsAndWarnsOnBack() throws Exception {
        // Clears the category list so the wait below sees this login's load rather than a list
        // left by an earlier test.
        Singleton.INSTANCE.setCourseClassifyList(null);
        MainActivity main = Session.login();
        // The categories and the version reply both arrive asynchronously, so the test waits for
        // both.
        Backend.await(() -> Singleton.INSTANCE.getCourseClassifyList() != null && field(main, "appVersion") != null);
        List<SportCourseClassify> categories = Singleton.INSTANCE.getCourseClassifyList();
        assertEquals(3, categories.size());
        assertEquals("1", categories.get(0).getCourseTypeId());
        // data.json's version "1" is the app's versionCode 1: no update dialog
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // the push registration id of this install reaches the member's account on the stand-in
        Object member = field(Singleton.INSTANCE.getUser(), "member_id");
        // Polls until the backend's account for this member carries a registration id.
        Backend.await(() -> registrationIdOf(member) != null);

        int[] tabs = {R.id.rb_find, R.id.rb_sport, R.id.rb_mine, R.id.rb_home};
        Class<?>[] shown = {DiscoverFragment.class, SportFragment.class, MineFragmentJava.class, MainJavaFragment.class};
        // After each tab click, only the fragment matching that tab must be visible in
        // main_container; the fragment's class name serves as the assertion message.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Idles the main looper so the fragment transaction has run before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.main_container) {
                    assertEquals(f.getClass().getSimpleName(), f.getClass() == shown[i], !f.isHidden());
                }
            }
        }

        // A single back press does not exit but shows the toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        // a newer version on the stand-in (it offers no other way to change it) shows the update dialog
        JsonObject version = standInVersion();
        String was = version.get("internalVersion").getAsString();
        // Version 2 is above the app's version code of 1, so a freshly built MainActivity shows
        // the dialog; the finally block restores the old value.
        version.addProperty("internalVersion", "2");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            Backend.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // OK downloads the stand-in's APK and hands it to the installer
            shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            Intent install = Session.nextStarted();
            // Skips other started intents until the ACTION_VIEW intent for the installer appears.
            while (!Intent.ACTION_VIEW.equals(install.getAction())) {
                install = Session.nextStarted();
            }
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The downloaded APK must exist in the app's external downloads directory and must not
            // be empty.
            assertTrue(new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "SportHealth.apk").length() > 0);
        } finally {
            version.addProperty("internalVersion", was);
        }
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field inherited from a
     * superclass is not found. Any reflection failure fails the test as an AssertionError.
     */
    private static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The registration id the stand-in holds for a member, or null. */
    private static Object registrationIdOf(Object memberId) {
        // Walks the values of the store's accountsByTel map, matching member_id with equals, so
        // both ids must be of the same type to match.
        Object store = field(Backend.start(), "store");
        for (Object account : ((java.util.Map<?, ?>) field(store, "accountsByTel")).values()) {
            if (memberId.equals(field(account, "member_id"))) {
                return field(account, "registration_id");
            }
        }
        return null;
    }

    /** The appVersion object of the running stand-in's data. */
    private static JsonObject standInVersion() throws Exception {
        Object store = field(Backend.start(), "store");
        // Returns the live JsonObject, so a change made through it alters the backend's later
        // replies until it is put back.
        Field data = store.getClass().getDeclaredField("data");
        data.setAccessible(true);
        return ((JsonObject) data.get(store)).getAsJsonObject("appVersion");
    }
}
