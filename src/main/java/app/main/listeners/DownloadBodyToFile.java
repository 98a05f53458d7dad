package app.main.listeners;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;

import java.io.File;

import okhttp3.ResponseBody;

import app.ui.helper.FileUtils;
import u1e3c.u38b2.u128b_2;
import u1e3c.u38b2.u35e2_2;
import u1e3c.u38b2.u38b2.u3a5a_2;

/**
 * Writes a downloaded response body to a fixed file and returns that same file when the write
 * finishes.
 */
public class DownloadBodyToFile implements u3a5a_2<ResponseBody, u35e2_2<File>> {
    public final TelnorixMain main;
    public final File file;

    public DownloadBodyToFile(TelnorixMain main, File file) {
        this.main = main;
        this.file = file;
    }

    @Override
    public u35e2_2<File> apply(ResponseBody body) throws Exception {
        // a body of exactly 7 bytes is rejected
        if (body.contentLength() == 7L) {
            throw new Exception();
        }
        // Reads the whole body into memory before writing. An unknown length (-1) passes the size
        // check above.
        FileUtils.writeBytes(file.getAbsolutePath(), body.bytes());
        return u128b_2.ჷ(file);
    }
}
