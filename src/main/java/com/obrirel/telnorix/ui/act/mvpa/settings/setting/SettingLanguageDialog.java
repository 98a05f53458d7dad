/*
 * Shows a centered popup listing languages from two parallel string-array resources, pre-selects
 * the one whose code matches the stored preference, and records whichever code the list adapter
 * later reports as chosen. onCreate binds the list and OK button and then builds the list; the
 * static accessor lets other code read the recorded code.
 */
package com.obrirel.telnorix.ui.act.mvpa.settings.setting;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.SettingLanguageBean;
import com.obrirel.telnorix.ui.adapter.base.SettingLanguageListAdapter;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

import app.core.module.ui.mvp.settings.page.presenter.ThrottledClickListener;
import app.ui.util.ViewUtils;
import app.ui.helper2.PrefsUtil;

public class SettingLanguageDialog extends CenterPopupView
        implements SettingLanguageListAdapter.OnLanguageSelectedListener {
    public RecyclerView mRecyclerView;
    public String languageCode;

    public SettingLanguageDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_setting_language;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mRecyclerView = findViewById(R.id.rc_language);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ViewUtils.setOnClick(findViewById(R.id.btn_ok), new ThrottledClickListener(this));
        initLanguageList();
    }

    /**
     * Names and codes are paired by index, so the code array must be at least as long as the name
     * array. If the stored code is null or matches no entry, row 0 is selected; if several entries
     * match, the last one wins.
     */
    public final void initLanguageList() {
        String[] languageName = getResources().getStringArray(R.array.language_name);
        String[] languageCode = getResources().getStringArray(R.array.language_code);
        String code = PrefsUtil.getString("setting_language_code", null);
        List<SettingLanguageBean> list = new ArrayList<>();
        int selectedLanguage = 0;
        for (int i = 0; i < languageName.length; i++) {
            SettingLanguageBean bean = new SettingLanguageBean();
            bean.languageName = languageName[i];
            bean.languageCode = languageCode[i];
            list.add(bean);
            if (TextUtils.equals(code, bean.languageCode)) {
                selectedLanguage = i;
            }
        }
        final SettingLanguageListAdapter mAdapter = new SettingLanguageListAdapter(list, getContext(), this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setSelectedPosition(selectedLanguage);
    }
    
    /**
     * Only the code is kept and the name is ignored. The field holds the most recently reported
     * code and stays null until the adapter calls back.
     */
    @Override
    public void onLanguageSelected(String languageCode, String languageName) {
        this.languageCode = languageCode;
    }

    public static String getLanguageCode(SettingLanguageDialog dialog) {
        return dialog.languageCode;
    }
}
