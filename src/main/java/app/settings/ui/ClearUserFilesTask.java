/*
 * Removes the income and callchat entries under the app's files directory and emits one Boolean,
 * true only when FileUtil.delete reports success for both. Unlike the cache tasks, nothing is
 * caught here, so a failure shows up as false rather than being hidden.
 */
package app.settings.ui;

import com.obrirel.telnorix.core.App;

import java.io.File;

import app.ui.util.FileUtil;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ClearUserFilesTask implements ObservableOnSubscribe<Boolean> {

    public final SettingsActivity activity;

    public ClearUserFilesTask(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }


    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        // & evaluates both: "callchat" is always tried, and false is emitted if either deletion
        // fails.
        emitter.onNext(Boolean.valueOf(FileUtil.delete(new File(App.getInstance().getFilesDir(), "income")) & FileUtil.delete(new File(App.getInstance().getFilesDir(), "callchat"))));
    }
}
