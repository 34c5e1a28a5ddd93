/*
 * Shares the LANConfigSecurity service prefix, which response classes append an action name to
 * when building their action URL.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.LANConfigSecurity;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

public abstract class BaseResponseLANConfigSecurity extends BaseResponse {

    public static final String LAN_CONFIG_SECURITY_SERVICE = "urn:dslforum-org:service:LANConfigSecurity:1#";
}
