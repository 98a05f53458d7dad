/*
 * Tells whether the calling process is the app's main process: its entry among the running
 * processes must carry this pid and a name equal to the package name. No activity manager, or no
 * match, gives false.
 */
package app.ui.helper2;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class MainProcessChecker
{
    public static boolean isMainProcess(Context context)
    {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            String packageName = context.getPackageName();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
                // The pid picks out this process's own entry, and the name test rejects a
                // secondary process.
                if (runningAppProcess.pid == myPid && packageName.equals(runningAppProcess.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
