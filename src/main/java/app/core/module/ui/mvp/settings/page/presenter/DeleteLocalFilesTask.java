package app.core.module.ui.mvp.settings.page.presenter;

import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.ui.act.mvpa.settings.setting.TelnorixSettings;

import java.io.File;

import app.ui.helper.FileUtils;
import reactive.core.Emitter;
import reactive.core.Task2;

public class DeleteLocalFilesTask implements Task2<Boolean> {

    public final TelnorixSettings settings;

    public DeleteLocalFilesTask(TelnorixSettings settings) {
        this.settings = settings;
    }

    @Override
    public void call(Emitter<Boolean> emitter) {
        // Emits true only if both folders under filesDir are deleted. If deleting income fails,
        // callchat is not attempted.
        emitter.onSuccess(
                FileUtils.delete(new File(App.getInstance().getFilesDir(), "income"))
                        && FileUtils.delete(new File(App.getInstance().getFilesDir(), "callchat")));
    }
}
