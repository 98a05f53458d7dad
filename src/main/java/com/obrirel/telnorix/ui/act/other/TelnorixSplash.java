/*
 * Shows the splash screen, plays a cached splash image if one was saved, and asks for the required
 * permissions through PermissionHelper, with SplashPermissionCallback receiving the outcome.
 * scheduleSplashEnd posts SplashNavigator after the stored splash duration.
 */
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
import app.session.ui.SessionActivity;
import app.telnorix.ui.act.other.SplashNavigator;
import app.telnorix.ui.act.other.SplashPermissionCallback;
import app.ui.util.PermissionHelper;
import app.ui.util.SpUtils;

public class TelnorixSplash extends SessionActivity {
	public final String TAG = TelnorixSplash.class.getName();
	public static void startDelayed(TelnorixSplash mActivity) {
		mActivity.scheduleSplashEnd();
	}
	
	@Override
	public void onActivityResult(int i, int i2, Intent intent) {
		super.onActivityResult(i, i2, intent);
		// Any result that comes back, such as from a settings screen, asks for the required
		// permissions again.
		checkPermissions(PermissionGroups.REQUIRED);
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When another activity already roots this task, this launch closes instead of showing a
		// second splash.
		if (!isTaskRoot()) {
			finish();
			return;
		}
		setContentView(R.layout.telnorix_splash);
		AnimatedImageView animatedImageView = findViewById(R.id.splash_panel);
		
		// Clears any image the layout set, so only a cached splash shows.
		animatedImageView.setImageResource(0);
		animatedImageView.setLoopCount(1);
		
		// Show a locally cached splash image if one was saved
		String splashUrl = SpUtils.getString("splash_url", null);
		if (!TextUtils.isEmpty(splashUrl)) {
			try {
				File file = new File(splashUrl);
				// If the file at the saved path is gone, the view stays empty.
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
	
	public final void scheduleSplashEnd() {
		
		int splashDuring = SpUtils.getInt("splash_during", 1800);
		// A stored value of zero or less falls back to 1800 ms, so a stored 0 still waits 1800 ms.
		if(splashDuring <= 0) splashDuring = 1800;
		getHandler().postDelayed(new SplashNavigator(this), splashDuring);
	}
	
	public final void checkPermissions(String[] permissions) {
		// All the given permissions are requested as one group.
		String[][] group = new String[][] {permissions};
		PermissionHelper.requestPermissions(this, new SplashPermissionCallback(this, permissions), group);
	}
	
	public static void requestPermissionsFor(TelnorixSplash mActivity, String[] permissions) {
		mActivity.checkPermissions(permissions);
	}
	public boolean isSamePermissions(String[] permissions, String[] PERMISSIONS_READ_AND_WRITE) {
		// Arrays.equals needs the same elements in the same order, so a reordered array counts as
		// different.
		return Arrays.equals(permissions, PERMISSIONS_READ_AND_WRITE);
	}
}
