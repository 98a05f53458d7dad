/*
 * Shows a feedback form with a content field, a contact field and a send button. initView finds
 * the fields, sets the hint, title and thank-you text with the app name, aligns both fields by
 * layout direction, and routes clicks to this activity. Only the send button's id leads to
 * submitFeedback. It checks both trimmed fields, logs an analytics event, shows a loading dialog
 * and posts the feedback through the API service on an Rx chain. The success and error handlers
 * each receive this activity and the dialog. initEvents is empty.
 */
package com.obrirel.telnorix.ui.act.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obrirel.telnorix.model.FeedbackInfo;
import com.gyf.immersionbar.ImmersionBar;

import tv.danmaku.ijk.media.exo.R;

import app.analytics.Analytics;
import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.RxSchedulers;
import app.ui.helper2.DeviceInfo;
import app.ui.helper2.Toaster;
import app.ui.widget.DialogHelper;
import app.session.ui.ToolbarActivity;
import app.telnorix.ui.act.other.FeedbackSubmitConsumer;
import app.telnorix.ui.act.other.FeedbackRequestCallback;
import app.network.api.HttpClientProvider;

/**
 * 用户反馈
 */
public class TelnorixFeedback extends ToolbarActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return 2131493044;
    }

    public EditText et_content;
    public EditText et_contact;
    public Button btn_send;

    @Override
    public void initEvents() {
    }

    @Override
    public void onClick(View view) {
        // The two text fields also send clicks here, but they match no case, so nothing happens.
        switch (view.getId()) {
            case 2131296425:
                submitFeedback();
                break;
        }
    }

    public final void submitFeedback() {
        // Trimming makes whitespace-only input count as empty. "   " becomes "" and shows the
        // toast.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            // The toast uses the same string as the content hint, with the app name filled in.
            Toaster.showToast(getString(2131755594, getString(R.string.app_name)));
            return;
        }
        String contact = et_contact.getText().toString().trim();
        // Contact is checked only after content passes, so at most one toast shows per tap.
        if (TextUtils.isEmpty(contact)) {
            Toaster.showToastRes(2131755365);
            return;
        }
        Analytics.getInstance().onEvent("fb_submit_click");

        // The same dialog goes to both the success and the error handler below.
        DialogFragment dialogFragment = DialogHelper.showDefaultLoading(this);
        // The request carries the trimmed content and contact values.
        HttpClientProvider.getApiService()
                .submitFeedback(new FeedbackInfo(content, contact))
                .compose(ResponseTransformer.defaultTransformer())
                .compose(RxSchedulers.io())
                .subscribe(new FeedbackSubmitConsumer(this, dialogFragment),
                        new FeedbackRequestCallback(this, dialogFragment));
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
        setTitle(2131755250);
        // The action bar can be null, so it is checked before its title and up button are set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        et_content = findViewById(2131296607);
        et_content.setHint(getString(2131755594, getString(R.string.app_name)));
        // In RTL the content text is aligned right and top, otherwise left and top. The contact
        // field below is centered vertically instead of top-aligned.
        et_content.setGravity(DeviceInfo.isRtl() ? Gravity.RIGHT | Gravity.TOP : Gravity.LEFT | Gravity.TOP);
        et_contact = findViewById(2131296606);
        et_contact.setGravity(DeviceInfo.isRtl() ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL);
        btn_send = findViewById(2131296425);

        et_content.setOnClickListener(this);
        et_contact.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        TextView tv_thank_feedback = findViewById(2131297264);
        tv_thank_feedback.setText(getString(2131755451, getString(R.string.app_name)));
    }

}
