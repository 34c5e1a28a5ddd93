/*
 * Holds one snapshot of a router's state as a Serializable bean: firmware versions, a nested
 * backup and restore record, smart-home status, DHCP and security sub-objects, a network model and
 * an account username. Callers fill it through setters or by assigning the public fields directly,
 * and the getters return what was stored. Three derived checks read these fields:
 * installedFirmwareIsSupported compares the installed version with a minimum, hasTonlineUsername
 * rejects empty names and names containing "@setup", and routerDataRestored asks whether the last
 * restore falls within the past twelve hours.
 */
package de.meldalio.android.dslhilfe.model.router.base;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.domain.FirmwareVersion;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.service.firmware.CpeEntry;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class RouterStatus implements Serializable {

    private String logFileContent;
    private String tonlineUsername;
    public NetworkModel networkModel;

    public boolean firmwareUpgradeAvailable;
    public boolean firmwareUpgradeInProgress;

    public RouterDhcp routerDhcp = new RouterDhcp();
    public RouterSecurity security = new RouterSecurity();
    public CpeEntry remoteFirmware;
    public FirmwareVersion firmwareVersion;
    public FirmwareVersion minFirmwareVersion;
    public SmartHomeStatus smartHomeStatus = SmartHomeStatus.UNKNOWN;

    private boolean easysupportEnabled;

    public BackupAndRestore backupAndRestore = new BackupAndRestore();

    /**
     * This is an inner, non-static class, so each instance keeps a reference to its enclosing
     * RouterStatus. Serializing a BackupAndRestore on its own therefore also writes out the whole
     * RouterStatus.
     */
    public class BackupAndRestore implements Serializable {

        private Date lastRestoreDate;
        private Date lastBackupDate;

        public Date getLastRestoreDate() {
            return lastRestoreDate;
        }

        public void setLastRestoreDate(Date lastRestoreDate) {
            this.lastRestoreDate = lastRestoreDate;
        }

        public Date getLastBackupDate() {
            return lastBackupDate;
        }

        public void setLastBackupDate(Date lastBackupDate) {
            this.lastBackupDate = lastBackupDate;
        }
    }


    public boolean isEasysupportEnabled() {
        return easysupportEnabled;
    }

    public void setEasysupportEnabled(boolean easysupportEnabled) {
        this.easysupportEnabled = easysupportEnabled;
    }

    public Access access;

    public enum SmartHomeStatus implements Serializable {
        ENABLED("Enabled"),
        DISABLED("Disabled"),
        ACTIVE("Active"),
        ERROR("Error"),
        UNKNOWN("Unknown");

        private final String value;

        private SmartHomeStatus(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Matches the display strings case-insensitively, so "active" gives ACTIVE. Null or
         * unmatched text gives UNKNOWN, because equalsIgnoreCase(null) is false.
         */
        public static SmartHomeStatus getValue(String value) {
            for (SmartHomeStatus registerType : SmartHomeStatus.values()) {
                if (registerType.toString().equalsIgnoreCase(value)) {
                    return registerType;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * networkModel is created here and the other sub-objects at their declarations.
     * firmwareVersion, minFirmwareVersion, remoteFirmware and access stay null until they are set.
     */
    public RouterStatus() {
        this.networkModel = new NetworkModel();
    }

    public Access getAccess() {
        return access;
    }

    public void setAccess(Access access) {
        this.access = access;
    }

    public String getLogFileContent() {
        return logFileContent;
    }

    public void setLogFileContent(String logFileContent) {
        this.logFileContent = logFileContent;
    }

    public FirmwareVersion getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String installedFirmwareVersion) {
        this.firmwareVersion = new FirmwareVersion(installedFirmwareVersion);
    }

    public void setFirmwareVersion(FirmwareVersion installedFirmwareVersion) {
        this.firmwareVersion = installedFirmwareVersion;
    }

    public FirmwareVersion getMinFirmwareVersion() {
        return minFirmwareVersion;
    }

    public void setMinFirmwareVersion(String firmwareVersion) {
        this.minFirmwareVersion = new FirmwareVersion(firmwareVersion);
    }

    /**
     * Returns true when there is no usable minimum (null, or an empty full string) or no installed
     * version. Otherwise the result is false exactly when compareWith returns 0, and any other
     * return value counts as supported.
     */
    public boolean installedFirmwareIsSupported() {
        boolean isSupported = true;
        if (minFirmwareVersion == null || TextUtils.isEmpty(minFirmwareVersion.toFullString()) || firmwareVersion == null) {
            return true;
        } else {
            if (minFirmwareVersion.compareWith(firmwareVersion) == 0) {
                isSupported = false;
            }
        }
        return isSupported;
    }

    public String getTonlineUsername() {
        return tonlineUsername;
    }

    public void setTonlineUsername(String tonlineUsername) {
        this.tonlineUsername = tonlineUsername;
    }

    public boolean hasTonlineUsername() {
        // TextUtils.isEmpty is true for both null and "", so a null name returns false before
        // contains is reached.
        return !TextUtils.isEmpty(tonlineUsername) && !tonlineUsername.contains("@setup");
    }

    /**
     * Calendar.getInstance starts at the current time, and the check excludes both ends. For
     * example, at 20:00 the threshold is 08:00: a restore at 10:00 gives true, one at 07:00 gives
     * false, and a restore date in the future also gives false.
     */
    public boolean routerDataRestored() {
        if (backupAndRestore.lastRestoreDate != null) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.HOUR, -12);
            Date twelveHoursAgo = cal.getTime();

            if (backupAndRestore.lastRestoreDate.after(twelveHoursAgo) && backupAndRestore.lastRestoreDate.before(new Date())) {
                return true;
            }
        }
        return false;
    }
}
