/*
 * Holds eleven constant int arrays, grouped by name, and no methods. Within each array the entries
 * are in ascending numeric order, so each entry's index is its position in the list. Inserting a
 * value anywhere but the end shifts the index of every later entry, and any code reading by
 * position must change with it.
 */
package com.seltavio.beautycamera;

public final class StyleableAttrs {
	public static final int[] styleableCommon = { 16843003, 16843004,
			16843006, 16843009, 16843051, 16843313, 2130772027, 2130772028 };

	public static final int[] styleableRing = { 2130771980, 2130771981,
			2130771982 };

	public static final int[] styleableSlider = { 2130772029, 2130772030,
			2130772031, 2130772032, 2130772033, 2130772034, 2130772035,
			2130772036, 2130772037 };

	public static final int[] styleableRound = { 16842930, 16843049,
			2130772021, 2130772022, 2130772023, 2130772024, 2130772025,
			2130772026 };

	public static final int[] styleablePanel = { 2130771983, 2130771984,
			2130771985 };

	public static final int[] styleableGrid = { 2130771986, 2130771987,
			2130771988, 2130771989, 2130771990, 2130771991, 2130771992,
			2130771993, 2130771994, 2130771995, 2130771996, 2130771997,
			2130771998, 2130771999, 2130772000, 2130772001 };

	public static final int[] styleableBadge = { 2130772002, 2130772003,
			2130772004, 2130772005 };

	public static final int[] styleableTabs = { 2130772006, 2130772007,
			2130772008, 2130772009, 2130772010, 2130772011, 2130772012,
			2130772013, 2130772014, 2130772015, 2130772016 };

	public static final int[] styleableBorder = { 2130771974, 2130771975,
			2130771976, 2130771977, 2130771978, 2130771979 };

	public static final int[] styleableShadow = { 2130771968, 2130771969,
			2130771970, 2130771971 };

	public static final int[] styleableIcon = { 2130771972, 2130771973 };
}
