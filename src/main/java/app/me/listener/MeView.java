/*
 * Declares the calls a presenter makes on its view: showing and hiding a loading indicator,
 * reporting an error message, and showing status flags, personal info and a custom id response.
 */
package app.me.listener;

import app.mvp.presenter.view.PresenterView;

import com.obrirel.telnorix.model.response.CustomIdResponse;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;

public interface MeView extends PresenterView<MeView2> {

    void showVoiceTalkStatus(int voiceTalkStatus);

    void showPremiumStatus(int isAlize);

    void showLoading();

    void hideLoading();

    void onError(String msg);

    void showPersonalInfo(PersonalInfoResponse personalInfoResponse);

    void showCustomId(CustomIdResponse customIdResponse);
}
