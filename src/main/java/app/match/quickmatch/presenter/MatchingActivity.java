/*
 * Runs the quick-match screen: a button toggles a search in which the radar view scans, the status
 * text and tip switcher animate, and the presenter is asked to start matching and to load user
 * heads for the radar. The presenter reaches the activity through setPresenter and answers through
 * showUserList or showError. When a RecvMatchVideoChatMessage event arrives and no other match is
 * being handled, the search stops and a recommend dialog opens for a result. That result either
 * places an outgoing call to the matched user, restarts matching or is only logged. Back presses
 * ask before ending an active search, and onPause ends it.
 */
package app.match.quickmatch.presenter;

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

import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.widgets.RadarHeartViewGroup;
import com.google.android.material.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.log.Logger;
import app.analytics.Analytics;
import app.dialog.DialogUtils;
import app.event.RecvMatchVideoChatMessage;
import app.client.core.data.json.JsonUtil;
import app.session.ui.SessionActivity;
import app.chat.call.wait.CallWaitActivity;
import app.match.recommend.aop.MatchUserRecommendDialog;
import app.user.manager.UserManager;
import app.ui.util.CountdownTimer;
import app.ui.util.DensityUtils;
import app.ui.util.LayoutUtils;
import app.ui.util.TextDrawableUtil;
import app.ui.util.ToastUtils;
import io.reactivex.disposables.Disposable;

public class MatchingActivity extends SessionActivity implements MatchView {

    public Button actionButton;
    public TextView statusText;
    public TextSwitcher tipSwitcher;
    public View overlayView;
    public RadarHeartViewGroup radarView;
    /**
     * True between startMatching and stopMatching; onBackPressed, onPause and toggleMatching
     * branch on it.
     */
    public boolean isMatching = false;

    /**
     * Countdown subscription started in startMatching; stopMatching disposes it unless it is
     * already disposed, so the countdown ends together with the search.
     */
    public Disposable matchSubscription;
    public MatchContract mPresenter;
    /**
     * Head strings for the radar: first taken from the "heads" extra, then refilled in place by
     * showUserList; stays null if the extra is absent and no list has arrived.
     */
    public ArrayList<String> mData;
    /**
     * Match event kept from onEvent until the recommend dialog returns; result 101 reads its
     * sender id and name.
     */
    public RecvMatchVideoChatMessage incomingMatch;
    /**
     * Set when a match is taken for the dialog and cleared in this class only when the request-99
     * result comes back, so match events in between are refused.
     */
    public boolean handlingMatch;

    /**
     * Opens the screen with head strings under the "heads" extra, which onCreate reads back into
     * mData.
     */
    public static void start(Context context, ArrayList<String> data) {
        Intent i = new Intent(context, MatchingActivity.class);
        i.putStringArrayListExtra("heads", data);
        context.startActivity(i);
    }

    // accessors used by the listener classes of this screen
    public static void toggleMatchingOf(MatchingActivity activity) {
        activity.toggleMatching();
    }

    public static TextSwitcher getTipSwitcher(MatchingActivity activity) {
        return activity.tipSwitcher;
    }

