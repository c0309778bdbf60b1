/*
 * Shows short toasts through one shared Toast object. The first call creates the toast; later
 * calls change its text and show it again. A repeat of the last message within two seconds is
 * dropped. Other helpers show a fixed storage message from a context, or post a top-positioned
 * toast to an activity's UI thread.
 */
package com.seltavio.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.InflateException;
import android.widget.Toast;

import com.photobeautifying.bigheadsticker.R;

import java.lang.ref.WeakReference;

public final class ToastUtil {

    protected static Toast currentToast = null;
    protected static Toast centeredToast = null;
    protected static Toast alternateToast = null;

    private static long lastShowTime = 0;

    private static long currentTime = 0;
    private static String lastMessage;

    /**
     * Does nothing when the context or its resources are null.
     */
    public static void showSdcardUnmountToast(Context context) {
        if (context != null) {
            Resources resource = context.getResources();
            if (resource != null) {
                showToast(new WeakReference<>(context), resource.getString(R.string.sdcard_unmonut));
            }
        }
    }
    
    
    /**
     * 显示toast提示信息,注意只显示最后最新的一条.
     * @param contextWeakReference
     * @param message 提示信息
     */
    public static void showToast(WeakReference<Context> contextWeakReference, String message) {
        if (currentToast == null) {
            Context context = contextWeakReference.get();
            if (context != null) {
                try {
                    // The application context keeps the static toast from holding an activity.
                    currentToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
                    currentToast.show();
                    lastShowTime = System.currentTimeMillis();
                } catch (InflateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 连续点击同一个的时候才忽略
            currentTime = System.currentTimeMillis();

            if (message == lastMessage) {
                // The same message is shown again only after a short toast's two seconds; a
                // quicker repeat is ignored.
                if (currentTime - lastShowTime > 2000) {
                    currentToast.show();
                }
            } else {
                // lastMessage changes only here, so the repeat check compares against the last
                // message that changed the text.
                lastMessage = message;
                currentToast.setText(message);
                currentToast.show();
            }
        }
        lastShowTime = currentTime;
    }
    
    /**
     * 在UI线程显示toast提示信息
     * @param activity
     * @param text 提示信息
     * @param gravity_y
     */
    public static void showToastOnUiThread(Activity activity, String text, int gravity_y) {

        // runOnUiThread runs the toast at once when already on the UI thread, and otherwise queues
        // it.
        activity.runOnUiThread(new ToastRunnable(activity, text, gravity_y));
    }
}
