/*
 * Shares the Hosts service prefix that response classes append an action name to for their action
 * URL.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.Hosts;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

public abstract class BaseResponseHosts extends BaseResponse {

    public static final String HOSTS_SERVICE = "urn:dslforum-org:service:Hosts:1#";
}
