package app.recording;

import androidx.fragment.app.DialogFragment;

import u1e3c.u38b2.u38b2.u38b2_2;

/**
 * Dismisses the dialog whenever a value arrives; the Long is ignored.
 */
public class DialogDismisser implements u38b2_2<Long> {
   public final DialogFragment dialog;
   public  final VideoRecordActivity activity;

  public DialogDismisser(VideoRecordActivity activity, DialogFragment dialog) {
    this.activity=activity;
    this.dialog=dialog;
  }

  @Override
  public void accept(Long aLong) {
    dialog.dismiss();
  }
}
