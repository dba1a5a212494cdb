package d.c.d;

import android.content.Context;

/**
 * Stand-in for Firebase's app: e() starts the one app instance for the application.
 */
public final class c_2 {
    private static c_2 app;
    public final Context context;

    private c_2(Context context) {
        this.context = context;
    }

    public static synchronized c_2 e(Context context) {
        if (app == null) {
            app = new c_2(context.getApplicationContext());
        }
        return app;
    }
}
