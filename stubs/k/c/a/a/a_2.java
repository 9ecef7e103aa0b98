// Stand-in for the Bugly crash service (not rebuilt), under the name the module calls: it records
// the user id and the app id it is started with.
package k.c.a.a;

import android.content.Context;
import android.util.Log;

public class a_2 {
    public static String userId;
    public static String appId;

    /** Sets the user id reported with crashes. */
    public static void a(Context context, String id) {
        userId = id;
    }

    /** Starts crash reporting for the app id. */
    public static void a(Context context, String id, boolean isDebug) {
        appId = id;
        Log.i("Bugly", "started for " + id + " user " + userId);
    }
}
