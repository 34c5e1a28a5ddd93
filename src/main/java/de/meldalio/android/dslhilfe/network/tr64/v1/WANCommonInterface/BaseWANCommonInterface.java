/*
 * Base for the WAN common interface responses; its service URN ends in '#', so each response's
 * getActionUrl appends the action name directly.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANCommonInterface;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

public abstract class BaseWANCommonInterface extends BaseResponse {
    public static final String WAN_COMMON_INTERFACE = "urn:dslforum-org:service:WANCommonInterfaceConfig:1#";
}
