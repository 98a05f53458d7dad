/*
 * Runs the user search screen: it reads a keyword from the input, asks SearchPresenter for result
 * pages and shows them in a two-column grid with pull-to-refresh and load-more. initView creates
 * SearchPresenterImpl, whose constructor hands itself back through setPresenter. initEvents then
 * wires the input, search icon, retry control, refresh and adapter. Results and errors come back
 * through showUsers and onError, which both close the progress dialog and warning view first. page
 * and lastKeyword are shared state: submit and reload reset page, load-more reads it, and only
 * showUsers advances it.
 */
package app.search.ui.mvp;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.R;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.ui.adapter.base.UserListAdapter;
import com.obrirel.telnorix.widgets.WarningView;
import com.obrirel.telnorix.widgets.easyrecyclerview.EasyRecyclerView;

import app.analytics.Analytics;
import app.dialog.DialogUtils;
import app.session.ui.ToolbarActivity;
import app.ui.util.ToastUtils;
import app.ui.util.ViewUtils;

public class SearchActivity extends ToolbarActivity implements SearchView {

    public AppCompatAutoCompleteTextView searchInput;
    public WarningView warningView;

    public SearchPresenter mPresenter;
    public UserListAdapter mAdapter;

    public EasyRecyclerView recyclerView;

    public final TextView.OnEditorActionListener mOnEditorActionListener =
            new SearchEditorActionListener(SearchActivity.this);

    /**
     * Pages count from 1. Submit and reload both reset to 1, and load-more requests the next page
     * and increments only once that page arrives.
     */
    public int page = 1;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The instance is not kept here; it reaches mPresenter because the presenter's constructor
        // calls setPresenter on this view.
        new SearchPresenterImpl(this);
    }


    @Override
    public void onError(String message) {
        // Closing progress comes first so a failed search does not leave the dialog open. An empty
        // or null message skips the toast but still logs the failure event.
        hideProgress();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }

        Analytics.getInstance().onEvent("search_user_fail");
    }

    /**
     * Starts a fresh search from the input text. Whitespace-only text only shows a toast.
     * Otherwise the keyboard is closed, the raw text is remembered for reload and load-more, and
     * page 1 is requested with clear set so the results replace the list.
     */
    public void onSubmitQuery() {

        if (searchInput.getText() == null) {
            return;
        }

        String query = searchInput.getText().toString();

        if (TextUtils.getTrimmedLength(query) == 0) {
            ToastUtils.showToast(getString(2131755606));
        } else if (TextUtils.getTrimmedLength(query) > 0) {


            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }

            // Stored untrimmed, so " bob " is sent and later reloaded with its spaces.
            lastKeyword = query;
            showProgress();

            Analytics.getInstance().onEvent("click_search_user");

            page = 1;
            mPresenter.search(true, query, 1);
        }
    }


    @Override
    public int getLayoutId() {
        return 2131493129;
    }

    public String lastKeyword;

    /**
     * Pull-to-refresh and the retry control both land here. Without a remembered keyword there is
     * nothing to reload, so only the refresh spinner is stopped.
     */
    public final void reloadUsers() {
        if (TextUtils.isEmpty(lastKeyword)) {
            recyclerView.setRefreshing(false);
            return;
        }
        page = 1;
        mPresenter.search(true, lastKeyword, 1);
    }

    public DialogFragment progressDialog;

    public void showProgress() {
        // Kept so hideProgress can dismiss this dialog when results or an error arrive.
        progressDialog = DialogUtils.showDialog(this);
    }

    @Override
    public void initEvents() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        searchInput = (AppCompatAutoCompleteTextView) findViewById(2131297143);
        searchInput.setOnEditorActionListener(mOnEditorActionListener);
        searchInput.setOnKeyListener(mTextKeyListener);
        searchInput.setHint(getDecoratedHint(getString(2131755300)));



        ViewUtils.setClickListener(findViewById(R.id.right_icon),
                new SearchClickListener(this));


        recyclerView = (EasyRecyclerView) findViewById(R.id.progress_horizontal);

        warningView = findViewById(2131297441);

        // The retry listener, pull-to-refresh and adapter are only set up past this point, so
        // without the warning view they stay unset.
        if (warningView == null)
            return;

        warningView.setOnRetryListener(new RetryClickListener(this));
        recyclerView.setRefreshListener(() -> {
            reloadUsers();
        });

        mAdapter = new UserListAdapter();

        mAdapter.setOnItemClickListener(new UserItemClickListener(this));
        // Always appends (clear is false) using the remembered keyword; page itself does not
        // change until showUsers receives the requested page.
        mAdapter.setOnLoadMoreListener(() -> {

                    // Requests the next page, e.g. page 1 becomes a request for page 2.
                    mPresenter.search(false, lastKeyword, page + 1);

                },
                recyclerView.getRecyclerView());
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    /**
     * These static accessors let the listener classes in this package reach the activity's fields.
     */
    public static WarningView getWarningView(SearchActivity activity) {
        return activity.warningView;
    }

    public static void triggerReload(SearchActivity activity) {
        activity.reloadUsers();
    }

    public static UserListAdapter getAdapter(SearchActivity activity) {
        return activity.mAdapter;
    }

    public static AppCompatAutoCompleteTextView getSearchInput(SearchActivity activity) {
        return activity.searchInput;
    }

    public View.OnKeyListener mTextKeyListener = new SearchKeyListener(this);

    @Override
    public void showUsers(boolean clear, UserListResponse userListResponse) {
        hideProgress();
        if (clear) {
            mAdapter.setNewData(userListResponse.list);
            Analytics.getInstance().onEvent("search_user_suc");
        } else {
            page++;
            mAdapter.addData(userListResponse.list);
        }
        if (!userListResponse.nextPage) {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
        // Checked after both paths, so an empty first page shows the empty state. hideProgress ran
        // above, so this empty state is not hidden again by it.
        if (mAdapter.getData().size() == 0) {
            warningView.showEmpty(2131231420, 2131755616);
        }
    }

    public void hideProgress() {
        warningView.hide();
        if (null != progressDialog) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void setPresenter(SearchPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Returns the hint unchanged when the icon cannot be loaded.
     */
    public final CharSequence getDecoratedHint(CharSequence hintText) {
        Drawable searchIcon = ContextCompat.getDrawable(this, 2131231165);
        if (searchIcon == null) {
            return hintText;
        }

        // An ImageSpan draws its drawable at the drawable's bounds, so they must be set; the
        // minimum size is used here.
        searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon.getMinimumHeight());

        // Draw the icon over the leading spaces, then append the hint text.
        SpannableStringBuilder ssb = new SpannableStringBuilder("    ");
        // The span covers only the second of the four spaces, giving one space, the icon, then two
        // spaces before the hint text.
        ssb.setSpan(new ImageSpan(searchIcon), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(hintText);
        return ssb;
    }

}
