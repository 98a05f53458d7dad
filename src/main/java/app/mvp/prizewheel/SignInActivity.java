/*
 * Runs the daily sign-in screen with a prize wheel, chaining presenter callbacks into one load
 * sequence. When setPresenter is called it requests user info, showUserInfo then requests the
 * check-in config, and showCheckInConfig starts one image load per prize. Spins are gated on that
 * config, on the remaining wheel count, on every prize image having loaded and on the
 * isPrizeRunning flag. showPrizeWheel aims the wheel at the drawn prize's slot, and showError
 * clears the running flag and decides whether to reload the config and whether to show a toast.
 */
package app.mvp.prizewheel;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.telnorix.model.response.CheckInConfigResponse;
import com.obrirel.telnorix.model.PrizeWheelResponse;
import com.obrirel.telnorix.ui.adapter.base.SignAdapter;
import com.obrirel.telnorix.widgets.WheelSurfView;
import com.google.android.gms.base.R;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.analytics.Analytics;
import app.dialog.DialogUtils;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.main.module.net.result.UploadResult;
import app.session.ui.ToolbarActivity;
import app.ui.util.DensityUtils;
import app.ui.util.SpUtils;
import app.ui.util.ToastUtils;
import app.user.manager.UserManager;

public class SignInActivity extends ToolbarActivity implements PrizeWheelView {

    /**
     * Read once when the activity is built; it selects the layout, the wheel ring and centre
     * images, the header image and the adapter style.
     */
    public boolean isVip = UserManager.getManager().isVip();
    public RecyclerView mRecyclerView;
    public PrizeWheelPresenter presenter;
    public CheckInConfigResponse config;
    public WheelSurfView wheelSurfView;
    public PrizeWheelResponse lastPrize;
    public boolean isPrizeRunning;
    public TextView tvPrizeCount;
    public TextView tvDayIndicator;
    public SignAdapter adapter;

    /**
     * Static helpers that take the activity as an argument and forward to its members.
     */
    public static void callTryStartSpin(SignInActivity activity) {
        activity.tryStartSpin();
    }

    public static int getLoadedCount(SignInActivity activity) {
        return activity.loadedCount;
    }

    // Returns the count before it is incremented.
    public static int incrementLoadedCount(SignInActivity activity) {
        return activity.loadedCount++;
    }

    public static boolean setPrizeRunning(SignInActivity activity, boolean running) {
        activity.isPrizeRunning = running;
        return running;
    }

    public static CheckInConfigResponse getConfig(SignInActivity activity) {
        return activity.config;
    }

    public static void callBuildWheelConfig(SignInActivity activity) {
        activity.buildWheelConfig();
    }

    public static PrizeWheelResponse getLastPrize(SignInActivity activity) {
        return activity.lastPrize;
    }

    /**
     * Checks run in order, and each one returns before any draw is requested. A missing config
     * triggers a reload instead of a spin. The count must be positive both in the config and,
     * after a draw, in the last response. isPrizeRunning is set before the request, so a second
     * tap is ignored until showError or setPrizeRunning clears it.
     */
    public final void tryStartSpin() {
        if (config == null) {
            presenter.loadCheckInConfig();
            return;
        }
        if (config.wheelCount <= 0) {
            ToastUtils.showToast(getString(2131755573));
            return;
        }
        if (lastPrize != null && lastPrize.wheelCount <= 0) {
            ToastUtils.showToast(getString(2131755573));
            return;
        }
        // All prize images must be loaded before the wheel can spin.
        if (config.prizelist.size() != loadedCount) {
            ToastUtils.showToast(2131755595);
            return;
        }
        if (isPrizeRunning) return;
        isPrizeRunning = true;
        presenter.loadPrizeWheel();
        Analytics.getInstance().onEvent("prize");
    }

    /**
     * Number of prize images counted as loaded; loadPrizeImages resets it to zero, and
     * tryStartSpin compares it with the prize list size.
     */
    public int loadedCount;

    public final void loadPrizeImages() {
        loadedCount = 0;
        for (int i = 0; i < config.prizelist.size(); i++) {
            // With five prizes the slots come out as 1, 5, 4, 3, 2, so index 1 gets slot 5.
            final CheckInConfigResponse.WheelConfig w = config.prizelist.get(i);
            // The first prize keeps slot 1, the others are numbered in reverse order.
            w.position = i == 0 ? 1 : config.prizelist.size() + 1 - i;
            ImageRequest.Builder b = new ImageRequest.Builder();
            b.url(w.imageUrl);
            b.asBitmap();
            b.target(new WheelBitmapTarget(this, w));
            b.listener(new WheelImageRequestListener(this));
            b.diskCacheStrategy(3);
            ImageLoader.getInstance().load(this, b.build());
        }
    }

