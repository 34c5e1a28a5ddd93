package de.meldalio.android.dslhilfe.domain;

import java.util.Properties;

/**
 * Simple data container for the possible preconditions of a scenario.
 */
public class Scenario {

    /**
     * If the user has WiFi enabled
     */
    private boolean wifiEnabled;

    /**
     * If the user is connected to a WiFi AP
     */
    private boolean wifiConnected;

    /**
     * If an update is available
     */
    private boolean updateAvailable;

    /**
     * Returns if the user has WiFi enabled
     *
     * @return {@code true} if WiFi is enabled, {@code false} otherwise
     */
    public boolean isWifiEnabled() {
        return wifiEnabled;
    }

    /**
     * Sets if WiFi is enabled for this scenario
     *
     * @param wifiEnabled The value
     */
    public void setWifiEnabled(boolean wifiEnabled) {
        this.wifiEnabled = wifiEnabled;
    }

    /**
     * Returns if the user is connected to a WiFi AP
     *
     * @return {@code true} if a WiFi connection is established, {@code false} otherwise
     */
    public boolean isWifiConnected() {
        return wifiConnected;
    }

    /**
     * Sets if a WiFi connection is established in this scenario
     *
     * @param wifiConnected The value
     */
    public void setWifiConnected(boolean wifiConnected) {
        this.wifiConnected = wifiConnected;
    }

    /**
     * Returns if an update is available
     *
     * @return {@code true} if an update is available, {@code false} otherwise
     */
    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    /**
     * Sets if an update is available in this scenario
     *
     * @param updateAvailable The value
     */
    public void setUpdateAvailable(boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    /**
     * Creates a {@code Scenario} from the given properties.
     *
     * Read keys are:
     * 1. wifiEnabled
     * 2. wifiConnected
     * 3. updateAvailable
     *
     * Missing keys default to {@code false}.
     *
     * @param prop The properties to read
     * @return The created scenario
     */
    public static Scenario fromProperties(Properties prop) {
        // Every flag not present in prop stays false.
        Scenario s = new Scenario();

        // The "false" default means toBoolean never receives null.
        s.setWifiEnabled(toBoolean(prop.getProperty("wifiEnabled", "false")));
        s.setWifiConnected(toBoolean(prop.getProperty("wifiConnected", "false")));
        s.setUpdateAvailable(toBoolean(prop.getProperty("updateAvailable", "false")));

        return s;
    }

    /**
     * Converts a String to a matching boolean value. If the string value appears
     * like true (ignoring letter case) the return value is {@code true},
     * {@code false} otherwise.
     *
     * @param value The value to convert
     * @return {@code true} if the string is interpreted as true, {@code false} otherwise
     */
    private static boolean toBoolean(String value) {
        // Only "true" in any case, with surrounding spaces allowed, gives true. " True " is true;
        // "yes" and "1" are false.
        return value.toLowerCase().trim().equals("true");
    }
}
