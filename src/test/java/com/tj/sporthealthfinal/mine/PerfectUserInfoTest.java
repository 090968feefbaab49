package com.tj.sporthealthfinal.mine;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.register.PerfectUserInfoActivity;
import com.tj.sporthealthfinal.system.Singleton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PerfectUserInfoTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Test
    public void profileIsCompletedThroughThePresenter() {
        Session.login();
        PerfectUserInfoActivity perfect = Robolectric.buildActivity(PerfectUserInfoActivity.class).setup().get();
        Backend.await(() -> ((RadioButton) perfect.findViewById(R.id.rb_man)).isChecked());
        assertEquals("1990-01-01", ((TextView) perfect.findViewById(R.id.tx_birthdate)).getText().toString());

        perfect.findViewById(R.id.btn_submit).performClick();
        assertEquals(perfect.getString(R.string.toast_error_perfect_user_info), ShadowToast.getTextOfLatestToast());
        assertFalse(perfect.isFinishing());

        ((RadioButton) perfect.findViewById(R.id.rb_woman)).setChecked(true);
        ((EditText) perfect.findViewById(R.id.et_height)).setText("168");
        ((EditText) perfect.findViewById(R.id.et_weight)).setText("55");
        perfect.findViewById(R.id.btn_submit).performClick();
        Backend.await(perfect::isFinishing);
        JsonObject stored = MineProfileTest.storedUser();
        assertEquals("168", stored.get("height").getAsString());
        assertEquals("55", stored.get("weight").getAsString());
        assertEquals("2", stored.get("sex").getAsString());
        assertEquals("168", Singleton.INSTANCE.getUser().getHeight());
        assertTrue(perfect.getSharedPreferences("spFileUserInfo", 0).getString("spKeyUserInfo", "").contains("\"height\":\"168\""));
    }
}
