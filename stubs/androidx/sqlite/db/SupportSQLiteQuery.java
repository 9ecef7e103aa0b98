// Stand-in for androidx.sqlite (Room's SQLite layer, not served here): only the members the
// Room-generated code calls.
package androidx.sqlite.db;

public interface SupportSQLiteQuery {
    String getSql();

    void bindTo(SupportSQLiteProgram program);
}
