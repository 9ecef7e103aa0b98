/*
 * Supplies the schema hooks that RoomOpenHelper calls while it opens the database. On a new file
 * it creates the GameOrder table and the identity row, on destructive migration it drops the
 * table, and on every open it stores the handle on the database object. It also checks the live
 * table against the expected column set before the file is used. The create, open and
 * destructive-migration hooks then forward to any callbacks registered on the database, in list
 * order.
 */
package com.peldafen.simplenativeuserpayment.services.local;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class GameOrderOpenHelperDelegate extends RoomOpenHelper.Delegate {
  GameOrderOpenHelperDelegate(GameOrderDatabase_Impl db, int version) {
    super(version);
    this.database = db;
  }

  final GameOrderDatabase_Impl database;

  @Override
  public void createAllTables(SupportSQLiteDatabase _db) {
    // gameOrderId is the primary key, which is what lets INSERT OR REPLACE overwrite an existing
    // order that has the same id.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `GameOrder` (`gameOrderId` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`gameOrderId`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // One fixed-id row holds the schema identity string that GameOrderDatabase_Impl also passes to
    // RoomOpenHelper; OR REPLACE keeps it to a single row.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b986aae3e3f0a98e69e2689acc896da7')");
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase _db) {
    // Only the app table is dropped here; the registered callbacks are then told that a
    // destructive migration happened.
    _db.execSQL("DROP TABLE IF EXISTS `GameOrder`");
    if (database.mCallbacks != null) {
      for (int _i = 0, _size = database.mCallbacks.size(); _i < _size; _i++) {
        database.mCallbacks.get(_i).onDestructiveMigration(_db);
      }
    }
  }

  @Override
  protected void onCreate(SupportSQLiteDatabase _db) {
    if (database.mCallbacks != null) {
      for (int _i = 0, _size = database.mCallbacks.size(); _i < _size; _i++) {
        database.mCallbacks.get(_i).onCreate(_db);
      }
    }
  }

  @Override
  public void onOpen(SupportSQLiteDatabase _db) {
    // The handle is stored and the invalidation tracker initialized before user callbacks run, so
    // those callbacks see a database that is ready to use.
    database.mDatabase = _db;
    database.internalInitInvalidationTracker(_db);
    if (database.mCallbacks != null) {
      for (int _i = 0, _size = database.mCallbacks.size(); _i < _size; _i++) {
        database.mCallbacks.get(_i).onOpen(_db);
      }
    }
  }

  @Override
  public void onPreMigrate(SupportSQLiteDatabase _db) {
    DBUtil.dropFtsSyncTriggers(_db);
  }

  @Override
  public void onPostMigrate(SupportSQLiteDatabase _db) {
  }

  @Override
  protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
    // Expected shape: both columns are INTEGER NOT NULL with no default. gameOrderId is at
    // primary-key position 1, and status has 0 because it is not part of the key. There are no
    // foreign keys or indices.
    final HashMap<String, TableInfo.Column> _columnsGameOrder = new HashMap<String, TableInfo.Column>(2);
    _columnsGameOrder.put("gameOrderId", new TableInfo.Column("gameOrderId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsGameOrder.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysGameOrder = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesGameOrder = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoGameOrder = new TableInfo("GameOrder", _columnsGameOrder, _foreignKeysGameOrder, _indicesGameOrder);
    final TableInfo _existingGameOrder = TableInfo.read(_db, "GameOrder");
    // Any difference from the table read from the file fails validation, and the message shows
    // both the expected and the found shapes.
    if (! _infoGameOrder.equals(_existingGameOrder)) {
      return new RoomOpenHelper.ValidationResult(false, "GameOrder(com.peldafen.simplenativeuserpayment.services.local.GameOrder).\n"
              + " Expected:\n" + _infoGameOrder + "\n"
              + " Found:\n" + _existingGameOrder);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
