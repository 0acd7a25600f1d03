/*
 * Song record holding fixed metadata (id, title, album, album id, artist, duration) plus mutable
 * playback state (played duration, update time, listen count, loved flag, file path). The
 * constructor rejects null for the four string fields, and equals, hashCode and toString cover all
 * eleven fields.
 */
package com.torbemex.files_db.db.tables;

import kotlin.jvm.internal.Intrinsics;

public final class Song{
    public final long songId;
    public final String title;
    public final String album;
    public final long albumId;
    public final String artist;
    public final long duration;
    /**
     * The fields from here down are mutable and all take part in equals and hashCode, so changing
     * one changes the song's identity in hash-based collections.
     */
    public long playedDuration;
    public long updatedTime;
    public int listenCount;
    public boolean isLoved;
    public String filePath;

    public Song(long songId, String title, String album, long albumId, String artist, long duration, long playedDuration, long updatedTime, int listenCount, boolean isLoved, String filePath) {
        // Each check fails fast on null, so these four strings are non-null afterwards, which
        // hashCode relies on when it calls hashCode on them.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(album, "album");
        Intrinsics.checkNotNullParameter(artist, "artist");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        this.songId = songId;
        this.title = title;
        this.album = album;
        this.albumId = albumId;
        this.artist = artist;
        this.duration = duration;
        this.playedDuration = playedDuration;
        this.updatedTime = updatedTime;
        this.listenCount = listenCount;
        this.isLoved = isLoved;
        this.filePath = filePath;
    }

    /**
     * Compares all eleven fields, so two songs with the same songId but different listen counts
     * are not equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Song)) {
            return false;
        }
        Song song = (Song) obj;
        if (this.songId != song.songId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, song.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.album, song.album)) {
            return false;
        }
        if (this.albumId != song.albumId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.artist, song.artist)) {
            return false;
        }
        if (this.duration != song.duration) {
            return false;
        }
        if (this.playedDuration != song.playedDuration) {
            return false;
        }
        if (this.updatedTime != song.updatedTime) {
            return false;
        }
        if (this.listenCount != song.listenCount) {
            return false;
        }
        if (this.isLoved != song.isLoved) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filePath, song.filePath)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the usual 31-multiplier chain in field order, starting from the folded songId and
     * ending with filePath; each long is folded as value ^ (value >>> 32) cast to int, e.g.
     * 4294967297 folds to 0, and isLoved adds 1 or 0.
     */
    public final int hashCode() {
        long id = this.songId;
        // Starts from the folded songId, then adds title and album, multiplying by 31 after each
        // step.
        int albumHash = ((((int) (id ^ (id >>> 32))) * 31 + this.title.hashCode()) * 31 + this.album.hashCode()) * 31;
        long albumIdValue = this.albumId;
        int artistHash = ((albumHash + ((int) (albumIdValue ^ (albumIdValue >>> 32)))) * 31 + this.artist.hashCode()) * 31;
        long durationValue = this.duration;
        int durationHash = (artistHash + ((int) (durationValue ^ (durationValue >>> 32)))) * 31;
        long playedValue = this.playedDuration;
        int playedHash = (durationHash + ((int) (playedValue ^ (playedValue >>> 32)))) * 31;
        long updatedValue = this.updatedTime;
        return this.filePath.hashCode() + ((((((playedHash + ((int) (updatedValue ^ (updatedValue >>> 32)))) * 31) + this.listenCount) * 31) + (this.isLoved ? 1 : 0)) * 31);
    }

    public final String toString() {
        return "Song(songId=" + this.songId + ", title=" + this.title + ", album=" + this.album + ", albumId=" + this.albumId + ", artist=" + this.artist + ", duration=" + this.duration + ", playedDuration=" + this.playedDuration + ", updatedTime=" + this.updatedTime + ", listenCount=" + this.listenCount + ", isLoved=" + this.isLoved + ", filePath=" + this.filePath + ")";
    }
}
