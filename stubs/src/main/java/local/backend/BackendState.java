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
        /** The area, as the host list's area picker numbers them (1 India ... 7 Other); 0 none. */
        public int area;
        /** A host's state in the host lists: 0 free, 1 in a video call, 2 busy. */
        public int status;
        /** A host pinned on the hot list's first page (page 0). */
        public boolean top;
        /** Metres from the viewer, which the nearby list sorts by (this stand-in keeps no places). */
        public long distance;
        public List<String> photos = new ArrayList<>();
        /** The sign-in provider type and token the account was created with (viewers only). */
        public int loginType;
        public String loginToken;
        public String pushToken = "";
        public String email = "";
        public boolean notificationEnabled;
        /** Spins of the prize wheel left; each daily sign-in adds one. */
        public int wheelCount;
        /** The current premium period, epoch seconds (0 when never premium); /user/me's premiun_info. */
        public long premiumStart;
        public long premiumEnd;
        /** 1: a host shown as online who is not there; a call to her rings nobody (the app fakes it). */
        public int virtualOnline;
        /** A host's four automatic replies (the app's contentA to contentD) and their switch: 2 off, 1 on. */
        public String[] replies = {"", "", "", ""};
        public int replyType = 2;
        /** The account's verification (/user/me's status): 0 not verified, 1 refused, 2 verified. */
        public int verifyStatus;
    }

    /** A prize on the wheel: the text the app shows (a gold amount), the gold it credits, its image. */
    public static class Prize {
        public int id;
        public String prize;
        public int gold;
        /** The name of its image in {@link #media}. */
        public String image;
    }

    /** A Google Play subscription plan of the subscription offer. */
    public static class MemberPlan {
        public String pid;
        public int months;
        public String price;
        public String currency = "USD";
    }

    /** A premium bundle bought with gold; field names follow the app's PremiumItem. */
    public static class PremiumBundle {
        public String pid;
        public int gold;
        public int days;
        public int reward;
    }

    /** A coin pack of the store: its pid, its Google Play id, the gold it brings and its price. */
    public static class Goods {
        public String pid;
        public String channelPid;
        public int gold;
        public String price;
        public String currency = "INR";
    }

    /**
     * A way to pay the store offers for every pack; the app's PayInfo url_type: 0 Google Play,
     * 1 Facebook page, 2 PayPal, 3 Paytm, 4 UPI.
     */
    public static class PayMethod {
        public String name;
        public int urlType;
    }

    /**
     * A coin order paid outside Google Play (PayPal, Paytm, UPI), made when the app asks for its
     * payment link.
     */
    public static class PayOrder {
        public String orderId;
        public String uid;
        /** "paypal", "paytm" or "upi". */
        public String channel;
        public String pid;
        public int gold;
        public String amount;
        public String currency;
        /** Set when the payment provider took the money (tests stand for the provider). */
        public boolean paid;
        /** Set once the backend has credited the gold; an order counts only once. */
        public boolean credited;
    }

    /** A purchase Google Play completed, as the backend would look it up by its token. */
    public static class PlayPurchase {
        public String productId;
        public String orderId;
        /** Set once the backend has credited it; a purchase counts only once. */
        public boolean used;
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

    /** A gift in the catalogue. */
    public static class Gift {
        public int rid;
        public String name;
        public int price;
        public String icon = "";
        /** The gift's animation file (a .webp the app keeps in its gift folder); empty for none. */
        public String url = "";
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
        /** The uids that paid gold to unlock it (/video/pay). */
        public final Set<String> buyers = new LinkedHashSet<>();

        /** Whether uid has it unlocked (paid): its owner or one of its buyers. */
        public boolean paidBy(String uid) {
            return owner.equals(uid) || buyers.contains(uid);
        }
    }

    /**
     * One change of an account's gold, as the backend records it: the wallet's statement, a
     * host's income and the rankings are read from these.
     */
    public static class GoldRecord {
        public String uid;
        /** The other account of a gift, a call or a video bought; null for a recharge or a reward. */
        public String other;
        /** What moved the gold: "recharge", "gift", "call", "call_rating", "video", "premium", "sign_in", "wheel". */
        public String kind;
        /** The change: positive when gold came in, negative when it was spent. */
        public int gold;
        /** The balance after the change. */
        public int balance;
        public long time;
        /** The gift's rid, for kind "gift" (0 otherwise): a host's income report lists her gifts by it. */
        public int gift;
        /** What the change belongs to: the call's cid for a call's minutes; null otherwise. */
        public String ref;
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

    /** A web page the app opens in its web screen (terms, privacy). */
    public static class Page {
        public String title;
        public String text;

        public Page(String title, String text) {
            this.title = title;
            this.text = text;
        }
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
    /** Official notices, oldest first. */
    public final List<Notice> notices = new ArrayList<>();
    /** The customer-service account (/sundry/custom_id); made when the app first asks for it. */
    public String customServiceUid;
    /**
     * Messages a viewer may send free; past them, a viewer without premium is refused another to a
     * host with code 10, which the app answers with the subscription offer; the feed tells the
     * viewer how many are left.
     */
    public int freeMessages = 3;
    /**
     * The translation stand-in's word table: target language (the app's translate code, e.g.
     * "es") to lower-case word to its translation. Words it lacks stay as they are.
     */
    public final Map<String, Map<String, String>> words = new LinkedHashMap<>();
    public final List<Gift> gifts = new ArrayList<>();
    public final List<Video> videos = new ArrayList<>();
    /** uid to the gifts it received: gift rid to how many. */
    public final Map<String, Map<Integer, Integer>> giftsReceived = new LinkedHashMap<>();
    /** uid to the gifts in its backpack, which it sends without paying gold: gift rid to how many. */
    public final Map<String, Map<Integer, Integer>> backpacks = new LinkedHashMap<>();
    /**
     * The key the app encrypts (signs) /gift/send bodies with: its string resource 0x7f1001dc
     * (referrer_param_key in values/settings.xml, which GiftPresenterImpl reads through
     * SC.reveal), this build's own setting.
     */
    public String giftKey = "utm_source";
    public final List<Report> reports = new ArrayList<>();
    /** Every change of gold, oldest first (see {@link #changeGold}). */
    public final List<GoldRecord> goldRecords = new ArrayList<>();
    /** Files the backend serves at /media/<name> (photos, heads, covers): name to bytes. */
    public final Map<String, byte[]> media = new LinkedHashMap<>();
    /** uid to the hosts it greeted from the nearby list. */
    public final Map<String, Set<String>> greetings = new LinkedHashMap<>();
    /** A nearby list's sign to the hosts it holds, in order, so its later pages page the same list. */
    public final Map<Integer, List<String>> nearbyLists = new LinkedHashMap<>();
    /** The chat line a greeting from the nearby list sends to the host. */
    public String greetingText = "Hi! Nice to meet you.";
    /** Rows in one page of the host and user lists. */
    public int listPageSize = 20;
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
    /** The subscription plans of /pay/member/product, and the contact phone it names. */
    public final List<MemberPlan> memberPlans = new ArrayList<>();
    public String contactPhone = "+10000000000";
    /** The premium bundles of /pay/premium_user/product. */
    public final List<PremiumBundle> premiumBundles = new ArrayList<>();
    /** The store's coin packs, which /pay/ggp/verify credits. */
    public final List<Goods> goods = new ArrayList<>();
    /** The ways to pay the store offers, in the order it lists them. */
    public final List<PayMethod> payMethods = new ArrayList<>();
    /** Coin orders paid outside Google Play, by order id. */
    public final Map<String, PayOrder> payOrders = new LinkedHashMap<>();
    /** The support contacts of /sundry/custom_info (the phone is {@link #contactPhone}). */
    public String contactEmail = "support@telnorix.example";
    public String contactBbm = "";
    public String contactFacebook = "http://127.0.0.1:18080/policy/support.html";
    public String contactFacebookPageId = "support";
    /**
     * Google Play's record of completed purchases, by purchase token. The billing stand-in never
     * completes one: only test code adds one, with the purchase it hands the app.
     */
    public final Map<String, PlayPurchase> playPurchases = new LinkedHashMap<>();

    /** Hosts in quick match (/match/random_call/start until /end). */
    public final Set<String> randomCall = new LinkedHashSet<>();
    /** Quick match: uid to the uid it was offered last (a host's viewer, a viewer's host). */
    public final Map<String, String> lastMatched = new LinkedHashMap<>();
    /** Hosts viewers hold from /chat/match until /chat/match_cancel: the viewer's uid to the host's. */
    public final Map<String, String> hostMatches = new LinkedHashMap<>();

    /** Pages of the video feed (/video/list2) a viewer without premium or VIP may see. */
    public int freeFeedPages = 2;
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
    /** The display ID (rid) the next account gets; each account has its own. */
    public int nextRid = 20001;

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
        // The bind-phone screen's rewards: VIP days, free messages and the recharge bonus in percent.
        config.put("bind_phone_get_vip", 3);
        config.put("bind_phone_get_freeMsg", 5);
        config.put("bind_phone_recharge_reward", 10);
        // True asks the apps for their logs: the main screen uploads them to the storage.
        config.put("is_first_upload", false);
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
        addMemberPlan("telnorix_premium_1m", 1, "9.99");
        addMemberPlan("telnorix_premium_3m", 3, "24.99");
        addMemberPlan("telnorix_premium_12m", 12, "79.99");
        addPremiumBundle("premium_7d", 600, 7);
        addPremiumBundle("premium_30d", 2000, 30);
        addGoods("gold_300", "telnorix_gold_300", 300, "249");
        addGoods("gold_1000", "telnorix_gold_1000", 1000, "799");
        addGoods("gold_2500", "telnorix_gold_2500", 2500, "1899");
        addPayMethod("Google Play", 0);
        addPayMethod("PayPal", 2);
        addPayMethod("Paytm", 3);
        addPayMethod("UPI", 4);
        pages.put("/policy/support.html", new Page("Support", "Write to " + contactEmail + " about any payment."));
        words.put("es", new LinkedHashMap<>(Map.of("hello", "hola", "friend", "amigo", "how", "cómo",
                "are", "estás", "you", "tú", "good", "buenos", "morning", "días", "thank", "gracias")));
        words.put("hi", new LinkedHashMap<>(Map.of("hello", "नमस्ते", "friend", "दोस्त", "how", "कैसे",
                "are", "हो", "you", "आप", "thank", "धन्यवाद")));
        words.put("en", new LinkedHashMap<>(Map.of("hola", "hello", "amigo", "friend", "gracias", "thank you",
                "नमस्ते", "hello", "दोस्त", "friend")));
    }

    public final void addMemberPlan(String pid, int months, String price) {
        MemberPlan plan = new MemberPlan();
        plan.pid = pid;
        plan.months = months;
        plan.price = price;
        memberPlans.add(plan);
    }

    public final void addPremiumBundle(String pid, int gold, int days) {
        PremiumBundle bundle = new PremiumBundle();
        bundle.pid = pid;
        bundle.gold = gold;
        bundle.days = days;
        premiumBundles.add(bundle);
    }

    public final void addGoods(String pid, String channelPid, int gold, String price) {
        Goods item = new Goods();
        item.pid = pid;
        item.channelPid = channelPid;
        item.gold = gold;
        item.price = price;
        goods.add(item);
    }

    public final void addPayMethod(String name, int urlType) {
        PayMethod method = new PayMethod();
        method.name = name;
        method.urlType = urlType;
        payMethods.add(method);
    }

    /** Credits a recharge's gold: the user becomes a paying user and the total recharged grows. */
    public synchronized GoldRecord recharge(User user, int gold) {
        user.payUser = 1;
        user.rechargedTotal += gold;
        return changeGold(user, gold, "recharge", null);
    }

    /** The payment provider reports an order paid: the backend credits its gold. */
    public synchronized void payOrder(String orderId) {
        PayOrder order = payOrders.get(orderId);
        order.paid = true;
        creditOrder(order);
    }

    /** Credits a paid order's gold to its buyer, once; returns the buyer. */
    public synchronized User creditOrder(PayOrder order) {
        User user = users.get(order.uid);
        if (order.paid && !order.credited) {
            order.credited = true;
            recharge(user, order.gold);
        }
        return user;
    }

    /** Records a purchase Google Play completed (test code only, as a buyer would) and returns it. */
    public synchronized PlayPurchase completePurchase(String token, String productId, String orderId) {
        PlayPurchase purchase = new PlayPurchase();
        purchase.productId = productId;
        purchase.orderId = orderId;
        playPurchases.put(token, purchase);
        return purchase;
    }

    /** Makes the user premium for some more days, from now or from the end of a running period. */
    public synchronized void extendPremium(User user, int days) {
        long now = System.currentTimeMillis() / 1000;
        if (!user.premium || user.premiumEnd < now) {
            user.premiumStart = now;
            user.premiumEnd = now;
        }
        user.premium = true;
        user.premiumEnd += days * 86400L;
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

    /** Adds change to user's gold and records it, with the other account and what moved it. */
    public synchronized GoldRecord changeGold(User user, int change, String kind, String other) {
        user.gold += change;
        GoldRecord record = new GoldRecord();
        record.uid = user.uid;
        record.other = other;
        record.kind = kind;
        record.gold = change;
        record.balance = user.gold;
        record.time = clock.millis();
        goldRecords.add(record);
        return record;
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public synchronized int newRid() {
        return nextRid++;
    }

    /** Adds a host account and returns it. */
    public synchronized User addHost(String name, int gender, String country) {
        User host = new User();
        host.uid = newId();
        host.rid = newRid();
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

    /** How many messages uid sent, which a viewer's free messages count down from. */
    public synchronized int sentCount(String uid) {
        int count = 0;
        for (Message message : messages) {
            if (uid.equals(message.from)) {
                count++;
            }
        }
        return count;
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
