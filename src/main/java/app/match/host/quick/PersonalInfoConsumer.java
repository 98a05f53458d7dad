package app.match.host.quick;

import com.obrirel.telnorix.model.response.PersonalInfoResponse;

import u1e3c.u38b2.u38b2.u38b2_2;

public class PersonalInfoConsumer implements u38b2_2<PersonalInfoResponse> {
  public final MatchHostPresenter presenter;

  public PersonalInfoConsumer(MatchHostPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(PersonalInfoResponse personalInfoResponse) {
    // The response goes to the view unchanged; presenter state is not touched.
    presenter.getView().showPersonalInfo(personalInfoResponse);
  }
}
