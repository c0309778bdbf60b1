/*
 * Wraps the application context of whatever context it is given, and adds FLAG_ACTIVITY_NEW_TASK
 * to every intent started through it. Starting an activity from a non-activity context requires
 * that flag. The startActivities overloads and the options overload forward only on Honeycomb (API
 * 11) or Jelly Bean (API 16) and later, as marked; on older releases those calls start nothing.
 */
package com.seltavio.ads;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public final class NewTaskContextWrapper extends ContextWrapper {
    public NewTaskContextWrapper(Context base) {
        // Only the application context is kept, so an activity passed in is not retained by the
        // wrapper.
        super(base.getApplicationContext());
    }

    private static void addNewTaskFlag(Intent intent) {
        if (intent != null) {
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
    }

    private static void addNewTaskFlags(Intent[] intents) {
        if (intents != null) {
            for (int i = 0, length = intents.length; i < length; i ++) {
                // Null entries are skipped by addNewTaskFlag.
                addNewTaskFlag(intents[i]);
            }
        }
    }

    @Override
    public final void startActivity(Intent intent) {
        addNewTaskFlag(intent);
        super.startActivity(intent);
    }

    @Override
    public final void startActivity(Intent intent, Bundle options) {
        addNewTaskFlag(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.startActivity(intent, options);
        }
    }

    @Override
    public final void startActivities(Intent[] intents) {
        addNewTaskFlags(intents);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.startActivities(intents);
        }
    }

    @Override
    public final void startActivities(Intent[] intents, Bundle options) {
        addNewTaskFlags(intents);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.startActivities(intents, options);
        }
    }
}
