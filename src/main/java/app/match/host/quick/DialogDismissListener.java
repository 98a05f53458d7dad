/*
 * Dialog button handler that only dismisses the clicked dialog; neither the held activity nor the
 * button index is used.
 */
package app.match.host.quick;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
  public final QuickMatchActivity activity;

  public DialogDismissListener(QuickMatchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
