/*
 * Shared stateless Predicate that NetworkManagerImpl uses to drop null listeners before notifying
 * them.
 */
package de.meldalio.heatmap.data.manager.impl;

import de.meldalio.heatmap.data.manager.NetworkManager;

import java.util.function.Predicate;

/**
 * Predicate to test that listener is not null
 */

final class ListenerNotNullPredicate implements Predicate {

    private static final ListenerNotNullPredicate instance = new ListenerNotNullPredicate();

    private ListenerNotNullPredicate() {

    }

    public static Predicate getInstance() {
        return instance;
    }

    @Override
    public boolean test(Object o) {
        // Casting null succeeds in Java, so null yields false without throwing, while a non-null
        // object that is not a Listener throws ClassCastException.
        return (NetworkManager.Listener)o != null;
    }
}
