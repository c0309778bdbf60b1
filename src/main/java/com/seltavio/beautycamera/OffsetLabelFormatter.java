/*
 * Labels progress as its offset from 25: progress 0 reads -25, 25 reads 0, 50 reads 25.
 */
package com.seltavio.beautycamera;

import com.seltavio.beautycamera.ui.LabelFormatter;

final class OffsetLabelFormatter implements LabelFormatter {
	
	final BeautyCameraActivity activity;
	
	OffsetLabelFormatter(BeautyCameraActivity act) {
		activity = act;
	}
	
	@Override
	public String format(int progress) {
		return String.valueOf(progress - 25);
	}
}
