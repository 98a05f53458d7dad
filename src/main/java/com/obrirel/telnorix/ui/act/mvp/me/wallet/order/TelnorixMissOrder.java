/*
 * Screen for reporting a missing order. The user picks a bank or Paytm panel, enters an account
 * code and submits, with the panels and the submit button each handled by a listener that holds
 * this activity. The current choice lives in selectedType and in the panels' selected state, both
 * set together through setSelectedType. Static accessors read or change this state and the
 * presenter from outside the instance. The presenter arrives through setPresenter, and its outcome
 * comes back through showResult or onError, with a reusable progress dialog for loading.
 */
package com.obrirel.telnorix.ui.act.mvp.me.wallet.order;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.response.PayOrderPatchResponse;
import com.gyf.immersionbar.ImmersionBar;

import app.session.ui.ToolbarActivity;
import app.wallet.order.click.MissOrderClickListener;
import app.wallet.order.click.MissOrderGpaPanelListener;
import app.wallet.order.click.MissOrderSubmitListener;
import app.wallet.order.click.OrderPresenter;
import app.wallet.order.click.OrderView;
import app.wallet.order.click.PayOrderPresenter;
import app.ui.util.ViewUtils;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.Toaster;
import app.ui.widget.DialogHelper;

public class TelnorixMissOrder extends ToolbarActivity implements OrderView {

    public EditText accountInput;
    public LinearLayout bankLayout;
    public LinearLayout paytmLayout;
    /**
     * Progress dialog created on the first showLoading call and reused afterwards.
     */
    public DialogFragment dialog;
    /**
     * Payment channel chosen through setSelectedType. It starts at 0 even though initEvents draws
     * the bank panel as selected.
     */
    public int selectedType;
    public OrderPresenter mPresenter;

    public static int getSelectedType(TelnorixMissOrder order) {
        return order.selectedType;
    }

    public static OrderPresenter getPresenter(TelnorixMissOrder order) {
        return order.mPresenter;
    }

    /**
     * Passes straight to setSelectedType. The caller supplies both flags, so the caller decides
     * which panels look selected.
     */
    public static void select(TelnorixMissOrder order, int type, boolean isBank, boolean isPaytm) {
        order.setSelectedType(type, isBank, isPaytm);
    }

    public static EditText getAccountInput(TelnorixMissOrder order) {
        return order.accountInput;
    }

    @Override
    public int getLayoutId() {
        return 2131493084;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131558400, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Shows the Paytm dialog and still falls through to the superclass, whose result is
        // returned.
        if (i == R.id.action_detail) {
            DialogHelper.showPaytmDialog(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(2131099699)
                .init();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The presenter is given this view; mPresenter itself is only assigned in setPresenter.
        new PayOrderPresenter(this);
    }

    @Override
    public void initEvents() {
        setTitle(2131755474);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        accountInput = (EditText) findViewById(R.id.input_user_code);
        bankLayout = (LinearLayout) findViewById(R.id.field_bank);
        paytmLayout = (LinearLayout) findViewById(R.id.field_paytm);
        // The is_paytm preference, false by default, decides whether the Paytm panel is shown at
        // all. The bank panel is always visible and starts selected.
        boolean isPaytm = PrefsUtil.getBoolean("is_paytm", false);

        if (isPaytm) {
            ViewUtils.setVisibility(paytmLayout, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(paytmLayout, View.GONE);
        }
        bankLayout.setSelected(true);
        // Each panel gets its own listener class holding this activity, as does the submit button
        // below.
        bankLayout.setOnClickListener(new MissOrderGpaPanelListener(this));
        paytmLayout.setOnClickListener(new MissOrderClickListener(this));
        findViewById(R.id.btn_submit).setOnClickListener(new MissOrderSubmitListener(this));
    }


    @Override
    public void onError(int code, String msg) {
        // Every error, whatever its code, is shown only as a toast with the message.
        Toaster.showToast(msg);
    }

    @Override
    public void setPresenter(OrderPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showResult(PayOrderPatchResponse obj) {
        Toaster.showToastRes(2131755357);
    }

    /**
     * Each panel's selected state is set independently from its flag, so keeping them exclusive is
     * up to the caller. For example (type, true, false) highlights only the bank panel.
     */
    public final void setSelectedType(int type, boolean isBank, boolean isPaytm) {
        selectedType = type;
        bankLayout.setSelected(isBank);
        paytmLayout.setSelected(isPaytm);
    }

    @Override
    public void showLoading() {
        // The first call builds and shows the dialog. Later calls show the same fragment again,
        // tagged with the local class name.
        if (dialog == null) {
            dialog = DialogHelper.showProgressDialog(this, getResources().getString(2131755580));
        } else {
            dialog.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing if no dialog has been created yet.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
