package local.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The local backend's in-memory data: accounts (viewers and hosts), sessions, follows, blocks,
 * messages, gifts, videos, the app config and the latest app version. Every answer the backend
 * gives is computed from this state; tests read and change it through {@link LocalBackend#state()}.
 * All access goes through the backend's single lock (the methods here are synchronized).
 */
public class BackendState {

    /** One account, viewer or host. Field names follow the app's profile models. */
    public static class User {
        public String uid;
        public String name;
        public String head = "";
        public String desc = "";
        public String birthday = "";
        public String country = "";
        public String city = "";
        public int gender;
        public int gold;
        public boolean premium;
        public boolean vip;
        public int vipLevel;
        public int rid;
        public int acceptTalk = 1;
        public int acceptVoice = 1;
        public int randomCall = 1;
        public boolean hasSubscribed;
        public boolean gclid;
        public boolean over24 = true;
        public int rechargedTotal;
        public int todayCharge;
        public int payUser;
        public String phone = "";
        public String languageName = "English";
        public String languageCode = "en-us";
        /** A new account still has to give its info (the app's language step) before it is set up. */
        public boolean needInfo;
        public boolean host;
        public int price = 60;
        public int online = 1;
        public List<String> photos = new ArrayList<>();
        /** The sign-in provider type and token the account was created with (viewers only). */
        public int loginType;
        public String loginToken;
        public String pushToken = "";
        public String email = "";
        public boolean notificationEnabled;
    }

    /** A chat message from one account to another. */
    public static class Message {
        public String mid;
        public String from;
        public String to;
        /** The text, or the storage URL of an image, voice or video message. */
        public String text;
        public long time;
        public boolean read;
        /** The content type (the app's ChatMsgType.MsgType value; 1 text). */
        public int type = 1;
        /** A voice message's length in seconds, as the app sends it. */
        public String duration = "";
        /** What a voice message says: the speech the translation stand-in translates (empty: none recognised). */
        public String transcript = "";
        /** The accounts that deleted the message (or its whole conversation) from their own view. */
        public final Set<String> deletedFor = new LinkedHashSet<>();
    }

    /** An official notice, shown to every account. */
    public static class Notice {
        public String title;
        public String body;
        public String picture = "";
        /** The page a tap on the notice opens; empty for none. */
        public String url = "";
        public long time;
        /** The accounts that have seen it in the official list. */
        public final Set<String> readBy = new LinkedHashSet<>();
    }

    /** A video or voice call, as the calls record lists it. */
    public static class Call {
        public String cid;
        /** The account that placed the call and the one it rang. */
        public String caller;
        public String callee;
        /** Milliseconds: placed, and connected (0 never: missed, cancelled or refused). */
        public long requestTime;
        public long startTime;
    }

    /** A gift in the catalogue. */
    public static class Gift {
        public int rid;
        public String name;
        public int price;
        public String icon = "";
    }

    /** A host's video. */
    public static class Video {
        public String vid;
        public String owner;
        public String url = "";
        public String cover = "";
        public int price;
        public int likes;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** Session text to uid; a session that is not here has ended. */
    public final Map<String, String> sessions = new LinkedHashMap<>();
    /** uid to the uids it follows. */
    public final Map<String, Set<String>> follows = new LinkedHashMap<>();
    /** uid to the uids it blocked. */
    public final Map<String, Set<String>> blocks = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    /** Official notices, oldest first. */
    public final List<Notice> notices = new ArrayList<>();
    /** Calls, oldest first. */
    public final List<Call> calls = new ArrayList<>();
    /** The customer-service account (/sundry/custom_id); made when the app first asks for it. */
    public String customServiceUid;
    /**
     * Messages a viewer may send free; past them, a viewer without premium is refused another to a
     * host with code 10, which the app answers with the subscription offer.
     */
    public int freeMessages = 3;
    /**
     * The translation stand-in's word table: target language (the app's translate code, e.g.
     * "es") to lower-case word to its translation. Words it lacks stay as they are.
     */
    public final Map<String, Map<String, String>> words = new LinkedHashMap<>();
    public final List<Gift> gifts = new ArrayList<>();
    public final List<Video> videos = new ArrayList<>();
    /** Values of /sundry/jasmin/config, keyed by the JSON names of CustomeConfigResponse. */
    public final Map<String, Object> config = new LinkedHashMap<>();

    /** The newest app version; a client reporting an older one is offered the update. */
    public String latestVersion = "1.0.3";
    public String updateUrl = "http://127.0.0.1/telnorix-latest.apk";
    public String updateDesc = "";
    public boolean updateForce;

    /** The IM server the login answer points the app at (helper "im" runs it). */
    public String imHost = "127.0.0.1";
    public int imPort = 18081;

    /** The translation languages /sundry/translate/lang_list offers: lang_id to lang_name. */
    public final Map<String, String> languages = new LinkedHashMap<>();

    /** Gold a new viewer account starts with. */
    public int newUserGold = 0;

    public int nextId = 100000;

    public BackendState() {
        config.put("freeze_time", 0);
        config.put("call_click_status", 0);
        config.put("vip_validity_period", 3);
        config.put("is_show_video", 1);
        config.put("splash_during", 1800);
        config.put("splash_url", "");
        config.put("ring_url", "");
        config.put("daily_video_reward", 0);
        config.put("isAppReview", false);
        languages.put("en-us", "English");
        languages.put("hi", "हिन्दी");
        languages.put("ar", "العربية");
        languages.put("es", "Español");
        languages.put("pt", "Português");
        languages.put("id", "Bahasa Indonesia");
        languages.put("th", "ไทย");
        languages.put("vi", "Tiếng Việt");
        words.put("es", new LinkedHashMap<>(Map.of("hello", "hola", "friend", "amigo", "how", "cómo",
                "are", "estás", "you", "tú", "good", "buenos", "morning", "días", "thank", "gracias")));
        words.put("hi", new LinkedHashMap<>(Map.of("hello", "नमस्ते", "friend", "दोस्त", "how", "कैसे",
                "are", "हो", "you", "आप", "thank", "धन्यवाद")));
        words.put("en", new LinkedHashMap<>(Map.of("hola", "hello", "amigo", "friend", "gracias", "thank you",
                "नमस्ते", "hello", "दोस्त", "friend")));
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Adds a host account and returns it. */
    public synchronized User addHost(String name, int gender, String country) {
        User host = new User();
        host.uid = newId();
        host.name = name;
        host.gender = gender;
        host.country = country;
        host.host = true;
        users.put(host.uid, host);
        return host;
    }

    /** Adds a message and returns it; it counts as unread for its receiver until read. */
    public synchronized Message addMessage(String from, String to, String text) {
        Message message = new Message();
        message.mid = newId();
        message.from = from;
        message.to = to;
        message.text = text;
        message.time = System.currentTimeMillis();
        messages.add(message);
        return message;
    }

    public synchronized int unreadCount(String uid) {
        int count = 0;
        for (Message message : messages) {
            if (uid.equals(message.to) && !message.read && !message.deletedFor.contains(uid)
                    && !isBlocked(uid, message.from)) {
                count++;
            }
        }
        return count;
    }

    public synchronized boolean isBlocked(String uid, String other) {
        Set<String> blocked = blocks.get(uid);
        return blocked != null && blocked.contains(other);
    }

    public synchronized int followingCount(String uid) {
        Set<String> following = follows.get(uid);
        return following == null ? 0 : following.size();
    }

    public synchronized int followerCount(String uid) {
        int count = 0;
        for (Set<String> following : follows.values()) {
            if (following.contains(uid)) {
                count++;
            }
        }
        return count;
    }

    public synchronized boolean isFollowing(String uid, String other) {
        Set<String> following = follows.get(uid);
        return following != null && following.contains(other);
    }

    public synchronized void follow(String uid, String other) {
        follows.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(other);
    }

    /** The account signed in with this session, or null when the session has ended. */
    public synchronized User userOfSession(String session) {
        String uid = session == null ? null : sessions.get(session);
        return uid == null ? null : users.get(uid);
    }

    /** Ends every session of an account (the next request with one gets code 103). */
    public synchronized void endSessions(String uid) {
        sessions.values().removeIf(uid::equals);
    }
}
