/*
 * Keeps one process-wide Room database of GameOrder rows and offers static helpers that forward to
 * its DAO. init must run before any helper, because each helper dereferences INSTANCE directly.
 */
package com.peldafen.simplenativeuserpayment.services.local;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.peldafen.simplenativeuserpayment.contants.LOCAL_GAMEORDER_STATUS;

@Database(entities = {GameOrder.class},version = 1, exportSchema = false)

public abstract class GameOrderDatabase extends RoomDatabase {
    public abstract GameOrderDao getGameOrderDao();

    private static volatile GameOrderDatabase INSTANCE;
    private static final String DATABASE_NAME = "simplenative-gameorder-db";

    private static GameOrderDatabase buildDatabase(final Context appContext) {
        // With fallbackToDestructiveMigration, a version change that has no migration drops and
        // recreates the table, and the stored orders are lost.
        return Room.databaseBuilder(appContext, GameOrderDatabase.class, DATABASE_NAME).fallbackToDestructiveMigration().build();
    }

    public static void init(Context context){
        // The application context is used so that the database does not keep a shorter-lived
        // context alive.
        Context appContext = context.getApplicationContext();
        INSTANCE = buildDatabase(appContext);
    }

    public static GameOrder queryGameOrderById(long gameOrderId){
        return INSTANCE.getGameOrderDao().findByGameOrderId(gameOrderId);
    }

    public static void deleteGameOrder(long gameOrderId){
        INSTANCE.getGameOrderDao().deleteById(gameOrderId);
    }

    // Stores the enum's ordinal, so the first constant is saved as 0; reordering the constants
    // changes what existing rows mean. Saving an id that already exists replaces its status.
    public static void saveGameOrder(long gameOrderId, LOCAL_GAMEORDER_STATUS status){
        INSTANCE.getGameOrderDao().insertAll(new GameOrder(gameOrderId, status.ordinal()));
    }

    public static GameOrder[] queryAll(){
        return INSTANCE.getGameOrderDao().findAll();
    }

}
