// Stand-in for Room (not served here): knows the tables; nothing here observes them.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Map;
import java.util.Set;

public class InvalidationTracker {
    final RoomDatabase database;
    final String[] tableNames;
    SupportSQLiteDatabase openDatabase;

    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap,
                               Map<String, Set<String>> viewTables, String... tableNames) {
        this.database = database;
        this.tableNames = tableNames;
    }

    void internalInit(SupportSQLiteDatabase db) {
        openDatabase = db;
    }
}
