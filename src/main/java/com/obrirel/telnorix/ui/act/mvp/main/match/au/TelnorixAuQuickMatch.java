/*
 * Runs a quick-match screen. A button toggles matching: starting it asks the presenter to match
 * and load a user list, starts a timer whose ticks go to QuickMatchCountdownTextUpdater, and
 * starts a radar scan over avatar heads. Those heads come first from the launch intent and later
 * from showUserList. A match message arriving on the event bus stops matching and opens a
 * recommendation activity with request code 99, and that activity's result decides between placing
 * a call, matching again or nothing. isMatching and isShowingRecommend are the shared state, and
 * mPresenter must arrive through setPresenter before start, stop or destroy use it.
 */
package com.obrirel.telnorix.ui.act.mvp.main.match.au;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.ui.act.mvp.main.home.recommend.TelnorixAuRecommendDialog;
import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;
import com.obrirel.telnorix.widgets.RadarHeartViewGroup;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.RecvMatchVideoChatMessage;
import app.match.quickmatch.presenter.MatchContract;
import app.match.quickmatch.presenter.MatchPresenter;
import app.match.quickmatch.presenter.MatchView;
import app.match.quickmatch.presenter.QuickMatchCancelConfirmListener;
import app.match.quickmatch.presenter.QuickMatchCountdownTextUpdater;
import app.match.quickmatch.presenter.QuickMatchDismissListener;
import app.match.quickmatch.presenter.QuickMatchTextViewFactory;
import app.match.quickmatch.presenter.QuickMatchThrottledClickListener;
import app.match.quickmatch.presenter.QuickMatchViewSetupTask;
import app.session.ui.SessionActivity;
import app.ui.helper2.DeviceInfo;
import app.ui.helper2.TimerObservables;
import app.ui.helper2.Toaster;
import app.ui.widget.DialogHelper;
import app.user.manager.UserManager;
import io.reactivex.disposables.Disposable;
import app.util.log.Logger;
import app.analytics.Analytics;
import app.client.core.data.json.JsonUtil;

public class TelnorixAuQuickMatch extends SessionActivity implements MatchView {

