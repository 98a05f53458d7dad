/*
 * Declares a single ranking-list query keyed by a numeric type and a rank-type string.
 */
package app.net.api;

import com.obrirel.telnorix.model.RankResponse;

import io.reactivex.Observable;

public interface RankApi {

    Observable<RankResponse> getRankList(int type, String rankType);
}
