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
 * A native ad whose texts name its placement id. A load posts the listener's onAdLoaded(this) on the
 * main looper.
 */
public class NativeAd implements Ad {
    private final String placementId;
    private final Fill fill = new Fill(this);

    public NativeAd(Context context, String placementId) {
        // The context is ignored here.
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        fill.listener = listener;
    }

    /**
     * Loads: answers nothing when stubs.ads.fill is "false".
     */
    public void loadAd() {
        fill.load();
    }

    /**
     * Drops a pending answer.
     */
    public void destroy() {
        fill.cancel();
    }

    /**
     * The icon; null when stubs.ads.image is unset.
     */
    public Image getAdIcon() {
        // Fixed by a system property here; the real SDK takes images from the loaded ad.
        return image();
    }

    /**
     * The cover image; null when stubs.ads.image is unset.
     */
    public Image getAdCoverImage() {
        return image();
    }

    public String getAdTitle() {
        return "Ad " + placementId;
    }

    public String getAdBody() {
        return "Text of ad " + placementId;
    }

    public String getAdCallToAction() {
        return "Open " + placementId;
    }

    /**
     * Registers the view that shows this ad; the stand-in counts no impressions or clicks.
     */
    public void registerViewForInteraction(View view) {
    }

    /**
     * Unregisters the view.
     */
    public void unregisterView() {
    }

    /**
     * Loads the image from its url into the view off the main thread; nothing when either is null.
     */
    public static void downloadAndDisplayImage(final Image image, final ImageView view) {
        if (image == null || image.getUrl() == null || view == null)
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(image.getUrl()).openStream();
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
                    Log.e("NativeAd", "image load failed: " + image.getUrl(), ex);
                }
            }
        }).start();
    }

    private static Image image() {
        String url = System.getProperty("stubs.ads.image");
        return url == null ? null : new Image(url);
    }

    /**
     * An ad image, by its url.
     */
    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
