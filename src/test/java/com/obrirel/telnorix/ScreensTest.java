/*
 * Opens three screens straight from intents, each with its extras or none, and checks what each
 * shows and how it reacts to a tap or a link. The web page test feeds links to the web view's
 * client by hand, because Robolectric's web view follows none itself. The player and recharge
 * tests end by tapping a back or close control and checking that the activity is finishing.
 */
package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.obrirel.telnorix.ui.act.other.TelnorixSimplePlayer;
import com.obrirel.telnorix.ui.act.other.TelnorixWeb;
import com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeDialog;

import app.user.manager.UserManager;

/**
 * Screens the first commit's files carry under their live names: the web page, the video player
 * and the recharge dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestSupport {

    @Test
    public void webPageShowsItsTitleAndOpensAppLinksInTheApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelnorixWeb.class)
                .putExtra("title", "Terms").putExtra("url", "http://127.0.0.1:18080/terms");
        // The title and url extras set above are what the screen shows in its title view and loads
        // into its web view.
        TelnorixWeb web = open(TelnorixWeb.class, intent);
        assertEquals("Terms", web.titleView.getText().toString());
        assertEquals("http://127.0.0.1:18080/terms", shadowOf(web.webView).getLastLoadedUrl());

        // The client the screen installed is called directly, as the web view would call it for a
        // followed link: an ordinary address is loaded in the same view, while the app's own pay
        // link goes elsewhere.
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        client.shouldOverrideUrlLoading(web.webView, "http://127.0.0.1:18080/privacy");
        assertEquals("http://127.0.0.1:18080/privacy", shadowOf(web.webView).getLastLoadedUrl());
        // The wallet needs a login: signed out, the login dialog shows instead.
        client.shouldOverrideUrlLoading(web.webView, "telnorix://app/pay");
        // Idling the main looper lets the screen's posted work run, so the login dialog's fragment
        // can be found by its tag.
        ShadowLooper.idleMainLooper();
        // Signed out, the pay link starts no activity at all; only the login dialog appears.
        assertNull(shadowOf(web).getNextStartedActivity());
        assertNotNull(web.getSupportFragmentManager().findFragmentByTag("go_login"));
    }

    @Test
    public void playerShowsTheCoverAndItsBackButtonCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelnorixSimplePlayer.class)
                .putExtra("url", "http://127.0.0.1:18080/v.mp4").putExtra("thumb", "http://127.0.0.1:18080/v.jpg");
        TelnorixSimplePlayer player = open(TelnorixSimplePlayer.class, intent);
        assertNotNull(player.videoPlayer.getThumbImageView());
        tap(player.videoPlayer.getBackButton());
        assertTrue(player.isFinishing());
    }

    @Test
    public void rechargeDialogShowsTheBalanceAndItsCloseButtonCloses() {
        // The balance is set in the user manager before the dialog is created, so the dialog reads
        // 120 when it opens and shows it as text.
        UserManager.getManager().setGold(120);
        TelnorixRechargeDialog dialog = open(TelnorixRechargeDialog.class, null);
        assertEquals("120", ((TextView) dialog.findViewById(R.id.mdtp_month_text_view)).getText().toString());
        tap(dialog.findViewById(R.id.back_button));
        assertTrue(dialog.isFinishing());
    }
}
