/*
 * Runs on the UI thread to show the loaded thumbnail and swap the preview mark icon, reaching the
 * activity through its loader.
 */
package com.seltavio.beautycamera;

import android.graphics.Bitmap;

import com.photobeautifying.bigheadsticker.R;

final class ThumbnailUpdater implements Runnable {
	final ThumbnailLoader target;
	private final Bitmap bitmap;

	ThumbnailUpdater(ThumbnailLoader thumbnailLoader, Bitmap bitmap) {
		this.target = thumbnailLoader;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		this.target.activity.thumbnail.setImageBitmap(this.bitmap);
		this.target.activity.previewMark.setImageResource(R.drawable.icon_previewphoto);
	}
}
