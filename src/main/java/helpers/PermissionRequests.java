package helpers;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for runtime permissions with request code 101, which the splash and home screens handle in
 * onRequestPermissionsResult.
 */
public final class PermissionRequests {

    /**
     * The onRequestPermissionsResult handlers compare against this value, so changing it means
     * changing them too.
     */
    public static final int REQUEST_CODE = 101;

    private PermissionRequests() {
    }

    public static void request(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }
}
