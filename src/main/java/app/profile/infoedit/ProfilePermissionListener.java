/*
 * Handles a permission result for GallerySourceListener's activity. Grant asks InfoEditActivity to
 * take a picture. Denial shows PermissionHelper's settings dialog with a message formatted with
 * another string resource.
 */
package app.profile.infoedit;

import androidx.annotation.NonNull;

import java.util.List;

import app.ui.util.PermissionHelper;
import app.permission.PermissionCallback;

public class ProfilePermissionListener implements PermissionCallback {

    public final GallerySourceListener gallerySourceListener;

    public ProfilePermissionListener(GallerySourceListener gallerySourceListener) {
        this.gallerySourceListener = gallerySourceListener;
    }

    @Override
    public void onDenied(@NonNull List<String> permissions) {
        // Denial ends the flow, and no picture is requested.
        PermissionHelper.createSettingsDialog(gallerySourceListener.activity).setMessage(gallerySourceListener.activity.getString(2131755651, gallerySourceListener.activity.getString(2131755036))).show();
    }

    @Override
    public void onGranted(@NonNull List<String> permissions) {
        InfoEditActivity.triggerTakePicture(gallerySourceListener.activity);
    }
}
