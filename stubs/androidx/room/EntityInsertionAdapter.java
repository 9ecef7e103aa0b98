// Stand-in for Room (not served here): binds each entity to the insert statement and runs it.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityInsertionAdapter<T> extends SharedSQLiteStatement {

    public EntityInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SupportSQLiteStatement statement, T entity);

    public final long[] insertAndReturnIdsArray(T[] entities) {
        SupportSQLiteStatement statement = acquire();
        try {
            long[] ids = new long[entities.length];
            for (int i = 0; i < entities.length; i++) {
                bind(statement, entities[i]);
                ids[i] = statement.executeInsert();
            }
            return ids;
        } finally {
            release(statement);
        }
    }
}
