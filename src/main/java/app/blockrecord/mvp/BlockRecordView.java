package app.blockrecord.mvp;

import com.obrirel.telnorix.model.response.BlockListResponse;

import app.mvp.presenter.view.LoadDataView;

/**
 * Block-list screen contract: LoadDataView callbacks plus showBlockList, whose flag chooses
 * replacing or appending the rows.
 */
public interface BlockRecordView extends LoadDataView<BlockRecordPresenter> {

    void showBlockList(boolean isRefresh, BlockListResponse response);

}
