/*
 * Logs in, opens the sport plan list, and waits for its first page of ten plans. A pull-up at the
 * end of the list, sent through the PtrFrameLayout, then loads two more plans. The test then opens
 * the detail of plan 3 by intent and checks its title, cycle, frequency and first stage name. The
 * touch events go straight to the frame's onTouchEvent, bypassing normal event dispatch.
 */
package com.tj.sporthealthfinal.sport;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tj.androidres.system.IntentKeyConstans;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.sportplan.detail.SportPlanDetailActivity;
import com.tj.sporthealthfinal.sportplan.list.SportPlanListActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Sport plans, started by intent: the list, its next page on a pull up, and a plan's detail. */
@RunWith(RobolectricTestRunner.class)
public class SportPlanTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Test
    public void planListPagesAndDetailShowsThePlan() {
        Session.login();
        Activity list = Robolectric.buildActivity(SportPlanListActivity.class).setup().get();
        RecyclerView plans = list.findViewById(R.id.recycler_sport_plan_list);
        // The adapter may still be null when setup returns, so the wait checks it before reading
        // the count.
        Backend.await(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 10);
        // Scrolls to the last of the ten and idles the looper so the list rests at its end before
        // the pull.
        plans.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        PtrFrameLayout frame = list.findViewById(R.id.ptr_classic_frame_layout);
        // Down at y 900, then up at y 0 ten milliseconds later: an upward drag of 900 pixels.
        frame.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 900, 0));
        frame.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0)); // a pull up at the end
        // The first page holds 10 plans; after the pull the list holds 12.
        Backend.await(() -> plans.getAdapter().getItemCount() == 12);

        Intent intent = new Intent();
        intent.putExtra(IntentKeyConstans.Companion.getKey_motionId(), "3");
        Activity detail = Robolectric.buildActivity(SportPlanDetailActivity.class, intent).setup().get();
        Backend.await(() -> "有氧运动方案3".equals(((TextView) detail.findViewById(R.id.tx_project)).getText().toString()));
        // Plan 3's cycle must read 4 weeks and its frequency 3 times a week.
        assertEquals("运动周期(4周)", ((TextView) detail.findViewById(R.id.tx_cycle)).getText().toString());
        assertEquals("3次/周", Session.text(detail, R.id.tx_frequency));
        // The first child of the stage layout holds the first stage's name.
        assertEquals("第一阶段", ((TextView) ((ViewGroup) detail.findViewById(R.id.layout_motion_stage)).getChildAt(0)
                .findViewById(R.id.tx_stage)).getText().toString());
    }
}
