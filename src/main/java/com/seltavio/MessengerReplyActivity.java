/*
 * Keeps the most recently created instance in a static field and immediately starts EntryActivity.
 * isSameTask lets another activity ask whether it shares a task with that instance while the
 * instance is not finishing.
 */
package com.seltavio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seltavio.beautycamera.EntryActivity;

public class MessengerReplyActivity extends Activity {
    public static MessengerReplyActivity instance;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        startActivity(new Intent(this, EntryActivity.class));
    }

    public static boolean isSameTask(Activity activity) {
        return instance != null && !instance.isFinishing() && activity != null && activity.getTaskId() == instance.getTaskId();
    }
}
