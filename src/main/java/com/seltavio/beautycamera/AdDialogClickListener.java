/*
 * Closes the dialog and then finishes the AdActivity it was built with, whichever dialog button
 * was pressed.
 */
package com.seltavio.beautycamera;

import android.content.DialogInterface;

final class AdDialogClickListener implements DialogInterface.OnClickListener {

	final AdActivity activity;
	AdDialogClickListener(AdActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.finish();
	}
}
