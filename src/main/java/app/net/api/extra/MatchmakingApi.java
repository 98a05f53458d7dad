/*
 * Declares starting and stopping matchmaking and fetching the matched users as a UserListResponse.
 */
package app.net.api.extra;

import com.obrirel.telnorix.model.UserListResponse;

import io.reactivex.Observable;
import app.main.module.net.result.UploadResult;

public interface MatchmakingApi {

    Observable<UploadResult> startMatch();

    Observable<UserListResponse> getMatchUsers();

    Observable<UploadResult> stopMatch();
}
