package com.obrirel.telnorix.ui.act.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.widgets.AnimatedImageView;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.Arrays;

import app.client.core.common.permission.PermissionGroups;
import app.telnorix.ui.act.other.SplashNavigator;
import app.telnorix.ui.act.other.SplashPermissionCallback;
import app.session.ui.SessionActivity;
import app.ui.util.PermissionHelper;
import app.ui.util.SpUtils;

/**
 * The launcher. It shows the cached splash image when one exists, asks for the required
 * permissions, waits the splash time and then lets SplashNavigator open login or the main screen.
 */
public class TelnorixSplash extends SessionActivity {

    /**
     * Called by SplashPermissionCallback once the permissions are granted, or a phone denial is
     * accepted.
     */
    public static void startDelayed(TelnorixSplash splash) {
        splash.scheduleSplashEnd();
    }

    /**
     * Called by SplashPermissionCallback when a denial has to be asked again.
     */
    public static void requestPermissionsFor(TelnorixSplash splash, String[] permissions) {
        splash.checkPermissions(permissions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Returning from the settings screen repeats the required permission request.
        checkPermissions(PermissionGroups.REQUIRED);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher tap on a running task brings the task forward; a second splash just closes.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.telnorix_splash);
        AnimatedImageView animatedImageView = findViewById(R.id.splash_panel);
        animatedImageView.setImageResource(0);
        animatedImageView.setLoopCount(1);

        // The main screen stores the server's splash image as a file; a missing file is skipped.
        String splashUrl = SpUtils.getString("splash_url", null);
        if (!TextUtils.isEmpty(splashUrl)) {
            try {
                File file = new File(splashUrl);
                if (file.exists()) {
                    animatedImageView.setImageURI(Uri.fromFile(file));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        checkPermissions(PermissionGroups.REQUIRED);

        ImmersionBar.with(this).init();
    }

    /**
     * Waits the splash time (pref splash_during; 1800 ms when missing or not positive), then
     * navigates.
     */
    public final void scheduleSplashEnd() {
        int splashDuring = SpUtils.getInt("splash_during", 1800);
        if (splashDuring <= 0) splashDuring = 1800;
        getHandler().postDelayed(new SplashNavigator(this), splashDuring);
    }

    public final void checkPermissions(String[] permissions) {
        PermissionHelper.requestPermissions(this, new SplashPermissionCallback(this, permissions),
                new String[][]{permissions});
    }

    /**
     * Compares contents element by element, in order. Two null arrays count as equal.
     */
    public boolean isSamePermissions(String[] permissions, String[] other) {
        return Arrays.equals(permissions, other);
    }
}
