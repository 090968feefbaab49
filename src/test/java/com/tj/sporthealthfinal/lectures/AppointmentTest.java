/*
 * Robolectric test that books a detection appointment end to end against the backend. It picks a
 * store through StoreListActivity, takes the first enabled time slot and submits a name. It then
 * checks the toast, the slot label, the server's inventory lists for scheduling types 1 and 2, and
 * the history tab. Choosing the store is a start-for-result round trip, so the test builds the
 * store list itself and hands the result back to the scheduling screen. firstOpenSlot searches the
 * slot grid depth first.
 */
package com.tj.sporthealthfinal.lectures;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tj.androidres.common.MessageFactory;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.appointment.AppointmentActivity;
import com.tj.sporthealthfinal.appointment.SchedulingActivity;
import com.tj.sporthealthfinal.report.Presenter.StoreListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** Booking a detection: store, slot and name are submitted, the slot's inventory drops, and the history tab lists the booking. */
    @Test
    public void bookingIsStoredAndListedInHistory() {
        Session.login();
        AppointmentActivity appointments = Robolectric.buildActivity(AppointmentActivity.class).setup().get();
        appointments.findViewById(R.id.s_tzjc).performClick();
        // Clicking the detection entry starts the scheduling screen; it is built from that intent
        // so it gets the intent's extras.
        Intent schedulingIntent = Session.nextStarted();
        SchedulingActivity scheduling = Robolectric.buildActivity(SchedulingActivity.class, schedulingIntent).setup().get();

        scheduling.findViewById(R.id.view_choice_store).performClick();
        // The test plays both sides of the result call. It builds the store list from the captured
        // intent, clicks the first of its two rows, and delivers that activity's result code and
        // intent back through receiveResult.
        ShadowActivity.IntentForResult forStore = shadowOf(scheduling).getNextStartedActivityForResult();
        StoreListActivity stores = Robolectric.buildActivity(StoreListActivity.class, forStore.intent).setup().get();
        RecyclerView storeRows = stores.findViewById(R.id.recycler_store_list);
        Backend.await(() -> storeRows.getAdapter() != null && storeRows.getAdapter().getItemCount() == 2);
        // A RecyclerView has no child views until it is laid out, so the list goes through
        // Session.layout before getChildAt(0) is used.
        Session.layout(storeRows);
        storeRows.getChildAt(0).performClick();
        shadowOf(scheduling).receiveResult(forStore.intent, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());

        ViewGroup grid = scheduling.findViewById(R.id.rg_si_view);
        // The grid is searched only after it has children, since the slots come from the reply for
        // the chosen store.
        Backend.await(() -> grid.getChildCount() > 0);
        RadioButton slot = firstOpenSlot(grid);
        slot.performClick();
        ((EditText) scheduling.findViewById(R.id.et_username)).setText("张三");
        scheduling.findViewById(R.id.btn_submit).performClick();
        Backend.await(scheduling::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // The clicked slot's own label must change after booking. On the server, the 09:00–10:00
        // slot of scheduling type 1 must now report inventory 1.
        assertEquals("剩2人", slot.getText().toString());
        String taken = "\"startTime\":\"09:00\",\"endTime\":\"10:00\",\"inventory\":\"1\"";
        assertTrue(Session.post("/schedule/schedulingtimeInventorylist", LecturePurchaseTest.session() + "&schedulingType=1").contains(taken));
        // the training slots are apart
        assertFalse(Session.post("/schedule/schedulingtimeInventorylist", LecturePurchaseTest.session() + "&schedulingType=2").contains(taken));

        // The history tab must list exactly one booking. Its type label must equal the text
        // MessageFactory gives for the detection appointment type.
        appointments.findViewById(R.id.rb_appointment_history).performClick();
        RecyclerView history = appointments.findViewById(R.id.recycler_appoinment_history);
        Backend.await(() -> history.getAdapter().getItemCount() == 1);
        Session.layout(history);
        assertEquals(MessageFactory.Companion.schedulingTypeText(ParamsConstans.ParamsValue.Companion.getAppointment_type_jc()),
                ((TextView) history.getChildAt(0).findViewById(R.id.tx_scheduling_type_text)).getText().toString());
    }

    /**
     * Walks the children in order and returns the first RadioButton that is enabled. It descends
     * into nested groups before moving on to the next sibling and returns null if none is found. A
     * disabled RadioButton is skipped, and its siblings are still checked. A null result makes
     * slot.performClick throw, which fails the test.
     */
    private static RadioButton firstOpenSlot(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton && child.isEnabled()) {
                return (RadioButton) child;
            }
            if (child instanceof ViewGroup) {
                RadioButton found = firstOpenSlot((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
