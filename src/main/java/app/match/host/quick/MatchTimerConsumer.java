/*
 * Runs on each timer tick and counts elapsed ticks against a limit of 30, updating the view's
 * countdown.
 */
package app.match.host.quick;

import io.reactivex.functions.Consumer;

public class MatchTimerConsumer implements Consumer<Long> {
  public final MatchHostPresenter presenter;

  public MatchTimerConsumer(MatchHostPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Long aLong) {
    MatchHostPresenter.incrementElapsed(presenter);
    // Example, counting from zero: tick 1 shows 29 and tick 30 shows 0. Tick 31 exceeds 30, so the
    // timeout is shown and the timer is stopped.
    if (MatchHostPresenter.getElapsed(presenter) > 30) {
      presenter.getView().showTimeout();
      presenter.stopTimer();
    } else {
      presenter.getView().showCountdown(30 - MatchHostPresenter.getElapsed(presenter));
    }
  }
}
