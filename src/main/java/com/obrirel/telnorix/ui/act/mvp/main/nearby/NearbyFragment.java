/*
 * Shows a paged, pull-to-refresh list of nearby users backed by a presenter that is handed in
 * through setPresenter, which at once triggers the first refresh. Refresh results replace the rows
 * and reset pageIndex to 0. Load-more increments pageIndex before asking the presenter, and
 * onError gives that page back if it fails. The greeting button goes through a login check that
 * either runs doGreet or passes a marker value to the login manager; doGreet acts only while no
 * request is loading and the row is not yet greeted. A popup is scheduled one second after the
 * fragment becomes visible or refreshes, unless the nearby_popup_show preference is true.
 */
package com.obrirel.telnorix.ui.act.mvp.main.nearby;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.NearbyListResponse;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;
import com.obrirel.telnorix.widgets.adapter.NearbyListAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.login.annotation.MethodMarker;
import app.login.aspect.LoginCheckAspect;
import app.nearby.mvp.NearbyItemClickListener;
import app.nearby.mvp.NearbyItemClickListener2;
import app.nearby.mvp.NearbyPopupConsumer;
import app.nearby.mvp.NearbyPresenter;
import app.nearby.mvp.NearbyPresenterImpl;
import app.nearby.mvp.NearbyView;
import app.session.ui.LazyFragment;
import app.ui.util.DensityUtils;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.TimerObservables;
import app.ui.helper2.Toaster;
import app.account.AccountManager2;

public class NearbyFragment extends LazyFragment implements NearbyView {

    public NearbyPresenter mPresenter;
    public NearbyListAdapter adapter;
    public RecyclerView mRecyclerView;
    public SwipeRefreshLayout refreshLayout;
    public PopupWindow popupWindow;
    public LinearLayoutManager layoutManager;
    /**
     * Zero-based page last requested. For example, after a refresh it is 0, the first load-more
     * asks for 1, and a failed load-more drops it back to 0.
     */
    public int pageIndex = 0;
    // True between showLoading() and hideLoading(); greeting clicks are ignored meanwhile
    public boolean canGreet;

    public static NearbyFragment newInstance() {
        Bundle args = new Bundle();
        NearbyFragment fragment = new NearbyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.telnorix_frg_nearby;
    }

