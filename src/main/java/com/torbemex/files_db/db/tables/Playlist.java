/*
 * Playlist record with a required name, a raw list of song ids, an update time and an id; equals
 * and hashCode cover all four fields, three of which are mutable.
 */
package com.torbemex.files_db.db.tables;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class Playlist{
    public long playlistId;
    public final String name;
    public long updatedTime;
    public ArrayList songsId;

    public Playlist(String name, long updatedTime, ArrayList songsId, long playlistId) {
        // Fails fast when name is null.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.updatedTime = updatedTime;
        this.songsId = songsId;
        this.playlistId = playlistId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Playlist)) {
            return false;
        }
        Playlist playlist = (Playlist) obj;
        if (!Intrinsics.areEqual(this.name, playlist.name)) {
            return false;
        }
        if (this.updatedTime != playlist.updatedTime) {
            return false;
        }
        if (!Intrinsics.areEqual(this.songsId, playlist.songsId)) {
            return false;
        }
        if (this.playlistId != playlist.playlistId) {
            return false;
        }
        return true;
    }

    /**
     * Fields are combined in the order name, updatedTime, songsId, playlistId: e.g. name hash 1,
     * updatedTime 2, songs hash 3 and id 4 give (31+2)*31 = 1023, +3 = 1026, *31 = 31806, +4 =
     * 31810. Changing playlistId, updatedTime or songsId changes the hash, so a playlist should
     * not be mutated while it is a key in a hash-based collection.
     */
    public final int hashCode() {
        int nameHash = this.name.hashCode();
        long updated = this.updatedTime;
        int songsHash = this.songsId.hashCode();
        long id = this.playlistId;
        return (((songsHash + ((((nameHash * 31) + ((int) (updated ^ (updated >>> 32)))) * 31)) * 31) + ((int) (id ^ (id >>> 32)))));
    }

    public final String toString() {
        return "Playlist(name=" + this.name + ", updatedTime=" + this.updatedTime + ", songsId=" + this.songsId + ", playlistId=" + this.playlistId + ")";
    }
}
