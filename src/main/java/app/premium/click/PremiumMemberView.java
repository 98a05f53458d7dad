/*
 * Callbacks the premium presenter drives on its view: toggling a loading state, reporting an error
 * code with its description, and delivering the premium item list and personal info.
 */
package app.premium.click;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.model.response.PersonalInfoResponse;
import com.obrirel.telnorix.model.response.PremiumItem;

import java.util.List;

import app.mvp.presenter.view.PresenterView;

public interface PremiumMemberView extends PresenterView<PremiumView> {

    void showLoading();

    void hideLoading();

    void onError(int code, String description);

    void showPremiumItems(@NonNull List<PremiumItem> items);

    void showPersonalInfo(PersonalInfoResponse infoResponse);

}
