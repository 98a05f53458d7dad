/*
 * Success consumer paired with SaveConfigCallback. When caching is on, it stores the file's
 * absolute path under key, or null if the file does not exist, so the preference only names a file
 * that existed at write time.
 */
package app.main.listeners;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;

import java.io.File;

import app.ui.helper2.PrefsUtil;
import io.reactivex.functions.Consumer;

public class SaveFilePathConsumer implements Consumer<File> {
    public final TelnorixMain main;
    public final boolean save;
    public final String key;

    public SaveFilePathConsumer(TelnorixMain main, boolean needCache, String key) {
        this.main = main;
        this.save = needCache;
        this.key = key;
    }

    @Override
    public void accept(File file) {
        if (save) {
            if (file.exists()) {
                PrefsUtil.put(key, file.getAbsolutePath());
            } else {
                PrefsUtil.put(key, null);
            }
        }
    }
}
