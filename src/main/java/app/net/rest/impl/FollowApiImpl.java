/*
 * Maps follow-graph and moderation actions onto the HTTP service. Each method is a stateless chain
 * of one service call with the unwrapping transformer composed before the main-thread scheduler.
 * The class holds no fields, so instances are interchangeable.
 */
package app.net.rest.impl;

import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.response.BlockListResponse;

import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;
import app.main.module.net.result.UploadResult;
import app.net.api.FollowApi;
import app.network.api.HttpClientProvider;
import io.reactivex.Observable;

/**
 * The FollowApi implementation: follows, fans, blocks and reports. Like the other *ApiImpl
 * classes, each call unwraps the answer and delivers it on the main thread.
 */
public class FollowApiImpl implements FollowApi {

    @Override
    public Observable<UploadResult> follow(String uid) {
        return HttpClientProvider.getApiService()
                .follow(uid)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<UploadResult> unFollow(String uid) {
        // Independent of follow: nothing here tracks whether uid is followed, so the request is
        // sent even for a user not followed.
        return HttpClientProvider.getApiService()
                .cancelFollow(uid)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<UserListResponse> getFollowers(int page) {
        return HttpClientProvider.getApiService()
                .getFansList(page)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    /** Blocks or unblocks a user (/user/handle/blocker); the int is the act_type. */
    @Override
    public Observable<UploadResult> setFollowNotice(String uid, int actType) {
        // actType goes through unchecked; the block list is not refreshed here, so call
        // getBlockedList again to show the change.
        return HttpClientProvider.getApiService()
                .handleBlacker(uid, actType)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<BlockListResponse> getBlockedList() {
        return HttpClientProvider.getApiService()
                .getBlockList()
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<UserListResponse> getFollowing(int page) {
        // Pages like getFollowers, but over the users being followed rather than the fans.
        return HttpClientProvider.getApiService()
                .getFollowingList(page)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    /** Reports reportedUid on behalf of uid, with the report text. */
    @Override
    public Observable<UploadResult> reportUser(String uid, String reportedUid, String content) {
        // The three strings go to the service in the order received and none is checked, so
        // swapping uid and reportedUid would file the report against the reporter.
        return HttpClientProvider.getApiService()
                .reportUser(uid, reportedUid, content)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }
}
