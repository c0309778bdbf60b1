package com.seltavio.beautycamera;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.seltavio.beautycamera.settings.SettingsStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Test support: a photo on disk, the editor opened on it, and the main looper run until a condition holds. */
final class Editor {

    private Editor() {
    }

    /** Writes a 400x300 JPEG into the app's cache folder. */
    static File photo() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A solid colour, so the photo holds no detail that tests could depend on.
        bitmap.eraseColor(Color.rgb(200, 150, 120));
        // The nanoTime in the name gives each call its own file, so a test that renames or edits
        // one photo does not disturb another.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo-" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The intent EntryActivity sends after a pick. */
    static Intent picked(File photo) {
        return new Intent(RuntimeEnvironment.getApplication(), BeautyCameraActivity.class)
                .putExtra("uri", Uri.fromFile(photo));
    }

    /** Opens the editor past the first-launch speed test and waits until the photo is shown. */
    static ActivityController<BeautyCameraActivity> open(Intent intent) {
        // With RunTest false the editor skips its speed test. The first-launch test opens the
        // editor without this call to get that test.
        SettingsStore.putBoolean(RuntimeEnvironment.getApplication(), "RunTest", false);
        ActivityController<BeautyCameraActivity> controller = Robolectric.buildActivity(BeautyCameraActivity.class, intent).setup();
        BeautyCameraActivity activity = controller.get();
        // A finishing editor also ends the wait, so an intent the editor rejects returns at once
        // instead of timing out.
        waitFor(() -> activity.isFinishing() || (activity.gpuFilter != null && activity.gpuImageView.getBitmap() != null));
        return controller;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The looper runs before each check, so results posted since the last pass are seen.
            // The check comes before the deadline test, so one last check always runs.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The short sleep gives background threads time to post between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
