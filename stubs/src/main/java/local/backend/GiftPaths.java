package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import local.im.ImServer;

/**
 * The local backend's gift paths (part of the stand-in for the app's HTTP backend): the gift
 * panel's catalogue with the user's backpack counts, the backpack, and sending a gift. A sent gift
 * comes out of the sender's backpack, or else costs its price in gold; its receiver, a host, gets
 * her share, counts it among her received gifts (/gift/profile) and is told over IM.
 */
public final class GiftPaths {

    /** The envelope code of a /gift/send body that was not made with the app's key. */
    public static final int BAD_SIGNATURE = 1003;
    /**
     * A host's share of a gift's value, as the app's call screen adds it to her balance
     * (VideoChatPresenter.receiveGiftMessage).
     */
    public static final double HOST_SHARE = 0.3;

    private GiftPaths() {
    }

    static void register(Map<String, LocalBackend.Handler> handlers) {
        handlers.put("/gift/list", request -> gifts(LocalBackend.signedIn(request), false));
        handlers.put("/gift/backpack", request -> gifts(LocalBackend.signedIn(request), true));
        handlers.put("/gift/send", GiftPaths::send);
    }

    /**
     * GET /gift/list, /gift/backpack: the catalogue (or only what the backpack holds) as
     * GiftSystemResponse, each gift with how many the user has in the backpack, and the user's gold.
     */
    public static JsonElement gifts(BackendState.User user, boolean backpackOnly) {
        Map<Integer, Integer> backpack = LocalBackend.state.backpacks.getOrDefault(user.uid, new LinkedHashMap<>());
        JsonArray list = new JsonArray();
        for (BackendState.Gift gift : LocalBackend.state.gifts) {
            int owned = backpack.getOrDefault(gift.rid, 0);
            if (backpackOnly && owned == 0) {
                continue;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("rid", gift.rid);
            bean.addProperty("name", gift.name);
            bean.addProperty("gname", gift.name);
            bean.addProperty("price", gift.price);
            bean.addProperty("gicon", gift.icon);
            bean.addProperty("url", gift.url);
            bean.addProperty("gnum", owned);
            list.add(bean);
        }
        JsonObject data = new JsonObject();
        data.addProperty("gold", user.gold);
        data.add("list", list);
        return data;
    }

    /**
     * POST /gift/send: the body is the request {gid, num, aid, love} encrypted with the app's key
     * (ParamUtils.buildParams); it is opened with the same key, and refused when that gives no
     * request. Pushes the gift (ReceiveGiftPushModel, beans negative as the sender's spend) to aid
     * over IM, type love (1 in a call, 0 from a chat), and answers when it was sent and the
     * sender's gold.
     */
    public static JsonElement send(LocalBackend.Request request) {
        BackendState state = LocalBackend.state;
        BackendState.User sender = LocalBackend.signedIn(request);
        JsonObject body;
        try {
            body = JsonParser.parseString(decrypt(request.body.trim(), state.giftKey)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new LocalBackend.ApiError(BAD_SIGNATURE, "bad signature");
        }
        int gid = body.get("gid").getAsInt();
        int num = body.get("num").getAsInt();
        int love = body.get("love").getAsInt();
        BackendState.User receiver = state.users.get(LocalBackend.string(body, "aid"));
        BackendState.Gift gift = null;
        for (BackendState.Gift candidate : state.gifts) {
            if (candidate.rid == gid) {
                gift = candidate;
            }
        }
        if (gift == null || receiver == null) {
            throw new LocalBackend.ApiError(1004, gift == null ? "no such gift" : "no such user");
        }
        int value = gift.price * num;
        Map<Integer, Integer> backpack = state.backpacks.computeIfAbsent(sender.uid, k -> new LinkedHashMap<>());
        if (backpack.getOrDefault(gid, 0) >= num) {
            backpack.merge(gid, -num, Integer::sum);
        } else if (sender.gold < value) {
            throw new LocalBackend.ApiError(LocalBackend.NOT_ENOUGH_GOLD, "not enough gold");
        } else {
            state.changeGold(sender, -value, "gift", receiver.uid).gift = gid;
        }
        if (receiver.host) {
            state.changeGold(receiver, (int) Math.floor(HOST_SHARE * value), "gift", sender.uid).gift = gid;
        }
        state.giftsReceived.computeIfAbsent(receiver.uid, k -> new LinkedHashMap<>()).merge(gid, num, Integer::sum);

        long timestamp = state.clock.millis() / 1000;
        JsonObject push = new JsonObject();
        push.addProperty("giftid", gid);
        push.addProperty("name", gift.name);
        push.addProperty("gname", gift.name);
        push.addProperty("gicon", gift.icon);
        push.addProperty("number", num);
        push.addProperty("beans", -value);
        push.addProperty("sendId", sender.uid);
        push.addProperty("sendName", sender.name);
        push.addProperty("head", sender.head);
        push.addProperty("receiveId", receiver.uid);
        push.addProperty("receiveName", receiver.name);
        push.addProperty("timestamp", timestamp);
        ImServer.pushGift(receiver.uid, sender.uid, push.toString(), love);

        JsonObject data = new JsonObject();
        data.addProperty("timestamp", timestamp);
        data.addProperty("gold", sender.gold);
        return data;
    }

    /**
     * Opens a body made as ParamUtils.encrypt makes it: Base64 of a 16-byte IV and the AES/CBC
     * cipher text, the key being the first 16 bytes of the SHA-256 of the key text. "" when the
     * body was not made with this key.
     */
    public static String decrypt(String encoded, String key) {
        try {
            byte[] in = Base64.getDecoder().decode(encoded);
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(digest, 0, 16, "AES"), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
