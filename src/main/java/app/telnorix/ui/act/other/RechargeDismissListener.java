/*
 * Dismisses the dialog whose button was pressed; neither the button index nor the held
 * GooglePayActivity is used.
 */
package app.telnorix.ui.act.other;

import android.content.DialogInterface;

public class RechargeDismissListener implements DialogInterface.OnClickListener{
	public final GooglePayActivity activity;
	
	public RechargeDismissListener(GooglePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
