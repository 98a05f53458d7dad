package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import app.module.im.net.message.ChatMsgType;
import local.im.ImServer;

/**
 * The backend's paths for browsing hosts (the main screen's first tab): the hot list by area, the
 * explore list, the users a host sees, the nearby list and a greeting to a nearby host. Lists come
 * in pages of {@link BackendState#listPageSize} rows, with "next_page" while more rows follow.
 */
final class BrowsePaths {

    private BrowsePaths() {
    }

    static void register(Map<String, LocalBackend.Handler> handlers) {
        handlers.put("/chat/list/hot", BrowsePaths::hot);
        handlers.put("/chat/list/explore", BrowsePaths::explore);
        handlers.put("/user/man/users", BrowsePaths::manUsers);
        handlers.put("/java_user/host_nearby_list", BrowsePaths::nearby);
        handlers.put("/java_user/greeting_to_host", BrowsePaths::greeting);
    }

    /**
     * GET /chat/list/hot?model=&page=: the hosts of area model (0 all), most followed first. Page 0
     * holds the pinned hosts, pages from 1 the others; the app's male viewers start at page 0, the
     * others at page 1.
     */
    static JsonElement hot(LocalBackend.Request request) {
        BackendState.User viewer = viewer(request);
        int area = number(request, "model");
        int page = number(request, "page");
        List<BackendState.User> hosts = hosts(viewer, area);
        hosts.sort(Comparator.comparingInt(host -> -LocalBackend.state.followerCount(host.uid)));
        List<BackendState.User> pinned = new ArrayList<>();
        List<BackendState.User> others = new ArrayList<>();
        for (BackendState.User host : hosts) {
            (host.top ? pinned : others).add(host);
        }
        if (page <= 0) {
            return list(pinned, viewer, !others.isEmpty());
        }
        return page(others, page - 1, viewer);
    }

    /** GET /chat/list/explore?page=: every host, newest first; pages count from 1. */
    static JsonElement explore(LocalBackend.Request request) {
        BackendState.User viewer = viewer(request);
        List<BackendState.User> hosts = hosts(viewer, 0);
        Collections.reverse(hosts);
        return page(hosts, Math.max(number(request, "page"), 1) - 1, viewer);
    }

    /**
     * GET /user/man/users?model=&page=: the users (not hosts) of area model that a signed-in host
     * sees between the hosts of its list, newest first; pages count from 1.
     */
    static JsonElement manUsers(LocalBackend.Request request) {
        BackendState.User viewer = LocalBackend.signedIn(request);
        int area = number(request, "model");
        List<BackendState.User> users = new ArrayList<>();
        for (BackendState.User user : LocalBackend.state.users.values()) {
            if (!user.host && user != viewer && (area == 0 || user.area == area)) {
                users.add(0, user);
            }
        }
        return page(users, Math.max(number(request, "page"), 1) - 1, viewer);
    }

