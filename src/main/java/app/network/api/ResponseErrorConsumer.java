/*
 * Base Rx error handler that runs side effects for known server error codes, passes the code and
 * message to the subclass's onError, and reports the throwable to Crashlytics.
 */
package app.network.api;

import app.event2.IdleEvent;
import app.chat.model.BaseMessage;
import app.ui.helper2.PrefsUtil;
import app.util.log.Logger;

import com.crashlytics.android.Crashlytics;
import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.http.exception.ResponseThrowable;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public abstract class ResponseErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        if (throwable instanceof ResponseThrowable) {
            ResponseThrowable responseThrowable = (ResponseThrowable) throwable;
            // Code 10005 returns early, so it reaches neither onError nor Crashlytics.
            if (responseThrowable.code == 10005) {
                return;
            }
            // Codes 81, 103 and 82 trigger a preference write or an event post, and onError still
            // runs for them afterwards.
            if(responseThrowable.code == 81){
                PrefsUtil.putBoolean(App.getInstance(), "isNewUser", false);
            }else if (responseThrowable.code == 1007) {
                // no extra handling for 1007
            }else if (responseThrowable.code == 103){
                EventBus.getDefault().post(new BaseMessage());
            }else if (responseThrowable.code == 82 ){
                EventBus.getDefault().post(new IdleEvent());
            }
            onError(responseThrowable.code, responseThrowable.message);
        } else {
            // Any other throwable reaches onError with code -1 and its own message.
            onError(-1, throwable.getMessage());
            Logger.log(throwable);
        }
        Crashlytics.logException(throwable);
    }

    public abstract void onError(int code, String msg);
}
