// Stand-in for androidx.sqlite (Room's SQLite layer, not served here): only the members the
// Room-generated code calls.
package androidx.sqlite.db;

public interface SupportSQLiteProgram {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindString(int index, String value);
}
