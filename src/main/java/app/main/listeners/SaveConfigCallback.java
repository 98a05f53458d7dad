/*
 * Error handler for a cached download. When caching is on, a failure overwrites the preference
 * stored under key with null, so an earlier value is not kept.
 */
package app.main.listeners;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;

import app.network.api.ResponseErrorConsumer;
import app.ui.helper2.PrefsUtil;

public class SaveConfigCallback extends ResponseErrorConsumer {
    public final boolean save;
    public final String key;
    public final TelnorixMain main;

    public SaveConfigCallback(TelnorixMain main, boolean needCache, String key) {
        this.main = main;
        this.save = needCache;
        this.key = key;
    }

    @Override
    public void onError(int code, String msg) {
        // With needCache false, errors leave preferences untouched.
        if (save) {
            PrefsUtil.put(key, null);
        }
    }
}