    /**
     * GET /java_user/host_nearby_list?list_sign=&page=: the hosts nearest first; pages count from
     * 0. Sign 0 (or one the backend did not give) makes a new list and answers its sign, which
     * the later pages send to page the same list.
     */
    static JsonElement nearby(LocalBackend.Request request) {
        BackendState state = LocalBackend.state;
        BackendState.User viewer = viewer(request);
        int sign = number(request, "list_sign");
        List<String> order = state.nearbyLists.get(sign);
        if (order == null) {
            List<BackendState.User> hosts = hosts(viewer, 0);
            hosts.sort(Comparator.comparingLong(host -> host.distance));
            order = new ArrayList<>();
            for (BackendState.User host : hosts) {
                order.add(host.uid);
            }
            sign = state.nextId++;
            state.nearbyLists.put(sign, order);
        }
        int from = Math.min(Math.max(number(request, "page"), 0) * state.listPageSize, order.size());
        int to = Math.min(from + state.listPageSize, order.size());
        JsonArray list = new JsonArray();
        for (String uid : order.subList(from, to)) {
            BackendState.User host = state.users.get(uid);
            if (host == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("uid", host.uid);
            row.addProperty("name", host.name);
            row.addProperty("head", host.head);
            row.addProperty("country", host.country);
            row.addProperty("distance", host.distance);
            row.addProperty("rid", host.rid);
            row.addProperty("status", host.status);
            row.addProperty("gender", host.gender);
            row.addProperty("age", LocalBackend.age(host.birthday));
            row.addProperty("area", host.area);
            row.addProperty("greeted", viewer != null && state.greetings.containsKey(viewer.uid)
                    && state.greetings.get(viewer.uid).contains(host.uid));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("next_page", to < order.size());
        data.addProperty("list_sign", sign);
        return data;
    }

    /**
     * GET /java_user/greeting_to_host?aid=: the signed-in user greets host aid: the greeting is
     * kept as a chat message from the user to the host and pushed to the host's IM client.
     */
    static JsonElement greeting(LocalBackend.Request request) {
        BackendState state = LocalBackend.state;
        BackendState.User viewer = LocalBackend.signedIn(request);
        String aid = request.query.get("aid");
        BackendState.User host = aid == null ? null : state.users.get(aid);
        if (host == null || !host.host) {
            throw new LocalBackend.ApiError(1004, "no such host");
        }
        state.greetings.computeIfAbsent(viewer.uid, k -> new LinkedHashSet<>()).add(host.uid);
        BackendState.Message message = state.addMessage(viewer.uid, host.uid, state.greetingText);
        ImServer.pushChat(host.uid, viewer.uid, viewer.name, viewer.head, ChatMsgType.MsgType.TEXT.getValue(),
                message.text, 0, message.mid, "");
        return new JsonObject();
    }

    /** The account of the request's session, or null for a visitor who is not signed in. */
    static BackendState.User viewer(LocalBackend.Request request) {
        return LocalBackend.state.userOfSession(request.query.get("session"));
    }

    /** The hosts of area (0 all) in the order they joined, less the viewer and whom it blocked. */
    static List<BackendState.User> hosts(BackendState.User viewer, int area) {
        List<BackendState.User> hosts = new ArrayList<>();
        for (BackendState.User user : LocalBackend.state.users.values()) {
            if (user.host && user != viewer && (area == 0 || user.area == area)
                    && (viewer == null || !LocalBackend.state.isBlocked(viewer.uid, user.uid))) {
                hosts.add(user);
            }
        }
        return hosts;
    }

    /** Page index (from 0) of users as a UserListResponse. */
    static JsonObject page(List<BackendState.User> users, int index, BackendState.User viewer) {
        int size = LocalBackend.state.listPageSize;
        int from = Math.min(index * size, users.size());
        int to = Math.min(from + size, users.size());
        return list(users.subList(from, to), viewer, to < users.size());
    }

    /** A UserListResponse of users, one SingleChatBean each, as the viewer sees them. */
    static JsonObject list(List<BackendState.User> users, BackendState.User viewer, boolean nextPage) {
        JsonArray list = new JsonArray();
        for (BackendState.User user : users) {
            JsonObject row = new JsonObject();
            row.addProperty("aid", user.uid);
            row.addProperty("name", user.name);
            row.addProperty("head", user.head);
            row.addProperty("gender", user.gender);
            row.addProperty("status", user.status);
            row.addProperty("is_top", user.top);
            row.addProperty("is_vip", user.vip);
            row.addProperty("vip_level", user.vipLevel);
            row.addProperty("isPremium", user.premium);
            row.addProperty("eoFollowed", viewer != null && LocalBackend.state.isFollowing(viewer.uid, user.uid) ? 1 : 0);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("next_page", nextPage);
        return data;
    }

    /** A whole-number query parameter; 0 when it is missing. */
    static int number(LocalBackend.Request request, String name) {
        String value = request.query.get(name);
        try {
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new LocalBackend.ApiError(400, name + " is not a number");
        }
    }
}
