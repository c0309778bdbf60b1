package com.seltavio.beautycamera.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.photobeautifying.bigheadsticker.R;

/**
 * A small dialog with a spinner and "Beautifying…", shown while the first beautified frame is
 * drawn. The user cannot cancel it.
 */
public class IndicatorDialog extends Dialog {

    public IndicatorDialog(Context context) {
        super(context);
        // A window feature must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.indicator_dialog);
        // Back and outside touches don't close it, so whoever shows it must dismiss it.
        setCancelable(false);
    }
}
