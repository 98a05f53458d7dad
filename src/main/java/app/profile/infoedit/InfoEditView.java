/*
 * Callbacks through which the presenter pushes profile edit state to the screen: user info, header
 * list, loading, the end of the upload queue and a successful submit.
 */
package app.profile.infoedit;

import com.obrirel.telnorix.model.bean.InfoEditHeaderBean;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;

import java.util.List;

import app.mvp.presenter.view.LoadDataView;

public interface InfoEditView extends LoadDataView<InfoEditPresenter2> {

    void showUserInfo(PersonalInfoResponse info);

    void showHeaders(List<InfoEditHeaderBean> headers);

    void showLoading();

    void onUploadComplete();

    /** The edited profile was saved. */
    void onSubmitSuccess();
}
