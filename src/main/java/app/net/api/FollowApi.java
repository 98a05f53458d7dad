/*
 * Declares follow relationships and related user actions: follow, unfollow, paged follower and
 * following lists, follow-notice setting, the blocked list and user reports. Each returns an
 * RxJava Observable.
 */
package app.net.api;

import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.response.BlockListResponse;

import io.reactivex.Observable;
import app.main.module.net.result.UploadResult;

public interface FollowApi {

    Observable<UploadResult> follow(String uid);

    Observable<UploadResult> unFollow(String uid);

    Observable<UserListResponse> getFollowers(int pageIndex);

    Observable<UploadResult> setFollowNotice(String uid, int followNoticed);

    Observable<BlockListResponse> getBlockedList();

    Observable<UserListResponse> getFollowing(int pageIndex);

    Observable<UploadResult> reportUser(String uid, String type, String desc);
}
