/*
 * Declares paged follow, block and fan lists. getFanList is overloaded with an extra int type, and
 * only getBlockList takes an explicit page size.
 */
package app.net.api;

import com.obrirel.telnorix.model.UserListResponse;

import io.reactivex.Observable;

public interface UserRelationApi {
    
    Observable<UserListResponse> getFollowList(int page);

    Observable<UserListResponse> getBlockList(int page, int pageSize);

    Observable<UserListResponse> getFanList(int page);

    Observable<UserListResponse> getFanList(int page, int type);
}
