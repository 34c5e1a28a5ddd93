/*
 * Injectable holder of an AtomicInteger counter that starts at zero when constructed.
 */
package de.meldalio.android.heatmap.screens.wifimap;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

final class RequestCounter {

    private final AtomicInteger counter;

    @Inject
    RequestCounter() {
        counter = new AtomicInteger(0);
    }

}
