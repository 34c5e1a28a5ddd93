package de.meldalio.android.dslhilfe.network.tr64.v1.DeviceConfig;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

/**
 * Base Soap response object for the DeviceConfig service.
 */
public abstract class BaseResponseDeviceConfig extends BaseResponse {
    /**
     * The service identifier for the DeviceConfig service.
     */
    public static final String DEVICE_CONFIG_SERVICE = "urn:dslforum-org:service:DeviceConfig:1#";
}
