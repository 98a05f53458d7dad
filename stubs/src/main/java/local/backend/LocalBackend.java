package local.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import local.im.ImServer;

/**
 * Stand-in for the app's HTTP backend (the server behind app.network.api.ApiService): a small
 * HTTP server on 127.0.0.1 that answers the app's paths from the in-memory {@link BackendState},
 * each answer computed from the request and that state. Answers use the app's envelope
 * {"code": 0, "msg": "ok", "data": ...}; a non-zero code is a server error the app handles
 * (103 session ended, 9009 login needed).
 * <p>
 * The app sends its session and uid as query parameters (CommonInterceptor) and its version at
 * the end of the User-Agent header (HeaderInterceptor). Start it with {@link #start(int)}; tests
 * read what it received with {@link #requests()} and change its data through {@link #state()}.
 */
public final class LocalBackend {

    /** Success code of the envelope. */
    public static final int OK = 0;
    /**
     * The envelope code of a request the user's gold cannot pay for: a call, a gift, a video, a
     * premium bundle (PremiumBuyErrorCallback's code 1).
     */
    public static final int NOT_ENOUGH_GOLD = 1;
    /** The session is not (or no longer) valid: the app ends its session. */
    public static final int SESSION_ENDED = 103;
    /** The path needs a signed-in user and the request carries no session. */
    public static final int LOGIN_NEEDED = 9009;

    /** One request as the backend received it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String userAgent;
        public final String body;

        public Request(String method, String path, Map<String, String> query, String userAgent, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.userAgent = userAgent;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + query + (body.isEmpty() ? "" : " " + body);
        }
    }

    /** A server error answered in the envelope. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Computes the data of one path's answer. */
    public interface Handler {
        JsonElement handle(Request request);
    }

    public static HttpServer server;
    public static BackendState state = new BackendState();
    public static final List<Request> received = new ArrayList<>();
    public static final Map<String, Handler> handlers = new LinkedHashMap<>();
    public static final Gson GSON = new Gson();
    public static final Pattern VERSION = Pattern.compile("(\\d+(?:\\.\\d+)+)\\s*$");

    static {
        handlers.put("/user/login", LocalBackend::login);
        handlers.put("/user/logout", LocalBackend::logout);
        handlers.put("/user/me", LocalBackend::me);
        handlers.put("/user/profile3", LocalBackend::profile);
        handlers.put("/sundry/jasmin/config", LocalBackend::config);
        handlers.put("/sundry/check_update", LocalBackend::checkUpdate);
        handlers.put("/message/unread/get", LocalBackend::unread);
        handlers.put("/sundry/upload/fcm_token", LocalBackend::fcmToken);
        handlers.put("/sundry/translate/lang_list", LocalBackend::languageList);
        handlers.put("/sundry/translate/lang", LocalBackend::setLanguage);
        SettingsPaths.register(handlers);
        SignInPaths.register(handlers);
        ProfilePaths.register(handlers);
        BrowsePaths.register(handlers);
        PremiumPaths.register(handlers);
        MatchPaths.register(handlers);
        VideoPaths.register(handlers);
        CallPaths.register(handlers);
        ChatPaths.register(handlers);
        ListPaths.register(handlers);
        HostPaths.register(handlers);
        GiftPaths.register(handlers);
        PayPaths.register(handlers);
        MePaths.register(handlers);
        RecordPaths.register(handlers);
    }

    private LocalBackend() {
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free one) with a fresh state, and returns the
     * bound port. A server already running is stopped first.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        state = new BackendState();
        synchronized (received) {
            received.clear();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", LocalBackend::serve);
        server.createContext("/policy/", SettingsPaths::page);
        server.createContext("/media/", LocalBackend::media);
        server.createContext("/pay/page/", PayPaths::page);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "local-backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static BackendState state() {
        return state;
    }

    /** A copy of every request received since start, oldest first. */
    public static List<Request> requests() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests received for one path, oldest first. */
    public static List<Request> requests(String path) {
        List<Request> matching = new ArrayList<>();
        for (Request request : requests()) {
            if (request.path.equals(path)) {
                matching.add(request);
            }
        }
        return matching;
    }

