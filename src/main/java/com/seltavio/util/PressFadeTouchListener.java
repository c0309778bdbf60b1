/*
 * Fades a touched view and all its descendants while it is pressed. On down, text drops to alpha
 * 0x33 and images to alpha 51. On up or cancel, both return to full strength, and text gets back
 * the colours saved at the press. The touch is never consumed, so click handling still runs.
 */
package com.seltavio.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 按下时变为半透明的效果
 */
public final class PressFadeTouchListener implements View.OnTouchListener {

	/** Each pressed text's colours, kept until the press ends. */
	private final Map<TextView, ColorStateList> originalColors = new WeakHashMap<>();

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		updatePressFade(view, motionEvent);
		return false;
	}

	/**
	 * Children are handled first, so every view in a row fades together.
	 */
	private void updatePressFade(View view, MotionEvent event) {
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View child = ((ViewGroup) view).getChildAt(i);
				updatePressFade(child, event);
			}
		}

		// The masked action lets the down and up events of extra fingers fall through unchanged.
		switch (MotionEventCompat.getActionMasked(event)) {
			case MotionEvent.ACTION_DOWN:
				if (view instanceof TextView) {
					TextView text = (TextView) view;
					originalColors.put(text, text.getTextColors());
					int color = text.getCurrentTextColor();
					// Keeps the current RGB at alpha 0x33, which is 51 of 255 or about 20%.
					text.setTextColor(Color.argb(0x33, Color.red(color), Color.green(color), Color.blue(color)));
				} else if (view instanceof ImageView) {
					// 255 × 0.2 gives 51, the same as the text alpha.
					int alpha = (int) (255 * 0.2f);
					((ImageView)view).setAlpha(alpha);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (view instanceof TextView) {
					TextView text = (TextView) view;
					ColorStateList original = originalColors.remove(text);
					int color = text.getCurrentTextColor();
					// Restores the colours saved at the press, alpha and states included; without
					// them, the current colour at full opacity.
					if (original != null)
						text.setTextColor(original);
					else
						text.setTextColor(Color.argb(0xFF, Color.red(color), Color.green(color), Color.blue(color)));
				} else if (view instanceof ImageView) {
					// Fully opaque again.
					int alpha = 255;
					((ImageView)view).setAlpha(alpha);
				}
				break;
		}
	}
}
