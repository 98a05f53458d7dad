/*
 * Handles an environment switch by running ClearCacheNestedTask on Schedulers.io() and, when it
 * emits, calling logout2 on the settings screen through ActivityPermissionListener. The resulting
 * subscription is handed to the screen's presenter so it is kept and disposed with the presenter's
 * others.
 */
package app.core.module.ui.mvp.settings.page.presenter;

import com.obrirel.telnorix.ui.act.mvpa.settings.setting.TelnorixSettings;
import com.xiaomai.environmentswitcher.bean.EnvironmentBean;
import com.xiaomai.environmentswitcher.bean.ModuleBean;
import com.xiaomai.environmentswitcher.listener.OnEnvironmentChangeListener;

import app.chat.client.net.rx.Schedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class EnvironmentSwitchListener implements OnEnvironmentChangeListener {

    public final TelnorixSettings settings;

    public EnvironmentSwitchListener(TelnorixSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onEnvironmentChanged(ModuleBean app, EnvironmentBean source, EnvironmentBean target) {
        // The module and both environment beans are never read, so every switch triggers the same
        // cleanup and logout.
        Disposable disposable = Observable.create(new ClearCacheNestedTask(this))
                .subscribeOn(Schedulers.io())
                .subscribe(new ActivityPermissionListener(this));
        TelnorixSettings.getPresenter(settings).addDisposable(disposable);
    }
}
