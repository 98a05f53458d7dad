/*
 * Carries the refresh flag of one loadOfficial call to its response, because the RxJava success
 * callback receives only the OfficialResponse. accept hands both to deliverOfficial.
 */
package app.mvp.official;

import com.obrirel.telnorix.model.response.OfficialResponse;

import io.reactivex.functions.Consumer;

public class OfficialResponseConsumer implements Consumer<OfficialResponse> {

    public final OfficialPresenterImpl presenter;
    public final boolean refresh;

    public OfficialResponseConsumer(OfficialPresenterImpl presenter, boolean isRefresh) {
        this.presenter = presenter;
        this.refresh = isRefresh;
    }

    @Override
    public void accept(OfficialResponse officialResponse) {
        presenter.deliverOfficial(refresh, officialResponse);
    }
}
