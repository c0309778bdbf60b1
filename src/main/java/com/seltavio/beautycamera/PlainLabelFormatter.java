/*
 * Labels slider progress with the raw progress number as a decimal string, with no offset applied.
 */
package com.seltavio.beautycamera;

import com.seltavio.beautycamera.ui.LabelFormatter;

final class PlainLabelFormatter implements LabelFormatter {
	
	final BeautyCameraActivity activity;
	
	PlainLabelFormatter(BeautyCameraActivity act) {
		activity = act;
	}
	
	@Override
	public String format(int progress) {
		return String.valueOf(progress);
	}
}
