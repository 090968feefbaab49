/*
 * Robolectric tests of subscribing to paid lecture L4 through Alipay against the backend.
 * subscribeWithAlipay logs in, opens L4's details, waits for the price label, taps subscribe and
 * confirms the dialog. Both tests then wait for the payment-failed toast. The first test expects
 * order status 1 and an unbought lecture. The second marks the order paid, posts a resultStatus
 * 9000 map to the screen's handler, and expects the bought state and status 2. session() builds
 * the member and store-key query that the other lecture tests reuse.
 */
package com.tj.sporthealthfinal.lectures;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.widget.Button;

import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.course_spell_out_details.CourseSpellOutDetailsActivity;
import com.tj.sporthealthfinal.system.Singleton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import backend.PaidOrders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LecturePurchaseTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** Subscribing to a paid lecture: the stand-in keeps an unpaid order, Alipay answers unpaid, the lecture stays unbought. */
    @Test
    public void unpaidSubscriptionLeavesLectureUnbought() {
        CourseSpellOutDetailsActivity details = subscribeWithAlipay();
        // Orders are read only after the failure toast has appeared.
        Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        String orders = Session.post("/order/list", session() + "&currentPage=1&showCount=10");
        // The order reply is the assertion message, so a failure prints the whole reply.
        assertTrue(orders, orders.contains("\"PRODUCT_ID\":\"L4\"") && orders.contains("\"STATUS\":\"1\""));
        assertTrue(Session.post("/order/isbuy/course", session() + "&courseId=L4").contains("\"isbuy\":\"false\""));
        // The price button must keep its price label, meaning the screen never switched to bought.
        assertEquals("订阅 ￥19.90", ((Button) details.findViewById(R.id.btn_price)).getText().toString());
    }

    /**
     * Only the test answers as a paid billing service: it marks the order paid in the stand-in's store,
     * Alipay's "9000" reaches the screen, and the lecture shows as bought.
     */
    @Test
    public void paidAnswerFromTheTestShowsLectureBought() throws Exception {
        CourseSpellOutDetailsActivity details = subscribeWithAlipay();
        Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        String orders = Session.post("/order/list", session() + "&currentPage=1&showCount=10");
        // The regex replaces the whole reply with the captured value. Because the leading .* is
        // greedy, the last ORDER_ID in the reply wins. If the reply has no ORDER_ID, replaceAll
        // returns the reply unchanged.
        String orderId = orders.replaceAll(".*\"ORDER_ID\":\"([^\"]*)\".*", "$1");
        // The value returned by Backend.start() is handed to PaidOrders.pay together with the
        // order id.
        PaidOrders.pay(Backend.start(), orderId);
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        // The Alipay answer is delivered by reflection: message what 1, carrying the resultStatus
        // 9000 map, goes to the activity's private mHandler. If that field is renamed,
        // getDeclaredField throws and the test fails.
        Field handler = CourseSpellOutDetailsActivity.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        ((Handler) handler.get(details)).obtainMessage(1, paid).sendToTarget();

        Button price = details.findViewById(R.id.btn_price);
        // The wait is on the price label; the toast, subscribe-button and order-status checks run
        // only after it has changed.
        Backend.await(() -> price.getText().toString().equals("已订阅"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("立即播放", ((Button) details.findViewById(R.id.btn_subscribe)).getText().toString());
        assertTrue(Session.post("/order/list", session() + "&currentPage=1&showCount=10").contains("\"STATUS\":\"2\""));
    }

    /**
     * Returns the details screen after the subscription dialog's positive button is pressed;
     * callers wait for the payment outcome themselves. The price wait comes first, because the
     * subscribe tap is made only on a loaded screen.
     */
    private static CourseSpellOutDetailsActivity subscribeWithAlipay() {
        Session.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseSpellOutDetailsActivity.class)
                .putExtra("key_course", "L4");
        CourseSpellOutDetailsActivity details = Robolectric.buildActivity(CourseSpellOutDetailsActivity.class, intent).setup().get();
        Button price = details.findViewById(R.id.btn_price);
        Backend.await(() -> price.getText().toString().equals("订阅 ￥19.90"));
        details.findViewById(R.id.btn_subscribe).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return details;
    }

    /**
     * Reads the member id and store key from Singleton at call time, so it must run after
     * Session.login and reflects the latest login.
     */
    static String session() {
        return "member_id=" + Singleton.INSTANCE.getUser().getMember_id() + "&storeKey=" + Singleton.INSTANCE.getStoreKey();
    }
}
