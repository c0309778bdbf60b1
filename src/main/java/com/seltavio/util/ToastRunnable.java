/*
 * Shows a short toast from the application context, pinned to the top of the screen with an x
 * offset of 0 and the given y offset; ToastUtil posts it to an activity's UI thread.
 */
package com.seltavio.util;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {

    private final Activity activity;
    private final int xOffset;
    private final int yOffset;
    private final String message;

    ToastRunnable(Activity activity, String message, int yOffset) {
        this.activity = activity;
        this.message = message;
        this.xOffset = 0;
        this.yOffset = yOffset;
    }

    @Override
    public final void run() {
        Toast toast = Toast.makeText(this.activity.getApplicationContext(), this.message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, this.xOffset, this.yOffset);
        toast.show();
    }
}
