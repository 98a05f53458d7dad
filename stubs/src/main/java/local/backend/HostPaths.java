package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAdjusters;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host tools of the local backend: a host's automatic replies and her income report for a
 * day, read from the gold records and calls the backend keeps ({@link BackendState#goldRecords},
 * {@link BackendState#calls}).
 */
final class HostPaths {

    /** The app asks for its report's days in India time (IncomeFragment.formatDate); so they are reckoned here. */
    static final ZoneId DAYS = ZoneId.of("+05:30");
    /** A day that has not come yet (or no day at all): the app shows that the day has no income. */
    static final int NO_INCOME = 7002;
    /** A reply the app must not send: empty or over the 100 characters its fields take. */
    static final int BAD_REPLY = 1001;

    /** The kinds of gold record that are a host's income, as the report lists them. */
    static final String[][] INCOME = {{"call", "Calls"}, {"gift", "Gifts"}, {"video", "Private videos"}};

    private HostPaths() {
    }

    static void register(Map<String, LocalBackend.Handler> handlers) {
        handlers.put("/user/reply/data", HostPaths::replyData);
        handlers.put("/user/update/reply", HostPaths::updateReply);
        handlers.put("/user/host/bill", HostPaths::bill);
        handlers.put("/user/chat/count", HostPaths::chatCount);
    }

    /** GET /user/reply/data: the signed-in host's four replies and their switch (AutoReplyBean). */
    static JsonElement replyData(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        JsonObject data = new JsonObject();
        for (int i = 0; i < 4; i++) {
            data.addProperty("content" + "ABCD".charAt(i), user.replies[i]);
        }
        data.addProperty("replyType", user.replyType);
        return data;
    }

    /**
     * POST /user/update/reply with AutoReplyBean: replyType 2 turns the replies off and keeps
     * their texts; otherwise the bean's four texts (each 1 to 100 characters) replace them and
     * turn them on.
     */
    static JsonElement updateReply(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        JsonObject bean = LocalBackend.bodyJson(request);
        if (bean.has("replyType") && bean.get("replyType").getAsInt() == 2) {
            user.replyType = 2;
            return new JsonObject();
        }
        String[] replies = new String[4];
        for (int i = 0; i < 4; i++) {
            replies[i] = LocalBackend.string(bean, "content" + "ABCD".charAt(i)).trim();
            if (replies[i].isEmpty() || replies[i].length() > 100) {
                throw new LocalBackend.ApiError(BAD_REPLY, "each reply takes 1 to 100 characters");
            }
        }
        user.replies = replies;
        user.replyType = 1;
        return new JsonObject();
    }

    /**
     * GET /user/host/bill?day=yyyy-MM-dd: the signed-in host's income (HostIncomeResponse): the
     * gold of each kind that day and in its week (Monday to Sunday), and the gifts of the day.
     */
    static JsonElement bill(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        LocalDate day = day(request);
        BackendState state = LocalBackend.state();
        int[] dayGold = new int[INCOME.length];
        int[] weekGold = new int[INCOME.length];
        Map<Integer, Integer> gifts = new LinkedHashMap<>();
        for (BackendState.GoldRecord record : state.goldRecords) {
            LocalDate date = date(record.time);
            if (!record.uid.equals(user.uid) || record.gold <= 0 || !sameWeek(date, day)) {
                continue;
            }
            for (int kind = 0; kind < INCOME.length; kind++) {
                if (INCOME[kind][0].equals(record.kind)) {
                    weekGold[kind] += record.gold;
                    dayGold[kind] += date.equals(day) ? record.gold : 0;
                }
            }
            if ("gift".equals(record.kind) && date.equals(day)) {
                gifts.merge(record.gift, 1, Integer::sum);
            }
        }
        JsonArray giftList = new JsonArray();
        for (BackendState.Gift gift : state.gifts) {
            if (gifts.containsKey(gift.rid)) {
                JsonObject item = new JsonObject();
                item.addProperty("rid", gift.rid);
                item.addProperty("name", gift.name);
                item.addProperty("price", gift.price);
                item.addProperty("gicon", gift.icon);
                item.addProperty("gnum", gifts.get(gift.rid));
                giftList.add(item);
            }
        }
        String[] titles = new String[INCOME.length];
        for (int kind = 0; kind < INCOME.length; kind++) {
            titles[kind] = INCOME[kind][1];
        }
        JsonObject data = report(day, titles, dayGold, weekGold);
        data.add("big_gift_list", giftList);
        return data;
    }

    /**
     * GET /user/chat/count?day=yyyy-MM-dd: the signed-in host's calls (HostIncomeResponse): the
     * video and voice calls that connected that day and in its week, and their minutes.
     */
    static JsonElement chatCount(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        LocalDate day = day(request);
        int[] dayCount = new int[3];
        int[] weekCount = new int[3];
        for (BackendState.Call call : LocalBackend.state().calls) {
            LocalDate date = date(call.startTime);
            if (!user.uid.equals(call.host) || call.startTime == 0 || !sameWeek(date, day)) {
                continue;
            }
            // Type 0 is a video call, 1 a voice call; the third row adds up their minutes.
            weekCount[call.type] += 1;
            weekCount[2] += call.minutes;
            if (date.equals(day)) {
                dayCount[call.type] += 1;
                dayCount[2] += call.minutes;
            }
        }
        return report(day, new String[]{"Video calls", "Voice calls", "Call minutes"}, dayCount, weekCount);
    }

    /** The day a report asks for; a day after today has no income yet. */
    static LocalDate day(LocalBackend.Request request) {
        try {
            LocalDate day = LocalDate.parse(String.valueOf(request.query.get("day")));
            if (day.isAfter(LocalDate.now(LocalBackend.state().clock.withZone(DAYS)))) {
                throw new LocalBackend.ApiError(NO_INCOME, "no income on " + day);
            }
            return day;
        } catch (DateTimeParseException e) {
            throw new LocalBackend.ApiError(NO_INCOME, "no such day: " + request.query.get("day"));
        }
    }

    static LocalDate date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(DAYS).toLocalDate();
    }

    static boolean sameWeek(LocalDate date, LocalDate day) {
        return date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                .equals(day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)));
    }

    /** A HostIncomeResponse: the day, and one row a title with that day's and that week's totals. */
    static JsonObject report(LocalDate day, String[] titles, int[] dayTotals, int[] weekTotals) {
        JsonArray dayList = new JsonArray();
        JsonArray weekList = new JsonArray();
        for (int i = 0; i < titles.length; i++) {
            dayList.add(row(i + 1, titles[i], dayTotals[i]));
            weekList.add(row(i + 1, titles[i], weekTotals[i]));
        }
        JsonObject data = new JsonObject();
        data.addProperty("time", day.toString());
        data.add("day_list_res", dayList);
        data.add("week_list_res", weekList);
        return data;
    }

    static JsonObject row(int type, String title, int total) {
        JsonObject row = new JsonObject();
        row.addProperty("act_type", type);
        row.addProperty("act_title", title);
        row.addProperty("total", total);
        return row;
    }
}
