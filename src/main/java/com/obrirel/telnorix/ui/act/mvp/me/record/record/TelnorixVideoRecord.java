/*
 * Runs a screen that records a short video with an optional beauty filter, lets the user re-record
 * or upload the clip, and hands the saved file to a presenter. onCreate wires the click handlers
 * and the record button, then builds a VideoUploadPresenter; mPresenter is filled in only when
 * setPresenter is called. Every timed step (countdown, delayed playback start, dialog
 * auto-dismiss) is handed to mPresenter.subscribe and is skipped while mPresenter is null;
 * onDestroy calls mPresenter.onDestroy. The bottom controls switch between a recording set and a
 * recorded set, and any pause finishes the screen.
 */
package com.obrirel.telnorix.ui.act.mvp.me.record.record;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.core.App;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.util.log.Logger;
import app.analytics.Analytics;
import app.videorecord.ui.CountdownConsumer;
import app.videorecord.ui.DismissDialogConsumer;
import app.videorecord.ui.PlaybackStartConsumer;
import app.videorecord.ui.RecordActivity;
import app.videorecord.ui.RecordButtonCallback;
import app.videorecord.ui.VideoUploadContract;
import app.videorecord.ui.VideoUploadPresenter;
import app.videorecord.ui.VideoUploadView;
import app.ui.widget.DialogHelper;
import app.ui.util.ViewUtils;
import app.ui.helper.FileUtils;
import app.ui.helper2.TimerObservables;
import app.ui.helper2.Toaster;
import recorder.FrameDrawer;

/**
 * Relies on the base activity for drawer, recordButton, outputFile and postRenderRunnable, which
 * this class reads but never declares.
 */
public class TelnorixVideoRecord extends RecordActivity implements VideoUploadView, View.OnClickListener {

    /**
     * Null until setPresenter runs, so every use below is guarded by a null check.
     */
    public VideoUploadContract mPresenter;
    public StandardGSYVideoPlayer videoPlayer;
    /**
     * Starts false; each tap on btn_beauty flips it, so the first tap turns the filter levels to
     * zero.
     */
    public boolean beautyOff;
    public TextView countDownText;
    /**
     * Starts false and flips on each tap of btn_change; only the icon and analytics event depend
     * on it here.
     */
    public boolean backCameraOn;
    /**
     * Created on the first showLoadingDialog call and reused afterwards, never cleared.
     */
    public DialogFragment mDialog;

    /**
     * Static pass-throughs that let other classes reach this instance's members; each one only
     * forwards to the given record.
     */
    public static void accessSubmitRecordedVideo(TelnorixVideoRecord record) {
        record.submitRecordedVideo();
    }

    public static StandardGSYVideoPlayer accessVideoPlayer(TelnorixVideoRecord record) {
        return record.videoPlayer;
    }

    public static TextView accessCountDownText(TelnorixVideoRecord record) {
        return record.countDownText;
    }

    public static void accessShowRecordedControls(TelnorixVideoRecord record) {
        record.showRecordedControls();
    }

    @Override
    public void onCreate() {

        ViewUtils.setOnClickListener(findViewById(R.id.btn_close), this);
        ViewUtils.setOnClickListener(findViewById(R.id.tv_instructions), this);
        ViewUtils.setOnClickListener(findViewById(R.id.btn_beauty), this);
        ViewUtils.setOnClickListener(findViewById(R.id.btn_change), this);
        ViewUtils.setOnClickListener(findViewById(R.id.btn_restart), this);
        ViewUtils.setOnClickListener(findViewById(R.id.btn_upload), this);
        ViewUtils.setOnClickListener(findViewById(R.id.btn_start), this);

        videoPlayer = findViewById(R.id.video_player);
        countDownText = findViewById(R.id.tv_count_down);

        recordButton = findViewById(R.id.btn_start);
        recordButton.setMax(12000);
        recordButton.setOnRecordListener(new RecordButtonCallback(this));

        // The new presenter is not stored here; mPresenter stays null until setPresenter is
        // called.
        new VideoUploadPresenter(this);
    }

