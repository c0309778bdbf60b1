// Stand-in for Facebook Audience Network's native ad (an ad service that is not rebuilt here), not its code:
// a load fills at once unless the system property stubs.ads.fill is "false"; its icon and cover are the
// url in the system property stubs.ads.image (none when unset).
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * A native ad whose texts name its placement id. A load posts the listener's a(this) on the main
 * looper.
 */
public class l implements a_2 {
    private final String placementId;
    private final Fill fill = new Fill(this);

    public l(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(c listener) {
        fill.listener = listener;
    }

    /**
     * Loads: answers nothing when stubs.ads.fill is "false".
     */
    public void a() {
        fill.load();
    }

    /**
     * Drops a pending answer.
     */
    public void b() {
        fill.cancel();
    }

    /**
     * The icon; null when stubs.ads.image is unset.
     */
    public m c() {
        return image();
    }

    /**
     * The cover image; null when stubs.ads.image is unset.
     */
    public m d() {
        return image();
    }

    public String e() {
        return "Ad " + placementId;
    }

    public String f() {
        return "Text of ad " + placementId;
    }

    public String g() {
        return "Open " + placementId;
    }

    /**
     * Registers the view that shows this ad; the stand-in counts no impressions or clicks.
     */
    public void a(View view) {
    }

    /**
     * Unregisters the view.
     */
    public void l() {
    }

    /**
     * Loads the image from its url into the view off the main thread; nothing when either is null.
     */
    public static void a(final m image, final ImageView view) {
        if (image == null || image.a() == null || view == null)
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(image.a()).openStream();
                    final Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    if (bitmap != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception ex) {
                    Log.e("l", "image load failed: " + image.a(), ex);
                }
            }
        }).start();
    }

    private static m image() {
        String url = System.getProperty("stubs.ads.image");
        return url == null ? null : new m(url);
    }
}
