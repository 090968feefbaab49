package com.tj.sporthealthfinal;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.main.MainActivity;
import com.tj.sporthealthfinal.system.EncrypSHA;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicLong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Accounts for the tests: made on the backend stand-in, logged in through the app's own LoginActivity. */
public final class Session {

    private static final AtomicLong TELS = new AtomicLong(13900000000L + System.nanoTime() % 1000000 * 100);

    private Session() {
    }

    public static String newTel() {
        return String.valueOf(TELS.incrementAndGet());
    }

    /** Registers a new account through the stand-in's SMS and register calls; returns its tel. */
    public static String register(String password) {
        String tel = newTel();
        post("/customer/sendSms", "tel=" + tel + "&smsType=1&cipher=x");
        String code = Backend.start().lastSmsCode(tel);
        post("/customer/register", "tel=" + tel + "&member_app_password=" + new EncrypSHA().stringToSHA1(password)
                + "&birthdate=1990-01-01&sex=1&smsCode=" + code);
        return tel;
    }

    /** A new account, logged in from LoginActivity; returns the MainActivity that the login opens. */
    public static MainActivity login() {
        String tel = register("secret12");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_tel)).setText(tel);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret12");
        login.findViewById(R.id.btn_login).performClick();
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The next activity the app starts, waiting for server replies. */
    public static Intent nextStarted() {
        final Intent[] started = new Intent[1];
        Backend.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** A plain form POST to the stand-in; returns the reply body. */
    public static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("sporthealth.service") + "/HEALTHAPP" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return s.hasNext() ? s.next() : "";
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The text a screen's TextView shows. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays out a view at a phone's size, so that a list makes its rows; a list measures its rows
     * anew at that size, as in a phone's first layout (not keeping sizes from the test window's narrower one).
     */
    public static void layout(View v) {
        if (v instanceof RecyclerView) {
            ((RecyclerView) v).getLayoutManager().setMeasurementCacheEnabled(false);
        }
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }
}
