/*
 * Permission and file helpers for activities: two non-cancelable dialogs that either open settings
 * or resend a permission request, file-to-Uri conversion, an overlay-permission check split by
 * Android version, and AndPermission requests whose granted and denied results are passed to a
 * PermissionCallback through per-activity listeners.
 */
package app.ui.helper2;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.obrirel.telnorix.core.App;

import app.util.log.Logger;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.overlay.OverlayRequest;
import app.permission.PermissionCallback;
import app.ui.util.SettingsClickListener;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 权限管理帮助类
 * */
public class PermissionHelper {
	/**
	 * Non-cancelable, so the user must pick a button; the positive one hands off to
	 * SettingsClickListener and the negative one only dismisses.
	 */
	public static AlertDialog.Builder createConfirmDialog(Context context)
	{
		return new AlertDialog.Builder(context, 2131821116)
				.setCancelable(false)
				.setTitle(2131755629)
				.setMessage(2131755770)
				.setPositiveButton(2131755694, new SettingsClickListener(context))
				.setNegativeButton(2131755554, new DismissClickListener());
	}

	/**
	 * 普通权限申请 提示框
	 * @param activity
	 * @param requestCode
	 * @return
	 */
	public static AlertDialog.Builder createPermissionDialog(Activity activity, int requestCode)
	{
		// Same title, message and button texts as createConfirmDialog, but the positive button
		// goes to ActivityPermissionListener with the given request code.
		return new AlertDialog.Builder(activity, 2131821116)
				.setCancelable(false)
				.setTitle(2131755629)
				.setMessage(2131755770)
				.setPositiveButton(2131755694, new ActivityPermissionListener(activity, requestCode))
				.setNegativeButton(2131755554, new DismissCancelListener());
	}


	public static Uri getFileUri(File file)
	{
		Uri fileUri;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			fileUri = FileProvider.getUriForFile(App.getInstance(),
					App.getInstance().getPackageName() + ".FileProvider", file);
		} else {
			fileUri = Uri.fromFile(file);
		}
		Logger.log("getImageUri ==>" + fileUri);
		return fileUri;
	}

	public static Uri getFileUriFromPath(String path) {
		return PermissionHelper.getFileUri(new File(path));
	}

	public static boolean canDrawOverlays(Context context) {
		// Below M there is no public check, so AppOpsManager is reached by reflection and
		// checkOp's result is compared with MODE_ALLOWED; any reflection failure returns false.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			try {
				Class clazz = Class.forName("android.content.Context");
				Field field = clazz.getDeclaredField("APP_OPS_SERVICE");
				field.setAccessible(true);
				Object object = field.get(clazz);
				// If APP_OPS_SERVICE is not a String, control falls through to the final return
				// false.
				if (object instanceof String) {
					String str = (String) object;
					// 获得服务
					object = clazz.getMethod("getSystemService", String.class).invoke(context, str);
					Class managerClazz = Class.forName("android.app.AppOpsManager");
					field = managerClazz.getDeclaredField("MODE_ALLOWED");
					field.setAccessible(true);
					Method method = managerClazz.getMethod("checkOp", int.class, int.class, String.class);
					int result = (int) method.invoke(object, 24, Binder.getCallingUid(), context.getPackageName());
					int modeAllowed = field.getInt(managerClazz);
					if (result == modeAllowed) {
						return true;
					}
					return false;
				}
			} catch (Exception e) {
				return false;
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From O on, both MODE_ALLOWED and MODE_IGNORED count as permitted; any other mode
			// returns false.
			AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			if (appOpsManager == null) {
				return false;
			}
			int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), context.getPackageName());
			if (mode != AppOpsManager.MODE_ALLOWED && mode != AppOpsManager.MODE_IGNORED) {
				return false;
			} else
				return true;
		} else {
			// M up to but not including O uses the platform check.
			return Settings.canDrawOverlays(context);
		}
		return false;
	}

	public static void requestPermissions(Activity activity, @NonNull PermissionCallback permissionCallback) {
		// Both callbacks are registered before start(), so the overlay result always has a handler
		// to go to.
		OverlayRequest mPermissionRequest = AndPermission.with(activity).overlay();
		mPermissionRequest.onGranted(new ActivityVoidCallback(activity, permissionCallback));
		mPermissionRequest.onDenied(new PermissionRejectedHandler(activity, permissionCallback));
		mPermissionRequest.start();
	}

	public static void requestPermissions(Activity activity, @NonNull PermissionCallback permissionCallback, String[]... groups) {
		// The rationale callback resumes at once, so no explanation is shown before the system
		// prompt; the granted and denied outcomes go to the callback through the two listener
		// objects.
		AndPermission.with(activity).runtime().permission(groups).rationale((ctx, data, executor) -> executor.execute())
				.onGranted(new ActivityListListener(activity, permissionCallback))
				.onDenied(new ActivityListCallback(activity, permissionCallback)).start();
	}
}
