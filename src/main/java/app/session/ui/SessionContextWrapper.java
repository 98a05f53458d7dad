/*
 * Context wrapper used by SessionActivity that answers audio-service requests from the application
 * context and all other service requests from the wrapped base context.
 */
package app.session.ui;

import android.content.Context;
import android.content.ContextWrapper;

public class SessionContextWrapper extends ContextWrapper {

    public final SessionActivity sessionActivity;

    public SessionContextWrapper(SessionActivity sessionActivity, Context base) {
        super(base);
        this.sessionActivity = sessionActivity;
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.AUDIO_SERVICE.equals(name)) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }
}
