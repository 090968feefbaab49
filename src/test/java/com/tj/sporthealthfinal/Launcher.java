/*
 * main starts the backend before JUnit runs Run, prints each failure's trace, and exits with 0 on
 * success or 1 otherwise. Run.start follows a chain of intents. It builds and sets up each
 * activity, runs the main looper for half a second, and saves the window's picture. It then asks
 * next for the intent that activity started. The chain ends when next finds none or after 20
 * screens.
 */
package com.tj.sporthealthfinal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start, with Robolectric as the device: starts the backend stand-in, points the app's
 * server settings at it, creates the application and launches the manifest's launcher activity, then starts
 * each activity the app opens, printing its name and saving a picture of it under target/screens.
 */
public class Launcher {

    public static void main(String[] args) {
        // Robolectric's preinstrumented jars are turned off and AWT runs without a display; both
        // are set before JUnit starts the runner.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("java.awt.headless", "true");
        Backend.start();
        org.junit.runner.Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {

        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            File screens = new File("target/screens");
            screens.mkdirs();
            int count = 0;
            // The cap of 20 stops an app that keeps starting activities from running forever.
            // ++count numbers the pictures from 01.
            while (intent != null && count < 20) {
                Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                // For example, a third screen that is a MainActivity is saved as
                // 03-MainActivity.png.
                File picture = new File(screens, String.format("%02d-%s.png", ++count, activity.getClass().getSimpleName()));
                save(activity.getWindow().getDecorView(), picture);
                System.out.println("Screen: " + activity.getClass().getName() + " -> " + picture.getPath());
                intent = next(app);
            }
        }

        /** The next activity the app starts, waiting up to ten seconds of app time for it. */
        private static Intent next(Application app) {
            // One hundred rounds of 100 ms of looper time give the ten seconds. The short real
            // sleep lets replies from the server thread arrive.
            for (int i = 0; i < 100; i++) {
                Intent started = shadowOf(app).getNextStartedActivity();
                if (started != null) {
                    return started;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Backend.pause(10);
            }
            return null;
        }

        private static void save(View view, File file) throws IOException {
            // Bitmap.createBitmap rejects a zero size, so a view that has not been laid out still
            // gets a 1 by 1 picture.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
