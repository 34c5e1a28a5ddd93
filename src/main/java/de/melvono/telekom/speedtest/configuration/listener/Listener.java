package de.melvono.telekom.speedtest.configuration.listener;

/**
 * Base of the test listeners: every test type reports its failure here.
 */
public interface Listener {

    void onError(Throwable throwable);
}
