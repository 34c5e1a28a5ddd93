/*
 * Singleton comparator, built once in the static initializer, that orders boxed Float values
 * ascending; compare unboxes both arguments, so a non-Float element throws ClassCastException.
 */
package de.meldalio.android.heatmap.util;

import java.util.Comparator;

final class MaxValueComparator implements Comparator {

	private static final MaxValueComparator INSTANCE;

	static {
		INSTANCE = new MaxValueComparator();
	}

	private MaxValueComparator() {
	}

	/**
	 * Returns the instance of this singleton.
	 */
	public static Comparator getInstance() {
		return INSTANCE;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return Float.compare((float) o1, (float) o2);
	}
}
