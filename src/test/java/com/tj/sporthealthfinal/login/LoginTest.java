/*
 * Robolectric tests of the login screen, run against Backend, which a class-level hook starts
 * before the first test. One test uses Session.login and then reads the user and store key from
 * the shared Singleton. The others type into LoginActivity's fields, tap its buttons and compare
 * the latest toast or the next started activity. Results that depend on the server arrive later,
 * so those checks poll through Backend.await instead of asserting at once. serverText builds the
 * expected message through ErrorResponse, so the expected wording comes from the app itself rather
 * than from hard-coded strings.
 */
package com.tj.sporthealthfinal.login;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.main.MainActivity;
import com.tj.sporthealthfinal.register.RegisterActivity;
import com.tj.sporthealthfinal.system.Singleton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void backend() {
        // Called once before the first test of this class, so every test can assume the backend is
        // reachable.
        Backend.start();
    }

    /** The text the app shows for a server error code. */
    static String serverText(String errorCode) {
        // RegisterTest reuses this for the codes it expects, so every expected server message
        // follows the app's own mapping from code to text.
        ErrorResponse error = new ErrorResponse();
        error.setErrorCode(errorCode);
        return error.ErrorText();
    }

    @Test
    public void loginSavesTheUserAndOpensMain() {
        MainActivity main = Session.login();
        assertNotNull(main);
        // A non-empty store key shows the login response was saved into the singleton, not merely
        // that MainActivity opened.
        assertFalse(Singleton.INSTANCE.getStoreKey().isEmpty());
        assertEquals("1990-01-01", Singleton.INSTANCE.getUser().getBirthdate());
    }

    @Test
    public void loginRefusesABadTelAPasswordOfWrongLengthAndAWrongPassword() {
        // Registers a fresh account with password secret12 and returns its number, so the last
        // attempt below reaches the server with a valid tel.
        String tel = Session.register("secret12");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText telField = login.findViewById(R.id.et_tel);
        EditText passwordField = login.findViewById(R.id.et_password);

        // Dropping the first digit makes the number one character short; the tel toast is checked
        // right after the click, with no await, so it is expected synchronously.
        telField.setText(tel.substring(1));
        passwordField.setText("secret12");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.toast_error_tel), ShadowToast.getTextOfLatestToast());

        telField.setText(tel);
        // Five characters fails the length check; the tel is valid again, so the password toast is
        // the one expected.
        passwordField.setText("12345");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.toast_error_password), ShadowToast.getTextOfLatestToast());

        // Right length but wrong value can only be refused by the server, so the test waits for
        // the code-405 text instead of asserting at once.
        passwordField.setText("secret13");
        login.findViewById(R.id.btn_login).performClick();
        String wrong = serverText("405");
        Backend.await(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was started, so the refused login did not go on to MainActivity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void agreementFromLoginAndRegisterShowsTheStandInPage() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_protocol).performClick();
        // getNextStartedActivity removes the intent from the application's queue, so the register
        // click below is read on its own.
        Intent fromLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), fromLogin.getComponent().getClassName());
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_protocol).performClick();
        assertEquals(AgreementActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The intent captured from login is reused to build AgreementActivity, so whatever extras
        // it carries reach the screen.
        Activity agreement = Robolectric.buildActivity(AgreementActivity.class, fromLogin).setup().get();
        String url = shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The docs host comes from a system property, so the test follows whatever server the run
        // points at.
        assertEquals(System.getProperty("sporthealth.docs_service") + "/docs/glucose/glucose-1d6540smsv60u", url);
        // Fetches the URL directly to confirm the page is really served as HTML, not just
        // requested by the WebView.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        // The \A delimiter makes next() return the whole stream as one token.
        try (InputStream in = page.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            assertTrue(s.next().contains("<html>"));
        }
    }
}
