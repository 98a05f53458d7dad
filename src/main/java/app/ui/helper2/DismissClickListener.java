/*
 * Dialog button listener that closes its dialog, whichever button it is attached to.
 */
package app.ui.helper2;

import android.content.DialogInterface;

/**
 * dismiss
 */
public final class DismissClickListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
