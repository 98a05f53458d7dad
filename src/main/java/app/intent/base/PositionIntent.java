/*
 * Opens the main screen at a stored position through getPositionIntent. Position 0 yields the
 * plain main intent, and any other value adds a position extra; NotifyRequest always passes 0.
 */
package app.intent.base;

import android.content.Context;
import android.content.Intent;

import app.intent.IntentProvider;

public class PositionIntent extends  BaseIntent implements IntentProvider{

   public int position;
    public PositionIntent(Context context, int position, int requestCode) {
        super(context);
        this.position = position;
        super.setRequestCode(requestCode);
    }

    @Override
    public Intent getIntent() {

        return getPositionIntent(position);
    }
}
