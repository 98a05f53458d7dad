/*
 * App event that carries only an Android Bundle in a mutable public field.
 */
package app.event.detail;

import android.os.Bundle;
import app.event2.AppEvent;

public class BundleOnlyEvent implements AppEvent {
    public Bundle bundle;

    public BundleOnlyEvent(Bundle bundle) {
        this.bundle = bundle;
    }
}
