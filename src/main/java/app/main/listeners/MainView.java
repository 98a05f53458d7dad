/*
 * Contract that the main screen's view implements. It extends LoadDataView with display callbacks
 * that the presenter calls once each kind of server data arrives; CustomConfigConsumer, for one,
 * calls showCustomConfig.
 */
package app.main.listeners;

import com.obrirel.telnorix.model.UnReadResponse;
import com.obrirel.telnorix.model.UpdateInfo;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.response.CustomeConfigResponse;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;

import app.mvp.presenter.view.LoadDataView;

public interface MainView extends LoadDataView<MainPresenterActions> {
    void showUserList(UserListResponse response);
    /**
     * Generic outcome report carrying a success flag, the result text, an error message and an
     * error code.
     */
    void showResult(boolean isSuccess, String result, String errMsg, int code);
    void showPersonalInfo(PersonalInfoResponse personalInfoResponse);
    void showUnReadCount(UnReadResponse response);
    void showUpdate(UpdateInfo updateInfo);
    void showCustomConfig(CustomeConfigResponse configResponse);
}
