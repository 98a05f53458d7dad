/*
 * Tracks app-wide activity state from platform lifecycle callbacks: each start and stop moves a
 * running activity count kept on the App, and the count crossing between zero and one flips the
 * App's foreground flag. Resume records the activity as current when it is an AppCompatActivity,
 * pause clears it, and both log an analytics event named after the activity class.
 */
package app.ui.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obrirel.telnorix.core.App;

import app.analytics.Analytics;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public final App app;


    public ActivityLifecycleTracker(App app) {
        this.app = app;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        App.incrementActivityCount(app);

        // Only the start that brings the count to one marks the app foreground; later starts leave
        // the flag as it is.
        if (App.getActivityCount(app) == 1) {
            App.setForeground(app, true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        App.decrementActivityCount(app);

        if (App.getActivityCount(app) == 0) {
            App.setForeground(app, false);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        App.setCurrentActivity(app, null);
        Analytics.getInstance().onEvent(activity.getClass().getSimpleName() + "onPause");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            App.setCurrentActivity(app, (AppCompatActivity) activity);
        }

        App.updateCurrentPage(app, true);
        Analytics.getInstance().onEvent(activity.getClass().getSimpleName() + "onResume");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

}
