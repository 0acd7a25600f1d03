// Stands for androidx.core's EdgeEffectCompat.Api31Impl (not in core 1.6.0): the framework's EdgeEffect pull distance
// of API 31, as the merged copy in media.util.MediaUtils calls it.
package edge;

import android.widget.EdgeEffect;

public final class EdgeEffectApi31 {
    private EdgeEffectApi31() {}

    public static float getDistance(EdgeEffect edgeEffect) {
        return edgeEffect.getDistance();
    }

    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        return edgeEffect.onPullDistance(deltaDistance, displacement);
    }
}
