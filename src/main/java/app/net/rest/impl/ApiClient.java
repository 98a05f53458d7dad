/*
 * Turns each request into an RxJava Observable: a method takes the service from
 * HttpClientProvider, calls one endpoint, then composes the unwrapping transformer and the
 * scheduler step in that order. Most methods pass their arguments straight through. getUserData
 * and loadLanguageList reuse sibling methods, while getUserToken and updateUserInfo fail without
 * touching the network. The only state is the transferObserver field, which upload code shares
 * through two static helpers that take the client explicitly.
 */
package app.net.rest.impl;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.obrirel.telnorix.model.AutoReplyBean;
import com.obrirel.telnorix.model.GiftSystemResponse;
import com.obrirel.telnorix.model.MainVideoListResponse;
import com.obrirel.telnorix.model.NearbyListResponse;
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
import com.obrirel.telnorix.model.response.LanguageListResponse;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;

import java.util.List;

import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;
import app.main.module.net.result.UploadResult;
import app.net.api.UserApi;
import app.network.api.HttpClientProvider;
import app.network.api.UserInfoConsumer;
import io.reactivex.Observable;

/**
 * The UserApi implementation, plus the calls the language, nearby and auto-reply presenters make
 * on it. Like the other *ApiImpl classes, each call takes the service from HttpClientProvider,
 * unwraps the answer with ResponseTransformer.transformer() and delivers it on the main thread.
 */
public class ApiClient implements UserApi {

    /** The S3 transfer an UploadTask listens to; null until an upload has started. */
    public TransferObserver transferObserver;

    /**
     * Static rather than an instance setter, so callers name the client whose upload they track; a
     * later call simply replaces the earlier transfer.
     */
    public static void setUploadPath(ApiClient client, TransferObserver transfer) {
        client.transferObserver = transfer;
    }

    /**
     * Returns what setUploadPath last stored on this same client, or null before the first call,
     * so callers must check for null before attaching listeners.
     */
    public static TransferObserver getTransferUtility(ApiClient client) {
        return client.transferObserver;
    }

    @Override
    public Observable<UpdateInfo> checkUpdate() {
        // The transformer is composed before the scheduler step, so it acts on the raw answer
        // before any thread change that step brings; each call builds a new chain.
        return HttpClientProvider.getApiService()
                .checkUpdate()
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    /**
     * The signed-in user's own profile; UserInfoConsumer copies it into UserManager (gold,
     * premium, vip ...) on the main thread, where the app logs in and out, before callers see it.
     */
    @Override
    public Observable<PersonalInfoResponse> fetchMyInfo() {
        // An error from the request or the transformer bypasses doOnNext, so a failed fetch leaves
        // the stored profile as it was; an exception thrown by the consumer reaches the subscriber
        // as onError instead of the value.
        return HttpClientProvider.getApiService()
                .getMyInfo()
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread())
                .doOnNext(new UserInfoConsumer());
    }

