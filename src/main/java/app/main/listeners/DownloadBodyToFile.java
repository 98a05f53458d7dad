/*
 * RxJava flatMap step that writes a downloaded HTTP response body into a given file and emits that
 * file, so later stages receive the saved file rather than the raw body.
 */
package app.main.listeners;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;

import java.io.File;

import okhttp3.ResponseBody;

import app.ui.helper.FileUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class DownloadBodyToFile implements Function<ResponseBody, ObservableSource<File>> {
    public final TelnorixMain main;
    public final File file;

    public DownloadBodyToFile(TelnorixMain main, File file) {
        this.main = main;
        this.file = file;
    }

    @Override
    public ObservableSource<File> apply(ResponseBody body) throws Exception {
        // a body of exactly 7 bytes is rejected
        if (body.contentLength() == 7L) {
            // Throwing here makes the stream end with an error, and nothing is written to the
            // file.
            throw new Exception();
        }
        // bytes() reads the whole body into memory before it is written out.
        FileUtils.writeBytes(file.getAbsolutePath(), body.bytes());
        return Observable.just(file);
    }
}
