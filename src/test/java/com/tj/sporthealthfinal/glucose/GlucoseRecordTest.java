/*
 * Checks the daily glucose record path from the home screen into the month history, through
 * AddBloodGlucoseJavaActivity, and back. The test first feeds an out-of-range value to see the
 * refusal, then saves two readings and waits for the add screen to finish. A fresh history screen
 * built from the same intent must show the day's row with per-value colours. Clicking a cell of
 * that row reopens the add screen with the day's values loaded.
 */
package com.tj.sporthealthfinal.glucose;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.bloodGlucose.BloodGlucoseHistoryActivity;
import com.tj.sporthealthfinal.bloodGlucose.add_blood_glucose.AddBloodGlucoseJavaActivity;
import com.tj.sporthealthfinal.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GlucoseRecordTest {

    @BeforeClass
    public static void backend() {
        // Started once for the class so the login and the history calls have a server.
        Backend.start();
    }

    /** "+" on the month history, the day's eight readings saved, the history row, a cell opening that day. */
    @Test
    public void savedDayShowsInMonthHistoryAndItsCellReopensTheDay() {
        MainActivity main = Session.login();
        main.findViewById(R.id.ll_blood_glucose_record).performClick();
        Intent historyIntent = Session.nextStarted();
        // The record entry on MainActivity must lead to the month history screen.
        assertEquals(BloodGlucoseHistoryActivity.class.getName(), historyIntent.getComponent().getClassName());
        Activity history = Robolectric.buildActivity(BloodGlucoseHistoryActivity.class, historyIntent).setup().get();
        history.findViewById(R.id.iv_add).performClick();

        Activity add = Robolectric.buildActivity(AddBloodGlucoseJavaActivity.class, Session.nextStarted()).setup().get();
        // The condition is already true, so this call only does whatever await does before its
        // first check.
        Backend.await(() -> true);
        ((EditText) add.findViewById(R.id.edt_before_breakfast)).setText("40");
        add.findViewById(R.id.tv_save_data).performClick();
        // 40 is above 33.3, so the save is refused with the range toast and nothing is stored.
        Backend.await(() -> "血糖值不能小于0.1且不能大于33.3".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.edt_before_breakfast)).setText("5.6");
        ((EditText) add.findViewById(R.id.edt_after_breakfast)).setText("9.2");
        add.findViewById(R.id.tv_save_data).performClick();
        // The add screen finishes only after a save is accepted, so this wait marks the stored
        // day.
        Backend.await(add::isFinishing);

        // A new history screen from the same intent reloads the month, now with the saved day.
        Activity again = Robolectric.buildActivity(BloodGlucoseHistoryActivity.class, historyIntent).setup().get();
        RecyclerView rows = again.findViewById(R.id.rv_content);
        Backend.await(() -> rows.getChildCount() > 0
                && "9.2".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_breakfast_after)).getText().toString()));
        TextView before = rows.getChildAt(0).findViewById(R.id.tv_breakfast_before);
        TextView after = rows.getChildAt(0).findViewById(R.id.tv_breakfast_after);
        assertEquals("5.6", before.getText().toString());
        // 5.6 gets the normal colour and 9.2 the high colour; the colours are compared as resolved
        // ints.
        assertEquals(again.getResources().getColor(R.color.color_glucose_normal), before.getCurrentTextColor());
        assertEquals(again.getResources().getColor(R.color.color_glucose_high), after.getCurrentTextColor());
        // Slots left empty on the add screen show as empty text.
        assertEquals("", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_lunch_before)).getText().toString());

        before.performClick();
        // A cell click starts the add screen for that row's day.
        Activity day = Robolectric.buildActivity(AddBloodGlucoseJavaActivity.class, Session.nextStarted()).setup().get();
        EditText loaded = day.findViewById(R.id.edt_before_breakfast);
        // The day's values arrive from the server, so the first field is awaited before both are
        // compared.
        Backend.await(() -> "5.6".equals(loaded.getText().toString()));
        assertEquals("9.2", ((EditText) day.findViewById(R.id.edt_after_breakfast)).getText().toString());
    }
}
