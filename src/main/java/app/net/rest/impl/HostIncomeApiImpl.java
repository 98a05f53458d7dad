package app.net.rest.impl;

import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.model.response.HostIncomeResponse;

import java.io.File;
import java.nio.charset.StandardCharsets;

import app.chat.client.net.rx.ResponseTransformer;
import app.client.core.data.json.JsonUtil;
import app.net.api.extra.HostIncomeApi;
import app.network.api.HttpClientProvider;
import app.ui.helper.FileUtils;
import io.reactivex.Observable;

/**
 * The HostIncomeApi implementation: a host's call-chat counts and income bill for a day, and a
 * local copy of each answer. Answers are unwrapped only; the presenter picks the threads.
 */
public class HostIncomeApiImpl implements HostIncomeApi {

    /**
     * Keeps the answer as JSON in the app's files dir, at name/account ("income/2020-01-01"); the
     * settings and logout clean-ups delete those folders.
     */
    @Override
    public void submitHostIncome(String name, String account, HostIncomeResponse income) {
        File file = new File(new File(App.getInstance().getFilesDir(), name), account);
        FileUtils.writeBytes(file, JsonUtil.toJson(income).getBytes(StandardCharsets.UTF_8));
    }

    /** The day's call-chat counts (/user/chat/count?day=). */
    @Override
    public Observable<HostIncomeResponse> getHostIncome(String timeType) {
        return HttpClientProvider.getApiService()
                .getChatCount(timeType)
                .compose(ResponseTransformer.transformer());
    }

    /** The day's income bill (/user/host/bill?day=). */
    @Override
    public Observable<HostIncomeResponse> getHostIncomeDetail(String timeType) {
        return HttpClientProvider.getApiService()
                .getHostBill(timeType)
                .compose(ResponseTransformer.transformer());
    }
}
