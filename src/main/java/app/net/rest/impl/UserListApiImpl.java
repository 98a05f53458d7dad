/*
 * Implements the user-list requests. Each method forwards its paging offset, plus a type where
 * present, to one service endpoint and composes ResponseTransformer then Schedulers.mainThread().
 */
package app.net.rest.impl;

import com.obrirel.telnorix.model.UserListResponse;

import io.reactivex.Observable;
import app.network.api.HttpClientProvider;
import app.net.api.UserRelationApi;
import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;

public class UserListApiImpl implements UserRelationApi {
    @Override
    public Observable<UserListResponse> getFollowList(int offset) {
        return HttpClientProvider
                .getApiService()
                .getFollowingList(offset)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<UserListResponse> getBlockList(int type, int offset) {
        // getBlockList is backed by the getManUsers endpoint, with type and offset forwarded
        // unchanged.
        return HttpClientProvider
                .getApiService()
                .getManUsers(type, offset)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<UserListResponse> getFanList(int type, int offset) {
        // This overload sends type and offset to getHotList.
        return HttpClientProvider
                .getApiService()
                .getHotList(type, offset)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<UserListResponse> getFanList(int offset) {
        // The one-argument overload uses a different endpoint, getExploreList, so which list comes
        // back depends on whether a type is supplied.
        return HttpClientProvider
                .getApiService()
                .getExploreList(offset)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }
}
