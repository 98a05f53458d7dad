/*
 * Empty view contract that only fixes PresenterView's type argument to Object.
 */
package app.core.main.ui.act.mvp.rank.contract;

import app.mvp.presenter.view.PresenterView;

public interface TitleAdapterCallback extends PresenterView<Object> {
}
