/*
 * Center popup that lets the user pick a language from a list. On creation it sets up an empty
 * list adapter and a presenter, then asks the presenter for the language list. showLanguageList
 * appends the returned items; on failure, loadLanguages fills the list from the bundled string
 * arrays instead. Each choice the adapter reports is kept in languageCode and languageName, read
 * through the static getters, and onLanguageChanged releases the presenter.
 */
package com.obrirel.telnorix.ui.act.mvpa.settings.language;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.response.LanguageListResponse;
import com.obrirel.telnorix.ui.adapter.base.LanguageChooseListAdapter;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

import app.language.mvp.LanguageChooseClickListener;
import app.language.mvp.LanguageListView;
import app.language.mvp.LanguagePresenter;
import app.language.mvp.LanguagePresenterContract;
import app.ui.util.ViewUtils;

public class LanguageChooseDialog extends CenterPopupView implements LanguageListView, LanguageChooseListAdapter.OnLanguageSelectedListener {

  /**
   * Both stay null until the adapter reports a selection through onLanguageSelected.
   */
  public String languageCode;
  public String languageName;

  public LanguagePresenterContract mPresenter;
  public LanguageChooseListAdapter adapter;
  public View mProgressBar;

  public LanguageChooseDialog(@NonNull Context context) {
    super(context);
  }

  public static String getLanguageCode(LanguageChooseDialog dialog) {
    return dialog.languageCode;
  }

  public static String getLanguageName(LanguageChooseDialog dialog) {
    return dialog.languageName;
  }

  public static LanguagePresenterContract getPresenter(LanguageChooseDialog dialog) {
    return dialog.mPresenter;
  }

  @Override
  public int getImplLayoutId() {
    return R.layout.telnorix_dialog_language_choose;
  }

  @Override public void onCreate() {
    super.onCreate();
    mProgressBar = findViewById(R.id.progressBar);
    final RecyclerView languageListView = (RecyclerView) findViewById(R.id.languageListView);
    languageListView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new LanguageChooseListAdapter(new ArrayList<>(), getContext(), this);
    languageListView.setAdapter(adapter);
    // Row 0 is marked selected while the list is still empty, so the selection applies to
    // whichever language ends up first.
    adapter.setSelectedPosition(0);

    ViewUtils.setOnClickListener(findViewById(R.id.action_button),new LanguageChooseClickListener(this));

    // mPresenter is set only if this constructor calls setPresenter back on the dialog; the null
    // check skips the request if it did not.
    new LanguagePresenter(this);
    if (mPresenter != null) {
      mPresenter.getLanguageList();
    }
  }

  public void onDestroy(){
    if (mPresenter != null) {
      mPresenter.onDestroy();
    }
  }

  @Override public void setPresenter(LanguagePresenterContract presenter) {
    mPresenter = presenter;
  }

  @Override public void showLanguageList(List<LanguageListResponse.LanguageInfo> languageList) {
    ViewUtils.setVisibility(mProgressBar,View.GONE);
    for (LanguageListResponse.LanguageInfo info : languageList) {
      // Item type 2 is the row type this dialog uses, both for presenter results and for the
      // fallback list.
      info.itemType = 2;
    }
    if (adapter != null) {
      adapter.addData(languageList);
    }
  }

  @Override public void getLanguageListFail() {
    ViewUtils.setVisibility(mProgressBar,View.GONE);
    loadLanguages();
  }

  /**
   * Builds the fallback list by index, pairing language_list[i] with language_codes[i]; the codes
   * array must be at least as long as the names array or the loop throws. Example: names {A, B}
   * with codes {x, y} give the items A/x and B/y.
   */
  public final void loadLanguages() {
    String[] languages = getResources().getStringArray(R.array.language_list);
    String[] languageCodes = getResources().getStringArray(R.array.language_codes);

    List<LanguageListResponse.LanguageInfo> languageList = new ArrayList<>();
    for (int i = 0; i < languages.length; i++) {
      LanguageListResponse.LanguageInfo info = new LanguageListResponse.LanguageInfo();
      info.languageName = languages[i];
      info.languageCode = languageCodes[i];
      info.itemType = 2;
      languageList.add(info);
    }
    LanguageListResponse response = new LanguageListResponse();
    response.list = languageList;

    if (adapter != null) {
      adapter.addData(languageList);
    }
  }

  @Override public void onRequestStart() {
  }

  @Override public void onLanguageSelected(String code, String value) {
    languageCode = code;
    languageName = value;
  }

  @Override public void onRequestComplete() {

  }

  /** Failures reach the dialog through getLanguageListFail; nothing else is shown. */
  @Override public void onError(int retCode, String errMsg) {

  }

  @Override public void onLanguageChanged() {
    // Releases the presenter once a language change is reported.
    onDestroy();
  }
}
