/*
 * Screen that runs a quick match: the action button toggles between matching and idle, with a
 * radar scan, countdown and status text shown while matching. startMatching and stopMatching flip
 * isMatching and call the presenter's stopMatch and startMatch, which start and tear down the host
 * search. The presenter is built last in onCreate and reaches the screen through setPresenter.
 * Back while matching asks for confirmation, and a timeout stops matching and schedules a
 * one-second follow-up.
 */
package app.match.host.quick;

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

import app.analytics.Analytics;
import app.dialog.DialogUtils;
import app.chat.client.net.rx.RxSchedulers;
import app.session.ui.SessionActivity;
import app.ui.util.ToastUtils;

import com.obrirel.telnorix.widgets.RadarHeartViewGroup;
import com.google.android.material.R;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class QuickMatchActivity extends SessionActivity implements QuickMatchView {

    public QuickMatchPresenter mPresenter;

    public Button actionButton;

    public TextView countdownText, statusText;

    public RadarHeartViewGroup radarView;

    /**
     * getStringArrayListExtra yields null when the extra is absent, so startMatching checks before
     * use.
     */
    public ArrayList<String> mData; // head list passed as the "heads" extra

    public boolean isMatching = false;

    /**
     * Checked and cleared in onResume, so the user's info is refetched once per setting.
     */
    public boolean needsInfoRefresh = false;

    public static void triggerToggle(QuickMatchActivity activity) {
        activity.toggleMatching();
    }

    public static ArrayList getData(QuickMatchActivity activity) {
        return activity.mData;
    }

    @Override
    public void onBackPressed() {
        // While matching, back shows a two-button dialog instead of leaving. The cancel-labelled
        // button uses DialogDismissListener, and the ok-labelled one uses
        // CancelMatchDialogListener, which stops matching and finishes.
        if (isMatching) {
                    DialogDismissListener dismissListener = new DialogDismissListener(this);
                    CancelMatchDialogListener cancelMatchDialogListener = new CancelMatchDialogListener(this);
                    DialogUtils.showChoiceDialogNamed(this,
                            new DialogInterface.OnClickListener[]{dismissListener, cancelMatchDialogListener},
                            new String[]{getString(android.R.string.cancel),
                                    getString(android.R.string.ok)}, "",
                            getString(2131755673), true, "cancel_match");
                } else {
                    super.onBackPressed();
                }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the screen awake for the whole match; the flag is added before super.onCreate and
        // setContentView.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(2131493210);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initViews();
        if (getIntent() != null) {
            mData = getIntent().getStringArrayListExtra("heads");
        }
        // Depends on initViews having assigned radarView and on mData being read just above; post
        // runs CenterImageUpdater later from the view's message queue.
        radarView.post(new CenterImageUpdater(this));
        // Not kept in a local: the constructor calls setPresenter, which stores it in mPresenter
        // and starts fetchMyInfo.
        new MatchHostPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dispose timer
        if (null != timeoutDisposable) {
            // Cancels a pending post-timeout tick so its consumer does not run after the screen is
            // destroyed.
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
        // destroy presenter resource
        mPresenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsInfoRefresh) {
            needsInfoRefresh = false;
            mPresenter.fetchMyInfo();
        }
    }

    @Override
    public void hideLoading() {
        ToastUtils.showRes(2131755593);
        finish();
    }

    @Override
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    public io.reactivex.disposables.Disposable timeoutDisposable;

    public final void initViews() {
        radarView = findViewById(com.facebook.R.id.parentPanel);
        actionButton = findViewById(2131296440);
        countdownText = findViewById(2131296858);
        statusText = findViewById(2131296966);
        // Timer is hidden until matching
        countdownText.setVisibility(View.GONE);
        statusText.setText(getResources().getString(2131755354));
        actionButton.setText(getString(2131755387));

        // Set button click listener
        actionButton.setOnClickListener(new ClickThrottleListener(this));
    }

    @Override
    public void showCountdown(int seconds) {
        // Formats whole seconds with an s suffix, e.g. 12 becomes "12s", and shows the text even
        // if initViews hid it.
        countdownText.setText(seconds + "s");
        countdownText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimeout() {
        ToastUtils.show(getString(2131755344));
        Analytics.getInstance().onEvent("get_match_host_timeout");
        // The search is stopped first, then a one-second tick is scheduled on the main thread; the
        // handle is kept so onDestroy can dispose it.
        stopMatching();
        timeoutDisposable = io.reactivex.Observable.timer(1L, TimeUnit.SECONDS)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new RefreshTickConsumer(this));
    }

    public final void startMatching() {
        isMatching = true;
        mPresenter.stopMatch();
        // Show status text immediately
        statusText.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.VISIBLE);
        actionButton.setText(getString(android.R.string.cancel));

        ArrayList<String> mData = this.mData;
        // The radar gets data only when heads were passed in; the scan starts either way.
        if (null != mData) {
            radarView.setData(mData);
        }
        radarView.startScan();
    }

    public final void toggleMatching() {
        if (isMatching) {
            stopMatching();
        } else {
            startMatching();
        }
    }


    public void cancelMatching() {
        stopMatching();
        finish();   // finish activity
    }

    public final void stopMatching() {
        isMatching = false;
        // analytics
        Analytics.getInstance().onEvent("cancel_get_match_host");
        mPresenter.startMatch();
        countdownText.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        actionButton.setText(getString(2131755387));
        radarView.stopScan();
    }

    @Override
    public void setPresenter(QuickMatchPresenter presenter) {
        mPresenter = presenter;
        // Also runs when the presenter's constructor calls this from onCreate, so the info fetch
        // begins as soon as the screen is created.
        mPresenter.fetchMyInfo();
    }

    /**
     * Launches the screen with the head list stored under the "heads" extra that onCreate reads
     * back.
     */
    public static void start(Context context, ArrayList<String> heads) {
        Intent starter = new Intent(context, QuickMatchActivity.class);
        starter.putStringArrayListExtra("heads", heads);
        context.startActivity(starter);
    }
}
