package app.activity.support;

import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.torbemex.musicplayer.views.activities.SplashActivity;

/**
 * The splash's two callbacks. As the root's insets listener it stores the system bars' insets as
 * "top:bottom" px in padding_insets (the home screen pads itself with them) and marks the splash
 * ready, which lets openHome() go on. As the result callback of the all-files access screen it
 * goes on with full access when that access was given, and without it otherwise.
 */
public final class SplashListener implements OnApplyWindowInsetsListener, ActivityResultCallback<ActivityResult> {

    /**
     * The splash that receives the stored insets, the ready flag and the access outcome.
     */
    public final SplashActivity activity;

    public SplashListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Example: a 63 px top bar and a 42 px bottom bar are stored as "63:42". apply() writes in
        // the background, so the value is in memory before isReady is set.
        activity.getPrefs().preferences().edit().putString("padding_insets", bars.top + ":" + bars.bottom).apply();
        activity.isReady = true;
        // The insets are returned as they came, not consumed.
        return insets;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // isExternalStorageManager() exists only from API 30, so the SDK test must run first. The
        // result code is not read; the access actually held decides.
        if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
            activity.proceedWithFullAccess();
        } else {
            activity.proceedWithoutAccess();
        }
    }
}
