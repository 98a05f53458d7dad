/*
 * Handles the permission outcome for the Telnorix home page: denial shows a confirm dialog whose
 * message embeds the app name, and a grant opens a chooser for a video file, with the result
 * delivered to the home page under request code 10000.
 */
package app.telnorix.ui.home.listener;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;

import java.util.List;

import tv.danmaku.ijk.media.exo.R;

import app.permission.PermissionCallback;
import app.ui.helper2.PermissionHelper;

public class TelnorixHomePagePermissionCallback implements PermissionCallback {
    public final TelnorixHomePage homePage;

    public TelnorixHomePagePermissionCallback(TelnorixHomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onPermissionDenied(@NonNull List<String> list) {
        AlertDialog.Builder dialog = PermissionHelper.createConfirmDialog(homePage);
        // The app name is read through the R class imported from the tv.danmaku.ijk.media.exo
        // package.
        dialog.setMessage(homePage.getString(2131755559, homePage.getString(R.string.app_name)))
                .show();
    }

    @Override
    public void onPermissionGranted(@NonNull List<String> list) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The chooser gets its own title string; 10000 is the request code the home page receives
        // back in onActivityResult.
        homePage.startActivityForResult(Intent.createChooser(intent, homePage.getString(2131755697)), 10000);
    }
}
