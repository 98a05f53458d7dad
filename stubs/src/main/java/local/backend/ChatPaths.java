package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import local.im.ImServer;

/**
 * The local backend's messages paths (stand-in for the app's chat server): the conversation list,
 * chat history, sending (stored, then relayed over IM to the receiver), deleting, the official
 * notices, the calls record, the customer-service account and the translation of messages.
 */
final class ChatPaths {

    /** Rows per page of every list here. */
    static final int PAGE = 20;
    /** A voice message (the app's ChatMsgType.MsgType.VOICE). */
    static final int VOICE = 2;
    /** Gap after which a history row gets a time label, as the chat screen does for its own rows. */
    static final long LABEL_GAP = 3 * 60 * 1000L;
    static final Pattern WORD = Pattern.compile("[\\p{L}\\p{M}]+");

    private ChatPaths() {
    }

    static void register(Map<String, LocalBackend.Handler> handlers) {
        handlers.put("/message/list/get", ChatPaths::conversations);
        handlers.put("/message/list/del", ChatPaths::deleteConversation);
        handlers.put("/message/unread/clear", ChatPaths::clearUnread);
        handlers.put("/message/record/get", ChatPaths::history);
        handlers.put("/message/record/del", ChatPaths::deleteMessage);
        handlers.put("/message/send", ChatPaths::send);
        handlers.put("/official/list", ChatPaths::notices);
        handlers.put("/chat/record", ChatPaths::callsRecord);
        handlers.put("/java_web/translation/translate_text", ChatPaths::translateText);
        handlers.put("/java_web/translation/translate_audio", ChatPaths::translateAudio);
        handlers.put("/sundry/custom_id", ChatPaths::customId);
    }

