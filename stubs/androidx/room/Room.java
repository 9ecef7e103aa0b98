// Stand-in for Room (not served here): builds the generated "_Impl" class of a database.
package androidx.room;

import android.content.Context;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.ArrayList;

public class Room {

    /**
     * This stub has no name check; Room's databaseBuilder throws IllegalArgumentException for a
     * null or blank name.
     */
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        return new RoomDatabase.Builder<>(context, klass, name);
    }

    static <T> T getGeneratedImplementation(Class<?> klass) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> impl = (Class<T>) Class.forName(klass.getName() + "_Impl");
            return impl.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create the implementation of " + klass.getName(), e);
        }
    }

    static DatabaseConfiguration configuration(Context context, String name, boolean requireMigration) {
        return new DatabaseConfiguration(context, name, new FrameworkSQLiteOpenHelperFactory(),
                new ArrayList<RoomDatabase.Callback>(), requireMigration);
    }
}
