/*
 * Shows a recommended user as a dialog-styled screen. It reads name, aid, head and callType from
 * the launching Intent, shows the name and avatar, animates a WaveView and wires the call and
 * close buttons. initEvents finds the views and attaches listeners, while initView fills them, so
 * initView needs avatarView, waveView and nameView to be assigned already. Back and the close
 * listener both log an event, set result 100 and finish. Static accessors let other classes read
 * callType and aid and start the permission request.
 */
package app.match.recommend.aop;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.widgets.widgetsa.CircleImageView;
import com.obrirel.telnorix.widgets.WaveView;

import app.analytics.Analytics;
import app.client.core.common.permission.PermissionGroups;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.session.ui.ToolbarActivity;
import app.user.manager.UserManager;
import app.ui.util.DensityUtils;
import app.ui.util.PermissionHelper;

public class MatchUserRecommendDialog extends ToolbarActivity {

    public String name;
    public String aid;
    public String head;
    public int callType;

    public CircleImageView avatarView;
    public WaveView waveView;
    public TextView nameView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_match_user_call;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        name = getIntent().getStringExtra("name");
        aid = getIntent().getStringExtra("aid");
        head = getIntent().getStringExtra("head");
        // callType falls back to 0 when the Intent lacks that extra. The three string extras are
        // null when absent.
        callType = getIntent().getIntExtra("callType", 0);

        nameView.setText(name);

        // Loads the head URL into avatarView with center cropping, using the resource from
        // UserManager.getHeaderResId as the placeholder.
        ImageLoader instance = ImageLoader.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(head);
        builder.centerCrop();
        builder.placeholderId(UserManager.getHeaderResId(null, 0));
        builder.imageView(avatarView);
        instance.load(this, builder.build());

        waveView.start();
    }

    @Override
    public void initEvents() {
        Analytics.getInstance().onEvent("match_user_recommend_dialog_show");

        ImageView callBtn = (ImageView) findViewById(R.id.btn_recommend_call);
        ImageView closeBtn = (ImageView) findViewById(R.id.btn_recommend_close);

        findViewById(R.id.btn_call).setOnClickListener(new CallButtonClickListener(this));

        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        waveView = (WaveView) findViewById(R.id.waveView);
        nameView = (TextView) findViewById(R.id.tv_name);

        // The wave runs from a 50 dp initial radius up to a 65 dp maximum, both converted through
        // DensityUtils.dp.
        waveView.setMaxRadius(DensityUtils.dp(65));
        waveView.setInitialRadius(DensityUtils.dp(50));

        closeBtn.setOnClickListener(new MatchUserCloseClickListener(this));

        callBtn.setOnClickListener(new RecommendCallClickListener(this));
    }

    @Override
    public void onBackPressed() {
        Analytics.getInstance().onEvent("match_user_recommend_dialog_back");
        super.setResult(100);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // waveView is assigned only in initEvents, so it can still be null here if the screen is
        // destroyed before that runs.
        if (waveView != null) {
            waveView.stop();
        }
    }

    /**
     * Requests the call permissions; the arguments are not used here.
     */
    public final void sendRecommendRequest(String val, int callType, String transType) {
        // Requests PermissionGroups.PERMISSIONS as a single group. RecommendPermissionCallback,
        // built with this activity, handles the outcome.
        PermissionHelper.requestPermissions(this, new RecommendPermissionCallback(this), new String[][]{PermissionGroups.PERMISSIONS});
    }

    /**
     * These static helpers give code that holds only a dialog reference access to its callType and
     * aid, and a way to start the permission request.
     */
    public static int getCallType(MatchUserRecommendDialog dialog) {
        return dialog.callType;
    }

    public static String getAid(MatchUserRecommendDialog dialog) {
        return dialog.aid;
    }

    public static void startRecommendRequest(MatchUserRecommendDialog dialog, String val, int callType, String transType) {
        dialog.sendRecommendRequest(val, callType, transType);
    }
}
