/*
 * Displays users in a two-column staggered grid that a UserListPresenter fills page by page, and
 * auto-plays preview videos for the pair of cards judged fully in view. loadData requests page 1
 * and loadMore requests the next page. The isLoading flag allows one request at a time and is
 * cleared by the presenter's onUserListLoaded or onError callbacks. Touch, fling, app-bar
 * expansion and onPause drive scheduleShowVideo, disposeShowVideo and stopPlay, while autoPlay
 * picks a pair through getPlayPosition and records it in autoPlayPositions, which stopPlay clears.
 * setPresenter must be called before loadData does anything; item clicks and shown cards are
 * reported over SocketClient.
 */
package com.obrirel.telnorix.ui.act.mvp.main.anchors.other;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.HostShowToUser;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.bean.ClientLogBean;
import com.obrirel.telnorix.ui.adapter.main.HotUserListAdapter;
import com.obrirel.telnorix.widgets.WarningView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.video.CustomManager;

import java.util.Iterator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

import core.app.base.account.annotation.LoginRequired;
import app.user.manager.UserManager;
import app.event.detail.ToastInfo;
import core.app.base.socket.SocketClient;
import core.app.base.stats.EventTracker;
import core.app.base.ui.base.BaseFragment;
import app.chat.listeners.ItemClickListener;
import core.app.base.ui.page.mvp.main.anchors.list.NetworkObserver;
import core.app.base.ui.page.mvp.main.anchors.list.PauseConsumer;
import core.app.base.ui.page.mvp.main.anchors.list.PostLoadConsumer;
import core.app.base.ui.page.mvp.main.anchors.list.ScrollListener;
import core.app.base.ui.page.mvp.main.anchors.list.ShowVideoConsumer;
import core.app.base.ui.page.mvp.main.anchors.list.UserListPresenter;
import core.app.base.ui.page.mvp.main.anchors.list.UserListView;
import app.ui.util.ViewUtils;
import core.app.base.util.common.RxTimer;
import app.ui.util.SpUtils;
import app.dialog.DialogUtils;
import app.util.log.Logger;

public class UserListFragment extends BaseFragment implements UserListView {
    /**
     * Region passed to the presenter when the host filter is off; read from the "area" argument
     * and changed by setArea.
     */
    public int area = 0;
    /**
     * Page number of the latest list request; a refresh resets it to 1, loadMore increments it
     * before requesting, and onError rolls it back.
     */
    public int pageNumber = 0;
    /**
     * Single-flight guard set before each request and cleared in onUserListLoaded or onError, so
     * overlapping refresh and load-more calls are dropped. While it is set, getPlayPosition and
     * getVisiblePositions return null.
     */
    public boolean isLoading = false;
    public UserListPresenter presenter;
    public SwipeRefreshLayout refreshLayout;
    public WarningView warningView;
    /**
     * Not assigned in this class; while false, delayed video scheduling is refused and
     * getPlayPosition and hasPlayableItem report nothing to play.
     */
    public boolean visibleToUser;

