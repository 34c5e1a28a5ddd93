package de.meldalio.android.common.base;

import android.support.annotation.Nullable;

/**
 * Argument checks shared by the heat map module: a null reference fails at once with a
 * NullPointerException instead of later, far from its cause.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, @Nullable Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
