/*
 * Handles the result of the video chat permission request. A denial shows a toast; a grant
 * launches any deferred intent and then zooms the presenter out.
 */
package app.videochat.ui;

import android.content.Intent;

import java.util.List;

import com.obrirel.telnorix.R;

import app.ui.helper2.Toaster;
import app.permission.PermissionCallback;

public class PermissionResultCallback implements PermissionCallback {
    public final BaseVideoChatActivity activity;

    public PermissionResultCallback(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsDenied(List<String> rejectedPermissions) {
        Toaster.showToastRes(R.string.video_chat_permission_denied);
    }

    @Override
    public void onPermissionsGranted(List<String> acceptedPermissions) {
        if (BaseVideoChatActivity.getPendingIntent(activity) != null) {
            activity.startActivity(BaseVideoChatActivity.getPendingIntent(activity));
            // Clearing the pending intent after starting it keeps a later grant from launching the
            // same activity again.
            BaseVideoChatActivity.setPendingIntent(activity, (Intent) null);
        }
        
        activity.presenter.zoomOut();
    }
}
