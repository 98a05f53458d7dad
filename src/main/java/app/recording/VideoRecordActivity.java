/*
 * Video recording screen built on RecordActivity. A tap on the record button starts a three-second
 * countdown, after which recording begins. When the button reports completion, the screen swaps to
 * restart and upload controls, stops recording, and after a delay behind a progress dialog plays
 * the file back in a looping player. Uploads go to the presenter after an extension and size
 * check. Every click passes through onClickAround, which throttles it before onClickBody
 * dispatches on the view id. Timers are subscriptions handed to the presenter, so they run only
 * once setPresenter has supplied one.
 */
package app.recording;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.widgets.RecordBtn;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.dialog.DialogUtils;
import app.ui.util.CountdownTimer;
import app.ui.util.FileUtil;
import app.ui.util.ToastUtils;
import app.ui.util.ViewUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.util.log.Logger;
import recorder.FrameDrawer;

public class VideoRecordActivity extends RecordActivity implements TransferView, View.OnClickListener {

    /**
     * Null until setPresenter runs; every use is guarded, so before then countdowns, playback,
     * delayed dismissals and uploads do nothing.
     */
    public VideoRecordPresenter mPresenter;

    public StandardGSYVideoPlayer videoPlayer;
    public TextView countdownText;

    /**
     * Progress dialog created on the first onRequestStart and reused for later calls.
     */
    public DialogFragment mDialog;

    /**
     * Toggled by each flip click and used here to pick the flip icon and the analytics event.
     */
    public boolean frontCamera;
    public boolean beautyEnabled;

    /**
     * Static forwarders to the activity's members; each one acts the same as calling or reading
     * that member directly.
     */
    public static void accessStartPlayback(VideoRecordActivity activity) {
        activity.startPlayback();
    }

    public static StandardGSYVideoPlayer accessVideoPlayer(VideoRecordActivity activity) {
        return activity.videoPlayer;
    }

    public static TextView accessCountdownText(VideoRecordActivity activity) {
        return activity.countdownText;
    }

    public static void accessShowPreviewControls(VideoRecordActivity activity) {
        activity.showPreviewControls();
    }

    @Override
    public void onCreate() {
        // All seven views share this activity as their click listener, so every click goes through
        // onClick and the throttle.
        ViewUtils.setOnClickListener(findViewById(R.id.checked), this);
        ViewUtils.setOnClickListener(findViewById(R.id.hint), this);
        ViewUtils.setOnClickListener(findViewById(R.id.beauty), this);
        ViewUtils.setOnClickListener(findViewById(R.id.flip), this);
        ViewUtils.setOnClickListener(findViewById(R.id.restart), this);
        ViewUtils.setOnClickListener(findViewById(R.id.upload), this);
        ViewUtils.setOnClickListener(findViewById(R.id.fit_start), this);

        videoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.video_player);
        countdownText = (TextView) findViewById(R.id.content);

        // recordButton is inherited; it is also the fit_start view registered above, so its clicks
        // reach the countdown case.
        recordButton = (RecordBtn) findViewById(R.id.fit_start);
        recordButton.setMax(12000);
        recordButton.setOnRecordListener(new RecordListener(this));

