/*
 * Presenter contract for the block-list screen: starting the list load and tearing down.
 */
package app.core.common.ui.mvp.module.me.settings.account.blocklist;

public interface BlockListPresenter {

    void loadBlockList();

    void onDestroy();
}
