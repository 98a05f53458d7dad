package app.client.core.common.permission;

import android.Manifest;

import app.ui.helper2.PermissionList;

/**
 * The permission groups under the names the splash, call and chat screens use; the groups are
 * those of {@link PermissionList}.
 */
public final class PermissionGroups {

    /** Asked for at start; a refusal of it does not stop the app (see the splash callbacks). */
    public static final String[] REQUIRED = PermissionList.PHONE;

    public static final String[] PHONE = PermissionList.PHONE;

    public static final String[] CAMERA = PermissionList.CAMERA;

    public static final String[] STORAGE = PermissionList.STORAGE;

    /** Taking a photo or picking one from the album. */
    public static final String[] CAMERA_OR_ALBUM = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] CALL_GROUPS = PermissionList.CALL_PERMISSIONS;

    public static final String[] CALL_PERMISSIONS = PermissionList.CALL_PERMISSIONS;

    public static final String[] PERMISSIONS = PermissionList.CALL_PERMISSIONS;

    public static final String[] permissions = PermissionList.CALL_PERMISSIONS;

    public static final String[] VIDEO_GROUP = PermissionList.VIDEO_RECORD;

    private PermissionGroups() {
    }
}
