// Stand-in for StringCare (not served): hands back string resources exactly as stored in the
// resource table. It decodes nothing.
package com.stringcare.library;

import android.content.Context;

public final class SC {
    private static Context context;

    private SC() {
    }

    /** Keeps the application context whose resources the getters read. */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    /** The string resource's text as stored (the library's reveal(int), under the caller's name). */
    public static String ẹ(int id) {
        return context.getString(id);
    }

    /** The string resource's text as stored. */
    public static String reveal(int id) {
        return context.getString(id);
    }

    /** The string resource formatted with the given arguments, as Context.getString(id, args) does. */
    public static String ଦ(int id, Object... formatArgs) {
        return context.getString(id, formatArgs);
    }
}
