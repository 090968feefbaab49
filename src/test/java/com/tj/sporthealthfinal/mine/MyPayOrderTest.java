/*
 * Robolectric test of the order list: paging, the two choices of the pay dialog, and deletion.
 * Orders are created straight through the API, then the screen is built and driven through its
 * RecyclerView. storedOrders reads the server's list, so the screen's effects can be checked
 * there. tapInRow lays the list out at a fixed 480 by 800 so that rows exist, taps a button in one
 * row and then a button of the latest AlertDialog.
 */
package com.tj.sporthealthfinal.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.mine.MyPayOrder.MyPayOrderActivity;
import com.tj.sporthealthfinal.sport.SportTabTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class MyPayOrderTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** The member's orders as the stand-in lists them (first 20). */
    private static JsonArray storedOrders() {
        return new JsonParser().parse(Session.post("/order/list", MineProfileTest.memberForm() + "&currentPage=1&showCount=20"))
                .getAsJsonObject().getAsJsonArray("data");
    }

    private static void tapInRow(MyPayOrderActivity orders, int position, int button, int dialogButton) {
        RecyclerView list = orders.findViewById(R.id.ry_my_order);
        // Without a measure and layout pass the RecyclerView has no bound rows, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(dialogButton).performClick();
    }

    @Test
    public void ordersArePagedPaidThroughUnpaidStandInsAndDeleted() {
        Session.login();
        MyPayOrderActivity none = Robolectric.buildActivity(MyPayOrderActivity.class).setup().get();
        // A new account has no orders, so the empty view must show.
        Backend.await(() -> none.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE);
        for (int i = 0; i < 6; i++) {
            // Six orders alternating products: even i gives L1, odd i gives L4.
            Session.post("/order/save", MineProfileTest.memberForm() + "&productId=" + (i % 2 == 0 ? "L1" : "L4") + "&productType=2&paymentType=1");
        }
        MyPayOrderActivity orders = Robolectric.buildActivity(MyPayOrderActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.ry_my_order);
        // The first page shows five of the six; pulling with true is expected to load the sixth.
        Backend.await(() -> list.getAdapter().getItemCount() == 5);
        SportTabTest.pull(orders.findViewById(R.id.sf_refreshLayout), list, true);
        Backend.await(() -> list.getAdapter().getItemCount() == 6);
        list.scrollToPosition(0);

        // The positive choice is expected to end in a failure toast, after which the list is back
        // to five rows.
        tapInRow(orders, 0, R.id.btn_order_pay, DialogInterface.BUTTON_POSITIVE);
        Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Backend.await(() -> list.getAdapter().getItemCount() == 5);
        tapInRow(orders, 0, R.id.btn_order_pay, DialogInterface.BUTTON_NEGATIVE);
        // The negative choice takes the other payment path, which is expected to store its app id
        // in the BLBaseLine preferences.
        Backend.await(() -> "wx-stand-in".equals(orders.getSharedPreferences("BLBaseLine", Context.MODE_PRIVATE).getString("appid", "")));
        // Neither choice changed any order: all six still have STATUS 1 on the server.
        for (int i = 0; i < 6; i++) {
            assertEquals("1", storedOrders().get(i).getAsJsonObject().get("STATUS").getAsString());
        }

        // Row 0 is the first order the server lists; deleting it must remove exactly that ORDER_ID
        // and leave five.
        String newest = storedOrders().get(0).getAsJsonObject().get("ORDER_ID").getAsString();
        tapInRow(orders, 0, R.id.btn_order_delete, DialogInterface.BUTTON_POSITIVE);
        Backend.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, storedOrders().size());
        for (int i = 0; i < 5; i++) {
            assertNotEquals(newest, storedOrders().get(i).getAsJsonObject().get("ORDER_ID").getAsString());
        }
        Backend.await(() -> list.getAdapter().getItemCount() == 5);
    }
}
