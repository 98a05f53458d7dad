/*
 * When the match-result dialog closes, this reports a call scene of kind 1 for the matched host's
 * aid. The report is skipped when the stored dialog flag is set.
 */
package app.match.host.quick;

import android.content.DialogInterface;

import com.obrirel.telnorix.model.response.MatchHostResponse;
import com.obrirel.telnorix.ui.act.mvp.main.match.an.TelnorixAnQuickMatch;

import app.account.AccountManager2;

public class MatchDismissCallback implements DialogInterface.OnDismissListener {
  public final TelnorixAnQuickMatch match;
  public final MatchHostResponse matchHost;

  public MatchDismissCallback(TelnorixAnQuickMatch match,
      MatchHostResponse matchHost) {
    this.match = match;
    this.matchHost = matchHost;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // The flag holds the accept choice set by the match-result listener. After a decline the flag
    // is false, so this branch reports the scene.
    if (!TelnorixAnQuickMatch.isDialogPending(match)) {
      AccountManager2.getInstance().reportCallScene(1, matchHost.aid);
    }
  }

}
