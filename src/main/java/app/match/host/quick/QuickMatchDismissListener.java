/*
 * Dialog button handler for the quick-match screen. It only dismisses the clicked dialog and
 * leaves the held match screen untouched.
 */
package app.match.host.quick;

import android.content.DialogInterface;

import com.obrirel.telnorix.ui.act.mvp.main.match.an.TelnorixAnQuickMatch;

public class QuickMatchDismissListener implements DialogInterface.OnClickListener {
  public final TelnorixAnQuickMatch match;

  public QuickMatchDismissListener(TelnorixAnQuickMatch match) {
    this.match = match;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
