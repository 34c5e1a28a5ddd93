package de.melvono.telekom.speedtest.utils;

public final class ArrayUtil {

    private ArrayUtil() {
    }

    /**
     * The last entry of the array; 0 for a null or empty array.
     */
    public static int last(int[] array) {
        if (array == null || array.length == 0) {
            return 0;
        }
        return array[array.length - 1];
    }
}
