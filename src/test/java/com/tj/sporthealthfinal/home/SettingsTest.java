/*
 * Robolectric tests that drive the settings and about-us screens of a logged-in session against
 * the backend started once per class. openSettings logs in, taps the mine tab and then its
 * settings row, and passes the result to open. open checks which screen the last click started and
 * builds that activity, and every later hop in a test goes through open the same way. The first
 * test covers the sound-tips switch, clearing the cache and logging out. The second covers the
 * version check, the service agreement page and feedback validation.
 */
package com.tj.sporthealthfinal.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;

import com.tj.androidres.system.HttpConstans;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.about_us.AboutUsActivity;
import com.tj.sporthealthfinal.about_us.ServiceAgreementActivity;
import com.tj.sporthealthfinal.about_us.feedback.FeedBackActivity;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.main.MainActivity;
import com.tj.sporthealthfinal.mine.SoundTips.SoundTipsActivity;
import com.tj.sporthealthfinal.setting.DeleteCacheActivity;
import com.tj.sporthealthfinal.setting.SettingActivity;
import com.tj.sporthealthfinal.system.Singleton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Runs once before any test in the class, so both tests share the backend started here.
     */
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** Mine tab, then its settings row. */
    static SettingActivity openSettings() {
        // Both clicks go to the same main activity, one after the other; open then fails unless
        // the resulting intent targets SettingActivity.
        MainActivity main = Session.login();
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(R.id.rl_setting).performClick();
        return open(SettingActivity.class);
    }

    /**
     * Takes the intent the last click produced from HomeTest.nextScreen and fails unless its
     * component names the expected class. It then builds that activity with the intent, so the
     * extras reach it, and runs setup to create and resume it. A click that starts the wrong
     * screen therefore fails here rather than at a later lookup.
     */
    static <T extends Activity> T open(Class<T> type) {
        Intent next = HomeTest.nextScreen();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void soundTipsClearCacheAndLogOut() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.rl_switch_sound_tips).performClick();
        SoundTipsActivity tips = open(SoundTipsActivity.class);
        ((Switch) tips.findViewById(R.id.sw_sound_tips)).setChecked(false);
        // Turning the switch off must already be written to the private preferences file tipSound
        // under key tipSound as off; with the empty-string default, a missing entry fails the
        // assertion instead of throwing.
        assertEquals("off", settings.getSharedPreferences("tipSound", Context.MODE_PRIVATE).getString("tipSound", ""));

        // A 100-byte file is written into the cache directory first, so the deletion has something
        // to remove; the check that this file is gone shows the clear button reaches the cache
        // directory.
        File cached = new File(settings.getCacheDir(), "picture.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[100]);
        }
        settings.findViewById(R.id.rl_clean_cache).performClick();
        DeleteCacheActivity cache = open(DeleteCacheActivity.class);
        cache.findViewById(R.id.btn_delete_cache).performClick();
        assertTrue(!cached.exists());

        // A fresh SettingActivity, built with no intent, performs the logout.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        again.findViewById(R.id.btn_login_out).performClick();
        open(LoginActivity.class);
        // Besides starting the login screen checked by open, logout must empty the stored key in
        // Singleton and finish the settings screen.
        assertEquals("", Singleton.INSTANCE.getStoreKey());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aboutUsVersionAgreementAndFeedback() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.rl_about_us).performClick();
        AboutUsActivity about = open(AboutUsActivity.class);
        // the version reply first (a tap before it finds no version)
        Backend.await(() -> org.robolectric.util.ReflectionHelpers.getField(about, "appVersion") != null);
        // Once appVersion is set, the renew tap must report that the app is already up to date.
        about.findViewById(R.id.rl_renew).performClick();
        assertEquals("已更新到最新版本", ShadowToast.getTextOfLatestToast());

        about.findViewById(R.id.rl_service_agreement).performClick();
        ServiceAgreementActivity agreement = open(ServiceAgreementActivity.class);
        // The expected page is the docs base address plus a fixed path; the WebView's last loaded
        // URL must equal it exactly, and fetching the same address must return a non-empty body.
        String page = HttpConstans.Companion.getDOCS_SERVICE() + "/docs/glucose/glucose-1d6540smsv60u";
        assertEquals(page, shadowOf((WebView) agreement.findViewById(R.id.web_show_more)).getLastLoadedUrl());
        assertTrue(HomeTest.fetch(page).length() > 0);

        AboutUsActivity again = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // open reads the intent started by this newly built about screen's feedback row.
        again.findViewById(R.id.rl_feedback).performClick();
        FeedBackActivity feedback = open(FeedBackActivity.class);
        EditText text = feedback.findViewById(R.id.et_content);
        // Text made only of spaces must count as empty and get the empty-input toast.
        text.setText("   ");
        feedback.findViewById(R.id.btn_cache_feed_back).performClick();
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        text.setText("希望增加夜间模式");
        feedback.findViewById(R.id.btn_cache_feed_back).performClick();
        // After real text is sent, the success toast is read only once the feedback screen is
        // finishing.
        Backend.await(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }
}
