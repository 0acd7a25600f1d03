package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.torbemex.musicplayer.MyApplication;

import component.AppComponent;

/**
 * The app's small helpers: the MediaStore audio uri, toasts, the JSON form in which models travel between screens,
 * the permission check and the app's component.
 */
public class AppUtils {
    protected AppUtils() {}

    /** The MediaStore table of the device's audio files. */
    public static Uri getAudioUri(Context context) {
        // context is not read. The uri is the external-volume audio table on every call.
        return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String toJson(Object value) {
        return new Gson().toJson(value);
    }

    /**
     * Gson returns null for null or empty json and throws on malformed input.
     */
    public static <T> T fromJson(Class<T> type, String json) {
        return new Gson().fromJson(json, type);
    }

    /** Whether every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        // With no permissions passed, the loop does not run and the answer is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The dependency graph that MyApplication builds at start. */
    public static AppComponent getAppComponent(Context context) {
        // The application context must be a MyApplication, or the cast throws.
        return ((MyApplication) context.getApplicationContext()).components;
    }
}
