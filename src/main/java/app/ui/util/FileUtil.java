package app.ui.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.ui.helper.FileUtils;

/**
 * The file helpers under the names the LiLe screens use; each one is {@link FileUtils}'s.
 */
public final class FileUtil {

    private FileUtil() {
    }

    public static File getFile(Context context, String path) {
        return FileUtils.getFile(context, path);
    }

    public static File getTempFile(Context context, String name) {
        return FileUtils.getCacheFile(context, name);
    }

    public static long getFileSize(String path) {
        return FileUtils.getFileSize(path);
    }

    public static long getSize(String path) {
        return FileUtils.getFileSize(path);
    }

    public static String getName(String path) {
        return FileUtils.getFileName(path);
    }

    public static String getExtension(String path) {
        return FileUtils.getFileExtension(path);
    }

    public static String toFileName(String name) {
        return FileUtils.sanitizeFileName(name);
    }

    public static boolean delete(File file) {
        return FileUtils.delete(file);
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        FileUtils.copyStream(in, out);
    }

    public static boolean copyFile(String from, String to) {
        return FileUtils.copyFile(from, to);
    }
}
