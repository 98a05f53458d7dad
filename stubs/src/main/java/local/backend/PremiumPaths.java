package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The local backend's premium paths: the Google Play subscription plans and their verification,
 * the premium bundles bought with gold, and the verification of a Google Play coin purchase that
 * the app's background re-verification sends. A store purchase counts only when
 * {@link BackendState#playPurchases} holds its token for that product and it was not used yet.
 */
public final class PremiumPaths {

    /** The purchase was already verified once. */
    public static final int PURCHASE_USED = 90;
    /** Google Play has no such purchase of that product. */
    public static final int PURCHASE_UNKNOWN = 3;

    private PremiumPaths() {
    }

    static void register(Map<String, LocalBackend.Handler> handlers) {
        handlers.put("/pay/member/product", PremiumPaths::memberProducts);
        handlers.put("/pay/member/verify", PremiumPaths::verifyMember);
        handlers.put("/pay/premium_user/product", PremiumPaths::premiumProducts);
        handlers.put("/pay/premium_user/buy", PremiumPaths::buyPremium);
        handlers.put("/pay/ggp/verify", PremiumPaths::verifyGoods);
    }

    /** GET /pay/member/product: the subscription plans (GPSubscriptionResponse) and the contact phone. */
    public static JsonElement memberProducts(LocalBackend.Request request) {
        LocalBackend.signedIn(request);
        JsonArray list = new JsonArray();
        for (BackendState.MemberPlan plan : LocalBackend.state.memberPlans) {
            JsonObject bean = new JsonObject();
            bean.addProperty("pid", plan.pid);
            bean.addProperty("channel_pid", plan.pid);
            bean.addProperty("months", plan.months);
            bean.addProperty("price", plan.price);
            bean.addProperty("gpPrice", plan.currency + " " + plan.price);
            bean.addProperty("currency", plan.currency);
            list.add(bean);
        }
        JsonObject data = new JsonObject();
        data.addProperty("phone", LocalBackend.state.contactPhone);
        data.add("product", list);
        return data;
    }

    /**
     * POST /pay/member/verify with the app's GPPurchase: a completed subscription of a plan makes
     * the user premium for the plan's months.
     */
    public static JsonElement verifyMember(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        BackendState.PlayPurchase completed = completedPurchase(LocalBackend.bodyJson(request));
        for (BackendState.MemberPlan plan : LocalBackend.state.memberPlans) {
            if (plan.pid.equals(completed.productId)) {
                completed.used = true;
                LocalBackend.state.extendPremium(user, plan.months * 30);
                user.hasSubscribed = true;
                return new JsonObject();
            }
        }
        throw new LocalBackend.ApiError(PURCHASE_UNKNOWN, "no such subscription: " + completed.productId);
    }

    /** GET /pay/premium_user/product: the premium bundles bought with gold (PremiumItemResponse). */
    public static JsonElement premiumProducts(LocalBackend.Request request) {
        LocalBackend.signedIn(request);
        JsonObject data = new JsonObject();
        data.add("product", LocalBackend.GSON.toJsonTree(LocalBackend.state.premiumBundles));
        return data;
    }

    /** GET /pay/premium_user/buy?pid=: takes the bundle's gold and makes the user premium for its days. */
    public static JsonElement buyPremium(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        String pid = request.query.get("pid");
        for (BackendState.PremiumBundle bundle : LocalBackend.state.premiumBundles) {
            if (bundle.pid.equals(pid)) {
                if (user.gold < bundle.gold) {
                    throw new LocalBackend.ApiError(LocalBackend.NOT_ENOUGH_GOLD, "not enough gold");
                }
                LocalBackend.state.changeGold(user, -bundle.gold, "premium", null);
                LocalBackend.state.extendPremium(user, bundle.days);
                return new JsonObject();
            }
        }
        throw new LocalBackend.ApiError(1001, "no such premium product: " + pid);
    }

    /**
     * POST /pay/ggp/verify with the app's GPPurchase: a completed coin purchase credits the gold of
     * its goods item; the answer is VerifyResponse, with the balance the app then shows.
     */
    public static JsonElement verifyGoods(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        BackendState.PlayPurchase completed = completedPurchase(LocalBackend.bodyJson(request));
        for (BackendState.Goods goods : LocalBackend.state.goods) {
            if (goods.channelPid.equals(completed.productId)) {
                completed.used = true;
                JsonObject data = new JsonObject();
                data.addProperty("first_charge", user.payUser == 0 ? 1 : 0);
                data.addProperty("gold", LocalBackend.state.recharge(user, goods.gold).balance);
                return data;
            }
        }
        throw new LocalBackend.ApiError(PURCHASE_UNKNOWN, "no such coin product: " + completed.productId);
    }

    /**
     * The completed, not yet used store purchase that the app's GPPurchase names by its token. Its
     * order id must match, and the product the app sends must be the purchased one: its Google
     * Play id, or for coins the goods pid the store screen puts in its place.
     */
    public static BackendState.PlayPurchase completedPurchase(JsonObject purchase) {
        BackendState.PlayPurchase completed = LocalBackend.state.playPurchases.get(LocalBackend.string(purchase, "purchaseToken"));
        String productId = LocalBackend.string(purchase, "productId");
        boolean sameProduct = completed != null && completed.productId.equals(productId);
        for (BackendState.Goods goods : LocalBackend.state.goods) {
            sameProduct |= completed != null && goods.channelPid.equals(completed.productId) && goods.pid.equals(productId);
        }
        if (!sameProduct || !completed.orderId.equals(LocalBackend.string(purchase, "orderId"))) {
            throw new LocalBackend.ApiError(PURCHASE_UNKNOWN, "no such purchase");
        }
        if (completed.used) {
            throw new LocalBackend.ApiError(PURCHASE_USED, "purchase already verified");
        }
        return completed;
    }
}
