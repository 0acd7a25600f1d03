// Stands for androidx.core's EdgeEffectCompat.onPull(EdgeEffect, float, float) (the framework's onPull with a
// displacement), as the merged copy in media.util.MediaUtils calls it.
package edge;

import android.widget.EdgeEffect;

import androidx.core.widget.EdgeEffectCompat;

public final class EdgeEffectLegacy {
    private EdgeEffectLegacy() {}

    public static void onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        EdgeEffectCompat.onPull(edgeEffect, deltaDistance, displacement);
    }
}
