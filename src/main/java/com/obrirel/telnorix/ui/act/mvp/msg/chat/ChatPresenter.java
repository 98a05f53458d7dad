/*
 * Drives a chat screen: fetches user info and message history, sends and translates messages,
 * tracks video uploads to S3 and ends calls, reporting to a ChatView. Requests go through three
 * clients: ChatApi for history and sending, UserApi for user info and translation, and CallApi for
 * ending calls. Most results are delivered by consumer and error-callback objects that receive
 * this presenter, and sometimes the request bean, so they can route back to the view. Uploads
 * started by observeUpload are kept until onDestroy cancels them.
 */
package com.obrirel.telnorix.ui.act.mvp.msg.chat;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.obrirel.telnorix.model.bean.SendTextBean;
import com.obrirel.telnorix.model.bean.TranslateAudioBean;
import com.obrirel.telnorix.model.bean.TranslateTextBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.log.Logger;
import app.client.core.data.json.JsonUtil;
import app.net.api.UserApi;
import app.net.api.extra.ChatApi;
import app.net.api.CallApi;
import app.net.rest.impl.ChatApiImpl;
import app.net.rest.impl.CallApiImpl;
import app.net.rest.impl.ApiClient;
import app.ui.helper2.S3Uploader;
import app.chat.listeners.VideoUploadListener;
import app.chat.listeners.ChatPresenterNoopConsumer;
import app.chat.listeners.ChatPresenterRefreshConsumer;
import app.chat.listeners.ChatMessageView;
import app.chat.listeners.TranslateAudioErrorCallback;
import app.chat.listeners.SendTextErrorCallback;
import app.chat.listeners.ChatView;
import app.chat.listeners.ChatErrorCallback;
import app.chat.listeners.TranslateSendCallback;
import app.chat.listeners.ChatHistoryConsumer;
import app.chat.listeners.SendMessageConsumer;
import app.chat.listeners.ChatPresenterErrorCallback;
import app.chat.listeners.ChatPresenterErrorListener;
import app.chat.listeners.UserInfoConsumer;
import app.mvp.presenter.BasePresenter;
import app.login.annotation.MethodMarker;

public class ChatPresenter extends BasePresenter<ChatView>
        implements ChatMessageView {

    /**
     * Every non-null observer that observeUpload creates is added here and none is removed, so
     * onDestroy walks every upload ever started.
     */
    public List<TransferObserver> mObservers = new ArrayList<>();

    public ChatApi mApi = new ChatApiImpl();

    /**
     * An ApiClient serves as the UserApi, covering user info lookups as well as both translation
     * calls.
     */
    public UserApi userApi = new ApiClient();

    public CallApi sessionApi = new CallApiImpl();

    public ChatPresenter(ChatView view) {
        super(view);
        getView().setPresenter(this);
    }

    /**
     * Fetch User info from remote by aid
     *
     * @param aid, the aid for a user
     */
    @Override
    @MethodMarker()
    public void fetchUserInfo(String aid) {
        subscribe(userApi.fetchUserInfo(aid).subscribe(
                new UserInfoConsumer(this),
                new ChatPresenterErrorListener(this)));
    }

    /**
     * Get a list of messages
     *
     * @param aid       The aid for this user
     * @param isRefresh The boolean for refreshing or loadmore
     */
    @Override
    @MethodMarker()
    public void getChatHistoryList(int page, String aid, boolean isRefresh) {
        // isRefresh is not sent to the server; it only travels into ChatHistoryConsumer along with
        // this presenter.
        subscribe(mApi.getChatHistory(page, aid).subscribe(
                new ChatHistoryConsumer(this, isRefresh),
                new ChatErrorCallback(this)));
    }

    @Override
    public void loadMessages(String aid) {
        // Calls the sendMessage endpoint for aid; success goes to ChatPresenterRefreshConsumer and
        // failure to ChatPresenterErrorCallback.
        subscribe(mApi.sendMessage(aid).subscribe(new ChatPresenterRefreshConsumer(this),
                new ChatPresenterErrorCallback(this)));
    }

    /**
     * Send text
     *
     * @param sendTextBean the text message to send
     */
    @Override
    public void sendText(SendTextBean sendTextBean) {
        // The request body is logged as JSON before sending; both handlers receive the same bean,
        // so success and failure can refer to the message that was sent.
        Logger.d("SendMsg-POST", JsonUtil.toJson(sendTextBean));
        subscribe(mApi.sendText(sendTextBean).subscribe(new SendMessageConsumer(this, sendTextBean),
                new SendTextErrorCallback(this, sendTextBean)));
    }

    /**
     * Translate chat
     *
     * @param translateTextBean the View need to pass a TranslateTextBean object that initialized
     *                          correctly
     */
    @Override
    public void translateText(TranslateTextBean translateTextBean) {
        // A successful translation goes straight to the view; only the failure path gets the bean,
        // through TranslateSendCallback.
        subscribe(userApi.translateText(translateTextBean).subscribe(
                transletResponse ->
                        getView().showTranslation(transletResponse),
                new TranslateSendCallback(this, translateTextBean)));
    }

    @Override
    public void translateAudio(TranslateAudioBean translateAudioBean) {
        // Same shape as translateText, but against the audio endpoint and with
        // TranslateAudioErrorCallback on failure.
        subscribe(userApi.translateAudio(translateAudioBean).subscribe(
                transletResponse ->
                        getView().showTranslation(transletResponse),
                new TranslateAudioErrorCallback(this, translateAudioBean)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each tracked transfer is cancelled by id and its listener detached, so no
        // VideoUploadListener keeps a reference to this presenter past destruction.
        for (TransferObserver observer : mObservers) {
            S3Uploader.cancel(observer.getId());
            observer.cleanTransferListener();
        }
    }

    /**
     * Uploads the file and tracks the transfer
     */
    @Override
    public void observeUpload(String filePath, long sessionId) {
        File file = new File(filePath);
        TransferObserver observer = S3Uploader.uploadVideoFile(file);
        // A null observer from uploadVideoFile is skipped, so nothing is tracked and no listener
        // is set; otherwise sessionId is carried into the listener.
        if (observer != null) {
            mObservers.add(observer);
            TransferListener listener = new VideoUploadListener(this, observer, sessionId);
            observer.setTransferListener(listener);
        }
    }

    /**
     * Ends the call
     */
    @Override
    public void loadSessionState() {
        // The success consumer is the no-op one; a failure is only logged.
        subscribe(sessionApi.endCall().subscribe(
                new ChatPresenterNoopConsumer(this),
                throwable -> Logger.d("Chat", "endCall failed: " + throwable)
        ));
    }
}
