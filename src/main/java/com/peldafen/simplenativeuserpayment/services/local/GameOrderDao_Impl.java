/*
 * Stores, deletes and reads GameOrder rows through Room. Writes use an insertion adapter and a
 * delete statement that the constructor builds once and keeps for reuse. Reads acquire a pooled
 * RoomSQLiteQuery, run it through DBUtil.query and turn each row's gameOrderId and status into a
 * GameOrder. Each method first asserts that it is not inside a suspending transaction. Writes run
 * inside a transaction that commits only if the statement returns without throwing, and every
 * statement or cursor acquired is released in a finally block.
 */
package com.peldafen.simplenativeuserpayment.services.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GameOrderDao_Impl implements GameOrderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GameOrder> __insertionAdapterOfGameOrder;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public GameOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameOrder = new GameOrderInsertionAdapter(this, __db);
    this.__preparedStmtOfDeleteById = new GameOrderDeleteStatement(this, __db);
  }

  // Returns an empty list because no type converters are needed; GameOrderDatabase_Impl registers
  // this list for GameOrderDao.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts every order in one transaction and returns their row ids in argument order. INSERT OR
  // REPLACE overwrites a row that has the same gameOrderId instead of failing. If any insert
  // throws, setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
  @Override
  public long[] insertAll(final GameOrder... orders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfGameOrder.insertAndReturnIdsArray(orders);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row with a matching gameOrderId; an id that is not stored deletes nothing and
  // raises no error. The shared statement is released in finally so that later calls can reuse it.
  @Override
  public void deleteById(final long orderId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, orderId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Returns the matching order, or null when no row matches; gameOrderId is the primary key, so at
  // most one row can match.
  @Override
  public GameOrder findByGameOrderId(final long orderId) {
    final String _sql = "select * from GameOrder where gameOrderId=?";
    // Acquired with one argument slot for the single ? and returned to Room's pool in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name before any row is read, so a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfGameOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameOrderId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final GameOrder _result;
      if(_cursor.moveToFirst()) {
        final long _tmpGameOrderId;
        _tmpGameOrderId = _cursor.getLong(_cursorIndexOfGameOrderId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result = new GameOrder(_tmpGameOrderId,_tmpStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every stored order, as an empty array when the table has no rows; the query has no
  // ORDER BY, so SQLite decides the order of the rows.
  @Override
  public GameOrder[] findAll() {
    final String _sql = "select * from GameOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGameOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameOrderId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // The array is sized from the cursor count up front, so the loop fills it exactly: 3 rows
      // give a length-3 array filled at indices 0, 1 and 2.
      final GameOrder[] _result = new GameOrder[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final GameOrder _item;
        final long _tmpGameOrderId;
        _tmpGameOrderId = _cursor.getLong(_cursorIndexOfGameOrderId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item = new GameOrder(_tmpGameOrderId,_tmpStatus);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
