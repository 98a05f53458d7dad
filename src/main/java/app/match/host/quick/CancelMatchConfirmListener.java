/*
 * Handles the confirm button of a cancel-match dialog. It closes the dialog, logs the "yes"
 * analytics event, asks the match screen to cancel, and then finishes that screen.
 */
package app.match.host.quick;

import android.content.DialogInterface;

import com.obrirel.telnorix.ui.act.mvp.main.match.an.TelnorixAnQuickMatch;

import app.analytics.Analytics;

public class CancelMatchConfirmListener implements DialogInterface.OnClickListener {

  public final TelnorixAnQuickMatch match;

  public CancelMatchConfirmListener(TelnorixAnQuickMatch match) {
    this.match = match;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    Analytics.getInstance().onEvent("cancel_match_click_yes");
    match.cancelAndFinish();
    match.finish();
  }
}