    /**
     * Returns the activity's own list, not a copy, typed as a raw ArrayList; it may be null.
     */
    public static ArrayList getData(MatchingActivity activity) {
        return activity.mData;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the recommend dialog
        if (requestCode == 99) {
            // Cleared for every result code, including unrecognised ones, so the next match event
            // can open a new dialog.
            handlingMatch = false;
            // Result 101 places an outgoing call to the matched user; nothing happens if
            // incomingMatch is null.
            if (resultCode == 101) {
                if (incomingMatch != null) {
                    Analytics.getInstance().onEvent("match_success_call_click");
                    VChatMsg message = new VChatMsg();
                    message.aid = incomingMatch.fromUid;
                    message.name = incomingMatch.fromName;
                    message.type = 0;
                    message.isSelfCaller = true;
                    message.fromType = 2;
                    // The timestamp is the current time minus UserManager's stored timestamp; for
                    // example 1,700,000 ms now and 500 stored gives 1,699,500.
                    long beginTime = System.currentTimeMillis() - UserManager.getManager().getTimestamp();
                    message.timestamp = beginTime;
                    CallWaitActivity.launchCallWait(this, message, false);
                }
            } else if (resultCode == 102) {
                // Result 102 starts a new search: onEvent stopped matching before opening the
                // dialog, so isMatching is false here and toggleMatching starts rather than stops.
                Analytics.getInstance().onEvent("match_success_match_new_click");
                toggleMatching();
            } else if (resultCode == 100) {
                Analytics.getInstance().onEvent("match_success_cancel_click");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While a search runs, back only opens a confirm dialog; the default back action runs only
        // when idle.
        if (isMatching) {
            DismissListener ignoreClick = new DismissListener(this);
            CancelMatchConfirmListener okClick = new CancelMatchConfirmListener(this);
            String[] btnNames = new String[]{getString(android.R.string.cancel), getString(android.R.string.ok)};
            // Listeners pair with button labels by index: cancel gets DismissListener and OK gets
            // CancelMatchConfirmListener.
            DialogUtils.showChoiceDialogNamed(this, new DialogInterface.OnClickListener[]{ignoreClick, okClick},
                    btnNames, "", getString(2131755673), true, "cancel_match");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // keep the screen on while matching
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(2131493014);
        initViews();
        // mData stays null when the intent carries no "heads" extra.
        if (getIntent() != null) {
            mData = getIntent().getStringArrayListExtra("heads");
        }
        // Posted to the radar view's queue, so ViewSetupTask runs on the UI thread after onCreate
        // returns rather than during it.
        radarView.post(new ViewSetupTask(this));

        // The new presenter is not kept in a field here; the calls on mPresenter in startMatching,
        // stopMatching and onDestroy rely on it having been passed to setPresenter.
        new MatchPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecvMatchVideoChatMessage message) {
        Analytics.getInstance().onEvent("au_receive_match");
        String log = "au receive match " + (message == null ? "" : JsonUtil.toJson(message))
                + ",state=" + UserManager.getManager().getCallStatus();
        Logger.log(log);
        // A match is taken only when no dialog is pending and the call status is below 3;
        // otherwise it is logged as failed and dropped, e.g. at status 3 or on a second event
        // while the dialog is open.
        if (!handlingMatch && UserManager.getManager().getCallStatus() < 3) {
            incomingMatch = message;
            handlingMatch = true;
            // stopMatching runs even if no search is active, so the presenter's cancelMatch is
            // called in either case.
            stopMatching();
            showRecommendDialog(message);
        } else {
            Analytics.getInstance().onEvent("au_receive_match_failed");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends an active search, since toggleMatching stops it when isMatching
        // is true.
        if (isMatching) {
            toggleMatching();
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    public final void initViews() {
        radarView = findViewById(com.facebook.R.id.parentPanel);
        actionButton = findViewById(2131296440);
        statusText = findViewById(2131296966);
        tipSwitcher = findViewById(2131296860);
        overlayView = findViewById(2131297113);
        overlayView.setVisibility(View.GONE);
        // set text drawables
        statusText.setText(getResources().getString(2131755514));
        int drawableRes = 2131231475;
        // In right-to-left layouts the two status drawables and the two heart images swap places,
        // so the screen mirrors.
        if (LayoutUtils.isRtl()) {
            TextDrawableUtil.setDrawables(statusText, 2131231392,
                    drawableRes);
        } else {
            TextDrawableUtil.setDrawables(statusText, drawableRes,
                    2131231392);
        }
        statusText.setCompoundDrawablePadding(DensityUtils.dp2px(20.0F));

        // left icon image view
        ImageView heartIconLeft = findViewById(2131296790);
        heartIconLeft.setImageResource(LayoutUtils.isRtl() ? 2131231244
                : 2131231394);
        // right icon
        ImageView heartIconRight = findViewById(2131296776);
        heartIconRight.setImageResource(LayoutUtils.isRtl() ? 2131231394
                : 2131231244);
        // text switcher
        tipSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.matching_tip_in));
        tipSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.matching_tip_out));
        tipSwitcher.setFactory(new TextViewFactory(this));
        actionButton.setText(getString(2131755387));
        actionButton.setOnClickListener(new ThrottledClickListener(this));
    }

    public final void startMatching() {
        isMatching = true;
        // begin try to match
        mPresenter.startMatch();
        mPresenter.loadUserList();

        statusText.setVisibility(View.VISIBLE);
        overlayView.setVisibility(View.VISIBLE);
        // The countdown's Disposable is kept so that stopMatching can end it.
        matchSubscription = CountdownTimer.countdown(0L, 4L)
                .subscribe(new CountdownTextUpdater(this));
        // update button label
        actionButton.setText(getString(android.R.string.cancel));
        // Heads from the intent are shown right away; showUserList replaces them when the
        // presenter's list arrives.
        if (mData != null) {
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

    public void stopAndFinish() {
        stopMatching();
        finish();
    }

    public final void stopMatching() {
        // Every step runs unconditionally, so calling this while idle just resets the views and
        // cancels again.
        isMatching = false;
        overlayView.setVisibility(View.GONE);
        mPresenter.cancelMatch();
        if (matchSubscription != null && !matchSubscription.isDisposed()) {
            matchSubscription.dispose();
        }
        statusText.setVisibility(View.GONE);
        actionButton.setText(getString(2131755387));
        radarView.stopScan();
    }

    @Override
    public void setPresenter(MatchContract mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void showUserList(UserListResponse response) {
        // A null or empty response leaves the current heads on the radar.
        if (response != null && !response.list.isEmpty()) {
            // The existing list is cleared and refilled in place rather than replaced, so anyone
            // holding the getData reference sees the new heads.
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

    public void showRecommendDialog(RecvMatchVideoChatMessage incomingChatMessage) {
        Analytics.getInstance().onEvent("au_show_recommend_dialog");
        Intent intent = new Intent(this, MatchUserRecommendDialog.class);
        intent.putExtra("aid", incomingChatMessage.fromUid);
        intent.putExtra("head", incomingChatMessage.fromHead);
        intent.putExtra("name", incomingChatMessage.fromName);
        intent.putExtra("callType", 0);
        // Request code 99 is the one onActivityResult checks; the sender's id, head and name go
        // out as extras, with callType 0.
        startActivityForResult(intent, 99);
    }
}