    static int page(LocalBackend.Request request) {
        try {
            return Math.max(1, Integer.parseInt(request.query.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** The user's side of the state: messages between uid and another account that uid still sees. */
    static boolean visible(BackendState.Message message, String uid) {
        return (uid.equals(message.from) || uid.equals(message.to)) && !message.deletedFor.contains(uid);
    }

    static String peer(BackendState.Message message, String uid) {
        return uid.equals(message.from) ? message.to : message.from;
    }

    static JsonObject info(BackendState.Message message) {
        if (message.type != VOICE) {
            return null;
        }
        JsonObject info = new JsonObject();
        info.addProperty("time", message.duration);
        return info;
    }

    /**
     * GET /message/list/get?page=: the signed-in user's conversations, latest first (MessageResponse):
     * each with the other account, its last message and its unread count; blocked accounts left out.
     */
    static JsonElement conversations(LocalBackend.Request request) {
        BackendState state = LocalBackend.state();
        BackendState.User me = LocalBackend.signedIn(request);
        Map<String, BackendState.Message> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (BackendState.Message message : state.messages) {
            String peer = peer(message, me.uid);
            if (!visible(message, me.uid) || state.isBlocked(me.uid, peer) || !state.users.containsKey(peer)) {
                continue;
            }
            last.remove(peer);
            last.put(peer, message);
            if (me.uid.equals(message.to) && !message.read) {
                unread.merge(peer, 1, Integer::sum);
            }
        }
        List<String> peers = new ArrayList<>(last.keySet());
        Collections.reverse(peers);
        JsonArray list = new JsonArray();
        int from = (page(request) - 1) * PAGE;
        for (int i = from; i < Math.min(peers.size(), from + PAGE); i++) {
            BackendState.User peer = state.users.get(peers.get(i));
            BackendState.Message message = last.get(peer.uid);
            JsonObject row = new JsonObject();
            row.addProperty("aid", peer.uid);
            row.addProperty("name", peer.name);
            row.addProperty("head", peer.head);
            row.addProperty("gender", peer.gender);
            row.addProperty("country", peer.country);
            row.addProperty("unread", unread.getOrDefault(peer.uid, 0));
            row.addProperty("is_vip", peer.vip);
            row.addProperty("vip_level", peer.vipLevel);
            row.addProperty("isPremium", peer.premium);
            row.addProperty("high_light", peer.vip ? 1 : 0);
            JsonObject lastMsg = new JsonObject();
            lastMsg.addProperty("msg_body", message.text);
            lastMsg.addProperty("msg_type", message.type);
            lastMsg.addProperty("timestamp", message.time);
            lastMsg.addProperty("fromUid", message.from);
            lastMsg.addProperty("toUid", message.to);
            lastMsg.add("msg_info", info(message));
            row.add("last_msg", lastMsg);
            list.add(row);
        }
        int officialUnread = 0;
        for (BackendState.Notice notice : state.notices) {
            if (!notice.readBy.contains(me.uid)) {
                officialUnread++;
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("next_page", from + PAGE < peers.size());
        data.addProperty("unread", state.unreadCount(me.uid));
        data.addProperty("official", officialUnread);
        return data;
    }

    /** GET /message/list/del?aid=: removes the conversation with aid from the signed-in user's view. */
    static JsonElement deleteConversation(LocalBackend.Request request) {
        BackendState.User me = LocalBackend.signedIn(request);
        String aid = request.query.get("aid");
        for (BackendState.Message message : LocalBackend.state().messages) {
            if (visible(message, me.uid) && peer(message, me.uid).equals(aid)) {
                message.deletedFor.add(me.uid);
            }
        }
        return new JsonObject();
    }

    /** Marks what aid sent the user as read. */
    static void markRead(String uid, String aid) {
        for (BackendState.Message message : LocalBackend.state().messages) {
            if (uid.equals(message.to) && message.from.equals(aid)) {
                message.read = true;
            }
        }
    }

    /** GET /message/unread/clear?aid=: the messages aid sent the signed-in user count as read. */
    static JsonElement clearUnread(LocalBackend.Request request) {
        markRead(LocalBackend.signedIn(request).uid, request.query.get("aid"));
        return new JsonObject();
    }

    /**
     * GET /message/record/get?page=&aid=: one page of the chat with aid, newest first
     * (ChatHistoryResponse), with aid's state. Reading the chat reads what aid sent.
     */
    static JsonElement history(LocalBackend.Request request) {
        BackendState state = LocalBackend.state();
        BackendState.User me = LocalBackend.signedIn(request);
        BackendState.User peer = LocalBackend.user(request, "aid");
        List<BackendState.Message> chat = new ArrayList<>();
        for (BackendState.Message message : state.messages) {
            if (visible(message, me.uid) && peer(message, me.uid).equals(peer.uid)) {
                chat.add(0, message);
            }
        }
        markRead(me.uid, peer.uid);
        JsonArray list = new JsonArray();
        int from = (page(request) - 1) * PAGE;
        int to = Math.min(chat.size(), from + PAGE);
        for (int i = from; i < to; i++) {
            BackendState.Message message = chat.get(i);
            BackendState.User sender = state.users.get(message.from);
            JsonObject row = new JsonObject();
            row.addProperty("mid", message.mid);
            row.addProperty("fromUid", message.from);
            row.addProperty("name", sender == null ? "" : sender.name);
            row.addProperty("fromHead", sender == null ? "" : sender.head);
            row.addProperty("from_gender", sender == null ? 0 : sender.gender);
            row.addProperty("timestamp", message.time);
            row.addProperty("msg_body", message.text);
            row.addProperty("msg_type", message.type);
            row.add("msg_info", info(message));
            // The oldest row of a page, and any row well after the one before it, shows its time.
            if (i == to - 1 || message.time - chat.get(i + 1).time >= LABEL_GAP) {
                row.addProperty("stime", message.time / 1000);
            }
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("rid", peer.rid);
        data.addProperty("status", peer.online);
        data.addProperty("virtual_online", 0);
        data.addProperty("next_page", to < chat.size());
        data.add("list", list);
        return data;
    }

    /** GET /message/record/del?mid=: removes one message of the signed-in user's chats from their view. */
    static JsonElement deleteMessage(LocalBackend.Request request) {
        BackendState.User me = LocalBackend.signedIn(request);
        String mid = request.query.get("mid");
        for (BackendState.Message message : LocalBackend.state().messages) {
            if (message.mid.equals(mid) && visible(message, me.uid)) {
                message.deletedFor.add(me.uid);
                return new JsonObject();
            }
        }
        throw new LocalBackend.ApiError(1004, "no such message");
    }

    /**
     * POST /message/send with SendTextBean {aid, msg_body, msg_type, msg_info}: stores the message
     * and relays it over IM to aid; answers its mid. A viewer without premium who has sent
     * freeMessages messages gets code 10 (subscribe) instead of sending another to a host.
     */
    static JsonElement send(LocalBackend.Request request) {
        BackendState state = LocalBackend.state();
        BackendState.User me = LocalBackend.signedIn(request);
        JsonObject bean = LocalBackend.bodyJson(request);
        BackendState.User peer = state.users.get(LocalBackend.string(bean, "aid"));
        if (peer == null) {
            throw new LocalBackend.ApiError(1004, "no such user");
        }
        if (!me.host && !me.premium && peer.host) {
            if (state.sentCount(me.uid) >= state.freeMessages) {
                throw new LocalBackend.ApiError(10, "subscribe to keep chatting");
            }
        }
        BackendState.Message message = state.addMessage(me.uid, peer.uid, LocalBackend.string(bean, "msg_body"));
        message.type = bean.has("msg_type") ? bean.get("msg_type").getAsInt() : 1;
        JsonElement info = bean.get("msg_info");
        if (info != null && info.isJsonObject()) {
            message.duration = LocalBackend.string(info.getAsJsonObject(), "time");
        }
        ImServer.pushChat(peer.uid, me.uid, me.name, me.head, message.type, message.text, 0, message.mid, message.duration);
        JsonObject data = new JsonObject();
        data.addProperty("mid", message.mid);
        return data;
    }

    /** GET /official/list?page=: the official notices, newest first (OfficialResponse); the user has now seen them. */
    static JsonElement notices(LocalBackend.Request request) {
        BackendState state = LocalBackend.state();
        BackendState.User me = LocalBackend.signedIn(request);
        JsonArray list = new JsonArray();
        int from = (page(request) - 1) * PAGE;
        int count = state.notices.size();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        for (int i = from; i < Math.min(count, from + PAGE); i++) {
            BackendState.Notice notice = state.notices.get(count - 1 - i);
            notice.readBy.add(me.uid);
            JsonObject row = new JsonObject();
            row.addProperty("title", notice.title);
            row.addProperty("body", notice.body);
            row.addProperty("picture", notice.picture);
            row.addProperty("url", notice.url);
            row.addProperty("mtime", format.format(new Date(notice.time)));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("next_page", from + PAGE < count);
        return data;
    }

    /** GET /chat/record?page=: the signed-in user's calls, newest first (CallsRecordResponse). */
    static JsonElement callsRecord(LocalBackend.Request request) {
        BackendState state = LocalBackend.state();
        BackendState.User me = LocalBackend.signedIn(request);
        List<BackendState.Call> mine = new ArrayList<>();
        for (BackendState.Call call : state.calls) {
            if (me.uid.equals(call.caller) || me.uid.equals(call.callee)) {
                mine.add(0, call);
            }
        }
        JsonArray list = new JsonArray();
        int from = (page(request) - 1) * PAGE;
        for (int i = from; i < Math.min(mine.size(), from + PAGE); i++) {
            BackendState.Call call = mine.get(i);
            boolean outgoing = me.uid.equals(call.caller);
            BackendState.User other = state.users.get(outgoing ? call.callee : call.caller);
            JsonObject row = new JsonObject();
            row.addProperty("record_id", call.cid);
            row.addProperty("ctime", call.requestTime);
            // 0 a call that connected, 1 one that never did.
            row.addProperty("status", call.startTime > 0 ? 0 : 1);
            row.addProperty("aid", other == null ? "" : other.uid);
            row.addProperty("name", other == null ? "" : other.name);
            row.addProperty("head", other == null ? "" : other.head);
            row.addProperty("high_light", other != null && other.vip ? 1 : 0);
            row.addProperty("whoCall", outgoing ? 1 : 2);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("next_page", from + PAGE < mine.size());
        return data;
    }

    /** text with each word the table has for language replaced by its translation. */
    static String translate(String text, String language) {
        Map<String, String> table = LocalBackend.state().words.getOrDefault(language, Map.of());
        Matcher matcher = WORD.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String word = matcher.group();
            matcher.appendReplacement(out, Matcher.quoteReplacement(
                    table.getOrDefault(word.toLowerCase(Locale.ROOT), word)));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    static JsonObject translation(String msgId, String source, String language) {
        JsonObject data = new JsonObject();
        data.addProperty("msg_id", msgId);
        data.addProperty("translated_text", translate(source, language));
        data.addProperty("source_text", source);
        return data;
    }

    /** The message msgId of the signed-in user's chats, or null. */
    static BackendState.Message message(String uid, String msgId) {
        for (BackendState.Message message : LocalBackend.state().messages) {
            if (message.mid.equals(msgId) && visible(message, uid)) {
                return message;
            }
        }
        return null;
    }

    /**
     * POST /java_web/translation/translate_text with TranslateTextBean {msg_id, target_language,
     * msgBody}: msgBody, or when it is empty the text of message msg_id, in the target language.
     */
    static JsonElement translateText(LocalBackend.Request request) {
        BackendState.User me = LocalBackend.signedIn(request);
        JsonObject bean = LocalBackend.bodyJson(request);
        String msgId = LocalBackend.string(bean, "msg_id");
        String text = LocalBackend.string(bean, "msgBody");
        if (text.isEmpty()) {
            BackendState.Message message = message(me.uid, msgId);
            if (message == null) {
                throw new LocalBackend.ApiError(1004, "no such message");
            }
            text = message.text;
        }
        return translation(msgId, text, LocalBackend.string(bean, "target_language"));
    }

    /**
     * POST /java_web/translation/translate_audio with TranslateAudioBean {msg_id, target_language}:
     * what voice message msg_id says (its transcript), in the target language; a voice message
     * with no recognised speech is refused.
     */
    static JsonElement translateAudio(LocalBackend.Request request) {
        BackendState.User me = LocalBackend.signedIn(request);
        JsonObject bean = LocalBackend.bodyJson(request);
        String msgId = LocalBackend.string(bean, "msg_id");
        BackendState.Message message = message(me.uid, msgId);
        if (message == null || message.type != VOICE || message.transcript.isEmpty()) {
            throw new LocalBackend.ApiError(1005, "no speech recognised");
        }
        return translation(msgId, message.transcript, LocalBackend.string(bean, "target_language"));
    }

    /** GET /sundry/custom_id: the customer-service account (CustomIdResponse), made on the first request. */
    static JsonElement customId(LocalBackend.Request request) {
        LocalBackend.signedIn(request);
        BackendState state = LocalBackend.state();
        BackendState.User service = state.users.get(state.customServiceUid);
        if (service == null) {
            service = new BackendState.User();
            service.uid = state.newId();
            service.rid = state.newRid();
            service.name = "Customer service";
            state.users.put(service.uid, service);
            state.customServiceUid = service.uid;
        }
        JsonObject data = new JsonObject();
        data.addProperty("uid", service.uid);
        data.addProperty("rid", service.rid);
        data.addProperty("name", service.name);
        data.addProperty("head", service.head);
        return data;
    }
}
