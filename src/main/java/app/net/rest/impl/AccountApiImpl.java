/*
 * Implements the settings calls. Most methods forward their argument to one service endpoint, then
 * apply ResponseTransformer and then Schedulers.mainThread(). getSettingsList is different: it
 * sends no request and builds the settings menu locally. It first switches the app's Resources to
 * the locale chosen in preferences, then reads the localized item titles and filters and decorates
 * them. Its string comparisons therefore depend on the locale step running first.
 */
package app.net.rest.impl;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.model.bean.SettingsListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import app.network.api.HttpClientProvider;
import app.net.api.extra.SettingsApi;
import app.main.module.net.result.UploadResult;
import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;
import app.user.manager.UserManager;
import app.ui.helper2.PrefsUtil;
import app.ui.helper.LocaleUtil;

public class AccountApiImpl implements SettingsApi {

    @Override
    public Observable<UploadResult> logout() {
        return HttpClientProvider
                .getApiService()
                .logout()
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<UploadResult> enableSetting(int action) {
        return HttpClientProvider
                .getApiService()
                .setAcceptTalk(action)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<UploadResult> disableSetting(int action) {
        return HttpClientProvider
                .getApiService()
                .setAcceptVoice(action)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<UploadResult> toggleSetting(int type) {
        return HttpClientProvider
                .getApiService()
                .setRandomCall(type)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<List<SettingsListBean>> getSettingsList() {
        // The is_ar flag takes precedence. Only when it is false is setting_language_code read,
        // and that defaults to "en" when nothing is stored.
        boolean is_ar = PrefsUtil.getBoolean(App.getInstance(), "is_ar", false);
        Resources resources = App.getInstance().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        Locale locale;
        if (is_ar) {
            // Only the language is replaced. Country and variant come from LocaleUtil.getLocale(),
            // so a current locale with country EG and code "tr" becomes tr_EG.
            locale = new Locale("ar",
                    LocaleUtil.getLocale().getCountry(),
                    LocaleUtil.getLocale().getVariant());
        } else {
            String language_code = PrefsUtil.getString(App.getInstance(), "setting_language_code", "en");
            locale = new Locale(language_code,
                    LocaleUtil.getLocale().getCountry(),
                    LocaleUtil.getLocale().getVariant());
        }
        configuration.setLocale(locale);
        // The new configuration is applied to the application's Resources. It must be applied
        // before the titles and comparison strings below are read, so that both come from the same
        // locale.
        resources.updateConfiguration(configuration, displayMetrics);

        List<SettingsListBean> list = new ArrayList<>();
        // Titles are read after the locale update, and the checks below match items by this
        // localized text, not by index.
        String[] data = App.getInstance().getResources().getStringArray(R.array.moduleSettingsItem);
        for (int i = 0; i < data.length; i++) {
            SettingsListBean bean = new SettingsListBean();
            bean.title = data[i];
            // type is the item's index in the full array, taken before filtering, so dropped items
            // leave gaps. If the item at index 2 is dropped, the list holds types 0, 1, 3 and so
            // on.
            bean.type = i;
            // The delete-account item is dropped for every user; the host-call item is dropped
            // only for male users.
            if (TextUtils.equals(bean.title, resources.getString(R.string.moduleDeleteAccount))) {
                // item is left out of the list
            } else if (UserManager.getManager().isMale() && TextUtils.equals(bean.title, resources.getString(R.string.moduleDNHostCall))) {
                // item is left out of the list
            } else {
                if (TextUtils.equals(bean.title, resources.getString(R.string.moduleUsePhoneLanguage))) {
                    // The subtitle reads setting_language_code even when is_ar forced Arabic
                    // above. "ar" and "tr" get their own labels; any other value, including the
                    // "en" default, shows the English label.
                    String language_code = PrefsUtil.getString(App.getInstance(), "setting_language_code", "en");
                    if (TextUtils.equals("ar", language_code)) {
                        bean.subTitle = resources.getString(R.string.moduleLanguageAr);
                    } else if (TextUtils.equals("tr", language_code)) {
                        bean.subTitle = resources.getString(R.string.moduleLanguageTr);
                    } else {
                        bean.subTitle = resources.getString(R.string.moduleLanguageEn);
                    }
                } else if (TextUtils.equals(bean.title, resources.getString(R.string.moduleDNHostCall))) {
                    // Only the host-call item carries a switch. Its state comes from
                    // is_accept_host_call, which reads as true when never stored.
                    bean.hasSwitch = true;
                    bean.isCheck = PrefsUtil.getBoolean("is_accept_host_call", true);
                }
                list.add(bean);
            }
        }
        // The list is built on the caller's thread when getSettingsList is called, and just
        // replays that same list to every subscriber; no scheduler is applied.
        return Observable.just(list);
    }
}
