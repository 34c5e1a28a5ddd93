package de.meldalio.android.dslhilfe.service;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding of measured rates for display.
 */
public class MathUtils {

	private MathUtils() {
	}

	/**
	 * Rounds half up to the given number of decimal places, e.g. round(2.345, 1) gives 2.3 and
	 * round(2.35, 1) gives 2.4.
	 */
	public static double round(double value, int places) {
		return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}
}
