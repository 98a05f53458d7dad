/*
 * Declares account and profile operations: update check, own and other users' info, configuration,
 * push-token upload, profile edits, gifts, blocking, file and avatar upload, comments, text and
 * audio translation, user search and video lists. Every method returns an RxJava Observable, so
 * callers subscribe to receive the typed response or an error.
 */
package app.net.api;

import com.obrirel.telnorix.model.GiftSystemResponse;
import com.obrirel.telnorix.model.MainVideoListResponse;
import com.obrirel.telnorix.model.TranslateTextResponse;
import com.obrirel.telnorix.model.UpdateInfo;
import com.obrirel.telnorix.model.UploadDataBean;
import com.obrirel.telnorix.model.UploadInfo;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.UserVideoListResponse;
import com.obrirel.telnorix.model.bean.CommentsData;
import com.obrirel.telnorix.model.bean.InfoEditHeaderBean;
import com.obrirel.telnorix.model.bean.TranslateAudioBean;
import com.obrirel.telnorix.model.bean.TranslateTextBean;
import com.obrirel.telnorix.model.response.CustomeConfigResponse;
import com.obrirel.telnorix.model.response.EvaluateConfigResponse;
import com.obrirel.telnorix.model.response.HomePageGiftResponse;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;

import java.util.List;

import io.reactivex.Observable;
import app.main.module.net.result.UploadResult;

public interface UserApi {

    Observable<UpdateInfo> checkUpdate();

    Observable<PersonalInfoResponse> fetchMyInfo();

    Observable<UserInfoResponse> fetchUserInfo(String userId);

    Observable<CustomeConfigResponse> getConfig();

    /**
     * getUserData emits the same PersonalInfoResponse type as fetchMyInfo, but for the user given
     * by userId.
     */
    Observable<PersonalInfoResponse> getUserData(String userId);

    Observable<UploadResult> uploadPushToken(UploadDataBean uploadData);

    Observable<String> getUserToken(String ids);

    /**
     * Takes a whole PersonalInfoResponse and emits a list of InfoEditHeaderBean rather than a
     * single result, so callers handle a collection on success.
     */
    Observable<List<InfoEditHeaderBean>> updateUserInfo(PersonalInfoResponse personalInfo);

    Observable<GiftSystemResponse> getGiftList();

    Observable<EvaluateConfigResponse> getEvaluateConfig(String type);

    Observable<UploadResult> blockUser(String userId);

    Observable<HomePageGiftResponse> getHomePageGifts(String uid);

    Observable<UploadResult> uploadFile(UploadInfo uploadInfo);

    Observable<UploadResult> sendComment(CommentsData commentsData);

    /**
     * translateAudio and translateText both emit TranslateTextResponse, so audio and text
     * translation results share one response type.
     */
    Observable<TranslateTextResponse> translateAudio(TranslateAudioBean translateAudioBean);

    Observable<TranslateTextResponse> translateText(TranslateTextBean translateTextBean);

    Observable<UserListResponse> getUserList(String name, int type);

    /**
     * Takes an avatar URL string rather than file data; uploadFile is the member that accepts an
     * UploadInfo.
     */
    Observable<UploadResult> updateAvatar(String avatarUrl);

    /**
     * getUserVideos pairs the int i with a userId to scope the list to one user, while
     * getMainVideos takes only i.
     */
    Observable<UserVideoListResponse> getUserVideos(int i, String userId);

    Observable<MainVideoListResponse> getMainVideos(int i);
}
