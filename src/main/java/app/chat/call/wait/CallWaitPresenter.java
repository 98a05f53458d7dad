/*
 * Drives the call wait screen by turning view requests into network calls on UserApi and CallApi
 * and pushing each result back to CallWaitView. Every subscription is handed to the base class
 * through subscribe, so it is tracked with the others. Error paths go to separate consumer classes
 * that hold this presenter and reach the view through it. The wait countdown is the only state
 * kept here, held in waitDisposable between registerWaitTimeout and unregisterWaitTimeout.
 */
package app.chat.call.wait;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.VChatMsg;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

import app.util.log.Logger;
import app.analytics.Analytics;
import app.net.api.CallApi;
import app.net.api.UserApi;
import app.net.rest.impl.ApiClient;
import app.net.rest.impl.CallApiImpl;
import app.mvp.presenter.BasePresenter;
import app.ui.util.CountdownTimer;

/**
 * 聊天请求发送页面
 */
public class CallWaitPresenter extends BasePresenter<CallWaitView> implements CallWaitContract {

    public UserApi userService;
    public CallApi chatService;

    public Disposable waitDisposable;

    public CallWaitPresenter(@NonNull CallWaitView view) {
        super(view);
        this.userService = new ApiClient();
        this.chatService = new CallApiImpl();

        // Registers this presenter with the view during construction, so the view can call back
        // into it from then on.
        this.getView().setPresenter(this);
    }

    @Override
    public void fetchUserInfo(String uid) {
        // The success consumer shows the response on the view; failures go to
        // UserInfoErrorCallback, which passes only the message to the view's onError.
        Disposable disposable = userService.fetchUserInfo(uid)
                .subscribe(new Consumer<UserInfoResponse>() {
                               @Override
                               public void accept(UserInfoResponse userInfoResponse) {
                                   getView().showUserInfo(userInfoResponse);
                               }
                           },
                        new UserInfoErrorCallback(this)
                );

        subscribe(disposable);
    }

    @Override
    public void registerWaitTimeout() {
        Logger.d("VideoCall", "registerWaitForResponseDisposable");

        // A new countdown starts only when the field is null, so registering again while one is
        // live keeps the existing timer instead of starting a second one.
        if (waitDisposable == null) {
            waitDisposable = CountdownTimer.countdown(1L, 30L, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                                   @Override
                                   public void accept(Long aLong) {
                                       // Values other than 0 are ignored; only the emission equal
                                       // to 0 hides the waiting UI.
                                       if (aLong == 0) {
                                           Logger.d("VideoCall", "waiting for response countdown time out");
                                           getView().hideWaiting();
                                       }
                                   }
                               }
                    );
        }
        subscribe(waitDisposable);
    }

    @Override
    public void unregisterWaitTimeout() {
        Logger.d("VideoCall", "unregisterWaitForResponseDisposable");
        if (waitDisposable != null) {
            // Hands the disposable back to the base class and clears the field, so the next
            // registerWaitTimeout creates a fresh countdown.
            removeCallback(waitDisposable);
            waitDisposable = null;
        }
    }

    @Override
    public void requestChatStart(String uid, int type, int price) {
        Analytics.getInstance().onEvent("chat_request_chat_start");

        // Sends an empty string as the third argument. The type also goes to
        // ChatStartErrorCallback, so the view's error display receives the same type.
        Disposable disposable = chatService.sendCallMessage(uid, type, "", price)
                .subscribe(new Consumer<VChatMsg>() {
                               @Override
                               public void accept(VChatMsg chatMsg) {
                                   getView().showCallMessage(chatMsg);
                               }
                           },
                        new ChatStartErrorCallback(this, type)
                );
        subscribe(disposable);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        subscribe(disposable);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void acceptChatRequest() {
        // Success is ignored by EmptyAcceptConsumer and a failure is only logged, so the view
        // hears nothing either way.
        Disposable disposable = chatService.endCall()
                .subscribe(new EmptyAcceptConsumer(this), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.d("VideoCall", "endCall failed: " + throwable);
                    }
                });
        subscribe(disposable);
    }

    @Override
    public void fetchMatchInfo(String uid) {
        Disposable disposable = chatService.getCallUsers(uid)
                .subscribe(new Consumer<UserListResponse>() {
                    @Override
                    public void accept(UserListResponse response) {
                        getView().showUserList(response);
                    }
                }, new MatchHostErrorCallback(this));
        subscribe(disposable);
    }

    @Override
    public void rejectChatRequest(String callId, String uid) {
        // Shows status with last argument 1, then ends the call screen; reportBusy below differs
        // only by passing 2.
        getView().showCallStatus(2, uid, callId, 1);

        getView().showCallEnded();
    }

    @Override
    public void reportBusy(String callId, String uid) {
        getView().showCallStatus(2, uid, callId, 2);

        getView().showCallEnded();
    }

    @Override
    public void reportUnavailable(String callId, String uid) {
        // Unlike the other two reports, this one shows loading and does not call showCallEnded.
        getView().showLoading();
        getView().showCallStatus(2, uid, callId, 3);
    }
}
