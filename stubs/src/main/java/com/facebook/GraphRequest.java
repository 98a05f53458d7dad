// Stand-in for the Facebook SDK 8.2.0 (sign-in service, not rebuilt): a Graph API request, answered on this machine from the
// accounts FacebookActivity made: /me with the asked fields and /{id}/picture. The answer reaches
// the callback on the main thread, after the caller's code has run, as the SDK's async task does.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
            Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET,
                response -> callback.onCompleted(response.getJSONObject(), response));
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns void where the SDK returns a GraphRequestAsyncTask, and builds the answer on the
     * main thread instead of on the SDK's background executor.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            GraphResponse response = execute();
            if (callback != null) {
                callback.onCompleted(response);
            }
        });
    }

    /**
     * Answers without any network call: a token whose user id never logged in through
     * FacebookActivity here gets the invalid-token error, where the SDK would ask Facebook's
     * servers.
     */
    private GraphResponse execute() {
        String name = accessToken == null ? null : FacebookActivity.accountNameOf(accessToken.getUserId());
        if (name == null) {
            return new GraphResponse(null, new FacebookRequestError("Invalid OAuth access token."));
        }
        String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        try {
            JSONObject body = new JSONObject();
            if (path.equals("me")) {
                String fields = parameters.getString("fields", "id,name");
                for (String field : fields.split(",")) {
                    String value = FacebookActivity.profileField(accessToken.getUserId(), name, field.trim());
                    if (value != null) {
                        body.put(field.trim(), value);
                    }
                }
                return new GraphResponse(body, null);
            }
            if (path.equals(accessToken.getUserId() + "/picture")) {
                // A stand-in account has no photo: the default (silhouette) picture, without a URL.
                JSONObject data = new JSONObject();
                data.put("is_silhouette", true);
                data.put("url", "");
                data.put("height", Integer.parseInt(parameters.getString("height", "50")));
                data.put("width", Integer.parseInt(parameters.getString("width", "50")));
                body.put("data", data);
                return new GraphResponse(body, null);
            }
        } catch (JSONException | NumberFormatException e) {
            return new GraphResponse(null, new FacebookRequestError(e.toString()));
        }
        return new GraphResponse(null, new FacebookRequestError("Unknown path components: /" + path));
    }
}
