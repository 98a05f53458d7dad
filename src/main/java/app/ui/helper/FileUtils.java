package app.ui.helper;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for the caches, uploads and downloads. The writing and copying helpers that
 * return a boolean report failure instead of throwing.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The external storage root, under which the gift cache folder lives. */
    public static String getRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The file for a path; a relative path is taken inside the app's files dir. */
    public static File getFile(Context context, String path) {
        File file = new File(path);
        return file.isAbsolute() ? file : new File(context.getFilesDir(), path);
    }

    public static File getFileFor(Context context, String path) {
        return getFile(context, path);
    }

    /** A file of that name in the app's cache dir. */
    public static File getCacheFile(Context context, String name) {
        File dir = context.getExternalCacheDir();
        return new File(dir != null ? dir : context.getCacheDir(), name);
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExist(String path) {
        return exists(path);
    }

    /** A file that exists and is not empty. */
    public static boolean isFileValid(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    /** Size in bytes; 0 when the file is missing. */
    public static long getFileSize(String path) {
        return TextUtils.isEmpty(path) ? 0 : new File(path).length();
    }

    /** The last path segment. */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf(File.separatorChar);
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /** The extension with its dot (".mp4"), or "" when the name has none. */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    public static String getExtension(String path) {
        return getFileExtension(path);
    }

    /** Replaces the characters a file name cannot hold with '_'. */
    public static String sanitizeFileName(String name) {
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    /** Deletes a file or a folder with its contents; true when nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** Copies all of in to out; the caller closes both. */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }

    public static boolean copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copyStream(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the bytes over the file, creating its folder. */
    public static boolean writeBytes(File file, byte[] bytes) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeBytes(String path, byte[] bytes) {
        return writeBytes(new File(path), bytes);
    }

    public static boolean write(File file, byte[] bytes) {
        return writeBytes(file, bytes);
    }

    public static byte[] readBytes(String path) throws IOException {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            int read;
            while (off < bytes.length && (read = in.read(bytes, off, bytes.length - off)) != -1) {
                off += read;
            }
        }
        return bytes;
    }
}
