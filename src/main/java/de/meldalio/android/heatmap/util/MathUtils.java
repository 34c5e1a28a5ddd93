package de.meldalio.android.heatmap.util;

/**
 * Various math utilities.
 */
public class MathUtils {

	/**
	 * Returns the modulo of the specified value.
	 *
	 * @param   value      A dividend.
	 * @param   modulator  A divisor.
	 *
	 * @return  Integer.
	 */
	public static int mod (final int value, final int modulator) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			return Math.floorMod(value, modulator);
		} else {
			// For a positive modulator both branches return a value in [0, modulator). For
			// example, -7 % 3 is -1, which is lifted to 2. A zero modulator throws
			// ArithmeticException.
			int mod = value % modulator;

			if (mod < 0) {
				mod += modulator;
			}

			return mod;
		}
	}

	/**
	 * A utility function to determine if the returned sign should be positive or negative.
	 *
	 * @return  {@code double} containing the random value.
	 */
	public static double getRandomSign() {
		// Math.round(Math.random()) is 0 or 1, giving cos 0 = 1.0 or cos π = -1.0.
		return Math.cos(Math.round(Math.random()) * Math.PI);
	}

	public static double getRandomSign2() {
		return -1 + (2 * Math.round(Math.random()));
	}

	/**
	 * Returns the value of the {@code long} argument, throwing an exception if the value overflows an {@code int}.
	 *
	 * @param   value  The long value
	 * @return  The argument as an int
	 * @throws  ArithmeticException if the {@code argument} overflows an int
	 */
	public static int toIntExact(long value) {
		int result = (int) value;
		// The cast keeps the low 32 bits, and widening back differs only on overflow. For example,
		// 2^31 becomes -2^31 and throws.
		if (result != value) {
			throw new ArithmeticException("integer overflow");
		}
		return result;
	}

}
