/*
 * Runs a daily sign-in screen with a prize wheel, choosing the normal or VIP layout and artwork
 * from the user's VIP flag. Results flow from presenter to view: setPresenter starts
 * loadWheelImages, showWheelImage reloads the check-in config, and showCheckInConfig requests
 * every prize image after resetting loadedCount, which is advanced through incrementLoadedCount. A
 * tap goes through startDraw, which asks the presenter for a prize only once the config, remaining
 * spins and all images are ready and no draw is running. showPrizeWheel then aims the wheel at the
 * won segment. The drawing flag, loadedCount and the responses are exposed through the static
 * accessors.
 */
package com.obrirel.telnorix.ui.act.mvpa.signin;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.PrizeWheelResponse;
import com.obrirel.telnorix.model.response.CheckInConfigResponse;
import com.obrirel.telnorix.ui.adapter.base.SignAdapter;
import com.obrirel.telnorix.widgets.WheelSurfView;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.analytics.Analytics;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.main.module.net.result.UploadResult;
import app.signin.presenter.BackClickListener;
import app.signin.presenter.GlideImageListener;
import app.signin.presenter.SignInPresenter;
import app.signin.presenter.SignInPresenterImpl;
import app.signin.presenter.SignInView;
import app.signin.presenter.SpinClickListener;
import app.signin.presenter.WheelImageTarget;
import app.signin.presenter.WheelListener;
import app.session.ui.ToolbarActivity;
import app.user.manager.UserManager;
import app.ui.util.DensityUtils;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.Toaster;
import app.ui.widget.DialogHelper;

public class TelnorixSignIn extends ToolbarActivity implements SignInView {
    public TextView dayText;
    public TextView wheelCountText;
    public WheelSurfView wheelView;
    public RecyclerView mRecyclerView;
    public SignAdapter signAdapter;
    /**
     * Read once when the activity is constructed, so a later VIP change only takes effect on a new
     * instance.
     */
    public boolean isVip = UserManager.getManager().isVip();
    public CheckInConfigResponse checkInConfig;
    public PrizeWheelResponse prizeResponse;
    public SignInPresenter presenter;
    public int loadedCount;
    public boolean drawing;

    public static void performStartDraw(TelnorixSignIn in) {
        in.startDraw();
    }

    public static int getLoadedCount(TelnorixSignIn in) {
        return in.loadedCount;
    }

    /**
     * Post-increment: returns the count before adding one, so a count of 3 returns 3 and leaves 4.
     */
    public static int incrementLoadedCount(TelnorixSignIn in) {
        return in.loadedCount++;
    }

    public static boolean setDrawing(TelnorixSignIn in, boolean drawing) {
        in.drawing = drawing;
        return drawing;
    }

    public static CheckInConfigResponse getCheckInConfig(TelnorixSignIn in) {
        return in.checkInConfig;
    }

    public static void performSetupWheel(TelnorixSignIn in) {
        in.setupWheel();
    }

    public static PrizeWheelResponse getPrizeResponse(TelnorixSignIn in) {
        return in.prizeResponse;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }


    @Override
    public int getLayoutId() {
        return isVip ? R.layout.sign_in_vip : R.layout.sign_in;
    }

    /**
     * Checks run in this order. A missing config triggers a reload instead of a draw. The config's
     * spin count is checked first, then the count from the latest prize response, which is newer
     * because showPrizeWheel never updates checkInConfig. Every prize image must have loaded,
     * meaning loadedCount equals the list size, and no draw may be in progress.
     */
    public final void startDraw() {
        if (checkInConfig == null) {
            presenter.loadCheckInConfig();
            return;
        }
        if (checkInConfig.wheelCount <= 0) {
            Toaster.showToast(getString(R.string.text_no_wheel_count));
            return;
        }
        if (prizeResponse != null && prizeResponse.wheelCount <= 0) {
            Toaster.showToast(getString(R.string.text_no_wheel_count));
            return;
        }
        if (checkInConfig.prizelist.size() != loadedCount) {
            Toaster.showToastRes(R.string.wheel_images_failed);
            return;
        }
        if (drawing) {
            return;
        }
        // Set before the request, so repeated taps during the network call return early; showError
        // clears it when a draw request fails.
        drawing = true;
        presenter.loadPrizeWheel();

        Analytics.getInstance().onEvent("prize");

    }

