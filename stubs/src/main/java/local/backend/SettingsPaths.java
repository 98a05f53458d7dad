package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The settings screens' paths of the local backend: user search, feedback, the host-call switch,
 * and the terms and privacy pages the about screen opens in its web screen.
 */
public final class SettingsPaths {

    /** Users in one page of /user/search. */
    public static final int SEARCH_PAGE_SIZE = 20;

    private SettingsPaths() {
    }

    public static void register(Map<String, LocalBackend.Handler> handlers) {
        handlers.put("/user/search", SettingsPaths::search);
        handlers.put("/user/feedback", SettingsPaths::feedback);
        handlers.put("/setting/random/call", SettingsPaths::randomCall);
    }

    /**
     * GET /user/search?key=&page=: the accounts whose id or display ID (rid) is the key or whose
     * name holds it (case ignored), one page (from 1) of a UserListResponse.
     */
    public static JsonElement search(LocalBackend.Request request) {
        LocalBackend.signedIn(request);
        String key = request.query.getOrDefault("key", "").trim().toLowerCase(Locale.ROOT);
        int page;
        try {
            page = Integer.parseInt(request.query.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            throw new LocalBackend.ApiError(400, "page is not a number");
        }
        List<BackendState.User> found = new ArrayList<>();
        for (BackendState.User user : LocalBackend.state.users.values()) {
            if (!key.isEmpty() && (user.uid.equals(key) || String.valueOf(user.rid).equals(key)
                    || user.name.toLowerCase(Locale.ROOT).contains(key))) {
                found.add(user);
            }
        }
        int from = Math.max(page - 1, 0) * SEARCH_PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(from + SEARCH_PAGE_SIZE, found.size()); i++) {
            BackendState.User user = found.get(i);
            JsonObject row = ListPaths.row(user);
            row.addProperty("name", user.name);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("next_page", from + SEARCH_PAGE_SIZE < found.size());
        data.add("list", list);
        return data;
    }

    /** POST /user/feedback with FeedbackInfo {content, contact}: keeps it, with its sender if signed in. */
    public static JsonElement feedback(LocalBackend.Request request) {
        JsonObject info = LocalBackend.bodyJson(request);
        BackendState.Feedback feedback = new BackendState.Feedback();
        BackendState.User sender = LocalBackend.state.userOfSession(request.query.get("session"));
        feedback.uid = sender == null ? null : sender.uid;
        feedback.content = LocalBackend.string(info, "content");
        feedback.contact = LocalBackend.string(info, "contact");
        feedback.time = System.currentTimeMillis();
        LocalBackend.state.feedback.add(feedback);
        return new JsonObject();
    }

    /** GET /setting/random/call?random_call=1|0: whether the signed-in user takes host calls (/user/me reports it). */
    public static JsonElement randomCall(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        String value = request.query.get("random_call");
        if (!"0".equals(value) && !"1".equals(value)) {
            throw new LocalBackend.ApiError(400, "random_call must be 0 or 1");
        }
        user.randomCall = Integer.parseInt(value);
        return new JsonObject();
    }

    /** GET /policy/...: one of the state's pages as HTML, or 404. */
    public static void page(HttpExchange exchange) throws IOException {
        String path = LocalBackend.record(exchange, "").path;
        BackendState.Page page;
        synchronized (LocalBackend.state) {
            page = LocalBackend.state.pages.get(path);
        }
        String html = page == null ? "<html><body><h1>Not found</h1></body></html>"
                : "<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + page.title
                + "</title></head><body><h1>" + page.title + "</h1><p>" + page.text + "</p></body></html>";
        LocalBackend.respond(exchange, page == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
