/*
 * Robolectric test of the WeChat pay path against the backend. It opens My orders empty,
 * subscribes to L4 through the dialog's negative button, and waits for an unpaid order. It then
 * launches WXPayEntryActivity with a user-cancel answer built by payAnswer. The rows reference
 * comes from the first screen, so the later count of one shows that same My orders screen
 * reloaded. payAnswer fills the extras that the entry activity receives with a WeChat message.
 */
package com.tj.sporthealthfinal.lectures;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.course_spell_out_details.CourseSpellOutDetailsActivity;
import com.tj.sporthealthfinal.mine.MyPayOrder.MyPayOrderActivity;
import com.tj.sporthealthfinal.wxapi.WXPayEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WeChatPayResultTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** A WeChat order stays unpaid; WeChat's "not paid" answer shows its toast and "pay_finish" makes My orders reload. */
    @Test
    public void wechatAnswerShowsToastAndReloadsMyOrders() {
        Session.login();
        MyPayOrderActivity orders = Robolectric.buildActivity(MyPayOrderActivity.class).setup().get();
        RecyclerView rows = orders.findViewById(R.id.ry_my_order);
        // The adapter is read only once the latest dialog is no longer showing; zero rows is the
        // starting point.
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, rows.getAdapter().getItemCount());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseSpellOutDetailsActivity.class).putExtra("key_course", "L4");
        CourseSpellOutDetailsActivity details = Robolectric.buildActivity(CourseSpellOutDetailsActivity.class, intent).setup().get();
        Button price = details.findViewById(R.id.btn_price);
        Backend.await(() -> price.getText().toString().equals("订阅 ￥19.90"));
        details.findViewById(R.id.btn_subscribe).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Backend.await(() -> Session.post("/order/list", LecturePurchaseTest.session() + "&currentPage=1&showCount=5").contains("\"STATUS\":\"1\""));

        // The entry activity is only set up, and the toast is read right after setup.
        Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer(PayResp.ErrCode.ERR_USER_CANCEL)).setup();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Backend.await(() -> rows.getAdapter().getItemCount() == 1);
        // The lecture must still be unbought after the cancel answer.
        assertTrue(Session.post("/order/isbuy/course", LecturePurchaseTest.session() + "&courseId=L4").contains("\"isbuy\":\"false\""));
    }

    /** The intent WeChat sends to the app's WXPayEntryActivity with a pay answer. */
    private static Intent payAnswer(int errCode) {
        // PayResp.toBundle writes the error code into the bundle that becomes the intent's extras.
        // The _mmessage_checksum extra is computed from the same content, SDK version and package
        // that fill the other extras, so the three must stay in step.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=wx-stand-in";
        int sdkVersion = 0x27000D00;
        String pkg = "com.tencent.mm";
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, pkg))
                .putExtra("_wxapi_command_type", 5);
    }
}
