/*
 * AppEvent wrapping one Android Intent in a final field set at construction.
 */
package app.event2;

import android.content.Intent;

public class IntentEvent implements AppEvent {

    public final Intent intent;

    public IntentEvent(Intent intent) {
        this.intent = intent;
    }

}
