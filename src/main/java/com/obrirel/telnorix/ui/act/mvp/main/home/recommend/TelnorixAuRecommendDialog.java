/*
 * Presents one recommended user from the intent extras (name, aid, head, callType) with an avatar
 * and an animated wave, offering call, close and timeout actions. initEvents looks up the views
 * and wires the listeners, while initView reads the extras and fills those views, so initView
 * depends on the views already being assigned. Static helpers let outside code read aid and
 * callType and start the call-permission request. Back press logs an event, sets result code 100
 * and finishes; onDestroy stops the wave.
 */
package com.obrirel.telnorix.ui.act.mvp.main.home.recommend;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.widgets.WaveView;
import com.obrirel.telnorix.widgets.widgetsa.CircleImageView;

import app.ui.helper2.PermissionList;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.analytics.Analytics;
import app.match.recommend.aop.AuChatPermissionHandler;
import app.match.recommend.aop.AuCloseClick;
import app.match.recommend.aop.TelnorixAuCallClickListener;
import app.match.recommend.aop.TelnorixAuCloseClickListener;
import app.session.ui.ToolbarActivity;
import app.user.manager.UserManager;
import app.ui.util.DensityUtils;
import app.ui.helper2.PermissionHelper;

public class TelnorixAuRecommendDialog extends ToolbarActivity {
    public String name;
    public String aid;
    public String head;
    public int callType;

    public CircleImageView avatarView;
    public WaveView waveView;
    public TextView tvName;

    /**
     * Static accessors give code holding the dialog access to its state.
     */
    public static int getCallType(TelnorixAuRecommendDialog dialog) {
        return dialog.callType;
    }

    public static String getAid(TelnorixAuRecommendDialog dialog) {
        return dialog.aid;
    }

    public static void startPermissionRequest(TelnorixAuRecommendDialog dialog, String aid, int callType, String carId) {
        dialog.requestCallPermissions(aid, callType, carId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        name = getIntent().getStringExtra("name");
        aid = getIntent().getStringExtra("aid");
        head = getIntent().getStringExtra("head");
        // callType falls back to 0 when the extra is absent.
        callType = getIntent().getIntExtra("callType", 0);

        // tvName, avatarView and waveView are only assigned in initEvents, so initEvents must have
        // run before this point.
        tvName.setText(name);
        ImageRequest.Builder build = new ImageRequest.Builder();
        build.url(head)
                .centerCrop()
                .placeholderId(UserManager.getHeaderResId(null, 0))
                .imageView(avatarView);
        ImageLoader.getInstance().load(this, build.build());
        waveView.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_au_recommend;
    }

    @Override
    public void initEvents() {
        Analytics.getInstance().onEvent("match_user_recommend_dialog_show");
        ImageView callView = findViewById(R.id.bt_chat);
        ImageView closeView = findViewById(R.id.iv_close);
        View ivTimeOut = findViewById(R.id.iv_time_out);

        ivTimeOut.setOnClickListener(new TelnorixAuCloseClickListener(this));
        avatarView = findViewById(R.id.civ_avatar);
        waveView = findViewById(R.id.wav_view);
        tvName = findViewById(R.id.tv_name);
        // The wave grows from a 50dp initial radius to a 65dp maximum, both converted to pixels
        // for the current screen density.
        waveView.setMaxRadius(DensityUtils.dp2px(65));
        waveView.setInitialRadius(DensityUtils.dp2px(50));

        closeView.setOnClickListener(new AuCloseClick(this));
        callView.setOnClickListener(new TelnorixAuCallClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initEvents assigned the view.
        if (waveView != null) {
            waveView.stop();
        }
    }


    @Override
    public void onBackPressed() {
        Analytics.getInstance().onEvent("match_user_recommend_dialog_back");
        // The result code is set before finish so it reaches a caller that launched this screen
        // for a result.
        setResult(100);
        finish();
    }

    /**
     * Asks for the CALL_PERMISSIONS group; the outcome is delivered to an AuChatPermissionHandler
     * built around this dialog.
     */
    public final void requestCallPermissions(String aid, int callType, String carId) {
        PermissionHelper.requestPermissions(this, new AuChatPermissionHandler(this),
                new String[][]{PermissionList.CALL_PERMISSIONS});

    }
}
