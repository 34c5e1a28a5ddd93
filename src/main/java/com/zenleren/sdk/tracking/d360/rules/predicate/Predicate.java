package com.zenleren.sdk.tracking.d360.rules.predicate;

/**
 * A condition on a value.
 */
public interface Predicate<T> {

    boolean evaluate(T t);
}
