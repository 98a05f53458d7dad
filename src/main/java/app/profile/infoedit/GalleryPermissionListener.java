/*
 * Handles the permission result for picking an image from storage. Denial shows a confirm dialog
 * whose message names the app. Grant opens a system chooser for openable image content.
 */
package app.profile.infoedit;

import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.List;

import app.ui.helper2.PermissionHelper;
import tv.danmaku.ijk.media.exo.R;
import app.permission.PermissionCallback;

public class GalleryPermissionListener implements PermissionCallback {
    public final InfoEditSourceListener sourceListener;

    public GalleryPermissionListener(InfoEditSourceListener sourceListener) {
        this.sourceListener = sourceListener;
    }

    @Override
    public void onDenied(@NonNull List<String> permissions) {
        PermissionHelper.createConfirmDialog(sourceListener.edit).setMessage(sourceListener.edit.getString(2131755559, sourceListener.edit.getString(R.string.app_name))).show();
    }

    @Override
    public void onGranted(@NonNull List<String> permissions) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // CATEGORY_OPENABLE limits the offered items to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The picked image comes back to the edit screen's onActivityResult with request code 104.
        sourceListener.edit.startActivityForResult(Intent.createChooser(intent, sourceListener.edit.getString(2131755697)), 104);
    }
}
