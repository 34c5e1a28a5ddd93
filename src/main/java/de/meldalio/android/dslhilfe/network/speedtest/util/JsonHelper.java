/*
 * Assembles the device record form sent with a given aid, filling the device part from
 * android.os.Build plus fixed app and OS names.
 */
package de.meldalio.android.dslhilfe.network.speedtest.util;

import android.os.Build;

import de.meldalio.android.dslhilfe.network.speedtest.model.Device;
import de.meldalio.android.dslhilfe.network.speedtest.model.DeviceRecordForm;

public class JsonHelper {
    public static DeviceRecordForm generateDeviceRecordForm(String aid){
        DeviceRecordForm deviceRecordForm = new DeviceRecordForm();

        deviceRecordForm.aid = aid;

        Device device = new Device();
        device.dvn = Build.MANUFACTURER;
        device.apn = "DSLHilfeApp";
        device.dvv = Build.MODEL;
        device.apv = "4.3.2";
        device.osn = "Android";
        // SDK_INT is the numeric API level, so for example 30 becomes "30", not a release name.
        device.osv = String.valueOf(Build.VERSION.SDK_INT);

        deviceRecordForm.device = device;

        return deviceRecordForm;
    }
}
