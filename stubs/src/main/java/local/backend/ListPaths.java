package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The local backend's user lists (part of the stand-in for the app's HTTP backend): the users the
 * signed-in user blocked, the users it follows and its fans, and the ranking boards, computed
 * from the blocks, follows and {@link BackendState#goldRecords} of {@link BackendState}.
 */
final class ListPaths {

    /** Users in one page of the follow lists. */
    static final int PAGE_SIZE = 20;
    /** Users a ranking board shows at most. */
    static final int BOARD_SIZE = 50;
    /** Board 1: the users by the gold they spent (gifts sent, calls paid). */
    static final int BOARD_SPENT = 1;
    /** Board 2 (the app's "Stars"): the users by the gold they earned (gifts and calls received). */
    static final int BOARD_EARNED = 2;
    /** Board 3 (the app's "Total"): the users by the gold they spent and earned together. */
    static final int BOARD_TOTAL = 3;

    private ListPaths() {
    }

    static void register(Map<String, LocalBackend.Handler> handlers) {
        handlers.put("/user/block/list", ListPaths::blockList);
        handlers.put("/user/list/following", ListPaths::following);
        handlers.put("/user/list/fans", ListPaths::fans);
        handlers.put("/user/rank", ListPaths::rank);
    }

    /** GET /user/block/list: the users the signed-in user blocked, oldest first (BlockListResponse). */
    static JsonElement blockList(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        JsonArray list = new JsonArray();
        for (String uid : LocalBackend.state.blocks.getOrDefault(user.uid, Set.of())) {
            BackendState.User blocked = LocalBackend.state.users.get(uid);
            JsonObject item = new JsonObject();
            item.addProperty("uid", blocked.uid);
            item.addProperty("rid", String.valueOf(blocked.rid));
            item.addProperty("name", blocked.name);
            item.addProperty("head", blocked.head);
            item.addProperty("gender", blocked.gender);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** GET /user/list/following?page=: one page (1-based) of the users the signed-in user follows. */
    static JsonElement following(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        return page(request, user, new ArrayList<>(LocalBackend.state.follows.getOrDefault(user.uid, Set.of())));
    }

    /** GET /user/list/fans?page=: one page (1-based) of the users who follow the signed-in user. */
    static JsonElement fans(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, Set<String>> follows : LocalBackend.state.follows.entrySet()) {
            if (follows.getValue().contains(user.uid)) {
                fans.add(follows.getKey());
            }
        }
        return page(request, user, fans);
    }

    /**
     * One page of a follow list (UserListResponse): each row with eoFollowed 1 when the signed-in
     * user follows that user.
     */
    static JsonElement page(LocalBackend.Request request, BackendState.User viewer, List<String> uids) {
        int page = Math.max(1, Integer.parseInt(request.query.getOrDefault("page", "1")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(uids.size(), page * PAGE_SIZE); i++) {
            BackendState.User user = LocalBackend.state.users.get(uids.get(i));
            JsonObject item = row(user);
            item.addProperty("name", user.name);
            item.addProperty("eoFollowed", LocalBackend.state.isFollowing(viewer.uid, user.uid) ? 1 : 0);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("next_page", uids.size() > page * PAGE_SIZE);
        data.add("list", list);
        return data;
    }

    /** The fields a user row of the lists and boards shares: who, head, state and membership. */
    static JsonObject row(BackendState.User user) {
        JsonObject item = new JsonObject();
        item.addProperty("aid", user.uid);
        item.addProperty("head", user.head);
        item.addProperty("gender", user.gender);
        item.addProperty("status", user.online);
        item.addProperty("is_vip", user.vip);
        item.addProperty("vip_level", user.vipLevel);
        item.addProperty("isPremium", user.premium);
        return item;
    }

    /**
     * GET /user/rank?board=&when=: one ranking board (RankResponse) of the gifts and call minutes paid in
     * the period asked, by the backend's clock: "h" today, "d" this week (Monday to Sunday), "w"
     * this month (the keys of the app's Today, Week and Month titles). Users with no gold in the
     * period are left out; the board holds the first {@link #BOARD_SIZE}, most gold first.
     */
    static JsonElement rank(LocalBackend.Request request) {
        int board = Integer.parseInt(request.query.getOrDefault("board", "0"));
        if (board != BOARD_SPENT && board != BOARD_EARNED && board != BOARD_TOTAL) {
            throw new LocalBackend.ApiError(1001, "unknown board: " + board);
        }
        BackendState state = LocalBackend.state;
        LocalDate today = LocalDate.now(state.clock);
        String when = request.query.get("when");
        LocalDate from;
        if ("h".equals(when)) {
            from = today;
        } else if ("d".equals(when)) {
            from = today.with(DayOfWeek.MONDAY);
        } else if ("w".equals(when)) {
            from = today.withDayOfMonth(1);
        } else {
            throw new LocalBackend.ApiError(1001, "unknown period: " + when);
        }
        Map<String, Integer> gold = new LinkedHashMap<>();
        for (BackendState.GoldRecord record : state.goldRecords) {
            LocalDate day = Instant.ofEpochMilli(record.time).atZone(state.clock.getZone()).toLocalDate();
            // Gifts and call minutes: gold one account paid another (the payer's record is negative).
            if (!"gift".equals(record.kind) && !"call".equals(record.kind)
                    || day.isBefore(from) || day.isAfter(today)) {
                continue;
            }
            if (record.gold < 0 ? board != BOARD_EARNED : board != BOARD_SPENT) {
                gold.merge(record.uid, Math.abs(record.gold), Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(gold.entrySet());
        ranked.removeIf(entry -> entry.getValue() <= 0 || !state.users.containsKey(entry.getKey()));
        ranked.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(ranked.size(), BOARD_SIZE); i++) {
            BackendState.User user = state.users.get(ranked.get(i).getKey());
            JsonObject item = row(user);
            item.addProperty("index", i + 1);
            item.addProperty("username", user.name);
            item.addProperty("gold", ranked.get(i).getValue());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("board", list);
        return data;
    }
}
