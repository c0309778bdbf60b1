package com.seltavio.beautycamera;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the unedited photo while the compare button is held down, and the edit again on release.
 */
final class CompareTouchListener implements View.OnTouchListener {
	final BeautyCameraActivity activity;

	CompareTouchListener(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.activity.showBefore();
			break;
		case MotionEvent.ACTION_UP:
		// Cancel counts as a release, or a gesture taken over by a parent would leave the unedited
		// photo showing.
		case MotionEvent.ACTION_CANCEL:
			this.activity.showAfter();
			break;
		}
		// Always consumes the event. Returning false on ACTION_DOWN would stop the later ACTION_UP
		// from reaching this listener.
		return true;
	}
}
