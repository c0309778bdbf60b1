/*
 * Loads the result image at thumbnail height, applies its EXIF rotation and posts a
 * ThumbnailUpdater to the UI thread. A null bitmap at either step ends the run with no update.
 */
package com.seltavio.beautycamera;

import android.graphics.Bitmap;

import com.seltavio.beautycamera.image.BitmapUtils;
import com.seltavio.beautycamera.image.ExifRotator;
import com.seltavio.util.ScreenUtil;
import com.photobeautifying.bigheadsticker.R;

final class ThumbnailLoader implements Runnable {
	final ResultPageActivity activity;

	ThumbnailLoader(ResultPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// The height is the thumbnail height dimension resource passed through
		// ScreenUtil.convertDimension.
		Bitmap bitmap = BitmapUtils.loadBitmap(this.activity,
				this.activity.imageUri, ScreenUtil.convertDimension(this.activity,
						this.activity.getResources().getDimension(R.dimen.results_page_thumbnail_height)), true);
		if (bitmap != null) {
			Bitmap rotated = ExifRotator.rotate(bitmap,
					this.activity.imageUri
							.getPath());
			if (rotated != null) {
				this.activity.runOnUiThread(new ThumbnailUpdater(this, rotated));
			}
		}
	}
}
