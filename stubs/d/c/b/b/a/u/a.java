package d.c.b.b.a.u;

import android.util.Log;

/**
 * Stand-in for the ads SDK's logger: I2 logs an error with its cause.
 */
public final class a {
    public static void I2(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
