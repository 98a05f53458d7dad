/*
 * Error consumer for the user-search request. It forwards only the failure message to the view's
 * onError and drops the numeric code.
 */
package app.telnorix.aop.click;

import app.network.api.ResponseErrorConsumer;

public class SearchErrorCallback extends ResponseErrorConsumer
{
    public final UserSearchPresenter presenter;

    public SearchErrorCallback(UserSearchPresenter presenter)
    {
        this.presenter = presenter;
    }


    @Override
    public void onError(int code, String message)
    {
        presenter.getView().onError(message);
    }
}
