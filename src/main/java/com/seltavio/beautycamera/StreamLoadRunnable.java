package com.seltavio.beautycamera;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a photo that only comes as a stream (a cloud or content Uri) to a file in the app's
 * cache, points the editor at that file and starts the render on the UI thread. A failed copy
 * sends message 102.
 */
final class StreamLoadRunnable implements Runnable {
	private final Context context;
	final BeautyCameraActivity activity;
	private final InputStream input;

	StreamLoadRunnable(Context context, BeautyCameraActivity beautycamera, InputStream input) {
		this.context = context;
		this.activity = beautycamera;
		this.input = input;
	}

	@Override
	public void run() {
		OutputStream out = null;
		try {
			// A new uniquely named file for each load, so two loads never write over each other.
			File file = File.createTempFile("stream", ".jpg", this.context.getCacheDir());
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = this.input.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// Closed and set to null before the Uri is published, so the file is complete when the
			// render starts and the finally block doesn't close it again.
			out.close();
			out = null;
			// Set before startRender is posted to the UI thread.
			this.activity.fileUri = Uri.fromFile(file);
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					StreamLoadRunnable.this.activity.startRender();
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
			this.activity.handler.sendEmptyMessage(102);
		} finally {
			close(out);
			// The input is closed whether the copy worked or not. This runnable owns it.
			close(this.input);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
