// Stands for ExoPlayer's Assertions.checkState and Log.w, as the merged ExoPlayer copies in media.util.MediaUtils
// call them.
package common;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Log;

public final class Diagnostics {
    private Diagnostics() {}

    public static void checkState(boolean expression) {
        Assertions.checkState(expression);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
