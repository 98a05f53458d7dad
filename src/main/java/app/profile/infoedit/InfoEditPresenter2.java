/*
 * Presenter contract for the profile edit screen: load and update user data, set the header image
 * list, save edited fields with headers and intro text, and release work in onDestroy.
 */
package app.profile.infoedit;

import com.obrirel.telnorix.model.bean.InfoEditHeaderBean;
import com.obrirel.telnorix.model.bean.InfoEditListBean;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;

import java.util.List;

public interface InfoEditPresenter2 {

    void getUserData();

    void updateUserInfo(PersonalInfoResponse user);

    void setHeaders(List<InfoEditHeaderBean> list);

    void saveInfo(List<InfoEditListBean> infoList, List<InfoEditHeaderBean> headers,String introContent);

    void onDestroy();
}
