package com.obrirel.telnorix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;
import com.obrirel.telnorix.ui.act.mvp.me.record.record.TelnorixVideoRecord;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.bridge.BridgeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.ui.helper2.PrefsUtil;
import app.user.manager.UserManager;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import local.backend.BackendState;
import local.backend.LocalBackend;
import local.storage.LocalStorage;

/**
 * Recording and uploading a daily video: from the main screen's record button, the countdown,
 * twelve seconds of the camera, the preview, the upload to storage and the backend, and the video
 * on the host's own profile. Then a video a host picks on her own profile, a viewer's Me tab
 * without the record entry (MeTest opens a host's), the denied camera and a failed upload.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest extends AppTestSupport {

    /** The record screen's timers (RxJava's computation scheduler), moved on by the test. */
    public final TestScheduler clock = new TestScheduler();

    @Before
    public void takeTheClock() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void giveTheClockBack() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** Moves the screen's timers on by the given seconds and lets what they started run. */
    public void advance(long seconds) throws InterruptedException {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        waitFor(() -> true);
    }

    /**
     * Signs in with Google (a new account, a host when host is true, as the backend reports it) and
     * opens the main screen, once the app holds the account's gender.
     */
    public static TelnorixMain openMain(boolean host) throws Exception {
        BackendState.User me = QuickMatchTest.signIn(host ? "Host" : "Viewer");
        if (host) {
            QuickMatchTest.makeHost(me);
        }
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        TelnorixMain main = open(TelnorixMain.class, null);
        waitFor(() -> UserManager.getManager().getGender() == me.gender);
        return main;
    }

    /** Shows the main screen's Me tab. */
    public static void showMe(TelnorixMain main) throws InterruptedException {
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(3, false);
        waitFor(() -> main.findViewById(R.id.go_video) != null);
    }

    /**
     * Records on the open record screen: taps the record button, counts down, lets the camera run
     * until the twelve seconds are full, and waits for the preview.
     */
    public void record(TelnorixVideoRecord screen) throws InterruptedException {
        tap(screen.findViewById(R.id.btn_start));
        // The countdown's first tick is due at once, when its timer is set on the io thread.
        waitFor(() -> {
            clock.triggerActions();
            return "3".equals(screen.countDownText.getText().toString());
        });
        assertFalse(screen.recordButton.isEnabled());
        advance(1);
        assertEquals("2", screen.countDownText.getText().toString());
        advance(1);
        assertEquals("1", screen.countDownText.getText().toString());
        advance(1);
        assertEquals(View.GONE, screen.countDownText.getVisibility());
        // The encoder takes the preview's GL context on the GL thread, then frames go to the file.
        waitFor(() -> screen.encoder != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_upload).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> screen.findViewById(R.id.btn_upload).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, screen.recordButton.getVisibility());
        advance(2);
        waitFor(() -> screen.videoPlayer.getUrl() != null);
        assertEquals("file://" + screen.outputFile.getAbsolutePath(), screen.videoPlayer.getUrl());
    }

    /** The record screen that from opened, once the permission check has let it through. */
    public static TelnorixVideoRecord recorderOpenedBy(Activity from) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, TelnorixVideoRecord.class);
    }

    /**
     * The chooser the screen opened for a result, past the screens started before it (the sign-in's
     * language step, the profile itself).
     */
    public static ShadowActivity.IntentForResult chooserOpenedBy(Activity screen) throws InterruptedException {
        ShadowActivity.IntentForResult[] chooser = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            for (ShadowActivity.IntentForResult next; chooser[0] == null
                    && (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
                chooser[0] = Intent.ACTION_CHOOSER.equals(next.intent.getAction()) ? next : null;
            }
            return chooser[0] != null;
        });
        return chooser[0];
    }

    /** The dialog a record screen shows under the tag it gives the upload's outcome, once it is up. */
    public static TextView uploadDialogTitle(TelnorixVideoRecord screen) throws InterruptedException {
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("on_upload_record_video") != null);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("on_upload_record_video");
        return dialog.getDialog().findViewById(R.id.title);
    }

    @Test
    public void hostRecordsAndUploadsADailyVideo() throws Exception {
        TelnorixMain main = openMain(true);
        tap(main.findViewById(R.id.iv_record));
        TelnorixVideoRecord screen = recorderOpenedBy(main);

        record(screen);
        byte[] recorded = Files.readAllBytes(screen.outputFile.toPath());
        tap(screen.findViewById(R.id.btn_upload));
        waitFor(() -> LocalBackend.requests("/video/upload/daily_video").size() == 1);
        String url = LocalBackend.requests("/video/upload/daily_video").get(0).query.get("video_url");
        assertTrue(url, url.startsWith("http://127.0.0.1:18082/telnorix-local/DailyRecordVideo/" + VideoTest.viewer().uid + "/"));
        assertTrue(url, url.endsWith("/" + screen.outputFile.getName()));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(recorded, in.readAllBytes());
        }
        BackendState.Video video = LocalBackend.state().videos.get(0);
        assertEquals(VideoTest.viewer().uid, video.owner);
        assertEquals(url, video.url);

        // The screen thanks the host and is ready to record again.
        TextView title = uploadDialogTitle(screen);
        assertEquals(screen.getString(R.string.msg_upload), title.getText().toString());
        assertEquals(View.VISIBLE, screen.recordButton.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_upload).getVisibility());

        // Her own profile lists the video.
        screen.finish();
        showMe(main);
        tap(main.findViewById(R.id.head_img));
        TelnorixHomePage page = next(main, TelnorixHomePage.class);
        waitFor(() -> page.videoAdapter.getData().size() == 1);
        assertEquals(video.vid, page.videoAdapter.getData().get(0).vid);
    }

    @Test
    public void aHostUploadsAVideoFromHerOwnProfile() throws Exception {
        TelnorixMain main = openMain(true);
        showMe(main);
        tap(main.findViewById(R.id.head_img));
        TelnorixHomePage page = next(main, TelnorixHomePage.class);
        waitFor(() -> page.userInfo != null);
        View upload = page.findViewById(R.id.home_call_layout);
        assertEquals(View.VISIBLE, upload.getVisibility());
        assertEquals(page.getString(R.string.home_upload_video),
                ((TextView) page.findViewById(R.id.home_online_status_text)).getText().toString());

        // She picks a video from the phone in the chooser the page opens.
        tap(upload);
        ShadowActivity.IntentForResult chooser = chooserOpenedBy(page);
        File clip = new File(page.getCacheDir(), "clip.mp4");
        byte[] bytes = "a picked video".getBytes(StandardCharsets.UTF_8);
        Files.write(clip.toPath(), bytes);
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));

        waitFor(() -> LocalBackend.requests("/video/add").size() == 1);
        String url = LocalBackend.requests("/video/add").get(0).query.get("url");
        assertTrue(url, url.startsWith("http://127.0.0.1:18082/telnorix-local/video/" + VideoTest.viewer().uid + "/"));
        assertTrue(url, url.endsWith("/clip.mp4"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        BackendState.Video video = LocalBackend.state().videos.get(0);
        assertEquals(VideoTest.viewer().uid, video.owner);
        assertEquals(url, video.url);
        waitFor(() -> page.getString(R.string.toast_video_uploaded).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> page.videoAdapter.getData().size() == 1 && video.vid.equals(page.videoAdapter.getData().get(0).vid));
    }

    @Test
    public void aViewersMeTabOffersNoRecorderButTheMainScreenDoes() throws Exception {
        TelnorixMain main = openMain(false);
        showMe(main);
        assertEquals(View.GONE, main.findViewById(R.id.go_video).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_go_video).getVisibility());
        tap(main.findViewById(R.id.iv_record));
        recorderOpenedBy(main);
    }

    @Test
    public void aDeniedCameraShowsThePermissionDialogAndRecordsNothing() throws Exception {
        TelnorixMain main = openMain(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // AndPermission asks through its bridge service and screen, as on a device.
        BridgeService bridge = Robolectric.buildService(BridgeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BridgeService.class),
                bridge.onBind(new Intent()));
        while (shadowOf(app).getNextStartedActivity() != null) {
            continue;
        }

        tap(main.findViewById(R.id.iv_record));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(BridgeActivity.class.getName(), prompt.getComponent().getClassName());
        BridgeActivity system = open(BridgeActivity.class, prompt);
        ShadowActivity.PermissionsRequest asked = shadowOf(system).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        system.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.permission_settings_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The system's own permission screen may be left in the list; the recorder is not.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), TelnorixVideoRecord.class.getName().equals(
                    started.getComponent() == null ? null : started.getComponent().getClassName()));
        }
        assertTrue(LocalBackend.requests("/video/upload/daily_video").isEmpty());
    }

    @Test
    public void aFailedUploadShowsTheErrorAndAddsNoVideo() throws Exception {
        TelnorixMain main = openMain(true);
        tap(main.findViewById(R.id.iv_record));
        TelnorixVideoRecord screen = recorderOpenedBy(main);
        record(screen);

        LocalStorage.stop();
        tap(screen.findViewById(R.id.btn_upload));
        TextView title = uploadDialogTitle(screen);
        assertEquals(screen.getString(R.string.upload_failed), title.getText().toString());
        assertTrue(LocalBackend.requests("/video/upload/daily_video").isEmpty());
        assertTrue(LocalBackend.state().videos.isEmpty());
    }
}
