/*
 * Drives the app end to end under Robolectric with native graphics. It starts the launcher
 * activity, taps Gallery, answers the picker with the file named by the photo system property,
 * then builds the editor from the intent the entry screen sends. Between steps it pumps the main
 * looper for a fixed wall-clock time so background threads can post back. It then renders each
 * screen's window into a fixed-size PNG.
 */
package com.seltavio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.seltavio.beautycamera.EntryActivity;
import com.photobeautifying.bigheadsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user would: the launcher opens EntryActivity, Gallery is pressed, the photo
 * picker (the host's part) answers with the file named by -Dphoto, and the editor opens it. Writes a
 * PNG of each screen reached to target/screens/. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // An unset property gives an empty path, which is not a file, so the run stops with a
        // usage message instead of going on without a photo.
        File photo = new File(System.getProperty("photo", ""));
        if (!photo.isFile()) {
            throw new IllegalArgumentException("-Dphoto=<a JPEG file> is required");
        }
        File screens = new File("target/screens");
        screens.mkdirs();

        // Uses the package's launch intent, so the first screen is whichever activity the manifest
        // marks as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity entry = Robolectric.buildActivity(EntryActivity.class, launch).setup().get();
        settle(entry, 500);
        write(entry, new File(screens, "1-entry.png"));

        entry.findViewById(R.id.gallery).performClick();
        // The gallery click must have started an activity for result. Its intent is answered with
        // RESULT_OK and the photo's file URI, as a picker would.
        Intent pick = shadowOf(entry).getNextStartedActivityForResult().intent;
        shadowOf(entry).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent edit = shadowOf(entry).getNextStartedActivity();
        // The class comes from the started intent's component, so whichever editor the entry
        // screen chose is the one built.
        Activity editor = Robolectric.buildActivity(Class.forName(edit.getComponent().getClassName())
                .asSubclass(Activity.class), edit).setup().get();
        settle(editor, 8000);
        write(editor, new File(screens, "2-editor.png"));
        System.out.println("Screens written to " + screens.getAbsolutePath());
    }

    /** Runs the main looper while the app's background threads finish their work. */
    private static void settle(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Each pass drains the main looper, then sleeps 50 ms so other threads can queue more
        // messages before the next pass.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void write(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = 720;
        int h = 1280;
        // Measured at exactly 720x1280 and laid out by hand, so every PNG has the same size
        // whatever the emulated display is.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
