package com.torbemex.files_db.db;

import android.content.Context;

import dao.MediaFileDao;

import helper.HelperConfiguration;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import openhelper.DatabaseConfig;
import openhelper.OpenHelperCallback;

import room.TableTracker;

import schema.SchemaDelegate;

import sqlite.HelperFactory;
import sqlite.OpenHelper;

public final class PlaylistDatabase_Impl extends PlaylistDatabase {

  public volatile MediaFileDao _mediaFileDao;

  @Override
  public final OpenHelper createOpenHelper(DatabaseConfig config) {
    // Schema identity hashes for this database; they differ from the player database and must
    // track its schema.
    OpenHelperCallback _openCallback = new OpenHelperCallback(config, new SchemaDelegate(this), "b6a52a56e5f547576d87adacd7301607", "ad726057dc481f74b58c5771fd5765e6");
    final Context _context = (Context) config.context;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final HelperConfiguration _sqliteConfig = new HelperConfiguration(_context, (String) config.name, _openCallback, false);
    final OpenHelper _helper = ((HelperFactory) config.factory).create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final TableTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the media_file table is watched for invalidation.
    return new TableTracker(this, _shadowTablesMap, _viewTables, "media_file");
  }

  @Override
  public final Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // MediaFileDao needs no type converters.
    _typeConvertersMap.put(MediaFileDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final MediaFileDao mediaFileDao() {
    // Volatile field plus the synchronized recheck ensure at most one DAO per database instance.
    if (_mediaFileDao != null) {
      return _mediaFileDao;
    } else {
      synchronized(this) {
        if(_mediaFileDao == null) {
          _mediaFileDao = new MediaFileDao(this);
        }
        return _mediaFileDao;
      }
    }
  }
}
