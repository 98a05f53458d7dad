/*
 * View contract for the block list: besides what LoadDataView supplies, it receives each loaded
 * response along with a hasMore flag.
 */
package app.core.common.ui.mvp.module.me.settings.account.blocklist;

import com.obrirel.telnorix.model.response.BlockListResponse;

import app.mvp.presenter.view.LoadDataView;

public interface BlockListView extends LoadDataView<BlockListPresenter> {
    void showBlockList(boolean hasMore, BlockListResponse response);
}
