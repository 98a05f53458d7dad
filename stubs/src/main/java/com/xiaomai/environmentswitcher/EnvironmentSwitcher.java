// Stand-in for EnvironmentSwitcher (not served). The library generates this class from the app's
// environment config; this build has one environment, the local backend, whose value is the id of
// the string resource that holds its base URL (the app reads it through SC).
package com.xiaomai.environmentswitcher;

import android.content.Context;

import com.obrirel.telnorix.R;
import com.xiaomai.environmentswitcher.listener.OnEnvironmentChangeListener;

import java.util.ArrayList;
import java.util.List;

public final class EnvironmentSwitcher {
    private static final List<OnEnvironmentChangeListener> LISTENERS = new ArrayList<>();

    private EnvironmentSwitcher() {
    }

    /** The app module's environment: the resource id of the local backend's base URL, as text. */
    public static String getAppEnvironment(Context context, boolean isRelease) {
        return String.valueOf(R.string.env_local_backend);
    }

    public static void addOnEnvironmentChangeListener(OnEnvironmentChangeListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeAllOnEnvironmentChangeListener() {
        LISTENERS.clear();
    }
}
