/*
 * Lets the user search for other users by a typed query and shows the results as a paged
 * two-column grid. Typed queries reach onSubmitQuery through the listener classes of this screen.
 * onSubmitQuery stores the query, resets pageIndex to 1 and asks the presenter for the first page.
 * Pull-to-refresh reruns the stored query through searchFirstPage, and scrolling to the end asks
 * for the next page. The presenter answers through onUsersLoaded or onError, which dismiss the
 * loading dialog and update the adapter, paging state and warning view; searchQuery and pageIndex
 * are the state all these paths share.
 */
package com.obrirel.telnorix.ui.act.mvpa.settings.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.ui.adapter.base.UserListAdapter;
import com.obrirel.telnorix.widgets.WarningView;
import com.obrirel.telnorix.widgets.easyrecyclerview.EasyRecyclerView;
import com.gyf.immersionbar.ImmersionBar;

import app.analytics.Analytics;
import app.telnorix.aop.click.TelnorixSearchClickListener;
import app.telnorix.aop.click.SearchButtonClickListener;
import app.telnorix.aop.click.SearchEditorActionListener;
import app.telnorix.aop.click.SearchItemClickListener;
import app.telnorix.aop.click.SearchKeyListener;
import app.telnorix.aop.click.UserSearchContract;
import app.telnorix.aop.click.UserSearchPresenter;
import app.telnorix.aop.click.UserSearchView;
import app.session.ui.ToolbarActivity;
import app.ui.util.ViewUtils;
import app.ui.helper2.Toaster;
import app.ui.widget.DialogHelper;

public class TelnorixSearch extends ToolbarActivity implements UserSearchView {
    public AppCompatAutoCompleteTextView searchInput;
    public EasyRecyclerView recyclerView;
    public WarningView warningView;
    public DialogFragment loadingDialog;

    public UserListAdapter mAdapter;
    public UserSearchContract mPresenter;
    /**
     * Last submitted query; it stays null until the first non-blank submit, and searchFirstPage
     * does nothing while it is empty.
     */
    public String searchQuery;
    public final TextView.OnEditorActionListener mOnEditorActionListener = new SearchEditorActionListener(this);
    /**
     * Page last requested from the presenter, counting from 1; load-more raises it before the
     * request and onError lowers it again when a later page fails.
     */
    public int pageIndex = 1;
    public View.OnKeyListener mTextKeyListener = new SearchKeyListener(this);

    public static void startActivity(Context context) {
        Intent starter = new Intent(context, TelnorixSearch.class);
        context.startActivity(starter);
    }

    // Static accessors used by the listener classes of this screen.
    public static UserListAdapter getAdapter(TelnorixSearch search) { return search.mAdapter; }
    public static AppCompatAutoCompleteTextView getSearchInput(TelnorixSearch search) { return search.searchInput; }
    public static WarningView getWarningView(TelnorixSearch search) { return search.warningView; }
    public static void refreshFirstPage(TelnorixSearch search) { search.searchFirstPage(); }

    // Prefixes the hint with the search icon.
    public final CharSequence getDecoratedHint(CharSequence hint) {
        // When the drawable can't be found, the hint is returned unchanged.
        Drawable searchIco = ContextCompat.getDrawable(this, 2131231216);
        if (searchIco == null) {
            return hint;
        } else {
            // An ImageSpan draws its drawable within the bounds set here, so the icon is sized to
            // its minimum width and height.
            searchIco.setBounds(0, 0, searchIco.getMinimumWidth(), searchIco.getMinimumHeight());
            SpannableStringBuilder ssb = new SpannableStringBuilder("    ");
            // The span covers index 1 to 2, so the icon takes the place of the second of the four
            // spaces, leaving one space before it and two after it ahead of the hint text.
            ssb.setSpan(new ImageSpan(searchIco), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(hint);
            return ssb;
        }
    }

    @Override
    public int getLayoutId() {
        return 2131493145;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(2131099699).init();
    }

    @Override
    public void initEvents() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        searchInput = findViewById(R.id.input_search_query);
        searchInput.setOnEditorActionListener(mOnEditorActionListener);
        searchInput.setOnKeyListener(mTextKeyListener);
        searchInput.setHint(getDecoratedHint(getString(2131755325)));
        ViewUtils.setClickListener(findViewById(R.id.action_search), new TelnorixSearchClickListener(this));

        recyclerView = findViewById(R.id.recycler_view);
        warningView = findViewById(R.id.warning_view);
        // With no warning view the method stops here, so the retry and refresh listeners, the
        // adapter and the layout manager are never set up and mAdapter stays null.
        if (warningView == null) {
            return;
        }
        warningView.setOnRetryListener(new SearchButtonClickListener(this));
        recyclerView.setRefreshListener(this::searchFirstPage);

        mAdapter = new UserListAdapter();
        mAdapter.setOnItemClickListener(new SearchItemClickListener(this));
        // Load-more raises pageIndex first and requests that page with the stored query, so after
        // page 1 it asks for page 2; the false flag makes onUsersLoaded append instead of replace.
        mAdapter.setOnLoadMoreListener(() -> {
            pageIndex += 1;
            mPresenter.searchUsers(false, searchQuery, pageIndex);
        }, recyclerView.getRecyclerView());

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Only creates the presenter; mPresenter itself is assigned through setPresenter, and
        // every search call depends on it being set.
        new UserSearchPresenter(this);
    }

