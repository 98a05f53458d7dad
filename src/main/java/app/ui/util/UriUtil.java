package app.ui.util;

import android.content.Context;
import android.net.Uri;

import app.ui.helper2.UriPathUtils;

/**
 * A picked file's path for the LiLe screens ({@link UriPathUtils#getPath(Context, Uri)}).
 */
public final class UriUtil {

    private UriUtil() {
    }

    public static String getPath(Context context, Uri uri) {
        return UriPathUtils.getPath(context, uri);
    }
}
