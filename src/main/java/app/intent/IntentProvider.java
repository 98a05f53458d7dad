/*
 * A one-method contract through which NotifyRequest gets the intent that a tap on a notification
 * should open.
 */
package app.intent;

import android.content.Intent;

public interface IntentProvider {
    Intent getIntent();
}
