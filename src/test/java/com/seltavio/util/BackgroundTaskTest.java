/*
 * Checks BackgroundTask's one-shot life cycle. execute is refused both while the task runs and
 * after it finishes, and a task cancelled while running delivers null to onPostExecute instead of
 * its late result.
 */
package com.seltavio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

    @Test
    public void runsOnceAndCancelDeliversNull() {
        // The latch keeps doInBackground busy until after cancel has returned true.
        CountDownLatch gate = new CountDownLatch(1);
        List<String> delivered = new ArrayList<>();
        BackgroundTask<Void, Void, String> task = new BackgroundTask<Void, Void, String>() {
            @Override
            protected String doInBackground() {
                // Ignores cancel's interrupt, so the result comes only from the cancel itself.
                while (gate.getCount() > 0) {
                    try {
                        gate.await();
                    } catch (InterruptedException ignored) {
                    }
                }
                return "late";
            }

            @Override
            protected void onPostExecute(String result) {
                delivered.add(result);
            }
        };
        task.execute();
        assertThrows(IllegalStateException.class, task::execute); // running
        assertTrue(task.cancel());
        // Releasing the latch lets doInBackground return "late", yet the list must hold a single
        // null, so the cancel decides what is delivered.
        gate.countDown();
        // onPostExecute runs through the main looper, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(null), delivered);
        // status reads FINISHED after the cancelled delivery, and a further execute must still
        // throw.
        assertEquals(TaskStatus.FINISHED, task.status);
        assertThrows(IllegalStateException.class, task::execute); // finished
    }
}