    public void onSubmitQuery() {
        // A null text ends the method with no toast and no search.
        if (searchInput.getText() == null) {
            return;
        }
        String queryToSave = searchInput.getText().toString();
        // A blank or whitespace-only query, such as three spaces, only shows a toast and leaves
        // the stored query and page unchanged.
        if (TextUtils.getTrimmedLength(queryToSave) == 0) {
            Toaster.showToast(getString(2131755659));
        } else if (TextUtils.getTrimmedLength(queryToSave) > 0) {
            InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (in != null) {
                in.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }

            // The query is stored only after it passes the blank check, so later refreshes and
            // load-more requests reuse this exact text, untrimmed.
            searchQuery = queryToSave;
            pageIndex = 1;
            showLoadingDialog();
            Analytics.getInstance().onEvent("click_search_user");
            mPresenter.searchUsers(true, queryToSave, 1);
        }
    }

    public final void searchFirstPage() {
        // A pull-to-refresh before any query has been submitted just stops the refresh indicator.
        if (TextUtils.isEmpty(searchQuery)) {
            recyclerView.setRefreshing(false);
            return;
        }
        pageIndex = 1;
        mPresenter.searchUsers(true, searchQuery, 1);
    }

    public void showLoadingDialog() {
        loadingDialog = DialogHelper.showDefaultLoading(this);
    }

    public void dismissLoadingDialog() {
        // The warning view is hidden on every result or error, and the dialog is dismissed only if
        // one was ever shown, since pull-to-refresh and load-more don't show one.
        warningView.hide();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setPresenter(UserSearchContract presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onError(String text) {
        dismissLoadingDialog();
        // Only a failed load-more gives back its page: if page 3 fails, pageIndex returns to 2 so
        // the next load-more asks for page 3 again, while a failed first page keeps pageIndex at
        // 1.
        if (pageIndex > 1) {
            pageIndex -= 1;
            mAdapter.loadMoreFail();
        }
        // Empty or null messages show no toast, but the failure event is logged either way.
        if (!TextUtils.isEmpty(text)) {
            Toaster.showToast(text);
        }
        Analytics.getInstance().onEvent("search_user_fail");
    }

    @Override
    public void onUsersLoaded(boolean isRefreshFirstPage, UserListResponse userListResponse) {
        dismissLoadingDialog();
        // A first-page result replaces the list, and a later page is appended after the current
        // items.
        if (isRefreshFirstPage) {
            mAdapter.setNewData(userListResponse.list);
            Analytics.getInstance().onEvent("search_user_suc");
        } else {
            mAdapter.addData(userListResponse.list);
        }
        // A false nextPage ends paging and turns load-more off; true completes the current load
        // and keeps load-more on.
        if (!userListResponse.nextPage) {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }

        // The check runs on the whole adapter list, so the empty view appears only when no items
        // are shown at all, not when a later page adds nothing.
        if (mAdapter.getData().size() == 0) {
            warningView.showEmpty(2131231498, 2131755669);
        }
    }
}
