/*
 * Tests the body-measure record: MyRecordActivity shows stored values, and each row opens
 * SetMyRecordActivity for result. Because Robolectric does not deliver results, open records the
 * started intent in the static requested field, and answer hands the set screen's result back
 * through receiveResult. answer then polls the server until the edited field holds the new value.
 * The second test removes the two record routes from the Backend's route map to force failures,
 * and it puts them back in a finally block.
 */
package com.tj.sporthealthfinal.glucose;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.main.MainActivity;
import com.tj.sporthealthfinal.my_record.MyRecordActivity;
import com.tj.sporthealthfinal.my_record.SetMyRecordActivity;
import com.tj.sporthealthfinal.system.Singleton;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static com.tj.sporthealthfinal.Session.text;

@RunWith(RobolectricTestRunner.class)
public class HealthRecordTest {

    @BeforeClass
    public static void backend() {
        // Started once for the class; the second test reaches into the same Backend's routes.
        Backend.start();
    }

    /** Each row edited on SetMyRecordActivity is saved; a new record screen shows the stored values and the BMI. */
    @Test
    public void editedMeasuresAreStoredAndShownWithTheBmi() {
        MainActivity main = Session.login();
        main.findViewById(R.id.ll_body_data).performClick();
        Intent recordIntent = Session.nextStarted();
        assertEquals(MyRecordActivity.class.getName(), recordIntent.getComponent().getClassName());
        Activity record = Robolectric.buildActivity(MyRecordActivity.class, recordIntent).setup().get();
        // "- -" is how the height shows while none is stored, so the record starts empty.
        Backend.await(() -> "- -".equals(text(record, R.id.tv_height)));

        Activity set = open(record, R.id.rl_height);
        ((EditText) set.findViewById(R.id.et_content)).setText("20");
        // 20 is below the 30–230 cm range, so the set screen shows the range toast and stays open.
        set.findViewById(R.id.btn_change).performClick();
        assertEquals("身高值应为30cm-230cm之间", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        // Each row is saved before the next is opened, since requested holds only the latest
        // intent.
        answer(record, set, "175");
        answer(record, open(record, R.id.rl_weight), "70");
        answer(record, open(record, R.id.rl_patella), "38");
        answer(record, open(record, R.id.rl_shank), "35");

        // A new record screen reloads from the server, so these values come from storage, not from
        // the first screen.
        Activity again = Robolectric.buildActivity(MyRecordActivity.class, recordIntent).setup().get();
        Backend.await(() -> "35".equals(text(again, R.id.tv_shank)));
        assertEquals("38", text(again, R.id.tv_patella));
        assertEquals("175", text(again, R.id.tv_height));
        // BMI from 70 kg and 1.75 m: 70 / 3.0625 = 22.857, shown to one decimal as 22.9.
        assertEquals("22.9", text(again, R.id.tv_bmi));
    }

    /** With the record endpoints failing, opening the record screen and saving a value each show their error toast. */
    @Test
    public void failedLoadAndSaveShowTheirErrorToasts() {
        // routes is read reflectively as a map of path to handler; removing entries makes those
        // requests fail.
        Map<String, Object> routes = ReflectionHelpers.getField(Backend.start(), "routes");
        Object load = routes.remove("/healthRecord/getHealthInfo");
        Object save = routes.remove("/healthRecord/save");
        try {
            MainActivity main = Session.login();
            main.findViewById(R.id.ll_body_data).performClick();
            Activity record = Robolectric.buildActivity(MyRecordActivity.class, Session.nextStarted()).setup().get();
            // With the load route gone, opening the record screen shows the load error toast.
            Backend.await(() -> "非常抱歉，加载出错，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            Activity set = open(record, R.id.rl_height);
            ((EditText) set.findViewById(R.id.et_content)).setText("175");
            set.findViewById(R.id.btn_change).performClick();
            // The height value itself is valid, so the write is attempted and fails on the removed
            // save route.
            shadowOf(record).receiveResult(requested, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
            Backend.await(() -> "非常抱歉，数据写入失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally so that later tests on the same Backend find both routes.
            routes.put("/healthRecord/getHealthInfo", load);
            routes.put("/healthRecord/save", save);
        }
    }

    /**
     * The intent of the last row opened; receiveResult needs it to match the pending request.
     */
    private static Intent requested;

    /**
     * Clicks a row, takes the for-result intent it started, remembers it in requested and builds
     * the set screen from it.
     */
    private static Activity open(Activity record, int row) {
        record.findViewById(row).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(record).getNextStartedActivityForResult();
        requested = forResult.intent;
        return Robolectric.buildActivity(SetMyRecordActivity.class, forResult.intent).setup().get();
    }

    /** Enters value, hands the result back to the record screen and waits for its save and reload. */
    private static void answer(Activity record, Activity set, String value) {
        ((EditText) set.findViewById(R.id.et_content)).setText(value);
        set.findViewById(R.id.btn_change).performClick();
        // A valid value finishes the set screen; a refused one would fail here.
        assertEquals(true, set.isFinishing());
        ShadowActivity shadow = shadowOf(set);
        shadowOf(record).receiveResult(requested, shadow.getResultCode(), shadow.getResultIntent());
        // The result's extra names which measure was edited, giving the JSON field to poll for.
        String field = field(shadow.getResultIntent());
        String session = "storeKey=" + Singleton.INSTANCE.getStoreKey() + "&member_id=" + Singleton.INSTANCE.getUser().getMember_id();
        // Polls the server until the quoted field holds the value, e.g. "height":"175".
        Backend.await(() -> Session.post("/healthRecord/getHealthInfo", session).contains("\"" + field + "\":\"" + value + "\""));
        int[] turns = {0};
        Backend.await(() -> ++turns[0] > 10); // lets the reloads still on their way land before the next edit
    }

    /**
     * Maps the result's extra key to the server's field name; a result with none of the first
     * three keys counts as shank.
     */
    private static String field(Intent result) {
        if (result.hasExtra("身高")) {
            return "height";
        }
        if (result.hasExtra("体重")) {
            return "weight";
        }
        return result.hasExtra("髌骨围") ? "patella" : "shank";
    }
}
