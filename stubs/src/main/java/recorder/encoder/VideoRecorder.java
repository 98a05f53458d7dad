// Stand-in for the app's private camera/encoder module (not served; on a device it muxes the
// encoders' output into an MP4): the recorder that owns the output file and its encoders.
// Recording under Robolectric can't produce video (no camera, GL or MediaCodec), so the recorder
// creates the output file as an empty placeholder and reports its encoders started and stopped;
// the file then exists at the path the callers chose, and the app's upload path can run on it.
package recorder.encoder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoRecorder {
    private final List<EncoderEvent> encoders = new ArrayList<>();
    private boolean recording;

    /** Creates the output file (empty), as the muxer opens it on construction. */
    public VideoRecorder(String outputPath) throws IOException {
        File file = new File(outputPath);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("can't create " + file);
        }
    }

    void addEncoder(EncoderEvent encoder) {
        encoders.add(encoder);
    }

    /** Prepares the encoders; each tells its listener it has started. */
    public void prepare() throws IOException {
        for (EncoderEvent encoder : encoders) {
            encoder.prepare();
        }
    }

    public void startRecording() {
        recording = true;
    }

    /** Stops the encoders; each tells its listener it has stopped, and the file is final. */
    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        for (EncoderEvent encoder : encoders) {
            encoder.stop();
        }
    }
}
