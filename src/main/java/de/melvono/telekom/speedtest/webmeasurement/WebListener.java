package de.melvono.telekom.speedtest.webmeasurement;

/**
 * Results of a web site loading time measurement.
 */
public interface WebListener {

    /**
     * @param loadingTime ms from the start of loading to the finished page, -1 when the page did
     *                    not finish within the timeout or failed
     */
    void onWebSiteLoaded(String url, long loadingTime);

    /**
     * All sites of the list were measured.
     */
    void onComplete();
}
