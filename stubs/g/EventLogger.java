// Stands for androidx.appcompat.app.AppCompatDelegate under an invented name: setMode(mode) is
// setDefaultNightMode(mode) (2 = dark, 1 = light, -1 = follow the system).
package g;

import androidx.appcompat.app.AppCompatDelegate;

public final class EventLogger {
    private EventLogger() {}

    public static void setMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