    @Override
    public Observable<UserInfoResponse> fetchUserInfo(String userId) {
        // userId is passed to the service unchanged; a null or empty id is not caught here.
        return HttpClientProvider.getApiService()
                .getUserProfile(userId)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<CustomeConfigResponse> getConfig() {
        // Nothing here caches the config, so callers that need it repeatedly must keep their own
        // copy.
        return HttpClientProvider.getApiService()
                .getConfig()
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    /**
     * The backend has one PersonalInfoResponse path, /user/me, which answers for the signed-in
     * user, so userId is not sent.
     */
    @Override
    public Observable<PersonalInfoResponse> getUserData(String userId) {
        // Because this delegates to fetchMyInfo, subscribing also runs the UserInfoConsumer and
        // overwrites the locally stored profile, even when userId names someone else.
        return fetchMyInfo();
    }

    @Override
    public Observable<UploadResult> uploadPushToken(UploadDataBean uploadData) {
        return HttpClientProvider.getApiService()
                .uploadPushToken(uploadData)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    /**
     * ApiService has no token path, and nothing calls this.
     */
    @Override
    public Observable<String> getUserToken(String ids) {
        // Observable.error emits onError as soon as it is subscribed, on the subscribing thread,
        // because no scheduler step is composed; a subscriber expecting main-thread callbacks gets
        // this one elsewhere.
        return Observable.error(new UnsupportedOperationException("no token path"));
    }

    /**
     * ApiService has no path answering with edit headers, and nothing calls this through UserApi;
     * profile edits go through uploadFile (/user/update).
     */
    @Override
    public Observable<List<InfoEditHeaderBean>> updateUserInfo(PersonalInfoResponse personalInfo) {
        // personalInfo is never read, so subscribing saves nothing and always ends in onError with
        // UnsupportedOperationException, again without the scheduler step.
        return Observable.error(new UnsupportedOperationException("no edit-header path"));
    }

    @Override
    public Observable<GiftSystemResponse> getGiftList() {
        // Calls the same service method with the same pipeline as GiftApiImpl.getGiftSystem, so
        // the two return the same list.
        return HttpClientProvider.getApiService()
                .getGiftList()
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<EvaluateConfigResponse> getEvaluateConfig(String type) {
        // type is forwarded unchanged to select the configuration; no default is applied when it
        // is null.
        return HttpClientProvider.getApiService()
                .getEvaluateConfig(type)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    /**
     * Called by the video upload presenters with the uploaded video's URL: registers it as the
     * day's video.
     */
    @Override
    public Observable<UploadResult> blockUser(String videoUrl) {
        // videoUrl must already point at an uploaded file; only the URL is sent here, with no file
        // bytes.
        return HttpClientProvider.getApiService()
                .uploadDailyVideo(videoUrl)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<HomePageGiftResponse> getHomePageGifts(String uid) {
        // uid is passed through unchanged; an empty value is not caught here.
        return HttpClientProvider.getApiService()
                .getGiftProfile(uid)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    /** Saves the edited profile (/user/update). */
    @Override
    public Observable<UploadResult> uploadFile(UploadInfo uploadInfo) {
        // No doOnNext is attached, so the locally stored profile is not refreshed on success; call
        // fetchMyInfo afterwards to see the saved values.
        return HttpClientProvider.getApiService()
                .updateUserInfo(uploadInfo)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<UploadResult> sendComment(CommentsData commentsData) {
        return HttpClientProvider.getApiService()
                .uploadEvaluate(commentsData)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<TranslateTextResponse> translateAudio(TranslateAudioBean translateAudioBean) {
        // Audio and text translation both answer with TranslateTextResponse, so one handler can
        // serve both calls.
        return HttpClientProvider.getApiService()
                .translateAudio(translateAudioBean)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<TranslateTextResponse> translateText(TranslateTextBean translateTextBean) {
        return HttpClientProvider.getApiService()
                .translateText(translateTextBean)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    /** Searches users by name or id, one page at a time. */
    @Override
    public Observable<UserListResponse> getUserList(String name, int page) {
        // Nothing here validates page, so the caller decides where numbering starts.
        return HttpClientProvider.getApiService()
                .searchUsers(name, page)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    /** Adds an uploaded video to the user's videos (/video/add). */
    @Override
    public Observable<UploadResult> updateAvatar(String url) {
        // url is forwarded to addVideo without checks; blockUser sends a video URL to a different
        // endpoint, so the two are not interchangeable.
        return HttpClientProvider.getApiService()
                .addVideo(url)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<UserVideoListResponse> getUserVideos(int page, String userId) {
        // The parameters arrive as (page, userId) but the service takes (userId, page); keep this
        // swap when changing either signature.
        return HttpClientProvider.getApiService()
                .getUserVideos(userId, page)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<MainVideoListResponse> getMainVideos(int page) {
        return HttpClientProvider.getApiService()
                .getVideoList(page)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    /**
     * Not part of UserApi, so callers need an ApiClient reference rather than the interface to
     * reach this method and the ones below it.
     */
    public Observable<AutoReplyBean> getAutoReply() {
        return HttpClientProvider.getApiService()
                .getAutoReplyData()
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    public Observable<UploadResult> setAutoReply(AutoReplyBean bean) {
        // Sends bean unchanged; the saved settings are not re-read here, so call getAutoReply
        // again to show what was stored.
        return HttpClientProvider.getApiService()
                .updateAutoReply(bean)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    public Observable<LanguageListResponse> getLanguageList() {
        return HttpClientProvider.getApiService()
                .getLanguageList()
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    /** Same list, under the name the language-choose presenter calls. */
    public Observable<LanguageListResponse> loadLanguageList() {
        // Delegates, so both names build an independent request each time and share nothing.
        return getLanguageList();
    }

    /** Sets the language messages are translated into. */
    public Observable<UploadResult> setLanguage(String langId) {
        // langId is forwarded unchanged; the chosen language is not stored locally here.
        return HttpClientProvider.getApiService()
                .setTranslateLang(langId)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    public Observable<NearbyListResponse> getNearbyList(int sign, int page) {
        // sign and page are forwarded in that order without interpretation.
        return HttpClientProvider.getApiService()
                .getNearbyHosts(sign, page)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    public Observable<UploadResult> sendGreeting(String aid) {
        // aid is passed unchanged to sendGreetingToHost; nothing here prevents sending twice to
        // the same id.
        return HttpClientProvider.getApiService()
                .sendGreetingToHost(aid)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }
}
