package media.player;

/**
 * Value key for a track. Two keys are equal only when the exact class, the index and the enabled
 * flag all match.
 */
public final class TrackKey {

    public final int index;
    public final boolean enabled;

    public TrackKey(int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            return true;
        }

        if (o != null) {
            Class c = o.getClass();
            if (TrackKey.class == c) {
                TrackKey other = (TrackKey) o;

                if (this.index != other.index || this.enabled != other.enabled) {
                    return false;
                }

                return result;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int code = index;
        int bool = enabled ? 1 : 0;
        // Consistent with equals: index 0 enabled hashes to 1, and index 2 disabled hashes to 62.
        return code * 31 + bool;
    }
}
