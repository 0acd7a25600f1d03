/*
 * A plain value holder for one track whose equals, hashCode and toString cover all ten fields, the
 * two flags included, so two copies of the same track differ when only selected or favorite
 * differs. MediaFileDao uses Gson to fill it from a queue row's JSON.
 */
package media;

import java.util.Objects;

/**
 * One track of the device library or of the play queue (stored as JSON in media_file). `selected` marks the
 * track that plays, `favorite` a track picked in a list.
 */
public final class MediaMetaData {
    /**
     * The boxed Long fields may be null; equals and hashCode handle null through Objects.
     */
    public Long id;
    public Long albumId;
    public String title;
    public String path;
    public String artist;
    public String album;
    public Long duration;
    public String artworkUri;
    public boolean selected;
    public boolean favorite;

    public MediaMetaData(Long id, Long albumId, String title, String path, String artist, String album, Long duration, String artworkUri, boolean selected, boolean favorite) {
        this.id = id;
        this.albumId = albumId;
        this.title = title;
        this.path = path;
        this.artist = artist;
        this.album = album;
        this.duration = duration;
        this.artworkUri = artworkUri;
        this.selected = selected;
        this.favorite = favorite;
    }

    /** Kotlin's default-arguments form: the flags named by bits 8 and 9 of the mask default to false. */
    public MediaMetaData(Long id, Long albumId, String title, String path, String artist, String album, Long duration, String artworkUri, int mask) {
        // In this form both flags start false, and the other eight values pass through unchanged.
        this(id, albumId, title, path, artist, album, duration, artworkUri, false, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, and because the class is final no subclass can break the
        // symmetry of equals.
        if (!(obj instanceof MediaMetaData)) {
            return false;
        }
        MediaMetaData other = (MediaMetaData) obj;
        // Example: two copies of one track, one with selected set to true, are not equal, so a
        // list comparison by equals detects the selection change.
        return Objects.equals(id, other.id) && Objects.equals(albumId, other.albumId) && Objects.equals(title, other.title)
                && Objects.equals(path, other.path) && Objects.equals(artist, other.artist) && Objects.equals(album, other.album)
                && Objects.equals(duration, other.duration) && Objects.equals(artworkUri, other.artworkUri)
                && selected == other.selected && favorite == other.favorite;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal objects always produce equal
        // hashes.
        return Objects.hash(id, albumId, title, path, artist, album, duration, artworkUri, selected, favorite);
    }

    @Override
    public String toString() {
        return "MediaMetaData(id=" + id + ", albumId=" + albumId + ", title=" + title + ", path=" + path + ", artist=" + artist
                + ", album=" + album + ", duration=" + duration + ", artworkUri=" + artworkUri + ", selected=" + selected
                + ", favorite=" + favorite + ")";
    }
}
