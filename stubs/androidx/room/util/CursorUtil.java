// Stand-in for Room's utilities (not served here): only the members the generated code calls.
package androidx.room.util;

import android.database.Cursor;

public class CursorUtil {

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }
}
