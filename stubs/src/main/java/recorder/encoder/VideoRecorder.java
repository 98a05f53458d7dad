// Stand-in for the app's private camera/encoder module (not served; on a device it muxes the
// encoders' output into an MP4): the recorder that owns the output file and its encoders.
// Recording under Robolectric can't produce video (no camera, GL or MediaCodec), so the recorder
// creates the output file at the path the callers chose, reports its encoders started and stopped,
// and on stop writes a small placeholder there: an MP4 'ftyp' box and an 'mdat' box holding one
// 4-byte sample number for each frame the video encoder took, so the file grows with the
// recording and the app's preview and upload run on it.
package recorder.encoder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoRecorder {
    private final List<EncoderEvent> encoders = new ArrayList<>();
    private final File file;
    /** The encoded samples, in the order the encoders wrote them. */
    private final ByteArrayOutputStream samples = new ByteArrayOutputStream();
    private volatile boolean recording;

    /** Creates the output file (empty), as the muxer opens it on construction. */
    public VideoRecorder(String outputPath) throws IOException {
        file = new File(outputPath);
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

    /** An encoded sample for the file, as an encoder hands it to the muxer. */
    synchronized void writeSample(byte[] sample) {
        if (recording) {
            samples.write(sample, 0, sample.length);
        }
    }

    /** Writes the file, then stops the encoders; each tells its listener it has stopped. */
    public void stopRecording() {
        if (!recording) {
            return;
        }
        synchronized (this) {
            recording = false;
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
                out.writeInt(24);
                out.writeBytes("ftypisom");
                out.writeInt(0x200);
                out.writeBytes("isommp42");
                out.writeInt(8 + samples.size());
                out.writeBytes("mdat");
                samples.writeTo(out);
            } catch (IOException e) {
                throw new IllegalStateException("can't write " + file, e);
            }
        }
        for (EncoderEvent encoder : encoders) {
            encoder.stop();
        }
    }
}
