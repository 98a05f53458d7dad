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
        /** 1: a host shown as online who is not there; a call to her rings nobody (the app fakes it). */
        public int virtualOnline;
    }

    /** A chat message from one account to another. */
    public static class Message {
        public String mid;
        public String from;
        public String to;
        public String text;
        public long time;
        public boolean read;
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

    /**
     * A video or voice call between a viewer and a host, from /chat/start to its end: who called
     * whom, what it cost and how the viewer rated it.
     */
    public static class Call {
        public String cid;
        /** The account that placed the call and the one it rang. */
        public String caller;
        public String callee;
        /** The host of the call, and the viewer, who pays the host's price each minute. */
        public String host;
        public String viewer;
        /** 0 video, 1 voice; the RTC channel (0 Zego, 1 Agora); 1 a viewer calls, 2 a host calls. */
        public int type;
        public int channel;
        public int fromType;
        /** Gold per minute. */
        public int price;
        /** Milliseconds: placed, answered, connected (both sides in the room; 0 never) and ended. */
        public long requestTime;
        public long acceptTime;
        public long startTime;
        public long endTime;
        /** Minutes charged and the gold they cost the viewer. */
        public int minutes;
        public int gold;
        /** The stop reason (1 cancelled, 2 refused, 5 out of gold ...) and who stopped; -1 while on. */
        public int endReason = -1;
        public String endedBy;
        /** The viewer's rating: 1 good, 2 medium, 3 bad (0 not rated), stars, labels and text. */
        public int evaluateType;
        public float star;
        public List<String> labels = new ArrayList<>();
        public String evaluateText = "";
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** Session text to uid; a session that is not here has ended. */
    public final Map<String, String> sessions = new LinkedHashMap<>();
    /** uid to the uids it follows. */
    public final Map<String, Set<String>> follows = new LinkedHashMap<>();
    /** uid to the uids it blocked. */
    public final Map<String, Set<String>> blocks = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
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

    /** Every call placed, oldest first. */
    public final List<Call> calls = new ArrayList<>();
    /** The RTC channel /chat/start hands out: 0 Zego, 1 Agora. */
    public int callChannel = 0;
    /** The length of a billed call minute; tests shorten it. */
    public long callMinuteMillis = 60000;
    /** uids that reported a call they could not place for too little gold, one entry a report. */
    public final List<String> invalidCallRequests = new ArrayList<>();
    /** The rating labels offered after a call (satisfied, unsatisfied) and the gold a good rating gives back. */
    public final List<String> goodCallLabels = new ArrayList<>();
    public final List<String> badCallLabels = new ArrayList<>();
    public int evaluateReward = 0;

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
        goodCallLabels.add("Friendly");
        goodCallLabels.add("Beautiful");
        goodCallLabels.add("Good talk");
        badCallLabels.add("Rude");
        badCallLabels.add("Bad network");
        badCallLabels.add("Not like the photos");
        languages.put("en-us", "English");
        languages.put("hi", "हिन्दी");
        languages.put("ar", "العربية");
        languages.put("es", "Español");
        languages.put("pt", "Português");
        languages.put("id", "Bahasa Indonesia");
        languages.put("th", "ไทย");
        languages.put("vi", "Tiếng Việt");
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

    /** The call uid is in that has not ended, or null. */
    public synchronized Call openCall(String uid) {
        for (Call call : calls) {
            if (call.endReason == -1 && (uid.equals(call.caller) || uid.equals(call.callee))) {
                return call;
            }
        }
        return null;
    }

    public synchronized Call call(String cid) {
        for (Call call : calls) {
            if (call.cid.equals(cid)) {
                return call;
            }
        }
        return null;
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
            if (uid.equals(message.to) && !message.read && !isBlocked(uid, message.from)) {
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
