/*
 * Lets a presenter be handed to its view through setPresenter.
 */
package app.mvp.presenter.view;

public interface PresenterView<T> {

    void setPresenter(T presenter);
}
