// Stand-in for the crash-report library's key recorder (own code, written from its callers).
package b.a.a;

import android.util.Log;

public class a_2 {
    private static final String TAG = "CrashKeys";

    /** Records a key and its value for a crash report (logged). */
    public static void a(String key, String value) {
        Log.i(TAG, key + " = " + value);
    }
}
