/*
 * Runs a quick match screen: a radar animation scans while the presenter looks for a match, with a
 * countdown, timeout handling and a result dialog. onCreate keeps the screen on, binds the views,
 * reads the "heads" list from the intent and creates MatchHostPresenter, which hands itself back
 * through setPresenter; that stores it and requests the user's info. The action button and
 * showPersonalInfo both go through toggleMatch, which switches between startMatching and
 * stopMatching based on the isMatching flag. showTimeout stops the scan and schedules a resume on
 * a timer held in timerDisposable, and showMatchHost stops the scan and opens the match dialog.
 */
package com.obrirel.telnorix.ui.act.mvp.main.match.an;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.response.MatchHostResponse;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;
import com.obrirel.telnorix.widgets.RadarHeartViewGroup;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import app.chat.client.net.rx.RxSchedulers;
import app.analytics.Analytics;
import app.match.host.quick.CancelMatchConfirmListener;
import app.match.host.quick.MatchCallChoiceListener;
import app.match.host.quick.MatchClickListener;
import app.match.host.quick.MatchDismissCallback;
import app.match.host.quick.MatchHostPresenter;
import app.match.host.quick.MatchSuccessCancelClickListener;
import app.match.host.quick.QuickMatchDismissListener;
import app.match.host.quick.QuickMatchPresenter;
import app.match.host.quick.QuickMatchView;
import app.match.host.quick.ResumeMatchConsumer;
import app.match.host.quick.UpdateMatchViewRunnable;
import app.session.ui.SessionActivity;
import app.ui.helper2.Toaster;
import app.ui.widget.DialogHelper;

/**
 * description:匹配主播
 */
public class TelnorixAnQuickMatch extends SessionActivity implements QuickMatchView {


    public Button actionButton;


    public TextView countdownView;

    /**
     * Holds the one-second resume timer created in showTimeout; disposed and cleared in onDestroy.
     */
    public Disposable timerDisposable;
    public TextView statusView;

    /**
     * True while a scan runs; it picks the branch in toggleMatch and decides whether back press
     * asks for confirmation.
     */
    public boolean isMatching = false;

    public RadarHeartViewGroup radarView;

    /**
     * Strings from the "heads" extra, handed to the radar view when a scan starts; null if the
     * extra is absent.
     */
    public ArrayList<String> mData;

    public QuickMatchPresenter mPresenter;


    /**
     * Static helpers let code holding the activity toggle matching and read or set dialogPending
     * and mData.
     */
    public static void toggle(TelnorixAnQuickMatch match) {
        match.toggleMatch();
    }

    public static boolean isDialogPending(TelnorixAnQuickMatch match) {
        return match.dialogPending;
    }

    public static ArrayList getData(TelnorixAnQuickMatch match) {
        return match.mData;
    }

    /**
     * Returns the value it stores, so a caller can set the flag and use it in one expression.
     */
    public static boolean setDialogPending(TelnorixAnQuickMatch match, boolean pending) {
        match.dialogPending = pending;
        return pending;
    }

    /**
     * The list travels as the "heads" extra, which onCreate reads back.
     */
    public static void start(Context context, ArrayList<String> data) {
        Intent starter = new Intent(context, TelnorixAnQuickMatch.class);
        starter.putStringArrayListExtra("heads", data);
        context.startActivity(starter);
    }

