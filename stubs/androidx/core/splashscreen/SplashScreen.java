// Stands for androidx.core.splashscreen.SplashScreen (core-splashscreen 1.0.1, whose resources aapt v1 rejects):
// only installSplashScreen, doing what the library does below API 31 once the splash is drawn by the
// launch theme's window background: it switches the activity to the theme that the launch theme names
// in its postSplashScreenTheme attribute.
package androidx.core.splashscreen;

import android.app.Activity;
import android.util.TypedValue;

public final class SplashScreen {

    private SplashScreen() {
    }

    public static SplashScreen installSplashScreen(Activity activity) {
        int attr = activity.getResources().getIdentifier("postSplashScreenTheme", "attr", activity.getPackageName());
        TypedValue value = new TypedValue();
        if (attr != 0 && activity.getTheme().resolveAttribute(attr, value, true)) {
            activity.setTheme(value.resourceId);
        }
        return new SplashScreen();
    }
}
