/*
 * Abstract database type declaring the single media file DAO accessor.
 */
package com.torbemex.files_db.db;

import dao.MediaFileDao;

import room.BaseDatabase;

public abstract class PlaylistDatabase extends BaseDatabase {

    public abstract MediaFileDao mediaFileDao();

}
