/*
 * Drives the call waiting screen. It loads the called user's info, sends the call request, calls
 * endCall and loads a call's user list, handing each result or error back to CallWaitView. Every
 * RxJava subscription goes to the base presenter through subscribe. The response timeout also
 * keeps its own reference so it can be removed early. The hang-up, reject and cancel methods make
 * no network call here; they ask the view to run cancelCall and then update the screen.
 */
package app.video.call.request;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.VChatMsg;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.net.api.CallApi;
import app.net.api.UserApi;
import app.net.rest.impl.ApiClient;
import app.net.rest.impl.CallApiImpl;
import app.mvp.presenter.BasePresenter;
import app.ui.helper2.TimerObservables;
import app.util.log.Logger;
import app.analytics.Analytics;

public class VideoCallPresenter extends BasePresenter<CallWaitView> implements VideoCallContract {

    public UserApi userInfoApi = new ApiClient();
    public CallApi chatRequestApi = new CallApiImpl();
    public Disposable waitTimeoutDisposable;

    public VideoCallPresenter(@NonNull CallWaitView view) {
        super(view);
        // super must run first so that getView returns the view; the view then gets a reference
        // back to this presenter.
        getView().setPresenter(this);
    }

    @Override
    public void fetchUserInfo(String userId) {
        Disposable d = userInfoApi.fetchUserInfo(userId)
                .subscribe(new Consumer<UserInfoResponse>() {
                    @Override
                    public void accept(UserInfoResponse response) {
                        getView().showUserInfo(response);
                    }
                }, new CallFetchErrorCallback(this));
        subscribe(d);
    }


    @Override
    public void registerWaitForResponseTimer() {
        Logger.d("VideoCall", "registerWaitForResponseDisposable");
        // The null check keeps one timeout at a time. Because unregister clears the field, the
        // next register starts a fresh timer.
        if (waitTimeoutDisposable == null) {
            waitTimeoutDisposable =
                    TimerObservables
                            .timerDelayed(1, (long)30, TimeUnit.SECONDS)
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) {
                                    // Only an emitted value of 0 hides the loading indicator;
                                    // other ticks do nothing.
                                    if (aLong == 0) {
                                        Logger.d("VideoCall", "waiting for response countdown time out");
                                        // time out
                                        getView().hideLoading();
                                    }

                                }
                            });
        }
        subscribe(waitTimeoutDisposable);
    }

    @Override
    public void unregisterWaitForResponseTimer() {
        Logger.d("VideoCall", "unregisterWaitForResponseDisposable");
        if (waitTimeoutDisposable != null) {
            removeCallback(waitTimeoutDisposable);
            // Nulling the field is what lets registerWaitForResponseTimer create a new timer next
            // time.
            waitTimeoutDisposable = null;
        }
    }

    @Override
    public void requestChat(String anchorUserId, int type, int calledType) {
        // The event is counted before the request is sent, so failed requests are counted too.
        // Errors go to CallErrorCallback along with the call type.
        Analytics.getInstance().onEvent("chat_request_chat_start");
        Disposable d = chatRequestApi.sendCallMessage(anchorUserId, type, "", calledType)
                .subscribe(new Consumer<VChatMsg>() {
                    @Override
                    public void accept(VChatMsg vChatMsg) {
                        getView().showChatMessage(vChatMsg);
                    }
                }, new CallErrorCallback(this, type));
        subscribe(d);
    }

    @Override
    public void bindDisposable(Disposable disposable) {
        subscribe(disposable);
    }

    @Override
    public void checkChatAvailable() {
        // Success goes to EmptyConsumer; a failure is only logged, so the view is never told.
        subscribe(chatRequestApi.endCall().subscribe(new EmptyConsumer(this), new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger.d("VideoCall", "endCall failed: " + throwable);
            }
        }));
    }

    @Override
    public void fetchCallDetail(String callId) {
        subscribe(chatRequestApi.getCallUsers(callId).subscribe(new Consumer<UserListResponse>() {
            @Override
            public void accept(UserListResponse userListResponse) {
                getView().showUserList(userListResponse);
            }
        }, new MatchHostErrorCallback(this)));
    }

    @Override
    public void sendHangUpMessage(String msgID, String toUserId) {
        // The first argument is 2 in all three send methods. The last one tells them apart: 1
        // hang-up (the other side closes its waiting screen as cancelled), 2 reject, 3 cancel.
        getView().cancelCall(2, toUserId, msgID, 1);
        getView().onCallEnded();
    }

    @Override
    public void sendRejectMessage(String msgID, String toUserId) {
        getView().cancelCall(2, toUserId, msgID, 2);
        getView().onCallEnded();
    }

    @Override
    public void sendCancelMessage(String msgID, String toUserId) {
        // Unlike hang-up and reject, cancel calls onMatchFound before cancelCall and does not call
        // onCallEnded.
        getView().onMatchFound();
        getView().cancelCall(2, toUserId, msgID, 3);
    }
}
