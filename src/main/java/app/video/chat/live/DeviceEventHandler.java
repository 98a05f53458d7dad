/*
 * Receives device error callbacks from the Zego SDK, forwards each one to the engine manager's
 * listener as a publish status, and logs it.
 */
package app.video.chat.live;

import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;

import java.util.Locale;

import app.util.log.Logger;

public class DeviceEventHandler implements IZegoDeviceEventCallback {
    public final ZegoEngineManager manager;

    public DeviceEventHandler(ZegoEngineManager manager) {

        this.manager = manager;
    }

    @Override
    public void onDeviceError(String s, int i) {
        // The listener is looked up twice, so the check and the call each read the manager's
        // current value; the device string arrives as the second argument, which onPublishStatus
        // receives as its stream ID.
        if (ZegoEngineManager.getListener(manager) != null)
            ZegoEngineManager.getListener(manager).onPublishStatus(i, s);

        // Locale.ENGLISH keeps the %d formatting the same whatever the device language.
        Logger.d("VideoCall", String.format(Locale.ENGLISH, "onDeviceError s=%s, i=%d", s, i));
    }
}
