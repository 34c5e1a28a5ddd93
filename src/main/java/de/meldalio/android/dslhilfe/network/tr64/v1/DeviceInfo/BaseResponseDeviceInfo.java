/*
 * Shared base for DeviceInfo SOAP responses, supplying the service URN that subclasses append
 * action names to.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

public abstract class BaseResponseDeviceInfo extends BaseResponse {
    public static final String DEVICE_INFO_SERVICE = "urn:dslforum-org:service:DeviceInfo:1#";
}
