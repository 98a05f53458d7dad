/*
 * Activity for choosing the app language, started for a result with a view type and the current
 * language code. The view type, read in getLayoutId, picks the layout, the title and the row type.
 * With type 1, a selection is only stored until onLanguageChanged saves it through UserManager and
 * opens TelnorixMain; with any other type, a new selection is returned to the caller as result
 * 2000 and the screen closes. Rows come from the presenter, or from bundled arrays when that
 * request fails, and in both cases the row matching the current code is selected.
 */
package com.obrirel.telnorix.ui.act.mvpa.settings.language;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.response.LanguageListResponse;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.adapter.base.LanguageChooseListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.widget.DialogHelper;
import app.language.mvp.LanguageListView;
import app.language.mvp.LanguagePresenter;
import app.language.mvp.LanguagePresenterContract;
import app.language.mvp.TelnorixLanguageClickListener;
import app.session.ui.ToolbarActivity;
import app.user.manager.UserManager;
import app.ui.util.ViewUtils;
import app.ui.helper2.Toaster;

public class TelnorixLanguageChoose extends ToolbarActivity implements LanguageChooseListAdapter.OnLanguageSelectedListener, LanguageListView {

  public String languageCode;
  public String languageName;
  public int mViewType;
  public DialogFragment mDialog;
  /**
   * Index of the row whose code equals languageCode; -1 means no row matched, so no row is
   * preselected.
   */
  public int mCurrentPosition = -1;

  public LanguagePresenterContract mPresenter;
  public LanguageChooseListAdapter adapter;

  public static LanguagePresenterContract getPresenter(TelnorixLanguageChoose choose) {
    return choose.mPresenter;
  }

  public static String getLanguageCode(TelnorixLanguageChoose choose) {
    return choose.languageCode;
  }

  /**
   * The extra keys written here are the ones getLayoutId and initView read back.
   */
  public static void start(Activity activity, int viewType, int requestCode, String currentLanguagCode){
    Intent starter = new Intent(activity, TelnorixLanguageChoose.class);
    starter.putExtra("language_view_type", viewType);
    starter.putExtra("current_language_code", currentLanguagCode);
    activity.startActivityForResult(starter, requestCode);
  }

  @Override public void setPresenter(LanguagePresenterContract presenter) {
    mPresenter = presenter;
  }

  @Override public void initView(Bundle savedInstanceState) {
    languageCode = getIntent().getStringExtra("current_language_code");

    // mViewType is set only in getLayoutId, so this check relies on that method having run before
    // initView.
    if (mViewType == 1){
      setTitle(R.string.app_title_punjabi);
    } else {
      setTitle(R.string.app_title_language);
      if (getSupportActionBar() != null) {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      }
    }

    final RecyclerView languageListView = (RecyclerView) findViewById(R.id.languageListView);

    adapter = new LanguageChooseListAdapter(new ArrayList<>(), this, this);
    languageListView.setAdapter(adapter);

    // The presenter is expected to register itself through setPresenter; the null check below
    // skips the request if it did not.
    new LanguagePresenter(this);
    languageListView.setLayoutManager(new LinearLayoutManager(this));
    if (mPresenter != null) {
      mPresenter.getLanguageList();
    }

    ViewUtils.setOnClickListener(findViewById(R.id.btn_skip),new TelnorixLanguageClickListener(this));
  }

  @Override public void initEvents() {

  }

  @Override public int getLayoutId() {
    // Type 0 picks the settings layout; any other value picks the second layout.
    mViewType = getIntent().getIntExtra("language_view_type", 0);
    return mViewType == 0 ?
        R.layout.telnorix_act_language_setting : R.layout.telnorix_act_punjabi_choose;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (mPresenter != null) {
      mPresenter.onDestroy();
    }
  }

  @Override public void onRequestStart() {
    // The progress dialog is created once and reused; later requests show it again only when it is
    // not already attached.
    if (mDialog == null) {
      mDialog = DialogHelper.showProgressDialog(this, getResources().getString(R.string.message_processing));
    } else if (!mDialog.isAdded()) {
      mDialog.show(getSupportFragmentManager(), getLocalClassName());
    }
  }

