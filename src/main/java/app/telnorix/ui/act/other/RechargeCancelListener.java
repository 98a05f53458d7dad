/*
 * Dialog button handler that dismisses the clicked dialog and nothing more; the held
 * GooglePayActivity is never read.
 */
package app.telnorix.ui.act.other;

import android.content.DialogInterface;

public class RechargeCancelListener implements DialogInterface.OnClickListener {
	public final GooglePayActivity activity;
	
	public RechargeCancelListener(GooglePayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
