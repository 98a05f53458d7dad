package app.match.host.quick;

import com.obrirel.telnorix.model.response.MatchHostResponse;

import u1e3c.u38b2.u35e2_2;
import u1e3c.u38b2.u38b2.u3a5a_2;

/**
 * Ignores its Long input and asks the presenter's mApi for a fresh match host on every call.
 */
public class MatchHostRequestFunction implements u3a5a_2<Long, u35e2_2<MatchHostResponse>> {

    public final MatchHostPresenter presenter;

    public MatchHostRequestFunction(MatchHostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public u35e2_2<MatchHostResponse> apply(Long aLong) {
        return MatchHostPresenter.getApi(presenter).getMatchHost();
    }
}