        // The presenter is not stored here; mPresenter is set only when setPresenter is called.
        new TransferPresenter(this);
    }

    public final void countDown() {
        // The button stays disabled from here until showCompleted or a restart click enables it
        // again.
        ViewUtils.setVisibility(countdownText, View.VISIBLE);
        ViewUtils.setEnabled(recordButton, false);
        // intervalRange(0, 4, 0, 1 s) emits 0, 1, 2, 3 at 0, 1, 2 and 3 seconds, and
        // CountDownConsumer starts recording on the last tick; the ticks are observed on the main
        // thread because they change views.
        if (mPresenter != null)
            mPresenter.subscribe(Observable.intervalRange(0L, 4L, 0L, 1L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CountDownConsumer(this)));
    }

    @Override
    public FrameDrawer createController() {
        FrameDrawer.Builder builder = new FrameDrawer.Builder(App.getInstance());
        builder.setMode(1);
        return builder.build();
    }

    @Override
    public void onRequestStart() {
        // The first call creates and shows the dialog; later calls show the same fragment again,
        // tagged with the local class name.
        if (mDialog == null)
            mDialog = DialogUtils.showProgressDialog(this, getResources().getString(R.string.faceu_init));
        else mDialog.show(getSupportFragmentManager(), getLocalClassName());
    }

    @Override
    public void onRequestComplete() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.onDestroy();

        videoPlayer.release();
    }

    @Override
    public void onPause() {
        // Leaving the screen ends it: the player is released and the activity finishes, so going
        // to the background closes the screen instead of pausing it.
        super.onPause();
        videoPlayer.release();
        Analytics.getInstance().onEvent("stop_the_record_on_pause");
        finish();
    }

    public final void startPlayback() {
        // Without a recorded file nothing happens, not even the progress dialog.
        if (recordedFile == null)
            return;
        // PlayVideoConsumer dismisses the dialog shown here when the CountdownTimer fires.
        onRequestStart();
        if (mPresenter != null)
            mPresenter.subscribe(CountdownTimer.timer(2000L)
                    .subscribe(new PlayVideoConsumer(this)));
    }

    public final void showPreviewControls() {
        // Preview mode: restart and upload appear, the record button is hidden but keeps its
        // layout space, and beauty and flip are removed from the layout.
        ViewUtils.setVisibility(findViewById(R.id.restart), View.VISIBLE);
        ViewUtils.setVisibility(findViewById(R.id.upload), View.VISIBLE);

        ViewUtils.setVisibility(recordButton, View.INVISIBLE);
        ViewUtils.setVisibility(findViewById(R.id.beauty), View.GONE);

        ViewUtils.setVisibility(findViewById(R.id.flip), View.GONE);
    }

    public final void showRecordControls() {
        // The exact reverse of showPreviewControls, which puts back record mode.
        ViewUtils.setVisibility(findViewById(R.id.restart), View.GONE);
        ViewUtils.setVisibility(findViewById(R.id.upload), View.GONE);

        ViewUtils.setVisibility(recordButton, View.VISIBLE);
        ViewUtils.setVisibility(findViewById(R.id.beauty), View.VISIBLE);

        ViewUtils.setVisibility(findViewById(R.id.flip), View.VISIBLE);
    }

    @Override
    public void showCompleted() {
        // Resets to record mode the same way a restart click does, then shows the upload dialog
        // with true and schedules its dismissal.
        ViewUtils.setEnabled(recordButton, true);
        ViewUtils.setVisibility(videoPlayer, View.GONE);
        videoPlayer.release();
        showRecordControls();
        dismissDialogDelayed(DialogUtils.showUploadRecordDialog(this, true));
    }

    @Override
    public void showError() {
        // Only the result dialog changes here; the player and the controls stay as they are.
        dismissDialogDelayed(DialogUtils.showUploadRecordDialog(this, false));
    }

    public final void uploadVideo(String recordedFilePath) {
        Logger.debug("video origin path=" + recordedFilePath);
        // The extension, lower-cased, has to equal ".mp4"; anything else gets the format toast.
        if (TextUtils.equals(FileUtil.getExtension(recordedFilePath).toLowerCase(), ".mp4")) {
            // 20971520 bytes is 20 MiB, and a file of exactly that size is still accepted.
            if (FileUtil.getFileSize(recordedFilePath) > 20971520L)
                ToastUtils.showToast(getString(R.string.file_validate_err_max_size));
            else {
                long currentTime = System.currentTimeMillis();
                if (mPresenter != null)
                    mPresenter.startTransfer(recordedFilePath, currentTime);
            }
        } else ToastUtils.showToast(getString(R.string.file_validate_err_format));
    }

    @Override
    public void onClick(View v) {
        // Builds a join point for this call with the view as its argument, then routes it through
        // onClickAround with the SingleClickAspect instance; the handler body is in onClickBody.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void showTransfer(String key, long time) {
        // The time argument is ignored; only the key goes to requestFile.
        if (mPresenter != null)
            mPresenter.requestFile(key);
    }

    @Override
    public void showProgress(long progressPercentage) {

    }

    public final void dismissDialogDelayed(DialogFragment dialog) {
        // Without a presenter the timer never starts, and the dialog stays until something else
        // closes it.
        if (mPresenter != null)
            mPresenter.subscribe(CountdownTimer.timer(3000L)
                    .subscribe(new DialogDismisser(this, dialog)));
    }

    @Override
    public void setPresenter(VideoRecordPresenter presenter) {
        mPresenter = presenter;
    }

    public final void enableBeauty() {
        // There is nothing to adjust until beautyParams exists; both beauty methods return early
        // in that case.
        if (beautyParams == null)
            return;
        beautyParams.setSmooth(1.0f);
        beautyParams.setWhiten(.5f);
        beautyParams.setRuddy(.5f);
        beautyParams.setSharpen(0.7f);
    }

    public final void disableBeauty() {
        if (beautyParams == null)
            return;

        beautyParams.setSmooth(0f);
        beautyParams.setWhiten(0f);
        beautyParams.setRuddy(0f);
        beautyParams.setSharpen(0f);
    }

    /***** AOP ********/

    public static JoinPoint.StaticPart onClickJoinPoint;

    static {
        // Runs once when the class loads, so onClickJoinPoint is set before any click can reach
        // onClick.
        makeJoinPoints();
    }

    public static void makeJoinPoints() {
        // The strings and the number given here only describe the join point's signature and do
        // not change which method runs.
        Factory factory = new Factory("LiLeVideoRecord.java", VideoRecordActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.record.LiLeVideoRecord", "android.view.View", "v", "", "void"), 218);
    }

    // Lets a click through at most once per second, unless the aspect is off or the method carries the exempting annotation.
    public static final void onClickAround(VideoRecordActivity activity, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect off, every click runs without throttling.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(activity, v, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(activity, v, proceedingJoinPoint);
                    return;
                }
            }
            // One last-click time is shared by every view, so any second click within 1000 ms is
            // dropped. For example, with the last click at 10,000 ms, a click at 10,600 is
            // dropped, and a click at 11,000 runs and stores 11,000. Dropped clicks leave the
            // stored time unchanged.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(activity, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // If the failure came before the body ran, the click still runs; if the body itself
            // threw, the exception is only logged and the body is not run again.
            if (!proceeded) {
                onClickBody(activity, v, proceedingJoinPoint);
            }
        }
    }

    public static final void onClickBody(VideoRecordActivity activity, View v, JoinPoint joinPoint) {
        // The superclass's click handling runs first, for every view id.
        activity.superOnClick(v);

        switch (v.getId()) {
            case R.id.checked:
                Analytics.getInstance().onEvent("click_close_video_record");
                activity.finish();
                break;
            case R.id.hint:
                Analytics.getInstance().onEvent("click_show_vlog_instructions");
                DialogUtils.showIndentedTextDialog(activity);
                break;
            case R.id.fit_start:
                Analytics.getInstance().onEvent("click_to_start_video_record");
                // countDown disables the button, so more taps cannot start a second countdown
                // until it is enabled again.
                activity.countDown();
                break;
            case R.id.beauty:
                activity.beautyEnabled = !activity.beautyEnabled;
                if (activity.beautyEnabled) {
                    Analytics.getInstance().onEvent("click_close_beauty");
                    ViewUtils.setImageResource((ImageView) activity.findViewById(R.id.beauty), R.drawable.beauty_icon_on);
                    activity.disableBeauty();
                } else {
                    Analytics.getInstance().onEvent("click_open_beauty");
                    ViewUtils.setImageResource((ImageView) activity.findViewById(R.id.beauty), R.drawable.beauty_icon_off);
                    activity.enableBeauty();
                }
                break;
            case R.id.flip:
                activity.frontCamera = !activity.frontCamera;
                if (activity.frontCamera) {
                    Analytics.getInstance().onEvent("click_to_back_camera");
                    ViewUtils.setImageResource((ImageView) activity.findViewById(R.id.flip), R.drawable.ic_face_change);
                } else {
                    Analytics.getInstance().onEvent("click_to_front_camera");
                    ViewUtils.setImageResource((ImageView) activity.findViewById(R.id.flip), R.drawable.ic_face_reverse);
                }
                activity.scheduleTask(activity.findViewById(R.id.flip));
                break;
            case R.id.restart:
                Analytics.getInstance().onEvent("click_to_restart_record");
                // Same reset as showCompleted, without the result dialog.
                ViewUtils.setEnabled(activity.recordButton, true);
                ViewUtils.setVisibility(activity.videoPlayer, View.GONE);
                activity.videoPlayer.release();
                activity.showRecordControls();
                break;
            case R.id.upload:
                // Ignored when no file has been recorded.
                if (activity.recordedFile != null) {
                    Analytics.getInstance().onEvent("click_to_upload_video_record");
                    activity.uploadVideo(activity.recordedFile.getAbsolutePath());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets the static onClickBody reach RecordActivity's onClick, which only an instance method
     * can call through super.
     */
    private void superOnClick(View v) {
        super.onClick(v);
    }

}