    @Override
    public void initEvents() {
        DensityUtils.adjustForStatusBar(this, findViewById(R.id.title_bar));
        refreshLayout = findViewById(R.id.nearby_swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.SAFFRON);
        // Pull-to-refresh goes straight to the presenter; the spinner itself is driven by
        // onRequestStart and onRequestComplete.
        refreshLayout.setOnRefreshListener(
                () -> mPresenter.refreshNearby()
        );
        mRecyclerView = findViewById(R.id.nearby_list_recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new NearbyListAdapter();
        mRecyclerView.setAdapter(adapter);
        // pageIndex is bumped before the request; onError undoes the bump if the adapter is still
        // loading, and a refresh resets it.
        adapter.setOnLoadMoreListener(() -> {
            ++pageIndex;
            mPresenter.loadNearbyPage(pageIndex);
        }, mRecyclerView);
        adapter.setOnItemChildClickListener(new NearbyItemClickListener(this));
        adapter.setOnItemClickListener(new NearbyItemClickListener2(this));
        // The new presenter is not kept here; mPresenter is set through setPresenter, and the list
        // stays empty until then.
        new NearbyPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before setPresenter ran; the presenter is
        // torn down before super.onDestroy.
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onError(int code, String msg) {
        // A failed load-more gives its page back, so scrolling on asks for it again.
        if (adapter.isLoading()) {
            --pageIndex;
            adapter.loadMoreFail();
        }
        // 6001: subscription required
        if (code == 6001 && getContext() != null) {
            AccountManager2.getInstance().report(10007, "");
            TelnorixSubscriptionDialog.launchDefault(getContext());
        } else {
            Toaster.showToast(msg);
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // The popup is rescheduled on every visibility, subject to the preference and visibility
        // checks in showPopupDelayed.
        showPopupDelayed();
        AccountManager2.getInstance().report(10005, "");
    }

    @Override
    public void hideLoading() {
        canGreet = false;
    }

    @Override
    public void onRequestStart() {
        refreshLayout.setRefreshing(true);
    }

    /**
     * Returns early while the preference flag is true or the fragment is not visible to the user;
     * otherwise NearbyPopupConsumer runs after 1000 ms.
     */
    public final void showPopupDelayed() {
        String key = "nearby_popup_show";
        if (PrefsUtil.getBoolean(key, false)) {
            return;
        }
        if (!getUserVisibleHint()) {
            return;
        }
        // The timer subscription goes to the presenter instead of a field of this fragment.
        mPresenter.subscribe(TimerObservables.timerMillis(1000L).subscribe(
                new NearbyPopupConsumer(this)
        ));
    }

    @Override
    public void removeItem(int pos) {
        // Rather than deleting the row, marks its bean greeted and redraws that position, so
        // doGreet skips it on later clicks.
        if (null != adapter) {
            NearbyListResponse.ListBean bean = adapter.getItem(pos);
            if (null != bean) {
                bean.setGreeted(true);
                adapter.notifyItemChanged(pos);
            }
        }
    }

    @Override
    public void showLoading() {
        // With no attached activity, canGreet is left unchanged, so greeting stays in whatever
        // state it had.
        if (null == getActivity()) {
            return;
        }
        canGreet = true;
    }

    public final void openProfile(int pos) {
        NearbyListResponse.ListBean bean = adapter.getItem(pos);
        // Does nothing for a position with no bean or a detached fragment; the bean's uid picks
        // the home page opened.
        if (null != bean && null != getContext()) {
            LoginManager.getInstance().openHomePageWithAid(getContext(), bean.getUid());
        }
    }

    @Override
    public void onRequestComplete() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showNearbyList(boolean isRefresh, NearbyListResponse response) {
        // A refresh replaces the rows and restarts paging at 0; any other page appends, e.g. page
        // 2's rows follow page 1's.
        if (isRefresh) {
            pageIndex = 0;
            adapter.setNewData(response.getList());
            showPopupDelayed();
        } else {
            adapter.addData(response.getList());
        }
        // The response's next-page flag decides whether load-more stays enabled or switches to its
        // end state.
        if (response.isNextPage()) {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
        } else {
            adapter.loadMoreEnd();
            adapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void setPresenter(NearbyPresenter presenter) {
        mPresenter = presenter;
        // Storing and refreshing together means the first data load starts as soon as the
        // presenter attaches.
        mPresenter.refreshNearby();
    }

    /**
     * Describes onGreetingClick for the login check; built once in the static block below, before
     * any click can happen.
     */
    public static JoinPoint.StaticPart ajc$staticPart;

    static {
        ajc$preClinit();
    }

    // Login check woven around onGreetingClick: proceeds only when logged in
    public static final void adviceGreetingClick(NearbyFragment nearbyFragment, View v, int pos, JoinPoint joinPoint, LoginCheckAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        // Without reflective method info, the greeting runs with no login check at all.
        if (null == signature || null == signature.getMethod()) {
            doGreet(nearbyFragment, v, pos, proceedingJoinPoint);
            return;
        }
        MethodMarker methodMarker = signature.getMethod().getAnnotation(MethodMarker.class);
        // A method lacking MethodMarker is dropped entirely: no greeting and no login prompt.
        if (null == methodMarker) {
            return;
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            doGreet(nearbyFragment, v, pos, proceedingJoinPoint);
        } else {
            // When not logged in, the marker's userDefine value, 1 for onGreetingClick, goes to
            // the login manager instead of greeting.
            LoginManager.getInstance().handleUserDefine(methodMarker.userDefine());
        }
    }

    public static final void doGreet(NearbyFragment nearbyFragment, View v, int pos, JoinPoint joinPoint) {
        // Three gates before the presenter action: the view must be btnGreeting, a presenter must
        // exist with no load in progress, and the row must have a bean not yet greeted.
        if (v.getId() == R.id.btnGreeting) {
            if (nearbyFragment.mPresenter != null && !nearbyFragment.canGreet) {
                NearbyListResponse.ListBean bean = nearbyFragment.adapter.getItem(pos);
                if (null != bean) {
                    if (bean.isGreeted()) {
                        return;
                    }
                    nearbyFragment.mPresenter.executeAction(pos, bean.getUid());
                    AccountManager2.getInstance().report(10006, "");
                }
            }
        }
    }

    /**
     * Static accessors expose private state to classes holding only a fragment reference.
     */
    public static PopupWindow getPopupWindow(NearbyFragment fragment) {
        return fragment.popupWindow;
    }

    public static NearbyPresenter getPresenter(NearbyFragment fragment) {
        return fragment.mPresenter;
    }

    /**
     * Bridges to the private onGreetingClick, so callers outside this class still pass through the
     * login check.
     */
    public static void onGreetingClickOf(NearbyFragment fragment, View view, int position) {
        fragment.onGreetingClick(view, position);
    }

    public static void openProfileOf(NearbyFragment fragment, int position) {
        fragment.openProfile(position);
    }

    public static LinearLayoutManager getLayoutManager(NearbyFragment fragment) {
        return fragment.layoutManager;
    }

    /**
     * Stores and returns the same window, so a caller can assign and use it in one expression.
     */
    public static PopupWindow setPopupWindow(NearbyFragment fragment, PopupWindow popupWindow) {
        fragment.popupWindow = popupWindow;
        return popupWindow;
    }

    /**
     * Builds the method-execution join point for the private onGreetingClick(View, int) returning
     * void; it runs once, from the static block.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("NearbyFragment.java", NearbyFragment.class);
        ajc$staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onGreetingClick", "com.obrirel.telnorix.ui.act.mvp.main.nearby.NearbyFragment", "android.view.View:int", "view:position", "", "void"), 98);
    }

    /**
     * userDefine = 1 is the value adviceGreetingClick hands to the login manager when the user is
     * not logged in.
     */
    @MethodMarker(userDefine = 1)
    private void onGreetingClick(View v, int pos) {
        // Each click wraps this fragment, the view and the boxed position into a join point, then
        // hands it with the aspect instance to adviceGreetingClick rather than greeting directly.
        JoinPoint joinPoint = Factory.makeJP(ajc$staticPart, this, this, v, Conversions.intObject(pos));
        adviceGreetingClick(this, v, pos, joinPoint, LoginCheckAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
