/*
 * Shows a list of users in a two-column staggered grid, loaded page by page through a
 * UserListContract presenter, and auto-plays item videos. loadData and loadNextPage send requests
 * and set the loading and loadingNextPage flags. The presenter answers through onUserListLoaded,
 * onError, onRequestStart, onRequestComplete, showStatus and cacheResponse. Users stored by
 * cacheResponse are spliced into later pages by insertPendingUsers. Listener classes reach the
 * fragment's state through the static helpers. Video playback tracks a pair of adapter positions
 * in playingPositions: getPlayPosition picks the pair, playVisibleVideo starts it and stopPlay
 * clears it, while autoPlayTimer and refreshTimer hold pending delayed work.
 */
package app.ui.userlist;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.bean.ClientLogBean;
import com.obrirel.telnorix.ui.adapter.main.HotUserListAdapter;
import com.obrirel.telnorix.widgets.WarningView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.video.CustomManager;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

import app.account.AccountManager2;
import app.analytics.Analytics;
import app.event.detail.ToastInfo;
import app.session.ui.LazyFragment;
import app.user.manager.UserManager;
import app.ui.util.ViewUtils;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.TimerObservables;
import app.ui.widget.DialogHelper;
import app.util.log.Logger;

public class UserListFragment extends LazyFragment implements UserListView {
    public HotUserListAdapter mAdapter;
    public UserListContract presenter;
    public RecyclerView recyclerView;
    /**
     * Visibility flag written by listeners through setVisibleToUser2; while false, nothing
     * auto-plays and getPlayPosition returns null.
     */
    public boolean visibleToUser2;
    /**
     * Users handed over by cacheResponse; insertPendingUsers removes entries from its list as it
     * splices them in, so each one is shown only once.
     */
    public UserListResponse pendingResponse;
    /**
     * Area sent with each non-filtered loadUsers request; set from the "area" argument or setArea.
     */
    public int area = 0;
    public DialogFragment loadingDialog;
    public WarningView warningView;
    /**
     * Page of the last requested next page; loadNextPage increments it before the request and
     * onError rolls it back.
     */
    public int pageIndex = 0;
    /**
     * Guards against overlapping requests; set by loadData and loadNextPage and cleared only when
     * a result or error arrives.
     */
    public boolean loading = false;
    /**
     * True when the running request was started by loadNextPage, false when started by loadData.
     */
    public boolean loadingNextPage = false;
    /**
     * Timer started in onPause; loadData and onDestroy dispose it through cancelRefreshTimer.
     */
    public Disposable refreshTimer;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Pending delayed auto-play; while non-null, scheduleAutoPlay will not schedule another.
     */
    public Disposable autoPlayTimer;
    /**
     * Pair of adapter positions whose videos were last started, or null when nothing is tracked.
     */
    public int[] playingPositions;
    public StaggeredGridLayoutManager layoutManager;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_list;
    }
    /**
     * Selects single-video mode in playVisibleVideo; when false, every playable item of the pair
     * starts.
     */
    public static boolean autoPlayEnabled;


    @Override public void initView() {
        // Falls back to area 0 when the fragment was created without arguments.
        if(getArguments() != null){
            area = getArguments().getInt("area", 0);
        }
        warningView = (WarningView) findViewById(R.id.warning_view);
        warningView.setOnRetryListener(new UserListClickListener(this));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new HotUserListAdapter();

        // The empty-view button goes through ThrottledClickListener, so rapid taps open the next
        // screen at most once per second.
        ViewUtils.setOnClickListener(findViewById(R.id.empty_view_match), new ThrottledClickListener(this));
        mAdapter.setOnItemClickListener(new UserListItemClickListener(this));

        mAdapter.setOnItemChildClickListener(new UserListChildClickListener(this));

        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // Paging is driven by the adapter's load-more callback, which calls loadNextPage.
        mAdapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        layoutManager = new StaggeredGridLayoutManager(2,
            StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new UserListScrollListener(this));
        recyclerView.setOnTouchListener(new UserListTouchListener(this));
        recyclerView.setOnFlingListener(new FlingListener(this));
        recyclerView.setAdapter(mAdapter);


        // the presenter registers itself through setPresenter
        new UserListPresenter(this);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));

    }

    /**
     * The presenter is told first, then the pending refresh timer is disposed so its consumer does
     * not run after destruction.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        cancelRefreshTimer();
    }

    /**
     * With an empty list the whole screen shows the error. Otherwise, if a load-more failed,
     * pageIndex is rolled back so the retry asks for the same page. Example: page 3 fails,
     * pageIndex drops to 2, and the next loadNextPage requests 3 again.
     */
    @Override public void onError(int errorCode, String errorMessage) {
        // Cleared before anything else so that retrying with loadData or loadNextPage is not
        // blocked by the failed request.
        loading = false;
        onRequestComplete();
        if (mAdapter.getData().isEmpty()) {
            warningView.showError();
        } else {
            mAdapter.loadMoreFail();
            if (loadingNextPage) {
                pageIndex--;
            }
        }

        Analytics.getInstance().onEvent("user_list_failed");
    }

    @Override public void onRequestStart() {
        warningView.hide();
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override public void showStatus(int status) {
        // Status 1 shows the pull-to-refresh spinner and status 2 opens a loading dialog that
        // onRequestComplete dismisses; any other value is ignored.
        switch (status) {
        case 1:
            swipeRefreshLayout.setRefreshing(true);
            break;
        case 2:
            loadingDialog = DialogHelper.showDefaultLoading(getActivity());
            break;

        }
    }

    /**
     * Stops any pending or running playback when the screen leaves the foreground, then schedules
     * ClearVideoConsumer after one second.
     */
    @Override public void onPause() {
        super.onPause();
        cancelAutoPlay();
        stopPlay(true, "onPause");
        refreshTimer = TimerObservables.timerMillis(1000L)
            .subscribe(new ClearVideoConsumer(this));
    }

    @Override public void onRequestComplete() {
        warningView.hide();
        swipeRefreshLayout.setRefreshing(false);

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    /**
     * Positions outside the adapter's data are ignored, so a click arriving after the data changed
     * does nothing.
     */
    public void onUserItemClick(View view, int position) {
        if (position < 0
            || mAdapter == null
            || position >= mAdapter.getData().size()) {
            return;
        }
        UserListResponse.SingleChatBean bean = mAdapter.getData().get(position);
        if (bean == null) {
            return;
        }
        // Items spliced in by insertPendingUsers carry isManToChaCha and only show their head
        // image in a dialog instead of opening a home page.
        if (bean.isManToChaCha) {
            DialogHelper.showImageDialog(getActivity(), bean.head);
        } else {
            String aid = bean.aid;
            LoginManager.getInstance().openHomePageWithAid(getContext(), aid);
            Analytics.getInstance().onEvent("user_list_item_click");
            // Reports code 10001 with the item's aid and status serialized as JSON.
            AccountManager2.getInstance().report(10001, new Gson().toJson(new ClientLogBean(bean.aid, bean.status)));
        }
    }

    @Override public void onUserListLoaded(boolean useCache, UserListResponse response) {
        Analytics.getInstance().onEvent("user_list_succeed");
        // Cleared even for a null response, so the next load is not blocked.
        loading = false;
        if (response == null) {
            return;
        }
        // The useCache result replaces the list: cached videos are cleared and pageIndex returns
        // to the same 0 or 1 value that loadData sent, so the next loadNextPage requests the
        // following page.
        if (useCache) {
            CustomManager.clearAllVideo();
            pageIndex = UserManager.getManager().isMale() ? 0 : 1 ;
            insertPendingUsers(response);
            mAdapter.setNewData(response.list);
        } else {

            // Each response item is dropped if it is the signed-in user or if its aid is already
            // shown, so appended pages never duplicate rows; this compares every new item with
            // every shown item.
            Iterator<UserListResponse.SingleChatBean> iterator = response.list.iterator();
            while (iterator.hasNext()) {
                UserListResponse.SingleChatBean responseBean = iterator.next();
                if (TextUtils.equals(responseBean.aid, UserManager.getManager().getUserId())) {
                    iterator.remove();
                    continue;
                }
                for (UserListResponse.SingleChatBean dataBean : mAdapter.getData()) {
                    if (TextUtils.equals(responseBean.aid, dataBean.aid)) {
                        iterator.remove();
                        break;
                    }
                }

            }
            insertPendingUsers(response);
            mAdapter.addData(response.list);
        }

        // Without a next page, load-more is ended and disabled; otherwise it is re-armed.
        if (!response.nextPage) {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
            // Example: a first page (pageIndex 0) whose items were all filtered out leaves nothing
            // to scroll, so page 1 is requested at once; loading is already false here, so
            // loadNextPage proceeds.
            if (response.list.size() == 0 && pageIndex == 0) {
                loadNextPage();
            }
        }



    }

    public static UserListFragment newInstance(int area) {
        Bundle bundle = new Bundle();
        bundle.putInt("area", area);
        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Static accessors let the separate listener classes read and drive this fragment's state.
     */
    public static boolean isLoading(UserListFragment fragment) {
        return fragment.loading;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(UserListFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static void cancelRefreshTimerOf(UserListFragment fragment) {
        fragment.cancelRefreshTimer();
    }

    public static boolean isVisibleToUser2(UserListFragment fragment) {
        return fragment.visibleToUser2;
    }

    public static void cancelAutoPlayOf(UserListFragment fragment) {
        fragment.cancelAutoPlay();
    }

    /**
     * Returns the value it stored so a caller can use the assignment inside an expression.
     */
    public static boolean setVisibleToUser2(UserListFragment fragment, boolean visible) {
        fragment.visibleToUser2 = visible;
        return visible;
    }

    public static void scheduleAutoPlayOf(UserListFragment fragment, int delayMillis, String reason) {
        fragment.scheduleAutoPlay(delayMillis, reason);
    }

    public static void stopPlayOf(UserListFragment fragment, boolean scrolled, String reason) {
        fragment.stopPlay(scrolled, reason);
    }

    public static void playVisibleVideoOf(UserListFragment fragment, String reason) {
        fragment.playVisibleVideo(reason);
    }

    /**
     * Reloads for the new area; if a request is already running, loadData returns and the new area
     * is only used by later requests.
     */
    public void setArea(int area) {
        this.area = area;
        loadData();
    }

    /**
     * Keeps the response for insertPendingUsers to splice into later loads instead of showing it
     * now.
     */
    @Override public void cacheResponse(UserListResponse response) {
        this.pendingResponse = response;
    }

    @Override public boolean isReadyToLoad() {
        return false;
    }

    @Override public void setPresenter(UserListContract presenter) {
        this.presenter = presenter;
    }

    /**
     * Does nothing while a request runs or before setPresenter has been called. Otherwise it
     * requests the first page, with the page value 0 or 1 chosen by isMale.
     */
    @Override public void loadData() {
        if (loading) {
            return;
        }
        if (presenter == null) {
            return;
        }
        loading = true;
        // Marks this as a first-page request so a failure in onError does not roll back pageIndex.
        loadingNextPage = false;

        // The filter setting picks loadUserGroup instead of loadUsers; loadUserGroup takes no
        // area.
        if (getFilter()) {
            presenter.loadUserGroup(true, UserManager.getManager().isMale() ? 0 : 1);
        } else {
            presenter.loadUsers(true, area, UserManager.getManager().isMale() ? 0 : 1);
        }
        cancelRefreshTimer();
        EventBus.getDefault().post(new ToastInfo());

    }

    public boolean getFilter() {
        return UserManager.getManager().isFilterHost();
    }

    /**
     * Increments pageIndex before sending, so the request asks for the next page; onError undoes
     * the increment if this request fails.
     */
    public void loadNextPage() {
        if (!loading) {
            loading = true;
            loadingNextPage = true;
            pageIndex++;
            if (getFilter()) {
                presenter.loadUserGroup(false, pageIndex);
            } else {
                presenter.loadUsers(false, area, pageIndex);
            }
        }
    }

    /**
     * Does nothing when the "is_show_video" setting is 0. A positive delay schedules playback only
     * when visible and no timer is pending; zero or a negative delay plays at once.
     */
    public final void scheduleAutoPlay(int delayMillis, final String reason){
        if(PrefsUtil.getInt("is_show_video", 0) == 0){
            return;
        }
        if(delayMillis > 0){
            if(autoPlayTimer != null || !visibleToUser2){
                return;
            }
            autoPlayTimer = TimerObservables.timerMillis(delayMillis).subscribe(new ReasonConsumer(this, reason));
        } else{
            playVisibleVideo(reason);
        }
    }
    /**
     * Skips the reload while the activity is finishing or absent.
     */
    public void onRefresh() {
        if(getActivity() != null && !getActivity().isFinishing()){
            warningView.hide();
            loadData();
        }
    }

    /**
     * Nulls the field after disposing so that null reliably means no refresh timer is pending.
     */
    public final void cancelRefreshTimer() {

        if (refreshTimer != null) {
            if (!refreshTimer.isDisposed()) {
                refreshTimer.dispose();
            }
            refreshTimer = null;
        }
    }

    /**
     * Clearing autoPlayTimer re-enables scheduling in scheduleAutoPlay.
     */
    public final void cancelAutoPlay(){
        if(autoPlayTimer  != null){
            if( !autoPlayTimer.isDisposed()){
                autoPlayTimer.dispose();
            }
            autoPlayTimer = null;
        }
    }


    /**
     * Inserts one pending user after every three response items. Example: with 5 items, i becomes
     * 3 and a pending user goes to index 3, making 6 items; the next i is 7, which is at least 6,
     * so the loop stops. Each inserted user is marked status 1 and isManToChaCha and removed from
     * pendingResponse.
     */
    public final void insertPendingUsers(UserListResponse response ){
        if(pendingResponse != null){
            for(int i = 0 ; i < response.list.size() ; i++){
                i+=3;
                if(pendingResponse.list.isEmpty() || i >= response.list.size()){
                    break;
                }
                UserListResponse.SingleChatBean manToChaCha = pendingResponse.list.get(0);
                manToChaCha.status = 1;
                manToChaCha.isManToChaCha = true;
                response.list.add(i, manToChaCha);
                pendingResponse.list.remove(0);
            }
        }

    }

    /**
     * A pair counts as playable when either position is inside the adapter and holds a playable
     * bean; out-of-range positions are skipped.
     */
    public final boolean isPlayable(int[] positions){
        if(!visibleToUser2){
            return false;
        }
        boolean playable = false;
        if(positions[0] >= 0 &&  positions[0] < mAdapter.getItemCount()){
            if(isPlayableBean(mAdapter.getItem(positions[0]))){
                playable = true;
            }
        }
        if(positions[1] >= 0 &&  positions[1] < mAdapter.getItemCount()){
            if(isPlayableBean(mAdapter.getItem(positions[1]))){
                playable = true;
            }
        }
        return playable;
    }

    public final void playVisibleVideo(String reason) {
        int[] positions = getPlayPosition();
        //检查当前播放位置是否有变化
        if(playingPositions != null && positions != null){
            // When the same pair is still chosen and one of its playable items is already playing,
            // it returns so the video is not restarted.
            if(playingPositions[0] == positions[0]){
                UserListResponse.SingleChatBean item1 = mAdapter.getItem(playingPositions[0]);
                UserListResponse.SingleChatBean item2 = mAdapter.getItem(playingPositions[1]);
                boolean isAlreadyPlaying = false;
                if(isPlayableBean(item1)){
                    if(!isPlayableBean(item2)){
                        isAlreadyPlaying = item1.isPlayVideo;
                    }else{
                        isAlreadyPlaying = (item1.isPlayVideo || item2.isPlayVideo);
                    }
                }else if(isPlayableBean(item2)){
                    isAlreadyPlaying = item2.isPlayVideo;
                }
                 if(isAlreadyPlaying) {
                     return;
                 }
            }
        }
        // Any previously tracked pair is stopped before switching, including when no new pair was
        // found.
        if(playingPositions != null){
            stopPlay(true, "stopLast");
        }
        if(positions == null){
            return;
        }
        playingPositions = positions;
        try{
            UserListResponse.SingleChatBean item1 = mAdapter.getItem(playingPositions[0]);
            UserListResponse.SingleChatBean item2 = mAdapter.getItem(playingPositions[1]);

            Logger.d("autoPlay", "pos reason----------------");
            Logger.d("autoPlay", "pos reason--:" +reason + ",name="+item1.name +",url="+ item1.video_url  + ",pos=" + playingPositions[0]);
            Logger.d("autoPlay", "pos reason--:" +reason + ",name="+item2.name +",url="+ item2.video_url  + ",pos=" + playingPositions[1]);
            // Single-video mode starts item1 only when item2 is not playable, and item2 only when
            // item1 is not playable.
            if(autoPlayEnabled){
                if(isPlayableBean(item1)){
                    if(!isPlayableBean(item2)){
                        item1.isPlayVideo = true;
                        mAdapter.startPlay((BaseViewHolder)recyclerView.findViewHolderForAdapterPosition(playingPositions[0]), item1);
                    }
                }else if(isPlayableBean(item2)){
                    item2.isPlayVideo = true;
                    mAdapter.startPlay((BaseViewHolder)recyclerView.findViewHolderForAdapterPosition(playingPositions[1]), item2);
                }
            }else{
                if(isPlayableBean(item1)){
                    item1.isPlayVideo = true;
                    mAdapter.startPlay((BaseViewHolder)recyclerView.findViewHolderForAdapterPosition(playingPositions[0]), item1);
                }
                if(isPlayableBean(item2)){
                    item2.isPlayVideo = true;
                    mAdapter.startPlay((BaseViewHolder)recyclerView.findViewHolderForAdapterPosition(playingPositions[1]), item2);
                }
            }
        }catch (Throwable ignored){}
    }

    /**
     * Clears isPlayVideo on the tracked items, but asks the adapter to stop their players only
     * when scrolled is true. playingPositions is reset to null in every case.
     */
    public final void stopPlay(boolean scrolled, String reason){
        Logger.d("stopPlay", "reason="+reason);
        if(playingPositions != null){
            try{
                if(playingPositions[0] >= 0 &&  playingPositions[0] < mAdapter.getItemCount()){
                    UserListResponse.SingleChatBean item1 = mAdapter.getItem(playingPositions[0]);
                    if(item1 != null && item1.isPlayVideo){
                        item1.isPlayVideo = false;
                        Logger.d("autoPlay",  "pos="+playingPositions[0]+",name="+item1.name+",url="+item1.video_url);
                        if(scrolled){
                            mAdapter.stopPlay((BaseViewHolder)recyclerView.findViewHolderForAdapterPosition(playingPositions[0]), item1);
                        }
                    }
                }
                if(playingPositions[1] >= 0 &&  playingPositions[1] < mAdapter.getItemCount()){
                    UserListResponse.SingleChatBean item2 = mAdapter.getItem(playingPositions[1]);
                    if(item2 != null && item2.isPlayVideo){
                        Logger.d("autoPlay",  "pos="+playingPositions[1]+",name="+item2.name+",url="+item2.video_url);
                        item2.isPlayVideo = false;
                        if(scrolled){
                            mAdapter.stopPlay((BaseViewHolder)recyclerView.findViewHolderForAdapterPosition(playingPositions[1]), item2);
                        }
                    }
                }
            }catch (Throwable ignored){}

        }
        playingPositions = null;

    }

    /**
     * A bean is playable only with a non-empty video_url and either a non-zero status or
     * virtual_online equal to 1. Example: status 0 with virtual_online 1 is playable; status 0
     * with virtual_online 0 is not.
     */
    public static boolean isPlayableBean(UserListResponse.SingleChatBean bean){
        if(bean == null){
            return false;
        }
        if(TextUtils.isEmpty(bean.video_url)){
            return false;
        }
        if (bean.status == 0 && bean.virtual_online != 1) {
            return false;
        }
        return true;
    }

    /**
     * Returns null while a request runs or the list is empty or missing, so nothing plays during
     * loading.
     */
    public final int[] getPlayPosition(){
        if(loading || recyclerView == null || mAdapter == null || mAdapter.getItemCount() == 0){
            return null;
        }
        try{
            int[] firstVisibleItemPostions = layoutManager.findFirstCompletelyVisibleItemPositions(null);
            int[] lastVisibleItemPostions = layoutManager.findLastCompletelyVisibleItemPositions(null);
            // the "is_ar" setting selects which span's positions are used
            int column = PrefsUtil.getBoolean("is_ar", false) ? 1 : 0;
            // Walks completely visible positions two at a time, treating i and i+1 as a pair.
            // Example: first 4 and last 8 check 4, 6 and 8, and return the first pair that passes.
            for(int i = firstVisibleItemPostions[column]; i <= lastVisibleItemPostions[column]; i=i+2){
                if(!visibleToUser2 ){
                    return null;
                }
                // A position without a bound view holder ends the search instead of skipping to
                // the next pair.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                if(viewHolder == null){
                    return null;
                }
                if(!visibleToUser2 ){
                    return null;
                }

                View itemView = viewHolder.itemView;
                Rect rect = new Rect();
                // the item has to be visible from its top edge
                if(itemView.getLocalVisibleRect(rect) && rect.top == 0 ){
                    int[] positions = new int[] { i, i + 1};
                    try{if(isPlayable(positions)){
                        return positions;
                    }
                    }catch (Throwable ignored){
                        return positions;
                    }

                }
            }
        }catch (Throwable ignored){
        }
        return null;
    }

}
