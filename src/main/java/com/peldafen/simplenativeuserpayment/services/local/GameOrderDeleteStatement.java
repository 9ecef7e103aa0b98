/*
 * Supplies the reusable SQL that deletes one GameOrder row by id; GameOrderDao_Impl.deleteById
 * binds the id to the single ? and then executes the statement.
 */
package com.peldafen.simplenativeuserpayment.services.local;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class GameOrderDeleteStatement extends SharedSQLiteStatement {
  GameOrderDeleteStatement(GameOrderDao_Impl dao, RoomDatabase __db) {
    super(__db);
    this.dao = dao;
  }

  final GameOrderDao_Impl dao;

  @Override
  public String createQuery() {
    return "delete from GameOrder where gameOrderId=?";
  }
}
