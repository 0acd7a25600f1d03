// Stands for ExoPlayer's Util.SDK_INT (the device's API level), as a merged ExoPlayer copy in media.util.MediaUtils
// reads it.
package common;

import com.google.android.exoplayer2.util.Util;

public final class DeviceInfo {
    private DeviceInfo() {}

    public static final int sdkInt = Util.SDK_INT;
}
