/*
 * Holds the data behind one row of ConnectedDevicesAdapter, either a device or the show/hide
 * toggle row. The no-argument constructor builds the toggle row. The other constructor copies a
 * NetworkDeviceItem's fields and takes its derived icon, status and warning values. Both
 * constructors start showInactiveDevices at true, which ConnectedDevicesAdapter relies on when it
 * flips the flag on all items at once.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import de.meldalio.android.dslhilfe.ui.util.PhysInterfaceType;

public class ConnectedDevicesItem {
    private String deviceId;
    private String hostName;
    private String ipAddress;
    private String macAddress;
    private PhysInterfaceType connectionType;
    private boolean active;
    private boolean isBlocked;
    /**
     * Drawable resource id for the row icon, which the adapter tints by active state.
     */
    private int listResourceId;
    private int connectionQualityResId;
    /**
     * String resource id shown as the row's status line.
     */
    private int deviceStatusResId;
    private boolean shouldShowWarning;

    // visibility button
    private boolean isVisibilityButton;
    /**
     * Read by both row kinds: device rows use it to decide whether an inactive device is shown,
     * and the toggle row uses it to pick its icon and label.
     */
    private boolean showInactiveDevices;

    /**
     * Builds the toggle row. All device fields keep their defaults: null strings, false flags and
     * 0 resource ids.
     */
    public ConnectedDevicesItem() {
        isVisibilityButton   = true;
        showInactiveDevices = true;
    }

    /**
     * Copies the device's state at construction time. Later changes to the NetworkDeviceItem are
     * not reflected here.
     */
    public ConnectedDevicesItem(NetworkDeviceItem device) {
        this.deviceId          = device.deviceId;
        this.macAddress        = device.macAddress;
        this.ipAddress         = device.ipAddress;
        // The friendly name becomes the host name. When it is null or empty, the adapter shows the
        // IP address instead.
        this.hostName          = device.friendlyName;
        this.active            = device.isActive;
        this.isBlocked         = device.isBlocked;
        this.connectionType    = device.getConnectionType();
        this.listResourceId    = device.getDeviceListIcon();
        isVisibilityButton     = false;
        showInactiveDevices    = true;
        this.connectionQualityResId = device.getConnectionQualityResId();
        this.deviceStatusResId = device.getDeviceStatusResId();
        this.shouldShowWarning = device.shouldShowWarning();
    }

    // visibility button
    public boolean isShowInactiveDevices ()                      { return showInactiveDevices; }
    /**
     * The parameter is called showBlocked, but it sets the flag that decides whether inactive
     * devices are shown.
     */
    public void setShowInactiveDevices (boolean showBlocked)     { showInactiveDevices = showBlocked; }
    public boolean isVisibilityButton ()                         { return isVisibilityButton; }
    public void setVisibilityButton (boolean isVisibilityButton) { this.isVisibilityButton = isVisibilityButton; }
    public String getHostName ()                                 { return hostName; }
    public void setHostName (String hostName)                    { this.hostName = hostName; }
    public String getIpAddress ()                                { return ipAddress; }
    public void setIpAddress (String address)                    { this.ipAddress = address; }
    public String getMacAddress ()                               { return macAddress; }
    public void setMacAddress(String address)                    { this.macAddress = address; }
    public boolean isActive()                                    { return this.active; }
    public void setActive(boolean active)                        { this.active = active; }
    public boolean isBlocked()                                   { return isBlocked; }
    public void setBlocked(boolean isBlocked)                    { this.isBlocked = isBlocked; }
    public PhysInterfaceType getConnectionType()                 { return this.connectionType; }
    public void setConnectionType (PhysInterfaceType type)       { this.connectionType = type; }
    public String getDeviceId ()                                 { return deviceId; }
    public void setDeviceId(String deviceId)                     { this.deviceId = deviceId; }
    public int getListResourceId ()                              { return listResourceId; }
    public void setListResourceId(int resId)                    { this.listResourceId = resId; }
    /**
     * These three values have no setters, so they are fixed by the device constructor (or stay
     * 0/false for the toggle row).
     */
    public int getConnectionQualityResId() { return connectionQualityResId; }
    public int getDeviceStatusResId() { return deviceStatusResId; }
    public boolean isShouldShowWarning() { return shouldShowWarning; }
}
