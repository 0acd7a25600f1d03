/*
 * Concrete database class for the single media_file table. It builds the SQLite open helper from a
 * Room configuration, registers the table with the invalidation tracker and lazily creates one
 * shared MediaFileDao. clearAllTables empties the table inside a transaction and refuses to run on
 * the main thread.
 */
package com.torbemex.files_db.db;

import android.content.Context;

import dao.MediaFileDao;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import androidx.room.InvalidationTracker;

import schema.SchemaDelegate;


public final class PlaylistDatabase_Impl extends PlaylistDatabase {

  public volatile MediaFileDao _mediaFileDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    RoomOpenHelper _openCallback = new RoomOpenHelper(config, new SchemaDelegate(this), "b6a52a56e5f547576d87adacd7301607", "ad726057dc481f74b58c5771fd5765e6");
    final Context _context = config.context;
    // The SQLite helper configuration needs a context, so a missing one fails here with a clear
    // message.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, config.name, _openCallback, false, false);
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction that is ended in finally, so the transaction is
      // closed even if the delete throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `media_file`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only media_file is tracked; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "media_file");
  }

  @Override
  public final Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MediaFileDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final MediaFileDao mediaFileDao() {
    if (_mediaFileDao != null) {
      return _mediaFileDao;
    } else {
      synchronized(this) {
        // The second null check under the lock keeps two racing threads from each building a DAO;
        // later calls return from the volatile fast path.
        if(_mediaFileDao == null) {
          _mediaFileDao = new MediaFileDao(this);
        }
        return _mediaFileDao;
      }
    }
  }
}
