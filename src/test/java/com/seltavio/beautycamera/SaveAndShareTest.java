/*
 * Robolectric tests that drive the photo editor's save path from a picked photo to the activities
 * it leads to. The path covers writing the file, cancelling an export when the editor is torn
 * down, the result page with its ads and its way back, replying to a platform-thread pick with the
 * saved photo, and going home with an interstitial. Each test builds activities through the Editor
 * helpers and reads outcomes from Robolectric shadows, and from private fields by reflection. The
 * @Before hook clears static singletons and cached ad state before each run, and @After removes
 * the system properties some tests set.
 */
package com.seltavio.beautycamera;

import static com.seltavio.beautycamera.Editor.open;
import static com.seltavio.beautycamera.Editor.photo;
import static com.seltavio.beautycamera.Editor.picked;
import static com.seltavio.beautycamera.Editor.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.photobeautifying.bigheadsticker.R;
import com.seltavio.MessengerReplyActivity;
import com.seltavio.ads.AdErrorStore;
import com.seltavio.ads.InterstitialAdManager;
import com.seltavio.ads.NativeAdManager;
import com.seltavio.beautycamera.settings.AppState;
import com.seltavio.util.BackgroundTask;
import com.seltavio.util.StorageUtil;
import com.seltavio.util.TaskStatus;
import com.seltavio.util.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class SaveAndShareTest {
    /**
     * Prefix shared by the extra keys of the reply flow; the incoming THREAD_TOKEN and the
     * expected outgoing keys are all built from it.
     */
    private static final String ORCA = "com.facebook.orca.extra.";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Storage starts mounted for every test; saveWritesScansAndOpensResult unmounts it only
        // for its first tap.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Static state outlives a single test in the same JVM, so the reply activity, the current
        // ad activity and the back-from-editor flag are reset before each run.
        MessengerReplyActivity.instance = null;
        AdActivity.current = null;
        AppState.backFromEditor = false;
        // Private statics are reset by reflection: NativeAdManager's instance and ToastUtil's
        // currentToast go back to null, and AdErrorStore's cachedErrorCode goes back to -1.
        setStatic(NativeAdManager.class, "instance", null);
        setStatic(AdErrorStore.class, "cachedErrorCode", -1);
        setStatic(ToastUtil.class, "currentToast", null);
    }

    @After
    public void clearProperties() {
        // Tests set these. stubs.ads.fill as "false" makes ad loads answer nothing, and the
        // application id must reappear in the reply intent.
        System.clearProperty("stubs.ads.fill");
        System.clearProperty("com.facebook.sdk.ApplicationId");
    }

    @Test
    public void saveWritesScansAndOpensResult() throws Exception {
        File photo = photo();
        BeautyCameraActivity editor = open(picked(photo)).get();
        // With storage unmounted, tapping save must only show the insert-card toast: nothing is
        // written and the editor stays open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        editor.findViewById(R.id.save).performClick();
        // The test waits until a toast exists before comparing its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.insert_sdcard_text), ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved().length);
        assertFalse(editor.isFinishing());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A successful save finishes the editor and starts the result page; save() returns that
        // started intent.
        Intent result = save(editor);
        assertEquals(1, saved().length);
        File file = saved()[0];
        byte[] bytes = Files.readAllBytes(file.toPath());
        // The saved file must begin with 0xFF 0xD8, the JPEG start-of-image marker.
        assertTrue(bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8);
        // The first broadcast must be the media-scanner request for exactly the new file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
        assertEquals(ResultPageActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), result.getData());
        // The result intent carries three locations: the saved file as data, the original photo's
        // Uri under FilePath, and the saved path as a plain string under SavedPath.
        assertEquals(Uri.fromFile(photo), result.getParcelableExtra("FilePath"));
        assertEquals(file.getPath(), result.getStringExtra("SavedPath"));

        // With needsRefresh cleared, the next tap must reopen the same file without writing a
        // second one, as the unchanged count of one shows.
        editor.needsRefresh = false;
        editor.findViewById(R.id.save).performClick();
        assertEquals(Uri.fromFile(file), shadowOf(editor).getNextStartedActivity().getData());
        assertEquals(1, saved().length);
    }

    @Test
    public void leavingEditorCancelsExport() throws Exception {
        ActivityController<BeautyCameraActivity> controller = open(picked(photo()));
        BeautyCameraActivity editor = controller.get();
        // Gate blocks the single background thread, so the export queues behind it and cannot
        // complete before the editor is destroyed.
        Gate gate = new Gate();
        gate.execute(); // holds the one background thread
        editor.findViewById(R.id.save).performClick();
        // exportTask is private and is read by reflection; BackgroundTask's private status field
        // is read the same way.
        BackgroundTask<?, ?, ?> export = (BackgroundTask<?, ?, ?>) get(editor, BeautyCameraActivity.class, "exportTask");
        // While the gate holds the only thread, RUNNING means the export has been started but its
        // work has not begun.
        waitFor(() -> get(export, BackgroundTask.class, "status") == TaskStatus.RUNNING);
        // Destroying the editor must cancel the pending export.
        controller.pause().stop().destroy();
        assertTrue(export.isCancelled());
        // Releasing the gate lets the cancelled export reach FINISHED; it must start no result
        // page and leave the save directory empty.
        gate.latch.countDown();
        waitFor(() -> get(export, BackgroundTask.class, "status") == TaskStatus.FINISHED);
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(0, saved().length);
    }

    @Test
    public void resultPageShowsPhotoAndAdsAndGoesBack() throws Exception {
        File photo = photo();
        BeautyCameraActivity editor = open(picked(photo)).get();
        // Filter, rotation, flip and brightness are all changed before saving, so the return trip
        // shows which of them the editor restores.
        editor.setFilterType(2);
        editor.rotateLeft();
        editor.flipHorizontally();
        editor.brightnessLevel = 40;
        Intent result = save(editor);
        Intent back = null;
        // One result page is built for each ad_style from 0 to 3. Styles 0, 1 and 2 must put a
        // single AdView in the medium-rectangle slot, and style 3 must not.
        for (int style = 0; style < 4; style++) {
            app.getSharedPreferences("Global", 0).edit().putInt("ad_style", style).commit();
            ResultPageActivity page = Robolectric.buildActivity(ResultPageActivity.class, result).setup().get();
            waitFor(() -> page.thumbnail.getDrawable() != null);
            Bitmap thumbnail = ((BitmapDrawable) page.thumbnail.getDrawable()).getBitmap();
            assertTrue(thumbnail.getHeight() > thumbnail.getWidth()); // the saved photo, turned
            assertNotNull(page.previewMark.getDrawable());
            ViewGroup rect = page.findViewById(R.id.ad_layout_medium_rectangle);
            assertEquals("style " + style, style < 3, rect.getChildCount() == 1 && rect.getChildAt(0) instanceof AdView);
            page.findViewById(R.id.back).performClick();
            // Only the back intent from the last page, style 3, is kept for the checks after the
            // loop.
            back = shadowOf(page).getNextStartedActivity();
        }
        assertEquals("com.seltavio.beautycamera.backfromresult", back.getAction());
        assertEquals(BeautyCameraActivity.class.getName(), back.getComponent().getClassName());
        BeautyCameraActivity again = open(back).get();
        assertEquals(Uri.fromFile(photo), again.fileUri);
        assertEquals(2, again.filterType);
        assertEquals(40, again.brightnessLevel);
        // One rotateLeft followed by one flipHorizontally must come back as rotation 90 with
        // flipVertical true and flipHorizontal false. A change to how the editor stores
        // orientation changes these expected values.
        assertEquals(90, again.rotation);
        assertTrue(again.flipVertical && !again.flipHorizontal);
    }

    @Test
    public void messengerReplyGetsSentPhoto() throws Exception {
        // The application id is read from this system property and must come back unchanged as
        // APPLICATION_ID; @After clears it.
        System.setProperty("com.facebook.sdk.ApplicationId", "42");
        Bundle extras = new Bundle();
        extras.putString(ORCA + "THREAD_TOKEN", "thread-7");
        // The thread token sits two bundles deep: al_applink_data holds an extras bundle, which
        // holds THREAD_TOKEN.
        Bundle appLink = new Bundle();
        appLink.putBundle("extras", extras);
        Intent pick = new Intent(Intent.ACTION_PICK).addCategory("com.facebook.orca.category.PLATFORM_THREAD_20150314")
                .putExtra("al_applink_data", appLink);
        // The manifest must route a pick with this category to MessengerReplyActivity.
        assertEquals(MessengerReplyActivity.class.getName(),
                app.getPackageManager().resolveActivity(pick, 0).activityInfo.name);
        MessengerReplyActivity reply = Robolectric.buildActivity(MessengerReplyActivity.class, pick).setup().get();
        // The reply activity's first step is starting EntryActivity.
        assertEquals(EntryActivity.class.getName(),
                shadowOf(reply).getNextStartedActivity().getComponent().getClassName());
        // An AdActivity is built so the test can check that sending also finishes it and clears
        // AdActivity.current.
        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        BeautyCameraActivity editor = open(picked(photo())).get();
        // The editor must share the reply activity's task. In this mode save is hidden and the
        // send button is shown instead.
        assertEquals(reply.getTaskId(), editor.getTaskId());
        assertEquals(View.GONE, editor.findViewById(R.id.save).getVisibility());
        View send = editor.findViewById(R.id.messenger_send_button);
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        Intent sent = shadowOf(reply).getResultIntent();
        assertEquals(Uri.fromFile(saved()[0]), sent.getData());
        // PROTOCOL_VERSION must be 20150314, the same number that ends the pick's category.
        assertEquals(20150314, sent.getIntExtra(ORCA + "PROTOCOL_VERSION", 0));
        assertEquals("thread-7", sent.getStringExtra(ORCA + "THREAD_TOKEN"));
        assertEquals("42", sent.getStringExtra(ORCA + "APPLICATION_ID"));
        assertTrue(reply.isFinishing() && ad.isFinishing());
        assertNull(AdActivity.current);

        // A second reply activity is built from a plain pick, with no category and no app-link
        // data. finishShare is then called on the old editor, and this plain reply must end with
        // RESULT_CANCELED.
        MessengerReplyActivity plain = Robolectric.buildActivity(MessengerReplyActivity.class,
                new Intent(Intent.ACTION_PICK)).setup().get();
        editor.finishShare(sent.getData());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(plain).getResultCode());
    }

    @Test
    public void backGoesHomeWhichShowsAnAd() throws Exception {
        BeautyCameraActivity editor = open(picked(photo())).get();
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With the adjust panel open, the first back press only hides seekBarPanel. The second
        // leaves the editor, sets AppState.backFromEditor and starts EntryActivity.
        editor.showAdjustPanel();
        editor.dispatchKeyEvent(key); // closes the panel only
        assertEquals(View.GONE, editor.seekBarPanel.getVisibility());
        assertFalse(editor.isFinishing() || AppState.backFromEditor);
        editor.dispatchKeyEvent(key);
        assertTrue(editor.isFinishing() && AppState.backFromEditor);
        assertEquals(EntryActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The flag is cleared so the back button's own setting of it can be seen.
        AppState.backFromEditor = false;
        editor.findViewById(R.id.back).performClick();
        assertTrue(AppState.backFromEditor);
        Intent home = shadowOf(editor).getNextStartedActivity();

        // The entry screen is created and started, and onResume is held back until the main looper
        // has been idled and the interstitial has filled.
        ActivityController<EntryActivity> started = Robolectric.buildActivity(EntryActivity.class, home).create().start();
        shadowOf(Looper.getMainLooper()).idle(); // the interstitial fills
        EntryActivity entry = started.resume().get();
        // With the ad loaded at resume, the entry screen clears backFromEditor and starts no
        // activity, and the interstitial then reads as not loaded.
        assertFalse(AppState.backFromEditor);
        assertNull(shadowOf(entry).getNextStartedActivity());
        Object manager = get(entry, EntryActivity.class, "interstitial");
        assertFalse(((InterstitialAd) get(manager, InterstitialAdManager.class, "interstitialAd")).isLoaded());

        // With fills off and the flag set again, the entry screen starts AdActivity, which shows
        // an alert dialog. Its positive button must finish AdActivity and dismiss the dialog.
        System.setProperty("stubs.ads.fill", "false");
        AppState.backFromEditor = true;
        entry = Robolectric.buildActivity(EntryActivity.class, home).setup().get();
        Intent adIntent = shadowOf(entry).getNextStartedActivity();
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, adIntent).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(ad::isFinishing);
        assertFalse(dialog.isShowing());
    }

    /**
     * Taps save and waits for the editor to finish, which a successful save does, then returns the
     * activity it started.
     */
    private Intent save(BeautyCameraActivity editor) {
        editor.findViewById(R.id.save).performClick();
        waitFor(editor::isFinishing);
        return shadowOf(editor).getNextStartedActivity();
    }

    /**
     * File.listFiles returns null for a missing directory, so the save directory must exist when
     * this is called. The count checks expect it to hold only files saved in the current test.
     */
    private File[] saved() {
        return StorageUtil.getSaveDir(app).listFiles();
    }

    /**
     * Reads a field declared on owner, which may be a superclass of target's class, as with
     * BackgroundTask's status. Reflective failures become AssertionError so the test fails
     * plainly.
     */
    private static Object get(Object target, Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Like get, but for static fields, hence the null target.
     */
    private static void setStatic(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Holds the background thread that runs one task at a time until released. */
    private static final class Gate extends BackgroundTask<Void, Void, Void> {
        /**
         * Counted down once by the test to let doInBackground return.
         */
        final CountDownLatch latch = new CountDownLatch(1);

        @Override
        protected Void doInBackground() {
            try {
                latch.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it; the task then returns
                // null.
                Thread.currentThread().interrupt();
            }
            return null;
        }
    }
}
