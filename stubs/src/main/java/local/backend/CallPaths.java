package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import local.im.ImServer;

/**
 * The backend's calls: /chat/start places a call and rings the other side over IM, the IM
 * server's relays of the call commands tell it when the call is answered, connected and stopped,
 * and while it is connected the viewer is charged the host's price each minute (the new balance
 * pushed over IM). After the call the viewer rates it (/chat/evaluate/config,
 * /chat/upload/evaluate). Every call is kept in BackendState.calls.
 */
final class CallPaths {

    /** Call command actions, as the app sends them. */
    static final int ACTION_STARTED = 1;
    static final int ACTION_STOP = 2;
    static final int ACTION_ACCEPT = 3;
    /** pushUpdateMoney reason of a call's charge. */
    static final int MONEY_REASON_CALL = 1;

    static final ScheduledExecutorService BILLING = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "local-backend-billing");
        thread.setDaemon(true);
        return thread;
    });
    /** The charging task of each connected call, by cid. */
    static final Map<String, ScheduledFuture<?>> billing = new ConcurrentHashMap<>();

    private CallPaths() {
    }

    static void register(Map<String, LocalBackend.Handler> handlers) {
        handlers.put("/chat/start", CallPaths::start);
        handlers.put("/chat/invalid/request", CallPaths::invalidRequest);
        handlers.put("/chat/host/recommend", CallPaths::recommend);
        handlers.put("/chat/evaluate/config", CallPaths::evaluateConfig);
        handlers.put("/chat/upload/evaluate", CallPaths::uploadEvaluate);
        ImServer.commandListener = CallPaths::onCommand;
    }

    /**
     * GET /chat/start?aid=&call_type=&from_type=: places a call from the signed-in account to aid
     * (from_type 1 a viewer calls a host, 2 a host calls a viewer) and rings aid over IM. The
     * viewer must have gold for the first minute (code 1) and, unless call_click_status is set,
     * a viewer who is not male must be premium (9007); a callee who is offline or in a call gives
     * code 20. The answer is the call as the caller's VChatMsg.
     */
    static JsonElement start(LocalBackend.Request request) {
        BackendState state = LocalBackend.state;
        BackendState.User caller = LocalBackend.signedIn(request);
        String aid = request.query.get("aid");
        BackendState.User callee = aid == null ? null : state.users.get(aid);
        if (callee == null || callee == caller) {
            throw new LocalBackend.ApiError(1004, "no such user");
        }
        BackendState.User host = callee.host ? callee : caller;
        BackendState.User viewer = callee.host ? caller : callee;
        if (viewer == caller && !caller.premium && caller.gender != 2
                && ((Number) state.config.get("call_click_status")).intValue() == 0) {
            throw new LocalBackend.ApiError(9007, "premium needed");
        }
        if (viewer == caller && caller.gold < host.price) {
            throw new LocalBackend.ApiError(LocalBackend.NOT_ENOUGH_GOLD, "not enough gold");
        }
        if (callee.online != 1 || state.openCall(callee.uid) != null) {
            throw new LocalBackend.ApiError(20, "busy");
        }
        BackendState.Call call = new BackendState.Call();
        call.cid = state.newId();
        call.caller = caller.uid;
        call.callee = callee.uid;
        call.host = host.uid;
        call.viewer = viewer.uid;
        call.type = intParam(request, "call_type");
        call.fromType = request.query.containsKey("from_type") ? intParam(request, "from_type") : 1;
        call.channel = state.callChannel;
        call.price = host.price;
        call.requestTime = System.currentTimeMillis();
        state.calls.add(call);
        ImServer.pushVideoChatRequest(callee.uid, caller.uid, caller.name, caller.head, call.cid, call.channel,
                call.type, call.price, call.fromType);

        JsonObject data = new JsonObject();
        data.addProperty("aid", callee.uid);
        data.addProperty("name", callee.name);
        data.addProperty("head", callee.head);
        data.addProperty("gender", callee.gender);
        data.addProperty("rid", callee.rid);
        data.addProperty("cid", call.cid);
        data.addProperty("type", call.type);
        data.addProperty("channel", call.channel);
        data.addProperty("fromType", call.fromType);
        data.addProperty("speed", call.price);
        data.addProperty("leftMinutes", call.price == 0 ? 0 : viewer.gold / call.price);
        data.addProperty("timestamp", call.requestTime);
        data.addProperty("isSelfCaller", true);
        return data;
    }

    /** GET /chat/invalid/request: the app reports a call it did not place for too little gold. */
    static JsonElement invalidRequest(LocalBackend.Request request) {
        LocalBackend.state.invalidCallRequests.add(LocalBackend.signedIn(request).uid);
        return new JsonObject();
    }

    /**
     * GET /chat/host/recommend?last_aid=: the online hosts not in a call, but last_aid and those the
     * user blocked, to call instead of one who did not answer.
     */
    static JsonElement recommend(LocalBackend.Request request) {
        BackendState state = LocalBackend.state;
        BackendState.User user = LocalBackend.signedIn(request);
        JsonArray list = new JsonArray();
        for (BackendState.User host : state.users.values()) {
            if (host.host && host.online == 1 && !host.uid.equals(request.query.get("last_aid"))
                    && state.openCall(host.uid) == null && !state.isBlocked(user.uid, host.uid)) {
                JsonObject row = new JsonObject();
                row.addProperty("aid", host.uid);
                row.addProperty("name", host.name);
                row.addProperty("head", host.head);
                row.addProperty("gender", host.gender);
                row.addProperty("status", 1);
                row.addProperty("is_vip", host.vip);
                row.addProperty("vip_level", host.vipLevel);
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("next_page", false);
        data.add("list", list);
        return data;
    }

    /**
     * GET /chat/evaluate/config?cid=: the labels the viewer may rate the call with, and the gold a
     * good rating gives back (none once rated).
     */
    static JsonElement evaluateConfig(LocalBackend.Request request) {
        BackendState state = LocalBackend.state;
        BackendState.Call call = viewersCall(request, request.query.get("cid"));
        JsonObject data = new JsonObject();
        data.add("satisfied", LocalBackend.GSON.toJsonTree(state.goodCallLabels));
        data.add("unsatisfied", LocalBackend.GSON.toJsonTree(state.badCallLabels));
        data.addProperty("evaluate_reward", call.evaluateType == 0 ? state.evaluateReward : 0);
        return data;
    }

    /**
     * POST /chat/upload/evaluate with CommentsData {cid, aid, textId, star, others, evaluate_type}:
     * keeps the viewer's rating on the call, once; a good rating (type 1) gives the reward back.
     */
    static JsonElement uploadEvaluate(LocalBackend.Request request) {
        BackendState state = LocalBackend.state;
        JsonObject body = LocalBackend.bodyJson(request);
        BackendState.Call call = viewersCall(request, LocalBackend.string(body, "cid"));
        int type = body.has("evaluate_type") ? body.get("evaluate_type").getAsInt() : 0;
        if (type < 1 || type > 3) {
            throw new LocalBackend.ApiError(1001, "bad evaluate_type");
        }
        if (call.evaluateType != 0) {
            throw new LocalBackend.ApiError(1001, "already rated");
        }
        call.evaluateType = type;
        call.star = body.has("star") ? body.get("star").getAsFloat() : 0;
        call.evaluateText = LocalBackend.string(body, "others");
        if (body.has("textId") && body.get("textId").isJsonArray()) {
            for (JsonElement label : body.getAsJsonArray("textId")) {
                call.labels.add(label.getAsString());
            }
        }
        if (type == 1) {
            state.changeGold(state.users.get(call.viewer), state.evaluateReward, "call_rating", call.host);
        }
        return new JsonObject();
    }

    /** The call cid of the signed-in viewer; 1004 for another's or an unknown one. */
    static BackendState.Call viewersCall(LocalBackend.Request request, String cid) {
        BackendState.User user = LocalBackend.signedIn(request);
        BackendState.Call call = cid == null ? null : LocalBackend.state.call(cid);
        if (call == null || !call.viewer.equals(user.uid)) {
            throw new LocalBackend.ApiError(1004, "no such call");
        }
        return call;
    }

    static int intParam(LocalBackend.Request request, String name) {
        try {
            return Integer.parseInt(request.query.get(name));
        } catch (NumberFormatException e) {
            throw new LocalBackend.ApiError(1001, "bad " + name);
        }
    }

    /**
     * A call command one side sent the other, as the IM server relays it: 3 the call was
     * answered, 1 both sides are in the room (the charging starts), 2 it stopped with a reason.
     */
    static void onCommand(String fromUid, String toUid, String cid, int action, int reason) {
        BackendState state = LocalBackend.state;
        synchronized (state) {
            BackendState.Call call = state.call(cid);
            if (call == null || call.endReason != -1) {
                return;
            }
            long now = System.currentTimeMillis();
            if (action == ACTION_ACCEPT && call.acceptTime == 0) {
                call.acceptTime = now;
            } else if (action == ACTION_STARTED && call.startTime == 0) {
                call.startTime = now;
                billing.put(cid, BILLING.scheduleAtFixedRate(() -> charge(state, call), 0, state.callMinuteMillis,
                        TimeUnit.MILLISECONDS));
            } else if (action == ACTION_STOP) {
                call.endTime = now;
                call.endReason = reason;
                call.endedBy = fromUid;
                stopBilling(cid);
            }
        }
    }

    /**
     * One minute of a connected call: the viewer pays the price, which the host earns, and hears
     * of the new balance. A balance below zero is not charged again: the app ends the call on it.
     */
    static void charge(BackendState state, BackendState.Call call) {
        synchronized (state) {
            BackendState.User viewer = state.users.get(call.viewer);
            // A call of a state the backend no longer serves (a restart) is dropped.
            if (call.endReason != -1 || state != LocalBackend.state || viewer.gold < 0) {
                stopBilling(call.cid);
                return;
            }
            state.changeGold(viewer, -call.price, "call", call.host).ref = call.cid;
            BackendState.User host = state.users.get(call.host);
            if (host != null) {
                state.changeGold(host, call.price, "call", call.viewer).ref = call.cid;
            }
            call.minutes++;
            call.gold += call.price;
            ImServer.pushUpdateMoney(viewer.uid, viewer.gold, -call.price, MONEY_REASON_CALL);
        }
    }

    static void stopBilling(String cid) {
        ScheduledFuture<?> task = billing.remove(cid);
        if (task != null) {
            task.cancel(false);
        }
    }
}
