/*
 * Robolectric test of the personal data screen. Each field is edited through its own result screen
 * or through a date picker; a save then posts the fields, and the test checks the server,
 * Singleton and the saved preferences. enter taps a row, builds the activity started for a result
 * from the recorded intent, types a value and taps the change button. Only when that screen
 * finishes is its result handed back, so a refused value leaves MyDataActivity unchanged. classOf
 * turns the intent's component name into a class that Robolectric can build.
 */
package com.tj.sporthealthfinal.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.mine.MyData.MyDataActivity;
import com.tj.sporthealthfinal.system.Singleton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyDataTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** Opens the result screen behind row, types value into field, taps its button; returns the screen. */
    private static Activity enter(Activity myData, int row, int field, String value) {
        myData.findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(myData).getNextStartedActivityForResult();
        // The class to build is only known from the intent, so it is resolved by name.
        Activity screen = Robolectric.buildActivity(classOf(started.intent), started.intent).setup().get();
        ((EditText) screen.findViewById(field)).setText(value);
        screen.findViewById(R.id.btn_change_name).performClick();
        // A screen that refuses its input stays open and has no result to deliver.
        if (screen.isFinishing()) {
            shadowOf(myData).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class that cannot be found fails the test as an assertion error rather than a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void personalDataIsSavedAndFollowedBySingletonAndSavedUser() {
        Session.login();
        MyDataActivity myData = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        TextView sex = myData.findViewById(R.id.tv_sex);
        // Waits for the loaded sex to appear, then checks that the field cannot be edited.
        Backend.await(() -> "男".equals(sex.getText().toString()));
        assertFalse(sex.isEnabled());

        enter(myData, R.id.rl_nick_name, R.id.et_nick_name, "Jogger");
        // Height 50 is refused: the screen stays open and shows the height toast.
        assertFalse(enter(myData, R.id.tv_height, R.id.et_height, "50").isFinishing());
        assertEquals("请输入符合要求的身高值", ShadowToast.getTextOfLatestToast());
        enter(myData, R.id.tv_height, R.id.et_height, "175");
        // Weight 200 is refused the same way; 62 is accepted on the next line.
        assertFalse(enter(myData, R.id.tv_weight, R.id.et_weight, "200").isFinishing());
        enter(myData, R.id.tv_weight, R.id.et_weight, "62");
        myData.findViewById(R.id.tv_birth).performClick();
        // The picker columns are found by the tags year, month and day; setting 1990, 5 and 12
        // must give 1990-05-12, so the month value is not zero-based.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.getWindow().getDecorView().findViewWithTag("year")).setValue(1990);
        ((NumberPicker) picker.getWindow().getDecorView().findViewWithTag("month")).setValue(5);
        ((NumberPicker) picker.getWindow().getDecorView().findViewWithTag("day")).setValue(12);
        picker.findViewById(R.id.btn_enter_date).performClick();
        assertEquals("1990-05-12", ((TextView) myData.findViewById(R.id.tv_birth)).getText().toString());
        assertEquals("175cm", ((TextView) myData.findViewById(R.id.tv_height)).getText().toString());

        // Saving posts the edited fields; the awaits allow for the request finishing after the
        // click.
        myData.findViewById(R.id.tv_save_data).performClick();
        Backend.await(() -> "修改个人信息成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.await(() -> "Jogger".equals(MineProfileTest.storedUser().get("nickname").getAsString()));
        JsonObject stored = MineProfileTest.storedUser();
        assertEquals("1990-05-12", stored.get("birthdate").getAsString());
        assertEquals("175", stored.get("height").getAsString());
        assertEquals("62", stored.get("weight").getAsString());
        assertEquals("1", stored.get("sex").getAsString());

        // A second MyDataActivity is built so that its load can refresh Singleton; the test then
        // waits for height 175 there.
        Robolectric.buildActivity(MyDataActivity.class).setup();
        Backend.await(() -> "175".equals(Singleton.INSTANCE.getUser().getHeight()));
        // The user is also kept as JSON in spFileUserInfo under spKeyUserInfo; the empty default
        // fails the check when nothing was saved.
        String saved = myData.getSharedPreferences("spFileUserInfo", Context.MODE_PRIVATE).getString("spKeyUserInfo", "");
        assertTrue(saved, saved.contains("\"weight\":\"62\"") && saved.contains("Jogger"));
    }
}
