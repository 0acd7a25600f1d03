/*
 * Abstract database type declaring the song and playlist DAO accessors that a concrete subclass
 * implements.
 */
package com.torbemex.files_db.db;

import dao.PlaylistDao;
import dao.SongDao;

import room.BaseDatabase;

public abstract class PlayerDatabase extends BaseDatabase {

    public abstract SongDao songDao();
    public abstract PlaylistDao playlistDao();
}
