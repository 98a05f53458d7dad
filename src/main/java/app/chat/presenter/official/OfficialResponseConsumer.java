/*
 * Rx success consumer that forwards the response to OfficialPresenter.onOfficialLoaded, together
 * with the refresh flag captured when the fetch started.
 */
package app.chat.presenter.official;

import com.obrirel.telnorix.model.response.OfficialResponse;

import io.reactivex.functions.Consumer;

public class OfficialResponseConsumer implements Consumer<OfficialResponse> {
    public final OfficialPresenter presenter;
    public final boolean refresh;

    public OfficialResponseConsumer(OfficialPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void accept(OfficialResponse response) {
        presenter.onOfficialLoaded(refresh, response);
    }
}
