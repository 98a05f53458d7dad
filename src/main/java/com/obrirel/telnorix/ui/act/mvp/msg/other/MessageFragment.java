/*
 * Shows the message tab's conversation list, which MessagePresenter loads page by page. The
 * presenter is created in initViews and hands itself back through setPresenter. refresh and load
 * more both end in showMessageList, which replaces or appends rows and moves the page counter. The
 * customer service entry only opens a chat once showCustomId has stored an account. EventBus
 * events, a swipe, and returning with needReload set each reload page one, and onDestroy
 * unregisters from the bus and stops the presenter.
 */
package com.obrirel.telnorix.ui.act.mvp.msg.other;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.response.CustomIdResponse;
import com.obrirel.telnorix.model.response.MessageListBean;
import com.obrirel.telnorix.model.response.MessageResponse;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;
import com.obrirel.telnorix.ui.adapter.adapter.MessageAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.chat.msg.listener.MessageContract;
import app.chat.msg.listener.MessageItemClickListener;
import app.chat.msg.listener.MessageListView;
import app.chat.msg.listener.MessageScrollListener;
import app.event.detail.MessageWrapperEvent;
import app.event2.TypedUnreadEvent;
import app.event2.UnreadEvent;
import app.session.ui.LazyFragment;
import app.ui.helper2.Toaster;
import app.ui.widget.DialogHelper;

/**
 * The message tab: the official notices and call record entries, the list of conversations
 * (tap opens TelnorixChat, a long press deletes) and the customer service entry, which hides while
 * the list is dragged.
 */
public class MessageFragment extends LazyFragment implements MessageContract {

    /**
     * Assigned from inside the MessagePresenter constructor, so it is null until initViews runs;
     * onResume and onDestroy check for that.
     */
    public MessageListView presenter;
    public MessageAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public TextView officialCount;
    public int officialUnread;
    public TextView emptyView;
    public View customView;
    public CustomIdResponse customService;
    /**
     * The last page shown. Load more asks for page + 1, but the counter moves only in
     * showMessageList, so a failed load more asks for the same page again.
     */
    public int page = 1;
    /**
     * Taken from the last response; it decides whether the adapter offers more pages or shows the
     * end of the list.
     */
    public boolean hasNextPage;
    /**
     * Read and cleared in onResume, where it triggers a single reload of page one.
     */
    public boolean needReload;
    public String pendingUid;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    public static View getCustomView(MessageFragment fragment) {
        return fragment.customView;
    }

    public static void setNeedReload(MessageFragment fragment, boolean needReload) {
        fragment.needReload = needReload;
    }

    public static void setPendingUid(MessageFragment fragment, String uid) {
        fragment.pendingUid = uid;
    }

    @Override
    public int getLayoutId() {
        return R.layout.telnorix_frg_message;
    }

    @Override
    public void initViews() {
        // Must come before the listeners below, because the constructor fills the presenter field
        // through setPresenter and those lambdas call it.
        new MessagePresenter(this);
        // Balanced by unregister in onDestroy; the three onEvent handlers need this registration.
        EventBus.getDefault().register(this);
        refreshLayout = findViewById(R.id.message_refresh);
        refreshLayout.setOnRefreshListener(() -> presenter.refresh());
        RecyclerView recyclerView = findViewById(R.id.message_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MessageAdapter();
        adapter.setOnItemClickListener(new MessageItemClickListener(this));
        // A long press on a conversation offers to delete it.
        adapter.setOnItemLongClickListener((quickAdapter, view, position) -> {
            MessageListBean bean = adapter.getItem(position);
            DialogHelper.showOptionPopup(view, getResources().getStringArray(R.array.item_delete_options),
                    index -> presenter.remove(bean.aid));
            return true;
        });
        // Requests the page after the last one shown, for example page 3 after pages 1 and 2.
        adapter.setOnLoadMoreListener(() -> presenter.loadPage(page + 1), recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new MessageScrollListener(this));
        officialCount = findViewById(R.id.tv_official_count);
        emptyView = findViewById(R.id.tv_message_empty);
        customView = findViewById(R.id.message_custom_service);
        // openCustomService does nothing until showCustomId has filled customService, although the
        // view is only made visible there.
        customView.setOnClickListener(v -> openCustomService());
        findViewById(R.id.message_official).setOnClickListener(v -> startActivity(
                new Intent(getContext(), TelnorixOfficial.class).putExtra("unread", officialUnread)));
        findViewById(R.id.message_calls).setOnClickListener(v -> TelnorixCallsRecord.startActivity(getContext()));
    }

    @Override
    public void loadData() {
        // The list and the customer service account are fetched as two separate requests; neither
        // waits for the other.
        presenter.refresh();
        presenter.getCustomId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a chat that was opened from this list refreshes its unread count.
        if (needReload && presenter != null) {
            needReload = false;
            presenter.refresh();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Each event reloads from page one, so rows from later pages are replaced by the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageWrapperEvent event) {
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadEvent event) {
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TypedUnreadEvent event) {
        presenter.refresh();
    }

    public final void openCustomService() {
        // Null before getCustomId succeeds or after it fails.
        if (customService == null) {
            return;
        }
        Intent intent = new Intent(getContext(), TelnorixChat.class);
        // The isCustom flag and the service uid, name and head are what TelnorixChat receives for
        // this chat.
        intent.putExtra("isCustom", true);
        intent.putExtra("aid", customService.uid);
        intent.putExtra("name", customService.name);
        intent.putExtra("head", customService.head);
        startActivity(intent);
    }

    /**
     * Only alpha changes over 200 ms, so the view keeps its place in the layout; showWithAnimation
     * reverses it.
     */
    public void hideWithAnimation(View view) {
        if (view != null) {
            view.animate().alpha(0f).setDuration(200).start();
        }
    }

    public void showWithAnimation(View view) {
        if (view != null) {
            view.animate().alpha(1f).setDuration(200).start();
        }
    }

    @Override
    public void showMessageList(boolean isFirst, MessageResponse response) {
        refreshLayout.setRefreshing(false);
        // The isFirst flag comes from the presenter as page == 1. A refresh resets the counter to
        // 1, and a later page adds one, for example 2 to 3.
        page = isFirst ? 1 : page + 1;
        hasNextPage = response.nextPage;
        if (isFirst) {
            adapter.setNewData(response.list);
            // The official unread count is read only from the first page. For example, 3 shows "3"
            // and 0 hides the badge.
            officialUnread = response.official;
            officialCount.setText(officialUnread > 0 ? String.valueOf(officialUnread) : "");
            officialCount.setVisibility(officialUnread > 0 ? View.VISIBLE : View.GONE);
        } else if (response.list != null) {
            adapter.addData(response.list);
        }
        if (hasNextPage) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        // Checked against the adapter's data after the update, so a later empty page doesn't show
        // the empty text while earlier rows remain.
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadError() {
        refreshLayout.setRefreshing(false);
        // page is left unchanged, so retrying asks for the same page.
        adapter.loadMoreFail();
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showCustomId(CustomIdResponse customIdResponse) {
        customService = customIdResponse;
        // Stores the account id through the presenter so that chats with it are treated as
        // customer service chats.
        presenter.setCustomId(customIdResponse.uid);
        customView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUploadSuccess() {
        presenter.refresh();
    }

    @Override
    public void setPresenter(MessageListView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRequestStart() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onRequestComplete() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(int retCode, String errMsg) {
        refreshLayout.setRefreshing(false);
        // Shows the server's message as given and clears the spinner, since no list update
        // follows.
        Toaster.showToast(errMsg);
    }
}
