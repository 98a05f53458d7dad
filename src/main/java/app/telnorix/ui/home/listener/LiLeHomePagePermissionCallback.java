/*
 * Handles the home page's permission result: denial shows a settings dialog with a formatted
 * message, and a grant opens a system chooser for a video file, whose result returns to the home
 * page under request code 10000.
 */
package app.telnorix.ui.home.listener;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeHomePage;

import java.util.List;

import app.permission.PermissionListener;
import app.ui.util.PermissionHelper;

public class LiLeHomePagePermissionCallback implements PermissionListener {
    public final LiLeHomePage homePage;

    public LiLeHomePagePermissionCallback(LiLeHomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onPermissionDenied(@NonNull List<String> list) {
        AlertDialog.Builder dialog = PermissionHelper.createSettingsDialog(homePage);
        // The message resource is formatted with a second string resource as its argument.
        dialog.setMessage(homePage.getString(2131755511, homePage.getString(2131755036)))
                .show();
    }

    @Override
    public void onPermissionGranted(@NonNull List<String> list) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        homePage.startActivityForResult(Intent.createChooser(intent, homePage.getString(2131755644)), 10000);
    }
}
