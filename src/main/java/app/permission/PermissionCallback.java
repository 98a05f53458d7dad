package app.permission;

import java.util.List;

/**
 * Result of a runtime permission request made through PermissionHelper, which calls
 * {@link #onGranted(List)} (or {@link #onPermissionsResult(List)}) or {@link #onDenied(List)}. Callbacks in the tree implement one of
 * three spellings of the pair (onGranted, onPermissionGranted, onPermissionsGranted); each
 * default hands the call on to the next spelling, so whichever pair a callback overrides is
 * the one that runs.
 */
public interface PermissionCallback {

    /** The grant as app.ui.util.PermissionHelper's callbacks report it. */
    default void onPermissionsResult(List<String> permissions) {
        onGranted(permissions);
    }

    default void onGranted(List<String> permissions) {
        onPermissionGranted(permissions);
    }

    default void onDenied(List<String> permissions) {
        onPermissionDenied(permissions);
    }

    default void onPermissionGranted(List<String> permissions) {
        onPermissionsGranted(permissions);
    }

    default void onPermissionDenied(List<String> permissions) {
        onPermissionsDenied(permissions);
    }

    default void onPermissionsGranted(List<String> permissions) {
    }

    default void onPermissionsDenied(List<String> permissions) {
    }
}
