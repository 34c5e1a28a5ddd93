/*
 * Holds the LANHostConfigManagement service URN, ending in #, which this service's response
 * classes append action names to.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.LANHostConfigManagement;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

public abstract class BaseResponseLANHostConfigManagement extends BaseResponse {

    public static final String LAN_HOST_CONFIG_MANAGEMENT = "urn:dslforum-org:service:LANHostConfigManagement:1#";
}
