/*
 * Runs on its own thread to download a freshly loaded native ad's icon. On success it stores the
 * bitmap in the holder and posts the holder to the manager's handler as message 0. Every run ends
 * by sending message 1.
 */
package com.seltavio.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.net.HttpURLConnection;
import java.net.URL;

final class IconLoadTask implements Runnable {
	final NativeAdManager owner;
	private final NativeAdHolder ad;

	IconLoadTask(NativeAdManager owner, NativeAdHolder ad) {
		this.owner = owner;
		this.ad = ad;
	}

	@Override
	public final void run() {
		com.facebook.ads.NativeAd.Image icon = ad.getNativeAd().getAdIcon();
		// An ad without an icon is destroyed and never reaches the request list.
		if (icon == null) {
			ad.recycle();
			owner.handler.sendEmptyMessage(1);
		} else {
			HttpURLConnection conn = null;
			try {
				URL url = new URL(icon.getUrl());
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(30000);
				conn.setRequestMethod("GET");
				// A non-200 reply or an undecodable image returns early. The finally block then
				// destroys the ad, because no icon was set on it.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
					return;
				Bitmap bmp = BitmapFactory.decodeStream(conn.getInputStream());
				if (bmp == null || bmp.getWidth() == 0 || bmp.getHeight() == 0)
					return;
				ad.setIcon(bmp);
				Message msg = Message.obtain();
				msg.obj = ad;
				msg.what = 0;
				owner.handler.sendMessage(msg);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// Disconnecting closes the stream too. An ad without its icon never joins the pool,
				// so it is destroyed here.
				if (conn != null)
					conn.disconnect();
				if (ad.getIcon() == null)
					ad.recycle();
				owner.handler.sendEmptyMessage(1);
			}
		}
	}
}
