/*
 * Declares host income queries by time type, in summary and detail form, plus a submission call.
 */
package app.net.api.extra;

import com.obrirel.telnorix.model.response.HostIncomeResponse;

import io.reactivex.Observable;

public interface HostIncomeApi {

    /**
     * Returns void, unlike the other methods, so callers get no Observable through which to learn
     * of completion or failure.
     */
    void submitHostIncome(String name, String account, HostIncomeResponse income);

    Observable<HostIncomeResponse> getHostIncome(String timeType);

    Observable<HostIncomeResponse> getHostIncomeDetail(String timeType);
}
