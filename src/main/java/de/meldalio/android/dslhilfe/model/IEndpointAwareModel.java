/*
 * Contract for reading, overriding and resetting three update endpoint URLs (content, manuals and
 * firmware), and for asking whether each one still holds its default.
 */
package de.meldalio.android.dslhilfe.model;

public interface IEndpointAwareModel {

    String getContentUpdateURL();
    void setContentUpdateURL(String newValue);
    void resetContentUpdateURL();

    String getManualsUpdateURL();
    void setManualsUpdateURL(String newValue);
    void resetManualsUpdateURL();

    String getFirmwareUpdateURL();
    void setFirmwareUpdateURL(String newValue);
    void resetFirmwareUpdateURL();



    /**
     * Each check reports the state of its URL after any set or reset call.
     */
    boolean isContentUpdateURLDefault();
    boolean isManualsUpdateURLDefault();
    boolean isFirmwareUpdateURLDefault();
}
