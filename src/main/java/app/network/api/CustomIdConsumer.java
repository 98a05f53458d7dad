/*
 * Rx consumer that saves the uid of each custom-id response under the CUSTOMER_ID preference key.
 */
package app.network.api;

import app.ui.helper2.PrefsUtil;

import com.obrirel.telnorix.model.response.CustomIdResponse;

import io.reactivex.functions.Consumer;

public class CustomIdConsumer implements Consumer<CustomIdResponse> {

    @Override
    public void accept(CustomIdResponse customIdResponse) {
        PrefsUtil.putString("CUSTOMER_ID", customIdResponse.uid);
    }
}