    /**
     * Stores the area in the argument Bundle so initView can read it back, including after the
     * framework recreates the fragment.
     */
    public static UserListFragment newInstance(int area) {
        Bundle args = new Bundle();
        args.putInt("area", area);
        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public RecyclerView recyclerView;
    public HotUserListAdapter mAdapter;
    public DialogFragment loadingDialog;
    /**
     * Pending delayed autoPlay timer; while non-null, scheduleShowVideo will not start another.
     */
    public Disposable showVideoDisposable;
    /**
     * Timer started in onPause; loadData and onDestroy dispose it.
     */
    public Disposable delayDisposable;
    public StaggeredGridLayoutManager layoutManager;

    @Override
    public void initView() {
        // Without arguments, area keeps its default of 0.
        if (getArguments() != null) {
            area = getArguments().getInt("area", 0);
        }

        warningView = (WarningView) findViewById(R.id.warningView);
        // The retry button on the error view reruns a first-page load.
        warningView.setOnRetryListener(v -> {
            loadData();
        });

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);

        recyclerView = (RecyclerView) findViewById(R.id.host_recycler);

        mAdapter = new HotUserListAdapter();
        ViewUtils.setOnClickListener(findViewById(R.id.fab_blur), v -> {
            if (recyclerView != null)
                recyclerView.smoothScrollToPosition(0);
        });
        mAdapter.setOnItemClickListener(new ItemClickListener(this));

        // Clicks on child views inside a card go to onItemClick, which bounds-checks the position
        // itself.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemClick(view, position);
        });

        refreshLayout.setOnRefreshListener(this::onRefresh);
        // The adapter calls loadMore as the list nears its end.
        mAdapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        // Two vertical spans; getPlayPosition treats adapter positions i and i+1 as one pair.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ScrollListener(this));
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A finger down cancels any pending video start and stops current playback.
                // Lifting or cancelling schedules autoPlay 2000 ms later, so video resumes only
                // after touching ends.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        disposeShowVideo();
                        stopPlay(true, "onTouchDown");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        scheduleShowVideo(2000, "onTouchUp");
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to RecyclerView's own scrolling.
                return false;
            }
        });
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                disposeShowVideo();
                stopPlay(true, "onFling");
                // A delay of -1 runs autoPlay at once instead of through a timer; returning false
                // lets the default fling proceed.
                scheduleShowVideo(-1, "onFling");
                return false;
            }
        });

        recyclerView.setAdapter(mAdapter);
        new NetworkObserver(this);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
                // collapses. Offsets -9 to 0 trigger an immediate autoPlay; -10 does not.
                if (verticalOffset > -10) {
                    scheduleShowVideo(-1, "AppBarLayoutMaximum");
                }
            }
        });
    }

    /**
     * Cards flagged isManToChaCha open an avatar preview. Other cards open a chat for the card's
     * aid, log a tracking event and send the aid and status as JSON over the socket.
     */
    public void onItemClick(View view, int position) {
        // Out-of-range positions are ignored, so a stale click cannot index past the data.
        if (position >= 0 && mAdapter != null && position < mAdapter.getData().size()) {
            UserListResponse.SingleChatBean userBean = mAdapter.getData().get(position);
            if (userBean == null)
                return;
            if (userBean.isManToChaCha) {
                DialogUtils.previewAvatar(getActivity(), userBean.head);
            } else {
                String aid = userBean.aid;
                LoginManager.getInstance().openChat(getContext(), aid);
                EventTracker.getInstance().onEvent("user_list_item_click");
                SocketClient.getInstance().send(10001, new Gson().toJson(new ClientLogBean(userBean.aid, userBean.status)));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_two_user_list;
    }

    /**
     * For each adapter position between the bounds from getVisiblePositions, sends that card's aid
     * as a HostShowToUser JSON string over the socket. It does nothing when the activity is
     * missing or destroyed, when the user manager reports isBlocked, or when the range is null or
     * reaches past the data.
     */
    @LoginRequired
    private void reportUserLookHostData() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (UserManager.getManager().isBlocked()) return;
            int[] positions = getVisiblePositions();
            if (positions == null)
                return;

            if (positions[0] < 0 || positions[1] >= mAdapter.getData().size())
                return;
            Logger.i("position=" + positions[0] + "->" + positions[1]);
            // The range is inclusive; a lookup that throws just skips that index.
            for (int i = positions[0]; i <= positions[1]; i++) {
                UserListResponse.SingleChatBean data = null;
                try {
                    data = mAdapter.getData().get(i);
                } catch (Throwable e) {
                }
                if (data != null) {
                    HostShowToUser hostShowToUser = new HostShowToUser();
                    hostShowToUser.aid = data.aid;
                    Logger.i("position=" + positions[0] + "->" + positions[1] + ",data=" + data.name);
                    SocketClient.getInstance().send(10074, hostShowToUser.toString());
                }
            }
        }
    }

    /**
     * Returns the first and last completely visible adapter positions across the two spans, or
     * null while loading, when the list is empty, or if the layout manager throws. If the spans'
     * first positions are [4,5] and their last positions are [10,11], it returns [4,11]. When the
     * "is_ar" preference is true, the span indexes swap and it returns [5,10].
     */
    public final int[] getVisiblePositions() {
        if (isLoading || recyclerView == null || mAdapter == null)
            return null;
        if (mAdapter.getItemCount() == 0)
            return null;
        try {
            int[] firstVisible = layoutManager.findFirstCompletelyVisibleItemPositions(null);
            int[] lastVisible = layoutManager.findLastCompletelyVisibleItemPositions(null);
            if (SpUtils.getBoolean("is_ar", false)) {
                return new int[]{firstVisible[1], lastVisible[0]};
            } else {
                return new int[]{firstVisible[0], lastVisible[1]};
            }

        } catch (Throwable e) {
        }
        return null;
    }


    /**
     * Reloads from page 1 as a refresh; with the host filter on, the presenter is given no area.
     */
    @Override
    public void loadData() {
        if (isLoading)
            return;
        if (presenter == null)
            return;
        isLoading = true;
        if (getFilter()) {
            presenter.loadList(true, 1);
        } else {
            presenter.loadList(true, area, 1);
        }
        // Cancels the timer left by onPause so its consumer does not run after a reload has
        // started.
        disposeDelay();
        // Posts an empty ToastInfo on the default EventBus.
        EventBus.getDefault().post(new ToastInfo());
    }

    /**
     * Pull-to-refresh handler; it is skipped once the activity is gone or finishing, and it hides
     * the error view before reloading.
     */
    public void onRefresh() {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        warningView.hide();
        loadData();
    }

    /**
     * Chooses between the area-less and the area-scoped presenter calls in loadData and loadMore.
     */
    public boolean getFilter() {
        return UserManager.getManager().isFilterHost();
    }

    /**
     * Requests the next page as an append. pageNumber is incremented before the call, so a
     * load-more after page 1 asks for page 2.
     */
    public void loadMore() {
        if (isLoading)
            return;
        isLoading = true;
        pageNumber++;
        if (getFilter()) {
            presenter.loadList(false, pageNumber);
        } else {
            presenter.loadList(false, area, pageNumber);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.onDestroy();
        // Disposing the onPause timer keeps PauseConsumer from running after destruction.
        disposeDelay();
    }

    @Override
    public void setPresenter(UserListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * State 1 shows the swipe spinner and state 2 opens a loading dialog that hideLoading later
     * dismisses; other values are ignored.
     */
    @Override
    public void onStateChange(int state) {
        switch (state) {
            case 1:
                refreshLayout.setRefreshing(true);
                break;
            case 2:
                loadingDialog = DialogUtils.showLoadingDialog(getActivity());
                break;
        }
    }

    @Override
    public void showLoading() {
        warningView.hide();
        refreshLayout.setRefreshing(true);
    }


    /**
     * Switching area reloads page 1, but the reload is dropped while a request is still in flight;
     * the new area is then used from the next request on.
     */
    public void setArea(int area) {
        this.area = area;
        loadData();
    }

    /**
     * If nothing is loaded yet, the full-screen error view offers a retry. Otherwise the failure
     * is treated as a load-more failure and pageNumber is rolled back, so a failed page 3 leaves
     * it at 2 and the next loadMore asks for page 3 again.
     */
    @Override
    public void onError(int state, String message) {
        isLoading = false;
        hideLoading();
        if (mAdapter.getData().isEmpty()) {
            warningView.showError();
        } else {
            mAdapter.loadMoreFail();
            pageNumber--;
        }
        EventTracker.getInstance().onEvent("user_list_failed");
    }

    @Override
    public void hideLoading() {
        warningView.hide();
        refreshLayout.setRefreshing(false);
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onUserListLoaded(boolean isRefresh, UserListResponse userList) {
        EventTracker.getInstance().onEvent("user_list_succeed");
        isLoading = false;
        if (userList == null)
            return;
        if (isRefresh) {
            // Refresh results replace every card; all CustomManager players are cleared first, and
            // PostLoadConsumer runs one second later.
            CustomManager.clearAllVideo();
            pageNumber = 1;
            mAdapter.setNewData(userList.list);
            RxTimer.timer(1000L).subscribe(new PostLoadConsumer(this));
        } else {
            // On append, drops entries whose aid matches UserManager's user id or is already in
            // the adapter, comparing each new item against every shown item. The iterator removes
            // them from userList.list in place before that list is added.
            Iterator<UserListResponse.SingleChatBean> iterator = userList.list.iterator();
            while (iterator.hasNext()) {
                UserListResponse.SingleChatBean next = iterator.next();
                if (TextUtils.equals(next.aid, UserManager.getManager().getUserId())) {
                    iterator.remove();
                    continue;
                }
                for (UserListResponse.SingleChatBean newData : mAdapter.getData()) {
                    if (TextUtils.equals(next.aid, newData.aid)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            mAdapter.addData(userList.list);
        }
        // Without a next page, the adapter shows its end state and stops calling loadMore.
        if (!userList.nextPage) {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);

            // An empty page that still has more available triggers another loadMore only while
            // pageNumber is 0.
            if (userList.list.size() == 0 && pageNumber == 0) {
                loadMore();
            }
        }
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    /**
     * Adapter positions {i, i+1} of the pair autoPlay last chose; null when nothing is tracked.
     */
    public int[] autoPlayPositions;

    /**
     * Does nothing unless the "is_show_video" preference is nonzero. A positive delay starts a
     * timer that runs ShowVideoConsumer with the reason, but only if the fragment is visible and
     * no timer is pending. A zero or negative delay calls autoPlay at once, with no visibility
     * check in this method.
     */
    public final void scheduleShowVideo(int delay, final String reason) {
        int showVideo = SpUtils.getInt("is_show_video", 0);
        if (showVideo == 0) {
            return;
        }
        if (delay > 0) {
            if (showVideoDisposable != null)
                return;

            if (!visibleToUser)
                return;

            showVideoDisposable = RxTimer.timer(delay).subscribe(new ShowVideoConsumer(this, reason));
        } else {
            autoPlay(reason);
        }
    }

    /**
     * Nulling the field matters because scheduleShowVideo refuses to schedule while it is
     * non-null.
     */
    public final void disposeShowVideo() {
        if (showVideoDisposable != null) {
            if (!showVideoDisposable.isDisposed())
                showVideoDisposable.dispose();
            showVideoDisposable = null;
        }
    }

    public final void disposeDelay() {
        if (delayDisposable != null) {
            if (!delayDisposable.isDisposed())
                delayDisposable.dispose();
            delayDisposable = null;
        }
    }

    /**
     * Starts preview videos for the pair chosen by getPlayPosition, and leaves playback alone when
     * the pair has not moved.
     */
    public final void autoPlay(String reason) {
        int[] playPosition = getPlayPosition();
        if (autoPlayPositions != null) {
            if (playPosition != null) {
                // If the first position is the same as last time and any playable item of the old
                // pair still has isPlayVideo set, playback continues and nothing is restarted.
                if (autoPlayPositions[0] == playPosition[0]) {
                    //播放的位置没有发生变化
                    UserListResponse.SingleChatBean oldSingleChatBean0 = mAdapter.getItem(autoPlayPositions[0]);
                    UserListResponse.SingleChatBean oldSingleChatBean1 = mAdapter.getItem(autoPlayPositions[1]);
                    boolean isPlaying;
                    if (isPlayable(oldSingleChatBean0)) {
                        if (!isPlayable(oldSingleChatBean1)) {
                            isPlaying = oldSingleChatBean0.isPlayVideo;
                        } else {
                            isPlaying = oldSingleChatBean0.isPlayVideo || oldSingleChatBean1.isPlayVideo;
                        }
                    } else if (isPlayable(oldSingleChatBean1)) {
                        isPlaying = oldSingleChatBean1.isPlayVideo;
                    } else {
                        isPlaying = false;
                    }
                    if (isPlaying)
                        return;
                }
            }
        }
        // In every other case the previous pair is stopped with view refresh. stopPlay also nulls
        // autoPlayPositions, so a null playPosition leaves nothing tracked.
        if (autoPlayPositions != null)
            stopPlay(true, "stopLast");

        if (playPosition == null)
            return;
        autoPlayPositions = playPosition;

        // Any throwable ends the attempt silently; autoPlayPositions already holds the new pair,
        // so a later stopPlay still resets those items.
        try {
            UserListResponse.SingleChatBean singleChatBean0 = mAdapter.getItem(autoPlayPositions[0]);
            UserListResponse.SingleChatBean singleChatBean1 = mAdapter.getItem(autoPlayPositions[1]);
            Logger.d("autoPlay", "pos reason----------------");
            Logger.d("autoPlay", "pos reason--:" + reason + ",name=" + singleChatBean0.name + ",url=" + singleChatBean0.video_url + ",pos=" + autoPlayPositions[0]);
            Logger.d("autoPlay", "pos reason--:" + reason + ",name=" + singleChatBean1.name + ",url=" + singleChatBean1.video_url + ",pos=" + autoPlayPositions[1]);
            // With allowDualPlay true, a video starts only when exactly one item in the pair is
            // playable, so two playable items start none. With it false, each playable item in the
            // pair starts, up to two at once.
            boolean isTwoPlay = allowDualPlay;
            if (isTwoPlay) {
                if (isPlayable(singleChatBean0)) {
                    if (!isPlayable(singleChatBean1)) {
                        singleChatBean0.isPlayVideo = true;
                        mAdapter.startPlay((BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(autoPlayPositions[0]), singleChatBean0);
                    }
                } else if (isPlayable(singleChatBean1)) {
                    singleChatBean1.isPlayVideo = true;
                    mAdapter.startPlay((BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(autoPlayPositions[1]), singleChatBean1);
                }
            } else {
                if (isPlayable(singleChatBean0)) {
                    singleChatBean0.isPlayVideo = true;
                    mAdapter.startPlay((BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(autoPlayPositions[0]), singleChatBean0);
                }
                if (isPlayable(singleChatBean1)) {
                    singleChatBean1.isPlayVideo = true;
                    mAdapter.startPlay((BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(autoPlayPositions[1]), singleChatBean1);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Requires a non-empty video_url plus either a nonzero status or virtual_online equal to 1.
     * For example, status 0 with virtual_online 1 is playable, while status 0 with virtual_online
     * 0 is not; null is never playable.
     */
    public static boolean isPlayable(UserListResponse.SingleChatBean data) {
        if (data == null)
            return false;
        return !TextUtils.isEmpty(data.video_url) && (data.status != 0 || data.virtual_online == 1);
    }

    /**
     * True when the fragment is visible and at least one in-range position of the pair holds a
     * playable item. A pair whose second slot is past the end is judged by its first item alone.
     */
    public final boolean hasPlayableItem(int[] playPosition) {
        if (!visibleToUser)
            return false;
        boolean hasAvailable = false;
        if (playPosition[0] >= 0 && playPosition[0] < mAdapter.getItemCount()) {
            UserListResponse.SingleChatBean item = mAdapter.getItem(playPosition[0]);
            if (isPlayable(item)) {
                hasAvailable = true;
            }
        }
        if (playPosition[1] >= 0 && playPosition[1] < mAdapter.getItemCount()) {
            UserListResponse.SingleChatBean item = mAdapter.getItem(playPosition[1]);
            if (isPlayable(item)) {
                hasAvailable = true;
            }
        }
        return hasAvailable;
    }

    /**
     * Scans completely visible positions in one span, stepping by 2. It returns the first pair {i,
     * i+1} whose item at i has an unclipped top edge and whose pair holds something playable. With
     * first 2 and last 6 it tests {2,3}, {4,5} and {6,7}. The span index is 0, or 1 when "is_ar"
     * is true.
     */
    public final int[] getPlayPosition() {
        if (isLoading || recyclerView == null || mAdapter == null)
            return null;
        if (mAdapter.getItemCount() == 0)
            return null;
        int[] firstVisible = null;
        int[] lastVisible = null;
        try {
            firstVisible = layoutManager.findFirstCompletelyVisibleItemPositions(null);
            lastVisible = layoutManager.findLastCompletelyVisibleItemPositions(null);
            boolean isAr = SpUtils.getBoolean("is_ar", false);
            for (int i = firstVisible[isAr ? 1 : 0]; i <= lastVisible[isAr ? 1 : 0]; i += 2) {
                if (!visibleToUser)
                    return null;
                RecyclerView.ViewHolder viewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(i);
                // A missing view holder, or the fragment turning invisible, ends the scan with
                // null instead of moving on to later pairs.
                if (viewHolderForAdapterPosition == null)
                    return null;
                if (!visibleToUser)
                    return null;
                View itemView = viewHolderForAdapterPosition.itemView;

                Rect r = new Rect();
                // getLocalVisibleRect returns false when the view is entirely off screen, and a
                // top of 0 means its top edge is not clipped.
                if (itemView.getLocalVisibleRect(r) && r.top == 0) {
                    int[] playPosition = new int[]{i, i + 1};
                    if (hasPlayableItem(playPosition)) {
                        return playPosition;
                    }
                }
            }
        } catch (Throwable e) {
        }

        return null;
    }

    /**
     * Clears isPlayVideo on each tracked item still in range and, if refreshView is true, asks the
     * adapter to stop that item's player. autoPlayPositions is nulled even if a lookup throws, so
     * the next autoPlay starts fresh.
     */
    public final void stopPlay(boolean refreshView, String reason) {
        Logger.d("stopPlay", "reason=" + reason);
        if (autoPlayPositions == null)
            return;
        try {
            if (autoPlayPositions[0] >= 0 && autoPlayPositions[0] < mAdapter.getItemCount()) {
                UserListResponse.SingleChatBean item = mAdapter.getItem(autoPlayPositions[0]);
                if (item != null && item.isPlayVideo) {
                    item.isPlayVideo = false;
                    Logger.d("autoPlay", "pos=" + autoPlayPositions[0] + ",name=" + item.name + ",url=" + item.video_url);
                    // With refreshView false, only the flags are reset and the players are left
                    // untouched.
                    if (refreshView)
                        mAdapter.stopPlay((BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(autoPlayPositions[0]), item);
                }
            }
            if (autoPlayPositions[1] >= 0 && autoPlayPositions[1] < mAdapter.getItemCount()) {
                UserListResponse.SingleChatBean singleChatBean1 = mAdapter.getItem(autoPlayPositions[1]);
                if (singleChatBean1 != null && singleChatBean1.isPlayVideo) {
                    Logger.d("autoPlay", "pos=" + autoPlayPositions[1] + ",name=" + singleChatBean1.name + ",url=" + singleChatBean1.video_url);
                    singleChatBean1.isPlayVideo = false;
                    if (refreshView)
                        mAdapter.stopPlay((BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(autoPlayPositions[1]), singleChatBean1);
                }
            }
        } catch (Throwable e) {
        }

        autoPlayPositions = null;
    }


    /**
     * Static AspectJ join-point descriptor for executions of reportUserLookHostData, built once by
     * initJoinPoints when the class loads.
     */
    public static JoinPoint.StaticPart reportDataJoinPoint;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("UserListFragment.java", UserListFragment.class);
        reportDataJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "reportUserLookHostData", "com.obrirel.telnorix.ui.act.mvp.main.anchors.other.UserListFragment", "", "", "", "void"), 218);
    }

    /**
     * Static, so it is shared by every instance; it is false by default, which lets both items of
     * a pair play.
     */
    public static boolean allowDualPlay = false;

    /**
     * Leaving the screen cancels pending starts and stops playback at once. PauseConsumer then
     * runs one second later unless loadData or onDestroy disposes the timer first.
     */
    @Override
    public void onPause() {
        super.onPause();
        disposeShowVideo();
        stopPlay(true, "onPause");
        delayDisposable = RxTimer.timer(1000L).subscribe(new PauseConsumer(this));
    }


}
