/*
 * Binds each GameOrder to an INSERT OR REPLACE statement for GameOrderDao_Impl.insertAll, so an
 * order whose gameOrderId is already stored replaces the existing row.
 */
package com.peldafen.simplenativeuserpayment.services.local;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class GameOrderInsertionAdapter extends EntityInsertionAdapter<GameOrder> {
  GameOrderInsertionAdapter(GameOrderDao_Impl dao, RoomDatabase __db) {
    super(__db);
    this.dao = dao;
  }

  final GameOrderDao_Impl dao;

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `GameOrder` (`gameOrderId`,`status`) VALUES (?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, GameOrder value) {
    // Indexes 1 and 2 follow the column order in the query: the id first, then the status.
    stmt.bindLong(1, value.getGameOrderId());
    stmt.bindLong(2, value.getStatus());
  }
}
