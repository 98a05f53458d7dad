/*
 * Receives the profile request started in FacebookLogin.onSuccess and passes its JSON back to that
 * login object. It reports the default network error when the response or its JSON body is
 * missing.
 */
package app.login.thirdparty;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

public class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    public final FacebookLogin facebookLogin;

    public FacebookProfileCallback(FacebookLogin facebookLogin) {
        this.facebookLogin = facebookLogin;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        if (response == null) {
            facebookLogin.reportDefaultError();
            return;
        }
        // The response's own JSON body is used here, not the separate object argument.
        JSONObject result = response.getJSONObject();
        if (result == null) {
            facebookLogin.reportDefaultError();
            return;
        }
        facebookLogin.onProfileReceived(result);

    }
}
