/*
 * Lets the user pick an app language in one of two modes read from the launching intent: mode 0 is
 * a list, mode 1 a two-column grid. initView creates LanguageChoosePresenter, which registers
 * itself through setPresenter, and asks it to load the list. The list arrives in showLanguageList,
 * or on failure populateLanguages builds it from local arrays. In list mode a pick returns code
 * and name to the caller and closes. In grid mode it is sent to the server, and on success
 * navigateToMain saves it and opens the main screen.
 */
package app.ui.language.mvp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;
import com.obrirel.telnorix.model.response.LanguageListResponse;
import com.obrirel.telnorix.ui.act.mvp.main.LiLeMain;
import com.obrirel.telnorix.ui.adapter.base.LanguageChooseListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.dialog.DialogUtils;
import app.dialog.SpacingItemDecoration;
import app.session.ui.ToolbarActivity;
import app.ui.util.DensityUtils;
import app.ui.util.ToastUtils;
import app.ui.util.ViewUtils;
import app.user.manager.UserManager;

public class LanguageChooseActivity extends ToolbarActivity implements LanguageChooseListAdapter.OnLanguageSelectedListener, LanguageView {
    /**
     * Progress dialog, created on the first onRequestStart and reused after that.
     */
    public DialogFragment mDialog;
    public LanguagePresenter mPresenter;
    /**
     * Index of the current language in the loaded list, or -1 when no item matches
     * currentLanguageCode.
     */
    public int mCurrentPosition = -1;
    /**
     * currentLanguageCode starts from the intent extra and is replaced on each accepted pick;
     * currentLanguageName is set only by picks.
     */
    public String currentLanguageCode, currentLanguageName;
    public int mViewType;
    public LanguageChooseListAdapter adapter;

