/*
 * Screen that shows whether the current user has a bound phone and what binding would earn them.
 * Creating BindPhonePresenterImpl in initView hands the presenter back through setPresenter, which
 * stores it and starts fetchConfig at once. The presenter then drives showLoading, hideLoading,
 * and either showConfig or onError. initEvents looks up the views and calls refreshBindState,
 * which leaves the bind button enabled only while UserManager reports no bound phone. showConfig
 * keeps the fetched config and picks which reward lines to show from the user's VIP, payment and
 * gender flags.
 */
package app.bindphone.mvp;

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
import com.wdullaer.materialdatetimepicker.R;

import app.dialog.DialogUtils;
import app.session.ui.ToolbarActivity;
import app.ui.util.TextDrawableUtil;
import app.ui.util.ToastUtils;
import app.ui.util.ViewUtils;
import app.user.manager.UserManager;

public class BindPhoneActivity extends ToolbarActivity implements BindPhoneView {

    public BindPhonePresenter mPresenter;
    public DialogFragment dialog;

    public CustomeConfigResponse config;

    public TextView tv1, tv2;
    public TextView errorText, bindButton;

    @Override
    public int getLayoutId() {
        return 2131493126;
    }

    @Override
    public void initView(Bundle view) {
        // The instance is not kept in a local. Its constructor calls setPresenter on this
        // activity, which stores it in mPresenter and starts the config request.
        new BindPhonePresenterImpl(this);
    }

    @Override
    public void initEvents() {
        setTitle(2131755406);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Both views must be found before refreshBindState runs, because it dereferences them
        // without a null check.
        errorText = findViewById(R.id.textinput_error);
        bindButton = findViewById(R.id.textinput_counter);

        tv1 = findViewById(2131297262);
        tv2 = findViewById(2131297263);

        // Taps pass through the shared one-second single-click throttle before reaching the
        // handler.
        bindButton.setOnClickListener(new BindPhoneClickListener(this));

        refreshBindState();
    }

    /**
     * TextUtils.isEmpty treats both null and "" as unbound, which keeps the button enabled with
     * its active background. Any non-empty number disables the button, swaps its background and
     * text colour, and passes -1 instead of a drawable id.
     */
    public final void refreshBindState() {
        if (TextUtils.isEmpty(UserManager.getManager().getBindPhone())) {
            // 未绑定手机
            errorText.setText(2131755680);
            TextDrawableUtil.setDrawable(errorText, 2131231490);
            bindButton.setEnabled(true);
            bindButton.setBackgroundResource(2131231238);
        }
        else {
            bindButton.setEnabled(false);
            bindButton.setBackgroundResource(2131231158);
            bindButton.setTextColor(ContextCompat.getColor(this, 2131099917));
            TextDrawableUtil.setDrawable(errorText, -1);
            errorText.setText(2131755746);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The flag travels as the "auto" extra, and showConfig reads it back with false as the
     * default.
     */
    public static void launch(final Context context, boolean auto) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("auto", auto);

        context.startActivity(intent);
    }

    @Override
    public void setPresenter(BindPhonePresenter presenter) {
        this.mPresenter = presenter;

        // The config request therefore starts while the presenter is still being constructed in
        // initView.
        this.mPresenter.fetchConfig();
    }

    @Override
    public void showLoading() {
        // The first call builds the progress dialog through DialogUtils and keeps it. Later calls
        // show the same fragment again, tagged with the class name, instead of creating another.
        if(dialog == null){
            dialog = DialogUtils.showProgressDialog(this, getResources().getString(2131755531));
        } else {
            dialog.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public void hideLoading() {
        // This does nothing if showLoading never ran.
        if(dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void showConfig(CustomeConfigResponse config) {
        this.config = config;

        // For example, a VIP user with vipValidityPeriod 30 sees only tv2. The same user with a
        // period of 0 falls through to the payment and gender checks below.
        boolean shouldHide = (UserManager.getManager().isVip() || UserManager.getManager().isVipLevelInvalid()) &&
                config.vipValidityPeriod > 0;

        if (shouldHide) {
            ViewUtils.setVisibility(tv1, View.GONE);
            ViewUtils.setVisibility(tv2, View.VISIBLE);
            tv2.setText(getString(2131755558, config.bindPhoneReward3 + "%"));
        }
        else {
            // Payment
            if (UserManager.getManager().isPayUser() == 1) {
                // Only isPayUser() returning exactly 1 counts as paying. These users see both
                // lines: reward1 as text, and reward3 with a percent sign appended.
                ViewUtils.setVisibility(tv1, View.VISIBLE);
                ViewUtils.setVisibility(tv2, View.VISIBLE);

                tv1.setText(getString(2131755241, "" + config.bindPhoneReward1));
                tv2.setText(getString(2131755558, config.bindPhoneReward3 + "%"));

            }
            else if (UserManager.getManager().isMale()) {
                // A male user who is not paying sees only the percentage line.
                ViewUtils.setVisibility(tv1, View.GONE);
                ViewUtils.setVisibility(tv2, View.VISIBLE);
                tv2.setText(getString(2131755558, config.bindPhoneReward3 + "%"));
            }
            else {
                // Everyone else sees reward2 passed straight to the format string, plus the
                // percentage line.
                ViewUtils.setVisibility(tv1, View.VISIBLE);
                tv1.setText(getString(2131755502, config.bindPhoneReward2));
                ViewUtils.setVisibility(tv2, View.VISIBLE);
                tv2.setText(getString(2131755558, config.bindPhoneReward3 + "%"));
            }
        }

        getIntent().getBooleanExtra("auto", false);
    }

    @Override
    public void onError(int code, String message) {
        // Only the message reaches the toast, and the code is not shown.
        ToastUtils.show(message);
    }
}
