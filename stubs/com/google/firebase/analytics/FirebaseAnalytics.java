package com.google.firebase.analytics;

import android.content.Context;

import d.c.b.b.e.d.i0;

/**
 * Stand-in for Firebase analytics: one instance, holding its measurement object (b). It sends
 * nothing anywhere.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final i0 b = new i0();

    /**
     * The context is unused here, whereas the SDK's getInstance builds its instance from it.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
