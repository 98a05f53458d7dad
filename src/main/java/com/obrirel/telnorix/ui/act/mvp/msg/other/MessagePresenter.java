/*
 * Turns the message tab's actions into ChatApi requests and reports each result to the
 * MessageContract view. The constructor registers itself with the view through setPresenter, so it
 * must run before the view calls it. Every request is passed to subscribe, and its success or
 * error goes to a view method or a handler object.
 */
package com.obrirel.telnorix.ui.act.mvp.msg.other;

import androidx.annotation.NonNull;

import app.chat.msg.listener.MessageContract;
import app.chat.msg.listener.MessageErrorHandler;
import app.chat.msg.listener.MessageErrorHideHandler;
import app.chat.msg.listener.MessageListView;
import app.chat.msg.listener.MessageLoadConsumer;
import app.chat.msg.listener.MessagePresenterLoadErrorCallback;
import app.mvp.presenter.BasePresenter;
import app.net.api.extra.ChatApi;
import app.net.rest.impl.ChatApiImpl;
import app.ui.helper2.PrefsUtil;

/**
 * Presenter of the message tab: pages of conversations, deleting one, and the customer service
 * account.
 */
public class MessagePresenter extends BasePresenter<MessageContract> implements MessageListView {

    public final ChatApi chatApi;

    public MessagePresenter(@NonNull MessageContract view) {
        super(view);
        chatApi = new ChatApiImpl();
        getView().setPresenter(this);
    }

    @Override
    public void refresh() {
        loadPage(1);
    }

    @Override
    public void loadPage(int page) {
        // Shows the refresh spinner for every page, including load more.
        getView().onRequestStart();
        subscribe(chatApi.getMessage(page).subscribe(response -> {
            getView().hideLoading();
            // page == 1 tells the view to replace the list rather than append, so loadPage(1) and
            // refresh behave the same.
            getView().showMessageList(page == 1, response);
        }, new MessagePresenterLoadErrorCallback(this)));
    }

    @Override
    public void remove(String targetId) {
        subscribe(chatApi.deleteMessage(targetId)
                .subscribe(new MessageLoadConsumer(this), new MessageErrorHideHandler(this)));
    }

    @Override
    public void getCustomId() {
        subscribe(chatApi.getCustomId()
                .subscribe(response -> getView().showCustomId(response), new MessageErrorHandler(this)));
    }

    /**
     * Chats with this account are shown as customer-service chats.
     */
    @Override
    public void setCustomId(String customId) {
        // Overwrites any earlier value each time the account is fetched.
        PrefsUtil.putString("CUSTOMER_ID", customId);
    }
}
