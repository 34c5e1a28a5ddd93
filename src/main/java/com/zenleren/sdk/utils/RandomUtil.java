package com.zenleren.sdk.utils;

import java.util.Random;

public class RandomUtil {

    private static final Random sRandom = new Random();

    /**
     * @return a random positive number
     */
    public static int getRandomNumber() {
        return sRandom.nextInt(Integer.MAX_VALUE - 1) + 1;
    }

    /**
     * @return a random number from min to max, both included
     */
    public static int getRandomNumberFromRange(int min, int max) {
        return min + sRandom.nextInt(max - min + 1);
    }
}
