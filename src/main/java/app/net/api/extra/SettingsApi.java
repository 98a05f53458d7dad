/*
 * Declares settings operations: fetching the settings list, logging out, and enabling, disabling
 * or toggling a setting identified by an int argument.
 */
package app.net.api.extra;

import com.obrirel.telnorix.model.bean.SettingsListBean;

import java.util.List;

import io.reactivex.Observable;
import app.main.module.net.result.UploadResult;

public interface SettingsApi {

    Observable<List<SettingsListBean>> getSettingsList();

    Observable<UploadResult> logout();

    Observable<UploadResult> enableSetting(int removeVoiceSwitch);

    Observable<UploadResult> disableSetting(int voiceSettingEnable);

    Observable<UploadResult> toggleSetting(int themeSettingEnable);
}
