/*
 * Robolectric tests of buying premium against the local backend: each test signs in, opens the
 * premium page from the Me tab, and drives either the subscription offer (the Google Play path) or
 * the gold bundle sheet, then checks backend records, the request log, the stored purchase
 * repository and UserManager. details() and purchase() build a purchase from a token, product and
 * order. When a test passes the same three strings to completePurchase, what the app sends matches
 * what the backend recorded. Stored purchases are the state shared by the store screens, the main
 * screen and MyWorker, and the last two tests check which of them survive a resend. A test that
 * needs a completed purchase swaps the presenter's or worker's billingProcessor for PlayBilling
 * before handing over the details, since the swap has to be in place when the app next consults
 * billing.
 */
package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.billing.client.model.SkuInfo;
import com.obrirel.telnorix.core.config.worker.MyWorker;
import com.obrirel.telnorix.db.model.GPPurchase;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.me.other.premium.TelnorixPremiumMember;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.client.core.data.json.JsonUtil;
import app.data.PurchaseRepositoryFactory;
import app.pay.view.GooglePlayStorePresenter;
import app.ui.helper2.PrefsUtil;
import app.user.manager.UserManager;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import local.backend.BackendState;
import local.backend.LocalBackend;

/**
 * Premium: the Google Play subscription offer, the premium page with its gold bundles, and the
 * stored purchases that the main screen and its background worker send to the server again.
 * Google Play billing is a stand-in that never completes a purchase: where a test needs one, the
 * test itself plays Google Play's part (it records the purchase in the backend's Play records and
 * hands the app its TransactionDetails).
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest extends AppTestSupport {

    /** Google Play on a buyer's device: ready, and knowing whether a product is a subscription. */
    public static class PlayBilling extends BillingProcessor {
        public PlayBilling(Context context, IBillingHandler handler) {
            super(context, "YOUR_GOOGLE_PLAY_LICENSE_KEY", handler);
        }

        @Override
        public boolean isInitialized() {
            // Reporting ready on every call lets code that checks isInitialized before using
            // billing go ahead at once.
            return true;
        }

        @Override
        public SkuInfo 㠔(String productId) {
            // The match is recomputed on every lookup from the backend's current memberPlans, so
            // plans added after this object is built are still seen. A product id equal to any
            // plan's pid is a subscription and any other id is a one-time product.
            boolean plan = LocalBackend.state().memberPlans.stream().anyMatch(p -> p.pid.equals(productId));
            return new SkuInfo() {
                @Override
                public String getType() {
                    return plan ? "subs" : "inapp";
                }
            };
        }
    }

    /** The purchase as Google Play hands it to the app. */
    public static TransactionDetails details(String token, String productId, String orderId) {
        // The type stays null here; the tests that save purchases straight into the repository
        // pass "subs" or "inapp" through purchase() instead.
        GPPurchase purchase = purchase(token, productId, orderId, null);
        return new TransactionDetails() {
            @Override
            public String getProductId() {
                return productId;
            }

            @Override
            public String getOriginalJson() {
                // The JSON is serialised from the one GPPurchase built above, so its token,
                // product and order equal the strings the test also gave completePurchase.
                return JsonUtil.toJson(purchase);
            }
        };
    }

    public static GPPurchase purchase(String token, String productId, String orderId, String type) {
        GPPurchase purchase = new GPPurchase();
        purchase.purchaseToken = token;
        purchase.productId = productId;
        purchase.orderId = orderId;
        purchase.packageName = "com.obrirel.telnorix";
        // The current clock is used, so two purchases built for the same token still differ in
        // purchaseTime.
        purchase.purchaseTime = System.currentTimeMillis();
        purchase.type = type;
        return purchase;
    }

    /** Signs in a returning account that holds some gold, and returns its backend record. */
    public static BackendState.User signIn(String name, int gold) throws InterruptedException {
        signInWithGoogle(name, false);
        // The backend record can be fetched only after UserManager holds the signed-in id, hence
        // the wait before the lookup.
        waitFor(() -> UserManager.getManager().isLoggedIn());
        BackendState.User user = LocalBackend.state().users.get(UserManager.getManager().getUserId());
        user.needInfo = false;
        // Gold is written on the backend record, not in the app, so the app sees it only once it
        // loads the account again.
        user.gold = gold;
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        return user;
    }

    /** The Me tab of the main screen. */
    public static TelnorixMain openMe() throws InterruptedException {
        // The extra selects the fourth page of the main screen; the wait is needed because that
        // tab's views are inflated after the activity opens.
        TelnorixMain main = open(TelnorixMain.class, new Intent(RuntimeEnvironment.getApplication(),
                TelnorixMain.class).putExtra("position", 3));
        waitFor(() -> main.findViewById(R.id.me_to_explore) != null);
        return main;
    }

    /** Opens the premium page from the Me tab and waits for the account's premium status. */
    public static TelnorixPremiumMember openPremium() throws InterruptedException {
        TelnorixMain main = openMe();
        tap(main.findViewById(R.id.me_to_explore));
        TelnorixPremiumMember member = next(main, TelnorixPremiumMember.class);
        // The premium badge turns visible only once the page has its account data, so returning
        // earlier would read an unloaded status.
        waitFor(() -> member.findViewById(R.id.telnorix_premium).getVisibility() == View.VISIBLE);
        return member;
    }

    /** The subscription offer that the premium page's buy button opened for its result. */
    public static TelnorixSubscriptionDialog offer(TelnorixPremiumMember member, ShadowActivity.IntentForResult request)
            throws InterruptedException {
        // The request code proves the page started the offer for a result. Robolectric only
        // records the start, so the dialog is opened here by hand from the recorded intent.
        assertEquals(2000, request.requestCode);
        TelnorixSubscriptionDialog dialog = open(TelnorixSubscriptionDialog.class, request.intent);
        RecyclerView plans = dialog.findViewById(R.id.rlv_vip_type);
        waitFor(() -> plans.getVisibility() == View.VISIBLE);
        return dialog;
    }

    /** Whether the one purchase worker enqueued has run to its end. */
    public static boolean finished(WorkManager workManager) {
        try {
            // Requests built with OneTimeWorkRequest.from carry the worker class name as a tag,
            // which is how this query finds the worker's run.
            List<WorkInfo> work = workManager.getWorkInfosByTag(MyWorker.class.getName()).get();
            // A second enqueued run, a failure or a run still going each make this false; so does
            // the case where no run was found.
            return work.size() == 1 && work.get(0).getState() == WorkInfo.State.SUCCEEDED;
        } catch (Exception e) {
            // Any failure of the query future is turned into a test failure rather than a false
            // answer.
            throw new AssertionError(e);
        }
    }

    public static String text(int id, Object... args) {
        // Resources are formatted through the application, so format arguments fill the string's
        // placeholders, e.g. ("89") into the days-left text.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    @Test
    public void subscriptionIsUnpaidUntilGooglePlayCompletesItThenThePageShowsPremium() throws Exception {
        BackendState.User user = signIn("Subscriber", 0);
        // This server sells premium through Google Play only.
        LocalBackend.state().premiumBundles.clear();
        TelnorixPremiumMember member = openPremium();
        assertEquals(text(R.string.telnorix_subscription_status_not_active), member.premiumStatusText.getText().toString());

        tap(member.buyButton);
        TelnorixSubscriptionDialog dialog = offer(member, shadowOf(member).getNextStartedActivityForResult());
        // The plan count comes from the backend's memberPlans, which the offer loads before the
        // wait in offer() ends.
        assertEquals(3, ((RecyclerView) dialog.findViewById(R.id.rlv_vip_type)).getAdapter().getItemCount());
        // Billing answers unpaid: the offer closes and nothing reaches the server.
        tap(dialog.findViewById(R.id.tv_item_subscription_pay));
        waitFor(dialog::isFinishing);
        // Nothing went to the verify endpoint and the backend record is unchanged.
        assertTrue(LocalBackend.requests("/pay/member/verify").isEmpty());
        assertFalse(user.premium);

        tap(member.buyButton);
        // The request is kept so its intent can be handed back with the dialog's result at the end
        // of the test.
        ShadowActivity.IntentForResult request = shadowOf(member).getNextStartedActivityForResult();
        TelnorixSubscriptionDialog again = offer(member, request);
        // Google Play completes the preselected plan (the second: three months).
        LocalBackend.state().completePurchase("token-3m", "telnorix_premium_3m", "GPA.3m");
        GooglePlayStorePresenter presenter = (GooglePlayStorePresenter) again.mPresenter;
        // The swap happens after the dialog is open, so later billing calls from the presenter
        // reach PlayBilling, which reports the three-month id as a subscription.
        presenter.billingProcessor = new PlayBilling(again, presenter);
        presenter.ଦ(details("token-3m", "telnorix_premium_3m", "GPA.3m"));
        waitFor(again::isFinishing);
        assertEquals(TelnorixSubscriptionDialog.RESULT_CODE, shadowOf(again).getResultCode());
        assertTrue(user.premium);
        // A verified purchase is not kept in the repository; only refused ones stay, as the later
        // tests show.
        assertTrue(PurchaseRepositoryFactory.createPurchaseRepository().findAll().isEmpty());

        // Robolectric does not pass results between activities, so the dialog's result code goes
        // to the page by hand; the page updates only after this.
        shadowOf(member).receiveResult(request.intent, TelnorixSubscriptionDialog.RESULT_CODE, null);
        waitFor(() -> member.buyButton.getVisibility() == View.GONE);
        // Three months show 89 days left, one under ninety, just as the seven-day bundle below
        // shows 6.
        assertEquals(text(R.string.telnorix_subscription_days_left, "89"), member.premiumStatusText.getText().toString());
        assertTrue(UserManager.getManager().isPremium());
    }

    @Test
    public void refusedSubscriptionIsKeptAsPendingOrDroppedByTheServersCode() throws Exception {
        signIn("Refused", 0);
        LocalBackend.state().premiumBundles.clear();
        TelnorixPremiumMember member = openPremium();
        // The presenter retries a refused check four times, five seconds apart.
        TestScheduler clock = new TestScheduler();
        // Delays on the computation scheduler now run only when the test clock is advanced, so the
        // retry gaps cost no real time; the finally block puts the default back for later tests.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            // A purchase Google Play does not know (code 3): kept, and shown as a pending order.
            tap(member.buyButton);
            TelnorixSubscriptionDialog dialog = offer(member, shadowOf(member).getNextStartedActivityForResult());
            GooglePlayStorePresenter presenter = (GooglePlayStorePresenter) dialog.mPresenter;
            presenter.billingProcessor = new PlayBilling(dialog, presenter);
            presenter.ଦ(details("token-unknown", "telnorix_premium_1m", "GPA.unknown"));
            waitFor(() -> {
                // Each poll moves the clock by one retry gap, and runs pending fragment
                // transactions so a just-committed dialog fragment can be found by tag.
                clock.advanceTimeBy(5, TimeUnit.SECONDS);
                dialog.getSupportFragmentManager().executePendingTransactions();
                return dialog.getSupportFragmentManager().findFragmentByTag("missorder") != null;
            });
            // Five requests are the first check plus the four retries: 1 + 4 = 5.
            assertEquals(5, LocalBackend.requests("/pay/member/verify").size());
            assertEquals(1, PurchaseRepositoryFactory.createPurchaseRepository().findAll().size());
            // A pending order leaves the offer open, unlike the credited case below.
            assertFalse(dialog.isFinishing());

            // A purchase the server already credited (code 90): dropped, and the offer closes.
            LocalBackend.state().completePurchase("token-used", "telnorix_premium_1m", "GPA.used").used = true;
            presenter.ଦ(details("token-used", "telnorix_premium_1m", "GPA.used"));
            waitFor(() -> {
                clock.advanceTimeBy(5, TimeUnit.SECONDS);
                return dialog.isFinishing();
            });
            assertEquals("purchase already verified", ShadowToast.getTextOfLatestToast());
            List<GPPurchase> stored = PurchaseRepositoryFactory.createPurchaseRepository().findAll();
            assertEquals(1, stored.size());
            // The used token was dropped and the unknown one from the first half was kept, so the
            // repository holds only that earlier token.
            assertEquals("token-unknown", stored.get(0).purchaseToken);
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        // Neither purchase made the account premium.
        assertFalse(UserManager.getManager().isPremium());
    }

    @Test
    public void premiumBundleIsBoughtWithGold() throws Exception {
        BackendState.User user = signIn("Buyer", 1000);
        TelnorixPremiumMember member = openPremium();
        // The bundles come from the backend's premiumBundles, which this test leaves in place, so
        // the buy button opens the gold sheet.
        waitFor(() -> TelnorixPremiumMember.getItems(member).size() == 2);

        tap(member.buyButton);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView products = sheet.findViewById(R.id.recycler_product);
        assertEquals(2, products.getAdapter().getItemCount());
        // Confirming without choosing buys the preselected row, the first bundle, sent as
        // premium_7d.
        tap(sheet.findViewById(R.id.btn_buy_confirm));
        waitFor(() -> member.buyButton.getVisibility() == View.GONE);

        assertEquals("premium_7d", LocalBackend.requests("/pay/premium_user/buy").get(0).query.get("pid"));
        // 1000 − 400 = 600, so the seven-day bundle costs 600 gold.
        assertEquals(400, user.gold);
        assertTrue(user.premium);
        assertEquals(text(R.string.telnorix_subscription_days_left, "6"), member.premiumStatusText.getText().toString());
        // The app's own gold count matches the backend's after the purchase.
        assertEquals(400, UserManager.getManager().getGold());
        assertTrue(UserManager.getManager().isPremium());
    }

    @Test
    public void tooLittleGoldOffersTheStoreAndChangesNothing() throws Exception {
        BackendState.User user = signIn("Short", 1000);
        TelnorixPremiumMember member = openPremium();
        waitFor(() -> TelnorixPremiumMember.getItems(member).size() == 2);

        tap(member.buyButton);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView products = sheet.findViewById(R.id.recycler_product);
        products.measure(0, 0);
        // Measuring and laying out the list makes it create its row view holders; without this the
        // lookup by position below returns null.
        products.layout(0, 0, 1080, 600);
        // The month bundle costs 2000 gold.
        tap(products.findViewHolderForAdapterPosition(1).itemView);
        tap(sheet.findViewById(R.id.btn_buy_confirm));
        // The store offer shows as an AlertDialog, so the wait ends when it becomes the latest
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offerStore = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.telnorix_premium_exit_title),
                ((TextView) offerStore.findViewById(R.id.tv_title)).getText().toString());
        // The request still goes out; the backend refuses it because 1000 is below the 2000 the
        // month bundle costs.
        assertEquals("premium_30d", LocalBackend.requests("/pay/premium_user/buy").get(0).query.get("pid"));
        assertEquals(1000, user.gold);
        assertFalse(user.premium);
        // The buy button stays visible because the account did not become premium.
        assertEquals(View.VISIBLE, member.buyButton.getVisibility());
    }

    @Test
    public void premiumPageBenefitsFollowTheServer() throws Exception {
        // With the server's call_click_status set, premium calls are not offered as a benefit.
        signIn("Member", 0);
        // The setting is placed before the main screen opens. The wait below on the local
        // preference shows when the app has copied it.
        LocalBackend.state().config.put("call_click_status", 1);
        TelnorixMain main = openMe();
        waitFor(() -> PrefsUtil.getInt("call_click_status", 0) == 1);
        tap(main.findViewById(R.id.me_to_explore));
        TelnorixPremiumMember member = next(main, TelnorixPremiumMember.class);
        // The benefit list is built when the page opens, so it already reflects the copied
        // setting.
        assertEquals(4, member.mData.size());
        assertFalse(member.mData.stream().anyMatch(benefit -> benefit.descResId == R.string.telnorix_premium_call_premium));
    }

    @Test
    public void mainScreenSendsStoredPurchasesAgainAndKeepsTheRefusedOnes() throws Exception {
        BackendState.User user = signIn("Returning buyer", 0);
        BackendState state = LocalBackend.state();
        state.completePurchase("sub-ok", "telnorix_premium_1m", "GPA.1");
        state.completePurchase("coin-ok", "telnorix_gold_1000", "GPA.2");
        // A used record makes the server answer code 90, as in the refused-subscription test;
        // coin-unknown is given no backend record at all.
        state.completePurchase("sub-used", "telnorix_premium_1m", "GPA.3").used = true;
        // Saved by the store screens before the server answered (or when it refused).
        app.data.PurchaseRepository store = PurchaseRepositoryFactory.createPurchaseRepository();
        // Each saved copy carries its type, which decides whether it goes to the member or the
        // gold verify endpoint.
        store.save(purchase("sub-ok", "telnorix_premium_1m", "GPA.1", "subs"));
        store.save(purchase("coin-ok", "telnorix_gold_1000", "GPA.2", "inapp"));
        store.save(purchase("sub-used", "telnorix_premium_1m", "GPA.3", "subs"));
        store.save(purchase("coin-unknown", "telnorix_gold_1000", "GPA.4", "inapp"));

        // Opening the main screen alone starts the resend; no purchase screen is involved.
        openMe();
        // Code 90 hands a subscription back once more; the refused ones stay stored.
        waitFor(() -> LocalBackend.requests("/pay/member/verify").size() == 3
                && PurchaseRepositoryFactory.createPurchaseRepository().findAll().size() == 2);
        // Both one-time purchases were sent once each: coin-ok and coin-unknown.
        assertEquals(2, LocalBackend.requests("/pay/ggp/verify").size());
        assertTrue(user.premium);
        // Starting from 0, the one credited gold purchase adds 1000.
        assertEquals(1000, user.gold);
        List<GPPurchase> kept = PurchaseRepositoryFactory.createPurchaseRepository().findAll();
        // The kept purchases come back in the order they were saved, so sub-used precedes
        // coin-unknown.
        assertEquals("sub-used", kept.get(0).purchaseToken);
        assertEquals("coin-unknown", kept.get(1).purchaseToken);

        // The main screen also started the background worker; billing is not ready here, so it
        // left the purchases to the screen.
        assertTrue(finished(WorkManager.getInstance(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void workerVerifiesStoredPurchasesOnceGooglePlayKnowsThem() throws Exception {
        BackendState.User user = signIn("Background", 0);
        // The factory gives every MyWorker it creates a PlayBilling that reports ready, so this
        // run does the verifying itself instead of leaving it to the screen.
        startWorkManager(new Configuration.Builder().setWorkerFactory(new WorkerFactory() {
            @Override
            public ListenableWorker createWorker(Context context, String name, WorkerParameters parameters) {
                MyWorker worker = new MyWorker(context, parameters);
                worker.billingProcessor = new PlayBilling(context, worker);
                return worker;
            }
        }));
        LocalBackend.state().completePurchase("sub-ok", "telnorix_premium_12m", "GPA.1");
        PurchaseRepositoryFactory.createPurchaseRepository().save(purchase("sub-ok", "telnorix_premium_12m", "GPA.1", "subs"));
        PurchaseRepositoryFactory.createPurchaseRepository().save(purchase("coin-unknown", "telnorix_gold_1000", "GPA.2", "inapp"));

        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // The request is tagged with MyWorker's class name, which finished() looks up.
        workManager.enqueue(OneTimeWorkRequest.from(MyWorker.class));
        waitFor(() -> finished(workManager));

        // The subscription was sent once and credited; the unknown gold purchase was sent once and
        // refused.
        assertEquals(1, LocalBackend.requests("/pay/member/verify").size());
        assertEquals(1, LocalBackend.requests("/pay/ggp/verify").size());
        assertTrue(user.premium);
        // Gold stays at 0 because the only gold purchase was refused.
        assertEquals(0, user.gold);
        List<GPPurchase> kept = PurchaseRepositoryFactory.createPurchaseRepository().findAll();
        assertEquals(1, kept.size());
        assertEquals("coin-unknown", kept.get(0).purchaseToken);
    }
}
