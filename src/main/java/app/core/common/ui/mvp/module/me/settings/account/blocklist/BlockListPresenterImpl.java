/*
 * Fetches the blocked-user list through FollowApi and hands each response to the view with hasMore
 * always true. Failures go through BlockListErrorConsumer to the view's onError, and the
 * subscription is handed to the base presenter's subscribe.
 */
package app.core.common.ui.mvp.module.me.settings.account.blocklist;

import androidx.annotation.NonNull;

import app.mvp.presenter.BasePresenter;
import app.net.api.FollowApi;
import app.net.rest.impl.FollowApiImpl;

public class BlockListPresenterImpl extends BasePresenter<BlockListView> implements BlockListPresenter {

    public final FollowApi mApi = new FollowApiImpl();

    public BlockListPresenterImpl(@NonNull BlockListView view) {
        super(view);
        getView().setPresenter(this);
    }

    @Override
    public void loadBlockList() {
        subscribe(mApi.getBlockedList()
                .subscribe((blockUserResponse) -> getView().showBlockList(true, blockUserResponse)
                        , new BlockListErrorConsumer(this)));
    }

}
