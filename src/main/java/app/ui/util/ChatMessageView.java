package app.ui.util;

import android.app.Activity;

import java.util.List;

import app.permission.PermissionCallback;
import com.yanzhenjie.permission.Action;

/**
 * Passes the refused permissions of a runtime request to the callback, unless the activity is
 * already destroyed.
 */
public final class ChatMessageView implements Action<List<String>> {
    private final PermissionCallback listener;
    private final Activity context;

    public ChatMessageView(Activity context, PermissionCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAction(List<String> permissions) {
        if (!context.isDestroyed()) {
            listener.onDenied(permissions);
        }
    }
}
