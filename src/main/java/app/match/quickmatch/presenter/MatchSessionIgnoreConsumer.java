/*
 * Success handler for each start-match request sent by MatchPresenter.start. Its accept ignores
 * the UploadResult, so a started session updates nothing here.
 */
package app.match.quickmatch.presenter;

import io.reactivex.functions.Consumer;

import app.main.module.net.result.UploadResult;

public class MatchSessionIgnoreConsumer implements Consumer<UploadResult> {
    public MatchSessionIgnoreConsumer(MatchPresenter presenter) {
        this.presenter = presenter;
    }

    public final MatchPresenter presenter;

    @Override
    public void accept(UploadResult uploadResult) {

    }
}
