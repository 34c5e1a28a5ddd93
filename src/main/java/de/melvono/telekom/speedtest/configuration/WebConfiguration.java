/*
 * Describes a web page load test as an array of WebSiteMeasurementItem plus a timeout and UI
 * update interval. The constructor is private, so instances come only from the nested Builder. It
 * passes null as the base URL and listener, since the targets are carried by the items. The items
 * array is stored and returned without copying.
 */
package de.melvono.telekom.speedtest.configuration;

import android.support.annotation.NonNull;

import java.util.Arrays;

public final class WebConfiguration extends AbstractConfiguration {

    private final WebSiteMeasurementItem[] webSiteMeasurementItems;

    private WebConfiguration(@NonNull WebSiteMeasurementItem[] webSiteMeasurementItems, int timeout, int uiUpdateInterval) {
        super(null, timeout, uiUpdateInterval, null);
        this.webSiteMeasurementItems = webSiteMeasurementItems;
    }

    @NonNull
    public WebSiteMeasurementItem[] getWebSiteMeasurementItems() {
        return webSiteMeasurementItems;
    }

    @Override
    public String toString() {
        return "WebConfiguration{" +
                "sites=" + Arrays.toString(webSiteMeasurementItems) +
                '}';
    }

    public static class Builder {

        WebSiteMeasurementItem[] webSiteMeasurementItems;
        /**
         * Timeout and UI interval left unset reach the constructor as 0;
         * DEFAULT_UI_UPDATE_INTERVAL is not applied on this path.
         */
        int timeout;
        int uiUpdateInterval;

        public Builder setWebSites(WebSiteMeasurementItem[] webSiteMeasurementItems) {
            this.webSiteMeasurementItems = webSiteMeasurementItems;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setUiUpdateInterval(int uiUpdateInterval) {
            this.uiUpdateInterval = uiUpdateInterval;
            return this;
        }

        public WebConfiguration build() {
            return new WebConfiguration(webSiteMeasurementItems, timeout, uiUpdateInterval);
        }
    }
}
