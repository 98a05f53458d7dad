/*
 * View callbacks for a data request: its start, its completion, and a failure with a return code
 * and message, on top of receiving the presenter.
 */
package app.mvp.presenter.view;

public interface LoadDataView<T> extends PresenterView<T> {

    void onRequestStart();

    void onRequestComplete();

    void onError(int retCode, String errMsg);
}
