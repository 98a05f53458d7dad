package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Me tab's switches and the profile edit of the local backend: each answer changes the
 * signed-in account in {@link BackendState}, which /user/me and /user/profile3 then report.
 */
final class MePaths {

    private MePaths() {
    }

    static void register(Map<String, LocalBackend.Handler> handlers) {
        handlers.put("/setting/accept_talk", MePaths::acceptTalk);
        handlers.put("/setting/accept_voice", MePaths::acceptVoice);
        handlers.put("/user/update", MePaths::update);
    }

    /** GET /setting/accept_talk?accept_talk=1 (on) or 0 (off): whether the account takes video calls. */
    static JsonElement acceptTalk(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        user.acceptTalk = "1".equals(request.query.get("accept_talk")) ? 1 : 0;
        return new JsonObject();
    }

    /** GET /setting/accept_voice?accept_voice=1 (on) or 0 (off): whether the account takes voice calls. */
    static JsonElement acceptVoice(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        user.acceptVoice = "1".equals(request.query.get("accept_voice")) ? 1 : 0;
        return new JsonObject();
    }

    /**
     * POST /user/update with UploadInfo {name, gender, birthday, city, country, desc, head, banner,
     * translate_id}: the edited profile. The gender is the account's own and stays; a field left
     * out (country when none was picked) keeps its value, and a translation language the backend
     * doesn't offer keeps the current one. The photos replace the account's photos in the order
     * sent.
     */
    static JsonElement update(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        JsonObject info = LocalBackend.bodyJson(request);
        if (info.has("name")) {
            user.name = LocalBackend.string(info, "name");
        }
        if (info.has("birthday")) {
            user.birthday = LocalBackend.string(info, "birthday");
        }
        if (info.has("city")) {
            user.city = LocalBackend.string(info, "city");
        }
        if (info.has("country")) {
            user.country = LocalBackend.string(info, "country");
        }
        if (info.has("desc")) {
            user.desc = LocalBackend.string(info, "desc");
        }
        if (info.has("head")) {
            user.head = LocalBackend.string(info, "head");
        }
        if (info.has("banner") && info.get("banner").isJsonArray()) {
            List<String> photos = new ArrayList<>();
            for (JsonElement photo : (JsonArray) info.get("banner")) {
                photos.add(photo.getAsString());
            }
            user.photos = photos;
        }
        String language = LocalBackend.string(info, "translate_id");
        if (LocalBackend.state().languages.containsKey(language)) {
            user.languageCode = language;
            user.languageName = LocalBackend.state().languages.get(language);
        }
        return new JsonObject();
    }
}
