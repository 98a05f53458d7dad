package com.obrirel.telnorix;

import static com.obrirel.telnorix.PremiumTest.text;
import static com.obrirel.telnorix.SettingsTest.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.telnorix.db.model.GPPurchase;
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.me.store.TelnorixStore;
import com.obrirel.telnorix.ui.act.mvp.me.wallet.TelnorixMoneyDetail;
import com.obrirel.telnorix.ui.act.mvp.me.wallet.order.TelnorixMissOrder;
import com.obrirel.telnorix.ui.act.mvp.me.wallet.wallet.TelnorixWallet;
import com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeDialog;
import com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeGclidDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.data.PurchaseRepositoryFactory;
import app.pay.view.GooglePlayStorePresenter;
import app.ui.explore.userlist.VideoChatFragment;
import app.ui.helper2.DeepLinkParser;
import app.ui.helper2.PrefsUtil;
import app.user.manager.UserManager;
import local.backend.BackendState;
import local.backend.LocalBackend;
import local.backend.PayPaths;

/**
 * Coins: the store (Google Play, PayPal, Paytm, UPI), the recharge offers, the wallet with its
 * statement, and the report of a paid order whose coins did not come. Google Play billing is a
 * stand-in that never completes a purchase; where a test needs one, it plays Google Play's part
 * (PremiumTest's PlayBilling and TransactionDetails). For PayPal, Paytm and UPI the test stands
 * for the payment provider, which tells the backend an order was paid.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest extends AppTestSupport {

    /** The Google Play order id of the test's purchases, as the missing-order screen takes it. */
    public static final String PLAY_ORDER = "GPA.1234-5678-9012-34567";

    /** The store, opened from the Me tab, with its packs and contacts loaded. */
    public static TelnorixStore openStore() throws InterruptedException {
        TelnorixMain main = PremiumTest.openMe();
        tap(main.findViewById(R.id.text_store));
        return loaded(next(main, TelnorixStore.class));
    }

    public static TelnorixStore loaded(TelnorixStore store) throws InterruptedException {
        waitFor(() -> store.mData.size() == 3 && store.contactResponse != null);
        return store;
    }

    /** Taps the store's pack (0 the first) and returns the sheet of the ways to pay it. */
    public static RecyclerView payTypes(TelnorixStore store, int pack) {
        // The list's first row is the contacts header.
        tap(ChatTest.row(store.mRecyclerView, pack + 1));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet.findViewById(R.id.pay_type_recyclerview);
    }

    /** The names of the ways to pay a sheet offers. */
    public static List<String> names(RecyclerView types) {
        ChatTest.laidOut(types);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < types.getAdapter().getItemCount(); i++) {
            names.add(((TextView) ChatTest.row(types, i).findViewById(R.id.tvType)).getText().toString());
        }
        return names;
    }

    /** Taps a pack and then one of its ways to pay, by name. */
    public static void pay(TelnorixStore store, int pack, String way) {
        RecyclerView types = payTypes(store, pack);
        tap(ChatTest.row(types, names(types).indexOf(way)));
    }

    /** A browser that serves Custom Tabs, as on a phone; the store opens payment pages in it. */
    public static void installBrowser() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.chrome";
        browser.activityInfo.name = "Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser);
        ResolveInfo tabs = new ResolveInfo();
        tabs.serviceInfo = new ServiceInfo();
        tabs.serviceInfo.packageName = "com.android.chrome";
        tabs.serviceInfo.name = "CustomTabsService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent("android.support.customtabs.action.CustomTabsService").setPackage("com.android.chrome"), tabs);
    }

    /** The one order of a channel the backend made. */
    public static BackendState.PayOrder order(String channel) {
        return LocalBackend.state().payOrders.values().stream().filter(o -> o.channel.equals(channel))
                .findFirst().orElseThrow(AssertionError::new);
    }

    /** Google Play completes a purchase of the 1000 coin pack that the screen's presenter started. */
    public static GooglePlayStorePresenter completeOnGooglePlay(Activity screen, GooglePlayStorePresenter presenter, String token) {
        LocalBackend.state().completePurchase(token, "telnorix_gold_1000", PLAY_ORDER);
        presenter.billingProcessor = new PremiumTest.PlayBilling(screen, presenter);
        presenter.ଦ(PremiumTest.details(token, "telnorix_gold_1000", PLAY_ORDER));
        return presenter;
    }

    /**
     * The screen the app started for its result with requestCode, once it has started it. Others
     * are passed over (the sign-in's own: a new account's language step).
     */
    public static ShadowActivity.IntentForResult startedForResult(Activity activity, int requestCode) throws InterruptedException {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            for (ShadowActivity.IntentForResult started; found[0] == null
                    && (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                found[0] = started.requestCode == requestCode ? started : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void storeCreditsCoinsOnlyForAPurchaseGooglePlayCompleted() throws Exception {
        BackendState.User user = PremiumTest.signIn("Buyer", 50);
        TelnorixStore store = openStore();
        List<String> shown = ChatTest.texts(store.getWindow().getDecorView());
        assertTrue(shown.contains("Phone: +10000000000"));
        assertTrue(shown.contains("Email: support@telnorix.example"));
        assertTrue(shown.containsAll(List.of("300", "INR$249", "1000", "INR$799")));

        RecyclerView types = payTypes(store, 1);
        assertEquals(List.of("Google Play", "PayPal", "Paytm", "UPI"), names(types));
        // Google Play answers unpaid: nothing is kept, verified or credited.
        tap(ChatTest.row(types, 0));
        waitFor(() -> "Billing service unavailable on device".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(LocalBackend.requests("/pay/ggp/verify").isEmpty());
        assertTrue(PurchaseRepositoryFactory.createPurchaseRepository().findAll().isEmpty());
        assertEquals(50, user.gold);

        // Google Play completes the purchase: it is kept until the server has credited it.
        GooglePlayStorePresenter presenter = completeOnGooglePlay(store, (GooglePlayStorePresenter) store.mPresenter, "token-1");
        List<GPPurchase> kept = PurchaseRepositoryFactory.createPurchaseRepository().findAll();
        assertEquals(1, kept.size());
        assertEquals("799", kept.get(0).price);
        assertTrue(LocalBackend.requests("/pay/ggp/verify").isEmpty());
        // Google Play hands the consumed purchase back, and the store has the server check it.
        presenter.㣛(PremiumTest.details("token-1", "telnorix_gold_1000", PLAY_ORDER));
        waitFor(() -> UserManager.getManager().getGold() == 1050);
        assertEquals(text(R.string.pay_successed), ShadowToast.getTextOfLatestToast());
        assertEquals(1050, user.gold);
        assertEquals(1000, user.rechargedTotal);
        assertTrue(LocalBackend.requests("/pay/ggp/verify").get(0).body.contains("\"productId\":\"gold_1000\""));
        assertTrue(PurchaseRepositoryFactory.createPurchaseRepository().findAll().isEmpty());
    }

    @Test
    public void payPalAndPaytmOpenTheOrdersPageAndThePaidOrderIsCredited() throws Exception {
        BackendState.User user = PremiumTest.signIn("Card payer", 0);
        installBrowser();
        // The recharge deep link opens the store.
        TelnorixStore store = loaded(open(TelnorixStore.class,
                DeepLinkParser.parseDeepLink(RuntimeEnvironment.getApplication(), "telnorix://app/recharge")));

        pay(store, 1, "PayPal");
        ShadowActivity.IntentForResult tab = startedForResult(store, 1);
        BackendState.PayOrder paypal = order("paypal");
        assertEquals("com.android.chrome", tab.intent.getPackage());
        String link = tab.intent.getData().toString();
        assertEquals("http://127.0.0.1:18080/pay/page/" + paypal.orderId, link);
        assertTrue(fetch(link).contains("Awaiting payment"));
        assertEquals(1000, paypal.gold);
        assertEquals("799", paypal.amount);

        // The payment provider reports the order paid: the backend credits it, once.
        LocalBackend.state().payOrder(paypal.orderId);
        LocalBackend.state().payOrder(paypal.orderId);
        assertTrue(fetch(link).contains("Paid"));
        assertEquals(1000, user.gold);

        // Paytm: the app writes the order's form, which posts to the order's page.
        pay(store, 0, "Paytm");
        tab = startedForResult(store, 2);
        BackendState.PayOrder paytm = order("paytm");
        assertEquals(paytm.orderId, PrefsUtil.getString("ORDER_ID", ""));
        String form = new String(Files.readAllBytes(new File(store.getFilesDir(), "pay/pay.html").toPath()), StandardCharsets.UTF_8);
        assertTrue(form.contains("action=\"http://127.0.0.1:18080/pay/page/" + paytm.orderId + "\""));
        assertTrue(form.contains("value=\"249\""));
        assertEquals("content", tab.intent.getData().getScheme());
        assertFalse(paytm.paid);
        assertEquals(1000, user.gold);
    }

    @Test
    public void upiOrderIsCreditedOnlyOnceTheProviderHasItPaid() throws Exception {
        BackendState.User user = PremiumTest.signIn("Upi payer", 0);
        // A UPI app on the phone takes the order's upi://pay link.
        ResolveInfo upiApp = new ResolveInfo();
        upiApp.activityInfo = new ActivityInfo();
        upiApp.activityInfo.packageName = "android";
        upiApp.activityInfo.name = "Chooser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), upiApp);
        TelnorixStore store = openStore();

        pay(store, 1, "UPI");
        ShadowActivity.IntentForResult chooser = startedForResult(store, 12345);
        BackendState.PayOrder upi = order("upi");
        Uri link = ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("upi", link.getScheme());
        assertEquals(upi.orderId, link.getQueryParameter("tr"));
        assertEquals("799.00", link.getQueryParameter("am"));
        assertEquals("INR", link.getQueryParameter("cu"));

        // The UPI app reports back before the money arrived: the backend refuses the order.
        Intent answer = new Intent().putExtra("response", "txnId=77&txnRef=" + upi.orderId + "&Status=SUCCESS");
        shadowOf(store).receiveResult(chooser.intent, Activity.RESULT_OK, answer);
        waitFor(() -> "the order is not paid".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, user.gold);

        // The provider has the money; the next check credits the order.
        upi.paid = true;
        shadowOf(store).receiveResult(chooser.intent, Activity.RESULT_OK, answer);
        waitFor(() -> UserManager.getManager().getGold() == 1000);
        assertEquals(1000, user.gold);
        assertEquals(upi.orderId, LocalBackend.requests("/pay/upi/verify").get(1).query.get("orderId"));

        // Another account's order, or none, is not known to this one.
        shadowOf(store).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("response", "txnRef=UPI1"));
        waitFor(() -> "no such order".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1000, user.gold);
    }

    @Test
    public void newUserOfferListsThreePacksAndTheRechargedTotal() throws Exception {
        BackendState.User user = PremiumTest.signIn("Newcomer", 0);
        user.gclid = true;
        user.over24 = false;
        user.rechargedTotal = 500;
        VideoChatFragment chat = BrowseTest.openMain();
        waitFor(() -> UserManager.getManager().isGclid() && UserManager.getManager().getRechargedTotal() == 500);
        BrowseTest.forgetStarted();
        tap(chat.rechargeLayout);
        TelnorixRechargeGclidDialog offer = next(chat.getActivity(), TelnorixRechargeGclidDialog.class);
        waitFor(() -> TelnorixRechargeGclidDialog.getGoodsAdapter(offer).getData().size() == 3);
        // At most three ways to pay: UPI, the fourth, is not offered here.
        tap(ChatTest.row(offer.goodsRecyclerView, 1));
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals(List.of("Google Play", "PayPal", "Paytm"), names(types));
        tap(ChatTest.row(types, 0));
        waitFor(() -> "Billing service unavailable on device".equals(ShadowToast.getTextOfLatestToast()));

        // Its progress shows what the server counts as recharged: 500 of the 2000.
        tap(offer.findViewById(R.id.total_recharge_tv));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("500", ((TextView) progress.findViewById(R.id.tv_rechargedTotal)).getText().toString());
        assertEquals(25, ((ProgressBar) progress.findViewById(R.id.pb_rechargeTotal)).getProgress());

        // A purchase completed here counts towards that total.
        GooglePlayStorePresenter presenter = completeOnGooglePlay(offer, (GooglePlayStorePresenter) offer.mPresenter, "token-offer");
        presenter.㣛(PremiumTest.details("token-offer", "telnorix_gold_1000", PLAY_ORDER));
        waitFor(() -> UserManager.getManager().getGold() == 1000);
        assertEquals(1500, user.rechargedTotal);

        // Once the account is a day old, the banner opens the store instead.
        user.over24 = true;
        VideoChatFragment later = BrowseTest.openMain();
        waitFor(UserManager.getManager()::isOver24);
        BrowseTest.forgetStarted();
        tap(later.rechargeLayout);
        BrowseTest.assertStarted(later.getActivity(), TelnorixStore.class);
    }

    @Test
    public void rechargeDialogBuysItsPacksOnGooglePlayOnly() throws Exception {
        PremiumTest.signIn("Quick buyer", 20);
        TelnorixMain main = PremiumTest.openMe();
        waitFor(() -> UserManager.getManager().getGold() == 20);
        LoginManager.getInstance().toRecharge(main, false);
        TelnorixRechargeDialog dialog = next(main, TelnorixRechargeDialog.class);
        assertEquals("20", ((TextView) dialog.findViewById(R.id.mdtp_month_text_view)).getText().toString());
        waitFor(() -> TelnorixRechargeDialog.getAdapter(dialog).getData().size() == 3);
        assertEquals(List.of("300", "INR$249"), ChatTest.texts(ChatTest.row(dialog.goodsList, 0)).subList(0, 2));
        tap(ChatTest.row(dialog.goodsList, 0));
        waitFor(() -> "Billing service unavailable on device".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(LocalBackend.requests("/pay/ggp/verify").isEmpty());
    }

    @Test
    public void walletShowsTheBalanceAndTheStatementOfEachRecordedChange() throws Exception {
        BackendState.User user = PremiumTest.signIn("Spender", 0);
        BackendState state = LocalBackend.state();
        BackendState.User host = state.addHost("Asha", 2, "IN");
        state.recharge(user, 1000);
        state.changeGold(user, -30, "video", host.uid);
        // A call of two minutes, charged a minute at a time.
        BackendState.Call call = new BackendState.Call();
        call.cid = state.newId();
        state.calls.add(call);
        state.changeGold(user, -60, "call", host.uid).ref = call.cid;
        state.changeGold(user, -60, "call", host.uid).ref = call.cid;
        state.changeGold(user, 3, "sign_in", null);
        state.listPageSize = 3;

        TelnorixMain main = PremiumTest.openMe();
        tap(main.findViewById(R.id.wallet_item));
        TelnorixWallet wallet = next(main, TelnorixWallet.class);
        waitFor(() -> "853".equals(wallet.goldText.getText().toString()));

        shadowOf(wallet).clickMenuItem(R.id.action_money_detail);
        TelnorixMoneyDetail detail = next(wallet, TelnorixMoneyDetail.class);
        // Pages of three: the newest first, and the call's two minutes make one row.
        waitFor(() -> detail.mData.size() == 4);
        assertEquals(List.of("Daily sign-in", "", "+3"), ChatTest.texts(ChatTest.row(detail.mRecyclerView, 0)).subList(0, 3));
        assertEquals(List.of("Video call", "Asha", "-120"), ChatTest.texts(ChatTest.row(detail.mRecyclerView, 1)).subList(0, 3));
        assertEquals(List.of("Private video", "Asha", "-30"), ChatTest.texts(ChatTest.row(detail.mRecyclerView, 2)).subList(0, 3));
        assertEquals(List.of("Recharge", "", "+1000"), ChatTest.texts(ChatTest.row(detail.mRecyclerView, 3)).subList(0, 3));
        assertEquals(List.of("1", "2"), BrowseTest.pages("/user/statement"));
    }

    @Test
    public void missingOrderCreditsAPaidOrderOnceAndRefusesOthers() throws Exception {
        BackendState.User user = PremiumTest.signIn("Claimant", 0);
        // The store offered Paytm before, so the form offers Paytm orders too.
        PrefsUtil.putBoolean("is_paytm", true);
        TelnorixMain main = PremiumTest.openMe();
        tap(main.findViewById(R.id.wallet_item));
        TelnorixWallet wallet = next(main, TelnorixWallet.class);
        tap(((View) wallet.goldText.getParent()).findViewById(R.id.miss_order));
        TelnorixMissOrder form = next(wallet, TelnorixMissOrder.class);
        EditText number = form.findViewById(R.id.input_user_code);
        View submit = form.findViewById(R.id.btn_submit);

        tap(submit);
        assertEquals(text(R.string.toast_order_number_empty), ShadowToast.getTextOfLatestToast());
        number.setText("12345");
        tap(submit);
        assertEquals(text(R.string.toast_order_number_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(LocalBackend.requests("/pay/order/patch").isEmpty());

        // A Google Play order the server does not know.
        number.setText(PLAY_ORDER);
        tap(submit);
        waitFor(() -> "no such order".equals(ShadowToast.getTextOfLatestToast()));

        // Google Play completed it, but the app never had it checked: the report credits it, once.
        LocalBackend.state().completePurchase("token-lost", "telnorix_gold_1000", PLAY_ORDER);
        tap(submit);
        waitFor(() -> text(R.string.toast_miss_order_submitted).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1000, user.gold);
        assertEquals("0", LocalBackend.requests("/pay/order/patch").get(1).query.get("order_type"));
        tap(submit);
        waitFor(() -> "the order was already credited".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1000, user.gold);

        // A Paytm order the provider took the money for but never reported.
        BackendState.PayOrder paytm = PayPaths.newOrder(user, "paytm", "PAYTM.500000000000000000000042", "gold_300");
        tap(form.findViewById(R.id.field_paytm));
        number.setText(paytm.orderId);
        tap(submit);
        waitFor(() -> "the order is not paid".equals(ShadowToast.getTextOfLatestToast()));
        paytm.paid = true;
        tap(submit);
        waitFor(() -> user.gold == 1300);
        assertEquals("1", LocalBackend.requests("/pay/order/patch").get(4).query.get("order_type"));
    }
}
