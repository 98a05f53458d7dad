/*
 * Declares ten main-screen presenter operations, all returning void, so none hands a result back
 * to its caller directly. subscribe takes an RxJava Disposable.
 */
package app.main.listeners;

import com.obrirel.telnorix.model.UploadDataBean;

import io.reactivex.disposables.Disposable;

/**
 * 主页 Presenter 的操作接口。
 */
public interface MainPresenterActions {

    /** 上传推送 Token */
    void uploadPushToken(UploadDataBean uploadData);

    /** 拉取当前用户信息 */
    void fetchMyInfo();

    void loadConfig();

    void sendVerificationCode(String phoneNumber);

    void verifyCode(String code);

    /** 检查应用版本更新 */
    void checkUpdate();

    /** 获取未读数 */
    void getUnread();

    void subscribe(Disposable disposable);

    void detachView();

    void onDestroy();
}
