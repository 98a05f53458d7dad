package app.core.module.ui.mvp.settings.page.presenter;

import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.ui.act.mvpa.settings.setting.TelnorixSettings;

import java.io.File;

import app.ui.helper.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class DeleteLocalFilesTask implements ObservableOnSubscribe<Boolean> {

    public final TelnorixSettings settings;

    public DeleteLocalFilesTask(TelnorixSettings settings) {
        this.settings = settings;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        // Emits true only if both folders under filesDir are deleted. Both deletes are attempted,
        // even when deleting income fails.
        emitter.onNext(
                FileUtils.delete(new File(App.getInstance().getFilesDir(), "income"))
                        & FileUtils.delete(new File(App.getInstance().getFilesDir(), "callchat")));
    }
}
