/*
 * Supplies the ZegoLiveRoom SDK with its context: the application instance, a log directory named
 * zego in app-private storage, and null for the library path.
 */
package app.videochat.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrirel.telnorix.core.App;
import com.zego.zegoliveroom.ZegoLiveRoom;

public class ZegoSdkContext implements ZegoLiveRoom.SDKContext {
    public final ZegoEngine engine;

    public ZegoSdkContext(ZegoEngine engine) {
        this.engine = engine;
    }

    @Nullable
    @Override
    public String getSoFullPath() {
        return null;
    }

    @Nullable
    @Override
    public String getLogPath() {
        // Context.getDir creates the directory if it does not exist, and mode 0 keeps it private
        // to the app.
        return App.getInstance().getDir("zego" ,0).getAbsolutePath();
    }

    @NonNull
    @Override
    public Application getAppContext() {
        return App.getInstance();
    }
}
