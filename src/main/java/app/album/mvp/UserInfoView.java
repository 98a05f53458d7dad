/*
 * Declares the callbacks a user-info screen gets from its presenter: showUserInfo plus the loading
 * and error callbacks inherited from LoadDataView.
 */
package app.album.mvp;

import com.obrirel.telnorix.model.UserInfoResponse;

import app.mvp.presenter.view.LoadDataView;

public interface UserInfoView extends LoadDataView<UserInfoPresenter> {

    /**
     * 更新UserInfo
     *
     * @param userInfo 要更新的UserInfoResponse对象
     */
    void showUserInfo(UserInfoResponse userInfo);

}
