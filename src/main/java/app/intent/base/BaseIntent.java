/*
 * Shared base for the intent providers. It holds the context and the request code, and
 * createIntent turns them into an explicit intent with FLAG_ACTIVITY_NEW_TASK and a notifiId extra
 * equal to the request code.
 */
package app.intent.base;

import android.content.Context;
import android.content.Intent;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;

public class BaseIntent {
    public int requestCode;
    public Context mContext;
    public BaseIntent(Context context) {
        mContext = context;
    }

    public Intent getMainIntent() {
           return getPositionIntent(0);
    }

    public Intent getPositionIntent(int position) {
        Intent intent = createIntent(mContext, TelnorixMain.class);
        // Position 0 is the plain main screen and keeps only what createIntent added. Any other
        // position resets the flags to just new-task (setFlags, not addFlags) and adds a position
        // extra; for example, 2 gives position=2.
        if (position != 0) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("position", position);
        }
        return intent;
    }

    public Intent createIntent(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("notifiId", getRequestCode());
        return intent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public BaseIntent setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