    /**
     * True from startMatch until stopMatch; toggleMatch, onBackPressed and onPause all branch on
     * it.
     */
    public boolean isMatching = false;
    public RadarHeartViewGroup radarView;
    public Button matchButton;
    public TextView statusText;
    public TextSwitcher tipSwitcher;
    /**
     * Starts as the intent's "heads" list, which may be null. showUserList clears and refills that
     * same list object rather than replacing it.
     */
    public ArrayList<String> mData;
    public View loadingView;
    /**
     * Timer handle from startMatch, kept only so stopMatch can dispose it; toggleMatch alternates
     * start and stop so a live handle is not overwritten through that path.
     */
    public Disposable scanSubscription;
    public MatchContract mPresenter;
    /**
     * Last match message accepted by onEvent; read only when the recommendation returns 101, to
     * build the outgoing call.
     */
    public RecvMatchVideoChatMessage matchInfo;
    /**
     * Set when the recommendation opens and cleared on any request-99 result, so match messages
     * that arrive in between are dropped.
     */
    public boolean isShowingRecommend;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the display awake while this window shows, so the screen does not sleep during a
        // scan.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telnorix_au_match);
        initViews();
        if (getIntent() != null) {
            // If the extra is absent, mData stays null and startMatch skips setData until
            // showUserList fills the list.
            mData = getIntent().getStringArrayListExtra("heads");
        }
        // Queues the setup task on the radar view's message queue, so it runs after onCreate
        // returns rather than inline.
        radarView.post(new QuickMatchViewSetupTask(this));
        // The presenter is not stored here; mPresenter is assigned only through setPresenter.
        new MatchPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99: recommend dialog; 101 = call, 102 = match again, 100 = cancel
        if (requestCode == 99) {
            isShowingRecommend = false;
            if (resultCode == 101) {
                // matchInfo is null only if no event was ever accepted; a 101 result then places
                // no call.
                if (matchInfo != null) {
                    Analytics.getInstance().onEvent("match_success_call_click");
                    VChatMsg callMsg = new VChatMsg();
                    callMsg.aid = matchInfo.fromUid;
                    callMsg.name = matchInfo.fromName;
                    callMsg.type = 0;
                    callMsg.isSelfCaller = true;
                    callMsg.fromType = 2;
                    // Offsets local time by the manager's stored value, e.g. local 5000 ms with a
                    // stored 300 gives 4700.
                    callMsg.timestamp = System.currentTimeMillis() - UserManager.getManager().getTimestamp();
                    TelnorixCallingWait.launch(this, callMsg, false);
                }
            } else if (resultCode == 102) {
                Analytics.getInstance().onEvent("match_success_match_new_click");
                // onEvent already called stopMatch, so isMatching is normally false here and
                // toggleMatch starts a new match.
                toggleMatch();
            } else if (resultCode == 100) {
                Analytics.getInstance().onEvent("match_success_cancel_click");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While matching, back asks for confirmation instead of leaving; the listeners pair with
        // the cancel and OK texts in the same order.
        if (isMatching) {
            DialogInterface.OnClickListener[] listeners = {
                    new QuickMatchDismissListener(this),
                    new QuickMatchCancelConfirmListener(this) };
            String[] buttonTexts = { getString(R.string.cancel), getString(android.R.string.ok) };
            DialogHelper.showButtonDialogWithTag(this, listeners, buttonTexts, "",
                    getString(R.string.cancel_match), true, "cancel_match");
        } else {
            super.onBackPressed();
        }
    }

    public static void toggleMatchOf(TelnorixAuQuickMatch self) {
        self.toggleMatch();
    }

    public static TextSwitcher getTipSwitcher(TelnorixAuQuickMatch self) {
        return self.tipSwitcher;
    }

    public static ArrayList getHeadList(TelnorixAuQuickMatch self) {
        return self.mData;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super runs first, so the presenter is torn down after the activity's own destroy
        // handling; mPresenter must have been set by then.
        mPresenter.onDestroy();
    }

    /**
     * Delivered on the main thread, so stopMatch can change views directly and the activity launch
     * happens from that thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecvMatchVideoChatMessage event) {
        Analytics.getInstance().onEvent("au_receive_match");
        Logger.debug("au receive match " + (event == null ? "" : JsonUtil.toJson(event)) + ",state=" + UserManager.getManager().getCallStatus());
        // Only one recommendation at a time, and only while no call is in progress
        if (!isShowingRecommend && UserManager.getManager().getCallStatus() < 3) {
            matchInfo = event;
            isShowingRecommend = true;
            // Matching stops before the dialog opens, so the radar, the timer and the presenter's
            // match are all halted while the user decides.
            stopMatch();
            showRecommendDialog(event);
        }else{
            Analytics.getInstance().onEvent("au_receive_match_failed");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen, including for the recommendation or call activity, ends an active
        // match; nothing here restarts it on return.
        if (isMatching) {
            toggleMatch();
        }
    }

    @Override
    public void showError(String error) {
        Toaster.showToast(error);
    }

    public final void initViews() {
        radarView = findViewById(R.id.radarView);
        matchButton = findViewById(R.id.matchButton);
        statusText = findViewById(R.id.matchStatusText);
        statusText.setText(getResources().getString(R.string.matching_text));
        statusText.setVisibility(View.GONE);
        tipSwitcher = findViewById(R.id.matchTipsSwitcher);
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.GONE);
        ImageView imageMaleUpperLeft = findViewById(R.id.matchImageLeftUpper);
        // Phones get asker_2 on the left and asker_1 on the right; tablets get the reverse pair.
        int smallIvResId = !DeviceInfo.isTablet() ? R.drawable.telnorix_match_asker_2 : R.drawable.telnorix_match_asker_1;
        imageMaleUpperLeft.setImageResource(smallIvResId);
        ImageView imageMaleUpperRight = findViewById(R.id.matchImageRightUpper);
        smallIvResId = !DeviceInfo.isTablet() ? R.drawable.telnorix_match_asker_1 : R.drawable.telnorix_match_asker_2;
        imageMaleUpperRight.setImageResource(smallIvResId);
        tipSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.textview_match_fadein));
        tipSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.textview_match_fadeout));
        tipSwitcher.setFactory(new QuickMatchTextViewFactory(this));
        matchButton.setText(getString(R.string.start_match));
        matchButton.setOnClickListener(new QuickMatchThrottledClickListener(this));
    }

    /**
     * The presenter is asked for the match and the user list first, then the UI switches; the list
     * reply later replaces the radar data through showUserList.
     */
    public final void startMatch() {
        isMatching = true;
        mPresenter.startMatch();
        mPresenter.loadUserList();
        statusText.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        // Each tick goes to QuickMatchCountdownTextUpdater until stopMatch disposes the handle.
        scanSubscription = TimerObservables.timerSeconds(0L, 4L).subscribe(new QuickMatchCountdownTextUpdater(this));
        matchButton.setText(getString(R.string.cancel));
        // Without intent heads, the radar starts scanning with whatever data it already holds.
        if (mData != null) {
            radarView.setData(mData);
        }
        radarView.startScan();
    }

    /**
     * Used by onPause, the 102 result and the static bridge; alternating this way keeps each start
     * paired with one stop.
     */
    public final void toggleMatch() {
        if (isMatching) {
            stopMatch();
        } else {
            startMatch();
        }
    }

    public void stopAndFinish() {
        stopMatch();
        finish();
    }

    /**
     * Can run when no match is active: the dispose is guarded by the null and isDisposed check,
     * and cancelMatch is sent either way.
     */
    public final void stopMatch() {
        isMatching = false;
        loadingView.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        mPresenter.cancelMatch();
        if (scanSubscription != null && !scanSubscription.isDisposed()) {
            scanSubscription.dispose();
        }
        statusText.setVisibility(View.GONE);
        matchButton.setText(getString(R.string.start_match));
        radarView.stopScan();
    }

    /**
     * heads becomes the initial radar data through the "heads" extra read in onCreate.
     */
    public static void launch(Context context, ArrayList<String> heads) {
        Intent intent = new Intent(context, TelnorixAuQuickMatch.class);
        intent.putStringArrayListExtra("heads", heads);
        context.startActivity(intent);
    }

    @Override
    public void showUserList(UserListResponse response) {
        // A null response or an empty list leaves the current radar data untouched, e.g. an empty
        // reply keeps the intent heads on screen.
        if (response != null && !response.list.isEmpty()) {
            if (mData != null) {
                mData.clear();
            } else {
                mData = new ArrayList<>();
            }
            for (UserListResponse.SingleChatBean bean : response.list) {
                mData.add(bean.head);
            }
            radarView.setData(mData);
        }
    }

    /**
     * Only opens the recommendation for a result; the call itself is placed from onActivityResult
     * using matchInfo.
     */
    public void showRecommendDialog(RecvMatchVideoChatMessage info) {
        Analytics.getInstance().onEvent("au_show_recommend_dialog");
        Intent intent = new Intent(this, TelnorixAuRecommendDialog.class);
        // These extras are read by TelnorixAuRecommendDialog. Request code 99 must match the check
        // in onActivityResult.
        intent.putExtra("aid", info.fromUid);
        intent.putExtra("head", info.fromHead);
        intent.putExtra("name", info.fromName);
        intent.putExtra("callType", 0);
        startActivityForResult(intent, 99);
    }

    @Override
    public void setPresenter(MatchContract presenter) {
        // Until this runs, startMatch, stopMatch and onDestroy have no presenter to call.
        mPresenter = presenter;
    }
}
