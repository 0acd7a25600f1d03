package app.activity.support;

import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Gives the runtime permissions the splash asks for storage access: READ_MEDIA_AUDIO from API 33,
 * READ_EXTERNAL_STORAGE from API 30 (all-files access is asked separately there), and read plus
 * write below that.
 */
public final class SplashPermissions extends Lambda implements Function0 {

    /**
     * One shared instance, since the lambda captures nothing.
     */
    public static final SplashPermissions INSTANCE = new SplashPermissions();

    private SplashPermissions() {
        // Arity 0: invoke() takes no arguments.
        super(0);
    }

    @Override
    public final Object invoke() {
        // The newest API is tested first, because API 33 also passes the API 30 test.
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{"android.permission.READ_MEDIA_AUDIO"};
        }
        if (Build.VERSION.SDK_INT >= 30) {
            return new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        }
        return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }
}
