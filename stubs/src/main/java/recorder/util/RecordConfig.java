// Stand-in for the app's private camera/encoder module (not served): where recordings go and how
// frame timestamps are scaled. The LiLe screen reads the same two settings as OUTPUT_DIR and
// TIMESTAMP_DIVISOR.
package recorder.util;

import android.os.Environment;

import java.io.File;

public final class RecordConfig {
    /** The folder recordings are written to. */
    public static final File outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    public static final File OUTPUT_DIR = outputDir;
    /** Frame timestamps are in nanoseconds; dividing by this gives milliseconds. */
    public static final long nanosPerMilli = 1000000L;
    public static final long TIMESTAMP_DIVISOR = nanosPerMilli;

    private RecordConfig() {
    }
}
