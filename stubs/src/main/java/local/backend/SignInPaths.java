package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * The daily sign-in and the prize wheel of the local backend: each answer comes from the
 * signed-in account's sign-ins, spins and gold in {@link BackendState}.
 */
final class SignInPaths {

    /** A second sign-in on one day; the app then reloads the config without a toast. */
    static final int ALREADY_SIGNED = 6001;
    /** A spin with no spins left. */
    static final int NO_SPINS = 6003;

    static final Random RANDOM = new Random();

    private SignInPaths() {
    }

    static void register(Map<String, LocalBackend.Handler> handlers) {
        handlers.put("/sundry/sign_in/config", SignInPaths::config);
        handlers.put("/sundry/sign_in/start", SignInPaths::signIn);
        handlers.put("/sundry/prize_wheel/start", SignInPaths::spin);
    }

    /**
     * GET /sundry/sign_in/config: CheckInConfigResponse, the days signed this week, the spins left
     * and the wheel (its prizes with the addresses of their images, its colours).
     */
    static JsonElement config(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        BackendState state = LocalBackend.state();
        JsonArray prizes = new JsonArray();
        for (BackendState.Prize prize : state.prizes) {
            JsonObject item = new JsonObject();
            item.addProperty("id", prize.id);
            item.addProperty("prize", prize.prize);
            item.addProperty("img_url", LocalBackend.mediaUrl(prize.image));
            prizes.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("prize_list", prizes);
        data.addProperty("text_color", state.wheelTextColor);
        data.add("bg_color_list", LocalBackend.GSON.toJsonTree(state.wheelColors));
        data.addProperty("wheel_count", user.wheelCount);
        data.addProperty("total_day", signedThisWeek(user.uid));
        return data;
    }

    /**
     * GET /sundry/sign_in/start: signs today in, credits the gold of the week's n-th sign-in and
     * gives a spin; a second sign-in on the same day is refused.
     */
    static JsonElement signIn(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        BackendState state = LocalBackend.state();
        long today = LocalDate.now(state.clock).toEpochDay();
        Set<Long> days = state.signIns.computeIfAbsent(user.uid, k -> new TreeSet<>());
        if (days.contains(today)) {
            throw new LocalBackend.ApiError(ALREADY_SIGNED, "already signed in today");
        }
        state.changeGold(user, state.weekRewards[signedThisWeek(user.uid)], "sign_in", null);
        user.wheelCount++;
        days.add(today);
        return new JsonObject();
    }

    /**
     * GET /sundry/prize_wheel/start: takes a spin, picks one of the wheel's prizes at random and
     * credits its gold. The answer (PrizeWheelResponse) names the prize, the new balance and the
     * spins left.
     */
    static JsonElement spin(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        BackendState state = LocalBackend.state();
        if (user.wheelCount <= 0) {
            throw new LocalBackend.ApiError(NO_SPINS, "no spins left");
        }
        BackendState.Prize prize = state.prizes.get(RANDOM.nextInt(state.prizes.size()));
        user.wheelCount--;
        state.changeGold(user, prize.gold, "wheel", null);
        JsonObject data = new JsonObject();
        data.addProperty("id", prize.id);
        data.addProperty("prize", prize.prize);
        data.addProperty("gold", user.gold);
        data.addProperty("wheel_count", user.wheelCount);
        return data;
    }

    /** How many days of the backend's current week (Monday to today) the account signed in on. */
    static int signedThisWeek(String uid) {
        BackendState state = LocalBackend.state();
        LocalDate today = LocalDate.now(state.clock);
        long monday = today.with(DayOfWeek.MONDAY).toEpochDay();
        int count = 0;
        for (long day : state.signIns.getOrDefault(uid, new TreeSet<>())) {
            if (day >= monday && day <= today.toEpochDay()) {
                count++;
            }
        }
        return count;
    }
}
