/*
 * Reads the device and app-instance identifiers from key-value storage once, when the object is
 * built, and wraps each string found in a D360Identifier tagged with its field name. The getters
 * then return those stored wrappers, or null when storage was missing or held no value.
 */
package com.zenleren.sdk;

import android.support.annotation.Nullable;

import com.zenleren.sdk.storage.KeyValueStorage;
import com.zenleren.sdk.utils.D360Logger;

public class D360Identifiers {

    private D360Identifier mDeviceId;
    private D360Identifier mAppInstanceId;

    D360Identifiers(KeyValueStorage keyValueStorage) {
        if (keyValueStorage != null) {
            String deviceId = keyValueStorage.getString("DeviceId");
            String appInstanceId = keyValueStorage.getString("AppInstanceId");
            // Each id is wrapped only when its stored string is non-null, so one missing key
            // leaves just that getter returning null while the other can still be set.
            if (deviceId != null) {
                mDeviceId = new D360Identifier("d360_device_id", deviceId);
            }
            if (appInstanceId != null) {
                mAppInstanceId = new D360Identifier("d360_app_instance_id", appInstanceId);
            }
        } else {
            D360Logger.e("[D360.ids()] Missing KeyValueStorage! Returned IDs will be null!");
        }
    }

    /**
     * @return {@link D360Identifier} of simplified 360dialog identifier for device.
     */
    @Nullable
    public D360Identifier deviceId() {
        return mDeviceId;
    }

    /**
     * @return {@link D360Identifier} of simplified 360dialog identifier for app instance.
     */
    @Nullable
    public D360Identifier appInstanceId() {
        return mAppInstanceId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":\nAppInstanceId: " + mAppInstanceId + "\nDeviceId: " + mDeviceId;
    }
}
