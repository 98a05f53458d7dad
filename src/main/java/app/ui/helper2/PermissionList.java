package app.ui.helper2;

import android.Manifest;

/**
 * The runtime permission groups the screens ask for through PermissionHelper.
 */
public final class PermissionList {

    public static final String[] CAMERA = {Manifest.permission.CAMERA};

    public static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};

    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};

    /** A video or voice call: camera and microphone. */
    public static final String[] CALL_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    public static final String[] permissions = CALL_PERMISSIONS;

    /** Recording a video and saving it: camera, microphone and storage. */
    public static final String[] VIDEO_RECORD = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionList() {
    }
}
