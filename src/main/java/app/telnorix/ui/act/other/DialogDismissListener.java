/*
 * Dialog button handler that only dismisses the dialog; the held RechargePayActivity and the which
 * argument are never read.
 */
package app.telnorix.ui.act.other;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener{
	public final RechargePayActivity activity;
	
	public DialogDismissListener(RechargePayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {dialog.dismiss();}
}