  @Override public void onRequestComplete() {
    if (mDialog != null) {
      mDialog.dismiss();
    }
  }

  /**
   * Failures reach this screen through getLanguageListFail and SetLanguageErrorCallback; this only
   * ends the loading state.
   */
  @Override public void onError(int retCode, String errMsg) {
    onRequestComplete();
  }

  @Override public void onLanguageChanged() {
    // Only type 1 saves the language here; for other types onLanguageSelected has already returned
    // it to the caller.
    if (mViewType == 1) {
      UserManager.getManager().setLanguageCode(languageCode);
      UserManager.getManager().setLanguage(languageName);

      Intent intent = new Intent(this, TelnorixMain.class);
      startActivity(intent);
      finish();
    }
  }

  @Override public void onLanguageSelected(String code, String value) {
    // Choosing the language that is already current does nothing, so the caller gets no result for
    // it.
    if (TextUtils.equals(code, languageCode)) return;
    languageCode = code;
    languageName = value;

    // Type 1 waits for onLanguageChanged to persist the choice; other types hand the code and name
    // back to the caller at once.
    if (mViewType == 1) {
      return;
    } else {
      Intent intent = new Intent();
      intent.putExtra("language_code", code);
      intent.putExtra("language_name", value);
      setResult(2000, intent);
      finish();
    }
  }

  @Override public void showLanguageList(List<LanguageListResponse.LanguageInfo> languageList) {
    Toaster.suppressMessage("getLanguageListSuccess");
    ViewUtils.setVisibility(findViewById(R.id.progressBar),View.GONE);
    initLanguageItems(languageList);
    if (adapter != null) {
      adapter.addData(languageList);
      // initLanguageItems has just set mCurrentPosition, so the current language is highlighted
      // once the rows are added.
      if (mCurrentPosition != -1) {
        adapter.setSelectedPosition(mCurrentPosition);
      }
    }
  }

  @Override public void getLanguageListFail() {
    Toaster.suppressMessage("getLanguageListFail");
    ViewUtils.setVisibility(findViewById(R.id.progressBar),View.GONE);
    loadLanguages();
  }

  public final void loadLanguages(){
    String[] languages = getResources().getStringArray(R.array.language_list);
    String[] languageCodes = getResources().getStringArray(R.array.language_codes);
    // Each row i takes its background from entry i of avatarRes, falling back to the default
    // button drawable when that entry has no resource id; the array is recycled after the loop and
    // must not be read afterwards.
    TypedArray maleResArray = getResources().obtainTypedArray(R.array.avatarRes);

    List<LanguageListResponse.LanguageInfo> languageList = new ArrayList<>();
    for (int i = 0; i < languages.length; i++) {
      LanguageListResponse.LanguageInfo info = new LanguageListResponse.LanguageInfo();
      info.languageName = languages[i];
      info.languageCode = languageCodes[i];
      info.itemType = mViewType;
      info.background = maleResArray.getResourceId(i, R.drawable.drawable_language_button_bg);
      // If several codes match, the last index wins. Example: a current code equal to
      // language_codes[2] sets mCurrentPosition to 2, and row 2 is selected below.
      if (TextUtils.equals(info.languageCode, languageCode)) {
        mCurrentPosition = i;
      }
      languageList.add(info);
    }
    maleResArray.recycle();

    if (adapter != null) {
      adapter.addData(languageList);
      if (mCurrentPosition != -1) {
        adapter.setSelectedPosition(mCurrentPosition);
      }
    }
  }


  /**
   * Gives presenter results the same background, row type and current-position handling that
   * loadLanguages gives the bundled list, without adding them to the adapter.
   */
  public final void initLanguageItems(List<LanguageListResponse.LanguageInfo> languageList) {
    TypedArray maleResArray = getResources().obtainTypedArray(R.array.avatarRes);

    for (int i = 0; i < languageList.size(); i++) {
      LanguageListResponse.LanguageInfo info = languageList.get(i);
      info.background = maleResArray.getResourceId(i, R.drawable.drawable_language_button_bg);
      info.itemType = mViewType;
      if (TextUtils.equals(languageCode, info.languageCode)) {
        mCurrentPosition = i;
      }
    }
    maleResArray.recycle();

  }
}
