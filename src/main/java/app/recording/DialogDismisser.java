/*
 * Rx consumer that dismisses the dialog fragment given at construction each time a Long arrives;
 * the Long itself is never read.
 */
package app.recording;

import androidx.fragment.app.DialogFragment;

import io.reactivex.functions.Consumer;

public class DialogDismisser implements Consumer<Long> {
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