    /**
     * Copies each prize's bitmap and label in list order, so segment i shows prize i. The segment
     * count is the number of icons that createIcons returns.
     */
    public final void setupWheel() {
        List<Bitmap> bitmapList = new ArrayList<>();
        List<String> prizes = new ArrayList<>();
        for (int i = 0; i < checkInConfig.prizelist.size(); i++) {
            bitmapList.add(checkInConfig.prizelist.get(i).mBitmap);
            prizes.add(checkInConfig.prizelist.get(i).prize);
        }
        try {
            List<Bitmap> bitmaps = WheelSurfView.createIcons(bitmapList);
            Integer[] colors = new Integer[checkInConfig.bgColorList.size()];
            for (int i = 0; i < checkInConfig.bgColorList.size(); i++) {
                try {
                    colors[i] = Color.parseColor(checkInConfig.bgColorList.get(i));
                } catch (Exception e) {
                    // An unparsable background color aborts the whole setup: the outer catch
                    // swallows it, and setConfig is never called for this config.
                    throw new RuntimeException("颜色值有误");
                }
            }
            int textColor = Color.WHITE;
            // A bad or missing text color is only logged, and the wheel falls back to white.
            try {
                textColor = Color.parseColor(checkInConfig.textColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            WheelSurfView.WheelConfig wheelConfig = new WheelSurfView.WheelConfig();
            wheelConfig.setmDeses(prizes.toArray(new String[prizes.size()]));
            wheelConfig.setmIcons(bitmaps);
            wheelConfig.setmTypeNum(bitmaps.size());
            wheelConfig.setmColors(colors);
            wheelConfig.setmHuanImgRes(isVip? R.drawable.sign_in_wheel_bg_vip : R.drawable.sign_in_wheel_bg);
            wheelConfig.setmCenterImgRes(isVip ? R.drawable.sign_in_wheel_click_vip : R.drawable.look_ic_start_game_n);
            wheelConfig.setmMinTimes(6);
            wheelConfig.setmVarTime(80);
            wheelConfig.setmTextColor(textColor);
            wheelConfig.setmTextSize(DensityUtils.dp2px(16.0F));
            wheelView.setConfig(wheelConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initEvents() {
        ImmersionBar.with(this).reset().init();
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.draw_layout).setOnClickListener(new SpinClickListener(this));
        wheelView = findViewById(R.id.wheel_view);
        wheelCountText = findViewById(R.id.tv_wheel_count);
        dayText = findViewById(R.id.tv_1);
        findViewById(R.id.sign_in_button);
        ((ImageView) findViewById(R.id.iv_click)).setImageResource(isVip ? 2131231579 : R.drawable.sign_in_wheel_click);
        mRecyclerView = findViewById(2131297097);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        signAdapter = new SignAdapter(this, 8, isVip);
        mRecyclerView.setAdapter(signAdapter);
        wheelView.setRotateListener(new WheelListener(this));
        new SignInPresenterImpl(this);
    }

    //加载转盘奖品图片
    public final void loadPrizeImages() {
        // Reset before any request starts, so a count left over from a previous config cannot
        // satisfy startDraw's all-images-loaded check.
        loadedCount = 0;
        for (int i = 0; i < checkInConfig.prizelist.size(); i++) {
            CheckInConfigResponse.WheelConfig wheelConfig = checkInConfig.prizelist.get(i);
            // Wheel positions run in reverse after the first. With 8 prizes, index 0 gets 1, index
            // 1 gets 8, index 2 gets 7, and so on down to index 7, which gets 2.
            wheelConfig.position = i == 0 ? 1 : checkInConfig.prizelist.size() + 1 - i;
            ImageLoader imageLoader = ImageLoader.getInstance();
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.url(wheelConfig.imageUrl);
            builder.asBitmap();
            builder.target(new WheelImageTarget(this,wheelConfig));
            builder.listener(new GlideImageListener(this));
            builder.diskCacheStrategy(3);
            imageLoader.load(this, builder.build());
        }
    }

    @Override
    public void showCheckInConfig(CheckInConfigResponse response) {
        checkInConfig = response;
        // A fresh config discards the last prize result, so startDraw checks the config's spin
        // count rather than a stale one.
        prizeResponse = null;
        signAdapter.setTotalDay(response.totalDay);
        wheelCountText.setText(Html.fromHtml(getString(R.string.text_current_wheel_count,
                response.wheelCount)));
        // The cycle day falls in the range 1 to 7: totalDay 9 gives 9 % 7 + 1 = 3, and totalDay 7
        // gives 1.
        int day = response.totalDay % 7 + 1;
        dayText.setText(getString(R.string.sign_in_day_format, day));
        loadPrizeImages();
    }

    @Override
    public void showPrizeWheel(PrizeWheelResponse response) {
        // Spaces are removed from the event name, so a prize of 10 Gold is logged as prize_10Gold.
        Analytics.getInstance().onEvent("prize_"+response.prize.replace(" ", ""));
        // Matches by id against the positions assigned in loadPrizeImages; if no id matches, no
        // target position is set.
        for (CheckInConfigResponse.WheelConfig wheelConfig : checkInConfig.prizelist) {
            if (response.id == wheelConfig.id) {
                wheelView.setTargetPosition(wheelConfig.position);
                break;
            }
        }
        UserManager.getManager().setGold(response.gold);
        prizeResponse = response;
        wheelCountText.setText(Html.fromHtml(getString(R.string.text_current_wheel_count,
                response.wheelCount)));
    }

    @Override
    public void showWheelImage(UploadResult result) {
        // Reloads the config, stores today's date as yyyyMMdd under sign_in_date, and shows the
        // prize dialog with a synthetic prize named sign.
        presenter.loadCheckInConfig();
        PrizeWheelResponse prizeWheelResponse = new PrizeWheelResponse();
        prizeWheelResponse.prize = "sign";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        PrefsUtil.putString(this,"sign_in_date",dateFormat.format(new Date()));
        DialogHelper.showPrizeDialog(this,prizeWheelResponse,0);
    }

    @Override
    public void showError(int where, int code, String message) {
        // For where 2 the drawing flag is cleared so another tap can start a draw, and the config
        // reloads unless the code is 6002. For where 0 the config always reloads. The toast is
        // suppressed only for code 6001 at where 0: where 0 with 6001 reloads silently, while
        // where 2 with 6001 reloads and shows the toast.
        if (where == 2) {
            drawing = false;
            if (code !=6002) {//转盘重新加载
                presenter.loadCheckInConfig();
            }
        } else if (where == 0) {
            presenter.loadCheckInConfig();
        }
        if (code != 6001 || where != 0) {
            Toaster.showToast(message);
        }
    }

    @Override
    public void setPresenter(SignInPresenter presenter) {
        this.presenter = presenter;
        // Attaching the presenter immediately starts loading; nothing is requested from the
        // presenter before this call.
        this.presenter.loadWheelImages();
    }

}
