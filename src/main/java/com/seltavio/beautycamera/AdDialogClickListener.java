package com.seltavio.beautycamera;

import android.content.DialogInterface;

/**
 * Any button closes the dialog and then finishes the activity.
 */
final class AdDialogClickListener implements DialogInterface.OnClickListener {

	final AdActivity activity;
	AdDialogClickListener(AdActivity paramActivity)
	{
		this.activity = paramActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		this.activity.finish();
	}
}
