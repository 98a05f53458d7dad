/*
 * Dialog button listener that dismisses the dialog whichever button was pressed.
 */
package app.ui.helper2;

import android.content.DialogInterface;

public final class DismissCancelListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
