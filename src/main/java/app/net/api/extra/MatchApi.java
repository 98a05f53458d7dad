/*
 * Declares fetching a matched host and cancelling a match for a given platform string.
 */
package app.net.api.extra;

import com.obrirel.telnorix.model.response.MatchHostResponse;

import io.reactivex.Observable;
import app.main.module.net.result.UploadResult;

public interface MatchApi {
    Observable<MatchHostResponse> getMatchHost();
    Observable<UploadResult> cancelMatch(String platform);
}
