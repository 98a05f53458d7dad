/*
 * App event carrying an Android Bundle and an int type code, both mutable public fields.
 */
package app.event.detail;

import android.os.Bundle;
import app.event2.AppEvent;

public class BundleEvent implements AppEvent {
    public Bundle bundle;
    public int type;

    public BundleEvent(Bundle bundle, int type) {
        this.bundle = bundle;
        this.type = type;
    }
}
