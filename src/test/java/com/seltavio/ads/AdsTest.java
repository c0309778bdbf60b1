/*
 * Checks the ad layer through real screens under Robolectric. It covers which banner each show
 * type puts in R.id.ad, the Facebook retry on a fallback placement, and the native pool's aging,
 * placement rotation and reuse limit. It also checks receiver cleanup on a closed page, the
 * week-long skip after a stored ad error, and when an interstitial can be shown. Statics that the
 * ad code keeps across screens are reset by reflection before each test. System properties decide
 * whether loads fill and which icon URL they use. The main looper is driven by hand, with its
 * clock moved 15 seconds wherever timeouts must fire.
 */
package com.seltavio.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.photobeautifying.bigheadsticker.R;
import com.seltavio.beautycamera.AdActivity;
import com.seltavio.beautycamera.BaseActivity;
import com.seltavio.beautycamera.EntryActivity;
import com.seltavio.beautycamera.ResultPageActivity;
import com.seltavio.beautycamera.settings.AppState;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Millisecond spans for the ages and error times set below; DAY is 86,400,000.
     */
    private static final long MINUTE = 60000, DAY = 1440 * MINUTE;
    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void resetStatics() throws Exception {
        // Nulls the pool singleton, sets the cached error code to -1 and the rotation index to 0,
        // so no test sees another test's loaded ads or counters.
        setStatic(NativeAdManager.class, "instance", null);
        setStatic(AdErrorStore.class, "cachedErrorCode", -1);
        AdPlacementIds.rotationIndex = 0;
        AppState.backFromEditor = false;
        setStatic(LocalBroadcastManager.class, "mInstance", null); // drops receivers of earlier tests' screens
    }

    @After
    public void clear() {
        // These properties live for the whole JVM, so they are cleared even after a failed test.
        System.clearProperty("stubs.ads.fill");
        System.clearProperty("stubs.ads.image");
        // Only nativePool starts a server; stop(0) closes it without waiting for open exchanges.
        if (server != null)
            server.stop(0);
    }

    @Test
    public void bannerByShowType() throws Exception {
        // what R.id.ad holds per type, before and after a native ad is broadcast
        Class<?>[] banner = {FacebookBannerAd.class, AdView.class, AdView.class, FacebookBannerAd.class};
        // True for types 0 and 3, the two that show a Facebook banner first.
        boolean[] takesNative = {true, false, false, true};
        for (int type = 0; type < 4; type++) {
            resetStatics(); // the last screen handed its native ad back to the pool
            ActivityController<EntryActivity> c = open(type);
            idleFor15s(); // late timeouts change nothing
            ViewGroup ad = ad(c.get());
            // Exactly one child is expected even after the timeouts, so a late load must not add a
            // second banner.
            assertEquals(1, ad.getChildCount());
            assertEquals(banner[type], ad.getChildAt(0).getClass());
            BannerAdController ctl = controller(c.get());
            // type 0: the Facebook load cancels the AdMob request; type 1: AdMob drops the Facebook banner
            assertEquals(type == 1 || type == 2, ctl.adView != null);
            assertEquals(type == 0 || type == 3, ctl.fanBannerAd != null);

            // Stamped with the current time so the pool treats it as fresh, then announced with
            // the broadcast action the screens react to.
            NativeAdHolder holder = new NativeAdHolder(new FacebookNativeAd(app, "n"));
            holder.setLoadTime(System.currentTimeMillis());
            NativeAdManager.getInstance().addRequestAd(holder);
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.seltavio.facebook.nativead"));
            idle();
            // A native ad view is recognised by its R.id.btn_click child.
            assertEquals(takesNative[type], ad.getChildAt(0).findViewById(R.id.btn_click) != null);
            c.destroy();
        }
    }

    @Test
    public void facebookFailureRetriesOnceOnFallback() throws Exception {
        System.setProperty("stubs.ads.fill", "false");
        ActivityController<EntryActivity> c = open(3);
        // With fill off, the first load fails and nothing is shown yet.
        assertEquals(0, ad(c.get()).getChildCount());
        System.setProperty("stubs.ads.fill", "true");
        idleFor15s(); // the timeout reports a failure, the retry on the fallback placement fills
        ViewGroup shown = (ViewGroup) ad(c.get()).getChildAt(0);
        // The stub banner's first TextView reads "Ad " plus its placement, so this shows the
        // fallback placement filled.
        assertEquals("Ad " + AdPlacementIds.placementBanner5, ((TextView) shown.getChildAt(0)).getText().toString());
        c.destroy();

        System.setProperty("stubs.ads.fill", "false");
        c = open(3);
        // Two 15-second waits: long enough for the retry's own timeout to pass as well.
        idleFor15s();
        idleFor15s();
        BannerAdController ctl = controller(c.get());
        assertEquals(AdPlacementIds.placementBanner5, ctl.placementId);
        assertNull(ctl.fanBannerAd); // no third request
        assertNull(ctl.adView); // checkAd asks with requestAdmobOnFail false: no AdMob after the fallback
        assertEquals(0, ad(c.get()).getChildCount());
    }

    @Test
    public void nativePool() throws Exception {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 lets the system pick a free port, read back when the icon URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        CountDownLatch gate = new CountDownLatch(1); // holds the icons until every load has answered
        server.createContext("/icon.png", ex -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        System.setProperty("stubs.ads.image", "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png");

        // the banner finds no native ad; its request loads three, whose broadcast hands it one
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<EntryActivity> c = open(3);
        // Until the icons arrive, the banner still shows the Facebook banner.
        assertEquals(FacebookBannerAd.class, ad(c.get()).getChildAt(0).getClass());
        gate.countDown();
        settle(before);
        View shown = ad(c.get()).getChildAt(0);
        assertNotNull(((ImageView) shown.findViewById(R.id.icon)).getDrawable());
        NativeAdManager pool = NativeAdManager.getInstance();
        // Read by reflection and copied, so later pool changes don't alter the list checked here.
        List<NativeAdHolder> fresh = new ArrayList<>((List<NativeAdHolder>) get(pool, NativeAdManager.class, "requestAds"));
        List<String> titles = new ArrayList<>();
        titles.add(((TextView) shown.findViewById(R.id.title)).getText().toString());
        for (NativeAdHolder h : fresh)
            titles.add(h.getNativeAd().getAdTitle());
        // Sorting makes the check independent of which of the three loads reached the screen. The
        // expected titles show that one request loaded rotationIds 0 to 2 and moved rotationIndex
        // from 0 to 3.
        titles.sort(null);
        assertEquals(Arrays.asList("Ad " + AdPlacementIds.rotationIds[0], "Ad " + AdPlacementIds.rotationIds[1],
                "Ad " + AdPlacementIds.rotationIds[2]), titles);
        assertEquals(3, AdPlacementIds.rotationIndex);

        // 50 minutes old is dropped, 49 is served; the refill without an image adds nothing
        long now = System.currentTimeMillis();
        // Worked case: fresh[0] at 50 minutes is dropped and fresh[1] at 49 is returned. The
        // refill asks three more placements (index 3 to 6), but with no image URL none of them
        // joins the pool, which ends empty.
        fresh.get(0).setLoadTime(now - 50 * MINUTE);
        fresh.get(1).setLoadTime(now - 49 * MINUTE);
        System.clearProperty("stubs.ads.image");
        before = new HashSet<>(Thread.getAllStackTraces().keySet());
        assertSame(fresh.get(1), pool.nextAd(app));
        settle(before);
        assertEquals(6, AdPlacementIds.rotationIndex);
        assertEquals(0, pool.getAdCount());

        // at most three kept for reuse: a fourth drops the oldest
        NativeAdHolder[] used = new NativeAdHolder[4];
        // Four recycled holders against a limit of three: used[0] is evicted with its icon
        // cleared, and the oldest kept one, used[1], is served first.
        for (int i = 0; i < 4; i++) {
            used[i] = new NativeAdHolder(new FacebookNativeAd(app, "r" + i));
            used[i].setIcon(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
            used[i].setLoadTime(now);
            pool.recycleAd(used[i]);
        }
        assertEquals(3, pool.getAdCount());
        assertNull(used[0].getIcon());
        assertSame(used[1], pool.nextAd(app));
    }

    @Test
    public void resultPageStopsWaitingForNativeAdsWhenClosed() {
        // With ad_style 3 in the Global prefs, the result page waits for the native ad broadcast.
        app.getSharedPreferences("Global", Context.MODE_PRIVATE).edit().putInt("ad_style", 3).commit();
        ActivityController<ResultPageActivity> page = Robolectric.buildActivity(ResultPageActivity.class).setup();
        Intent loaded = new Intent("com.seltavio.facebook.nativead");
        // sendBroadcast returns true only when some registered receiver matches the action.
        assertTrue(LocalBroadcastManager.getInstance(app).sendBroadcast(loaded)); // no ad yet: it waits
        page.destroy();
        // False here means the page unregistered its receiver when it was destroyed.
        assertFalse(LocalBroadcastManager.getInstance(app).sendBroadcast(loaded));
    }

    @Test
    public void storedAdErrorSkipsAdsForAWeek() throws Exception {
        // Stores an error now. A type-2 screen then shows no ad, hides the container and refuses
        // the interstitial.
        AdErrorStore.markAdError(app);
        ActivityController<EntryActivity> c = open(2);
        assertEquals(0, ad(c.get()).getChildCount());
        assertEquals(View.GONE, ad(c.get()).getVisibility());
        assertFalse(interstitial(c.get()).showInterstitial());

        SharedPreferences global = app.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // Six days ago is inside the week, so ads are still skipped. Seven days plus a minute,
        // below, is past it.
        global.edit().putLong("ad_error_time", System.currentTimeMillis() - 6 * DAY).commit();
        // Reset to -1 after each change of the stored time, as in resetStatics, so the check is
        // judged on the new time.
        setStatic(AdErrorStore.class, "cachedErrorCode", -1);
        assertTrue(AdErrorStore.shouldSkipAds(app));
        global.edit().putLong("ad_error_time", System.currentTimeMillis() - 7 * DAY - MINUTE).commit();
        setStatic(AdErrorStore.class, "cachedErrorCode", -1);
        assertFalse(AdErrorStore.shouldSkipAds(app));
        // A second call must agree with the first.
        assertFalse(AdErrorStore.shouldSkipAds(app));
    }

    @Test
    public void interstitialShowsOnceLoadedAndReloads() throws Exception {
        // Returning from the editor with no interstitial loaded is expected to open AdActivity
        // instead.
        AppState.backFromEditor = true;
        ActivityController<EntryActivity> c = Robolectric.buildActivity(EntryActivity.class).setup();
        // none loaded yet: the ad screen opens instead
        assertEquals(AdActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        idle();
        AppState.backFromEditor = true;
        // The flag is set again and the screen resumed, yet no activity is started this time.
        c.pause().resume();
        assertNull(shadowOf(c.get()).getNextStartedActivity());

        InterstitialAdManager manager = interstitial(c.get());
        // Reaches the AdListener the manager set on its InterstitialAd, so load outcomes can be
        // fed in by hand.
        AdListener listener = (AdListener) get(get(manager, InterstitialAdManager.class, "interstitialAd"),
                InterstitialAd.class, "listener");
        // Expected results: onAdClosed leaves an ad ready, failure code 2 leaves none, failure
        // code 3 leaves one ready again.
        listener.onAdClosed();
        idle();
        assertTrue(manager.showInterstitial());
        listener.onAdFailedToLoad(2);
        idle();
        assertFalse(manager.showInterstitial());
        listener.onAdFailedToLoad(3);
        idle();
        assertTrue(manager.showInterstitial());
    }

    private ActivityController<EntryActivity> open(int showType) {
        // Committed before the activity is built, so the show type is stored before the screen's
        // setup runs.
        app.getSharedPreferences("Global", Context.MODE_PRIVATE).edit().putInt("ad_show_type", showType).commit();
        ActivityController<EntryActivity> c = Robolectric.buildActivity(EntryActivity.class).setup();
        idle();
        return c;
    }

    private static ViewGroup ad(Activity a) {
        return a.findViewById(R.id.ad);
    }

    private static BannerAdController controller(Activity a) throws Exception {
        return (BannerAdController) get(a, BaseActivity.class, "adManager");
    }

    private static InterstitialAdManager interstitial(Activity a) throws Exception {
        return (InterstitialAdManager) get(a, EntryActivity.class, "interstitial");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor15s() {
        // Moves the looper's clock 15 seconds and runs the delayed messages that fall due, then
        // drains what those posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        idle();
    }

    /** Runs the loads, waits for the icon download threads they start, then delivers their messages. */
    private static void settle(Set<Thread> before) throws InterruptedException {
        idle();
        // Only new threads with the default "Thread-" names are joined, each for at most 10
        // seconds, before their posted messages are delivered.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (!before.contains(t) && t.getName().startsWith("Thread-"))
                t.join(10000);
        idle();
    }

    private static Object get(Object o, Class<?> c, String name) throws Exception {
        // Looks the field up on the given class, not on o's runtime class, so private fields of a
        // superclass, such as BaseActivity's adManager, can be read.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        // A null target works only because every field set this way is static.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