    @Override
    public void setPresenter(VideoUploadContract presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showPermissionTip() {
        // Passes false to the dialog helper, whereas onRecordStarted passes true for the same
        // dialog; both close it later through dismissDialogLater.
        DialogFragment dialog = DialogHelper.showUploadRecordVideoDialog(this, false);
        dismissDialogLater(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
        // Runs after the base teardown and the presenter's onDestroy, so playback is freed last.
        videoPlayer.release();
    }

    @Override
    public FrameDrawer createDrawer() {
        FrameDrawer.Builder builder = new FrameDrawer.Builder(App.getInstance());
        builder.setMode(1);
        return builder.build();
    }

    /**
     * Does nothing until the base class has a drawer; otherwise it sets fixed levels, for example
     * smooth at 1.0 and eye size at 0.7.
     */
    public final void enableBeautyFilter() {
        if (null == drawer) {
            return;
        }
        drawer.setSmooth(1.0f);
        drawer.setWhiten(0.5f);
        drawer.setRuddy(0.5f);
        drawer.setEyeSize(0.7f);
    }

    /**
     * Zeroing all four levels is how the filter is switched off; the drawer itself is kept.
     */
    public final void disableBeautyFilter() {
        if (null == drawer) {
            return;
        }
        drawer.setSmooth(0.0f);
        drawer.setWhiten(0.0f);
        drawer.setRuddy(0.0f);
        drawer.setEyeSize(0.0f);
    }

    @Override
    public void onRecordStarted() {

        // Re-enables the button that countDown disabled, hides any previous playback and restores
        // the recording controls before the tip dialog appears.
        ViewUtils.setEnabled(recordButton, true);
        ViewUtils.setVisibility(videoPlayer, View.GONE);
        videoPlayer.release();
        showRecordingControls();

        DialogFragment dialog = DialogHelper.showUploadRecordVideoDialog(this, true);
        dismissDialogLater(dialog);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below only adds this screen's
        // actions.
        super.onClick(v);

        switch (v.getId()) {

            case R.id.btn_close:

                Analytics.getInstance().onEvent("click_close_video_record");
                finish();
                break;
            case R.id.tv_instructions:

                Analytics.getInstance().onEvent("click_show_vlog_instructions");
                DialogHelper.showFormattedDialog(this);
                break;
            case R.id.btn_beauty:

                beautyOff = !beautyOff;
                if (beautyOff) {

                    Analytics.getInstance().onEvent("click_close_beauty");
                    ViewUtils.setImageResource(findViewById(R.id.btn_beauty), R.mipmap.ic_beauty);
                    disableBeautyFilter();
                } else {

                    Analytics.getInstance().onEvent("click_open_beauty");
                    ViewUtils.setImageResource(findViewById(R.id.btn_beauty), R.mipmap.ic_beauty_selected);
                    enableBeautyFilter();
                }
                break;
            case R.id.btn_change:

                backCameraOn = !backCameraOn;
                if (backCameraOn) {

                    Analytics.getInstance().onEvent("click_to_back_camera");
                    ViewUtils.setImageResource(findViewById(R.id.btn_change), R.mipmap.ic_change_back);
                } else {

                    Analytics.getInstance().onEvent("click_to_front_camera");
                    ViewUtils.setImageResource(findViewById(R.id.btn_change), R.mipmap.ic_change_front);
                }
                // The flag and icon are updated before postRenderRunnable is handed the button.
                postRenderRunnable(findViewById(R.id.btn_change));
                break;

            case R.id.btn_restart:

                Analytics.getInstance().onEvent("click_to_restart_record");
                // Repeats the reset from onRecordStarted without showing the tip dialog.
                ViewUtils.setEnabled(recordButton, true);
                ViewUtils.setVisibility(videoPlayer, View.GONE);
                videoPlayer.release();
                showRecordingControls();

                break;

            case R.id.btn_upload:

                // Only acts once a recording has produced outputFile; the path is then checked by
                // importVideoPath.
                if (null != outputFile) {
                    Analytics.getInstance().onEvent("click_to_upload_video_record");
                    importVideoPath(outputFile.getAbsolutePath());
                }
                break;
            case R.id.btn_start:

                Analytics.getInstance().onEvent("click_to_start_video_record");
                // countDown disables the record button, so repeated taps are ignored until
                // onRecordStarted or restart enables it again.
                countDown();
                break;
            default:
                break;
        }
    }

    public final void submitRecordedVideo() {

        // Without a recorded file there is nothing to play, so neither the loading dialog nor the
        // timer is started.
        if (null == outputFile) {
            return;
        }

        showLoadingDialog();
        if (null != mPresenter) {
            // After the 2000 passed to timerMillis, PlaybackStartConsumer is called with this
            // activity.
            mPresenter.subscribe(TimerObservables.timerMillis(2000)
                    .subscribe(new PlaybackStartConsumer(this)));
        }
    }

    public final void countDown() {

        ViewUtils.setVisibility(countDownText, View.VISIBLE);
        ViewUtils.setEnabled(recordButton, false);

        if (null != mPresenter) {
            // intervalRange(0, 4, 0, 1, SECONDS) emits 0, 1, 2, 3: the first at once, then one per
            // second, so four ticks span three seconds; ticks are delivered on the main thread so
            // the consumer can update views.
            mPresenter.subscribe(Observable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CountdownConsumer(this)));
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    /**
     * thumbnailTimeMs is not used; the saved path goes straight to the presenter's uploadVideo.
     */
    @Override
    public void onVideoSaved(String videoPath, long thumbnailTimeMs) {

        if (null != mPresenter) {
            mPresenter.uploadVideo(videoPath);
        }
    }

    public final void showRecordingControls() {

        ViewUtils.setVisibility(findViewById(R.id.btn_restart), View.GONE);
        ViewUtils.setVisibility(findViewById(R.id.btn_upload), View.GONE);
        ViewUtils.setVisibility(recordButton, View.VISIBLE);
        ViewUtils.setVisibility(findViewById(R.id.btn_beauty), View.VISIBLE);
        ViewUtils.setVisibility(findViewById(R.id.btn_change), View.VISIBLE);
    }

    public final void showRecordedControls() {

        ViewUtils.setVisibility(findViewById(R.id.btn_restart), View.VISIBLE);
        ViewUtils.setVisibility(findViewById(R.id.btn_upload), View.VISIBLE);
        // INVISIBLE rather than GONE keeps the record button's space in the layout while the other
        // controls are removed.
        ViewUtils.setVisibility(recordButton, View.INVISIBLE);
        ViewUtils.setVisibility(findViewById(R.id.btn_beauty), View.GONE);
        ViewUtils.setVisibility(findViewById(R.id.btn_change), View.GONE);
    }

    public final void dismissDialogLater(DialogFragment dialogFragment) {

        if (null != mPresenter) {
            // With no presenter the timer is never scheduled, so the dialog stays until closed
            // another way.
            mPresenter.subscribe(TimerObservables.timerMillis(3000)
                    .subscribe(new DismissDialogConsumer(this, dialogFragment)));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Any pause, such as leaving the app, releases playback and closes the screen instead of
        // resuming later.
        videoPlayer.release();
        Analytics.getInstance().onEvent("stop_the_record_on_pause");
        finish();
    }

    public final void importVideoPath(String videoOriginPath) {

        Logger.info("video origin path=" + videoOriginPath);
        // The lower-cased extension must equal ".mp4" including the dot, so a file ending in .MP4
        // passes and one ending in .mov does not.
        if (!TextUtils.equals(FileUtils.getFileExtension(videoOriginPath).toLowerCase(), ".mp4")) {
            Toaster.showToast(getString(R.string.ta_video_format_error));
            return;
        }

        // uploads are limited to 20 MB
        long size = FileUtils.getFileSize(videoOriginPath);
        // 20971520 is 20 × 1024 × 1024; the test is strictly greater, so a file of exactly that
        // size is accepted.
        if (size > 20971520L) {
            Toaster.showToast(getString(R.string.ta_video_size_too_big));
            return;
        }

        // Despite its name, duration holds the current wall-clock time in milliseconds, not the
        // clip length.
        long duration = System.currentTimeMillis();
        if (null != mPresenter) {
            mPresenter.observeUpload(videoOriginPath, duration);
        }
    }

    @Override
    public void showLoadingDialog() {
        // The first call builds and shows the dialog through DialogHelper; later calls re-show the
        // same fragment only when it is not already added, since showing an added fragment again
        // throws.
        if (null == mDialog) {
            mDialog = DialogHelper.showProgressDialog(this, getResources().getString(
                    R.string.ta_posting));
        } else if (!mDialog.isAdded()) {
            mDialog.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Dismissing keeps the reference, so the next showLoadingDialog reuses the same fragment.
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }
}
