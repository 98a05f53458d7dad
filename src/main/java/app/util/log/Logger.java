package app.util.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's log facade. Every line goes to android.util.Log; once {@link #build()} has run
 * (App.initLogger), lines at or above the configured level are also written to text files in
 * the app's files dir ("log/"), which {@link #getLogFiles()} lists for the log upload.
 *
 * The static methods log; an instance from {@link #newBuilder(Context)} holds the settings
 * until build() applies them.
 */
public final class Logger {

    /** Default tag for the one-argument methods, until build() sets the app's. */
    private static String sTag = "App";
    /** Lowest android.util.Log level that is written to the file. */
    private static int sLevel = Log.VERBOSE;
    /** 0: lines are buffered and written on flush (or when the buffer is full); 1: each line at once. */
    private static int sMode = 1;
    private static long sMaxFileSize = 40 * 1024L;
    private static File sLogDir;
    private static File sCurrentFile;
    private static final StringBuilder sBuffer = new StringBuilder();
    private static final SimpleDateFormat TIME_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);

    private final Context context;
    private String tag = sTag;
    private int level = Log.VERBOSE;
    private int mode = 1;
    private long maxFileSize = sMaxFileSize;

    private Logger(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Starts a configuration; build() applies it. */
    public static Logger newBuilder(Context context) {
        return new Logger(context);
    }

    /** Accepted for the caller's configuration; lines always reach android.util.Log. */
    public void setConsoleEnabled(boolean enabled) {
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Accepted for the caller's configuration; the files are written as plain text. */
    public void setCompressEnabled(boolean enabled) {
    }

    /** Size after which a new log file is started. */
    public void setMaxFileSize(long size) {
        this.maxFileSize = size;
    }

    /** Accepted for the caller's configuration; setLevel decides what reaches the files. */
    public void setDebugEnabled(boolean enabled) {
    }

    /** Applies the settings and starts writing to files under files/log. */
    public void build() {
        synchronized (sBuffer) {
            if (tag != null) {
                sTag = tag;
            }
            sLevel = level;
            sMode = mode;
            sMaxFileSize = maxFileSize > 0 ? maxFileSize : sMaxFileSize;
            File dir = new File(context.getFilesDir(), "log");
            if (dir.isDirectory() || dir.mkdirs()) {
                sLogDir = dir;
                // The next lines start a file there, where getLogFiles looks.
                sCurrentFile = null;
            }
        }
    }

    /** Writes the system description (device, OS) at the head of the log. */
    public static void setSysInfo(String sysInfo) {
        write(Log.INFO, sTag, "sysinfo: " + sysInfo);
    }

    /** Writes out lines still buffered. */
    public static void flush() {
        synchronized (sBuffer) {
            writeBuffer();
        }
    }

    /** The log files written so far, oldest first, after buffered lines are written out. */
    public static List<String> getLogFiles() {
        List<String> result = new ArrayList<>();
        synchronized (sBuffer) {
            writeBuffer();
            if (sLogDir == null) {
                return result;
            }
            File[] files = sLogDir.listFiles();
            if (files == null) {
                return result;
            }
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && file.length() > 0) {
                    result.add(file.getAbsolutePath());
                }
            }
        }
        return result;
    }

    public static void v(String msg) {
        write(Log.VERBOSE, sTag, msg);
    }

    public static void v(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void d(String msg) {
        write(Log.DEBUG, sTag, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void i(String msg) {
        write(Log.INFO, sTag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void w(String msg) {
        write(Log.WARN, sTag, msg);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void e(String msg) {
        write(Log.ERROR, sTag, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void debug(String msg) {
        write(Log.DEBUG, sTag, msg);
    }

    public static void info(String msg) {
        write(Log.INFO, sTag, msg);
    }

    public static void warn(String msg) {
        write(Log.WARN, sTag, msg);
    }

    public static void error(String msg) {
        write(Log.ERROR, sTag, msg);
    }

    /** Logs any value (a message, an exception) by its string form. */
    public static void log(Object msg) {
        write(Log.DEBUG, sTag, String.valueOf(msg));
    }

    /** Logs a label with a value, e.g. a request object. */
    public static void log(String label, Object value) {
        write(Log.DEBUG, sTag, label + " " + value);
    }

    /** Logs an exception with its stack trace. */
    public static void logError(Throwable e) {
        write(Log.ERROR, sTag, Log.getStackTraceString(e));
    }

    public static void logProgress(String msg) {
        write(Log.DEBUG, sTag, msg);
    }

    public static void logClick(String msg) {
        write(Log.DEBUG, sTag, msg);
    }

    private static void write(int priority, String tag, String msg) {
        if (tag == null) {
            tag = sTag;
        }
        if (msg == null) {
            msg = "null";
        }
        Log.println(priority, tag, msg);
        synchronized (sBuffer) {
            if (sLogDir == null || priority < sLevel) {
                return;
            }
            sBuffer.append(TIME_FORMAT.format(new Date())).append(' ')
                    .append("VVDIWEA".charAt(Math.min(priority, 7) - 1)).append('/')
                    .append(tag).append(": ").append(msg).append('\n');
            if (sMode != 0 || sBuffer.length() >= 8 * 1024) {
                writeBuffer();
            }
        }
    }

    /** Appends the buffer to the current file, starting a new file past the size limit. Caller holds sBuffer. */
    private static void writeBuffer() {
        if (sLogDir == null || sBuffer.length() == 0) {
            return;
        }
        if (sCurrentFile == null || sCurrentFile.length() >= sMaxFileSize) {
            sCurrentFile = new File(sLogDir, "log_" + System.currentTimeMillis() + ".txt");
        }
        try (Writer writer = new FileWriter(sCurrentFile, true)) {
            writer.write(sBuffer.toString());
            sBuffer.setLength(0);
        } catch (IOException e) {
            Log.w(sTag, "log file write failed: " + e);
        }
    }
}
