/*
 * Offers static tracking entry points for TrackingCode and TrackingLevel2 whose bodies are empty,
 * so callers compile and run but nothing is recorded or sent.
 */
package de.meldalio.android.dslhilfe.service.tagging;

/**
 * Tracking methods that do nothing.
 */
@SuppressWarnings("unused")
public class TrackingDummy {
    public static void sendTracking() {
    }

    public static void sendTracking(TrackingCode trackingCode) {
    }

    public static void sendTracking(TrackingCode trackingCode, TrackingLevel2 level2) {
    }

    public static void reportPageView(TrackingCode trackingCode) {
    }

    public static void reportPageView(TrackingCode trackingCode, TrackingLevel2 level2) {
    }

    public static void reportPageView(TrackingCode trackingCode, TrackingLevel2 level2, String level4) {
    }
}
