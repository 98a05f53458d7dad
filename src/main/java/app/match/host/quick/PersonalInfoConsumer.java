/*
 * Forwards a personal info response unchanged to the presenter's view for display. It keeps no
 * state and does no checking of the response.
 */
package app.match.host.quick;

import com.obrirel.telnorix.model.response.PersonalInfoResponse;

import io.reactivex.functions.Consumer;

public class PersonalInfoConsumer implements Consumer<PersonalInfoResponse> {
  public final MatchHostPresenter presenter;

  public PersonalInfoConsumer(MatchHostPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(PersonalInfoResponse personalInfoResponse) {
    presenter.getView().showPersonalInfo(personalInfoResponse);
  }
}
