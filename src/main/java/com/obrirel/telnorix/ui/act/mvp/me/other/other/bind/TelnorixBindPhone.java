/*
 * Lets the user bind a phone number and shows what binding earns them. initView creates a
 * SettingsPresenterImpl, and setPresenter stores the presenter and requests the config, which then
 * arrives in onConfigLoaded to fill the two reward texts. initEvents looks up the views, attaches
 * a BindPhoneClickListener and calls updateBindState, which reads the bound phone from
 * UserManager. Because onConfigLoaded writes to tv1 and tv2, those views must be found in
 * initEvents before the config arrives.
 */
package com.obrirel.telnorix.ui.act.mvp.me.other.other.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.obrirel.telnorix.model.response.CustomeConfigResponse;

import app.user.manager.UserManager;
import app.core.common.ui.mvp.module.me.settings.account.config.SettingsPresenter;
import app.core.common.ui.mvp.module.me.settings.account.config.ConfigView;
import app.core.common.ui.mvp.module.me.settings.account.config.SettingsPresenterImpl;
import app.core.common.ui.mvp.module.me.settings.account.config.BindPhoneClickListener;
import app.session.ui.ToolbarActivity;
import app.ui.util.ViewUtils;
import app.ui.helper.DrawableTextHelper;
import app.ui.helper2.Toaster;
import app.ui.widget.DialogHelper;

public class TelnorixBindPhone extends ToolbarActivity implements ConfigView {

    /**
     * The autoBindNext flag travels as the "auto" extra, and onConfigLoaded reads it back with a
     * default of false.
     */
    public static void start(Context context, boolean autoBindNext) {
        Intent intent = new Intent(context, TelnorixBindPhone.class);
        intent.putExtra("auto", autoBindNext);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return 2131493141;
    }

    public TextView statusText;
    public TextView bindButton;
    public SettingsPresenter mPresenter;
    public TextView tv1;
    public TextView tv2;
    public CustomeConfigResponse configResponse;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onError(int errorCode, String msg) {
        Toaster.showToast(msg);
    }

    /**
     * A null or empty bound phone counts as not bound, so the button stays enabled for binding.
     * Any bound number disables the button, restyles its background and text color, and swaps the
     * status text.
     */
    public final void updateBindState() {
        if (TextUtils.isEmpty(UserManager.getManager().getBindPhone())) {
            statusText.setText(2131755733);
            DrawableTextHelper.setDrawableStart(statusText, 2131231570);
            bindButton.setEnabled(true);
            bindButton.setBackgroundResource(2131231299);
        } else {
            bindButton.setEnabled(false);
            bindButton.setBackgroundResource(2131231202);
            bindButton.setTextColor(ContextCompat.getColor(this, 2131099924));
            DrawableTextHelper.setDrawableStart(statusText, -1);
            statusText.setText(2131755808);
        }
    }

    public DialogFragment dialog;

    /**
     * The progress dialog is created once and kept in dialog. Later calls show that same fragment
     * again under the activity's local class name as tag instead of building a new one.
     */
    @Override
    public void showLoading() {
        if (dialog == null) {
            dialog = DialogHelper.showProgressDialog(this, getResources().getString(2131755580));
        } else {
            dialog.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public void initView(Bundle savedIns) {
        new SettingsPresenterImpl(this);
    }

    @Override
    public void initEvents() {
        setTitle(2131755437);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        statusText = findViewById(2131297317);
        bindButton = findViewById(2131297316);
        tv1 = findViewById(2131297305);
        tv2 = findViewById(2131297306);

        bindButton.setOnClickListener(new BindPhoneClickListener(this));
        updateBindState();
    }

    /**
     * Does nothing when no progress dialog was ever created.
     */
    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void setPresenter(SettingsPresenter presenter) {
        mPresenter = presenter;
        mPresenter.loadConfig();
    }

    /**
     * Picks the reward lines by user tier, checking the cases in order. A VIP, or a user whose VIP
     * level is invalid, sees only tv2 when vipValidityPeriod is positive; a validity of 0 falls
     * through to the pay-user check. A pay user (isPayUser() == 1) sees both lines. Everyone else
     * sees tv2, plus tv1 with bindPhoneReward2 only when not male. In every case tv2 gets
     * bindPhoneReward3 with a percent sign, so 20 becomes "20%".
     */
    @Override
    public void onConfigLoaded(CustomeConfigResponse configResponse) {
        this.configResponse = configResponse;
        if ((UserManager.getManager().isVip() || UserManager.getManager().isVipLevelInvalid()) && configResponse.vipValidityPeriod > 0) {
            ViewUtils.setVisibility(tv1, View.GONE);
            ViewUtils.setVisibility(tv2, View.VISIBLE);
            tv2.setText(getString(2131755611, configResponse.bindPhoneReward3 + "%"));
        } else if (UserManager.getManager().isPayUser() == 1) {
            ViewUtils.setVisibility(tv1, View.VISIBLE);
            ViewUtils.setVisibility(tv2, View.VISIBLE);
            tv1.setText(getString(2131755265, "" + configResponse.bindPhoneReward1));
            tv2.setText(getString(2131755611, configResponse.bindPhoneReward3 + "%"));
        } else {
            if (!UserManager.getManager().isMale()) {
                ViewUtils.setVisibility(tv1, View.VISIBLE);
                tv1.setText(getString(2131755550, configResponse.bindPhoneReward2));
            } else {
                ViewUtils.setVisibility(tv1, View.GONE);
            }
            ViewUtils.setVisibility(tv2, View.VISIBLE);
            tv2.setText(getString(2131755611, configResponse.bindPhoneReward3 + "%"));
        }
        getIntent().getBooleanExtra("auto", false);
    }
}
