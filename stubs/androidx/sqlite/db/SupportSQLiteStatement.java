// Stand-in for androidx.sqlite (Room's SQLite layer, not served here): only the members the
// Room-generated code calls.
package androidx.sqlite.db;

public interface SupportSQLiteStatement extends SupportSQLiteProgram {
    int executeUpdateDelete();

    long executeInsert();
}