    /**
     * Opens the screen for a result. When list mode accepts a new pick, the caller gets result
     * code 2000 with language_code and language_name.
     */
    public static void start(Activity activity, int languageViewType, int requestCode, String languageCode) {
        Intent starter = new Intent(activity, LanguageChooseActivity.class);
        starter.putExtra("language_view_type", languageViewType);
        starter.putExtra("current_language_code", languageCode);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    public void getLanguageListFail() {
        ToastUtils.showToast("getLanguageListFail");
        // Hides the loading view and falls back to the bundled language arrays.
        ViewUtils.setVisibility(findViewById(2131297022), View.GONE);
        populateLanguages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * @return id for the layout resource that should be inflated as the content view
     */
    @Override
    public int getLayoutId() {
        // This class assigns mViewType only here, and its mode checks in initView and the
        // callbacks read it, so this must run before them.
        mViewType = getIntent().getIntExtra("language_view_type", 0);
        return mViewType == 0 ?
                2131493209 : 2131493177;
    }

    public final void populateLanguages() {
        // Names, codes and images are matched by index, so the codes array must be at least as
        // long as the names array. A missing image entry gets the default drawable id.
        String[] languageNames = getResources().getStringArray(2130903050);
        String[] languageCodes = getResources().getStringArray(2130903053);
        List<LanguageListResponse.LanguageInfo> languageItems = new ArrayList<>();
        TypedArray imgs = getResources().obtainTypedArray(2130903040);
        for (int i = 0; i < languageNames.length; i++) {
            LanguageListResponse.LanguageInfo languageItem = new LanguageListResponse.LanguageInfo();
            languageItem.languageName = languageNames[i];
            languageItem.languageCode = languageCodes[i];
            languageItem.itemType = mViewType;
            languageItem.background = imgs.getResourceId(i, 2131231096);
            if (TextUtils.equals(languageItem.languageCode, currentLanguageCode)) {
                mCurrentPosition = i;
            }
            languageItems.add(languageItem);
        }
        imgs.recycle();
        if (adapter != null) {
            adapter.addData(languageItems);
            // Only list mode marks the current language in the adapter.
            if (mViewType == 0 && mCurrentPosition != -1) {
                adapter.setSelectedPosition(mCurrentPosition);
            }
        }
    }

    /**
     * Updates server items in place. Each gets a background by position from the image array and
     * an itemType from the mode. In list mode the current language's index is also recorded.
     * Positions past the end of the image array get the default drawable id.
     */
    public final void prepareLanguageItems(List<LanguageListResponse.LanguageInfo> languageItems) {
        TypedArray imgs = getResources().obtainTypedArray(2130903040);
        for (int i = 0; i < languageItems.size(); i++) {
            LanguageListResponse.LanguageInfo languageItem = languageItems.get(i);
            languageItem.background = imgs.getResourceId(i, 2131231096);
            languageItem.itemType = mViewType;
            if (TextUtils.equals(currentLanguageCode, languageItem.languageCode) && mViewType == 0) {
                mCurrentPosition = i;
            }
        }
        imgs.recycle();
    }

    @Override
    public void onRequestStart() {
        // The first request creates and shows the dialog; later ones show the same fragment again,
        // tagged with the local class name.
        if (mDialog == null) {
            mDialog = DialogUtils.showProgressDialog(this, getResources().getString(2131755531));
        } else {
            mDialog.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public void navigateToMain() {
        // Stores currentLanguageCode and currentLanguageName as they are. onLanguageSelected
        // updates them in both modes.
        if (mViewType == 1) {
            UserManager.getManager().setLanguageCode(currentLanguageCode);
            UserManager.getManager().setLanguage(currentLanguageName);
            Intent intent = new Intent(this, LiLeMain.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showLanguageList(List<LanguageListResponse.LanguageInfo> list) {
        ToastUtils.showToast("getLanguageListSuccess");
        ViewUtils.setVisibility(findViewById(2131297022), View.GONE);
        // Items are prepared before reaching the adapter, so mCurrentPosition is ready for the
        // selection call below.
        prepareLanguageItems(list);
        if (adapter != null) {
            adapter.addData(list);
            if (mViewType == 0 && mCurrentPosition != -1) {
                adapter.setSelectedPosition(mCurrentPosition);
            }
        }
    }

    @Override
    public void onRequestComplete() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onLanguageSelected(String languageCode, String languageName) {
        switch (mViewType) {
            case 1:
                // Grid mode keeps the choice and sends the request. The screen leaves through
                // navigateToMain, or stays open through the error callback.
                currentLanguageCode = languageCode;
                currentLanguageName = languageName;
                mPresenter.setLanguage(languageCode);
                break;
            default:
                // Picking the language already in use does nothing: no result is set and the
                // screen stays open.
                if (TextUtils.equals(languageCode, currentLanguageCode)) {
                    return;
                }
                currentLanguageCode = languageCode;
                currentLanguageName = languageName;
                Intent data = new Intent();
                data.putExtra("language_code", languageCode);
                data.putExtra("language_name", languageName);
                setResult(2000, data);
                finish();
                break;
        }
    }

    @Override
    public void setPresenter(LanguagePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // May be null if the extra is missing; then no item with a non-null code matches and
        // nothing is preselected.
        currentLanguageCode = getIntent().getStringExtra("current_language_code");
        if (mViewType == 1) {
            setTitle(2131755614);
        } else {
            setTitle(2131755523);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        RecyclerView recyclerView = findViewById(R.id.progress_circular);
        adapter = new LanguageChooseListAdapter(new ArrayList<LanguageListResponse.LanguageInfo>(), this, this);
        recyclerView.setAdapter(adapter);
        // The instance is not kept here: its constructor calls setPresenter, which stores it in
        // mPresenter.
        new LanguageChoosePresenter(this);
        if (mViewType == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.addItemDecoration(new SpacingItemDecoration(2, DensityUtils.dp2px(22.0F), DensityUtils.dp2px(35.0F), false));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        if (mPresenter != null) {
            mPresenter.loadLanguageList();
        }
    }

    @Override
    public void initEvents() {

    }
}
