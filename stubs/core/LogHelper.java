// Stands for ExoPlayer's Log.w(tag, message + value), as the merged WavHeaderReader copy in media.util.MediaUtils
// calls it.
package core;

import com.google.android.exoplayer2.util.Log;

public final class LogHelper {
    private LogHelper() {}

    public static void warnWithValue(String message, int value, String tag) {
        Log.w(tag, message + value);
    }
}
