package de.melvono.telekom.speedtest.configuration;

/**
 * A web site whose loading time is measured.
 */
public class WebSiteMeasurementItem {

    private final String url;

    public WebSiteMeasurementItem(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
