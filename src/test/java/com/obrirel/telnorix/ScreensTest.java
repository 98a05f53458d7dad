package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.obrirel.telnorix.ui.act.other.TelnorixSimplePlayer;
import com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeDialog;

import app.user.manager.UserManager;

/**
 * Screens the first commit's files carry under their live names: the video player and the recharge
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestSupport {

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
        UserManager.getManager().setGold(120);
        TelnorixRechargeDialog dialog = open(TelnorixRechargeDialog.class, null);
        assertEquals("120", ((TextView) dialog.findViewById(R.id.mdtp_month_text_view)).getText().toString());
        tap(dialog.findViewById(R.id.back_button));
        assertTrue(dialog.isFinishing());
    }
}