    /**
     * Pairs each prize's bitmap with its text by list index, so the result is only complete once
     * every prize's mBitmap is set.
     */
    public final void buildWheelConfig() {
        List<Bitmap> icons = new ArrayList<>();
        List<String> deses = new ArrayList<>();
        for (int i = 0; i < config.prizelist.size(); i++) {
            icons.add(config.prizelist.get(i).mBitmap);
            deses.add(config.prizelist.get(i).prize);
        }

        try {
            List<Bitmap> localIcons = WheelSurfView.createIcons(icons);
            // A colour string that cannot be parsed throws, and the outer catch swallows it, so
            // setConfig is skipped and the wheel keeps whatever config it had.
            Integer[] bgColors = new Integer[config.bgColorList.size()];
            for (int i = 0; i < config.bgColorList.size(); i++) {
                try {
                    bgColors[i] = Color.parseColor(config.bgColorList.get(i));
                } catch (Exception e) {
                    throw new RuntimeException("颜色值有误");
                }
            }
            // Falls back to white when the text colour is missing or cannot be parsed.
            int textColor = Color.WHITE;
            try {
                textColor = Color.parseColor(config.textColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            WheelSurfView.WheelConfig mConfig = new WheelSurfView.WheelConfig();
            mConfig.setmDeses(deses.toArray(new String[deses.size()]));
            mConfig.setmIcons(localIcons);
            // The segment count follows the icon list that createIcons returns, not the prize list
            // directly.
            mConfig.setmTypeNum(localIcons.size());
            mConfig.setmColors(bgColors);
            mConfig.setmHuanImgRes(isVip ? 2131231503 : 2131231492);
            mConfig.setmCenterImgRes(isVip ? 2131231504 : 2131231093);
            mConfig.setmMinTimes(6);
            mConfig.setmVarTime(80);
            mConfig.setmTextColor(textColor);
            mConfig.setmTextSize(DensityUtils.spToPx(16.0f));
            wheelSurfView.setConfig(mConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return isVip ? 2131493061 : 2131493158;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initEvents() {
        ImmersionBar.with(this).reset().init();
        findViewById(R.id.auto).setOnClickListener(new SignInCloseClickListener(this));
        findViewById(R.id.btn).setOnClickListener(new SignInClickListener(this));
        wheelSurfView = (WheelSurfView) findViewById(R.id.wheel);
        tvPrizeCount = (TextView) findViewById(R.id.tv_free);
        tvDayIndicator = (TextView) findViewById(com.facebook.R.id.scrollIndicatorUp);
        findViewById(com.facebook.R.id.left);
        ((ImageView) findViewById(R.id.image)).setImageResource(isVip ? 2131231499 : 2131231560);
        mRecyclerView = (RecyclerView) findViewById(com.facebook.R.id.progress_circular);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        adapter = new SignAdapter(this, 8, isVip);
        mRecyclerView.setAdapter(adapter);
        wheelSurfView.setRotateListener(new WheelImageListener(this));
        new PrizeWheelPresenterImpl(this);
    }

    @Override
    public void setPresenter(PrizeWheelPresenter presenter) {
        this.presenter = presenter;
        presenter.loadUserInfo();
    }

    @Override
    public void showCheckInConfig(CheckInConfigResponse checkInConfigResponse) {
        config = checkInConfigResponse;
        // Clearing lastPrize makes tryStartSpin rely on the fresh config's wheelCount again.
        lastPrize = null;
        adapter.setTotalDay(config.totalDay);
        tvPrizeCount.setText(Html.fromHtml(getString(2131755587, checkInConfigResponse.wheelCount)));
        // Day within the week: a totalDay of 9 shows 3, and a totalDay of 7 shows 1.
        tvDayIndicator.setText(getString(2131755587, (checkInConfigResponse.totalDay % 7) + 1));
        loadPrizeImages();
    }

    @Override
    public void showPrizeWheel(PrizeWheelResponse prizeWheelResponse) {
        // Spaces are stripped from the event name, so a prize text of "Gold Coin" logs
        // "prize_GoldCoin".
        Analytics.getInstance().onEvent("prize_" + prizeWheelResponse.prize.replace(" ", ""));
        // Matches the drawn prize by id. If no prize matches, the wheel's target position is left
        // unchanged.
        for (CheckInConfigResponse.WheelConfig w : config.prizelist) {
            if (prizeWheelResponse.id == w.id) {
                wheelSurfView.setTargetPosition(w.position);
                break;
            }
        }
        UserManager.getManager().setGold(prizeWheelResponse.gold);
        // Kept so the next tryStartSpin checks this response's remaining wheelCount.
        lastPrize = prizeWheelResponse;
        tvPrizeCount.setText(Html.fromHtml(getString(2131755587, prizeWheelResponse.wheelCount)));
    }

    @Override
    public void showUserInfo(UploadResult result) {
        presenter.loadCheckInConfig();
        PrizeWheelResponse response = new PrizeWheelResponse();
        response.prize = "sign";
        // Records today's date as an eight-digit year, month and day string.
        SpUtils.put(this, "sign_in_date", new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date()));
        DialogUtils.showPrizeDialog(this, response, 0);
    }

    @Override
    public void showError(int type, int code, String message) {
        // For type 2 (a draw), a config reload happens unless the code is 6002. Type 0 always
        // reloads, and other types never reload.
        if (type == 2) {
            // A failed draw unlocks the wheel again.
            isPrizeRunning = false;
            if (code != 6002) presenter.loadCheckInConfig();
        } else if (type == 0) {
            presenter.loadCheckInConfig();
        }
        // A toast appears unless the type is 0 and the code is 6001; for example, type 2 with code
        // 6001 still shows the message.
        if (code != 6001 || type != 0) {
            ToastUtils.showToast(message);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is still null if setPresenter was never called.
        if (presenter != null) presenter.onDestroy();
    }
}
