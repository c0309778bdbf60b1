/*
 * Robolectric tests for the settings screen, the language screen reached from it and the
 * acknowledgments page. Each screen is reached the way a user reaches it, starting from the entry
 * screen's settings button. Rows are tapped through the ListView after laying it out on the main
 * looper, and each expected launch is read from the shadow's next started intent. The settings
 * rows sit inside a HeaderViewListAdapter, so row counts come from the wrapped adapter, while the
 * promo rows sit at the end of the full list. The @Before hook clears the static promoClicked
 * flag, which a promo tap sets.
 */
package com.seltavio.beautycamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.photobeautifying.bigheadsticker.R;
import com.seltavio.beautycamera.developer.DeviceInfo;
import com.seltavio.beautycamera.settings.SettingsStore;
import com.seltavio.util.StoreIntents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Promo package names from resources; the promo rows are the last promos.length entries of the
     * settings list.
     */
    private final String[] promos = app.getResources().getStringArray(R.array.promo_packages);

    @Before
    public void reset() {
        SettingActivity.promoClicked = false;
    }

    @Test
    public void settingsRows() {
        // A stored TestTime of 42 must appear in the debug console as 42 ms.
        SettingsStore.putLong(app, "TestTime", 42);
        SettingActivity s = settings();
        ListView list = s.listView;
        // Six rows: a disabled section header at 0, then mail at 1, share at 2, language at 3,
        // rate at 4 and version at 5.
        assertEquals(6, rows(s).getCount());
        assertFalse(list.getAdapter().isEnabled(0));
        assertEquals(s.getString(R.string.other_setting), text(list, 0, R.id.list_section_title));

        tap(list, 1);
        Intent mail = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());

        tap(list, 2);
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text must include the web store link for this package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(web(s.getPackageName())));

        tap(list, 4);
        assertEquals(market(s.getPackageName()), shadowOf(s).getNextStartedActivity().getDataString());

        // Row 5 shows the version. Nine taps leave six rows, and the tenth adds a seventh debug
        // row and stores debug as true, so the unlock takes ten taps.
        assertEquals("Current:1.0", text(list, 5, R.id.detail_text));
        tapVersion(list, 9);
        assertEquals(6, rows(s).getCount());
        tapVersion(list, 1);
        assertEquals(7, rows(s).getCount());
        assertTrue(SettingsStore.getBoolean(s, "debug", false));
        // Tapping the debug row opens a dialog whose message holds DeviceInfo.describe() and the
        // stored time.
        tap(list, 6);
        String console = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(console, console.contains(DeviceInfo.describe()) && console.contains("42 ms"));

        // A fresh settings screen still shows seven rows because debug is stored. Ten more taps
        // there remove the row and store debug as false.
        SettingActivity again = settings();
        assertEquals(7, rows(again).getCount());
        tapVersion(again.listView, 10);
        assertEquals(6, rows(again).getCount());
        assertFalse(SettingsStore.getBoolean(s, "debug", true));
    }

    @Test
    public void promoRows() {
        SettingActivity s = settings();
        ListView list = s.listView;
        String[] labels = s.getResources().getStringArray(R.array.promo_labels);
        // Each promo row is disabled as a list item, yet opens its market link when the row view
        // itself is clicked.
        int first = list.getCount() - promos.length;
        for (int i = 0; i < promos.length; i++) {
            View row = list.getAdapter().getView(first + i, null, list);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.title_text)).getText().toString());
            assertFalse(list.getAdapter().isEnabled(first + i));
            row.performClick();
            assertEquals(market(promos[i]), shadowOf(s).getNextStartedActivity().getDataString());
        }
        assertTrue(SettingActivity.promoClicked);
        // A promo click sets both the static flag and promo_clicked in the Global preferences.
        assertTrue(s.getSharedPreferences("Global", 0).getBoolean("promo_clicked", false));
    }

    @Test
    public void languageRows() {
        LanguageSettingActivity l = language();
        ListView list = l.findViewById(R.id.list);
        // Three rows: system locale settings, a translation mail and the acknowledgments page.
        assertEquals(3, list.getCount());
        assertEquals(l.getString(R.string.page02language), text(list, 0, R.id.title_text));
        assertEquals(l.getString(R.string.page02localization), text(list, 1, R.id.title_text));
        assertEquals(l.getString(R.string.acknowledgments), text(list, 2, R.id.title_text));
        tap(list, 0);
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, shadowOf(l).getNextStartedActivity().getAction());
        tap(list, 1);
        Intent mail = shadowOf(l).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:translate@example.com", mail.getDataString());
        tap(list, 2);
        next(l, ThanksActivity.class);
    }

    @Test
    public void thanksPage() {
        LanguageSettingActivity l = language();
        tap(l.findViewById(R.id.list), 2);
        ThanksActivity t = next(l, ThanksActivity.class);
        WebView web = t.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("file:///android_asset/thanks.html", shadow.getLastLoadedUrl());
        String link = "file:///android_asset/thanks.html#libraries";
        // Links inside the page stay in the WebView: shouldOverrideUrlLoading returns true and the
        // WebView loads the link itself.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadow.getLastLoadedUrl());
        // The progress bar shows below 100 and hides at 100.
        shadow.getWebChromeClient().onProgressChanged(web, 50);
        assertEquals(View.VISIBLE, t.progress.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, t.progress.getVisibility());
    }

    /** No store, mail or settings app: store links fall back to the web page, the rest show a toast. */
    @Test
    public void noAppAnswers() {
        // With checkActivities on, an intent that no activity resolves is not started. Only the
        // two web fallbacks are made resolvable here.
        shadowOf(app).checkActivities(true);
        resolve(StoreIntents.fallbackIntent(app.getPackageName()));
        resolve(StoreIntents.fallbackIntent(promos[0]));
        SettingActivity s = settings();
        tap(s.listView, 4);
        assertEquals(web(s.getPackageName()), shadowOf(s).getNextStartedActivity().getDataString());
        s.listView.getAdapter().getView(s.listView.getCount() - promos.length, null, s.listView).performClick();
        assertEquals(web(promos[0]), shadowOf(s).getNextStartedActivity().getDataString());
        assertTrue(s.getSharedPreferences("Global", 0).getBoolean("promo_clicked", false));
        tap(s.listView, 1);
        // The unresolved mail intent is not recorded as started, and a settings_no_app toast
        // appears instead.
        assertNull(shadowOf(s).getNextStartedActivity());
        assertEquals(s.getString(R.string.settings_no_app), ShadowToast.getTextOfLatestToast());

        LanguageSettingActivity l = language();
        // The settings screen's toast is cleared, so the next check sees only the language
        // screen's own.
        ShadowToast.reset();
        tap(l.findViewById(R.id.list), 0);
        assertNull(shadowOf(l).getNextStartedActivity());
        assertEquals(l.getString(R.string.settings_no_app), ShadowToast.getTextOfLatestToast());
    }

    private SettingActivity settings() {
        // Builds a fresh EntryActivity each call, so every SettingActivity starts anew and reads
        // its state from storage.
        Activity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        entry.findViewById(R.id.settings).performClick();
        return next(entry, SettingActivity.class);
    }

    private LanguageSettingActivity language() {
        SettingActivity s = settings();
        // Row 3 opens the language screen and finishes the settings screen.
        tap(s.listView, 3);
        assertTrue(s.isFinishing());
        return next(s, LanguageSettingActivity.class);
    }

    /**
     * Asserts that the next started intent names type, then builds and sets up that activity from
     * it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Registers a browser activity for this exact intent, so it resolves while checkActivities is
     * on.
     */
    private void resolve(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static Adapter rows(SettingActivity s) {
        // Unwraps the header adapter, so the count leaves out the header and footer views around
        // the settings rows, among them the promo rows.
        return ((HeaderViewListAdapter) s.listView.getAdapter()).getWrappedAdapter();
    }

    /** The laid-out row at the position, scrolled into view. */
    private static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // A position past the last visible one is scrolled to with setSelection and laid out again
        // before use.
        if (position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The child index is the position minus the first visible position; for example, position
        // 5 with 2 first visible is child 3.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull(row);
        return row;
    }

    /** A user's tap on the row. */
    private static void tap(ListView list, int position) {
        // Passes the laid-out row view and the adapter's id, so the item listener gets the same
        // arguments a tap in the UI gives.
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
    }

    private static void tapVersion(ListView list, int times) {
        for (int i = 0; i < times; i++) {
            // Row 5 is the version row.
            tap(list, 5);
        }
    }

    private static String text(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Store link in the market scheme, opened when a store app answers.
     */
    private static String market(String pkg) {
        return "market://details?id=" + pkg;
    }

    /**
     * Web store page that store links fall back to when no store app answers.
     */
    private static String web(String pkg) {
        return "https://play.google.com/store/apps/details?id=" + pkg;
    }
}
