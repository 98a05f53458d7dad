/*
 * Supplies the Zego SDK with its runtime context: no custom native library path, a log folder and
 * the application object, all taken from the App singleton.
 */
package app.video.chat.live;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrirel.telnorix.core.App;
import com.zego.zegoliveroom.ZegoLiveRoom;

public class ZegoSdkContext implements ZegoLiveRoom.SDKContext {

    public final ZegoEngineManager manager;

    public ZegoSdkContext(ZegoEngineManager manager) {

        this.manager = manager;
    }

    @Override
    @Nullable
    public String getSoFullPath() {
        // Returning null provides no custom native library path.
        return null;
    }

    @Override
    @Nullable
    public String getLogPath() {
        // Android's getDir creates the app-private zego folder if it is absent, so the path
        // returned exists on each call.
        return App.getInstance().getDir("zego", Application.MODE_PRIVATE).getAbsolutePath();
    }

    @Override
    @NonNull
    public Application getAppContext() {
        return App.getInstance();
    }

}
