package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.telnorix.login.login.TelnorixLogin;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;
import com.obrirel.telnorix.ui.act.mvp.me.other.premium.TelnorixPremiumMember;
import com.obrirel.telnorix.ui.act.mvp.me.report.TelnorixReport;
import com.obrirel.telnorix.ui.act.mvp.me.store.TelnorixStore;
import com.obrirel.telnorix.ui.act.mvp.me.wallet.wallet.TelnorixWallet;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;
import com.obrirel.telnorix.ui.act.mvp.msg.other.TelnorixCallsRecord;
import com.obrirel.telnorix.ui.act.mvp.msg.other.TelnorixOfficial;
import com.obrirel.telnorix.ui.act.other.TelnorixWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import local.backend.BackendState;
import local.backend.LocalBackend;

/**
 * The app's own links (telnorix://) on a web page: an official notice opens its page, and each
 * link the page holds opens the screen it names; a link the app does not know is ignored.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest extends AppTestSupport {

    @Test
    public void eachAppLinkOnANoticesPageOpensItsScreen() throws Exception {
        ChatTest.signIn();
        // Asha's uid goes into the homepage, videocall and msg links as aid, and is expected back
        // as the aid extra.
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        ChatTest.notice("This week", "Offers and events", "http://127.0.0.1:18080/policy/privacy_policy.html");
        TelnorixMain main = ChatTest.openMessages();
        tap(main.findViewById(R.id.message_official));
        TelnorixOfficial official = next(main, TelnorixOfficial.class);
        RecyclerView notices = official.recyclerView.getRecyclerView();
        // The notices load asynchronously, so this waits until the single notice row is there
        // before tapping it.
        waitFor(() -> notices.getAdapter().getItemCount() == 1);
        tap(ChatTest.row(notices, 0));
        TelnorixWeb web = next(official, TelnorixWeb.class);
        // The client installed on the web view is taken from its shadow, so links can be pushed
        // into it without any page loading them.
        WebViewClient page = shadowOf(web.webView).getWebViewClient();

        // link, screen, the extra it carries and that extra's value (null: none to check)
        Object[][] links = {
                {"main/videochat", TelnorixMain.class, "position", 0},
                {"main/rank", TelnorixMain.class, "position", 1},
                {"main/message", TelnorixMain.class, "position", 2},
                {"main/me", TelnorixMain.class, "position", 3},
                {"homepage?aid=" + asha.uid, TelnorixHomePage.class, "aid", asha.uid},
                {"videocall?aid=" + asha.uid + "&callType=1", TelnorixHomePage.class, "callType", "1"},
                {"msg?aid=" + asha.uid, TelnorixChat.class, "aid", asha.uid},
                {"vip", TelnorixPremiumMember.class, null, null},
                {"recharge", TelnorixStore.class, null, null},
                {"pay", TelnorixWallet.class, null, null},
                {"gold", TelnorixReport.class, null, null},
                {"call", TelnorixCallsRecord.class, null, null},
                {"official", TelnorixOfficial.class, null, null},
                {"login", TelnorixLogin.class, null, null}};
        for (Object[] link : links) {
            page.shouldOverrideUrlLoading(web.webView, "telnorix://app/" + link[0]);
            // getNextStartedActivity removes the intent it returns, so each check sees only what
            // its own link started.
            Intent screen = shadowOf(web).getNextStartedActivity();
            // The link itself is the assertion message, so a failure names the link that opened
            // the wrong screen.
            assertEquals((String) link[0], ((Class<?>) link[1]).getName(), screen.getComponent().getClassName());
            if (link[2] != null) {
                // assertEquals compares with equals, so the value's type matters: position expects
                // Integer 0 to 3, while the videocall link's callType expects the String "1".
                assertEquals(link[0] + " " + link[2], link[3], screen.getExtras().get((String) link[2]));
            }
        }

        // A link it can't map, or one without the person it needs, opens nothing.
        for (String link : new String[]{"telnorix://app/nowhere", "telnorix://app/msg", "telnorix://app"}) {
            page.shouldOverrideUrlLoading(web.webView, link);
            // Each earlier intent was already taken from the queue, so null here means this link
            // started no activity.
            assertNull(link, shadowOf(web).getNextStartedActivity());
        }
    }
}
