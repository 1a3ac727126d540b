/*
 * Holds one Context statically for code that has none; get returns null before set and after
 * remove.
 */
package com.cylatra.application;

import android.content.Context;

public class ContextCarrier {
    private static Context sInstance;

    public static Context get() {
        return sInstance;
    }

    public static void set(Context context) {
        sInstance = context;
    }

    public static void remove() { sInstance = null; }
}