    @Override
    public void onBackPressed() {
        // While matching, back press opens a confirm dialog tagged "cancel_match" instead of
        // leaving; the cancel button gets QuickMatchDismissListener and the OK button gets
        // CancelMatchConfirmListener, matching the order of the two arrays.
        if (isMatching) {
            DialogInterface.OnClickListener listener1 = new QuickMatchDismissListener(this);
            DialogInterface.OnClickListener listener2 = new CancelMatchConfirmListener(this);
            String[] texts = {getString(R.string.cancel), getString(android.R.string.ok)};
            DialogHelper.showButtonDialogWithTag(this, new DialogInterface.OnClickListener[]{listener1, listener2},
                    texts, "", getString(R.string.cancel_match_tip), true, "cancel_match");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 防止息屏，需要在setContentView之前
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_an_quick_match);
        ImmersionBar.with(this).init();
        initViews();

        if (getIntent() != null) {
            mData = getIntent().getStringArrayListExtra("heads");
        }
        // Posted to the radar view's queue, so it runs after onCreate returns rather than during
        // it.
        radarView.post(new UpdateMatchViewRunnable(this));


        // The presenter registers itself through setPresenter
        new MatchHostPresenter(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing keeps a pending resume from acting on the activity after it is destroyed.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        // Requires setPresenter to have stored mPresenter; otherwise this call would hit null.
        mPresenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before fetching limits it to one refetch; later resumes skip it until
        // the flag is set again.
        if (infoStale) {
            infoStale = false;
            mPresenter.fetchMyInfo();
        }
    }

    @Override
    public void hideLoading() {
        Toaster.showToastRes(R.string.match_finish_tip);
        finish();
    }

    @Override
    public void showError(String error) {
        // Null or empty messages are dropped without a toast.
        if (!TextUtils.isEmpty(error)) {
            Toaster.showToast(error);
        }
    }

    public final void initViews() {
        radarView = findViewById(R.id.rrv);
        actionButton = findViewById(R.id.bt_action);
        countdownView = findViewById(R.id.tv_count_down);
        statusView = findViewById(R.id.tv_status);
        countdownView.setVisibility(View.INVISIBLE);
        statusView.setText(getResources().getString(R.string.matching_tip));
        actionButton.setText(getString(R.string.start_match));
        actionButton.setOnClickListener(new MatchClickListener(this));
    }

    @Override
    public void showCountdown(int value) {
        // Example: 12 becomes "12s"; the view is also made visible, since stopMatching hides it.
        String text = String.valueOf(value) + "s";
        countdownView.setText(text);
        countdownView.setVisibility(View.VISIBLE);
    }


    public boolean dialogPending;
    public boolean infoStale = false;
    public MatchHostResponse matchResponse;

    public final void toggleMatch() {
        if (isMatching) {
            stopMatching();
        } else {
            startMatching();
        }
    }

    public final void startMatching() {
        isMatching = true;
        mPresenter.stopMatch();
        statusView.setVisibility(View.VISIBLE);
        countdownView.setVisibility(View.VISIBLE);
        actionButton.setText(getString(R.string.cancel));
        // Radar data is only set when heads arrived; the scan starts either way.
        if (mData != null) {
            radarView.setData(mData);
        }
        radarView.startScan();
    }

    @Override
    public void showTimeout() {
        Toaster.showToast(getString(R.string.match_timeout));
        Analytics.getInstance().onEvent("get_match_host_timeout");
        // The scan and views are reset first; the timer below then schedules the resume.
        stopMatching();
        // Matching is resumed one second after the timeout
        timerDisposable = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ResumeMatchConsumer(this));
    }

    @Override
    public void showPersonalInfo(PersonalInfoResponse response) {
        // Arrival of the user's info goes through toggleMatch, so from the idle state it starts a
        // scan and from a running scan it stops it.
        toggleMatch();
    }

    public void cancelAndFinish() {
        // Resets the matching flag, views and radar before the screen closes.
        stopMatching();
        finish();
    }

    public final void stopMatching() {
        isMatching = false;
        Analytics.getInstance().onEvent("cancel_get_match_host");
        mPresenter.startMatch();
        countdownView.setVisibility(View.INVISIBLE);
        statusView.setVisibility(View.GONE);
        actionButton.setText(getString(R.string.start_match));
        radarView.stopScan();
    }

    @Override
    public void showMatchHost(MatchHostResponse matchHostResponse) {
        isMatching = false;
        stopMatching();
        showMatchDialog(matchHostResponse);
    }

    public void showMatchDialog(MatchHostResponse response) {
        // A response without an aid shows no dialog and leaves matchResponse unchanged.
        if (TextUtils.isEmpty(response.aid)) {
            return;
        }

        matchResponse = response;
        Analytics.getInstance().onEvent("new_user_suggest_dialog_show");

        // Cleared each time a new dialog opens; other code can set it again through
        // setDialogPending.
        dialogPending = false;
        Dialog dialog = DialogHelper.showMatchFoundDialog(this,
                response,
                new MatchCallChoiceListener(this, response),
                new MatchSuccessCancelClickListener(this)
        );
        // Touches outside do not close it; however it is dismissed, MatchDismissCallback gets the
        // same response object as the call choice listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new MatchDismissCallback(this, response));
        dialog.show();
    }

    @Override
    public void setPresenter(QuickMatchPresenter presenter) {
        // Stored before the info request, so the presenter is in place for any callback that
        // request triggers.
        mPresenter = presenter;
        mPresenter.fetchMyInfo();
    }
}
