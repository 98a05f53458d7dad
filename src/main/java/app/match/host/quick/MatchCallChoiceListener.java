/*
 * Reacts to the user's choice in the match-result dialog. Accepting builds an outgoing call
 * message for the matched host and opens the calling wait screen. Declining cancels the current
 * match and toggles matching again.
 */
package app.match.host.quick;

import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.model.response.MatchHostResponse;
import com.obrirel.telnorix.ui.act.mvp.main.match.an.TelnorixAnQuickMatch;
import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;

import app.ui.widget.DialogHelper;
import app.user.manager.UserManager;
import app.analytics.Analytics;

public class MatchCallChoiceListener implements DialogHelper.MatchResultListener {
  public final TelnorixAnQuickMatch match;
  public final MatchHostResponse matchHost;

  public MatchCallChoiceListener(TelnorixAnQuickMatch match,
      MatchHostResponse matchHost) {
    this.match = match;
    this.matchHost = matchHost;
  }

  @Override
  public void onMatchResult(boolean accept) {
    // The choice is stored before branching because the dismiss handler reads it. That handler
    // reports a call scene only when the stored value is false.
    TelnorixAnQuickMatch.setDialogPending(match, accept);
    if (accept) {
      Analytics.getInstance().onEvent("match_success_call_click");
      VChatMsg msg = new VChatMsg();
      msg.aid = matchHost.aid;
      msg.name = matchHost.name;
      // The message is marked as self-initiated and from a recommendation. It takes the host's aid
      // and name from the match response.
      msg.type = 0;
      msg.fromType = 1;
      msg.isSelfCaller = true;
      msg.gender = 2;
      msg.fromRecommend = true;
      msg.timestamp = System.currentTimeMillis() - UserManager.getManager().getTimestamp();

      TelnorixCallingWait.launch(match, msg, false);
    } else {
      Analytics.getInstance().onEvent("match_success_match_new_click");
      // The current match is cancelled before toggling, so the toggle starts from a cancelled
      // state.
      match.mPresenter.cancelMatch();
      TelnorixAnQuickMatch.toggle(match);
    }
  }
}
