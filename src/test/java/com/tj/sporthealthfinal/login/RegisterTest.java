/*
 * Robolectric tests of the two screens that need a picture code and an SMS code: registration and
 * password recovery. submit fills tel, password and a fixed picture code and taps a button.
 * requestSms expects that tap to start SmsCodeActivity. enterSmsCode builds that activity from the
 * intent, types four digits and hands its result back to the calling screen. Backend reports the
 * last SMS code sent to a number, and outcomes that arrive later are polled with Backend.await.
 * Each test ends by logging in, either through the UI or with direct posts, to prove what the
 * server stored.
 */
package com.tj.sporthealthfinal.login;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.main.MainActivity;
import com.tj.sporthealthfinal.mine.FindPassword.FindPasswordActivity;
import com.tj.sporthealthfinal.register.RegisterActivity;
import com.tj.sporthealthfinal.system.EncrypSHA;
import com.tj.sporthealthfinal.validateCode.SmsCodeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** Fills tel, password and picture code and submits. */
    private static void submit(Activity screen, int submit, String tel, String password) {
        ((EditText) screen.findViewById(R.id.et_tel)).setText(tel);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        ((EditText) screen.findViewById(R.id.edt_verification_code)).setText("AB12");
        // Every submission uses the same picture code AB12 with whatever tel and password the
        // caller passes.
        screen.findViewById(submit).performClick();
    }

    /** Submits; returns the SmsCodeActivity intent the screen opens. */
    private static Intent requestSms(Activity screen, int submit, String tel, String password) {
        submit(screen, submit, tel, password);
        // Asserts the tap opened SmsCodeActivity; the returned intent is later used both to build
        // that screen and as the request intent its result is matched to.
        Intent sms = Session.nextStarted();
        assertEquals(SmsCodeActivity.class.getName(), sms.getComponent().getClassName());
        return sms;
    }

    /** Types the code into SmsCodeActivity and hands its result back to the screen that asked for it. */
    private static void enterSmsCode(Activity caller, Intent smsIntent, String code) {
        Activity sms = Robolectric.buildActivity(SmsCodeActivity.class, smsIntent).setup().get();
        ViewGroup input = sms.findViewById(R.id.et_sms_code);
        // The code field is a group of four EditText children with one digit each; for "1234",
        // substring(i, i + 1) puts 1, 2, 3 and 4 in turn.
        for (int i = 0; i < 4; i++) {
            ((EditText) input.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        // Filling the fourth digit is expected to finish the screen by itself, with no button tap.
        assertTrue(sms.isFinishing());
        // Activities built separately do not exchange results, so the result code and intent are
        // delivered to the caller by hand.
        shadowOf(caller).receiveResult(smsIntent, shadowOf(sms).getResultCode(), shadowOf(sms).getResultIntent());
    }

    @Test
    public void registerWithPictureAndSmsCodeThenLogIn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The picture-code uuid is filled in later, after setup; it is null until then.
        Backend.await(() -> register.getUuid() != null);
        assertNotNull(register.findViewById(R.id.btn_verification_code).getBackground());
        String firstUuid = register.getUuid();
        register.findViewById(R.id.btn_verification_code).performClick();
        // Tapping the picture-code image must fetch a new code, so the test waits for the uuid to
        // change.
        Backend.await(() -> !firstUuid.equals(register.getUuid()));
        // This number was already registered by Session.register, so the expected toast is the
        // code-406 text.
        submit(register, R.id.btn_register, Session.register("secret34"), "secret34");
        Backend.await(() -> LoginTest.serverText("406").equals(ShadowToast.getTextOfLatestToast()));

        String tel = Session.newTel();
        Intent sms = requestSms(register, R.id.btn_register, tel, "secret34");
        String code = Backend.start().lastSmsCode(tel);
        // Chooses a code sure to differ from the real one: 0000, or 1111 when the real code
        // happens to be 0000.
        enterSmsCode(register, sms, code.equals("0000") ? "1111" : "0000");
        String wrongCode = LoginTest.serverText("408");
        Backend.await(() -> wrongCode.equals(ShadowToast.getTextOfLatestToast()));
        // A wrong SMS code leaves the registration screen open for another try.
        assertFalse(register.isFinishing());

        sms = requestSms(register, R.id.btn_register, tel, "secret34");
        // The code is read again after the second request rather than reusing the first one.
        enterSmsCode(register, sms, Backend.start().lastSmsCode(tel));
        Backend.await(register::isFinishing);
        assertEquals(register.getString(R.string.toast_register_success), ShadowToast.getTextOfLatestToast());

        // Logging in with the new number and password proves the account was created.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_tel)).setText(tel);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret34");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), Session.nextStarted().getComponent().getClassName());
    }

    @Test
    public void findPasswordResetsItWithPictureAndSmsCode() {
        String tel = Session.register("oldpass1");
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        Backend.await(() -> find.getUuid() != null);
        // A number that was never registered is refused with the code-410 text.
        submit(find, R.id.btn_submit, Session.newTel(), "newpass1");
        Backend.await(() -> LoginTest.serverText("410").equals(ShadowToast.getTextOfLatestToast()));
        Intent sms = requestSms(find, R.id.btn_submit, tel, "newpass1");
        enterSmsCode(find, sms, Backend.start().lastSmsCode(tel));
        Backend.await(find::isFinishing);

        EncrypSHA sha = new EncrypSHA();
        // Logs in straight through the API with the SHA-1 of each password; the old one must now
        // give 405 and the new one 200, and a failure prints the whole response.
        String old = Session.post("/customer/login", "tel=" + tel + "&member_app_password=" + sha.stringToSHA1("oldpass1"));
        assertTrue(old, old.contains("\"405\""));
        String fresh = Session.post("/customer/login", "tel=" + tel + "&member_app_password=" + sha.stringToSHA1("newpass1"));
        assertTrue(fresh, fresh.contains("\"200\""));
    }
}
