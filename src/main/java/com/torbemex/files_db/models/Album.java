package com.torbemex.files_db.models;

import java.util.ArrayList;

/**
 * One album of the device library, grouped from the tracks by the album key (IoUtils.albumKey of the album name).
 * It travels between screens as JSON, so it holds plain fields only.
 */
public final class Album {
    /** The album key: equal for every track whose album name gives the same key. */
    public final String id;
    public final String name;
    /** The album art uri of the first track of the group. */
    public final String art;
    public final String artist;
    /**
     * Starts at 1, counting the track that created the group.
     */
    public int trackCount;
    /** The MediaStore album ids that share this key. */
    public final ArrayList<Long> albumIds;
    /** Marks the album picked in a list. */
    public boolean selected;

    public Album(String id, String name, String art, String artist) {
        this.id = id;
        this.name = name;
        this.art = art;
        this.artist = artist;
        this.trackCount = 1;
        // Starts empty; the constructor adds no MediaStore id, not even the first track's.
        this.albumIds = new ArrayList<>();
    }
}
