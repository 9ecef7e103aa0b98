/*
 * Provides the concrete Room database. It builds the SQLite open helper around a RoomOpenHelper
 * that uses GameOrderOpenHelperDelegate for schema version 1, and it registers only the GameOrder
 * table with the invalidation tracker. It creates one shared GameOrderDao_Impl lazily, on first
 * request. clearAllTables empties the table off the main thread and then compacts the file.
 */
package com.peldafen.simplenativeuserpayment.services.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GameOrderDatabase_Impl extends GameOrderDatabase {
  private volatile GameOrderDao _gameOrderDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first string is the same identity_hash that GameOrderOpenHelperDelegate writes into
    // room_master_table when it creates the tables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new GameOrderOpenHelperDelegate(this, 1), "b986aae3e3f0a98e69e2689acc896da7", "19e7ef48b494a3ad65e0c2046dd0af34");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only GameOrder is tracked, with no shadow or view tables, so only changes to that table
    // notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "GameOrder");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `GameOrder`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending changes into the main
      // file. VACUUM runs only when no outer transaction is still open, because SQLite rejects
      // VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GameOrderDao getGameOrderDao() {
    // Double-checked locking: the volatile read gives a fast path without the lock, and the second
    // null check under the lock ensures that only one DAO is created when threads race.
    if (_gameOrderDao != null) {
      return _gameOrderDao;
    } else {
      synchronized(this) {
        if(_gameOrderDao == null) {
          _gameOrderDao = new GameOrderDao_Impl(this);
        }
        return _gameOrderDao;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GameOrderDao.class, GameOrderDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
