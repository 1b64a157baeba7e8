// Stand-in for the support library's ActivityCompat (not served here): asks the context itself.
package android.support.v4.app;

import android.content.Context;

public class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // Calls the context's API 23 method, unlike the support library.
        return context.checkSelfPermission(permission);
    }
}
