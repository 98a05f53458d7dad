/*
 * Checks each match-host response before later steps use it. A null or empty host id throws
 * ApiException 1007, which the error callback records but does not show to the user.
 */
package app.match.host.quick;

import android.text.TextUtils;

import com.obrirel.telnorix.http.exception.ApiException;
import com.obrirel.telnorix.model.response.MatchHostResponse;

import io.reactivex.functions.Consumer;

public class MatchHostValidator implements Consumer<MatchHostResponse> {
  public final MatchHostPresenter presenter;

  public MatchHostValidator(MatchHostPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(MatchHostResponse matchHostResponse) {
    // A response without a host id is reported as error 1007.
    if (TextUtils.isEmpty(matchHostResponse.aid)) {
      throw new ApiException(1007);
    }
  }
}
