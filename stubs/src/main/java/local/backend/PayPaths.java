package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The local backend's coin paths: the store's packs and ways to pay, the support contacts, the
 * orders paid through PayPal, Paytm or UPI (each answered with a payment link on this machine, a
 * page the backend serves under /pay/page/), a UPI order's state, the wallet's statement (read
 * from {@link BackendState#goldRecords}) and the report of a paid order whose coins did not come.
 * A test stands for the payment provider: {@link BackendState#payOrder} reports an order paid.
 */
public final class PayPaths {

    /** The payment provider has not taken the order's money (yet). */
    public static final int ORDER_UNPAID = 4;
    /** The UPI payee of the orders. */
    public static final String UPI_PAYEE = "telnorix@localbank";
    /** The statement's act_type of a call's minutes, which the app merges by record_id. */
    public static final int ACT_CALL = 10;
    /** The statement's act_type and title of each kind of gold change. */
    public static final Map<String, Integer> ACT_TYPES = Map.of("recharge", 1, "gift", 2, "video", 3,
            "premium", 4, "sign_in", 5, "wheel", 6, "call_rating", 7, "call", ACT_CALL);
    public static final Map<String, String> TITLES = Map.of("recharge", "Recharge", "gift", "Gift",
            "video", "Private video", "premium", "Premium", "sign_in", "Daily sign-in", "wheel", "Prize wheel",
            "call_rating", "Call rating reward", "call", "Call");

    private PayPaths() {
    }

    static void register(Map<String, LocalBackend.Handler> handlers) {
        handlers.put("/pay/goods/list", PayPaths::goodsList);
        handlers.put("/sundry/custom_info", PayPaths::customInfo);
        handlers.put("/pay/paypal/payment", PayPaths::paypalPayment);
        handlers.put("/pay/paytm/payment", PayPaths::paytmPayment);
        handlers.put("/pay/upi/payment", PayPaths::upiPayment);
        handlers.put("/pay/upi/verify", PayPaths::upiVerify);
        handlers.put("/user/statement", PayPaths::statement);
        handlers.put("/pay/order/patch", PayPaths::orderPatch);
    }

    /** GET /pay/goods/list: the coin packs and the ways to pay each (DiamondGPStoreResponse). */
    public static JsonElement goodsList(LocalBackend.Request request) {
        LocalBackend.signedIn(request);
        BackendState state = LocalBackend.state;
        JsonArray list = new JsonArray();
        JsonArray all = new JsonArray();
        for (BackendState.Goods goods : state.goods) {
            JsonObject bean = new JsonObject();
            bean.addProperty("pid", goods.pid);
            bean.addProperty("channel_pid", goods.channelPid);
            bean.addProperty("gold", goods.gold);
            bean.addProperty("price", goods.price);
            bean.addProperty("default_price", goods.price);
            bean.addProperty("currency", goods.currency);
            list.add(bean);
            all.add(goods.pid);
        }
        JsonArray payList = new JsonArray();
        for (BackendState.PayMethod method : state.payMethods) {
            JsonObject info = new JsonObject();
            info.addProperty("name", method.name);
            info.addProperty("url_type", method.urlType);
            info.add("limit", all);
            payList.add(info);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("pay_list", payList);
        return data;
    }

    /** GET /sundry/custom_info: the support contacts the store lists (ContactResponse). */
    public static JsonElement customInfo(LocalBackend.Request request) {
        LocalBackend.signedIn(request);
        BackendState state = LocalBackend.state;
        JsonObject data = new JsonObject();
        data.addProperty("phone", state.contactPhone);
        data.addProperty("email", state.contactEmail);
        data.addProperty("bbm", state.contactBbm);
        data.addProperty("facebook", state.contactFacebook);
        data.addProperty("facebook_page_id", state.contactFacebookPageId);
        return data;
    }

    /** POST /pay/paypal/payment with PaypallinkBean: an order of the pack its item names, and its link. */
    public static JsonElement paypalPayment(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        JsonArray items = LocalBackend.bodyJson(request).getAsJsonArray("items");
        String pid = items == null || items.isEmpty() ? "" : LocalBackend.string(items.get(0).getAsJsonObject(), "sku");
        BackendState.PayOrder order = newOrder(user, "paypal", "PAYPAL-" + LocalBackend.state.newId(), pid);
        JsonObject data = new JsonObject();
        data.addProperty("link", pageUrl(order));
        return data;
    }

    /**
     * POST /pay/paytm/payment with {pid}: an order, and the fields of the form the app posts to
     * its page (PaytmResponse). Its id reads as a Paytm order id, which the missing-order screen
     * takes.
     */
    public static JsonElement paytmPayment(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        String orderId = String.format(Locale.ENGLISH, "PAYTM.5%023d", Long.parseLong(LocalBackend.state.newId()));
        BackendState.PayOrder order = newOrder(user, "paytm", orderId, LocalBackend.string(LocalBackend.bodyJson(request), "pid"));
        JsonObject data = new JsonObject();
        data.addProperty("ORDER_ID", order.orderId);
        data.addProperty("CUST_ID", user.uid);
        data.addProperty("MID", "LOCAL");
        data.addProperty("CHANNEL_ID", "WAP");
        data.addProperty("TXN_AMOUNT", order.amount);
        data.addProperty("WEBSITE", "DEFAULT");
        data.addProperty("CALLBACK_URL", pageUrl(order));
        data.addProperty("INDUSTRY_TYPE_ID", "Retail");
        data.addProperty("EMAIL", user.email);
        data.addProperty("MOBILE_NO", user.phone);
        data.addProperty("CHECKSUMHASH", "");
        data.addProperty("TRANSITION_URL", pageUrl(order));
        data.addProperty("CURRENCY", order.currency);
        return data;
    }

    /** POST /pay/upi/payment with {pid}: an order, as the fields of its upi://pay link (UPIResponse). */
    public static JsonElement upiPayment(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        BackendState.PayOrder order = newOrder(user, "upi", "UPI" + LocalBackend.state.newId(),
                LocalBackend.string(LocalBackend.bodyJson(request), "pid"));
        JsonObject data = new JsonObject();
        data.addProperty("pa", UPI_PAYEE);
        data.addProperty("pn", "Telnorix");
        data.addProperty("mc", "0000");
        data.addProperty("am", order.amount);
        data.addProperty("cu", order.currency);
        data.addProperty("tr", order.orderId);
        data.addProperty("tn", order.gold + " coins");
        return data;
    }

    /**
     * GET /pay/upi/verify?orderId=: the state of one of the user's orders. A paid one is credited
     * (once) and answered with the balance (UPIVerifyResponse); an unpaid one is refused.
     */
    public static JsonElement upiVerify(LocalBackend.Request request) {
        BackendState.PayOrder order = paidOrder(LocalBackend.signedIn(request), request.query.get("orderId"));
        JsonObject data = new JsonObject();
        data.addProperty("currency", order.currency);
        data.addProperty("amount", order.amount);
        data.addProperty("gold", LocalBackend.state.creditOrder(order).gold);
        return data;
    }

    /** The user's order orderId once it is paid: unknown for another's, unpaid until then. */
    static BackendState.PayOrder paidOrder(BackendState.User user, String orderId) {
        BackendState.PayOrder order = LocalBackend.state.payOrders.get(orderId);
        if (order == null || !order.uid.equals(user.uid)) {
            throw new LocalBackend.ApiError(PremiumPaths.PURCHASE_UNKNOWN, "no such order");
        }
        if (!order.paid) {
            throw new LocalBackend.ApiError(ORDER_UNPAID, "the order is not paid");
        }
        return order;
    }

    /**
     * GET /pay/order/patch?order_id=&order_type=: a paid order whose coins did not come. Type 0 is
     * a Google Play order id, any other a Paytm order of the user's. The gold is credited once;
     * the answer is the balance (PayOrderPatchResponse).
     */
    public static JsonElement orderPatch(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        BackendState state = LocalBackend.state;
        String orderId = request.query.get("order_id");
        JsonObject data = new JsonObject();
        if ("0".equals(request.query.get("order_type"))) {
            for (BackendState.PlayPurchase purchase : state.playPurchases.values()) {
                for (BackendState.Goods goods : state.goods) {
                    if (purchase.orderId.equals(orderId) && goods.channelPid.equals(purchase.productId)) {
                        if (purchase.used) {
                            throw new LocalBackend.ApiError(PremiumPaths.PURCHASE_USED, "the order was already credited");
                        }
                        purchase.used = true;
                        data.addProperty("gold", state.recharge(user, goods.gold).balance);
                        return data;
                    }
                }
            }
            throw new LocalBackend.ApiError(PremiumPaths.PURCHASE_UNKNOWN, "no such order");
        }
        BackendState.PayOrder order = paidOrder(user, orderId);
        if (order.credited) {
            throw new LocalBackend.ApiError(PremiumPaths.PURCHASE_USED, "the order was already credited");
        }
        data.addProperty("gold", state.creditOrder(order).gold);
        return data;
    }

    /**
     * GET /user/statement?page=: the user's gold changes, newest first, a page (from 1) at a time
     * (MoneyDetailResponse). A call's minutes share its record_id, so the app shows them as one.
     */
    public static JsonElement statement(LocalBackend.Request request) {
        BackendState.User user = LocalBackend.signedIn(request);
        BackendState state = LocalBackend.state;
        int page = Math.max(1, Integer.parseInt(request.query.getOrDefault("page", "1")));
        List<BackendState.GoldRecord> records = state.goldRecords;
        JsonArray list = new JsonArray();
        int skip = (page - 1) * state.listPageSize;
        boolean more = false;
        for (int i = records.size() - 1; i >= 0; i--) {
            BackendState.GoldRecord record = records.get(i);
            if (!record.uid.equals(user.uid) || skip-- > 0) {
                continue;
            }
            if (list.size() == state.listPageSize) {
                more = true;
                break;
            }
            BackendState.User other = record.other == null ? null : state.users.get(record.other);
            BackendState.Call call = record.ref == null ? null : state.call(record.ref);
            JsonObject bean = new JsonObject();
            bean.addProperty("rid", other == null ? 0 : other.rid);
            bean.addProperty("aid", other == null ? "" : other.uid);
            bean.addProperty("title", call == null ? TITLES.getOrDefault(record.kind, record.kind)
                    : call.type == 0 ? "Video call" : "Voice call");
            bean.addProperty("desc", other == null ? "" : other.name);
            bean.addProperty("record_id", call == null ? i + 1 : Integer.parseInt(call.cid));
            bean.addProperty("change", Math.abs(record.gold));
            bean.addProperty("act_type", ACT_TYPES.getOrDefault(record.kind, 0));
            bean.addProperty("action", record.gold >= 0 ? 1 : 2);
            bean.addProperty("ctime", record.time / 1000);
            list.add(bean);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("next_page", more);
        return data;
    }

    /** Makes the user's order of a pack, paid through channel, at the pack's price. */
    public static BackendState.PayOrder newOrder(BackendState.User user, String channel, String orderId, String pid) {
        for (BackendState.Goods goods : LocalBackend.state.goods) {
            if (goods.pid.equals(pid)) {
                BackendState.PayOrder order = new BackendState.PayOrder();
                order.orderId = orderId;
                order.uid = user.uid;
                order.channel = channel;
                order.pid = pid;
                order.gold = goods.gold;
                order.amount = goods.price;
                order.currency = goods.currency;
                LocalBackend.state.payOrders.put(orderId, order);
                return order;
            }
        }
        throw new LocalBackend.ApiError(1001, "no such coin pack: " + pid);
    }

    /** The address of an order's payment page on this machine. */
    public static String pageUrl(BackendState.PayOrder order) {
        return "http://127.0.0.1:" + LocalBackend.server.getAddress().getPort() + "/pay/page/" + order.orderId;
    }

    /**
     * GET or POST /pay/page/{orderId}: the payment provider's page of an order (what it buys, for
     * how much, and whether it is paid), which the app opens in a browser tab.
     */
    public static void page(HttpExchange exchange) throws IOException {
        String path = LocalBackend.record(exchange, LocalBackend.readBody(exchange.getRequestBody())).path;
        String html;
        int status = 200;
        synchronized (LocalBackend.state) {
            BackendState.PayOrder order = LocalBackend.state.payOrders.get(path.substring("/pay/page/".length()));
            if (order == null) {
                status = 404;
                html = "<html><body><h1>No such order</h1></body></html>";
            } else {
                html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>Order " + order.orderId
                        + "</title></head><body><h1>" + order.gold + " coins</h1><p>" + order.currency + " " + order.amount
                        + " by " + order.channel + "</p><p>" + (order.paid ? "Paid" : "Awaiting payment") + "</p></body></html>";
            }
        }
        LocalBackend.respond(exchange, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
