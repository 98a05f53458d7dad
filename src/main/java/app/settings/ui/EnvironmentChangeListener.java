/*
 * Reacts to an environment-switcher change by clearing caches and the push identity on the io
 * scheduler, then passing the result to LogoutUserConsumer.
 */
package app.settings.ui;

import com.xiaomai.environmentswitcher.bean.EnvironmentBean;
import com.xiaomai.environmentswitcher.bean.ModuleBean;
import com.xiaomai.environmentswitcher.listener.OnEnvironmentChangeListener;

import app.chat.client.net.rx.Schedulers;
import io.reactivex.Observable;

public class EnvironmentChangeListener implements OnEnvironmentChangeListener {


    public final SettingsActivity activity;

    public EnvironmentChangeListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }


    @Override
    public void onEnvironmentChanged(ModuleBean moduleBean, EnvironmentBean environmentBean, EnvironmentBean environmentBean2) {
        // The module and both environment beans are ignored, and the presenter receives the
        // disposable.
        SettingsActivity.getPresenter(this.activity).subscribe(Observable.create(new ClearCacheNestedTask(this)).subscribeOn(Schedulers.io()).subscribe(new LogoutUserConsumer(this)));
    }
}
