/*
 * Fetches the blocked list through FollowApiImpl and reports it to the view as a full refresh, or
 * reports the failure through BlockRecordErrorCallback.
 */
package app.blockrecord.mvp;

import androidx.annotation.NonNull;

import app.net.api.FollowApi;
import app.net.rest.impl.FollowApiImpl;
import app.mvp.presenter.BasePresenter;

public class BlockRecordPresenterImpl extends BasePresenter<BlockRecordView> implements BlockRecordPresenter {

    public final FollowApi mApi = new FollowApiImpl();

    public BlockRecordPresenterImpl(@NonNull BlockRecordView view) {
        super(view);
        // The view receives this presenter during construction, and BlockRecordActivity starts
        // loading from that call.
        getView().setPresenter(this);
    }

    @Override
    public void loadBlockList() {
        subscribe(mApi.getBlockedList()
                .subscribe(result -> {
                    getView().showBlockList(true, result);
                }, new BlockRecordErrorCallback(this))
        );
    }

}
