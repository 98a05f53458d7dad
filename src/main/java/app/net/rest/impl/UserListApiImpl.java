package app.net.rest.impl;

import com.obrirel.telnorix.model.UserListResponse;

import u1e3c.u38b2.u128b_2;
import app.network.api.HttpClientProvider;
import app.net.api.UserRelationApi;
import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;

/**
 * Paged list calls; offset and type are forwarded unchanged with no range check, so a negative
 * value reaches the service.
 */
public class UserListApiImpl implements UserRelationApi {
    @Override
    public u128b_2<UserListResponse> getFollowList(int offset) {
        return HttpClientProvider
                .getApiService()
                .getFollowList(offset)
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    /**
     * type comes before offset, matching the service method; swapping them would still compile
     * since both are int.
     */
    @Override
    public u128b_2<UserListResponse> getBlockList(int type, int offset) {
        return HttpClientProvider
                .getApiService()
                .getBlockList(type, offset)
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    /**
     * This overload also sends type; the one below sends only offset.
     */
    @Override
    public u128b_2<UserListResponse> getFanList(int type, int offset) {
        return HttpClientProvider
                .getApiService()
                .getFanList(type, offset)
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    @Override
    public u128b_2<UserListResponse> getFanList(int offset) {
        return HttpClientProvider
                .getApiService()
                .getFanList(offset)
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }
}
