/*
 * Concrete database class that builds the SQLite open helper from a Room configuration, tracks
 * changes to the song and playlist tables, and hands out one lazily built DAO of each type. The
 * DAO fields are shared across threads, so each accessor reads the volatile field first and takes
 * the instance lock only when the DAO still has to be built. clearAllTables empties both tables in
 * a single transaction and must run off the main thread.
 */
package com.torbemex.files_db.db;

import adapters.InsertionAdapter;
import adapters.SharedStatement;

import android.content.Context;

import dao.EntityStatement;
import dao.PlaylistDao;
import dao.SongDao;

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


public final class PlayerDatabase_Impl extends PlayerDatabase {

  public volatile SongDao _songDao;

  public volatile PlaylistDao _playlistDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    RoomOpenHelper _openCallback = new RoomOpenHelper(config, new SchemaDelegate(this), "33bd1beb1dda3fe95fe27869cbdbf546", "d9243e0b63e587fdfb22d711d8875108");
    final Context _context = config.context;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, config.name, _openCallback, false, false);
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes below block.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so if the second fails, ending without
      // setTransactionSuccessful rolls the first back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `song`");
      _db.execSQL("DELETE FROM `playlist`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified when song or playlist changes; there are no shadow tables or views to
    // map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "song","playlist");
  }

  @Override
  public final Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SongDao.class, Collections.emptyList());
    _typeConvertersMap.put(PlaylistDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final SongDao songDao() {
    // Lock-free fast path; the volatile read makes a published DAO visible to every thread.
    if (_songDao != null) {
      return _songDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so two racing threads build only one DAO.
        if(_songDao == null) {
          // The int argument selects which statement the shared adapter class builds.
          final SongDao _dao = new SongDao();
          _dao.database = this;
          _dao.insertAdapter = new InsertionAdapter(this, 7);
          _dao.updateAdapter = new EntityStatement(this, 1);
          _dao.deleteStatement = new SharedStatement(this, 12);
          _dao.updateTagsStatement = new SharedStatement(this, 13);
          // Published only after all its fields are set, so the fast path never returns a
          // half-configured DAO.
          _songDao = _dao;
        }
        return _songDao;
      }
    }
  }

  @Override
  public final PlaylistDao playlistDao() {
    if (_playlistDao != null) {
      return _playlistDao;
    } else {
      synchronized(this) {
        if(_playlistDao == null) {
          // PlaylistDao receives the database through its constructor instead of through field
          // assignments.
          _playlistDao = new PlaylistDao(this);
        }
        return _playlistDao;
      }
    }
  }
}
