package com.seltavio.beautycamera.ui;

/**
 * Turns slider progress into the text shown beside the slider.
 */
public interface LabelFormatter {
    /**
     * Called on each progress change and whenever SeekBarPanel sets its formatter or progress.
     */
    String format(int progress);
}
