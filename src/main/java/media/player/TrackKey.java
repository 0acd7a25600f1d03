package media.player;

/**
 * Value key for a track. Two keys are equal only when the exact class, the index and the
 * metadata-track flag all match.
 */
public final class TrackKey {

    public final int index;
    public final boolean isMetadataTrack;

    public TrackKey(int index, boolean isMetadataTrack) {
        this.index = index;
        this.isMetadataTrack = isMetadataTrack;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o != null) {
            if (TrackKey.class == o.getClass()) {
                TrackKey other = (TrackKey) o;

                if (this.index != other.index || this.isMetadataTrack != other.isMetadataTrack) {
                    return false;
                }

                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: index 0 of the metadata track hashes to 1, and index 2 of a
        // non-metadata track hashes to 62.
        return index * 31 + (isMetadataTrack ? 1 : 0);
    }
}
