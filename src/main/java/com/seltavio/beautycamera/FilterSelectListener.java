/*
 * Forwards each filter bar pick to the editor: the index goes unchanged to setFilterType, and this
 * listener keeps no state of its own.
 */
package com.seltavio.beautycamera;

import com.seltavio.beautycamera.ui.FilterBar;

/**
 * Applies the filter picked on the filter bar.
 */
final class FilterSelectListener implements FilterBar.OnFilterSelectListener {
	final BeautyCameraActivity activity;

	FilterSelectListener(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	@Override
	public void onFilterSelected(int index) {
		this.activity.setFilterType(index);
	}
}
