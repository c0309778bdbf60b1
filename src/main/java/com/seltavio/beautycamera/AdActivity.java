package com.seltavio.beautycamera;

import android.app.AlertDialog;
import android.os.Bundle;

import com.photobeautifying.bigheadsticker.R;

/**
 * Shown instead of the interstitial when none loaded: the banner with a thank-you dialog over
 * it; Close finishes the screen. The live screen is kept in current so a share can close it.
 */
public class AdActivity extends BaseActivity {
    public static AdActivity current;

    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity);
        // Published before the dialog shows, so a share that arrives while the ad screen is open
        // can find and close it.
        current = this;
        dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.ad_dialog_message)
                .setPositiveButton(R.string.ad_dialog_close, new AdDialogClickListener(this))
                .setCancelable(false)
                .create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // A newer ad screen may already be in current, so it is cleared only when it is still this
        // one.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
