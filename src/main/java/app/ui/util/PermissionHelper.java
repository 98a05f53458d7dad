/*
 * Permission and file-URI helpers for activities. The two dialog builders ask the user to turn a
 * permission on. The requestPermissions overloads run runtime or overlay requests through
 * AndPermission and hand the results to small action classes that call a PermissionCallback.
 * canDrawOverlays checks overlay access directly, using a different method per Android version.
 */
package app.ui.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.obrirel.telnorix.core.App;
import com.wdullaer.materialdatetimepicker.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.util.log.Logger;
import app.permission.PermissionCallback;
import app.ui.helper2.DismissCancelListener;
import app.ui.helper2.DismissClickListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.overlay.OverlayRequest;

public class PermissionHelper {

    /**
     * Confirm goes to SettingsClickListener and deny to DismissClickListener; because the dialog
     * is not cancelable, back presses and outside taps leave it open.
     */
    public static AlertDialog.Builder createSettingsDialog(Context context) {
        return new AlertDialog.Builder(context,R.style.mdtp_time_label)
                .setCancelable(false)
                .setTitle(com.obrirel.telnorix.R.string.common_permission_dialog_title)
                .setMessage(com.obrirel.telnorix.R.string.common_permission_dialog_desc)
                .setPositiveButton(com.obrirel.telnorix.R.string.common_turn_on, new SettingsClickListener(context))
                .setNegativeButton(com.obrirel.telnorix.R.string.common_deny, new DismissClickListener());
    }

    /**
     * Same text as createSettingsDialog, but confirm opens the AndPermission settings page with
     * code through ConfirmClickListener, and deny uses DismissCancelListener.
     */
    public static AlertDialog.Builder createRequestDialog(final Activity context, final int code) {
        return new AlertDialog.Builder(context,R.style.mdtp_time_label)
                .setCancelable(false)
                .setTitle(com.obrirel.telnorix.R.string.common_permission_dialog_title)
                .setMessage(com.obrirel.telnorix.R.string.common_permission_dialog_desc)
                .setPositiveButton(com.obrirel.telnorix.R.string.common_turn_on, new ConfirmClickListener(context, code))
                .setNegativeButton(com.obrirel.telnorix.R.string.common_deny, new DismissCancelListener());
    }

    /**
     * Each varargs element is one permission group. The rationale step calls execute at once, so
     * no rationale is shown; grants go to PermissionGrantCallback and denials to ChatMessageView,
     * both holding the same activity and callback.
     */
    public static void requestPermissions(Activity context, PermissionCallback callback, String[]... permission) {
        AndPermission.with(context)
                .runtime()
                .permission(permission)
                .rationale((ctx, data, executor) -> executor.execute())
                .onGranted(new PermissionGrantCallback(context, callback))
                .onDenied(new ChatMessageView(context, callback))
                .start();
    }

    public static void requestPermissions(Activity activity, @NonNull PermissionCallback callback) {
        // Overlay permission request; a grant reaches the callback through GrantedCallback with a
        // null list, and a denial through PermissionDeniedCallback.
        OverlayRequest builder = AndPermission.with(activity).overlay();
        builder.onGranted(new GrantedCallback(activity, callback));
        builder.onDenied(new PermissionDeniedCallback(activity, callback));
        builder.start();
    }

    public static Uri getUriFromPath(String path) {
        File file = new File(path);
        return getImageUri(file);
    }

    /**
     * Above KitKat, i.e. API 20 and up, FileProvider builds a content URI whose authority is the
     * package name plus ".FileProvider". A provider with that authority, covering the file's
     * directory, must be declared, or FileProvider throws. Older versions get a file URI.
     */
    public static Uri getImageUri(File file) {
        Uri corp;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            corp = FileProvider.getUriForFile(App.getInstance(), App.getInstance().getPackageName() + ".FileProvider", file);
        } else {
            corp = Uri.fromFile(file);
        }
        Logger.debug("getImageUri ==>" + corp);
        return corp;
    }

    /**
     * Answers, without prompting, whether the app may draw overlays. Below API 23 it calls
     * AppOpsManager.checkOp by reflection with op code 24 and compares the result to MODE_ALLOWED;
     * any reflection or invocation failure yields false.
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                final Field field = clazz.getDeclaredField("APP_OPS_SERVICE");
                field.setAccessible(true);
                final Object object = field.get(clazz);
                if (!(object instanceof String)) {
                    return false;
                }
                final String str = (String) object;
                final Object systemService = clazz.getMethod("getSystemService", String.class)
                        .invoke(context, str);
                clazz = Class.forName("android.app.AppOpsManager");
                final Field field2 = clazz.getDeclaredField("MODE_ALLOWED");
                field2.setAccessible(true);
                final Method checkOp = clazz.getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
                final Object invoke = checkOp.invoke(systemService, 24, Binder.getCallingUid(), context
                        .getPackageName());
                return (int) (Integer) invoke == field2.getInt(clazz);
            } catch (Exception ex) {
                return false;
            }
        } else {
            // From Android O, MODE_IGNORED counts as allowed too; any other mode, or a missing
            // AppOpsManager, gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppOpsManager appOpsManager = ((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE));
                if (appOpsManager == null) {
                    return false;
                }
                int mode = appOpsManager.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), context.getPackageName());
                return (mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED);
            } else {
                return Settings.canDrawOverlays(context);
            }
        }
    }
}
