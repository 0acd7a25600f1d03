package com.torbemex.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: boots the app from its launcher intent in Robolectric, follows each activity that the app starts, and
 * saves a picture of every screen (and open dialog) it reaches in the folder -Dstart.out names; without it, it is
 * skipped, so the ordinary test run leaves it out. Run (from the project folder):
 *   mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dstart.out=target/start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * Follows the launcher intent at API 35, where the app goes straight to home.
     */
    @Test
    public void start() throws Exception {
        run("");
    }

    /**
     * From API 30 the app opens home at once; its storage-access prompt shows on a first start below API 30, which
     * this run stands for (the prompt then waits for the user: the run ends there).
     */
    @Test
    public void startBelowApi30() throws Exception {
        // SDK_INT is a static field, so the app reads 29 and takes its below-API-30 path for the
        // whole run.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            run("api29-");
        } finally {
            // Put back even when the run throws, so the lowered level does not outlast this test.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    private void run(String prefix) throws Exception {
        // Assume rather than assert: without -Dstart.out the test counts as skipped, not failed.
        Assume.assumeTrue(System.getProperty("start.out") != null);
        File out = new File(System.getProperty("start.out"));
        out.mkdirs();
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // At most five screens are followed, so an app that keeps starting activities still ends;
        // the loop also stops once nothing is started.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            // The class name comes from the intent's component and must name an Activity, or the
            // cast or setup fails.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            String name = prefix + screen + "-" + type.getSimpleName();
            save(activity.getWindow().getDecorView(), new File(out, name + ".png"));
            intent = null;
            // Up to ten seconds of the app's time for it to start the next activity.
            for (int step = 0; step < 50 && intent == null; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                // getNextStartedActivity hands each started intent out once, so the loop takes the
                // first one and stops.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // Taken after the wait, so it shows what the screen drew during that time next to the
            // picture taken right after setup.
            save(activity.getWindow().getDecorView(), new File(out, name + "-later.png"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog may belong to an earlier screen or be dismissed; only one still
            // showing is saved.
            if (dialog != null && dialog.isShowing()) {
                save(dialog.getWindow().getDecorView(), new File(out, name + "-dialog.png"));
            }
            System.out.println("start: " + name + (intent != null ? " -> " + intent : ""));
            if (intent != null && intent.getComponent() == null) {
                // Not one of the app's screens (e.g. the system's permission request): the start ends here.
                intent = null;
            }
        }
    }

    private static void save(View view, File file) throws IOException {
        // A view that was never laid out has zero size, and Bitmap.createBitmap throws on a zero
        // width or height, so no file is written for it.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
