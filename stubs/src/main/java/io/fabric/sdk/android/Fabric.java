// Stand-in for Fabric (not served): crash reporting kits are accepted and not started.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    /** Starts the kits; nothing is reported from here. */
    public static void with(Context context, Object... kits) {
    }
}