    /** Keeps an exchange's request, with the given body, among those {@link #requests} lists. */
    public static Request record(HttpExchange exchange, String body) {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                parseQuery(exchange.getRequestURI().getRawQuery()),
                String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")), body);
        synchronized (received) {
            received.add(request);
        }
        return request;
    }

    /** Answers an exchange with status and the bytes of the given content type. */
    public static void respond(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void serve(HttpExchange exchange) throws IOException {
        Request request = record(exchange, readBody(exchange.getRequestBody()));
        JsonObject answer = new JsonObject();
        int status = 200;
        Handler handler = handlers.get(request.path);
        if (handler == null) {
            status = 404;
            answer.addProperty("code", 404);
            answer.addProperty("msg", "no such path: " + request.path);
        } else {
            try {
                JsonElement data;
                // One request at a time changes or reads the state.
                synchronized (state) {
                    data = handler.handle(request);
                }
                answer.addProperty("code", OK);
                answer.addProperty("msg", "ok");
                answer.add("data", data);
            } catch (ApiError error) {
                answer.addProperty("code", error.code);
                answer.addProperty("msg", error.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                answer.addProperty("code", 500);
                answer.addProperty("msg", String.valueOf(e));
            }
        }
        respond(exchange, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The address of a file the backend serves under /media/ (see {@link #media}). */
    public static String mediaUrl(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/media/" + name;
    }

    /** GET /media/{name}: the bytes of that file of {@link BackendState#media}, or 404. */
    public static void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        record(exchange, "");
        byte[] bytes;
        synchronized (state) {
            bytes = state.media.get(name);
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        respond(exchange, 200, URLConnection.guessContentTypeFromName(name), bytes);
    }

    public static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return Collections.unmodifiableMap(query);
    }

    public static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    public static JsonObject bodyJson(Request request) {
        try {
            JsonElement body = JsonParser.parseString(request.body);
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, "body is not JSON");
        }
    }

    public static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The signed-in account of a request: 9009 without a session, 103 for an ended one. */
    public static BackendState.User signedIn(Request request) {
        String session = request.query.get("session");
        if (session == null || session.isEmpty()) {
            throw new ApiError(LOGIN_NEEDED, "login needed");
        }
        BackendState.User user = state.userOfSession(session);
        if (user == null) {
            throw new ApiError(SESSION_ENDED, "session ended");
        }
        return user;
    }

    /** The account a query names by key, or the app's "no such user" error. */
    public static BackendState.User user(Request request, String key) {
        String aid = request.query.get(key);
        BackendState.User user = aid == null ? null : state.users.get(aid);
        if (user == null) {
            throw new ApiError(1004, "no such user");
        }
        return user;
    }

    /**
     * POST /user/login with LoginInfo {type, token, name, birthday, head, channel}: finds the
     * account of that provider token or makes one, and opens a new session. The answer is a
     * LoginUser plus the IM server to connect to.
     */
    public static JsonElement login(Request request) {
        JsonObject info = bodyJson(request);
        int type = info.has("type") ? info.get("type").getAsInt() : 0;
        String token = string(info, "token");
        if (token.isEmpty()) {
            throw new ApiError(1001, "sign-in token missing");
        }
        BackendState.User user = null;
        for (BackendState.User candidate : state.users.values()) {
            if (!candidate.host && candidate.loginType == type && token.equals(candidate.loginToken)) {
                user = candidate;
            }
        }
        if (user == null) {
            user = new BackendState.User();
            user.uid = state.newId();
            user.rid = state.newRid();
            user.loginType = type;
            user.loginToken = token;
            user.name = string(info, "name").isEmpty() ? "user" + user.uid : string(info, "name");
            user.head = string(info, "head");
            user.birthday = string(info, "birthday");
            user.gender = 1;
            user.gold = state.newUserGold;
            user.needInfo = true;
            state.users.put(user.uid, user);
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        state.sessions.put(session, user.uid);
        // The IM server accepts the app's handshake only with a session the backend opened.
        ImServer.registerSession(user.uid, session);

        JsonObject data = new JsonObject();
        data.addProperty("uid", user.uid);
        data.addProperty("name", user.name);
        data.addProperty("head", user.head);
        data.addProperty("session", session);
        data.addProperty("free", 0);
        data.addProperty("needPhone", 0);
        data.addProperty("accept_talk", user.acceptTalk);
        data.addProperty("accept_voice", user.acceptVoice);
        // A new account goes through the app's language (info) step first, until it sets one.
        data.addProperty("need_info", user.needInfo ? 1 : 0);
        data.addProperty("gender", user.gender);
        data.addProperty("gold", user.gold);
        JsonArray serverIps = new JsonArray();
        serverIps.add(state.imHost + ":" + state.imPort);
        data.add("server_ips", serverIps);
        data.addProperty("im_host", state.imHost);
        data.addProperty("im_port", state.imPort);
        return data;
    }

    /**
     * GET /user/logout: ends the request's session; later requests with it get 103. The IM server
     * keeps the session until the next login replaces it: the app closes its own connection.
     */
    public static JsonElement logout(Request request) {
        signedIn(request);
        state.sessions.remove(request.query.get("session"));
        return new JsonObject();
    }

    /** GET /user/me: the signed-in user's PersonalInfoResponse. */
    public static JsonElement me(Request request) {
        BackendState.User user = signedIn(request);
        JsonObject data = new JsonObject();
        data.addProperty("aid", user.uid);
        data.addProperty("name", user.name);
        data.addProperty("head", user.head);
        data.addProperty("desc", user.desc);
        data.addProperty("birthday", user.birthday);
        data.addProperty("country", user.country);
        data.addProperty("city", user.city);
        data.addProperty("gender", user.gender);
        data.addProperty("session", request.query.get("session"));
        data.addProperty("gold", user.gold);
        data.addProperty("rid", user.rid);
        data.addProperty("status", user.verifyStatus);
        data.addProperty("accept_talk", user.acceptTalk);
        data.addProperty("accept_voice", user.acceptVoice);
        data.addProperty("random_call", user.randomCall);
        data.addProperty("is_vip", user.vip);
        data.addProperty("vip_level", user.vipLevel);
        data.addProperty("isPremium", user.premium);
        data.addProperty("hasSubscribed", user.hasSubscribed);
        data.add("premiun_info", GSON.toJsonTree(Map.of("start", user.premiumStart, "end", user.premiumEnd)));
        data.addProperty("is_gclid", user.gclid);
        data.addProperty("is_over_24", user.over24);
        data.addProperty("recharged_total", user.rechargedTotal);
        data.addProperty("today_charge", user.todayCharge);
        data.addProperty("is_pay_user", user.payUser);
        data.addProperty("phone", user.phone);
        data.addProperty("translate_name", user.languageName);
        data.addProperty("translate_id", user.languageCode);
        data.addProperty("followed", state.followingCount(user.uid));
        data.addProperty("follower", state.followerCount(user.uid));
        data.addProperty("pushToken", user.pushToken);
        data.add("banner", GSON.toJsonTree(user.photos));
        return data;
    }

    /**
     * GET /user/profile3?aid=: another account's public profile (UserInfoResponse), as the viewer
     * sees it: whether the viewer follows or blocked it, and its photos as the album's banners.
     */
    public static JsonElement profile(Request request) {
        BackendState.User user = user(request, "aid");
        String viewer = state.userOfSession(request.query.get("session")) == null
                ? null : state.userOfSession(request.query.get("session")).uid;
        JsonObject data = new JsonObject();
        data.addProperty("aid", user.uid);
        data.addProperty("rid", user.rid);
        data.addProperty("name", user.name);
        data.addProperty("head", user.head);
        data.addProperty("desc", user.desc);
        data.addProperty("gender", user.gender);
        data.addProperty("birthday", user.birthday);
        data.addProperty("age", age(user.birthday));
        data.addProperty("country", user.country);
        data.addProperty("city", user.city);
        data.addProperty("price", user.price);
        // 0 offline, 1 online, 2 busy in a call.
        data.addProperty("status", state.openCall(user.uid) != null ? 2 : user.online);
        data.addProperty("virtual_online", user.virtualOnline);
        data.addProperty("accept_talk", user.acceptTalk);
        data.addProperty("accept_voice", user.acceptVoice);
        data.addProperty("is_host", user.host ? 1 : 0);
        data.addProperty("is_vip", user.vip);
        data.addProperty("vip_level", user.vipLevel);
        data.addProperty("isPremium", user.premium);
        data.addProperty("is_followed", viewer != null && state.isFollowing(viewer, user.uid) ? 1 : 0);
        data.addProperty("follower", state.followerCount(user.uid));
        data.addProperty("in_block", viewer != null && state.isBlocked(viewer, user.uid) ? 1 : 0);
        JsonArray banners = new JsonArray();
        for (String photo : user.photos) {
            JsonObject banner = new JsonObject();
            banner.addProperty("image", photo);
            banners.add(banner);
        }
        data.add("bannerList", banners);
        return data;
    }

    /** Whole years since a yyyy-MM-dd birthday; 0 when there is none. */
    public static int age(String birthday) {
        try {
            return java.time.Period.between(java.time.LocalDate.parse(birthday), java.time.LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** GET /sundry/jasmin/config: the app config (CustomeConfigResponse). */
    public static JsonElement config(Request request) {
        return GSON.toJsonTree(state.config);
    }

    /**
     * GET /sundry/check_update: offers the latest version when the version at the end of the
     * client's User-Agent is older; "update" is null otherwise.
     */
    public static JsonElement checkUpdate(Request request) {
        Matcher matcher = VERSION.matcher(request.userAgent);
        String clientVersion = matcher.find() ? matcher.group(1) : "0";
        JsonObject data = new JsonObject();
        if (compareVersions(state.latestVersion, clientVersion) > 0) {
            JsonObject update = new JsonObject();
            update.addProperty("version", state.latestVersion);
            update.addProperty("url", state.updateUrl);
            update.addProperty("desc", state.updateDesc);
            update.addProperty("force", state.updateForce ? 1 : 0);
            data.add("update", update);
        } else {
            data.add("update", null);
        }
        return data;
    }

    public static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i]) : 0;
            int r = i < right.length ? Integer.parseInt(right[i]) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }

    /** GET /message/unread/get: the signed-in user's unread messages (blocked senders left out). */
    public static JsonElement unread(Request request) {
        BackendState.User user = signedIn(request);
        JsonObject data = new JsonObject();
        data.addProperty("count", state.unreadCount(user.uid));
        return data;
    }

    /** POST /sundry/upload/fcm_token with UploadDataBean: stores the user's push token. */
    public static JsonElement fcmToken(Request request) {
        BackendState.User user = signedIn(request);
        JsonObject bean = bodyJson(request);
        user.pushToken = string(bean, "pushToken");
        user.email = string(bean, "email");
        JsonElement enabled = bean.get("isNotificationEnabled");
        user.notificationEnabled = enabled != null && !enabled.isJsonNull() && enabled.getAsInt() == 1;
        return new JsonObject();
    }

    /** GET /sundry/translate/lang_list: the translation languages (LanguageListResponse), one page. */
    public static JsonElement languageList(Request request) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> language : state.languages.entrySet()) {
            JsonObject info = new JsonObject();
            info.addProperty("lang_name", language.getValue());
            info.addProperty("lang_id", language.getKey());
            list.add(info);
        }
        JsonObject data = new JsonObject();
        data.addProperty("next_page", false);
        data.add("list", list);
        return data;
    }

    /**
     * GET /sundry/translate/lang?lang_id=: sets the language the signed-in user's messages are
     * translated into. This is the info step a new account takes, so it no longer needs info.
     */
    public static JsonElement setLanguage(Request request) {
        BackendState.User user = signedIn(request);
        String langId = request.query.get("lang_id");
        String name = langId == null ? null : state.languages.get(langId);
        if (name == null) {
            throw new ApiError(1001, "unknown language: " + langId);
        }
        user.languageCode = langId;
        user.languageName = name;
        user.needInfo = false;
        return new JsonObject();
    }
}
