/*
 * Holds the ManagementServer service URN, ending in #, which this service's request and response
 * classes append action names to.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.ManagementServer;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

public abstract class BaseResponseManagementServer extends BaseResponse {

    public static final String MANAGEMENT_SERVER_SERVICE = "urn:dslforum-org:service:ManagementServer:1#";
}
