package local.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The local backend's in-memory data: accounts (viewers and hosts), sessions, follows, blocks,
 * messages, gifts, videos, daily sign-ins and the prize wheel, the files it serves, the app config
 * and the latest app version. Every answer the backend gives is computed from this state; tests
 * read and change it through {@link LocalBackend#state()}.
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
        /** Spins of the prize wheel left; each daily sign-in adds one. */
        public int wheelCount;
    }

    /** A prize on the wheel: the text the app shows (a gold amount), the gold it credits, its image. */
    public static class Prize {
        public int id;
        public String prize;
        public int gold;
        /** The name of its image in {@link #media}. */
        public String image;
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
        /** The uids that like it; likes is its size. */
        public final Set<String> likedBy = new LinkedHashSet<>();
    }

    /** A report one account made about another. */
    public static class Report {
        public String from;
        public String to;
        public String content;
        public long time;
    }

    /** A message sent from the app's feedback screen. */
    public static class Feedback {
        /** The sender's uid, or null when nobody was signed in. */
        public String uid;
        public String content;
        public String contact;
        public long time;
    }

    /**
     * Gold that went from one account to another: a gift sent ("gift") or a call's charge
     * ("call"). The ranking boards sum these; the gift and call paths add them with
     * {@link #addEarning}.
     */
    public static class Earning {
        /** The uid that paid the gold, and the uid that received it. */
        public String from;
        public String to;
        public int gold;
        /** When, in the millis of {@link #clock}. */
        public long time;
        public String kind;
    }

    /** A web page the app opens in its web screen (terms, privacy). */
    public static class Page {
        public String title;
        public String text;

        public Page(String title, String text) {
            this.title = title;
            this.text = text;
        }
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
    /** uid to the gifts it received: gift rid to how many. */
    public final Map<String, Map<Integer, Integer>> giftsReceived = new LinkedHashMap<>();
    public final List<Report> reports = new ArrayList<>();
    /** Every gift and call charge, oldest first (the ranking boards read them). */
    public final List<Earning> earnings = new ArrayList<>();
    /** Files the backend serves at /media/<name> (photos, heads, covers): name to bytes. */
    public final Map<String, byte[]> media = new LinkedHashMap<>();
    /** Values of /sundry/jasmin/config, keyed by the JSON names of CustomeConfigResponse. */
    public final Map<String, Object> config = new LinkedHashMap<>();

    /** The backend's clock: its today for the daily sign-in (tests may fix it). */
    public Clock clock = Clock.systemDefaultZone();
    /** uid to the days (epoch days) the account signed in on. */
    public final Map<String, Set<Long>> signIns = new LinkedHashMap<>();
    /** Gold the n-th sign-in of a week (Monday to Sunday) credits, the first at index 0. */
    public final int[] weekRewards = {1, 2, 3, 4, 5, 6, 7};
    /** The prize wheel: its prizes in the order the wheel shows them, sector and text colours. */
    public final List<Prize> prizes = new ArrayList<>();
    public final List<String> wheelColors = new ArrayList<>(Arrays.asList("#FFD54F", "#FF8A65"));
    public String wheelTextColor = "#FFFFFF";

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

    /** What /user/feedback received, oldest first. */
    public final List<Feedback> feedback = new ArrayList<>();

    /** The web pages the backend serves under /policy/: path to page. */
    public final Map<String, Page> pages = new LinkedHashMap<>();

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
        pages.put("/policy/terms_and_conditions.html", new Page("Terms and conditions",
                "These terms apply to the use of this build of the app."));
        pages.put("/policy/privacy_policy.html", new Page("Privacy policy",
                "This build keeps its accounts and messages on this machine."));
        // The Me tab shows the daily sign-in entry when this is 1.
        config.put("sign_switch_status", 1);
        int[] golds = {5, 10, 20, 30, 50, 80, 100, 200};
        for (int i = 0; i < golds.length; i++) {
            Prize prize = new Prize();
            prize.id = i + 1;
            prize.gold = golds[i];
            prize.prize = String.valueOf(golds[i]);
            prize.image = "prize" + prize.id + ".png";
            media.put(prize.image, png(Color.getHSBColor(i / (float) golds.length, 0.6f, 0.9f)));
            prizes.add(prize);
        }
        languages.put("en-us", "English");
        languages.put("hi", "हिन्दी");
        languages.put("ar", "العربية");
        languages.put("es", "Español");
        languages.put("pt", "Português");
        languages.put("id", "Bahasa Indonesia");
        languages.put("th", "ไทย");
        languages.put("vi", "Tiếng Việt");
    }

    /** A 48 px square PNG of one colour (the placeholder art of a prize). */
    public static byte[] png(Color color) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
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

    /** Records gold that from paid to (a gift or a call charge) now, by the backend's clock. */
    public synchronized Earning addEarning(String from, String to, int gold, String kind) {
        Earning earning = new Earning();
        earning.from = from;
        earning.to = to;
        earning.gold = gold;
        earning.time = clock.millis();
        earning.kind = kind;
        earnings.add(earning);
        return earning;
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
