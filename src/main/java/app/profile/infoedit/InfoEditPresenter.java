package app.profile.infoedit;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.model.UploadInfo;
import com.obrirel.telnorix.model.bean.InfoEditHeaderBean;
import com.obrirel.telnorix.model.bean.InfoEditListBean;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;

import java.util.ArrayList;
import java.util.List;

import app.mvp.presenter.BasePresenter;
import app.net.api.UserApi;
import app.net.rest.impl.ApiClient;
import app.ui.helper.FileUtils;

/**
 * Presenter of the profile edit screen: loads the user's own profile (/user/me), uploads the new
 * photos one at a time through UploadHandler, then saves the profile (/user/update).
 */
public class InfoEditPresenter extends BasePresenter<InfoEditView> implements InfoEditPresenter2 {

    /** The most photos the grid holds, as in TelnorixInfoEdit.addHeadPicture. */
    public static final int MAX_PHOTOS = 8;

    public final UserApi mApi = new ApiClient();
    public final PhotoUploadModel model = new PhotoUploadModel();
    /** Local photo files still to upload; UploadHandler takes them from the front. */
    public final List<String> headPaths = new ArrayList<>();
    /** Addresses of the uploaded photos, in upload order. */
    public final List<String> uploadedPaths = new ArrayList<>();
    public final UploadHandler uploadHandler = new UploadHandler(this);
    /** The profile as loaded, for the fields the edit screen doesn't change (gender). */
    public PersonalInfoResponse user;

    public InfoEditPresenter(@NonNull InfoEditView view) {
        super(view);
        getView().setPresenter(this);
    }

    public static List<String> getHeadPaths(InfoEditPresenter presenter) {
        return presenter.headPaths;
    }

    public static List<String> getUploadedPaths(InfoEditPresenter presenter) {
        return presenter.uploadedPaths;
    }

    public static PhotoUploadModel getModel(InfoEditPresenter presenter) {
        return presenter.model;
    }

    @Override
    public void getUserData() {
        subscribe(mApi.fetchMyInfo().subscribe(info -> getView().showUserInfo(info), new ErrorOnlyCallback(this)));
    }

    /**
     * Turns the profile's photos into grid cells, the main avatar flagged, and adds the "add" cell
     * while the grid has room.
     */
    @Override
    public void updateUserInfo(PersonalInfoResponse user) {
        this.user = user;
        List<InfoEditHeaderBean> headers = new ArrayList<>();
        if (user != null && user.banner != null) {
            for (String url : user.banner) {
                if (TextUtils.isEmpty(url) || headers.size() >= MAX_PHOTOS) {
                    continue;
                }
                InfoEditHeaderBean bean = new InfoEditHeaderBean();
                bean.headUrl = url;
                bean.isHead = TextUtils.equals(url, user.head);
                headers.add(bean);
            }
        }
        if (headers.size() < MAX_PHOTOS) {
            InfoEditHeaderBean add = new InfoEditHeaderBean();
            add.isAdd = true;
            headers.add(add);
        }
        getView().showHeaders(headers);
    }

    /**
     * Queues the photos that exist only on the phone and starts uploading; the view hears
     * onUploadComplete once the queue is empty.
     */
    @Override
    public void setHeaders(List<InfoEditHeaderBean> list) {
        headPaths.clear();
        uploadedPaths.clear();
        for (InfoEditHeaderBean bean : list) {
            if (isLocalPhoto(bean)) {
                headPaths.add(bean.headPath);
            }
        }
        getView().showLoading();
        uploadHandler.sendMessage(uploadHandler.obtainMessage());
    }

    /**
     * Fields come in the order TelnorixInfoEdit.onUploadComplete builds them: name, gender,
     * birthday, city, intro, then language and country when present. head is the avatar the
     * profile had, kept when no photo is flagged as main.
     */
    @Override
    public void saveInfo(List<InfoEditListBean> infoList, List<InfoEditHeaderBean> headers, String head) {
        UploadInfo info = new UploadInfo();
        info.name = infoList.get(0).value;
        info.gender = user == null ? 0 : user.gender;
        info.birthday = infoList.get(2).value;
        info.city = infoList.get(3).value;
        info.desc = infoList.get(4).value;
        if (infoList.size() > 5) {
            info.languageCode = infoList.get(5).value;
        }
        if (infoList.size() > 6) {
            info.country = infoList.get(6).value;
        }
        info.head = head;
        info.banner = new ArrayList<>();
        int uploaded = 0;
        for (InfoEditHeaderBean bean : headers) {
            String url = bean.headUrl;
            // Local photos were uploaded in grid order, so the next address belongs to this one.
            if (isLocalPhoto(bean)) {
                url = uploaded < uploadedPaths.size() ? uploadedPaths.get(uploaded++) : null;
            }
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            info.banner.add(url);
            if (bean.isHead) {
                info.head = url;
            }
        }
        subscribe(mApi.uploadFile(info).subscribe(result -> {
            getView().onRequestComplete();
            getView().onSubmitSuccess();
        }, new InfoErrorCallback(this)));
    }

    /** A grid photo picked on the phone and not uploaded yet; a vanished file counts as none. */
    public final boolean isLocalPhoto(InfoEditHeaderBean bean) {
        return !bean.isAdd && TextUtils.isEmpty(bean.headUrl) && !TextUtils.isEmpty(bean.headPath)
                && FileUtils.exists(bean.headPath);
    }

    @Override
    public void onDestroy() {
        uploadHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
