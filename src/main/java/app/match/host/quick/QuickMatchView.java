/*
 * View contract driven by presenter callbacks: errors, matched host, personal info, loading,
 * countdown and timeout.
 */
package app.match.host.quick;

import com.obrirel.telnorix.model.response.MatchHostResponse;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;

public interface QuickMatchView {
  void showError(String msg);

  void showMatchHost(MatchHostResponse response);

  void showPersonalInfo(PersonalInfoResponse response);

  void setPresenter(QuickMatchPresenter presenter);

  void hideLoading();

  /**
   * The timer handler passes 30 minus the elapsed ticks, so sec runs down to 0.
   */
  void showCountdown(int sec);

  void showTimeout();
}
