package app.permission;

/**
 * The name some gallery and video-pick callbacks give {@link PermissionCallback}.
 */
public interface PermissionListener extends PermissionCallback {
}
