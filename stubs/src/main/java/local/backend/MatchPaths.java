package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import local.im.ImServer;

/**
 * The quick-match paths of the local backend. A host in quick match (/match/random_call/start
 * until /match/random_call/end) is offered, at each start, an online viewer who takes host calls,
 * over IM; a viewer in quick match asks for an online host (/chat/match), hosts in quick match
 * first, and may drop her again (/chat/match_cancel). Each side is offered the next one after the
 * one it was offered last.
 */
public final class MatchPaths {

    private MatchPaths() {
    }

    public static void register(Map<String, LocalBackend.Handler> handlers) {
        handlers.put("/match/random_call/list", MatchPaths::list);
        handlers.put("/match/random_call/start", MatchPaths::start);
        handlers.put("/match/random_call/end", MatchPaths::end);
        handlers.put("/chat/match", MatchPaths::match);
        handlers.put("/chat/match_cancel", MatchPaths::cancel);
    }

    /** Whether the two accounts can be matched: neither blocked the other. */
    public static boolean matchable(BackendState.User user, BackendState.User other) {
        return !LocalBackend.state.isBlocked(user.uid, other.uid) && !LocalBackend.state.isBlocked(other.uid, user.uid);
    }

    /** The online viewers (status 1) who take host calls (/setting/random/call) and can be matched with the host. */
    public static List<BackendState.User> viewersFor(BackendState.User host) {
        List<BackendState.User> viewers = new ArrayList<>();
        for (BackendState.User user : LocalBackend.state.users.values()) {
            if (!user.host && user.online == 1 && user.randomCall == 1 && matchable(host, user)) {
                viewers.add(user);
            }
        }
        return viewers;
    }

    /** The one after the uid offered last, or the first when that one is gone; null for none. */
    public static BackendState.User next(List<BackendState.User> candidates, String last) {
        for (int i = 0; i < candidates.size(); i++) {
            if (candidates.get(i).uid.equals(last)) {
                return candidates.get((i + 1) % candidates.size());
            }
        }
        return candidates.isEmpty() ? null : candidates.get(0);
    }

    /** GET /match/random_call/list: the viewers the host can be matched with, whose faces the match radar shows (a UserListResponse). */
    public static JsonElement list(LocalBackend.Request request) {
        BackendState.User host = LocalBackend.signedIn(request);
        JsonArray list = new JsonArray();
        for (BackendState.User viewer : viewersFor(host)) {
            JsonObject row = new JsonObject();
            row.addProperty("aid", viewer.uid);
            row.addProperty("name", viewer.name);
            row.addProperty("head", viewer.head);
            row.addProperty("gender", viewer.gender);
            row.addProperty("status", viewer.online);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("next_page", false);
        data.add("list", list);
        return data;
    }

    /**
     * GET /match/random_call/start: the host is in quick match and is offered the next viewer
     * (RecvMatchProto over IM); with none, she only waits.
     */
    public static JsonElement start(LocalBackend.Request request) {
        BackendState.User host = LocalBackend.signedIn(request);
        LocalBackend.state.randomCall.add(host.uid);
        BackendState.User viewer = next(viewersFor(host), LocalBackend.state.lastMatched.get(host.uid));
        if (viewer != null) {
            LocalBackend.state.lastMatched.put(host.uid, viewer.uid);
            ImServer.pushMatch(host.uid, viewer.uid, viewer.name, viewer.head, viewer.rid);
        }
        return new JsonObject();
    }

    /** GET /match/random_call/end: the host leaves quick match. */
    public static JsonElement end(LocalBackend.Request request) {
        BackendState.User host = LocalBackend.signedIn(request);
        LocalBackend.state.randomCall.remove(host.uid);
        return new JsonObject();
    }

    /**
     * GET /chat/match: for a viewer, the next online host (status 1) whom no other viewer holds,
     * hosts in quick match first (a MatchHostResponse); without one, no aid. The viewer holds her
     * until /chat/match_cancel or his next /chat/match.
     */
    public static JsonElement match(LocalBackend.Request request) {
        BackendState.User viewer = LocalBackend.signedIn(request);
        LocalBackend.state.hostMatches.remove(viewer.uid);
        List<BackendState.User> hosts = new ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {
            for (BackendState.User user : LocalBackend.state.users.values()) {
                if (user.host && user.online == 1 && LocalBackend.state.randomCall.contains(user.uid) == (pass == 0)
                        && !LocalBackend.state.hostMatches.containsValue(user.uid) && matchable(viewer, user)) {
                    hosts.add(user);
                }
            }
        }
        BackendState.User host = next(hosts, LocalBackend.state.lastMatched.get(viewer.uid));
        JsonObject data = new JsonObject();
        data.addProperty("isMatching", host != null);
        if (host != null) {
            LocalBackend.state.hostMatches.put(viewer.uid, host.uid);
            LocalBackend.state.lastMatched.put(viewer.uid, host.uid);
            data.addProperty("aid", host.uid);
            data.addProperty("name", host.name);
            data.addProperty("head", host.head);
            data.addProperty("gender", host.gender);
        }
        return data;
    }

    /** GET /chat/match_cancel?aid=: the viewer drops his match with that host, who is free for others again. */
    public static JsonElement cancel(LocalBackend.Request request) {
        BackendState.User viewer = LocalBackend.signedIn(request);
        String aid = request.query.get("aid");
        if (aid == null || !aid.equals(LocalBackend.state.hostMatches.get(viewer.uid))) {
            throw new LocalBackend.ApiError(1004, "no match with " + aid);
        }
        LocalBackend.state.hostMatches.remove(viewer.uid);
        return new JsonObject();
    }
}
