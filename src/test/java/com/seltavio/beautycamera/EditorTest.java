/*
 * Exercises the photo editor, BeautyCameraActivity, under Robolectric through each way it is
 * opened and each control a user touches. Most tests open it with the Editor helpers, which write
 * a photo and run the main looper until the filter and the shown bitmap exist. They then click
 * views, drag seek bars to an end and check both the activity's level fields and the floats on its
 * BeautyFilter. The last test checks the level-to-value mappings and the speed-test blur rule
 * directly, at their edges and branch points. Statics the screens share are reset before each
 * test.
 */
package com.seltavio.beautycamera;

import static com.seltavio.beautycamera.Editor.open;
import static com.seltavio.beautycamera.Editor.photo;
import static com.seltavio.beautycamera.Editor.picked;
import static com.seltavio.beautycamera.Editor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.photobeautifying.bigheadsticker.R;
import com.seltavio.MessengerReplyActivity;
import com.seltavio.beautycamera.camera.CameraFacing;
import com.seltavio.beautycamera.gpu.BeautyFilter;
import com.seltavio.beautycamera.settings.AppState;
import com.seltavio.beautycamera.settings.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** The editor's jobs, each from its start in the app, and the value rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Tolerance for comparing filter floats.
     */
    private static final float E = 1e-5f;

    @Before
    public void resetStatics() {
        // Cleared so statics left by one test's screens don't change what opens in the next.
        AppState.backFromEditor = false;
        AppState.cameraFacing = CameraFacing.BACK_CAMERA;
        MessengerReplyActivity.instance = null;
        AdActivity.current = null;
    }

    @Test
    public void opensPhotoFromPickShareViewAndStream() throws Exception {
        File photo = photo();
        Uri file = Uri.fromFile(photo);
        Activity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        entry.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(entry).getNextStartedActivityForResult().intent;
        // The pick comes back as a file URI; the next started intent must open the editor on that
        // URI.
        shadowOf(entry).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        assertShows(shadowOf(entry).getNextStartedActivity(), file);
        // The same photo arrives by share, as EXTRA_STREAM, and by view, as data.
        assertShows(editor(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, file), file);
        assertShows(editor(Intent.ACTION_VIEW).setData(file), file);

        Uri content = Uri.parse("content://media/external/images/media/7");
        // A content URI backed by the photo's bytes. The editor is expected to copy it into a file
        // in the same folder as the photo, with the same length.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(content, new FileInputStream(photo));
        BeautyCameraActivity streamed = open(editor(Intent.ACTION_VIEW).setData(content)).get();
        File copy = new File(streamed.fileUri.getPath());
        assertEquals(photo.getParentFile(), copy.getParentFile());
        assertEquals(photo.length(), copy.length());
        assertEquals(320, streamed.gpuImageView.getBitmap().getWidth());

        // An intent with no photo makes the editor finish.
        assertTrue(open(new Intent(RuntimeEnvironment.getApplication(), BeautyCameraActivity.class)).get().isFinishing());

        // a photo that can't be read once doesn't stop the next load
        BeautyCameraActivity again = open(picked(photo)).get();
        File away = new File(photo.getPath() + ".away");
        // Reading fails while the file is renamed away, leaving originalBitmap null. Once it is
        // renamed back, a new ImageLoadTask, run on the test thread, must load it.
        assertTrue(photo.renameTo(away));
        new ImageLoadTask(again).run();
        assertNull(again.originalBitmap);
        assertTrue(away.renameTo(photo));
        new ImageLoadTask(again).run();
        assertNotNull(again.originalBitmap);
    }

    @Test
    public void firstLaunchRunsSpeedTestThenLoadsPhoto() throws Exception {
        // Built directly instead of through open, so RunTest is not set to false and the speed
        // test runs first.
        BeautyCameraActivity a = Robolectric.buildActivity(BeautyCameraActivity.class, picked(photo())).setup().get();
        waitFor(() -> a.gpuFilter != null && a.gpuImageView.getBitmap() != null);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
        assertFalse(prefs.getBoolean("RunTest", true));
        assertTrue(prefs.contains("TestTime"));
        long t = prefs.getLong("TestTime", 0);
        // Same rule as the editor's: a stored time of 2000 ms gives 8, and a 480-pixel shorter
        // side gives 8*480/320 = 12. The multiplication comes before the integer division.
        int blur = (t > 3000 ? 6 : t > 1400 ? 8 : 10) * Math.min(a.previewWidth, a.previewHeight) / 320;
        assertEquals(blur, a.gpuFilter.getFloat("blurSize"), 0);
    }

    @Test
    public void smoothingFromMenuBarDrivesFilterAndCarriesToNextPhoto() throws Exception {
        // Mounted external storage for the save step below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = photo();
        BeautyCameraActivity a = open(picked(photo)).get();
        SeekBar bar = a.menuLayout.getAdjustBar();
        // The bar runs 0 to 10 and starts at 5. Dragging it to the end sets level 10, which gives
        // smoothing 0.016 and bilateral 0.5.
        assertEquals(10, bar.getMax());
        assertEquals(5, bar.getProgress());
        drag(bar, true);
        assertEquals(10, a.smoothLevel);
        assertEquals(0.016f, a.gpuFilter.getFloat("smoothing"), E);
        assertEquals(0.5f, a.gpuFilter.getFloat("bilateral"), E);
        // Saving finishes the editor. The next editor must start at the same level and filter
        // value.
        a.findViewById(R.id.save).performClick();
        waitFor(a::isFinishing);
        BeautyCameraActivity next = open(picked(photo)).get();
        assertEquals(10, next.menuLayout.getAdjustBar().getProgress());
        assertEquals(0.016f, next.gpuFilter.getFloat("smoothing"), E);
    }

    @Test
    public void adjustPanelsConfirmKeepsCancelAndBackRestore() throws Exception {
        BeautyCameraActivity a = open(picked(photo())).get();
        SeekBar bar = a.findViewById(R.id.panel_seekbar);
        TextView label = a.findViewById(R.id.panel_label);
        BeautyFilter f = a.gpuFilter;
        click(a, R.id.tab_adjust);
        click(a, R.id.adjust_brightness);
        assertEquals(View.VISIBLE, a.seekBarPanel.getVisibility());
        assertEquals(View.GONE, a.menuLayout.getVisibility());
        assertEquals(a.getString(R.string.bright_text), text(a, R.id.panel_title));
        // The brightness bar runs 0 to 50, and its label shows progress minus 25: "0" at 25, "25"
        // at 50, where brightness is 0.2.
        assertEquals(50, bar.getMax());
        assertEquals("0", label.getText().toString());
        drag(bar, true);
        assertEquals("25", label.getText().toString());
        assertEquals(0.2f, f.getFloat("brightness"), E);
        click(a, R.id.panel_confirm);
        assertEquals(View.GONE, a.seekBarPanel.getVisibility());
        // Confirm keeps the dragged level.
        assertEquals(50, a.brightnessLevel);

        click(a, R.id.adjust_contrast);
        // At 0 the label reads "-25" and contrast is 0.7. Cancel restores level 25 and contrast 1.
        drag(bar, false);
        assertEquals("-25", label.getText().toString());
        assertEquals(0.7f, f.getFloat("contrast"), E);
        click(a, R.id.panel_cancel);
        assertEquals(25, a.contrastLevel);
        assertEquals(1f, f.getFloat("contrast"), E);

        click(a, R.id.adjust_saturation);
        drag(bar, true);
        assertEquals(1.5f, f.getFloat("saturation"), E);
        // The back key closes the panel as cancel does. It must keep the brightness confirmed
        // earlier and leave the activity open.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, a.seekBarPanel.getVisibility());
        assertEquals(25, a.saturationLevel);
        assertEquals(1f, f.getFloat("saturation"), E);
        assertEquals(0.2f, f.getFloat("brightness"), E);
        assertFalse(a.isFinishing());
    }

    @Test
    public void filterPickSetsInnerFilterAndStrengthPanelCancels() throws Exception {
        BeautyCameraActivity a = open(picked(photo())).get();
        SeekBar bar = a.findViewById(R.id.panel_seekbar);
        click(a, R.id.tab_filter);
        // With no filter picked the panel reads "Original"; confirm closes it.
        assertEquals("Original", text(a, R.id.panel_title));
        assertEquals(10, bar.getMax());
        click(a, R.id.panel_confirm);
        GPUImageFilter before = a.gpuFilter.getFilter();
        // Index 2 is the third button in the filter bar's first row.
        pickFilter(a, 2);
        assertNotSame(before, a.gpuFilter.getFilter());
        assertTrue(a.gpuFilter.getFilter().getFragmentShader().contains("0.393"));
        assertEquals(10, a.filterAlpha);
        // Strength level 10 maps to a filterAlpha uniform of 0.
        assertEquals(0f, a.gpuFilter.getFloat("filterAlpha"), E);

        click(a, R.id.tab_filter);
        assertEquals("Sepia", text(a, R.id.panel_title));
        // Reopening shows the picked filter's name and its kept strength.
        assertEquals(10, bar.getProgress());
        drag(bar, false);
        // Dragging to 0 gives 1; cancel below restores level 10 and 0.
        assertEquals(1f, a.gpuFilter.getFloat("filterAlpha"), E);
        click(a, R.id.panel_cancel);
        assertEquals(10, a.filterAlpha);
        assertEquals(0f, a.gpuFilter.getFloat("filterAlpha"), E);
    }

    @Test
    public void rotateAndFlipSwapAxesAtNinetyAndTwoSeventy() throws Exception {
        BeautyCameraActivity a = open(picked(photo())).get();
        Bitmap shown = a.gpuImageView.getBitmap();
        int w = shown.getWidth();
        int h = shown.getHeight();
        click(a, R.id.tab_rotation);
        click(a, R.id.rotate_left);
        // rotate_left adds 90 degrees and rotate_right subtracts: 0 to 90, 90 to 0, 0 to 270.
        assertEquals(90, a.rotation);
        assertSize(h, w, a.gpuImageView.capture());
        click(a, R.id.flip_horizontal);
        // At 90 and 270, flip_horizontal toggles flipVertical and flip_vertical toggles
        // flipHorizontal. At 0 each button toggles its own flag.
        assertFlips(a, false, true);
        click(a, R.id.flip_vertical);
        assertFlips(a, true, true);
        click(a, R.id.rotate_right);
        assertEquals(0, a.rotation);
        assertSize(w, h, a.gpuImageView.capture());
        click(a, R.id.flip_horizontal);
        assertFlips(a, false, true);
        click(a, R.id.flip_vertical);
        assertFlips(a, false, false);
        click(a, R.id.rotate_right);
        assertEquals(270, a.rotation);
        assertSize(h, w, a.gpuImageView.capture());
        click(a, R.id.flip_horizontal);
        assertFlips(a, false, true);
    }

    @Test
    public void compareShowsOriginalWhileHeld() throws Exception {
        BeautyCameraActivity a = open(picked(photo())).get();
        pickFilter(a, 2);
        GPUImageFilter look = a.gpuFilter.getFilter();
        View compare = a.findViewById(R.id.compare);
        // Pressing compare shows the original. Releasing it restores the picked look.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(a.isShowingOriginal);
        BeautyFilter f = a.gpuFilter;
        assertEquals(GPUImageFilter.NO_FILTER_FRAGMENT_SHADER, f.getFilter().getFragmentShader());
        float[] neutral = {f.getFloat("smoothing"), f.getFloat("bilateral"), f.getFloat("brightness"),
                f.getFloat("contrast"), f.getFloat("saturation"), f.getFloat("filterAlpha")};
        // Order: smoothing, bilateral, brightness, contrast, saturation, filterAlpha; all of them
        // neutral.
        assertEquals("[0.0, 0.0, 0.0, 1.0, 1.0, 1.0]", java.util.Arrays.toString(neutral));
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(a.isShowingOriginal);
        assertEquals(look.getFragmentShader(), f.getFilter().getFragmentShader());
        // After release, the default smoothing level 5 gives 0.004 and 0.45, and strength level 10
        // gives filterAlpha 0.
        assertEquals(0.004f, f.getFloat("smoothing"), E);
        assertEquals(0.45f, f.getFloat("bilateral"), E);
        assertEquals(0f, f.getFloat("filterAlpha"), E);
    }

    @Test
    public void valueMappingsAtEdgesAndBranchPoints() {
        // Built but not set up: only the value methods are called, on fields set by hand.
        BeautyCameraActivity a = Robolectric.buildActivity(BeautyCameraActivity.class).get();
        // level, brightness, contrast, saturation
        float[][] colour = {{0, -0.2f, 0.7f, 0}, {25, 0, 1, 1}, {26, 0.008f, 1.012f, 1.02f}, {50, 0.2f, 1.3f, 1.5f}};
        for (float[] r : colour) {
            a.brightnessLevel = a.contrastLevel = a.saturationLevel = (int) r[0];
            assertEquals(r[1], a.brightnessValue(), E);
            assertEquals(r[2], a.contrastValue(), E);
            assertEquals(r[3], a.saturationValue(), E);
        }
        // level, smooth, bilateral (as the code's comment states: 5 gives 0.45, 6 gives 0.42)
        float[][] smooth = {{0, 0, 0}, {1, 0.0008f, 0.25f}, {4, 0.0032f, 0.4f}, {5, 0.004f, 0.45f},
                {6, 0.0064f, 0.42f}, {10, 0.016f, 0.5f}};
        for (float[] r : smooth) {
            a.smoothLevel = (int) r[0];
            assertEquals(r[1], a.smoothValue(), E);
            assertEquals(r[2], a.bilateralValue(), E);
        }
        a.filterAlpha = 0;
        assertEquals(1f, a.filterAlphaValue(), E);
        // The strength mapping is inverted: level 0 gives 1 and level 10 gives 0.
        a.filterAlpha = 10;
        assertEquals(0f, a.filterAlphaValue(), E);
        // speed test time against blur size: 10, 8 above 1400 ms, 6 above 3000 ms, times min side / 320
        long[] times = {1400, 1401, 3000, 3001};
        // With a shorter side of 480: 1400 ms is not above 1400, so 10*480/320 = 15. 1401 and 3000
        // give 12, and 3001 gives 9. Swapping the sides must not change the result.
        int[] blur = {15, 12, 12, 9};
        for (int i = 0; i < times.length; i++) {
            SettingsStore.putLong(a, "TestTime", times[i]);
            assertEquals(blur[i], a.computeBlurSize(720, 480));
            assertEquals(blur[i], a.computeBlurSize(480, 720));
        }
    }

    private static Intent editor(String action) {
        return new Intent(action).setClass(RuntimeEnvironment.getApplication(), BeautyCameraActivity.class);
    }

    private static void assertShows(Intent intent, Uri photo) {
        BeautyCameraActivity a = open(intent).get();
        assertFalse(a.isFinishing());
        assertEquals(photo, a.fileUri);
        // The 400x300 test photo is expected to show 320 pixels wide.
        assertEquals(320, a.gpuImageView.getBitmap().getWidth());
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles so anything posted by the click has landed before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void pickFilter(BeautyCameraActivity a, int index) {
        ((ViewGroup) a.menuLayout.getFilterBar().getChildAt(0)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's touch on the bar, pressed and released at its start or end. */
    private static void drag(SeekBar bar, boolean toEnd) {
        shadowOf(Looper.getMainLooper()).idle();
        // A touch at x = 0 or at the bar's width is expected to set progress to 0 or to max. The
        // idle before it lets pending layout and messages finish first.
        float x = toEnd ? bar.getWidth() : 0;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertSize(int w, int h, Bitmap b) {
        // Compared as "WxH" strings, so a failure shows both dimensions at once.
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
    }

    private static void assertFlips(BeautyCameraActivity a, boolean horizontal, boolean vertical) {
        assertEquals(horizontal, a.flipHorizontal);
        assertEquals(vertical, a.flipVertical);
    }
}
