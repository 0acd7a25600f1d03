package app.activity.support;

import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Gives the runtime permission the home screen needs to read the device's music: READ_MEDIA_AUDIO
 * from API 33, READ_EXTERNAL_STORAGE below.
 */
public final class HomePermissions extends Lambda implements Function0 {

    public static final HomePermissions INSTANCE = new HomePermissions();

    private HomePermissions() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // From API 33 READ_EXTERNAL_STORAGE no longer grants access to audio files, so
        // READ_MEDIA_AUDIO is asked for instead.
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{"android.permission.READ_MEDIA_AUDIO"};
        }
        return new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    }
}
