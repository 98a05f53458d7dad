/*
 * Error consumer that logs the message at debug level and sends an analytics event whose name
 * embeds the code, e.g. 404 gives main_get_match_host_error_404. The view is not notified.
 */
package app.main.listeners;

import com.obrirel.telnorix.ui.act.mvp.main.MainPresenter;

import app.analytics.Analytics;
import app.network.api.ResponseErrorConsumer;
import app.util.log.Logger;

/**
 * 获取匹配 Host 信息失败回调。
 */
public class MatchHostErrorCallback extends ResponseErrorConsumer {

    public final MainPresenter presenter;

    public MatchHostErrorCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        Logger.debug("message " + message);
        Analytics.getInstance().onEvent("main_get_match_host_error_" + code);
    }
}
